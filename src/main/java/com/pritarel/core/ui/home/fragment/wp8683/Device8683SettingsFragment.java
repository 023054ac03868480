/*
 * Drives the settings screen of a WP8683 device: it shows the temperature unit, temperature
 * compensation, version, name and MAC address, and sends the user's changes to the activity-scoped
 * Activity8683ViewModel. Settings arrive through the ViewModel's LiveData and go to setRelativeUi,
 * which fills the views and caches the compensation label. The two pickers read that cache and the
 * two label lists to preselect their rows. Their callbacks turn the chosen row back into values
 * for the ViewModel. initView must fill the lists before their pickers are built.
 */
package com.pritarel.core.ui.home.fragment.wp8683;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.resources.ViewIds;

import com.pritarel.core.R;
import com.pritarel.core.bean.Device8683SettingsBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8683SettingsBinding;
import com.pritarel.core.ui.home.activity.wp8683.Device8683Activity;
import com.pritarel.core.ui.home.viewmodel.base.AlarmTimeUtils;
import com.pritarel.core.ui.home.viewmodel.wp8683.Activity8683ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import dialogs.EditDialog;
import dialogs.EditListener;
import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import com.bigkoo.pickerview.view.OptionsPickerView;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("NonConstantResourceId")
public class Device8683SettingsFragment extends BaseFragment<FragmentDevice8683SettingsBinding> {

    //温度补偿保留一位小数
    private static final DecimalFormat mDecimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance the host activity
     * and sibling fragments use.
     */
    private Activity8683ViewModel mViewModel;

    /**
     * Index 0 and 1 match the unit code: the picker passes the row index to setBleTempUnit, and
     * setRelativeUi indexes this list with getTempUnit.
     */
    private final List<String> mSetTempUnitList = new ArrayList<>();

    /**
     * Compensation labels such as "-1.5", "0" or "+0.3". The picker's callback parses them back,
     * and indexOf matches them against mTempCompensate to preselect a row.
     */
    private final List<String> mTempCompensateList = new ArrayList<>();
    private OptionsPickerView mOpvTempCompensate;
    private OptionsPickerView mShowTempUnitPickerView;
    //更新ui的设置数据
    private Device8683SettingsBean mSettingsData;


    // 设备名称
    private String mDeviceName;
    //温度补偿
    private String mTempCompensate = "0";

    //温度单位  设置 弹窗
    private void initShowTempUnitDialog() {
        // Clearing first keeps the list at two entries if this runs again.
        mSetTempUnitList.clear();
        mSetTempUnitList.add(getString(R.string.tempUnitLabel0));
        mSetTempUnitList.add(getString(R.string.tempUnitLabel1));
        mShowTempUnitPickerView = new OptionsPickerBuilder(activity, (options1, options2, options3, v) -> {
            // Nothing is sent while disconnected; isOnLine shows the offline dialog in that case.
            if (!isOnLine()) {
                return;
            }
            mViewModel.setBleTempUnit(options1);
        }).isDialog(true)
                .setTitleText(getString(R.string.tempUnitPickerTitle))
                .build();
        mShowTempUnitPickerView.setPicker(mSetTempUnitList);
    }

    //温度补偿 弹窗
    private void initTempCompensateDialog() {
        mOpvTempCompensate = new OptionsPickerBuilder(activity, (options1, options2, options3, v) -> {
            // Example: the row "-1.5" gives comType 0 and comValue (int)(1.5 × 10) = 15, while
            // "+0.3" gives comType 1. The plain "0" gives value 0 and type 1 without parsing,
            // because substring(1) of "0" would be empty. Unlike the unit picker, this callback
            // does not check the connection.
            String s = mTempCompensateList.get(options1);
            int comType = s.contains("-") ? 0 : 1;
            int comValue = "0".equals(s) ? 0 : (int) (Float.parseFloat(s.substring(1)) * 10);
            //保存温度补偿
            mViewModel.updateBlbyTempCom(comValue, comType);
        }).isDialog(true)
                .setTitleText(getString(R.string.tempCompensatePickerTitle))
                .build();
        mOpvTempCompensate.setPicker(mTempCompensateList);
    }

    //温度补偿 弹窗 数据列表
    private void intiTempCompensateList() {
        if (mTempCompensateList != null) {
            mTempCompensateList.clear();
            // The list steps upward from -3.0 in increments of 0.1 and is formatted to one decimal
            // with English symbols, so the separator is always a dot.
            for (float i = -3.0F; i <= 3.0F; i += 0.1F) {
                String result = mDecimalFormat.format(i);
                if (!result.contains("-")) {
                    result = "+" + result;
                }
                // A value that formats as "-0.0" becomes "0", the same text setRelativeUi stores
                // for zero compensation, so the indexOf lookup can find it.
                if ("-0.0".equals(result)) {
                    result = "0";
                }
                mTempCompensateList.add(result);
            }
        }
    }

    /**
     * Returns false and asks the host to show its offline dialog when the ViewModel reports no
     * connection. The cast requires the host activity to be a Device8683Activity.
     */
    private boolean isOnLine() {
        if (!mViewModel.isConnected()) {
            ((Device8683Activity) getActivity()).showOfflineDialog(true);
            return false;
        }
        return true;
    }

    public static Device8683SettingsFragment newFragment() {
        return new Device8683SettingsFragment();
    }

