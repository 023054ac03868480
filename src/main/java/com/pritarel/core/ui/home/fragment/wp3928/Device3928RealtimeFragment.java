/*
 * Shows a disinfection device's live working state and a mm:ss countdown, and lets the user start
 * or stop it. The view model's connection state, configured run length, current data and countdown
 * feeds all write into shared fields or call the two state renderers, `handleWrokStatus` and
 * `handleNoWorkStatus`. Only one RxJava countdown runs at a time: starting one disposes the
 * previous one, and finishing it renders the idle state. The toggle button reads the last known
 * state to choose whether to send start (1) or stop (0).
 */
package com.pritarel.core.ui.home.fragment.wp3928;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.core.R;
import com.pritarel.core.databinding.FragmentDevice3928RealtimeBinding;
import com.pritarel.core.ui.home.base.BaseDeviceRealtimeFragment;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.core.ui.home.viewmodel.wp3928.Activity3928ViewModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import app.resources.ViewIds;

import app.util.ObjectFactory;

public class Device3928RealtimeFragment extends BaseDeviceRealtimeFragment<FragmentDevice3928RealtimeBinding, Activity3928ViewModel> {
    /**
     * Pads to two digits, so 5 becomes "05" for both the minutes and the seconds fields.
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("00");
    /**
     * Handle of the running countdown, or null when none runs; `stopCountdown` disposes and clears
     * it.
     */
    private Disposable mCountdownDisposable;
    /**
     * Last reported device state; 0 means idle, and anything else is treated as working. Both the
     * toggle and the countdown observer read it.
     */
    private volatile int mDisinfectState = 0;
    /**
     * Configured single run length in minutes, used when a countdown report carries no remaining
     * time.
     */
    private volatile int mSingleStartUpTime;

    public static Device3928RealtimeFragment newFragment() {
        return new Device3928RealtimeFragment();
    }

    @Override
    public FragmentDevice3928RealtimeBinding createViewBinding(final LayoutInflater inflater, final ViewGroup parent) {
        return FragmentDevice3928RealtimeBinding.inflate(inflater, parent, false);
    }

    @Override
    public void initView() {
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void setListener() {
        super.setListener();
        rxClickById(ViewIds.deviceWorkToggle, 500L).subscribe(unit -> {
            if (null != viewModel) {
                // Sends 1 when the device is idle and 0 when it is working; the call's result
                // decides whether a not-connected notice is shown.
                showIsDeviceNotConnected(viewModel.controlDeviceWork(mDisinfectState == 0 ? 1 : 0));
            }
        });
    }

    @Override
    protected void setViewModelObserver(final Activity3928ViewModel viewModel) {
        // A successful connection only resets the label to idle, while an error also resets the
        // picture, timer and button.
        viewModel.getBleConnectStateLiveData().getStateLiveData().observe(this, state -> {
            if (null != binding.tv3928RealtimeState) {
                if (LiveDataWithState.State.SUCCESS == state) {
                    binding.tv3928RealtimeState.setText(getString(R.string.stateIdle));
                } else if (LiveDataWithState.State.ERROR == state) {
                    handleNoWorkStatus(getString(R.string.stateConnectError));
                }
            }
        });
        viewModel.getSingleStartUpTimeLiveData().observe(this, mins -> mSingleStartUpTime = mins);
        // Index 1 of the current-data array carries the work state.
        viewModel.getBleCurDataLivaData().observe(this, objects -> mDisinfectState = (int) objects[1]);
        // The array holds state, minutes and seconds; for example {1, 0, 0} with a 15-minute
        // setting starts a 15:00 countdown.
        viewModel.getDowncountLiveData().observe(this, devState -> {
            mDisinfectState = devState[0];
            int mins = devState[1];
            int secs = devState[2];
            // No remaining time reported: fall back to the configured single run duration
            if (0 == mins && 0 == secs) {
                mins = mSingleStartUpTime;
            }
            if (0 == mDisinfectState) {
                handleNoWorkStatus(getString(R.string.stateIdle));
            } else {
                handleWrokStatus(mins, secs);
            }
        });
    }

    private void handleWrokStatus(final int mins, final int secs) {
        if (null != binding.iv3928RealtimeDevicePic) {
            binding.iv3928RealtimeDevicePic.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.device_pic_working));
        }
        if (null != binding.tv3928RealtimeState) {
            binding.tv3928RealtimeState.setText(getString(R.string.stateWorking));
        }
        if (null != binding.iv3928RealtimeOperate) {
            binding.iv3928RealtimeOperate.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.operate_working));
        }
        // Converts to milliseconds, widening to long first; 2 min 30 s gives 150000.
        setCountdown(((long) mins * 60 + secs) * 1000);
    }

    private void handleNoWorkStatus(final String state) {
        // Stops any countdown first so a later tick cannot overwrite the "00:00" set here.
        stopCountdown();
        if (null != binding.iv3928RealtimeDevicePic) {
            binding.iv3928RealtimeDevicePic.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.device_pic_idle));
        }
        if (null != binding.tv3928RealtimeState) {
            binding.tv3928RealtimeState.setText(state);
        }
        if (null != binding.tv3928RealtimeTime) {
            binding.tv3928RealtimeTime.setText("00:00");
        }
        if (null != binding.iv3928RealtimeOperate) {
            binding.iv3928RealtimeOperate.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.operate_idle));
        }
    }

    /**
     * Restarts the countdown from `mill` milliseconds. The stream is bound to the fragment's
     * DESTROY event so it ends with the fragment.
     */
    private void setCountdown(final long mill) {
        stopCountdown();
        final StringBuilder builder = new StringBuilder();
        // Negative input is clamped to 0, which still yields a single "00:00" tick followed by
        // completion.
        final long finalMill = mill >= 0 ? mill : 0;
        // Emits the remaining milliseconds once per second, down to zero
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .compose(ObjectFactory.createStore())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .take(finalMill / 1000 + 1)
                .map(aLong -> finalMill - aLong * 1000)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Storing the handle here lets a new countdown or the idle state cancel
                        // this one; a disposed countdown never reaches onComplete.
                        mCountdownDisposable = d;
                    }

                    @Override
                    public void onNext(final Long mill) {
                        // Days and hours are subtracted but not displayed, so only the minutes
                        // within the hour appear; 3725000 ms shows "02:05".
                        final long days = mill / (24 * 60 * 60 * 1000);
                        final long hours = (mill - days * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                        final long mins = (mill - days * (24 * 60 * 60 * 1000) - hours * (60 * 60 * 1000)) / (60 * 1000);
                        final long secs = (mill - days * (24 * 60 * 60 * 1000) - hours * (60 * 60 * 1000) - mins * (60 * 1000)) / 1000;
                        builder.append(mDecimalFormat.format(mins)).append(":").append(mDecimalFormat.format(secs));
                        if (null != binding.tv3928RealtimeTime) {
                            binding.tv3928RealtimeTime.setText(builder.toString());
                        }
                        // The builder is shared across ticks, so it is emptied after each use.
                        builder.delete(0, builder.length());
                    }

                    @Override
                    public void onError(final Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Reaching zero resets the screen to idle without waiting for a device
                        // report.
                        handleNoWorkStatus(getString(R.string.stateIdle));
                    }
                });
    }

    private void stopCountdown() {
        if (null != mCountdownDisposable) {
            mCountdownDisposable.dispose();
            mCountdownDisposable = null;
        }
    }
}
