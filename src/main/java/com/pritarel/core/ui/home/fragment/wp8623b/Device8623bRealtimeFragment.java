/*
 * Shows a feeder device's realtime state and sends its commands. The view model's realtime array
 * feeds handleCurData, which fills in feed shortage, last feed time, water-change days and the
 * cleanliness progress. The settings stream caches mSettingsData, which the speed-gear picker both
 * reads and updates. A successful manual feed starts a countdown whose ticks fill the feed
 * dialog's ring and whose completion closes it. While that countdown runs, mFeedCountDisposable is
 * non-null, and feed clicks reopen the dialog instead of sending another feed.
 */
package com.pritarel.core.ui.home.fragment.wp8623b;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.databinding.FragmentDevice8623bRealtimeBinding;
import com.pritarel.core.ui.home.activity.wp8623b.Device8623bActivity;
import com.pritarel.core.ui.home.base.BaseDeviceRealtimeFragment;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.core.ui.home.viewmodel.wp8622.Activity8622ViewModel;
import com.pritarel.core.view.TextRoundProgress;
import com.pritarel.core.view.dialog.ToastDialog;

import app.resources.ViewIds;
import app.util.AppUtils;
import app.util.Countdown;
import app.util.DateUtils;

import dialogs.ImageDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import com.bigkoo.pickerview.view.OptionsPickerView;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;

/**
 * 实时页面
 */
@SuppressLint("NonConstantResourceId")
public class Device8623bRealtimeFragment extends BaseDeviceRealtimeFragment<FragmentDevice8623bRealtimeBinding, Activity8622ViewModel> {
   private static final String TAG = Device8623bRealtimeFragment.class.getSimpleName();
   /**
    * Null until the settings stream first emits; after that it is replaced on each emission and
    * its extraValue is overwritten when the user picks a gear.
    */
   private Activity8622ViewModel.Device8622SettingsBean mSettingsData;

   /**
    * Used both as the gear step (extraValue is gear times 20, so 60 means gear 3) and as the
    * length of the feed countdown.
    */
   private final static int FEED_MIN_INTERVAL = 20;//喂食时长 s

   private OptionsPickerView mOpvSpeedGear;
   /**
    * The picker's option index maps to these labels, so option index 2 is gear "3".
    */
   private final List<String> mSpeedGearList = Arrays.asList("1", "2", "3", "4", "5");

   private BaseDialog mLackOfFeedDialog;
   private BaseDialog mFeedDialog;
   /**
    * Non-null exactly while a feed countdown subscription is active; it is set in onSubscribe and
    * cleared in stopFeedCountTime.
    */
   Disposable mFeedCountDisposable;

   /**
    * Starts at 0, so the first lack-of-feed prompt is always more than 30 minutes past it.
    */
   private long mShowLackOfFeedTime;

   /**
    * 创建实例
    */
   public static Device8623bRealtimeFragment newFragment() {
      return new Device8623bRealtimeFragment();
   }

   @Override
   public void initView() {
      initOpvSpeedGearListPickView();
      AppUtils.applyUnderlineStyle(binding.tvDevice8623bRealtimeChangeWaterReset);
      // Placeholder values ("0" plus the day unit) shown until realtime data arrives.
      binding.tvDevice8623bRealtimeChangeWaterDay.setText(MessageFormat.format("{0}{1}", 0, getString(R.string.dayUnit)));
      binding.tvDevice8623bRealtimeChangeWaterPeriod.setText(getString(R.string.changeWaterPeriodFormat, 0));
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Disposes the countdown and clears its reference; the chain is also bound to the DESTROY
      // event.
      stopFeedCountTime();
   }

   @SuppressLint("CheckResult")
   @Override
   public void setListener() {
      super.setListener();
      rxClickById(binding.ivDevice8623bRealtimeFeed)
              .subscribe(v -> {
                 // A running countdown means feeding is in progress: only reopen the dialog,
                 // passing -1 so its progress stays as it is.
                 if (mFeedCountDisposable != null) {
                    showFeedDialog(true, -1);
                    return;
                 }
                 viewModel.manualFeed();
              });

      rxClickById(binding.tvDevice8623bRealtimeChangeWaterReset).subscribe(v -> viewModel.resetChangeWaterTime());
      rxClickById(binding.llDevice8623bRealtimeSpeedGear)
              .subscribe(button -> {
                 // mIsRotate is 0 only after realtime data reports no rotation; its initial -1
                 // still lets the picker open.
                 if (mIsRotate == 0) {
                    ((Device8623bActivity) getActivity()).showIsRotateDialog();
                    return;
                 }

                 // Preselects the current gear from extraValue / 20, e.g. 80 gives "4", which is
                 // index 3.
                 if (null != mSettingsData)
                    mOpvSpeedGear.setSelectOptions(mSpeedGearList.indexOf(String.valueOf(mSettingsData.getExtraValue() / FEED_MIN_INTERVAL)));

                 mOpvSpeedGear.show();
              });
   }

