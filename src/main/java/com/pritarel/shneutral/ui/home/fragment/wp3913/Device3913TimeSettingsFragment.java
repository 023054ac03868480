/*
 * Lets the user create or edit one daily timing entry of the 3913 device: a start time, a start-up
 * duration and the weekdays it repeats. initData reads the arguments to choose edit or add mode,
 * fills an AlarmClockBean and the screen from them, and builds the time and duration pickers. The
 * click handlers in setListener then write the user's picks into that bean. Saving or deleting
 * goes through the activity-scoped Activity3913ViewModel only when Bluetooth is connected; a
 * once-registered LiveData observer shows loading, reports the result and leaves the page on
 * success. The weekday choice round-trips through a separate activity via onActivityResult.
 */
package com.pritarel.shneutral.ui.home.fragment.wp3913;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.AlarmClockBean;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.activity.TimeSettingsWeeklyRepetitonActivity;
import com.pritarel.shneutral.ui.home.viewmodel.wp3913.Activity3913ViewModel;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import pickerbuilder.OptionsPickerBuilder;
import pickerbuilder.TimePickerBuilder;

import pickerview.OptionsPickerView;
import pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import utils.WeekUtil;
import utils.DateUtil;

import dialog.ConfirmDialogBuilder;
import dialog.ConfirmDialogListener;
import dialog.SelectDialogBuilder;

/**
 * desc : 设备每日定时时间设置
 */
public class Device3913TimeSettingsFragment extends BaseFragment {

    /**
     * Matched in onActivityResult to recognise the reply of the weekday-repetition activity.
     */
    private static final int TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE = 1000;

    @BindView(R.id.tv_3913_time_settings_point)
    TextView tv3913TimeSettingsPoint;
    @BindView(R.id.tv_3913_time_settings_duration)
    TextView tv3913TimeSettingsDuration;
    @BindView(R.id.tv_3913_time_settings_weekl)
    TextView tv3913TimeSettingsWeekl;
    @BindView(R.id.tv_3913_time_settings_delete)
    TextView tv3913TimeSettingsDelete;
    private Activity3913ViewModel mViewModel;

    /**
     * Chosen duration, or -1 while none is chosen; save refuses to proceed while it is -1.
     */
    private int mSingleStartUp = -1;

    private boolean mIsEdit;
    /**
     * These flags let each status observer register only once per fragment, so repeated taps do
     * not stack observers that would each toast and call onBack.
     */
    private boolean mDeleteObserverAdded;
    private boolean mSetObserverAdded;
    /**
     * The entry that every picker writes into and that setTiming sends; it is new in add mode and
     * taken from the arguments in edit mode.
     */
    private AlarmClockBean mAlarmClockBean;
    /**
     * The time the start-time picker opens at; the picker callback writes the chosen time back
     * into it.
     */
    private final Calendar mSelectDate = Calendar.getInstance();
    private TimePickerView mTpvDailyAdd;

