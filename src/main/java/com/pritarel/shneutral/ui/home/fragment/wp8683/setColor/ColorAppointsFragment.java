/*
 * Shows the light appointment list and its master switch, and forwards user actions to a view
 * model shared through AppContext. Appointment updates from the view model are sorted by number
 * and handed to the adapter, and that same update also stops the pull-to-refresh spinner. Settings
 * updates only set the master switch. Toggling an item sends a clone to addUpdateAppoint. Tapping
 * an item, or the add button, opens ColorSetAppointFragment on top of this one.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.setColor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritarel.shneutral.AppContext;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.AppointmentTimingBean;
import com.pritarel.shneutral.bean.Device8683AppointBean;
import com.pritarel.shneutral.bean.Device8683SettingsBean;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.adapter.Wp8683ColorAppointsAdapter;
import com.pritarel.shneutral.ui.home.viewmodel.base.AppointmentUtils;
import com.pritarel.shneutral.ui.home.viewmodel.wp8683.Activity8683ViewModel;
import com.pritarel.shneutral.view.SwitchButton;

import java.util.Collections;

/**
 * 8683-wp 灯的预约列表
 */
@SuppressLint("NonConstantResourceId")
public class ColorAppointsFragment extends BaseFragment {

    @BindView(R.id.swb_color_appoint_total_switch)
    SwitchButton mSwbColorAppointTotalSwitch;

    @BindView(R.id.rv_color_appoints)
    RecyclerView mRvColorAppoints;
    @BindView(R.id.tv_color_appoints_add)
    TextView mTvColorAppointsAdd;
    @BindView(R.id.srl_color_appoints)
    SmartRefreshLayout mSrlColorAppoints;

    /**
     * Taken from the application-wide AppContext rather than created for this fragment.
     */
    private Activity8683ViewModel mViewModel;

    private Wp8683ColorAppointsAdapter mAdapter;


    public static ColorAppointsFragment newInstance() {
        return new ColorAppointsFragment();
    }

    @Override
    public int getLayoutId() {
        return 2131492952;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    private void initViewModel() {
        mViewModel = AppContext.getInstance().getActivity8683ViewModel();

        // Settings only drive the master switch state; the list comes from the appointments stream
        // below.
        mViewModel.getSettingsLiveData().observe(this, this::setColorAppointViewUi);
        mViewModel.getAppointsLiveData().observe(this, appoints -> {
            // A null emission is ignored, so the list keeps its old rows and any running refresh
            // stays open.
            if (appoints != null) {
                //按编号升序排序
                if (!isEmpty(appoints)) {
                    // Sorts the emitted list in place by comparing getNumber() values, so the
                    // object held by the LiveData is reordered as well.
                    Collections.sort(appoints, (o1, o2) -> o1.getNumber().compareTo(o2.getNumber()));
                }
                // Both finish calls run on every update, because the arrival of data is the only
                // signal that a refresh request has ended.
                mSrlColorAppoints.finishRefresh();
                mSrlColorAppoints.finishLoadMore();
                mAdapter.setData(appoints);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initView() {
        mRvColorAppoints.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new Wp8683ColorAppointsAdapter(true, new Wp8683ColorAppointsAdapter.OnAppointItemClickListener() {
            @Override
            public void onSwitchChanged(int position, AppointmentTimingBean appointment, boolean isOpen) {
                // The flag is written as the string "1" or "0" on the adapter's own item before
                // that item is cloned.
                appointment.setIsOpen(isOpen ? "1" : "0");
                // The cast relies on the adapter holding Device8683AppointBean items.
                Device8683AppointBean appoint = (Device8683AppointBean) appointment;
                mViewModel.addUpdateAppoint(appoint.clone());
            }

            @Override
            public void onItemClick(int position, AppointmentTimingBean appointment) {
                Device8683AppointBean appoint = (Device8683AppointBean) appointment;
                // The edit screen receives a clone rather than the row's object.
                goToFragment(ColorSetAppointFragment.newInstance(appoint.clone()));
            }
        });
        mRvColorAppoints.setAdapter(mAdapter);
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        rxClickById(R.id.img_titlebar_back).F(o -> AppointmentUtils.goBack(this));
        // Passes null instead of an appointment, which is how the add button differs from an item
        // tap.
        rxClickById(R.id.tv_color_appoints_add).F(o -> goToFragment(ColorSetAppointFragment.newInstance(null)));

        // The refresh only sends a request; the observer in initViewModel ends the spinner when
        // the list comes back.
        mSrlColorAppoints.setOnRefreshListener(refreshLayout -> mViewModel.requestAppoints());

        // Maps the switch state to 1 for on and 0 for off.
        mSwbColorAppointTotalSwitch.setOnCheckedChangeListener((button, isChecked) -> mViewModel.appointAllSwitch(isChecked ? 1 : 0));

    }

    @Override
    public void handleMessage(Message msg) { }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public void onBack() {
        AppointmentUtils.goBack(this);
    }

    /**
     * 设置预约界面的UI
     */
    private void setColorAppointViewUi(Device8683SettingsBean settings) {
        // With null settings the switch keeps its current state.
        if (settings == null) {
            return;
        }
        //设置预约的开关
        mSwbColorAppointTotalSwitch.setChecked(settings.getIsLampSub() == 1, false);
    }

    /**
     * Fragment 切换 进入到其他界面
     */
    @Override
    public void goToFragment(Fragment fragment) {
        // The fragment is added, not replaced, inside fl_main, so this list stays underneath. The
        // transaction is not put on the back stack, so leaving the screen goes through
        // AppointmentUtils.goBack.
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(2130772009, 2130772010)
                .add(R.id.fl_main, fragment)
                .commit();
    }

}
