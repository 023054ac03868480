/*
 * Edits a single appointment timing, covering its opening time, closing time and weekly repeat,
 * then saves or deletes it through the activity-scoped Activity8683ViewModel. The bean arrives as
 * a Parcelable argument. Null means a new entry, which setViews creates with isOpen "1" and number
 * "0" and for which it hides the delete label. The two time pickers write "HH:mm" strings into
 * mData and recompute its start duration in minutes, while the repeat dialog and the weekly
 * activity write its week string. Saving first requires that no label still shows the "no
 * settings" text, then rejects an overlap with another timing on a shared weekday, and only then
 * submits the bean and observes the request state.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.appoints;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.AppointmentTimingBean;
import com.pritarel.shneutral.bean.Device8683AppointBean;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.activity.TimeSettingsWeeklyRepetitonActivity;
import com.pritarel.shneutral.ui.home.viewmodel.base.AppointmentUtils;
import com.pritarel.shneutral.ui.home.viewmodel.wp8683.Activity8683ViewModel;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import util.WeekUtil;
import util.DateUtil;

import dialog.ConfirmDialogBuilder;
import dialog.ConfirmDialogListener;
import dialog.SelectDialogBuilder;

/**
 * 设置预约定时
 */
public class Device8683SetAppointFragment extends BaseFragment {
    /**
     * Bundle key under which newFragment stores the bean and initData reads it back.
     */
    private static final String ARG_8626_SET_APPOINT = "ARG_8626_SET_APPOINT";
    /**
     * Request code for the weekly repeat activity. onActivityResult only handles results carrying
     * this code.
     */
    private static final int REQ_CODE_8626_SET_APPOINT = 34342;

    @BindView(R.id.iv_8626SetAppointBack)
    ImageView mTv8626SetAppointBack;
    @BindView(R.id.tv_8626SetAppointSave)
    TextView mTv8626SetAppointSave;
    @BindView(R.id.tv_8626SetAppointOpenTime)
    TextView mTv8626SetAppointOpenTime;
    @BindView(R.id.tv_8626SetAppointEndTime)
    TextView mTv8626SetAppointEndTime;
    @BindView(R.id.tv_8626SetAppointRepeatTime)
    TextView mTv8626SetAppointRepeatTime;
    @BindView(R.id.rl_8626SetAppointOpenTime)
    View mRl8626SetAppointOpenTime;
    @BindView(R.id.rl_8626SetAppointEndTime)
    View mRl8626SetAppointEndTime;
    @BindView(R.id.rl_8626SetAppointRepeatTime)
    View mRl8626SetAppointRepeatTime;
    @BindView(R.id.tv_8626SetAppointTimeDelete)
    TextView mTv8626SetAppointTimeDelete;

    private TimePickerView mTpvDailyAdd;//开始时间
    private TimePickerView mTpvClosingDate;//结束时间
    /**
     * Holds the last loaded or picked opening time, so the picker reopens at that value. setViews
     * sets only its hour and minute.
     */
    private final Calendar mSelectDate = Calendar.getInstance();
    /**
     * Holds the closing time in the same way, for the closing picker.
     */
    private final Calendar mSelectClosingDate = Calendar.getInstance();

    /**
     * Copies of the times as "HH:mm" strings, read by setModelStartLen. mEndTime changes only when
     * a closing time is loaded or a distinct one is picked.
     */
    private String mOpenTime, mEndTime;
    /**
     * Not null once setViews has run, because add mode creates a fresh bean.
     */
    private AppointmentTimingBean mData;
    private Activity8683ViewModel mViewModel;
    /**
     * Set by setViews and read only to choose the success message. saveSettings uses its own local
     * isAdd, taken from the number "0".
     */
    private boolean isAdd;

    /**
     * The bean may be null. It is stored in the arguments as it is, and initData reads it back.
     */
    public static Device8683SetAppointFragment newFragment(AppointmentTimingBean bean) {
        Device8683SetAppointFragment fragment = new Device8683SetAppointFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_8626_SET_APPOINT, bean);
        fragment.setArguments(args);

