/*
 * Shows whether a 3912 device is disinfecting and lets the user start or stop it. The shared view
 * model feeds two observers. One takes the current device data, whose element 1 sets
 * mDisinfectState. The other takes an hour, minute and second triple that chooses the label texts
 * and button icon and starts a local countdown. Each value the countdown emits rewrites the time
 * text. A click on the operate button sends the opposite of whatever state the observers last
 * wrote. Only one countdown subscription is kept, in mCountDownTimeDisposable.
 */
package com.pritarel.shneutral.ui.home.fragment.wp3912;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRealtimeFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp3912.Activity3912ViewModel;

import io.reactivex.Observer;

import disposable.Disposable;

import util.CountdownSource;
import util.WeekUtil;

public class Device3912RealtimeFragment extends BaseDeviceRealtimeFragment<Activity3912ViewModel> {

    @BindView(R.id.iv_3912_realtime_operate)
    ImageView iv3912RealtimeOperate;
    @BindView(R.id.tv_3912_realtime_state)
    TextView tv3912RealtimeState;
    @BindView(R.id.tv_3912_realtime_time)
    TextView tv3912RealtimeTime;
    @BindView(R.id.tv_3912_realtime_time_tip)
    TextView tv3912RealtimeTimeTip;

    /**
     * 倒计时
     */
    private Disposable mCountDownTimeDisposable;
    /**
     * 杀菌中状态
     */
    private volatile int mDisinfectState = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_3912_realtime;
    }

    @Override
    public void initView() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        super.setListener();

        rxClickById(R.id.iv_3912_realtime_operate)
                .subscribe(o -> {
                    if (viewModel == null) {
                        return;
                    }

                    // Any non-zero state makes the click send 0 to stop; only state 0 sends 1 to
                    // start. The returned flag goes to showIsDeviceNotConnected in the base class.
                    boolean result = viewModel.controlDeviceWork(mDisinfectState == 0 ? 1 : 0);                //控制杀菌开启关闭
                    showIsDeviceNotConnected(result);
                });
    }

    @Override
    protected void setViewModelObserver(Activity3912ViewModel viewModel) {
        //设备当前数据数据
        viewModel.getBleCurDataLivaData().observe(this, values -> {
            // Element 1 of the device data array is cast straight to Integer; the next countdown
            // update overwrites it.
            mDisinfectState = (Integer) values[1];
        });
        //倒计时
        viewModel.getDowncountLiveData().observe(this, values -> {
            int result;
            int hour = values[0];
            int min = values[1];
            int second = values[2];
            // A non-zero hour wins, and hour, minute and second together become the count passed on.
            if (hour != 0) {
                // For example, 1 h 30 min 0 s gives 1*3600 + 30*60 + 0 = 5400 seconds, shown with
                // the disinfecting state and remaining-time tip.
                result = hour * 3600 + min * 60 + second;
                tv3912RealtimeState.setText(R.string.strDisinfecting);
                tv3912RealtimeTimeTip.setText(R.string.remainingSterilizingTime);
                iv3912RealtimeOperate.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.mipmap_device_operation_close));
            } else {
                // When all three parts are zero nothing is running: the screen is reset to idle,
                // and result 0 below sets the state to 0.
                if (min == 0 && second == 0) {
                    result = 0;
                    handleNoWorkStatus();
                } else {
                    // Zero hour with time left, e.g. 0 h 5 min 10 s, gives 310 seconds; this
                    // branch shows the status and period texts instead of the disinfecting ones.
                    result = min * 60 + second;
                    tv3912RealtimeState.setText(R.string.strStatus);
                    tv3912RealtimeTimeTip.setText(R.string.strDisinfectionPeriod);
                    iv3912RealtimeOperate.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.mipmap_device_operation_close));
                }
            }
            // A positive total marks the device as running and restarts the local countdown from
            // that value; both running branches have already switched the button to the close
            // icon.
            if (result > 0) {
                mDisinfectState = 1;
                startCountDownTime(result);
            } else {
                mDisinfectState = 0;
            }
        });
    }

    /**
     * Cancels any running countdown first so a late tick cannot overwrite the "00:00" text, then
     * shows the open icon so the next click reads as start.
     */
    private void handleNoWorkStatus() {
        stopCountDownTime();
        tv3912RealtimeState.setText(R.string.strNoPeriod);
        tv3912RealtimeTimeTip.setText(R.string.strDisinfectionPeriod);
        tv3912RealtimeTime.setText("00:00");
        iv3912RealtimeOperate.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.mipmap_device_operation_open));
    }


    public static Device3912RealtimeFragment newFragment() {
        Device3912RealtimeFragment fragment = new Device3912RealtimeFragment();
        return fragment;
    }

    /**
     * 开始倒计时
     */
    private void startCountDownTime(int second) {
        // Any earlier countdown is disposed first, so each device update replaces the ticker
        // rather than stacking a second one; a non-positive value then leaves nothing running.
        stopCountDownTime();
        if (second <= 0) {
            return;
        }
        CountdownSource.countdown(second)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the disposable lets stopCountDownTime cancel this run early.
                        mCountDownTimeDisposable = d;
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Each emitted value is formatted by WeekUtil.formatTime into the time
                        // text.
                        tv3912RealtimeTime.setText(WeekUtil.formatTime(integer));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Clearing the handle on completion keeps stopCountDownTime from disposing
                        // a finished run.
                        mCountDownTimeDisposable = null;
                    }
                });
    }

    /**
     * 停止倒计时
     */
    private void stopCountDownTime() {
        // A second call does nothing because the handle is already null.
        if (mCountDownTimeDisposable != null) {
            mCountDownTimeDisposable.dispose();
            mCountDownTimeDisposable = null;
        }
    }
}
