/*
 * Lets the user create or edit one timed appointment on a BLE device: the start hour and minute, a
 * run duration and a weekday repeat mask, all held in a single AlarmClockBean. initData reads the
 * fragment arguments; in edit mode it loads the parcelled bean and fills the labels, otherwise it
 * starts an empty bean and hides the delete button. It then fills the duration list and builds
 * both pickers, which the click handlers in setListener later show. Each picker or repeat choice
 * writes into the bean and its label. Save and delete pass the bean's fields to the shared
 * activity view model's setAppointmentTiming and then remove the fragment.
 */
package com.pritarel.core.ui.home.fragment.wp3928;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.bean.AlarmClockBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice3928TimeSettingsBinding;
import com.pritarel.core.ui.home.activity.TimeSettingsWeeklyRepetitonActivity;
import com.pritarel.core.ui.home.viewmodel.wp3928.Activity3928ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import dialogs.BottomDialog;
import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import com.pritarel.core.R;

import app.util.AppUtils;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 定时器
 */
public class Device3928TimeSettingsFragment extends BaseFragment<FragmentDevice3928TimeSettingsBinding> {

    /**
     * Request code for the weekday-repetition activity; onActivityResult reads the returned flags
     * only when this code matches.
     */
    private final static int TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE = 1000;

    /**
     * Time last chosen; the time picker is reset to it on every open, so it reopens at the
     * previous choice.
     */
    private final Calendar mSelectDate = Calendar.getInstance();

    /**
     * Durations offered by the options picker, filled in initData from AppUtils.createIntRange(2,
     * 60).
     */
    private final List<Integer> mSingleStartUpList = new ArrayList<>();
    /**
     * Chosen duration, with -1 meaning none yet; save refuses while it is -1, and edit mode seeds
     * it from the stored bean.
     */
    private int mSingleStartUp = -1;

    private TimePickerView mTpvDailyAdd;
    private OptionsPickerView mOpvSingleStartUp;

    /**
     * One flag per weekday, 1 meaning repeat on that day; all zeros until the user picks or an
     * edited entry is loaded.
     */
    private int[] mWeeklRepetionArray = new int[] { 0, 0, 0, 0, 0, 0, 0 };

    private AlarmClockBean mAlarmClockBean;
    private boolean mIsEdit;

    private Activity3928ViewModel mViewModel;

    /**
     * Packs the seven flags into one int with AppUtils.reversedBitsToInt, stores it as the bean's
     * week, and shows the AppUtils.formatWeekBits label; called after every repeat choice so bean
     * and label stay in step.
     */
    private void formatWeeklRepetionArray(int[] weekRepetionArray) {
        int bitsToInt = AppUtils.reversedBitsToInt(weekRepetionArray);
        mAlarmClockBean.setWeek(bitsToInt);
        this.binding.tv3928TimeSettingsWeekl.setText(AppUtils.formatWeekBits(weekRepetionArray));
    }

    private void initPointAddDialog() {
        // Only the hour and minute columns are enabled, so the picked Date matters only for its
        // time of day.
        mTpvDailyAdd = new TimePickerBuilder(
                this.activity,
                (date, view) -> {
                    mSelectDate.setTime(date);
                    // Formatting as "HH:mm" and splitting on the colon yields the two numbers; a
                    // pick of 07:05 gives hour 7 and minute 5.
                    String formatDate = DateUtils.formatDate(date, "HH:mm");
                    String[] split = formatDate.split(":");
                    mAlarmClockBean.setHour(Integer.parseInt(split[0]));
                    mAlarmClockBean.setMinute(Integer.parseInt(split[1]));
                    binding.tv3928TimeSettingsPoint.setText(formatDate);
                })
                .setType(new boolean[] { false, false, false, true, true, false })
                .setLineSpacingMultiplier(2f)
                .setOutSideCancelable(true)
                .build();
    }

