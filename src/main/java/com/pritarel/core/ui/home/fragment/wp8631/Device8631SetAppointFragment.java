/*
 * Creates a new appointment timing or edits an existing one, using a bean passed in the fragment
 * arguments, or a fresh bean when none is passed. Two hour/minute wheel pickers set the open time
 * and end time. Each pick recomputes the bean's start duration in seconds and shows the end time,
 * marked as next-day when it wraps past midnight. A bottom dialog or a separate weekly-repetition
 * activity sets the repeat days. Saving checks the shown fields, tests the timing against the
 * activity-scoped view model's appointment list for day-and-time overlaps, then sends it through
 * the view model. Observers on the status LiveData show loading and result toasts and remove the
 * fragment when it is done.
 */
package com.pritarel.core.ui.home.fragment.wp8631;

import com.pritarel.core.R;
import com.pritarel.core.ui.home.viewmodel.base.AlarmTimeUtils;
import dialogs.BottomDialog;
import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import app.resources.ViewIds;
import app.util.DateUtils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.bean.AppointmentTimingBean;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.Fragment8631SetAppointBinding;
import com.pritarel.core.ui.home.activity.TimeSettingsWeeklyRepetitonActivity;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.core.ui.home.viewmodel.wp8631.Activity8631ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import java.util.Calendar;
import java.util.List;

/**
 * Fragment for adding or editing an appointment timing.
 */
@SuppressLint("NonConstantResourceId")
public class Device8631SetAppointFragment extends BaseFragment<Fragment8631SetAppointBinding> {

    // Arguments and request codes
    private static final String ARG_8631_SET_APPOINT = "ARG_8631_SET_APPOINT";
    /**
     * Sent with the customize-repetition activity launch and matched in onActivityResult to
     * recognize that activity's result.
     */
    private static final int REQUEST_CODE_8631_SET_APPOINT = 8631;

    // Time pickers for open and close time
    private TimePickerView mTpvDailyAdd;
    /**
     * Both pickers enable only the fourth and fifth wheels of the type flags, so they pick hour
     * and minute, and their wheels wrap around.
     */
    private TimePickerView mTpvClosingDate;

    // Calendar instances for selecting date and closing date
    private final Calendar mSelectDate = Calendar.getInstance();
    /**
     * These keep the last picked time, so a picker reopens at its previous selection instead of
     * the current time.
     */
    private final Calendar mSelectClosingDate = Calendar.getInstance();

    // Data model for the appointment being set/edited
    private AppointmentTimingBean mData;
    // Flag to determine if adding new appointment or editing existing one
    private boolean isAdd;
    /**
     * Holds the end time as plain "HH:mm". Either setViewEndTime overload writes it, and the
     * open-time picker reads it to recompute the duration after the end time is known.
     */
    private Activity8631ViewModel mViewModel;
    // Stores the end time of the appointment
    private String mEndTime;

