/*
 * Settings screen for a 6932 device. Device values arrive through the view model's settings
 * LiveData, are turned from numeric codes into display labels, and are stored in string fields
 * that also give the current choice for a single shared option picker. Clicking a setting row
 * records which setting is being edited in mCurrentSettings, then hands that setting's item list
 * and the current value's index to the picker. The picker callback writes the chosen label back,
 * maps it to the device code and passes it to the view model. Row clicks before initView has built
 * the lists and the picker do nothing, because showSettingDialog skips a null picker.
 */
package com.pritarel.shneutral.ui.home.fragment.wp6932;

import android.annotation.SuppressLint;
import android.widget.TextView;

import butterknife.BindView;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.commons.base.BaseDialog;
import com.pritarel.shneutral.ui.home.base.BaseDeviceSettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp6932.Activity6932ViewModel;

import f.a_2;

import j.b_2;

import log.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import json.GsonFactory;

import dialog.DialogBuilder;

public class Device6932SettingsFragment extends BaseDeviceSettingsFragment<Activity6932ViewModel> {
    private static final String TAG = Device6932SettingsFragment.class.getSimpleName();

    /**
     * Keys stored in mCurrentSettings so the one picker callback knows which list its selected
     * index refers to; the values must stay distinct.
     */
    private static final int SETTINGS_SCREEN_OFF_TIME = 0;
    private static final int SETTINGS_SHUTDOWN_TIME = 1;
    private static final int SETTINGS_MEASURE_SPEED = 2;
    private static final int SETTINGS_SCREEN_BRIGHTNESS = 3;
    private static final int SETTINGS_INTERVAL = 4;


    /* 选项选择器 */
    private b_2 mOpvSettings;
    /**
     * 当前的settings
     */
    private int mCurrentSettings = 0;

    /**
     * 屏幕自动关闭时间
     */
    private String mScreenOffTime;

    /**
     * 设备自动关闭时间
     */
    private String mShutdownTime;

    /**
     * 自动采样速度
     */
    private String mMeasuringSpeed;

    /**
     * 屏幕亮度
     */
    private String mScreenBrightness;

    /**
     * 设备存储间隔
     */
    private String mInterval;

    /**
     * Item order matters: an item's position equals the code sent to the device, e.g. "30" at
     * index 2 of the screen-off list is code 2, and the last item of each list is a localized
     * label such as never or auto.
     */
    private List<String> mScreenOffTimeItemList;
    private List<String> mShutdownTimeItemList;
    private List<String> mMeasuringSpeedItemList;
    private List<String> mScreenBrightnessItemList;
    /**
     * Filled in code rather than as literals: initSettingsDialog appends "5" through "240", 236
     * entries, so index 0 is "5".
     */
    private final List<String> mIntervalList = new ArrayList<>();

