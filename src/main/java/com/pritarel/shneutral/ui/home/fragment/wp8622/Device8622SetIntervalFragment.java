/*
 * Edits the interval settings for one device on the clone() of the settings bean passed in as an
 * argument, then hands the edited bean to the activity's view model when the user confirms.
 * initView reads the argument and fills the views. It then falls back to a new bean with the
 * switch on, and only after that builds the pickers, because their callbacks and initial
 * selections read that bean. The switch and the time, frequency and duration pickers each write
 * straight into the bean. The confirm button checks the bean, stamps today's date onto the chosen
 * time, calls setInterval and removes the fragment.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8622;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp8622.Activity8622ViewModel;
import com.pritarel.shneutral.view.SwitchButton;

import builder.OptionsPickerBuilder;
import builder.TimePickerBuilder;

import pickerview.OptionsPickerView;
import pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import utils.DateUtil;
import utils.ToastUtil;
import utils.WeekUtil;
import utils.GsonFactory;
import logger.LogUtils;

public class Device8622SetIntervalFragment extends BaseFragment {
    private static final String TAG = Device8622SetIntervalFragment.class.getSimpleName();
    /**
     * Key under which newFragment stores the bean and initView reads it back, so both sides must
     * use this same constant.
     */
    private static final String DEVICE_8622_INTERVAL_SETTING_ARG = "device_8621_interval_setting_arg";
    @BindView(R.id.sb_8622_settings_interval)
    SwitchButton sb8622SettingsInterval;
    @BindView(R.id.tv_8622_settings_interval_time)
    TextView tv8622SettingsIntervalTime;
    @BindView(R.id.tv_8622_settings_interval_fre)
    TextView tv8622SettingsIntervalFre;
    @BindView(R.id.tv_8622_settings_interval_duration)
    TextView tv8622SettingsIntervalDuration;

    private TimePickerView mTpvDailyAdd;
    private OptionsPickerView mOpvFeedFreq;
    private OptionsPickerView mOpvDuration;
    /**
     * Holds the last picked time so the time picker reopens on it; until a pick it is the moment
     * the fragment was created.
     */
    private final Calendar mSelectDate = Calendar.getInstance();

    private Activity8622ViewModel mViewModel;
    //传入的bean
    private Activity8622ViewModel.Device8622SettingsBean mSettingsData;
    /**
     * Frequency values in picker order; the frequency callback maps the chosen row index back
     * through this list.
     */
    private final List<Integer> mFeedFreqList = new ArrayList<>();

    /**
     * The bean may be null; initView then shows placeholders and creates a default bean.
     */
    public static Device8622SetIntervalFragment newFragment(Activity8622ViewModel.Device8622SettingsBean settingsData) {
        Device8622SetIntervalFragment device8622SetIntervalFragment = new Device8622SetIntervalFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(DEVICE_8622_INTERVAL_SETTING_ARG, settingsData);
        device8622SetIntervalFragment.setArguments(bundle);
        return device8622SetIntervalFragment;
    }

    @Override
    public int getLayoutId() {
        return 2131492997;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            Activity8622ViewModel.Device8622SettingsBean parcelable = getArguments().getParcelable(DEVICE_8622_INTERVAL_SETTING_ARG);
            if (parcelable != null) {
                // Edits go to the clone() result, not to the object read from the arguments.
                mSettingsData = parcelable.clone();
            }
        }
        //设置界面数据显示
        setViewStatus(mSettingsData);

        // The fallback's switch value of 1 matches the checked switch that setViewStatus shows for
        // a null bean.
        if (mSettingsData == null) {
            mSettingsData = new Activity8622ViewModel.Device8622SettingsBean();
            mSettingsData.setIntervalSwitch(1);
        }
        //初始化数据选择器
        initPickView();
        initViewModel();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }


    /**
     * Removes this fragment from its parent manager; the back icon, onBack and a successful
     * confirm all close the screen this way.
     */
    private void backSelf() {
        getParentFragmentManager().beginTransaction().setCustomAnimations(2130772009, 2130772010).remove(Device8622SetIntervalFragment.this).commit();
    }

    @Override
    public void onBack() {
        backSelf();
    }

    @Override
    public void handleMessage(Message message) {
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(R.id.iv_top_bar_back).subscribe(o -> {
            backSelf();
        });
        //确定按钮
        rxClickById(2131297747).subscribe(o -> {
            // The checks run in order: time, then frequency, then duration. Each failure shows its
            // own message and leaves the fragment open, and a zero frequency or duration counts as
            // unset.
            if (mSettingsData.getIntervalTime() == null) {
                ToastUtil.show(getContext(), getString(2131820937));
                return;
            }
            if (mSettingsData.getIntervalFrequency() == 0) {
                ToastUtil.show(getContext(), getString(2131820936));
                return;
            }
            if (mSettingsData.getIntervalDuration() == 0) {
                ToastUtil.show(getContext(), getString(2131820934));
                return;
            }
            // The duration, in seconds, must exceed 20 seconds per feeding. With frequency 6 the
            // amount is 120, so a duration of 120 or less is rejected and the message shows 2
            // minutes; toMinutes truncates, so 80 seconds would show 1.
            int interval = mSettingsData.getIntervalDuration();
            int amount = mSettingsData.getIntervalFrequency() * 20;
            if (interval <= amount) {
                long minutes = TimeUnit.SECONDS.toMinutes(amount);
                ToastUtil.show(getContext(), getString(2131820931, String.valueOf(minutes)));
                return;
            }
            // A five-character time such as 08:30 becomes today's date plus 08:30:00. This
            // replaces whatever date-time the time picker stored, so the date sent is the day of
            // confirming.
            if (mSettingsData.getIntervalTime().length() == 5) {
                String format = DateUtil.format(Calendar.getInstance().getTime(), "yyyy-MM-dd");
                String time = String.format("%s %s:00", format, mSettingsData.getIntervalTime());
                mSettingsData.setIntervalDateTime(time);
            }
            LogUtils.debug(TAG, "mSettingsData:" + GsonFactory.getInstance().getGson().toJson(mSettingsData));

            // Only here is the edited bean handed on; changes made before closing without
            // confirming are not sent.
            mViewModel.setInterval(mSettingsData);
            backSelf();
        });

        sb8622SettingsInterval.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Changes only the bean; nothing is sent until confirm.
            mSettingsData.setIntervalSwitch(isChecked ? 1 : 0);
        });

        //设置时间
        rxClickById(2131297128)
                .subscribe(o -> {
                    // Preselects the last picked time before showing the picker.
                    mTpvDailyAdd.setDate(mSelectDate);
                    mTpvDailyAdd.show();
                });
        //设置频率
        rxClickById(2131297127)
                .subscribe(o -> mOpvFeedFreq.show());
        //设置时长
        rxClickById(2131297126)
                .subscribe(o -> mOpvDuration.show());
    }

    private void initPickView() {
        //时间选择器
        mTpvDailyAdd = new TimePickerBuilder(getActivity(), (date, v) -> {//选中事件回调
            // Besides the HH:mm label, the callback stores hour, minute and second separately,
            // plus a full date-time whose seconds are forced to 00.
            mSelectDate.setTime(date);
            String hourAndMinute = DateUtil.format(date, "HH:mm");
            tv8622SettingsIntervalTime.setText(hourAndMinute);
            mSettingsData.setIntervalHour(mSelectDate.get(Calendar.HOUR_OF_DAY));
            mSettingsData.setIntervalMinute(mSelectDate.get(Calendar.MINUTE));
            mSettingsData.setIntervalSecond(mSelectDate.get(Calendar.SECOND));
            String dateMinute = DateUtil.format(date, "yyyy-MM-dd HH:mm");
            mSettingsData.setIntervalDateTime(dateMinute + ":00");
        })
                .setType(new boolean[]{false, false, false, true, true, false})//"年月日时分秒" 的显示与否 只有小时和分钟
                .setLineSpacingMultiplier(2f)
                .setDialog(true)
                .build();
        //喂食频率选择器
        mFeedFreqList.clear();
        mFeedFreqList.addAll(WeekUtil.range(1, 31));

        // The int frequency is autoboxed, so indexOf compares by value; it returns -1 when the
        // value is not in the list, as with 0 on a new bean.
        int position = mFeedFreqList.indexOf(mSettingsData.getIntervalFrequency());
        mOpvFeedFreq = new OptionsPickerBuilder(getActivity(), (options1, option2, options3, v) -> {//选中事件回调
            Integer option = mFeedFreqList.get(options1);
            tv8622SettingsIntervalFre.setText(String.valueOf(option));
            mSettingsData.setIntervalFrequency(option);
        }).setSelectOption(position)//默认选中项
                .setDialog(true)
                .build();
        mOpvFeedFreq.setPicker(mFeedFreqList);
        //喂食时长

        if (mSettingsData.getIntervalDuration() != 0) {
            long durationLong = mSettingsData.getIntervalDuration();
            // Splits the stored seconds into columns. For 95400: days = 1; hours = 26 − 24 = 2;
            // minutes = 1590 − 26·60 = 30.
            long days = TimeUnit.SECONDS.toDays(durationLong);
            long hours = TimeUnit.SECONDS.toHours(durationLong) - TimeUnit.DAYS.toHours(TimeUnit.SECONDS.toDays(durationLong));
            long minutes = TimeUnit.SECONDS.toMinutes(durationLong) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(durationLong));
            mOpvDuration = new OptionsPickerBuilder(getActivity(), (options1, option2, options3, v) -> {//选中事件回调
                // Reads the three selected indexes as days, hours and minutes: (1, 2, 30) gives
                // 86400 + 7200 + 1800 = 95400. An all-zero pick stores 0 and shows the
                // placeholder, which confirm then rejects.
                int passedTimeSecond = options1 * 24 * 60 * 60 + option2 * 60 * 60 + options3 * 60;
                mSettingsData.setIntervalDuration(passedTimeSecond);
                if (passedTimeSecond == 0) {
                    tv8622SettingsIntervalDuration.setText(2131821234);
                } else {
                    tv8622SettingsIntervalDuration.setText(WeekUtil.formatDuration((long) passedTimeSecond, this.getContext()));
                }
            }).setLabels(getString(2131820730), getString(2131820917), getString(2131821011))//单位
                    .setDialog(true)
                    .setSelectOptions((int) days, (int) hours, (int) minutes)//默认选中项
                    .build();
            mOpvDuration.setNPicker(WeekUtil.range(0, 30), WeekUtil.range(0, 23), WeekUtil.range(0, 59));
        } else {
            mOpvDuration = new OptionsPickerBuilder(getActivity(), (options1, option2, options3, v) -> {//选中事件回调
                int passedTimeSecond = options1 * 24 * 60 * 60 + option2 * 60 * 60 + options3 * 60;
                mSettingsData.setIntervalDuration(passedTimeSecond);
                if (passedTimeSecond == 0) {
                    tv8622SettingsIntervalDuration.setText(2131821234);
                } else {
                    tv8622SettingsIntervalDuration.setText(WeekUtil.formatDuration((long) passedTimeSecond, this.getContext()));
                }
            }).setLabels(getString(2131820730), getString(2131820917), getString(2131821011))//单位
                    .setDialog(true)
                    .setSelectOptions(0, 0, 0)
                    .build();
            mOpvDuration.setNPicker(WeekUtil.range(0, 30), WeekUtil.range(0, 23), WeekUtil.range(0, 59));
        }
    }

    private void initViewModel() {
        // Scoped to the host activity, so this is the instance any other caller with the same
        // activity gets.
        mViewModel = new ViewModelProvider(activity).get(Activity8622ViewModel.class);
    }

    /**
     * A null bean shows the switch on and the placeholder in all three labels. Otherwise the
     * bean's values are copied in, with a zero duration also shown as the placeholder.
     */
    private void setViewStatus(Activity8622ViewModel.Device8622SettingsBean settingsData) {
        if (settingsData == null) {
            sb8622SettingsInterval.setChecked(true, false);
            tv8622SettingsIntervalTime.setText(2131821234);
            tv8622SettingsIntervalFre.setText(2131821234);
            tv8622SettingsIntervalDuration.setText(2131821234);
        } else {
            sb8622SettingsInterval.setChecked(settingsData.getIntervalSwitch() == 1, false);
            tv8622SettingsIntervalTime.setText(settingsData.getIntervalTime());
            tv8622SettingsIntervalFre.setText(String.valueOf(settingsData.getIntervalFrequency()));
            if (settingsData.getIntervalDuration() != 0) {
                tv8622SettingsIntervalDuration.setText(WeekUtil.formatDuration((long) settingsData.getIntervalDuration(), getContext()));
            } else {
                tv8622SettingsIntervalDuration.setText(2131821234);
            }
        }

    }
}
