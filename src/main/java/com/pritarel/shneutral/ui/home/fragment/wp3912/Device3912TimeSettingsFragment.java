/*
 * Edits one timed disinfection entry for the 3912 device, either a new one or an existing one
 * passed in the arguments. initData reads the mode and seeds mAlarmClockBean, the labels and the
 * picker state, then builds the time and duration pickers. Each picker callback and the
 * weekly-repeat choices write straight into mAlarmClockBean. Save and delete send that bean's
 * number, week, duration, hour and minute through setAppointmentTiming on the activity-scoped view
 * model, then close the screen. A custom weekly choice comes back from
 * TimeSettingsWeeklyRepetitonActivity through onActivityResult.
 */
package com.pritarel.shneutral.ui.home.fragment.wp3912;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.AlarmClockBean;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.activity.TimeSettingsWeeklyRepetitonActivity;
import com.pritarel.shneutral.ui.home.viewmodel.wp3912.Activity3912ViewModel;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import pickerbuilder.OptionsPickerBuilder;
import pickerbuilder.TimePickerBuilder;

import pickerview.OptionsPickerView;
import pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import util.DateUtil;
import util.WeekUtil;

import dialogs.ConfirmDialogBuilder;
import dialogs.ConfirmDialogListener;
import dialogs.SelectDialogBuilder;

public class Device3912TimeSettingsFragment extends BaseFragment {
    @BindView(R.id.tv_3912_time_settings_duration)
    TextView tv3912TimeSettingsDuration;
    @BindView(R.id.tv_3912_time_settings_point)
    TextView tv3912TimeSettingsPoint;
    @BindView(R.id.tv_3912_time_settings_weekl)
    TextView tv3912TimeSettingsWeekl;
    @BindView(R.id.tv_3912_time_settings_delete)
    TextView tv3912TimeSettingsDelete;                              //删除定时

    private TimePickerView mTpvDailyAdd;                            //每日定时时间选择
    private OptionsPickerView<Integer> mOpvSingleStartUp;           //手动模式启动时间选择
    /**
     * -1 means no duration has been chosen; save refuses while it stays -1, and edit mode replaces
     * it with the saved duration.
     */
    private int mSingleStartUp = -1;                                //单次启动时间
    /**
     * The time the time picker opens on; edit mode sets it to today at the saved hour and minute.
     */
    private Calendar mSelectDate = Calendar.getInstance();          //选择时间
    private List<Integer> mSingleStartUpList = new ArrayList<>();   //单次启动时间列表
    /**
     * Seven 0/1 day flags, converted by WeekUtil into the bean's single week value.
     */
    private int[] mWeeklRepetionArray = {0, 0, 0, 0, 0, 0, 0};      //每周重复数据
    private static final int TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE = 1000;

    //是否修改
    private boolean mIsEdit;
    //设备定时信息
    private AlarmClockBean mAlarmClockBean;

