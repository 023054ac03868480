/*
 * Shows and edits one device's settings through the activity-scoped Activity8689ViewModel, which
 * other screens of the same activity share. initData gets the view model and observes its
 * settings, name and delete results, and setListener and the picker callbacks depend on the
 * mViewModel it sets. Each settings emission goes through setRelativeUi into mSettingsData and
 * mTempCompensate, which the pickers and the optional-settings button then read. Choices made in
 * dialogs and pickers are sent to view-model update calls. Some are also stored through PrefsUtil
 * under keys built from the device MAC.
 */
package com.pritarel.core.ui.home.fragment.wp8689;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.R;
import com.pritarel.core.bean.Device8689SettingsBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentDevice8689SettingsBinding;
import com.pritarel.core.ui.home.activity.wp8689.Device8689Activity;
import com.pritarel.core.ui.home.activity.wp8689.Device8689WifiOptionalSettingsActivity;
import com.pritarel.core.ui.home.viewmodel.wp8689.Activity8689ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import dialogs.EditDialog;
import dialogs.EditListener;
import dialogs.TwoFieldDialog;
import dialogs.TwoFieldListener;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import com.bigkoo.pickerview.view.OptionsPickerView;

import app.resources.ViewIds;

import app.util.AppUtils;
import app.util.PrefsUtil;

import org.greenrobot.eventbus.EventBus;

import log.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@SuppressLint("NonConstantResourceId")
public class Device8689SettingsFragment extends BaseFragment<FragmentDevice8689SettingsBinding> {
    /**
     * English symbols keep the decimal separator a dot, which Float.parseFloat in the compensation
     * picker needs; -2.5 formats as "-2.5", never "-2,5".
     */
    private static final DecimalFormat mDecimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
    private final List<String> mSetTempUnitList = new ArrayList<>();
    private OptionsPickerView mShowTempUnitPickerView;
    private OptionsPickerView mOpvTempCompensate;
    private final List<String> mTempCompensateList = new ArrayList<>();
    /**
     * Kept in the same text form as the picker entries ("+1.5", "-0.3", "0") so that indexOf can
     * find it when the compensation picker opens.
     */
    private String mTempCompensate = "0";
    private Activity8689ViewModel mViewModel;
    private String mDeviceName;
    /**
     * 可选设置
     */
    public static final int DEVICE_8686_OPTIONAL_SETTINGS_REQUEST_CODE = 0x8333;
    /**
     * Null until the settings LiveData first emits, so the optional-settings click does nothing
     * before then.
     */
    private Device8689SettingsBean mSettingsData;

    @Override
    public FragmentDevice8689SettingsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice8689SettingsBinding.inflate(inflater, container, false);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    public static Device8689SettingsFragment newFragment() {
        return new Device8689SettingsFragment();
    }

    @Override
    public void initView() {
        intiTempCompensateList();
        initTempCompensateDialog();
        initShowTempUnitDialog();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as an Intent came back; without data nothing is
        // saved.
        if (requestCode == DEVICE_8686_OPTIONAL_SETTINGS_REQUEST_CODE && null != data) {
            //其他设置
            int[] mOptionalDeviceArray = data.getIntArrayExtra("mOptionalDeviceArray");
            // The returned int array is folded into one int by AppUtils.arrayToInt and capped at
            // 31 before it is stored and sent.
            int accDisplay = AppUtils.arrayToInt(mOptionalDeviceArray);
            Logger.debug(accDisplay + "--array--00->>>" + Arrays.toString(mOptionalDeviceArray));
            if (accDisplay > 31) {
                accDisplay = 31;
            }
            // Stored per device type under the MAC plus "KEY_ACCDISPLAY", then pushed to the view
            // model so the homepage display follows.
            PrefsUtil.putObject(activity,  mViewModel.getDeviceType(), mViewModel.getDeviceMac().concat("KEY_ACCDISPLAY"), accDisplay);
            mViewModel.updateBlbjHomepageAccDisplay(accDisplay);
        }
    }

