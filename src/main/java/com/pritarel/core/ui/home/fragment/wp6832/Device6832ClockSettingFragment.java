/*
 * Edits one device alarm clock or creates a new one. initData seeds the hour, minute, name and a
 * seven-slot weekly repeat array from an optional "alarmClock" argument; a wheel picker, an edit
 * dialog and a bottom sheet or separate activity then overwrite those fields. Save and delete each
 * post an eight-field String array on the default EventBus and then remove this fragment from its
 * parent manager. A back-press callback is re-registered on each resume, so the system back key
 * also just removes the fragment.
 */
package com.pritarel.core.ui.home.fragment.wp6832;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice6832ClockSettingBinding;
import com.pritarel.core.ui.home.activity.TimeSettingsWeeklyRepetitonActivity;
import com.pritarel.core.ui.home.viewmodel.wp6832.Activity6832ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import app.resources.ViewIds;

import app.util.AppUtils;
import app.util.DateUtils;

import dialogs.BottomDialog;
import dialogs.EditDialog;
import dialogs.EditListener;
import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.bigkoo.pickerview.view.TimePickerView;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.Calendar;

public class Device6832ClockSettingFragment extends BaseFragment<FragmentDevice6832ClockSettingBinding> {
    /**
     * One 0/1 flag per weekday, all zero by default. It is replaced as a whole by the argument
     * parcel, the bottom sheet and the activity result, and packed into an int only when saving or
     * deleting.
     */
    private int[] mWeeklRepetionArray = {0, 0, 0, 0, 0, 0, 0};
    /**
     * Starts at the current moment and changes only in the picker callback, so the picker reopens
     * at the last chosen time.
     */
    private final Calendar mSelectDate = Calendar.getInstance();
    /**
     * Two-digit strings, for example "07". A null or empty hour blocks saving, so a new alarm
     * needs a picked time first.
     */
    private String mSelectTimeHour;
    private String mSelectTimeMinute;
    private OnBackPressedCallback mOnBackPressedCallback;
    private TimePickerView mTpvDailyAdd;
    private Activity6832ViewModel.Device6832AlarmClockModel mAlarmClock;
    private String mClockName;
    /**
     * Decides whether the delete button is shown and whether the saved message carries the
     * existing clock id or "0".
     */
    private boolean mIsEdit = false;
    /**
     * Matched in onActivityResult to recognise the weekly repetition result.
     */
    private static final int DEVICE_6831_TIMING_REQUEST_CODE = 2103;
    /**
     * The "00" pattern pads to two digits: 7 becomes "07" and 23 stays "23", which matches the
     * picker's "HH:mm" output.
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("00");

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without arguments the screen behaves as a new alarm: not in edit mode, with no preset
        // fields.
        if (getArguments() != null) {
            mIsEdit = getArguments().getBoolean("isEdit");
            mAlarmClock = getArguments().getParcelable("alarmClock");
        }
        // Only an alarm passed in the arguments fills the fields, otherwise hour, minute and name
        // stay null.
        if (mAlarmClock != null) {
            mSelectTimeHour= mDecimalFormat.format(mAlarmClock.getHour());
            mSelectTimeMinute=mDecimalFormat.format(mAlarmClock.getMinute());
            // getWeeks() is the weekly mask, both for the seven-slot array and for the label
            // text.
            mWeeklRepetionArray = AppUtils.intToWeekBits(mAlarmClock.getWeeks());
            mClockName = mAlarmClock.getName();
            binding.tv6832AlarmClockSettingsOpenTime.setText(String.format("%s:%s", mSelectTimeHour, mSelectTimeMinute));
            binding.tv6832AlarmClockSettingsName.setText(mAlarmClock.getName());
            binding.tv6832AlarmClockSettingsWeek.setText(AppUtils.weekMaskToText(mAlarmClock.getWeeks()));
        }
        // Deleting only makes sense for an existing alarm, so the button is hidden unless in edit
        // mode.
        binding.tv6832AlarmClockSettingsDelete.setVisibility(mIsEdit?View.VISIBLE:View.GONE);
        initPickViewRelative();
    }

    private void initPickViewRelative() {
        // In the six type flags only the fourth and fifth are true, which are hours and minutes in
        // the picker's year-to-seconds order. The callback formats the date as "HH:mm" and splits
        // it, for example 09:05 into "09" and "05", so both time fields are always set together.
        mTpvDailyAdd = new TimePickerBuilder(getActivity(), (date, v) -> {
            mSelectDate.setTime(date);
            String time = DateUtils.formatDate(date, "HH:mm");
            String[] parts = time.split(":");
            mSelectTimeHour = parts[0];
            mSelectTimeMinute = parts[1];
            binding.tv6832AlarmClockSettingsOpenTime.setText(time);
        }).setType(new boolean[]{false, false, false, true, true, false}).setLineSpacingMultiplier(2f).setOutSideCancelable(true).build();
    }


    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // Leaving this way posts nothing, so unsaved edits are dropped.
        rxClickById(ViewIds.backButton)
                .subscribe(o -> back());

        rxClickById(ViewIds.saveButton)
                .subscribe(o -> {
                    // Only the hour is checked because every path that sets it also sets the
                    // minute.
                    if (TextUtils.isEmpty(mSelectTimeHour)) {
                        getUiDelegate().showToast(getString(R.string.selectTimeFirst));
                        return;
                    }
                    int weeklRepetion = AppUtils.bitsToInt(mWeeklRepetionArray);
                    // Field order is shared with the delete message. The second slot is "0" here
                    // and "1" on delete. The third slot carries getClockId() of the edited alarm,
                    // or "0" for a new one.
                    EventBus.getDefault().post(new String[]{"Device6832Activity.SETTINGS_6832_SET_ALARM_CLOCK", "0", mIsEdit ? String.valueOf(mAlarmClock.getClockId()) : "0", "1", String.valueOf(weeklRepetion), mSelectTimeHour, mSelectTimeMinute, mClockName});
                    back();
                });

        rxClickById(ViewIds.openTimeItem).subscribe(o -> {
            // Sets the picker to the last chosen time before it is shown.
            mTpvDailyAdd.setDate(mSelectDate);
            mTpvDailyAdd.show();
        });

        rxClickById(ViewIds.nameItem)
                .subscribe(o -> new EditDialog(activity).setTitle(getString(R.string.editNameTitle)).setInputText(mClockName).setConfirmText(getString(R.string.confirm)).setCancelText(getString(R.string.cancel)).setListener(new EditListener() {
                    @Override
                    public void onConfirm(Dialog dialog, String inputText) {
                        // An empty name is refused with a warning toast and mClockName keeps its
                        // old value.
                        if (TextUtils.isEmpty(inputText)) {
                            getUiDelegate().showToast(getString(R.string.nameCannotBeEmpty), ToastDialog.Type.WARN);
                            return;
                        }
                        binding.tv6832AlarmClockSettingsName.setText(inputText);
                        mClockName = inputText;
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                }).show());
        rxClickById(ViewIds.repeatItem)
                .subscribe(o -> new BottomDialog((BaseActivity) getActivity()).setCancelable(true).setListener((dialog, view) -> {
                    if (view.getId() == ViewIds.btSelectRepetionOne) {
                        // "Once" clears every day flag. "Every day" below sets all seven.
                        mWeeklRepetionArray = new int[]{0, 0, 0, 0, 0, 0, 0};
                        binding.tv6832AlarmClockSettingsWeek.setText(AppUtils.formatWeekBits(mWeeklRepetionArray));
                    } else if (view.getId() == ViewIds.btSelectRepetionEveryDay) {
                        mWeeklRepetionArray = new int[]{1, 1, 1, 1, 1, 1, 1};
                        binding.tv6832AlarmClockSettingsWeek.setText(AppUtils.formatWeekBits(mWeeklRepetionArray));
                    } else if (view.getId() == ViewIds.btSelectRepetionCustomize) {
                        // Passes the current flags to the repetition screen under the "slectWeeks"
                        // key. The edited array comes back through onActivityResult.
                        Bundle bundle = new Bundle();
                        bundle.putIntArray("slectWeeks", mWeeklRepetionArray);
                        readyGoForResult(TimeSettingsWeeklyRepetitonActivity.class, DEVICE_6831_TIMING_REQUEST_CODE, bundle);
                    } else if (view.getId() == ViewIds.btSelectRepetionCancel) {
                        dialog.dismiss();
                    }
                }).show());
        rxClickById(ViewIds.deleteButton)
                .subscribe(o -> {
                    // Nothing is posted without a loaded alarm, because the message needs its
                    // clock id.
                    if (mAlarmClock == null) {
                        return;
                    }
                    new TwoFieldDialog(activity).setTitle(getString(R.string.deleteAlarmTitle)).setMessage(getString(R.string.deleteAlarmMessage)).setConfirmText(getString(R.string.confirm)).setCancelText(getString(R.string.cancel)).setListener(new TwoFieldListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            int weeklRepetion = AppUtils.bitsToInt(mWeeklRepetionArray);
                            // Uses the same field layout as save, but with "1" in the second slot
                            // to mark a delete.
                            EventBus.getDefault().post(new String[]{"Device6832Activity.SETTINGS_6832_SET_ALARM_CLOCK", "1", String.valueOf(mAlarmClock.getClockId()), "1", String.valueOf(weeklRepetion), mSelectTimeHour, mSelectTimeMinute, mClockName});
                            back();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                        }
                    }).show();
                });
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any result with a non-null Intent replaces the whole array
        // and refreshes the label.
        if (requestCode == DEVICE_6831_TIMING_REQUEST_CODE && data != null) {
            mWeeklRepetionArray = data.getIntArrayExtra("weekRepetionArray");
            binding.tv6832AlarmClockSettingsWeek.setText(AppUtils.formatWeekBits(mWeeklRepetionArray));
        }
    }

    private void back() {
        // Removes only this fragment, with the enter and exit animations, rather than popping the
        // back stack.
        getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit).remove(this).commit();
    }

    private void registerBackEventListener() {
        // onResume calls this each time, so the previous callback is removed first to avoid adding
        // duplicates.
        if (mOnBackPressedCallback != null){
            mOnBackPressedCallback.remove();
        }
        mOnBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                back();
            }
        };
        // The dispatcher runs the most recently added enabled callback, so adding it again on
        // resume keeps this fragment handling back presses.
        requireActivity().getOnBackPressedDispatcher().addCallback(mOnBackPressedCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the callback so back presses no longer reach this fragment once it is
        // destroyed.
        mOnBackPressedCallback.remove();
    }

    @Override
    public FragmentDevice6832ClockSettingBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        // Passes false so the layout is not attached to the container, leaving that to the
        // fragment manager.
        return FragmentDevice6832ClockSettingBinding.inflate(inflater, container, false);
    }

    /**
     * The bundle is read in initData: a boolean "isEdit" and an optional parcelable "alarmClock".
     */
    public static Device6832ClockSettingFragment newFragment(Bundle bundle) {
        Device6832ClockSettingFragment fragment = new Device6832ClockSettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the back callback here, after the fragment is visible again, rather than once
        // at creation.
        registerBackEventListener();
    }
}
