/*
 * Shows a device's appointment list and lets the user switch entries on or off, open one for
 * editing, or add a new one. The list comes from the activity-scoped Activity8689ViewModel, which
 * the edit screen also uses, so both screens read and change the same appointment LiveData.
 * Pull-to-refresh asks the ViewModel to reload; the observer then sorts the result, ends the
 * refresh animation and rebinds the adapter. The device type arrives in the arguments, is kept
 * across recreation, and is passed on to every ViewModel request and to the edit screen.
 */
package com.pritarel.core.ui.home.fragment.wp8689.pump;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pritarel.core.R;
import com.pritarel.core.bean.AppointmentTimingBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8621cAppointsBinding;
import com.pritarel.core.ui.home.adapter.Wp8683ColorAppointsAdapter;
import com.pritarel.core.ui.home.viewmodel.base.AlarmTimeUtils;
import com.pritarel.core.ui.home.viewmodel.wp8689.Activity8689ViewModel;

import java.util.Collections;

import app.resources.ViewIds;

@SuppressLint("NonConstantResourceId")
public class Device8689PumpAppointsFragment extends BaseFragment<FragmentDevice8621cAppointsBinding> {

    private Activity8689ViewModel mViewModel;
    private Wp8683ColorAppointsAdapter mAdapter;
    /**
     * Device type sent with every ViewModel request; stays 0 if neither arguments nor saved state
     * carry it.
     */
    private int mDeviceType = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        // A fresh start reads the type from the arguments set by newFragment; a recreated fragment
        // reads the copy saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            mDeviceType = getArguments().getInt("DEVICE_8686_DEVICE_TYPE", 0);
        } else {
            mDeviceType = savedInstanceState.getInt("mDeviceType", 0);
        }
        initViewModel();
    }

    @Override
    public FragmentDevice8621cAppointsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice8621cAppointsBinding.inflate(inflater, container, false);
    }

    private void initViewModel() {
        // Scoped to the activity, so this screen and the edit screen get the same ViewModel
        // instance and the same appointment list.
        mViewModel = new ViewModelProvider(activity).get(Activity8689ViewModel.class);
        mViewModel.getAppointsOtherLiveData().observe(this, list -> {
            if (list != null) {
                // Sorts the LiveData's own list in place by number. The numbers are strings, so
                // the order is by text: "10" sorts before "2".
                if (!isEmpty(list)) Collections.sort(list, (o1, o2) -> o1.getNumber().compareTo(o2.getNumber()));
                // Both the pull-to-refresh and load-more indicators are closed on every delivered
                // list, whatever started the load.
                binding.srl8621cAppoints.finishRefresh();
                binding.srl8621cAppoints.finishLoadMore();
                mAdapter.setData(list);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initView() {
        binding.rv8621cAppoints.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new Wp8683ColorAppointsAdapter(false, new Wp8683ColorAppointsAdapter.AppointmentListener() {
            @Override
            public void onSwitchChanged(int index, AppointmentTimingBean appoint, boolean isChecked) {
                // Changes the adapter's item in place, so the switch state persists locally, then
                // sends a copy for the device update.
                appoint.setIsOpen(isChecked ? "1" : "0");
                mViewModel.addUpdateAppointOtherDevice(appoint.clone(), mDeviceType);
            }

            @Override
            public void onItemClick(int index, AppointmentTimingBean appoint) {
                goToAddTimingFragment(appoint);
            }
        });
        binding.rv8621cAppoints.setAdapter(mAdapter);

    }

    /**
     * 跳转到定时设置页面
     */
    private void goToAddTimingFragment(AppointmentTimingBean appointmentTimingBean) {
        // A null bean opens the edit screen in add mode; otherwise a copy is passed so edits there
        // do not change the listed item until the list reloads.
        AppointmentTimingBean apBean = null;
        if (appointmentTimingBean != null)
            apBean = appointmentTimingBean.clone();
        // Uses add rather than replace, so this list stays underneath and shows again when the
        // edit screen removes itself.
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter_anim, R.anim.exit_anim)
                .add(ViewIds.fragmentContainer, Device8689PumpSetAppointFragment.newFragment(apBean, mDeviceType))
                .commit();
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void onBack() {
        AlarmTimeUtils.removeFragment(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("mDeviceType", mDeviceType);
        super.onSaveInstanceState(outState);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(binding.tv8621cAppointsBack)
                .subscribe(aVoid -> AlarmTimeUtils.removeFragment(this));
        rxClickById(binding.tv8621cAppointsAdd)
                .subscribe(aVoid -> goToAddTimingFragment(null));
        binding.srl8621cAppoints.setOnRefreshListener(refreshlayout -> {
            // The reloaded list arrives through the observer in initViewModel, which ends the
            // refresh.
            mViewModel.requestPumpAppointsOther(mDeviceType);
        });
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    /**
     * Builds the fragment with the device type under the same key that initData reads.
     */
    public static Device8689PumpAppointsFragment newFragment(int deviceType) {
        Bundle args = new Bundle();
        args.putInt("DEVICE_8686_DEVICE_TYPE", deviceType);
        Device8689PumpAppointsFragment fragment = new Device8689PumpAppointsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
