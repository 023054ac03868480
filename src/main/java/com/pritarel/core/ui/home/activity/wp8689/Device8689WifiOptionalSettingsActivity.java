/*
 * Lets the user switch optional device types on or off as 0/1 flags in a seven-entry int array.
 * The array arrives in the "slectWeeks" extra along with an "is8689WS" flag. initData checks the
 * matching boxes and hides rows, and each visible row's click flips one flag. Confirm returns the
 * whole array as "mOptionalDeviceArray" with RESULT_OK, while the back button and the back key
 * finish without setting a result. Indexes 0 and 1 are never read or changed here and go back as
 * received.
 */
package com.pritarel.core.ui.home.activity.wp8689;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.databinding.Activity8686OptionalSettingsBinding;

import log.Logger;

import java.util.Arrays;

import app.resources.ViewIds;

@SuppressLint("NonConstantResourceId")
public class Device8689WifiOptionalSettingsActivity extends BaseActivity<Activity8686OptionalSettingsBinding> {


    // Option rows map to indexes in reverse order: type 1 is index 6, type 5 is index 2.
    private int[] mOptionalDeviceArray = new int[]{0, 0, 0, 0, 0, 0, 0};
    /**
     * Row labels in row order, type 1 first.
     */
    private String[] mDeviceNameArray;

    /**
     * With isBack true no result is set, so the caller gets Android's default RESULT_CANCELED and
     * no array; only confirm passes false.
     */
    private void returnWeekRepetionData(boolean isBack) {
        if (!isBack) {
            Intent intent = new Intent();
            intent.putExtra("mOptionalDeviceArray", mOptionalDeviceArray);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }
    /**
     * Read from the launch extras with a default of false; when true, row 1 is hidden.
     */
    private boolean is8689WS = false;
    @Override
    public Activity8686OptionalSettingsBinding createViewBinding() {
        return Activity8686OptionalSettingsBinding.inflate(getLayoutInflater());
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The caller's array must have at least seven entries, because indexes 6 down to 2 are
            // read next. With no extras, the seven-zero default stays and every box starts
            // unchecked.
            mOptionalDeviceArray = bundle.getIntArray("slectWeeks");
            is8689WS = bundle.getBoolean("is8689WS",false);
            // A box starts checked only for a value of exactly 1; any other value leaves it
            // unchecked, and a later click on that row writes 1.
            if (mOptionalDeviceArray[6] == 1) {
                binding.cb8686OptionalSettingType1.setChecked(true);
            }
            if (mOptionalDeviceArray[5] == 1) {
                binding.cb8686OptionalSettingType2.setChecked(true);
            }
            if (mOptionalDeviceArray[4] == 1) {
                binding.cb8686OptionalSettingType3.setChecked(true);
            }
            if (mOptionalDeviceArray[3] == 1) {
                binding.cb8686OptionalSettingType4.setChecked(true);
            }
            if (mOptionalDeviceArray[2] == 1) {
                binding.cb8686OptionalSettingType5.setChecked(true);
            }
        }
        mDeviceNameArray = new String[]{getString(R.string.optionalDeviceType1), getString(R.string.optionalDeviceType2), getString(R.string.optionalDeviceType3), getString(R.string.optionalDeviceType4), getString(R.string.optionalDeviceType5)};
        binding.tv8686OptionalSettingType1.setText(mDeviceNameArray[0]);
        binding.tv8686OptionalSettingType2.setText(mDeviceNameArray[1]);
        binding.tv8686OptionalSettingType3.setText(mDeviceNameArray[2]);
        binding.tv8686OptionalSettingType4.setText(mDeviceNameArray[3]);
        binding.tv8686OptionalSettingType5.setText(mDeviceNameArray[4]);

        if(is8689WS){
            getUiDelegate().gone(find(ViewIds.optionalSettingType1));
        }
        // Rows 3 to 5 are always hidden, so indexes 4, 3 and 2 keep their incoming values and go
        // back unchanged on confirm.
        getUiDelegate().gone(find(ViewIds.optionalSettingType3));
        getUiDelegate().gone(find(ViewIds.optionalSettingType4));
        getUiDelegate().gone(find(ViewIds.optionalSettingType5));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnWeekRepetionData(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(ViewIds.back).subscribe(view -> returnWeekRepetionData(true));
        // Each row handler reads the checkbox, not the array, to choose the new value, then writes
        // 0 or 1 and sets the box to match. Example: with row 1 unchecked, a click sets index 6 to
        // 1 and checks the box.
        rxClickById(ViewIds.optionalSettingType1).subscribe(view -> {
            if (binding.cb8686OptionalSettingType1.isChecked()) {
                mOptionalDeviceArray[6] = 0;
                binding.cb8686OptionalSettingType1.setChecked(false);
            } else {
                mOptionalDeviceArray[6] = 1;
                binding.cb8686OptionalSettingType1.setChecked(true);
            }
            Logger.log("mOptionalDeviceArray--0->>>" + Arrays.toString(mOptionalDeviceArray));
        });
        rxClickById(ViewIds.optionalSettingType2).subscribe(view -> {
            if (binding.cb8686OptionalSettingType2.isChecked()) {
                mOptionalDeviceArray[5] = 0;
                binding.cb8686OptionalSettingType2.setChecked(false);
            } else {
                mOptionalDeviceArray[5] = 1;
                binding.cb8686OptionalSettingType2.setChecked(true);
            }
            Logger.log("mOptionalDeviceArray--1->>>" + Arrays.toString(mOptionalDeviceArray));
        });
        rxClickById(ViewIds.optionalSettingType3).subscribe(view -> {
            if (binding.cb8686OptionalSettingType3.isChecked()) {
                mOptionalDeviceArray[4] = 0;
                binding.cb8686OptionalSettingType3.setChecked(false);
            } else {
                mOptionalDeviceArray[4] = 1;
                binding.cb8686OptionalSettingType3.setChecked(true);
            }

        });
        rxClickById(ViewIds.optionalSettingType4).subscribe(view -> {
            if (binding.cb8686OptionalSettingType4.isChecked()) {
                mOptionalDeviceArray[3] = 0;
                binding.cb8686OptionalSettingType4.setChecked(false);
            } else {
                mOptionalDeviceArray[3] = 1;
                binding.cb8686OptionalSettingType4.setChecked(true);
            }
            Logger.log("mOptionalDeviceArray--3->>>" + Arrays.toString(mOptionalDeviceArray));
        });
        rxClickById(ViewIds.optionalSettingType5).subscribe(view -> {
            if (binding.cb8686OptionalSettingType5.isChecked()) {
                mOptionalDeviceArray[2] = 0;
                binding.cb8686OptionalSettingType5.setChecked(false);
            } else {
                mOptionalDeviceArray[2] = 1;
                binding.cb8686OptionalSettingType5.setChecked(true);
            }
            Logger.log("mOptionalDeviceArray--4->>>" + Arrays.toString(mOptionalDeviceArray));
        });
        // Only this path sets RESULT_OK and hands the edited array back.
        rxClickById(ViewIds.confirm).subscribe(view -> returnWeekRepetionData(false));
    }

    @Override
    public void initView() {


    }
}
