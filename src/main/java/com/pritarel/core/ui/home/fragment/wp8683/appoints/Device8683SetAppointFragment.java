/*
 * Provides the screen for adding, editing or deleting one timed appointment (opening time, closing
 * time and weekday repetition) of a device. A null argument bean means add mode: setViews creates
 * a fresh bean, otherwise it seeds the labels and picker calendars from the passed bean. Two
 * hour-and-minute pickers and a repetition dialog write their choices straight into the shared
 * mData bean. Saving first checks that every label is set, then checks for weekday and time
 * overlap with the view model's appointment list, and only then asks the view model to store the
 * bean. The outcome is shown by observing the view model's state LiveData.
 */
package com.pritarel.core.ui.home.fragment.wp8683.appoints;

import dialogs.BottomDialog;
import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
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
import com.pritarel.core.databinding.FragmentDevice8626SetAppointBinding;
import com.pritarel.core.ui.home.activity.TimeSettingsWeeklyRepetitonActivity;
import com.pritarel.core.ui.home.viewmodel.base.AlarmTimeUtils;
import com.pritarel.core.ui.home.viewmodel.wp8683.Activity8683ViewModel;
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

public class Device8683SetAppointFragment extends BaseFragment<FragmentDevice8626SetAppointBinding> {
    /**
     * Bundle key under which newFragment stores the bean and initData reads it back.
     */
    private static final String ARG_8626_SET_APPOINT = "ARG_8626_SET_APPOINT";
    /**
     * Only a result with this request code is read in onActivityResult as the custom weekday
     * selection.
     */
    private static final int REQ_CODE_8626_SET_APPOINT = 0x8626;
    private Activity8683ViewModel mViewModel;
    /**
     * Opening-time picker; each time it is shown, it is preset from mSelectDate.
     */
    private TimePickerView mTpvDailyAdd;
    /**
     * Closing-time picker; each time it is shown, it is preset from mSelectClosingDate.
     */
    private TimePickerView mTpvClosingDate;

    //0表示添加定时  否则是编辑和删除
    private AppointmentTimingBean mData;
    /**
     * Set by setViews; it only picks the success text after a save.
     */
    private boolean isAdd;
    /**
     * Holds the last picked or loaded opening time, so the picker reopens on it.
     */
    private final Calendar mSelectDate = Calendar.getInstance();
    /**
     * Holds the last picked or derived closing time, so the closing picker reopens on it.
     */
    private final Calendar mSelectClosingDate = Calendar.getInstance();
    /**
     * Opening and closing times as "HH:mm" strings; setModelStartLen does nothing until both are
     * non-empty.
     */
    private String mOpenTime;
    private String mEndTime;

    @Override
    public void initData(Bundle bundle) {
        // Without arguments mData stays null, which setViews treats as add mode.
        if (getArguments() != null) {
            mData = getArguments().getParcelable(ARG_8626_SET_APPOINT);
        }
        // The picker callbacks dereference mData, which is safe only because setViews runs right
        // after and always leaves mData non-null.
        initPickView();
        initViewModel();
        setViews();
    }

    private void initPickView() {
        //年月日时分秒 的显示与否
        mTpvDailyAdd = new TimePickerBuilder(getActivity(), (date, view) -> {
            mOpenTime = DateUtils.formatDate(date, "HH:mm");
            mSelectDate.setTime(date);
            binding.tv8626OpenTime.setText(mOpenTime);
            mData.setOpenTime(mOpenTime);
            // Re-renders the closing label, because a new opening time can turn an existing
            // closing time into a next-day or equal time.
            setEndTimeViews(mOpenTime, mData.getEndTime());
            setModelStartLen();
        }).setType(new boolean[]{false, false, false, true, true, false})
                .setLineSpacingMultiplier(2.0f)
                .isDialog(true)
                .build();

        // Unlike the opening picker, an equal time here leaves mEndTime, mSelectClosingDate and
        // the bean untouched.
        mTpvClosingDate = new TimePickerBuilder(getActivity(), (date, view) -> {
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
        }).setType(new boolean[]{false, false, false, true, true, false})
                .setLineSpacingMultiplier(2.0f)
                .isDialog(true)
                .build();

    }

