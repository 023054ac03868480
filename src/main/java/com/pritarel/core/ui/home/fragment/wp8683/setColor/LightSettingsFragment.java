/*
 * Drives a device's light settings screen, using a view model taken from AppContext and observing
 * its settings, deletion and channel-mode LiveData. Settings updates fill the appointment count
 * label and the appointment master switch, and toggling the switch sends the new state back.
 * Tapping the appointment row requests the appointment list and opens ColorAppointsFragment over
 * this one, unless the switch is off and a notice dialog is shown instead. Resetting colors first
 * sends the current pattern, luminance and speed, and only if that call succeeds sends a preset
 * color table 200 ms later.
 */
package com.pritarel.core.ui.home.fragment.wp8683.setColor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.ColorBeanTable;
import com.pritarel.core.bean.Device8621cColorSetBean;
import com.pritarel.core.bean.Device8683SettingsBean;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8626LightSettingsBinding;
import com.pritarel.core.ui.home.activity.wp8683.Device8683SetColorActivity;
import com.pritarel.core.ui.home.viewmodel.wp8683.Activity8683ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.Collections;
import java.util.List;

import com.bigkoo.pickerview.view.OptionsPickerView;

import app.resources.ViewIds;

import org.greenrobot.eventbus.EventBus;

/**
 * 灯光设置页面
 */
@SuppressLint("NonConstantResourceId")
public class LightSettingsFragment extends BaseFragment<FragmentDevice8626LightSettingsBinding> {

    /**
     * Options for the channel-mode picker; the selected index is both displayed from this list and
     * passed unchanged to saveChannelRgbMode.
     */
    private final List<String> mChannelModelList = Collections.singletonList("RGB");
    private Activity8683ViewModel mViewModel;
    /**
     * Rebuilt every time the picker is opened, so it holds only the latest picker.
     */
    private OptionsPickerView mOpvChannelModeSelect;

    /**
     * Custom block from the latest settings that carried one; null until then, in which case reset
     * falls back to default values.
     */
    private Device8621cColorSetBean.Custom mCurCustomData;

    /**
     * 初始化Fragment
     *
     * @return Fragment实例
     */
    public static LightSettingsFragment newInstance() {
        return new LightSettingsFragment();
    }

    /**
     * Uses add rather than replace, so the new fragment is layered over this one in the container
     * with a slide-in animation.
     */
    @Override
    public void goToFragment(Fragment fragment) {
        activity.getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.screen_right_in, R.anim.screen_left_out)
                .add(ViewIds.fragmentContainer, fragment)
                .commit();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public void onBack() {
        // Back only has an effect when the host is Device8683SetColorActivity; under any other
        // host it does nothing.
        backHomePage();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // mViewModel stays null until this runs, and every listener and observer in this class
        // dereferences it.
        initViewModel();
    }

