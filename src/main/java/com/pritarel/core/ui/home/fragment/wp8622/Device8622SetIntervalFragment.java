/*
 * Lets the user edit a device's interval settings on a cloned settings bean and send the result to
 * the activity-scoped Activity8622ViewModel. newFragment puts the bean in the arguments. initView
 * clones it, renders it with setViewStatus, and substitutes a default bean when none was passed.
 * It then builds the pickers, which read that bean, and fetches the view model. The time,
 * frequency and duration pickers write their choices straight into mSettingsData and the matching
 * text views. Confirm validates all three, completes a bare HH:mm time with today's date, calls
 * setInterval and removes the fragment.
 */
package com.pritarel.core.ui.home.fragment.wp8622;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8622SetIntervalBinding;
import com.pritarel.core.ui.home.viewmodel.wp8622.Activity8622ViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import log.Logger;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import app.resources.ViewIds;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.GsonHolder;
import app.util.ToastUtil;

public class Device8622SetIntervalFragment extends BaseFragment<FragmentDevice8622SetIntervalBinding> {
    private static final String TAG = Device8622SetIntervalFragment.class.getSimpleName();
    /**
     * Bundle key written by newFragment and read back by initView; both must use this same
     * constant for the bean to round-trip.
     */
    private static final String DEVICE_8622_INTERVAL_SETTING_ARG = "device_8621_interval_setting_arg";

    /**
     * Time the time picker opens at; it starts at the current moment and is updated on each pick,
     * so reopening shows the last choice.
     */
    private final Calendar mSelectDate = Calendar.getInstance();
    private OptionsPickerView mOpvFeedFreq;
    private Activity8622ViewModel.Device8622SettingsBean mSettingsData;

    /**
     * Backing list for the frequency picker, which reports a selected index that is mapped back to
     * a value through this list.
     */
    private final List<Integer> mFeedFreqList = new ArrayList<>();
    private OptionsPickerView mOpvDuration;
    private TimePickerView mTpvDailyAdd;
    private Activity8622ViewModel mViewModel;

    public static Device8622SetIntervalFragment newFragment(Activity8622ViewModel.Device8622SettingsBean mSettingsData) {
        Device8622SetIntervalFragment fragment = new Device8622SetIntervalFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(DEVICE_8622_INTERVAL_SETTING_ARG, mSettingsData);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Removes only this fragment from the parent manager, with enter and exit animations; close,
     * confirm and back all end here.
     */
    private void backSelf() {
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit)
                .remove(this)
                .commit();
    }

