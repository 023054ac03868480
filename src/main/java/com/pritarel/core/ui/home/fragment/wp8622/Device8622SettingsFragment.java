/*
 * Shows a device's settings from the view model's settings LiveData and sends each change back
 * through the view model immediately. handleSettingsData keeps a reference to the latest bean and
 * fills the switches, texts and mode radio group from it, while the appoints LiveData sets the
 * timing count. Picking a change-water period, toggling a switch or confirming the mode-switch
 * dialog calls the view model directly. Interval editing and appointments open separate fragments.
 * An isPressed check filters out programmatic radio changes, so only user taps raise the
 * confirmation dialog.
 */
package com.pritarel.core.ui.home.fragment.wp8622;

import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.databinding.FragmentDevice8622SettingsBinding;
import com.pritarel.core.ui.home.base.BaseDeviceSettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp8622.Activity8622ViewModel;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

import com.bigkoo.pickerview.view.OptionsPickerView;

import app.resources.ViewIds;

import app.util.AppUtils;

@SuppressLint("NonConstantResourceId")
public class Device8622SettingsFragment extends BaseDeviceSettingsFragment<FragmentDevice8622SettingsBinding, Activity8622ViewModel> {

    /**
     * Latest bean from the settings LiveData, held by reference; it stays null until the first
     * non-null emission, and the picker and navigation code either check it or pass it on as is.
     */
    private Activity8622ViewModel.Device8622SettingsBean mSettingsData;

    private final List<Integer> mChangeWaterPeriodList = new ArrayList<>();

    private OptionsPickerView mOpvChangeWaterPeriod;

    public static Device8622SettingsFragment newFragment() {
        return new Device8622SettingsFragment();
    }

    /**
     * Null emissions are ignored, and the previous values stay on screen.
     */
    private void handleSettingsData(Activity8622ViewModel.Device8622SettingsBean settingsBean) {
        if (settingsBean != null) {
            mSettingsData = settingsBean;
            binding.swbDevice8622SettingsShort.setChecked(mSettingsData.getSpeedGear() == 1, false);
            // The change-period text, and the picker's preselection, use the bean's workMode
            // value.
            binding.tvDevice8622SettingsChangePeriod.setText(String.valueOf(mSettingsData.getWorkMode()));
            // A changeWaterPeriod of 1 selects the first mode and shows the interval card; any
            // other value selects the second mode and shows the reverse card.
            if (mSettingsData.getChangeWaterPeriod() == 1) {//间隔换水模式
                binding.rgDevice8622SettingsTimeMode.check(binding.rbDevice8622SettingsTimeMode1.getId());
                binding.cvDevice8622SettingsInterval.setVisibility(View.VISIBLE);
                binding.cvDevice8622SettingsReverse.setVisibility(View.GONE);
            } else {
                binding.rgDevice8622SettingsTimeMode.check(binding.rbDevice8622SettingsTimeMode2.getId());
                binding.cvDevice8622SettingsInterval.setVisibility(View.GONE);
                binding.cvDevice8622SettingsReverse.setVisibility(View.VISIBLE);
            }

            binding.sbDevice8622SettingsInterval.setChecked(mSettingsData.getIntervalValue() == 1, false);
            binding.tvDevice8622SettingsIntervalTime.setText(mSettingsData.getIntervalTime());
            binding.tvDevice8622SettingsIntervalFre.setText(String.valueOf(mSettingsData.getSensorValue()));
            binding.tvDevice8622SettingsIntervalDuration
                    .setText(AppUtils.formatDuration(Long.valueOf(mSettingsData.getTotalValue()), getContext()));

            // The timing switch follows getFeedCount and the count text follows getAlarmSwitch;
            // the appoints observer may later overwrite that count.
            binding.swbDevice8622SettingsTiming.setChecked(mSettingsData.getFeedCount() == 1, false);
            binding.tvDevice8622SettingsTimingCount.setText(String.valueOf(mSettingsData.getAlarmSwitch()));
        }
    }

    private void initPickView() {
        // Fills periods 1 to 90, so a picker index equals the period minus one.
        for (int i = 1; i < 91; i++) {
            mChangeWaterPeriodList.add(i);
        }
        mOpvChangeWaterPeriod = new OptionsPickerBuilder(getActivity(),
                (options1, option2, options3, v) -> {
                    int period = mChangeWaterPeriodList.get(options1);
                    // The bean is updated only once it has loaded, but the view model call is made
                    // either way.
                    if (mSettingsData != null) {
                        mSettingsData.setWorkMode(period);
                    }
                    binding.tvDevice8622SettingsChangePeriod.setText(String.valueOf(period));
                    viewModel.setChangeWaterPeriod(period);
                })
                .isDialog(true)
                .build();
        mOpvChangeWaterPeriod.setPicker(mChangeWaterPeriodList);

    }

