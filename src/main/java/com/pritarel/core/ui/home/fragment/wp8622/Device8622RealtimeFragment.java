/*
 * Shows live device readings for a water device with a feeder: feeding state, the last feed time,
 * and how much of the water-change period has passed. It also handles the manual-feed flow. A
 * click asks the view model to feed, a SUCCESS state starts a countdown, a progress dialog and a
 * looping animation, and the countdown's completion undoes all three. The countdown disposable
 * doubles as the "feeding in progress" flag that the click handler and the state observer both
 * read. Dialogs are built lazily once and reused.
 */
package com.pritarel.core.ui.home.fragment.wp8622;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;


import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.databinding.FragmentDevice8622RealtimeBinding;
import com.pritarel.core.ui.home.base.BaseDeviceRealtimeFragment;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.core.ui.home.viewmodel.wp8622.Activity8622ViewModel;
import com.pritarel.core.view.TextRoundProgress;
import com.pritarel.core.view.dialog.ToastDialog;

import dialogs.ImageDialog;

import app.resources.ViewIds;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;

import java.text.MessageFormat;

import app.util.AppUtils;
import app.util.Countdown;
import app.util.DateUtils;

@SuppressLint("NonConstantResourceId")
public class Device8622RealtimeFragment extends BaseDeviceRealtimeFragment<FragmentDevice8622RealtimeBinding, Activity8622ViewModel> {

    /**
     * Length in seconds of the manual-feed countdown; no new feed command can be sent until it
     * ends.
     */
    private static final int FEED_MIN_INTERVAL = 20;
    private static final String TAG = "Device8622RealtimeFragment";
    /**
     * Non-null exactly while a countdown subscription is alive; startFeedCountTime sets it in
     * onSubscribe and stopFeedCountTime clears it.
     */
    Disposable mFeedCountDisposable;
    private ObjectAnimator mFeedAnimator;
    // 缺乏饲料dialog
    private BaseDialog mLackOfFeedDialog;
    // 缺乏饲料最近一次显示时间
    private long mShowLackOfFeedTime;
    // 手动喂食等待dialog
    private BaseDialog mFeedDialog;

    public static Device8622RealtimeFragment newFragment() {
        return new Device8622RealtimeFragment();
    }

    @Override
    public void initView() {
        AppUtils.applyUnderlineStyle(binding.tvDevice8622RealtimeChangeWaterReset);
        // Placeholders of zero days and a zero period stay until the first live data or settings
        // arrive.
        binding.tvDevice8622RealtimeChangeWaterDay.setText(MessageFormat.format("{0}{1}", 0, getString(R.string.dayUnit)));
        binding.tvDevice8622RealtimeChangeWaterPeriod.setText(getString(R.string.changeWaterPeriodFormat, 0));
    }

