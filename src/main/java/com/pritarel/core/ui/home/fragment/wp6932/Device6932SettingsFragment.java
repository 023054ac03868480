/*
 * Shows and edits a device's settings: screen-off time, shutdown time, measuring speed, screen
 * brightness and record interval, plus links to alarm and sensor pages, a calibration prompt and a
 * factory reset. initView builds the option lists and one shared picker, and setListener then
 * wires each row's click to that picker, so initView has to run first. The view model observer
 * turns device integer codes into display strings through the set* methods. A picker choice runs
 * the reverse path: the send* methods map the chosen string back to a code and hand it to the view
 * model. Every string field mirrors the shown text and is used to preselect the picker row.
 */
package com.pritarel.core.ui.home.fragment.wp6932;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import log.Logger;
import app.resources.ViewIds;
import app.util.GsonHolder;

import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.databinding.FragmentDevice6932SettingsBinding;
import com.pritarel.core.ui.home.base.BaseDeviceSettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp6932.Activity6932ViewModel;

import dialogs.ActionDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * WP6932 设备设置页面
 */
public class Device6932SettingsFragment extends BaseDeviceSettingsFragment<FragmentDevice6932SettingsBinding, Activity6932ViewModel> {

    private static final String TAG = "Device6932SettingsFragment";

    /**
     * Setting IDs stored in mCurrentSettings, so the single picker callback knows which list its
     * selected index belongs to.
     */
    private static final int SETTINGS_SCREEN_OFF_TIME = 0x00;
    private static final int SETTINGS_SHUTDOWN_TIME = 0x01;
    private static final int SETTINGS_MEASURE_SPEED = 0x02;
    private static final int SETTINGS_SCREEN_BRIGHTNESS = 0x03;
    private static final int SETTINGS_INTERVAL = 0x04;

    /**
     * Filled once in initSettingsDialog; it is final, so calling that method again would append
     * the same values a second time.
     */
    private final List<String> mIntervalList = new ArrayList<>();

    private List<String> mScreenOffTimeItemList;
    private List<String> mShutdownTimeItemList;
    private List<String> mMeasuringSpeedItemList;
    private List<String> mScreenBrightnessItemList;

    private OptionsPickerView mOpvSettings;
    /**
     * Shared between showSettingDialog, which writes it, and the picker callback, which reads it.
     */
    private int mCurrentSettings = SETTINGS_SCREEN_OFF_TIME;

    /**
     * Built on first use, then kept and shown again on later clicks.
     */
    private BaseDialog mCalibrateHchoDialog;

    /**
     * Each holds an entry of its item list, or null before any device data or selection, and is
     * matched by indexOf to preselect the picker row.
     */
    private String mScreenOffTime;
    private String mShutdownTime;
    private String mMeasuringSpeed;
    private String mScreenBrightness;

    private String mInterval;

    @Override
    public void initView() {
        // The click handlers call showSettingDialog, which does nothing while mOpvSettings is
        // still null.
        initSettingsDialog();
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        super.setListener();
        // 甲醛校准
        rxClickById(ViewIds.cl_6932_settings_calibrate_hcho).subscribe(o ->
                showCalibrateHchoDialog());
        // 闹钟设置
        rxClickById(ViewIds.cl_6932_settings_alarm_settings).subscribe(o ->
                goToFragment(Device6932AlarmSettingsFragment.newInstance()));
        // 传感器设置
        rxClickById(ViewIds.cl_6932_settings_sensor_settings).subscribe(o ->
                goToFragment(Device6932SensorSettingsFragment.newInstance()));
        // 熄屏时间设置
        rxClickById(ViewIds.cl_6932_settings_screen_off_time).subscribe(o ->
                showSettingDialog(SETTINGS_SCREEN_OFF_TIME, mScreenOffTimeItemList, mScreenOffTime));
        // 关机时间
        rxClickById(ViewIds.cl_6932_settings_shutdown_time).subscribe(o ->
                showSettingDialog(SETTINGS_SHUTDOWN_TIME, mShutdownTimeItemList, mShutdownTime));
        // 甲醛测量速度设置
        rxClickById(ViewIds.cl_6932_settings_measuring_speed).subscribe(o ->
                showSettingDialog(SETTINGS_MEASURE_SPEED, mMeasuringSpeedItemList, mMeasuringSpeed));
        // 屏幕亮度设置
        rxClickById(ViewIds.cl_6932_settings_screen_brightness).subscribe(o ->
                showSettingDialog(SETTINGS_SCREEN_BRIGHTNESS, mScreenBrightnessItemList, mScreenBrightness));
        // 出厂设置
        rxClickById(binding.tv6932SettingsFactorySettings).subscribe(o -> resetFactorySettings());
        // 记录间隔设置
        rxClickById(ViewIds.cl_6932_settings_save_interval).subscribe(o ->
                showSettingDialog(SETTINGS_INTERVAL, mIntervalList, mInterval));
    }

