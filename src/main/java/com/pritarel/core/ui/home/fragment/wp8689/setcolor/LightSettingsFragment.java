/*
 * Shows and edits the light settings of one device, inside a host activity that swaps child
 * fragments. Device state arrives from the shared Activity8689ViewModel through LiveData observers
 * registered in initViewModel, and those observers fill the appointment count, switch and
 * channel-mode label. User actions flow back out as view model calls: the appointment switch, the
 * appointment list, the channel-mode picker and a color reset. The reset reuses the custom-page
 * values cached by setSettingUi in mCurCustomData.
 */
package com.pritarel.core.ui.home.fragment.wp8689.setcolor;

import dialogs.TwoFieldDialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.ColorBeanTable;
import com.pritarel.core.bean.Device8621cColorSetBean;
import com.pritarel.core.bean.Device8689SettingsBean;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8626LightSettingsBinding;
import com.pritarel.core.ui.home.activity.wp8689.Device8689SetColorActivity;
import com.pritarel.core.ui.home.viewmodel.wp8689.Activity8689ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import dialogs.TwoFieldListener;

import java.util.Collections;
import java.util.List;

import com.bigkoo.pickerview.view.OptionsPickerView;

import app.resources.ViewIds;
import org.greenrobot.eventbus.EventBus;

@SuppressLint("NonConstantResourceId")
public class LightSettingsFragment extends BaseFragment<FragmentDevice8626LightSettingsBinding> {

    private Activity8689ViewModel      mViewModel;
    private OptionsPickerView mOpvChannelModeSelect;
    /**
     * Holds a single entry, so index 0 is the only valid position for both the picker and the
     * label lookup.
     */
    private final List<String>         mChannelModelList = Collections.singletonList("RGB");
    /**
     * Last non-null custom block seen in the settings; it stays null until settings with a custom
     * part arrive.
     */
    private       Device8621cColorSetBean.Custom mCurCustomData;

    public static LightSettingsFragment newInstance() {
        return new LightSettingsFragment();
    }

    /**
     * Back navigation is handed to the host only when it is a Device8689SetColorActivity; under
     * any other host nothing happens.
     */
    private void backHomePage() {
        if (activity instanceof Device8689SetColorActivity) {
            ((Device8689SetColorActivity) activity).onChildOnBack();
        }
    }

