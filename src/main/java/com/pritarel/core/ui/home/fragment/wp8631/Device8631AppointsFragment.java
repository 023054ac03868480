/*
 * Shows the 8631 device's appointment timers in a pull-to-refresh list, using the
 * Activity8631ViewModel it shares with its host activity. The view model's readAppoint fills the
 * appoint LiveData, and the observer copies that data into the adapter. Tapping a row or the add
 * button stacks Device8631SetAppointFragment over this list. Toggling a row's switch writes the
 * change back through setAppoint. Going back removes this fragment and asks the view model to read
 * the settings again.
 */
package com.pritarel.core.ui.home.fragment.wp8631;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pritarel.core.R;
import com.pritarel.core.bean.AppointmentTimingBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.Fragment8631AppointsBinding;
import com.pritarel.core.ui.home.adapter.Wp8631AppointAdapter;
import com.pritarel.core.ui.home.viewmodel.wp8631.Activity8631ViewModel;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.resources.ViewIds;

/**
 * 8631预约定时列表
 */
@SuppressLint("NonConstantResourceId")
public class Device8631AppointsFragment extends BaseFragment<Fragment8631AppointsBinding> {

    /**
     * Obtained from ViewModelProvider(activity), so it is the same instance
     * Device8631RealtimeFragment uses.
     */
    private Activity8631ViewModel mViewModel;
    private Wp8631AppointAdapter mAdapter;

    /**
     * Reached from both the back icon and onBack; settings are re-read before the fragment removes
     * itself with the enter/exit animations.
     */
    private void backSelf() {
        mViewModel.readSettings();
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit)
                .remove(Device8631AppointsFragment.this)
                .commit();
    }

    /**
     * A null bean opens the set screen for a new appointment; otherwise that screen receives
     * bean.clone() instead of the adapter's own item. The screen is added over this one rather
     * than replacing it, so the list stays underneath.
     */
    private void goToAddAppointFragment(AppointmentTimingBean bean) {
        AppointmentTimingBean cloneBean = null;
        if (bean!= null){
            cloneBean = bean.clone();
        }
        mViewModel.readAppoint();
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit)
                .add(ViewIds.fragmentContainer, Device8631SetAppointFragment.newFragment(cloneBean))
                .commit();
    }

    private void initViewModel() {
        mViewModel = new ViewModelProvider(activity).get(Activity8631ViewModel.class);
        // The observer writes into mAdapter, which initView creates.
        mViewModel.getAppointLiveData().observe(this, new Observer<List<AppointmentTimingBean>>() {
            @Override
            public void onChanged(List<AppointmentTimingBean> alarms) {
                // A fresh list means a null or empty result still reaches the adapter as an empty
                // list, which clears the old rows.
                List<AppointmentTimingBean> appointList = new ArrayList<>();
                if (!isEmpty(alarms)) {
                    appointList.addAll(alarms);
                }
                // Both indicators are ended on every update, so a pull-to-refresh stops spinning
                // once readAppoint answers.
                binding.srl8631Appoints.finishRefresh();
                binding.srl8631Appoints.finishLoadMore();
                mAdapter.setData(appointList);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    public static Device8631AppointsFragment newFragment() {
        return new Device8631AppointsFragment();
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
    public Fragment8631AppointsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return Fragment8631AppointsBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData(Bundle bundle) {
        initViewModel();
    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public void initView() {
        binding.rv8631Timing.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new Wp8631AppointAdapter();
        binding.rv8631Timing.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new Wp8631AppointAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, AppointmentTimingBean appointmentTimingBean) {
                Device8631AppointsFragment.this.goToAddAppointFragment(appointmentTimingBean);
            }

            @Override
            public void onSwitchChanged(View v, int position, AppointmentTimingBean appointmentTimingBean, boolean isChecked) {
                // The switch state travels as the string "1" for on and "0" for off; the adapter's
                // item is changed in place before setAppoint sends it, so the row's bean already
                // holds the new value.
                String curStateStr = isChecked ? "1" : "0";
                appointmentTimingBean.setIsOpen(curStateStr);
                mViewModel.setAppoint(appointmentTimingBean);
            }
        });
    }

    @Override
    public void onBack() {
        backSelf();
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        rxClickById(binding.tv8631AddTiming)
                .subscribe(v -> goToAddAppointFragment(null));
        rxClickById(binding.iv8631BackTimingList)
                .subscribe(v -> backSelf());
        binding.srl8631Appoints.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh animation is ended by the appoint LiveData observer when the data
                // arrives, not here.
                mViewModel.readAppoint();
            }
        });
    }
}
