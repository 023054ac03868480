/*
 * Edits one device reminder, either a new one or an existing one passed in the arguments, and
 * sends it over Bluetooth through the activity-scoped Activity1320ViewModel. initData reads the
 * edit flag, fills mAlarmClockBean and the labels, and then builds the time picker. The listeners
 * in setListener change the bean's time, name and weekday set in place. Weekdays are held twice:
 * as the seven-entry mWeeklRepetionArray for the picker screens and as the bean's week value, and
 * formatWeeklRepetionArray keeps the two in step. Save and delete both call setReminder and close
 * the fragment at once when Bluetooth is connected.
 */
package com.pritarel.core.ui.home.fragment.wp1320;

import dialogs.BottomDialog;
import dialogs.EditDialog;
import dialogs.EditListener;
import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.pritarel.core.R;
import com.pritarel.core.bean.AlarmClockBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice1320TimeSettingsBinding;
import com.pritarel.core.ui.home.activity.TimeSettingsWeeklyRepetitonActivity;
import com.pritarel.core.ui.home.viewmodel.wp1320.Activity1320ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import java.util.Calendar;

import app.resources.ViewIds;

import app.util.AppUtils;
import app.util.DateUtils;

public class Device1320TimeSettingsFragment extends BaseFragment<FragmentDevice1320TimeSettingsBinding> {

    /**
     * The reminder being edited. Every dialog writes into this object, and save and delete read
     * from it.
     */
    private AlarmClockBean mAlarmClockBean;

    /**
     * Decides which number is sent on save and whether the delete control stays visible.
     */
    private boolean mIsEdit;

    private static final int TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE = 1000;

    private Activity1320ViewModel mViewModel;
    /**
     * Last picked time, used to preset the picker; only its hour and minute carry meaning.
     */
    private final Calendar mSelectDate = Calendar.getInstance();

    // One entry per weekday, 1 = repeat on that day
    private int[] mWeeklRepetionArray = new int[]{0, 0, 0, 0, 0, 0, 0};

    @Override
    public void initData(Bundle savedInstanceState) {
        // Scoped to the host activity rather than to this fragment, so the same instance outlives
        // this screen.
        mViewModel = new ViewModelProvider(activity).get(Activity1320ViewModel.class);
        // The arguments come from newFragment, and both callers in Device1320SettingsFragment pass
        // a bundle that holds this flag.
        mIsEdit = getArguments().getBoolean("REMINDER_IS_EDIT", false);
        if (mIsEdit) {
            mAlarmClockBean = getArguments().getParcelable("REMINDER_DATA");
            // Rebuilds the seven-entry array from the bean's week value, so the customize screen
            // starts from the saved days.
            mWeeklRepetionArray = AppUtils.intToBitArray(mAlarmClockBean.getWeek());
            binding.tv1320TimeSettingsPoint.setText(mAlarmClockBean.getOpenTime());
            binding.tv1320TimeSettingsName.setText(mAlarmClockBean.getName());
            binding.tv1320TimeSettingsWeekl.setText(mAlarmClockBean.getWeekTime());
            String[] currentDate = DateUtils.getCurrentDateString("yyyy-MM-dd").split("-");
            // Calendar months are zero-based, so a month part of 03 becomes index 2. The day is
            // today, and only the bean's hour and minute carry meaning.
            mSelectDate.set(Integer.parseInt(currentDate[0]), Integer.parseInt(currentDate[1]) - 1, Integer.parseInt(currentDate[2]), mAlarmClockBean.getHour(), mAlarmClockBean.getMinute());
        } else {
            mAlarmClockBean = new AlarmClockBean();
            binding.tv1320TimeSettingsWeekl.setText(getString(R.string.weeklyNone));
            // A new reminder has nothing to delete, so the delete control is hidden.
            getUiDelegate().gone(binding.tv1320TimeSettingsDelete);
        }
        // The picker is built after mAlarmClockBean exists, because its callback writes into the
        // bean.
        initPointAddDialog();
    }

