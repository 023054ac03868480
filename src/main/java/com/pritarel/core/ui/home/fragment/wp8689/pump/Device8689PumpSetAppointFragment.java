/*
 * Edits one appointment, or creates one, for a device: start time, end time and weekly repeat,
 * then saves or deletes it through the shared Activity8689ViewModel. Two hour-minute pickers and a
 * repeat dialog change the mData bean and the labels; each time change also recomputes the
 * duration in minutes. On save, the screen first checks the bean against the ViewModel's
 * appointment list for a crossing time window on a shared weekday; only without a conflict does it
 * send the request and observe its load state to show progress, a toast, and close. A null bean in
 * the arguments means add mode, marked by number "0".
 */
package com.pritarel.core.ui.home.fragment.wp8689.pump;

import dialogs.BottomDialog;
import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.R;
import com.pritarel.core.bean.AppointmentTimingBean;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8621cSetAppointBinding;
import com.pritarel.core.ui.home.activity.TimeSettingsWeeklyRepetitonActivity;
import com.pritarel.core.ui.home.viewmodel.base.AlarmTimeUtils;
import com.pritarel.core.ui.home.viewmodel.wp8689.Activity8689ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import com.bigkoo.pickerview.view.TimePickerView;

import app.resources.ViewIds;

import app.util.AppUtils;
import app.util.DateUtils;

/**
 * 设置闹钟
 */
@SuppressLint("NonConstantResourceId")
public class Device8689PumpSetAppointFragment extends BaseFragment<FragmentDevice8621cSetAppointBinding> {
    /**
     * Request code for the custom weekly-repeat activity; onActivityResult matches on it.
     */
    private static final int REQ_CODE_8689P_SET_APPOINT = 0x8689;
    private static final String ARG_8681_SET_APPOINT = "ARG_8689P_SET_APPOINT";
    /**
     * Seeds the start picker; setViews sets it to the stored start time when editing.
     */
    private final Calendar mSelectDate = Calendar.getInstance();
    /**
     * Seeds the end picker; setViews sets it to the start time shifted by the stored duration.
     */
    private final Calendar mSelectClosingDate = Calendar.getInstance();
    private int mDeviceType = 0;
    /**
     * 是否是创建闹钟
     */
    private boolean isAdd;
    /**
     * 点击的闹钟对象数据
     */
    private AppointmentTimingBean mData;

    /** 开始时间 */
    private TimePickerView mTpvDailyAdd;
    /** 关闭时间 */
    private TimePickerView mTpvClosingDate;
    /**
     * Latest start and end as "HH:mm"; setModelStartLen needs both before it writes a duration.
     */
    private String mOpenTime, mEndTime;
    private Activity8689ViewModel mViewModel;


    @Override
    public void initData(Bundle savedInstanceState) {
        // initPickView runs before setViews because the pickers must exist first, and setViews
        // must run last because it creates mData in add mode.
        if (savedInstanceState == null) {
            mData = getArguments().getParcelable(ARG_8681_SET_APPOINT);
            mDeviceType = getArguments().getInt("DEVICE_8686_DEVICE_TYPE", 0);
        } else {
            mData = savedInstanceState.getParcelable("mData");
            mDeviceType = savedInstanceState.getInt("mDeviceType", 0);
        }
        initPickView();
        initViewModel();
        setViews();
    }

    /**
     * 修改 or 添加闹钟
     */
    private void saveSettings() {
        // setViews gives new beans the number "0", so "0" separates adding from editing.
        boolean isNewBoolean = "0".equals(mData.getNumber());
        if (!filterAppoint(mData, isNewBoolean)) {
            // A false return means no request was sent, so no state observer is attached.
            if (!mViewModel.addUpdateAppointOtherDevice(mData, mDeviceType)) return;
            initAddUpdateAppointListener();
        }
    }

