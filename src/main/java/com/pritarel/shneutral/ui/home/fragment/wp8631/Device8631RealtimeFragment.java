/*
 * Renders the device's live dashboard from the activity-scoped view model shared with the other
 * pages: title, connection icon, battery icon, work state, elapsed time, light and search toggles,
 * and a level seek bar. initViewModel subscribes to the view model's LiveData. Two operation-state
 * streams drive one loading dialog, and the realtime data feeds setViewsFromData. Each toggle
 * click reads the last realtime value and asks for the opposite state. A battery reading of 0
 * raises a low-power dialog, shown at most once within 30 minutes of its last dismissal.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8631;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseDialog;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.base.LiveDataWithState;
import com.pritarel.shneutral.ui.home.viewmodel.wp8631.Activity8631ViewModel;
import com.xw.repo.BubbleSeekBar;

import utils.WeekUtil;

import dialog.TipDialogBuilder;

@SuppressLint("NonConstantResourceId")
public class Device8631RealtimeFragment extends BaseFragment {

    @BindView(R.id.iv_back_8631_realtime)
    ImageView mIvBack8631Realtime;
    @BindView(R.id.tv_title_8631_realtime)
    TextView mTvTitle8631Realtime;
    @BindView(R.id.iv_battery_8631_realtime)
    ImageView mIvBattery8631Realtime;
    @BindView(R.id.iv_online_8631_realtime)
    ImageView mIvOnline8631Realtime;
    @BindView(R.id.tv_work_state_8631_realtime)
    TextView mTvWorkState8631Realtime;
    @BindView(R.id.tv_work_time_8631_realtime)
    TextView mTvWorkTime8631Realtime;
    @BindView(R.id.tv_time_tips_8631_realtime)
    TextView mTvTimeTips8631Realtime;
    @BindView(R.id.iv_work_8631_realtime)
    ImageView mIvWork8631Realtime;
    @BindView(R.id.tv_light_state_8631_realtime)
    TextView mTvLightState8631Realtime;
    @BindView(R.id.tv_search_state_8631_realtime)
    TextView mTvSearchState8631Realtime;
    @BindView(R.id.iv_light_state_8631_realtime)
    ImageView mIvLightState8631Realtime;
    @BindView(R.id.iv_search_state_8631_realtime)
    ImageView mIvSearchState8631Realtime;
    @BindView(R.id.bsb_speed_value)
    BubbleSeekBar mBsbSpeedValue;
    @BindView(R.id.nsv_container)
    NestedScrollView mNsvContainer;

    /**
     * Indexed directly by the battery level, so only levels 0 to 7 pick an icon; setBatteryIcon
     * ignores any other value.
     */
    private final int[] mBatteryPowerIcon = new int[] {
            2131689503, 2131689504,
            2131689505, 2131689506,
            2131689507, 2131689508,
            2131689510, 2131689508};

    private Activity8631ViewModel mViewModel;
    /**
     * Created on the first low-battery reading and reused after that.
     */
    private BaseDialog mLowPowerTipDialog;
    /**
     * Time of the last dismissal, starting at 0, so the first low-battery reading always passes
     * the 30-minute check.
     */
    private long mLowPowerShowTimestamp;

    public static Device8631RealtimeFragment newFragment() {
        return new Device8631RealtimeFragment();
    }

    @Override
    public int getLayoutId() {
        return 2131493004;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    @Override
    public void initView() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    private void initViewModel() {
        mViewModel = new ViewModelProvider(activity).get(Activity8631ViewModel.class);

        mViewModel.getDeviceNameLiveData().observe(this, s -> mTvTitle8631Realtime.setText(s));

        // Only SUCCESS and ERROR change the views; any other state leaves the icons and the toast
        // as they are.
        mViewModel.getBleConnectStatus().getStateLiveData().observe(this, new Observer<LiveDataWithState.State>() {
            @Override
            public void onChanged(LiveDataWithState.State state) {
                switch (state) {
                    case SUCCESS:
                        getUiDelegate().showToast(getString(2131820672));
                        mIvOnline8631Realtime.setImageResource(2131689514);
                        // The battery icon is shown only while connected and is hidden again on
                        // ERROR.
                        mIvBattery8631Realtime.setVisibility(View.VISIBLE);
                        break;
                    case ERROR:
                        getUiDelegate().showToast(getString(2131820671));
                        mIvOnline8631Realtime.setImageResource(2131689516);
                        mIvBattery8631Realtime.setVisibility(View.GONE);
                        break;
                }
            }
        });

        mViewModel.getBatteryLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer power) {
                setBatteryIcon(power);
            }
        });

        // The single-command stream and the operate stream share operateListener, so a loading
        // state from either shows the same loading dialog.
        mViewModel.getHomeSingleStatusLiveData().getStateLiveData().observe(this, new Observer<LiveDataWithState.State>() {
            @Override
            public void onChanged(LiveDataWithState.State state) {
                operateListener(state);
            }
        });

        mViewModel.getHomeOperateStatusLiveData().getStateLiveData().observe(this, new Observer<LiveDataWithState.State>() {
            @Override
            public void onChanged(LiveDataWithState.State state) {
                operateListener(state);
            }
        });

        mViewModel.getHomePageDataLiveData().observe(this, new Observer<Activity8631ViewModel.RealtimeData>() {
            @Override
            public void onChanged(Activity8631ViewModel.RealtimeData realtimeData) {
                setViewsFromData(realtimeData);
            }
        });
    }

    private void operateListener(LiveDataWithState.State state) {
        // Only SUCCESS dismisses and LOADING shows; any other state leaves the loading dialog as
        // it is.
        switch (state) {
            case SUCCESS:
                getUiDelegate().dismissLoading();
                break;
            case LOADING:
                getUiDelegate().showLoading(getString(2131821013));
                break;
        }
    }

    private void setBatteryIcon(int power) {
        // Example: power 3 shows mBatteryPowerIcon[3], power 0 shows entry 0 and opens the
        // low-power dialog, and -1 or 8 change nothing.
        if (power > -1 && power < mBatteryPowerIcon.length) {
            mIvBattery8631Realtime.setImageResource(mBatteryPowerIcon[power]);

            if (power == 0) {
                showLowPowerDialog();
            }
        }
    }

    private void setViewsFromData(Activity8631ViewModel.RealtimeData viewsData) {
        // A null value leaves every view showing its previous data.
        if (viewsData == null) return;

        // Any nonzero state counts as working for the label and the icon.
        boolean workState = viewsData.getState() != 0;
        mTvWorkState8631Realtime.setText(getString(workState ? 2131820829 : 2131820921));
        mTvWorkTime8631Realtime.setText(WeekUtil.formatSeconds(viewsData.getTotalSeconds()));
        int workIcon = workState ? 2131689529 : 2131689528;
        mIvWork8631Realtime.setImageResource(workIcon);

        // Only states 1 and 2 set the tip, so for state 0 or any other value the previous tip text
        // stays on screen.
        if (viewsData.getState() == 1) {
            mTvTimeTips8631Realtime.setText(getString(2131821325));
        } else if (viewsData.getState() == 2) {
            mTvTimeTips8631Realtime.setText(getString(2131821165));
        }

        // Light level 0 means off; any other level shows the on text and icon.
        boolean lightClose = viewsData.getLightLevel() == 0;
        String lightText = lightClose ? getString(2131820713) : getString(2131821093);
        mTvLightState8631Realtime.setText(lightText);
        int lightIcon = lightClose ? 2131689545 : 2131689546;
        mIvLightState8631Realtime.setImageResource(lightIcon);

        // The search row follows the gear level, and 0 means off.
        boolean searchClose = viewsData.getGearLevel() == 0;
        String searchText = searchClose ? getString(2131820713) : getString(2131821093);
        mTvSearchState8631Realtime.setText(searchText);
        int searchIcon = searchClose ? 2131689499 : 2131689500;
        mIvSearchState8631Realtime.setImageResource(searchIcon);

        // The remaining time is used directly as the seek bar's progress.
        int level = viewsData.getRemainTime();
        mBsbSpeedValue.setProgress(level);

    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(mIvBack8631Realtime).subscribe(o -> {
            // The back icon finishes the whole hosting activity, not only this fragment.
            if (getActivity() != null) getActivity().finish();
        });

        // Tapping the connection icon asks the view model to connect over BLE.
        rxClickById(mIvOnline8631Realtime).subscribe(o -> mViewModel.deviceBleConnection());

        rxClickById(mIvWork8631Realtime).subscribe(o -> handleStartEvent());

        rxClickById(mIvLightState8631Realtime).subscribe(o -> handleLightEvent());

        rxClickById(mIvSearchState8631Realtime).subscribe(o -> handleBuzzerEvent());

        mBsbSpeedValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
            }

            // Only releasing the thumb sends a command, and the level sent is one less than the
            // shown value: releasing at 3 sends homePageSetLevel(2).
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
                mViewModel.homePageSetLevel(i - 1);
            }
        });

        mNsvContainer.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                // The seek bar is told each time its container scrolls, so it corrects its offset
                // for the scrolled position.
                mBsbSpeedValue.correctOffsetWhenContainerOnScrolling();
            }
        });
    }

    private void handleBuzzerEvent() {
        // The toggle is based on the last realtime value. With no data yet, the value counts as
        // off, so the first tap asks to turn it on; the light and start handlers below work the
        // same way.
        Activity8631ViewModel.RealtimeData viewsData = mViewModel.getHomePageDataLiveData().getValue();
        boolean open = viewsData != null && viewsData.getGearLevel() != 0;
        mViewModel.homePageBuzzerOpen(!open);
    }

    private void handleLightEvent() {
        Activity8631ViewModel.RealtimeData viewsData = mViewModel.getHomePageDataLiveData().getValue();
        boolean open = viewsData != null && viewsData.getLightLevel() != 0;
        mViewModel.homePageOpenLight(!open);
    }

    private void handleStartEvent() {
        Activity8631ViewModel.RealtimeData viewsData = mViewModel.getHomePageDataLiveData().getValue();
        boolean open = viewsData != null && viewsData.getState() != 0;
        mViewModel.homePageOpenWork(!open);
    }

    /**
     * 弹出电量低提示弹窗
     */
    private void showLowPowerDialog(){
        // The dialog is built once. Its dismiss listener records the time, and that time is the
        // start of the 30-minute window.
        if(mLowPowerTipDialog == null)
        {
            mLowPowerTipDialog = new TipDialogBuilder(activity)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mLowPowerShowTimestamp = System.currentTimeMillis();
                        }
                    })
                    .create();

            TextView textView = mLowPowerTipDialog.findViewById(R.id.tv8383_tip_content);
            // The content text is set only when the dialog is built, and only if the dialog has
            // that view.
            if (textView != null) textView.setText(getString(2131820966));
        }

        //两次显示大于30分钟
        boolean allowShowPowerTip = (System.currentTimeMillis() - mLowPowerShowTimestamp) > 30 * 60 * 1000;
        // Example: dismissed at minute 0 and a 0 reading at minute 10 gives 600000 ms, which is
        // not above 1800000, so the dialog is dismissed; a reading at minute 31 shows it again.
        if(allowShowPowerTip){
            mLowPowerTipDialog.show();
        }else {
            mLowPowerTipDialog.dismiss();
        }
    }
}
