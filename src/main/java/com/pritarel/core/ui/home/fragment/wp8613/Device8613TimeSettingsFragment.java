/*
 * Lets the user create or edit one device timing (an open time, a close time and a weekly repeat)
 * and sends it to the shared Activity8613ViewModel. initData fills the alarm bean from the
 * arguments when editing, or starts a new one, before initDatePickView builds the two pickers. The
 * picker callbacks and the repeat dialog write straight into that bean: hour, minute, duration in
 * minutes and the week mask. Save reads the bean back out. The on-screen labels double as
 * completion state, because isAllSelectSettings checks them against the not-set string before
 * anything is sent.
 */
package com.pritarel.core.ui.home.fragment.wp8613;

import dialogs.BottomDialog;
import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.R;
import com.pritarel.core.bean.AlarmClockBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8613TimeSettingsBinding;
import com.pritarel.core.ui.home.activity.TimeSettingsWeeklyRepetitonActivity;
import com.pritarel.core.ui.home.viewmodel.wp8613.Activity8613ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

import com.bigkoo.pickerview.view.TimePickerView;

import app.resources.ViewIds;
import app.util.AppUtils;
import app.util.DateUtils;

public class Device8613TimeSettingsFragment extends BaseFragment<FragmentDevice8613TimeSettingsBinding> {
    /**
     * Last chosen close and open times; each picker is preset from these when it opens, so it
     * starts at the previous selection.
     */
    private final Calendar mSelectCloseDate = Calendar.getInstance();
    private final Calendar mSelectOpenDate = Calendar.getInstance();
    private TimePickerView mTpvOpenDate;
    private TimePickerView mTpvCloseDate;
    private Activity8613ViewModel mViewModel;
    private AlarmClockBean mAlarmClockBean; // 闹钟数据
    private boolean mIsEdit; // 是否是编辑
    /**
     * Seven on/off flags, one per weekday; all zero until the user chooses otherwise.
     */
    private int[] mWeeklRepetionArray = {0,0,0,0,0,0,0}; // 每周重复设置
    /**
     * Open and close times kept as HH:mm strings; the duration is computed from these two.
     */
    private String mOpenTime; // 打开时间
    private String mCloseTime; // 关闭时间