    private void initSingleStartUpDialog() {
        // options1 is the index into mSingleStartUpList; the picker opens on the current
        // duration's index and only the first column is cyclic.
        mOpvSingleStartUp = new OptionsPickerBuilder(this.activity, (options1, option2, options3, v) -> {
            mSingleStartUp = mSingleStartUpList.get(options1);
            mAlarmClockBean.setDuration(mSingleStartUp);
            binding.tv3928TimeSettingsDuration.setText(String.valueOf(mSingleStartUp));
        })
                .setSelectOptions(mSingleStartUpList.indexOf(mSingleStartUp))
                .setCyclic(true, false, false)
                .setOutSideCancelable(false)
                .build();
        // The list is attached after build, which is why initData must fill mSingleStartUpList
        // before calling this.
        mOpvSingleStartUp.setPicker(mSingleStartUpList);
    }

    public static Device3928TimeSettingsFragment newFragment(Bundle extras) {
        Device3928TimeSettingsFragment fragment = new Device3928TimeSettingsFragment();
        fragment.setArguments(extras);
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
    public FragmentDevice3928TimeSettingsBinding createViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return FragmentDevice3928TimeSettingsBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this.activity).get(Activity3928ViewModel.class);
        // Arguments come from newFragment; REMINDER_IS_EDIT selects between loading a stored entry
        // and starting a blank one.
        mIsEdit = getArguments().getBoolean("REMINDER_IS_EDIT", false);
        if (mIsEdit) {
            mAlarmClockBean = getArguments().getParcelable("REMINDER_DATA");
            // Converts the stored week int back to flags so the customize screen opens with the
            // saved days ticked.
            mWeeklRepetionArray = AppUtils.intToBitArray(mAlarmClockBean.getWeek());
            binding.tv3928TimeSettingsPoint.setText(mAlarmClockBean.getOpenTime());
            binding.tv3928TimeSettingsDuration.setText(String.valueOf(mAlarmClockBean.getDuration()));
            binding.tv3928TimeSettingsWeekl.setText(mAlarmClockBean.getWeekTime());
            // Today's date is combined with the stored hour and minute; the month is reduced by
            // one because Calendar months count from 0, so "03" becomes 2.
            String[] split = DateUtils.getCurrentDateString("yyyy-MM-dd").split("-");
            mSingleStartUp = mAlarmClockBean.getDuration();
            mSelectDate.set(Integer.parseInt(split[0]),Integer.parseInt(split[1]) - 1,Integer.parseInt(split[2]),mAlarmClockBean.getHour(),mAlarmClockBean.getMinute());
        } else {
            mAlarmClockBean = new AlarmClockBean();
            binding.tv3928TimeSettingsWeekl.setText(getString(R.string.day));
            getUiDelegate().gone(binding.tv3928TimeSettingsDelete);
        }

        // Clearing first keeps the range from being appended twice if initData runs again.
        if (mSingleStartUpList != null) {
            mSingleStartUpList.clear();
            mSingleStartUpList.addAll(AppUtils.createIntRange(2, 60));
        }

