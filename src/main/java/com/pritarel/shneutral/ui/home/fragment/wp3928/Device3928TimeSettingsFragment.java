/*
 * Drives an add-or-edit screen for one timed reminder: it fills an AlarmClockBean from a
 * time-of-day picker, a duration picker and a weekday-repeat choice, then sends it over Bluetooth
 * through the shared Activity3928ViewModel. initData reads the arguments, fills the duration list
 * and only then builds both pickers, so each picker sees its list and starting value. Each picker
 * callback and the repeat choice write straight into mAlarmClockBean and its label. Save and
 * delete both call setAppointmentTiming with that bean's fields and close the fragment only when
 * Bluetooth is connected.
 */
package com.pritarel.shneutral.ui.home.fragment.wp3928;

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
import com.pritarel.shneutral.ui.home.viewmodel.wp3928.Activity3928ViewModel;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import f.a_2;

import j.b_2;
import j.c_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import util.DateUtil;
import util.WeekUtil;

import dialog.ConfirmDialogBuilder;
import dialog.ConfirmDialogListener;
import dialog.SelectDialogBuilder;

public class Device3928TimeSettingsFragment extends BaseFragment {
    @BindView(R.id.tv_3928_time_settings_point)
    TextView tv3928TimeSettingsPoint;
    @BindView(R.id.tv_3928_time_settings_duration)
    TextView tv3928TimeSettingsDuration;
    @BindView(R.id.tv_3928_time_settings_weekl)
    TextView tv3928TimeSettingsWeekl;
    @BindView(R.id.tv_3928_time_settings_delete)
    TextView tv3928TimeSettingsDelete;

    /**
     * Identifies the custom weekday activity's result in onActivityResult.
     */
    private static final int TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE = 1000;
    private b_2<Integer> mOpvSingleStartUp;
    /**
     * -1 means no duration picked yet; the save button refuses to send while it stays -1.
     */
    private int mSingleStartUp = -1;

    private AlarmClockBean mAlarmClockBean;
    private boolean mIsEdit;

