/*
 * Lets the user view and change the device's settings: sensor calibration, single run length,
 * timed or intelligent mode with its duration and level, and the master switch for scheduled
 * timings. Incoming settings from the view model's LiveData fill every control, with second values
 * shown as whole minutes. User edits go back through Activity3913ViewModel calls, with minutes
 * turned back into seconds. The pickers built in initView must exist before the handlers in
 * setListener that open them are run.
 */
package com.pritarel.shneutral.ui.home.fragment.wp3913;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseDialog;
import com.pritarel.shneutral.ui.home.base.BaseDeviceSettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp3913.Activity3913ViewModel;
import com.pritarel.shneutral.view.SwitchButton;
import com.pritarel.shneutral.view.dialog.ToastDialog;
import com.xw.repo.BubbleSeekBar;

import f.a_2;

import h.e_2;

import j.b_2;

import java.util.ArrayList;
import java.util.List;

import util.WeekUtil;

public class Device3913SettingsFragment extends BaseDeviceSettingsFragment<Activity3913ViewModel> {

  private static final String TAG = Device3913SettingsFragment.class.getSimpleName();

  @BindView(R.id.tv_3913_settings_sensor_calibrate)
  TextView tv3913SettingsSensorCalibrate;
  @BindView(R.id.tv_3913_settings_single_deodorize_time)
  TextView tv3913SettingsSingleDeodorizeTime;
  @BindView(R.id.rg_3913_settings_work_mode)
  RadioGroup rg3913SettingsWorkMode;
  @BindView(R.id.rb_3913_settings_timed_mode)
  RadioButton rb3913SettingsTimedMode;
  @BindView(R.id.tv_3913_settings_deodorize_duration)
  TextView tv3913SettingsDeodorizeDuration;
  @BindView(R.id.rb_3913_settings_intelligent_mode)
  RadioButton rb3913SettingsIntelligentMode;
  @BindView(R.id.bsb_3913_settings_deodorize)
  BubbleSeekBar bsb3913SettingsDeodorize;
  @BindView(R.id.swb_3913_settings_total_timing)
  SwitchButton swb3913SettingsTotalTiming;
  @BindView(R.id.tv_3913_settings_total_timing_count)
  TextView tv3913SettingsTotalTimingCount;
  @BindView(R.id.cv_3913_settings_intelligent_deodorize)
  CardView cv3913SettingsIntelligentDeodorize;
  @BindView(R.id.cv_3913_settings_timing)
  CardView cv3913SettingsTiming;
  /**
   * Pickers for the single run time and the deodorize duration, created in initPickView. The
   * selection in each is resolved through the matching list below.
   */
  private b_2 mOpvSingleWorkPeriod, mOpvDeodorizeDurationPeriod;
  private final int SINGLE_WORK_TIME_MIN = 1;
  private final int SINGLE_WORK_TIME_MAX = 60;
  private final int DEODORIZE_TIME_MIN = 1;
  private final int DEODORIZE_TIME_MAX = 60;
  /**
   * Minute values offered by each picker; the picker callbacks read the chosen minute from here by
   * position.
   */
  private final List<Integer> mSingleWorkPeriodList = new ArrayList<>();
  private final List<Integer> mDeodorizeDurationPeriodList = new ArrayList<>();
  private BaseDialog mCalibrateSensorDialog;
  /**
   * True when the last settings data had flag 1. While it is true, the calibrate text shows the
   * in-calibration string and the calibrate handler opens no dialog.
   */
  private boolean mIsCalibration = false;

  public static Device3913SettingsFragment newFragment() {
    Device3913SettingsFragment fragment = new Device3913SettingsFragment();
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_device_3913_settings;
  }

