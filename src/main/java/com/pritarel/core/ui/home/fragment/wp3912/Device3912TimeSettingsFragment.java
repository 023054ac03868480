/*
 * Add-or-edit screen for one scheduled start. The user picks a time of day, a run duration and the
 * days of the week, and the values are gathered in mAlarmClockBean. The arguments choose the mode:
 * in edit mode the bean comes from the bundle and fills the form, while in add mode a fresh bean
 * is used and the delete row is hidden. Save uses setAppointmentTiming with mode 0 and delete uses
 * it with mode 1, both on the activity-scoped view model, and each then removes this fragment. The
 * weekly days are kept as a seven-entry array and packed into the bean's week value after each
 * change.
 */
package com.pritarel.core.ui.home.fragment.wp3912;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.resources.ViewIds;
import app.util.AppUtils;
import app.util.DateUtils;

import com.pritarel.core.R;
import com.pritarel.core.bean.AlarmClockBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice3912TimeSettingsBinding;
import com.pritarel.core.ui.home.activity.TimeSettingsWeeklyRepetitonActivity;
import com.pritarel.core.ui.home.viewmodel.wp3912.Activity3912ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import dialogs.BottomDialog;
import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

public class Device3912TimeSettingsFragment extends BaseFragment<FragmentDevice3912TimeSettingsBinding> {

    private static final int TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE = 1000;

    /**
     * Obtained in initData with the activity as owner, so it is the same instance the activity and
     * its other fragments get for this class.
     */
    private Activity3912ViewModel mViewModel;
    /**
     * Holds the form's values. Every picker and the weekly dialog write into it, and save and
     * delete read from it.
     */
    private AlarmClockBean mAlarmClockBean;
    /**
     * Set from the REMINDER_IS_EDIT argument. It decides which number save sends and whether the
     * form is prefilled.
     */
    private boolean mIsEdit;

    private TimePickerView mTpvDailyAdd;     //单选时间控件（自定义控件
    /**
     * Last chosen time, passed back to the time picker so it reopens on the previous selection. In
     * edit mode it starts at today's date with the stored hour and minute.
     */
    private final Calendar mSelectDate = Calendar.getInstance();

    private OptionsPickerView mOpvSingleStartUp;     //自定义控件 //单次启动
    private final List<Integer> mSingleStartUpList = new ArrayList<>();
    /**
     * A value of -1 means no duration has been chosen yet, and save refuses while it stays -1.
     */
    private int mSingleStartUp = -1;    //单次启动时间（自定义控件

    private int[] mWeeklRepetionArray = {0, 0, 0, 0, 0, 0, 0}; //数组存放着星期几，0为未选中，非0为选中（1为后台存储用）

    /**
     * Packs the seven day flags into an int for the bean's week field and shows them as text. It
     * does not store the array itself, so callers assign mWeeklRepetionArray before calling.
     */
    private void formatWeeklRepetionArray(int[] weeklyRepetionArray) {
        int week = AppUtils.reversedBitsToInt(weeklyRepetionArray);
        mAlarmClockBean.setWeek(week);
        binding.tv3912TimeSettingsWeekl.setText(AppUtils.formatWeekBits(weeklyRepetionArray));
    }

    /**
     * 添加时间选择
     */
    private void initPointAddDialog() {
        // The type flags show only the hour and minute columns. The chosen date is formatted as
        // HH:mm and split, so 07:05 gives hour 7 and minute 5, and only those two values reach the
        // bean.
        mTpvDailyAdd = new TimePickerBuilder(activity, (date, v) -> {
            mSelectDate.setTime(date);
            String pointTime = DateUtils.formatDate(date, "HH:mm");
            String[] split = pointTime.split(":");
            mAlarmClockBean.setHour(Integer.parseInt(split[0]));
            mAlarmClockBean.setMinute(Integer.parseInt(split[1]));
            binding.tv3912TimeSettingsPoint.setText(pointTime);
        }).setType(new boolean[]{false, false, false, true, true, false})
          .setLineSpacingMultiplier(2.0F).setOutSideCancelable(true).build();
    }

    /**
     * 初始化单次启动时间选择器
     */
    private void initSingleStartUpDialog() {

        mOpvSingleStartUp = new OptionsPickerBuilder(activity, (options1, options2, options3, v) -> {
            // Maps the picked index through mSingleStartUpList and records the result in three
            // places: the field checked by save, the bean's duration and the shown text. Because
            // the builder preselects using mSingleStartUp and the list, both must be set before
            // this method runs.
            mSingleStartUp = mSingleStartUpList.get(options1);
            mAlarmClockBean.setDuration(mSingleStartUp);
            binding.tv3912TimeSettingsDuration.setText(String.valueOf(mSingleStartUp));
        }).setSelectOptions(mSingleStartUpList.indexOf(mSingleStartUp)).setCyclic(true, false, false).setOutSideCancelable(false).build();
        mOpvSingleStartUp.setPicker(mSingleStartUpList);
    }