        return fragment;

    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home8626_settime;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // mData has to be read before setViews, which picks add or edit mode from it.
            mData = getArguments().getParcelable(ARG_8626_SET_APPOINT);
        }
        initPickView();
        initViewModel();
        setViews();

    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_8626_SET_APPOINT) {
            if (data != null) {
                // A null data Intent, for example when the activity returns without a result,
                // leaves the week unchanged.
                int[] weeksArray = data.getIntArrayExtra("weekRepetionArray");
                formatWeeklRepetionArray(weeksArray);
            }
        }
    }

    @Override
    public void onBack() {
        AppointmentUtils.popFragment(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        //返回
        rxClickById(mTv8626SetAppointBack).F((o) -> {
            AppointmentUtils.popFragment(this);
        });

        //保存
        rxClickById(mTv8626SetAppointSave).F((o) -> {
            if (isAllSettings()) {
                saveSettings();
            }
        });

        //删除
        rxClickById(mTv8626SetAppointTimeDelete).F((o) -> {
            // Deletes by the numeric form of the bean's number. The state observer is attached
            // only when the view model accepts the request. The delete label is hidden in add
            // mode.
            if (mViewModel.deleteAppointOtherDevice(Integer.parseInt(mData.getNumber()))) {
                initDeleteAppointListener();
            }
        });

        //开始时间
        rxClickById(mRl8626SetAppointOpenTime).F((o) -> {
            // Opens the picker at the last stored opening time.
            mTpvDailyAdd.setDate(mSelectDate);
            mTpvDailyAdd.w();
        });

        //结束时间
        rxClickById(mRl8626SetAppointEndTime).F((o) -> {
            mTpvClosingDate.setDate(mSelectClosingDate);
            mTpvClosingDate.w();
        });

        //重复周期
        rxClickById(mRl8626SetAppointRepeatTime).F((o) -> {
            new SelectDialogBuilder((BaseActivity) getActivity())
                    .setCancelable(true)
                    .setOnItemClickListener((dialog, view) -> {
                        int id = view.getId();
                        //全消
                        if (id == R.id.dialog_Btn3) {
                            // An all-zero week is stored as it is, but filterAppoint treats an
                            // empty week as every day of the week.
                            formatWeeklRepetionArray(new int[]{0, 0, 0, 0, 0, 0, 0});

                            //全选
                        } else if (id == R.id.dialog_Btn2) {
                            formatWeeklRepetionArray(new int[]{1, 1, 1, 1, 1, 1, 1});

                            //自定义
                        } else if (id == R.id.dialog_Btn1) {
                            Bundle args = new Bundle();
                            // The current week string is converted to an array so the weekly
                            // activity starts with those days selected.
                            args.putIntArray("slectWeeks", AppointmentUtils.weekStringToArray(mData.getWeek()));
                            readyGoForResult(TimeSettingsWeeklyRepetitonActivity.class, REQ_CODE_8626_SET_APPOINT, args);

                            //取消
                        } else if (id == R.id.dialog_Btn4) {
                            //取消,关闭弹窗
                            dialog.dismiss();
                        }
                    }).show();
        });
    }

    /**
     * 初始化选择时间控件
     */
    private void initPickView() {
        //时间选择器
        mTpvDailyAdd = new TimePickerBuilder(getActivity(), (date, v) -> {
            // The picked opening time is applied to the label and to mData right away, with no
            // check against the closing time.
            mOpenTime = DateUtil.formatDate(date, "HH:mm");
            mSelectDate.setTime(date);
            mTv8626SetAppointOpenTime.setText(mOpenTime);
            mData.setOpenTime(mOpenTime);
            //根据开始时间/截止时间判段.结束时间的值
            setEndTimeViews(mOpenTime, mData.getEndTime());
            // Recomputes the duration only if a closing time is also known.
            setModelStartLen();
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLineSpacingMultiplier(2f)
                .b(true)
                .build();
        mTpvClosingDate = new TimePickerBuilder(getActivity(), (date, v) -> {
            // The picked time is formatted as "HH:mm", the same format used for the opening time,
            // so the two strings can be compared with equals.
            String pickedEndTime = DateUtil.formatDate(date, "HH:mm");
            // A closing time equal to the opening time only shows the warning and is not stored.
            if (pickedEndTime.equals(mData.getOpenTime())) {
                setEndTimeViews(mData.getOpenTime(), pickedEndTime);
                return;
            }
            // Only a closing time different from the opening time reaches here, and is then stored
            // in mEndTime, the Calendar and mData.
            mEndTime = pickedEndTime;
            mSelectClosingDate.setTime(date);
            mData.setEndTime(mEndTime);
            setEndTimeViews(mData.getOpenTime(), mEndTime);
            // With both times known, the duration is recomputed after the closing time changes.
            setModelStartLen();
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLineSpacingMultiplier(2f)
                .b(true)
                .build();
    }

    /**
     * 初始化ViewModel
     */
    private void initViewModel() {
        // Same activity-scoped instance that the list fragment uses, so both see the same timing
        // list LiveData.
        mViewModel = new ViewModelProvider(activity).get(Activity8683ViewModel.class);
    }


    private boolean isAllSettings() {
        String strNoSettings = getString(R.string.wp8622_no_settings);
        // Checks the displayed labels, not mData: any label still reading the wp8622_no_settings
        // text blocks saving and shows a toast.
        if (strNoSettings.equals(mTv8626SetAppointOpenTime.getText().toString()) || strNoSettings.equals(mTv8626SetAppointEndTime.getText().toString())
                || strNoSettings.equals(mTv8626SetAppointRepeatTime.getText().toString())
        ) {
            getUiDelegate().showToast(getString(R.string.wp8622_please_complete_data_settings));
            return false;
        } else {
            return true;
        }
    }

    /**
     * @param weeksArray 重复日期的int[]数组,值为0或者1;
     *                   对应到view显示上
     */
    private void formatWeeklRepetionArray(int weeksArray[]) {
        // Stores the array as the week string on mData, while WeekUtil produces the label text
        // from the same array.
        mData.setWeek(AppointmentUtils.weekArrayToString(weeksArray));
        // 转换成view显示
        String name = WeekUtil.weekArrayToText(weeksArray);
        mTv8626SetAppointRepeatTime.setText(name);
    }



    /**
     * 设置String显示结束时间
     */
    private void setEndTimeViews(String startOpenTime, String str) {

        // An empty closing time leaves the label as it is.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (!TextUtils.isEmpty(startOpenTime)) {
            // compareTime is given the closing time first, then the opening time.
            long differences = DateUtil.compareTime(str, startOpenTime, "HH:mm");
            // When the times are equal, a warning is shown and the label is kept. mData already
            // holds a new opening time at this point; a new closing time is not stored.
            if (differences == 0) {
                getUiDelegate().showToastDialog(getString(R.string.error_start_end_time_are_equal), ToastDialog.Type.WARN);
                return;
            }
            // A result below zero (zero already returned above) means the closing time is shown
            // with the next_day_with_time format, marking it as on the following day.
            if (differences <= 0) {
                str = getString(R.string.next_day_with_time, str);
            }
        }
        mTv8626SetAppointEndTime.setText(str);
    }

    /**
     * 保存时长
     */
    private void setModelStartLen() {
        // The duration is written only when both times and the bean are present.
        if (!TextUtils.isEmpty(mOpenTime) && !TextUtils.isEmpty(mEndTime) && mData != null) {
            long min = DateUtil.durationMinutes(mOpenTime, mEndTime);
            mData.setStartDuration(String.valueOf(min));
        }
    }

    private void setViews() {
        if (mData != null) {
            isAdd = false;
            mOpenTime = mData.getOpenTime();
            mEndTime = mData.getEndTime();
            mTv8626SetAppointOpenTime.setText(mOpenTime);
            if (!TextUtils.isEmpty(mData.getWeek())) {
                mTv8626SetAppointRepeatTime.setText(AppointmentUtils.weekStringToText(mData.getWeek()));
            }
            // An edited bean must carry a numeric startDuration, or parseInt throws. For example,
            // "90" minutes becomes 1.5f hours.
            int diff_minute = Integer.parseInt(mData.getStartDuration());
            float diff_hour = diff_minute / 60f;
            // The closing time is rebuilt from the opening time plus the stored duration,
            // replacing the value just read from getEndTime.
            mEndTime = DateUtil.addHours(mOpenTime, diff_hour);

            setEndTimeViews(mOpenTime, mEndTime);
            // Expects "HH:mm": index 0 is the hour and index 1 the minute, for both Calendars.
            String[] startDtimes = mOpenTime.split(":");
            mSelectDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startDtimes[0]));
            mSelectDate.set(Calendar.MINUTE, Integer.parseInt(startDtimes[1]));

            String[] endDtimes = mEndTime.split(":");
            mSelectClosingDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endDtimes[0]));
            mSelectClosingDate.set(Calendar.MINUTE, Integer.parseInt(endDtimes[1]));
        } else {
            isAdd = true;
            // The number "0" set below is what saveSettings later reads as add mode.
            mData = new AppointmentTimingBean();
            mTv8626SetAppointTimeDelete.setVisibility(View.GONE);
            // 默认开启
            mData.setIsOpen("1");
            // 设置编号为0
            mData.setNumber("0");
        }
    }


    /**
     * Copies the view model's timing list, and requireNonNull throws if it has no value. Each
     * other timing, or every timing in add mode, is checked: a week with no day selected counts as
     * all seven days. The first weekday both have selected where isTimeOverlap reports the times
     * overlapping shows the limit dialog and returns true. For example, a current week of
     * {1,0,0,0,0,0,0} against an empty one shares day 0, so only the times decide.
     */
    public boolean filterAppoint(AppointmentTimingBean currentSelectDevice, boolean isAdd) {
        List<AppointmentTimingBean> sourcedata = new ArrayList<>(Objects.requireNonNull(mViewModel.getAppointsOtherLiveData().getValue()));
        if (!isEmpty(sourcedata)) {
            int[] currentWeekArray = AppointmentUtils.weekStringToArray(currentSelectDevice.getWeek());
            if (AppointmentUtils.countSelected(currentWeekArray) == 0) {
                currentWeekArray = new int[]{1, 1, 1, 1, 1, 1, 1};
            }
            for (AppointmentTimingBean bean : sourcedata) {
                // In edit mode the entry with the same number is skipped, so a timing is not
                // compared against its own saved version.
                if (isAdd || !bean.getNumber().equals(currentSelectDevice.getNumber())) {
                    int[] mWeekArray = AppointmentUtils.weekStringToArray(bean.getWeek());
                    if (AppointmentUtils.countSelected(mWeekArray) == 0) {
                        mWeekArray = new int[]{1, 1, 1, 1, 1, 1, 1};
                    }

                    for (int i = 0; i < mWeekArray.length; i++) {
                        // The times do not depend on i, so the loop only finds whether some
                        // weekday is shared before the overlap test decides.
                        if (mWeekArray[i] == 1 && currentWeekArray[i] == 1 && AppointmentUtils.isTimeOverlap(bean.getOpenTime(),
                                bean.getEndTime(), currentSelectDevice.getOpenTime(), currentSelectDevice.getEndTime())
                        ) {
                            showTimingLimitDialog(bean.getNumber());
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Replaces the clashing number with its 1-based position in getAppointsLiveData's list. If
     * several entries match, the last one wins; if none match, the raw number is shown. When that
     * list is null or empty, no dialog appears, yet filterAppoint has still returned true.
     */
    private void showTimingLimitDialog(String number) {
        if (mViewModel.getAppointsLiveData().getValue() != null) {
            List<Device8683AppointBean> sourcedata = mViewModel.getAppointsLiveData().getValue();
            if (!isEmpty(sourcedata)) {
                for (int i = 0; i < sourcedata.size(); i++) {
                    if (sourcedata.get(i).getNumber().equals(number)) {
                        number = String.valueOf(i + 1);
                    }
                }
                new ConfirmDialogBuilder((BaseActivity) getActivity())
                        .setMessage(getString(R.string.no_appoint_message, number))
                        .setTitle(getString(R.string.wp8622_longAppoint_limit)).setCancelText("").setListener(new ConfirmDialogListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                AppointmentUtils.popFragment(Device8683SetAppointFragment.this);
                            }
                        })
                        .show();
            }
        }
    }


    private void saveSettings() {
        // Both branches differ only in the flag passed to filterAppoint. A conflict stops the save
        // before anything is sent.
        boolean isAdd = "0".equals(mData.getNumber());
        if (isAdd) {
            if (filterAppoint(mData, true)) {
                return;
            }

        } else {
            if (filterAppoint(mData, false)) {
                return;
            }
        }

        // The state observer is attached only after the view model accepts the request.
        if (mViewModel.addUpdateAppointOtherDevice(mData)) {
            initAddUpdateAppointListener();
        }
    }

    private void initAddUpdateAppointListener() {
        // Earlier observers from this fragment are removed first, so repeated saves do not stack
        // handlers on the same state LiveData.
        mViewModel.getAddUpdateAppointOtherLiveData().getStateLiveData().removeObservers(this);
        mViewModel.getAddUpdateAppointOtherLiveData().getStateLiveData().observe(this, state -> {
            switch (state) {
                case LOADING:
                    getUiDelegate().showLoading(getString(R.string.wp8622_appointment_setupping));
                    break;
                case SUCCESS:
                    getUiDelegate().hideLoading();
                    // Uses the isAdd field that setViews set, not the local one in saveSettings.
                    String msg = isAdd ? getString(R.string.common_add_success) : getString(R.string.common_modify_success);
                    getUiDelegate().showToastDialog(msg, ToastDialog.Type.FINISH);

                    // Leaves the editor right away, while the success dialog is still showing.
                    onBack();

                    break;
                case ERROR:

                    getUiDelegate().hideLoading();

                    LiveData setLiveData = mViewModel.getAddUpdateAppointOtherLiveData();
                    if (setLiveData != null && setLiveData.getValue() != null) {
                        // The result value is read as an Integer. Zero selects the save-error
                        // message and any other code selects the device-offline message, so 0
                        // gives wp8622_appointment_save_error.
                        int stateCode = (Integer) setLiveData.getValue();

                        String errorMsg = (stateCode == 0) ?  getString(R.string.wp8622_appointment_save_error) :  getString(R.string.wp8622_appointment_device_offline);
                        getUiDelegate().showToastDialog(errorMsg, ToastDialog.Type.ERROR);
                    }

                    break;
            }
        });
    }

    private void initDeleteAppointListener() {
        // Same pattern as the save observer: clear any earlier observer, then observe the delete
        // state.
        mViewModel.getDeleteAppointOtherLiveData().getStateLiveData().removeObservers(this);
        mViewModel.getDeleteAppointOtherLiveData().getStateLiveData().observe(this, state -> {
            switch (state) {
                case LOADING:
                    getUiDelegate().showLoading(getString(R.string.wp8622_appointment_setupping));
                    break;
                case SUCCESS:

                    getUiDelegate().hideLoading();

                    getUiDelegate().showToastDialogWithDismiss(getString(R.string.wp8622_appoint_deletion_success), ToastDialog.Type.FINISH, dialog -> {
                        // Unlike saving, going back waits until the success dialog is dismissed.
                        onBack();
                    });
                    break;
                case ERROR:
                    getUiDelegate().hideLoading();

                    getUiDelegate().showToastDialog(
                           getString(R.string.wp8622_appoint_deletion_error)
                            , ToastDialog.Type.ERROR);
                    break;

            }


        });
    }
}
