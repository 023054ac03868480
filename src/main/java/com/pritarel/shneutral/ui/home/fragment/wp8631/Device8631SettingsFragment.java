/*
 * Shows and edits one device's settings. It observes an activity-scoped Activity8631ViewModel for
 * a delete result and for settings data, then copies that data into two switches and two text
 * rows. User edits travel back the other way. The single-mode switch and a picked minute value
 * both go through updateSingleSettings, which sends the switch state and the duration in seconds.
 * The timing switch goes straight to setAppointSwitch, and tapping the timing row opens the
 * appointment list only while that switch is on. The listeners rely on mViewModel from
 * setViewModelObserver and on the picker built in initView.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8631;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseLastDeviceSettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp8631.Activity8631ViewModel;
import com.pritarel.shneutral.view.SwitchButton;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import f.a_2;

import h.e_2;

import j.b_2;

import java.util.ArrayList;
import java.util.List;

import t4.EventNotifier;

@SuppressLint("NonConstantResourceId")
public class Device8631SettingsFragment extends BaseLastDeviceSettingsFragment<Activity8631ViewModel> {

    /**
     * Taken from the activity's ViewModelProvider, so every fragment of that activity asking for
     * Activity8631ViewModel shares this instance and its LiveData.
     */
    private Activity8631ViewModel mViewModel;

    @BindView(R.id.swb_single_time_8631_settings)
    SwitchButton mSwbSingleTime8631Settings;
    @BindView(R.id.ll_8631_single_time_minute)
    View mLl8631SingleTimeMinute;
    @BindView(R.id.tv_8631_single_time_minute)
    TextView mTv8631SingleTimeMinute;

    @BindView(R.id.swb_8631_timing_setting)
    SwitchButton mSwb8631TimingSetting;
    @BindView(R.id.ll_8631_timing_settings)
    View mLl8631TimingSettings;
    @BindView(R.id.tv_8631_timing_count_settings)
    TextView mTv8631TimingCountSettings;

    /**
     * Filled by initPickView with 1 to 60, so a picker index maps to minutes by adding one: index
     * 4 means 5 minutes.
     */
    private final List<Integer> mSingleWorkPeriodList = new ArrayList<>(); // 单次工作时长列表
    private b_2 mOpvSingleWorkPeriod; // 单次工作时长选择器
    /**
     * Both bounds are inclusive, which gives the picker 60 entries.
     */
    private final int SINGLE_WORK_TIME_MIN = 1; // 单次工作时间最小值（分）
    private final int SINGLE_WORK_TIME_MAX = 60; // 单次工作时间最大值（分）

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device8631_settings;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    protected void setViewModelObserver(Activity8631ViewModel viewModel) {
        mViewModel = new ViewModelProvider(activity).get(Activity8631ViewModel.class);

        // Only a true value reacts; a false deletion result is ignored here.
        mViewModel.getDeviceDeleteLiveData().observe(this, aBoolean -> {
            if (aBoolean) { // 删除成功
                EventNotifier.getInstance().post(new String[]{"HomepageFragment.REFRESH_HOMEPAGE_DATA"});
                // The dialog callback finishes the hosting activity, closing the whole device
                // screen after the refresh event has been posted.
                getUiDelegate().showToastDialog(getString(R.string.str_8631_device_delete_success), ToastDialog.Type.FINISH, dialog -> activity.finish());
            }
        });

        // 设备回传回来的设备参数
        mViewModel.getSettingsLiveData().observe(this, settingsData -> setViewsFromData(settingsData));
    }

    /**
     * The list is never cleared, so this must run once per fragment instance or each minute would
     * appear twice.
     */
    private void initPickView() {
        // 单次工作时长
        for (int i = SINGLE_WORK_TIME_MIN; i <= SINGLE_WORK_TIME_MAX; i++) {
            mSingleWorkPeriodList.add(i);
        }

        // Picker
        mOpvSingleWorkPeriod = new a_2(getActivity(), new e_2() {
            @Override
            public void a(int options1, int options2, int options3, View v) {
                // The chosen minute is written to the text view first because updateSingleSettings
                // reads the duration back from that text.
                int singleTime = mSingleWorkPeriodList.get(options1);
                mTv8631SingleTimeMinute.setText(String.valueOf(singleTime));
                updateSingleSettings();
            }
        }).c(true).b();
        mOpvSingleWorkPeriod.C(mSingleWorkPeriodList);
    }

    public static Device8631SettingsFragment newFragment() {
        Device8631SettingsFragment fragment = new Device8631SettingsFragment();
        return fragment;
    }

    @Override
    public void initView() {
        initPickView();
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        super.setListener();

        // 单次模式 -- 工作时长
        rxClickById(R.id.ll_8631_single_time_minute)
                .F(o -> mOpvSingleWorkPeriod.w());

        // Any toggle resends both values: the new switch state together with the minutes currently
        // shown.
        mSwbSingleTime8631Settings.setOnCheckedChangeListener((view, isChecked) -> updateSingleSettings());

        // 8631 定时
        mSwb8631TimingSetting.setOnCheckedChangeListener((view, isChecked) -> mViewModel.setAppointSwitch(isChecked));

        rxClickById(mTv8631TimingCountSettings)
                .F(o -> handleAppointEvent());

    }

    /**
     * With the timing switch off, only a limit dialog is shown; no read command is sent and no
     * navigation happens.
     */
    private void handleAppointEvent() {
        // 处理 appoint 点击事件
        if (!mSwb8631TimingSetting.isSwitchChecked()) {
            showTimingLimitDialog(false);
            return;
        }

        // 发送命令读取8631预约数据
        mViewModel.readAppoint();

        // 跳转 Device 8631 appoints
        goToFragment(Device8631AppointsFragment.newFragment());
    }

    /**
     * A null value is ignored. The duration arrives in seconds and is cut to whole minutes by
     * integer division, so 90 shows as 1 and 59 as 0.
     */
    private void setViewsFromData(Activity8631ViewModel.SettingsData deviceOption) {
        if (deviceOption == null) {
            return;
        }

        // 定时 -- 开关
        mSwb8631TimingSetting.setChecked(deviceOption.getSoundMaster() == 1, false);
        mTv8631TimingCountSettings.setText(getString(R.string.str_8631_timing_count_settings, String.valueOf(deviceOption.getSingleWorkTime())));
        // 单次模式 -- 开关
        mSwbSingleTime8631Settings.setChecked(deviceOption.getSoundListSetup() == 1, false);
        // 单次模式 -- 工作时长 秒数转成分钟
        mTv8631SingleTimeMinute.setText(String.valueOf(deviceOption.getSoundIntervalTime() / 60));
    }

    // 更新单次模式设置
    private void updateSingleSettings() {
        // Stays at 60 seconds when the text cannot be parsed, such as an empty view before any
        // settings have arrived.
        int time = 60;
        try {
            // Minutes from the text become seconds, so a shown "15" sends 900.
            time = 60 * Integer.parseInt(mTv8631SingleTimeMinute.getText().toString());
        } catch (Exception ignored) {
        }

        mViewModel.settingsSingleStart(mSwbSingleTime8631Settings.isSwitchChecked(), time);
    }

}
