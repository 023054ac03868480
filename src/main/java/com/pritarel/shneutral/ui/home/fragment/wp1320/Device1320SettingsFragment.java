/*
 * Lists the device's reminders from the view model and lets the user add, edit or toggle them. The
 * add control and an item click both open Device1320TimeSettingsFragment: REMINDER_IS_EDIT is
 * false for a new reminder, and true with the item under REMINDER_DATA for an edit. A switch
 * change is sent to the device at once when BLE is connected. Otherwise a warning is shown and the
 * switch is flipped back.
 */
package com.pritarel.shneutral.ui.home.fragment.wp1320;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.AlarmClockBean;
import com.pritarel.shneutral.ui.home.adapter.Device1320ReminderAdapter;
import com.pritarel.shneutral.ui.home.base.BaseDeviceSettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp1320.Activity1320ViewModel;
import com.pritarel.shneutral.view.SwitchButton;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.List;

public class Device1320SettingsFragment extends BaseDeviceSettingsFragment<Activity1320ViewModel> {
    @BindView(R.id.rv_1320_settings_reminder)
    RecyclerView rv1320SettingsReminder;
    /**
     * Shared with the adapter through setData and refilled in place by the LiveData observer.
     */
    private List<AlarmClockBean> mDataList = new ArrayList<>();
    private Device1320ReminderAdapter mAdapter;

    public static Device1320SettingsFragment newFragment() {
        return new Device1320SettingsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_1320_settings;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initView() {
        rv1320SettingsReminder.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new Device1320ReminderAdapter();
        rv1320SettingsReminder.setAdapter(mAdapter);
        mAdapter.setData(mDataList);
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        super.setListener();

        // The view with this numeric id opens the time settings fragment in create mode.
        rxClickById(2131297457).subscribe(o -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("REMINDER_IS_EDIT", false);
            goToFragment(Device1320TimeSettingsFragment.newFragment(bundle));
        });

        mAdapter.setOnItemClickListener(new Device1320ReminderAdapter.ReminderItemListener() {
            @Override
            public void onItemClick(View view, int position, AlarmClockBean data) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("REMINDER_IS_EDIT", true);
                bundle.putParcelable("REMINDER_DATA", data);
                goToFragment(Device1320TimeSettingsFragment.newFragment(bundle));
            }

            @Override
            public void onSwitchChanged(View view, int position, AlarmClockBean data, boolean isOpen) {
                if (viewModel != null) {
                    if (viewModel.isBleConnected()) {
                        // Every field except the on/off flag is copied from the existing reminder,
                        // so only its state changes; an on switch sends 1 and an off switch sends
                        // 0.
                        viewModel.setReminder(0, data.getNumber(), isOpen ? 1 : 0, data.getWeek(), data.getHour(), data.getMinute(), data.getName());
                    } else {
                        // The switch is set back to !isOpen when the warning's listener fires. The
                        // listener casts view to SwitchButton, so the adapter must pass one.
                        getUiDelegate().showToastWithListener(getString(R.string.please_connect_device), ToastDialog.Type.WARN, dialog -> revertSwitchState(view, isOpen, dialog));
                    }
                }
            }

            /**
             * 还原开关按钮的状态
             */
            private void revertSwitchState(View view, boolean isOpen, DialogInterface dialog) {
                ((SwitchButton) view).setChecked(!isOpen);
            }
        });
    }

    @Override
    protected void setViewModelObserver(Activity1320ViewModel viewModel) {
        // Depends on mAdapter existing, so initView must run before this observer fires; each
        // emission replaces the whole list.
        viewModel.getAlarmClockListLiveData().observe(this, list -> {
            mDataList.clear();
            mDataList.addAll(list);
            mAdapter.notifyDataSetChanged();
        });
    }

}
