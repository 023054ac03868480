/*
 * Settings screen for the device, with three controls: a picker for the single start-up time, a
 * row that flips the timing master switch, and a row that opens the timing list. Each change is
 * sent through the view model only while Bluetooth is connected; otherwise a warning toast
 * appears. Sending does not update the screen directly. The single time, switch state and timing
 * count are redrawn from the view model's live data, and mSingleStartUp keeps the last reported
 * time for preselecting the picker.
 */
package com.pritarel.core.ui.home.fragment.wp3912;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.resources.ViewIds;
import app.util.AppUtils;

import com.pritarel.core.R;
import com.pritarel.core.databinding.FragmentDevice3912SettingsBinding;
import com.pritarel.core.ui.home.base.BaseDeviceSettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp3912.Activity3912ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

import com.bigkoo.pickerview.view.OptionsPickerView;

public class Device3912SettingsFragment extends BaseDeviceSettingsFragment<FragmentDevice3912SettingsBinding, Activity3912ViewModel> {

    private static final String TAG = "Device3912SettingsFragment";

    private OptionsPickerView mOpvSingleStartUp;     //自定义控件 //单次启动
    private final List<Integer> mSingleStartUpList = new ArrayList<>();
    /**
     * Used only to preselect the picker; the live-data observer overwrites it with each reported
     * time.
     */
    private int mSingleStartUp = 1;    //单次启动时间（自定义控件

    /**
     * 初始化单次启动时间选择器
     */
    private void initSingleStartUpDialog() {
        mOpvSingleStartUp = new OptionsPickerBuilder(activity, (options1, options2, options3, v) -> {
            // The picker returns an index, which is mapped through mSingleStartUpList to the
            // actual value; index 0 gives the list's first entry. mSingleStartUp is not changed
            // here but waits for the view model to report the new time.
            int number = mSingleStartUpList.get(options1);
            if(viewModel != null) {
                if (viewModel.isBleConnected()) {
                    viewModel.setSingleDisinfectionTime(number);
                } else {
                    getUiDelegate().showToast(getString(R.string.deviceNotConnected), ToastDialog.Type.WARN);
                }
            }
        }).setCyclic(true, false, false).setOutSideCancelable(false).build();
        // The list must already be filled when this runs, which initData ensures by filling it
        // before the call.
        mOpvSingleStartUp.setPicker(mSingleStartUpList);
    }


    public static Device3912SettingsFragment newFragment() {
        return new Device3912SettingsFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        //单次启动
        if(mSingleStartUpList != null) {
            // Cleared first so that a repeated initData does not append a second copy of the
            // range.
            mSingleStartUpList.clear();
            mSingleStartUpList.addAll(AppUtils.createIntRange(1, 60));    //时间间隔范围
        }

        initSingleStartUpDialog();  //初始化定时启动时间周期
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        super.setListener();

        rxClickById(ViewIds.settingsSingleStartUp)
            .subscribe(o -> {
                // Preselects the row holding the last value the view model reported.
                mOpvSingleStartUp.setSelectOptions(mSingleStartUpList.indexOf(mSingleStartUp));
                mOpvSingleStartUp.show();
            });

        rxClickById(ViewIds.settingsTimingMaster)
                .subscribe(o -> {
                    if(viewModel != null) {
                        // A tap on the row flips the master switch: the new state is the opposite of the shown one.
                        boolean isSwitch = !binding.swb3912SettingsTimingMaster.isSwitchOn();
                        int newSwitchState = (isSwitch) ? 1 : 0;
                        if (viewModel.isBleConnected()) {
                            viewModel.setTimingMasterSwitch(newSwitchState);
                        } else {
                            // When not connected, the toast's dismiss callback puts the switch
                            // back to its shown state. Example: tapping a switch that is on gives
                            // newSwitchState 0, and setChecked(!(0 != 0)) turns it back on.
                            getUiDelegate()
                                .showToast(getString(R.string.deviceNotConnected), ToastDialog.Type.WARN, dialog ->  binding.swb3912SettingsTimingMaster.setChecked(!(newSwitchState != 0)));
                        }
                    }
                });

        rxClickById(ViewIds.settingsTimingList)
            .subscribe(o -> {
                if(viewModel != null) {
                    if (viewModel.isBleConnected()) {
                        boolean isSwitch = binding.swb3912SettingsTimingMaster.isSwitchOn();
                        // The list opens only when showTimingLimitDialog returns false for the
                        // current master switch state.
                        if(!showTimingLimitDialog(isSwitch)) {
                            goToFragment(Device3912TimingListFragment.newFragment());
                        }
                    } else {
                        getUiDelegate().showToast(getString(R.string.deviceNotConnected), ToastDialog.Type.WARN);
                    }
                }
            });
    }

    @Override
    public FragmentDevice3912SettingsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice3912SettingsBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setViewModelObserver(Activity3912ViewModel viewModel) {
        //单次启动时间
        viewModel.getSingleStartUpTimeLiveData().observe(this, singleStartUpTime -> {
            // Stored so the next opening of the picker preselects this value.
            Device3912SettingsFragment.this.mSingleStartUp = singleStartUpTime;
            binding.tv3912SettingsSingleTimes.setText(String.valueOf(mSingleStartUp));
        });

        //总定时
        viewModel.getTimingMasterStateLiveData().observe(this, masterSwitchState -> binding.swb3912SettingsTimingMaster.setChecked(masterSwitchState == 1));

        //定时列表
        viewModel.getTimingListLiveData().observe(this, timingList -> {
            // Only the number of entries is shown; three entries fill the count string with "3".
            int numb = timingList.size();

            binding.tv3912SettingsTimingNum.setText(getString(R.string.timingCount, String.valueOf(numb)));
        });
    }

    @Override
    public void initView() {

    }
}
