/*
 * Lets the user pick which weekdays something repeats on and hands the choice back to the screen
 * that launched it. A seven-slot int array arrives in the launching Intent under
 * REQUEST_DATA_SELECT_WEEK; initData ticks the checkbox of every slot equal to 1 and labels the
 * rows from a string array resource. Each row click flips its checkbox and writes the matching
 * slot, so the checkboxes and mWeekRepetionArray stay in step. Pressing either the hardware back
 * key or the title bar back button goes through returnWeekRepetionData, which sets the array as
 * the result and closes the screen.
 */
package com.pritarel.shneutral.ui.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseActivity;

@SuppressLint("NonConstantResourceId")
public class TimeSettingsWeeklyRepetitonActivity extends BaseActivity {
    /**
     * Each weekday has a label TextView and a checkbox bound by
     * TimeSettingsWeeklyRepetitonActivity_ViewBinding; they hold null again after that binding is
     * unbound.
     */
    @BindView(R.id.tv_time_settings_weekly_repetion_mon)
    TextView tvTimeSettingsWeeklyRepetionMon;
    @BindView(R.id.cb_time_settings_weekly_repetion_mon)
    AppCompatCheckBox cbTimeSettingsWeeklyRepetionMon;
    @BindView(R.id.tv_time_settings_weekly_repetion_tue)
    TextView tvTimeSettingsWeeklyRepetionTue;
    @BindView(R.id.cb_time_settings_weekly_repetion_tue)
    AppCompatCheckBox cbTimeSettingsWeeklyRepetionTue;
    @BindView(R.id.tv_time_settings_weekly_repetion_wed)
    TextView tvTimeSettingsWeeklyRepetionWed;
    @BindView(R.id.cb_time_settings_weekly_repetion_wed)
    AppCompatCheckBox cbTimeSettingsWeeklyRepetionWed;
    @BindView(R.id.tv_time_settings_weekly_repetion_thur)
    TextView tvTimeSettingsWeeklyRepetionThur;
    @BindView(R.id.cb_time_settings_weekly_repetion_thur)
    AppCompatCheckBox cbTimeSettingsWeeklyRepetionThur;
    @BindView(R.id.tv_time_settings_weekly_repetion_fri)
    TextView tvTimeSettingsWeeklyRepetionFri;
    @BindView(R.id.cb_time_settings_weekly_repetion_fri)
    AppCompatCheckBox cbTimeSettingsWeeklyRepetionFri;
    @BindView(R.id.tv_time_settings_weekly_repetion_sat)
    TextView tvTimeSettingsWeeklyRepetionSat;
    @BindView(R.id.cb_time_settings_weekly_repetion_sat)
    AppCompatCheckBox cbTimeSettingsWeeklyRepetionSat;
    @BindView(R.id.tv_time_settings_weekly_repetion_sun)
    TextView tvTimeSettingsWeeklyRepetionSun;
    @BindView(R.id.cb_time_settings_weekly_repetion_sun)
    AppCompatCheckBox cbTimeSettingsWeeklyRepetionSun;

    /**
     * Day labels from R.array.day_of_week, read by index 0 to 6 in Monday to Sunday order, so the
     * resource needs at least seven entries in that order.
     */
    private String[] mWeeksArray;

    /**
     * 传入数据的键：已选择的重复周期
     */
    public static final String REQUEST_DATA_SELECT_WEEK = "slectWeeks";
    /**
     * 返回数据的键：选择的重复周期
     */
    public static final String RESULT_DATA_SELECT_WEEK = "weekRepetionArray";

    /**
     * 周重复数据，下标0-6表示星期一到星期日，1为选中
     */
    private int[] mWeekRepetionArray = {0, 0, 0, 0, 0, 0, 0};