    private final List<Integer> mSingleStartUpList = new ArrayList<>();
    private OptionsPickerView<Integer> mOpvSingleStartUp;
    /**
     * One flag per weekday, 1 to repeat and 0 not to; all zeros is what the only-once choice sets.
     */
    private int[] mWeeklRepetionArray = {0, 0, 0, 0, 0, 0, 0};

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_3913_time_settings;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initView() {
        
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(activity).get(Activity3913ViewModel.class);

        // Arguments are required and come from newFragment; edit mode also needs a parcelable
        // entry under REMINDER_DATA.
        mIsEdit = getArguments().getBoolean("REMINDER_IS_EDIT", false);
        // In edit mode the picker calendar gets today's date plus the saved hour and minute. The
        // month in the yyyy-MM-dd string is 1-based and Calendar months are 0-based, hence the
        // minus one, so "03" becomes 2. mSingleStartUp also takes the saved duration, so save
        // passes its -1 check without a new pick.
        if (mIsEdit) {
            // 编辑时显示原来数据
            mAlarmClockBean = getArguments().getParcelable("REMINDER_DATA");

            // 周重复
            mWeeklRepetionArray = WeekUtil.toWeekArray(mAlarmClockBean.getWeek());

            // 启动点
            tv3913TimeSettingsPoint.setText(mAlarmClockBean.getOpenTime());

            // 启动时长
            tv3913TimeSettingsDuration.setText(String.valueOf(mAlarmClockBean.getDuration()));

            // 周重复
            tv3913TimeSettingsWeekl.setText(mAlarmClockBean.getWeekTime());

            // 当前日期
            String[] currentDate = DateUtil.getCurrentDate("yyyy-MM-dd").split("-");
            // 启动时长
            mSingleStartUp = mAlarmClockBean.getDuration();
            // 年 月 日 时 分
            mSelectDate.set(Integer.parseInt(currentDate[0]), Integer.parseInt(currentDate[1]) - 1, Integer.parseInt(currentDate[2]), mAlarmClockBean.getHour(), mAlarmClockBean.getMinute());
        } else {
            // 添加时初始化参数
            mAlarmClockBean = new AlarmClockBean();
            // 设置为序号0
            mAlarmClockBean.setNumber(0);
            // 默认开启
            mAlarmClockBean.setOpen(1);
            // 默认每周重复 0
            tv3913TimeSettingsWeekl.setText(getString(R.string.adjust_timinng_weekly_repeat_0));

            // A new entry has nothing on the device to delete, so the delete action is hidden.
            getUiDelegate().hideView(tv3913TimeSettingsDelete);
        }

        if (mSingleStartUpList != null) {
            mSingleStartUpList.clear();
            // The list must be filled before initSingleStartUpDialog hands it to the duration
            // picker, whose chosen index maps back into this list.
            mSingleStartUpList.addAll(WeekUtil.rangeList(1, 60));
        }

        // 启动点
        initPointAddDialog();
        // 启动时长
        initSingleStartUpDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reply carries the edited flags under weekRepetionArray; they replace the local array
        // and are re-encoded into the bean.
        if (requestCode == TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE) {
            // 周重复修改
            mWeeklRepetionArray = data.getIntArrayExtra("weekRepetionArray");
            formatWeeklRepetionArray(mWeeklRepetionArray);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // Clicks on the view with this numeric id leave the page through onBack.
        rxClickById(2131296685)
                .subscribe(o -> onBack());

        rxClickById(R.id.title_spinner_time_settings_save)
                .subscribe(o -> {
                    // The placeholder text in the start-time field means no time was picked yet,
                    // so saving stops with a tip.
                    String point = tv3913TimeSettingsPoint.getText().toString().trim();
                    // 判断是否设置点
                    if (getString(R.string.common_general_gray_text).equals(point)) {
                        getUiDelegate().showTip(getString(R.string.adjust_picker_9));
                        return;
                    }

                    if (mSingleStartUp == -1) {
                        getUiDelegate().showTip(getString(R.string.adjust_picker_6));
                        return;
                    }

                    // Without a Bluetooth connection nothing is sent and a warning toast appears;
                    // otherwise the status observer is attached, at most once, before setTiming is
                    // called.
                    if (mViewModel != null) {
                        if (mViewModel.isBleConnected()) {
                            // 操作状态监听
                            addSetTimingListener();
                            mViewModel.setTiming(mAlarmClockBean);
                        } else {
                            getUiDelegate().showToast(getString(R.string.common_ble_disconnected), ToastDialog.Type.WARN);
                        }
                    }
                });

        // 选择启动点
        rxClickById(R.id.cl_time_settings_point_add)
                .subscribe(o -> {
                    // The picker reopens at the last chosen or saved time.
                    mTpvDailyAdd.setDate(mSelectDate);
                    mTpvDailyAdd.show();
                });

        // 选择启动时长
        rxClickById(R.id.cl_time_settings_duration_add)
                .subscribe(o -> {
                    // Preselects the position of the current duration within mSingleStartUpList.
                    mOpvSingleStartUp.setSelectOptions(mSingleStartUpList.indexOf(mSingleStartUp));
                    mOpvSingleStartUp.show();
                });

        // 添加每周重复
        rxClickById(R.id.cl_time_settings_weekl_add)
                .subscribe(o -> new SelectDialogBuilder(activity)
                        .setCancelable(true)
                        .setOnItemClickListener((dialog, view) -> {
                            final int viewId = view.getId();
                            switch (viewId) {
                                case R.id.btn_select_dialog_close:
                                    dialog.dismiss();
                                    break;
                                case R.id.btn_select_dialog_custom:
                                    Bundle bundle = new Bundle();
                                    // The custom editor receives the current flags under
                                    // slectWeeks and replies through onActivityResult with the
                                    // same request code.
                                    bundle.putIntArray("slectWeeks", mWeeklRepetionArray);
                                    readyGoForResult(TimeSettingsWeeklyRepetitonActivity.class, TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE, bundle);
                                    break;
                                case R.id.btn_select_dialog_every_day:
                                    // Every day sets all seven flags; the bean's week value and
                                    // the label follow through formatWeeklRepetionArray.
                                    mWeeklRepetionArray = new int[]{1, 1, 1, 1, 1, 1, 1};
                                    formatWeeklRepetionArray(mWeeklRepetionArray);
                                    break;
                                case R.id.btn_select_dialog_only_once:
                                    // Only once clears all seven flags.
                                    mWeeklRepetionArray = new int[]{0, 0, 0, 0, 0, 0, 0};
                                    formatWeeklRepetionArray(mWeeklRepetionArray);
                                    break;
                            }
                        })
                        .show());

        rxClickById(R.id.tv_3913_time_settings_delete)
                .subscribe(o -> new ConfirmDialogBuilder(activity)
                        .setTitle(getString(R.string.del_alarm_clock_title))
                        .setMessage(getString(R.string.common_confirm))
                        .setConfirmText(getString(R.string.del_alarm_clock_delete))
                        .setCancelText(getString(R.string.fungear_btncancel))
                        .setListener(new ConfirmDialogListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                if (mViewModel != null) {
                                    if (mViewModel.isBleConnected()) {
                                        // 操作状态监听
                                        addDeleteTimingListener();
                                        // Deletion is addressed by the entry's number; the delete
                                        // action is visible only in edit mode, where the number
                                        // comes from the saved entry.
                                        mViewModel.deleteTiming(mAlarmClockBean.getNumber());
                                    } else {
                                        getUiDelegate().showToast(getString(R.string.common_ble_disconnected), ToastDialog.Type.WARN);
                                    }
                                }
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        })
                        .show());
    }