    @Override
    public FragmentDevice8683SettingsBinding createViewBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentDevice8683SettingsBinding.inflate(inflater, parent, false);
    }

    /**
     * **温度单位
     * **温度补偿
     * **设备版本
     *
     * @param data 设置页面 当前显示的数据
     */

    private void setRelativeUi(Device8683SettingsBean data) {
        mSettingsData = data;
        // A null bean is still stored in mSettingsData but leaves every view unchanged.
        if (mSettingsData == null) return;
        //显示温度单位
        if (mSettingsData.isShowTempUnit()) {
            // This only ever makes the row visible; a later bean with the flag off does not hide
            // it again.
            find(ViewIds.tempUnitLayout).setVisibility(View.VISIBLE);
        }
        // getTempUnit must be 0 or 1, and mSetTempUnitList must already be filled by
        // initShowTempUnitDialog, or get throws.
        binding.tv8683SettingsDeviceTempUnit.setText(mSetTempUnitList.get(mSettingsData.getTempUnit()));
        if (mSettingsData.getComTemperature() != 0) {
            //使用保留一位小数的格式化
            String comTempStr = mDecimalFormat.format(mSettingsData.getComTemperature() / 10.0F);
            if (mSettingsData.getComType() == 1) {
                mTempCompensate = "+" + comTempStr;
            } else {
                mTempCompensate = "-" + comTempStr;
            }
        } else {
            mTempCompensate = "0";
        }
        binding.tv8683TempCompensate.setText(mTempCompensate);
        //设备版本
        if (!TextUtils.isEmpty(mViewModel.getBinVersion())) {
            deviceSettingsNameMacBinding.vLineVersion.setVisibility(View.VISIBLE);
            deviceSettingsNameMacBinding.llDeviceVersion.setVisibility(View.VISIBLE);
            deviceSettingsNameMacBinding.tvDeviceVersion.setText(mViewModel.getBinVersion());
        } else {
            deviceSettingsNameMacBinding.vLineVersion.setVisibility(View.GONE);
            deviceSettingsNameMacBinding.llDeviceVersion.setVisibility(View.GONE);
        }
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
        intiTempCompensateList();
        initTempCompensateDialog();
        initShowTempUnitDialog();
    }

    protected void initViewModel() {
        mViewModel = new ViewModelProvider(activity).get(Activity8683ViewModel.class);
        //设置数据
        mViewModel.getSettingsLiveData().observe(this, deviceSettingsBean -> {
            setRelativeUi(deviceSettingsBean);
        });
        //设备删除
        mViewModel.getDeviceDeleteLiveData().observe(this, deleted -> {
            // After deletion, a refresh event is posted for the homepage, and the activity
            // finishes when the finish toast's callback runs.
            if (deleted) {
                EventBus.getDefault().post(new String[]{"HomepageFragment.REFRESH_HOMEPAGE_DATA"});
                getUiDelegate().showToast(getString(R.string.deviceDeletedMessage), ToastDialog.Type.FINISH, dialog -> activity.finish());
            }
        });
    }

    @Override
    public void onBack() {
        AlarmTimeUtils.removeFragment(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {

        rxClickById(ViewIds.back).subscribe(v -> {
            activity.onBackPressed();
        });

        rxClickById(ViewIds.deviceNameItem).subscribe(v -> {
            new EditDialog(activity)
                    .setTitle(getString(R.string.renameDeviceTitle))
                    .setInputText(mDeviceName)
                    .setConfirmText(getString(R.string.confirm))
                    .setCancelText(getString(R.string.cancel))
                    .setListener(new EditListener() {
                        @Override
                        public void onConfirm(Dialog dialog, String s) {
                            // An empty name only shows a warning; nothing is sent to the
                            // ViewModel.
                            if (TextUtils.isEmpty(s)) {
                                getUiDelegate().showToast(getString(R.string.deviceNameEmptyWarning), ToastDialog.Type.WARN);
                            } else {
                                mViewModel.updateDeviceName(s);
                            }
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    })
                    .show();
        });
        //设备名称
        mViewModel.getDeviceNameLiveData().observe(this, deviceName -> {
            // Cached so the rename dialog opens with the current name filled in.
            mDeviceName = deviceName;
            deviceSettingsNameMacBinding.tvDeviceSettingsName.setText(deviceName);
        });
        //设备MAC地址
        String deviceMac = mViewModel.getDeviceMac();
        if (!TextUtils.isEmpty(deviceMac)) {
            deviceSettingsNameMacBinding.tvDeviceSettingsMac.setText(deviceMac);
        }
        //删除设备
        rxClickById(ViewIds.deleteDevice).subscribe(v -> {
            new TwoFieldDialog(activity)
                    .setTitle(getString(R.string.deleteDeviceTitle))
                    .setMessage(getString(R.string.deleteDeviceMessage))
                    .setConfirmText(getString(R.string.confirm))
                    .setCancelText(getString(R.string.cancel))
                    .setListener(new TwoFieldListener() {

                        @Override
                        public void onCancel(Dialog dialog) {

                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            mViewModel.deleteDevice();
                        }
                    })
                    .show();
        });
        //温度单位
        rxClickById(ViewIds.tempUnitSetting).subscribe(v -> {
            // The picker is not opened at all while offline.
            if (!isOnLine()) {
                return;
            }
            mShowTempUnitPickerView.show();
            // The current row is found by matching the displayed label against mSetTempUnitList,
            // so the label text must come from that list.
            String show_1 = binding.tv8683SettingsDeviceTempUnit.getText().toString();
            int index = mSetTempUnitList.indexOf(show_1);
            mShowTempUnitPickerView.setSelectOptions(index);
        });

        //温度补偿
        rxClickById(ViewIds.tempCompensateItem).subscribe(v -> {
            // mTempCompensate holds the last label from setRelativeUi, or "0" before any settings
            // arrive, so the picker opens on that row.
            mOpvTempCompensate.setSelectOptions(mTempCompensateList.indexOf(mTempCompensate));
            mOpvTempCompensate.show();
        });

    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }
}
