/*
 * Shows the settings screen for a colour light inside Device8683SetColorActivity's fragment
 * container, driven by a view model shared through AppContext. initData fetches that view model
 * and observes three LiveData streams. Device deletion posts a homepage refresh and closes the
 * activity, a channel mode change relabels the mode row, and settings updates refresh the appoint
 * count, the appoint switch and the cached custom parameters. User actions (appoint switch,
 * appoint row, channel mode picker, colour reset) are passed to the view model, and the appoint
 * row adds ColorAppointsFragment above this one. Every listener that touches mViewModel depends on
 * initData having run before the first click.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.setColor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.pritarel.shneutral.AppContext;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.ColorBeanTable;
import com.pritarel.shneutral.bean.Device8621cColorSetBean;
import com.pritarel.shneutral.bean.Device8683SettingsBean;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.activity.wp8683.Device8683SetColorActivity;
import com.pritarel.shneutral.ui.home.viewmodel.wp8683.Activity8683ViewModel;
import com.pritarel.shneutral.view.SwitchButton;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import pickerbuilder.OptionsPickerBuilder;

import pickerview.OptionsPickerView;

import java.util.Collections;
import java.util.List;

import dao.Device8631RecordsDao;

import confirmdialog.ConfirmDialogBuilder;
import confirmdialog.ConfirmDialogListener;

@SuppressLint("NonConstantResourceId")
public class LightSettingsFragment extends BaseFragment {

    @BindView(R.id.cv_device_8626_light_name)
    CardView cvDevice8626LightName;
    @BindView(R.id.tv_device_8626_light_name)
    TextView tvDevice8626LightName;
    @BindView(R.id.iv_device_8626_light_icon)
    ImageView ivDevice8626LightIcon;
    @BindView(R.id.swb_8626_set_light_appoint)
    SwitchButton mSwb8626SetLightAppoint;
    @BindView(R.id.ll_8626_set_light_appoint)
    View mLl8626SetLightAppoint;
    @BindView(R.id.tv_8626_set_light_appoint_count)
    TextView mTv8626SetLightAppointCount;

    @BindView(R.id.ll_scene_setting_channel_mode_line)
    View mLlSceneSettingChannelModeLine;
    @BindView(R.id.ll_scene_setting_channel_mode)
    View mLlSceneSettingChannelMode;
    @BindView(R.id.tv_scene_setting_channel_mode)
    TextView mTvSceneSettingChannelMode;
    @BindView(R.id.btn_scene_setting_reset_color)
    TextView mTvSceneSettingResetColor;

    /**
     * Options for the channel mode picker. The picked index sets the label and is also saved as
     * the mode value, so the list order defines the saved values.
     */
    private final List<String> mChannelModelList = Collections.singletonList("RGB");
    /**
     * Last non-null custom block from the settings stream. resetColor reuses its pattern,
     * luminance and speed, and falls back to 50, 50 and 0 while it is still null.
     */
    private Device8621cColorSetBean.Custom mCurCustomData;
    /**
     * Replaced by a newly built picker on every showRoomSelectDialog call.
     */
    private OptionsPickerView mOpvChannelModeSelect;
    /**
     * Set only in initViewModel, so it stays null until initData has run.
     */
    private Activity8683ViewModel mViewModel;

    @Override
    public int getLayoutId() {
        return 2131493001;
    }

    @Override
    public void initView() {
        // The bound name card and channel mode row stay in the layout but start hidden. Nothing in
        // this class shows them again.
        getUiDelegate().hide(cvDevice8626LightName);
        getUiDelegate().hide(mLlSceneSettingChannelMode);
        getUiDelegate().hide(mLlSceneSettingChannelModeLine);
        getUiDelegate().hide(mLlSceneSettingChannelMode);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(R.id.btn_top_back).subscribe(o -> backHomePage());

        // Every user toggle is sent straight to the view model as 1 for on and 0 for off.
        mSwb8626SetLightAppoint.setOnCheckedChangeListener((buttonView, isChecked) ->
                mViewModel.appointAllSwitch(isChecked ? 1 : 0));

        // With the switch off, showTimingLimitDialog shows a notice and returns true, so no
        // appoints are requested and no list opens. With it on, appoints are requested first, then
        // the list fragment is added.
        rxClickById(mLl8626SetLightAppoint).subscribe(o -> {
            if (showTimingLimitDialog(mSwb8626SetLightAppoint.isChecked())) return;
            mViewModel.requestAppoints();
            goToFragment(ColorAppointsFragment.newInstance());
        });

        rxClickById(mLlSceneSettingChannelMode).subscribe(o -> showRoomSelectDialog());
        rxClickById(mTvSceneSettingResetColor).subscribe(o -> resetColor());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public boolean monitorBackKey() {
        // Claims the back key. onBack then passes it to the host activity rather than popping this
        // fragment.
        return true;
    }

    @Override
    public void onBack() {
        backHomePage();
    }

    public static LightSettingsFragment newInstance() {
        return new LightSettingsFragment();
    }

    /**
     * Back only has an effect when the host is Device8683SetColorActivity. Under any other
     * activity nothing happens.
     */
    private void backHomePage() {
        if (activity instanceof Device8683SetColorActivity) {
            ((Device8683SetColorActivity) activity).onChildOnBack();
        }
    }


    @Override
    public void goToFragment(Fragment fragment) {
        // Uses add rather than replace, so this fragment stays alive under the new one in the same
        // container.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        2130772009,
                        2130772010)
                .add(R.id.fl_device_8683_colorset_container, fragment)
                .commit();
    }

    private void initViewModel() {
        mViewModel = AppContext.getInstance().getActivity8683ViewModel();
        mViewModel.getDeviceDeleteLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // True means the device was deleted. The homepage is told to refresh, then a
                // finish toast is shown whose callback closes the host activity.
                if (aBoolean) {
                    Device8631RecordsDao.getInstance().post(new String[]{"HomepageFragment.REFRESH_HOMEPAGE_DATA"});
                    getUiDelegate().showToastDialog(getString(2131820738),
                            ToastDialog.Type.FINISH, this::finishActivity);
                }
            }

            private void finishActivity(DialogInterface dialog) {
                activity.finish();
            }
        });
        mViewModel.getChannelRgbModeLivaData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The label comes from isChannelRgbMode, not from the integer the stream emitted.
                if (mViewModel.isChannelRgbMode()) {
                    mTvSceneSettingChannelMode.setText(mChannelModelList.get(0));
                } else {
                    mTvSceneSettingChannelMode.setText(mChannelModelList.get(1));
                }
            }
        });
        mViewModel.getSettingsLiveData().observe(this, this::setSettingUi);
    }

    private void resetColor() {
        // After confirmation, re-sends the custom page with the current parameters. The default
        // colour table follows only if that call succeeds.
        new ConfirmDialogBuilder(activity)
                .setTitle(getString(2131820836))
                .setMessage(getString(2131820723))
                .setLeftText(getString(2131820831))
                .setRightText(getString(2131820830))
                .setListener(new ConfirmDialogListener() {
                    @Override
                    public void onRightClick(Dialog dialog) {
                        // 16 color slots, only the first seven get a default color
                        ColorBeanTable[] colorBeanTables = new ColorBeanTable[16];
                        colorBeanTables[0] = new ColorBeanTable(228, 0, 127);
                        colorBeanTables[1] = new ColorBeanTable(0, 161, 233);
                        colorBeanTables[2] = new ColorBeanTable(255, 241, 0);
                        colorBeanTables[3] = new ColorBeanTable(34, 171, 56);
                        colorBeanTables[4] = new ColorBeanTable(15, 255, 244);
                        colorBeanTables[5] = new ColorBeanTable(181, 0, 129);
                        colorBeanTables[6] = new ColorBeanTable(255, 66, 0);

                        // Defaults used when no settings have arrived yet.
                        int luminance = 50;
                        int speed = 50;
                        int pattern = 0;
                        if (mCurCustomData != null) {
                            luminance = mCurCustomData.getLuminance();
                            speed = mCurCustomData.getSpeed();
                            pattern = mCurCustomData.getPattern();
                        }

                        // The colours are sent 200 ms later through the message handler, and only
                        // if the page update returned true. For example, cached pattern 2,
                        // luminance 80 and speed 30 give updateCustomPage(2, 80, 30).
                        if (mViewModel.updateCustomPage(pattern, luminance, speed)) {
                            getMessageHandler().postDelayed(() -> applyColors(colorBeanTables), 200);
                        }
                    }

                    private void applyColors(ColorBeanTable[] colorBeanTables) {
                        // Sends all 16 slots with the fixed first argument 1, so indices 7 to 15
                        // go out as null entries.
                        mViewModel.updateCustomPageColor(1, colorBeanTables);
                    }

                    @Override
                    public void onLeftClick(Dialog dialog) {

                    }
                })
                .show();

    }

    private void setSettingUi(Device8683SettingsBean deviceSettingsBean) {
        // Null emissions are ignored. A bean without custom data keeps the previous mCurCustomData
        // instead of clearing it.
        if (deviceSettingsBean == null) return;

        if (deviceSettingsBean.getCustom() != null) {
            mCurCustomData = deviceSettingsBean.getCustom();
        }

        int lampAppointsNum = deviceSettingsBean.getLampAppointsNum();
        // The count is formatted into a string resource as text. A count of 3 is passed as "3".
        mTv8626SetLightAppointCount.setText(getString(2131820886, String.valueOf(lampAppointsNum)));
        // The switch shows on only when getIsLampSub is exactly 1. Any other value, such as 0 or
        // 2, shows off.
        mSwb8626SetLightAppoint.setChecked(deviceSettingsBean.getIsLampSub() == 1, false);
    }

    private void showRoomSelectDialog() {
        // options1 is the picked index into mChannelModelList. The same index sets the label and
        // is saved as the channel mode.
        mOpvChannelModeSelect = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {
            mTvSceneSettingChannelMode.setText(mChannelModelList.get(options1));
            mViewModel.saveChannelRgbMode(options1);
        })
                .isDialog(true)
                .build();
        Dialog dialog = mOpvChannelModeSelect.getDialog();
        if (dialog != null) {
            // Stretches the picker container to full width and pins it to the bottom with no side
            // margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mOpvChannelModeSelect.getDialogContainerLayout().setLayoutParams(params);
            // getWindow can return null, and in that case the animation, gravity and dim settings
            // are skipped.
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(2131887206);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }
        // Items are set after the dialog is styled, then the picker is shown.
        mOpvChannelModeSelect.setPicker(mChannelModelList);
        mOpvChannelModeSelect.show();
    }

    /**
     * Returns true when the switch is off and the host is a BaseActivity, after showing a notice
     * whose only labelled button dismisses it. Returns false otherwise, letting the caller go on.
     */
    private boolean showTimingLimitDialog(boolean switchChecked) {
        if (!switchChecked && getActivity() instanceof BaseActivity) {
            new ConfirmDialogBuilder((BaseActivity) getActivity())
                    .setMessage(getString(2131821335))
                    .setLeftText(getString(2131821112))
                    .setRightText("")
                    .setListener(new ConfirmDialogListener() {
                        @Override
                        public void onRightClick(Dialog dialog) {

                        }

                        @Override
                        public void onLeftClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return true;
        }
        return false;
    }
}
