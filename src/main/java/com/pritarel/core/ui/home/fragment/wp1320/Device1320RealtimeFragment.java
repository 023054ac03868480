/*
 * Shows a single control that starts or stops the device buzzer over Bluetooth. The click handler
 * in setListener reads mBuzzerState and asks the shared Activity1320ViewModel for the opposite
 * state. The observer in setViewModelObserver writes mBuzzerState and swaps the button's label and
 * icon whenever the view model reports a new state. The screen changes only after the view model
 * publishes that state, not at the moment of the click.
 */
package com.pritarel.core.ui.home.fragment.wp1320;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritarel.core.R;
import com.pritarel.core.databinding.FragmentDevice1320RealtimeBinding;
import com.pritarel.core.ui.home.base.BaseDeviceRealtimeFragment;
import com.pritarel.core.ui.home.viewmodel.wp1320.Activity1320ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import app.resources.ViewIds;

public class Device1320RealtimeFragment extends BaseDeviceRealtimeFragment<FragmentDevice1320RealtimeBinding, Activity1320ViewModel> {
    private static final String TAG = Device1320RealtimeFragment.class.getSimpleName();

    /**
     * Last buzzer state reported by the view model: 0 means off and any other value means on. It
     * is volatile because the observer writes it and the click handler reads it.
     */
    private volatile int mBuzzerState = 0;

    @Override
    public void initView() {

    }

    public static Device1320RealtimeFragment newFragment() {
        Device1320RealtimeFragment realtimeFragment = new Device1320RealtimeFragment();
        return realtimeFragment;
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        super.setListener();
        // If the view model is null, the click is silently ignored. If Bluetooth is down, a
        // warning toast is shown and no command is sent.
        rxClickById(ViewIds.operateButton).subscribe(o -> {
            if (viewModel != null) {
                if (viewModel.isBleConnected()) {
                    // Toggle the buzzer: off (0) -> on (1), on -> off
                    viewModel.controlTheBuzzer(mBuzzerState == 0 ? 1 : 0);
                } else {
                    getUiDelegate().showToast(getString(R.string.bleNotConnected), ToastDialog.Type.WARN);
                }
            }
        });
    }

    @Override
    public FragmentDevice1320RealtimeBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice1320RealtimeBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setViewModelObserver(Activity1320ViewModel viewModel) {

        // The observer is bound to this fragment's lifecycle. State 0 shows the start text and
        // icon, and any other value, such as 1, shows the stop text and icon.
        viewModel.getBuzzerStateLiveData().observe(this, state -> {
            mBuzzerState = state;
            if (mBuzzerState == 0) {
                binding.tv1320RealtimeOperate.setText(getString(R.string.startBuzzer));
                binding.iv1320RealtimeOperate.setImageResource(R.drawable.buzzer_start_icon);
            } else {
                binding.tv1320RealtimeOperate.setText(getString(R.string.stopBuzzer));
                binding.iv1320RealtimeOperate.setImageResource(R.drawable.buzzer_stop_icon);
            }

        });
    }


}
