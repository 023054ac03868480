/*
 * Shows a device's settings screen driven by the view model. Each settings update goes to
 * handleSettingsData, which stores the bean and refreshes every control, and each appoints-list
 * update overrides the timing count. Changes to the switches, the change-water period and the work
 * mode are sent straight to the view model, the work mode only after a confirm dialog. The
 * interval card and switch open Device8622SetIntervalFragment with the stored bean rather than
 * editing here. The timing row requests appoints and then opens the appoints list.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8622;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.ui.home.base.BaseDeviceSettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp8622.Activity8622ViewModel;
import com.pritarel.shneutral.view.SwitchButton;

import builder.OptionsPickerBuilder;

import pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import utils.WeekUtil;

import dialog.ConfirmDialogBuilder;
import dialog.ConfirmDialogListener;

/**
 * Description:8622设备详情页，设置界面
 */
@SuppressLint("NonConstantResourceId")
public class Device8622SettingsFragment extends BaseDeviceSettingsFragment<Activity8622ViewModel> {
    @BindView(R.id.sb_settings_short)
    SwitchButton sbSettingsShort;
    @BindView(R.id.tv_settings_change_period)
    TextView tvSettingsChangePeriod;
    @BindView(R.id.rg_settings_time_mode)
    RadioGroup rgSettingsTimeMode;
    @BindView(R.id.rb_settings_time_mode1)
    RadioButton rbSettingsTimeMode1;
    @BindView(R.id.rb_settings_time_mode2)
    RadioButton rbSettingsTimeMode2;
    @BindView(R.id.cv_settings_interval)
    CardView cvSettingsInterval;
    @BindView(R.id.cv_settings_reverse)
    CardView cvSettingsReverse;
    @BindView(R.id.sb_settings_interval)
    SwitchButton sbSettingsInterval;
    @BindView(R.id.tv_settings_interval_time)
    TextView tvSettingsIntervalTime;
    @BindView(R.id.tv_settings_interval_fre)
    TextView tvSettingsIntervalFre;
    @BindView(R.id.tv_settings_interval_duration)
    TextView tvSettingsIntervalDuration;
    @BindView(R.id.sb_settings_timing)
    SwitchButton sbSettingsTiming;
    @BindView(R.id.tv_settings_timing_count)
    TextView tvSettingsTimingCount;

    private OptionsPickerView mOpvChangeWaterPeriod;
    /**
     * Holds periods 1 to 90; the picker's row index maps into this list.
     */
    private final List<Integer> mChangeWaterPeriodList = new ArrayList<>();

    //传入的设置bean
    private Activity8622ViewModel.Device8622SettingsBean mSettingsData;

    /**
     * 获取fragment实例
     */
    public static Device8622SettingsFragment newFragment() {
        // Takes no arguments; all data arrives through the view model observers.
        Device8622SettingsFragment fragment = new Device8622SettingsFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return 2131492998;
    }

    @Override
    public void initView() {
        // Shows 0 until a settings or appoints update replaces it.
        tvSettingsTimingCount.setText(String.valueOf(0));
        initPickView();
    }

    private void initPickView() {
        // The loop bound of 91 makes the list run from 1 through 90 inclusive.
        for (int i = 1; i < 91; i++) {
            mChangeWaterPeriodList.add(i);
        }
        mOpvChangeWaterPeriod = new OptionsPickerBuilder(getActivity(),
                (options1, option2, options3, v) -> {//选中事件回调
                    // mSettingsData stays null until handleSettingsData runs, so the bean is
                    // updated only once it exists.
                    int lackWaterPeriod = mChangeWaterPeriodList.get(options1);
                    if (mSettingsData != null) {
                        mSettingsData.setChangeWaterPeriod2(lackWaterPeriod);
                    }
                    tvSettingsChangePeriod.setText(String.valueOf(lackWaterPeriod));

                    // Sent to the view model even when no bean has arrived yet.
                    viewModel.setChangeWaterPeriod(lackWaterPeriod);
                })
                .setDialog(true)
                .build();
        mOpvChangeWaterPeriod.setPicker(mChangeWaterPeriodList);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
    public void setListener() {
        super.setListener();
        sbSettingsShort.setOnCheckedChangeListener((buttonView, isChecked) ->
                viewModel.lackAlarmSwitch(isChecked ? 1 : 0));

        rxClickById(R.id.ll_settings_change_period).subscribe(o -> {
            //设置选中
            if (mSettingsData != null) {
                // Preselects the row of the bean's current period; with no bean yet, the picker
                // keeps its previous selection.
                mOpvChangeWaterPeriod.setSelectOption(mChangeWaterPeriodList.indexOf(mSettingsData.getChangeWaterPeriod()));
            }
            mOpvChangeWaterPeriod.show();
        });

        rgSettingsTimeMode.setOnCheckedChangeListener((group, checkedId) -> {
            // check() calls from code also fire this listener. Requiring a pressed button limits
            // the dialog to user taps, so the reverts in onCancel and the updates in
            // handleSettingsData open no dialog.
            if (rbSettingsTimeMode1.isPressed() || rbSettingsTimeMode2.isPressed()) {
                new ConfirmDialogBuilder((BaseActivity) getActivity()).setTitle(getString(2131820836))
                        .setMessage(getString(2131820878))
                        .setConfirmText(getString(2131820831))
                        .setCancelText(getString(2131820830))
                        .setListener(new ConfirmDialogListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                //还原status
                                if (checkedId == R.id.rb_settings_time_mode1) {
                                    rgSettingsTimeMode.check(R.id.rb_settings_time_mode2);
                                } else {
                                    rgSettingsTimeMode.check(R.id.rb_settings_time_mode1);
                                }
                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                // Mode 1 sends 1 and shows the interval card; the other mode sends
                                // 0 and shows the reverse card.
                                boolean isOneMode = R.id.rb_settings_time_mode1 == checkedId;
                                cvSettingsInterval.setVisibility(isOneMode ? View.VISIBLE : View.GONE);
                                cvSettingsReverse.setVisibility(isOneMode ? View.GONE : View.VISIBLE);

                                viewModel.setWorkMode(isOneMode ? 1 : 0);
                            }
                        }).show();
            }
        });

