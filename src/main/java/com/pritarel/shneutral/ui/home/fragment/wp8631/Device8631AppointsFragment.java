/*
 * Shows the device's appointment timings in a pull-to-refresh list and lets the user switch
 * entries on or off, edit one, or add a new one. The view model is taken at activity scope, so any
 * fragment that asks ViewModelProvider(activity) for it gets the same instance and state. Each
 * emission of its appointment list replaces the adapter's rows and stops the refresh spinner. The
 * observer uses mAdapter, which initView creates, so the list must not be delivered before
 * initView has run. Edits open in a set-appoint fragment added over this list, and closing this
 * page asks the view model to reread the settings.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8631;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.AppointmentTimingBean;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.adapter.Wp8631AppointAdapter;
import com.pritarel.shneutral.ui.home.viewmodel.wp8631.Activity8631ViewModel;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class Device8631AppointsFragment extends BaseFragment {

    @BindView(R.id.iv_8631_back_timing_list)
    ImageView mIv8631BackTimingList;
    @BindView(R.id.rv_8631_timing)
    RecyclerView mRv8631Timing;
    @BindView(R.id.tv_8631_add_timing)
    TextView mTv8631AddTiming;
    @BindView(R.id.srl_8631_appoints)
    SmartRefreshLayout mSrl8631Appoints;

    /**
     * Set in initViewModel and used by every listener, so no listener may fire before initData has
     * run.
     */
    private Activity8631ViewModel mViewModel;
    private Wp8631AppointAdapter mAdapter;

    public static Device8631AppointsFragment newFragment() {
        return new Device8631AppointsFragment();
    }

    @Override
    public int getLayoutId() {
        return 2131492947;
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
        mRv8631Timing.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new Wp8631AppointAdapter();
        mRv8631Timing.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new Wp8631AppointAdapter.OnAppointActionListener() {
            @Override
            public void onSwitchChanged(View view, int position, AppointmentTimingBean data, boolean isOpen) {
                // The adapter's bean is changed in place to "1" or "0" before setAppoint sends it,
                // so the row shows the new state even before any reply.
                data.setIsOpen(isOpen ? "1"  : "0");
                mViewModel.setAppoint(data);
            }

            @Override
            public void onTimeClick(View view, int position, AppointmentTimingBean data) {
                goToAddAppointFragment(data);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onBack() {
        backSelf();
    }

    private void backSelf() {
        // The reread is requested before the removal is committed, so the request does not depend
        // on this fragment still being attached.
        mViewModel.readSettings();
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(2130772009, 2130772010)
                .remove(Device8631AppointsFragment.this)
                .commit();
    }

    private void goToAddAppointFragment(AppointmentTimingBean data) {
        // The edit page works on a copy; a failed copy opens it empty
        try {
            if (data != null) {
                data = data.clone();
            }
        } catch (CloneNotSupportedException e) {
            data = null;
        }

        // A fresh read is requested now, so the list's observer, still active under the added
        // page, receives current data.
        mViewModel.readAppoint();

        // add rather than replace keeps this list alive beneath the edit page, and its LiveData
        // observer keeps running there.
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(2130772009, 2130772010)
                .add(R.id.clRoot8631Timing, Device8631SetAppointFragment.newFragment(data))
                .commit();
    }

    private void initViewModel() {
        mViewModel = new ViewModelProvider(activity).get(Activity8631ViewModel.class);

        // The observer is tied to the fragment's own lifecycle, so it stops when the fragment is
        // destroyed.
        mViewModel.getAppointLiveData().observe(this, new Observer<List<AppointmentTimingBean>>() {
            @Override
            public void onChanged(List<AppointmentTimingBean> data) {
                // Rows are copied into a new list, so the adapter never holds the view model's
                // list, and a null or empty emission (as isEmpty judges it) clears the rows.
                List<AppointmentTimingBean> listData =  new ArrayList<>();
                if (!isEmpty(data)) listData.addAll(data);

                // Both finish calls run, so whichever spinner started the load stops, and a call
                // for a spinner that is not running has no effect.
                mSrl8631Appoints.finishRefresh();
                mSrl8631Appoints.finishLoadMore();

                mAdapter.setData(listData);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // Passing null opens the edit page with no bean, which is the add case.
        rxClickById(mTv8631AddTiming).subscribe(o -> goToAddAppointFragment(null));
        rxClickById(mIv8631BackTimingList).subscribe(o -> backSelf());

        mSrl8631Appoints.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner keeps turning until the view model emits a list and the observer
                // calls finishRefresh.
                mViewModel.readAppoint();
            }
        });
    }
}
