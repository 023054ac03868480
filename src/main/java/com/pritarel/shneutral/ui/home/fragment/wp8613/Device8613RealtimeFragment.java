/*
 * Shows a connected device's live status and lets the user start or stop it. The observers
 * registered in setViewModelObserver receive the view model's connection state, battery value and
 * current data. The current-data observer stores the work state and swaps the picture, status
 * text, elapsed time and button icon. While the device is working it also starts a repeating state
 * request, whose answers come back into the same observer. handleNoWorkingState resets the views
 * and ends that repeating request. The operate button sends the opposite of the stored work state,
 * and an error code of 0 opens a water warning at most once every 30 minutes.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8613;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseDialog;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRealtimeFragment;
import com.pritarel.shneutral.ui.home.base.LiveDataWithState;
import com.pritarel.shneutral.ui.home.viewmodel.wp8613.Activity8613ViewModel;

import io.reactivex.n_2;

import java.util.concurrent.TimeUnit;

import l2.c_2;

import u1.x_2;

public class Device8613RealtimeFragment extends BaseDeviceRealtimeFragment<Activity8613ViewModel> {

    private static final String TAG = Device8613RealtimeFragment.class.getSimpleName();

    @BindView(R.id.iv_8613_realtime_device_pic)
    ImageView iv8613RealtimeDevicePic;
    @BindView(R.id.tv_8613_realtime_state)
    TextView tv8613RealtimeState;
    @BindView(R.id.tv_8613_realtime_time)
    TextView tv8613RealtimeTime;
    @BindView(R.id.tv_8613_realtime_time_tip)
    TextView tv8613RealtimeTimeTip;
    @BindView(R.id.iv_8613_realtime_operate)
    ImageView iv8613RealtimeOperate;

    /**
     * Non-null only while the repeating state request is running; startCountTime and stopCountTime
     * use this null check so at most one subscription exists at a time.
     */
    private c_2 mCountTimeDisposable;

    /**
     * Time in milliseconds when the water warning was last shown; it starts at 0, so the first
     * warning always passes the 30-minute check.
     */
    private long mShowWaterWarnStartTime;

    /**
     * Built the first time it is needed and reused for every later warning.
     */
    private BaseDialog mWaterWarnDialog;

    /**
     * Written by the data observer and handleNoWorkingState and read by the click handler; only
     * the value 1 selects the working display, and only 0 makes the button send 1.
     */
    private volatile int mWorkState = 0;

    public static Device8613RealtimeFragment newFragment(){
        Device8613RealtimeFragment fragment = new Device8613RealtimeFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_fragment_realtime_8613_layout;
    }

    @Override
    public void initView() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        super.setListener();
        rxClickById(iv8613RealtimeOperate).F(o -> {
            // A click that arrives before a view model is attached is ignored.
            if(viewModel != null){
                //如果是在工作状态，点就发送停止工作指令，否则，就发送开始工作指令
                showIsDeviceNotConnected(viewModel.controlDeviceWork(mWorkState == 0 ? 1 : 0));
            }
        });
    }

    @Override
    protected void setViewModelObserver(final Activity8613ViewModel viewModel) {
        // SUCCESS only changes the text and leaves the picture and timer alone until current data
        // arrives; ERROR resets all views and stops the repeating request.
        viewModel.getBleConnectStateLiveData().getStateLiveData().observe(this, state -> {
            if(LiveDataWithState.State.SUCCESS == state){
                tv8613RealtimeState.setText(getString(R.string.connected));
            }else if(LiveDataWithState.State.ERROR == state){
                handleNoWorkingState(getString(R.string.disconnected));
            }
        });
        // 收到电量后，一分钟后再次查询电量
        viewModel.getBatteryPowerLiveData().observe(this, integer -> {
            // Each battery value schedules exactly one new request after 60,000 ms, so the cycle
            // keeps going only while each request produces a new battery value.
            getMessageHandler().postDelayed(() -> viewModel.requestBatteryData(), 60000L);
        });
        viewModel.getBleCurDataLivaData().observe(this, objs -> {
            // Layout of the data array: index 1 is the error code, index 2 the work state and
            // index 3 the elapsed time; a shorter array or other element types throw here.
            int errCode = (int) objs[1];
            mWorkState = ((Integer)objs[2]);
            if(mWorkState == 1){
                iv8613RealtimeDevicePic.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.pic_device_8613_working));
                tv8613RealtimeState.setText(R.string.device_is_working);
                iv8613RealtimeOperate.setImageDrawable(ContextCompat.getDrawable(activity, 2131689529));
                //查询开机工作的时间，并更新到ui
                int pastTime = ((int) objs[3]) + 1;
                // One is added to the reported time before it is formatted, so a reported 59 is
                // passed as 60.
                tv8613RealtimeTime.setText(Activity8613ViewModel.handleWorkTimeRemain(pastTime));
                // Called on every working update, but it only subscribes the first time.
                startCountTime();
            }else {
                handleNoWorkingState(getString(R.string.connected));
            }
            // Checked after the work-state branch, so the no-water text and reset replace the
            // working display even when index 2 was 1.
            if(errCode == 0){
                showWaterWarnTipDialog(true);
                handleNoWorkingState(getString(R.string.device_no_water));
            }
        });
    }

    /**
     * Sets mWorkState to 0 so the next click sends 1, shows the idle picture and "00:00", and ends
     * the state polling.
     */
    private void handleNoWorkingState(String state) {
        mWorkState = 0;
        iv8613RealtimeDevicePic.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.pic_device_8613));
        tv8613RealtimeState.setText(state);
        tv8613RealtimeTime.setText("00:00");
        iv8613RealtimeOperate.setImageDrawable(ContextCompat.getDrawable(activity, 2131689528));
        stopCountTime();
    }

    /**
     * Passing true shows the dialog subject to the throttle, and false dismisses it; the calls in
     * this class only pass true.
     */
    private void showWaterWarnTipDialog(boolean show){
        if(mWaterWarnDialog == null){
            mWaterWarnDialog = new BaseDialog.Builder<>(getContext())
                    .setContentView(R.layout.device_dialog_water_warn)
                    .setCancelable(false)
                    .create();
            mWaterWarnDialog.findViewById(R.id.tv_device_dialog_water_warn_cancel).setOnClickListener(v -> mWaterWarnDialog.dismiss());
            mWaterWarnDialog.findViewById(R.id.tv_device_dialog_water_warn_confirm).setOnClickListener(v -> mWaterWarnDialog.dismiss());
            ImageView ivWaterWarnBottle = mWaterWarnDialog.findViewById(R.id.iv_device_dialog_water_warn_bottle);
            ivWaterWarnBottle.setImageDrawable(ContextCompat.getDrawable(activity, 2131689541));
        }
        // Any exception from show or dismiss is caught and dropped; the timestamp is updated
        // before show, so a failed show still starts a new 30-minute window.
        try{
            if(show){
                //缺水时是实时刷新工作状态的，如果两个提示框间隔时间小于30分钟，就不弹出提示框
                if(Math.abs(System.currentTimeMillis() - mShowWaterWarnStartTime) > 30 * 60 * 1000){
                    // The limit is 30 × 60 × 1000 = 1,800,000 ms; because of Math.abs, a clock
                    // moved back by more than that also allows the dialog to show.
                    mShowWaterWarnStartTime = System.currentTimeMillis();
                    mWaterWarnDialog.show();
                }
            }else {
                mWaterWarnDialog.dismiss();
            }
        }catch (Exception e){

        }
    }
    // 每秒查询一次设备状态
    private void startCountTime(){
        // Stays subscribed until stopCountTime runs or the fragment reaches DESTROY, when
        // bindUntilEvent ends it.
        if(mCountTimeDisposable == null){
            mCountTimeDisposable = n_2.t(0, 1, TimeUnit.SECONDS)
                    .h(x_2.a())
                    .h(bindUntilEvent(FragmentEvent.DESTROY))
                    .F(along -> {
                        // Each tick asks for the device state; the reply arrives through the
                        // current-data observer.
                        viewModel.requestDeviceState();
                    });
        }
    }
    private void stopCountTime(){
        // Does nothing when polling is not running, so handleNoWorkingState can call it at any
        // time.
        if(mCountTimeDisposable != null){
            mCountTimeDisposable.dispose();
            mCountTimeDisposable = null;
        }
    }
}
