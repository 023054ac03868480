/*
 * Lets the user create or edit one device reminder (time, name and weekly repeat days) and sends
 * it to the device, or deletes it. Every editor writes into one shared AlarmClockBean, and the
 * matching label is updated at the same time. initData chooses add or edit mode from the
 * arguments, fills the bean and labels, and builds the time picker. The click handlers in
 * setListener rely on those objects already existing. Save and delete call setReminder on the
 * activity-scoped view model only while Bluetooth is connected, then remove this fragment.
 */
package com.pritarel.shneutral.ui.home.fragment.wp1320;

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
import com.pritarel.shneutral.ui.home.viewmodel.wp1320.Activity1320ViewModel;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import picker.TimePickerBuilder;

import pickerview.TimePickerView;

import java.util.Calendar;

import util.WeekUtil;
import util.DateUtil;

import dialog.InputDialogBuilder;
import dialog.InputDialogListener;
import dialog.ConfirmDialogBuilder;
import dialog.SelectDialogBuilder;
import dialog.ConfirmDialogListener;

public class Device1320TimeSettingsFragment extends BaseFragment {
    /**
     * Tags the launch of the custom weekday screen so onActivityResult can recognise its reply.
     */
    private static final int TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE = 1000;

    @BindView(R.id.tv_1320_time_settings_delete)
    TextView tv1320TimeSettingsDelete;
    @BindView(R.id.tv_1320_time_settings_name)
    TextView tv1320TimeSettingsName;
    @BindView(R.id.tv_1320_time_settings_point)
    TextView tv1320TimeSettingsPoint;
    @BindView(R.id.tv_1320_time_settings_weekl)
    TextView tv1320TimeSettingsWeekl;

    /**
     * In edit mode this comes from the arguments; in add mode it is a fresh bean. Every dialog
     * writes into it, and save and delete read from it.
     */
    private AlarmClockBean mAlarmClockBean;
    private Activity1320ViewModel mViewModel;
    /**
     * Decides which reminder number save sends and whether the delete button stays visible.
     */
    private boolean mIsEdit;
    /**
     * Seeds the time picker each time it opens, so it shows the last chosen or saved time.
     */
    private Calendar mSelectDate = Calendar.getInstance();
    private TimePickerView mTpvDailyAdd;

    /**
     * Seven per-day flags, where 1 means repeat that day. All zeros is the "once" state set by the
     * once button.
     */
    private int[] mWeeklRepetionArray = new int[]{0, 0, 0, 0, 0, 0, 0};

    /**
     * Keeps the bean's stored week bits and the visible label in step. Both are derived from the
     * same flag array, so what is saved matches what is shown.
     */
    private void formatWeeklRepetionArray(int[] repetion) {
        // 周转整形
        int currentWeek = WeekUtil.toWeekBits(repetion);
        mAlarmClockBean.setWeek(currentWeek);

        // 在UI中显示
        tv1320TimeSettingsWeekl.setText(WeekUtil.toWeekText(repetion));
    }