    @Override
    public void initView() {
        // Hides the name card and the channel-mode row with its divider, so the channel-mode click
        // listener has no visible target.
        getUiDelegate().gone(binding.cvDevice8626LightName);
        getUiDelegate().gone(this.binding.llSceneSettingChannelMode);
        getUiDelegate().gone(this.binding.llSceneSettingChannelModeLine);
        getUiDelegate().gone(this.binding.llSceneSettingChannelMode);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // The back arrow follows the same path as the back key.
        rxClickById(binding.ivDevice8626SettingsBack).subscribe(unit -> backHomePage());

        binding.swb8626SetLightAppoint.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The device takes the switch state as 1 for on and 0 for off.
            mViewModel.appointAllSwitch(isChecked ? 1 : 0);
        });

        rxClickById(binding.ll8626SetLightAppoint).subscribe(vb -> {
            // Stops here when the notice dialog was shown; otherwise the list request is issued
            // before navigating, so it is already running when the appointments page appears.
            if (showTimingLimitDialog(binding.swb8626SetLightAppoint.isChecked())) {
                 return;
            }

            mViewModel.requestAppoints();
            goToFragment(ColorAppointsFragment.newInstance());
        });

        rxClickById(this.binding.llSceneSettingChannelMode)
                .subscribe(unit -> showRoomSelectDialog());

        rxClickById(this.binding.tvSceneSettingResetColor)
                .subscribe(unit -> resetColor());
    }

    /**
     * 定时总开关关闭时显示提示
     *
     * @param isOpen 当前是否开启
     * @return 是否显示了提示
     */
    private boolean showTimingLimitDialog(boolean isOpen) {
        // Returns false so the caller proceeds when the switch is on, and also when the host is
        // not a BaseActivity, because the dialog needs one.
        if (isOpen || !(getActivity() instanceof BaseActivity)) {
            return false;
        }

        TwoFieldDialog timingLimitDialog = new TwoFieldDialog((BaseActivity) getActivity());
        // The cancel text is an empty string.
        timingLimitDialog.setMessage(getString(R.string.timing_limit_message))
                .setConfirmText(getString(R.string.timing_limit_confirm))
                .setCancelText("")
                .setListener(new TwoFieldListener() {

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                    }
                })
                .show();

        // true tells the caller to skip navigation.
        return true;
    }

    @Override
    public FragmentDevice8626LightSettingsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        // Not attached to the container here; the fragment manager attaches the returned view.
        return FragmentDevice8626LightSettingsBinding.inflate(inflater, container, false);
    }

    //=================私有方法区=================
    private void backHomePage() {
        if (activity instanceof Device8683SetColorActivity) {
            ((Device8683SetColorActivity) activity).onChildOnBack();
        }
    }

    private void initViewModel() {
        mViewModel = AppContext.getInstance().getActivity8683ViewModel();

        // On deletion the home page is asked to refresh through EventBus, and the activity
        // finishes only from the toast's callback, after it has been shown.
        mViewModel.getDeviceDeleteLiveData().observe(this, isDel -> {
            if (isDel) {
                EventBus.getDefault().post(new String[]{"HomepageFragment.REFRESH_HOMEPAGE_DATA"});

                getUiDelegate().showToast(getString(R.string.device_deleted), ToastDialog.Type.FINISH, dialog -> {
                    activity.finish();
                });
            }
        });

        // The emitted value is ignored; the label follows isChannelRgbMode from the view model.
        mViewModel.getChannelRgbModeLivaData().observe(this, curMode -> {
            if (mViewModel.isChannelRgbMode()) {
                this.binding.tvSceneSettingChannelMode.setText(mChannelModelList.get(0));
            } else {
                this.binding.tvSceneSettingChannelMode.setText(mChannelModelList.get(1));
            }
        });

        mViewModel.getSettingsLiveData().observe(this, this::setSettingUi);
    }

    private void setSettingUi(Device8683SettingsBean settingsBean) {
        // A null emission leaves the current UI untouched.
        if (settingsBean == null) {
            return;
        }

        // A settings object without a custom block keeps the previously stored one.
        if (settingsBean.getCustom() != null) {
            mCurCustomData = settingsBean.getCustom();
        }

        int count = settingsBean.getLampAppointsNum();

        // The count fills the placeholder in the format string, so 3 is inserted as "3".
        binding.tv8626SetLightAppointCount.setText(getString(R.string.appoint_count, String.valueOf(count)));

        // Only the value 1 counts as on; 0 or any other value sets the switch off.
        boolean lampSub = settingsBean.getIsLampSub() == 1;
        binding.swb8626SetLightAppoint.setChecked(lampSub, false);
    }

    private void resetColor() {
        // Only confirm does anything; cancel leaves the colors unchanged.
        TwoFieldDialog resetColorDialog = new TwoFieldDialog(activity);
        resetColorDialog.setTitle(getString(R.string.reset_color_title))
                .setMessage(getString(R.string.reset_color_message))
                .setConfirmText(getString(R.string.reset_color_confirm))
                .setCancelText(getString(R.string.reset_color_cancel))
                .setListener(new TwoFieldListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        // 16个颜色位，只预设前7个
                        ColorBeanTable[] colorValues = new ColorBeanTable[16];
                        colorValues[0] = new ColorBeanTable(228,0,127);
                        colorValues[1] = new ColorBeanTable(0,161,233);
                        colorValues[2] = new ColorBeanTable(255,241,0);
                        colorValues[3] = new ColorBeanTable(34,171, 56);
                        colorValues[4] = new ColorBeanTable(15,255,244);
                        colorValues[5] = new ColorBeanTable(181,0,129);
                        colorValues[6] = new ColorBeanTable(255,66,0);

                        // Defaults of 50, 50 and 0 are used when no custom block has arrived yet;
                        // otherwise the device's current values are sent back unchanged, so only
                        // the colors are reset.
                        int luminance = 50;
                        int speed = 50;
                        int pattern = 0;
                        if(mCurCustomData != null){
                            luminance = mCurCustomData.getLuminance();
                            speed = mCurCustomData.getSpeed();
                            pattern = mCurCustomData.getPattern();
                        }

                        // The color table is sent only when updateCustomPage returns true, and it
                        // is delayed 200 ms on the message handler so that the parameter update is
                        // sent first.
                        if (mViewModel.updateCustomPage(pattern, luminance, speed)){
                            getMessageHandler().postDelayed(() -> applyCustomPageColors(colorValues), 200);
                        }
                    }
                })
                .show();
    }

    private void applyCustomPageColors(ColorBeanTable[] colorValues) {
        // The whole 16-slot array is sent in a single call, including its unset slots.
        mViewModel.updateCustomPageColor(1, colorValues);
    }

    /**
     * 显示通道模式选择
     */
    private void showRoomSelectDialog() {
        Dialog unitSelectDialog;
        // options1 is the chosen row index; it updates the label and is saved as the mode.
        mOpvChannelModeSelect = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {
            this.binding.tvSceneSettingChannelMode.setText(mChannelModelList.get(options1));

            mViewModel.saveChannelRgbMode(options1);
        }).isDialog(true)
                .build();

        // Layout and window changes are applied only when the picker supplies a dialog and that
        // dialog has a window.
        unitSelectDialog = mOpvChannelModeSelect.getDialog();
        if (unitSelectDialog != null) {
            // Full width, zero side margins and bottom gravity pin the picker to the bottom edge
            // of the screen.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mOpvChannelModeSelect.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = unitSelectDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.windowAnim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                // Dims the content behind the picker to 30 percent.
                dialogWindow.setDimAmount(0.3f);
            }
        }
        // The options must be set after build and before show; the list supplies both the rows and
        // the index mapping used in the callback.
        mOpvChannelModeSelect.setPicker(mChannelModelList);
        mOpvChannelModeSelect.show();
    }
}