    @SuppressLint({"CheckResult", "ClickableViewAccessibility"})
    @Override
    public void setListener() {
        rxClickById(binding.iv8689SettingsBack).subscribe(__ -> activity.onBackPressed());
        // The rename dialog opens with mDeviceName, which the name observer below keeps current;
        // empty input shows a warning and sends nothing.
        rxClickById(binding.includeLayoutNameMac.rlDeviceSettingsName).subscribe(__ -> new EditDialog(activity)
                .setTitle(getString(R.string.renameDeviceTitle))
                .setInputText(mDeviceName)
                .setConfirmText(getString(R.string.confirm))
                .setCancelText(getString(R.string.cancel))
                .setListener(new EditListener() {
                    @Override
                    public void onCancel(Dialog dialog) {

                    }

                    @Override
                    public void onConfirm(Dialog dialog, String content) {
                        if( TextUtils.isEmpty( content ) ) {
                            getUiDelegate().showToast( getString( R.string.deviceNameEmpty ), ToastDialog.Type.WARN );
                            return;
                        }
                        mViewModel.updateDeviceName( content );
                    }
                })
                .show());
        // Keeps mDeviceName and the label in step with the view model, including after a
        // successful rename.
        mViewModel.getDeviceNameLiveData().observe(this, name -> {
            mDeviceName = name;
            binding.includeLayoutNameMac.tvDeviceSettingsName.setText(name);
        });
        // The MAC is read once here; when it is empty the label keeps its layout text.
        String mac = mViewModel.getDeviceMac();
        if( !TextUtils.isEmpty( mac ) ) {
            binding.includeLayoutNameMac.tvDeviceSettingsMac.setText( mac );
        }

        // The unit picker opens only while connected; otherwise isOnLine shows the offline dialog.
        // The current label text picks the preselected row, and text not in the list gives -1.
        rxClickById(binding.rl8689SettingsDeviceTempUnit).subscribe(__ -> {
            if (isOnLine()) {
                mShowTempUnitPickerView.show();
                String unit = binding.tv8689SettingsDeviceTempUnit.getText().toString();
                mShowTempUnitPickerView.setSelectOptions(mSetTempUnitList.indexOf(unit));
            }
        });
        // Unlike the unit picker, this picker opens even when the device is offline.
        rxClickById(binding.rl8689TempCompensate).subscribe(__ -> {
            mOpvTempCompensate.setSelectOptions(mTempCompensateList.indexOf(mTempCompensate));
            mOpvTempCompensate.show();
        });

        // Clears this MAC's "SP_8686_OPTIONAL_SELECT" flag and passes the current accDisplay as an
        // int array under "slectWeeks"; the edited array comes back in onActivityResult.
        rxClickById(binding.rl8689Optional).subscribe(__ -> {
            if (mSettingsData != null) {
                PrefsUtil.putBoolean(activity, mViewModel.getDeviceMac().concat("SP_8686_OPTIONAL_SELECT"), false);
                Bundle bundle = new Bundle();
                bundle.putIntArray("slectWeeks", AppUtils.intToArray(mSettingsData.getAccDisplay()));
                bundle.putBoolean("is8689WS", true);
                readyGoForResult(Device8689WifiOptionalSettingsActivity.class, DEVICE_8686_OPTIONAL_SETTINGS_REQUEST_CODE, bundle);
            }
        });

        // Only confirming the dialog sends the delete; its outcome arrives through the delete
        // LiveData observed in initViewModel.
        rxClickById(binding.tv8689SettingsDelete).subscribe(o -> new TwoFieldDialog(activity)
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
                .show());
    }

    /**
     * Casts the host to Device8689Activity, so this fragment only works inside that activity.
     */
    private boolean isOnLine() {
        if (!mViewModel.isConnected()) {
            ((Device8689Activity) getActivity()).showOfflineDialog(true);
            return false;
        }
        return true;
    }