    public static Device1320TimeSettingsFragment newFragment(Bundle bundle) {
        Device1320TimeSettingsFragment settingsFragment = new Device1320TimeSettingsFragment();
        settingsFragment.setArguments(bundle);
        return settingsFragment;
    }


    private TimePickerView mTpvDailyAdd;

    private void initPointAddDialog() {
        mTpvDailyAdd = new TimePickerBuilder(activity,
                (date, v) -> {
                    // The chosen date is formatted as HH:mm and split. For 07:05, parseInt gives
                    // hour 7 and minute 5, while the label keeps showing 07:05.
                    mSelectDate.setTime(date);
                    String selectedTime = DateUtils.formatDate(date, "HH:mm");
                    String[] selectedTimeSplit = selectedTime.split(":");
                    mAlarmClockBean.setHour(Integer.parseInt(selectedTimeSplit[0]));
                    mAlarmClockBean.setMinute(Integer.parseInt(selectedTimeSplit[1]));
                    binding.tv1320TimeSettingsPoint.setText(selectedTime);
                }
        )
                .setType(new boolean[]{false, false, false, true, true, false}) //是否显示 年月日时分秒
                .setTitleText(getString(R.string.timePickerTitle)) //标题
                .setSubmitText(getString(R.string.timePickerAction))
                .setLineSpacingMultiplier(2.0F).setOutSideCancelable(true)
                .build();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Only the weekly repetition request is handled; the activity returns the chosen days
        // under weekRepetionArray.
        if (requestCode == TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE) {
            mWeeklRepetionArray = result.getIntArrayExtra("weekRepetionArray");
            formatWeeklRepetionArray(mWeeklRepetionArray);
        }
    }

    private void formatWeeklRepetionArray(int[] weeklRepetionArray) {
        // Stores the converted value on the bean and builds the label from the array itself.
        int weekBits = AppUtils.reversedBitsToInt(weeklRepetionArray);
        mAlarmClockBean.setWeek(weekBits);
        binding.tv1320TimeSettingsWeekl.setText(AppUtils.formatWeekBits(weeklRepetionArray));
    }

    @Override
    public void onBack() {
        // Removes this fragment directly instead of popping a back stack, playing the enter and
        // exit animations.
        getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit).remove(this).commit();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(ViewIds.backButton).subscribe(o -> onBack());
        rxClickById(ViewIds.saveButton).subscribe(o -> {
            // Compares the trimmed label text with the unset text resource, so saving is blocked
            // only while the label still shows exactly that text.
            if (getString(R.string.unsetTimeText).equals(binding.tv1320TimeSettingsPoint.getText().toString().trim())) {
                getUiDelegate().showToast(getString(R.string.pleaseSetTime));
                return;
            }

            if (mViewModel != null) {
                if (mViewModel.isBleConnected()) {
                    // New reminders are sent with number 0, and edits keep their own number. The
                    // third argument is always 1 here, so saving turns back on a reminder that had
                    // been switched off. The fragment closes without waiting for any reply.
                    mViewModel.setReminder(0, mIsEdit ? mAlarmClockBean.getNumber() : 0,
                            1,
                            mAlarmClockBean.getWeek(), mAlarmClockBean.getHour(), mAlarmClockBean.getMinute(), mAlarmClockBean.getName());
                    onBack();

                } else {
                    getUiDelegate().showToast(getString(R.string.bleNotConnected), ToastDialog.Type.WARN);
                }
            }


        });
        rxClickById(ViewIds.pointButton).subscribe(o -> {
            // Presets the picker to the saved time, or to the time picked most recently.
            mTpvDailyAdd.setDate(mSelectDate);
            mTpvDailyAdd.show();
        });

