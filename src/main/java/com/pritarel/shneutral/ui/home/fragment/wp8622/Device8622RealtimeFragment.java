/*
 * Shows the live state of a feeding device: the food and battery text, the last feed time, the
 * water-change cycle and how clean the water is, plus a manual feed button. The view model pushes
 * arrays of device values into handleCurData, which fills the text views and the progress bar.
 * When a manual feed succeeds, a 20-second countdown starts, the feed dialog opens and a
 * background image slides back and forth. The countdown's Disposable also marks a feed as running:
 * while it is set, taps only reopen the dialog. When the countdown completes or the fragment is
 * destroyed, the animation stops and the Disposable is cleared.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8622;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseDialog;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRealtimeFragment;
import com.pritarel.shneutral.ui.home.base.LiveDataWithState;
import com.pritarel.shneutral.ui.home.viewmodel.wp8622.Activity8622ViewModel;
import com.pritarel.shneutral.view.TextRoundProgress;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import io.reactivex.Observer;

import java.text.MessageFormat;

import l2.Disposable;

import u1.CountdownSource;
import u1.DateUtil;
import u1.WeekUtil;

import x1.MessageDialogBuilder;

@SuppressLint("NonConstantResourceId")
public class Device8622RealtimeFragment extends BaseDeviceRealtimeFragment<Activity8622ViewModel> {

    private static final String TAG = Device8622RealtimeFragment.class.getSimpleName();

    //喂食按钮的最小间隔 秒
    private static final int FEED_MIN_INTERVAL = 20;

    @BindView(R.id.iv_realtime_behind)
    ImageView ivRealtimeBehind;
    @BindView(R.id.iv_realtime_feed)
    ImageView ivRealtimeFeed;
    @BindView(R.id.tv_realtime_feed_time)
    TextView tvRealtimeFeedTime;
    @BindView(R.id.tv_realtime_feed_short)
    TextView tvRealtimeFeedShort;
    @BindView(R.id.tv_realtime_change_water_day)
    TextView tvRealtimeChangeWaterDay;
    @BindView(R.id.tv_realtime_change_water_period)
    TextView tvRealtimeChangeWaterPeriod;
    @BindView(R.id.tv_realtime_change_water_reset)
    TextView tvRealtimeChangeWaterReset;
    @BindView(R.id.tv_realtime_change_water_tips)
    TextView tvRealtimeChangeWaterTips;
    @BindView(R.id.pb_realtime_clean)
    ProgressBar pbRealtimeClean;
    @BindView(R.id.tv_realtime_cleanliness_percent)
    TextView tvRealtimeCleanlinessPercent;

    /**
     * Built once, on first use in showFeedDialog, and then reused; the countdown writes its
     * progress into this dialog's TextRoundProgress.
     */
    private BaseDialog mFeedDialog;
    /**
     * Non-null only while a feed countdown is subscribed; it is set in onSubscribe and cleared by
     * stopFeedCountTime. The click handler reads it to tell whether a feed is still within its
     * minimum interval.
     */
    Disposable mFeedCountDisposable;
    /**
     * Created on the first handleCurData call and reused after that; it can only be closed with
     * its positive button.
     */
    private BaseDialog mLackOfFeedDialog;
    /**
     * At most one animator exists; startFeedAnim stops the previous one before it creates a new
     * one.
     */
    private ObjectAnimator mFeedAnimator;

    /**
     * Wall-clock milliseconds of the last time the lack-of-food dialog was shown. It starts at 0,
     * so the first show is never throttled.
     */
    private long mShowLackOfFeedTime;

    public static Device8622RealtimeFragment newFragment() {
        return new Device8622RealtimeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device2_realtime;
    }

    @Override
    public void initView() {
        // Day count 0 is shown until the first device data arrives and overwrites both texts.
        int startDay = 0;
        WeekUtil.styleText(tvRealtimeChangeWaterReset);
        tvRealtimeChangeWaterDay.setText(MessageFormat.format("{0}{1}", startDay, getString(R.string.shn_day)));
        tvRealtimeChangeWaterPeriod.setText(getString(R.string.shn_change_water_period, startDay));
    }

    @Override
    public void onDestroy() {
        // Cleanup runs here as well because the countdown also drives the dialog, and the animator
        // holds its target view.
        super.onDestroy();
        stopFeedAnim();
        stopFeedCountTime();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        super.setListener();
        //立即喂食
        rxClickById(ivRealtimeFeed).subscribe(unit -> {
            // A live countdown means a feed was sent less than FEED_MIN_INTERVAL seconds ago, so
            // the tap only shows the dialog again and sends no command.
            if (mFeedCountDisposable != null) {
                showFeedDialog(true, -1);
            } else {
                // The result comes back through getManualFeedLiveData, which is observed in
                // setViewModelObserver.
                viewModel.manualFeed();
            }
        });
        //重置更换清水时间
        rxClickById(R.id.tv_realtime_change_water_reset).subscribe(unit -> viewModel.resetChangeWaterTime());
    }

    @Override
    protected void setViewModelObserver(Activity8622ViewModel viewModel) {
        // Each update carries an Object array whose fixed indexes handleCurData reads.
        viewModel.getBleCurDataLivaData().observe(this, this::handleCurData);
        //设置页面返回的实时数据
        viewModel.getSettingsLiveData().observe(this, bean -> tvRealtimeChangeWaterPeriod.setText(getString(R.string.shn_change_water_period, bean.getWorkMode())));
        //手动喂食
        viewModel.getManualFeedLiveData().getStateLiveData().observe(this, state -> {
            // Only SUCCESS is handled; loading and error states leave the UI unchanged.
            if (LiveDataWithState.State.SUCCESS == state) {
                // A running countdown is not restarted, so a repeated success keeps the original
                // window.
                if (mFeedCountDisposable == null) {
                    startFeedCountTime(FEED_MIN_INTERVAL);
                }
                // A percent of -1 skips the progress update and only shows the dialog.
                showFeedDialog(true, -1);
                // The slide distance is the view's current width, so the view must already be laid
                // out.
                startFeedAnim(ivRealtimeBehind);
            }
        });
        //重置清水天数
        viewModel.getResetChangeWaterTime().getStateLiveData().observe(this, new androidx.lifecycle.Observer<LiveDataWithState.State>() {
            @Override
            public void onChanged(LiveDataWithState.State state) {
                switch (state) {
                    case LOADING:
                        getUiDelegate().showLoading(getString(R.string.shn_resetting));
                        break;
                    case SUCCESS:
                        getUiDelegate().dismissLoading();
                        getUiDelegate().showToast(getString(R.string.shn_resetchangewater_success), ToastDialog.Type.FINISH);
                        break;
                    case ERROR:
                        getUiDelegate().dismissLoading();
                        getUiDelegate().showToast(getString(R.string.shn_resetchangewater_failed), ToastDialog.Type.ERROR);
                        break;
                    default:
                }
            }
        });
    }

    /**
     * Reads index 1 (work status), 3 (last feed time), 5 (change-water period in days) and 6 (feed
     * status). Casting a null at an Integer index throws a NullPointerException on unboxing.
     */
    private void handleCurData(Object[] bles) {
        int mode = (Integer) bles[0];
        int workStatus = (Integer) bles[1];
        //更换清水周期天数
        int changeDay = (Integer) bles[5];
        //记录的清水时间
        String lastChangeTime = viewModel.getLastChangeWater();
        int feedStatus = (Integer) bles[6];
        // A work status of 1 selects the battery-low text; any other value selects the no-food
        // text.
        String feedShortText = getString(workStatus == 1 ? R.string.shn_feed_battery_low : R.string.shn_feed_none);
        tvRealtimeFeedShort.setText(feedShortText);
        //缺料弹窗 开机并且缺料才显示
        lackOfFeedDialog(workStatus == 1 && feedStatus == 1);
        //显示最后喂食时间
        String feedTime = String.valueOf(bles[3]);

        if (!TextUtils.isEmpty(feedTime)) {
            // The all-zero timestamp is shown as the never text. A valid timestamp loses its last
            // three characters, so "HH:mm:ss" becomes "HH:mm". Any other string is shown
            // unchanged.
            if ("2000-00-00 00:00:00".equals(feedTime)) {
                feedTime = getString(R.string.shn_never);
            } else if (DateUtil.isValidDate(feedTime, "yyyy-MM-dd HH:mm:ss")) {
                //去除秒
                feedTime = feedTime.substring(0, feedTime.length() - 3);
            }
            tvRealtimeFeedTime.setText(feedTime);
        }
        //更换清水周期
        tvRealtimeChangeWaterPeriod.setText(getString(R.string.shn_change_water_period, changeDay));

        // Without a valid stored last-change time, the day count, tip, progress bar and percentage
        // keep their previous values.
        if (!DateUtil.isValidDate(lastChangeTime, "yyyy-MM-dd HH:mm:ss")) {
            return;
        }
        //计算清水的剩余百分比
        int now = Math.round((DateUtil.secondsBetween(DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), lastChangeTime, "yyyy-MM-dd HH:mm:ss") * 1.0f) / 60f / 60f / 24f);
        if (now < 0) {
            now = 0;
        }
        // The remaining fraction of the cycle. With changeDay 7 and now 2, it is 1 - 2/7 ≈ 0.714.
        // A changeDay of 0 gives 0, which shows the tip.
        float percent = changeDay != 0 ? (1f - now * 1.0f / changeDay) : 0f;

        tvRealtimeChangeWaterDay.setText(MessageFormat.format("{0}{1}", now, getString(R.string.shn_day)));
        //小于1%显示更换清水的tips
        if (percent < 0.01f) {
            tvRealtimeChangeWaterTips.setVisibility(View.VISIBLE);
        } else {
            tvRealtimeChangeWaterTips.setVisibility(View.INVISIBLE);
        }
        if (percent < 0) {
            percent = 0;
        }
        if (percent > 100) {
            percent = 100;
        }
        // The fraction is scaled to a whole percentage and truncated: 0.714 becomes 71, and the
        // text shows "71%".
        pbRealtimeClean.setProgress((int) (percent * 100));

        tvRealtimeCleanlinessPercent.setText(MessageFormat.format("{0}{1}", (int) (percent * 100), "%"));
    }

    /**
     * 缺料弹窗
     *
     * @param show 缺料状态 true显示缺料 false隐藏缺料
     */
    private void lackOfFeedDialog(boolean show) {
        // Built once and then reused; calls only show or dismiss it.
        if (mLackOfFeedDialog == null) {
            mLackOfFeedDialog = new MessageDialogBuilder(activity)
                    .setIcon(2131689540)
                    .setMessage(getString(R.string.shn_supplement_fish_food_hint))
                    .setPositiveText(getString(R.string.shn_i_know))
                    .setCancelable(false)
                    .build();
        }

        // Any exception from show or dismiss is caught and ignored.
        try {
            if (show) {
                //小于三十分钟的不显示缺料弹窗
                if (Math.abs(System.currentTimeMillis() - mShowLackOfFeedTime) > 30 * 60 * 1000) {
                    mShowLackOfFeedTime = System.currentTimeMillis();
                    mLackOfFeedDialog.show();
                }
            } else {
                // Hiding is not throttled; it happens on every update that reports no shortage.
                mLackOfFeedDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * A percent greater than 0 updates the ring, while -1 or 0 leaves it unchanged; show chooses
     * between show and dismiss.
     */
    private void showFeedDialog(boolean show, int percent) {
        if (mFeedDialog == null) {
            mFeedDialog = new BaseDialog.Builder<>(getContext())
                    .setContentView(R.layout.dialog_device_2_feed)
                    .setCancelable(false)
                    .build();

            TextView tvCountDownTime = mFeedDialog.findViewById(R.id.tv_feed_countdown_time);
            View ivClose = mFeedDialog.findViewById(R.id.iv_device8_dialog_close);

            if (tvCountDownTime != null) {
                tvCountDownTime.setText(getString(R.string.shn_feeding_countdowning));
            }

            if (ivClose != null) {
                // The close button only dismisses the dialog. The countdown keeps running, so a
                // tap during the interval reopens it.
                ivClose.setOnClickListener(v -> {
                    if (mFeedDialog != null) {
                        mFeedDialog.dismiss();
                    }
                });
            }
        }

        if (percent > 0) {
            TextRoundProgress progress = mFeedDialog.findViewById(R.id.trp_feed_countdown_progress);
            if (progress != null) {
                progress.setProgress(percent);
            }
        }

        if (show) {
            mFeedDialog.show();
        } else {
            mFeedDialog.dismiss();
        }
    }

    private void startFeedAnim(View view) {
        // Stopping first means the old animator can't keep moving the view alongside the new one.
        stopFeedAnim();

        // The view slides left by its own width and back, one second each way, repeating until
        // stopFeedAnim. A zero width gives no movement.
        mFeedAnimator = ObjectAnimator.ofFloat(view, "translationX", 0f, -view.getWidth());
        mFeedAnimator.setDuration(1000);
        mFeedAnimator.setRepeatCount(Animation.INFINITE);
        mFeedAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mFeedAnimator.setInterpolator(new LinearInterpolator());
        if (!mFeedAnimator.isRunning() && !mFeedAnimator.isStarted()) {
            mFeedAnimator.start();
        }
    }

    /**
     * 开始喂食间隔计时
     *
     * @param seconds 倒计时秒数
     */
    private void startFeedCountTime(final int seconds) {
        // Any earlier countdown is disposed first, so only one can update the dialog.
        if (mFeedCountDisposable != null) {
            mFeedCountDisposable.dispose();
            mFeedCountDisposable = null;
        }

        // For negative seconds, no countdown starts and the Disposable stays null, so the next tap
        // feeds again.
        if (seconds < 0) {
            return;
        }
        // Binding to DESTROY ends the subscription along with the fragment.
        CountdownSource.countdown(seconds).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Storing the Disposable here is what makes later taps see a feed in progress.
                mFeedCountDisposable = d;
            }

            @Override
            public void onNext(Integer integer) {
                if (mFeedDialog != null) {
                    // Fraction elapsed: with seconds 20 and an emitted value of 15, this is 1 -
                    // 15/20 = 0.25, so the ring shows 25.
                    float percent = 1f - (integer * 1.0f / seconds);
                    TextRoundProgress progress = mFeedDialog.findViewById(R.id.trp_feed_countdown_progress);
                    progress.setProgress((int) (percent * 100));
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                // Clearing the Disposable here lets the next tap send a new feed command.
                stopFeedAnim();
                stopFeedCountTime();
                showFeedDialog(false, 0);
            }
        });
    }

    private void stopFeedAnim() {
        if (mFeedAnimator != null) {
            mFeedAnimator.cancel();
            // After cancel, the values are reset to a single 0 so that end() leaves the view at
            // zero translation; the field is then nulled so the next feed builds a new animator.
            mFeedAnimator.setFloatValues(0);
            mFeedAnimator.end();
            mFeedAnimator = null;
        }
    }

    private void stopFeedCountTime() {
        // Disposing stops further onNext calls; nulling the field marks that no feed is in
        // progress.
        if (mFeedCountDisposable != null) {
            mFeedCountDisposable.dispose();
            mFeedCountDisposable = null;
        }
    }
}
