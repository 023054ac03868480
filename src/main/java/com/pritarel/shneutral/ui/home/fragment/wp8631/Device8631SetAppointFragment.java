/*
 * Screen for adding or editing one timed appointment, held in a single AppointmentTimingBean: a
 * start time, an end time stored as a duration in seconds, and a weekday repeat set. newFragment
 * packs the bean into arguments, initData unpacks it, and setViews picks edit mode or add mode;
 * add mode creates a fresh bean with number "0". Picker callbacks and week choices write into
 * mData and the labels as the user edits. Saving checks that every label is set, rejects time
 * overlaps against the list held by the activity-scoped view model, then calls setAppoint and
 * watches its state. A successful save or delete, the back icon and the back key all end in
 * backSelf, which drops the observers before removing the fragment.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8631;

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
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.AppointmentTimingBean;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.activity.TimeSettingsWeeklyRepetitonActivity;
import com.pritarel.shneutral.ui.home.base.LiveDataWithState;
import com.pritarel.shneutral.ui.home.viewmodel.base.AppointmentUtils;
import com.pritarel.shneutral.ui.home.viewmodel.wp8631.Activity8631ViewModel;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import f.b_2;

import j.c_2;

import java.util.Calendar;
import java.util.List;

import utils.DateUtil;

import dialogs.ConfirmDialogBuilder;
import dialogs.ConfirmDialogListener;
import dialogs.SelectDialogBuilder;

/**
 * @描述 8631设置预约
 */
@SuppressLint("NonConstantResourceId")
public class Device8631SetAppointFragment extends BaseFragment {
    @BindView(R.id.iv_back_8631_set_appoint)
    ImageView mIvBack8631SetAppoint;
    @BindView(R.id.tv_save_8631_set_appoint)
    TextView mTvSave8631SetAppoint;
    @BindView(R.id.rl_open_time_1319_set_appoint)
    View mRlOpenTime1319SetAppoint;
    @BindView(R.id.tv_open_time_8631_set_appoint)
    TextView mTvOpenTime8631SetAppoint;
    @BindView(R.id.rl_start_len_8631_set_appoint)
    View mRlStartLen8631SetAppoint;
    @BindView(R.id.tv_start_len_8631_set_appoint)
    TextView mTvStartLen8631SetAppoint;
    @BindView(R.id.tv_week_8631_set_appoint)
    TextView mTvWeek8631SetAppoint;
    @BindView(R.id.tv_delete_8631_set_appoint)
    TextView mTvDelete8631SetAppoint;
    /**
     * The appointment being edited. It is null until initData reads the arguments, and setViews
     * replaces a null with a fresh bean in add mode.
     */
    private AppointmentTimingBean mData;
    private Activity8631ViewModel mViewModel;
    private static final String ARG_8631_SET_APPOINT = "ARG_8631_SET_APPOINT";
    private static final int REQUEST_CODE_8631_SET_APPOINT = 8631;
    /**
     * True when no bean came in the arguments; it chooses between the add and modify success text.
     */
    private boolean isAdd;
    /**
     * picker
     */
    private c_2 mTpvDailyAdd;
    private c_2 mTpvClosingDate;

    /**
     * Last picked start and end times; setListener hands them to the pickers each time they open,
     * so the wheel starts at the previous choice.
     */
    private final Calendar mSelectDate = Calendar.getInstance();
    private final Calendar mSelectClosingDate = Calendar.getInstance();
    /**
     * Plain HH:mm end time without the next-day text, kept so the start-time callback can
     * recompute the duration when only the start changes.
     */
    private String mEndTime;