    /**
     * 判断是否有交叉闹钟。有-true， 没有-false
     */
    public boolean filterAppoint(AppointmentTimingBean data, boolean isNew) {
        // Copies the shared list so the loop is not affected if the LiveData list changes;
        // requireNonNull throws if no list has ever loaded.
        List<AppointmentTimingBean> value = mViewModel.getAppointsOtherLiveData().getValue();
        Objects.requireNonNull(value);
        List<AppointmentTimingBean> datas = new ArrayList<>(value);
        if (isEmpty(datas)) return false;
        int[] nowWeeks = AlarmTimeUtils.parseWeekDays(data.getWeek());
        // An all-zero week (a one-time appointment) is checked against all seven days.
        if (AlarmTimeUtils.bitsToInt(nowWeeks) == 0) nowWeeks = new int[]{1, 1, 1, 1, 1, 1, 1};
        for (AppointmentTimingBean apBean : datas) {
            //如果为添加闹钟，则不过滤同个闹钟
            if (!isNew && apBean.getNumber().equals(data.getNumber())) continue;
            int[] weeks = AlarmTimeUtils.parseWeekDays(apBean.getWeek());
            if (AlarmTimeUtils.bitsToInt(weeks) == 0) weeks = new int[]{1, 1, 1, 1, 1, 1, 1};
            // The window test does not depend on the day, so the first shared weekday decides.
            // Example: existing Mon–Fri 08:00–09:00 and a new Wed entry whose window
            // AlarmTimeUtils reports as crossing it gives a conflict on Wednesday.
            for (int i = 0; i < weeks.length; i++) {
                //前一个闹钟有效并且 这周这天的闹钟有效，并且时间段交叉
                if (weeks[i] == 1 && nowWeeks[i] == 1 &&
                        AlarmTimeUtils.isWithinAnyTimeWindow(apBean.getOpenTime(), apBean.getEndTime(), data.getOpenTime(), data.getEndTime())) {
                    showTimingLimitDialog(apBean.getNumber());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 展示存在交叉闹钟对话框
     */
    private void showTimingLimitDialog(String number) {
        // If the appointment list is null or empty, no dialog is shown, though the caller still skips
        // saving.
        if (mViewModel.getAppointsOtherLiveData().getValue() == null) return;
        List<AppointmentTimingBean> appointsList = mViewModel.getAppointsOtherLiveData().getValue();
        if (isEmpty(appointsList)) return;
        // Turns the conflicting entry's number into its 1-based position in the list, which the
        // list screen keeps sorted in place by number, so the message names the row the user sees.
        for (int i = 0; i < appointsList.size(); i++) {
            if (appointsList.get(i).getNumber().equals(number)) {
                number = String.valueOf(i + 1);
            }
        }
        new TwoFieldDialog((BaseActivity) getActivity())
                .setMessage(getString(R.string.timingConflict, number))
                .setConfirmText(getString(R.string.confirm))
                .setCancelText("")
                .setListener(new TwoFieldListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        AlarmTimeUtils.removeFragment(Device8689PumpSetAppointFragment.this);
                    }
                }).show();
    }

    /**
     * 判断是否是创建闹钟
     */
    private void setViews() {
        if (mData != null) {
            isAdd = false;
            mOpenTime = mData.getOpenTime();
            mEndTime = mData.getEndTime();
            binding.tv8621cOpenTime.setText(mOpenTime);
            if (!TextUtils.isEmpty(mData.getWeek()))
                binding.tv8621cRepeatTime.setText(AlarmTimeUtils.weekStringToText(mData.getWeek()));
            // The stored duration is in minutes and is passed to shiftTime in hours; for example
            // 90 minutes becomes 1.5.
            int min = Integer.parseInt(mData.getStartDuration());
            mEndTime = DateUtils.shiftTime(mOpenTime, min / 60.0f);
            setEndTimeViews(mOpenTime, mEndTime);
            // Both times must be "HH:mm"; split on ":" gives hour and minute for the pickers'
            // starting values.
            String[] arr = mOpenTime.split(":");
            mSelectDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(arr[0]));
            mSelectDate.set(Calendar.MINUTE, Integer.parseInt(arr[1]));

            String[] arr2 = mEndTime.split(":");
            mSelectClosingDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(arr2[0]));
            mSelectClosingDate.set(Calendar.MINUTE, Integer.parseInt(arr2[1]));
        } else {
            // Add mode: the delete button is hidden, the new appointment starts switched on, and
            // number "0" marks it as new for saveSettings.
            isAdd = true;
            mData = new AppointmentTimingBean();
            binding.tv8621cTimeDelete.setVisibility(View.GONE);
            mData.setIsOpen("1");
            mData.setNumber("0");
        }
    }