    private void initPointAddDialog() {
        // On confirm, the chosen time is formatted as "HH:mm" and split, so 07:05 becomes hour 7
        // and minute 5. Only the fourth and fifth wheel columns are enabled, matching that format.
        mTpvDailyAdd = new TimePickerBuilder(activity, (date, view) -> {
            mSelectDate.setTime(date);
            String timeString = DateUtil.formatDate(date, "HH:mm");
            String[] timeArray = timeString.split(":");

            // 把时分给设置到提醒的实体类中
            mAlarmClockBean.setHour(Integer.parseInt(timeArray[0]));
            mAlarmClockBean.setMinute(Integer.parseInt(timeArray[1]));

            // 设置给UI
            tv1320TimeSettingsPoint.setText(timeString);
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setTitleText(getString(R.string.start_time))
                .setSubmitText(getString(R.string.done))
                .setLineSpacingMultiplier(2.0f)
                .setOutSideCancelable(true)
                .build();
    }

    /**
     * The arguments must hold REMINDER_IS_EDIT and, when it is true, a parcelable REMINDER_DATA,
     * because initData reads both without checking.
     */
    public static Device1320TimeSettingsFragment newFragment(Bundle args) {
        Device1320TimeSettingsFragment fragment = new Device1320TimeSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_1320_time_settings;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // 获得 ViewModel 对象
        mViewModel = new ViewModelProvider(activity).get(Activity1320ViewModel.class);
        // 获得新增 or 编辑
        mIsEdit = getArguments().getBoolean("REMINDER_IS_EDIT", false);

        if (mIsEdit) {
            // The bean is used below without a null check, so edit mode needs REMINDER_DATA
            // present.
            mAlarmClockBean = getArguments().getParcelable("REMINDER_DATA");

            // 获得正确的重复日期
            mWeeklRepetionArray = WeekUtil.toWeekArray(mAlarmClockBean.getWeek());

            tv1320TimeSettingsPoint.setText(mAlarmClockBean.getOpenTime());
            tv1320TimeSettingsName.setText(mAlarmClockBean.getName());
            tv1320TimeSettingsWeekl.setText(mAlarmClockBean.getWeekTime());

            // Today's date is split into parts. The month has one subtracted because Calendar
            // months start at 0, so "03" becomes 2.
            final String[] currentDateArray = DateUtil.getCurrentDate("yyyy-MM-dd").split("-");

            // Only the hour and minute matter to the picker. The date part is just today, so the
            // picker opens at the saved time.
            mSelectDate.set(
                    Integer.parseInt(currentDateArray[0]),
                    Integer.parseInt(currentDateArray[1]) - 1,
                    Integer.parseInt(currentDateArray[2]),
                    mAlarmClockBean.getHour(),
                    mAlarmClockBean.getMinute());
        } else {
            mAlarmClockBean = new AlarmClockBean();

            // A new reminder starts with no repeat days. The bean's week keeps its default until
            // the user picks days.
            tv1320TimeSettingsWeekl.setText(getString(R.string.once));

            // A reminder that has not been stored yet has nothing to delete.
            getUiDelegate().hideView(tv1320TimeSettingsDelete);
        }

        // Built after the bean is assigned, because the picker callback writes into
        // mAlarmClockBean.
        initPointAddDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned flag array replaces the current one, and both the bean's week bits and the
        // label are refreshed from it.
        if (requestCode == TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE) {
            mWeeklRepetionArray = data.getIntArrayExtra("weekRepetionArray");

            // 重复的星期更改后 格式化
            formatWeeklRepetionArray(mWeeklRepetionArray);
        }
    }

    @Override
    public void onBack() {
        // Removes this fragment with a slide animation. Save and delete call this too, after
        // sending their command.
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out)
                .remove(this)
                .commit();
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // 返回点击事件
        rxClickById(R.id.btn_1320_bar_back).subscribe(o -> onBack());

        // 保存提醒
        rxClickById(R.id.tv_1320_save_time).subscribe(o -> {
            // If the time label still reads the "unset" string, no time was chosen. In edit mode
            // the label holds the saved open time, so the check passes.
            if (getString(R.string.unset).equals(tv1320TimeSettingsPoint.getText().toString().trim())) {
                getUiDelegate().showToast(getString(R.string.please_set_reminder_time));
                return;
            }

            // With no view model, a click does nothing at all.
            if (mViewModel != null) {
                if (mViewModel.isBleConnected()) {
                    // 编辑状态用提醒编号  否则 0
                    int editAlarm = 0;
                    // 检查一下是不是编辑状态
                    if (mIsEdit) {
                        // A new reminder sends number 0, and an edit sends the stored number. The
                        // first argument is 0 here and 1 in delete.
                        editAlarm = mAlarmClockBean.getNumber();
                    }

                    // 保存提醒的指令
                    mViewModel.setReminder(
                            0,
                            editAlarm,
                            1,
                            mAlarmClockBean.getWeek(),
                            mAlarmClockBean.getHour(),
                            mAlarmClockBean.getMinute(),
                            mAlarmClockBean.getName()
                    );

                    // The screen closes as soon as the command is handed to the view model.
                    // Nothing here waits for a reply from the device.
                    onBack();
                } else {
                    getUiDelegate().showToast(getString(R.string.device_not_connected), ToastDialog.Type.WARN);
                }
            }
        });

        // 时分 点击事件
        rxClickById(R.id.cl_1320_time_settings_point).subscribe(o -> {
            // The picker is reset to mSelectDate on every open, so cancelling keeps the previous
            // time.
            mTpvDailyAdd.setDate(mSelectDate);
            mTpvDailyAdd.show();
        });

        // 名字
        rxClickById(R.id.cl_1320_time_settings_name).subscribe(o -> {
            new InputDialogBuilder(activity)
                    .setTitle(getString(R.string.edit_reminder_name))
                    .setDefaultText(mAlarmClockBean.getName())
                    .setCancelText(getString(R.string.cancel))
                    .setConfirmText(getString(R.string.confirm))
                    .setListener(new InputDialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog, String name) {
                            // Empty input is ignored, so the old name stays in both the label and
                            // the bean.
                            if (!TextUtils.isEmpty(name)) {
                                tv1320TimeSettingsName.setText(name);
                                mAlarmClockBean.setName(name);
                            }
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    })
                    .show();
        });

        // 星期选择点击事件
        rxClickById(R.id.cl_1320_time_settings_weekl).subscribe(o -> {
            new SelectDialogBuilder(activity)
                    .setCancelable(true)
                    .setListener((dialog, v) -> {
                        // Everyday and once set the flags directly. Custom opens the weekday
                        // screen with the current flags under "slectWeeks", and its reply comes
                        // back through onActivityResult. Cancel only dismisses the dialog.
                        switch (v.getId()) {
                            case R.id.btn_dialog_everyday:
                                mWeeklRepetionArray = new int[]{1, 1, 1, 1, 1, 1, 1};
                                formatWeeklRepetionArray(mWeeklRepetionArray);
                                break;

                            case R.id.btn_dialog_once:
                                mWeeklRepetionArray = new int[]{0, 0, 0, 0, 0, 0, 0};
                                formatWeeklRepetionArray(mWeeklRepetionArray);
                                break;

                            case R.id.btn_dialog_cancel:
                                dialog.dismiss();
                                break;

                            case R.id.btn_dialog_definite:
                                Bundle args = new Bundle();
                                args.putIntArray("slectWeeks", mWeeklRepetionArray);
                                readyGoForResult(TimeSettingsWeeklyRepetitonActivity.class, TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE, args);
                                break;
                            default:
                                break;
                        }
                    })
                    .show();
        });

        // 删除提醒
        rxClickById(R.id.tv_1320_time_settings_delete).subscribe(o -> {
            new ConfirmDialogBuilder(activity)
                    .setTitle(getString(R.string.delete_reminder))
                    .setContent(getString(R.string.delete_reminder_hint))
                    .setCancelText(getString(R.string.cancel))
                    .setConfirmText(getString(R.string.confirm))
                    .setListener(new ConfirmDialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            if (mViewModel != null) {
                                // Delete sends command 1 with the stored reminder number. This
                                // button is visible only in edit mode, where the number comes from
                                // the saved bean.
                                if (mViewModel.isBleConnected()) {
                                    // 删除提醒的指令
                                    mViewModel.setReminder(
                                            1,
                                            mAlarmClockBean.getNumber(),
                                            1,
                                            mAlarmClockBean.getWeek(),
                                            mAlarmClockBean.getHour(),
                                            mAlarmClockBean.getMinute(),
                                            mAlarmClockBean.getName()
                                    );

                                    // After the delete command is handed to the view model, this
                                    // fragment removes itself.
                                    onBack();
                                } else {
                                    getUiDelegate().showToast(getString(R.string.device_not_connected), ToastDialog.Type.WARN);
                                }
                            }
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    })
                    .show();
        });
    }
}