    /**
     * 初始化设置弹窗
     */
    private void initSettingsDialog() {
        // 生成间隔
        for (int i = 5; i <= 240; i++) {
            // Adds 5 through 240 inclusive, 236 decimal strings, so the callback's
            // Integer.parseInt never fails.
            mIntervalList.add(String.valueOf(i));
        }

        // List positions line up with device codes: index i here is code i in
        // sendScreenTimeToDevice and setScreenTime, for example "30" is index 2 and code 2. The
        // other lists follow the same rule.
        mScreenOffTimeItemList = Arrays.asList(
                "1", "10", "30", getString(R.string.time_last_item));

        mShutdownTimeItemList = Arrays.asList("15", "30", "120", "300", getString(R.string.time_last_item));

        // These localized labels are the same resources sendSpeedToDevice and setMeasureSpeed
        // compare and return, so the texts must stay identical.
        mMeasuringSpeedItemList = Arrays.asList(
                getString(R.string.measure_speed_level_0), getString(R.string.measure_speed_level_1), getString(R.string.measure_speed_level_2));

        mScreenBrightnessItemList = Arrays.asList(
                "100%", "75%", "50%", "25%", getString(R.string.brightness_last_item));

        // options1 is the row index into whichever list showSettingDialog last passed to
        // setPicker. setCyclic(true, false, false) makes only the first column wrap around.
        mOpvSettings = new OptionsPickerBuilder(activity, (options1, option2, options3, v) -> {
            switch (mCurrentSettings) { // 根据设置项，做不同处理
                case SETTINGS_SCREEN_OFF_TIME:
                    // The field is updated before the send call, because each send* method reads
                    // the field rather than taking a parameter.
                    mScreenOffTime = mScreenOffTimeItemList.get(options1);
                    binding.tv6932SettingsScreenOffTime.setText(mScreenOffTime);
                    sendScreenTimeToDevice();
                    break;

                case SETTINGS_SHUTDOWN_TIME:
                    mShutdownTime = mShutdownTimeItemList.get(options1);
                    binding.tv6932SettingsShutdownTime.setText(mShutdownTime);
                    sendShutdownTimeToDevice();
                    break;

                case SETTINGS_MEASURE_SPEED:
                    mMeasuringSpeed = mMeasuringSpeedItemList.get(options1);
                    binding.tv6932SettingsMeasuringSpeed.setText(mMeasuringSpeed);
                    sendSpeedToDevice();
                    break;

                case SETTINGS_SCREEN_BRIGHTNESS:
                    mScreenBrightness = mScreenBrightnessItemList.get(options1);
                    binding.tv6932SettingsScreenBrightness.setText(mScreenBrightness);
                    sendBrightnessToDevice();
                    break;

                case SETTINGS_INTERVAL:
                    mInterval = mIntervalList.get(options1);
                    setIntervalValue(Integer.parseInt(mInterval));
                    // The view model gets the chosen value times 60, so picking "15" sends 900.
                    viewModel.setRecordInterval(Integer.parseInt(mInterval) * 60);
                    break;
                default:
                    break;
            }
        }).setCyclic(true, false, false).build();
    }

    public static Device6932SettingsFragment newFragment() {
        return new Device6932SettingsFragment();
    }

