/*
 * Runs the 8631 device's real-time control screen from the Activity8631ViewModel shared with its
 * host activity. Observers on that view model keep the title, BLE online icon, battery icon,
 * loading indicator and home page controls in step with the device. The click handlers read the
 * latest HomePageData value and send the opposite of the shown state as the next command. The
 * speed seek bar sends a level only when the thumb is released. A battery level of 0 raises a
 * low-power dialog, which reappears at most once every 30 minutes after being dismissed.
 */
package com.pritarel.core.ui.home.fragment.wp8631;

import dialogs.ConfirmDialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8631RealtimeBinding;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.core.ui.home.viewmodel.wp8631.Activity8631ViewModel;
import com.xw.repo.BubbleSeekBar;

import app.resources.ViewIds;
import app.util.AppUtils;

@SuppressLint("NonConstantResourceId")
public class Device8631RealtimeFragment extends BaseFragment<FragmentDevice8631RealtimeBinding> {

    /**
     * Indexed directly by the battery level, so level 3 shows battery_level3; with eight entries,
     * only levels 0 to 7 are accepted.
     */
    private final int[] mBatteryPowerIcon = {
            R.drawable.battery_level0, R.drawable.battery_level1, R.drawable.battery_level2,
            R.drawable.battery_level3, R.drawable.battery_level4, R.drawable.battery_level5,
            R.drawable.battery_level6, R.drawable.battery_level5
    };
    private BaseDialog mLowPowerTipDialog;
    /**
     * Time in ms of the last low-power dialog dismissal; it starts at 0, so the first low reading
     * always shows the dialog.
     */
    private long mLowPowerShowTimestamp;
    private Activity8631ViewModel mViewModel;