    private void initViewModel() {
        mViewModel = AppContext.getInstance().getActivity8689ViewModel();
        // On a deletion signal, the homepage is asked over EventBus to refresh and a finish toast
        // is shown; the activity closes only when that toast is dismissed.
        mViewModel.getDeviceDeleteLiveData().observe(this, finish -> {
            if (finish) {
                EventBus.getDefault()
                        .post(new String[]{"HomepageFragment.REFRESH_HOMEPAGE_DATA"});
                getUiDelegate().showToast(
                        getString(R.string.deviceDeletedMessage),
                        ToastDialog.Type.FINISH,
                        dialogInterface -> activity.finish());
            }
        });
        // The emitted value is ignored; the label is chosen from the view model's current
        // isChannelRgbMode state instead.
        mViewModel.getChannelRgbModeLivaData()
                .observe(this, mode -> {
                    if (mViewModel.isChannelRgbMode()) {
                        binding.tvSceneSettingChannelMode.setText(mChannelModelList.get(0));
                    } else {
                        binding.tvSceneSettingChannelMode.setText(mChannelModelList.get(1));
                    }
                });
        // Every settings emission re-renders the count and switch, and may replace the cached
        // custom data.
        mViewModel.getSettingsLiveData()
                .observe(this, this::setSettingUi);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    @Override
    public void initView() {
        getUiDelegate().gone(binding.cvDevice8626LightName);
        getUiDelegate().gone(binding.llSceneSettingChannelMode);
        getUiDelegate().gone(binding.llSceneSettingChannelModeLine);
        getUiDelegate().gone(binding.llSceneSettingChannelMode);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public FragmentDevice8626LightSettingsBinding createViewBinding(LayoutInflater inflater,
            ViewGroup container) {
        return FragmentDevice8626LightSettingsBinding.inflate(inflater, container, false);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(binding.ivDevice8626SettingsBack)
                .subscribe(v -> backHomePage());
        // Each check change is sent to the view model as 1 for on and 0 for off.
        binding.swb8626SetLightAppoint
                .setOnCheckedChangeListener((compoundButton, select) -> mViewModel.appointAllSwitch(select ? 1 : 0));
        rxClickById(binding.ll8626SetLightAppoint)
                .subscribe(v -> {
                    // A true result means the switch is off and the limit dialog was shown, so the
                    // appointment list is not opened.
                    if (showTimingLimitDialog(binding.swb8626SetLightAppoint.isChecked())) {
                        return;
                    }
                    // Appointments are requested before the list fragment is added, so the fetch
                    // starts while the new screen appears.
                    mViewModel.requestLampAppoints();
                    goToFragment(ColorAppointsFragment.newInstance());
                });
        rxClickById(binding.llSceneSettingChannelMode)
                .subscribe(v -> showRoomSelectDialog());
        rxClickById(binding.tvSceneSettingResetColor)
                .subscribe(v -> resetColor());
    }

    private void resetColor() {
		new TwoFieldDialog(activity)
				.setTitle(getString(R.string.resetColorTitle))
				.setMessage(getString(R.string.resetColorMessage))
				.setConfirmText(getString(R.string.resetColorConfirm))
				.setCancelText(getString(R.string.resetColorCancel))
				.setListener(new TwoFieldListener() {
					@Override
					public void onConfirm(final Dialog dialog1) {
						// 16 slots; only the first 7 get default colors, the rest stay null
						final ColorBeanTable[] colorBeanTables = new ColorBeanTable[16];
						// Seven preset RGB triples fill slots 0 to 6; slots 7 to 15 are left null.
						colorBeanTables[0] = new ColorBeanTable(228, 0, 127);
						colorBeanTables[1] = new ColorBeanTable(0, 161, 233);
						colorBeanTables[2] = new ColorBeanTable(255, 241, 0);
						colorBeanTables[3] = new ColorBeanTable(34, 171, 56);
						colorBeanTables[4] = new ColorBeanTable(15, 255, 244);
						colorBeanTables[5] = new ColorBeanTable(181, 0, 129);
						colorBeanTables[6] = new ColorBeanTable(255, 66, 0);
						// Defaults of pattern 0, sensitivity 50 and speed 50 are used when no
						// custom data has arrived yet.
						int pattern = 0;
						int sensitivity = 50;
						int speed = 50;
						if (mCurCustomData != null) {
							// The stored luminance is sent in the sensitivity position of
							// updateCustomPage.
							sensitivity = mCurCustomData.getLuminance();
							speed = mCurCustomData.getSpeed();
							pattern = mCurCustomData.getPattern();
						}
						// The colors are sent only if the page update reports success, and then
						// only after a 200 ms delay, so the two updates go out in order rather
						// than together.
						if(mViewModel.updateCustomPage(pattern, sensitivity, speed)) {
							getMessageHandler().postDelayed(() -> mViewModel.updateCustomPageColor(1, colorBeanTables), 200L);
						}

					}

					@Override
					public void onCancel(final Dialog dialog) {

					}
				}).show();
    }

	private void showRoomSelectDialog() {
        // A new picker is built on every click; the chosen index sets the label and is saved as
        // the channel mode, so with one entry it is always 0.
        mOpvChannelModeSelect = new OptionsPickerBuilder(getContext(),
                (options1, options2, options3, v) -> {
                    binding.tvSceneSettingChannelMode.setText(mChannelModelList.get(options1));
                    mViewModel.saveChannelRgbMode(options1);
                }).isDialog(true).build();
        Dialog dialog = mOpvChannelModeSelect.getDialog();
        if (dialog != null) {
            // The picker's container is stretched to full width and pinned to the bottom with no
            // side margins, so it looks like a bottom sheet.
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mOpvChannelModeSelect.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // Animation, gravity and dim level are applied only when the dialog has a window.
                dialogWindow.setWindowAnimations(
                        R.style.bottomDialogAnim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }

        mOpvChannelModeSelect.setPicker(mChannelModelList);
        mOpvChannelModeSelect.show();
    }

    private void setSettingUi(Device8689SettingsBean settings) {
        // A null emission leaves the current UI unchanged.
        if (settings == null) {
            return;
        }
        // A missing custom block keeps the earlier cached value instead of clearing it.
        if (settings.getCustom() != null) {
            mCurCustomData = settings.getCustom();
        }
        int  timerNumber  = settings.getLampAppointsNum();
        binding.tv8626SetLightAppointCount.setText(
                getString(R.string.lampAppointsCountFormat, String.valueOf(timerNumber)));
        // Only an isLampSub value of 1 counts as on; any other value shows the switch off.
        boolean openTimer = settings.getIsLampSub() == 1;
        binding.swb8626SetLightAppoint.setChecked(openTimer, false);
    }

    private boolean showTimingLimitDialog(boolean openTimer) {
        // The dialog is shown only when appointments are off and the host is a BaseActivity; in
        // every other case false is returned and the caller goes on.
        if (!openTimer && getActivity() instanceof BaseActivity) {
            new TwoFieldDialog(((BaseActivity) getActivity()))
                    .setMessage(getString(R.string.timingLimitMessage))
                    .setConfirmText(getString(R.string.timingLimitButton))
                    .setCancelText("")
                    .setListener(new TwoFieldListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            // Cancel dismisses the dialog; the empty cancel text is passed to the
                            // dialog as given.
                            dialog.dismiss();
                        }
                    })
                    .show();
            return true;
        }
        return false;
    }

    @Override
    public boolean monitorBackKey() {
        // Returning true opts this fragment into back-key handling, which onBack routes to the
        // host.
        return true;
    }

    @Override
    public void onBack() {
        backHomePage();
    }

    @Override
    public void goToFragment(Fragment fragmentShow) {
        FragmentTransaction fragmentTransaction =
                activity.getSupportFragmentManager().beginTransaction();
        // The fragment is added over this one rather than replacing it, so this fragment stays
        // underneath in the container with its state kept.
        fragmentTransaction.setCustomAnimations(R.anim.enter_anim,
                R.anim.exit_anim)
                .add(ViewIds.fragmentContainer, fragmentShow)
                .commit();
    }
}
