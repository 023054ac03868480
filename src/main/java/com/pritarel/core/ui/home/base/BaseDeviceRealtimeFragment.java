/*
 * Base fragment for the live-readings screen. It takes the activity-scoped BLE view model and
 * keeps the toolbar title, battery icon and connection icon in step with that model's LiveData.
 * Subclasses get helpers for a 31-point sliding chart window, a low-battery dialog limited to once
 * per 30 minutes, and a reusable density reference dialog. Subclass observers are added after the
 * base ones through setViewModelObserver.
 */
package com.pritarel.core.ui.home.base;

import dialogs.ConfirmDialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.view.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.List;

import app.resources.ViewIds;
import util.TypeUtils;

import app.config.AppLinks;

/**
 * 实时数据fragment基类
 * 实时数据界面的处理
 *
 * @param <VB> viewbinding
 * @param <T>  viewmodel
 */
public abstract class BaseDeviceRealtimeFragment<VB extends ViewBinding, T extends BaseBleConnectViewModel> extends BaseFragment<VB> {
    protected T viewModel;
    protected List<String> xAxisList = new ArrayList<>();
    protected static final int LINE_CHART_VIEW_XAXIS_NUM = 31;
    protected long lowPowerShowTimestamp;
    protected BaseDialog lowPowerTipDialog;
    protected BaseDialog densityRefDialog;
    protected String curRecordDate;

    private Class<T> getModelClass() {
        return TypeUtils.getViewModelClass(getClass());
    }

    /**
     * 初始化 ViewModel
     */
    private void initViewModel() {
        // There is no factory here. The instance comes from the host activity's store, where
        // BaseDeviceActivity created it with device info.
        viewModel = (new ViewModelProvider(activity)).get(getModelClass());
        viewModel.getDeviceNameLiveData().observe(this,
                s -> realtimeToolbarBinding.tvDeviceRealtimeTitle.setText(s));

        viewModel.getBatteryPowerLiveData().observe(this, batteryPower -> {
            // The value must be a valid index into the icon array. A value of -1, or one at or
            // past the icon count, leaves the icon untouched.
            if (batteryPower > -1 && batteryPower < AppLinks.batteryLevelIcons.length) {
                getUiDelegate().visible(realtimeToolbarBinding.ivDeviceRealtimeBattery);
                realtimeToolbarBinding.ivDeviceRealtimeBattery.setImageDrawable(
                        ContextCompat.getDrawable(activity, AppLinks.batteryLevelIcons[batteryPower]));

                // Only level 0 leads to the low-power check.
                if(batteryPower == 0){
                    handleLowPowerTipDialog();
                }
            }
        });

        // SUCCESS shows the battery and the connected icon, and ERROR hides the battery and shows
        // the disconnected icon. Any other state changes nothing.
        viewModel.getBleConnectStateLiveData().getStateLiveData().observe(this,
                state -> {
                    if (LiveDataWithState.State.SUCCESS == state) {
                        getUiDelegate().visible(realtimeToolbarBinding.ivDeviceRealtimeBattery);
                        realtimeToolbarBinding.ivDeviceRealtimeConnectState.setImageDrawable(
                                ContextCompat.getDrawable(activity, R.drawable.device_connected));
                    } else if (LiveDataWithState.State.ERROR == state) {
                        getUiDelegate().gone(realtimeToolbarBinding.ivDeviceRealtimeBattery);
                        realtimeToolbarBinding.ivDeviceRealtimeConnectState.setImageDrawable(
                                ContextCompat.getDrawable(activity, R.drawable.device_disconnected));
                    }
                });

        setViewModelObserver(viewModel);
    }

    protected abstract void setViewModelObserver(T viewModel);

    /**
     * Keeps a sliding window. The 32nd value added pushes out the oldest, so the list holds at
     * most 31 points, matching the label count from initXAxisList. A null list is skipped, and a
     * non-numeric string makes Float.valueOf throw.
     */
    protected void addLineChartViewData(String dataValue, List<Float> dataList) {
        if (dataList != null) {
            dataList.add(Float.valueOf(dataValue));
            if (dataList.size() > LINE_CHART_VIEW_XAXIS_NUM) {
                dataList.remove(0);
            }
        }
    }

    /**
     * The dialog is built once. Its dismiss listener records the time of the last dismissal.
     */
    protected void handleLowPowerTipDialog(){
        if(lowPowerTipDialog == null) {
            lowPowerTipDialog = new ConfirmDialog(activity)
                    .setOnDismissListener(dialog -> lowPowerShowTimestamp = System.currentTimeMillis())
                    .create();
        }

        // The timestamp starts at 0, so the first call always shows the dialog. If it was
        // dismissed at time T, a level-0 update at T+10 min dismisses it instead, while one at
        // T+31 min shows it again (30*60*1000 = 1,800,000 ms).
        if(System.currentTimeMillis() - lowPowerShowTimestamp > 30*60*1000){
            lowPowerTipDialog.show();
        }else {
            lowPowerTipDialog.dismiss();
        }
    }

    /**
     * Subclasses must call super so viewModel is set before their own setup uses it.
     */
    @CallSuper
    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    /**
     * Adds 31 blank labels on each call, so calling it twice leaves 62 entries.
     */
    protected void initXAxisList() {
        for (int i = 0; i < LINE_CHART_VIEW_XAXIS_NUM; i++) {
            xAxisList.add(" ");
        }
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public abstract void initView();

    @SuppressLint("CheckResult")
    @CallSuper
    @Override
    public void setListener() {
        rxClickById(realtimeToolbarBinding.ivDeviceRealtimeBack)
                .subscribe(o -> activity.finish());
        rxClickById(realtimeToolbarBinding.ivDeviceRealtimeConnectState, 1000)
                .subscribe(o -> viewModel.deviceConnection());
    }

    protected void showIsDeviceNotConnected(boolean isConnected) {
        if (!isConnected) {
            getUiDelegate().showToast(getString(R.string.deviceNotConnected), ToastDialog.Type.WARN);
        }
    }

    /**
     * Built once, then reused.
     */
    protected void showDensityRefDialog(String dType, String dNameAndUnit){

        if(densityRefDialog == null){
            densityRefDialog = new BaseDialog.DialogBuilder(getContext())
                    .setContentView(R.layout.dialog_density_ref)
                    .setCancelable(false)
                    .create();
        }

        // The texts and the close listener are set again on every call, so each showing carries
        // the latest values.
        if(densityRefDialog != null){
            ((TextView) densityRefDialog.findViewById(ViewIds.densityRefType)).setText(dType);
            ((TextView) densityRefDialog.findViewById(ViewIds.densityRefNameUnit)).setText(dNameAndUnit);
            densityRefDialog.findViewById(ViewIds.densityRefClose).setOnClickListener(v ->{densityRefDialog.dismiss();});
            densityRefDialog.show();
        }
    }
}