    @Override
    public FragmentDevice8621cSetAppointBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice8621cSetAppointBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
    }


    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void onBack() {
        AlarmTimeUtils.removeFragment(this);
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // mData holds the in-progress edits, so they survive recreation along with the device
        // type.
        outState.putParcelable("mData", mData);
        outState.putInt("mDeviceType", mDeviceType);
        super.onSaveInstanceState(outState);
    }

    /**
     * 设置重复模式
     */
    private void formatWeeklRepetionArray(int[] weekRepetionArray) {
        // Stores the week flags as the bean's week string and shows them as text.
        mData.setWeek(AlarmTimeUtils.flagsToWeekString(weekRepetionArray));
        binding.tv8621cRepeatTime.setText(AppUtils.formatWeekBits(weekRepetionArray));
    }

    /**
     * 闹钟增改监听
     */
    private void initAddUpdateAppointListener() {
        // Only runs after a request was sent. SUCCESS shows an add or update message, chosen by
        // isAdd, and closes the screen.
        mViewModel.getAddUpdateAppointOtherLiveData().getStateLiveData().observe(this, loadState -> {
            switch (loadState) {
                case LOADING:
                    getUiDelegate().showLoading(getString(R.string.loading));
                    break;
                case SUCCESS:
                    getUiDelegate().dismissLoading();
                    String toastString = getString(isAdd ? R.string.addSuccess : R.string.updateSuccess);
                    getUiDelegate().showToast(toastString, ToastDialog.Type.FINISH);
                    onBack();
                    break;
                case ERROR:
                    getUiDelegate().dismissLoading();
                    LiveData<Integer> errorTypeData = mViewModel.getAddUpdateAppointOtherLiveData();
                    if (errorTypeData != null && errorTypeData.getValue() != null) {
                        // The LiveData's own value is an error code: 0 shows the save-failed text,
                        // any other value the save-error text.
                        String errorToast = getString(errorTypeData.getValue() == 0 ? R.string.saveFailed : R.string.saveError);
                        getUiDelegate().showToast(errorToast, ToastDialog.Type.ERROR);
                    }
                    break;
            }
        });
    }

    private void initViewModel() {
        mViewModel = new ViewModelProvider(activity).get(Activity8689ViewModel.class);
    }

    private void initPickView() {
        // Start picker: updates the label and bean, redraws the end label against the new start,
        // then recomputes the duration.
        mTpvDailyAdd = new TimePickerBuilder(getActivity(), (date, v) -> {
            mOpenTime = DateUtils.formatDate(date, "HH:mm");
            mSelectDate.setTime(date);
            binding.tv8621cOpenTime.setText(mOpenTime);
            mData.setOpenTime(mOpenTime);
            setEndTimeViews(mOpenTime, mData.getEndTime());
            // 如果选了结束时间，结束时间改变，重新设置持续时长
            setModelStartLen();
        }).setType(new boolean[]{false, false, false, true, true, false})
                .setLineSpacingMultiplier(2f).isDialog(true)
                .build();
        mTpvClosingDate = new TimePickerBuilder(getActivity(), (date, v) -> {
            String pickedEndTime = DateUtils.formatDate(date, "HH:mm");
            // A closing time equal to the opening time only shows the warning and is not stored.
            if (pickedEndTime.equals(mData.getOpenTime())) {
                setEndTimeViews(mData.getOpenTime(), pickedEndTime);
                return;
            }
            mEndTime = pickedEndTime;
            mSelectClosingDate.setTime(date);
            mData.setEndTime(mEndTime);
            setEndTimeViews(mData.getOpenTime(), mEndTime);
            setModelStartLen();
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLineSpacingMultiplier(2f).isDialog(true)
                .build();
    }

    private boolean isAllSettings() {
        String defaultString = getString(R.string.notSet);
        // Any label still showing the "not set" text means that field was never chosen, so save is
        // blocked with a toast.
        if (defaultString.equals(binding.tv8621cOpenTime.getText().toString()) ||
                defaultString.equals(binding.tv8621cCloseTime.getText().toString()) ||
                defaultString.equals(binding.tv8621cRepeatTime.getText().toString())) {
            getUiDelegate().showToast(getString(R.string.completeAllSettings));
            return false;
        }
        return true;
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(binding.tv8621cTimingSettingSave)
                .subscribe(aVoid -> {
                    if (isAllSettings()) saveSettings();
                });
        rxClickById(binding.tv8621cTimeDelete)
                .subscribe(aVoid -> {
                    // New entries never reach this because setViews hides the delete button for
                    // them; a false return means no request, so no observer.
                    if (!mViewModel.deleteAppointOtherDevice(Integer.parseInt(mData.getNumber()), mDeviceType)) return;
                    initDeleteAppointListener();
                });
        rxClickById(binding.iv8621cTimingSettingBack)
                .subscribe(aVoid -> AlarmTimeUtils.removeFragment(this));
        rxClickById(binding.rl8621cOpenTime)
                .subscribe(aVoid -> {
                    mTpvDailyAdd.setDate(mSelectDate);
                    mTpvDailyAdd.show();
                });
        rxClickById(binding.rl8621cCloseTime)
                .subscribe(aVoid -> {
                    mTpvClosingDate.setDate(mSelectClosingDate);
                    mTpvClosingDate.show();
                });
        rxClickById(binding.rl8621cRepeatTime)
                .subscribe(aVoid -> {
                    new BottomDialog((BaseActivity) getActivity())
                            .setCancelable(true)
                            .setListener((dialog, v) -> {
                                int viewId = v.getId();
                                if (viewId == ViewIds.btSelectRepetionOne) {
                                    // Seven zeros mean a one-time appointment, which filterAppoint
                                    // treats as every day when checking for conflicts.
                                    formatWeeklRepetionArray(new int[]{0, 0, 0, 0, 0, 0, 0});
                                    return;
                                }
                                if (viewId == ViewIds.btSelectRepetionEveryDay) {
                                    formatWeeklRepetionArray(new int[]{1, 1, 1, 1, 1, 1, 1});
                                } else if (viewId == ViewIds.btSelectRepetionCustomize) {
                                    Bundle bundle = new Bundle();
                                    // Passes the current week flags so the custom screen opens
                                    // with them selected; the result comes back in
                                    // onActivityResult.
                                    bundle.putIntArray("slectWeeks", AlarmTimeUtils.parseWeekDays(mData.getWeek()));
                                    readyGoForResult(TimeSettingsWeeklyRepetitonActivity.class, REQ_CODE_8689P_SET_APPOINT, bundle);
                                } else if (viewId == ViewIds.btSelectRepetionCancel) {
                                    dialog.dismiss();
                                }
                            }).show();
                });
    }

    private void setEndTimeViews(String openTime, String closeTime) {
        // An end time not yet chosen leaves the end label as it is.
        if (TextUtils.isEmpty(closeTime)) return;
        if (!TextUtils.isEmpty(openTime)) {
            // Zero means equal times: a warning is shown and the label is left unchanged. A
            // negative value shows the end time in the next-day format.
            long min = DateUtils.getSecondsBetween(closeTime, openTime, "HH:mm");
            if (min == 0) {
                getUiDelegate().showToast(getString(R.string.sameOpenCloseTime), ToastDialog.Type.WARN);
                return;
            } else if (min <= 0) {
                closeTime = getString(R.string.nextDayTime, closeTime);
            }
        }
        binding.tv8621cCloseTime.setText(closeTime);
    }

    private void setModelStartLen() {
        // Needs both times and the bean; until the user picks an end time in add mode, no duration
        // is written.
        if (TextUtils.isEmpty(mOpenTime) || TextUtils.isEmpty(mEndTime) || mData == null) return;
        // Stored as a string of minutes, the unit setViews reads back from getStartDuration.
        long min = DateUtils.getMinutesBetween(mOpenTime, mEndTime);
        mData.setStartDuration(String.valueOf(min));
    }


    private void initDeleteAppointListener() {
        // SUCCESS closes the screen after a toast; ERROR keeps it open so the user can retry.
        mViewModel.getDeleteAppointOtherLiveData().getStateLiveData().observe(this, loadState -> {
            switch (loadState) {
                case LOADING:
                    getUiDelegate().showLoading(getString(R.string.loading));
                    break;
                case SUCCESS:
                    getUiDelegate().dismissLoading();
                    getUiDelegate().showToast(getString(R.string.deleteSuccess), ToastDialog.Type.FINISH);
                    onBack();
                    break;
                case ERROR:
                    getUiDelegate().dismissLoading();
                    getUiDelegate().showToast(getString(R.string.deleteFailed), ToastDialog.Type.ERROR);
                    break;
            }
        });
    }

    /**
     * Passing null opens add mode, because setViews then builds a new bean.
     */
    public static Device8689PumpSetAppointFragment newFragment(AppointmentTimingBean timingBean, int deviceType) {
        Device8689PumpSetAppointFragment fragment = new Device8689PumpSetAppointFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_8681_SET_APPOINT, timingBean);
        args.putInt("DEVICE_8686_DEVICE_TYPE", deviceType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; only a null intent is ignored. The chosen flags come
        // back under "weekRepetionArray".
        if (requestCode == REQ_CODE_8689P_SET_APPOINT) {
            if (data == null) return;
            formatWeeklRepetionArray(data.getIntArrayExtra("weekRepetionArray"));
        }
    }

}