    @Override
    public FragmentDevice6932SettingsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDevice6932SettingsBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setViewModelObserver(Activity6932ViewModel viewModel) {
        // Fires on each new settings bean and refreshes all five rows together.
        viewModel.getSettingPageDataLiveData().observe(this, device6932SettingBean -> {
            // Logging runs before the null check, so a null bean is logged as the JSON text "null"
            // and then ignored.
            Logger.log(TAG, "device6932SettingBean:" + GsonHolder.getInstance().getGson().toJson(device6932SettingBean));
            if (device6932SettingBean == null) {
                return;
            }
            // Each setter also overwrites its mirrored field, so the next picker opens on the
            // device's current value.
            setScreenTime(device6932SettingBean.getScreenTime());
            setShutdownTime(device6932SettingBean.getShutdownTime());
            setMeasureSpeed(device6932SettingBean.getMeasureSpeed());
            setBrightness(device6932SettingBean.getScreenBrightness());
            setIntervalValue(device6932SettingBean.getIntervalMinutes());
        });
    }

    /**
     * 显示甲醛校准弹窗
     */
    private void showCalibrateHchoDialog() {
        if (mCalibrateHchoDialog == null) {
            mCalibrateHchoDialog = new ActionDialog(activity)
                    .setTitle(getString(R.string.calibrate_hcho_title))
                    .setMessage(getString(R.string.calibrate_hcho_message))
                    .setButtonText(getString(R.string.calibrate_hcho_button))
                    .setButtonClickListener(v -> {
                        // The button only dismisses the dialog; no calibration call is made here.
                        if (mCalibrateHchoDialog != null) {
                            mCalibrateHchoDialog.dismiss();
                        }
                    }).create();
        }
        mCalibrateHchoDialog.show();
    }

    /**
     * 恢复出厂设置
     */
    private void resetFactorySettings() {
        // The reset goes only to the view model; the rows change only if the observer later
        // delivers new settings.
        viewModel.resetFactory();
    }

    /**
     * 显示设置弹窗
     *
     * @param settingIndex      设置项
     * @param stringsItemList   设置项列表
     * @param currentSelectItem 当前选择的设置项
     */
    private void showSettingDialog(int settingIndex, List<String> stringsItemList, String currentSelectItem) {
        if (mOpvSettings != null) {
            // Has to be set before show, because the callback reads it when the user confirms.
            mCurrentSettings = settingIndex;
            mOpvSettings.setPicker(stringsItemList);
            // indexOf returns -1 when the current value is not in the list, for example while the
            // field is still null before device data arrives.
            mOpvSettings.setSelectOptions(stringsItemList.indexOf(currentSelectItem));
            mOpvSettings.show();
        }
    }