    public static Device3912TimeSettingsFragment newFragment(Bundle bundle) {
        Device3912TimeSettingsFragment timeSettingFragment = new Device3912TimeSettingsFragment();
        timeSettingFragment.setArguments(bundle);
        return timeSettingFragment;
    }

    /**
     * 初始化定时设置信息
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Activity scope shares this view model, along with its Bluetooth state and commands, with
        // the hosting activity.
        mViewModel = new ViewModelProvider(activity).get(Activity3912ViewModel.class);
        // getArguments() is used without a check, so this fragment expects to be created through
        // newFragment with a bundle.
        mIsEdit = getArguments().getBoolean("REMINDER_IS_EDIT", false);

        if (mIsEdit) {
            mAlarmClockBean = getArguments().getParcelable("REMINDER_DATA");
            // Unpacks the stored week value back into the seven-entry array so the weekly dialog
            // and the customize screen start from the saved days.
            mWeeklRepetionArray = AppUtils.intToBitArray(mAlarmClockBean.getWeek());

            binding.tv3912TimeSettingsPoint.setText(mAlarmClockBean.getOpenTime());
            binding.tv3912TimeSettingsDuration.setText(String.valueOf(mAlarmClockBean.getDuration()));
            binding.tv3912TimeSettingsWeekl.setText(mAlarmClockBean.getWeekTime());

            // Today's date only serves as a base for the calendar. The month is reduced by one
            // because Calendar months count from 0, and the bean's hour and minute are what the
            // picker uses.
            String[] dateTime = DateUtils.getCurrentDateString("yyyy-MM-dd").split("-");
            // Seeding from the stored duration lets an edit be saved without choosing the duration
            // again.
            mSingleStartUp = mAlarmClockBean.getDuration();
            mSelectDate.set(Integer.parseInt(dateTime[0]),
                    Integer.parseInt(dateTime[1]) - 1,
                    Integer.parseInt(dateTime[2]),
                    mAlarmClockBean.getHour(), mAlarmClockBean.getMinute());
        } else {
            // A new bean starts empty, and the time point and duration must be chosen before save
            // passes its checks.
            mAlarmClockBean = new AlarmClockBean();

            binding.tv3912TimeSettingsWeekl.setText(getString(R.string.weekDefault));
            // Hidden in add mode, so delete can be reached only when editing an existing entry.
            getUiDelegate().gone(binding.tv3912TimeSettingsDelete);
        }

        //单次启动
        if(mSingleStartUpList != null) {
            // Cleared first so that a repeated initData does not append the range twice.
            mSingleStartUpList.clear();
            mSingleStartUpList.addAll(AppUtils.createIntRange(1, 60));    //时间间隔范围
        }

        // Both pickers are built after the fields above are set, because the duration picker reads
        // mSingleStartUp and mSingleStartUpList when it is built.
        initPointAddDialog();           //初始化定时时间
        initSingleStartUpDialog();      //初始化定时启动时间周期
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE: {
                // Replaces the array with the one returned by the weekly screen and repacks it
                // into the bean's week value.
                mWeeklRepetionArray = data.getIntArrayExtra("weekRepetionArray");
                formatWeeklRepetionArray(mWeeklRepetionArray);
                break;
            }
        }
    }

    @Override
    public void onBack() {
        // Closes this screen by removing it from the parent fragment manager, using the enter and
        // exit animations.
        getParentFragmentManager().beginTransaction()
            .setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit)
            .remove(this)
            .commit();
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        rxClickById(ViewIds.timeSettingsBack)
            .subscribe(unit -> Device3912TimeSettingsFragment.this.onBack());

        rxClickById(ViewIds.timeSettingsSave)
                .subscribe(unit -> {
                    // Checks run in order: a time point first, then a duration, then a connection.
                    // A point text still equal to timePointUnset counts as no time chosen.
                    if (getString(R.string.timePointUnset).equals(binding.tv3912TimeSettingsPoint.getText().toString().trim())) {
                        getUiDelegate().showToast(getString(R.string.selectTimePointTip));
                        return;
                    }

                    if (mSingleStartUp == -1) {
                        getUiDelegate().showToast(getString(R.string.selectDurationTip));
                        return;
                    }

                    if(mViewModel != null) {
                        if (mViewModel.isBleConnected()) {
                            // Mode 0 serves both adding and editing, and the number sent is what
                            // tells them apart.
                            mViewModel.setAppointmentTiming(
                                    0,   /*TimeMode*/
                                    mIsEdit ? mAlarmClockBean.getNumber() : 0,      /*num: 增加时0(0x00), 修改时具体值*/
                                    1,      /*state*/
                                    mAlarmClockBean.getWeek(),      /*week*/
                                    mAlarmClockBean.getDuration(),  /*duration*/
                                    mAlarmClockBean.getHour(),   /*现在时间是小时24小时制*/
                                    mAlarmClockBean.getMinute()   /*现在时间是分钟*/);

                            // The screen closes as soon as the command is sent, without waiting
                            // for any reply from the device.
                            Device3912TimeSettingsFragment.this.onBack();
                        } else {
                            getUiDelegate().showToast(getString(R.string.deviceNotConnected), ToastDialog.Type.WARN);
                        }
                    }
                });

        rxClickById(ViewIds.timeSettingsPoint)
                .subscribe(unit -> {
                    // Reopens the picker on the last chosen time.
                    mTpvDailyAdd.setDate(mSelectDate);
                    mTpvDailyAdd.show();
                });

        rxClickById(ViewIds.timeSettingsDuration)
                .subscribe(unit -> {
                    // Preselects the duration currently held, whether stored or just picked.
                    mOpvSingleStartUp.setSelectOptions(mSingleStartUpList.indexOf(mSingleStartUp));
                    mOpvSingleStartUp.show();
                });


        rxClickById(ViewIds.timeSettingsWeekly)
                .subscribe(unit ->
                        new BottomDialog(activity)
                                .setCancelable(true)
                                .setListener((dialog, v) -> {
                                    int id = v.getId();
                                    // Once clears all seven flags and Every day sets all seven,
                                    // and both repack into the bean at once.
                                    if (id == ViewIds.btSelectRepetionOne) {
                                        mWeeklRepetionArray = new int[]{0, 0, 0, 0, 0, 0, 0};
                                        formatWeeklRepetionArray(mWeeklRepetionArray);
                                    } else if (id == ViewIds.btSelectRepetionEveryDay) {
                                        mWeeklRepetionArray = new int[]{1, 1, 1, 1, 1, 1, 1};
                                        formatWeeklRepetionArray(mWeeklRepetionArray);
                                    } else if (id == ViewIds.btSelectRepetionCustomize) {
                                        Bundle bundle = new Bundle();
                                        // The customize screen receives the current flags under
                                        // slectWeeks, and its result comes back in
                                        // onActivityResult through the request code.
                                        bundle.putIntArray("slectWeeks", mWeeklRepetionArray);

                                        readyGoForResult(TimeSettingsWeeklyRepetitonActivity.class, TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE, bundle);
                                    } else {
                                        if (id == ViewIds.btSelectRepetionCancel) {
                                            dialog.dismiss();
                                        }
                                    }
                                }).show());

        rxClickById(ViewIds.timeSettingsDelete)
            .subscribe(unit ->
                new TwoFieldDialog(activity)
                    .setTitle(getString(R.string.deleteTimingTitle))
                    .setMessage(getString(R.string.deleteTimingMessage))
                    .setConfirmText(getString(R.string.confirm))
                    .setCancelText(getString(R.string.cancel))
                    .setListener(new TwoFieldListener() {
                        @Override
                        public void onCancel(Dialog dialog) {

                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            if (mViewModel != null) {
                                if (mViewModel.isBleConnected()) {
                                    // Mode 1 with the entry's number asks for deletion, and the
                                    // other fields are resent from the bean unchanged.
                                    mViewModel.setAppointmentTiming(
                                            1,   /*TimeMode*/
                                            mAlarmClockBean.getNumber(),      /*num: 增加时0(0x00), 修改时具体值*/
                                            1,      /*state*/
                                            mAlarmClockBean.getWeek(),      /*week*/
                                            mAlarmClockBean.getDuration(),  /*duration*/
                                            mAlarmClockBean.getHour(),   /*现在时间是小时24小时制*/
                                            mAlarmClockBean.getMinute()   /*现在时间是分钟*/);

                                    // Closes right after the delete command is sent, without
                                    // waiting for the device to reply.
                                    Device3912TimeSettingsFragment.this.onBack();
                                } else {
                                    getUiDelegate().showToast(getString(R.string.deviceNotConnected), ToastDialog.Type.WARN);
                                }
                            }
                        }
                    }).show());
    }

    @Override
    public FragmentDevice3912TimeSettingsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice3912TimeSettingsBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {

    }
}
