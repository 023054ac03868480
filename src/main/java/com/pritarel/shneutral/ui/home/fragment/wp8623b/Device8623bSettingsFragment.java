/*
 * Shows and edits a device's settings screen: observers registered in setViewModelObserver push
 * the settings bean, live device data and the appointment list into the bound views, and listeners
 * set in setListener send user changes back to the view model or open sub-screens. The latest
 * settings bean is kept in mSettingsData, which the two option pickers and the interval screen
 * read and the picker callbacks update in place. initView has to run before the click handlers
 * fire, because they show the pickers it builds. Switching the time mode needs a confirmed dialog,
 * and cancelling re-checks the other radio button. Speed gear is sent and stored as the gear
 * number times 20.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8623b;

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
import com.pritarel.shneutral.ui.home.activity.wp8623b.Device8623bActivity;
import com.pritarel.shneutral.ui.home.base.BaseDeviceSettingsFragment;
import com.pritarel.shneutral.ui.home.fragment.wp8622.Device8622AppointsFragment;
import com.pritarel.shneutral.ui.home.fragment.wp8622.Device8622SetIntervalFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp8622.Activity8622ViewModel;
import com.pritarel.shneutral.view.SwitchButton;

import builder.OptionsPickerBuilder;

import pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import utils.WeekUtil;

import dialog.ConfirmDialogBuilder;
import dialog.ConfirmDialogListener;

@SuppressLint("NonConstantResourceId")
public class Device8623bSettingsFragment extends BaseDeviceSettingsFragment<Activity8622ViewModel> {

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
    @BindView(R.id.sb_settings_short)
    SwitchButton sbSettingsShort;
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
    @BindView(R.id.cv_settings_speed_gear)
    View cvSettingsSpeedGear;
    @BindView(R.id.tv_settings_speed_gear)
    TextView tvSettingsSpeedGear;

    //换水周期选择器
    private OptionsPickerView mOpvChangeWaterPeriod;
    /**
     * Filled with 1 to 90 by initOpvChangeWaterPeriodPickView, so a value's picker index is the
     * value minus 1.
     */
    private final List<Integer> mChangeWaterPeriodList = new ArrayList<>();

    /**
     * Stays null until the first non-null settings delivery; the picker callbacks and the interval
     * screen tolerate or receive it as null before then.
     */
    private Activity8622ViewModel.Device8622SettingsBean mSettingsData;

    //转速档位选择器
    private OptionsPickerView mOpvSpeedGear;
    /**
     * Gear labels 1 to 5; a stored status is the gear times 20, so these map to 20, 40, 60, 80 and
     * 100.
     */
    private List<String> mSpeedGearList = Arrays.asList("1", "2", "3", "4", "5");

    /**
     * Stays -1 until device data with at least 8 elements arrives; 0 blocks the speed gear picker.
     */
    private int mIsRotate = -1;

    /**
     * Copies every settings field into its view; a null bean is ignored, so the previous values
     * stay on screen.
     */
    private void handleSettingsData(Activity8622ViewModel.Device8622SettingsBean data) {
        if (data == null) {
            return;
        }
        mSettingsData = data;

        sbSettingsShort.setChecked(data.getSpeedGear() == 1, false);

        tvSettingsChangePeriod.setText(String.valueOf(data.getWorkMode()));

        // A value of 1 selects mode 1 and shows the interval card; any other value selects mode 2
        // and shows the reverse card instead.
        if (data.getChangeWaterPeriod() == 1) {
            rgSettingsTimeMode.check(R.id.rb_settings_time_mode1);
            cvSettingsInterval.setVisibility(View.VISIBLE);
            cvSettingsReverse.setVisibility(View.GONE);
        } else {
            rgSettingsTimeMode.check(R.id.rb_settings_time_mode2);
            cvSettingsInterval.setVisibility(View.GONE);
            cvSettingsReverse.setVisibility(View.VISIBLE);
        }

        sbSettingsInterval.setChecked(data.getFeedInterval() == 1, false);

        tvSettingsIntervalTime.setText(data.getTimeText());

        tvSettingsIntervalFre.setText(String.valueOf(data.getWaterLevel()));

        tvSettingsIntervalDuration.setText(WeekUtil.formatDuration(data.getTimestamp(), getContext()));

        sbSettingsTiming.setChecked(data.getLackAlarmSwitch() == 1, false);

        tvSettingsTimingCount.setText(String.valueOf(data.getFeedCount()));

        // With -1 the speed gear card keeps its layout visibility; otherwise it is shown with the
        // gear as status / 20, e.g. 60 gives 3 and, by integer division, 70 also gives 3.
        if (data.getStatus() != -1) {
            getUiDelegate().visible(cvSettingsSpeedGear);
            tvSettingsSpeedGear.setText(String.valueOf(mSettingsData.getStatus() / 20));
        }
    }

    private void initOpvChangeWaterPeriodPickView() {
        for (int i = 1; i < 91; i++) {
            mChangeWaterPeriodList.add(i);
        }
        // The callback turns the chosen index into a period, e.g. index 29 gives 30, then updates
        // the bean, the label and the view model.
        mOpvChangeWaterPeriod = new OptionsPickerBuilder(getActivity(), (options1, options2, options3, v) -> {
            int changeWaterPeriod = mChangeWaterPeriodList.get(options1);
            if (mSettingsData != null) {
                mSettingsData.setWorkMode2(changeWaterPeriod);
            }
            tvSettingsChangePeriod.setText(String.valueOf(changeWaterPeriod));
            viewModel.setChangeWaterPeriod(changeWaterPeriod);
        }).c(true).build();
        mOpvChangeWaterPeriod.setPicker(mChangeWaterPeriodList);
    }

    private void initOpvSpeedGearListPickView() {
        mOpvSpeedGear = new OptionsPickerBuilder(getActivity(), (options1, options2, options3, v) -> {
            // Index 2 gives label "3", so 60 is written to the bean and sent to the view model
            // while the screen shows 3.
            int status = Integer.parseInt(mSpeedGearList.get(options1));
            if (mSettingsData != null) {
                mSettingsData.setStatus(status * 20);
            }
            tvSettingsSpeedGear.setText(String.valueOf(status));
            viewModel.setSpeedGear(status * 20);
        }).c(true).build();
        mOpvSpeedGear.setPicker(mSpeedGearList);
    }

    @Override
    public void initView() {
        tvSettingsTimingCount.setText("0");
        initOpvChangeWaterPeriodPickView();

        initOpvSpeedGearListPickView();
    }

    @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
    @Override
    public void setListener() {
        super.setListener();

        sbSettingsShort.setOnCheckedChangeListener((buttonView, isChecked) -> viewModel.lackAlarmSwitch(isChecked ? 1 : 0));

        //修改换水周期
        rxClickById(R.id.tv_btn_settings_change_period).subscribe(o -> {
            // Preselects the current value so the picker opens on it; without settings it opens on
            // its default selection.
            if (mSettingsData != null) {
                mOpvChangeWaterPeriod.setSelectOptions(mChangeWaterPeriodList.indexOf(mSettingsData.getWorkMode()));
            }
            mOpvChangeWaterPeriod.show();
        });
        //切换工作模式，需确认
        rgSettingsTimeMode.setOnCheckedChangeListener((group, checkedId) -> {
            // Only reacts when one of the buttons reports pressed, as on a user tap, so the
            // check() calls in handleSettingsData and onCancel do not reopen the dialog.
            if (rbSettingsTimeMode1.isPressed() || rbSettingsTimeMode2.isPressed()) {
                new ConfirmDialogBuilder((BaseActivity) getActivity())
                        .setTitle(getString(R.string.main_settings_change_mode_dialog_title))
                        .setContent(getString(R.string.main_settings_change_mode_dialog_tip))
                        .setConfirmText(getString(R.string.common_confirm))
                        .setCancelText(getString(R.string.common_cancel))
                        .setListener(new ConfirmDialogListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                // Cancelling re-checks the other button, putting the group back to
                                // the selection before the tap.
                                if (R.id.rb_settings_time_mode1 == checkedId) {
                                    rgSettingsTimeMode.check(R.id.rb_settings_time_mode2);
                                } else {
                                    rgSettingsTimeMode.check(R.id.rb_settings_time_mode1);
                                }
                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                // Only on confirmation are the cards swapped and the mode sent, 1
                                // for mode 1 and 0 for mode 2.
                                boolean isMode1 = R.id.rb_settings_time_mode1 == checkedId;
                                cvSettingsInterval.setVisibility(isMode1 ? View.VISIBLE : View.GONE);
                                cvSettingsReverse.setVisibility(isMode1 ? View.GONE : View.VISIBLE);
                                viewModel.setWorkMode(isMode1 ? 1 : 0);
                            }
                        }).show();
            }
        });
        //间隔设置
        sbSettingsInterval.setOnTouchListener((v, event) -> {
            // Returning true consumes every touch, so the switch never toggles itself; a finger
            // lift opens the interval screen instead.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                goToFragment(Device8622SetIntervalFragment.newFragment(mSettingsData));
            }
            return true;
        });
        //间隔设置
        rxClickById(cvSettingsInterval).subscribe(o -> goToFragment(Device8622SetIntervalFragment.newFragment(mSettingsData)));
        //定时设置
        sbSettingsTiming.setOnCheckedChangeListener((buttonView, isChecked) -> viewModel.appointSwitch(isChecked ? 1 : 0));
        //定时设置
        rxClickById(R.id.cv_settings_timing).subscribe(o -> {
            // When showTimingLimitDialog returns true the appointment screen is not opened.
            if (showTimingLimitDialog(sbSettingsTiming.isChecked())) return;
            // Requests appointments before navigating, so the appointments observer can refresh
            // the count.
            viewModel.requestAppoints();
            goToFragment(Device8622AppointsFragment.newFragment());
        });
        //转速档位设置
        rxClickById(R.id.tv_btn_settings_speed_gear).subscribe(o -> {
            // A device reporting 0 in element 7 gets the host activity's dialog instead of the
            // picker; the cast requires Device8623bActivity as host.
            if (mIsRotate == 0) {
                ((Device8623bActivity) getActivity()).showIsRotateDialog();
                return;
            }
            if (mSettingsData != null) {
                // Maps the stored status back to a label, e.g. 80 gives "4" at index 3.
                mOpvSpeedGear.setSelectOptions(mSpeedGearList.indexOf(String.valueOf(mSettingsData.getStatus() / 20)));
            }
            mOpvSpeedGear.show();
        });
    }

    public static Device8623bSettingsFragment newFragment() {
        return new Device8623bSettingsFragment();
    }

    @Override
    protected void setViewModelObserver(Activity8622ViewModel viewModel) {
        viewModel.getBleCurDataLivaData().observe(this, objects -> {
            // Null or shorter arrays are ignored, keeping the previous mIsRotate.
            if (objects != null && objects.length >= 8) {
                mIsRotate = (int) objects[7];
            }
        });
        viewModel.getSettingsLiveData().observe(this, this::handleSettingsData);

        viewModel.getAppointsLiveData().observe(this, appoints -> {
            if (appoints != null) {
                // The timing count label shows how many appointments are in the list; a null list
                // leaves it unchanged.
                tvSettingsTimingCount.setText(String.valueOf(appoints.size()));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device8623b_settings;
    }
}
