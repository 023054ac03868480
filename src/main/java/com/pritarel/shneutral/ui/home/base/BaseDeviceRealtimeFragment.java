/*
 * Base for a device's realtime tab: it takes the ViewModel of the subclass's type from the hosting
 * activity's store and keeps a shared title bar in step with it, showing the device name, a
 * battery icon and a connect/disconnect icon. It also gives subclasses helpers for a
 * density-reference dialog, a not-connected warning, a chart buffer capped at
 * LINE_CHART_VIEW_XAXIS_NUM points and a low-power dialog shown at most once per 30 minutes.
 * Subclasses overriding initData or setListener must call super so the ViewModel and title-bar
 * clicks get wired.
 */
package com.pritarel.shneutral.ui.home.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseDialog;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.List;

import u1.GenericTypeUtils;

import v1.BatteryIconRes;

import x1.DeviceAlarmClocksDao;

/**
 * 设备Fragment基类
 */
public abstract class BaseDeviceRealtimeFragment<T extends BaseBleConnectViewModel> extends BaseFragment {

    //表格展示数据数
    protected static final int LINE_CHART_VIEW_XAXIS_NUM = 31;

    /**
     * Filled by BaseDeviceRealtimeFragment_ViewBinding with required lookups, so every subclass
     * layout must contain these title-bar ids.
     */
    @BindView(R.id.title_bar_device_realtime_tv_title)
    TextView tvDeviceRealtimeTitle;
    @BindView(R.id.title_bar_device_realtime_iv_battery)
    ImageView ivDeviceRealtimeBattery;
    @BindView(R.id.title_bar_device_realtime_iv_connect_state)
    ImageView ivDeviceRealtimeConnectState;
    //XY轴数据集合
    protected List<String> xAxisList = new ArrayList<>();
    //当前记录数据日期
    protected String curRecordDate;
    //密度参考Dialog
    protected BaseDialog densityRefDialog;
    //低电量提示Dialog
    protected BaseDialog lowPowerTipDialog;
    //低电量提示Dialog展示时间戳
    protected long lowPowerShowTimestamp;
    //ViewModel
    protected T viewModel;

    @Override
    public abstract int getLayoutId();

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public abstract void initView();

    /**
     * 抽象设置ViewModel观察者方法
     *
     * @param viewModel ViewModel
     */
    protected abstract void setViewModelObserver(T viewModel);

    @CallSuper
    @Override
    public void initData(Bundle savedInstanceState) {
        // Subclasses must call super so viewModel is set before they use it.
        initViewModel();
    }

    /**
     * 初始化XY轴数据集合
     */
    protected void initXAxisList() {
        // Appends 31 blank labels on each call; calling it twice leaves 62.
        for (int i = 0; i < LINE_CHART_VIEW_XAXIS_NUM; i++) {
            xAxisList.add(" ");
        }
    }

    /**
     * 获取ViewModel的Class对象
     *
     * @return ViewModel的Class对象
     */
    private Class<T> getModelClass() {
        return GenericTypeUtils.getTypeArgument(getClass());
    }

