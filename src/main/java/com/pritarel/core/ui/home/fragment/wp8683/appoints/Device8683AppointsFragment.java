/*
 * Lists the device's appointment timings from the shared Activity8683ViewModel, sorted by number.
 * Tapping an item or the add button opens Device8683SetAppointFragment over this one, passing a
 * clone of the item or null for a new one. Toggling an item's switch updates that bean's open flag
 * and sends a clone to the ViewModel. The back button, the back key and the title back item all
 * remove this fragment with the same animations.
 */
package com.pritarel.core.ui.home.fragment.wp8683.appoints;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.resources.ViewIds;

import com.pritarel.core.R;
import com.pritarel.core.bean.AppointmentTimingBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice86222AppointsBinding;
import com.pritarel.core.ui.home.adapter.Wp8683ColorAppointsAdapter;
import com.pritarel.core.ui.home.viewmodel.wp8683.Activity8683ViewModel;

import java.util.Collections;
import java.util.List;

public class Device8683AppointsFragment extends BaseFragment<FragmentDevice86222AppointsBinding> {

    private Wp8683ColorAppointsAdapter mAdapter;
    private Activity8683ViewModel mViewModel;

    @Override
    public FragmentDevice86222AppointsBinding createViewBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentDevice86222AppointsBinding.inflate(inflater, parent, false);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    @Override
    public void initView() {
        binding.tv8622AppointsList.setText(getString(R.string.appointsListTitle));
        binding.rv8622Appoints.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new Wp8683ColorAppointsAdapter(false, new Wp8683ColorAppointsAdapter.AppointmentListener() {
            @Override
            public void onSwitchChanged(int position, AppointmentTimingBean bean, boolean isOpen) {
                // The adapter's own bean is changed so the list keeps showing the new state, and
                // the ViewModel receives a separate clone.
                bean.setIsOpen(isOpen ? "1" : "0");
                mViewModel.addUpdateAppointOtherDevice(bean.clone());
            }

            @Override
            public void onItemClick(int position, AppointmentTimingBean bean) {
                goToAddTimingFragment(bean);
            }
        });
        binding.rv8622Appoints.setAdapter(mAdapter);
    }

    @Override
    public void onBack() {
        backSelf();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(ViewIds.appointsBack).subscribe(v -> backSelf());
        rxClickById(binding.tv8622AppointsAdd).subscribe(v -> goToAddTimingFragment(null));
    }

    private void backSelf() {
        // Only this fragment is removed from the parent manager; whatever it was added over stays
        // in place.
        getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_anim, R.anim.exit_anim).remove(this).commit();
    }

    private void initViewModel() {
        // Scoped to the activity, so it shares the appointment LiveData with the edit fragment and
        // the settings screen.
        mViewModel = new ViewModelProvider(activity).get(Activity8683ViewModel.class);
        mViewModel.getAppointsOtherLiveData().observe(this, appointmentTimingBeans -> {
            // A null list is ignored and leaves the adapter's current data as it is.
            if (appointmentTimingBeans != null) {
                // 按编号排序
                if (!BaseFragment.isEmpty(appointmentTimingBeans)) {
                    // The list is sorted in place by getNumber's natural order before the adapter
                    // receives it, so a null number would throw here.
                    Collections.sort(appointmentTimingBeans, (t1, t2) -> t1.getNumber().compareTo(t2.getNumber()));
                }
                mAdapter.setData(appointmentTimingBeans);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    public static Device8683AppointsFragment newFragment() {
        return new Device8683AppointsFragment();
    }

    private void goToAddTimingFragment(AppointmentTimingBean bean) {
        // A null bean means a new appointment. Otherwise the edit screen gets a clone instead of
        // the adapter's bean.
        AppointmentTimingBean result = null;
        if (bean != null) {
            result = bean.clone();
        }
        // The edit screen is added on top of this one rather than replacing it, so removing it
        // shows this list again.
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_anim, R.anim.exit_anim)
                .add(ViewIds.fragmentContainer, Device8683SetAppointFragment.newFragment(result))
                .commit();
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

}
