/*
 * Shows and edits the settings of the extra device attached to an 8683 unit: its chosen type,
 * whether its timed appointments are on and how many there are, and the pump's work mode with its
 * work and stop minutes. Settings come in through the shared Activity8683ViewModel's LiveData into
 * setRelativeUi. User edits go out through the view model's update methods, most of them only
 * after isOnLine confirms a connection. One 1–30 minute picker serves both the work-time and
 * stop-time rows, and showOpvType, set by whichever row was tapped, tells its callback which text
 * view to fill. initData creates the view model and initView builds both pickers.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.Device8683SettingsBean;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.activity.wp8683.Device8683Activity;
import com.pritarel.shneutral.ui.home.fragment.wp8683.appoints.Device8683AppointsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.base.AppointmentUtils;
import com.pritarel.shneutral.ui.home.viewmodel.wp8683.Activity8683ViewModel;
import com.pritarel.shneutral.view.SwitchButton;

import f.OptionsPickerBuilder;

import h.OnOptionsSelectListener;

import j.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import u1.StatusBarUtils;

import x1.ConfirmDialogBuilder;
import x1.ConfirmDialogListener;

@SuppressLint("NonConstantResourceId")
public class Device8683OxyPumpFragment extends BaseFragment {
    @BindView(R.id.tv_8683_oxy_pump_external_power_work_time)
    TextView tv8683OxyPumpExternalPowerWorkTime;
    @BindView(R.id.tv_8683_oxy_pump_external_power_stop_time)
    TextView tv8683OxyPumpExternalPowerStopTime;
    @BindView(R.id.rb_8683_oxy_pump_ex_power_work_mode_mode1)
    RadioButton rb8683OxyPumpExPowerWorkModeMode1;
    @BindView(R.id.rb_8683_oxy_pump_ex_power_work_mode_mode2)
    RadioButton rb8683OxyPumpExPowerWorkModeMode2;
    @BindView(R.id.rg_8683_oxy_pump_ex_power_work_mode)
    RadioGroup rg8683OxyPumpExPowerWorkMode;
    @BindView(R.id.rl_oxy_pump_ex_power_work_mode_mode1_settings)
    RelativeLayout rlOxyPumpExPowerWorkModeMode1Settings;
    @BindView(R.id.rl_oxy_pump_ex_power_work_mode_mode1_settings_stop)
    RelativeLayout rlOxyPumpExPowerWorkModeMode1SettingsStop;
    @BindView(R.id.swb_timing)
    SwitchButton swbTiming;
    @BindView(R.id.tv_timing_count)
    TextView tvTimingCount;
    @BindView(R.id.tv_device_type)
    TextView tvDeviceType;
    @BindView(R.id.tv_oxy_pump_title)
    TextView tvOxyPumpTitle;

    private OptionsPickerView<String> mShowSwitchDevicePickerView;
    private OptionsPickerView mOpvAutoCloseDuration;
    /**
     * Holds 1 to 30 once initPickView runs, so a picker position p maps to p + 1 minutes.
     */
    private final List<Integer> mAutoClosePeriodList = new ArrayList<>();//氧气泵自动关闭的间隔时间


    /**
     * Values for showOpvType: 0 routes a picked minute to the work-time view, 1 routes it to the
     * stop-time view.
     */
    private final int M_OUT_WORK_MIN = 0;
    private final int M_OUT_STOP_MIN = 1;
    /**
     * Filled in initView with three entries in a fixed order; a position in this list is the
     * device-type code sent to and read from the view model.
     */
    private final List<String> mSwitchDeviceList = new ArrayList<>();
    /**
     * Set by the row click handlers just before the shared minute picker is used, and read in its
     * selection callback.
     */
    private int showOpvType = 0;

    private Activity8683ViewModel mViewModel;


    /**
     * Reads a minute count from a text view. Text that does not parse as an int falls back to 1,
     * so "12" gives 12 and "abc" gives 1.
     */
    private int getTxSetOxyAutoCloseDuration(TextView tv) {
        String minStr = tv.getText().toString();
        int duration;
        try {
            duration = Integer.parseInt(minStr);
        } catch (Exception e) {
            duration = 1;
        }
        return duration;
    }

    /**
     * 初始化自动关闭的间隔时间
     */
    private void initPickView() {
        //范围1-30min
        for (int i = 1; i < 31; i++) {
            mAutoClosePeriodList.add(i);
        }

        mOpvAutoCloseDuration = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void a(final int options1, int option2, int options3, View view) {
                // options1 is a list position, so the value read here is a minute count, not an
                // index: position 4 gives 5 minutes.
                final int minuteIndex = mAutoClosePeriodList.get(options1);
                // showOpvType decides which row was being edited.
                switch (showOpvType) {
                    case M_OUT_WORK_MIN:
                        tv8683OxyPumpExternalPowerWorkTime.setText(String.valueOf(minuteIndex));
                        // Both durations are re-read from the text views after one was updated, so
                        // the view model gets the new value together with the other row's current
                        // value. The mode is 1 when the first radio button is checked and 0
                        // otherwise.
                        mViewModel.updateBlByAirpumpMode(rb8683OxyPumpExPowerWorkModeMode1.isChecked() ? 1 :
                                        0,
                                getTxSetOxyAutoCloseDuration(tv8683OxyPumpExternalPowerWorkTime),
                                getTxSetOxyAutoCloseDuration(tv8683OxyPumpExternalPowerStopTime));
                        break;
                    case M_OUT_STOP_MIN:
                        tv8683OxyPumpExternalPowerStopTime.setText(String.valueOf(minuteIndex));
                        mViewModel.updateBlByAirpumpMode(rb8683OxyPumpExPowerWorkModeMode1.isChecked() ? 1 :
                                        0,
                                getTxSetOxyAutoCloseDuration(tv8683OxyPumpExternalPowerWorkTime),
                                getTxSetOxyAutoCloseDuration(tv8683OxyPumpExternalPowerStopTime));
                        break;
                }
            }
        }).c(true).b();
        mOpvAutoCloseDuration.C(mAutoClosePeriodList);
    }

    /**
     * 初始化氧气泵的外部设备
     */
    private void initSwitchDeviceDialog() {
        // This order defines the type codes: 0 is the null_title entry, 1 the fan and 2 the lamp.
        mSwitchDeviceList.add(getString(R.string.null_title));
        mSwitchDeviceList.add(getString(R.string.wp8683_fan));
        mSwitchDeviceList.add(getString(R.string.lamp));
        mShowSwitchDevicePickerView = new OptionsPickerBuilder(activity, (options1, option2,
                                                                          options3, v) -> {
            // A pick made while offline changes nothing, because isOnLine shows the offline dialog
            // instead. Only the title is updated here; tvDeviceType is set only in setRelativeUi.
            if (isOnLine()) {
                tvOxyPumpTitle.setText(mSwitchDeviceList.get(options1));
                mViewModel.updateBlbsOtherDeviceType(options1);
            }
        }).c(true).f(false).j(getString(R.string.title_select_device_type))
                .b();
        mShowSwitchDevicePickerView.C(mSwitchDeviceList);
    }

    private void initViewModel() {
        // The provider is scoped to the activity, so this fragment shares one view model instance
        // with its host activity.
        mViewModel = new ViewModelProvider(activity).get(Activity8683ViewModel.class);
        // Each settings emission redraws the device type, the appointment switch and the
        // appointment count; setRelativeUi ignores null emissions.
        mViewModel.getSettingsLiveData().observe(this, bean -> {
            setRelativeUi(bean);
        });
    }

    /**
     * 是否已经连接到设备
     */
    private boolean isOnLine() {
        // When offline, the host is cast to Device8683Activity, so the fragment must be hosted by
        // that activity.
        if (!mViewModel.isConnected()) {
            ((Device8683Activity) getActivity()).showOfflineDialog(true);
            return false;
        }
        return true;
    }

    /**
     * getOtherDeviceType is used as an index into mSwitchDeviceList, so it must lie in 0..2 and
     * the list must already be filled. Type 1, for example, shows the fan string in both the type
     * view and the title.
     */
    private void setRelativeUi(Device8683SettingsBean setting) {
        if (setting == null) {
            return;
        }
        //外设开关的预约定时次数
        int others = setting.getOtherDeviceAppointsNum();
        tvTimingCount.setText(String.valueOf(others));
        //是否打开外部设备的预约
        swbTiming.setChecked(setting.getIsOtherDeviceSub() == 1, false);

        //外部设备的类型
        tvDeviceType.setText(mSwitchDeviceList.get(setting.getOtherDeviceType()));
        tvOxyPumpTitle.setText(mSwitchDeviceList.get(setting.getOtherDeviceType()));
    }

    public static Device8683OxyPumpFragment newFragment() {
        return new Device8683OxyPumpFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_8683_fan;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initView() {
        initSwitchDeviceDialog();
        initPickView();
    }


    @Override
    public void onBack() {
        StatusBarUtils.a(activity);
        AppointmentUtils.d(this);
    }

    @SuppressLint({"CheckResult", "ClickableViewAccessibility"})
    @Override
    public void setListener() {
        rxClickById(R.id.exit).F(o -> {
            onBack();
        });
        rxClickById(R.id.layout_device_type).F(o -> {
            // Passes the position in mSwitchDeviceList of the current type text; text that matches
            // no entry gives indexOf's -1.
            if (isOnLine()) {
                mShowSwitchDevicePickerView.w();
                String typeStr = tvDeviceType.getText().toString();
                mShowSwitchDevicePickerView.F(mSwitchDeviceList.indexOf(typeStr));
            }
        });
        // 1. 预约打开和关闭
        swbTiming.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Toggles made while offline are not sent to the view model.
            if (isOnLine()) {
                mViewModel.updateBlbsPumpIsOpen(isChecked);
            }
        });
        rxClickById(R.id.tv_to_appoint).F(o -> {
            // Stops here when showTimingLimitDialog returns true, which happens when the value
            // taken from swbTiming is false. Otherwise appointments are requested before the
            // appointments fragment opens.
            if (showTimingLimitDialog(swbTiming.d())) {
                return;
            }
            mViewModel.requestAppointsOther();
            goToFragment(Device8683AppointsFragment.newFragment());
        });
        // 2. 氧气泵的模式选择
        rg8683OxyPumpExPowerWorkMode.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            //避免因为设置的原因导致点击之后设置刷新UI
            if (!rb8683OxyPumpExPowerWorkModeMode1.isPressed() && !rb8683OxyPumpExPowerWorkModeMode2
                    .isPressed()) {
                // Reached when neither radio button reports pressed, so only the row visibility
                // follows the new check and nothing is sent. Mode 1 shows both minute rows and
                // mode 2 hides both, since the two expressions agree.
                int currentRadioBtn = checkedId == R.id.rb_8683_oxy_pump_ex_power_work_mode_mode1 ? 1 : 0;
                rlOxyPumpExPowerWorkModeMode1Settings.setVisibility(currentRadioBtn != 0 ?
                        View.VISIBLE : View.GONE);
                rlOxyPumpExPowerWorkModeMode1SettingsStop.setVisibility(currentRadioBtn == 0 ?
                        View.GONE : View.VISIBLE);
            } else {
                // When a button reports pressed, the change goes through a confirmation dialog
                // whose two callbacks below either undo it or apply it.
                new ConfirmDialogBuilder((BaseActivity) getActivity())
                        .x(getString(R.string.confirm_switch_airpump_settings))
                        .w(getString(R.string.switch_airpump_tips)).
                        u(getString(R.string.confirm_switch))
                        .s(getString(R.string.cancel)).v(new ConfirmDialogListener() {

                    @Override
                    public void a(Dialog dialog) {
                        // Undoes the change by checking the button opposite to checkedId, which
                        // holds the newly checked id.
                        if (checkedId == R.id.rb_8683_oxy_pump_ex_power_work_mode_mode1) {
                            rg8683OxyPumpExPowerWorkMode.check(R.id
                                    .rb_8683_oxy_pump_ex_power_work_mode_mode2);
                        } else {
                            rg8683OxyPumpExPowerWorkMode.check(R.id
                                    .rb_8683_oxy_pump_ex_power_work_mode_mode1);
                        }
                    }

                    @Override
                    public void b(Dialog dialog) {
                        // Applies the same visibility rule as the unpressed branch. It then sends
                        // the mode from the first button's current state with both durations, but
                        // only when online.
                        int currentRadioBtn = checkedId == R.id.rb_8683_oxy_pump_ex_power_work_mode_mode1 ? 1 : 0;
                        rlOxyPumpExPowerWorkModeMode1Settings.setVisibility(currentRadioBtn != 0 ?
                                View.VISIBLE : View.GONE);
                        rlOxyPumpExPowerWorkModeMode1SettingsStop.setVisibility(currentRadioBtn == 0 ?
                                View.GONE : View.VISIBLE);
                        if (isOnLine()) {
                            mViewModel.updateBlByAirpumpMode(rb8683OxyPumpExPowerWorkModeMode1.isChecked() ? 1 :
                                            0,
                                    getTxSetOxyAutoCloseDuration(tv8683OxyPumpExternalPowerWorkTime),
                                    getTxSetOxyAutoCloseDuration(tv8683OxyPumpExternalPowerStopTime));
                        }
                    }
                }).q();
            }
        });
        rxClickById(R.id.rl_oxy_pump_ex_power_work_mode_mode1_settings).F(o -> {
            // Marks the work row as the target, then passes its current minutes minus one, the
            // list position of that value: 10 minutes gives 9, and unparsable text gives 1 and so
            // position 0.
            showOpvType = M_OUT_WORK_MIN;
            mOpvAutoCloseDuration.F(getTxSetOxyAutoCloseDuration
                    (tv8683OxyPumpExternalPowerWorkTime) - 1);
            mOpvAutoCloseDuration.w();
        });
        rxClickById(R.id.rl_oxy_pump_ex_power_work_mode_mode1_settings_stop).F((o) -> {
            // Same as the work row, but targets the stop-time view.
            showOpvType = M_OUT_STOP_MIN;
            mOpvAutoCloseDuration.F(getTxSetOxyAutoCloseDuration
                    (tv8683OxyPumpExternalPowerStopTime) - 1);
            mOpvAutoCloseDuration.w();
        });
    }

    /**
     * Returns false with no dialog when isOpen is true or the host is not a BaseActivity.
     * Otherwise it shows a one-message dialog whose first callback dismisses it, and returns true
     * so the caller skips the appointment request.
     */
    private boolean showTimingLimitDialog(boolean isOpen) {
        if (isOpen || !(getActivity() instanceof BaseActivity)) {
            return false;
        }
        new ConfirmDialogBuilder((BaseActivity) getActivity())
                .w(getString(R.string.on_device_closed))
                .u(getString(R.string.confirm))
                .s("").v(new ConfirmDialogListener() {
            @Override
            public void a(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void b(Dialog dialog) {
            }
        }).q();
        return true;
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