    /**
     * 初始化ViewModel
     */
    private void initViewModel() {
        // Scoped to the activity, not this fragment: when getModelClass resolves to the class the
        // activity built through its Factory, the existing instance holding the device info is
        // returned.
        viewModel = new ViewModelProvider(activity).get(getModelClass());

        viewModel.getDeviceNameLiveData().observe(this, name -> tvDeviceRealtimeTitle.setText(name));
        viewModel.getBatteryPowerLiveData().observe(this, power -> {
            // Only powers that index BatteryIconRes.batteryIconIds change the icon; with five
            // icons, for example, 0 to 4 are shown while -1 and 5 are ignored. Power 0 also
            // triggers the low-power dialog.
            if (power > -1 && power < BatteryIconRes.batteryIconIds.length) {
                getUiDelegate().showView(ivDeviceRealtimeBattery);
                ivDeviceRealtimeBattery.setImageDrawable(ContextCompat.getDrawable(activity, BatteryIconRes.batteryIconIds[power]));
                if (power == 0) {
                    handleLowPowerTipDialog();
                }
            }
        });
        // SUCCESS shows the connected icon; ERROR also hides the battery icon; other states leave
        // both icons as they are.
        viewModel.getBleConnectStateLiveData().getStateLiveData().observe(this, state -> {
            if (LiveDataWithState.State.SUCCESS == state) {
                ivDeviceRealtimeConnectState.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.ic_bluetooth_connect));
            } else if (LiveDataWithState.State.ERROR == state) {
                getUiDelegate().hideView(ivDeviceRealtimeBattery);
                ivDeviceRealtimeConnectState.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.ic_bluetooth_disconnect));
            }
        });

        setViewModelObserver(viewModel);
    }

    @SuppressLint("CheckResult")
    @CallSuper
    @Override
    public void setListener() {
        rxClickById(R.id.title_bar_device_realtime_iv_back).subscribe(unit -> activity.finish());
        // Tapping the connection icon asks the ViewModel to connect again.
        rxClickById(R.id.title_bar_device_realtime_iv_connect_state, 1000L).subscribe(unit -> viewModel.deviceConnection());
    }

    /**
     * 显示密度参考D弹窗
     *
     * @param name    密度参考名称
     * @param content 密度参考内容
     */
    protected void showDensityRefDialog(String name, String content) {
        // Created once and reused; the title, content and close listener are set again on every
        // call.
        if (densityRefDialog == null) {
            densityRefDialog = new BaseDialog.Builder<>(getContext())
                    .setContentView(R.layout.dialog_density_ref)
                    .setCancelable(false)
                    .create();
        }
        if (densityRefDialog != null) {
            TextView txtZoneName = densityRefDialog.findViewById(R.id.dialog_density_ref_txt_title);
            txtZoneName.setText(name);
            TextView txtContent = densityRefDialog.findViewById(R.id.dialog_density_ref_txt_content);
            txtContent.setText(content);
            View btnNo = densityRefDialog.findViewById(R.id.dialog_density_ref_btn_no);
            btnNo.setOnClickListener(v -> densityRefDialog.dismiss());
            densityRefDialog.show();
        }
    }

    /**
     * 判断设备是否断连
     *
     * @param isNotDisconnect true-设备未断连
     */
    protected void showIsDeviceNotConnected(boolean isNotDisconnect) {
        // Warns only when the flag is false.
        if (!isNotDisconnect) {
            getUiDelegate().showToastDialog(getString(R.string.dialog_bluetooth_connect_error), ToastDialog.Type.WARN);
        }
    }

    /**
     * 添加图表数据
     *
     * @param value 数值
     * @param dataSet 数据集
     */
    protected void addLineChartViewData(final String value, final List<Float> dataSet) {
        // A null list is ignored and a non-numeric value throws from Float.valueOf. The list is a
        // sliding window: adding a 32nd value drops the oldest, leaving 31.
        if (dataSet == null)
            return;
        dataSet.add(Float.valueOf(value));
        if (dataSet.size() > LINE_CHART_VIEW_XAXIS_NUM) {
            dataSet.remove(0);
        }
    }

    /**
     * 处理低电量提示
     */
    protected void handleLowPowerTipDialog() {
        // Built once through DeviceAlarmClocksDao; its dismiss listener stamps
        // lowPowerShowTimestamp with the current time.
        if (lowPowerTipDialog == null) {
            lowPowerTipDialog = new DeviceAlarmClocksDao(activity)
                    .setOnDismissListener(dialog -> lowPowerShowTimestamp = System.currentTimeMillis())
                    .create();
        }
        // 距上次提示超过30分钟才再次展示
        boolean isShow = System.currentTimeMillis() - lowPowerShowTimestamp > 1800000L;
        // lowPowerShowTimestamp starts at 0, so the first low-power reading shows the dialog;
        // after a dismissal, readings within 1800000 ms (30 minutes) dismiss it instead of showing
        // it.
        if (isShow) {
            lowPowerTipDialog.show();
        } else {
            lowPowerTipDialog.dismiss();
        }
    }
}
