/*
 * Edits or creates one timing entry for the wp8613 device: an open time, a close time and the days
 * it repeats. An edit arrives as an AlarmClockBean in the arguments, and the close time is rebuilt
 * from the open time plus the duration. The two picker callbacks and the weekly dialog write hour,
 * minute, duration and week straight into mAlarmClockBean, so that bean must exist before
 * initDatePickView runs. Save sends the bean's fields through the activity-scoped
 * Activity8613ViewModel and then removes this fragment; delete does the same with the entry's
 * number.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8613;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.AlarmClockBean;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.activity.TimeSettingsWeeklyRepetitonActivity;
import com.pritarel.shneutral.ui.home.viewmodel.wp8613.Activity8613ViewModel;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import f.b_2;

import j.c_2;

import java.util.Calendar;

import utils.WeekUtil;
import utils.DateUtil;

import dialog.ConfirmDialogBuilder;
import dialog.ConfirmDialogListener;
import dialog.SelectDialogBuilder;

/**
 * @description wp8613的定时设置
 */
public class Device8613TimeSettingsFragment extends BaseFragment {

    /**
     * Request code for the weekly repetition activity; onActivityResult reacts only to this value.
     */
    private static final int TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE = 1000;

    @BindView(R.id.tv_8613_time_settings_open_time)
    TextView tv8613TimeSettingsOpenTime;
    @BindView(R.id.tv_8613_time_settings_close_time)
    TextView tv8613TimeSettingsCloseTime;
    @BindView(R.id.tv_8613_time_settings_weekl)
    TextView tv8613TimeSettingsWeekl;
    @BindView(R.id.tv_8613_time_settings_delete)
    TextView tv8613TimeSettingsDelete;

    /**
     * Built in initDatePickView and used by the open-time and close-time row click handlers.
     */
    private c_2 mTpvOpenDate;
    private c_2 mTpvCloseDate;
    //默认选中时间 精确到分
    private Calendar mSelectOpenDate = Calendar.getInstance();
    private final Calendar mSelectCloseDate = Calendar.getInstance();
    //星期重复，0表示不重复，1表示重复
    private int[] mWeeklRepetionArray = new int[]{0, 0, 0, 0, 0, 0, 0};
    //开始时分
    private String mOpenTime;
    //关闭时分
    private String mCloseTime;
    //是否是编辑
    private boolean mIsEdit;
    //定时实体类
    private AlarmClockBean mAlarmClockBean;
    /**
     * Fetched from the activity's ViewModelProvider, so this fragment and the timing list share
     * one instance.
     */
    private Activity8613ViewModel mViewModel;

    @Override
    public void initView() {

    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_8613_time_settings;
    }

    /**
     * Returns 0 until both times are set, otherwise the DateUtil difference cast to int; initData
     * later divides this stored duration by 60 before passing it to DateUtil.addHours.
     */
    private int calculateDuration() {
        int duration = 0;
        if (!TextUtils.isEmpty(mOpenTime) && !TextUtils.isEmpty(mCloseTime)) {
            duration = (int) DateUtil.getTimeDifference(mOpenTime, mCloseTime);
        }
        return duration;
    }

    /**
     * Writes the packed week value to the bean and the matching text to the label in one step, so
     * what is saved always matches what is shown.
     */
    private void formatWeeklRepetionArray(int[] weeklArr) {
        int week = WeekUtil.toWeekValue(weeklArr);
        mAlarmClockBean.setWeek(week);
        String weekTime = WeekUtil.toWeekText(weeklArr);
        tv8613TimeSettingsWeekl.setText(weekTime);
    }