    private Activity3912ViewModel mViewModel;

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_3912_time_settings;
    }

    @Override
    public void initView() {

    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    public static Device3912TimeSettingsFragment newFragment(Bundle data) {
        Device3912TimeSettingsFragment fragment = new Device3912TimeSettingsFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Scoped to the host activity, so it is the same instance any fragment gets from that
        // activity's provider.
        mViewModel = new ViewModelProvider(activity).get(Activity3912ViewModel.class);

        // Relies on arguments set through newFragment; REMINDER_IS_EDIT defaults to false, which
        // means a new entry.
        mIsEdit = getArguments().getBoolean("REMINDER_IS_EDIT", false);
        if (mIsEdit) {
            mAlarmClockBean = getArguments().getParcelable("REMINDER_DATA");
            // The stored week value is expanded into day flags so the custom-repeat screen can
            // show the current selection.
            int week = mAlarmClockBean.getWeek();
            mWeeklRepetionArray = WeekUtil.weekToArray(week);
            tv3912TimeSettingsPoint.setText(mAlarmClockBean.getOpenTime());
            tv3912TimeSettingsDuration.setText(String.valueOf(mAlarmClockBean.getDuration()));
            tv3912TimeSettingsWeekl.setText(mAlarmClockBean.getWeekTime());
            String date = DateUtil.currentDate("yyyy-MM-dd");
            String[] split = date.split("-");
            // Seeding mSingleStartUp from the saved duration lets an unchanged edit pass the save
            // check.
            mSingleStartUp = mAlarmClockBean.getDuration();
            // Calendar months are zero-based, hence the -1; the date is today, and the hour and
            // minute come from the entry.
            mSelectDate.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]), mAlarmClockBean.getHour(), mAlarmClockBean.getMinute());
        } else {
            // A fresh bean has no number, so save sends 0, and the delete button is hidden because
            // there is nothing to delete.
            mAlarmClockBean = new AlarmClockBean();
            tv3912TimeSettingsWeekl.setText(getString(R.string.strWithoutRepeating));
            getUiDelegate().hideView(tv3912TimeSettingsDelete);
        }
        if (mSingleStartUpList != null) {
            mSingleStartUpList.clear();
            // Filled before initSingleStartUpDialog, which reads the list for its rows and
            // preselection.
            mSingleStartUpList.addAll(WeekUtil.range(1, 60));
        }
        initPointAddDialog();
        initSingleStartUpDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the weekly-repeat request is handled; the returned array replaces the flags and
        // updates the bean and the label.
        if (requestCode == TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE) {
            mWeeklRepetionArray = data.getIntArrayExtra("weekRepetionArray");
            formatWeeklRepetionArray(mWeeklRepetionArray);
        }
    }

    @Override
    public void onBack() {
        // Removes only this fragment from the parent manager, with a slide animation; save and
        // delete both call it after sending.
        getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.translate_from_left_in, R.anim.translate_from_left_out).remove(this).commit();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        /**
         * 后退
         */
        rxClickById(R.id.iv_header_divider_back)
                .subscribe(o -> onBack());
        /**
         * 每日定时新增每日定时增加
         */
        rxClickById(R.id.tv_3912_time_settings_save)
                .subscribe(o -> {
                    String hour = tv3912TimeSettingsPoint.getText().toString().trim();
                    // If the point label still holds the default text, no time has been picked.
                    if (getString(R.string.strTimingTimeDefault).equals(hour)) {
                        getUiDelegate().showToast(getString(R.string.strNotFillTimingTime));  //未选择定时时间
                        return;
                    }
                    if (mSingleStartUp == -1) {
                        getUiDelegate().showToast(getString(R.string.strNotSelectTimingPeriod));  //选择计时时长
                        return;
                    }
                    if (mViewModel != null) {
                        if (mViewModel.isBleConnected()) {
                            // Save passes 0 as the first argument and delete passes 1; the other
                            // fields are taken from the bean in both cases. A new entry sends
                            // number 0, while an edit sends its own number. The screen closes
                            // right after the call, without waiting for a reply from the device.
                            mViewModel.setAppointmentTiming(0, mIsEdit ? mAlarmClockBean.getNumber() : 0, 1, mAlarmClockBean.getWeek(), mAlarmClockBean.getDuration(), mAlarmClockBean.getHour(), mAlarmClockBean.getMinute());
                            onBack();
                        } else {
                            getUiDelegate().showToastDialog(getString(R.string.strCommandSendFailTip), ToastDialog.Type.WARN);
                        }
                    }
                });
        /**
         * 选择每日定时添加的时间
         */
        rxClickById(R.id.rl_3912_time_settings_point_container)
                .subscribe(o -> {
                    // Reopens the picker on the last chosen time.
                    mTpvDailyAdd.setDate(mSelectDate);
                    mTpvDailyAdd.show();
                });
        /**
         * 选择启动时长
         */
        rxClickById(R.id.rl_3912_time_settings_duration_container)
                .subscribe(o -> {
                    // Preselects the current duration by value.
                    mOpvSingleStartUp.setSelectOptions(mSingleStartUpList.indexOf(mSingleStartUp));
                    mOpvSingleStartUp.show();
                });
        /**
         * 选择每日定时添加每周重复的日期列表
         */
        rxClickById(R.id.rl_3912_time_settings_weekl_container)
                .subscribe(o -> {
                    SelectDialogBuilder select = new SelectDialogBuilder(activity);
                    select.setCancelable(true)
                            .setItemListener((dialog, v) -> {
                                int viewId = v.getId();
                                switch (viewId) {
                                    case R.id.tv_no_repeat:     //不重复
                                        // No repeat and every day replace the flags and update the
                                        // bean and label at once.
                                        int[] weekRepetionArray = {0, 0, 0, 0, 0, 0, 0};
                                        mWeeklRepetionArray = weekRepetionArray;
                                        formatWeeklRepetionArray(weekRepetionArray);
                                        break;
                                    case R.id.tv_every_day:     //每天
                                        weekRepetionArray = new int[]{1, 1, 1, 1, 1, 1, 1};
                                        mWeeklRepetionArray = weekRepetionArray;
                                        formatWeeklRepetionArray(weekRepetionArray);
                                        break;
                                    case R.id.tv_custom:
                                        Bundle data = new Bundle();
                                        // The custom screen gets the current flags under
                                        // "slectWeeks" and answers through onActivityResult.
                                        data.putIntArray("slectWeeks", mWeeklRepetionArray);
                                        readyGoForResult(TimeSettingsWeeklyRepetitonActivity.class, TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE, data);
                                        break;
                                    case R.id.tv_cancel:
                                        dialog.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }).show();
                });
        /**
         * 删除每日定时定时
         */
        rxClickById(R.id.tv_3912_time_settings_delete)
                .subscribe(o -> new ConfirmDialogBuilder(activity)
                        .setTitle(getString(R.string.strLinkDelete))
                        .setMessage(getString(R.string.strLinkDeleteTip))
                        .setPositiveText(getString(R.string.strYesPositive))
                        .setNegativeText(getString(R.string.strNoNegative))
                        .setListener(new ConfirmDialogListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                // Delete can only be reached in edit mode, because the button is
                                // hidden for new entries, so the bean carries the entry's number.
                                if (mViewModel != null) {
                                    if (mViewModel.isBleConnected()) {
                                        mViewModel.setAppointmentTiming(1, mAlarmClockBean.getNumber(), 1, mAlarmClockBean.getWeek(), mAlarmClockBean.getDuration(), mAlarmClockBean.getHour(), mAlarmClockBean.getMinute());
                                        onBack();
                                    } else {
                                        getUiDelegate().showToastDialog(getString(R.string.strCommandSendFailTip), ToastDialog.Type.WARN);
                                    }
                                }
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                            }
                        }).show());
    }

    /**
     * 初始化每日定时定时选择时间
     */
    private void initPointAddDialog() {
        // The type flags enable only the fourth and fifth of six columns; the callback stores the
        // full date in mSelectDate and the hour and minute in the bean.
        mTpvDailyAdd = new TimePickerBuilder(activity, (date, v) -> {
            mSelectDate.setTime(date);
            // The date is reduced to "HH:mm" and split, so "07:05" gives hour 7 and minute 5.
            String time = DateUtil.format(date, "HH:mm");
            String[] split = time.split(":");
            mAlarmClockBean.setHour(Integer.parseInt(split[0]));
            mAlarmClockBean.setMinute(Integer.parseInt(split[1]));
            tv3912TimeSettingsPoint.setText(time);
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLineSpacingMultiplier(2.0f)
                .setCancelable(true)
                .build();
    }

    /**
     * 初始化手动模式启动时间选择
     */
    private void initSingleStartUpDialog() {
        // Built with the current duration preselected, which in edit mode is the saved one.
        mOpvSingleStartUp = new OptionsPickerBuilder(activity, (options1, options2, options3, v) -> {
            // The chosen row's value becomes both the field checked by save and the bean's
            // duration.
            mSingleStartUp = mSingleStartUpList.get(options1);
            mAlarmClockBean.setDuration(mSingleStartUp);
            tv3912TimeSettingsDuration.setText(String.valueOf(mSingleStartUp));
        })
                .setSelectOptions(mSingleStartUpList.indexOf(mSingleStartUp))
                .setCyclic(true)
                .setCancelable(false)
                .build();
        mOpvSingleStartUp.setPicker(mSingleStartUpList);
    }

    /**
     * 转换每周重复数据
     */
    private void formatWeeklRepetionArray(int[] weekReceiveArray) {
        // Turns the seven flags into the bean's single week value and the readable label; both the
        // repeat dialog and onActivityResult go through here.
        int week = WeekUtil.arrayToWeek(weekReceiveArray);
        mAlarmClockBean.setWeek(week);
        String weekText = WeekUtil.arrayToWeekText(weekReceiveArray);
        tv3912TimeSettingsWeekl.setText(weekText);
    }
}
