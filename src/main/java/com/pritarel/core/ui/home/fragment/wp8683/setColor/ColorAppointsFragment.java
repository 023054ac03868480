/*
 * Lists the 8683 timed appointments from the shared view model, sorted by number, and shows a
 * master switch tied to the settings' isLampSub flag. Toggling an item's switch marks it open or
 * closed and sends its clone to the view model for saving. Tapping an item or the add button
 * stacks ColorSetAppointFragment on top of this one. Pull-to-refresh asks the view model to reload
 * the list, and the reply comes back through the same appoints observer, which also ends the
 * refresh spinner. Back, from the key or the back button, removes this fragment through
 * AlarmTimeUtils.
 */
package com.pritarel.core.ui.home.fragment.wp8683.setColor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.AppointmentTimingBean;
import com.pritarel.core.bean.Device8683AppointBean;
import com.pritarel.core.bean.Device8683SettingsBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentColorAppointsBinding;
import com.pritarel.core.ui.home.adapter.Wp8683ColorAppointsAdapter;
import com.pritarel.core.ui.home.viewmodel.base.AlarmTimeUtils;
import com.pritarel.core.ui.home.viewmodel.wp8683.Activity8683ViewModel;
import com.pritarel.core.view.SwitchButton;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Collections;
import java.util.List;

import app.resources.ViewIds;

/**
 * 8683 定时Fragment
 */
@SuppressLint("NonConstantResourceId")
public class ColorAppointsFragment extends BaseFragment<FragmentColorAppointsBinding> {

    private Activity8683ViewModel mViewModel;
    private Wp8683ColorAppointsAdapter mAdapter;

    private void initViewModel() {
        mViewModel = AppContext.getInstance().getActivity8683ViewModel();

        // Settings updates only affect the master switch.
        mViewModel.getSettingsLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object object) {
                setColorAppointViewUi((Device8683SettingsBean) object);
            }
        });

        // Every list the view model publishes replaces the adapter contents in full; a null list
        // is ignored and leaves any refresh spinner running.
        mViewModel.getAppointsLiveData().observe(this, new Observer<List<Device8683AppointBean>>() {
            @Override
            public void onChanged(List<Device8683AppointBean> list) {
                if (list != null) {
                    if (!BaseFragment.isEmpty(list)) {
                        // Sorts in place by each bean's getNumber() in natural order, so the list
                        // held by the LiveData is reordered too.
                        Collections.sort(list, (o1, o2) -> o1.getNumber().compareTo(o2.getNumber()));
                    }
                    // Both finish calls run on every non-null reply, so the spinner ends whichever
                    // gesture started the request.
                    binding.srlColorAppoints.finishRefresh();
                    binding.srlColorAppoints.finishLoadMore();
                    mAdapter.setData(list);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public static ColorAppointsFragment newInstance() {
        return new ColorAppointsFragment();
    }

    private void setColorAppointViewUi(Device8683SettingsBean settingsBean) {
        if (settingsBean == null) {
            return;
        }
        // The switch is checked only when isLampSub equals 1; any other value shows it off.
        binding.swbColorAppointsTotalSwitch.setChecked(settingsBean.getIsLampSub() == 1, false);
    }

    @Override
    public void goToFragment(Fragment fragment) {
        // add() leaves this fragment in the container under the new one with the custom
        // animations, and no back-stack entry is recorded; the new fragment is expected to remove
        // itself.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.fragment_enter,
                        R.anim.fragment_exit)
                .add(ViewIds.fragmentContainer, fragment)
                .commit();
    }

    @Override
    public FragmentColorAppointsBinding createViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return FragmentColorAppointsBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public void initData(Bundle bundle) {
        initViewModel();
    }

    @Override
    public void initView() {
        // The adapter is created in initView, before the list observer can call setData on it.
        binding.rvColorAppoints.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new Wp8683ColorAppointsAdapter(true, new Wp8683ColorAppointsAdapter.AppointmentListener() {

            @Override
            public void onSwitchChanged(int position, AppointmentTimingBean appointmentTimingBean, boolean isOn) {
                // Sets the open flag as "1" or "0" on the list item, then sends the result of
                // clone() so the item and the saved bean are separate references.
                appointmentTimingBean.setIsOpen(isOn ? "1" : "0");
                Device8683AppointBean colorAppointBean = (Device8683AppointBean) appointmentTimingBean;
                // The adapter delivers AppointmentTimingBean; the cast assumes each item is a
                // Device8683AppointBean.
                mViewModel.addUpdateAppoint(colorAppointBean.clone());
            }

            @Override
            public void onItemClick(int position, AppointmentTimingBean appointmentTimingBean) {
                Device8683AppointBean colorAppointBean = (Device8683AppointBean) appointmentTimingBean;
                // The editor receives the result of clone() on the tapped item.
                goToFragment(ColorSetAppointFragment.newInstance(colorAppointBean.clone()));
            }

        });
        binding.rvColorAppoints.setAdapter(mAdapter);
    }

    @Override
    public void onBack() {
        // Back-key handling, enabled by monitorBackKey, removes this fragment.
        AlarmTimeUtils.removeFragment(this);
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
    public void handleMessage(Message message) {

    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(ViewIds.backButton).subscribe(o -> AlarmTimeUtils.removeFragment(this));
        // The add button opens the editor with null instead of an existing appointment.
        rxClickById(ViewIds.addButton).subscribe(o -> goToFragment(ColorSetAppointFragment.newInstance(null)));
        binding.srlColorAppoints.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Results arrive asynchronously through getAppointsLiveData, which ends the
                // refresh.
                mViewModel.requestAppoints();
            }
        });

        binding.swbColorAppointsTotalSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The checked state is sent as 1 or 0.
                mViewModel.appointAllSwitch(isChecked ? 1 : 0);
            }
        });
    }
}
