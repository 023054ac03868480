/*
 * A form for adding or editing one alarm clock of the device. Arguments, when present, prefill the
 * time, name and weekly repeat from a parcelled clock model and show the delete button. Fields
 * hold the current selection: the time picker, the name input dialog and the repeat dialog or
 * repeat activity each update one field and its text view. Save posts a command array with action
 * "0" and delete posts action "1"; both then remove this fragment without waiting for a device
 * reply. The back button and system back only remove the fragment.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6832;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.activity.TimeSettingsWeeklyRepetitonActivity;
import com.pritarel.shneutral.ui.home.viewmodel.wp6832.Activity6832ViewModel;
import com.pritarel.shneutral.view.dialog.ToastDialog$Type;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import bus.DeviceCommandBus;

import utils.DateUtil;
import utils.WeekUtil;

import dialogs.ConfirmDialogBuilder;
import dialogs.ConfirmDialogListener;
import dialogs.InputDialogBuilder;
import dialogs.InputDialogListener;
import dialogs.SelectDialogBuilder;

public class Device6832ClockSettingFragment extends BaseFragment {

  /**
   * Request code for the weekly repetition activity; onActivityResult accepts only results
   * carrying this code.
   */
  private static final int DEVICE_6831_TIMING_REQUEST_CODE = 2103;

  @BindView(2131297600)
  TextView tv6832AlarmClockSettingsOpenTime;
  @BindView(2131297599)
  TextView tv6832AlarmClockSettingsName;
  @BindView(2131297602)
  TextView tv6832AlarmClockSettingsWeek;
  @BindView(2131297598)
  TextView tv6832AlarmClockSettingsDelete;

  /**
   * Pads to two digits, so hour 7 becomes "07" and 12 stays "12", matching the "HH:mm" strings the
   * picker produces.
   */
  private DecimalFormat mDecimalFormat = new DecimalFormat("00");
  // 是否为编辑模式
  private boolean mIsEdit = false;
  // 闹钟模型
  private Activity6832ViewModel.Device6832AlarmClockModel mAlarmClock;
  /**
   * Built in initData and shown by the time row click.
   */
  private TimePickerView mTpvDailyAdd;
  // 选中的时间
  private String mSelectTimeHour, mSelectTimeMinute;
  // 闹钟名称
  private String mClockName;
  // 每周重复的数字表示
  private int[] mWeeklRepetionArray = new int[]{0, 0, 0, 0, 0, 0, 0};
  /**
   * Starts at the current time and changes only when the picker confirms. It is handed back to the
   * picker so reopening it shows the last pick.
   */
  private final Calendar mSelectDate = Calendar.getInstance();
  private OnBackPressedCallback mOnBackPressedCallback;

  private void back() {
    getParentFragmentManager()
        .beginTransaction()
        .setCustomAnimations(2130772009, 2130772010)
        .remove(this)
        .commit();
  }

  private void initPickViewRelative() {
    // A picked time of 7:05 is formatted as "07:05" and split into hour "07" and minute "05".
    mTpvDailyAdd = new TimePickerBuilder(getActivity(), (date, view) -> {
      mSelectDate.setTime(date);
      String timeText = DateUtil.formatDate(date, "HH:mm");
      String[] split = timeText.split(":");
      mSelectTimeHour = split[0];
      mSelectTimeMinute = split[1];
      tv6832AlarmClockSettingsOpenTime.setText(timeText);
    })
        .setType(new boolean[]{false, false, false, true, true, false})
        .setLineSpacingMultiplier(2.0f)
        .isCyclic(true)
        .build();
  }

  private void registerBackEventListener() {
    if (mOnBackPressedCallback != null) {
      mOnBackPressedCallback.remove();
    }
    mOnBackPressedCallback = new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        back();
      }
    };
    requireActivity().getOnBackPressedDispatcher()
        .addCallback(mOnBackPressedCallback);
  }

  public static Device6832ClockSettingFragment newFragment(Bundle bundle) {
    Device6832ClockSettingFragment fragment = new Device6832ClockSettingFragment();
    fragment.setArguments(bundle);
    return fragment;
  }


  @Override
  public void initData(Bundle savedInstanceState) {
    // Arguments are null in add mode. When present, "alarmClock" must be present too, since its
    // fields are read right away.
    if (getArguments() != null) {
      mIsEdit = getArguments().getBoolean("isEdit");
      mAlarmClock = getArguments().getParcelable("alarmClock");
      mSelectTimeHour = mDecimalFormat.format(mAlarmClock.getHour());
      mSelectTimeMinute = mDecimalFormat.format(mAlarmClock.getMinute());
      // The clock's week-repeat bit mask becomes the seven-entry array that save and delete
      // convert back with arrayToBits.
      mWeeklRepetionArray = WeekUtil.bitsToArray(mAlarmClock.getWeekRepeat());
      mClockName = mAlarmClock.getName();
      tv6832AlarmClockSettingsOpenTime.setText(String.format("%s:%s", mSelectTimeHour, mSelectTimeMinute));
      tv6832AlarmClockSettingsName.setText(mAlarmClock.getName());
      tv6832AlarmClockSettingsWeek.setText(WeekUtil.bitsToText(mAlarmClock.getWeekRepeat()));
    }
    // Delete is visible only in edit mode; in add mode there is no clock on the device to remove.
    tv6832AlarmClockSettingsDelete.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);

    // Built after prefilling, but it starts from mSelectDate, not from the prefilled hour and
    // minute.
    initPickViewRelative();
  }

  @Override
  public void initView() {

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // When the activity returns no intent, the previous repeat array and text are kept.
    if (requestCode == DEVICE_6831_TIMING_REQUEST_CODE) {
      if (data != null) {
        mWeeklRepetionArray = data.getIntArrayExtra("weekRepetionArray");
        tv6832AlarmClockSettingsWeek.setText(WeekUtil.arrayToText(mWeeklRepetionArray));
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removes the back callback so it cannot remove this fragment after destruction.
    mOnBackPressedCallback.remove();
  }

  @Override
  public void onResume() {
    super.onResume();
    registerBackEventListener();
  }

  @SuppressLint("CheckResult")
  @Override
  public void setListener() {
    rxClickById(2131296693)
        .subscribe(o -> back());

    // 保存闹钟
    rxClickById(2131297601)
        .subscribe(o -> {
          // In add mode with no time picked, a message is shown and nothing is posted. Hour and
          // minute are always set together, so checking the hour is enough.
          if (TextUtils.isEmpty(mSelectTimeHour)) {
            getUiDelegate().showMessage(getString(2131821142));
            return;
          }
          // 设置获取星期
          int day = WeekUtil.arrayToBits(mWeeklRepetionArray);
          // A new clock is sent with index "0"; an edited one is sent with its own number.
          String clockIndex = mIsEdit ? String.valueOf(mAlarmClock.getNumber()) : "0";
          // The array holds the command key, action "0", clock index, enabled "1", week bits,
          // hour, minute and the current name. The name is passed as is, even if none was entered.
          DeviceCommandBus.getDefault().post(new String[]{"Device6832Activity.SETTINGS_6832_SET_ALARM_CLOCK",
              "0",
              clockIndex,
              "1",
              String.valueOf(day),
              mSelectTimeHour,
              mSelectTimeMinute,
              mClockName});
          // The fragment closes as soon as the command is posted.
          back();
        });

    // The picker is reset to the last picked time before it is shown, so a cancelled pick leaves
    // the fields unchanged.
    rxClickById(2131297087)
        .subscribe(o -> {
          mTpvDailyAdd.setDate(mSelectDate);
          mTpvDailyAdd.show();
        });

    // 名称
    rxClickById(2131297086)
        .subscribe(o -> {
          // An empty name is rejected with a warning toast and the previous name is kept. A
          // non-empty one updates both the label and mClockName.
          new InputDialogBuilder(activity)
              .setTitle(getString(2131820924))
              .setText(mClockName)
              .setConfirmText(getString(2131820831))
              .setCancelText(getString(2131820830))
              .setListener(new InputDialogListener() {
                @Override
                public void onConfirm(Dialog dialog, String text) {
                  if (TextUtils.isEmpty(text)) {
                    getUiDelegate().showToast(getString(2131820799), ToastDialog$Type.WARN);
                    return;
                  }
                  tv6832AlarmClockSettingsName.setText(text);
                  mClockName = text;
                }

                @Override
                public void onCancel(Dialog dialog) {

                }
              })
              .show();
        });

    // 重复
    rxClickById(2131297088)
        .subscribe(o -> {
          new SelectDialogBuilder((BaseActivity) getActivity())
              .setCancelable(true)
              .setOnClickListener((dialog, view) -> {
                // Each option id selects how the repeat array is replaced. Only the custom option
                // leaves it unchanged until the activity returns.
                switch (view.getId()) {
                  case 2131296412:
                    // All days cleared; the text is rebuilt from the new array.
                    mWeeklRepetionArray = new int[]{0, 0, 0, 0, 0, 0, 0};
                    tv6832AlarmClockSettingsWeek.setText(WeekUtil.arrayToText(mWeeklRepetionArray));
                    break;
                  case 2131296411:
                    // 每天
                    mWeeklRepetionArray = new int[]{1, 1, 1, 1, 1, 1, 1};
                    tv6832AlarmClockSettingsWeek.setText(WeekUtil.arrayToText(mWeeklRepetionArray));

                    break;
                  case 2131296410:
                    // 自定义
                    Bundle bundle = new Bundle();
                    // The current array is sent under "slectWeeks" so the activity can start from
                    // it. The reply comes back as "weekRepetionArray" in onActivityResult.
                    bundle.putIntArray("slectWeeks", mWeeklRepetionArray);
                    readyGoForResult(TimeSettingsWeeklyRepetitonActivity.class, DEVICE_6831_TIMING_REQUEST_CODE, bundle);
                    break;
                  case 2131296409:
                    // 取消
                    dialog.dismiss();
                    break;
                  default:
                    break;
                }
              }).show();
        });

    rxClickById(2131297598)
        .subscribe(o -> {
          // mAlarmClock is null in add mode, so this click then does nothing.
          if (mAlarmClock != null) {
            new ConfirmDialogBuilder(activity)
                .setTitle(getString(2131820836))
                .setMessage(getString(2131820720))
                .setConfirmText(getString(2131820831))
                .setCancelText(getString(2131820830))
                .setListener(new ConfirmDialogListener() {
                  @Override
                  public void onConfirm(Dialog dialog) {
                    int day = WeekUtil.arrayToBits(mWeeklRepetionArray);
                    // Action "1" removes the clock with this number. The other fields are filled
                    // from the current form state.
                    DeviceCommandBus.getDefault().post(new String[]{"Device6832Activity.SETTINGS_6832_SET_ALARM_CLOCK",
                        "1",
                        String.valueOf(mAlarmClock.getNumber()),
                        "1",
                        String.valueOf(day),
                        mSelectTimeHour,
                        mSelectTimeMinute,
                        mClockName});
                    // Closes the form right after posting the delete command, like save does.
                    back();
                  }

                  @Override
                  public void onCancel(Dialog dialog) {

                  }
                })
                .show();
          }
        });
  }

  @Override
  public int getLayoutId() {
    return 2131492978;
  }

  @Override
  public int getTitleBarId() {
    return 0;
  }
}