    /**
     * 返回周重复数据
     */
    private void returnWeekRepetionData() {
        // Both the back key and the title back button end here, so the caller gets a result either
        // way; for example, Monday and Friday chosen returns {1, 0, 0, 0, 1, 0, 0}.
        Intent intent = new Intent();
        intent.putExtra(RESULT_DATA_SELECT_WEEK, mWeekRepetionArray);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The bundle parameter is not used; the incoming selection is read from getIntent() instead.
     */
    @Override
    public void initData(Bundle bundle) {
        Bundle extras = getIntent().getExtras();
        // Without extras the array stays all zeros and every box starts unchecked.
        if (extras != null) {
            // The caller's array replaces the default, so later row clicks write into that array
            // and the same object is sent back as the result.
            mWeekRepetionArray = extras.getIntArray(REQUEST_DATA_SELECT_WEEK);
            // Only a value of exactly 1 ticks a box; any other value leaves it unchecked but stays
            // in the array until that row is clicked.
            if (mWeekRepetionArray[0] == 1) {
                cbTimeSettingsWeeklyRepetionMon.setChecked(true);
            }
            if (mWeekRepetionArray[1] == 1) {
                cbTimeSettingsWeeklyRepetionTue.setChecked(true);
            }
            if (mWeekRepetionArray[2] == 1) {
                cbTimeSettingsWeeklyRepetionWed.setChecked(true);
            }
            if (mWeekRepetionArray[3] == 1) {
                cbTimeSettingsWeeklyRepetionThur.setChecked(true);
            }
            if (mWeekRepetionArray[4] == 1) {
                cbTimeSettingsWeeklyRepetionFri.setChecked(true);
            }
            if (mWeekRepetionArray[5] == 1) {
                cbTimeSettingsWeeklyRepetionSat.setChecked(true);
            }
            if (mWeekRepetionArray[6] == 1) {
                cbTimeSettingsWeeklyRepetionSun.setChecked(true);
            }
        }
        // Labels are set whether or not extras were present.
        mWeeksArray = getResources().getStringArray(R.array.day_of_week);
        tvTimeSettingsWeeklyRepetionMon.setText(mWeeksArray[0]);
        tvTimeSettingsWeeklyRepetionTue.setText(mWeeksArray[1]);
        tvTimeSettingsWeeklyRepetionWed.setText(mWeeksArray[2]);
        tvTimeSettingsWeeklyRepetionThur.setText(mWeeksArray[3]);
        tvTimeSettingsWeeklyRepetionFri.setText(mWeeksArray[4]);
        tvTimeSettingsWeeklyRepetionSat.setText(mWeeksArray[5]);
        tvTimeSettingsWeeklyRepetionSun.setText(mWeeksArray[6]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back is consumed here so the screen closes only through returnWeekRepetionData with
     * RESULT_OK; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnWeekRepetionData();
            // Returning true keeps the back event from reaching the default back handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    /**
     * Every row registers the same toggle: the checkbox's current state, not the array, decides
     * the new value, so a slot holding 2 with an unticked box becomes 1 on click.
     */
    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        //标题栏返回按钮点击事件
        rxClickById(R.id.iv_title_back).F(clickAction -> {
            returnWeekRepetionData();
        });
        //星期一
        rxClickById(R.id.rl_time_settings_weekly_repetition_mon).F(clickAction -> {
            if (cbTimeSettingsWeeklyRepetionMon.isChecked()) {
                mWeekRepetionArray[0] = 0;
                cbTimeSettingsWeeklyRepetionMon.setChecked(false);
            } else {
                mWeekRepetionArray[0] = 1;
                cbTimeSettingsWeeklyRepetionMon.setChecked(true);
            }
        });
        //星期二
        rxClickById(R.id.rl_time_settings_weekly_repetition_tue).F(clickAction -> {
            if (cbTimeSettingsWeeklyRepetionTue.isChecked()) {
                mWeekRepetionArray[1] = 0;
                cbTimeSettingsWeeklyRepetionTue.setChecked(false);
            } else {
                mWeekRepetionArray[1] = 1;
                cbTimeSettingsWeeklyRepetionTue.setChecked(true);
            }
        });
        //星期三
        rxClickById(R.id.rl_time_settings_weekly_repetition_wed).F(clickAction -> {
            if (cbTimeSettingsWeeklyRepetionWed.isChecked()) {
                mWeekRepetionArray[2] = 0;
                cbTimeSettingsWeeklyRepetionWed.setChecked(false);
            } else {
                mWeekRepetionArray[2] = 1;
                cbTimeSettingsWeeklyRepetionWed.setChecked(true);
            }
        });
        //星期四
        rxClickById(R.id.rl_time_settings_weekly_repetition_thur).F(clickAction -> {
            if (cbTimeSettingsWeeklyRepetionThur.isChecked()) {
                mWeekRepetionArray[3] = 0;
                cbTimeSettingsWeeklyRepetionThur.setChecked(false);
            } else {
                mWeekRepetionArray[3] = 1;
                cbTimeSettingsWeeklyRepetionThur.setChecked(true);
            }
        });
        //星期五
        rxClickById(R.id.rl_time_settings_weekly_repetition_fri).F(clickAction -> {
            if (cbTimeSettingsWeeklyRepetionFri.isChecked()) {
                mWeekRepetionArray[4] = 0;
                cbTimeSettingsWeeklyRepetionFri.setChecked(false);
            } else {
                mWeekRepetionArray[4] = 1;
                cbTimeSettingsWeeklyRepetionFri.setChecked(true);
            }
        });
        //星期六
        rxClickById(R.id.rl_time_settings_weekly_repetition_sat).F(clickAction -> {
            if (cbTimeSettingsWeeklyRepetionSat.isChecked()) {
                mWeekRepetionArray[5] = 0;
                cbTimeSettingsWeeklyRepetionSat.setChecked(false);
            } else {
                mWeekRepetionArray[5] = 1;
                cbTimeSettingsWeeklyRepetionSat.setChecked(true);
            }
        });
        //星期日
        rxClickById(R.id.rl_time_settings_weekly_repetition_sun).F(clickAction -> {
            if (cbTimeSettingsWeeklyRepetionSun.isChecked()) {
                mWeekRepetionArray[6] = 0;
                cbTimeSettingsWeeklyRepetionSun.setChecked(false);
            } else {
                mWeekRepetionArray[6] = 1;
                cbTimeSettingsWeeklyRepetionSun.setChecked(true);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_time_settings_weekly_repetiton;
    }

    @Override
    public void initView() {
    }

    /**
     * Empty, so a Message passed in has no effect on this screen.
     */
    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

}
