/*
 * Shows the device's live working state and lets the user start or stop it. The view model feeds
 * two streams: device data frames, whose work state at index 1 is cached in mDisinfectState, and a
 * countdown in hours, minutes and seconds. That countdown switches the screen between working and
 * idle and drives a local ticking timer. The operate button reads mDisinfectState to request the
 * opposite state, and no more than one timer subscription is held at a time, in
 * mCountDownTimeDisposable.
 */
package com.pritarel.core.ui.home.fragment.wp3912;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.resources.ViewIds;
import app.util.AppUtils;
import app.util.Countdown;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.core.R;
import com.pritarel.core.databinding.FragmentDevice3912RealtimeBinding;
import com.pritarel.core.ui.home.base.BaseDeviceRealtimeFragment;
import com.pritarel.core.ui.home.viewmodel.wp3912.Activity3912ViewModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class Device3912RealtimeFragment extends BaseDeviceRealtimeFragment<FragmentDevice3912RealtimeBinding, Activity3912ViewModel> {

    /**
     * Handle of the running countdown. It is set in onSubscribe and cleared either on completion
     * or by stopCountDownTime.
     */
    private Disposable mCountDownTimeDisposable;
    /**
     * Cached work state, 0 for idle and anything else for running. Both view-model observers write
     * it, and the operate click reads it.
     */
    private volatile int mDisinfectState = 0;

    /**
     * Resets the screen to idle. The local countdown is cancelled first so that a pending tick
     * cannot overwrite the 00:00 shown here.
     */
    private void handleNoWorkStatus() {
        stopCountDownTime();

        binding.tv3912RealtimeState.setText(R.string.realtimeStateIdle);
        binding.tv3912RealtimeTimeTip.setText(R.string.realtimeTimeTip);
        binding.tv3912RealtimeTime.setText("00:00");

        binding.iv3912RealtimeOperate.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.realtime_operate_idle));
    }

    public static Device3912RealtimeFragment newFragment() {
        return new Device3912RealtimeFragment();
    }

    @Override
    public void initView() {

    }

    /**
     * Cancels any earlier countdown before starting a new one, so two timers never write to the
     * same text. A zero or negative start leaves nothing running. Each emitted count is shown as
     * clock text, and the stream ends when the fragment is destroyed.
     */
    private void startCountDownTime(int currentCountDownTime) {
        stopCountDownTime();

        if(currentCountDownTime <= 0) {
            return;
        }

        Countdown.createCountdown(currentCountDownTime)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onNext(Integer countTime) {
                        binding.tv3912RealtimeTime.setText(AppUtils.formatTimeClock(countTime));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        mCountDownTimeDisposable = null;
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Keeping this disposable lets stopCountDownTime cancel the timer later,
                        // for example when an idle report or a new countdown arrives.
                        mCountDownTimeDisposable = disposable;
                    }
                });
    }

    private void stopCountDownTime() {
        if(mCountDownTimeDisposable != null) {
            mCountDownTimeDisposable.dispose();
            mCountDownTimeDisposable = null;
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        super.setListener();
        rxClickById(ViewIds.realtimeOperate)
            .subscribe(unit -> {
                if(viewModel != null) {
                    // Sends 1 when the cached state is idle and 0 otherwise, so each tap asks for
                    // the opposite of the last reported state. The result of controlDeviceWork is
                    // passed to showIsDeviceNotConnected.
                    showIsDeviceNotConnected(viewModel.controlDeviceWork((mDisinfectState == 0) ? 1 : 0));
                }
            });
    }

    @Override
    public FragmentDevice3912RealtimeBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice3912RealtimeBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setViewModelObserver(Activity3912ViewModel viewModel) {
        viewModel.getBleCurDataLivaData().observe(this, params -> {
            // Only history-shaped frames carry a work state at [1]; realtime ones hold the time (Long).
            if (params[1] instanceof Integer) {
                mDisinfectState = (int) params[1];
            }
        });
        viewModel.getDowncountLiveData().observe(this, params -> {
            // The view model posts the "1e" countdown as hours, minutes, seconds.
            int countTimeHour = params[0];
            int countTimeMinute = params[1];
            int countTimeSecond = params[2];

            // Example: 0 h, 1 min, 30 s gives 90 seconds, so the screen shows working and a
            // 90-second local countdown starts.
            int realTimeSecond = countTimeHour * 3600 + countTimeMinute * 60 + countTimeSecond;
            if(realTimeSecond > 0) {
                binding.tv3912RealtimeState.setText(R.string.realtimeStateWorking);
                binding.tv3912RealtimeTimeTip.setText(R.string.realtimeWorkingTimeTip);

                binding.iv3912RealtimeOperate.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.realtime_operate_working));
            } else {
                handleNoWorkStatus();
            }

            // Any remaining time marks the device as running for the operate button.
            if(realTimeSecond > 0) {
                mDisinfectState = 1;

                startCountDownTime(realTimeSecond);
            } else {
                mDisinfectState = 0;
            }
        });
    }
}
