/*
 * Shows and edits the 8623b device's settings: each settings live-data emission fills the
 * switches, radio group, labels and speed-gear card, and user actions call view-model setters or
 * open other fragments. The last settings bean received is kept in mSettingsData, and both pickers
 * write their choice back into it, so reopening a picker preselects the last pick. The click
 * handlers call show on the two pickers, so initView must have built them first. A BLE data stream
 * supplies mIsRotate, and a value of 0 puts the rotate dialog in front of the speed-gear picker.
 */
package com.pritarel.core.ui.home.fragment.wp8623b;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import app.resources.ViewIds;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.databinding.FragmentDevice8623bSettingsBinding;
import com.pritarel.core.ui.home.activity.wp8623b.Device8623bActivity;
import com.pritarel.core.ui.home.base.BaseDeviceSettingsFragment;
import com.pritarel.core.ui.home.fragment.wp8622.Device8622AppointsFragment;
import com.pritarel.core.ui.home.fragment.wp8622.Device8622SetIntervalFragment;
import com.pritarel.core.ui.home.viewmodel.wp8622.Activity8622ViewModel;

import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.bigkoo.pickerview.view.OptionsPickerView;

import app.util.AppUtils;

/**
 * Settings fragment of the 8623b device.
 */
@SuppressLint("NonConstantResourceId")
public class Device8623bSettingsFragment extends
    BaseDeviceSettingsFragment<FragmentDevice8623bSettingsBinding, Activity8622ViewModel> {

  private OptionsPickerView mOpvChangeWaterPeriod;
  /**
   * Holds the numbers 1 to 90 for the change-period picker; it is filled by appending, once, in
   * initOpvChangeWaterPeriodPickView.
   */
  private final List<Integer> mChangeWaterPeriodList = new ArrayList<>();
  /**
   * Stays null until the first non-null settings emission arrives, which is why every reader
   * checks it first.
   */
  private Activity8622ViewModel.Device8622SettingsBean mSettingsData;
  /**
   * Comes from element 7 of the BLE data array and stays -1 until such an array arrives; only 0
   * blocks the speed-gear picker.
   */
  private int mIsRotate = -1;
  /**
   * A gear n is sent and stored as n * 20, so gear 3 becomes 60.
   */
  private final List<String> mSpeedGearList = Arrays.asList("1", "2", "3", "4", "5");
  private OptionsPickerView mOpvSpeedGear;

  public static Device8623bSettingsFragment newFragment() {
    return new Device8623bSettingsFragment();
  }

  @Override
  public FragmentDevice8623bSettingsBinding createViewBinding(LayoutInflater inflater,
      ViewGroup container) {
    return FragmentDevice8623bSettingsBinding.inflate(inflater, container, false);
  }

  @Override
  public void initView() {
    // The count starts at 0 until settings or appointment data replaces it.
    binding.tvDevice8623bSettingsTimingCount.setText("0");
    initOpvChangeWaterPeriodPickView();
    initOpvSpeedGearListPickView();
  }

  @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
  @Override
  public void setListener() {
    super.setListener();
    binding.swbDevice8623bSettingsShort.setOnCheckedChangeListener((compoundButton, isChecked) ->
        viewModel.lackAlarmSwitch(isChecked ? 1 : 0));
    rxClickById(ViewIds.changePeriodItem).subscribe(o -> {
      if (mSettingsData != null) {
        // The list holds 1..90, so indexOf returns value - 1: a period of 30 preselects index 29.
        mOpvChangeWaterPeriod.setSelectOptions(
            mChangeWaterPeriodList.indexOf(mSettingsData.getWorkMode()));
      }
      mOpvChangeWaterPeriod.show();
    });
    // 设置时间模式
    binding.rgDevice8623bSettingsTimeMode.setOnCheckedChangeListener((group, checkedId) -> {
      // isPressed is false during programmatic check() calls from handleSettingsData and from
      // onCancel below, so those calls return here and don't reopen the dialog.
      if (!binding.rbDevice8623bSettingsTimeMode1.isPressed() && !binding.rbDevice8623bSettingsTimeMode2.isPressed()) {
        return;
      }

      new TwoFieldDialog((BaseActivity) getActivity()).setTitle(
              getString(R.string.timeModeDialogTitle))
          .setMessage(getString(R.string.timeModeDialogMessage))
          .setConfirmText(getString(R.string.dialogConfirm))
          .setCancelText(getString(R.string.dialogCancel))
          .setListener(new TwoFieldListener() {
            @Override
            public void onCancel(Dialog dialog) {
              // Cancel reverts the choice by checking the other button; no button is pressed at
              // that moment, so the guard above stops this from opening a second dialog.
              if (checkedId == binding.rbDevice8623bSettingsTimeMode1.getId()) {
                binding.rgDevice8623bSettingsTimeMode.check(binding.rbDevice8623bSettingsTimeMode2.getId());
              } else {
                binding.rgDevice8623bSettingsTimeMode.check(binding.rbDevice8623bSettingsTimeMode1.getId());
              }
            }

            @Override
            public void onConfirm(Dialog dialog) {
              // Mode 1 shows the interval card, hides the reverse card and sends work mode 1. Mode
              // 2 does the opposite and sends 0.
              boolean isSet = checkedId == binding.rbDevice8623bSettingsTimeMode1.getId();
              binding.cvDevice8623bSettingsInterval.setVisibility(isSet ? View.VISIBLE : View.GONE);
              binding.cvDevice8623bSettingsReverse.setVisibility(isSet ? View.GONE : View.VISIBLE);
              viewModel.setWorkMode(isSet ? 1 : 0);
            }
          })
          .show();
    });
    // 间隔设置
    binding.sbDevice8623bSettingsInterval.setOnTouchListener((view, motionEvent) -> {
      // Only ACTION_UP opens the interval screen, so one tap opens it once. Returning true
      // consumes every touch, so the switch never toggles itself here.
      if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
        goToFragment(Device8622SetIntervalFragment.newFragment(mSettingsData));
      }
      return true;
    });
    // Tapping the interval card opens the same screen as releasing the switch does.
    rxClickById(binding.cvDevice8623bSettingsInterval).subscribe(
        o -> goToFragment(Device8622SetIntervalFragment.newFragment(mSettingsData)));
    // 定时设置
    binding.swbDevice8623bSettingsTiming.setOnCheckedChangeListener((compoundButton, isChecked) -> {
      viewModel.appointSwitch(isChecked ? 1 : 0);
    });
    rxClickById(ViewIds.timingItem).subscribe(o -> {
      // When showTimingLimitDialog returns true for the current switch state, the appointments
      // screen is not opened.
      if (showTimingLimitDialog(binding.swbDevice8623bSettingsTiming.isChecked())) {
        return;
      }
      viewModel.requestAppoints();
      goToFragment(Device8622AppointsFragment.newFragment());
    });
    rxClickById(ViewIds.speedGearItem).subscribe(o -> {
      // Only 0 shows the host's rotate dialog, and the cast requires the host to be
      // Device8623bActivity; -1 (no data yet) and other values go on to the picker.
      if (mIsRotate == 0) {
        ((Device8623bActivity) getActivity()).showIsRotateDialog();
        return;
      }
      if (mSettingsData != null) {
        // Integer division gives the gear label, so 80 and 90 both give "4". A quotient outside 1
        // to 5 finds no label, and indexOf returns -1.
        mOpvSpeedGear.setSelectOptions(
            mSpeedGearList.indexOf(String.valueOf(mSettingsData.getExtraValue() / 20)));
      }
      mOpvSpeedGear.show();
    });
  }

  private void handleSettingsData(Activity8622ViewModel.Device8622SettingsBean settingsData) {
    // A null emission leaves the previous views and the stored bean as they were.
    if (settingsData == null) {
      return;
    }

    // The pickers and the interval screen read and update this same object.
    mSettingsData = settingsData;

    // 缺量报警开关
    binding.swbDevice8623bSettingsShort.setChecked(
        settingsData.getSpeedGear() == 1, false);

    // 换水周期
    binding.tvDevice8623bSettingsChangePeriod.setText(String.valueOf(settingsData.getWorkMode()));

    // 时间模式
    if (settingsData.getChangeWaterPeriod() == 1) {
      // A change-water-period value of 1 selects the first time mode and any other value selects
      // the second. No button is pressed during these checks, so the mode dialog stays closed.
      binding.rgDevice8623bSettingsTimeMode.check(binding.rbDevice8623bSettingsTimeMode1.getId());
      binding.cvDevice8623bSettingsInterval.setVisibility(View.VISIBLE);
      binding.cvDevice8623bSettingsReverse.setVisibility(View.GONE);
    } else {
      binding.rgDevice8623bSettingsTimeMode.check(binding.rbDevice8623bSettingsTimeMode2.getId());
      binding.cvDevice8623bSettingsInterval.setVisibility(View.GONE);
      binding.cvDevice8623bSettingsReverse.setVisibility(View.VISIBLE);
    }

    // 间隔模式
    binding.sbDevice8623bSettingsInterval.setChecked(
        settingsData.getIntervalValue() == 1, false);
    binding.tvDevice8623bSettingsIntervalTime.setText(settingsData.getIntervalTime());
    binding.tvDevice8623bSettingsIntervalFre.setText(String.valueOf(settingsData.getSensorValue()));
    // The total value is cast to long and formatted as a duration using the fragment's context.
    binding.tvDevice8623bSettingsIntervalDuration.setText(
        AppUtils.formatDuration((long) settingsData.getTotalValue(), this.getContext()));

    // 定时开关
    binding.swbDevice8623bSettingsTiming.setChecked(settingsData.getFeedCount() == 1, false);
    // 定时次数
    binding.tvDevice8623bSettingsTimingCount.setText(String.valueOf(settingsData.getAlarmSwitch()));

    // 档位 = 数值 / 20，-1 表示不显示档位
    if (settingsData.getExtraValue() != -1) {
      // The card is only ever made visible here, never hidden, so an emission with -1 leaves it as
      // it already was.
      getUiDelegate().visible(binding.cvDevice8623bSettingsSpeedGear);
      binding.tvDevice8623bSettingsSpeedGear.setText(
          String.valueOf(mSettingsData.getExtraValue() / 20));
    }
  }

  private void initOpvChangeWaterPeriodPickView() {
    // The loop stops before 91, so the list runs from 1 to 90 inclusive.
    for (int i = 1; i < 91; i++) {
      mChangeWaterPeriodList.add(i);
    }
    mOpvChangeWaterPeriod = new OptionsPickerBuilder(getActivity(), (options1, option2, options3, v) -> {
      // options1 is the picked index, so the value is index + 1: index 6 gives 7.
      int unit = mChangeWaterPeriodList.get(options1);
      // The bean is updated once settings have arrived; the picked value is sent either way.
      if (mSettingsData != null) {
        mSettingsData.setWorkMode(unit);
      }
      binding.tvDevice8623bSettingsChangePeriod.setText(String.valueOf(unit));
      viewModel.setChangeWaterPeriod(unit);
    })
        .setOutSideCancelable(true)
        .build();
    mOpvChangeWaterPeriod.setPicker(mChangeWaterPeriodList);
  }

  private void initOpvSpeedGearListPickView() {
    mOpvSpeedGear = new OptionsPickerBuilder(getActivity(), (options1, option2, options3, v) -> {
      // The picked label is parsed and scaled by 20 for both the bean and the view model, so "5"
      // gives 100, which the reading side divides back to 5.
      int unit = Integer.parseInt(mSpeedGearList.get(options1));
      if (mSettingsData != null) {
        mSettingsData.setExtraValue(unit * 20);
      }
      binding.tvDevice8623bSettingsSpeedGear.setText(String.valueOf(unit));
      viewModel.setSpeedGear(unit * 20);
    }).setOutSideCancelable(true).build();
    mOpvSpeedGear.setPicker(mSpeedGearList);
  }

  @Override
  protected void setViewModelObserver(Activity8622ViewModel viewModel) {
    viewModel.getBleCurDataLivaData().observe(this, new Observer<Object[]>() {
      @Override
      public void onChanged(Object[] objects) {
        // Element 7 is read only from arrays of at least eight items, and the cast expects an
        // Integer there.
        if (objects != null && objects.length >= 8) {
          mIsRotate = (Integer) objects[7];
        }
      }
    });
    viewModel.getSettingsLiveData().observe(this, this::handleSettingsData);
    viewModel.getAppointsLiveData().observe(this, appointBeans -> {
      if (appointBeans != null) {
        // This replaces the count label with the number of appointments received, overwriting the
        // value that handleSettingsData set from the settings bean.
        binding.tvDevice8623bSettingsTimingCount.setText(String.valueOf(appointBeans.size()));
      }
    });
  }
}