    @BindView(R.id.tv_6932_settings_screen_off_time)
    TextView tv6932SettingsScreenOffTime;
    @BindView(R.id.tv_6932_settings_shutdown_time)
    TextView tv6932SettingsShutdownTime;
    @BindView(R.id.tv_6932_settings_measuring_speed)
    TextView tv6932SettingsMeasuringSpeed;
    @BindView(R.id.tv_6932_settings_screen_brightness)
    TextView tv6932SettingsScreenBrightness;
    @BindView(R.id.tv_6932_settings_factory_settings)
    TextView tv6932SettingsFactorySettings;
    @BindView(R.id.tv_6932_settings_save_interval)
    TextView tv6932SettingsSaveInterval;
    @BindView(R.id.tv_6932_settings_save_days)
    TextView tv6932SettingsSaveDays;
    /* 校准 */
    private BaseDialog mCalibrateHchoDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_6932_settings;
    }

    @Override
    public void initView() {
        initSettingsDialog();
    }


    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        super.setListener();
        // Each lambda below handles one row: the calibration, alarm and sensor rows open a dialog
        // or another fragment, while the four option rows and the save-interval row reuse the
        // shared picker through showSettingDialog, passing the current string value so its index
        // can be looked up.
        rxClickById(R.id.tv_6932_settings_calibration_hcho)
                .F(o ->
                        // 校准甲醛
                        showCalibrateHchoDialog()
                );

        rxClickById(R.id.tv_6932_settings_alarm)
                .F(o ->
                        // 报警与提醒
                        goToFragment(Device6932AlarmSettingsFragment.newInstance())
                );

        rxClickById(R.id.tv_6932_settings_sensor)
                .F(o ->
                        // 传感器
                        goToFragment(Device6932SensorSettingsFragment.newInstance())
                );

        rxClickById(R.id.ll_6932_settings_screen_off_time)
                .F(o ->
                        // 屏幕自动关闭时间
                        showSettingDialog(SETTINGS_SCREEN_OFF_TIME, mScreenOffTimeItemList, mScreenOffTime)
                );

        rxClickById(R.id.ll_6932_settings_shutdown_time)
                .F(o ->
                        // 关机时间
                        showSettingDialog(SETTINGS_SHUTDOWN_TIME, mShutdownTimeItemList, mShutdownTime)
                );

        rxClickById(R.id.ll_6932_settings_measuring_speed)
                .F(o ->
                        // 测量速度
                        showSettingDialog(SETTINGS_MEASURE_SPEED, mMeasuringSpeedItemList, mMeasuringSpeed)
                );

        rxClickById(R.id.ll_6932_settings_screen_brightness)
                .F(o ->
                        // 屏幕亮度
                        showSettingDialog(SETTINGS_SCREEN_BRIGHTNESS, mScreenBrightnessItemList, mScreenBrightness)
                );

        // Factory reset goes straight to the view model with no confirmation step; this view is
        // bound as a field, so the view object is passed rather than its id.
        rxClickById(tv6932SettingsFactorySettings)
                .F(o ->
                        // 恢复出厂设置
                        viewModel.resetFactory()
                );

        rxClickById(R.id.ll_6932_settings_save_interval)
                .F(o -> showSettingDialog(SETTINGS_INTERVAL, mIntervalList, mInterval)

                );
    }

    @Override
    protected void setViewModelObserver(Activity6932ViewModel mViewModel) {
        // Each emitted bean refreshes all five displayed settings, and the setters also rewrite
        // the string fields so later picker opens start from the device's values. The bean is
        // logged before the null check, so a null emission is logged and then ignored.
        mViewModel.getSettingPageDataLiveData().observe(this, device6932SettingBean -> {
            LogUtils.log(TAG, "device6932SettingBean:" + GsonFactory.getInstance().getGson().toJson(device6932SettingBean));

            if (device6932SettingBean == null) {
                return;
            }

            setScreenTime(device6932SettingBean.getScreenTime());
            setShutdownTime(device6932SettingBean.getShutdownTime());
            setMeasureSpeed(device6932SettingBean.getMeasureSpeed());
            setBrightness(device6932SettingBean.getBrightness());
            setIntervalValue(device6932SettingBean.getRecordInterval());


        });
    }

    /**
     * 初始化设置的弹窗
     */
    private void initSettingsDialog() {
        // Values 5 to 240 inclusive; the interval case later parses the chosen string back to an
        // int and multiplies it by 60.
        for (int i = 5; i <= 240; i++) {
            mIntervalList.add(String.valueOf(i));
        }

        mScreenOffTimeItemList = Arrays.asList("1", "10", "30", getString(R.string.never));
        mShutdownTimeItemList = Arrays.asList("15", "30", "120", "300", getString(R.string.never));
        mMeasuringSpeedItemList = Arrays.asList(getString(R.string.measure_fast), getString(R.string.measure_medium), getString(R.string.measure_slow));
        mScreenBrightnessItemList = Arrays.asList("100%", "75%", "50%", "25%", getString(R.string.auto));


        // The callback reads options1 as an index into the list that showSettingDialog last
        // passed, which mCurrentSettings identifies; each case stores the label, updates its
        // TextView and sends the matching code.
        mOpvSettings = new a_2(activity, (options1, options2, options3, v) -> {
            switch (mCurrentSettings) {
                case SETTINGS_SCREEN_OFF_TIME:
                    // 屏幕自动关闭时间
                    mScreenOffTime = mScreenOffTimeItemList.get(options1);
                    tv6932SettingsScreenOffTime.setText(mScreenOffTime);

                    sendScreenTimeToDevice();

                    break;
                case SETTINGS_SHUTDOWN_TIME:
                    // 关机时间
                    mShutdownTime = mShutdownTimeItemList.get(options1);
                    tv6932SettingsShutdownTime.setText(mShutdownTime);

                    sendShutdownTimeToDevice();


                    break;
                case SETTINGS_MEASURE_SPEED:
                    // 测量速度
                    mMeasuringSpeed = mMeasuringSpeedItemList.get(options1);
                    tv6932SettingsMeasuringSpeed.setText(mMeasuringSpeed);

                    sendSpeedToDevice();


                    break;
                case SETTINGS_SCREEN_BRIGHTNESS:
                    // 屏幕亮度
                    mScreenBrightness = mScreenBrightnessItemList.get(options1);
                    tv6932SettingsScreenBrightness.setText(mScreenBrightness);

                    sendBrightnessToDevice();


                    break;
                case SETTINGS_INTERVAL:

                    // Example: picking "15" shows 15 with a day count of 1500 / (1440 / 15) = 1500
                    // / 96 = 15 through setIntervalValue, then sends 15 * 60 = 900 to the view
                    // model.
                    mInterval = mIntervalList.get(options1);
                    int interval = Integer.parseInt(mInterval);
                    int min = interval;

                    setIntervalValue(min);

                    viewModel.setRecordInterval(Integer.parseInt(mInterval) * 60);

                    break;
                default:
                    break;
            }
        }).c(true)
                .b();
    }

    /**
     * 发送亮度到设备
     */
    private void sendBrightnessToDevice() {
        int brightness = 0;
        // Reverse of setBrightness: each percent label maps to its list position, and any other
        // string, in practice the auto label, becomes 4.
        switch (mScreenBrightness) {
            case "100%":
                brightness = 0;
                break;
            case "75%":
                brightness = 1;

                break;
            case "50%":
                brightness = 2;


                break;
            case "25%":
                brightness = 3;

                break;
            default:
                brightness = 4;
                break;
        }

        viewModel.setBrightness(brightness);

    }

    /**
     * 发送屏幕关闭时间到设备
     */
    private void sendScreenTimeToDevice() {
        int screenTime = 0;
        // Any label other than "1", "10" or "30", such as the never label, is sent as 3.
        switch (mScreenOffTime) {
            case "1":
                screenTime = 0;
                break;

            case "10":
                screenTime = 1;

                break;

            case "30":
                screenTime = 2;

                break;

            default:
                screenTime = 3;

                break;
        }
        viewModel.setScreenTime(screenTime);

    }


    /**
     * 发送自动关机时间到设备
     */
    private void sendShutdownTimeToDevice() {
        int shutdownTime = 0;
        // "15", "30", "120" and "300" become 0 to 3; the never label or any other string becomes
        // 4.
        switch (mShutdownTime) {
            case "15":
                shutdownTime = 0;
                break;

            case "30":
                shutdownTime = 1;


                break;

            case "120":
                shutdownTime = 2;


                break;

            case "300":
                shutdownTime = 3;

                break;

            default:
                shutdownTime = 4;

                break;
        }
        viewModel.setShutdownTime(shutdownTime);
    }

    /**
     * 发送测量速度到设备
     */
    private void sendSpeedToDevice() {
        //设置采样速度(00,01,02)
        int speed = 0;
        // The labels are localized strings, so matching re-reads the same resources used to build
        // the list; a value matching none of them leaves speed at 0.
        if (getString(R.string.measure_fast).equals(mMeasuringSpeed)) {
            speed = 0;
        } else if (getString(R.string.measure_medium).equals(mMeasuringSpeed)) {
            speed = 1;
        } else if (getString(R.string.measure_slow).equals(mMeasuringSpeed)) {
            speed = 2;
        }
        viewModel.setMeasureSpeed(speed);

    }

    private void setBrightness(int screenBrightness) {
        // Codes outside 0 to 4 leave value empty, so the label is cleared and showSettingDialog
        // later finds no index for it.
        String value = "";
        switch (screenBrightness) {
            case 0:
                value = "100%";

                break;

            case 1:
                value = "75%";

                break;

            case 2:
                value = "50%";

                break;

            case 3:
                value = "25%";

                break;

            case 4:
                value =getString(R.string.auto);

                break;


        }
        mScreenBrightness = value;
        tv6932SettingsScreenBrightness.setText(mScreenBrightness);
    }

    private void setIntervalValue(int interval) {
        int days = 1;

        try {
            // Integer division throughout: for interval 10, 1440 / 10 = 144 and 1500 / 144 = 10
            // days; for 7, 1440 / 7 = 205 and 1500 / 205 = 7. An interval of 0 or above 1440 makes
            // the divisor 0, the ArithmeticException is caught and days stays 1.
            days = Math.round(1500 / (1440 / interval));
        } catch (Exception e) {

        }
        // The interval is shown as given; mInterval is not updated here, so after a device update
        // the save-interval picker gets the index of the last picked value, or -1 when none was
        // picked yet.
        tv6932SettingsSaveInterval.setText(getString(R.string.ten_minute_hour, String.valueOf(interval)));
        tv6932SettingsSaveDays.setText(getString(R.string.analyze_analyze_days, String.valueOf(days)));

    }

    private void setMeasureSpeed(int value) {
        // Fast is the fallback, so an unknown code displays and stores the fast label.
        String speed = getString(R.string.measure_fast);
        switch (value) {
            case 0:
                speed = getString(R.string.measure_fast);

                break;

            case 1:
                speed = getString(R.string.measure_medium);

                break;

            case 2:
                speed = getString(R.string.measure_slow);

                break;


        }
        mMeasuringSpeed = speed;
        tv6932SettingsMeasuringSpeed.setText(mMeasuringSpeed);
    }

    /**
     * 屏幕关闭
     */
    private void setScreenTime(int value) {
        // Starts at "10", so a code outside 0 to 3 displays 10, which is also an item of the
        // screen-off list.
        String time = String.valueOf(10);
        switch (value) {
            case 0:
                time = "1";

                break;

            case 1:
                time = "10";

                break;

            case 2:
                time = "30";

                break;
            case 3:
                time = getString(R.string.never);

                break;
            default:

                break;
        }
        mScreenOffTime = time;
        tv6932SettingsScreenOffTime.setText(mScreenOffTime);

    }

    private void setShutdownTime(int value) {
        // Starts at "120", so an unknown code displays 120.
        String time = String.valueOf(120);
        switch (value) {
            case 0:
                time = "15";

                break;

            case 1:
                time = "30";

                break;

            case 2:
                time = "120";

                break;
            case 3:
                time = "300";

                break;
            case 4:
                time = getString(R.string.never);

                break;
            default:

                break;
        }
        mShutdownTime = time;
        tv6932SettingsShutdownTime.setText(mShutdownTime);

    }

    private void showCalibrateHchoDialog() {
        // The dialog is built on first use and reused afterwards; the cancel listener dismisses it
        // through the field.
        if (mCalibrateHchoDialog == null) {
            mCalibrateHchoDialog = new DialogBuilder(activity)
                    .setMessage(getString(R.string.clean_hcho_outdoor))
                    .setConfirmText(getString(R.string.calibrate))
                    .setCancelText(getString(R.string.cancel))
                    .setCancelListener((view1 -> {
                        if (mCalibrateHchoDialog != null) {
                            mCalibrateHchoDialog.dismiss();
                        }
                    }))
                    .build();
        }
        mCalibrateHchoDialog.show();
    }

    /**
     * 显示设置的弹窗
     */
    private void showSettingDialog(int currentSettings, List<String> list, String option1) {
        // mCurrentSettings is set before the list is handed over, because the picker callback
        // reads it to decide which field the chosen index updates. indexOf returns -1 when option1
        // is null or not in the list.
        if (mOpvSettings != null) {
            mCurrentSettings = currentSettings;
            mOpvSettings.C(list);
            mOpvSettings.F(list.indexOf(option1));
            mOpvSettings.w();
        }
    }

    /**
     * Returns a fresh instance built with no arguments.
     */
    public static Device6932SettingsFragment newFragment(){
        return new Device6932SettingsFragment();

    }
}
