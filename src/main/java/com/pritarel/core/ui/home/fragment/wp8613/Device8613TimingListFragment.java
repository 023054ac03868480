/*
 * Shows the device's timings in a list fed by the activity-scoped Activity8613ViewModel, and
 * routes user actions back to it. Each live data update replaces the contents of the one list the
 * adapter holds. A switch toggle sends the timing with an enabled flag of 1 or 0. Tapping a row
 * opens Device8613TimeSettingsFragment in edit mode with that bean, and the add button opens it in
 * new mode.
 */
package com.pritarel.core.ui.home.fragment.wp8613;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pritarel.core.R;
import com.pritarel.core.bean.AlarmClockBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8613TimingListBinding;
import com.pritarel.core.ui.home.adapter.Device8613TimingAdapter;
import com.pritarel.core.ui.home.viewmodel.wp8613.Activity8613ViewModel;
import com.pritarel.core.view.SwitchButton;
import com.pritarel.core.view.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.List;

import app.resources.ViewIds;

@SuppressLint("NonConstantResourceId")
public class Device8613TimingListFragment extends BaseFragment<FragmentDevice8613TimingListBinding> {

    private Activity8613ViewModel mViewModel;
    private Device8613TimingAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so it is refilled in place and never
     * reassigned.
     */
    private final List<AlarmClockBean> mDataList = new ArrayList<>();
    private void initViewModel() {
        mViewModel = new ViewModelProvider(activity).get(Activity8613ViewModel.class);
        // Clearing before adding makes each update a full replacement, so timings removed on the
        // device disappear from the list. The observer uses mAdapter, so initView must have
        // created the adapter before the first value arrives.
        mViewModel.getTimingListLiveData().observe(this, data -> {
            mDataList.clear();
            mDataList.addAll(data);
            mAdapter.notifyDataSetChanged();
        });
    }

    public static Device8613TimingListFragment newFragment() {
        return new Device8613TimingListFragment();
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public FragmentDevice8613TimingListBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice8613TimingListBinding.inflate(inflater, container, false);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    @Override
    public void initView() {
        binding.rv8613Timing.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new Device8613TimingAdapter();
        binding.rv8613Timing.setAdapter(mAdapter);
        mAdapter.setData(mDataList);
    }

    @Override
    public void handleMessage(Message msg) {}

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        rxClickById(ViewIds.resIdTimingListBack).subscribe(o -> onBack());
        mAdapter.setOnItemClickListener(new Device8613TimingAdapter.OnTimingItemClickListener8613() {
            @Override
            public void onSwitchChanged(View view, int position, AlarmClockBean bean, boolean isChecked) {
                if (mViewModel != null) {
                    if (mViewModel.isBleConnected()) {
                        // The enabled flag is 1 when checked and 0 otherwise, and the other fields
                        // are sent unchanged from the bean.
                        mViewModel.setAppointmentTiming(bean.getNumber(), isChecked ? 1 : 0, bean.getWeek(),bean.getHour(), bean.getMinute(), bean.getSeconds(), bean.getDuration());
                    } else {
                        // When not connected, the toast's callback sets the switch back to its
                        // previous state, so the UI does not show a change that was never sent.
                        getUiDelegate().showToast(getString(R.string.deviceNotConnected), ToastDialog.Type.WARN, dialog -> {
                            ((SwitchButton) view).setChecked(!isChecked);
                        });
                    }
                }
            }

            @Override
            public void onItemClick(View view, int position, AlarmClockBean bean) {
                Bundle bundle = new Bundle();
                // These keys and values are the ones read by the settings fragment's initData to
                // load the bean in edit mode.
                bundle.putBoolean("REMINDER_IS_EDIT", true);
                bundle.putParcelable("REMINDER_DATA", bean);
                goToFragment(Device8613TimeSettingsFragment.newFragment(bundle));
            }
        });
        rxClickById(ViewIds.resIdAdd).subscribe(o -> {
            Bundle bundle = new Bundle();
            // With the edit flag false, the settings screen creates a new bean and hides its
            // delete button.
            bundle.putBoolean("REMINDER_IS_EDIT", false);
            goToFragment(Device8613TimeSettingsFragment.newFragment(bundle));
        });
    }
}