        // Both pickers are built after the list and mSingleStartUp are set, since the duration
        // picker reads them for its initial selection.
        initPointAddDialog();
        initSingleStartUpDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result carries the full flag array under "weekRepetionArray", which replaces the
        // current flags and refreshes bean and label.
        if (requestCode == TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE) {
            mWeeklRepetionArray = data.getIntArrayExtra("weekRepetionArray");
            formatWeeklRepetionArray(mWeeklRepetionArray);
        }
    }

    @Override
    public void onBack() {
        // Leaves by removing this fragment with the lower-sheet animations; save and delete reuse
        // it after sending.
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.lower_fragment_open_enter, R.anim.lower_fragment_close_exit)
                .remove(this)
                .commit();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(R.id.iv_back).subscribe(v -> onBack());
        rxClickById(R.id.tv_3928_time_settings_save).subscribe(v -> {
            // An unset time is detected by the label still showing the R.string.text_null text.
            if (getString(R.string.text_null).equals(binding.tv3928TimeSettingsPoint.getText().toString().trim())) {
                getUiDelegate().showToast(getString(R.string.select_time));
                return;
            }

            if (mSingleStartUp == -1) {
                getUiDelegate().showToast(getString(R.string.select_duration));
                return;
            }

            if (mViewModel != null) {

                // A new entry is sent with number 0 and an edited one with its stored number; the
                // fragment closes only when BLE is connected, otherwise it warns and stays open.
                if (mViewModel.isBleConnected()) {
                    // 0: save, 1: delete
                    mViewModel.setAppointmentTiming(0,
                            mIsEdit ? mAlarmClockBean.getNumber() : 0,
                            1,
                            mAlarmClockBean.getWeek(),
                            mAlarmClockBean.getDuration(),
                            mAlarmClockBean.getHour(),
                            mAlarmClockBean.getMinute());
                    onBack();
                } else {
                    getUiDelegate().showToast(getString(R.string.err_2), ToastDialog.Type.WARN);
                }
            }


        });
        rxClickById(R.id.ll_3928_time_settings_point).subscribe(v -> {
            // Setting the date before each show makes the picker start from the last chosen or
            // loaded time.
            mTpvDailyAdd.setDate(mSelectDate);
            mTpvDailyAdd.show();
        });
        rxClickById(R.id.ll_3928_time_settings_duration).subscribe(v -> {
            // Reselects the current duration; when none is chosen, indexOf returns -1.
            mOpvSingleStartUp.setSelectOptions(mSingleStartUpList.indexOf(mSingleStartUp));
            mOpvSingleStartUp.show();
        });
        rxClickById(R.id.ll_3928_time_settings_weekl).subscribe(v -> new BottomDialog(this.activity).setCancelable(true).setListener((dialog, view) -> {
            int viewId = view.getId();
            // Once clears every day and every day sets all seven flags; both apply immediately
            // through formatWeeklRepetionArray.
            if (viewId == R.id.btSelectRepetionOne) {
                mWeeklRepetionArray = new int[] { 0, 0, 0, 0, 0, 0, 0 };
                formatWeeklRepetionArray(mWeeklRepetionArray);

            } else if (viewId == R.id.btSelectRepetionEveryDay) {
                mWeeklRepetionArray = new int[] { 1, 1, 1, 1, 1, 1, 1 };
                formatWeeklRepetionArray(mWeeklRepetionArray);

            } else if (viewId == R.id.btSelectRepetionCustomize) {
                // Customize hands the current flags to the repetition activity under "slectWeeks";
                // the edited flags come back through onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putIntArray("slectWeeks", mWeeklRepetionArray);
                readyGoForResult(
                        TimeSettingsWeeklyRepetitonActivity.class,
                        TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE,
                        bundle);

            } else if (viewId == R.id.btSelectRepetionCancel) {
                // The cancel button is the only branch that dismisses the sheet.
                dialog.dismiss();
            }
        }).show());
        // Reachable only in edit mode, because initData hides this button for new entries.
        rxClickById(R.id.tv_3928_time_settings_delete).subscribe(v -> new TwoFieldDialog(this.activity).setTitle(getString(R.string.reminder_delete))
                .setMessage(getString(R.string.device_delete_tips))
                .setConfirmText(getString(R.string.confirm))
                .setCancelText(getString(R.string.cancel))
                .setListener(new TwoFieldListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        if (mViewModel != null) {
                            if (mViewModel.isBleConnected()) {
                                // Action 1 removes the device entry identified by the bean's
                                // number; the other fields are sent unchanged.
                                mViewModel.setAppointmentTiming(1,
                                        mAlarmClockBean.getNumber(),
                                        1,
                                        mAlarmClockBean.getWeek(),
                                        mAlarmClockBean.getDuration(),
                                        mAlarmClockBean.getHour(),
                                        mAlarmClockBean.getMinute());
                                onBack();
                            } else {
                                getUiDelegate().showToast(getString(R.string.err_2), ToastDialog.Type.WARN);
                            }
                        }
                    }

                    // Cancelling the delete prompt leaves the entry and this screen unchanged.
                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                }).show());
    }
}