    /**
     * The callbacks write into mAlarmClockBean, so this must run only after initData has assigned
     * it.
     */
    private void initDatePickView() {
        //开启时间选择器
        mTpvOpenDate = new b_2(getActivity(), (date, view) -> {
            // Kept in sync because the row click handler passes mSelectOpenDate back into the
            // picker on the next open.
            mSelectOpenDate.setTime(date);
            mOpenTime = DateUtil.formatDate(date, "HH:mm");
            // Splitting "HH:mm" gives hour and minute, e.g. "08:05" becomes 8 and 5 on the bean.
            String[] split = mOpenTime.split(":");
            mAlarmClockBean.setHour(Integer.parseInt(split[0]));
            mAlarmClockBean.setMinute(Integer.parseInt(split[1]));
            //计算时长
            int duration = calculateDuration();
            mAlarmClockBean.setDuration(duration);
            tv8613TimeSettingsOpenTime.setText(mOpenTime);
            // The close label is redrawn because its over-time form depends on the open time too.
            setCloseTimeShow(mOpenTime, mCloseTime);
        })
                .h(new boolean[]{false, false, false, true, true, false})
                .e(2)
                .b(true)
                .a();
        //关闭时间选择器
        mTpvCloseDate = new b_2(getActivity(), (date, view) -> {
            // The close label is not set here directly; setCloseTimeShow updates it only once an
            // open time exists.
            mSelectCloseDate.setTime(date);
            mCloseTime = DateUtil.formatDate(date, "HH:mm");
            //关闭时间
            //计算时长
            int duration = calculateDuration();
            // The duration is recomputed because a new close time changes the difference.
            mAlarmClockBean.setDuration(duration);
            setCloseTimeShow(mOpenTime, mCloseTime);
        })
                .h(new boolean[]{false, false, false, true, true, false})
                .e(2)
                .b(true)
                .a();
    }

    /**
     * Any label still showing the R.string.settings placeholder means that field was never chosen;
     * a toast asks the user to finish and save is refused.
     */
    private boolean isAllSelectSettings() {
        String text = getString(R.string.settings);
        if (text.equals(tv8613TimeSettingsOpenTime.getText().toString()) ||
                text.equals(tv8613TimeSettingsCloseTime.getText().toString()) ||
                text.equals(tv8613TimeSettingsWeekl.getText().toString())) {
            getUiDelegate().showToast(getString(R.string.select_finish_please));
            return false;
        }
        return true;
    }

    /**
     * Does nothing while either time is empty. When the close time is not later than the open
     * time, e.g. open 22:00 and close 06:00, or both 08:00, the label shows the over_time string
     * filled with the close time instead of the bare time.
     */
    private void setCloseTimeShow(String openTime, String closeTime) {
        if (TextUtils.isEmpty(openTime) || TextUtils.isEmpty(closeTime)) {
            return;
        }
        //关闭时间不晚于开启时间时，用另一文案显示
        String show = closeTime;
        if (DateUtil.compareTime(closeTime, openTime, "HH:mm") <= 0) {
            show = getString(R.string.over_time, closeTime);
        }

        tv8613TimeSettingsCloseTime.setText(show);
    }

