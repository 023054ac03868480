/*
 * Shows and edits the timer and auto-close settings of one pump, either the oxygen pump or the
 * filter pump, chosen by the integer given to newFragment and kept across recreation through saved
 * state. Settings arrive through the activity-scoped Activity8689ViewModel LiveData and are drawn
 * by setRelativeUi. Changes from the two switches and the 1–30 period picker go back through the
 * view model, but only while isOnLine reports a connection; otherwise the activity's offline
 * dialog is shown. Tapping the timing row opens the appointment fragment, unless the timing switch
 * is off, in which case a one-button notice appears instead.
 */
package com.pritarel.core.ui.home.fragment.wp8689.pump;

import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.resources.ViewIds;

import com.pritarel.core.R;
import com.pritarel.core.bean.Device8689SettingsBean;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8689WaterPumpBinding;
import com.pritarel.core.ui.home.activity.wp8689.Device8689Activity;
import com.pritarel.core.ui.home.viewmodel.base.AlarmTimeUtils;
import com.pritarel.core.ui.home.viewmodel.wp8689.Activity8689ViewModel;
import com.pritarel.core.view.SwitchButton;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

import com.bigkoo.pickerview.view.OptionsPickerView;

import app.util.StatusBarUtil;

/**
 * 8689水泵Fragment
 */
@SuppressLint("NonConstantResourceId")
public class Device8689WaterPumpFragment extends BaseFragment<FragmentDevice8689WaterPumpBinding> {

    /**
     * 水泵类型
     */
    public static final String DEVICE_8686_DEVICE_TYPE = "DEVICE_8686_DEVICE_TYPE";
    /**
     * Argument value for the oxygen pump, and also the fallback whenever no type is stored in the
     * arguments or the saved state.
     */
    public static final int DEVICE_8686_TYPE_OXY = 1;
    public static final int DEVICE_8686_TYPE_FILTER = 0;

    private Activity8689ViewModel mViewModel;

    /**
     * Built once in initPickView; its selected positions are indexes into mClosePumpPeriodList,
     * not period values.
     */
    private OptionsPickerView mOpvClosePumpPeriod;

    /**
     * 水泵自动关闭时长列表
     */
    private final List<Integer> mClosePumpPeriodList = new ArrayList<>();

    /**
     * 设备类型，分为过滤泵和氧气泵
     */
    private int mDeviceType = DEVICE_8686_TYPE_OXY;

