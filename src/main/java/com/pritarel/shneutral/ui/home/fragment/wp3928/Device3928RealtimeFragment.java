/*
 * Shows the live state of a disinfection device and runs an on-screen countdown while it works.
 * Observers in setViewModelObserver fill the shared volatile fields mDisinfectState and
 * mSingleStartUpTime. The downcount observer then picks handleNoWorkStatus or handleWrokStatus.
 * handleWrokStatus starts setCountdown, and when that stream completes the screen returns to
 * handleNoWorkStatus. At most one countdown is kept in mCountdownDisposable, and every path that
 * starts or resets disposes the previous one first.
 */
package com.pritarel.shneutral.ui.home.fragment.wp3928;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRealtimeFragment;
import com.pritarel.shneutral.ui.home.base.LiveDataWithState;
import com.pritarel.shneutral.ui.home.viewmodel.wp3928.Activity3928ViewModel;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import disposables.Disposable;

import util.MainThreadScheduler;

public class Device3928RealtimeFragment extends BaseDeviceRealtimeFragment<Activity3928ViewModel> {

    /** 设备图标 */
    @BindView(R.id.iv_3928_realtime_device_pic)
    ImageView iv3928RealtimeDevicePic;
    /** 状态 停止/消毒中 */
    @BindView(R.id.tv_3928_realtime_state)
    TextView tv3928RealtimeState;
    /** 剩余计时时间 */
    @BindView(R.id.tv_3928_realtime_time)
    TextView tv3928RealtimeTime;
    /** 开始/停止 */
    @BindView(R.id.iv_3928_realtime_operate)
    ImageView iv3928RealtimeOperate;

    /** 分秒格式化 */
    private DecimalFormat mDecimalFormat = new DecimalFormat("00");

    /** 单次消毒时间 */
    private volatile int mSingleStartUpTime;
    /** 设备状态 */
    private volatile int mDisinfectState = 0;
    /** 消毒倒计时订阅 */
    private Disposable mCountdownDisposable;

