/*
 * Lists the device's reminders and lets the user toggle, edit or add them. The rows come from
 * mDataList, which initView hands to the adapter and which the view model observer refills
 * whenever the alarm clock list changes. A switch toggle goes straight to the view model as a
 * reminder update. Tapping a reminder's time, or the add button, opens
 * Device1320TimeSettingsFragment with an edit flag and, for edits, the reminder itself. initView
 * must run before setListener, because setListener attaches the item listener to mAdapter.
 */
package com.pritarel.core.ui.home.fragment.wp1320;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pritarel.core.R;
import com.pritarel.core.bean.AlarmClockBean;
import com.pritarel.core.databinding.FragmentDevice1320SettingsBinding;
import com.pritarel.core.ui.home.adapter.Device1320ReminderAdapter;
import com.pritarel.core.ui.home.base.BaseDeviceSettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp1320.Activity1320ViewModel;
import com.pritarel.core.view.SwitchButton;
import com.pritarel.core.view.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.List;

import app.resources.ViewIds;

public class Device1320SettingsFragment extends BaseDeviceSettingsFragment<FragmentDevice1320SettingsBinding, Activity1320ViewModel> {
    /**
     * Kept as a single final instance so the observer can clear and refill it in place instead of
     * replacing it.
     */
    private final List<AlarmClockBean> mDataList = new ArrayList<>();
    private Device1320ReminderAdapter mAdapter;

    @Override
    public void initView() {
        binding.rv1320SettingsReminder.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new Device1320ReminderAdapter();
        binding.rv1320SettingsReminder.setAdapter(mAdapter);

        mAdapter.setData(mDataList);
    }

    public static Device1320SettingsFragment newFragment() {
        Device1320SettingsFragment settingsFragment = new Device1320SettingsFragment();
        return settingsFragment;
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        super.setListener();
        // Add mode passes no REMINDER_DATA, so the settings screen builds a fresh AlarmClockBean.
        rxClickById(ViewIds.addReminderButton).subscribe(o -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("REMINDER_IS_EDIT", false);
            goToFragment(Device1320TimeSettingsFragment.newFragment(bundle));
        });
        mAdapter.setOnItemClickListener(new Device1320ReminderAdapter.OnItemClickListener() {
            @Override
            public void onSwitchChanged(View view, int position, AlarmClockBean reminderBean, boolean isChecked) {
                if (viewModel != null) {
                    if (viewModel.isBleConnected()) {
                        // Resends the whole reminder with only the enabled flag changed: checking
                        // gives 1 and unchecking gives 0. Every other field comes from the tapped
                        // bean, using the same first argument 0 as a save.
                        viewModel.setReminder(0, reminderBean.getNumber(),
                                isChecked ? 1 : 0,
                                reminderBean.getWeek(), reminderBean.getHour(), reminderBean.getMinute(), reminderBean.getName());
                    } else {
                        // Not connected: revert the switch once the warning is dismissed
                        getUiDelegate().showToast(getString(R.string.bleNotConnected), ToastDialog.Type.WARN, dialog -> {
                            ((SwitchButton) view).setChecked(!isChecked);
                        });
                    }
                }
            }

            @Override
            public void onStartTimeClick(View view, int position, AlarmClockBean reminderBean) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("REMINDER_IS_EDIT", true);
                bundle.putParcelable("REMINDER_DATA", reminderBean);
                goToFragment(Device1320TimeSettingsFragment.newFragment(bundle));
            }
        });
    }

    @Override
    protected void setViewModelObserver(Activity1320ViewModel viewModel) {

        viewModel.getAlarmClockListLiveData().observe(this, alarmClocks -> {
            // The list is replaced rather than appended to, so a repeated emission of the same
            // list does not duplicate rows. notifyDataSetChanged then redraws every row.
            mDataList.clear();
            mDataList.addAll(alarmClocks);
            mAdapter.notifyDataSetChanged();
        });

    }

    @Override
    public FragmentDevice1320SettingsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice1320SettingsBinding.inflate(inflater, container, false);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }
}
