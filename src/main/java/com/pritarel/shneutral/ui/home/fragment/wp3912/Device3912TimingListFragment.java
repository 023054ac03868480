/*
 * Shows the device's scheduled timings in a RecyclerView and opens the settings fragment to add or
 * edit one. The list is fed from the activity-scoped Activity3912ViewModel: its timing LiveData
 * refills mDataList, the same list object the adapter was given, and then notifies the adapter.
 * Item toggles send the changed timing through the view model when BLE is connected; otherwise
 * they show a warning and flip the switch back. mAdapter is created in initView and is used both
 * by the observer and by setListener, so it must exist before either runs.
 */
package com.pritarel.shneutral.ui.home.fragment.wp3912;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.AlarmClockBean;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.adapter.Device3912TimingAdapter;
import com.pritarel.shneutral.ui.home.viewmodel.wp3912.Activity3912ViewModel;
import com.pritarel.shneutral.view.SwitchButton;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 3912预约定时列表
 */
public class Device3912TimingListFragment extends BaseFragment {

    @BindView(R.id.rv_3912_timing)
    RecyclerView rv3912Timing;
    private Activity3912ViewModel mViewModel;
    /**
     * Shared by reference with the adapter through setData. It is only cleared and refilled in
     * place, never reassigned, so the adapter keeps seeing current data.
     */
    private List<AlarmClockBean> mDataList = new ArrayList<>();
    private Device3912TimingAdapter mAdapter;


    public static Device3912TimingListFragment newFragment() {
        Device3912TimingListFragment fragment = new Device3912TimingListFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_3912_timing_list;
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
        // Scoped to the activity, so every fragment that asks the same activity for
        // Activity3912ViewModel gets this instance and its LiveData.
        mViewModel = new ViewModelProvider(activity).get(Activity3912ViewModel.class);
        mViewModel.getTimingListLiveData().observe(this, list -> {
            mDataList.clear();
            mDataList.addAll(list);
            mAdapter.notifyDataSetChanged();
        });

    }


    @Override
    public void initView() {
        rv3912Timing.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new Device3912TimingAdapter();
        rv3912Timing.setAdapter(mAdapter);
        mAdapter.setData(mDataList);
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public void onBack() {
        // Removes only this fragment from the parent manager, fading it out with the alpha
        // animations.
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
                .remove(this).commit();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(R.id.iv_common_title_back).F(o -> onBack());
        rxClickById(R.id.iv_3912_time_list_add).F(o -> {
            //跳转到添加的界面
            Bundle bundle = new Bundle();
            // false marks add mode; unlike the edit path below, no REMINDER_DATA is put.
            bundle.putBoolean("REMINDER_IS_EDIT", false);
            goToFragment(Device3912TimeSettingsFragment.newFragment(bundle));
        });


        mAdapter.setOnItemClickListener(new Device3912TimingAdapter.TimingItemListener() {
            @Override
            public void onItemClick(View view, int position, AlarmClockBean alarmClockBean) {
                //跳转到设置的界面
                Bundle bundle = new Bundle();
                bundle.putBoolean("REMINDER_IS_EDIT", true);
                // The tapped item travels as a Parcelable alongside the edit flag set to true.
                bundle.putParcelable("REMINDER_DATA", alarmClockBean);
                goToFragment(Device3912TimeSettingsFragment.newFragment(bundle));
            }

            @Override
            public void onSwitchToggle(View view, int position, AlarmClockBean alarmClockBean, boolean isChecked) {
                if (mViewModel != null) {
                    if (mViewModel.isBleConnected()) {
                        // Sends the tapped timing with its number, week, duration, hour and minute
                        // unchanged, and only the enable value replaced: 1 when the switch is now
                        // on, 0 when it is off.
                        mViewModel.setAppointmentTiming(0, alarmClockBean.getNumber(), isChecked ? 1 : 0, alarmClockBean.getWeek(), alarmClockBean.getDuration(), alarmClockBean.getHour(), alarmClockBean.getMinute());
                    } else {
                        getUiDelegate().showToastDialogWithDismiss(getString(R.string.ble_disconnect_tip), ToastDialog.Type.WARN, di -> {
                            //弹窗消失回调
                            ((SwitchButton) view).setChecked(!isChecked);
                        });

                    }

                }

            }
        });

    }
}