    @Override
    public void initView() {
        // Placeholder count until the appoints LiveData delivers a non-null array.
        binding.tvDevice8622SettingsTimingCount.setText("0");
        initPickView();
    }

    @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
    @Override
    public void setListener() {
        super.setListener();
        binding.swbDevice8622SettingsShort
                .setOnCheckedChangeListener((view, isChecked) -> viewModel.lackAlarmSwitch(isChecked ? 1 : 0));

        rxClickById(binding.llDevice8622SettingsChangeWater)
                .subscribe(v -> {
                    if (mSettingsData != null) {
                        // Preselects the current period; indexOf gives -1 for a workMode outside 1
                        // to 90.
                        int selectPos = mChangeWaterPeriodList.indexOf(mSettingsData.getWorkMode());
                        mOpvChangeWaterPeriod.setSelectOptions(selectPos);
                    }
                    mOpvChangeWaterPeriod.show();
                });
        binding.rgDevice8622SettingsTimeMode
                .setOnCheckedChangeListener((group, checkedId) -> {
                    // check() calls from handleSettingsData and onCancel also fire this listener;
                    // requiring a pressed button limits the dialog to user taps.
                    if (!binding.rbDevice8622SettingsTimeMode1.isPressed()
                            && !binding.rbDevice8622SettingsTimeMode2.isPressed()) {
                        return;
                    }
                    new TwoFieldDialog((BaseActivity) getActivity())
                            .setTitle(getString(R.string.switchModeTitle))
                            .setMessage(getString(R.string.switchModeMessage))
                            .setConfirmText(getString(R.string.dialogConfirm))
                            .setCancelText(getString(R.string.dialogCancel))
                            .setListener(new TwoFieldListener() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    // Cancel selects the other button again, undoing the tap, and
                                    // relies on the isPressed guard so this change does not reopen
                                    // the dialog.
                                    if (checkedId == binding.rbDevice8622SettingsTimeMode1.getId()) {
                                        binding.rgDevice8622SettingsTimeMode.check(binding.rbDevice8622SettingsTimeMode2.getId());
                                    } else {
                                        binding.rgDevice8622SettingsTimeMode.check(binding.rbDevice8622SettingsTimeMode1.getId());
                                    }
                                }

                                @Override
                                public void onConfirm(Dialog dialog) {
                                    // Confirm toggles the two cards and sends 1 for the interval
                                    // mode and 0 otherwise; mSettingsData is not changed here.
                                    boolean isIntervalWaterMode = binding.rbDevice8622SettingsTimeMode1.getId() == checkedId;
                                    binding.cvDevice8622SettingsInterval.
                                            setVisibility(isIntervalWaterMode ? View.VISIBLE : View.GONE);
                                    binding.cvDevice8622SettingsReverse.
                                            setVisibility(isIntervalWaterMode ? View.GONE : View.VISIBLE);
                                    viewModel.setWorkMode(isIntervalWaterMode ? 1 : 0);
                                }
                            })
                            .show();
                });
        //松开时进入间隔设置页，并消费触摸事件，开关本身不切换
        binding.sbDevice8622SettingsInterval
                .setOnTouchListener((v, event) -> {
                    // Returning true for every event consumes it, so touch never toggles the
                    // switch; the interval screen opens on release.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // mSettingsData may still be null here; the interval fragment then shows
                        // placeholders and builds its own default bean.
                        goToFragment(Device8622SetIntervalFragment.newFragment(mSettingsData));
                    }
                    return true;
                });
        rxClickById(binding.cvDevice8622SettingsInterval)
                .subscribe(truth -> goToFragment(Device8622SetIntervalFragment.newFragment(mSettingsData)));

        binding.swbDevice8622SettingsTiming
                .setOnCheckedChangeListener((view, isChecked) -> viewModel.appointSwitch(isChecked ? 1 : 0));
        rxClickById(binding.llDevice8622SettingsTiming)
                .subscribe(o -> {
                    // A true result from showTimingLimitDialog stops the navigation.
                    if (showTimingLimitDialog(binding.swbDevice8622SettingsTiming.isSwitchOn())) {
                        return;
                    }
                    // The appointment request is issued before the appointments fragment is shown.
                    viewModel.requestAppoints();
                    goToFragment(Device8622AppointsFragment.newFragment());
                });
    }

    @Override
    public FragmentDevice8622SettingsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice8622SettingsBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setViewModelObserver(Activity8622ViewModel viewModel) {
        // Both observers are bound to this fragment's lifecycle.
        viewModel.getSettingsLiveData()
                .observe(this, this::handleSettingsData);

        viewModel.getAppointsLiveData()
                .observe(this, integerSparseArray -> {
                    // A null array leaves the last count in place.
                    if (integerSparseArray != null) {
                        binding.tvDevice8622SettingsTimingCount
                                .setText(String.valueOf(integerSparseArray.size()));
                    }
                });
    }
}
