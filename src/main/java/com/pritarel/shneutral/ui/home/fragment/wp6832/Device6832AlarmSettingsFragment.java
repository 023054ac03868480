/*
 * Edits alarm thresholds for temperature, humidity, and either CO2 or PM2.5. The "deviceType"
 * argument picks the last one: "6832" shows the CO2 cards and "6835" shows the PM2.5 cards.
 * Current values come from the alarm-settings LiveData of an Activity6832ViewModel shared with the
 * host activity, and they fill the switches, seek bars and labels. Each user change posts a string
 * array through Device8631RecordsDao: a command key, then high flag, high value, low flag, low
 * value. Listeners keep each low bar at or below its high bar, and the back key or back icon
 * removes the fragment.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6832;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp6832.Activity6832ViewModel;
import com.pritarel.shneutral.view.SwitchButton;

import t4.Device8631RecordsDao;

import u1.ChartAxisUtils;

public class Device6832AlarmSettingsFragment extends BaseFragment {
    @BindView(R.id.swb_6832_temp_high)
    SwitchButton swb6832TempHigh;
    @BindView(R.id.skb_6832_temp_high)
    SeekBar skb6832TempHigh;
    @BindView(R.id.tv_6832_temp_tips_high)
    TextView tv6832TempTipsHigh;
    @BindView(R.id.swb_6832_temp_low)
    SwitchButton swb6832TempLow;
    @BindView(R.id.skb_6832_temp_low)
    SeekBar skb6832TempLow;
    @BindView(R.id.tv_6832_temp_tips_low)
    TextView tv6832TempTipsLow;
    @BindView(R.id.swb_6832_co2_high)
    SwitchButton swb6832Co2High;
    @BindView(R.id.skb_6832_co2_high)
    SeekBar skb6832Co2High;
    @BindView(R.id.tv_6832_co2_tips_high)
    TextView tv6832Co2TipsHigh;
    @BindView(R.id.swb_6832_co2_low)
    SwitchButton swb6832Co2Low;
    @BindView(R.id.skb_6832_co2_low)
    SeekBar skb6832Co2Low;
    @BindView(R.id.tv_6832_co2_tips_low)
    TextView tv6832Co2TipsLow;
    @BindView(R.id.swb_6832_humi_high)
    SwitchButton swb6832HumiHigh;
    @BindView(R.id.skb_6832_humi_high)
    SeekBar skb6832HumiHigh;
    @BindView(R.id.tv_6832_humi_tips_high)
    TextView tv6832HumiTipsHigh;
    @BindView(R.id.swb_6832_humi_low)
    SwitchButton swb6832HumiLow;
    @BindView(R.id.skb_6832_humi_low)
    SeekBar skb6832HumiLow;
    @BindView(R.id.tv_6832_humi_tips_low)
    TextView tv6832HumiTipsLow;
    @BindView(R.id.swb_6832_pm25_high)
    SwitchButton swb6832Pm25High;
    @BindView(R.id.skb_6832_pm25_high)
    SeekBar skb6832Pm25High;
    @BindView(R.id.tv_6832_pm2_5_tips_high)
    TextView tv6832Pm25TipsHigh;
    @BindView(R.id.swb_6832_pm25_low)
    SwitchButton swb6832Pm25Low;
    @BindView(R.id.skb_6832_pm25_low)
    SeekBar skb6832Pm25Low;
    @BindView(R.id.tv_6832_pm2_5_tips_low)
    TextView tv6832Pm25TipsLow;
    @BindView(R.id.cv_6832_pm2_5_high)
    CardView cv6832Pm25High;
    @BindView(R.id.cv_6832_pm2_5_low)
    CardView cv6832Pm25Low;
    @BindView(R.id.cv_6832_co2_high)
    CardView cv6832Co2High;
    @BindView(R.id.cv_6832_co2_low)
    CardView cv6832Co2Low;
    private String mType;
    /**
     * CO2 seek bars start at 0 while real values start at this minimum. For example, progress 600
     * is shown and sent as 1000.
     */
    private final int SEEK_MIN_VALUE_CO2 = 400;
    /**
     * Humidity bars are offset the same way: progress 40 stands for 50.
     */
    private final int SEEK_MIN_VALUE_HUMI = 10;

    /**
     * Kept so the previous callback can be removed before a new one is added on each onResume, and
     * removed again in onDestroy.
     */
    private OnBackPressedCallback mOnBackPressedCallback;

    /**
     * Obtained from the activity's ViewModelProvider, so this fragment reads the same instance the
     * activity uses.
     */
    private Activity6832ViewModel mActivity6832ViewModel;


    /**
     * Used by both the back icon and the back-press callback. It removes only this fragment from
     * the parent manager and plays the slide animations.
     */
    private void back() {
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.nx_ro_slide_enter, R.anim.nx_ro_slide_exit)
                .remove(this).commit();
    }

    private void initViewModel() {

        mActivity6832ViewModel = new ViewModelProvider(activity).get(Activity6832ViewModel.class);

        // The observer is bound to the fragment lifecycle, not the activity's. The null checks
        // skip any update that arrives when these views are not bound.
        mActivity6832ViewModel.getAlarmSettings().observe(this, mode -> {
            if (swb6832TempHigh != null && skb6832TempHigh != null && tv6832TempTipsHigh != null
                    && swb6832TempLow != null && skb6832TempLow != null && tv6832TempTipsLow != null) {
                // For each pair, the value comes from getLowLimitN and the switch state from
                // getHighLimitN == 1. Indices 1/2 are temperature, 3/4 humidity, and 5/6 CO2 or
                // PM2.5.
                int highTemp = mode.getLowLimit1();
                int lowTemp = mode.getLowLimit2();
                swb6832TempHigh.setChecked(mode.getHighLimit1() == 1, false);
                // Temperature values go into the bar without an offset. Only the label may be
                // converted to Fahrenheit.
                skb6832TempHigh.setProgress(highTemp);
                setTempShowValue(tv6832TempTipsHigh, highTemp);

                swb6832TempLow.setChecked(mode.getHighLimit2() == 1, false);
                skb6832TempLow.setProgress(lowTemp);
                setTempShowValue(tv6832TempTipsLow, lowTemp);
            }
            // mType is set in initView. If it is neither "6835" nor "6832", limits 5 and 6 are not
            // shown at all.
            if ("6835".equals(mType)) {
                if (skb6832Pm25High != null && swb6832Pm25High != null && tv6832Pm25TipsHigh != null
                        && skb6832Pm25Low != null && swb6832Pm25Low != null && tv6832Pm25TipsLow != null) {
                    int highPm = mode.getLowLimit5();
                    int lowPm = mode.getLowLimit6();

                    skb6832Pm25High.setProgress(highPm);
                    swb6832Pm25High.setChecked(mode.getHighLimit5() == 1, false);
                    tv6832Pm25TipsHigh.setText(String.valueOf(highPm).concat(getString(R.string.text_pm_unit)));

                    skb6832Pm25Low.setProgress(lowPm);
                    swb6832Pm25Low.setChecked(mode.getHighLimit6() == 1, false);
                    tv6832Pm25TipsLow.setText(String.valueOf(lowPm).concat(getString(R.string.text_pm_unit)));
                }
            } else if ("6832".equals(mType)) {
                if (skb6832Co2High != null && swb6832Co2High != null && tv6832Co2TipsHigh != null
                        && skb6832Co2Low != null && swb6832Co2Low != null && tv6832Co2TipsLow != null) {
                    int highCo2 = mode.getLowLimit5();
                    int lowCo2 = mode.getLowLimit6();

                    // A 0 from the model is raised to the minimum before subtracting. Otherwise 0
                    // would give a progress of -400, and the label would read 0 below the bar's
                    // floor.
                    if (highCo2 == 0) {
                        highCo2 = SEEK_MIN_VALUE_CO2;
                    }
                    if (lowCo2 == 0) {
                        lowCo2 = SEEK_MIN_VALUE_CO2;
                    }

                    // Converts the value to a bar position, e.g. 1000 becomes progress 600.
                    skb6832Co2High.setProgress(highCo2 - SEEK_MIN_VALUE_CO2);
                    swb6832Co2High.setChecked(mode.getHighLimit5() == 1, false);
                    tv6832Co2TipsHigh.setText(String.valueOf(highCo2).concat(getString(R.string.text_co2_unit)));

                    skb6832Co2Low.setProgress(lowCo2 - SEEK_MIN_VALUE_CO2);
                    swb6832Co2Low.setChecked(mode.getHighLimit6() == 1, false);
                    tv6832Co2TipsLow.setText(String.valueOf(lowCo2).concat(getString(R.string.text_co2_unit)));
                }
            }
            if (skb6832HumiHigh != null && swb6832HumiHigh != null && tv6832HumiTipsHigh != null &&
                    skb6832HumiLow != null && swb6832HumiLow != null && tv6832HumiTipsLow != null) {
                int highHumi = mode.getLowLimit3();
                int lowHumi = mode.getLowLimit4();

                // Same zero handling as CO2: a 0 is shown as 10 and put at progress 0.
                if (highHumi == 0) {
                    highHumi = SEEK_MIN_VALUE_HUMI;
                }
                if (lowHumi == 0) {
                    lowHumi = SEEK_MIN_VALUE_HUMI;
                }

                skb6832HumiHigh.setProgress(highHumi - SEEK_MIN_VALUE_HUMI);
                swb6832HumiHigh.setChecked(mode.getHighLimit3() == 1, false);
                tv6832HumiTipsHigh.setText(String.valueOf(highHumi).concat(getString(R.string.text_humi_unit)));

                skb6832HumiLow.setProgress(lowHumi - SEEK_MIN_VALUE_HUMI);
                swb6832HumiLow.setChecked(mode.getHighLimit4() == 1, false);
                tv6832HumiTipsLow.setText(String.valueOf(lowHumi).concat(getString(R.string.text_humi_unit)));
            }
        });
    }

    /**
     * 修改二氧化碳传感器设置
     */
    private void modifyCo2Settings() {
        // Adds the minimum back to each bar. For example, a checked high switch with progress 600
        // posts "1" and "1000". Both the high and low pairs are always sent together.
        String co2LimitHighFlag = swb6832Co2High.isChecked()?"1":"0";
        String co2LimitHigh = String.valueOf(skb6832Co2High.getProgress() + SEEK_MIN_VALUE_CO2);
        String co2LimitLowFlag = swb6832Co2Low.isChecked()?"1":"0";
        String co2LimitLow = String.valueOf(skb6832Co2Low.getProgress() + SEEK_MIN_VALUE_CO2);

        Device8631RecordsDao.getInstance().post(new String[]{
                "Device6832Activity.SETTINGS_6832_SET_ALARM_CO2", co2LimitHighFlag, co2LimitHigh, co2LimitLowFlag, co2LimitLow
        });
    }

    /**
     * 修改湿度传感器设置
     */
    private void modifyHumiSettings() {
        // Same layout as the CO2 command, with the humidity minimum of 10 added back to each bar.
        String humiLimitHighFlag = swb6832HumiHigh.isChecked()?"1":"0";
        String humiLimitHigh = String.valueOf(skb6832HumiHigh.getProgress() + SEEK_MIN_VALUE_HUMI);
        String humiLimitLowFlag = swb6832HumiLow.isChecked()?"1":"0";
        String humiLimitLow = String.valueOf(skb6832HumiLow.getProgress() + SEEK_MIN_VALUE_HUMI);

        Device8631RecordsDao.getInstance().post(new String[]{
                "Device6832Activity.SETTINGS_6832_SET_ALARM_HUMI", humiLimitHighFlag, humiLimitHigh, humiLimitLowFlag, humiLimitLow
        });
    }

    /**
     * 修改pm2.5传感器设置
     */
    private void modifyPm25Settings() {
        String pm25LimitHighFlag = swb6832Pm25High.isChecked()?"1":"0";
        // PM2.5 bars have no offset, so progress is sent as the value.
        String pm25LimitHigh = String.valueOf(skb6832Pm25High.getProgress());
        String pm25LimitLowFlag = swb6832Pm25Low.isChecked()?"1":"0";
        String pm25LimitLow = String.valueOf(skb6832Pm25Low.getProgress());

        Device8631RecordsDao.getInstance().post(new String[]{
                "Device6832Activity.SETTINGS_6832_SET_ALARM_CO2", pm25LimitHighFlag, pm25LimitHigh, pm25LimitLowFlag, pm25LimitLow
        });
    }

    /**
     * 修改温度传感器设置
     */
    private void modifyTempSettings() {
        String tempLimitHighFlag = swb6832TempHigh.isChecked()?"1":"0";
        // Sends raw bar progress, which stays in Celsius even when the labels show Fahrenheit.
        String tempLimitHigh = String.valueOf(skb6832TempHigh.getProgress());
        String tempLimitLowFlag = swb6832TempLow.isChecked()?"1":"0";
        String tempLimitLow = String.valueOf(skb6832TempLow.getProgress());

        Device8631RecordsDao.getInstance().post(new String[]{
                "Device6832Activity.SETTINGS_6832_SET_ALARM_TEMP", tempLimitHighFlag, tempLimitHigh, tempLimitLowFlag, tempLimitLow
        });
    }

    public static Device6832AlarmSettingsFragment newFragment(Bundle bundle) {
        Device6832AlarmSettingsFragment fragment = new Device6832AlarmSettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 注册返回键事件监听
     */
    private void registerBackEventListener() {
        // onResume runs each time the fragment returns to the foreground. Without this removal,
        // every resume would add another callback to the dispatcher.
        if (mOnBackPressedCallback != null) {
            mOnBackPressedCallback.remove();
        }
        // Created enabled, so it takes the back press while registered and calls back() instead of
        // the activity's default handling.
        mOnBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                back();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(mOnBackPressedCallback);
    }

    /**
     * Converts for display only. In Fahrenheit mode, the (int) cast drops any fractional part of
     * the converted value.
     */
    private void setTempShowValue(TextView tvTemp, int temp) {
        if (mActivity6832ViewModel.isCelsius()) {
            tvTemp.setText(String.valueOf(temp).concat(getString(R.string.text_temp_unit)));
        } else {
            tvTemp.setText(String.valueOf((int) ChartAxisUtils.celsiusToFahrenheit(temp)).concat(getString(R.string.text_temp_unit_f)));
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    @Override
    public void initView() {
        mType = getArguments().getString("deviceType");
        // For any other type, card visibility stays as the layout defines it.
        if ("6835".equals(mType)) {
            getUiDelegate().visible(cv6832Pm25High);
            getUiDelegate().visible(cv6832Pm25Low);
            getUiDelegate().gone(cv6832Co2High);
            getUiDelegate().gone(cv6832Co2Low);
        } else if ("6832".equals(mType)) {
            getUiDelegate().visible(cv6832Co2High);
            getUiDelegate().visible(cv6832Co2Low);
            getUiDelegate().gone(cv6832Pm25High);
            getUiDelegate().gone(cv6832Pm25Low);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the callback so the dispatcher no longer holds this fragment. It relies on
        // onResume having set the field.
        mOnBackPressedCallback.remove();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerBackEventListener();
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        // The returned subscription is not kept, hence the CheckResult suppression.
        rxClickById(R.id.iv_back).subscribe(o -> back());
        // Any change of this switch posts the whole temperature group at once, including the
        // current bar values.
        swb6832TempHigh.setOnCheckedChangeListener((compoundButton, b) -> {
            modifyTempSettings();
        });
        skb6832TempHigh.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Records whether the latest progress change came from a touch. onStopTrackingTouch
            // posts only when it is true.
            boolean userChanged = false;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                userChanged = fromUser;
                setTempShowValue(tv6832TempTipsHigh, progress);
                // Keeps low at or below high. For example, dragging high to 20 while low is 25
                // sets low to 20. That call has fromUser false, so the low bar's own listener only
                // updates its label and pushes nothing back.
                if (fromUser && progress < skb6832TempLow.getProgress()) {
                    skb6832TempLow.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Posts once when the drag ends rather than on every step. The command carries
                // both bars, so a low bar moved by the clamp is sent too.
                if (userChanged) {
                    modifyTempSettings();
                }
            }
        });

        swb6832TempLow.setOnCheckedChangeListener((compoundButton, b) -> {
            modifyTempSettings();
        });
        skb6832TempLow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean userChanged = false;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                userChanged = fromUser;
                setTempShowValue(tv6832TempTipsLow, progress);
                // Mirror of the high-bar rule: dragging low above high raises high to match.
                if (fromUser && progress > skb6832TempHigh.getProgress()) {
                    skb6832TempHigh.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (userChanged) {
                    modifyTempSettings();
                }
            }
        });

        swb6832Co2High.setOnCheckedChangeListener((compoundButton, b) -> {
            modifyCo2Settings();
        });
        skb6832Co2High.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean userChanged = false;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                userChanged = fromUser;
                // The label adds the minimum to the progress, e.g. progress 0 reads 400.
                tv6832Co2TipsHigh.setText(String.valueOf(SEEK_MIN_VALUE_CO2 + progress).concat(getString(R.string.text_co2_unit)));
                // Both CO2 bars share the same offset, so comparing raw progress values matches
                // comparing real values.
                if (fromUser && progress < skb6832Co2Low.getProgress()) {
                    skb6832Co2Low.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (userChanged) {
                    modifyCo2Settings();
                }
            }
        });

        swb6832Co2Low.setOnCheckedChangeListener((compoundButton, b) -> {
            modifyCo2Settings();
        });
        skb6832Co2Low.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean userChanged = false;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                userChanged = fromUser;
                tv6832Co2TipsLow.setText(String.valueOf(SEEK_MIN_VALUE_CO2 + progress).concat(getString(R.string.text_co2_unit)));
                // Raises the high CO2 bar when low is dragged past it, keeping low at or below
                // high.
                if (fromUser && progress > skb6832Co2High.getProgress()) {
                    skb6832Co2High.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (userChanged) {
                    modifyCo2Settings();
                }
            }
        });

        swb6832HumiHigh.setOnCheckedChangeListener((compoundButton, b) -> {
            modifyHumiSettings();
        });
        skb6832HumiHigh.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean userChanged = false;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                userChanged = fromUser;
                // The label shows 10 plus the progress.
                tv6832HumiTipsHigh.setText(String.valueOf(SEEK_MIN_VALUE_HUMI + progress).concat(getString(R.string.text_humi_unit)));
                // Pulls the low humidity bar down to match, as for temperature.
                if (fromUser && progress < skb6832HumiLow.getProgress()) {
                    skb6832HumiLow.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (userChanged) {
                    modifyHumiSettings();
                }
            }
        });

        swb6832HumiLow.setOnCheckedChangeListener((compoundButton, b) -> {
            modifyHumiSettings();
        });
        skb6832HumiLow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean userChanged = false;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                userChanged = fromUser;
                tv6832HumiTipsLow.setText(String.valueOf(SEEK_MIN_VALUE_HUMI + progress).concat(getString(R.string.text_humi_unit)));
                // Pushes the high humidity bar up when low passes it.
                if (fromUser && progress > skb6832HumiHigh.getProgress()) {
                    skb6832HumiHigh.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (userChanged) {
                    modifyHumiSettings();
                }
            }
        });

        swb6832Pm25High.setOnCheckedChangeListener((compoundButton, b) -> {
            modifyPm25Settings();
        });
        skb6832Pm25High.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean userChanged = false;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                userChanged = fromUser;
                // PM2.5 labels show raw progress with no offset.
                tv6832Pm25TipsHigh.setText(String.valueOf(progress).concat(getString(R.string.text_pm_unit)));
                // Same clamp as the other groups, keeping the PM2.5 low limit at or below the high
                // limit.
                if (fromUser && progress < skb6832Pm25Low.getProgress()) {
                    skb6832Pm25Low.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (userChanged) {
                    modifyPm25Settings();
                }
            }
        });

        swb6832Pm25Low.setOnCheckedChangeListener((compoundButton, b) -> {
            modifyPm25Settings();
        });
        skb6832Pm25Low.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean userChanged = false;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                userChanged = fromUser;
                tv6832Pm25TipsLow.setText(String.valueOf(progress).concat(getString(R.string.text_pm_unit)));
                // Raises high PM2.5 to the low value when dragged past it.
                if (fromUser && progress > skb6832Pm25High.getProgress()) {
                    skb6832Pm25High.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (userChanged) {
                    // Posts both PM2.5 pairs once the user releases the low bar.
                    modifyPm25Settings();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_6832_alarm_settings;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }
}
