/*
 * Shows the live state of a device with left and right feeders: battery, last run times,
 * water-change countdown and a feed progress dialog. It also sends manual feed, water-reset and
 * period commands. Observers on the activity-scoped Activity8615ViewModel push device name,
 * connection state, home data and command results into the binding. Click handlers call back into
 * the same ViewModel or open the timing-settings fragment. A manual feed sets a guard flag and
 * asks the ViewModel to feed; a SUCCESS result starts a countdown that fills the feed dialog's
 * ring and then hides the dialog.
 */
package com.pritarel.core.ui.home.fragment.wp8615;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.resources.ViewIds;
import app.util.Countdown;
import app.util.DateUtils;
import app.util.StatusBarUtil;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.core.R;
import com.pritarel.core.bean.Device8615HomeDataBean;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8615RealtimeBinding;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.core.ui.home.viewmodel.wp8615.Activity8615ViewModel;
import com.pritarel.core.view.TextRoundProgress;
import com.pritarel.core.view.dialog.ToastDialog;

import dialogs.ConfirmDialog;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import com.bigkoo.pickerview.view.OptionsPickerView;

@SuppressLint("NonConstantResourceId")
public class Device8615RealtimeFragment extends BaseFragment<FragmentDevice8615RealtimeBinding> {
    private Activity8615ViewModel mViewModel;
    /**
     * Length in seconds of the feed countdown started after a successful manual feed; it also
     * drives the dialog's progress ring.
     */
    private final int FEED_MIN_INTERVAL = 10;
    /**
     * Guard against sending a second manual feed while one is pending; set by either feed button
     * and reset to false only by a non-SUCCESS feed result.
     */
    private boolean sendFeedOrder;
    /**
     * Non-null while a feed countdown runs; the feed-result observer checks it so a repeated
     * SUCCESS does not restart the countdown.
     */
    Disposable mFeedCountDisposable;
    /**
     * Chooses the left or right title of the feed dialog and is set by whichever feed button was
     * pressed.
     */
    private boolean isLeftFeedOn;
    private BaseDialog mLowPowerTipDialog;
    /**
     * Time of the last low-power dialog dismissal, 0 until the first one; it throttles that dialog
     * and gates the offline low-power dialog.
     */
    private long mLowPowerShowTimestamp;
    private BaseDialog mFeedDialog;
    /**
     * Indices 0 to 3 are picked directly by the battery level; the last two entries are used by
     * position for external power and charging.
     */
    private final int[] mBatteryPowerIcon = new int[]{
            // 0
            R.drawable.battery_level0,
            // 1 2 3
            R.drawable.battery_level1, R.drawable.battery_level2,
            R.drawable.battery_level3,
            // 4 5
            R.drawable.battery_powered, R.drawable.battery_charging,
    };
    /**
     * Latest home data, null until the first update arrives; the timing-settings buttons do
     * nothing while it is null.
     */
    private Device8615HomeDataBean mCurrentHomeData;
    private OptionsPickerView mOpvSettings;
    /**
     * Holds the strings "1" to "30", the picker's water-change period choices.
     */
    private final List<String> mChangeWaterPeriodList = new ArrayList<>();
    /**
     * Period last chosen in the picker, null until then, so indexOf in showSettingDialog gives -1
     * at first.
     */
    private String mChangeWaterPeriod;

    // 离线低电量提示是否不再显示
    private boolean mOfflineLowPowerTipNoShowAgain;
    private BaseDialog mOfflineLowPowerTipDialog;

