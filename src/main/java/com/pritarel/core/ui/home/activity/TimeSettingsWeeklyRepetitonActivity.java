/*
 * Lets the user pick which weekdays repeat and hands that choice back to the calling screen.
 * initData copies the caller's seven-entry array into the checkboxes and labels the rows from the
 * weekNames resource. setListener flips an entry and its checkbox together on each row click. The
 * back key or the return button puts the array into the result with RESULT_OK and finishes. Index
 * 0 pairs with Monday and index 6 with Sunday throughout, and an entry is 1 when that day is
 * selected and 0 otherwise.
 */
package com.pritarel.core.ui.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.databinding.ActivityTimeSettingsWeeklyRepetitonBinding;

import app.resources.ViewIds;

@SuppressLint("NonConstantResourceId")
public class TimeSettingsWeeklyRepetitonActivity extends BaseActivity<ActivityTimeSettingsWeeklyRepetitonBinding> {
    /**
     * Request data to request weekly dates
     */
    public static final String REQUEST_DATA_SELECT_WEEK = "slectWeeks";
    /**
     * Return data returns the date data
     */
    public static final String RESULT_DATA_SELECT_WEEK = "weekRepetionArray";
    // 选中的星期
    private int[] mWeekRepetionArray = {0, 0, 0, 0, 0, 0, 0};
    /**
     * Day labels read from the weekNames array; only its first seven entries are used, so the
     * resource needs at least seven items.
     */
    private String[] mWeeksArray;

