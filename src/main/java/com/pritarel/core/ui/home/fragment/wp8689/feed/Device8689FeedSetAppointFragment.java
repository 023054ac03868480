/*
 * Edits one scheduled feeding entry for a device: its open time, its weekday repetition and a
 * frequency from 1 to 31. It works on an existing entry passed in the arguments, or on a new blank
 * one. initData reads the argument, builds the pickers, gets the activity-scoped view model and
 * fills the views. After that, each picker or dialog choice updates both its label and the shared
 * mData bean. Saving first requires all three labels to be set, then rejects time overlaps with
 * the entries held in the view model's settings, and only then asks the view model to add or
 * update. Saving and deleting each show progress and results by observing a state LiveData, and
 * leave through onBack on success.
 */
package com.pritarel.core.ui.home.fragment.wp8689.feed;

import app.resources.ViewIds;
import app.util.AppUtils;
import app.util.DateUtils;

import dialogs.BottomDialog;
import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.R;
import com.pritarel.core.bean.Device8621SettingsBean;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8621cFeedSetAppointBinding;
import com.pritarel.core.ui.home.activity.TimeSettingsWeeklyRepetitonActivity;
import com.pritarel.core.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.core.ui.home.viewmodel.base.AlarmTimeUtils;
import com.pritarel.core.ui.home.viewmodel.wp8689.Activity8689ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class Device8689FeedSetAppointFragment extends BaseFragment<FragmentDevice8621cFeedSetAppointBinding> {

    /**
     * Bundle key under which newFragment stores the entry and initData reads it back.
     */
    private static final String DEVICE_8621C_SET_APPOINT_ARG = "device_8621C_set_appoint_arg";

    /**
     * Request code for the weekly repetition screen; onActivityResult acts only on results
     * carrying this code.
     */
    private static final int DEVICE_8621_TIME_SETTINGS_REQUEST_CODE = 34339;

    private OptionsPickerView mOpvFeedFreq;

    private TimePickerView mTpvDailyAdd;

    /**
     * Values offered by the frequency picker, filled with 1..31 in initPickView, so a picker index
     * maps to index + 1.
     */
    private final List<Integer> mFeedFreqList = new ArrayList<>();
    /**
     * Last time picked, seeded with the current time; the time picker is reset to it each time it
     * opens.
     */
    private final Calendar mSelectDate = Calendar.getInstance();
    private Activity8689ViewModel mViewModel;

    private Device8621SettingsBean.BleyBean mData;

    /**
     * True when no entry was passed in; it only chooses between the add and update success
     * messages.
     */
    private boolean isAdd;

    /**
     * Passing null gives add mode, because initData then leaves mData null and initViewStatus
     * creates a blank bean.
     */
    public static Device8689FeedSetAppointFragment newFragment(Device8621SettingsBean.BleyBean data) {
        Device8689FeedSetAppointFragment fragment = new Device8689FeedSetAppointFragment();
        Bundle args = new Bundle();
        args.putParcelable(DEVICE_8621C_SET_APPOINT_ARG, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public FragmentDevice8621cFeedSetAppointBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice8621cFeedSetAppointBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData(Bundle extras) {
        if (getArguments() != null) {
            mData = getArguments().getParcelable(DEVICE_8621C_SET_APPOINT_ARG);
        }
        // The pickers are built before mData is known, but their callbacks only touch mData when
        // the user picks a value. By then initViewStatus has guaranteed that mData is non-null.
        initPickView();
        initViewModel();
        initViewStatus();
    }

    @Override
    public void initView() {

    }

    private void initViewModel() {
        mViewModel = new ViewModelProvider(activity).get(Activity8689ViewModel.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result with this request code is applied, whatever the result code. The
        // returned flag array is shown as text, and it is stored as a week string derived from its
        // bitmask.
        if (requestCode == DEVICE_8621_TIME_SETTINGS_REQUEST_CODE && data != null) {
            int[] slectWeeks = data.getIntArrayExtra("weekRepetionArray");
            binding.tv8621TimingWeek.setText(AlarmTimeUtils.flagsToText(slectWeeks));
            mData.setWeek(String.valueOf(AlarmTimeUtils.maskToWeekString(AlarmTimeUtils.bitsToInt(slectWeeks))));
        }
    }

    private void doInitView() {
        if (mData != null) {
            try {
                binding.tv8621TimingOpenTime.setText(mData.getOpenTime());
                binding.tv8621TimingWeek.setText(AlarmTimeUtils.weekStringToText(mData.getWeek()));
                binding.tv8621TimingFeedFreq.setText(String.valueOf(mData.getFrequency()));
            } catch (NumberFormatException ignored) {
            }
        } else {
            mData = new Device8621SettingsBean.BleyBean();
            binding.tv8621TimingDelete.setVisibility(View.GONE);
            mData.setIsOpen("1");
            mData.setNumber("-1");
        }
    }

    /**
     * An existing entry fills the three labels; a NumberFormatException from the conversions is
     * swallowed and may leave some labels unfilled. A new entry is marked open and given number
     * "0", and its delete button is hidden. saveAppoint later reads that "0" as the sign of a new
     * entry.
     */
    private void initViewStatus() {
        if (mData != null) {
            try {
                isAdd = false;
                binding.tv8621TimingOpenTime.setText(mData.getOpenTime());
                binding.tv8621TimingWeek.setText(AppUtils.weekStringToText(mData.getWeek()));
                binding.tv8621TimingFeedFreq.setText(String.valueOf(mData.getFrequency()));
            } catch (NumberFormatException ignored) {
            }
        } else {
            isAdd = true;
            mData = new Device8621SettingsBean.BleyBean();
            binding.tv8621TimingDelete.setVisibility(View.GONE);
            mData.setIsOpen("1");
            mData.setNumber("0");
        }
    }

    private void initPickView() {
        // Only the fourth and fifth fields of the type array are true, so the picker shows hours
        // and minutes; a choice of 8:05 is stored as "08:05".
        mTpvDailyAdd = new TimePickerBuilder(getActivity(), (date, v) -> {
            mSelectDate.setTime(date);
            String time = DateUtils.formatDate(date, "HH:mm");
            binding.tv8621TimingOpenTime.setText(time);
            mData.setOpenTime(time);
        }).setType(new boolean[]{false, false, false, true, true, false}).setLineSpacingMultiplier(2.0F).isCyclic(true).build();

        for (int i = 1; i <= 31; i++) {
            mFeedFreqList.add(i);
        }
        mOpvFeedFreq = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the wheel index, so index 4 selects frequency 5.
                int onidx = mFeedFreqList.get(options1);
                binding.tv8621TimingFeedFreq.setText(String.valueOf(onidx));
                mData.setFrequency(onidx);
            }
        }).setOutSideCancelable(true).build();
        mOpvFeedFreq.setPicker(mFeedFreqList);
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        // The back icon removes the fragment the same way onBack does.
        rxClickById(binding.iv8621cFeedSetAppointBack).subscribe(o -> AlarmTimeUtils.removeFragment(Device8689FeedSetAppointFragment.this));
        rxClickById(binding.tv8621cFeedSetAppointSave).subscribe(o -> saveAppoint());
        rxClickById(binding.tv8621TimingDelete).subscribe(o -> {
            // Integer.parseInt throws if the entry number is not numeric. The delete observer is
            // attached only when the view model reports that the request was started.
            boolean delete = mViewModel.deleteFeedAppoint(Integer.parseInt(mData.getNumber()));
            if (delete) {
                initDeleteAppointListener();
            }
        });
        rxClickById(binding.rl8621TimingOpenTime).subscribe(o -> {
            // Reapplying the last chosen time makes the picker reopen at that value rather than at
            // a default.
            mTpvDailyAdd.setDate(mSelectDate);
            mTpvDailyAdd.show();
        });
        rxClickById(binding.rl8621TimingFeedFreq).subscribe(o -> mOpvFeedFreq.show());
        // The first three buttons set the repetition: all-zero flags (one-time), all-one flags
        // (every day), or the custom screen, which is opened with the current flags. Cancel
        // dismisses the dialog.
        rxClickById(binding.rl8621TimingWeek).subscribe(o -> new BottomDialog((BaseActivity) getActivity())
                .setCancelable(true)
                .setListener((dialog, v) -> {
                    int id = v.getId();
                    if (id == ViewIds.btSelectRepetionOne) {
                        // An all-zero mask is stored as is; filterAppoint treats it as every day
                        // when it checks for overlaps.
                        int[] weeks = new int[]{0, 0, 0, 0, 0, 0, 0};
                        binding.tv8621TimingWeek.setText(AlarmTimeUtils.flagsToText(weeks));
                        mData.setWeek(String.valueOf(AlarmTimeUtils.maskToWeekString(AlarmTimeUtils.bitsToInt(weeks))));
                    } else if (id == ViewIds.btSelectRepetionEveryDay) {
                        int[] weeks = new int[]{1, 1, 1, 1, 1, 1, 1};
                        binding.tv8621TimingWeek.setText(AlarmTimeUtils.flagsToText(weeks));
                        mData.setWeek(String.valueOf(AlarmTimeUtils.maskToWeekString(AlarmTimeUtils.bitsToInt(weeks))));
                    } else if (id == ViewIds.btSelectRepetionCustomize) {
                        Bundle data = new Bundle();
                        int[] selectWeeks = AlarmTimeUtils.parseWeekDays(mData.getWeek());
                        data.putIntArray("slectWeeks", selectWeeks);
                        readyGoForResult(TimeSettingsWeeklyRepetitonActivity.class, DEVICE_8621_TIME_SETTINGS_REQUEST_CODE, data);
                    } else if (id == ViewIds.btSelectRepetionCancel) {
                        dialog.dismiss();
                    }
                }).show());
    }

    private void saveAppoint() {
        if (isAllSelectSettings()) {
            // For a new entry (number "0") every existing entry is compared. For an edit,
            // filterAppoint skips the entry with the same number so that it does not clash with
            // itself.
            boolean isInitAlarmSetting = "0".equals(mData.getNumber());
            boolean isFilter = filterAppoint(mData, isInitAlarmSetting);
            if (!isFilter) {
                if (mViewModel.addFeedUpdateAppoint(mData)){
                    initAddUpdateAppointListener();
                }
            }
        }
    }

    private boolean isAllSelectSettings() {
        // A label still showing the "not set" string blocks saving and shows a tip toast.
        String none = getString(R.string.notSet);
        if (none.equals(binding.tv8621TimingOpenTime.getText().toString())
                || none.equals(binding.tv8621TimingFeedFreq.getText().toString())
                || none.equals(binding.tv8621TimingWeek.getText().toString())) {
            getUiDelegate().showToast(getString(R.string.completeSettingsTip));
            return false;
        }
        return true;
    }

    private void initAddUpdateAppointListener() {
        // Removing earlier observers first keeps repeated saves from stacking observers, each of
        // which would toast and call onBack.
        mViewModel.getAddUpdateAppointLiveData().getStateLiveData().removeObservers(this);
        mViewModel.getAddUpdateAppointLiveData().getStateLiveData().observe(this, state -> {
            switch (state) {
                case LOADING:
                    getUiDelegate().showLoading(getString(R.string.loading));
                    break;
                case SUCCESS:
                    getUiDelegate().dismissLoading();
                    String success = getString(isAdd ? R.string.addSuccess : R.string.updateSuccess);
                    getUiDelegate().showToast(success, ToastDialog.Type.FINISH);
                    onBack();
                    break;
                case ERROR:
                    getUiDelegate().dismissLoading();
                    // On error, the wrapper's own value is read as an Integer: 0 selects the "save
                    // failed" text and any other value selects "save error". When there is no
                    // value, no toast is shown.
                    LiveData liveDataWithState = mViewModel.getAddUpdateAppointLiveData();
                    if (liveDataWithState != null && liveDataWithState.getValue() != null) {
                        String toast = getString((Integer) liveDataWithState.getValue() == 0 ? R.string.saveFailed : R.string.saveError);
                        getUiDelegate().showToast(toast, ToastDialog.Type.ERROR);
                    }
                    break;
            }
        });
    }

    private void initDeleteAppointListener() {
        // On success, the fragment leaves only when the success toast calls back, not straight
        // away.
        mViewModel.getDeleteAppointLiveData().getStateLiveData().observe(this, state -> {
            switch (state) {
                case LOADING:
                    getUiDelegate().showLoading(getString(R.string.loading));
                    break;
                case SUCCESS:
                    getUiDelegate().dismissLoading();
                    String success = getString(R.string.deleteSuccess);
                    getUiDelegate().showToast(success, ToastDialog.Type.FINISH, d -> onBack());
                    break;
                case ERROR:
                    getUiDelegate().dismissLoading();
                    getUiDelegate().showToast(getString(R.string.deleteFailed), ToastDialog.Type.ERROR);
                    break;
            }
        });
    }

    /**
     * @param timer 复喂定时
     */
    public boolean filterAppoint(Device8621SettingsBean.BleyBean timer, boolean isSetting) {
        // getValue() must not be null here, because the settings list is read without a check. The
        // entries are copied into timerList, so an absent or empty list means no conflict and the
        // method returns false.
        List<Device8621SettingsBean.BleyBean> appointList = mViewModel.getSettingsLiveData().getValue().getBlbyFeed();
        List<Device8621SettingsBean.BleyBean> timerList = new ArrayList<>();
        if (!isEmpty(appointList)) {
            timerList.addAll(appointList);
        }

        if (!isEmpty(timerList)) {
            // A mask of 0 (one-time) is widened to all seven days, so a one-time entry is checked
            // against every day.
            int[] weekFlags = AlarmTimeUtils.parseWeekDays(timer.getWeek());
            if (AlarmTimeUtils.bitsToInt(weekFlags) == 0) {
                weekFlags = new int[]{1, 1, 1, 1, 1, 1, 1};
            }
            for (Device8621SettingsBean.BleyBean oldTimer : timerList) {
                // When editing, the entry being edited is skipped by number; a new entry is
                // compared with all entries.
                if (!isSetting && oldTimer.getNumber().equals(timer.getNumber())) continue;
                int[] oldWeekFlags = AlarmTimeUtils.parseWeekDays(oldTimer.getWeek());
                if (AlarmTimeUtils.bitsToInt(oldWeekFlags) == 0) {
                    oldWeekFlags = new int[]{1, 1, 1, 1, 1, 1, 1};
                }
                // A conflict is checked only on a day index where both entries repeat.
                for (int i = 0; i < oldWeekFlags.length; i++) {
                    if (oldWeekFlags[i] == 1 && weekFlags[i] == 1) {
                        // The duration in whole units is frequency * 25 / 60, raised to at least
                        // 1. For example, frequency 5 gives 125 / 60 = 2, and frequency 2 gives 50
                        // / 60 = 0, which becomes 1. The old entry's duration is used for both
                        // windows.
                        int data = oldTimer.getFrequency() * 25;
                        int during = data / 60;
                        during = during == 0 ? 1 : during;
                        String[] betewendTimes = BaseBleConnectViewModel.getTimingBeginEndTime(oldTimer.getOpenTime(), during);
                        String[] startEndTimes = BaseBleConnectViewModel.getTimingBeginEndTime(timer.getOpenTime(), during);
                        // A null window from either time is skipped. The first pair that
                        // compareTimingTime reports as true shows the conflict dialog and returns
                        // true, so the save stops.
                        if (betewendTimes != null && startEndTimes != null) {
                            String beginTime = betewendTimes[0];
                            String endTime = betewendTimes[1];
                            if (BaseBleConnectViewModel.compareTimingTime(beginTime, endTime, startEndTimes[0], startEndTimes[1])) {
                                showTimingLimitDialog(oldTimer.getNumber());
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 提示与已有定时的时间冲突，并显示冲突定时的序号
     */
    private void showTimingLimitDialog(String number) {
        // The stored number is turned into a 1-based list position for the message. For example,
        // if the entry numbered "7" sits at index 2, the message shows "3"; if no entry matches,
        // the raw number is shown. The dialog is shown only when the list is non-empty.
        List<Device8621SettingsBean.BleyBean> appointList = mViewModel.getSettingsLiveData().getValue().getBlbyFeed();
        if (appointList != null && !isEmpty(appointList)) {
            for (int i = 0; i < appointList.size(); i++) {
                if (appointList.get(i).getNumber().equals(number)) {
                    number = String.valueOf(i + 1);
                }
            }
            new TwoFieldDialog((BaseActivity) getActivity())
                    .setMessage(getString(R.string.timingConflictFormat, number))
                    .setConfirmText(getString(R.string.confirm)).setCancelText("").setListener(new TwoFieldListener() {
                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    // Confirming leaves the fragment, so the unsaved changes are dropped.
                    onBack();
                }
            }).show();
        }
    }

    @Override
    public void onBack() {
        // The same removal is used by the back icon and after a successful save or delete.
        AlarmTimeUtils.removeFragment(this);
    }
}
