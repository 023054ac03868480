/*
 * Shows and edits the settings of a secondary device driven by the 8683 unit: which device type it
 * is, whether its timing is on, and its external-power work mode with work and stop minutes. The
 * settings LiveData fills the screen, and user actions are sent back through the same
 * activity-scoped view model. One picker dialog serves both minute fields, so the field it writes
 * to depends on showOpvType, which the row click sets before the dialog opens. mSwitchDeviceList
 * must be filled before any settings arrive, because setRelativeUi looks up device names by index
 * in it.
 */
package com.pritarel.core.ui.home.fragment.wp8683;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.R;
import com.pritarel.core.bean.Device8683SettingsBean;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8683OxyPumpBinding;
import com.pritarel.core.ui.home.activity.wp8683.Device8683Activity;
import com.pritarel.core.ui.home.fragment.wp8683.appoints.Device8683AppointsFragment;
import com.pritarel.core.ui.home.viewmodel.base.AlarmTimeUtils;
import com.pritarel.core.ui.home.viewmodel.wp8683.Activity8683ViewModel;

import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

import com.bigkoo.pickerview.view.OptionsPickerView;

import app.resources.ViewIds;
import app.util.StatusBarUtil;

@SuppressLint("NonConstantResourceId")
public class Device8683OxyPumpFragment extends BaseFragment<FragmentDevice8683OxyPumpBinding> {

    /**
     * Taken from ViewModelProvider(activity), so this fragment shares one instance with the host
     * activity and the other fragments of that activity.
     */
    private Activity8683ViewModel mViewModel;
    /**
     * Filled with 1 to 30 by initPickView; picker index i stands for i + 1 minutes.
     */
    private final List<Integer> mAutoClosePeriodList = new ArrayList<>();
    private OptionsPickerView mOpvAutoCloseDuration;
    /**
     * Values for showOpvType that tell the shared duration picker whether to write the
     * work-minutes field or the stop-minutes field.
     */
    private final int M_OUT_WORK_MIN = 0;
    private final int M_OUT_STOP_MIN = 1;
    /**
     * Holds the three device-type names in order, so a list index is the same as the device type
     * code the view model sends and receives.
     */
    private final List<String> mSwitchDeviceList = new ArrayList<>();
    private OptionsPickerView mShowSwitchDevicePickerView;
    /**
     * Written by the row click just before the duration picker opens, and read in the picker's
     * selection callback.
     */
    private int showOpvType = 0;

    public static Device8683OxyPumpFragment newFragment() {
        return new Device8683OxyPumpFragment();
    }

    @Override
    public FragmentDevice8683OxyPumpBinding createViewBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentDevice8683OxyPumpBinding.inflate(inflater, parent, false);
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
    public void initData(Bundle bundle) {
        initViewModel();
    }

    @Override
    public void initView() {
        initSwitchDeviceDialog();
        initPickView();
    }

    @Override
    public void onBack() {
        StatusBarUtil.setLightStatusBar(activity);
        AlarmTimeUtils.removeFragment(this);
    }