   @Override
   public FragmentDevice8623bRealtimeBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
      return FragmentDevice8623bRealtimeBinding.inflate(inflater, container, false);
   }

   @Override
   protected void setViewModelObserver(Activity8622ViewModel viewModel) {
      // Every realtime array goes to handleCurData.
      viewModel.getBleCurDataLivaData().observe(this, curData -> handleCurData(curData));
      viewModel.getSettingsLiveData().observe(this, settings -> {
         mSettingsData = settings;
         if (mSettingsData != null) {
            // The period text is filled from the settings' work mode here, and from index 5 of the
            // realtime array in handleCurData.
            binding.tvDevice8623bRealtimeChangeWaterPeriod.setText(getString(R.string.changeWaterPeriodFormat, mSettingsData.getWorkMode()));
            // -1 marks an absent gear value; only a real value makes the speed-gear card visible,
            // e.g. 40 displays "2".
            if (mSettingsData.getExtraValue() != -1) {
               getUiDelegate().visible(binding.cvDevice8623bRealtimeSpeedGear);
               binding.tvDevice8623bRealtimeSpeedGear.setText(String.valueOf(mSettingsData.getExtraValue() / FEED_MIN_INTERVAL));
            }
         }
      });

      viewModel.getManualFeedLiveData().getStateLiveData()
              .observe(this, manualFeedCurData -> {
                 if (LiveDataWithState.State.SUCCESS == manualFeedCurData) {
                    // Only the first success starts a countdown; a success arriving mid-countdown
                    // just reshows the dialog without restarting it.
                    if (mFeedCountDisposable == null) {
                       startFeedCountTime(FEED_MIN_INTERVAL);
                    }
                    showFeedDialog(true, -1);
                 }
              });

      // Maps the reset request's states to loading, success toast and error toast.
      viewModel.getResetChangeWaterTime().getStateLiveData().observe(this, state -> {
         switch (state) {
            case LOADING:
               getUiDelegate().showLoading(getString(R.string.resetChangeWaterLoading));
               break;
            case SUCCESS:
               getUiDelegate().dismissLoading();
               getUiDelegate().showToast(getString(R.string.resetChangeWaterSuccess), ToastDialog.Type.FINISH);
               break;
            case ERROR:
               getUiDelegate().dismissLoading();
               getUiDelegate().showToast(getString(R.string.resetChangeWaterError), ToastDialog.Type.ERROR);
               break;
         }
      });
   }

   /**
    * -1 until the first realtime array supplies index 7.
    */
   private int mIsRotate = -1; // 是否转动
   /**
    * Reads the realtime array by position: 0 system state, 1 feed state, 2 current type, 3 last
    * feed time, 5 change-water period in days, 6 lack-of-feed flag, 7 rotation flag.
    */
   private void handleCurData(Object[] curData) {
      int sysState = (int) curData[0];
      final int feedState = (int) curData[1];
      int curType = (int) curData[2];
      String lastFeedTime = String.valueOf(curData[3]); //上次喂食时间
      int changeWaterPeriod = (int) curData[5]; // 换水周期（天）
      // The last change-water time comes from the view model, not from the array.
      final String lastChangeWaterTime = viewModel.getLastChangeWater(); //上次换水时间
      final int lackOfFeedState = (int) curData[6];
      mIsRotate = (int) curData[7];

      // The battery icon shows only when the device type string contains "8623".
      if (!TextUtils.isEmpty(viewModel.getDeviceType()) && viewModel.getDeviceType().contains("8623")) {
         getUiDelegate().visible(realtimeToolbarBinding.ivDeviceRealtimeBattery);
      } else {
         getUiDelegate().gone(realtimeToolbarBinding.ivDeviceRealtimeBattery);
      }

      //缺少饲料
      final int feedStateResId = feedState == 1 ? R.string.feedShortOn : R.string.feedShortOff;
      binding.tvDevice8623bRealtimeFeedShort.setText(getString(feedStateResId));

      //当两个状态都为 1 时，提醒用户补充饵料
      boolean isShowFeedTips = (feedState == 1 && lackOfFeedState == 1);
      // Called on every update, so the dialog is dismissed as soon as either flag stops being 1.
      lackOfFeedDialog(isShowFeedTips);

      // - 上次喂食时间： 如果没有喂食记录，显示 （没有喂食记录），如果有喂食时间，不显示秒
      if (!TextUtils.isEmpty(lastFeedTime)) {
         // This sentinel string means no feed has been recorded; a valid timestamp loses its last
         // three characters, turning HH:mm:ss into HH:mm; any other text is shown unchanged.
         if ("2000-00-00 00:00:00".equals(lastFeedTime)) {
            lastFeedTime = getString(R.string.noFeedRecord);
         } else if (DateUtils.isValidDate(lastFeedTime, "yyyy-MM-dd HH:mm:ss")) {
            //去掉秒
            lastFeedTime = lastFeedTime.substring(0, lastFeedTime.length() - 3);
         }

         binding.tvDevice8623bRealtimeFeedTime.setText(lastFeedTime);
      }

      //换水周期
      binding.tvDevice8623bRealtimeChangeWaterPeriod.setText(getString(R.string.changeWaterPeriodFormat, changeWaterPeriod));
      // When the stored time does not parse, the day count, tips and progress keep their previous
      // values.
      if (DateUtils.isValidDate(lastChangeWaterTime, "yyyy-MM-dd HH:mm:ss")) {
         // 上次换水时间距离现在 天
         long time = DateUtils.getSecondsBetween(DateUtils.getCurrentDateString("yyyy-MM-dd HH:mm:ss"), lastChangeWaterTime, "yyyy-MM-dd HH:mm:ss");
         // Converts seconds to days and rounds to nearest, e.g. 129600 s is 1.5 days, which
         // becomes 2; negatives are clamped to 0.
         float day = time * 1.0f / 60 / 60 / 24;
         int roundDay = Math.round(day);
         if(roundDay < 0) {
            roundDay = 0;
         }
         float percent = 0;
         if (changeWaterPeriod != 0) { // 避免除以零
            // The remaining fraction of the period, e.g. period 7 with 2 days gone gives 5/7 ≈
            // 0.714; a zero period leaves it at 0.
            percent = ((changeWaterPeriod * 1.0f) - (roundDay * 1.0f)) / changeWaterPeriod; //百分比
         }

         binding.tvDevice8623bRealtimeChangeWaterDay.setText(MessageFormat.format("{0}{1}", roundDay, getString(R.string.dayUnit)));
         //需要更换滤材
         if (percent < 0.01f) {
            binding.tvDevice8623bRealtimeChangeWaterTips.setVisibility(View.VISIBLE);
         } else {
            binding.tvDevice8623bRealtimeChangeWaterTips.setVisibility(View.INVISIBLE);
         }

         if (percent < 0) {
            percent = 0;
         }
         if (percent > 100) {
            percent = 100;
         }

         // The fraction is scaled and truncated, so 0.714 shows as 71 on both the bar and the
         // label.
         binding.pbDevice8623bRealtimeClean.setProgress((int) (percent * 100));
         binding.tvDevice8623bRealtimeCleanlinessPercent.setText(MessageFormat.format("{0}{1}", (int) (percent * 100), "%"));
      }
   }

   private void initOpvSpeedGearListPickView() {
      // options1 is the selected index into mSpeedGearList.
      mOpvSpeedGear = new OptionsPickerBuilder(getActivity(), (options1, option2, options3, v) -> {
         // The picked gear is stored as gear times 20, so gear 3 is sent as 60. The bean is
         // updated once settings have arrived; the gear is sent either way.
         int realSpeedGear = Integer.parseInt(mSpeedGearList.get(options1)) * FEED_MIN_INTERVAL;
         if (mSettingsData != null) {
            mSettingsData.setExtraValue(realSpeedGear);
         }
         // The label is recomputed from the stored value, which gives back the picked gear.
         binding.tvDevice8623bRealtimeSpeedGear.setText(String.valueOf(realSpeedGear / FEED_MIN_INTERVAL));
         viewModel.setSpeedGear(realSpeedGear);
      }).setOutSideCancelable(true).build();
      mOpvSpeedGear.setPicker(mSpeedGearList);
   }

   private void lackOfFeedDialog(boolean isShow) {
      // Built once and reused on every realtime update.
      if (mLackOfFeedDialog == null) {
         mLackOfFeedDialog = new ImageDialog(activity)
                 .setIconResource(R.drawable.icon_alert)
                 .setTitle(getString(R.string.lackOfFeedTitle))
                 .setButtonText(getString(R.string.lackOfFeedButton))
                 .setCancelable(false)
                 .create();
      }
      // Any exception from show or dismiss is swallowed, so the rest of handleCurData still
      // updates the view.
      try {
         if (isShow) {
            long cur = System.currentTimeMillis();
            // 最多每 30 分钟提示一次
            if (Math.abs(cur - mShowLackOfFeedTime) > 30 * 60 * 1000) {
               mShowLackOfFeedTime = System.currentTimeMillis();
               mLackOfFeedDialog.show();
            }
         } else {
            // Dismissal is not throttled; it happens on every update where the condition is false.
            mLackOfFeedDialog.dismiss();
         }
      } catch (Exception e) {
      }
   }

   private void showFeedDialog(boolean isShow, int progress) {
      // Built once; its close button only dismisses it, the countdown keeps running and a later
      // feed click reopens it.
      if (mFeedDialog == null) {
         mFeedDialog = new BaseDialog.DialogBuilder(getContext())
                 .setContentView(R.layout.feed_dialog)
                 .setCancelable(false)
                 .create();

         TextView tvFeedMessage = (TextView) mFeedDialog.findViewById(ViewIds.feedDialogTitle);
         View viewFeedClose = mFeedDialog.findViewById(ViewIds.feedDialogClose);
         if (tvFeedMessage != null) {
            tvFeedMessage.setText(getString(R.string.feedingMessage));
         }
         if (viewFeedClose != null) {
            viewFeedClose.setOnClickListener(v -> {
               if (mFeedDialog != null) mFeedDialog.dismiss();
            });
         }
      }

      // Values of 0 or below leave the ring unchanged; callers pass -1 or 0.
      if (progress > 0) {
         TextRoundProgress feedProgress = (TextRoundProgress) mFeedDialog.findViewById(ViewIds.feedDialogProgress);
         if (feedProgress != null) {
            feedProgress.setProgress(progress);
         }
      }

      if (isShow) mFeedDialog.show();
      else mFeedDialog.dismiss();
   }

   /**
    * Any earlier countdown is disposed first; a negative length leaves none running.
    */
   private void startFeedCountTime(final int allTime) {
      if (mFeedCountDisposable != null) {
         mFeedCountDisposable.dispose();
         mFeedCountDisposable = null;
      }
      if (allTime < 0) {
         return;
      }
      // Each tick sets the ring to 1 - value / allTime, e.g. value 5 of 20 gives 75.
      Countdown.createCountdown(allTime)
              .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
              .subscribe(new Observer<Integer>() {
                 @Override
                 public void onSubscribe(Disposable d) {
                    // Storing the disposable here marks the countdown as running before the first
                    // tick.
                    mFeedCountDisposable = d;
                 }

                 @Override
                 public void onNext(Integer aLong) {
                    // Ticks before the dialog exists are ignored.
                    if (mFeedDialog != null) {
                       float percentage = (1 - aLong * 1.0f / allTime);
                       TextRoundProgress feedProgress = (TextRoundProgress) mFeedDialog.findViewById(ViewIds.feedDialogProgress);
                       feedProgress.setProgress((int) (percentage * 100));
                    }
                 }

                 @Override
                 public void onError(Throwable e) {

                 }

                 @Override
                 public void onComplete() {
                    // Clears the running marker first, so the next feed click sends a new feed,
                    // then hides the dialog.
                    stopFeedCountTime();
                    showFeedDialog(false, 0);
                 }
              });
   }

   /**
    * Safe to call repeatedly; it does nothing once the reference is null.
    */
   private void stopFeedCountTime() {
      if (mFeedCountDisposable != null) {
         mFeedCountDisposable.dispose();
         mFeedCountDisposable = null;
      }
   }
}