    public static Device8615RealtimeFragment newFragment() {
        return new Device8615RealtimeFragment();
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public FragmentDevice8615RealtimeBinding createViewBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentDevice8615RealtimeBinding.inflate(inflater, parent, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    @Override
    public void initView() {
        initPickView();
    }

    private void initPickView() {
        // i runs from 1 to 30 inclusive, so the list has 30 entries.
        for (int i = 1; i < 31; i++) {
            mChangeWaterPeriodList.add(String.valueOf(i));
        }
        // options1 is the picked row index into the list, e.g. row 6 gives "7".
        mOpvSettings = new OptionsPickerBuilder(getActivity(), (options1, options2, options3, v) -> {
            String period = mChangeWaterPeriodList.get(options1);
            mChangeWaterPeriod = period;
            // Formats the period into the label and removes the strip text from the result.
            binding.tvChangeWaterPeriod.setText(
                    getString(R.string.changeWaterPeriod, Integer.parseInt(period)).replace(getString(R.string.changeWaterPeriodStrip), ""));
            // The label is updated even when offline, but the device is only told when online.
            if (mViewModel.isOnline()) {
                mViewModel.updateBlywPeriod(Integer.parseInt(mChangeWaterPeriod));
            }
        }).isDialog(true).build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopFeedAnim();
        stopFeedCountTime();
    }

    private void initViewModel() {
        // Scoped to the host activity, so other fragments of that activity that ask for this class
        // get the same instance and state.
        mViewModel = new ViewModelProvider(activity).get(Activity8615ViewModel.class);
        // 设备名称
        mViewModel.getDeviceNameLiveData().observe(this, value -> binding.tv8615WifiRealtimeTitle.setText(value));
        mViewModel.getBleConnectStatus().getStateLiveData().observe(this, state -> {
            // Only SUCCESS and ERROR change the toast and icon; all other states are ignored.
            switch (state) {
                case SUCCESS:
                    // 连接成功
                    getUiDelegate().showToast(getString(R.string.deviceConnected));
                    binding.iv8615WifiRealtimeConnectState.setImageResource(R.drawable.connect_online);
                    break;
                case ERROR:
                    // 连接失败
                    getUiDelegate().showToast(getString(R.string.deviceDisconnected));
                    binding.iv8615WifiRealtimeConnectState.setImageResource(R.drawable.connect_offline);
                    break;
                default:
                    break;
            }
        });
        // 首页数据更新
        mViewModel.getHomePageDataLiveData().observe(this, this::setViewsData);
        // 手动喂料结果
        mViewModel.getManualFeedLiveData().getStateLiveData().observe(this, state -> {
            // Showing with count -1 leaves the progress ring untouched; the countdown's onNext
            // fills it.
            if (LiveDataWithState.State.SUCCESS == state) {
                // 已收到响应
                if (mFeedCountDisposable == null) {
                    // 防止快速点击再次启动倒计时
                    startFeedCountTime(FEED_MIN_INTERVAL);
                }
                showFeedDialog(true, -1);
            } else {
                // 手动喂料响应失败
                sendFeedOrder = false;
            }
        });
        // 重置换水时间结果
        mViewModel.getResetChangeWaterTime().getStateLiveData().observe(this, state -> {
            switch (state) {
                case LOADING:
                    // 重置中
                    getUiDelegate().showLoading(getString(R.string.resettingChangeWaterTime));
                    break;
                case SUCCESS:
                    getUiDelegate().dismissLoading();
                    // 重置成功
                    getUiDelegate().showToast(getString(R.string.resetChangeWaterTimeSuccess), ToastDialog.Type.FINISH);
                    break;
                case ERROR:
                    getUiDelegate().dismissLoading();
                    // 重置失败
                    getUiDelegate().showToast(getString(R.string.resetChangeWaterTimeFailed), ToastDialog.Type.ERROR);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        // 跳转左侧定时设置界面（在线才能跳转）
        rxClickById(ViewIds.leftTimingSettings).subscribe(v -> {
            // Queries the timing data first, then adds the settings fragment over this one with
            // add rather than replace, so this fragment stays underneath; argument 0 is the left
            // side.
            if (mViewModel.isOnline() && mCurrentHomeData != null) {
                mViewModel.queryBlywEquipment();
                StatusBarUtil.setDarkStatusBar(activity);
                getParentFragmentManager()
                        .beginTransaction()
                                .setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit)
                                .add(ViewIds.fragmentContainer,
                            Device8615TimingSettingsFragment.newFragment(0))
                                .commit();
            }
        });
        // 跳转右侧定时设置界面（在线才能跳转）
        rxClickById(ViewIds.rightTimingSettings).subscribe(v -> {
            // Same as the left button but passes 1 for the right side.
            if (mViewModel.isOnline() && mCurrentHomeData != null) {
                mViewModel.queryBlywEquipment();
                StatusBarUtil.setDarkStatusBar(activity);
                getParentFragmentManager().beginTransaction()
                                .setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit)
                                .add(ViewIds.fragmentContainer,
                            Device8615TimingSettingsFragment.newFragment(1))
                                .commit();
            }
        });
        // 在线:连接状态提示
        // 离线:离线提示
        rxClickById(binding.iv8615WifiRealtimeConnectState).subscribe(v -> {
            if (mViewModel.isOnline()) {
                // connectSuccess
                getUiDelegate().showToast(getString(R.string.deviceConnected));
            } else {
                // Offline taps always get the offline toast and may also get the low-power dialog.
                showOfflineDialog(true);
            }
        });
        // 手动喂料 左
        rxClickById(binding.iv8615RealtimeLeftSwitch).subscribe(v -> {
            // Ignores taps while a previous feed command has not been answered.
            if (sendFeedOrder) {
                return;
            }
            sendFeedOrder = true;
            isLeftFeedOn = true;
            // 0 selects the left feeder, 1 the right, matching the timing-settings argument.
            mViewModel.manualFeed(0);
        });
        //  手动喂料 右
        rxClickById(binding.iv8615RealtimeRightSwitch).subscribe(v -> {
            if (sendFeedOrder) {
                return;
            }
            sendFeedOrder = true;
            isLeftFeedOn = false;
            mViewModel.manualFeed(1);
        });
        // 重置换水时间
        rxClickById(binding.tv8615PumpChangeWaterReset).subscribe(v -> {
            mViewModel.setChangeWaterTime();
        });
        // 更换水周期
        rxClickById(binding.tvChangeWaterPeriod).subscribe(v -> {
            // Preselects the period last chosen, if any.
            showSettingDialog(mChangeWaterPeriodList, mChangeWaterPeriod);
        });

        binding.iv8615WifiRealtimeBack.setOnClickListener(v -> {
            if (getActivity() != null)
                getActivity().finish();
        });
    }

    private void setViewsData(Device8615HomeDataBean homeData) {
        setWorkTextTips(homeData);
        // Battery views are only touched when online and the battery value is not negative;
        // otherwise the icon keeps its previous state.
        if (mViewModel.isOnline() &&
                (homeData.getBattery() > -1)) {
            setBatteryShow(homeData);
        }

        // Stored after the views are set; the timing-settings click handlers check it.
        mCurrentHomeData = homeData;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setWorkTextTips(Device8615HomeDataBean homeData) {
        // An empty time or the all-zero placeholder time is shown as "--".
        if (!TextUtils.isEmpty(homeData.getLastTimeL()) && !"2000-00-00 00:00:00".equals(homeData.getLastTimeL())) {
            // 上次运行记录
            binding.tv8615RealtimeLeftLastRunRecord.setText(getString(R.string.lastRunRecord).concat(homeData.getLastTimeL()));
        } else {
            binding.tv8615RealtimeLeftLastRunRecord.setText(getString(R.string.lastRunRecord).concat("--"));
        }
        if (!TextUtils.isEmpty(homeData.getLastTimeR()) && !"2000-00-00 00:00:00".equals(homeData.getLastTimeR())) {
            binding.tv8615RealtimeRightLastRunRecord.setText(getString(R.string.lastRunRecord).concat(homeData.getLastTimeR()));
        } else {
            binding.tv8615RealtimeRightLastRunRecord.setText(getString(R.string.lastRunRecord).concat("--"));
        }
        // Each home-data update overwrites whatever the picker last wrote into this label.
        binding.tvChangeWaterPeriod.setText(getString(R.string.changeWaterPeriod, homeData.getPeriod())
                .replace(getString(R.string.changeWaterPeriodStrip), ""));


        String s = homeData.getChangeWaterTime();
        // 换水时间处理
        boolean dateValid = DateUtils.isValidDate(s, "yyyy-MM-dd HH:mm:ss");
        if (dateValid) {
            String nowTimeStr = DateUtils.getCurrentDateString("yyyy-MM-dd HH:mm:ss");
            // Seconds are turned into whole days by rounding, e.g. 129600 s is 1.5 days, which
            // becomes 2; a negative result is treated as 0 days.
            long secondsBetween = DateUtils.getSecondsBetween(nowTimeStr, s, "yyyy-MM-dd HH:mm:ss");
            secondsBetween = Math.round(secondsBetween * 1.0F / 60 / 60 / 24);
            if (secondsBetween < 0) {
                secondsBetween = 0;
            }
            // Fraction of the period left, e.g. period 30 and 6 days gives 1 - 6/30 = 0.8; a
            // period of 0 gives 0 instead of dividing by zero.
            float v = homeData.getPeriod() == 0 ? 0F : 1 - (1F * secondsBetween / homeData.getPeriod());
            binding.tv8615PumpChangeWaterDay.setText(MessageFormat.format("{0}{1}",
                    (int) secondsBetween, getString(R.string.dayUnit)));

            // The tip appears once less than 1% remains, e.g. 30 of 30 days gives 0 and shows it.
            if (v < 0.01f) {
                binding.tv8615PumpChangeWaterTips.setVisibility(View.VISIBLE);
            } else {
                binding.tv8615PumpChangeWaterTips.setVisibility(View.GONE);
            }

            // Because days are never negative, v is at most 1; after the lower clamp, temp stays
            // within 0 to 100, e.g. 0.8 gives 80%.
            v = Math.max(v, 0);
            v = v > 100.0f ? 100.0f : v;
            int temp = (int) (v * 100);
            // 换水进度条
            binding.pb8615PumpClean.setProgress(temp);
            binding.tvCleanlinessPercent.setText(MessageFormat.format("{0}{1}",
                    temp, "%"));
        }
    }

    private void setBatteryShow(Device8615HomeDataBean v) {
        // The battery icon is shown only when equipment state is 0; any other state hides it.
        if (v.getEquipmentState() == 0) {
            // Power state 1 shows the charging icon when the charging flag is "1" and the
            // external-power icon otherwise.
            if (v.getPowerState() == 1) {
                binding.iv8615WifiRealtimeBattery.setVisibility(View.VISIBLE);
                // 充电标志
                if (!TextUtils.isEmpty(v.getIsCharging()) && v.getIsCharging().equals("1")) {
                    binding.iv8615WifiRealtimeBattery.setImageResource(
                            mBatteryPowerIcon[mBatteryPowerIcon.length - 1]);
                } else {
                    binding.iv8615WifiRealtimeBattery.setImageResource(mBatteryPowerIcon[mBatteryPowerIcon.length - 2]);
                }
            } else if (v.getBattery() > 0 && v.getBattery() < mBatteryPowerIcon.length) {
                binding.iv8615WifiRealtimeBattery.setVisibility(View.VISIBLE);
                binding.iv8615WifiRealtimeBattery.setImageResource(
                        mBatteryPowerIcon[v.getBattery()]);
            }
            // 电量为0时弹出提示框
            if (v.getBattery() == 0) {
                showLowPowerTipDialog();
            } else {
                if (mLowPowerTipDialog != null) {
                    mLowPowerTipDialog.dismiss();
                }
            }
        } else {
            binding.iv8615WifiRealtimeBattery.setVisibility(View.GONE);
        }
    }

    /**
     * 间隔30分钟弹出低电量提示
     */
    private void showLowPowerTipDialog() {
        // Built once; each dismissal stamps the time, which starts the 30-minute quiet period.
        if (mLowPowerTipDialog == null) {
            mLowPowerTipDialog = new ConfirmDialog(activity)
                    .setOnDismissListener(dialog -> {
                        mLowPowerShowTimestamp = System.currentTimeMillis();
                    }).create();
            TextView tv = mLowPowerTipDialog.findViewById(ViewIds.lowPowerTipText);
            if (tv != null) {
                tv.setText(getString(R.string.lowPowerTip)
                        .replace("WI-FI", ""));
            }
        }
        // 30 * 60 * 1000 is 1,800,000 ms; with the timestamp at 0 the first request always shows,
        // and within 30 minutes of a dismissal the dialog stays hidden.
        if (System.currentTimeMillis() - mLowPowerShowTimestamp > 30 * 60 * 1000) {
            mLowPowerTipDialog.show();
        } else {
            mLowPowerTipDialog.dismiss();
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void showOfflineDialog(boolean show) {
        // The offline low-power dialog appears only after the low-power dialog has been dismissed
        // at least once and the user has not chosen "don't remind"; the offline toast always
        // shows.
        if (mLowPowerShowTimestamp != 0
                && !mOfflineLowPowerTipNoShowAgain) {
            showOfflineLowPowerTipDialog(show);
        }
        getUiDelegate().showToast(getString(R.string.deviceOffline), ToastDialog.Type.ERROR);
    }

    /**
     * 离线状态弹窗通知
     */
    private void showOfflineLowPowerTipDialog(boolean show) {
        // Built once and not cancelable, so only its buttons close it: close finishes the activity
        // and confirm dismisses the dialog. "Don't remind" only sets the flag, which the next
        // showOfflineDialog call checks.
        if (mOfflineLowPowerTipDialog == null) {
            mOfflineLowPowerTipDialog = new BaseDialog.DialogBuilder(getContext())
                    .setContentView(R.layout.offline_low_power_tip_dialog)
                    .setCancelable(
                            false
                    ).create();
            TextView tv = mOfflineLowPowerTipDialog.findViewById(ViewIds.offlineTipText);
            View btnClose = mOfflineLowPowerTipDialog.findViewById(ViewIds.offlineTipClose);
            Button btnNoShowAgain = mOfflineLowPowerTipDialog.findViewById(ViewIds.offlineTipNoShowAgain);
            View btnConfirm = mOfflineLowPowerTipDialog.findViewById(ViewIds.offlineTipConfirm);
            ImageView ivHint = mOfflineLowPowerTipDialog.findViewById(ViewIds.offlineTipImage);
            ivHint.setImageDrawable(getResources().getDrawable(R.drawable.offline_low_power_tip));
            tv.setText(getString(R.string.offlineLowPowerTip));
            btnClose.setOnClickListener(v -> activity.finish());
            btnConfirm.setOnClickListener(v -> mOfflineLowPowerTipDialog.dismiss());
            // 不再提醒
            btnNoShowAgain.setText(getString(R.string.noShowAgain));
            btnNoShowAgain.setOnClickListener(v -> mOfflineLowPowerTipNoShowAgain = true);
        }

        if (show) {
            mOfflineLowPowerTipDialog.show();
        } else {
            mOfflineLowPowerTipDialog.dismiss();
        }
    }

    /**
     * 设置选择器
     */
    private void showSettingDialog(List<String> data, String feedPeriod) {
        if (mOpvSettings != null) {
            mOpvSettings.setPicker(data);
            // Gives -1 when no period has been picked yet or the value is not in the list.
            int pos = data.indexOf(feedPeriod);
            mOpvSettings.setSelectOptions(pos);
            mOpvSettings.show();
        }
    }

    private void showFeedDialog(boolean show, int countValue) {
        // The dialog is created only by a show request, so hide requests before that return early.
        if (show && mFeedDialog == null) {
            mFeedDialog = new BaseDialog.DialogBuilder(getContext())
                    .setContentView(R.layout.feed_dialog)
                    .setWidth(-1)
                    .setCancelable(false)
                    .create();
        }
        if (mFeedDialog == null) {
            return;
        }

        TextView tv = mFeedDialog.findViewById(ViewIds.feedDialogTitle);
        if (tv != null)
            tv.setText(getString(isLeftFeedOn ? R.string.leftFeeding : R.string.rightFeeding));
        // Only positive counts set the ring; -1 from the result observer and 0 from completion
        // leave it as it is.
        if (countValue > 0) {
            TextRoundProgress view = mFeedDialog.findViewById(ViewIds.feedDialogProgress);
            if (view != null) {
                view.setProgress(countValue);
            }
        }
        if (show) {
            mFeedDialog.show();
        } else
            mFeedDialog.dismiss();
    }

    private ObjectAnimator mFeedAnimator;

    /**
     * Slides the view left by its own width and back once (one reverse repeat) over 2 s in total;
     * a view not yet laid out has width 0 and does not move.
     */
    private void startFeedAnim(View view) {
        stopFeedAnim();
        mFeedAnimator = ObjectAnimator.ofFloat(view, "translationX", 0, -view.getWidth());
        mFeedAnimator.setDuration(1000);
        mFeedAnimator.setRepeatCount(1);
        // 有回退效果
        mFeedAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        mFeedAnimator.setInterpolator(new LinearInterpolator());

        if (!mFeedAnimator.isRunning() && !mFeedAnimator.isStarted()) {
            mFeedAnimator.start();
        }
    }

    private void stopFeedAnim() {
        if (mFeedAnimator != null) {
            // cancel then end stops the animation; clearing the field lets the next start build a
            // new animator.
            mFeedAnimator.cancel();
            mFeedAnimator.end();
            mFeedAnimator = null;
        }
    }

    private void startFeedCountTime(int seconds) {
        // A running countdown is disposed first, so only one ever updates the dialog.
        if (mFeedCountDisposable != null) {
            mFeedCountDisposable.dispose();
            mFeedCountDisposable = null;
        }

        if (seconds < 0) {
            return;
        }

        // Each onNext takes the remaining count; the ring shows the elapsed share, e.g. seconds 10
        // and remaining 4 gives 1 - 0.4 = 0.6, so 60.
        Countdown.createCountdown(seconds)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the disposable here is what the feed-result observer checks to
                        // skip a restart.
                        mFeedCountDisposable = d;
                    }

                    @Override
                    public void onNext(Integer remaining) {
                        if (mFeedDialog != null) {
                            float v = 1 - (remaining * 1.0F / seconds);
                            TextRoundProgress view = mFeedDialog.findViewById(ViewIds.feedDialogProgress);
                            if (view != null)
                                view.setProgress((int) (v * 100));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Clearing the disposable first lets the next feed result start a new
                        // countdown; the dialog is hidden 200 ms later when a handler exists,
                        // otherwise at once.
                        stopFeedCountTime();
                        if (getMessageHandler() == null) {
                            showFeedDialog(false, 0);
                        } else {
                            getMessageHandler().postDelayed(() -> {
                                // 重置状态
                                showFeedDialog(false, 0);
                            }, 200L);
                        }
                    }
                });
    }

    private void stopFeedCountTime() {
        // Disposing stops further onNext calls; nulling the field marks that no countdown is
        // running.
        if (mFeedCountDisposable != null) {
            mFeedCountDisposable.dispose();
            mFeedCountDisposable = null;
        }
    }
}