    /**
     * 发送亮度给设备
     */
    private void sendBrightnessToDevice() {
        int brightness = 0;
        // Here mScreenBrightness is always an entry of mScreenBrightnessItemList, so any text
        // other than the four percentages, meaning the last localized item, becomes code 4.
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
     * 设置屏幕熄灭时间到设备
     */
    private void sendScreenTimeToDevice() {
        int screenTime = 0;
        // The field comes from mScreenOffTimeItemList, so its last localized item falls to default
        // code 3.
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
     * 发送速度给设备
     */
    private void sendSpeedToDevice() {
        int speed;
        // Matches against the localized labels. A text that matches none sends 0, the same code as
        // level 0.
        if (getString(R.string.measure_speed_level_0).equals(mMeasuringSpeed)) {
            speed = 0;
        } else if (getString(R.string.measure_speed_level_1).equals(mMeasuringSpeed)) {
            speed = 1;
        } else if (getString(R.string.measure_speed_level_2).equals(mMeasuringSpeed)) {
            speed = 2;
        } else {
            speed = 0;
        }
        viewModel.setMeasureSpeed(speed);
    }

    /**
     * 关机时间发送给设备
     */
    private void sendShutdownTimeToDevice() {
        int shutdownTime = 0;
        // "15", "30", "120" and "300" map to 0 through 3, and the localized last item falls to 4.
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
     * 设置屏幕熄灭时间
     *
     * @param screenTime 屏幕熄灭时间
     */
    private void setScreenTime(int screenTime) {
        // A code outside 0 to 3 keeps "10", which is still a list entry, so the picker can
        // preselect it.
        String screenTimeStr = String.valueOf(10);
        switch (screenTime) {
            case 0:
                screenTimeStr = "1";
                break;
            case 1:
                screenTimeStr = "10";
                break;
            case 2:
                screenTimeStr = "30";
                break;
            case 3:
                screenTimeStr = getString(R.string.time_last_item);
                break;
        }
        mScreenOffTime = screenTimeStr;
        binding.tv6932SettingsScreenOffTime.setText(mScreenOffTime);
    }

    /**
     * 设置关机时间
     *
     * @param shutdownTime 自动关机时间
     */
    private void setShutdownTime(int shutdownTime) {
        // A code outside 0 to 4 keeps "120", which is a valid list entry.
        String shutdownTimeStr = String.valueOf(120);
        switch (shutdownTime) {
            case 0:
                shutdownTimeStr = "15";
                break;
            case 1:
                shutdownTimeStr = "30";
                break;
            case 2:
                shutdownTimeStr = "120";
                break;
            case 3:
                shutdownTimeStr = "300";
                break;
            case 4:
                shutdownTimeStr = getString(R.string.time_last_item);
                break;
        }
        mShutdownTime = shutdownTimeStr;
        binding.tv6932SettingsShutdownTime.setText(mShutdownTime);
    }

    /**
     * 设置测量速度
     *
     * @param measureSpeed 测量速度
     */
    private void setMeasureSpeed(int measureSpeed) {
        // A code outside 0 to 2 shows level 0, matching the fallback in sendSpeedToDevice.
        String content = getString(R.string.measure_speed_level_0);
        switch (measureSpeed) {
            case 0:
                content = getString(R.string.measure_speed_level_0);
                break;
            case 1:
                content = getString(R.string.measure_speed_level_1);
                break;
            case 2:
                content = getString(R.string.measure_speed_level_2);
                break;
        }
        mMeasuringSpeed = content;
        binding.tv6932SettingsMeasuringSpeed.setText(mMeasuringSpeed);
    }

    /**
     * 设置屏幕亮度
     *
     * @param screenBrightness 屏幕亮度
     */
    private void setBrightness(int screenBrightness) {
        // A code outside 0 to 4 leaves content as set here, a text not in
        // mScreenBrightnessItemList, so a later showSettingDialog gets index -1.
        String content = "";
        switch (screenBrightness) {
            case 0:
                content = "100%";
                break;
            case 1:
                content = "75%";
                break;
            case 2:
                content = "50%";
                break;
            case 3:
                content = "25%";
                break;
            case 4:
                content = getString(R.string.brightness_last_item);
                break;
        }
        mScreenBrightness = content;
        binding.tv6932SettingsScreenBrightness.setText(mScreenBrightness);
    }

    // 显示记录间隔，并根据间隔计算可保存天数
    private void setIntervalValue(int intervalValue) {
        // Worked example with intervalValue 5: 1440 / 5 = 288, then 25 * 60 / 288 = 1500 / 288,
        // which is 5 after integer division, and the row shows 5. With 60: 1440 / 60 = 24, and
        // 1500 / 24 = 62.
        int mAllDayNum = 1440;
        int mDetectInterval = 1;
        try {
            // Both divisions are on ints, so Math.round receives an already truncated value and
            // does not round.
            int allDayNum = mAllDayNum / intervalValue;
            // Throws ArithmeticException when allDayNum is 0, which happens for intervalValue 0 or
            // any value above 1440. A negative interval gives a negative count.
            mDetectInterval = Math.round(25 * 60 / allDayNum);
        } catch (Exception e) {
            ;
        }
        binding.tv6932SettingsSaveInterval.setText(getString(R.string.save_interval_format, String.valueOf(intervalValue)));
        binding.tv6932SettingsSaveDays.setText(getString(R.string.save_days_format, String.valueOf(mDetectInterval)));
    }

}