    /**
     * Stores in startDuration the minute count that DateUtils.getMinutesBetween gives for the
     * opening and closing strings, as a decimal string.
     */
    private void setModelStartLen() {
        if (TextUtils.isEmpty(mOpenTime) || TextUtils.isEmpty(mEndTime))
            return;
        if (mData == null)
            return;
        // setViews later divides this value by 60 to rebuild the closing time, so it must stay a
        // count of minutes.
        long interval = DateUtils.getMinutesBetween(mOpenTime, mEndTime);
        mData.setStartDuration(String.valueOf(interval));
    }

    private void initViewModel() {
        mViewModel = new ViewModelProvider(activity).get(Activity8683ViewModel.class);
    }

    /**
     * Edit mode reads from the bean; add mode starts a blank bean and hides the delete button.
     */
    private void setViews() {
        if (mData != null) {
            isAdd = false;
            mOpenTime = mData.getOpenTime();
            mEndTime = mData.getEndTime();
            binding.tv8626OpenTime.setText(mOpenTime);
            if (!TextUtils.isEmpty(mData.getWeek()))
                binding.tv8626RepeatTime.setText(AlarmTimeUtils.weekStringToText(mData.getWeek()));
            // startDuration must hold an integer string, or parseInt throws; the stored end time
            // is overwritten by the derived one just below.
            int interval = Integer.parseInt(mData.getStartDuration());
            // Converts minutes to hours for shiftTime, e.g. "90" gives 1.5, so opening 22:00
            // shifts to 23:30.
            float shift = interval / 60.0f;
            String endTime = DateUtils.shiftTime(mOpenTime, shift);
            mEndTime = endTime;
            setEndTimeViews(mOpenTime, endTime);
            // Both times must be in "HH:mm" form; the parts preset the picker calendars to the
            // loaded times.
            String[] openTimeParts = mOpenTime.split(":");
            mSelectDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(openTimeParts[0]));
            mSelectDate.set(Calendar.MINUTE, Integer.parseInt(openTimeParts[1]));
            String[] endTimeParts = mEndTime.split(":");
            mSelectClosingDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endTimeParts[0]));
            mSelectClosingDate.set(Calendar.MINUTE, Integer.parseInt(endTimeParts[1]));
        } else {
            // Number "0" marks the bean as new; saveSettings and filterAppoint rely on that value.
            isAdd = true;
            mData = new AppointmentTimingBean();
            binding.tv8626TimeDelete.setVisibility(View.GONE);
            mData.setIsOpen("1");
            mData.setNumber("0");
        }

    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        // The back icon and onBack both close the screen through AlarmTimeUtils.removeFragment.
        rxClickById(binding.iv8626TimingSettingBack).subscribe(r -> AlarmTimeUtils.removeFragment(this));
        rxClickById(binding.tv8626TimingSettingSave).subscribe(unit -> {
            // Nothing is sent unless all three labels have left their unset text.
            if (isAllSettings()) {
                saveSettings();
            }
        });
        rxClickById(binding.tv8626TimeDelete).subscribe(v -> {
            // The delete observer is attached only when the view model accepts the request.
            if (mViewModel.deleteAppointOtherDevice(Integer.parseInt(mData.getNumber()))) {
                initDeleteAppointListener();
            }
        });
        rxClickById(binding.rl8626OpenTime).subscribe(v -> {
            mTpvDailyAdd.setDate(mSelectDate);
            mTpvDailyAdd.show();
        });
        rxClickById(binding.rl8626CloseTime).subscribe(v -> {
            mTpvClosingDate.setDate(mSelectClosingDate);
            mTpvClosingDate.show();
        });
        // Offers four choices: all-zero flags, all-one flags, a custom pick in a separate
        // activity, or cancel.
        rxClickById(binding.rl8626RepeatTime).subscribe(v -> {
            new BottomDialog((BaseActivity) getActivity()).setCancelable(true)
                    .setListener((dialog, view) -> {
                        int id = view.getId();
                        if (id == ViewIds.btSelectRepetionOne) {
                            // All-zero flags are still stored, but filterAppoint treats them as
                            // every day when checking for conflicts.
                            formatWeeklRepetionArray(new int[]{0, 0, 0, 0, 0, 0, 0});
                        } else if (id == ViewIds.btSelectRepetionEveryDay) {
                            formatWeeklRepetionArray(new int[]{1, 1, 1, 1, 1, 1, 1});
                        } else if (id == ViewIds.btSelectRepetionCustomize) {
                            Bundle bundle = new Bundle();
                            // Passes the current weekday flags, so the custom screen opens with
                            // them preselected.
                            bundle.putIntArray("slectWeeks", AlarmTimeUtils.parseWeekDays(mData.getWeek()));
                            readyGoForResult(TimeSettingsWeeklyRepetitonActivity.class, REQ_CODE_8626_SET_APPOINT, bundle);
                        } else if (id == ViewIds.btSelectRepetionCancel) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        });
    }

    /**
     * Returns false and shows a toast when any of the three labels still equals the notSet string.
     */
    private boolean isAllSettings() {
        String unSetString = getString(R.string.notSet);
        if (unSetString.equals(binding.tv8626OpenTime.getText().toString())
                || unSetString.equals(binding.tv8626CloseTime.getText().toString())
                || unSetString.equals(binding.tv8626RepeatTime.getText().toString())) {
            getUiDelegate().showToast(getString(R.string.settingsIncomplete));
            return false;
        }
        return true;
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public void onBack() {
        // The same removal the back icon performs.
        AlarmTimeUtils.removeFragment(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_8626_SET_APPOINT) {
            // With no result data, for example when the custom screen is left without a result,
            // the repetition stays as it was.
            if (data != null) {
                int[] weeks = data.getIntArrayExtra("weekRepetionArray");
                formatWeeklRepetionArray(weeks);
            }
        }
    }

    /**
     * Keeps the bean's week string and the visible label in step from the same flag array.
     */
    private void formatWeeklRepetionArray(int[] weeks) {
        //格式化之后赋值给重复 并且对变量赋值
        mData.setWeek(AlarmTimeUtils.flagsToWeekString(weeks));
        binding.tv8626RepeatTime.setText(AppUtils.formatWeekBits(weeks));
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Pass null to open the screen in add mode.
     */
    public static Device8683SetAppointFragment newFragment(AppointmentTimingBean data) {
        Device8683SetAppointFragment fragment = new Device8683SetAppointFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_8626_SET_APPOINT, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public FragmentDevice8626SetAppointBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice8626SetAppointBinding.inflate(inflater, container, false);
    }

    /**
     * An empty closing time changes nothing; an empty opening time shows the closing time
     * unchanged.
     */
    private void setEndTimeViews(String openTime, String endTime) {
        if (TextUtils.isEmpty(endTime))
            return;
        if (!TextUtils.isEmpty(openTime)) {
            // The closing time is passed first, so a negative result is taken as a closing time
            // that comes before the opening time.
            long interval = DateUtils.getSecondsBetween(endTime, openTime, "HH:mm");
            // Equal times only warn and leave the label as it was.
            if (interval == 0) {
                getUiDelegate().showToast(getString(R.string.sameTimeWarning), ToastDialog.Type.WARN);
                return;
            } else if (interval <= 0) {
                // closing time falls before the opening time
                endTime = getString(R.string.nextDayTime, endTime);
            }
        }
        binding.tv8626CloseTime.setText(endTime);
    }

    private void initDeleteAppointListener() {
        // Removing earlier observers first keeps repeated delete taps from stacking observers that
        // would each show the toasts again.
        mViewModel.getDeleteAppointOtherLiveData().getStateLiveData().removeObservers(this);
        mViewModel.getDeleteAppointOtherLiveData().getStateLiveData().observe(this, state -> {
            switch (state) {
                case LOADING:
                    getUiDelegate().showLoading(getString(R.string.loading));
                    break;
                case SUCCESS:
                    getUiDelegate().dismissLoading();
                    String deleteSuccess = getString(R.string.deleteSuccess);
                    // The screen closes only when the success toast reports back, not right away.
                    getUiDelegate().showToast(deleteSuccess, ToastDialog.Type.FINISH, (dialog) -> onBack());
                    break;
                case ERROR:
                    getUiDelegate().dismissLoading();
                    String deleteFail = getString(R.string.deleteFailed);
                    getUiDelegate().showToast(deleteFail, ToastDialog.Type.ERROR);
                    break;
            }
        });
    }

    private void initAddUpdateAppointListener() {
        // Clears earlier observers for the same reason as the delete listener, so each save
        // attaches exactly one.
        mViewModel.getAddUpdateAppointOtherLiveData().getStateLiveData().removeObservers(this);
        mViewModel.getAddUpdateAppointOtherLiveData().getStateLiveData().observe(this, state -> {
            switch (state) {
                case LOADING:
                    getUiDelegate().showLoading(getString(R.string.loading));
                    break;
                case SUCCESS:
                    getUiDelegate().dismissLoading();
                    int stringId = 0;
                    if (isAdd) stringId = R.string.addSuccess;
                    else stringId = R.string.updateSuccess;
                    String settingSuccess = getString(stringId);
                    getUiDelegate().showToast(settingSuccess, ToastDialog.Type.FINISH);
                    // Unlike delete, the screen closes right after the toast is shown.
                    onBack();
                    break;
                case ERROR:
                    getUiDelegate().dismissLoading();
                    LiveData<Integer> liveData = mViewModel.getAddUpdateAppointOtherLiveData();
                    // When the LiveData holds no value, the loading is dismissed but no error
                    // toast appears.
                    if (liveData != null && liveData.getValue() != null) {
                        int errorCode = liveData.getValue();
                        int settingFailId;
                        // Error code 0 selects saveFailed; any other code selects saveFailedOther.
                        if (errorCode == 0) {
                            settingFailId = R.string.saveFailed;
                        } else
                            settingFailId = R.string.saveFailedOther;
                        String settingFail = getString(settingFailId);
                        getUiDelegate().showToast(settingFail, ToastDialog.Type.ERROR);
                    }
                    break;
            }
        });
    }

    private void saveSettings() {
        // A new bean ("0") must be checked against every stored appointment; an edited one skips
        // its own entry.
        boolean isEmpty = "0".equals(mData.getNumber());
        boolean limit = filterAppoint(mData, isEmpty);
        // A conflict stops the save; filterAppoint has already shown the dialog.
        if (!limit) {
            if (mViewModel.addUpdateAppointOtherDevice(mData)) {
                initAddUpdateAppointListener();
            }
        }
    }

    /**
     * Returns true and shows the conflict dialog for the first other appointment that shares a
     * weekday with model and whose window isWithinAnyTimeWindow accepts; an empty list returns
     * false.
     */
    public boolean filterAppoint(AppointmentTimingBean model, boolean empty) {
        List<AppointmentTimingBean> value = mViewModel.getAppointsOtherLiveData().getValue();
        // The appointment list must already be loaded, or this throws NullPointerException.
        Objects.requireNonNull(value);
        List<AppointmentTimingBean> appoints = new ArrayList<>(value);
        if (!isEmpty(appoints)) {
            int[] weeks = AlarmTimeUtils.parseWeekDays(model.getWeek());
            // no weekday selected counts as every day
            if (AlarmTimeUtils.bitsToInt(weeks) == 0) {
                weeks = new int[]{1, 1, 1, 1, 1, 1, 1};
            }
            // For example, a new Mon–Fri 08:00–09:00 entry against a stored all-zero entry (every
            // day) 08:30–10:00 shares Monday and is checked on the time windows.
            for (AppointmentTimingBean appoint : appoints) {
                if (!empty && appoint.getNumber().equals(model.getNumber())) {
                    continue;
                }
                int[] appointWeeks = AlarmTimeUtils.parseWeekDays(appoint.getWeek());
                if (AlarmTimeUtils.bitsToInt(appointWeeks) == 0) {
                    appointWeeks = new int[]{1, 1, 1, 1, 1, 1, 1};
                }
                for (int i = 0; i < appointWeeks.length; i++) {
                    // The time check does not depend on i, so a single shared weekday is enough to
                    // decide.
                    if (appointWeeks[i] == 1 && weeks[i] == 1
                            && AlarmTimeUtils.isWithinAnyTimeWindow(appoint.getOpenTime(), appoint.getEndTime(), model.getOpenTime(), model.getEndTime())) {
                        showTimingLimitDialog(appoint.getNumber());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Shows the conflicting appointment by its 1-based position in the list, not by its stored
     * number.
     */
    private void showTimingLimitDialog(String number) {
        if (mViewModel.getAppointsOtherLiveData().getValue() != null) {
            List<AppointmentTimingBean> appointAllList = mViewModel.getAppointsOtherLiveData().getValue();
            if (!isEmpty(appointAllList)) {
                for (int i = 0; i < appointAllList.size(); i++) {
                    if (appointAllList.get(i).getNumber().equals(number)) {
                        // For example, number "7" found at index 2 is shown as "3"; an unmatched
                        // number is shown as it is.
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
                                // Confirming closes the whole editor, not only the dialog, and
                                // drops the unsaved changes.
                                AlarmTimeUtils.removeFragment(Device8683SetAppointFragment.this);
                            }
                        }).show();
            }
        }
    }
}
