/*
 * Shows the device's live work state, remaining time and detection level, and lets the user start
 * or stop work. An observer on the view model's current-data LiveData expects a three-element
 * array of {work, realHuman, timeDown} and updates the views and mIsWork from it. The status-image
 * handler re-reads the latest array and asks the view model for the opposite of the work state.
 */
package com.pritarel.shneutral.ui.home.fragment.wp3913;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRealtimeFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp3913.Activity3913ViewModel;

import util.WeekUtil;

public class Device3913RealtimeFragment extends BaseDeviceRealtimeFragment<Activity3913ViewModel> {

  private static final String TAG = Device3913RealtimeFragment.class.getSimpleName();

  @BindView(R.id.tv_3913_realtime_work_state)
  TextView tv3913RealtimeWorkState;
  @BindView(R.id.tv_3913_realtime_work_time)
  TextView tv3913RealtimeWorkTime;
  @BindView(R.id.iv_3913_realtime_work_status)
  ImageView iv3913RealtimeWorkStatus;
  @BindView(R.id.pb_3913_realtime_detection)
  ProgressBar pb3913RealtimeDetection;

  /**
   * Last known work state, refreshed from element 0 of the current data, where any non-zero value
   * counts as working.
   */
  private boolean mIsWork = false;

  public static Device3913RealtimeFragment newFragment() {
    Device3913RealtimeFragment fragment = new Device3913RealtimeFragment();
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_device_3913_realtime;
  }

  @Override
  public void initView() {

  }

  @SuppressLint("CheckResult")
  @Override
  public void setListener() {
    super.setListener();
    rxClickById(iv3913RealtimeWorkStatus).F(o -> {
      //3913单次工作
      Object[] curData = viewModel.getBleCurDataLivaData().getValue();
      if (curData != null) {
        if (curData.length == 3) {
          // Re-reads the LiveData value so the toggle uses the latest data. A null value or an
          // array of another length keeps the previous mIsWork; the elements must be Integer, or
          // the cast throws.
          mIsWork = ((int) curData[0]) != 0;
        }
      }
      viewModel.controlDeviceWork(!mIsWork);

    });
  }

  @Override
  protected void setViewModelObserver(Activity3913ViewModel viewModel) {
    viewModel.getBleCurDataLivaData().observe(this, ints -> {
      //{work,realHuman,timeDown}
      if (ints.length == 3) {
        mIsWork = ((int) ints[0]) != 0;
        tv3913RealtimeWorkState.setText(getString(mIsWork ? R.string.device_work : R.string.device_idle));
        tv3913RealtimeWorkTime.setText(WeekUtil.formatTime((int) ints[2]));
        iv3913RealtimeWorkStatus.setImageResource(mIsWork ? R.drawable.ic_work : R.drawable.ic_power);
        int realHuman = (int) ints[1];
        if (realHuman != 0) {
          // Non-zero levels are scaled by 34, so 1, 2 and 3 give progress 34, 68 and 102. Zero
          // shows a progress of 3 rather than an empty bar.
          realHuman *= 34;
        } else {
          realHuman = 3;
        }
        pb3913RealtimeDetection.setProgress(realHuman);

      }
    });
  }

}
