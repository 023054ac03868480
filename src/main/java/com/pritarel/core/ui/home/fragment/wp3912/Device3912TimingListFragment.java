/*
 * Shows the device's list of timing entries and lets the user add, edit or switch each one on or
 * off. The list is filled from LiveData on a view model shared with the host activity, and is
 * copied into one list that the adapter displays. Switch changes are sent to the device only while
 * Bluetooth is connected; otherwise the switch is put back after a warning. Adding and editing
 * both open the time settings fragment, and a bundle flag tells it which mode to use. The observer
 * and setListener both use mAdapter, so initView has to run before either of them.
 */
package com.pritarel.core.ui.home.fragment.wp3912;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pritarel.core.R;
import com.pritarel.core.bean.AlarmClockBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice3912TimingListBinding;
import com.pritarel.core.ui.home.adapter.Device3912TimingAdapter;
import com.pritarel.core.ui.home.viewmodel.wp3912.Activity3912ViewModel;
import com.pritarel.core.view.SwitchButton;
import com.pritarel.core.view.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.List;

import app.resources.ViewIds;

public class Device3912TimingListFragment extends BaseFragment<FragmentDevice3912TimingListBinding> {

    /**
     * Set in initData and shared with the activity and any sibling fragments that ask the same
     * provider.
     */
    private Activity3912ViewModel mViewModel;

    /**
     * Handed to the adapter once in initView; the observer then refills this same instance and
     * only calls notifyDataSetChanged, never setData again.
     */
    private final List<AlarmClockBean> mDataList = new ArrayList<>();
    private Device3912TimingAdapter mAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    private void initViewModel() {
        mViewModel = new ViewModelProvider(activity).get(Activity3912ViewModel.class);
        // Observing with the fragment as owner stops updates when the fragment is destroyed, so no
        // manual removal is needed.
        mViewModel.getTimingListLiveData().observe(this, this::onObserverTimingList);
    }

    private void onObserverTimingList(List<AlarmClockBean> list) {
        mDataList.clear();
        mDataList.addAll(list);
        // Redraws every row, because the whole list is replaced each time with no diffing.
        mAdapter.notifyDataSetChanged();
    }

    public static Device3912TimingListFragment newFragment() {
        return new Device3912TimingListFragment();
    }

    @Override
    public void initView() {
        binding.rv3912Timing.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new Device3912TimingAdapter();
        binding.rv3912Timing.setAdapter(mAdapter);
        mAdapter.setData(mDataList);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void onBack() {
        // Removes this fragment directly, with the enter and exit animations, rather than popping
        // a back stack entry.
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit)
                .remove(this)
                .commit();
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(ViewIds.back).subscribe(v -> onBack());
        rxClickById(ViewIds.addTiming).subscribe(v -> {
            Bundle bundle = new Bundle();
            // False marks a new entry, so no REMINDER_DATA is added, unlike in onItemClick.
            bundle.putBoolean("REMINDER_IS_EDIT", false);
            Device3912TimeSettingsFragment fragment = Device3912TimeSettingsFragment.newFragment(bundle);
            goToFragment(fragment);
        });
        mAdapter.setOnItemClickListener(new Device3912TimingAdapter.OnItemClickListener() {
            @Override
            public void onSwitchChanged(View view, int pos, AlarmClockBean bean, boolean isChecked) {
                // Guards against a switch change arriving before initData has set the view model.
                if (mViewModel != null) {
                    if (mViewModel.isBleConnected()) {
                        // Sends the entry's stored schedule unchanged, with only the on/off flag
                        // taken from the switch; for example, switching on entry number 3 sends
                        // (0, 3, 1, week, duration, hour, minute).
                        mViewModel.setAppointmentTiming(0, bean.getNumber(), isChecked ? 1 : 0, bean.getWeek(), bean.getDuration(), bean.getHour(), bean.getMinute());
                    } else {
                        // not connected: show a warning and revert the switch
                        getUiDelegate().showToast(getString(R.string.deviceNotConnected), ToastDialog.Type.WARN, dialog -> ((SwitchButton) view).setChecked(!isChecked));
                    }
                }
            }

            @Override
            public void onItemClick(View view, int pos, AlarmClockBean bean) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("REMINDER_IS_EDIT", true);
                // The tapped bean goes along as a Parcelable so that the settings screen can
                // prefill it in edit mode.
                bundle.putParcelable("REMINDER_DATA", bean);
                Device3912TimeSettingsFragment fragment = Device3912TimeSettingsFragment.newFragment(bundle);
                goToFragment(fragment);
            }
        });
    }

    @Override
    public FragmentDevice3912TimingListBinding createViewBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        return FragmentDevice3912TimingListBinding.inflate(inflater, viewGroup, false);
    }
}