    @Override
    protected void setViewModelObserver(Activity8622ViewModel model) {
        model.getBleCurDataLivaData().observe(this, this::handleCurData);
        model.getSettingsLiveData().observe(this, deviceSettings -> {
            // The settings' work mode value is shown as the water-change period.
            binding.tvDevice8622RealtimeChangeWaterPeriod.setText(getString(R.string.changeWaterPeriodFormat, deviceSettings.getWorkMode()));
        });
        model.getManualFeedLiveData().getStateLiveData().observe(this, state -> {
            if (LiveDataWithState.State.SUCCESS == state) {
                // The guard keeps a second SUCCESS state from restarting a countdown that is
                // already running.
                if (mFeedCountDisposable == null) {
                    startFeedCountTime(FEED_MIN_INTERVAL);
                }
                // A progress of -1 leaves the dialog's current progress untouched.
                showFeedDialog(true, -1);
                startFeedAnim(binding.ivDevice8622RealtimeBehind);
            }
        });
        model.getResetChangeWaterTime().getStateLiveData().observe(this, new androidx.lifecycle.Observer<LiveDataWithState.State>() {
            @Override
            public void onChanged(LiveDataWithState.State state) {
                // LOADING opens the loading view and both end states close it before showing a
                // toast; any other state does nothing.
                switch (state) {
                    case ERROR:
                        getUiDelegate().dismissLoading();
                        getUiDelegate().showToast(getString(R.string.resetChangeWaterError), ToastDialog.Type.ERROR);
                        break;
                    case SUCCESS:
                        getUiDelegate().dismissLoading();
                        getUiDelegate().showToast(getString(R.string.resetChangeWaterSuccess), ToastDialog.Type.FINISH);
                        break;
                    case LOADING:
                        getUiDelegate().showLoading(getString(R.string.resetChangeWaterLoading));
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the animator and disposes the countdown so neither outlives the fragment.
        stopFeedAnim();
        stopFeedCountTime();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        super.setListener();
        rxClickById(binding.ivDevice8622RealtimeFeed).subscribe(o -> {
            // 对于手动喂食按钮，根据当前喂食倒计时 来判断显示喂食倒计时dialog 还是 请求喂食命令
            if (mFeedCountDisposable != null) {
                showFeedDialog(true, -1);
            } else {
                viewModel.manualFeed();
            }
        });
        rxClickById(binding.tvDevice8622RealtimeChangeWaterReset).subscribe(o -> viewModel.resetChangeWaterTime());
    }

    @Override
    public FragmentDevice8622RealtimeBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice8622RealtimeBinding.inflate(inflater, container, false);
    }

    /**
     * Reads fixed positions of the live data array: [1] feeding flag, [3] last feed time, [5]
     * water-change period in days, [6] lack-of-feed flag.
     */
    private void handleCurData(Object[] objects) {
        int state = (int) objects[0];
        int feed = (int) objects[1];
        String feedTime = String.valueOf(objects[3]);
        int changeWaterPeriod = (int) objects[5];
        String lastChangingWaterTime = viewModel.getLastChangeWater();
        int lackOfFeed = (int) objects[6];

        // 喂食 - 是否在喂食
        {
            String feedShort = getString(feed == 1 ? R.string.feedStateActive : R.string.feedStateIdle);
            binding.tvDevice8622RealtimeFeedShort.setText(feedShort);
            //缺乏饲料
            lackOfFeedDialog(feed == 1 && lackOfFeed == 1);
        }
        // 喂食 - 最近一次投喂时间
        {
            if (!TextUtils.isEmpty(feedTime)) {
                // This all-zero timestamp is shown as the "no feed time" text. Any other valid
                // timestamp has its last three characters, the ":ss" seconds, removed.
                if ("2000-00-00 00:00:00".equals(feedTime)) {
                    feedTime = getString(R.string.feedTimeNone);
                } else if (DateUtils.isValidDate(feedTime, "yyyy-MM-dd HH:mm:ss")) {
                    feedTime = feedTime.substring(0, feedTime.length() - 3);
                }
                binding.tvDevice8622RealtimeFeedTime.setText(feedTime);
            }
        }

        // 清洁 - 更换水周期
        {
            binding.tvDevice8622RealtimeChangeWaterPeriod.setText(getString(R.string.changeWaterPeriodFormat, changeWaterPeriod));
            // Nothing in the cleanliness block updates until the stored last-change time parses
            // with this pattern.
            if (DateUtils.isValidDate(lastChangingWaterTime, "yyyy-MM-dd HH:mm:ss")) {
                long seconds = DateUtils.getSecondsBetween(DateUtils.getCurrentDateString("yyyy-MM-dd HH:mm:ss"),
                        lastChangingWaterTime, "yyyy-MM-dd HH:mm:ss");
                // 距离上次换水 的时间天数
                float days = seconds * 1.0f / 60 / 60 / 24;
                // Rounds to whole days; for example 3.4 days becomes 3 and 3.5 becomes 4. A
                // last-change time in the future gives negative seconds and is clamped to 0.
                int daysRoundInt = Math.round(days);
                if (daysRoundInt < 0) {
                    daysRoundInt = 0;
                }
                float progress = 0;
                if (changeWaterPeriod != 0) {
                    // Fraction of the period still left. With a period of 7 and 3 days, progress
                    // is 1 - 3/7, about 0.571, shown as 57%. With 7 or more days it is 0 or below.
                    // A period of 0 leaves progress at 0.
                    progress = 1 - (daysRoundInt * 1.0f / changeWaterPeriod);
                }
                binding.tvDevice8622RealtimeChangeWaterDay.setText(MessageFormat.format("{0}{1}", daysRoundInt, getString(R.string.dayUnit)));
                // 是否需要提示用户换水
                if (progress < 0.01f) {
                    binding.tvDevice8622RealtimeChangeWaterTips.setVisibility(View.VISIBLE);
                } else {
                    binding.tvDevice8622RealtimeChangeWaterTips.setVisibility(View.INVISIBLE);
                }
                if (progress < 0) {
                    progress = 0;
                }
                if (progress > 100) {
                    progress = 100;
                }
                binding.pbDevice8622RealtimeClean.setProgress((int) (progress * 100));
                binding.tvDevice8622RealtimeCleanlinessPercent.setText(MessageFormat.format("{0}{1}",
                        (int) (progress * 100), "%"));
            }
        }
    }

    /**
     * 缺乏饲料 dialog
     */
    private void lackOfFeedDialog(boolean show) {
        // Built once with the activity and reused, so repeated data updates never stack dialogs.
        if (mLackOfFeedDialog == null) {
            mLackOfFeedDialog = new ImageDialog(activity)
                    .setIconResource(R.drawable.lack_of_feed_icon)
                    .setTitle(getString(R.string.lackOfFeedTitle))
                    .setButtonText(getString(R.string.lackOfFeedConfirm))
                    .setCancelable(false)
                    .create();
        }
        try {
            if (show) {
                long delt = System.currentTimeMillis() - mShowLackOfFeedTime;
                // 隔 半小时 可以再次显示缺乏提示
                if (Math.abs(delt) > 1000 * 60 * 30) {
                    mShowLackOfFeedTime = System.currentTimeMillis();
                    mLackOfFeedDialog.show();
                }
            } else {
                mLackOfFeedDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds the non-cancelable dialog on first use; later calls only update progress and show or
     * dismiss it.
     */
    private void showFeedDialog(boolean show, int progress) {
        if (mFeedDialog == null) {
            mFeedDialog = new BaseDialog.DialogBuilder(getContext())
                    .setContentView(R.layout.feed_dialog)
                    .setCancelable(false)
                    .create();
            TextView tvTitle = mFeedDialog.findViewById(ViewIds.feedDialogTitle);
            View ivClose = mFeedDialog.findViewById(ViewIds.feedDialogClose);
            if (null != tvTitle) {
                tvTitle.setText(getString(R.string.manualFeedTitle));
            }
            if (ivClose != null) {
                // Closing the dialog only hides it; the countdown keeps running and a click on the
                // feed button shows it again.
                ivClose.setOnClickListener(v -> {
                    if (mFeedDialog != null) {
                        mFeedDialog.dismiss();
                    }
                });
            }
        }
        // Only positive values are written, so callers pass -1 or 0 to keep the current value.
        if (progress > 0) {
            TextRoundProgress textRoundProgress = mFeedDialog.findViewById(ViewIds.feedDialogProgress);
            if (textRoundProgress != null) {
                textRoundProgress.setProgress(progress);
            }
        }
        if (show) {
            mFeedDialog.show();
        } else {
            mFeedDialog.dismiss();
        }
    }

    private void startFeedAnim(View view) {
        stopFeedAnim();
        // Slides the view left by its own width and back. REVERSE with INFINITE repeats makes it
        // move back and forth once per second until stopFeedAnim.
        mFeedAnimator = ObjectAnimator.ofFloat(view, "translationX", 0f, -view.getWidth());
        mFeedAnimator.setDuration(1000);
        mFeedAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mFeedAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        mFeedAnimator.setInterpolator(new LinearInterpolator());
        if (!mFeedAnimator.isRunning() && !mFeedAnimator.isStarted()) {
            mFeedAnimator.start();
        }
    }

    private void startFeedCountTime(int seconds) {
        // Any earlier countdown is disposed first, so only one subscription ever updates the
        // dialog.
        if (mFeedCountDisposable != null) {
            mFeedCountDisposable.dispose();
            mFeedCountDisposable = null;
        }
        if (seconds < 0) {
            return;
        }
        // bindUntilEvent ends the subscription when the fragment is destroyed, in addition to the
        // explicit dispose in onDestroy.
        Countdown.createCountdown(seconds).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored right away, so the click handler sees a countdown in progress even before
                // the first value arrives.
                mFeedCountDisposable = d;
            }

            @Override
            public void onNext(Integer integer) {
                showProgress(integer);
            }

            @Override
            public void onError(Throwable e) {
            }

            public void showProgress(Integer integer) {
                if (mFeedDialog != null) {
                    // Turns a remaining count into elapsed percent; with seconds 20, a value of 5
                    // gives 1 - 5/20 = 0.75, shown as 75.
                    float pro = 1 - ((integer * 1.0f) / seconds);
                    ((TextRoundProgress) mFeedDialog.findViewById(ViewIds.feedDialogProgress)).setProgress((int) (pro * 100));
                }
            }

            @Override
            public void onComplete() {
                // Ends the cycle: stops the animation, clears the disposable so the feed button
                // sends a command again, and hides the dialog.
                stopFeedAnim();
                stopFeedCountTime();
                showFeedDialog(false, 0);
            }
        });
    }

    private void stopFeedAnim() {
        if (mFeedAnimator != null) {
            mFeedAnimator.cancel();
            // Resetting the values to 0 before end() makes end() jump the view back to
            // translationX 0 instead of leaving it mid-slide.
            mFeedAnimator.setFloatValues(0);
            mFeedAnimator.end();
            mFeedAnimator = null;
        }
    }

    private void stopFeedCountTime() {
        // Also reached from onComplete, where disposing a finished subscription is harmless and
        // the null check keeps repeated calls idempotent.
        if (mFeedCountDisposable != null) {
            mFeedCountDisposable.dispose();
            mFeedCountDisposable = null;
        }
    }
}