    private void initPickView() {
        //添加时间段
        mTpvDailyAdd = new TimePickerBuilder(getActivity(), (date, v) -> {
            //选中事件回调
            mSelectDate.setTime(date);
            String text = DateUtils.formatDate(date, "HH:mm");
            binding.tv8622SettingsIntervalTime.setText(text);
            // Hour, minute and second are stored separately as well as in the combined string; the
            // second comes from the picked Date.
            mSettingsData.setIntervalHour(mSelectDate.get(Calendar.HOUR_OF_DAY));
            mSettingsData.setIntervalMinute(mSelectDate.get(Calendar.MINUTE));
            mSettingsData.setIntervalSecond(mSelectDate.get(Calendar.SECOND));
            // Stored as yyyy/MM/dd HH:mm plus a literal :00, so this string is never 5 characters
            // long and the date completion on confirm skips it.
            String intervalTime = DateUtils.formatDate(date, "yyyy/MM/dd HH:mm")
                    .concat(":00");
            mSettingsData.setIntervalTime(intervalTime);

        })
                .setType(new boolean[]{false, false, false, true, true, false})
                //年月日时分秒 的显示与否
                .setLineSpacingMultiplier(2)//设置间隔
                .isDialog(true)
                .build();

        mFeedFreqList.clear();
        mFeedFreqList.addAll(AppUtils.rangeList(1, 31));
        // indexOf returns -1 when the stored sensor value is not in the list, for example when it
        // is 0.
        int freqDefSelect = mFeedFreqList.indexOf(mSettingsData.getSensorValue());
        mOpvFeedFreq = new OptionsPickerBuilder(getActivity(),
                (options1, option2, options3, v) -> {
                    int value = mFeedFreqList.get(options1);
                    binding.tv8622SettingsIntervalFre
                            .setText(String.valueOf(value));
                    mSettingsData.setSensorValue(value);
                })
                .setSelectOptions(freqDefSelect)
                .isDialog(true)
                .build();
        mOpvFeedFreq.setPicker(mFeedFreqList);

        // Splits the stored total seconds into day, hour and minute remainders for the initial
        // wheel positions; e.g. 90000 s gives 1 day, 25 - 24 = 1 hour and 1500 - 25*60 = 0
        // minutes.
        long freqDefDay = 0;
        long freqDefHour = 0;
        long freqDefMinute = 0;
        if (mSettingsData.getTotalValue() != 0) {
            long freqDefSecond = mSettingsData.getTotalValue();
            freqDefDay = TimeUnit.SECONDS.toDays(freqDefSecond);
            freqDefHour = TimeUnit.SECONDS.toHours(freqDefSecond) - TimeUnit.DAYS.toHours(TimeUnit.SECONDS.toDays(freqDefSecond));
            freqDefMinute = TimeUnit.SECONDS.toMinutes(freqDefSecond) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(freqDefSecond));
        }
        // Wheel indices are used directly as amounts, which matches lists that start at 0; the
        // stored total is in seconds.
        mOpvDuration = new OptionsPickerBuilder(getActivity(),
                (option1Items, option2Items, options3Items, v) -> {//option1Items：天
                    // Example: indices 1, 2 and 30 give 86400 + 7200 + 1800 = 95400 seconds; every
                    // result is a multiple of 60.
                    int result = (option1Items * 24 * 60 * 60)//秒
                            + (option2Items * 60 * 60)//小时
                            + (options3Items * 60);                    //分钟
                    mSettingsData.setTotalValue(result);
                    // An all-zero selection stores 0 and shows the empty placeholder; confirm then
                    // rejects it as a missing duration.
                    if (result == 0) {
                        binding.tv8622SettingsIntervalDuration
                                .setText(R.string.emptyValue);
                    } else {
                        binding.tv8622SettingsIntervalDuration
                                .setText(AppUtils.formatDuration(Long.valueOf(result), getContext()));
                    }
                })
                .setLabels(getString(R.string.labelDay)
                        , getString(R.string.labelHour)
                        , getString(R.string.labelMinute))
                .isDialog(true)
                .setSelectOptions((int) freqDefDay, ((int) freqDefHour), ((int) freqDefMinute))
                .build();
        mOpvDuration.setNPicker(AppUtils.rangeList(0, 30)
                , AppUtils.rangeList(0, 23)
                , AppUtils.rangeList(0, 59));
    }

    private void initViewModel() {
        // Scoped to the host activity rather than this fragment, so the instance outlives the
        // removal of this screen.
        mViewModel = new ViewModelProvider(activity).get(Activity8622ViewModel.class);
    }

    @Override
    public FragmentDevice8622SetIntervalBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice8622SetIntervalBinding.inflate(inflater, container, false);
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
    public void handleMessage(Message message) {
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void onBack() {
        backSelf();
    }

    @Override
    public void initView() {
        // When the arguments carry a bean, the fragment works on its clone() and not on the
        // argument object itself.
        if (getArguments() != null) {
            Activity8622ViewModel.Device8622SettingsBean settingsBean = getArguments().getParcelable(DEVICE_8622_INTERVAL_SETTING_ARG);
            if (settingsBean != null) {
                mSettingsData = settingsBean.clone();
            }
        }
        // Called before the default bean is created, so a missing bean shows placeholders instead
        // of the default's values.
        setViewStatus(mSettingsData);
        if (mSettingsData == null) {
            mSettingsData = new Activity8622ViewModel.Device8622SettingsBean();
            // The default bean starts with the interval switch on, matching the checked state set
            // in setViewStatus's null branch.
            mSettingsData.setIntervalValue(1);
        }
        // Pickers read mSettingsData while being built, so they must be created after it is
        // guaranteed non-null.
        initPickView();
        initViewModel();
    }

    private void setViewStatus(Activity8622ViewModel.Device8622SettingsBean mSettingsData) {
        if (mSettingsData == null) {
            //初始还未请求到设备数据，暂时设置一些默认值
            binding.sb8622SettingsInterval.setChecked(true, false);
            binding.tv8622SettingsIntervalTime
                    .setText(R.string.emptyValue);
            binding.tv8622SettingsIntervalFre
                    .setText(R.string.emptyValue);
            binding.tv8622SettingsIntervalDuration
                    .setText(R.string.emptyValue);
            return;
        }
        binding.sb8622SettingsInterval.setChecked(mSettingsData.getIntervalValue() == 1, false);
        binding.tv8622SettingsIntervalTime.setText(mSettingsData.getIntervalTime());
        binding.tv8622SettingsIntervalFre.setText(String.valueOf(mSettingsData.getSensorValue()));
        // A zero total shows the placeholder rather than a formatted zero duration.
        if (mSettingsData.getTotalValue() != 0) {
            binding.tv8622SettingsIntervalDuration
                    .setText(AppUtils.formatDuration(Long.valueOf(mSettingsData.getTotalValue()), getContext()));
        } else {
            binding.tv8622SettingsIntervalDuration
                    .setText(R.string.emptyValue);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {

        rxClickById(ViewIds.btnClose)
                .subscribe(o -> {
                    backSelf();
                });
        rxClickById(ViewIds.btnConfirm)
                .subscribe(o -> {

                    // Required fields are checked in order, and the first missing one stops the
                    // confirm with a toast.
                    if (mSettingsData.getIntervalTime() == null) {
                        ToastUtil.showShortToast(getContext(), getString(R.string.intervalTimeRequired));
                        return;
                    }
                    if (mSettingsData.getSensorValue() == 0) {
                        ToastUtil.showShortToast(getContext(), getString(R.string.intervalFrequencyRequired));
                        return;
                    }
                    if (mSettingsData.getTotalValue() == 0) {
                        ToastUtil.showShortToast(getContext(), getString(R.string.intervalDurationRequired));
                        return;
                    }
                    int totalSecond = mSettingsData.getTotalValue();
                    // Duration must exceed 20 seconds per frequency step. E.g. frequency 31 gives
                    // 620 s, which toMinutes truncates to 10 in the message, and a 600 s duration
                    // is rejected.
                    int threshold = mSettingsData.getSensorValue() * 20;
                    if (totalSecond <= threshold) {
                        long threshold2Minute = TimeUnit.SECONDS.toMinutes((long) threshold);
                        ToastUtil.showShortToast(getContext(), getString(R.string.intervalDurationTooShort, String.valueOf(threshold2Minute)));
                        return;
                    }

                    //设置当前年月日
                    if (mSettingsData.getIntervalTime().length() == 5) {
                        // A 5-character time is a bare HH:mm taken from the incoming bean; today's
                        // date in yyyy-MM-dd form and :00 are added, so 08:30 becomes the current
                        // date followed by 08:30:00.
                        String dateStr = DateUtils.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd");
                        String timeStr = String.format("%s %s:00", dateStr, mSettingsData.getIntervalTime());
                        mSettingsData.setIntervalTime(timeStr);
                    }

                    Logger.log(TAG, "mSettingsData:" + GsonHolder.getInstance().getGson().toJson(mSettingsData));
                    // Sends the edited copy to the view model, then closes the screen.
                    mViewModel.setInterval(mSettingsData);
                    backSelf();
                });
        // The switch changes intervalValue to 1 or 0 in the copy only; nothing is sent until
        // confirm.
        binding.sb8622SettingsInterval
                .setOnCheckedChangeListener((view, isChecked) ->
                        mSettingsData.setIntervalValue(isChecked ? 1 : 0));
        rxClickById(binding.tv8622SettingsIntervalTime)
                .subscribe(o -> {
                    // Reopens the picker at the last picked time.
                    mTpvDailyAdd.setDate(mSelectDate);
                    mTpvDailyAdd.show();
                });

        rxClickById(binding.tv8622SettingsIntervalFre)
                .subscribe(o -> mOpvFeedFreq.show());

        rxClickById(binding.tv8622SettingsIntervalDuration)
                .subscribe(o -> mOpvDuration.show());
    }
}
