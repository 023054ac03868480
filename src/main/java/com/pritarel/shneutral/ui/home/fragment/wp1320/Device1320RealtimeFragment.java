/*
 * Realtime screen with one control that switches a device buzzer on or off and reflects its
 * reported state. A click sends the opposite of mBuzzerState to the view model, but only while BLE
 * is connected. The label and icon change only when the view model's buzzer LiveData emits, which
 * also updates mBuzzerState.
 */
package com.pritarel.shneutral.ui.home.fragment.wp1320;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ui.home.base.BaseDeviceRealtimeFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp1320.Activity1320ViewModel;
import com.pritarel.shneutral.view.dialog.ToastDialog;

public class Device1320RealtimeFragment extends BaseDeviceRealtimeFragment<Activity1320ViewModel> {
    private static final String TAG = Device1320RealtimeFragment.class.getSimpleName();
    @BindView(R.id.iv_1320_realtime_operate)
    ImageView iv1320RealtimeOperate;
    @BindView(R.id.tv_1320_realtime_operate)
    TextView tv1320RealtimeOperate;
    /**
     * Written by the LiveData observer and read by the click handler. The observer treats any
     * non-zero value as on, while the click sends 1 only when the state is exactly 0.
     */
    private volatile int mBuzzerState = 0; // 蜂鸣器状态，0代表关闭，1代表打开

    public static Device1320RealtimeFragment newFragment() {
        return new Device1320RealtimeFragment();
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        super.setListener();

        // With no view model, the click does nothing. State 0 sends 1 and state 1 sends 0; the UI
        // waits for the device's reply through LiveData.
        rxClickById(2131296812).subscribe(o -> {
            if (viewModel != null) {
                if (viewModel.isBleConnected()) {
                    viewModel.controlTheBuzzer(mBuzzerState == 0 ? 1 : 0);
                } else {
                    getUiDelegate().showToast(getString(R.string.please_connect_device), ToastDialog.Type.WARN);
                }
            }
        });

    }

    @Override
    protected void setViewModelObserver(Activity1320ViewModel viewModel) {
        // The observer follows this fragment's lifecycle. State 0 shows the open label and smile
        // icon; any other value shows the close label and close-buzzer icon.
        viewModel.getBuzzerStateLiveData().observe(this, state -> {
            mBuzzerState = state;
            if (mBuzzerState == 0) {
                tv1320RealtimeOperate.setText(getString(R.string.open));
                iv1320RealtimeOperate.setImageResource(R.drawable.emoji_smile);
            } else {
                tv1320RealtimeOperate.setText(getString(R.string.close_immediately));
                iv1320RealtimeOperate.setImageResource(R.drawable.close_buzzer);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_1320_realtime;
    }

    @Override
    public void initView() {

    }
}