    private void initViewModel() {
        // Activity scope gives this fragment the same view model instance as the other fragments
        // of the activity.
        mViewModel = new ViewModelProvider(activity).get(Activity8689ViewModel.class);
        mViewModel.getSettingsLiveData().observe(this, this::setRelativeUi);
        mViewModel.getDeviceDeleteLiveData().observe(this, delete -> {
            if ( delete ) {
                // Tells the homepage to refresh through an EventBus String array, then finishes
                // the activity when the success toast ends.
                EventBus.getDefault().post( new String[]{"HomepageFragment.REFRESH_HOMEPAGE_DATA"} );
                getUiDelegate().showToast( getString( R.string.deleteDeviceSuccess ), ToastDialog.Type.FINISH, o -> activity.finish() );
            }
        } );
        // The optional-settings card is only made visible for is8689B devices; otherwise the
        // layout's own visibility stays.
        if (mViewModel.is8689B()) {
            binding.cv8689Optional.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds picker rows from -3.0 in 0.1 steps while the value stays at or below 3.0. Positive
     * values get a "+", so 1.2f becomes "+1.2", and a value near zero that formats as "-0.0"
     * becomes "0", the same text setRelativeUi uses for no compensation.
     */
    private void intiTempCompensateList() {
        if (mTempCompensateList != null) {
            mTempCompensateList.clear();
            float val = -3.0f;
            float max = 3.0f;
            while (val <= max) {
                String format = mDecimalFormat.format(val);
                if (!format.contains("-")) {
                    format = "+" + format;
                }
                if ("-0.0".equals(format)) {
                    format = "0";
                }
                mTempCompensateList.add(format);
                val += 0.1f;
            }
        }
    }

    private void initTempCompensateDialog() {
        // Maps the chosen row to a sign flag and tenths: "+1.5" gives comType 1 and comValue 15,
        // and "0" gives comType 1 and comValue 0.
        mOpvTempCompensate = new OptionsPickerBuilder(activity, (options1, options2, options3, v) -> {
            String tempCom = mTempCompensateList.get(options1);
            // 1 = positive compensation, 0 = negative; value is sent in tenths of a degree
            int comType = !tempCom.contains("-") ? 1 : 0;
            // substring(1) drops the leading sign, so every row other than "0" must begin with "+"
            // or "-", as the list builder ensures.
            int comValue = "0".equals(tempCom) ? 0 : (int) (Float.parseFloat(tempCom.substring(1)) * 10);
            mViewModel.updateBlbyTempCom(comValue, comType);
        })
                .setOutSideCancelable(true)
                .isDialog(false)
                .setTitleText(getString(R.string.tempCompensateTitle))
                .build();
        mOpvTempCompensate.setPicker(mTempCompensateList);
    }

    /**
     * The unit's position in this two-entry list, 0 or 1, is the code stored, sent to the view
     * model and read back by setRelativeUi.
     */
    private void initShowTempUnitDialog() {
        mSetTempUnitList.clear();
        mSetTempUnitList.add(getString(R.string.firstTempUnit));
        mSetTempUnitList.add(getString(R.string.secondTempUnit));
        mShowTempUnitPickerView = new OptionsPickerBuilder(activity, (options1, options2, options3, v) -> {
            // Updates the cached bean, the label and the per-device preference before telling the
            // view model. A BLE update is also sent when the device is is8686BS with
            // getIsPlugDevPumpC equal to 1.
            mSettingsData.setTempUnit(options1);
            binding.tv8689SettingsDeviceTempUnit.setText(mSetTempUnitList.get(options1));
            PrefsUtil.putObject(activity, mViewModel.getDeviceType(), mViewModel.getDeviceMac().concat("KEY_TEMPERATURE_UNIT"), options1);
            mViewModel.setTempUnit(options1);
            if (mViewModel.is8686BS() && mSettingsData.getIsPlugDevPumpC() == 1) {
                mViewModel.setBleTempUnit(options1);
            }
        })
                .setOutSideCancelable(true)
                .isDialog(false)
                .setTitleText(getString(R.string.tempUnitTitle))
                .build();
        mShowTempUnitPickerView.setPicker(mSetTempUnitList);
    }

    /**
     * A null bean clears mSettingsData and leaves the views as they were. getTempUnit must be 0 or
     * 1, since it indexes the two-entry unit list.
     */
    private void setRelativeUi(Device8689SettingsBean bean) {
        mSettingsData = bean;
        if( bean == null ) {
            return;
        }
        binding.tv8689SettingsDeviceTempUnit.setText(mSetTempUnitList.get(bean.getTempUnit()));
        // Reverses the picker's encoding: comTemperature 15 with comType 1 gives 1.5 and then
        // "+1.5", which matches a picker row so reopening preselects it.
        if (bean.getComTemperature() != 0) {
            String value = mDecimalFormat.format(bean.getComTemperature()/10f);
            if (bean.getComType() == 1) {
                mTempCompensate = "+" + value;
            } else {
                mTempCompensate = "-" + value;
            }
        }else{
            mTempCompensate = "0";
        }
        binding.tv8689TempCompensate.setText(mTempCompensate);
        // The version row and its divider appear only when the view model has a non-empty binary
        // version.
        if( !TextUtils.isEmpty( mViewModel.getBinVersion() ) ) {
            binding.includeLayoutNameMac.vLineVersion.setVisibility( View.VISIBLE );
            binding.includeLayoutNameMac.llDeviceVersion.setVisibility( View.VISIBLE );
            binding.includeLayoutNameMac.tvDeviceVersion.setText( mViewModel.getBinVersion() );
        } else {
            binding.includeLayoutNameMac.vLineVersion.setVisibility( View.GONE );
            binding.includeLayoutNameMac.llDeviceVersion.setVisibility( View.GONE );
        }
    }
}