  @Override
  protected void setViewModelObserver(Activity3913ViewModel viewModel) {
    viewModel.getSettingPageDataLiveData().observe(this,
        settingPageData -> {
          if (settingPageData == null) {
            return;
          }
          mIsCalibration = settingPageData.getFlag() == 1;
          tv3913SettingsSensorCalibrate.setText(getString(mIsCalibration ?
              R.string.settings_is_calibration :
              R.string.sensor_calibrate_quit));
          tv3913SettingsSingleDeodorizeTime.setText(
              String.valueOf(settingPageData.getSingleWorkTime() / 60));
          // Also switches which settings card is visible for the reported mode.
          setCurAutoReverse(settingPageData.getMode());
          tv3913SettingsDeodorizeDuration.setText(
              String.valueOf(settingPageData.getAutoModeTime() / 60));
          bsb3913SettingsDeodorize.setProgress(settingPageData.getAutoModeValve());
          swb3913SettingsTotalTiming.setChecked(settingPageData.getAppointMaster() == 1, false);
          tv3913SettingsTotalTimingCount.setText(
              getString(R.string.setting_total_timing_up_limit, String.valueOf(settingPageData.getAppointCount())));
        });
  }

  @Override
  public void initView() {
    initPickView();
  }

  @SuppressLint("CheckResult")
  @Override
  public void setListener() {
    super.setListener();
    rxClickById(R.id.tv_3913_settings_sensor_calibrate).F(o -> {
      //传感器校准
      if (!mIsCalibration) {
        showCalibrateSensorDialog();
      }
    });
    rxClickById(R.id.ll_3913_settings_single_deodorize).F(o -> {
      //单次除臭时长
      mOpvSingleWorkPeriod.w();
    });
    rg3913SettingsWorkMode.setOnCheckedChangeListener((group, checkedId) -> {
      //定时模式/智能模式切换
      int mSelectPattern = -1;
      if (checkedId == R.id.rb_3913_settings_intelligent_mode) {
        mSelectPattern = 1;
      } else if (checkedId == R.id.rb_3913_settings_timed_mode) {
        mSelectPattern = 0;
      }
      if (mSelectPattern != -1) {
        // Updates the buttons and cards locally before sending the new mode to the device.
        setCurAutoReverse(mSelectPattern);
        viewModel.setDeviceMode(mSelectPattern);

      }
    });
    rxClickById(R.id.ll_3913_settings_deodorize_duration).F(o -> {
      //除臭时长
      mOpvDeodorizeDurationPeriod.w();
    });
    bsb3913SettingsDeodorize.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
      @Override
      public void c(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat,
          boolean fromUser) {
        //除臭程度手动调节
        if (fromUser) {
          updateDeodorizeLevel(progress);
        }
      }

      @Override
      public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat,
          boolean fromUser) {

      }

