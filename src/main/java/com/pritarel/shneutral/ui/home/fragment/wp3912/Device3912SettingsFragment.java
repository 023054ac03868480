/*
 * Settings screen for the 3912 device, covering the single-run disinfection time, a master switch
 * for timed runs and entry to the timing list. Three observers fill the views and mSingleStartUp
 * from the shared view model. User choices are sent back through the view model only when
 * Bluetooth is connected; otherwise a warning dialog is shown. initData prepares the option list
 * and its picker, and the click listener then uses them.
 */
package com.pritarel.shneutral.ui.home.fragment.wp3912;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceSettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp3912.Activity3912ViewModel;
import com.pritarel.shneutral.view.SwitchButton;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import pickerbuilder.OptionsPickerBuilder;

import pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import util.WeekUtil;

public class Device3912SettingsFragment extends BaseDeviceSettingsFragment<Activity3912ViewModel> {

    private static final String TAG = Device3912SettingsFragment.class.getSimpleName();
    @BindView(R.id.swb_3912_settings_timing_master)
    SwitchButton swb3912SettingsTimingMaster;                       //定时总开关
    @BindView(R.id.tv_3912_settings_timing_num)
    TextView tv3912SettingsTimingNum;                               //定时设置标题
    @BindView(R.id.tv_3912_settings_single_times)
    TextView tv3912SettingsSingleTimes;
    /**
     * Picker over mSingleStartUpList; the value of the chosen row is sent to the device.
     */
    private OptionsPickerView<Integer> mOpvSingleStartUp;
    /**
     * 手动模式启动时间
     */
    private int mSingleStartUp = 1;
    private List<Integer> mSingleStartUpList = new ArrayList<>();       //单次启动时间列表

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_3912_settings;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (mSingleStartUpList != null) {
            // Clearing before refilling keeps the list from doubling if initData runs again, and
            // the list must be filled before the picker is built because setPicker reads it.
            mSingleStartUpList.clear();
            mSingleStartUpList.addAll(WeekUtil.range(1, 60));
        }
        initSingleStartUpDialog();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        super.setListener();

        /**
         * 修改手动模式启动时间
         */
        rxClickById(R.id.rl_3912_settings_single_times)
                .subscribe(o -> {
                    // The row is found by value with indexOf, so the picker opens on the time the
                    // device last reported.
                    mOpvSingleStartUp.setSelectOptions(mSingleStartUpList.indexOf(mSingleStartUp));
                    mOpvSingleStartUp.show();
                });
        /**
         * 定时总开关
         */
        rxClickById(R.id.swb_3912_settings_timing_master)
                .subscribe(o -> {
                    if (viewModel == null) {
                        return;
                    }
                    // The flag is the switch state at the time of the click; if the command cannot
                    // be sent, the toast callback sets the opposite value, putting the switch
                    // back.
                    final int flag = swb3912SettingsTimingMaster.isSwitchOn() ? 1 : 0;
                    if (viewModel.isBleConnected()) {
                        viewModel.setTimingMasterSwitch(flag);                                      //设置定时总开关
                    } else {
                        getUiDelegate().showToastDialogWithListener(getString(R.string.strCommandSendFailTip), ToastDialog.Type.WARN,
                                di -> swb3912SettingsTimingMaster.setChecked(!(flag == 1)));
                    }



                });
        /**
         * 定时设置
         */
        rxClickById(R.id.rl_3912_settings_timing_setting)
                .subscribe(o -> {
                    if (viewModel == null) {
                        return;
                    }
                    if (!viewModel.isBleConnected()) {
                        getUiDelegate().showToastDialog(getString(R.string.strCommandSendFailTip), ToastDialog.Type.WARN);
                        return;
                    }
                    // When showTimingLimitDialog returns true, the timing list screen is not
                    // opened.
                    if (showTimingLimitDialog(swb3912SettingsTimingMaster.isSwitchOn())) {
                        return;
                    }
                    goToFragment(Device3912TimingListFragment.newFragment());
                });
    }

    private void initSingleStartUpDialog() {
        mOpvSingleStartUp = new OptionsPickerBuilder(activity, (options1, options2, options3, v) -> {
            // options1 is the chosen row index. Its value is only sent here; the label changes
            // later, when the device reports back through the single-start-up observer.
            final int singleStartUp = mSingleStartUpList.get(options1);
            if (viewModel != null) {
                if (viewModel.isBleConnected()) {
                    viewModel.setSingleDisinfectionTime(singleStartUp);
                } else {
                    getUiDelegate().showToastDialog(getString(R.string.strCommandSendFailTip), ToastDialog.Type.WARN);
                }
            }
        })
                .setCyclic(true)
                .setCancelable(false)
                .build();
        // The options are attached after build, using the same list instance filled in initData.
        mOpvSingleStartUp.setPicker(mSingleStartUpList);
    }

    @Override
    protected void setViewModelObserver(Activity3912ViewModel viewModel) {
        //更新手动模式启动时间
        viewModel.getSingleStartUpTimeLiveData().observe(this, time -> {
            mSingleStartUp = time;
            tv3912SettingsSingleTimes.setText(String.valueOf(time));
        });
        //定时总开关
        viewModel.getTimingMasterStateLiveData().observe(this, flag -> swb3912SettingsTimingMaster.setChecked(flag == 1));
        //定时设置
        viewModel.getTimingListLiveData().observe(this, wpTimingSysArrayBeans -> {
            // The title shows how many timings the view model holds; a list of three passes "3"
            // into strTimingNumber.
            int size = wpTimingSysArrayBeans.size();
            tv3912SettingsTimingNum.setText(getString(R.string.strTimingNumber, String.valueOf(size)));
        });
    }

    public static Device3912SettingsFragment newFragment() {
        Device3912SettingsFragment fragment = new Device3912SettingsFragment();
        return fragment;
    }
}
