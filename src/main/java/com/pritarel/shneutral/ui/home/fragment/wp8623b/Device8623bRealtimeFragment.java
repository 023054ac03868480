/*
 * Shows the live state of a feeding and water-changing device: the last feed time, the feeding
 * status, the days since the last water change with a cleanliness bar, and a speed gear from 1 to
 * 5. Realtime arrays from the view model flow into handleCurData. The settings LiveData fills
 * mSettingsData and the gear and period text. Click streams call view model actions for manual
 * feed, reset of the water-change time and gear changes. A successful manual feed starts a
 * countdown whose non-null disposable blocks further feed requests and drives the feeding dialog's
 * progress arc until it completes.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8623b;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseDialog;
import com.pritarel.shneutral.ui.home.activity.wp8623b.Device8623bActivity;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRealtimeFragment;
import com.pritarel.shneutral.ui.home.base.LiveDataWithState;
import com.pritarel.shneutral.ui.home.viewmodel.wp8622.Activity8622ViewModel;
import com.pritarel.shneutral.view.TextRoundProgress;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import f.OptionsPickerBuilder;

import j.OptionsPickerView;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;

import l2.Disposable;

import u1.CountdownSource;
import u1.DateUtil;
import u1.WeekUtil;

import x1.TipDialogBuilder;

@SuppressLint("NonConstantResourceId")
public class Device8623bRealtimeFragment extends BaseDeviceRealtimeFragment<Activity8622ViewModel> {

    private static final String TAG = Device8623bRealtimeFragment.class.getSimpleName();
    /**
     * Length passed to the countdown started after a successful manual feed; while that countdown
     * runs, tapping feed reopens the dialog instead of feeding again.
     */
    private static final int FEED_MIN_INTERVAL = 20;//投喂最小间隔时间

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
    @BindView(R.id.cv_realtime_speed_gear)
    View cvRealtimeSpeedGear;
    @BindView(R.id.tv_realtime_speed_gear)
    TextView tvRealtimeSpeedGear;

    private OptionsPickerView mOpvSpeedGear;

    /**
     * Picker labels; the chosen gear is sent and stored multiplied by 20 (gear 3 becomes 60) and
     * is read back divided by 20.
     */
    private List<String> mSpeedGearList = Arrays.asList("1", "2", "3", "4", "5");

    private BaseDialog mFeedDialog;
    private BaseDialog mLackOfFeedDialog;
    //缺粮提示框显示的时间
    private long mShowLackOfFeedTime;
    /**
     * Non-null exactly while a feed countdown is subscribed; it is cleared by stopFeedCountTime,
     * by onComplete, and by startFeedCountTime before a restart.
     */
    Disposable mFeedCountDisposable;

    /**
     * Taken from element 7 of each realtime array; it starts at -1 so the gear picker opens even
     * before the first realtime update, while 0 sends taps to the activity's dialog instead.
     */
    private int mIsRotate = -1;
    /**
     * Latest settings bean; the picker also writes the new gear into it so the next opening
     * preselects that gear before fresh settings arrive.
     */
    private Activity8622ViewModel.Device8622SettingsBean mSettingsData;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device8623b_realtime;
    }

    @Override
    public void initView() {
        initOpvSpeedGearListPickView();
        WeekUtil.q(tvRealtimeChangeWaterReset);
        // Placeholder zero values shown until handleCurData or the settings observer supply real
        // ones.
        tvRealtimeChangeWaterDay.setText(MessageFormat.format("{0}{1}", 0, getString(R.string.shneutral_day)));
        tvRealtimeChangeWaterPeriod.setText(getString(R.string.shneutral_change_water_period_, 0));
    }

    private void initOpvSpeedGearListPickView() {
        mOpvSpeedGear = new OptionsPickerBuilder(getActivity(), (options1, options2, options3, v) -> {
            // options1 is the picked index into mSpeedGearList, so index 2 gives gear 3 and a
            // stored value of 60.
            int speedGear = Integer.parseInt(mSpeedGearList.get(options1));
            if (mSettingsData != null) {
                mSettingsData.D(speedGear * 20);
            }
            tvRealtimeSpeedGear.setText(String.valueOf(speedGear));
            viewModel.setSpeedGear(speedGear * 20);
        }).c(true).b();
        mOpvSpeedGear.C(mSpeedGearList);
    }

    /**
     * 粮量不足时的提示框
     */
    private void lackOfFeedDialog(boolean isShow) {
        // Built once and reused; later calls only show or dismiss it.
        if (mLackOfFeedDialog == null) {
            mLackOfFeedDialog = new TipDialogBuilder(activity)
                    .t(R.layout.view_content_base_icon_double_bottom)
                    .u(getString(R.string.shneutral_wp8623b_lack_of_feed_tip))
                    .r(getString(R.string.shneutral_am_dialog_editor_text__tv_ok))
                    .g(false)
                    .a();
        }
        // Exceptions thrown by show or dismiss are swallowed, so a failed show still leaves the
        // new timestamp recorded.
        try {
            if (isShow) {// 三十分钟最多显示一次
                // 30 * 60 * 1000 = 1,800,000 ms; since mShowLackOfFeedTime starts at 0 the first
                // alarm shows at once, and Math.abs also lets it show again if the clock moves
                // backwards by more than that span.
                if (Math.abs(System.currentTimeMillis() - mShowLackOfFeedTime) > 30 * 60 * 1000) {
                    mShowLackOfFeedTime = System.currentTimeMillis();
                    mLackOfFeedDialog.show();
                }
            } else {
                mLackOfFeedDialog.dismiss();
            }
        } catch (Exception e) {
            //显示或关闭失败时忽略
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes any running countdown; the subscription is also bound to the DESTROY event
        // through bindUntilEvent.
        stopFeedCountTime();
    }

    public static Device8623bRealtimeFragment newFragment() {
        return new Device8623bRealtimeFragment();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        super.setListener();
        rxClickById(ivRealtimeFeed)
                .F(o -> {
                    // A running countdown means the last feed is still within its minimum
                    // interval, so only the feeding dialog is reopened and no new feed command is
                    // sent.
                    if (mFeedCountDisposable != null) {
                        showFeedDialog(true, -1);
                    } else {
                        viewModel.manualFeed();
                    }
                });

        rxClickById(R.id.tv_realtime_change_water_reset)
                .F(o -> {
                    viewModel.resetChangeWaterTime();
                });
        rxClickById(2131296859)
                .F(o -> {
                    // With mIsRotate at 0 the activity's dialog is shown instead of the picker;
                    // the cast requires the host activity to be a Device8623bActivity.
                    if (mIsRotate == 0) {
                        ((Device8623bActivity) getActivity()).showIsRotateDialog();
                    } else {
                        if (mSettingsData != null) {
                            // Preselects the current gear; if the stored value divided by 20 is
                            // not one of the labels "1" to "5", indexOf yields -1.
                            mOpvSpeedGear.F(mSpeedGearList.indexOf(String.valueOf(mSettingsData.q() / 20)));
                        }
                        mOpvSpeedGear.w();
                    }

                });
    }

    /**
     * 显示正在投喂提示框
     */
    private void showFeedDialog(boolean isShow, int progress) {
        // Built lazily; the close button only dismisses the dialog and does not stop the
        // countdown, so tapping feed again reopens it.
        if (mFeedDialog == null) {
            mFeedDialog = new BaseDialog.Builder(getContext())
                    .h(R.layout.dialog_feeding)
                    .g(false)
                    .a();
            TextView tvFeedText = mFeedDialog.findViewById(R.id.tv_confirm);
            View close = mFeedDialog.findViewById(R.id.close);
            if (tvFeedText != null) {
                tvFeedText.setText(getString(R.string.feeding));
            }
            if (close != null) {
                close.setOnClickListener(v -> {
                    if (mFeedDialog != null) {
                        mFeedDialog.dismiss();
                    }
                });
            }
        }
        // Callers pass -1 or 0 to leave the arc untouched, so reopening keeps the progress the
        // countdown last set.
        if (progress > 0) {
            TextRoundProgress mProgress = mFeedDialog.findViewById(R.id.arc_progress);
            if (mProgress != null) {
                mProgress.setProgress(progress);
            }
        }
        if (isShow) {
            mFeedDialog.show();
        } else {
            mFeedDialog.dismiss();
        }
    }

    /**
     * 开始投喂倒计时
     */
    private void startFeedCountTime(int countTime) {
        // Any earlier countdown is dropped first, so a negative countTime acts as a plain stop.
        if (mFeedCountDisposable != null) {
            mFeedCountDisposable.dispose();
            mFeedCountDisposable = null;
        }
        if (countTime < 0) {
            return;
        }
        CountdownSource.b(countTime)
                .h(bindUntilEvent(FragmentEvent.DESTROY))
                .a(new io.reactivex.Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Storing the disposable here is what marks the countdown as running for
                        // the feed click and the manual-feed observer.
                        mFeedCountDisposable = d;
                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (mFeedDialog != null) {
                            // With countTime 20, an emitted value of 15 gives 1 - 15/20 = 0.25, so
                            // the arc is set to 25.
                            float percent = 1 - (float) integer * 1f / countTime;
                            TextRoundProgress mProgress = mFeedDialog.findViewById(R.id.arc_progress);
                            mProgress.setProgress((int) (100 * percent));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Clearing the disposable re-enables manual feeding; the dialog is then
                        // dismissed with progress 0, which leaves the arc as it was.
                        stopFeedCountTime();
                        showFeedDialog(false, 0);
                    }
                });
    }

    private void stopFeedCountTime() {
        if (mFeedCountDisposable != null) {
            mFeedCountDisposable.dispose();
            mFeedCountDisposable = null;
        }
    }

    @Override
    protected void setViewModelObserver(Activity8622ViewModel viewModel) {
        viewModel.getBleCurDataLivaData().observe(this, objects -> handleCurData(objects));
        viewModel.getSettingsLiveData().observe(this, bean -> {
            mSettingsData = bean;
            if (mSettingsData != null) {
                tvRealtimeChangeWaterPeriod.setText(getString(R.string.shneutral_change_water_period_, bean.r()));
                // A value of -1 leaves the gear card and its text as they were.
                if (bean.q() != -1) {
                    getUiDelegate().l(cvRealtimeSpeedGear);
                    tvRealtimeSpeedGear.setText(String.valueOf(bean.q() / 20));
                }
            }
        });
        viewModel.getManualFeedLiveData().getStateLiveData().observe(this, state -> {
            if (LiveDataWithState.State.SUCCESS == state) {
                // A second success while a countdown runs does not restart it, so the interval
                // keeps counting from the first success.
                if (mFeedCountDisposable == null) {
                    startFeedCountTime(FEED_MIN_INTERVAL);
                }
                showFeedDialog(true, -1);
            }
        });
        viewModel.getResetChangeWaterTime().getStateLiveData().observe(this, new Observer<LiveDataWithState.State>() {
            @Override
            public void onChanged(LiveDataWithState.State state) {
                // LOADING shows a message while the reset is pending; SUCCESS and ERROR both call
                // b() before showing their result toast.
                switch (state) {
                    case LOADING:
                        getUiDelegate().g(getString(R.string.shneutral_reset_water_changing_dialog_tips));
                        break;
                    case SUCCESS:
                        getUiDelegate().b();
                        getUiDelegate().d(getString(R.string.shneutral_reset_change_water_success), ToastDialog.Type.FINISH);
                        break;
                    case ERROR:
                        getUiDelegate().b();
                        getUiDelegate().d(getString(R.string.shneutral_toast_operation_failure), ToastDialog.Type.ERROR);
                        break;
                }
            }
        });
    }

    /**
     * 处理 收到的实时数据
     */
    private void handleCurData(Object[] data) {
        // Elements read here: 0 and 1 as integers, 3 as the feed time, 5 as the change-water
        // period in days, 6 as the lack-of-food alarm, and 7 for mIsRotate; a numeric element of
        // another type throws ClassCastException.
        int feedSuccess = (Integer) data[0];
        int feedStatus = (Integer) data[1];
        //投喂时间
        String feedTime = String.valueOf(data[3]);
        //换水周期天数
        int changeTime = (Integer) data[5];
        //换水日期
        String changeWaterTime = viewModel.getLastChangeWater();

        int alarmLackOfFood = (Integer) data[6];

        mIsRotate = (Integer) data[7];

        //投喂提示
        String feedText = getString(feedStatus == 1 ? R.string.shneutral_device_wp8621_alert_feeding : R.string.shneutral_device_analyze_item_title_feed_time);
        tvRealtimeFeedShort.setText(feedText);
        // The lack-of-feed dialog appears only when the status is 1 and the alarm is 1; any other
        // pair dismisses it.
        lackOfFeedDialog(feedStatus == 1 && alarmLackOfFood == 1);
        if (!TextUtils.isEmpty(feedTime)) {
            // This all-zero timestamp is replaced by a default text; a well-formed value loses its
            // last three characters, turning HH:mm:ss into HH:mm, and any other string is shown as
            // received.
            if ("2000-00-00 00:00:00".equals(feedTime)) {
                feedTime = getString(R.string.shneutral_feed_time_default);
            } else if (DateUtil.d(feedTime, "yyyy-MM-dd HH:mm:ss")) {
                feedTime = feedTime.substring(0, feedTime.length() - 3);
            }
            tvRealtimeFeedTime.setText(feedTime);
        }
        tvRealtimeChangeWaterPeriod.setText(getString(R.string.shneutral_change_water_period_, changeTime));
        // If the stored change date does not match the format, the day count, the tip and the
        // cleanliness views keep their previous values.
        if (DateUtil.d(changeWaterTime, "yyyy-MM-dd HH:mm:ss")) {
            long millis = DateUtil.o(DateUtil.l("yyyy-MM-dd HH:mm:ss"), changeWaterTime, "yyyy-MM-dd HH:mm:ss");
            //距离上次换水时间
            int dayInterval = Math.round(millis * 1f / 60 / 60 / 24);
            if (dayInterval < 0) {
                dayInterval = 0;
            }
            float percent = 0;
            // A period of 0 leaves percent at 0, which shows the tip and 0%.
            if (changeTime != 0) {
                // With a 7-day period and 3 days elapsed, percent is 1 - 3/7 ≈ 0.571, which is
                // shown as 57%.
                percent = 1 - dayInterval * 1f / changeTime;
            }
            tvRealtimeChangeWaterDay.setText(MessageFormat.format("{0}{1}", dayInterval, getString(R.string.shneutral_day)));
            // The tip is decided before clamping, so any due or overdue value (percent below 0.01)
            // shows it.
            if (percent < 0.01f) {
                tvRealtimeChangeWaterTips.setVisibility(View.VISIBLE);
            } else {
                tvRealtimeChangeWaterTips.setVisibility(View.INVISIBLE);
            }
            if (percent < 0) {
                percent = 0f;
            }
            if (percent > 100) {
                percent = 100f;
            }
            pbRealtimeClean.setProgress((int) (100 * percent));
            tvRealtimeCleanlinessPercent.setText(MessageFormat.format("{0}{1}", (int) (100 * percent), "%"));
        }
    }
}