        rxClickById(ViewIds.nameButton).subscribe(o -> new EditDialog(activity)
                .setTitle(getString(R.string.editNameTitle))
                .setInputText(mAlarmClockBean.getName())
                .setConfirmText(getString(R.string.confirm))
                .setCancelText(getString(R.string.cancel))
                .setListener(new EditListener() {
                    @Override
                    public void onCancel(Dialog dialog) {

                    }

                    @Override
                    public void onConfirm(Dialog dialog, String content) {
                        // A zero-length input is ignored, leaving the old name on both the label
                        // and the bean; spaces alone are accepted.
                        if (!TextUtils.isEmpty(content)) {
                            binding.tv1320TimeSettingsName.setText(content);
                            getAlarmClockBean(Device1320TimeSettingsFragment.this).setName(content);
                        }
                    }
                }).show());

        //重复
        rxClickById(ViewIds.weekButton).subscribe(o -> new BottomDialog(activity)
                .setCancelable(true)
                .setListener((dialog, view) -> {
                    int vid = view.getId();
                    // None and every day set the array directly and update the bean. Customize
                    // passes the current array to the repetition activity, whose result arrives in
                    // onActivityResult. Only cancel dismisses the dialog here.
                    if (vid == ViewIds.btSelectRepetionOne) {
                        mWeeklRepetionArray = new int[]{0, 0, 0, 0, 0, 0, 0};
                        formatWeeklRepetionArray(mWeeklRepetionArray);
                    } else if (vid == ViewIds.btSelectRepetionEveryDay) {
                        mWeeklRepetionArray = new int[]{1, 1, 1, 1, 1, 1, 1};
                        formatWeeklRepetionArray(mWeeklRepetionArray);
                    } else if (vid == ViewIds.btSelectRepetionCustomize) {
                        Bundle bundle = new Bundle();
                        bundle.putIntArray("slectWeeks", mWeeklRepetionArray);
                        readyGoForResult(TimeSettingsWeeklyRepetitonActivity.class, TIME_SETTINGS_WEEKLY_REPETITION_REQUEST_CODE, bundle);
                    } else if (vid == ViewIds.btSelectRepetionCancel) {
                        dialog.dismiss();
                    }
                }).show());

        //删除
        rxClickById(ViewIds.deleteButton).subscribe(o -> new TwoFieldDialog(activity)
                .setTitle(getString(R.string.deleteReminderTitle))
                .setMessage(getString(R.string.deleteReminderMessage))
                .setConfirmText(getString(R.string.confirm))
                .setCancelText(getString(R.string.cancel))
                .setListener(new TwoFieldListener() {
                    @Override
                    public void onCancel(Dialog dialog) {

                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        if (getViewModel(Device1320TimeSettingsFragment.this) != null) {
                            if (getViewModel(Device1320TimeSettingsFragment.this).isBleConnected()) {
                                // Same call as save except that the first argument is 1, using the
                                // bean's own number and current fields. It can only be reached in
                                // edit mode, because the delete view is hidden otherwise.
                                getViewModel(Device1320TimeSettingsFragment.this).setReminder(1,
                                        getAlarmClockBean(Device1320TimeSettingsFragment.this).getNumber(), 1,
                                        getAlarmClockBean(Device1320TimeSettingsFragment.this).getWeek(),
                                        getAlarmClockBean(Device1320TimeSettingsFragment.this).getHour(),
                                        getAlarmClockBean(Device1320TimeSettingsFragment.this).getMinute(),
                                        getAlarmClockBean(Device1320TimeSettingsFragment.this).getName());
                                onBack();
                            } else {
                                getUiDelegate().showToast(getString(R.string.bleNotConnected), ToastDialog.Type.WARN);
                            }
                        }

                    }
                }).show());


    }

    /**
     * Package-level accessors that the anonymous listeners use to read this fragment's fields.
     */
    static AlarmClockBean getAlarmClockBean(Device1320TimeSettingsFragment fragment) {
        return fragment.mAlarmClockBean;
    }

    static Activity1320ViewModel getViewModel(Device1320TimeSettingsFragment fragment) {
        return fragment.mViewModel;
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public FragmentDevice1320TimeSettingsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice1320TimeSettingsBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {

    }

    @Override
    public int getTitleBarId() {
        return 0;
    }


}