    /**
     * 监控保存定时数据状态
     */
    private void addSetTimingListener() {
        // The observer is tied to this fragment's lifecycle, so once added it keeps receiving
        // every later save status.
        if (mSetObserverAdded) {
            return;
        }
        mSetObserverAdded = true;
        mViewModel.getSetTimingStatusLiveData().getStateLiveData()
                .observe(this, status -> {

                    switch (status) {
                        case LOADING:
                            getUiDelegate().showLoading(getString(R.string.act_login_wait));
                            break;
                        case SUCCESS:
                            getUiDelegate().dismissLoading();
                            String successStringId = mIsEdit ? getString(R.string.adjust_edit_success) : getString(R.string.adjust_add_success);
                            getUiDelegate().showToast(successStringId, ToastDialog.Type.FINISH);
                            // Success closes this page after the toast.
                            onBack();
                            break;
                        case ERROR:
                            getUiDelegate().dismissLoading();
                            // A status value of 0 selects the transport_error message; any other
                            // value selects the json_error one.
                            String errorStringId = mViewModel.getSetTimingStatusLiveData().getValue() == 0 ? getString(R.string.transport_error) : getString(R.string.json_error);
                            getUiDelegate().showToast(errorStringId, ToastDialog.Type.ERROR);
                            break;
                        default: break;
                    }
                });
    }

