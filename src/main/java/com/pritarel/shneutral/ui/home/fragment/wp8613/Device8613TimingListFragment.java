/*
 * Shows the device's timing entries from the activity-scoped Activity8613ViewModel in a
 * RecyclerView. The LiveData observer refills the same list object that initView handed to the
 * adapter, then asks it to redraw. Tapping an entry opens Device8613TimeSettingsFragment in edit
 * mode with that entry, and the add button opens it in create mode. Toggling an entry's switch
 * sends the entry back with the new on/off value, or restores the switch when the device is not
 * connected.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8613;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.AlarmClockBean;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.adapter.Device8613TimingAdapter;
import com.pritarel.shneutral.ui.home.viewmodel.wp8613.Activity8613ViewModel;
import com.pritarel.shneutral.view.SwitchButton;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @description wp8613的定时列表
 */
@SuppressLint("NonConstantResourceId")
public class Device8613TimingListFragment extends BaseFragment {

    @BindView(R.id.rv_8613_timing)
    RecyclerView rv8613Timing;

    private List<AlarmClockBean> mDataList = new ArrayList<>();
    private Device8613TimingAdapter mAdapter;
    /**
     * The same instance the settings fragment obtains, since both use the activity as ViewModel
     * owner.
     */
    private Activity8613ViewModel mViewModel;

    private void initViewModel() {
        // The fragment is the lifecycle owner, so updates stop reaching this list once it is
        // destroyed.
        mViewModel = new ViewModelProvider(activity).get(Activity8613ViewModel.class);
        //列表数据
        mViewModel.getTimingListLiveData().observe(this, bleBaseBeanList -> {
            // Emptied and refilled in place because this is the very list passed to the adapter in
            // initView; assigning a new list here would leave the adapter holding the old one.
            mDataList.clear();
            mDataList.addAll(bleBaseBeanList);
            mAdapter.notifyDataSetChanged();
        });
    }

    public static Device8613TimingListFragment newFragment() {
        return new Device8613TimingListFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    @Override
    public void initView() {
        rv8613Timing.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new Device8613TimingAdapter();
        rv8613Timing.setAdapter(mAdapter);
        mAdapter.setData(mDataList);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(R.id.iv_8613_timing_back).F(o -> onBack());
        mAdapter.setOnItemClickListener(new Device8613TimingAdapter.OnTimingClickListener() {
            @Override
            public void onItemClick(View view, int position, AlarmClockBean alarmClock) {
                //去设置详情页面（编辑）
                Bundle bundle = new Bundle();
                // Edit mode tells the settings fragment to read REMINDER_DATA instead of starting
                // from an empty bean.
                bundle.putBoolean("REMINDER_IS_EDIT", true);
                bundle.putParcelable("REMINDER_DATA", alarmClock);
                goToFragment(Device8613TimeSettingsFragment.newFragment(bundle));
            }

            @Override
            public void onSwitchChanged(View view, int position, AlarmClockBean alarmClock, boolean isChecked) {
                if (mViewModel != null) {
                    if (mViewModel.isBleConnected()) {
                        // The entry's stored week, time and duration are resent unchanged; only
                        // the second argument changes, 1 for on and 0 for off.
                        mViewModel.setAppointmentTiming(alarmClock.getNumber(), isChecked ? 1 : 0, alarmClock.getWeek(), alarmClock.getHour(), alarmClock.getMinute(), alarmClock.getSeconds(), alarmClock.getDuration());
                    } else {
                        // Inside the dialog callback the clicked view is cast to SwitchButton and
                        // set back to its previous state, so the switch again matches the stored
                        // entry.
                        getUiDelegate().showToastDialogWithListener(getString(R.string.ble_disconnect), ToastDialog.Type.WARN, dialog -> {
                            ((SwitchButton) view).setChecked(!isChecked);
                        });
                    }
                }
            }
        });
        rxClickById(R.id.iv_8613_timing_add).F(o -> {
            //去设置详情页面（添加）
            Bundle bundle = new Bundle();
            // Create mode passes no REMINDER_DATA, so the settings fragment builds a new bean and
            // hides its delete button.
            bundle.putBoolean("REMINDER_IS_EDIT", false);
            goToFragment(Device8613TimeSettingsFragment.newFragment(bundle));
        });
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_8613_timing_list;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

}
