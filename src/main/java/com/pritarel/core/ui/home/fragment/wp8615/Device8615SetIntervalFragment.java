/*
 * Edits one cyclic schedule (on/off switch, start time, run count and duration) for the 8615
 * device side chosen by the caller, and hands the result to the activity's shared view model.
 * initView reads the bean and side type from the arguments and works on the bean's clone() result
 * in mData, or on a new bean with isOpen "1" when none was passed. The three pickers and the
 * switch write each choice into mData and into the matching text view. On confirm, mData is
 * checked and sent to the view model, then the fragment removes itself. The listeners use mData
 * and the pickers, so initView must have run first.
 */
package com.pritarel.core.ui.home.fragment.wp8615;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.R;
import com.pritarel.core.bean.Device8621SettingsBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8622SetIntervalBinding;
import com.pritarel.core.ui.home.viewmodel.wp8615.Activity8615ViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import app.resources.ViewIds;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.ToastUtil;

/*
 * 8615 设置循环时间
 */

@SuppressLint("NonConstantResourceId")
public class Device8615SetIntervalFragment extends BaseFragment<FragmentDevice8622SetIntervalBinding> {
    private static final String DEVICE_8621_INTERVAL_SETTING_ARG = "device_8621_interval_setting_arg";
    private static final String ARG_8615_LEFT_RIGHT_TYPE = "ARG_8615_LEFT_RIGHT_TYPE";
    /**
     * Working bean that every picker and the switch edit; it is non-null once initView has
     * finished.
     */
    private Device8621SettingsBean.IntervalBean mData; // 本地临时保存
    /**
     * Holds the last picked time so the time picker opens at that value next time.
     */
    private final Calendar mSelectDate = Calendar.getInstance();
    private final List<Integer> mFeedFreqList = new ArrayList<>();
    /**
     * Side selector taken from the arguments and passed unchanged to updateBleyInterval.
     */
    private int mLeftRightType = 0;
    private Activity8615ViewModel mViewModel;


    private TimePickerView mTpvDailyAdd;
    private OptionsPickerView mOpvFeedFreq, mOpvDuration;