    /**
     * 无工作状态
     * @param tvText tv显示文本
     * */
    private void handleNoWorkStatus(final String tvText){
        // Disposing first keeps a running countdown from overwriting the "00:00" written below on
        // its next tick.
        stopCountdown();
        // Each view is null-checked because the binding's unbind nulls these fields, and this
        // method is also reached from observer and countdown callbacks.
        if(null != iv3928RealtimeDevicePic)
            iv3928RealtimeDevicePic.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.pic_device_3928));
        if(null != tv3928RealtimeState)
            tv3928RealtimeState.setText(tvText);
        if(null != tv3928RealtimeTime)
            tv3928RealtimeTime.setText("00:00");
        if(null != iv3928RealtimeOperate)
            iv3928RealtimeOperate.setImageDrawable(ContextCompat.getDrawable(activity, 2131689528));

    }

    /**
     * 工作中状态
     * @param minute 剩余时间的分
     * @param second 剩余时间的秒
     * */
    private void handleWrokStatus(final int minute, final int second){
        // The two arguments become a countdown in milliseconds; for example, minute 2 and second
        // 30 give setCountdown(150000).
        if(null != iv3928RealtimeDevicePic)
            iv3928RealtimeDevicePic.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.pic_device_3928_working));
        if(null != tv3928RealtimeState)
            tv3928RealtimeState.setText(getString(2131820747));
        if(null != iv3928RealtimeOperate)
            iv3928RealtimeOperate.setImageDrawable(ContextCompat.getDrawable(activity, 2131689529));
        //开始倒计时
        setCountdown((minute * 60 + second) * 1000);
    }


    /**
     * 设置消毒倒计时
     * @param countdown countdown 毫秒
     * */
    private void setCountdown(final long countdown){
        // The previous countdown is disposed here, so two intervals never write the time text at
        // once.
        stopCountdown();
        final StringBuilder builder = new StringBuilder();
        //处理0以下数错误
        final long newCountdown = countdown < 0 ? 0 : countdown;
        // interval emits 0, 1, 2 and so on, the first at once and then one each second. The lambda
        // given to w turns tick v into remaining milliseconds, newCountdown - v * 1000, and J
        // receives newCountdown / 1000 + 1. For example, 125000 ms gives J 126 and values 125000,
        // 124000, and so on, with tick 125 mapping to 0. A negative input has been clamped to 0,
        // so J gets 1.
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .compose(MainThreadScheduler.applySchedulers())
                .compose(this.<Long>bindUntilEvent(FragmentEvent.DESTROY))
                .J(newCountdown / 1000 + 1)
                .w(v -> newCountdown - v * 1000)
                .a(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the disposable is what lets stopCountdown cancel this countdown
                        // later.
                        mCountdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        long day;
                        long hour;
                        long minute;
                        long second;
                        // Splits the remaining milliseconds into days, hours, minutes and seconds,
                        // each net of the larger units, and only minute and second reach the text.
                        // For example, 125000 gives minute 2 and second 5, shown as "02:05" after
                        // the two-digit DecimalFormat; the builder is emptied after each write.
                        day = aLong/(24*60*60*1000);

                        hour = (aLong/(60*60*1000)-day*24);
                        minute = ((aLong/(60*1000))-day*24*60-hour*60);
                        second = (aLong/1000-day*24*60*60-hour*60*60-minute*60);

                        builder.append(mDecimalFormat.format(minute))
                                .append(":")
                                .append(mDecimalFormat.format(second));
                        if(null != tv3928RealtimeTime)
                            tv3928RealtimeTime.setText(builder.toString());
                        builder.delete(0, builder.length());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // Disposal through stopCountdown does not reach this method, because in RxJava
                    // a disposed stream ends without completing; only completion of the stream
                    // resets the screen to idle.
                    @Override
                    public void onComplete() {
                        //消毒倒计时完成 无工作状态
                        handleNoWorkStatus(getString(2131820802));
                    }
                });
    }

    /**
     * 停止消毒倒计时
     * */
    private void stopCountdown(){
        // Nulling after dispose means a second call finds nothing to dispose.
        if(null != mCountdownDisposable){
            mCountdownDisposable.dispose();
            mCountdownDisposable = null;
        }
    }

    public static Device3928RealtimeFragment newFragment(){
        return new Device3928RealtimeFragment();
    }

    @Override
    public int getLayoutId() {
        return 2131492966;
    }

    @Override
    public void initView() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // Base listeners are wired first; 500 is passed along to rxClickById with the operate
        // button id.
        super.setListener();
        //工作开始/停止
        rxClickById(R.id.iv_3928_realtime_operate, 500).F((v) -> {
            // Nothing is sent while viewModel is null. State 0 maps to 1 and any other value maps
            // to 0, so the command is the opposite of the last state either observer stored. The
            // result of controlDeviceWork goes to showIsDeviceNotConnected.
            if(null != viewModel){
                final int newState = (mDisinfectState == 0 ? 1 : 0);
                showIsDeviceNotConnected(viewModel.controlDeviceWork(newState));
            }
        });
    }

    /**
     * Separate observers write mSingleStartUpTime and mDisinfectState, and the downcount observer
     * reads them, so its fallback uses whichever single time arrived last.
     */
    @Override
    protected void setViewModelObserver(final Activity3928ViewModel viewModel) {
        //监听设备连接状态
        viewModel.getBleConnectStateLiveData().getStateLiveData()
                .observe(this, state -> {
                    if(null != tv3928RealtimeState){
                        if(LiveDataWithState.State.SUCCESS == state){
                            tv3928RealtimeState.setText(getString(2131820802));
                        }else if(LiveDataWithState.State.ERROR == state){
                            handleNoWorkStatus(getString(2131820801));
                        }
                    }

                });
        //监听单次消毒时间
        viewModel.getSingleStartUpTimeLiveData()
                .observe(this, singleStartUpTime -> mSingleStartUpTime = singleStartUpTime);
        //暂时只需要工作状态
        viewModel.getBleCurDataLivaData()
                .observe(this, data -> mDisinfectState = (int)data[1]);
        //监听倒计时 无时间则取单次消毒时间 无工作则显示无工作状态
        viewModel.getDowncountLiveData()
                .observe(this, downcount -> {
                    //保存消毒状态
                    mDisinfectState = (int)downcount[0];
                    // Index 0 of downcount holds the state; indexes 1 and 2 become
                    // handleWrokStatus's minute and second arguments.
                    int workHour = (int)downcount[1];
                    int workminute = (int)downcount[2];
                    // When both values are zero, the first argument is taken from
                    // mSingleStartUpTime. For example, downcount {1, 0, 0} with mSingleStartUpTime
                    // 2 calls handleWrokStatus(2, 0), a 120000 ms countdown.
                    if(workHour == 0 && workminute == 0){
                        //无工作时间则取单次消毒时间
                        workHour = mSingleStartUpTime;
                    }
                    // Any nonzero state counts as working. State 0 shows the same idle text that
                    // countdown completion uses.
                    if(mDisinfectState == 0){
                        //无工作状态
                        handleNoWorkStatus(getString(2131820802));
                    }else{
                        //工作中
                        handleWrokStatus(workHour, workminute);
                    }

                });
    }
}