    /**
     * 读取文本框中的自动关闭时长，无法解析时返回0
     */
    private int getPumpTxViewPeriod(TextView view) {
        String periodText = view.getText().toString();
        try {
            return Integer.parseInt(periodText);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 初始化选择框
     */
    private void initPickView() {

        //初始化水泵关闭的时间列表
        for (int i = 1; i < 31; i++) {
            // Position 0 holds 1 and position 29 holds 30, so a picker index plus one equals the
            // period.
            mClosePumpPeriodList.add(i);
        }

        //初始化水泵时间选择器
        mOpvClosePumpPeriod = new OptionsPickerBuilder(getActivity(), (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            final int closePumpPeriod = mClosePumpPeriodList.get(options1);
            // The label is updated first, so later reads through getPumpTxViewPeriod return the
            // newly picked value.
            binding.tv8689SettingsWaterPumpAutoCloseTime.setText(String.valueOf(closePumpPeriod));
            if (isOnLine()) {
                // The current auto-close switch state is sent with the new period; the last flag
                // is true only for the filter pump.
                mViewModel.updateFeedAutoClose(binding.swb8689SettingsWaterPumpAutoClose.isChecked(), closePumpPeriod, mDeviceType == DEVICE_8686_TYPE_FILTER);
            }
        }).isRestoreItem(true)
                .build();

        mOpvClosePumpPeriod.setPicker(mClosePumpPeriodList);
    }

    /**
     * 初始化ViewModel
     */
    private void initViewModel() {
        // Scoped to the activity, so this fragment shares one view model instance with its host
        // activity.
        mViewModel = new ViewModelProvider(activity).get(Activity8689ViewModel.class);
        mViewModel.getSettingsLiveData().observe(this, this::setRelativeUi);
        // The result comes back through the LiveData observed above and is drawn by setRelativeUi.
        mViewModel.readSettings();
    }

    private boolean isOnLine() {
        // The cast requires the host to be Device8689Activity; any other host makes it throw
        // ClassCastException.
        if (!mViewModel.isConnected()) {
            ((Device8689Activity) getActivity()).showOfflineDialog(true);
            return false;
        } else {
            return true;
        }
    }

    /**
     * pumpType is meant to be DEVICE_8686_TYPE_OXY or DEVICE_8686_TYPE_FILTER; any other value
     * leaves the title unset and shows a count of 0.
     */
    public static Device8689WaterPumpFragment newFragment(int pumpType) {
        Bundle args = new Bundle();
        args.putInt(Device8689WaterPumpFragment.DEVICE_8686_DEVICE_TYPE, pumpType);
        Device8689WaterPumpFragment fragment = new Device8689WaterPumpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 绘制界面
     */
    private void setRelativeUi(Device8689SettingsBean settingsBean) {
        // Stays 0 when mDeviceType matches neither constant.
        int pumpCount = 0;
        if (mDeviceType == DEVICE_8686_TYPE_OXY) {
            pumpCount = settingsBean.getPumpCAppointsNum();
            // A setting equal to 1 means on; any other value turns the switch off.
            binding.swb8689WaterPumpTiming.setChecked(settingsBean.getIsPumpCSub() == 1, false);
            binding.swb8689SettingsWaterPumpAutoClose.setChecked(settingsBean.getIsClosePumpC() == 1, false);
            binding.tv8689SettingsWaterPumpAutoCloseTime.setText(String.valueOf(settingsBean.getDurationClosePumpC()));
        } else if (mDeviceType == DEVICE_8686_TYPE_FILTER) {
            pumpCount = settingsBean.getPumpAppointsNum();
            binding.swb8689WaterPumpTiming.setChecked(settingsBean.getIsPumpSub() == 1, false);
            binding.swb8689SettingsWaterPumpAutoClose.setChecked(settingsBean.getIsClosePump() == 1, false);
            binding.tv8689SettingsWaterPumpAutoCloseTime.setText(String.valueOf(settingsBean.getDurationClosePump()));
        }
        binding.tv8689WaterPumpTimingCount.setText(String.valueOf(pumpCount));
    }

    /**
     * 定时开关关闭时弹窗提示
     *
     * @return true表示弹窗，false表示直接跳去定时页面
     */
    private boolean showTimingLimitDialog(boolean isOpen) {
        // A false return lets the caller go on to the appointment page; true means it must stop
        // there.
        if (!isOpen && getActivity() instanceof BaseActivity) {
            new TwoFieldDialog((BaseActivity) getActivity())
                    .setMessage(getString(R.string.timing_closed_tips)).setConfirmText(getString(R.string.confirm)).setCancelText("").setListener(new TwoFieldListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    }).show();
            return true;
        }
        return false;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A first creation reads the argument from newFragment; a recreation reads the value
        // written in onSaveInstanceState.
        if (savedInstanceState == null) {
            mDeviceType = getArguments().getInt(DEVICE_8686_DEVICE_TYPE, DEVICE_8686_TYPE_OXY);
        } else {
            mDeviceType = savedInstanceState.getInt("mDeviceType", DEVICE_8686_TYPE_OXY);
        }
        if (mDeviceType == DEVICE_8686_TYPE_OXY) {
            binding.tv8689WaterPumpTitle.setText(getString(R.string.oxygen_pump));
        } else if (mDeviceType == DEVICE_8686_TYPE_FILTER) {
            binding.tv8689WaterPumpTitle.setText(getString(R.string.filter_pump));
        }
        binding.tv8689SettingsWaterPumpAutoClose.setText(getString(R.string.pump_auto_close));

        // Must run after mDeviceType is set, because setRelativeUi branches on it when the
        // LiveData delivers a value.
        initViewModel();
    }

    @Override
    public void initView() {
        StatusBarUtil.setDarkStatusBar(activity);

        initPickView();
    }

    @Override
    public void onBack() {
        StatusBarUtil.setLightStatusBar(activity);
        // Undoes the dark status bar set in initView before the fragment is removed.
        AlarmTimeUtils.removeFragment(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("mDeviceType", mDeviceType);
        super.onSaveInstanceState(outState);
    }

    @SuppressLint({"CheckResult", "ClickableViewAccessibility"})
    @Override
    public void setListener() {
        rxClickById(binding.iv8689WaterPumpBack).subscribe(o -> onBack());
        // Toggles the timer flag of the matching pump; when offline, nothing is sent to the view
        // model.
        binding.swb8689WaterPumpTiming.setOnCheckedChangeListener((SwitchButton button, boolean isOpen) -> {
            if (isOnLine()) {
                if (mDeviceType == DEVICE_8686_TYPE_OXY) {
                    mViewModel.updateBlbsPumpCIsOpen(isOpen);
                } else if (mDeviceType == DEVICE_8686_TYPE_FILTER) {
                    mViewModel.updateBlbsPumpIsOpen(isOpen);
                }
            }
        });
        rxClickById(binding.ll8689WaterPumpTiming).subscribe(o -> {
            //判断开关状态，是否弹窗限制
            if (showTimingLimitDialog(binding.swb8689WaterPumpTiming.isChecked())) {
                return;
            }

            // Asks for this pump's appointments, then opens the list fragment for the same type.
            mViewModel.requestPumpAppointsOther(mDeviceType);
            goToFragment(Device8689PumpAppointsFragment.newFragment(mDeviceType));
        });
        rxClickById(binding.ll8689SettingsWaterPumpAutoCloseTime).subscribe(o -> {
            if (isOnLine()) {
                mOpvClosePumpPeriod.show();
                // The index comes from the displayed text; for example "5" selects index 4.
                mOpvClosePumpPeriod.setSelectOptions(mClosePumpPeriodList.indexOf(getPumpTxViewPeriod(binding.tv8689SettingsWaterPumpAutoCloseTime)));
            }
        });
        binding.swb8689SettingsWaterPumpAutoClose.setOnCheckedChangeListener((SwitchButton button, boolean isAutoClose) -> {
            if (isOnLine()) {
                // Sends the new switch state together with the period currently shown in the
                // label.
                mViewModel.updateFeedAutoClose(isAutoClose, getPumpTxViewPeriod(binding.tv8689SettingsWaterPumpAutoCloseTime), mDeviceType == DEVICE_8686_TYPE_FILTER);
            }
        });
    }

    @Override
    public FragmentDevice8689WaterPumpBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice8689WaterPumpBinding.inflate(inflater, container, false);
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }
}