        // Returning true consumes every touch, so the switch never toggles by hand and only
        // handleSettingsData sets it; a release opens the interval editor instead. A null bean
        // makes the editor start from its defaults.
        sbSettingsInterval.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                goToFragment(Device8622SetIntervalFragment.newFragment(mSettingsData));
            }
            return true;
        });
        rxClickById(cvSettingsInterval).subscribe(o -> {
            goToFragment(Device8622SetIntervalFragment.newFragment(mSettingsData));
        });
        sbSettingsTiming.setOnCheckedChangeListener((buttonView, isChecked) ->
                viewModel.appointSwitch(isChecked ? 1 : 0));
        rxClickById(2131296857).subscribe(o -> {
            //跳转到定时喂食列表界面
            if (showTimingLimitDialog(sbSettingsTiming.isChecked())) {
                return;
            }
            // Asks the view model for appoints before opening the list screen.
            viewModel.requestAppoints();
            goToFragment(Device8622AppointsFragment.newFragment());
        });
    }

    @Override
    protected void setViewModelObserver(Activity8622ViewModel viewModel) {
        //observe settings status
        viewModel.getSettingsLiveData().observe(this, deviceSettingsBean -> {
            handleSettingsData(deviceSettingsBean);
        });
        // The list size overwrites the count set from settings, so the label shows whichever
        // update arrived last; null lists are ignored.
        viewModel.getAppointsLiveData().observe(this, appointBeans -> {
            if (appointBeans != null) {
                tvSettingsTimingCount.setText(String.valueOf(appointBeans.size()));
            }
        });
    }

    /**
     * Null updates are ignored. The check() calls here trigger the time-mode listener without a
     * pressed button, so the cards' visibility is set directly instead.
     */
    private void handleSettingsData(Activity8622ViewModel.Device8622SettingsBean settingsData) {
        if (settingsData != null) {
            mSettingsData = settingsData;
            sbSettingsShort.setChecked(settingsData.getLackAlarmSwitch() == 1, false);
            tvSettingsChangePeriod.setText(String.valueOf(settingsData.getChangeWaterPeriod()));

            if (settingsData.getWorkMode() == 1) {
                rgSettingsTimeMode.check(R.id.rb_settings_time_mode1);
                cvSettingsInterval.setVisibility(View.VISIBLE);
                cvSettingsReverse.setVisibility(View.GONE);
            } else {
                rgSettingsTimeMode.check(R.id.rb_settings_time_mode2);
                cvSettingsInterval.setVisibility(View.GONE);
                cvSettingsReverse.setVisibility(View.VISIBLE);
            }
            sbSettingsInterval.setChecked(settingsData.getIntervalSwitch() == 1, false);
            tvSettingsIntervalTime.setText(settingsData.getIntervalTime());
            tvSettingsIntervalFre.setText(String.valueOf(settingsData.getIntervalFrequency()));

            tvSettingsIntervalDuration.setText(WeekUtil.formatDuration((long) settingsData.getIntervalDuration(), this.getContext()));
            sbSettingsTiming.setChecked(settingsData.getAppointSwitch() == 1, false);
            tvSettingsTimingCount.setText(String.valueOf(settingsData.getAppointCount()));
        }

    }
}