    private Activity3928ViewModel mViewModel;
    private c_2 mTpvDailyAdd;
    /**
     * Starts as now; in edit mode initData moves it to today at the saved hour and minute, and it
     * seeds the time picker on each open.
     */
    private Calendar mSelectDate = Calendar.getInstance();
    private List<Integer> mSingleStartUpList = new ArrayList<>();
    /**
     * Seven 0/1 flags, one per weekday; all zeros is the "once" choice.
     */
    private int[] mWeeklRepetionArray = new int[]{0, 0, 0, 0, 0, 0, 0};

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_3928_time;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(activity).get(Activity3928ViewModel.class);
        // getArguments() must be non-null, so create this fragment through newFragment with a
        // bundle.
        mIsEdit = getArguments().getBoolean("REMINDER_IS_EDIT", false);
        if (mIsEdit) {
            mAlarmClockBean = (AlarmClockBean) getArguments().getParcelable("REMINDER_DATA");
            // The saved week bitmask becomes the seven flags so the custom weekday screen opens
            // with the saved days.
            mWeeklRepetionArray = WeekUtil.fromWeekBits(mAlarmClockBean.getWeek());
            tv3928TimeSettingsPoint.setText(mAlarmClockBean.getOpenTime());
            tv3928TimeSettingsDuration.setText(String.valueOf(mAlarmClockBean.getDuration()));
            tv3928TimeSettingsWeekl.setText(mAlarmClockBean.getWeekTime());
            // Only the time of day is stored, so today's date is borrowed to fill the Calendar for
            // the picker.
            String[] date = DateUtil.currentDate("yyyy-MM-dd").split("-");
            mSingleStartUp = mAlarmClockBean.getDuration();
            // Calendar months start at 0, so a month field of "05" is set as 4.
            mSelectDate.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]), mAlarmClockBean.getHour(), mAlarmClockBean.getMinute());
        } else {
            mAlarmClockBean = new AlarmClockBean();
            tv3928TimeSettingsWeekl.setText(getString(R.string.once));
            getUiDelegate().hide(tv3928TimeSettingsDelete);
        }
        if (mSingleStartUpList != null) {
            mSingleStartUpList.clear();
            // The list must be filled before initSingleStartUpDialog, which hands it to the picker
            // and looks up the starting index in it.
            mSingleStartUpList.addAll(WeekUtil.numberRange(2, 60));
        }
        initPointAddDialog();
        initSingleStartUpDialog();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(R.id.iv_close_add).subscribe(object -> onBack());
        rxClickById(R.id.tv_time_sure).subscribe(object -> {
            // The time label still holding the placeholder text means no time was picked, so a
            // toast asks for one.
            if (getString(R.string.time_settings_please_selete).equals(tv3928TimeSettingsPoint.getText().toString().trim())) {
                getUiDelegate().showToast(getString(R.string.fixed_time_points));
            } else if (mSingleStartUp == -1) {
                getUiDelegate().showToast(getString(R.string.time_settings_single_duration_hint));
            } else {
                if (mViewModel != null) {
                    if (mViewModel.isBleConnected()) {
                        // The first argument is 0 here and 1 in the delete handler; a new reminder
                        // sends number 0, an edited one its own number.
                        mViewModel.setAppointmentTiming(0,
                                mIsEdit ? mAlarmClockBean.getNumber() : 0,
                                1,
                                mAlarmClockBean.getWeek(),
                                mAlarmClockBean.getDuration(),
                                mAlarmClockBean.getHour(),
                                mAlarmClockBean.getMinute());
                        // Closes only after sending; when disconnected the screen stays open so
                        // the user can retry.
                        onBack();
                    } else {
                        getUiDelegate().showToastWithType(getString(R.string.text_disconnected), ToastDialog.Type.WARN);
                    }
                }
            }
        });

        rxClickById(R.id.rl_3928_time_settings_point).subscribe(object -> {
            mTpvDailyAdd.D(mSelectDate);
            mTpvDailyAdd.w();
        });
        rxClickById(R.id.rl_3928_time_settings_duration).subscribe(object -> {
            // indexOf gives -1 when no duration is picked yet.
            mOpvSingleStartUp.F(mSingleStartUpList.indexOf(mSingleStartUp));
            mOpvSingleStartUp.w();
        });

        rxClickById(R.id.rl_3928_time_settings_weekl).subscribe(object -> {
            new SelectDialogBuilder(activity)
                    .setCancelable(true)
                    .setListener((dialog, view1) -> {
                        switch (view1.getId()) {
                            case R.id.tv_add_custorm_weekly:
                                Bundle bundle = new Bundle();
                                bundle.putIntArray("slectWeeks", mWeeklRepetionArray);
                                readyGoForResult(TimeSettingsWeeklyRepetitonActivity.class, TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE, bundle);
                                break;
                            case R.id.tv_add_once:
                                // Choosing once or every day replaces the array and updates the
                                // bitmask and label at once; the custom choice updates them later
                                // in onActivityResult.
                                mWeeklRepetionArray = new int[]{0, 0, 0, 0, 0, 0, 0};
                                formatWeeklRepetionArray(mWeeklRepetionArray);
                                break;
                            case R.id.tv_add_everyday_weekly:
                                mWeeklRepetionArray = new int[]{1, 1, 1, 1, 1, 1, 1};
                                formatWeeklRepetionArray(mWeeklRepetionArray);
                                break;
                            case R.id.tv_cancal:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    })
                    .show();
        });

        // Hidden for a new reminder, so this runs only in edit mode with a bean that has a saved
        // number.
        rxClickById(R.id.tv_3928_time_settings_delete).subscribe(object -> {
            new ConfirmDialogBuilder(activity)
                    .setTitle(getString(R.string.alert))
                    .setContent(getString(R.string.delete_reminder))
                    .setPositiveText(getString(R.string.determine))
                    .setNegativeText(getString(R.string.cancel))
                    .setListener(new ConfirmDialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            if (mViewModel != null) {
                                if (mViewModel.isBleConnected()) {
                                    mViewModel.setAppointmentTiming(1, mAlarmClockBean.getNumber(),
                                            1, mAlarmClockBean.getWeek(), mAlarmClockBean.getDuration(),
                                            mAlarmClockBean.getHour(), mAlarmClockBean.getMinute());
                                    onBack();
                                } else {
                                    getUiDelegate().showToastWithType(getString(R.string.text_disconnected), ToastDialog.Type.WARN);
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

    private void initPointAddDialog() {
        // The callback converts the picked Date to "HH:mm" and splits it, so "07:45" becomes hour
        // 7 and minute 45 in the bean.
        mTpvDailyAdd = new f.b_2(activity, (Date date, View v) -> {
            mSelectDate.setTime(date);
            String dateText = DateUtil.formatDate(date, "HH:mm");
            String[] data = dateText.split(":");
            mAlarmClockBean.setHour(Integer.parseInt(data[0]));
            mAlarmClockBean.setMinute(Integer.parseInt(data[1]));
            tv3928TimeSettingsPoint.setText(dateText);
        })
                .h(new boolean[]{false, false, false, true, true, false})
                .e(2.0f)
                .b(true)
                .a();
    }

    private void initSingleStartUpDialog() {
        mOpvSingleStartUp = new a_2(activity, (options1, option2, options3, v) -> {
            // options1 is a position in mSingleStartUpList, so the value at that position becomes
            // the duration, not the index itself.
            mSingleStartUp = mSingleStartUpList.get(options1);
            mAlarmClockBean.setDuration(mSingleStartUp);
            tv3928TimeSettingsDuration.setText(String.valueOf(mSingleStartUp));
        })
                .g(mSingleStartUpList.indexOf(mSingleStartUp))
                .c(true)
                .f(false)
                .b();
        mOpvSingleStartUp.C(mSingleStartUpList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any result carrying data replaces the weekday flags.
        if (requestCode == TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE && data != null) {
            mWeeklRepetionArray = data.getIntArrayExtra("weekRepetionArray");
            formatWeeklRepetionArray(mWeeklRepetionArray);
        }
    }

    private void formatWeeklRepetionArray(int[] viewModels) {
        // Packs the seven flags into the bitmask that setAppointmentTiming sends, and sets the
        // label from the same flags.
        int week = WeekUtil.toWeekBits(viewModels);
        mAlarmClockBean.setWeek(week);
        tv3928TimeSettingsWeekl.setText(WeekUtil.toWeekText(viewModels));
    }

    @Override
    public boolean monitorBackKey() {
        // Returning true routes the back key to onBack.
        return true;
    }

    @Override
    public void onBack() {
        // Removes only this fragment from the parent manager, playing the close animations.
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.activity_close_enter, R.anim.activity_close_exit)
                .remove(this)
                .commit();
    }

    /**
     * The bundle needs "REMINDER_IS_EDIT" and, when that is true, a parcelable AlarmClockBean
     * under "REMINDER_DATA".
     */
    public static Device3928TimeSettingsFragment newFragment(Bundle bundle) {
        Device3928TimeSettingsFragment fragment = new Device3928TimeSettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getTitleBarId() {
        // 0 is returned as the title bar id.
        return 0;
    }
}