    /**
     * The bundle must carry REMINDER_IS_EDIT and, when it is true, REMINDER_DATA; initData reads
     * both from getArguments() without a null check.
     */
    public static Device8613TimeSettingsFragment newFragment(Bundle bundle) {
        Device8613TimeSettingsFragment fragment = new Device8613TimeSettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Activity scope gives the same ViewModel the list fragment uses.
        mViewModel = new ViewModelProvider(activity).get(Activity8613ViewModel.class);
        mIsEdit = getArguments().getBoolean("REMINDER_IS_EDIT", false);
        if (mIsEdit) {
            mAlarmClockBean = getArguments().getParcelable("REMINDER_DATA");
            mOpenTime = mAlarmClockBean.getOpenTime();
            // Example: open 08:00 with duration 90 passes 1.5 to addHours.
            mCloseTime = DateUtil.addHours(mOpenTime, mAlarmClockBean.getDuration() / 60f);
            int week = mAlarmClockBean.getWeek();
            // The seven-entry array is rebuilt from the packed week so the select-week screen
            // starts from the stored days.
            mWeeklRepetionArray = WeekUtil.toWeekArray(week);
            tv8613TimeSettingsOpenTime.setText(mAlarmClockBean.getOpenTime());
            setCloseTimeShow(mOpenTime, mCloseTime);
            tv8613TimeSettingsWeekl.setText(mAlarmClockBean.getWeekTime());
            // Today's date is split so both calendars hold today with the stored times; the month
            // is reduced by 1 because Calendar months count from 0.
            String curDate = DateUtil.getCurrentDate("yyyy-MM-dd");
            String[] split = curDate.split("-");
            String[] closeTimeSplit = mCloseTime.split(":");
            mSelectOpenDate.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]), mAlarmClockBean.getHour(), mAlarmClockBean.getMinute());
            mSelectCloseDate.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]), Integer.parseInt(closeTimeSplit[0]), Integer.parseInt(closeTimeSplit[1]));
        } else {
            // A new entry starts empty and has no number to delete, so the delete button is
            // hidden; save then sends number 0.
            mAlarmClockBean = new AlarmClockBean();
            tv8613TimeSettingsWeekl.setText(getString(R.string.week_never));
            getUiDelegate().hideView(tv8613TimeSettingsDelete);
        }
        // Placed last so the callbacks find mAlarmClockBean already set in both branches.
        initDatePickView();
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE) {
            // The returned array replaces the local one and is then copied into the bean's week
            // and the label.
            mWeeklRepetionArray = data.getIntArrayExtra("weekRepetionArray");
            formatWeeklRepetionArray(mWeeklRepetionArray);
        }
    }

    @Override
    public void onBack() {
        // Removes this fragment from its parent manager with the back animations rather than
        // popping a back stack.
        getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.fragment_back_translate_in,
                R.anim.fragment_back_translate_out).remove(this).commit();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(R.id.iv_8613_time_settings_back).F(o -> onBack());
        // Save runs only when all three fields are chosen. The number is the bean's own when
        // editing and 0 when creating, and the second argument is 1 here while the list fragment
        // passes 1 or 0 from its switch. A false result keeps the user on this screen with the
        // disconnect warning.
        rxClickById(R.id.tv_8613_time_settings_save).F(o -> {
            if (isAllSelectSettings()) {
                if (mViewModel != null) {
                    boolean result = mViewModel.setAppointmentTiming(mIsEdit ? mAlarmClockBean.getNumber() : 0, 1, mAlarmClockBean.getWeek(), mAlarmClockBean.getHour(), mAlarmClockBean.getMinute(), mAlarmClockBean.getSeconds(), mAlarmClockBean.getDuration());
                    if (result) {
                        onBack();
                    } else {
                        getUiDelegate().showToastDialog(getString(R.string.ble_disconnect), ToastDialog.Type.WARN);
                    }
                }
            }
        });
        rxClickById(R.id.cl_8613_time_settings_open_time).F(o -> {
            mTpvOpenDate.D(mSelectOpenDate);
            mTpvOpenDate.w();
        });
        rxClickById(R.id.cl_8613_time_settings_close_time).F(o -> {
            mTpvCloseDate.D(mSelectCloseDate);
            mTpvCloseDate.w();
        });
        rxClickById(R.id.cl_8613_time_settings_weekl).F(o -> new SelectDialogBuilder(activity).
                setCancelable(true).
                setOnViewClickListener((dialog, dialogView) -> {
                    // Choosing specific days opens the weekly activity with the current array;
                    // everyday and never set all seven entries directly. In this code only cancel
                    // dismisses the dialog.
                    switch (dialogView.getId()) {
                        case R.id.tv_dialog_select_select_week:
                            Bundle bundle = new Bundle();
                            bundle.putIntArray("slectWeeks", mWeeklRepetionArray);
                            readyGoForResult(TimeSettingsWeeklyRepetitonActivity.class, TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE, bundle);
                            break;
                        case R.id.tv_dialog_select_everyday:
                            mWeeklRepetionArray = new int[]{1, 1, 1, 1, 1, 1, 1};
                            formatWeeklRepetionArray(mWeeklRepetionArray);
                            break;
                        case R.id.tv_dialog_select_never:
                            mWeeklRepetionArray = new int[]{0, 0, 0, 0, 0, 0, 0};
                            formatWeeklRepetionArray(mWeeklRepetionArray);
                            break;
                        case R.id.tv_dialog_select_cancel:
                            dialog.dismiss();
                            break;
                        default:
                    }
                }).
                show());
        // After confirmation the connection is checked first; when connected the entry is deleted
        // by its number and the screen closes, otherwise the disconnect warning appears and the
        // screen stays.
        rxClickById(R.id.tv_8613_time_settings_delete).F(o -> new ConfirmDialogBuilder(activity)
                .setTitle(getString(R.string.tip_title)).setMessage(getString(R.string.ever_in_office))
                .setCancel(getString(R.string.common_cancel)).setConfirm(getString(R.string.common_confirm))
                .setListener(new ConfirmDialogListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        if (mViewModel != null) {
                            if (mViewModel.isBleConnected()) {
                                mViewModel.deleteAppointmentTiming(mAlarmClockBean.getNumber());
                                onBack();
                            } else {
                                getUiDelegate().showToastDialog(getString(R.string.ble_disconnect), ToastDialog.Type.WARN);
                            }
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                }).show());
    }
}