    /**
     * 设置预约监听
     */
    private void addSetAppointListener() {
        // Watches the save request's state. The view model is shared with the activity and can
        // outlive this screen, so backSelf removes this observer.
        mViewModel.getSetAppointStatusLiveData().getStateLiveData().observe(this, new Observer<LiveDataWithState.State>() {
            @Override
            public void onChanged(LiveDataWithState.State state) {
                switch (state) {
                    case LOADING:
                        getUiDelegate().showLoading(getString(R.string.loading));
                        break;
                    case SUCCESS:
                        getUiDelegate().dismissLoading();
                        String string = getString(isAdd ? R.string.add_success : R.string.modify_success);
                        getUiDelegate().showToast(string, ToastDialog.Type.FINISH);
                        backSelf();
                        break;
                    case ERROR:
                        getUiDelegate().dismissLoading();
                        String error;
                        // On error the integer value tells the causes apart: 0 shows the overlap
                        // text and any other value the generic failure text. With no value, no
                        // toast appears, although loading has already been dismissed.
                        LiveData<Integer> statusLiveData = mViewModel.getSetAppointStatusLiveData();
                        if (statusLiveData == null || statusLiveData.getValue() == null) break;
                        if (statusLiveData.getValue() == 0) {
                            error = getString(R.string.overlap);
                        } else {
                            error = getString(R.string.setting_failed);
                        }
                        getUiDelegate().showToast(error, ToastDialog.Type.ERROR);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 删除预约监听
     */
    private void addDeleteAppointListener() {
        // Clears any earlier observer first, so repeated delete taps leave only one registered.
        mViewModel.getDeleteAppointStatusLiveData().getStateLiveData().removeObservers(this);
        mViewModel.getDeleteAppointStatusLiveData().getStateLiveData().observe(this, new Observer<LiveDataWithState.State>() {
            @Override
            public void onChanged(LiveDataWithState.State state) {
                switch (state) {
                    case LOADING:
                        getUiDelegate().showLoading(getString(R.string.loading));
                        break;
                    case SUCCESS:
                        getUiDelegate().dismissLoading();
                        // The screen closes only after the success toast is dismissed, whereas a
                        // successful save closes it at once.
                        getUiDelegate().showToastWithDismiss(getString(R.string.delete_success),
                                ToastDialog.Type.FINISH,
                                dialog -> {
                                    backSelf();
                                });
                        break;
                    case ERROR:
                        getUiDelegate().dismissLoading();
                        getUiDelegate().showToast(getString(R.string.delete_failed), ToastDialog.Type.ERROR);
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 返回当前
     */
    private void backSelf() {
        // Observers are dropped before removal so that later state changes in the shared view
        // model do not show toasts or call backSelf for this fragment again.
        mViewModel.getSetAppointStatusLiveData().getStateLiveData().removeObservers(this);
        mViewModel.getDeleteAppointStatusLiveData().getStateLiveData().removeObservers(this);
        FragmentManager fm = getParentFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.no_anim, R.anim.fragment_slide_down)
                .remove(Device8631SetAppointFragment.this)
                .commit();
    }

    private void initPickView() {
        // Start-time callback: stores the date, shows it as HH:mm, writes it to the bean and
        // recomputes the duration against mEndTime. Until an end time exists, the stored duration
        // is left unchanged.
        mTpvDailyAdd = new b_2(getActivity(), (date, v) -> {
            mSelectDate.setTime(date);
            String openTime = DateUtil.format(date, "HH:mm");
            mTvOpenTime8631SetAppoint.setText(openTime);
            mData.setOpenTime(openTime);
            setDeviceStartLen(openTime, mEndTime);
        }).h(new boolean[]{false, false, false, true, true, false})
                .e(2)
                .b(true)
                .a();

        // End-time callback: the end time itself is not written to the bean; only the label,
        // mEndTime and the derived duration change.
        mTpvClosingDate = new b_2(getActivity(), (date, v) -> {
            mSelectClosingDate.setTime(date);
            String endTime = DateUtil.format(date, "HH:mm");
            String openTime = mData.getOpenTime();
            setViewEndTime(openTime, endTime);
            setDeviceStartLen(openTime, endTime);
        }).h(new boolean[]{false, false, false, true, true, false})
                .e(2)
                .b(true)
                .a();
    }

    private void initViewModel() {
        mViewModel = new ViewModelProvider(activity).get(Activity8631ViewModel.class);
    }

    /**
     * 时间项是否都设置了
     *
     * @return boolean
     */
    private boolean isAllSelectSettings() {
        // A label that still shows the not-set text was never chosen. Any one of the three such
        // labels blocks the save with a tip.
        String nonSet = getString(R.string.not_set);
        if (nonSet.equals(mTvOpenTime8631SetAppoint.getText().toString())
                || nonSet.equals(mTvStartLen8631SetAppoint.getText().toString())
                || nonSet.equals(mTvWeek8631SetAppoint.getText().toString())) {
            getUiDelegate().showTip(getString(R.string.parameter_setting_error));
            return false;
        }
        return true;
    }

    /**
     * Passing null gives add mode; passing a bean gives edit mode for that appointment.
     */
    public static Device8631SetAppointFragment newFragment(AppointmentTimingBean data) {
        Device8631SetAppointFragment daiy1319SetAppointFragment = new Device8631SetAppointFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_8631_SET_APPOINT, data);
        daiy1319SetAppointFragment.setArguments(bundle);
        return daiy1319SetAppointFragment;
    }

    /**
     * 保存预约
     */
    private void saveAppoint() {
        if (isAllSelectSettings()) {
            // Number "0" marks an unsaved appointment, as setViews sets it. It tells appointFilter
            // to compare the entry against every stored one.
            final boolean isNew = "0".equals(mData.getNumber());
            //防重判断
            if (appointFilter(mData, isNew)) return;

            // Observation starts only when setAppoint returns true; a false return gives no
            // feedback from this method.
            if (mViewModel.setAppoint(mData)) {
                addSetAppointListener();
            }
        }
    }

    private void setDeviceStartLen(String openTime, String endTime) {
        // Both times are needed; otherwise the stored duration stays as it was.
        if (TextUtils.isEmpty(openTime) || TextUtils.isEmpty(endTime)) return;

        int openTimeSecond = AppointmentUtils.timeToSeconds(openTime);
        int endTimeSecond = AppointmentUtils.timeToSeconds(endTime);
        // An end at or before the start is read as falling on the next day. Example: start 22:00
        // (79200 s) and end 06:00 (21600 s) give 21600 + 86400 - 79200 = 28800 s. Equal times give
        // a full 86400 s.
        if (endTimeSecond <= openTimeSecond) {
            endTimeSecond += 24 * 3600;
        }
        int duration = endTimeSecond - openTimeSecond;
        mData.setStartDuration(String.valueOf(duration));
    }

    /**
     * Turns a stored duration back into the end-time label for edit mode. Example: start 22:00
     * (79200 s) plus 28800 s is 108000 s, which passes 86400, so 21600 s remains. That is shown
     * with the next-day text, while mEndTime keeps the plain value.
     */
    private void setViewEndTime(String openTime, int duration) {
        if (TextUtils.isEmpty(openTime)) return;
        int openTimeSecond = AppointmentUtils.timeToSeconds(openTime);
        duration += openTimeSecond;
        boolean is24 = false;
        if (duration >= 24 * 3600) {
            duration -= 24 * 3600;
            is24 = true;
        }
        String endTime = AppointmentUtils.secondsToTime(duration);
        String[] split = endTime.split(":");
        // A three-part hours:minutes:seconds result is cut to HH:mm, so it matches the pickers'
        // format.
        if (split.length == 3) {
            endTime = split[0] + ":" + split[1];
        }
        mEndTime = endTime;
        if (is24) {
            endTime = getString(R.string.after_24, endTime);
        }
        mTvStartLen8631SetAppoint.setText(endTime);
    }

    /**
     * 设置文本
     */
    private void setViews() {
        // Edit mode fills all three labels from the bean and keeps delete visible. The stored
        // duration must be a whole-number string, or parseInt throws.
        if (mData != null) {
            isAdd = false;
            //开启时间
            mTvOpenTime8631SetAppoint.setText(mData.getOpenTime());
            //星期
            mTvWeek8631SetAppoint.setText(AppointmentUtils.weekToText(mData.getWeek()));
            //持续时长
            setViewEndTime(mData.getOpenTime(), Integer.parseInt(mData.getStartDuration()));
        } else {
            isAdd = true;
            mData = new AppointmentTimingBean();
            //隐藏删除
            mTvDelete8631SetAppoint.setVisibility(View.GONE);
            //设置默认值
            mData.setIsOpen("1");
            // saveAppoint treats this number as a new entry.
            mData.setNumber("0");
        }
    }

    /**
     * 显示时间上下限弹框
     */
    private void showTimingLimitDialog(String number) {
        // With no stored list there is nothing to name, so no dialog appears.
        List<AppointmentTimingBean> value = mViewModel.getAppointLiveData().getValue();
        if (BaseFragment.isEmpty(value)) {
            return;
        }
        //转换id
        for (int i = 0; i < value.size(); i++) {
            // Replaces the stored number with its 1-based list position for the message. For
            // example, number "7" held at index 2 becomes "3". If nothing matches, the raw number
            // is shown.
            String currentId = value.get(i).getNumber();
            if (currentId.equals(number)) {
                number = String.valueOf(i + 1);
            }
        }
        // The cancel text is set empty. Confirming calls backSelf, which closes the screen without
        // saving.
        ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder((BaseActivity) getActivity())
                .setMessage(getString(R.string.timing_overlap, number))
                .setConfirmText(getString(R.string.i_know))
                .setCancelText("")
                .setListener(new ConfirmDialogListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        backSelf();
                    }
                });
        confirmDialogBuilder.show();
    }

    /**
     * 时间冲突判断
     *
     * @param appointment 当前修改的闹, isAdd 是否是新增
     * @return 结果
     */
    public boolean appointFilter(AppointmentTimingBean appointment, boolean isAdd) {
        // Returns true, after showing the overlap dialog, for the first stored appointment that
        // shares a weekday and overlaps in time; false lets the save go on. An empty or missing
        // list means nothing can clash.
        List<AppointmentTimingBean> value = mViewModel.getAppointLiveData().getValue();
        if (BaseFragment.isEmpty(value)) {
            return false;
        }
        int[] weeks = AppointmentUtils.weekToArray(appointment.getWeek());//闹的周期集合

        // An appointment with no weekday chosen is compared as if it ran every day, and this
        // applies on both sides.
        if (AppointmentUtils.countSelectedDays(weeks) == 0) weeks = new int[]{1, 1, 1, 1, 1, 1, 1};
        for (int j = 0; j < value.size(); j++) {
            // When editing, the entry's own stored copy is skipped so it cannot clash with itself;
            // when adding, every entry is compared.
            if (!isAdd && value.get(j).getNumber().equals(appointment.getNumber())) continue;
            int[] weeks1 = AppointmentUtils.weekToArray(value.get(j).getWeek());

            if (AppointmentUtils.countSelectedDays(weeks1) == 0) weeks1 = new int[]{1, 1, 1, 1, 1, 1, 1};
            for (int i = 0; i < weeks1.length; i++) {
                if (weeks1[i] == 1 && weeks[i] == 1) {
                    // Durations are stored in seconds and turned into whole minutes, truncated;
                    // for example, 28800 becomes 480 minutes after the open time. A pair of ranges
                    // that getTimeRange cannot build is skipped.
                    int lengthMm1 = (int) (Float.parseFloat(value.get(j).getStartDuration()) / 60f);
                    String[] strings = AppointmentUtils.getTimeRange(value.get(j).getOpenTime(), 0 + lengthMm1);
                    int lengthMm2 = (int) (Float.parseFloat(appointment.getStartDuration()) / 60f);
                    String[] times = AppointmentUtils.getTimeRange(appointment.getOpenTime(), 0 + lengthMm2);
                    if (strings == null || times == null) continue;

                    if (AppointmentUtils.isTimeOverlap(strings[0], strings[1], times[0], times[1])) {
                        showTimingLimitDialog(value.get(j).getNumber());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_8631_set_appoint;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle bundle) {
        // Arguments are read before setViews, which branches on whether mData arrived.
        if (getArguments() != null) {
            mData = getArguments().getParcelable(ARG_8631_SET_APPOINT);
        }
        initViewModel();

        setViews();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(R.id.tv_delete_8631_set_appoint)
                .F(view -> {
                    // The stored number is parsed to an int, and observation starts only when
                    // deleteAppoint accepts the request.
                    if (mViewModel.deleteAppoint(Integer.parseInt(mData.getNumber()))) {
                        addDeleteAppointListener();
                    }
                });

        rxClickById(mIvBack8631SetAppoint)
                .F(view -> backSelf());
        //选择结束时间
        rxClickById(mRlStartLen8631SetAppoint)
                .F(view -> {
                    mTpvClosingDate.D(mSelectClosingDate);
                    mTpvClosingDate.w();
                });
        rxClickById(mRlOpenTime1319SetAppoint)
                .F(view -> {
                    mTpvDailyAdd.D(mSelectDate);
                    mTpvDailyAdd.w();
                });
        rxClickById(mTvSave8631SetAppoint)
                .F(view -> saveAppoint());
        rxClickById(R.id.rl_week_8631_set_appoint)
                .F(view -> new SelectDialogBuilder((BaseActivity) getActivity())
                        .setCancelable(true)
                        .setOnClickListener((dialog, v) -> {
                            switch (v.getId()) {
                                case R.id.tv_custom:
                                    Bundle bundle = new Bundle();
                                    // The weekly editor receives the current week array and
                                    // answers through onActivityResult.
                                    bundle.putIntArray("slectWeeks", AppointmentUtils.weekToArray(mData.getWeek()));
                                    readyGoForResult(TimeSettingsWeeklyRepetitonActivity.class, REQUEST_CODE_8631_SET_APPOINT, bundle);
                                    break;
                                case R.id.tv_workday:
                                    //每天
                                    int[] weeks = new int[]{1, 1, 1, 1, 1, 1, 1};
                                    mTvWeek8631SetAppoint.setText(AppointmentUtils.weekArrayToText(weeks));
                                    mData.setWeek(AppointmentUtils.arrayToWeek(weeks));
                                    break;
                                case R.id.tv_off:
                                    // The all-off choice leaves no days selected, which
                                    // appointFilter treats as every day when it checks for
                                    // overlaps.
                                    int[] weeks1 = new int[]{0, 0, 0, 0, 0, 0, 0};
                                    mTvWeek8631SetAppoint.setText(AppointmentUtils.weekArrayToText(weeks1));
                                    mData.setWeek(AppointmentUtils.arrayToWeek(weeks1));
                                    break;
                                case R.id.tv_cancel:
                                    dialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }).show());
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }


    @Override
    public void onBack() {
        // The back key closes the screen the same way as the back icon, without saving.
        backSelf();
    }

    @Override
    public void initView() {
        // The click handlers in setListener open these pickers, so they must exist before any tap.
        initPickView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts on any returned intent for this request code; the result code is not examined.
        if (requestCode == REQUEST_CODE_8631_SET_APPOINT) {
            if (data != null) {
                int[] weeks = data.getIntArrayExtra("weekRepetionArray");
                mTvWeek8631SetAppoint.setText(AppointmentUtils.weekArrayToText(weeks));
                mData.setWeek(AppointmentUtils.arrayToWeek(weeks));
            }
        }
    }

    private void setViewEndTime(String openTime, String endTime) {
        // Shows a picked end time and keeps the plain value in mEndTime. When getTimeDifference
        // returns zero or less, the label gets the next-day text.
        if (TextUtils.isEmpty(endTime)) return;
        mEndTime = endTime;
        if (!TextUtils.isEmpty(openTime)) {
            long minute = DateUtil.getTimeDifference(endTime, openTime, "HH:mm");
            if (minute <= 0) {
                endTime = getString(R.string.after_24, endTime);
            }
        }
        mTvStartLen8631SetAppoint.setText(endTime);
    }
}
