/*
 * A realtime status screen for a device with manual feeding and water-change tracking. It takes an
 * activity-scoped view model and observes its live data for device name, connection state,
 * home-page data, manual-feed state and change-water reset state. From each home-data update it
 * draws the battery icon, the last run record, the change-water period, the days since the last
 * water change and a cleanliness percentage. Clicks call view-model commands. A successful manual
 * feed starts a countdown that fills a progress dialog and hides it at the end. The flag
 * sendFeedOrder, cleared by the feed-state observer, keeps a second feed request from being sent
 * while one is pending.
 */
package com.pritarel.core.ui.home.fragment.wp8615;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.core.R;
import com.pritarel.core.bean.Device8615HomeDataBean;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8615sRealtimeBinding;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.core.ui.home.viewmodel.wp8615.Activity8615ViewModel;
import com.pritarel.core.view.TextRoundProgress;
import com.pritarel.core.view.dialog.ToastDialog;

import dialogs.ConfirmDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import com.bigkoo.pickerview.view.OptionsPickerView;

import app.resources.ViewIds;

import app.util.Countdown;
import app.util.DateUtils;
import app.util.StatusBarUtil;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class Device8615sRealtimeFragment extends BaseFragment<FragmentDevice8615sRealtimeBinding> {

    /**
     * Plain factory with no arguments, so the fragment gets no Bundle state from its creator.
     */
    public static Device8615sRealtimeFragment newFragment() {
        return new Device8615sRealtimeFragment();
    }

    /**
     * Used as maxTime for the countdown started on the first successful feed, and as the divisor
     * for the dialog progress.
     */
    private final int FEED_MIN_INTERVAL = 20;

    private Activity8615ViewModel mViewModel;
    private Device8615HomeDataBean mCurrentHomeData;
    private BaseDialog mFeedDialog;
    /**
     * Non-null only while a feed countdown is subscribed; the feed-state observer checks it so
     * that a repeated SUCCESS does not restart a running countdown.
     */
    Disposable mFeedCountDisposable;
    private BaseDialog mLowPowerTipDialog;
    /**
     * Zero until the low-power dialog is first dismissed. It then holds the dismissal time, which
     * throttles the low-power dialog and gates the offline tip.
     */
    private long mLowPowerShowTimestamp;

    /**
     * Null until the user picks a value. showSettingDialog then looks up index -1.
     */
    private String mChangeWaterPeriod; //换水周期，单位天

    private OptionsPickerView mOpvSettings;

    /**
     * Set only by the dialog's no-longer-remind button and never reset here, so the offline tip
     * stays suppressed for the rest of this fragment instance.
     */
    private boolean mOfflineLowPowerTipNoShowAgain;
    private BaseDialog mOfflineLowPowerTipDialog;



    /**
     * Indexed by battery level 0 to 5; the last entry is used while charging and the second-last
     * for power state 1 when not charging.
     */
    private final int[] mBatteryPowerIcon = new int[]{R.drawable.battery_icon_0, R.drawable.battery_icon_1,
            R.drawable.battery_icon_2, R.drawable.battery_icon_3, R.drawable.battery_icon_4,
            R.drawable.battery_icon_5};

    private final List<String> mChangeWaterPeriodList = new ArrayList<>();


    private void initPickView() {
        // Fills the list with "1" to "30", so picker index n maps to a period of n+1 days.
        for (int i = 1; i < 31; i++) {
            mChangeWaterPeriodList.add("" + i);
        }
        // On selection, the period is stored, the label is redrawn in the same format
        // setWorkTextTips uses, and the new day count goes to the view model.
        mOpvSettings = new OptionsPickerBuilder(getActivity(), (options1, option2, options3, v) -> {
            final String period = mChangeWaterPeriodList.get(options1);
            mChangeWaterPeriod = period;
            binding.tvChangeWaterPeriod.setText(
                    getString(R.string.changeWaterPeriodFormat,
                            Integer.parseInt(period)).replace(getString(R.string.changeWaterPeriodExtraText), ""));
            mViewModel.updateBlywPeriod(Integer.parseInt(mChangeWaterPeriod));
        }).isDialog(true).build();
    }

    @Override
    public void initData(Bundle bundle) {
        initViewModel();
    }

    @Override
    public void initView() {
        initPickView();
    }

    /**
     * The provider is keyed on the activity, so any other fragment of that activity that asks for
     * Activity8615ViewModel gets this same instance. Observers are tied to this fragment's
     * lifecycle.
     */
    private void initViewModel() {
        mViewModel = new ViewModelProvider(activity).get(Activity8615ViewModel.class);
        mViewModel.getDeviceNameLiveData().observe(this, s -> binding.tv8615sWifiRealtimeTitle.setText(s));
        mViewModel.getBleConnectStatus().getStateLiveData().observe(this, state -> {
            // States other than SUCCESS and ERROR, such as LOADING, leave the icon and toast
            // unchanged.
            switch (state) {
                case SUCCESS:
                    getUiDelegate().showToast(getString(R.string.deviceConnectedTip));
                    binding.iv8615sWifiRealtimeConnectState.setImageResource(R.drawable.connected_icon);
                    break;
                case ERROR:
                    getUiDelegate().showToast(getString(R.string.deviceDisconnectedTip));
                    binding.iv8615sWifiRealtimeConnectState.setImageResource(R.drawable.disconnected_icon);
                    break;
            }
        });

        mViewModel.getHomePageDataLiveData().observe(this, this::setViewsData);
        // On SUCCESS the dialog is shown with maxTime -1, so its progress is not preset and the
        // countdown fills it. Any other state emitted, loading included, clears sendFeedOrder so
        // the feed button works again.
        mViewModel.getManualFeedLiveData().getStateLiveData().observe(this, new Observer<LiveDataWithState.State>() {
            @Override
            public void onChanged(LiveDataWithState.State state) {
                if (LiveDataWithState.State.SUCCESS == state) {
                    if (mFeedCountDisposable == null) {
                        startFeedCountTime(FEED_MIN_INTERVAL);
                    }
                    showFeedDialog(true, -1);
                } else {
                    sendFeedOrder = false;
                }
            }
        });

        mViewModel.getResetChangeWaterTime().getStateLiveData().observe(this,
                new Observer<LiveDataWithState.State>() {
            @Override
            public void onChanged(LiveDataWithState.State state) {
                // A LOADING state opens the spinner, and both end states close it before the
                // result toast.
                switch (state) {
                    case LOADING:
                        getUiDelegate().showLoading(getString(R.string.resettingChangeWaterTime));
                        break;
                    case SUCCESS:
                        getUiDelegate().dismissLoading();
                        getUiDelegate().showToast(
                                getString(R.string.resetChangeWaterTimeSuccess), ToastDialog.Type.FINISH);
                        break;
                    case ERROR:
                        getUiDelegate().dismissLoading();
                        getUiDelegate().showToast(
                                getString(R.string.resetChangeWaterTimeFailed), ToastDialog.Type.ERROR);
                }
            }
        });


    }

    private boolean isLeftFeedOn;

    private boolean sendFeedOrder;//是否发送下喂食指令(true发送过指令)

    /**
     * 设置电量
     */
    private void setBatteryShow(Device8615HomeDataBean bean) {
        // Only equipment state 0 shows the battery. Any other value hides the icon.
        if (bean.getEquipmentState() == 0) {
            // Power state 1 ignores the battery level for the icon: the charging flag "1" picks
            // the last icon and anything else picks the second-last.
            if (bean.getPowerState() == 1) {
                binding.iv8615sWifiRealtimeBattery.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getIsCharging())
                        && bean.getIsCharging().equals("1")) {
                    binding.iv8615sWifiRealtimeBattery.setImageResource(mBatteryPowerIcon[mBatteryPowerIcon.length - 1]);

                } else {
                    binding.iv8615sWifiRealtimeBattery.setImageResource(mBatteryPowerIcon[mBatteryPowerIcon.length - 2]);
                }

            } else {
                // Only levels 1 to 5 update the icon. A level of 0 or 6 and up leaves the previous
                // icon and visibility as they were.
                if (bean.getBattery() > 0 && bean.getBattery() < mBatteryPowerIcon.length) {
                    binding.iv8615sWifiRealtimeBattery.setVisibility(View.VISIBLE);
                    binding.iv8615sWifiRealtimeBattery.setImageResource(
                            mBatteryPowerIcon[bean.getBattery()]);
                }
            }

            // Level 0 asks for the low-power dialog, which may still stay hidden by its 30-minute
            // throttle. Any other level dismisses a dialog that already exists.
            if (bean.getBattery() == 0) {
                showLowPowerTipDialog();
            } else if (mLowPowerTipDialog != null) {
                mLowPowerTipDialog.dismiss();
            }
        } else {
            binding.iv8615sWifiRealtimeBattery.setVisibility(View.GONE);
        }
    }

    /**
     * 设置手机界面数据
     */
    private void setViewsData(Device8615HomeDataBean bean) {
        setWorkTextTips(bean);
        // Battery is drawn only while online and when the level is not negative, so a value of -1
        // leaves the battery view untouched.
        if (mViewModel.isOnline() && bean.getBattery() > -1) {
            setBatteryShow(bean);
        }
        // Stored after drawing. The timing-settings click does nothing while this is still null.
        mCurrentHomeData = bean;

    }

    /**
     * 工作信息数据栏位数据设置(上次运行记录、换水周期及清洁度)
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void setWorkTextTips(Device8615HomeDataBean bean) {
        // An empty time or the all-zero placeholder date both show "--" after the label.
        if (!TextUtils.isEmpty(bean.getLastTimeL()) && !("2000-00-00 00:00:00").equals(bean
                .getLastTimeL())) {
            binding.tv8615sRealtimeLeftLastRunRecord.setText(getString(R.string.lastRunRecordLabel)
                    .concat(bean.getLastTimeL()));
        } else {
            binding.tv8615sRealtimeLeftLastRunRecord.setText(getString(R.string.lastRunRecordLabel)
                    .concat("--"));
        }
        binding.tvChangeWaterPeriod.setText(
                getString(R.string.changeWaterPeriodFormat,
                        bean.getPeriod()).replace(getString(R.string.changeWaterPeriodExtraText), ""));
        //计算距上次换水的天数及剩余清洁度
        String changeWaterTime = bean.getChangeWaterTime();
        // With an invalid or missing date, the day count, tip and cleanliness keep their previous
        // values.
        if (DateUtils.isValidDate(changeWaterTime, "yyyy-MM-dd HH:mm:ss")) {
            // Seconds are turned into days and rounded; for example 129600 s gives 1.5 days, which
            // rounds to 2. A negative result is clamped to 0.
            int changeWaterDays = Math.round((float)
                    DateUtils.getSecondsBetween(DateUtils.getCurrentDateString("yyyy-MM" +
                            "-dd HH:mm:ss"), changeWaterTime, "yyyy-MM-dd HH:mm:ss")
                    / 60 / 60 / 24);
            if (changeWaterDays < 0) {
                changeWaterDays = 0;
            }
            // Remaining cleanliness as a fraction of the period, e.g. period 7 and 2 days gives 1
            // - 2/7 ≈ 0.714. A period of 0 gives 0, which shows the tip.
            float percent = bean.getPeriod() != 0 ? 1.0f - 1.0f * changeWaterDays / bean.getPeriod() : 0f;
            binding.tv8615sPumpChangeWaterDay.setText(MessageFormat.format("{0}{1}", changeWaterDays,
                    getString(R.string.dayUnit)));
            // This is checked before clamping, so an overdue value such as -0.4 also shows the
            // change-water tip.
            if (percent < 0.01f) {
                binding.tv8615sPumpChangeWaterTips.setVisibility(View.VISIBLE);
            } else {
                binding.tv8615sPumpChangeWaterTips.setVisibility(View.GONE);
            }
            // A negative value becomes 0, so an overdue period draws an empty bar at 0%.
            percent = percent < 0 ? 0 : percent;
            percent = percent > 100 ? 100 : percent;
            // The fraction becomes a whole percent, cut down rather than rounded; for example
            // 0.714 becomes 71 for both the bar and the text.
            binding.pb8615sPumpClean.setProgress((int) (percent * 100));
            binding.tvCleanlinessPercent.setText(MessageFormat.format(
                    "{0}{1}", (int) (percent * 100), "%"));
        }


    }


    /**
     * 手动喂食的计时
     */
    private void startFeedCountTime(@IntRange(from = 0) final int maxTime) {
        // Any running countdown is disposed first, so only one can update the dialog at a time.
        if (mFeedCountDisposable != null) {
            mFeedCountDisposable.dispose();
            mFeedCountDisposable = null;
        }
        // A negative maxTime cancels the countdown and starts nothing, so the method then only
        // stops.
        if (maxTime < 0) {
            return;
        }
        // bindUntilEvent ends the stream when the fragment is destroyed, which stops later updates
        // to a dead view.
        Countdown.createCountdown(maxTime)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new io.reactivex.Observer<Integer>() {

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // The disposable is stored at subscription time, before any value arrives,
                        // so the feed observer sees the countdown as running at once.
                        mFeedCountDisposable = d;
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Integer integer) {
                        updateFeedProgress(integer, maxTime);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // The disposable is cleared so the next successful feed starts a new
                        // countdown. The dialog closes 200 ms later when a handler exists, or at
                        // once when it does not.
                        stopFeedCountTime();
                        if (getMessageHandler() == null) {
                            hideFeedDialog();
                        } else {
                            getMessageHandler().postDelayed(Device8615sRealtimeFragment.this::hideFeedDialog, 200);
                        }
                    }
                });
    }

    /**
     * 更新喂食进度
     * @param remainTime 倒计时当前值
     * @param maxTime 倒计时总数
     */
    private void updateFeedProgress(final int remainTime, final int maxTime) {
        if (mFeedDialog != null) {
            // Each emitted value is the time left. For example, 15 left of 20 gives 1 - 0.75 =
            // 0.25, shown as 25.
            float percent = 1.0f - 1.0f * remainTime / maxTime;
            final TextRoundProgress progress =
                    mFeedDialog.findViewById(ViewIds.feedDialogProgress);
            if (progress != null) {
                progress.setProgress((int) (percent * 100));
            }
        }
    }

    /**
     * 计时取消
     */
    private void stopFeedCountTime() {
        if (mFeedCountDisposable != null) {
            mFeedCountDisposable.dispose();
            mFeedCountDisposable = null;
        }
    }



    /**
     * The dialog is built once. Its dismiss listener records the time, and that time drives both
     * the throttle and showOfflineDialog.
     */
    private void showLowPowerTipDialog() {
        if (mLowPowerTipDialog == null) {
            mLowPowerTipDialog = new ConfirmDialog(activity)
                    .setOnDismissListener(dialog -> mLowPowerShowTimestamp = System.currentTimeMillis())
                    .create();
            final TextView textView = mLowPowerTipDialog.findViewById(ViewIds.lowPowerTipText);
            if (textView != null) {
                textView.setText(getString(R.string.lowPowerTip).replace("WI-FI", ""));
            }
        }
        // The dialog shows again only more than 30 minutes after the last dismissal. Since the
        // timestamp starts at 0, the first call always shows it.
        if (System.currentTimeMillis() - mLowPowerShowTimestamp > 30 * 60 * 1000) {
            mLowPowerTipDialog.show();
        } else {
            mLowPowerTipDialog.dismiss();
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void showOfflineDialog(boolean flag) {
        // The offline low-power tip appears only after the low-power dialog has been dismissed at
        // least once and the user has not turned it off. The offline toast is shown either way.
        if (mLowPowerShowTimestamp != 0L && !mOfflineLowPowerTipNoShowAgain) {
            showOfflineLowPowerTipDialog(flag);
        }
        getUiDelegate().showToast(getString(R.string.deviceOfflineTip), ToastDialog.Type.ERROR);
    }

    private void showOfflineLowPowerTipDialog(boolean isShow) {
        // Built once and not cancelable. Confirm finishes the whole activity, close only
        // dismisses, and the no-longer-remind button sets the flag without closing the dialog.
        if (mOfflineLowPowerTipDialog == null) {
            mOfflineLowPowerTipDialog = new BaseDialog.DialogBuilder(this.getContext())
                    .setContentView(R.layout.offline_low_power_tip_dialog)
                    .setCancelable(false)
                    .create();

            final TextView textTipView = mOfflineLowPowerTipDialog.findViewById(ViewIds.offlineTipText);
            final View confirmView = mOfflineLowPowerTipDialog.findViewById(ViewIds.offlineTipConfirm);
            final Button tipButton = mOfflineLowPowerTipDialog.findViewById(ViewIds.offlineTipNoShowAgain);
            final View tipCloseView = mOfflineLowPowerTipDialog.findViewById(ViewIds.offlineTipClose);
            final ImageView tipImageView = mOfflineLowPowerTipDialog.findViewById(ViewIds.offlineTipImage);
            tipImageView.setImageDrawable(getResources().getDrawable(R.drawable.offline_tip_icon));
            confirmView.setOnClickListener(v -> activity.finish());
            tipCloseView.setOnClickListener(v -> mOfflineLowPowerTipDialog.dismiss());

            tipButton.setText(getString(R.string.noLongerRemind));
            tipButton.setOnClickListener(v -> mOfflineLowPowerTipNoShowAgain = true);

        }

        if (isShow) {
            mOfflineLowPowerTipDialog.show();
        } else {
            mOfflineLowPowerTipDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes any countdown still running, alongside the DESTROY binding on the stream.
        stopFeedCountTime();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // Works only online with home data loaded. It queries settings through the shared view
        // model, then adds the settings fragment on top in the container instead of replacing this
        // one.
        rxClickById(ViewIds.timingSettingsButton).subscribe(o -> {
            if (mViewModel.isOnline()) {
                if (mCurrentHomeData == null) {
                    return;
                }
                mViewModel.queryBlywEquipment();
                StatusBarUtil.setDarkStatusBar(activity);
                getParentFragmentManager().beginTransaction().setCustomAnimations(
                        R.anim.lib_alpha_in, R.anim.lib_alpha_out)
                        .add(ViewIds.fragmentContainer, Device8615TimingSettingsFragment.newFragment(0))
                        .commit();
            }
        });

        // Online, this only confirms the connection with a toast. Offline, it shows the offline
        // toast and possibly the tip dialog.
        rxClickById(binding.iv8615sWifiRealtimeConnectState).subscribe(o -> {
            if (mViewModel.isOnline()) {
                getUiDelegate().showToast(getString(R.string.deviceConnectedTip));
                return;
            }
            showOfflineDialog(true);
        });

        // The flag is set before the request and cleared only by a non-SUCCESS feed state, so fast
        // repeated taps send a single command.
        rxClickById(binding.iv8615sRealtimeLeftSwitch).subscribe(o -> {
            if (sendFeedOrder) {
                return;
            }
            sendFeedOrder = true;
            isLeftFeedOn = true;
            mViewModel.manualFeed(0);
        });

        rxClickById(binding.tv8615sPumpChangeWaterReset).subscribe(o -> mViewModel.setChangeWaterTime());

        rxClickById(binding.tvChangeWaterPeriod).subscribe(o -> {
            showSettingDialog(mChangeWaterPeriodList, mChangeWaterPeriod);
        });

        binding.iv8615sWifiRealtimeBack.setOnClickListener(view -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    /**
     * indexOf gives -1 for a null or unlisted value, and that index is passed to the picker as is.
     */
    private void showSettingDialog(List<String> items, String value) {
        if (mOpvSettings != null) {
            mOpvSettings.setPicker(items);
            mOpvSettings.setSelectOptions(items.indexOf(value));
            mOpvSettings.show();
        }
    }


    private void hideFeedDialog() {
        showFeedDialog(false, 0);
    }

    /**
     * The dialog is built on the first show request. Its progress is preset only when maxTime is
     * positive, and the callers here pass -1 or 0, so the countdown alone sets the bar.
     */
    private void showFeedDialog(boolean isShow, int maxTime) {
        if (isShow && mFeedDialog == null) {
            mFeedDialog = new BaseDialog.DialogBuilder(this.getContext())
                    .setContentView(R.layout.feed_dialog)
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setCancelable(false)
                    .create();
            final TextView textView = mFeedDialog.findViewById(ViewIds.feedDialogTitle);
            if (textView != null) {
                textView.setText(getString(R.string.feedingTip));
            }

        }
        if (maxTime > 0) {
            final TextRoundProgress progress = mFeedDialog.findViewById(ViewIds.feedDialogProgress);
            if (progress != null) {
                progress.setProgress(maxTime);
            }
        }
        if (isShow) {
            mFeedDialog.show();
        } else {
            mFeedDialog.dismiss();
        }
    }

    @Override
    public FragmentDevice8615sRealtimeBinding createViewBinding(
            @NonNull LayoutInflater inflater, ViewGroup container) {
        // The root view is not attached here; the fragment framework adds it to the container.
        return FragmentDevice8615sRealtimeBinding.inflate(inflater, container, false);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }
}