    /**
     * Creates a new instance of the fragment with given appointment data.
     *
     * @param timingBean the data bean for the appointment (pass null for adding new one)
     * @return a new Device8631SetAppointFragment instance
     */
    public static Device8631SetAppointFragment newFragment(AppointmentTimingBean timingBean) {
        final Device8631SetAppointFragment fragment = new Device8631SetAppointFragment();
        final Bundle bundle = new Bundle();
        // A null bean is allowed here; initData then reads back null and setViews switches to add
        // mode with a fresh bean.
        bundle.putParcelable(ARG_8631_SET_APPOINT, timingBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Fragment8631SetAppointBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return Fragment8631SetAppointBinding.inflate(inflater, container, false);
    }

    /**
     * Retrieves the appointment data bean passed to the fragment.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mData = getArguments().getParcelable(ARG_8631_SET_APPOINT);
        }
        // setViews must run after mData is read from the arguments, because it decides between
        // edit and add by whether mData is null.
        initViewModel();
        setViews();
    }

    /**
     * Initializes the ViewModel instance for the activity.
     */
    private void initViewModel() {
        // The provider is keyed on the host activity, so this fragment shares the appointment list
        // and status LiveData held for that activity rather than getting its own copy.
        mViewModel = new ViewModelProvider(activity).get(Activity8631ViewModel.class);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Initializes time picker views for selecting open time and closing time.
     */
    @Override
    public void initView() {
        // Sets mSelectDate, shows the formatted open time and stores it on the bean, then
        // recomputes the duration against mEndTime. Before an end time exists, setDeviceStartLen
        // returns without changing anything.
        mTpvDailyAdd = new TimePickerBuilder(getActivity(), (date, v) -> {
            mSelectDate.setTime(date);
            String openTime = DateUtils.formatDate(date, "HH:mm");
            binding.tvOpenTime8631SetAppoint.setText(openTime);
            mData.setOpenTime(openTime);
            setDeviceStartLen(openTime, mEndTime);
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLineSpacingMultiplier(2f)
                .isCyclic(true)
                .build();
        // Reads the open time back from the bean so the end time is compared against the currently
        // stored start. The display may add the next-day wrapper, and the duration is recomputed
        // with the same pair.
        mTpvClosingDate = new TimePickerBuilder(getActivity(), (date, v) -> {
            mSelectClosingDate.setTime(date);
            String endTime = DateUtils.formatDate(date, "HH:mm");
            String openTime = mData.getOpenTime();
            setViewEndTime(openTime, endTime);
            setDeviceStartLen(openTime, endTime);
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLineSpacingMultiplier(2f)
                .isCyclic(true)
                .build();
    }

    /**
     * Sets appointment data values to views based on existing or new appointment.
     */
    private void setViews() {
        if (mData != null) {
            isAdd = false;
            binding.tvOpenTime8631SetAppoint.setText(mData.getOpenTime());
            binding.tvWeek8631SetAppoint.setText(AlarmTimeUtils.weekStringToText(mData.getWeek()));
            // In edit mode startDuration must be an integer string of seconds; Integer.parseInt
            // throws NumberFormatException on anything else, such as a decimal value.
            setViewEndTime(mData.getOpenTime(), Integer.parseInt(mData.getStartDuration()));
        } else {
            isAdd = true;
            // Number "0" marks an unsaved entry; saveAppoint and appointFilter later treat "0" as
            // add mode. Delete is hidden because there is nothing stored to remove.
            mData = new AppointmentTimingBean();
            binding.tvDelete8631SetAppoint.setVisibility(View.GONE);
            mData.setIsOpen("1");
            mData.setNumber("0");
        }
    }

    /**
     * Registers click listeners for various interactive elements.
     */
    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(binding.tvDelete8631SetAppoint)
                .subscribe(view -> {
                    // The delete observer is attached only when the view model reports the request
                    // as accepted, so a refused request shows no loading or result.
                    boolean request = mViewModel.deleteAppoint(Integer.parseInt(mData.getNumber()));
                    if (request) {
                        addDeleteAppointListener();
                    }
                });
        rxClickById(binding.ivBack8631SetAppoint)
                .subscribe(view -> backSelf());
        rxClickById(binding.rlCloseTime8631SetAppoint)
                .subscribe(view -> {
                    mTpvClosingDate.setDate(mSelectClosingDate);
                    mTpvClosingDate.show();
                });
        rxClickById(binding.rlOpenTime8631SetAppoint)
                .subscribe(view -> {
                    mTpvDailyAdd.setDate(mSelectDate);
                    mTpvDailyAdd.show();
                });
        rxClickById(binding.tvSave8631SetAppoint)
                .subscribe(view -> saveAppoint());
        rxClickById(ViewIds.weekRepeat)
                .subscribe(view -> new BottomDialog((BaseActivity) getActivity())
                        .setCancelable(true)
                        .setListener((dialog, v) -> {
                            int vId = v.getId();
                            if (vId == ViewIds.btSelectRepetionOne) {
                                // All-zero flags mean no repeat days. For conflict checks,
                                // appointFilter treats an all-zero week as every day.
                                int[] week = new int[]{0, 0, 0, 0, 0, 0, 0};
                                binding.tvWeek8631SetAppoint.setText(AlarmTimeUtils.flagsToText(week));
                                mData.setWeek(AlarmTimeUtils.flagsToWeekString(week));
                            } else if (vId == ViewIds.btSelectRepetionEveryDay) {
                                int[] arrays = new int[]{1, 1, 1, 1, 1, 1, 1};
                                binding.tvWeek8631SetAppoint.setText(AlarmTimeUtils.flagsToText(arrays));
                                mData.setWeek(AlarmTimeUtils.flagsToWeekString(arrays));
                            } else if (vId == ViewIds.btSelectRepetionCustomize) {
                                Bundle bundle = new Bundle();
                                // The current week string is converted to flags, so the repetition
                                // screen opens with the days already chosen. Its result comes back
                                // in onActivityResult.
                                bundle.putIntArray("slectWeeks", AlarmTimeUtils.parseWeekDays(mData.getWeek()));
                                readyGoForResult(TimeSettingsWeeklyRepetitonActivity.class, REQUEST_CODE_8631_SET_APPOINT, bundle);
                            } else if (vId == ViewIds.btSelectRepetionCancel) {
                                dialog.dismiss();
                            }
                        }).show());
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public void onBack() {
        backSelf();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_8631_SET_APPOINT) {
            // Only the presence of returned data is checked, not resultCode, so any returned
            // intent replaces both the shown week text and the bean's week.
            if (data != null) {
                final int[] weekRepetitionArray = data.getIntArrayExtra("weekRepetionArray");
                binding.tvWeek8631SetAppoint.setText(AlarmTimeUtils.flagsToText(weekRepetitionArray));
                mData.setWeek(AlarmTimeUtils.flagsToWeekString(weekRepetitionArray));
            }
        }
    }

    /**
     * Sets the view for appointment end time based on open time and duration.
     */
    private void setViewEndTime(String openTime, int durationSeconds) {
        // Without an open time nothing can be derived, so the end-time view keeps its current
        // text.
        if (TextUtils.isEmpty(openTime)) {
            return;
        }

        int startSeconds = AlarmTimeUtils.parseTimeToSeconds(openTime);
        int endSeconds = startSeconds + durationSeconds;
        int dayOffset = 0;
        // Handles at most one wrap past midnight. For example, open "22:30" is 81000 s; with a
        // duration of 7200, 81000 + 7200 = 88200 is at least 86400, so it becomes 1800 ("00:30")
        // with the next-day marker.
        if (endSeconds >= 24 * 3600) {
            endSeconds -= 24 * 3600;
            dayOffset = 1;
        }

        String endTime = AlarmTimeUtils.formatSecondsToTime(endSeconds);
        // Remove sec
        String[] parts = endTime.split(":");
        if (parts.length == 3) {
            endTime = parts[0] + ":" + parts[1];
        }
        // The seconds part is dropped first, so mEndTime stays in the same "HH:mm" form the end
        // picker produces.
        mEndTime = endTime;
        String startLens = dayOffset != 0 ? getString(R.string.nextDayTime, endTime) : endTime;
        binding.tvStartLen8631SetAppoint.setText(startLens);
    }

    /**
     * Sets the view for appointment end time based on open and end times.
     */
    private void setViewEndTime(String openTime, String endTime) {
        if (TextUtils.isEmpty(endTime)) {
            return;
        }
        // mEndTime is saved before the next-day wrapper is applied, so it always holds the bare
        // time that setDeviceStartLen can parse.
        mEndTime = endTime;
        // The text gets the next-day wrapper when DateUtils.getSecondsBetween(endTime, openTime,
        // "HH:mm") is zero or negative. A missing open time leaves the plain end time.
        if (!TextUtils.isEmpty(openTime) && DateUtils.getSecondsBetween(endTime, openTime, "HH:mm") <= 0) {
            endTime = getString(R.string.nextDayTime, endTime);
        }
        binding.tvStartLen8631SetAppoint.setText(endTime);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    /**
     * Closes the fragment
     */
    private void backSelf() {
        // The status LiveData lives in the activity-scoped view model, so these observers are
        // removed first; later state changes then no longer reach this fragment once it is gone.
        mViewModel.getSetAppointStatusLiveData().getStateLiveData().removeObservers(this);
        mViewModel.getDeleteAppointStatusLiveData().getStateLiveData().removeObservers(this);
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit)
                .remove(this)
                .commit();
    }

    /**
     * Sets the device start length in seconds based on the open and end times.
     *
     * @param openTime The time when the appointment opens (e.g. "08:30").
     * @param endTime  The time when the appointment ends (e.g. "10:15").
     */
    private void setDeviceStartLen(String openTime, String endTime) {
        if (TextUtils.isEmpty(openTime) || TextUtils.isEmpty(endTime)) {
            return;
        }
        int open = AlarmTimeUtils.parseTimeToSeconds(openTime);
        int close = AlarmTimeUtils.parseTimeToSeconds(endTime);
        // An end at or before the open time counts as the next day. For example, 22:00 (79200) to
        // 01:30 (5400) gives 5400 + 86400 - 79200 = 12600 s. Equal times give a full 86400 s.
        if (close <= open) {
            close += 24 * 3600;
        }
        mData.setStartDuration(String.valueOf(close - open));
    }

    /**
     * Monitors the live data changes for setting appointment and handles the responses.
     */
    private void addSetAppointListener() {
        // A new observer is registered on each accepted save, owned by this fragment's lifecycle.
        mViewModel.getSetAppointStatusLiveData().getStateLiveData().observe(this, new Observer<LiveDataWithState.State>() {
            @Override
            public void onChanged(LiveDataWithState.State state) {
                onSetAppointStateChanged(state);
            }

            private void onSetAppointStateChanged(LiveDataWithState.State state) {
                switch (state) {
                    case LOADING -> getUiDelegate().showLoading(getString(R.string.loading));
                    case SUCCESS -> {
                        getUiDelegate().dismissLoading();
                        // The message depends on whether the fragment opened without a bean, not
                        // on the bean's number.
                        String text = isAddMode(Device8631SetAppointFragment.this) ? getString(R.string.addSuccess) : getString(R.string.modifySuccess);
                        getUiDelegate().showToast(text, ToastDialog.Type.FINISH);
                        closeFragment(Device8631SetAppointFragment.this);
                    }
                    case ERROR -> {
                        getUiDelegate().dismissLoading();
                        LiveData<Integer> liveData = getViewModel(Device8631SetAppointFragment.this).getSetAppointStatusLiveData();
                        if (liveData != null && liveData.getValue() != null) {
                            // The error text depends on the status value: 0 selects
                            // setAppointFailed and any other value selects setAppointError. A null
                            // value shows no toast.
                            String text = liveData.getValue() == 0 ? getString(R.string.setAppointFailed) : getString(R.string.setAppointError);
                            getUiDelegate().showToast(text, ToastDialog.Type.ERROR);
                        }
                    }
                }
            }
        });
    }

    /**
     * Monitors the live data for deleting appointment and handles the responses.
     */
    private void addDeleteAppointListener() {
        // Earlier delete observers are cleared first, so repeated delete taps leave exactly one
        // observer registered.
        mViewModel.getDeleteAppointStatusLiveData().getStateLiveData().removeObservers(this);
        mViewModel.getDeleteAppointStatusLiveData().getStateLiveData().observe(this, new Observer<LiveDataWithState.State>() {
            @Override
            public void onChanged(LiveDataWithState.State state) {
                onDeleteStateChanged(state);
            }

            private void onDeleteStateChanged(LiveDataWithState.State state) {
                switch (state) {
                    case LOADING -> getUiDelegate().showLoading(getString(R.string.loading));
                    case SUCCESS -> {
                        getUiDelegate().dismissLoading();
                        // On success the fragment closes only after the finish toast is dismissed.
                        // On error it stays open so the user can try again.
                        getUiDelegate().showToast(getString(R.string.deleteSuccess), ToastDialog.Type.FINISH, dialog -> onFinishToastDismissed(dialog));
                    }
                    case ERROR -> {
                        getUiDelegate().dismissLoading();
                        getUiDelegate().showToast(getString(R.string.deleteFailed), ToastDialog.Type.ERROR);
                    }
                }
            }

            private void onFinishToastDismissed(DialogInterface dialog) {
                closeFragment(Device8631SetAppointFragment.this);
            }
        });
    }

    /**
     * Checks whether the user has selected all the necessary settings for saving the appointment.
     */
    private boolean isAllSelectSettings() {
        // A field counts as missing only when its shown text equals the notSet string, so
        // validation works on the view texts, not on the bean.
        final String nullText = getString(R.string.notSet);
        final String openText = binding.tvOpenTime8631SetAppoint.getText().toString();
        final String closeText = binding.tvStartLen8631SetAppoint.getText().toString();
        final String weekText = binding.tvWeek8631SetAppoint.getText().toString();
        if (nullText.equals(openText) ||
                nullText.equals(closeText) ||
                nullText.equals(weekText)
        ) {
            final String msg = getString(R.string.completeSettingsTip);
            getUiDelegate().showToast(msg);
            return false;
        }
        return true;
    }

    /**
     * Saves the current appointment data and sends the command to set appointment.
     */
    private void saveAppoint() {
        if (!isAllSelectSettings()) {
            return;
        }
        // This local flag hides the field of the same name; it comes from the bean's number, where
        // "0" marks an entry that has not been stored yet.
        final boolean isAdd = "0".equals(mData.getNumber());
        // When a conflict is found, appointFilter has already shown the conflict dialog, so saving
        // simply stops here.
        boolean timingLimit = appointFilter(mData, isAdd);
        if (timingLimit) {
            return;
        }
        boolean appoint = mViewModel.setAppoint(mData);
        if (appoint) {
            addSetAppointListener();
        }
    }

    /**
     * Filter whether the timing conflicts with other existing timing.
     *
     * @return Whether the timing conflicts.
     */
    public boolean appointFilter(AppointmentTimingBean data, boolean isAdd) {
        // Returns false when the list is null or empty. Otherwise it returns true at the first
        // conflicting entry, which also shows the conflict dialog.
        List<AppointmentTimingBean> dataList = mViewModel.getAppointLiveData().getValue();
        if (BaseFragment.isEmpty(dataList)) return false;

        int[] saveWeekArray = AlarmTimeUtils.parseWeekDays(data.getWeek());
        if (AlarmTimeUtils.bitsToInt(saveWeekArray) == 0) {
            // A week with no days set is checked as if it repeated daily, so a one-shot timing
            // conflicts with any overlapping time on any day.
            saveWeekArray = new int[]{1, 1, 1, 1, 1, 1, 1};
        }
        for (AppointmentTimingBean indexData : dataList) {
            if (isAdd) {
                final boolean results = appointFilter(data, indexData, saveWeekArray);
                if (results) return true;
            } else {
                // When editing, the entry with the same number is the one being changed, so it is
                // skipped and cannot conflict with itself.
                if (indexData.getNumber().equals(data.getNumber())) {
                    continue;
                }
                final boolean results = appointFilter(data, indexData, saveWeekArray);
                if (results) return true;
            }
        }
        return false;
    }

    private boolean appointFilter(AppointmentTimingBean newData, AppointmentTimingBean alreadyData, int[] saveWeekArray) {
        // Other Week Data Array
        int[] weekArray = AlarmTimeUtils.parseWeekDays(alreadyData.getWeek());
        // The same all-zero rule applies to the stored entry, so two one-shot timings are compared
        // on every day.
        if (AlarmTimeUtils.bitsToInt(weekArray) == 0) weekArray = new int[]{1, 1, 1, 1, 1, 1, 1};

        for (int i = 0; i < weekArray.length; i++) {
            // Days are compared by array index, and only days set in both weeks lead to a time
            // comparison.
            if (weekArray[i] == 1 && saveWeekArray[i] == 1) {
                // Durations are stored in seconds and passed to calculateEndTime as whole minutes,
                // truncated toward zero. For example, "5430" gives 90.5, which becomes 90. A
                // non-numeric duration makes Float.parseFloat throw.
                int storagePeriod = (int) (Float.parseFloat(alreadyData.getStartDuration()) / 60f);
                final String[] strings = AlarmTimeUtils.calculateEndTime(alreadyData.getOpenTime(), storagePeriod);
                int period = (int) (Float.parseFloat(newData.getStartDuration()) / 60f);
                final String[] times = AlarmTimeUtils.calculateEndTime(newData.getOpenTime(), period);
                // If either calculateEndTime result is null, that day is not counted as a
                // conflict; the loop goes on to the next shared day.
                if (strings != null && times != null && AlarmTimeUtils.isWithinAnyTimeWindow(strings[0], strings[1], times[0], times[1])) {
                    showTimingLimitDialog(alreadyData.getNumber());
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * The message shows the entry's 1-based position in the list rather than its stored number.
     * For example, number "7" at index 2 becomes "3"; if no entry matches, the raw number is
     * shown.
     */
    private void showTimingLimitDialog(String number) {
        final List<AppointmentTimingBean> dataList = mViewModel.getAppointLiveData().getValue();
        if (!isEmpty(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                AppointmentTimingBean b = dataList.get(i);
                if (b.getNumber().equals(number)) {
                    number = String.valueOf(i + 1);
                }
            }
            String msg = getString(R.string.timingConflict, number);
            new TwoFieldDialog((BaseActivity) getActivity())
                    .setMessage(msg)
                    .setConfirmText(getString(R.string.confirm))
                    .setCancelText("")
                    .setListener(new TwoFieldListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            // Confirming closes the whole fragment without saving, not just the
                            // dialog.
                            closeFragment(Device8631SetAppointFragment.this);
                        }
                    })
                    .show();
        }
    }

    /**
     * Utility method to call backSelf() when dismissing.
     */
    static void closeFragment(Device8631SetAppointFragment fragment) {
        fragment.backSelf();
    }

    /**
     * Utility method to check whether a new appointment is being added.
     */
    static boolean isAddMode(Device8631SetAppointFragment fragment) {
        // Set once in setViews from whether the arguments held a bean. The inner observer classes
        // read this through the helper.
        return fragment.isAdd;
    }

    /**
     * Utility method to get the ViewModel instance.
     */
    static Activity8631ViewModel getViewModel(Device8631SetAppointFragment fragment) {
        return fragment.mViewModel;
    }
}