    @Override
    public void initData(Bundle savedInstanceState) {
        // With no extras the field keeps its all-zero default and no box is checked here.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The field now holds the array the bundle returns, which the click handlers then
            // change and the result carries back. It needs seven entries, since indexes 0 to 6 are
            // read here and in every row handler.
            mWeekRepetionArray = bundle.getIntArray(REQUEST_DATA_SELECT_WEEK);
            // Only an exact 1 checks a box; any other value leaves the box as the layout set it.
            if (mWeekRepetionArray[0] == 1) {
                binding.cbTimeSettingsWeeklyRepetionMon.setChecked(true);
            }
            if (mWeekRepetionArray[1] == 1) {
                binding.cbTimeSettingsWeeklyRepetionTue.setChecked(true);
            }
            if (mWeekRepetionArray[2] == 1) {
                binding.cbTimeSettingsWeeklyRepetionWed.setChecked(true);
            }
            if (mWeekRepetionArray[3] == 1) {
                binding.cbTimeSettingsWeeklyRepetionThur.setChecked(true);
            }
            if (mWeekRepetionArray[4] == 1) {
                binding.cbTimeSettingsWeeklyRepetionFri.setChecked(true);
            }
            if (mWeekRepetionArray[5] == 1) {
                binding.cbTimeSettingsWeeklyRepetionSat.setChecked(true);
            }
            if (mWeekRepetionArray[6] == 1) {
                binding.cbTimeSettingsWeeklyRepetionSun.setChecked(true);
            }
        }
        // Labels are set whether or not extras arrived, pairing weekNames[0] with the Monday row
        // through weekNames[6] with Sunday.
        mWeeksArray = getResources().getStringArray(R.array.weekNames);
        binding.tvTimeSettingsWeeklyRepetionMon.setText(mWeeksArray[0]);
        binding.tvTimeSettingsWeeklyRepetionTue.setText(mWeeksArray[1]);
        binding.tvTimeSettingsWeeklyRepetionWed.setText(mWeeksArray[2]);
        binding.tvTimeSettingsWeeklyRepetionThur.setText(mWeeksArray[3]);
        binding.tvTimeSettingsWeeklyRepetionFri.setText(mWeeksArray[4]);
        binding.tvTimeSettingsWeeklyRepetionSat.setText(mWeeksArray[5]);
        binding.tvTimeSettingsWeeklyRepetionSun.setText(mWeeksArray[6]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 改写物理按键 - 返回的逻辑
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and never reaches the base class, so this path closes the screen
        // with RESULT_OK rather than a cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnWeekRepetionData();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the selected weekdays to the caller
     */
    private void returnWeekRepetionData() {
        // The result carries the whole seven-entry array, including days the user never touched.
        Intent data = new Intent();
        data.putExtra(RESULT_DATA_SELECT_WEEK, mWeekRepetionArray);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void initView() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // The on-screen return button ends the screen the same way as the back key.
        rxClickById(ViewIds.returnButton).subscribe(aVoid -> {
            returnWeekRepetionData();
        });
        rxClickById(ViewIds.mondayItem).subscribe(aVoid -> {
            // The checkbox's current state decides the flip, so the array entry and the box stay
            // in step. A checked Monday row clicked once sets entry 0 to 0 and unchecks it, and a
            // second click sets it back to 1.
            if (binding.cbTimeSettingsWeeklyRepetionMon.isChecked()) {
                mWeekRepetionArray[0] = 0x00;
                binding.cbTimeSettingsWeeklyRepetionMon.setChecked(false);
            } else {
                mWeekRepetionArray[0] = 0x01;
                binding.cbTimeSettingsWeeklyRepetionMon.setChecked(true);
            }
        });
        // Tuesday through Sunday repeat the same toggle on indexes 1 to 6.
        rxClickById(ViewIds.tuesdayItem).subscribe(aVoid -> {
            if (binding.cbTimeSettingsWeeklyRepetionTue.isChecked()) {
                mWeekRepetionArray[1] = 0x00;
                binding.cbTimeSettingsWeeklyRepetionTue.setChecked(false);
            } else {
                mWeekRepetionArray[1] = 0x01;
                binding.cbTimeSettingsWeeklyRepetionTue.setChecked(true);
            }
        });
        rxClickById(ViewIds.wednesdayItem).subscribe(aVoid -> {
            if (binding.cbTimeSettingsWeeklyRepetionWed.isChecked()) {
                mWeekRepetionArray[2] = 0x00;
                binding.cbTimeSettingsWeeklyRepetionWed.setChecked(false);
            } else {
                mWeekRepetionArray[2] = 0x01;
                binding.cbTimeSettingsWeeklyRepetionWed.setChecked(true);
            }
        });
        rxClickById(ViewIds.thursdayItem).subscribe(aVoid -> {
            if (binding.cbTimeSettingsWeeklyRepetionThur.isChecked()) {
                mWeekRepetionArray[3] = 0x00;
                binding.cbTimeSettingsWeeklyRepetionThur.setChecked(false);
            } else {
                mWeekRepetionArray[3] = 0x01;
                binding.cbTimeSettingsWeeklyRepetionThur.setChecked(true);
            }
        });
        rxClickById(ViewIds.fridayItem).subscribe(aVoid -> {
            if (binding.cbTimeSettingsWeeklyRepetionFri.isChecked()) {
                mWeekRepetionArray[4] = 0x00;
                binding.cbTimeSettingsWeeklyRepetionFri.setChecked(false);
            } else {
                mWeekRepetionArray[4] = 0x01;
                binding.cbTimeSettingsWeeklyRepetionFri.setChecked(true);
            }
        });
        rxClickById(ViewIds.saturdayItem).subscribe(aVoid -> {
            if (binding.cbTimeSettingsWeeklyRepetionSat.isChecked()) {
                mWeekRepetionArray[5] = 0x00;
                binding.cbTimeSettingsWeeklyRepetionSat.setChecked(false);
            } else {
                mWeekRepetionArray[5] = 0x01;
                binding.cbTimeSettingsWeeklyRepetionSat.setChecked(true);
            }
        });
        rxClickById(ViewIds.sundayItem).subscribe(aVoid -> {
            if (binding.cbTimeSettingsWeeklyRepetionSun.isChecked()) {
                mWeekRepetionArray[6] = 0x00;
                binding.cbTimeSettingsWeeklyRepetionSun.setChecked(false);
            } else {
                mWeekRepetionArray[6] = 0x01;
                binding.cbTimeSettingsWeeklyRepetionSun.setChecked(true);
            }
        });
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    public ActivityTimeSettingsWeeklyRepetitonBinding createViewBinding() {
        return ActivityTimeSettingsWeeklyRepetitonBinding.inflate(getLayoutInflater());
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }
}
