/*
 * Shows the live state of the 3913 device and lets the user start or stop it. It observes a
 * three-element array from the activity view model, and from it sets the work-state text, the
 * elapsed time, the status icon and a detection progress bar. Tapping the status icon sends the
 * opposite of the current work state to the device.
 */
package com.pritarel.core.ui.home.fragment.wp3913;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritarel.core.R;
import com.pritarel.core.databinding.FragmentDevice3913RealtimeBinding;
import com.pritarel.core.ui.home.base.BaseDeviceRealtimeFragment;
import com.pritarel.core.ui.home.viewmodel.wp3913.Activity3913ViewModel;

import app.util.AppUtils;

/**
 * 3913 设备实时页面
 */
public class Device3913RealtimeFragment extends BaseDeviceRealtimeFragment<FragmentDevice3913RealtimeBinding, Activity3913ViewModel> {

    private static final String TAG = "Device3913RealtimeFragment";

    /**
     * 设备是否开始工作
     */
    private boolean mIsWork = false;

    @Override
    protected void setViewModelObserver(Activity3913ViewModel vm) {
        vm.getBleCurDataLivaData().observe(this, data -> {
            // Index 0 is the battery, 1 the motor state (the work flag and the detection level) and
            // 2 the value given to formatTimeClock. Any other length is ignored.
            if (data.length != 3) return;

            // Any nonzero value at index 1 counts as working; this flag drives the text, the icon
            // and the tap handler.
            mIsWork = (Integer) data[1] != 0;
            binding.tv3913RealtimeWorkState.setText(getString(mIsWork ? R.string.workStateWorking : R.string.workStateStopped));
            binding.tv3913RealtimeWorkTime.setText(AppUtils.formatTimeClock((int) data[2]));
            binding.iv3913RealtimeWorkStatus.setImageResource(mIsWork ? R.drawable.work_status_on : R.drawable.work_status_off);
            // A nonzero level is scaled by 34, so level 2 gives 68, while level 0 gives 3 so that
            // a small sliver stays visible when idle.
            int progress = (int) data[1] != 0 ? (int) data[1] * 34 : 3;
            binding.pb3913RealtimeDetection.setProgress(progress);
        });
    }

    @Override
    public void initView() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        super.setListener();

        rxClickById(binding.iv3913RealtimeWorkStatus).subscribe(v -> {

            // Re-reads the latest value so the toggle uses the current state even if the observer
            // has not run yet; when the value is missing or has a different length, the last known
            // flag is kept.
            Object[] objects = viewModel.getBleCurDataLivaData().getValue();
            if (objects != null && objects.length == 3) {
                mIsWork = ((int) objects[1]) != 0;
            }

            // Asks for the opposite state, so a running device is stopped and a stopped one is
            // started.
            viewModel.controlDeviceWork(!mIsWork);
        });
    }

    public static Device3913RealtimeFragment newFragment() {
        return new Device3913RealtimeFragment();
    }

    @Override
    public FragmentDevice3913RealtimeBinding createViewBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        return FragmentDevice3913RealtimeBinding.inflate(inflater, viewGroup, false);
    }
}
