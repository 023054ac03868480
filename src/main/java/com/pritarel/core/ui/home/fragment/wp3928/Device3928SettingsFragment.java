/*
 * Manages a device's single run length and its list of scheduled timings. The run length comes
 * from a picker of whole minutes, and the chosen value is sent to the view model. Timing rows are
 * shown by an adapter backed by `mDataList`, which the view model's list observer refills. Adding
 * or tapping a row opens the time-settings fragment in create or edit mode, and switching a row on
 * or off sends that timing straight to the device. The view model's run-length observer keeps the
 * label current.
 */
package com.pritarel.core.ui.home.fragment.wp3928;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pritarel.core.R;
import com.pritarel.core.bean.AlarmClockBean;
import com.pritarel.core.databinding.FragmentDevice3928SettingsBinding;
import com.pritarel.core.ui.home.adapter.Device3928TimingAdapter;
import com.pritarel.core.ui.home.base.BaseDeviceSettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp3928.Activity3928ViewModel;
import com.pritarel.core.view.SwitchButton;
import com.pritarel.core.view.dialog.ToastDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

import com.bigkoo.pickerview.view.OptionsPickerView;

import app.resources.ViewIds;

import app.util.AppUtils;

public class Device3928SettingsFragment extends BaseDeviceSettingsFragment<FragmentDevice3928SettingsBinding, Activity3928ViewModel> {
    /**
     * Minute values offered by the picker, filled in `initData`. The picker maps the selected
     * index back into this list.
     */
    private final List<Integer> mSingleStartUpList = new ArrayList<>();
    /**
     * The list instance given to the adapter; it is refilled in place rather than replaced, so the
     * adapter keeps seeing it.
     */
    private final List<AlarmClockBean> mDataList = new ArrayList<>();
    private OptionsPickerView mOpvSingleStartUp;
    /**
     * Defaults to 2 minutes and is updated by the observer. It only affects the picker's initial
     * selection, which is fixed when the picker is built.
     */
    private int mSingleStartUp = 2;
    private Device3928TimingAdapter mAdapter;

    public static Device3928SettingsFragment newFragment() {
        return new Device3928SettingsFragment();
    }

    @Override
    public FragmentDevice3928SettingsBinding createViewBinding(final LayoutInflater inflater, final ViewGroup parent) {
        return FragmentDevice3928SettingsBinding.inflate(inflater, parent, false);
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (null != mSingleStartUpList) {
            mSingleStartUpList.clear();
            mSingleStartUpList.addAll(AppUtils.createIntRange(2, 60));
        }
        // Built after the list is filled, because `setPicker` and `indexOf` read it.
        initSingleStartUpDialog();
    }

    @Override
    public void initView() {
        binding.rv3928SettingsTiming.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new Device3928TimingAdapter();
        binding.rv3928SettingsTiming.setAdapter(mAdapter);
        mAdapter.setData(mDataList);
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void setListener() {
        super.setListener();
        // Relies on `initData` having built `mOpvSingleStartUp`; clicking before then would throw.
        rxClickById(ViewIds.singleStartUpSetting).subscribe(unit -> mOpvSingleStartUp.show());
        rxClickById(ViewIds.addTiming).subscribe(unit -> {
            final Bundle bundle = new Bundle();
            // False opens the time-settings screen in create mode with no timing passed.
            bundle.putBoolean("REMINDER_IS_EDIT", false);
            goToFragment(Device3928TimeSettingsFragment.newFragment(bundle));
        });
        // Relies on `initView` having created `mAdapter`.
        mAdapter.setOnItemClickListener(new Device3928TimingAdapter.OnTimingItemClickListener() {
            @Override
            public void onSwitchChanged(final View v, final int position, final AlarmClockBean bean, final boolean isSwitchOn) {
                if (null != viewModel) {
                    if (viewModel.isBleConnected()) {
                        // Resends the row's full stored settings with only the enabled flag
                        // changed to the switch's new state.
                        viewModel.setAppointmentTiming(
                                0,
                                bean.getNumber(),
                                isSwitchOn ? 1 : 0,
                                bean.getWeek(),
                                bean.getDuration(),
                                bean.getHour(),
                                bean.getMinute());
                    } else {
                        // Not connected: warn and revert the switch once the dialog is dismissed
                        getUiDelegate().showToast(getString(R.string.deviceNotConnected), ToastDialog.Type.WARN,
                                dialog -> ((SwitchButton) v).setChecked(!isSwitchOn));
                    }
                }
            }

            @Override
            public void onItemClick(final View v, final int position, final AlarmClockBean bean) {
                final Bundle bundle = new Bundle();
                // Edit mode passes the tapped timing under "REMINDER_DATA" so the next screen can
                // fill in its fields.
                bundle.putBoolean("REMINDER_IS_EDIT", true);
                bundle.putParcelable("REMINDER_DATA", bean);
                goToFragment(Device3928TimeSettingsFragment.newFragment(bundle));
            }
        });
    }

    @Override
    protected void setViewModelObserver(final Activity3928ViewModel viewModel) {
        viewModel.getSingleStartUpTimeLiveData().observe(this, minutes -> {
            mSingleStartUp = minutes;
            binding.tv3928SettingsSingleTimes.setText(String.valueOf(minutes));
        });
        viewModel.getTimingListLiveData().observe(this, list -> {
            mDataList.clear();
            mDataList.addAll(list);
            // Refreshes the whole list, because the incoming list may differ in length and order.
            mAdapter.notifyDataSetChanged();
        });
    }

    private void initSingleStartUpDialog() {
        // `p1` is the selected index in the first column; for example, index 0 gives the list's
        // first value.
        mOpvSingleStartUp = new OptionsPickerBuilder(activity, (p1, p2, p3, v) -> {
            final int minutes = mSingleStartUpList.get(p1);
            if (null != viewModel) {
                showIsDeviceNotConnected(viewModel.setSingleDisinfectionTime(minutes));
            }
        }).setCyclic(true, false, false).setOutSideCancelable(false).setSelectOptions(mSingleStartUpList.indexOf(mSingleStartUp)).build();
        mOpvSingleStartUp.setPicker(mSingleStartUpList);
    }
}
