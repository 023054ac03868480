/*
 * Lists the lamp's timed appointments from the shared Activity8689ViewModel. It offers
 * pull-to-refresh, a master switch, a switch on each item, and navigation to
 * ColorSetAppointFragment to edit or add an appointment. A refresh calls requestLampAppoints, and
 * the result arrives through the lamp-appoints LiveData. It is then sorted by number and handed to
 * the adapter. The settings LiveData drives the master switch. Items are cloned before they go to
 * the view model or the editor.
 */
package com.pritarel.core.ui.home.fragment.wp8689.setcolor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.AppointmentTimingBean;
import com.pritarel.core.bean.Device8683AppointBean;
import com.pritarel.core.bean.Device8689SettingsBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentColorAppointsBinding;
import com.pritarel.core.ui.home.adapter.Wp8683ColorAppointsAdapter;
import com.pritarel.core.ui.home.viewmodel.base.AlarmTimeUtils;
import com.pritarel.core.ui.home.viewmodel.wp8689.Activity8689ViewModel;
import com.pritarel.core.view.SwitchButton;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.Collections;

import app.resources.ViewIds;

@SuppressLint("NonConstantResourceId")
public class ColorAppointsFragment extends BaseFragment<FragmentColorAppointsBinding> {

    private Activity8689ViewModel mViewModel;
    private Wp8683ColorAppointsAdapter mAdapter;

    public static ColorAppointsFragment newInstance() {
        return new ColorAppointsFragment();
    }

    @Override
    public FragmentColorAppointsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentColorAppointsBinding.inflate(inflater, container, false);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public void goToFragment(Fragment fragment) {
        // Uses add rather than replace, so this list stays underneath the new fragment and keeps
        // observing the view model.
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit)
                .add(ViewIds.fragmentContainer, fragment)
                .commit();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }


    private void initViewModel() {
        mViewModel = AppContext.getInstance().getActivity8689ViewModel();
        mViewModel.getSettingsLiveData().observe(this, new Observer<Device8689SettingsBean>() {
            @Override
            public void onChanged(@Nullable Device8689SettingsBean bean) {
                setColorAppointViewUi(bean);
            }
        });
        mViewModel.getLampAppointsLiveData().observe(this, data -> {
            // Only a non-null list ends the refresh and load-more indicators and reaches the
            // adapter.
            if (data != null) {
                if (!isEmpty(data)) {
                    // Sorts the delivered list in place in ascending order of getNumber. For
                    // example, numbers 3, 1, 2 become 1, 2, 3.
                    Collections.sort(data, (o1, o2) -> o1.getNumber().compareTo(o2.getNumber()));
                }
                binding.srlColorAppoints.finishRefresh();
                binding.srlColorAppoints.finishLoadMore();
                mAdapter.setData(data);
                // Redraws the whole list, because the adapter is given no per-item change
                // information.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initView() {
        binding.rvColorAppoints.setLayoutManager(new LinearLayoutManager(getContext()));
        // The listener casts each item to Device8683AppointBean, so every item in the data must be
        // of that type or a ClassCastException is thrown.
        mAdapter = new Wp8683ColorAppointsAdapter(true, new Wp8683ColorAppointsAdapter.AppointmentListener() {
            @Override
            public void onSwitchChanged(int position, AppointmentTimingBean bean, boolean isChecked) {
                // isOpen is stored as the string "1" or "0" on the item in the list itself. Only a
                // clone is sent to addUpdateAppoint.
                bean.setIsOpen(isChecked ? "1" : "0");
                Device8683AppointBean current = (Device8683AppointBean) bean;
                mViewModel.addUpdateAppoint(current.clone());
            }

            @Override
            public void onItemClick(int position, AppointmentTimingBean bean) {
                Device8683AppointBean current = (Device8683AppointBean) bean;
                // The editor gets a clone, so edits there do not touch this list's item directly.
                goToFragment(ColorSetAppointFragment.newInstance(current.clone()));
            }
        });
        binding.rvColorAppoints.setAdapter(mAdapter);
    }

    @Override
    public void onBack() {
        // The back key and the back button both close the fragment through
        // AlarmTimeUtils.removeFragment.
        AlarmTimeUtils.removeFragment(this);
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        rxClickById(ViewIds.backButton).subscribe(o -> AlarmTimeUtils.removeFragment(this));

        // The add button passes null instead of an existing appointment.
        rxClickById(ViewIds.addButton).subscribe(o -> goToFragment(ColorSetAppointFragment.newInstance(null)));

        binding.srlColorAppoints.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only asks the view model to reload. The spinner stops when the lamp-appoints
                // LiveData delivers a non-null list.
                mViewModel.requestLampAppoints();
            }
        });
        binding.swbColorAppointsTotalSwitch.setOnCheckedChangeListener(new SwitchButton.SwitchCheckedListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The master switch is sent as 1 for on and 0 for off.
                mViewModel.appointAllSwitch(isChecked ? 1 : 0);
            }
        });
    }

    private void setColorAppointViewUi(Device8689SettingsBean bean) {
        if (bean == null) {
            return;
        }
        // The switch is checked only when getIsLampSub is exactly 1. Any other value unchecks it.
        binding.swbColorAppointsTotalSwitch.setChecked(bean.getIsLampSub() == 1, false);
    }
}