    private void initViewModel() {
        mViewModel = new ViewModelProvider(activity).get(Activity8631ViewModel.class);
        mViewModel.getDeviceNameLiveData().observe(this, name -> binding.tvTitle8631Realtime.setText(name));
        // Connection state drives a toast and the online icon, and the battery icon is hidden
        // while disconnected; LOADING changes nothing.
        mViewModel.getBleConnectStatus().getStateLiveData().observe(this, new Observer<LiveDataWithState.State>() {
            @Override
            public void onChanged(LiveDataWithState.State state) {
                switch (state) {
                    case SUCCESS:
                        getUiDelegate().showToast(getString(R.string.bleConnected));
                        binding.ivOnline8631Realtime.setImageResource(R.drawable.device_online);
                        binding.ivBattery8631Realtime.setVisibility(View.VISIBLE);
                        break;
                    case ERROR:
                        getUiDelegate().showToast(getString(R.string.bleDisconnected));
                        binding.ivOnline8631Realtime.setImageResource(R.drawable.device_offline);
                        binding.ivBattery8631Realtime.setVisibility(View.GONE);
                        break;
                    case LOADING:
                        break;
                }
            }
        });
        mViewModel.getBatteryLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer battery) {
                Device8631RealtimeFragment.this.setBatteryIcon(battery);
            }
        });
        // The single-status and operate-status streams both feed operateListener, so either one
        // can show or hide the loading indicator.
        mViewModel.getHomeSingleStatusLiveData().getStateLiveData().observe(this, new Observer<LiveDataWithState.State>() {
            @Override
            public void onChanged(LiveDataWithState.State state) {
                Device8631RealtimeFragment.this.operateListener(state);
            }
        });
        mViewModel.getHomeOperateStatusLiveData().getStateLiveData().observe(this, new Observer<LiveDataWithState.State>() {
            @Override
            public void onChanged(LiveDataWithState.State state) {
                Device8631RealtimeFragment.this.operateListener(state);
            }
        });
        mViewModel.getHomePageDataLiveData().observe(this, new Observer<Activity8631ViewModel.HomePageData>() {
            @Override
            public void onChanged(Activity8631ViewModel.HomePageData homePageData) {
                Device8631RealtimeFragment.this.setViewsFromData(homePageData);
            }
        });
    }

    /**
     * SUCCESS hides the loading indicator and LOADING shows it; any other state leaves it as it
     * is.
     */
    private void operateListener(LiveDataWithState.State state) {
        switch (state) {
            case SUCCESS:
                getUiDelegate().dismissLoading();
                break;
            case LOADING:
                getUiDelegate().showLoading(getString(R.string.loading));
                break;
        }
    }

    /**
     * Values outside 0 to 7 are ignored and the previous icon stays. A level of 0 sets
     * battery_level0 and then hands over to showLowPowerDialog's 30-minute check.
     */
    private void setBatteryIcon(int battery) {
        if (battery > -1 && battery < mBatteryPowerIcon.length) {
            binding.ivBattery8631Realtime.setImageResource(mBatteryPowerIcon[battery]);
            if (battery == 0) {
                showLowPowerDialog();
            }
        }
    }

    private void setViewsFromData(Activity8631ViewModel.HomePageData data) {
        if (data == null) {
            return;
        }
        // Any nonzero status counts as running, but only 1 and 2 set a time tip; other nonzero
        // values keep the previous tip text.
        boolean isWorking = data.getStatus() != 0;

        binding.tvWorkState8631Realtime.setText(getString(isWorking ? R.string.workStateRunning : R.string.workStateStopped));
        binding.tvWorkTime8631Realtime.setText(AppUtils.formatTimeClock(data.getTotalDuration()));
        int workIconRes = isWorking ? R.drawable.work_on : R.drawable.work_off;
        binding.ivWork8631Realtime.setImageResource(workIconRes);

        if (data.getStatus() == 1) {
            binding.tvTimeTip8631Realtime.setText(getString(R.string.timeTipStatusOne));
        } else if (data.getStatus() == 2) {
            binding.tvTimeTip8631Realtime.setText(getString(R.string.timeTipStatusTwo));
        }

        // A temperature of 0 selects the closed text and the light_off icon, and any other value
        // selects opened and light_on; handleLightEvent reads the same field to pick the next
        // command.
        boolean isOpenLight = data.getTemperature() == 0;
        String tvStr = getString(isOpenLight ? R.string.stateClosed : R.string.stateOpened);
        binding.tvLightState8631Realtime.setText(tvStr);
        int iconRes = isOpenLight ? R.drawable.light_off : R.drawable.light_on;
        binding.ivLightState8631Realtime.setImageResource(iconRes);

        // The search row follows getBattery in the same way, with 0 showing closed and search_off;
        // handleBuzzerEvent reads the same field.
        boolean isOpenSearch = data.getBattery() == 0;
        String tvStr2 = getString(isOpenSearch ? R.string.stateClosed : R.string.stateOpened);
        binding.tvSearchState8631Realtime.setText(tvStr2);
        int iconRes2 = isOpenSearch ? R.drawable.search_off : R.drawable.search_on;
        binding.ivSearchState8631Realtime.setImageResource(iconRes2);

        // The seek bar shows getRunTime as-is, while releasing the thumb sends progress - 1.
        int speed = data.getRunTime();
        binding.bsbSpeedValue.setProgress(speed);
    }

    /**
     * The dialog is built once and reused; its dismiss listener records the time that the
     * 30-minute check compares against.
     */
    private void showLowPowerDialog() {
        if (mLowPowerTipDialog == null) {
            //创建低电量提示弹窗
            mLowPowerTipDialog = new ConfirmDialog(activity)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mLowPowerShowTimestamp = System.currentTimeMillis();
                        }
                    })
                    .create();
            TextView tvContent = mLowPowerTipDialog.findViewById(ViewIds.dialogMessage);
            if (tvContent != null) {
                tvContent.setText(getString(R.string.lowPowerTip));
            }
        }

        // 1000 * 60 * 30 is 1,800,000 ms. A dismissal 10 minutes ago fails this check, so the
        // dialog is dismissed instead of shown.
        boolean isShowSafe = System.currentTimeMillis() - mLowPowerShowTimestamp > 1000 * 60 * 30;
        if (isShowSafe) {
            mLowPowerTipDialog.show();
        } else {
            mLowPowerTipDialog.dismiss();
        }
    }

    /**
     * With no data yet, the device counts as stopped and homePageOpenWork(true) is sent; status 1
     * or 2 sends false.
     */
    private void handleStartEvent() {
        Activity8631ViewModel.HomePageData data = mViewModel.getHomePageDataLiveData().getValue();
        boolean isStart = data != null && data.getStatus() != 0;
        mViewModel.homePageOpenWork(!isStart);
    }

    /**
     * A temperature of 0 or missing data sends true; any other temperature sends false.
     */
    private void handleLightEvent() {
        Activity8631ViewModel.HomePageData data = mViewModel.getHomePageDataLiveData().getValue();
        boolean isLightOpen = data != null && data.getTemperature() != 0;
        mViewModel.homePageOpenLight(!isLightOpen);
    }

    /**
     * Mirrors the buzzer row: a battery value of 0 or missing data sends true, and any other value
     * sends false.
     */
    private void handleBuzzerEvent() {
        Activity8631ViewModel.HomePageData data = mViewModel.getHomePageDataLiveData().getValue();
        boolean isOpen = data != null && data.getBattery() != 0;
        mViewModel.homePageBuzzerOpen(!isOpen);
    }

    public static Device8631RealtimeFragment newFragment() {
        return new Device8631RealtimeFragment();
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public FragmentDevice8631RealtimeBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice8631RealtimeBinding.inflate(inflater, container, false);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initData(Bundle bundle) {
        initViewModel();
    }

    @Override
    public void initView() {

    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        // The back icon finishes the whole host activity rather than popping a fragment;
        // getActivity is checked because it is null once the fragment is detached.
        rxClickById(binding.ivBack8631Realtime)
                .subscribe(o -> {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                });
        rxClickById(binding.ivOnline8631Realtime)
                .subscribe(o -> mViewModel.deviceBleConnection());
        rxClickById(binding.ivWork8631Realtime)
                .subscribe(o -> handleStartEvent());
        rxClickById(binding.ivLightState8631Realtime)
                .subscribe(o -> handleLightEvent());
        rxClickById(binding.ivSearchState8631Realtime)
                .subscribe(o -> handleBuzzerEvent());

        binding.bsbSpeedValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            // Only the release of the thumb sends a command, so dragging sends nothing per step;
            // releasing at 3 sends level 2.
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                mViewModel.homePageSetLevel(progress - 1);
            }
        });

        //防止浮层滑出布局之外
        binding.nsvContainer.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {
                // Runs on every scroll change of nsvContainer, so the bubble offset follows each
                // new scroll position.
                binding.bsbSpeedValue.correctOffsetWhenContainerOnScrolling();
            }
        });
    }
}