    /**
     * Used by the close button, the back key and a successful confirm; it removes only this
     * fragment from the parent manager.
     */
    private void backSelf() {
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter_anim, R.anim.exit_anim)
                .remove(this)
                .commit();
    }
    /**
     * Reads mData to preset the pickers, so it must run after initView has made sure mData is not
     * null.
     */
    private void initPickView() {
        // 循环添加执行时间选择器
        mTpvDailyAdd = new TimePickerBuilder(getActivity(), (date, v) -> {
            // 同步设置时分
            mSelectDate.setTime(date);
            String time = DateUtils.formatDate(date, "HH:mm");
            binding.tv8622SettingsIntervalTime.setText(time);
            // Only hour and minute are shown, but the stored value also carries the picked Date's
            // day and fixed seconds, e.g. "HH:mm" 07:30 becomes "<date> 07:30:00".
            mData.setOpenTime(DateUtils.formatDate(date, "yyyy-MM-dd HH:mm") + ":00");
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLineSpacingMultiplier(2f)
                .isDialog(true)
                .build();

        // 循环添加执行频次选择器
        mFeedFreqList.clear();
        mFeedFreqList.addAll(AppUtils.rangeList(1, 31));
        int firstIndex = 0;
        if (mData.getFrequency() != null) {
            // Throws if the stored frequency is not numeric; indexOf gives -1 if the value is not
            // in the list.
            firstIndex = mFeedFreqList.indexOf(Integer.parseInt(mData.getFrequency()));
        }
        mOpvFeedFreq = new OptionsPickerBuilder(getActivity(),
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String str = String.valueOf(mFeedFreqList.get(options1));
                        binding.tv8622SettingsIntervalFre.setText(str);
                        mData.setFrequency(str);
                    }
                })
                .setSelectOptions(firstIndex)
                .isDialog(true)
                .build();
        mOpvFeedFreq.setPicker(mFeedFreqList);

        // 回显执行时长值
        long day = 0;
        long hour = 0;
        long min = 0;
        // Splits the stored seconds into day, hour and minute indices to preselect the duration
        // picker.
        if (!TextUtils.isEmpty(mData.getDuration())) {
            long time = Long.parseLong(mData.getDuration());
            day = TimeUnit.SECONDS.toDays(time);
            // Hours left after whole days are removed, e.g. 93780 s gives 26 hours minus 24, so 2.
            hour = TimeUnit.SECONDS.toHours(time) - TimeUnit.DAYS.toHours(TimeUnit.SECONDS.toDays(time));
            // Minutes left after whole hours are removed, e.g. 93780 s gives 1563 minus 1560, so
            // 3, which makes 1 day 2 h 3 min.
            min = TimeUnit.SECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(time));
        }
        // 循环添加执行时长选择器
        mOpvDuration = new OptionsPickerBuilder(getActivity(),
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The inverse of the split above: it uses each option index directly as
                        // the count, e.g. indices 1, 2, 3 give 86400 + 7200 + 180 = 93780 s.
                        final long seconds = options1 * 86400L + option2 * 3600L + options3 * 60L;
                        mData.setDuration(String.valueOf(seconds));
                        // A zero total is stored as "0" and shown as the empty placeholder;
                        // confirm rejects it.
                        if (seconds == 0) {
                            binding.tv8622SettingsIntervalDuration.setText(R.string.emptyValue);
                        } else {
                            binding.tv8622SettingsIntervalDuration
                                    .setText(AppUtils.formatDuration(seconds, getContext()));
                        }
                    }
                })
                .setLabels(getString(R.string.dayLabel), getString(R.string.hourLabel), getString(R.string.minuteLabel))
                .isDialog(true)
                .setSelectOptions((int) day, (int) hour, (int) min)
                .build();
        // 设置天、小时、分级别循环数据
        mOpvDuration.setNPicker(AppUtils.rangeList(0, 30),
                AppUtils.rangeList(0, 23),
                AppUtils.rangeList(0, 59));
    }
    private void initViewModel() {
        // Scoped to the activity, so the fragment shares one instance with its host instead of
        // creating its own.
        mViewModel = new ViewModelProvider(activity).get(Activity8615ViewModel.class);
    }

    public static Device8615SetIntervalFragment newFragment(int leftRightType, Device8621SettingsBean.IntervalBean data) {
        Device8615SetIntervalFragment fragment = new Device8615SetIntervalFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(DEVICE_8621_INTERVAL_SETTING_ARG, data);
        bundle.putInt(ARG_8615_LEFT_RIGHT_TYPE, leftRightType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs before mData gets its default bean, so a missing argument shows the switch on and
     * placeholders in all three fields.
     */
    private void setViewStatus(Device8621SettingsBean.IntervalBean data) {
        if (data == null) {
            binding.sb8622SettingsInterval.setChecked(true, false);
            final int string = R.string.emptyValue;
            binding.tv8622SettingsIntervalTime.setText(string);
            binding.tv8622SettingsIntervalFre.setText(string);
            binding.tv8622SettingsIntervalDuration.setText(string);
        } else {
            // Only the string "1" counts as switched on; any other value, including null, shows
            // off.
            binding.sb8622SettingsInterval.setChecked("1".equals(data.getIsOpen()), false);
            binding.tv8622SettingsIntervalTime.setText(data.getOpenTime());
            binding.tv8622SettingsIntervalFre.setText(data.getFrequency());
            if (!TextUtils.isEmpty(data.getDuration())) {
                binding.tv8622SettingsIntervalDuration
                        .setText(AppUtils.formatDuration(Long.parseLong(data.getDuration()), getContext()));
            } else {
                final int string = R.string.emptyValue;
                binding.tv8622SettingsIntervalDuration.setText(string);
            }
        }
    }

    @Override
    public FragmentDevice8622SetIntervalBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice8622SetIntervalBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            Device8621SettingsBean.IntervalBean data = getArguments().getParcelable(DEVICE_8621_INTERVAL_SETTING_ARG);
            mLeftRightType = getArguments().getInt(ARG_8615_LEFT_RIGHT_TYPE, 0);
            if (data != null) {
                // Editing the clone keeps the argument bean untouched until confirm sends the
                // result.
                mData = data.clone();
            }
        }
        setViewStatus(mData);
        if (mData == null) {
            mData = new Device8621SettingsBean.IntervalBean();
            // A new schedule starts enabled, which matches the switch state that setViewStatus
            // shows for null.
            mData.setIsOpen("1");
        }
        // 初始化选择控件器
        initPickView();
        initViewModel();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // NO-OP.
    }

    @Override
    public boolean monitorBackKey() {
        // 监听返回按键事件 返回true 外部就用不在接受这个事件
        return true;
    }
    @Override
    public void onBack() {
        // 监听到返回按键执行的操作
        backSelf();
    }


    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // 返回按钮点击事件
        rxClickById(ViewIds.btnClose).subscribe(clicked -> backSelf());
        // Checks run in order time, frequency, duration, and only the first missing field is
        // reported.
        rxClickById(ViewIds.btnConfirm).subscribe(clicked -> {
                    if (mData.getOpenTime() == null) {
                        ToastUtil.showShortToast(getContext(), getString(R.string.openTimeRequired));
                    } else if (mData.getFrequency() == null) {
                        ToastUtil.showShortToast(getContext(), getString(R.string.frequencyRequired));
                    } else if (mData.getDuration() == null || "0".equals(mData.getDuration())) {
                        ToastUtil.showShortToast(getContext(), getString(R.string.durationRequired));
                    } else {
                        long durationTime = Long.parseLong(mData.getDuration());
                        // Needs 20 seconds per run, e.g. frequency 6 gives 120 s, so the duration
                        // must be over 120 s, and the message shows 2 minutes; for frequency 1 the
                        // minute value rounds down to 0.
                        long feedTime = Long.parseLong(mData.getFrequency()) * 20L;
                        if (durationTime <= feedTime) {
                            // 大于 20 * 频次(个数）
                            long minute = TimeUnit.SECONDS.toMinutes(feedTime);
                            ToastUtil.showShortToast(getContext(),
                                    getString(R.string.durationTooShort, String.valueOf(minute)));
                        } else {
                            // A five-character time is a bare "HH:mm" value from the passed bean,
                            // so today's date and ":00" are added to match the full format that
                            // the picker produces.
                            if (mData.getOpenTime().length() == 5) {
                                // 如果是设置类型的时间为"00:00"，则表明没有日期值，添加假设当前日期
                                String curDefault = DateUtils.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd");
                                mData.setOpenTime(String.format("%s %s:00", curDefault, mData.getOpenTime()));
                            }

                            // The fragment closes right after handing mData to the view model,
                            // without waiting for a result.
                            mViewModel.updateBleyInterval(mLeftRightType, mData);
                            backSelf();
                        }
                    }
                }
        );


        // Writes the switch state back as "1" or "0", the same encoding that setViewStatus reads.
        binding.sb8622SettingsInterval
                .setOnCheckedChangeListener((buttonView, isChecked) -> mData.setIsOpen(isChecked ? "1" : "0"));
        rxClickById(binding.tv8622SettingsIntervalTime).subscribe(clicked -> {
                    // Presets the picker with the last chosen time; before any pick, this is the
                    // time the fragment was created.
                    mTpvDailyAdd.setDate(mSelectDate);
                    mTpvDailyAdd.show();
                }
        );
        rxClickById(binding.tv8622SettingsIntervalFre).subscribe(clicked -> mOpvFeedFreq.show());
        rxClickById(binding.tv8622SettingsIntervalDuration).subscribe(clicked -> mOpvDuration.show());
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }
}