    /**
     * 监听删除定时数据状态
     */
    private void addDeleteTimingListener() {
        // The same single-registration guard as the save observer, with its own flag.
        if (mDeleteObserverAdded) {
            return;
        }
        mDeleteObserverAdded = true;
        mViewModel.getDeleteTimingStatusLiveData().getStateLiveData()
                .observe(this, status -> {
                    switch (status) {
                        case LOADING:
                            getUiDelegate().showLoading(getString(R.string.act_login_wait));
                            break;
                        case SUCCESS:
                            getUiDelegate().dismissLoading();
                            getUiDelegate().showToast(getString(R.string.del_alarm_clock_success), ToastDialog.Type.FINISH);
                            // Success closes the page; failure keeps it open, so the user can
                            // confirm again and reuse the same observer.
                            onBack();
                            break;
                        case ERROR:
                            getUiDelegate().dismissLoading();
                            getUiDelegate().showToast(getString(R.string.del_alarm_clock_failure), ToastDialog.Type.ERROR);
                            break;
                        default: break;
                    }
                });
    }

    /**
     * Encodes the seven flags into the single week value that the bean stores and that setTiming
     * sends, then shows their text form; callers assign mWeeklRepetionArray before calling.
     */
    private void formatWeeklRepetionArray(int[] weekRepetionArray) {
        // 周重复数组转为数值
        int weekBinary = WeekUtil.toWeekValue(weekRepetionArray);
        mAlarmClockBean.setWeek(weekBinary);
        // 每周重复展示
        tv3913TimeSettingsWeekl.setText(WeekUtil.toWeekText(weekRepetionArray));
    }

    private void initPointAddDialog() {
        // The callback keeps the picked Date in mSelectDate and derives the hour and minute from
        // its HH:mm text, so "07:05" yields hour 7 and minute 5.
        mTpvDailyAdd = new TimePickerBuilder(activity, (date, v) -> {
            mSelectDate.setTime(date);
            String mTime = DateUtil.formatDate(date, "HH:mm");
            String[] time = mTime.split(":");
            mAlarmClockBean.setHour(Integer.parseInt(time[0]));
            mAlarmClockBean.setMinute(Integer.parseInt(time[1]));
            tv3913TimeSettingsPoint.setText(mTime);
        })
                .setType(new boolean[] {false, false, false, true, true, false})
                .setLineSpacingMultiplier(2)
                .isCyclic(true)
                .build();
    }

    /**
     * Builds the duration picker once. Its callback maps the picked index options1 back through
     * mSingleStartUpList, stores the value in both mSingleStartUp and the bean, and shows it.
     */
    private void initSingleStartUpDialog() {
        // 添加启动时长
        mOpvSingleStartUp = new OptionsPickerBuilder(activity, (options1, options2, options3, v) -> {
            mSingleStartUp = mSingleStartUpList.get(options1);
            // 写入实体类
            mAlarmClockBean.setDuration(mSingleStartUp);
            // 显示
            tv3913TimeSettingsDuration.setText(String.valueOf(mSingleStartUp));
        })
                .setSelectOptions(mSingleStartUpList.indexOf(mSingleStartUp))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .build();

        // 数据填充
        mOpvSingleStartUp.setPicker(mSingleStartUpList);
    }

    /**
     * Callers pass the bundle that initData reads: REMINDER_IS_EDIT, plus REMINDER_DATA when
     * editing.
     */
    public static Device3913TimeSettingsFragment newFragment(Bundle bundle) {
        Device3913TimeSettingsFragment timingListFragment = new Device3913TimeSettingsFragment();
        timingListFragment.setArguments(bundle);
        return timingListFragment;
    }

}