      @Override
      public void b(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

      }
    });
    rxClickById(R.id.swb_3913_settings_total_timing).F(o -> {
      //预约总开关: 0关; 1开
      if (viewModel != null) {
        // The value read here is sent as is when connected; when disconnected, its opposite is
        // restored once the warning is dismissed.
        boolean curTimingOn = swb3913SettingsTotalTiming.isChecked();
        if (viewModel.isBleConnected()) {
          viewModel.setTimingSwitch(
              curTimingOn);
        } else {
          //弹窗
          getUiDelegate().showToastDialogWithDismiss(getString(R.string.ble_disconnect_tip), ToastDialog.Type.WARN, di -> {
            swb3913SettingsTotalTiming.setChecked(!curTimingOn);
          });
        }

      }
    });
    rxClickById(R.id.tv_3913_settings_timing_list).F(o -> {
      //预约定时列表
      if (viewModel != null) {
        // When disconnected, only a warning appears and the list is not opened.
        if (!((Activity3913ViewModel) viewModel).isBleConnected()) {
          getUiDelegate().showToastDialog(getString(R.string.ble_disconnect_tip), ToastDialog.Type.WARN);
        } else {
          boolean curTimingOn = swb3913SettingsTotalTiming.isChecked();
          // The list opens only when showTimingLimitDialog returns false for the current master
          // switch state.
          if (!showTimingLimitDialog(curTimingOn)) {
            goToFragment(Device3913TimingListFragment.newFragment());
          }
        }

      }
    });
  }

  private void initPickView() {
    //1. single work period
    mSingleWorkPeriodList.clear();
    mSingleWorkPeriodList.addAll(WeekUtil.rangeList(SINGLE_WORK_TIME_MIN, SINGLE_WORK_TIME_MAX));
    mOpvSingleWorkPeriod = new a_2(getActivity(),
        new e_2() {
          @Override
          public void a(int options1, int options2, int options3, View v) {
            // options1 is used as an index into mSingleWorkPeriodList, so it must be within that
            // list's size.
            int min = mSingleWorkPeriodList.get(options1);
            tv3913SettingsSingleDeodorizeTime.setText(String.valueOf(min));
            //设置单次时长: 60s-60min
            viewModel.setSingleStart(false, min * 60);
          }
        })
        .c(true)
        .b();
    mOpvSingleWorkPeriod.C(mSingleWorkPeriodList);
    //2. deodorize duration period list
    mDeodorizeDurationPeriodList.clear();
    mDeodorizeDurationPeriodList.addAll(WeekUtil.rangeList(DEODORIZE_TIME_MIN, DEODORIZE_TIME_MAX));
    mOpvDeodorizeDurationPeriod = new a_2(getActivity(),
        new e_2() {
          @Override
          public void a(int options1, int options2, int options3, View v) {
            int minute = mDeodorizeDurationPeriodList.get(options1);
            tv3913SettingsDeodorizeDuration.setText(String.valueOf(minute));
            // The current seek-bar level is sent with the new duration in one setIntelligentMode
            // call; picking 10 with level 4 sends (600, 4).
            int level = bsb3913SettingsDeodorize.getProgress();
            //设置除臭模式
            viewModel.setIntelligentMode(minute * 60, level);
          }
        })
        .c(true)
        .b();
    mOpvDeodorizeDurationPeriod.C(mDeodorizeDurationPeriodList);

  }


  /**
   * 设置工作模式: 0定时模式; 1智能模式
   *
   * @param mode 0, 1
   */
  private void setCurAutoReverse(int mode) {
    // Any mode other than 1, including unexpected values, is treated as timed mode.
    boolean isIntelligent = mode == 1;
    // Exactly one card is visible at a time: intelligent mode shows the deodorize card, and timed
    // mode shows the timing card.
    if (isIntelligent) {
      rb3913SettingsIntelligentMode.setChecked(true);
      rb3913SettingsTimedMode.setChecked(false);
      cv3913SettingsIntelligentDeodorize.setVisibility(View.VISIBLE);
      cv3913SettingsTiming.setVisibility(View.GONE);
    } else {
      rb3913SettingsIntelligentMode.setChecked(false);
      rb3913SettingsTimedMode.setChecked(true);
      cv3913SettingsTiming.setVisibility(View.VISIBLE);
      cv3913SettingsIntelligentDeodorize.setVisibility(View.GONE);
    }

  }

  /**
   * 传感器校准
   */
  private void showCalibrateSensorDialog() {
    // Built once and reused; later calls only show it again.
    if (mCalibrateSensorDialog == null) {
      mCalibrateSensorDialog =
          new dialog.TipsDialogBuilder(activity).setContent(getString(R.string.content_tips))
              .setCancelText(getString(R.string.no))
              .setConfirmText(getString(R.string.yes))
              .setConfirmListener(view -> {
                // Dismisses before requesting calibration. mIsCalibration and the text change only
                // when new settings data arrives through the observer.
                if (mCalibrateSensorDialog != null) {
                  mCalibrateSensorDialog.dismiss();
                }
                viewModel.calibrateSensor();
              })
              .build();
    }
    mCalibrateSensorDialog.show();
  }

  /**
   * 设置除臭模式
   *
   * @param level 除臭程度
   */
  private void updateDeodorizeLevel(int level) {
    // Stays at 60 seconds when the duration text is not a number: text 15 gives 900, while text
    // such as abc throws on parsing and keeps 60.
    int time = 60;//除臭时长: 单位: second
    try {
      time = 60 * Integer.parseInt(tv3913SettingsDeodorizeDuration.getText().toString());
    } catch (Exception e) {
    }
    // The level comes from the seek bar and the duration from the displayed minutes, so both
    // settings are sent together.
    viewModel.setIntelligentMode(time, level);

  }

}