    /**
     * Request code for the weekly repetition activity; onActivityResult matches on it.
     */
    private static final int TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE = 1000; // 周重复
    public static Device8613TimeSettingsFragment newFragment(Bundle bundle) {
        Device8613TimeSettingsFragment fragment = new Device8613TimeSettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public FragmentDevice8613TimeSettingsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice8613TimeSettingsBinding.inflate(inflater, container, false);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    /**
     * 设置时间判断是否关闭时间不大于打开时间
     * @param openTime 打开时间
     * @param closeTime 关闭时间
     */
    private void setCloseTimeShow(String openTime, String closeTime) {
        // Nothing is shown until both times exist, so the close label keeps its previous text
        // while either one is empty.
        if (!TextUtils.isEmpty(openTime) && !TextUtils.isEmpty(closeTime)) {
            // If the seconds value reported for the close and open times is zero or less, the
            // close time is shown through the nextDayTime format string.
            if (DateUtils.getSecondsBetween(closeTime, openTime, "HH:mm") <= 0) {
                closeTime = getString(R.string.nextDayTime, closeTime);
            }
            binding.tv8613TimeSettingsCloseTime.setText(closeTime);
        }
    }
    /**
     * 初始化日期选择器
     */
    private void initDatePickView() {
        // 开启时间
        mTpvOpenDate = new TimePickerBuilder(getActivity(), (date, v) -> {
            // mOpenTime is updated before calculateDuration runs, so the new duration uses the
            // freshly picked open time.
            mSelectOpenDate.setTime(date);
            mOpenTime = DateUtils.formatDate(date, "HH:mm");
            // Splits the HH:mm text into hour and minute, e.g. "07:30" gives hour 7 and minute 30
            // on the bean.
            String[] times = mOpenTime.split(":");
            mAlarmClockBean.setHour(Integer.parseInt(times[0]));
            mAlarmClockBean.setMinute(Integer.parseInt(times[1]));
            mAlarmClockBean.setDuration(calculateDuration());
            binding.tv8613TimeSettingsOpenTime.setText(mOpenTime);
            setCloseTimeShow(mOpenTime, mCloseTime);
        }).setType(new boolean[]{false, false, false, true, true, false}).setLineSpacingMultiplier(2.0F).isCenterLabel(true).build();
        // 关闭时间
        mTpvCloseDate = new TimePickerBuilder(getActivity(), (date, v) -> {
            // The close time is not written to the bean itself; it survives only as the duration
            // computed against the open time.
            mSelectCloseDate.setTime(date);
            mCloseTime = DateUtils.formatDate(date, "HH:mm");
            mAlarmClockBean.setDuration(calculateDuration());
            setCloseTimeShow(mOpenTime, mCloseTime);
        }).setType(new boolean[]{false, false, false, true, true, false}).setLineSpacingMultiplier(2.0F).isCenterLabel(true).build();
    }

    /**
     * 计算时间
     * @return 时间间隔
     */
    private int calculateDuration() {
        // Returns the minutes between open and close, cast to int, or 0 when either time is still
        // unset.
        if (!TextUtils.isEmpty(mOpenTime) && !TextUtils.isEmpty(mCloseTime)) {
            long minutesBetween = DateUtils.getMinutesBetween(mOpenTime, mCloseTime);
            return (int) minutesBetween;
        }
        return 0;
    }

    /**
     * 格式化重复数组为字段显示
     *
     * @param ints 传入的指定数组值
     */
    private void formatWeeklRepetionArray(int[] ints) {
        // Packs the seven flags into one int as the bean's week mask, then shows the text form of
        // the same array, so the two always agree.
        int i = AppUtils.reversedBitsToInt(ints);
        mAlarmClockBean.setWeek(i);
        String formatWeekBits = AppUtils.formatWeekBits(ints);
        binding.tv8613TimeSettingsWeekl.setText(formatWeekBits);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The view model is scoped to the host activity, so it is shared with the timing list
        // fragment.
        mViewModel = new ViewModelProvider(activity).get(Activity8613ViewModel.class);
        // The REMINDER_IS_EDIT and REMINDER_DATA keys are the ones the timing list puts in its
        // bundle.
        mIsEdit = getArguments().getBoolean("REMINDER_IS_EDIT", false);
        if (mIsEdit) {
            mAlarmClockBean = getArguments().getParcelable("REMINDER_DATA");
            mOpenTime = mAlarmClockBean.getOpenTime();
            // The close time is rebuilt by shifting the open time by the stored duration divided
            // by 60 as a float, e.g. 90 minutes becomes 1.5.
            mCloseTime = DateUtils.shiftTime(mOpenTime, (float) mAlarmClockBean.getDuration() / 60);
            mWeeklRepetionArray = AppUtils.intToBitArray(mAlarmClockBean.getWeek());
            binding.tv8613TimeSettingsOpenTime.setText(mAlarmClockBean.getOpenTime());
            setCloseTimeShow(mOpenTime, mCloseTime);
            binding.tv8613TimeSettingsWeekl.setText(mAlarmClockBean.getWeekTime());
            String currentDate = DateUtils.getCurrentDateString("yyyy-MM-dd");
            String[] dates = currentDate.split("-");
            String[] times = mCloseTime.split(":");
            // Both calendars take today's date plus the stored times; the month is reduced by one
            // because Calendar months count from 0, so "05" becomes 4.
            mSelectOpenDate.set(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]) - 1, Integer.parseInt(dates[2]), mAlarmClockBean.getHour(), mAlarmClockBean.getMinute());
            mSelectCloseDate.set(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]) - 1, Integer.parseInt(dates[2]), Integer.parseInt(times[0]), Integer.parseInt(times[1]));
        } else {
            // A new bean starts empty, and the delete button is hidden because there is nothing on
            // the device to remove yet.
            mAlarmClockBean = new AlarmClockBean();
            binding.tv8613TimeSettingsWeekl.setText(getString(R.string.defaultRepeat));
            getUiDelegate().gone(binding.tv8613TimeSettingsDelete);
        }
        // Must run after mAlarmClockBean is assigned, because the picker callbacks write into it.
        initDatePickView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE) {
            // The returned array replaces the current flags and is re-encoded into the bean's week
            // mask and label.
            mWeeklRepetionArray = data.getIntArrayExtra("weekRepetionArray");
            formatWeeklRepetionArray(mWeeklRepetionArray);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        rxClickById(ViewIds.resIdTimeSettingsBack).subscribe(o -> onBack());
        rxClickById(ViewIds.resIdSave).subscribe(o -> {
            if (isAllSelectSettings()) {
                if (mViewModel != null) {
                    // New timings send number 0, while edits keep the bean's number. The 1 is the
                    // same value the list's switch sends when checked. A false return leads to the
                    // not-connected warning, and the screen stays open.
                    boolean isSuccess = mViewModel.setAppointmentTiming(mIsEdit ? mAlarmClockBean.getNumber() : 0, 1, mAlarmClockBean.getWeek(), mAlarmClockBean.getHour(), mAlarmClockBean.getMinute(), mAlarmClockBean.getSeconds(), mAlarmClockBean.getDuration());
                    if (isSuccess) onBack();
                    else getUiDelegate().showToast(getString(R.string.deviceNotConnected), ToastDialog.Type.WARN);
                }
            }
        });
        rxClickById(ViewIds.resIdOpenTime).subscribe(o -> {
            // Presetting the picker makes it open at the last chosen or loaded time rather than at
            // the current time.
            mTpvOpenDate.setDate(mSelectOpenDate);
            mTpvOpenDate.show();
        });
        rxClickById(ViewIds.resIdCloseTime).subscribe(o -> {
            mTpvCloseDate.setDate(mSelectCloseDate);
            mTpvCloseDate.show();
        });
        rxClickById(ViewIds.resIdRepeat).subscribe(o -> new BottomDialog(activity)
                .setCancelable(true)
                .setListener((dialog, view) -> {
                    int id = view.getId();
                    if (id == ViewIds.btSelectRepetionOne) {
                        // One-time clears every day flag, and every day sets all seven. Both are
                        // re-encoded at once.
                        mWeeklRepetionArray = new int[] {0,0, 0, 0, 0, 0, 0};
                        formatWeeklRepetionArray(mWeeklRepetionArray);
                    } else if (id == ViewIds.btSelectRepetionEveryDay) {
                        mWeeklRepetionArray = new int[] {1,1, 1, 1, 1, 1, 1};
                        formatWeeklRepetionArray(mWeeklRepetionArray);
                    } else if (id == ViewIds.btSelectRepetionCustomize) {
                        Bundle bundle = new Bundle();
                        // Passes the current flags under "slectWeeks" so the custom screen can
                        // start from them; the result arrives in onActivityResult.
                        bundle.putIntArray("slectWeeks", mWeeklRepetionArray);
                        readyGoForResult(TimeSettingsWeeklyRepetitonActivity.class, TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE, bundle);
                    } else if (id == ViewIds.btSelectRepetionCancel) {
                        dialog.dismiss();
                    }
                })
                .show());

        rxClickById(binding.tv8613TimeSettingsDelete).subscribe(o -> new TwoFieldDialog(activity)
                .setTitle(getString(R.string.deleteTitle))
                .setMessage(getString(R.string.deleteMessage))
                .setConfirmText(getString(R.string.deletePositive))
                .setCancelText(getString(R.string.deleteNegative))
                .setListener(new TwoFieldListener() {
                    @Override
                    public void onCancel(Dialog dialog) {}

                    @Override
                    public void onConfirm(Dialog dialog) {
                        if (mViewModel != null) {
                            // The connection is checked first; the delete call is made and the
                            // screen closes only when it is connected.
                            boolean success = mViewModel.isBleConnected();
                            if (success) {
                                mViewModel.deleteAppointmentTiming(mAlarmClockBean.getNumber());
                                onBack();
                            } else {
                                getUiDelegate().showToast(getString(R.string.deviceNotConnected), ToastDialog.Type.WARN);
                            }
                        }
                    }
                })
                .show());
    }

    @Override
    public void onBack() {
        // Closes the screen by removing this fragment from the parent manager with the enter and
        // exit animations.
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit)
                .remove(this)
                .commit();
    }

    /**
     * 判断打开日期、关闭日期和星期是否设置
     * @return true 全部设置
     */
    private boolean isAllSelectSettings() {
        String unSet = getString(R.string.notSet);
        // The checks run in the order open, close, week. The first label still showing the not-set
        // text produces the toast and blocks the save.
        if (unSet.equals(binding.tv8613TimeSettingsOpenTime.getText().toString())) {
            getUiDelegate().showToast(getString(R.string.incompleteSettings));
            return false;
        }
        if (unSet.equals(binding.tv8613TimeSettingsCloseTime.getText().toString())) {
            getUiDelegate().showToast(getString(R.string.incompleteSettings));
            return false;
        }
        if (unSet.equals(binding.tv8613TimeSettingsWeekl.getText().toString())) {
            getUiDelegate().showToast(getString(R.string.incompleteSettings));
            return false;
        }
        return true;
    }
}
