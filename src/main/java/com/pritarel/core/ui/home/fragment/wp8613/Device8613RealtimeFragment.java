/*
 * Shows the live state of the device and lets the user start or stop it. Observers on the view
 * model's connection, battery and current-data streams drive the screen. A working report sets the
 * working images and starts a once-a-second poll of device state. Disconnection, an idle report or
 * a zero water gear all go through handleNoWorkingState, which resets the display and stops the
 * poll. mWorkState is shared by the data observer and the operate button, which sends its
 * opposite.
 */
package com.pritarel.core.ui.home.fragment.wp8613;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.resources.ViewIds;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.databinding.FragmentDevice8613RealtimeBinding;
import com.pritarel.core.ui.home.base.BaseDeviceRealtimeFragment;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.core.ui.home.viewmodel.wp8613.Activity8613ViewModel;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import app.util.ObjectFactory;

public class Device8613RealtimeFragment extends BaseDeviceRealtimeFragment<FragmentDevice8613RealtimeBinding, Activity8613ViewModel> {

    private static final String TAG = Device8613RealtimeFragment.class.getSimpleName();

    /**
     * 设备为工作状态
     */
    private volatile int mWorkState = 0;


    /**
     * Built on the first water warning and reused afterwards.
     */
    private BaseDialog mWaterWarnDialog;
    /**
     * Time in milliseconds when the water warning was last shown; it starts at 0, so the first
     * warning shows at once.
     */
    private long mShowWaterWarnStartTime;
    /**
     * Set by startCountTime and cleared by stopCountTime, so a repeated start does not create a
     * second poll.
     */
    private Disposable mCountTimeDisposable;


    @Override
    public void initView() {
    }

    @Override
    protected void setViewModelObserver(Activity8613ViewModel viewModel) {
        // A successful connection only shows standby; the working display waits for the next data
        // report.
        viewModel.getBleConnectStateLiveData().getStateLiveData().observe(this, state -> {
            if (LiveDataWithState.State.SUCCESS == state) {
                binding.tv8613RealtimeState.setText(getString(R.string.stateStandby));
            } else if (LiveDataWithState.State.ERROR == state) {
                handleNoWorkingState(getString(R.string.stateDisconnected));
            }
        });

        // Each battery report schedules the next battery request one minute later, so polling goes
        // on as long as reports keep arriving.
        viewModel.getBatteryPowerLiveData().observe(this, (integer) -> {
            getMessageHandler().postDelayed(viewModel::requestBatteryData, 60 * 1000);
        });

        // Index 1 holds the water gear, index 2 the work state (1 means working), and index 3 a
        // value passed, plus one, to handleWorkTimeRemain.
        viewModel.getBleCurDataLivaData().observe(this, (objects) -> {
            int waterGear = (int) objects[1];
            mWorkState = (int) objects[2];
            if (mWorkState == 1) {
                binding.iv8613RealtimeDevicePic.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.device_pic_working));
                binding.tv8613RealtimeState.setText(R.string.stateWorking);
                binding.iv8613RealtimeOperate.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.operate_working));
                int lastWorkHour = (int) objects[3] + 1;
                binding.tv8613RealtimeTime.setText(Activity8613ViewModel.handleWorkTimeRemain(lastWorkHour));
                startCountTime();
            } else {
                // 设备没有开机
                handleNoWorkingState(getString(R.string.stateStandby));
            }
            // Checked after the work state, so a zero water gear overrides a working report: the
            // screen shows no water and the poll stops even when objects[2] was 1.
            if (waterGear == 0) {
                showWaterWarnTipDialog(true);
                handleNoWorkingState(getString(R.string.stateNoWater));
            }
        });
    }

    /**
     * Resetting mWorkState to 0 makes the next operate click send 1.
     */
    private void handleNoWorkingState(String state) {
        mWorkState = 0;
        binding.iv8613RealtimeDevicePic.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.device_pic_idle));
        binding.tv8613RealtimeState.setText(state);
        binding.tv8613RealtimeTime.setText("00:00");
        binding.iv8613RealtimeOperate.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.operate_idle));
        stopCountTime();
    }

    @Override
    @NonNull
    public FragmentDevice8613RealtimeBinding createViewBinding(@NonNull LayoutInflater lay, @NonNull ViewGroup cont) {
        return FragmentDevice8613RealtimeBinding.inflate(lay, cont, false);
    }

    public static Device8613RealtimeFragment newFragment() {
        return new Device8613RealtimeFragment();
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        super.setListener();
        // A work state of 0 sends 1 to start the device; any other value sends 0.
        rxClickById(binding.iv8613RealtimeOperate).subscribe(given -> {
            if (viewModel != null) {
                showIsDeviceNotConnected(viewModel.controlDeviceWork(mWorkState == 0 ? 1 : 0));
            }
        });
    }

    private void showWaterWarnTipDialog(boolean isShowWarn) {
        if (mWaterWarnDialog == null) {
            mWaterWarnDialog = (new BaseDialog.DialogBuilder(getContext())).setContentView(R.layout.dialog_water_warn_tip).setCancelable(false).create();
            mWaterWarnDialog.findViewById(ViewIds.waterWarnClose).setOnClickListener(v -> mWaterWarnDialog.dismiss());
            mWaterWarnDialog.findViewById(ViewIds.waterWarnConfirm).setOnClickListener(v -> mWaterWarnDialog.dismiss());
            ((ImageView) mWaterWarnDialog.findViewById(ViewIds.waterWarnImage)).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.water_warn_tip));
        }
        try {
            if (isShowWarn) {
                // Limits the warning to once per 1,800,000 ms (thirty minutes); Math.abs lets it
                // show again if the clock moves back by more than that.
                if (Math.abs(System.currentTimeMillis() - mShowWaterWarnStartTime) > 1800000) {
                    mShowWaterWarnStartTime = System.currentTimeMillis();
                    mWaterWarnDialog.show();
                }
            } else {
                mWaterWarnDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    private void startCountTime() {
        if (mCountTimeDisposable == null) {
            // Emits at once and then every second until it is disposed or the fragment is
            // destroyed.
            mCountTimeDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .compose(ObjectFactory.createStore())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(given -> {
                        viewModel.requestDeviceState();
                    });
        }
    }

    private void stopCountTime() {
        if (mCountTimeDisposable != null) {
            // Nulling after dispose lets a later working report start a fresh poll.
            mCountTimeDisposable.dispose();
            mCountTimeDisposable = null;
        }
    }
}