    @SuppressLint({"CheckResult", "ClickableViewAccessibility"})
    @Override
    public void setListener() {
        rxClickById(ViewIds.backButton).subscribe(v -> {
            onBack();
        });
        //切换设备
        rxClickById(ViewIds.switchDeviceRow).subscribe(v -> {
            // When the device is offline, the offline dialog is shown and the picker does not
            // open.
            if (!isOnLine()) return;
            mShowSwitchDevicePickerView.show();
            String nowDeviceType = binding.tv8683DeviceType.getText().toString();
            // Selects the current type by matching the displayed text; indexOf gives -1 when the
            // text is not one of the list entries.
            int position = mSwitchDeviceList.indexOf(nowDeviceType);
            mShowSwitchDevicePickerView.setSelectOptions(position);
        });
        binding.swb8683WaterPumpTiming.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isOnLine()) return;
            mViewModel.updateBlbsPumpIsOpen(isChecked);
        });
        //点击定时
        rxClickById(ViewIds.timingRow).subscribe(v -> {
            // Stops here when the timing switch is off. Otherwise it asks for the appointment data
            // first and then opens the appointments screen.
            if (showTimingLimitDialog(binding.swb8683WaterPumpTiming.isSwitchOn())) return;
            mViewModel.requestAppointsOther();
            goToFragment(Device8683AppointsFragment.newFragment());
        });
        binding.rg8683OxyPumppExternalPowerWorkMode.setOnCheckedChangeListener((group, checkedId) -> {
            //外电源工作模式切换了 让用户二次确认
            if (binding.rb8683OxyPumppExternalPowerWorkModeMode1.isPressed() || binding.rb8683OxyPumppExternalPowerWorkModeMode2.isPressed()){
                TwoFieldDialog twoFieldDialog = new TwoFieldDialog((BaseActivity) getActivity());
                twoFieldDialog.setTitle(getString(R.string.workModeDialogTitle))
                        .setMessage(getString(R.string.workModeDialogMessage))
                        .setCancelText(getString(R.string.dialogCancelText))
                        .setConfirmText(getString(R.string.dialogConfirmText))
                        .setListener(new TwoFieldListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                // On cancel, the group is switched back to the other of the two
                                // modes, which undoes the user's choice. This fires the listener
                                // again without a press.
                                if (checkedId == ViewIds.externalPowerWorkMode1){
                                    binding.rg8683OxyPumppExternalPowerWorkMode.check(ViewIds.externalPowerWorkMode2);
                                }else {
                                    binding.rg8683OxyPumppExternalPowerWorkMode.check(ViewIds.externalPowerWorkMode1);
                                }
                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                boolean isMode1 = ViewIds.externalPowerWorkMode1 == checkedId;
                                // The work-time and stop-time rows are shown only in mode 1.
                                binding.rl8683OxyPumpExternalPowerWorkTime.setVisibility(isMode1 ? View.VISIBLE : View.GONE);
                                binding.rl8683OxyPumpExternalPowerStopTime.setVisibility(isMode1 ? View.VISIBLE : View.GONE);
                                if (!isOnLine()) return;
                                // Sends mode 1 as 1 and any other mode as 0, together with the
                                // work and stop minutes parsed from their text fields.
                                mViewModel.updateBlByAirpumpMode(binding.rb8683OxyPumppExternalPowerWorkModeMode1.isChecked() ? 1 : 0,
                                        getTxSetOxyAutoCloseDuration(binding.tv8683OxyPumpExternalPowerWorkTime),
                                        getTxSetOxyAutoCloseDuration(binding.tv8683OxyPumpExternalPowerStopTime));
                            }
                        })
                        .show();
                return;
            }

            // This is the programmatic path: no confirmation and no device update, only row
            // visibility.
            boolean isMode1 = ViewIds.externalPowerWorkMode1 == checkedId;
            binding.rl8683OxyPumpExternalPowerWorkTime.setVisibility(isMode1 ? View.VISIBLE : View.GONE);
            binding.rl8683OxyPumpExternalPowerStopTime.setVisibility(isMode1 ? View.VISIBLE : View.GONE);
        });
        rxClickById(ViewIds.externalPowerWorkTimeRow).subscribe(view -> {
            showOpvType = M_OUT_WORK_MIN;
            // The picker index is minutes - 1. For example, text "5" selects index 4, and
            // unparsable text counts as 1 minute, which selects index 0.
            mOpvAutoCloseDuration.setSelectOptions(getTxSetOxyAutoCloseDuration(binding.tv8683OxyPumpExternalPowerWorkTime) - 1);
            mOpvAutoCloseDuration.show();
        });
        rxClickById(ViewIds.externalPowerStopTimeRow).subscribe(view -> {
            showOpvType = M_OUT_STOP_MIN;
            mOpvAutoCloseDuration.setSelectOptions(getTxSetOxyAutoCloseDuration(binding.tv8683OxyPumpExternalPowerStopTime) - 1);
            mOpvAutoCloseDuration.show();
        });
    }

    @Override
    public void handleMessage(Message msg) {

    }

    private void initViewModel() {
        mViewModel = new ViewModelProvider(activity).get(Activity8683ViewModel.class);
        // Every settings emission refreshes the device count, the switch and the type labels.
        mViewModel.getSettingsLiveData().observe(this, settings -> {
            setRelativeUi(settings);
        });
    }

    private void setRelativeUi(final Device8683SettingsBean settings) {
        // A null emission leaves the UI as it is.
        if (settings == null) return;
        int appoints = settings.getOtherDeviceAppointsNum();
        binding.tv8683WaterPumpTimingCount.setText(String.valueOf(appoints));
        binding.swb8683WaterPumpTiming.setChecked(settings.getIsOtherDeviceSub() == 1, false);
        // getOtherDeviceType must be 0, 1 or 2 to be a valid index into mSwitchDeviceList.
        binding.tv8683DeviceType.setText(mSwitchDeviceList.get(settings.getOtherDeviceType()));
        binding.tv8683OxyPumpTitle.setText(mSwitchDeviceList.get(settings.getOtherDeviceType()));
    }

    private boolean isOnLine() {
        if (!mViewModel.isConnected()) {
            ((Device8683Activity) getActivity()).showOfflineDialog(true);
            return false;
        }
        return true;
    }

    /**
     * 开关未打开时弹出提示，返回true表示不能进入定时
     */
    private boolean showTimingLimitDialog(boolean isOpen) {
        if (!isOpen) {
            // When the host is not a BaseActivity, no dialog is shown and false is returned, so
            // the caller still opens timing.
            if (!(getActivity() instanceof BaseActivity)) return false;
            TwoFieldDialog twoFieldDialog = new TwoFieldDialog((BaseActivity) getActivity());
            twoFieldDialog.setMessage(getString(R.string.timingLimitMessage))
                    .setCancelText(getString(R.string.timingLimitButtonText))
                    .setConfirmText("")
                    .setListener(new TwoFieldListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {}
                    })
                    .show();
            // Returning true tells the caller not to navigate.
            return true;
        }
        return false;
    }

    private void initPickView() {

        // Adds the minutes 1 through 30 inclusive.
        for (int i = 1; i < 31; i++) {
            mAutoClosePeriodList.add(i);
        }
        mOpvAutoCloseDuration = new OptionsPickerBuilder(getActivity(), (options1, options2, options3, v) -> {
            // Converts the chosen index back to minutes, so index 0 gives 1 minute.
            int time = mAutoClosePeriodList.get(options1);
            switch (showOpvType) {
                case M_OUT_WORK_MIN:
                    // The text is set before the update call, so the parse in that call reads the
                    // new value.
                    binding.tv8683OxyPumpExternalPowerWorkTime.setText(String.valueOf(time));
                    mViewModel.updateBlByAirpumpMode(binding.rb8683OxyPumppExternalPowerWorkModeMode1.isChecked() ? 1 : 0,
                            getTxSetOxyAutoCloseDuration(binding.tv8683OxyPumpExternalPowerWorkTime),
                            getTxSetOxyAutoCloseDuration(binding.tv8683OxyPumpExternalPowerStopTime));
                    break;
                case M_OUT_STOP_MIN:
                    // Same order as the work branch: the new stop minutes go into the text field
                    // first, and then both fields are sent with the current mode.
                    binding.tv8683OxyPumpExternalPowerStopTime.setText(String.valueOf(time));
                    mViewModel.updateBlByAirpumpMode(binding.rb8683OxyPumppExternalPowerWorkModeMode1.isChecked() ? 1 : 0,
                            getTxSetOxyAutoCloseDuration(binding.tv8683OxyPumpExternalPowerWorkTime),
                            getTxSetOxyAutoCloseDuration(binding.tv8683OxyPumpExternalPowerStopTime));
                    break;
            }
        })
                .isDialog(true)
                .build();
        // Single-column picker backed by the minutes list, so options1 indexes
        // mAutoClosePeriodList directly.
        mOpvAutoCloseDuration.setPicker(mAutoClosePeriodList);
    }

    private int getTxSetOxyAutoCloseDuration(TextView textview) {
        // The minutes are kept only as field text. Both the picker preselection and every mode
        // update read them back from here.
        String s = textview.getText().toString();
        int countDownMin;
        try {
            countDownMin = Integer.parseInt(s);
        } catch (Exception e) {
            countDownMin = 1;
        }
        return countDownMin;
    }

    private void initSwitchDeviceDialog() {
        // The order of these three additions sets the type codes 0, 1 and 2.
        mSwitchDeviceList.add(getString(R.string.otherDeviceTypeFirst));
        mSwitchDeviceList.add(getString(R.string.otherDeviceTypeSecond));
        mSwitchDeviceList.add(getString(R.string.otherDeviceTypeThird));

        mShowSwitchDevicePickerView = new OptionsPickerBuilder(activity, (opt1, opt2, opt3, v) -> {
            // When offline, the choice is dropped: no label changes and nothing is sent.
            if (!isOnLine()) return;
            final String name = mSwitchDeviceList.get(opt1);
            // Only the title changes right away. tv8683DeviceType and the title are both reset
            // when setRelativeUi receives the next settings.
            binding.tv8683OxyPumpTitle.setText(name);
            // The selected index is sent as the device type code.
            mViewModel.updateBlbsOtherDeviceType(opt1);
        }).isDialog(true)
                .setContentTextSize(12)
                .setTitleText(getString(R.string.switchDevicePickerTitle))
                .build();
        // Single-column picker over the three names, so opt1 in the callback is the chosen type's
        // index.
        mShowSwitchDevicePickerView.setPicker(mSwitchDeviceList);
    }
}
