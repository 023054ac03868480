/*
 * Runs the screen for one connected sensor device: it owns a BleConnectHelper, hosts a realtime
 * tab and a settings tab, and turns the device's notification frames into view-model updates and
 * database rows. Setting requests arrive in onEventMainThread as String[] keyed by the public
 * constants; each is checked against the connection and written to the device as a command frame.
 * Replies come back through characteristicChange, keyed by their first hex field. After the time
 * handshake, history frames collect in mHistoryRecordsList, are saved in batches, then alarm
 * frames are requested and saved the same way. Realtime frames are reduced to per-interval maxima
 * before storage.
 */
package com.pritarel.shneutral.ui.home.activity.wp6832;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.DeviceAlarmClocksTable;
import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.ble.BleConnectHelper;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.commons.base.BaseDialog;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.room.AppDataBase;
import com.pritarel.shneutral.ui.home.fragment.wp6832.Device6832RealtimeFragment;
import com.pritarel.shneutral.ui.home.fragment.wp6832.Device6832SettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp6832.Activity6832ViewModel;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import log.LogUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import l2.c_2;

import org.greenrobot.eventbus.ThreadMode;

import t4.l_2;

import utils.ActivityStackManager;
import utils.WeekUtil;
import utils.DateUtil;
import utils.ChartAxisUtils;
import utils.MainThreadScheduler;
import utils.SpHelper;

import dialog.LoadingDialogBuilder;
import dialog.ConfirmDialogBuilder;

/**
 * Implements the BLE connection listener itself, so every connect, disconnect and notification
 * callback of mWp6832BleConnectHelper lands in this class.
 */
public class Device6832Activity extends BaseActivity implements BleConnectHelper.ConnectionListener {
    /**
     * Log tag, taken from the simple class name.
     */
    private static final String TAG = Device6832Activity.class.getSimpleName();

    /**
     * Pads each date field to two digits, so a value of 9 formats as 09 while 30 stays 30.
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("00");
    /**
     * Reused by getRecordDate under a lock rather than allocating a builder for each frame.
     */
    private StringBuilder mDateSb = new StringBuilder();
    // Fragments
    private BaseFragment[] mFragments;
    /**
     * Event keys: a String[] whose first element is one of these selects a branch in
     * onEventMainThread or tells other screens about connection state.
     */
    public static final String CONNECT_6832_DEVICE_SUCCESS = "Device6832Activity.CONNECT_6832_DEVICE_SUCCESS";
    public static final String CONNECT_6832_DEVICE_FAILURE = "Device6832Activity.CONNECT_6832_DEVICE_FAILURE";
    public static final String RE_CONNECT_6832_DEVICE = "Device6832Activity.RE_CONNECT_6832_DEVICE";
    public static final String DISCONNECT_6832_DEVICE = "Device6832Activity.DISCONNECT_6832_DEVICE";
    public static final String QUERY_6832_TODAY_RECORDS = "Device6832Activity.QUERY_6832_TODAY_RECORDS";
    /**
     * The three alarm keys expect four more decimal fields: high switch, high value, low switch,
     * low value.
     */
    public static final String SETTINGS_6832_SET_ALARM_TEMP = "Device6832Activity.SETTINGS_6832_SET_ALARM_TEMP";
    public static final String SETTINGS_6832_SET_ALARM_HUMI = "Device6832Activity.SETTINGS_6832_SET_ALARM_HUMI";
    public static final String SETTINGS_6832_SET_ALARM_CO2 = "Device6832Activity.SETTINGS_6832_SET_ALARM_CO2";
    public static final String SETTINGS_6832_SET_OFFLINE_SAVE_INTERVAL = "Device6832Activity.SETTINGS_6832_SET_OFFLINE_SAVE_INTERVAL";
    public static final String SETTINGS_6832_SET_TEMP_UNIT = "Device6832Activity.SETTINGS_6832_SET_TEMP_UNIT";
    /**
     * The key string ends in SCREEN_SWITCH although the constant name says SCREEN_TIME; senders
     * must use the constant, not a literal.
     */
    public static final String SETTINGS_6832_SET_SCREEN_TIME = "Device6832Activity.SETTINGS_6832_SET_SCREEN_SWITCH";
    public static final String SETTINGS_6832_CORRECT = "Device6832Activity.SETTINGS_6832_CORRECT";
    public static final String SETTINGS_6832_SET_SCREEN_BRIGHT = "Device6832Activity.SETTINGS_6832_SET_SCREEN_BRIGHT";
    /**
     * Expects seven more fields: delete flag, number, time, switch, repeat, ring and the clock's
     * display name.
     */
    public static final String SETTINGS_6832_SET_ALARM_CLOCK = "Device6832Activity.SETTINGS_6832_SET_ALARM_CLOCK";

    /**
     * Prefix only; callers append the device MAC so each device keeps its own entry.
     */
    public static final String SP_6832_TEMP_UNIT_SETTINGS = "sp_6832_temp_unit_settings_";
    // 上次存储时间的键
    public static final String SP_6832_LAST_RECORD_SAVE_TIME_KEY = "6832_last_record_save_time_";
    /**
     * Minutes between stored realtime rows; saveRecordIntervalTime multiplies it to 5 × 60 × 1000
     * = 300000 ms.
     */
    private static final int SAVE_6832_RECORD_INTERVAL_TIME = 5;

    private Activity6832ViewModel mActivity6832ViewModel;
    /**
     * Nulled by releaseBle on destroy, which is why every command method and delayed lambda checks
     * it first.
     */
    private BleConnectHelper mWp6832BleConnectHelper;
    /**
     * Index into mFragments of the tab on screen: 0 is realtime, 1 is settings.
     */
    private int mFragmentIndex = 0;

    /**
     * Latest stored rows for this device, posted to the view model only when a connection attempt
     * fails, so the screen still shows the last known values.
     */
    private List<DeviceRecordsTable> mLastRecords;

    /**
     * True when the screen is opened right after the device was added; the first time reply then
     * clears the device's history instead of downloading it.
     */
    private boolean mIsFirstAdd;

    private long mDeviceId;
    private String mDeviceMac, mType;

    /**
     * Filled in two steps: the 2f reply sets the temperature fields and the 3a reply sets humidity
     * and CO2, and only the 3a reply posts it.
     */
    private Activity6832ViewModel.AlarmSettingsModel mAlarmSettingsModel;
    private BaseDialog mSaveDialog;

    /**
     * Running maxima of temperature, humidity and CO2 since the last stored row; slot 0 must stay
     * a Float and slots 1 and 2 Integers, because saveRecordIntervalTime casts them that way.
     */
    private final Object[] mMaxValueArray = new Object[]{0.0f, 0, 0};
    /**
     * Shared buffer for both download phases: history frames first, then, after it is cleared,
     * alarm frames.
     */
    private List<String[]> mHistoryRecordsList = new ArrayList<>();
    /**
     * Rebuilt from 3c frames after each requestParameter call and posted whole when the 3d frame
     * arrives.
     */
    private List<Activity6832ViewModel.Device6832AlarmClockModel> mAlarmClockModelList = new ArrayList<>();
    /**
     * Carried from the request in onEventMainThread to the 2e reply, which needs the name to
     * insert a new clock row.
     */
    private String mAlarmClockName;
    /**
     * Set when the request's number is 0, which this code treats as adding a clock rather than
     * editing one.
     */
    private boolean mIsAddClock = false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_6832;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    /**
     * Gets the view model, loads cached records, and schedules the first connection.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mActivity6832ViewModel = new ViewModelProvider(this).get(Activity6832ViewModel.class);
        // The cached-records query runs only if mDeviceMac is already set when this runs;
        // otherwise no fallback records exist for onConnectedFail.
        if (!TextUtils.isEmpty(mDeviceMac)) {
            queryDeviceLastRecords(mDeviceMac);
        }
        mWp6832BleConnectHelper = new BleConnectHelper(this);
        mWp6832BleConnectHelper.setConnectionListener(this);
        // The connect is posted 500 ms later; the null check skips it if releaseBle has already
        // run.
        getMessageHandler().runDelayed(() -> {
            if (null != mWp6832BleConnectHelper) {
                mWp6832BleConnectHelper.connect(mDeviceMac);
            }
        }, 500);
    }

    @Override
    public void initView() {
        // Reads the device extras; with no bundle, mDeviceId stays 0 and mDeviceMac and mType stay
        // null, so later type checks match neither device type.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDeviceId = bundle.getLong("deviceId", -1);
            mDeviceMac = bundle.getString("deviceMac");
            mIsFirstAdd = bundle.getBoolean("isFirstAdd", false);
            mType = bundle.getString("deviceType");
        }

        // Both fragments receive the same bundle, so they see the same device id, MAC and type as
        // this activity.
        mFragments = new BaseFragment[]{
                Device6832RealtimeFragment.newFragment(bundle),
                Device6832SettingsFragment.newFragment(bundle)
        };
        // Only the starting fragment is added now; setCurrentTab adds the settings fragment the
        // first time it is shown.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_8v, mFragments[mFragmentIndex]).show(mFragments[mFragmentIndex]).commit();
    }

    /**
     * Wires the three tab buttons and the back handler.
     */
    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        t4.c_2.c().o(this);
        rxClickById(R.id.rl_currentRealtime).F(o -> setCurrentTab(0));
        // The history button first asks the device for history, without the saving dialog, then
        // opens the records screen with the same extras.
        rxClickById(R.id.rl_historicalRecord).F(o -> {
            requestHistoryDatas(false);
            startActivity(Device6832RecordsActivity.class, getIntent().getExtras());
        });
        rxClickById(R.id.rl_setting).F(o -> setCurrentTab(1));
        // Back from the settings tab returns to the realtime tab instead of leaving; only from the
        // realtime tab does it finish the screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (mFragmentIndex == 1) {
                    setCurrentTab(0);
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Handles requests addressed by data[0]; every setting branch first refuses with a warning
     * toast when the helper is missing or not connected, so nothing is written to a closed link.
     */
    @l_2(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] data) {
        // Payload fields are parsed as decimal text; a missing or non-numeric field throws
        // NumberFormatException here.
        switch (data[0]) {
            // A reconnect request or the Bluetooth adapter turning on both reset the link, but
            // only if it is not already connected.
            case RE_CONNECT_6832_DEVICE:
            case "BluetoothStateReceiver.BLUETOOTH_STATE_ON":
                if (null != mWp6832BleConnectHelper && !mWp6832BleConnectHelper.isConnected()) {
                    // The helper is disconnected first and reconnected 1000 ms later, so the new
                    // connection does not start while the old one is still closing.
                    mWp6832BleConnectHelper.disconnect();
                    getMessageHandler().runDelayed(() -> {
                        mWp6832BleConnectHelper.connect(mDeviceMac);
                    }, 1000);
                }
                break;

            case SETTINGS_6832_SET_ALARM_TEMP:
                if (mWp6832BleConnectHelper == null || !mWp6832BleConnectHelper.isConnected()) {
                    getUiDelegate().showToast(getString(R.string.tip_device_disconnected), ToastDialog.Type.WARN);
                    return;
                }
                int tempAlarmHighOpen = Integer.parseInt(data[1]);
                int tempDeviation = Integer.parseInt(data[2]);
                int tempAlarmLowOpen = Integer.parseInt(data[3]);
                int tempAlarmLowDeviation = Integer.parseInt(data[4]);
                // The high alarm is sent at once and the low alarm 500 ms later, keeping the two
                // writes apart on the link; the same pattern is used for humidity and CO2.
                setTempHightAlarm(tempAlarmHighOpen, tempDeviation);
                getMessageHandler().runDelayed(() -> {
                    setTempLowAlarm(tempAlarmLowOpen, tempAlarmLowDeviation);
                }, 500);
                break;

            case SETTINGS_6832_SET_ALARM_HUMI:
                if (mWp6832BleConnectHelper == null || !mWp6832BleConnectHelper.isConnected()) {
                    getUiDelegate().showToast(getString(R.string.tip_device_disconnected), ToastDialog.Type.WARN);
                    return;
                }
                int humiAlarmHighOpen = Integer.parseInt(data[1]);
                int humiDeviation = Integer.parseInt(data[2]);
                int humiAlarmLowOpen = Integer.parseInt(data[3]);
                int humiAlarmLowDeviation = Integer.parseInt(data[4]);
                setHumiHightAlarm(humiAlarmHighOpen, humiDeviation);
                getMessageHandler().runDelayed(() -> {
                    setHumiLowAlarm(humiAlarmLowOpen, humiAlarmLowDeviation);
                }, 500);
                break;

            case SETTINGS_6832_SET_ALARM_CO2:
                if (mWp6832BleConnectHelper == null || !mWp6832BleConnectHelper.isConnected()) {
                    getUiDelegate().showToast(getString(R.string.tip_device_disconnected), ToastDialog.Type.WARN);
                    return;
                }
                int co2AlarmHighOpen = Integer.parseInt(data[1]);
                int co2Deviation = Integer.parseInt(data[2]);
                int co2AlarmLowOpen = Integer.parseInt(data[3]);
                int co2AlarmLowDeviation = Integer.parseInt(data[4]);
                setCo2HightAlarm(co2AlarmHighOpen, co2Deviation);
                getMessageHandler().runDelayed(() -> {
                    setCo2LowAlarm(co2AlarmLowOpen, co2AlarmLowDeviation);
                }, 500);
                break;

            case SETTINGS_6832_SET_OFFLINE_SAVE_INTERVAL:
                if (mWp6832BleConnectHelper == null || !mWp6832BleConnectHelper.isConnected()) {
                    getUiDelegate().showToast(getString(R.string.tip_device_disconnected), ToastDialog.Type.WARN);
                    return;
                }
                // An empty interval field sends nothing rather than failing to parse.
                if (!TextUtils.isEmpty(data[1])) {
                    setMeasurementInterval(Integer.parseInt(data[1]));
                }
                break;

            case SETTINGS_6832_SET_TEMP_UNIT:
                if (mWp6832BleConnectHelper == null || !mWp6832BleConnectHelper.isConnected()) {
                    getUiDelegate().showToast(getString(R.string.tip_device_disconnected), ToastDialog.Type.WARN);
                    return;
                }
                if (!TextUtils.isEmpty(data[1])) {
                    setTempUnit(Integer.parseInt(data[1]));
                }
                break;

            case SETTINGS_6832_SET_SCREEN_TIME:
                if (mWp6832BleConnectHelper == null || !mWp6832BleConnectHelper.isConnected()) {
                    getUiDelegate().showToast(getString(R.string.tip_device_disconnected), ToastDialog.Type.WARN);
                    return;
                }
                // Times arrive as H:M text; for example "07:30" gives hour 7 and minute 30, and
                // the fields go out in the order switch, open hour, open minute, close hour, close
                // minute.
                int screenSwitch = Integer.parseInt(data[1]);
                int screenSwitchOpenTimeH = Integer.parseInt(data[2].split(":")[0]);
                int screenSwitchOpenTimeM = Integer.parseInt(data[2].split(":")[1]);
                int screenSwitchCloseTimeH = Integer.parseInt(data[3].split(":")[0]);
                int screenSwitchCloseTimeM = Integer.parseInt(data[3].split(":")[1]);
                setScreenTime(screenSwitch, screenSwitchOpenTimeH, screenSwitchOpenTimeM, screenSwitchCloseTimeH, screenSwitchCloseTimeM);
                break;

            case SETTINGS_6832_CORRECT:
                if (mWp6832BleConnectHelper == null || !mWp6832BleConnectHelper.isConnected()) {
                    getUiDelegate().showToast(getString(R.string.tip_device_disconnected), ToastDialog.Type.WARN);
                    return;
                }
                correctSensor();
                break;

            case SETTINGS_6832_SET_SCREEN_BRIGHT:
                if (mWp6832BleConnectHelper == null || !mWp6832BleConnectHelper.isConnected()) {
                    getUiDelegate().showToast(getString(R.string.tip_device_disconnected), ToastDialog.Type.WARN);
                    return;
                }
                if (!TextUtils.isEmpty(data[1])) {
                    setScreenBright(Integer.parseInt(data[1]));
                }
                break;

            case SETTINGS_6832_SET_ALARM_CLOCK:
                if (mWp6832BleConnectHelper == null || !mWp6832BleConnectHelper.isConnected()) {
                    getUiDelegate().showToast(getString(R.string.tip_device_disconnected), ToastDialog.Type.WARN);
                    return;
                }
                // Field order matters: setAlarmClock sends hour as the time byte, switchRemind as
                // enable, snooze as repeat and duration as ring.
                int delete = Integer.parseInt(data[1]);
                int number = Integer.parseInt(data[2]);
                int hour = Integer.parseInt(data[3]);
                int switchRemind = Integer.parseInt(data[4]);
                int snooze = Integer.parseInt(data[5]);
                int duration = Integer.parseInt(data[6]);
                mAlarmClockName = data[7];
                // A number of 0 marks a new clock; its database row is written only when the
                // device answers with 2e and supplies the number it assigned.
                mIsAddClock = number == 0;
                setAlarmClock(delete, number, hour, switchRemind, snooze, duration);
                // An existing clock is updated in the database right away, without waiting for the
                // device's reply.
                if (!mIsAddClock) {
                    updateClock(mDeviceId, number, mAlarmClockName, hour, snooze, duration, switchRemind);
                }
                // A delete also removes the row for that device and number; the update above still
                // runs first when the number is not 0.
                if (delete == 1) {
                    deleteClock(mDeviceId, number);
                }
                break;
        }
    }

    /**
     * Dispatches notification frames by their first field; most fields are two-digit hex text
     * parsed with radix 16, and the length checks drop frames whose field count does not fit the
     * layout used.
     */
    @Override
    public void characteristicChange(String[] data) {
        switch (data[0]) {
            // Reply to the time write in sendTimeToDevice, and the start of each sync.
            case "aa":
                LogUtils.debug(TAG, "硬件回复时间：" + Arrays.toString(data));
                // CO2 support is read from the eighth field, parsed as decimal; frames shorter
                // than 8 fields count as no support.
                boolean isSupportCo2 = data.length >= 8 && Integer.parseInt(data[7]) == 1;
                mActivity6832ViewModel.getIsCustomizedLiveData().postValue(isSupportCo2);
                // On the first visit the device history is cleared and the flag drops, so a later
                // time reply on this screen downloads history as usual.
                if (mIsFirstAdd) {
                    clearHistoryDeviceInfo();
                    mIsFirstAdd = false;
                } else {
                    // Parameters are requested after 200 ms and history after 1500 ms, so
                    // parameter and clock replies come in before the history download starts.
                    getMessageHandler().runDelayed(() -> requestHistoryDatas(true), 1500);
                }
                getMessageHandler().runDelayed(() -> requestParameter(), 200);
                break;

            // End of the history download: an empty buffer goes straight on to the alarm download,
            // otherwise the buffered rows are saved, and the alarm download is requested when that
            // save completes.
            case "ac":
                if ("".equals(Arrays.toString(data))) {
                    LogUtils.debug(TAG, "读取历史数据完成");
                    if (isEmpty(mHistoryRecordsList)) {
                        requestAlarmDatas();
                        return;
                    }
                    saveHistoryRecordsToDb(mHistoryRecordsList);
                }
                break;

            // End of the alarm download: either way the save dialog shown by
            // requestHistoryDatas(true) is dismissed, directly or when saveAlarmRecordsToDb
            // completes.
            case "ad":
                if ("".equals(Arrays.toString(data))) {
                    LogUtils.debug(TAG, "");
                    if (isEmpty(mHistoryRecordsList)) {
                        dismissSaveDialog();
                        return;
                    }
                    saveAlarmRecordsToDb(mHistoryRecordsList);
                }
                break;
            // History frame: kept only when fields 1–6 form a valid yyyy-MM-dd HH:mm:ss time, so
            // malformed rows never reach the batch insert.
            case "0b":
                LogUtils.debug(TAG, "" + Arrays.toString(data));
                if (mHistoryRecordsList != null) {
                    String recordTime = getRecordDate(data);
                    if (DateUtil.isValid(recordTime, "yyyy-MM-dd HH:mm:ss")) {
                        mHistoryRecordsList.add(data);
                    }
                }
                break;
            // Marks the end of the clock list, so all 3c frames gathered since requestParameter
            // are posted at once.
            case "3d":
                if ("".equals(Arrays.toString(data))) {
                    mActivity6832ViewModel.getAlarmClockModel().postValue(mAlarmClockModelList);
                }
                break;
            // Realtime frame: parsed to values and handed to the interval logic only when its
            // timestamp is valid.
            case "0a":
                LogUtils.debug(TAG, "当前实时数据：" + Arrays.toString(data));
                if (data.length > 1) {
                    String timestamp = getRecordDate(data);
                    if (DateUtil.isValid(timestamp, "yyyy-MM-dd HH:mm:ss")) {
                        saveRecordIntervalTime(timestamp, parseBleData(timestamp, data));
                    }
                }
                break;
            // Alarm frames are buffered without the date check used for history frames.
            case "0c":
                LogUtils.debug(TAG, "" + Arrays.toString(data));
                if (mHistoryRecordsList != null) {
                    mHistoryRecordsList.add(data);
                }
                break;
            // Clock frame of exactly seven fields; field 4 is the weekday bitmask, stored both as
            // a number and as text from WeekUtil.
            case "3c":
                if (data.length == 7) {
                    Activity6832ViewModel.Device6832AlarmClockModel deviceAlarmClockModel = new Activity6832ViewModel.Device6832AlarmClockModel();
                    deviceAlarmClockModel.setIndex(Integer.parseInt(data[1], 16));
                    deviceAlarmClockModel.setNumber(Integer.parseInt(data[2], 16));
                    deviceAlarmClockModel.setTime(Integer.parseInt(data[3], 16));
                    deviceAlarmClockModel.setWeekValue(Integer.parseInt(data[4], 16));
                    deviceAlarmClockModel.setRepeat(Integer.parseInt(data[5], 16));
                    deviceAlarmClockModel.setRing(Integer.parseInt(data[6], 16));
                    deviceAlarmClockModel.setWeekText(WeekUtil.toWeekText(Integer.parseInt(data[4], 16)));
                    mAlarmClockModelList.add(deviceAlarmClockModel);
                }
                break;

            // Brightness change: this and the other single-setting branches below change the
            // object already held by the LiveData in place; nothing is posted, so observers are
            // not told of the change.
            case "4a":
                if (data.length == 2) {
                    Activity6832ViewModel.ScreenSettingsModel settingsModel = mActivity6832ViewModel.getScreenSettings().getValue();

                    if (settingsModel != null) {
                        settingsModel.setBrightness(Integer.parseInt(data[1], 16));
                    }
                }
                break;
            // A unit value of 0 means Celsius; the result is saved per MAC through the view model
            // and also posted.
            case "1f":
                if (data.length == 2) {
                    int current = Integer.parseInt(data[1], 16);
                    boolean isCelsius = (current == 0);
                    Activity6832ViewModel.setTempUnit(this, mDeviceMac, isCelsius);
                    mActivity6832ViewModel.getTempUnitChangeLiveData().postValue(isCelsius);
                }
                break;
            // Full parameter frame of 13 fields: interval, unit flag, screen settings and the
            // temperature alarm settings.
            case "2f":
                if (data.length == 13) {
                    // Field 2 equal to 0 counts as the standard unit and is posted on the same
                    // unit LiveData as the 1f reply.
                    boolean isStandard = Integer.parseInt(data[2], 16) == 0x00;
                    mActivity6832ViewModel.getOfflineSaveRecordInterval().postValue(Integer.parseInt(data[1], 16));
                    mActivity6832ViewModel.getTempUnitChangeLiveData().postValue(isStandard);
                    // A new ScreenSettingsModel is built and posted, replacing the one that the 4a
                    // and 4b branches change in place.
                    Activity6832ViewModel.ScreenSettingsModel screenSettingsModelNew = new Activity6832ViewModel.ScreenSettingsModel();
                    screenSettingsModelNew.setBrightness(Integer.parseInt(data[8], 16));
                    screenSettingsModelNew.setTimeout(Integer.parseInt(data[3], 16));
                    screenSettingsModelNew.setEndHour(Integer.parseInt(data[4], 16));
                    screenSettingsModelNew.setEndMinute(Integer.parseInt(data[5], 16));
                    screenSettingsModelNew.setStartHour(Integer.parseInt(data[6], 16));
                    screenSettingsModelNew.setStartMinute(Integer.parseInt(data[7], 16));
                    mActivity6832ViewModel.getScreenSettings().postValue(screenSettingsModelNew);
                    // Temperature alarm fields are kept here without posting; the 3a frame that
                    // follows adds humidity and CO2 and posts the whole model.
                    if (mAlarmSettingsModel == null) {
                        mAlarmSettingsModel = new Activity6832ViewModel.AlarmSettingsModel();
                    }
                    mAlarmSettingsModel.setTempHighOpen(Integer.parseInt(data[9], 16));
                    mAlarmSettingsModel.setTempHighValue(Integer.parseInt(data[10], 16));
                    mAlarmSettingsModel.setTempLowOpen(Integer.parseInt(data[11], 16));
                    mAlarmSettingsModel.setTempLowValue(Integer.parseInt(data[12], 16));
                }
                break;

            case "3a":
                if (data.length == 11) {
                    if (mAlarmSettingsModel == null) {
                        mAlarmSettingsModel = new Activity6832ViewModel.AlarmSettingsModel();
                    }
                    mAlarmSettingsModel.setCo2HighOpen(Integer.parseInt(data[5], 16));
                    // CO2 limits span two hex fields joined high byte first; for example "01" and
                    // "f4" give 0x01f4 = 500.
                    mAlarmSettingsModel.setCo2HighValue(Integer.parseInt(data[6].concat(data[7]), 16));
                    mAlarmSettingsModel.setCo2LowOpen(Integer.parseInt(data[8], 16));
                    mAlarmSettingsModel.setCo2LowValue(Integer.parseInt(data[9].concat(data[10]), 16));
                    mAlarmSettingsModel.setHumiHighOpen(Integer.parseInt(data[1], 16));
                    mAlarmSettingsModel.setHumiHighValue(Integer.parseInt(data[2], 16));
                    mAlarmSettingsModel.setHumiLowOpen(Integer.parseInt(data[3], 16));
                    mAlarmSettingsModel.setHumiLowValue(Integer.parseInt(data[4], 16));
                    mActivity6832ViewModel.getAlarmSettings().postValue(mAlarmSettingsModel);
                }
                break;

            case "4b":
                if (data.length == 6) {
                    Activity6832ViewModel.ScreenSettingsModel settingsModel = mActivity6832ViewModel.getScreenSettings().getValue();

                    if (settingsModel != null) {
                        settingsModel.setTimeout(Integer.parseInt(data[1], 16));
                        settingsModel.setEndHour(Integer.parseInt(data[2], 16));
                        settingsModel.setEndMinute(Integer.parseInt(data[3], 16));
                        settingsModel.setStartHour(Integer.parseInt(data[4], 16));
                        settingsModel.setStartMinute(Integer.parseInt(data[5], 16));
                    }
                }
                break;

            case "0d":
                if (data.length == 3) {
                    Activity6832ViewModel.AlarmSettingsModel settingsModel = mActivity6832ViewModel.getAlarmSettings().getValue();

                    if (settingsModel != null) {
                        settingsModel.setTempHighOpen(Integer.parseInt(data[1], 16));
                        settingsModel.setTempHighValue(Integer.parseInt(data[2], 16));
                    }
                }
                break;
            case "1b":
                if (data.length == 3) {
                    Activity6832ViewModel.AlarmSettingsModel settingsModel = mActivity6832ViewModel.getAlarmSettings().getValue();

                    if (settingsModel != null) {
                        settingsModel.setHumiHighOpen(Integer.parseInt(data[1], 16));
                        settingsModel.setHumiHighValue(Integer.parseInt(data[2], 16));
                    }
                }
                break;
            case "1c":
                if (data.length == 3) {
                    Activity6832ViewModel.AlarmSettingsModel settingsModel = mActivity6832ViewModel.getAlarmSettings().getValue();

                    if (settingsModel != null) {
                        settingsModel.setHumiLowOpen(Integer.parseInt(data[1], 16));
                        settingsModel.setHumiLowValue(Integer.parseInt(data[2], 16));
                    }
                }
                break;
            case "0e":
                if (data.length == 3) {
                    Activity6832ViewModel.AlarmSettingsModel settingsModel = mActivity6832ViewModel.getAlarmSettings().getValue();

                    if (settingsModel != null) {
                        settingsModel.setTempLowOpen(Integer.parseInt(data[1], 16));
                        settingsModel.setTempLowValue(Integer.parseInt(data[2], 16));
                    }
                }
                break;
            case "0f":
                // CO2 alarm replies carry four fields because the value takes two bytes.
                if (data.length == 4) {
                    Activity6832ViewModel.AlarmSettingsModel settingsModel = mActivity6832ViewModel.getAlarmSettings().getValue();

                    if (settingsModel != null) {
                        settingsModel.setCo2HighOpen(Integer.parseInt(data[1], 16));
                        settingsModel.setCo2HighValue(Integer.parseInt(data[2].concat(data[3]), 16));
                    }
                }
                break;
            case "1a":
                if (data.length == 4) {
                    Activity6832ViewModel.AlarmSettingsModel settingsModel = mActivity6832ViewModel.getAlarmSettings().getValue();

                    if (settingsModel != null) {
                        settingsModel.setCo2LowOpen(Integer.parseInt(data[1], 16));
                        settingsModel.setCo2LowValue(Integer.parseInt(data[2].concat(data[3]), 16));
                    }
                }
                break;
            case "2b":
                if (data.length == 2) {
                    mActivity6832ViewModel.getOfflineSaveRecordInterval().postValue(Integer.parseInt(data[1], 16));
                }
                break;

            // A field value of "01" shows a confirm-only dialog about a failed sync; the message
            // is formatted with 20 and no cancel text is set.
            case "4c":
                if (data.length == 2 && "01".equals(data[1])) {
                    runOnUiThread(() -> new ConfirmDialogBuilder(this).setTitle(getString(R.string.data_sync_failed)).setMessage(getString(R.string.data_syncing_tip, String.valueOf(20))).setConfirmText(getString(R.string.action_sync_from_device)).setCancelText(null).show());
                }
                break;

            // Reply to a clock write; for a new clock the device-assigned number (field 2), time
            // (3), switch (4), repeat (5) and ring (6) are stored with the name kept from the
            // request.
            case "2e":
                if (data.length == 7) {
                    if (mIsAddClock) {
                        insertAlarmClock(mDeviceId, mDeviceMac, Integer.parseInt(data[2], 16), Integer.parseInt(data[3], 16), mAlarmClockName, Integer.parseInt(data[5], 16), Integer.parseInt(data[6], 16), Integer.parseInt(data[4], 16));
                    }
                    // The clock list is fetched again whether the write added, edited or deleted a
                    // clock, so the settings screen shows the device's own list.
                    requestParameter();
                }
                break;
        }
    }

    @Override
    public void onMtuChanged(int maxPacketSize) {
    }

    /**
     * On connect, the loading indicator of whichever activity is on top of the stack is dismissed;
     * that activity must be a BaseActivity or the cast throws.
     */
    @Override
    public void onConnectedSuccess() {
        LogUtils.debug(TAG, "");
        ((BaseActivity) ActivityStackManager.getInstance().currentActivity()).getUiDelegate().dismissLoading();
        t4.c_2.c().k(new String[]{CONNECT_6832_DEVICE_SUCCESS});
    }

    /**
     * Besides announcing the failure, posts the cached records from queryDeviceLastRecords so the
     * screen still shows data.
     */
    @Override
    public void onConnectedFail() {
        LogUtils.debug(TAG, "");
        t4.c_2.c().k(new String[]{CONNECT_6832_DEVICE_FAILURE});
        if (mLastRecords != null) {
            mActivity6832ViewModel.getLastRecords().postValue(mLastRecords);
        }
    }

    /**
     * If the helper asks for it, raises the same RE_CONNECT_6832_DEVICE key that onEventMainThread
     * handles with its disconnect-then-connect sequence.
     */
    @Override
    public void onDisConnected() {
        LogUtils.debug(TAG, "");
        t4.c_2.c().k(new String[]{DISCONNECT_6832_DEVICE});
        if (mWp6832BleConnectHelper != null && mWp6832BleConnectHelper.shouldReconnect()) {
            t4.c_2.c().k(new String[]{RE_CONNECT_6832_DEVICE});
        }
    }

    /**
     * releaseBle comes after super.onDestroy, and together with the null checks it keeps delayed
     * work from touching a released helper.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        t4.c_2.c().q(this);
        releaseBle();
    }

    /*================== BLE ==================*/

    private void sendTimeToDevice() {
        // Frame layout: 0xAA, then year minus 2000, month, day, hour, minute, second, each cut to
        // one byte.
        if (mWp6832BleConnectHelper != null) {
            Calendar calendar = Calendar.getInstance();
            // Calendar months count from 0, hence the +1; March is 2 in Calendar and goes out as
            // 3.
            byte[] bytes = new byte[]{(byte) 0xAA, (byte) (calendar.get(Calendar.YEAR) - 2000 & 0xFF), (byte) (calendar.get(Calendar.MONTH) + 1 & 0xFF), (byte) (calendar.get(Calendar.DAY_OF_MONTH) & 0xFF), (byte) (calendar.get(Calendar.HOUR_OF_DAY) & 0xFF), (byte) (calendar.get(Calendar.MINUTE) & 0xFF), (byte) (calendar.get(Calendar.SECOND) & 0xFF)};
            mWp6832BleConnectHelper.writeData(bytes);
        }
    }

    /**
     * Clears the clock list before writing so the 3c frames that follow rebuild it instead of
     * adding to old entries.
     */
    public void requestParameter() {
        if (mWp6832BleConnectHelper != null) {
            mAlarmClockModelList.clear();
            mWp6832BleConnectHelper.writeData(new byte[]{});
        }
    }

    public void clearHistoryDeviceInfo() {
        if (mWp6832BleConnectHelper != null) {
            mWp6832BleConnectHelper.writeData(new byte[]{});
        }
    }

    public void requestCurrentData() {
        if (mWp6832BleConnectHelper != null) {
            mWp6832BleConnectHelper.writeData(new byte[]{});
        }
    }

    /**
     * Only the automatic download after the time reply shows the blocking save dialog; a download
     * started from the history button does not.
     */
    public void requestHistoryDatas(boolean isAutoRequest) {
        if (mWp6832BleConnectHelper != null) {
            if (isAutoRequest) {
                showSaveDialog();
            }
            mWp6832BleConnectHelper.writeData(new byte[]{});
        }
    }

    public void requestAlarmDatas() {
        if (mWp6832BleConnectHelper != null) {
            mWp6832BleConnectHelper.writeData(new byte[]{});
        }
    }

    /**
     * Frame: 0xCC then the interval cut to one byte, so values above 255 wrap.
     */
    public void setMeasurementInterval(int interval) {
        if (mWp6832BleConnectHelper != null) {
            mWp6832BleConnectHelper.writeData(new byte[]{(byte) 0xCC, (byte) (interval & 0xFF)});
        }
    }

    /**
     * Frame: 0xCF then delete flag, number, time, switch, repeat and ring, one byte each.
     */
    public void setAlarmClock(int delete, int number, int hour, int enable, int circle, int ring) {
        if (mWp6832BleConnectHelper != null) {
            mWp6832BleConnectHelper.writeData(new byte[]{(byte) 0xCF, (byte) (delete & 0xFF), (byte) (number & 0xFF), (byte) (hour & 0xFF), (byte) (enable & 0xFF), (byte) (circle & 0xFF), (byte) (ring & 0xFF),});

        }
    }

    /**
     * Frame: 0xCA then the unit byte.
     */
    public void setTempUnit(int unit) {
        if (mWp6832BleConnectHelper != null) {
            mWp6832BleConnectHelper.writeData(new byte[]{(byte) 0xCA, (byte) (unit & 0xFF)});
        }
    }

    /**
     * Frame: 0xDC then switch, open hour, open minute, close hour, close minute.
     */
    public void setScreenTime(int screenSwitch, int screenSwitchOpenTimeH, int screenSwitchOpenTimeM, int screenSwitchCloseTimeH, int screenSwitchCloseTimeM) {
        if (mWp6832BleConnectHelper != null) {
            mWp6832BleConnectHelper.writeData(new byte[]{(byte) 0xDC, (byte) (screenSwitch & 0xFF), (byte) (screenSwitchOpenTimeH & 0xFF), (byte) (screenSwitchOpenTimeM & 0xFF), (byte) (screenSwitchCloseTimeH & 0xFF), (byte) (screenSwitchCloseTimeM & 0xFF),});
        }
    }

    /**
     * Frame: 0xDB then the brightness byte.
     */
    public void setScreenBright(int bright) {
        if (mWp6832BleConnectHelper != null) {
            mWp6832BleConnectHelper.writeData(new byte[]{(byte) 0xDB, (byte) (bright & 0xFF)});
        }
    }

    /**
     * The isOpen and deviation arguments are not used when building this frame; the same holds for
     * the other five alarm setters.
     */
    public void setTempHightAlarm(int isOpen, int deviation) {
        if (mWp6832BleConnectHelper != null) {
            mWp6832BleConnectHelper.writeData(new byte[]{});
        }
    }

    public void setTempLowAlarm(int isOpen, int deviation) {
        if (mWp6832BleConnectHelper != null) {
            mWp6832BleConnectHelper.writeData(new byte[]{});
        }
    }

    public void setHumiHightAlarm(int isOpen, int deviation) {
        if (mWp6832BleConnectHelper != null) {
            mWp6832BleConnectHelper.writeData(new byte[]{});
        }
    }

    public void setHumiLowAlarm(int isOpen, int deviation) {
        if (mWp6832BleConnectHelper != null) {
            mWp6832BleConnectHelper.writeData(new byte[]{});
        }
    }

    public void setCo2HightAlarm(int isOpen, int deviation) {
        if (mWp6832BleConnectHelper != null) {
            mWp6832BleConnectHelper.writeData(new byte[]{});
        }
    }

    public void setCo2LowAlarm(int isOpen, int deviation) {
        if (mWp6832BleConnectHelper != null) {
            mWp6832BleConnectHelper.writeData(new byte[]{});
        }
    }

    public void correctSensor() {
        if (mWp6832BleConnectHelper != null) {
            mWp6832BleConnectHelper.writeData(new byte[]{});
        }
    }

    /**
     * Writing the matching descriptor completes the connection handshake, and the time frame sent
     * then starts the aa reply and the sync that follows.
     */
    @Override
    public void writeDescriptor(BluetoothGatt gatt, String descriptor) {
        if ("".equals(descriptor)) {
            sendTimeToDevice();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 10086 reconnects only when the result is RESULT_OK; request 10088 reconnects
            // whatever the result.
            case 10086:
                if (resultCode == RESULT_OK) {
                    if (null != mWp6832BleConnectHelper) {
                        mWp6832BleConnectHelper.connect(mDeviceMac);
                    }
                }
                break;
            case 10088:
                if (null != mWp6832BleConnectHelper) {
                    mWp6832BleConnectHelper.connect(mDeviceMac);
                }
                break;
        }
    }

    /**
     * 设置当前的 Tab
     */
    public void setCurrentTab(int index) {
        // Selecting the tab already shown does nothing, so the same fragment is never hidden and
        // shown again.
        if (index != mFragmentIndex) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(mFragments[mFragmentIndex]);
            // The target fragment is added to the container only on its first use; after that it
            // is just shown.
            if (!mFragments[index].isAdded()) {
                ft.add(R.id.fl_8v, mFragments[index]);
            }
            try {
                // The index is set before commit, so it already points at the new tab if the
                // commit throws and is only logged.
                mFragmentIndex = index;
                ft.show(mFragments[index]).commit();
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
        }
    }

    /**
     * Nulling the helper makes every command method a no-op, and removeAll drops delayed tasks
     * such as the reconnect lambda, which does not check for null.
     */
    private void releaseBle() {
        if (mWp6832BleConnectHelper != null) {
            mWp6832BleConnectHelper.release();
            mWp6832BleConnectHelper = null;
        }
        getMessageHandler().removeAll();
    }

    @SuppressLint("CheckResult")
    private void queryDeviceLastRecords(String deviceMac) {
        // Asks for this device's latest rows for the four record keys that the save methods write,
        // bound to the activity's destroy event.
        AppDataBase.getInstance(this).deviceRecordsDao().queryLastRecords(deviceMac, "2", "3", "6", "1").b(MainThreadScheduler.applySchedulers()).b(bindUntilEvent(ActivityEvent.DESTROY)).k((List<DeviceRecordsTable> deviceRecordsTables) -> {
            if (!BaseActivity.isEmpty(deviceRecordsTables)) {
                // Seeds the last-save key with the first row's timestamp, so the five-minute
                // throttle in saveRecordIntervalTime continues from the stored data rather than
                // from zero.
                SpHelper.put(this, SP_6832_LAST_RECORD_SAVE_TIME_KEY.concat(mDeviceMac), deviceRecordsTables.get(0).getTimestamp());
                mLastRecords = deviceRecordsTables;
            }
        }, throwable -> LogUtils.debug(TAG, throwable.getMessage()));
    }

    @SuppressLint("CheckResult")
    private void updateClock(long id, int number, String name, int time, int repeat, int ring, int isOpen) {
        AppDataBase.getInstance(this).deviceAlarmClocksDao().updateClock(id, number, name, time, repeat, ring, isOpen).b(MainThreadScheduler.applySchedulers()).b(bindUntilEvent(ActivityEvent.DESTROY)).k((Integer count) -> {

        }, throwable -> LogUtils.debug(TAG, throwable.getMessage()));
    }

    private void insertAlarmClock(long deviceId, String deviceMac, int number, int time, String name, int repeat, int ring, int isOpen) {
        // The two zeros fill constructor slots that this screen does not set.
        DeviceAlarmClocksTable table = new DeviceAlarmClocksTable(deviceId, deviceMac, number, time, name, repeat, ring, 0, 0, isOpen);
        // Completion and errors are both ignored, so a failed insert leaves no trace in the log.
        AppDataBase.getInstance(this).deviceAlarmClocksDao().insertClock(table).d(MainThreadScheduler.applySchedulers()).d(bindUntilEvent(ActivityEvent.DESTROY)).a(new CompletableObserver() {
            @Override
            public void onSubscribe(c_2 d) {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    private void deleteClock(long deviceId, int number) {
        AppDataBase.getInstance(this).deviceAlarmClocksDao().deleteClock(deviceId, number).d(MainThreadScheduler.applySchedulers()).d(bindUntilEvent(ActivityEvent.DESTROY)).a(new CompletableObserver() {
            @Override
            public void onSubscribe(c_2 d) {

            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Builds the seven-slot array used by saveRecordIntervalTime: 0 field 7 as int, 1 temperature
     * as float, 2 humidity, 3 clamped CO2, 4 unit flag, 5 epoch milliseconds, 6 later the stored
     * flag.
     */
    private Object[] parseBleData(String timestamp, String[] data) {
        Object[] object = new Object[7];
        object[0] = Integer.parseInt(data[7], 16);
        // 获取温度
        object[1] = (float) Integer.parseInt(data[8], 16);
        // 获取湿度
        object[2] = Integer.parseInt(data[9], 16);
        // 获取co2
        int co2Value = Integer.parseInt(data[10].concat(data[11]), 16);
        if ("6835".equals(mType)) {
            // CO2 is clamped by type: 0–1000 for 6835 and 400–5000 for 6832, so a reading of 350
            // on a 6832 is stored as 400; for any other type slot 3 stays null.
            object[3] = Math.min(1000, Math.max(0, co2Value));
        } else if ("6832".equals(mType)) {
            object[3] = Math.min(5000, Math.max(400, co2Value));
        }
        object[4] = Integer.parseInt(data[12], 16);
        object[5] = DateUtil.toMillis(timestamp, "yyyy-MM-dd HH:mm:ss");
        // A unit flag of 1 converts the temperature from Fahrenheit to Celsius, so stored values
        // are always in Celsius.
        if ((int) object[4] == 1) {
            object[1] = ChartAxisUtils.fahrenheitToCelsiusFloat(((float) object[1]));
        }
        return object;
    }


    /**
     * Rebuilds a yyyy-MM-dd HH:mm:ss string from hex fields 1–6, with the year field counted from
     * 2000; for example a minute field "1e" becomes 30.
     */
    private String getRecordDate(String[] data) {
        // The lock covers the shared builder, so two callers cannot mix their fields in mDateSb.
        synchronized (this) {
            if (mDateSb == null) {
                mDateSb = new StringBuilder();
            } else {
                mDateSb.setLength(0);
            }
            mDateSb.append(Integer.parseInt(data[1], 16) + 2000).append("-")
                    .append(mDecimalFormat.format(Long.valueOf(data[2], 16))).append("-")
                    .append(mDecimalFormat.format(Long.valueOf(data[3], 16))).append(" ")
                    .append(mDecimalFormat.format(Long.valueOf(data[4], 16))).append(":")
                    .append(mDecimalFormat.format(Long.valueOf(data[5], 16))).append(":")
                    .append(mDecimalFormat.format(Long.valueOf(data[6], 16)));
            return mDateSb.toString();
        }
    }

    private void dismissSaveDialog() {
        try {
            if (mSaveDialog != null) {
                mSaveDialog.dismiss();
            }
        } catch (Exception e) {
            LogUtils.error("dismissUploadDialog:" + e.toString());
        } finally {
            // Nulled in finally even if dismiss throws, so the next showSaveDialog builds a new
            // dialog.
            mSaveDialog = null;
        }
    }

    /**
     * Turns buffered history frames into three rows each (temperature, humidity, CO2) and writes
     * them in batches of 60; on completion it clears the buffer and requests the alarm download.
     */
    private void saveHistoryRecordsToDb(List<String[]> historyList) {
        Observable.Q(Observable.i((ObservableEmitter<List<DeviceRecordsTable>> emitter) -> {
            // 过滤符合条件的数据
            List<DeviceRecordsTable> obtainList = new ArrayList<>();
            for (String[] dataStrings : historyList) {
                // Frames that fail this check on field 0 are skipped and add no rows.
                if ("".equals(dataStrings[0])) {
                    // History frames sit one field lower than realtime frames: temperature at 7,
                    // humidity at 8, CO2 at 9–10, unit flag at 11.
                    int temp = Integer.parseInt(dataStrings[7], 16);
                    int humi = Integer.parseInt(dataStrings[8], 16);
                    int co2Value = Integer.parseInt(dataStrings[9].concat(dataStrings[10]), 16);
                    if ("6835".equals(mType)) {
                        co2Value = Math.min(1000, Math.max(0, co2Value));
                    } else if ("6832".equals(mType)) {
                        co2Value = Math.min(5000, Math.max(400, co2Value));
                    }
                    int isCelsius = Integer.parseInt(dataStrings[11], 16);
                    String timestamp = getRecordDate(dataStrings);
                    long responseTime = DateUtil.toMillis(timestamp, "yyyy-MM-dd HH:mm:ss");
                    if (isCelsius == 1) {
                        // History temperatures are stored as whole degrees after conversion,
                        // unlike realtime ones, which keep one decimal.
                        temp = (int) ChartAxisUtils.fahrenheitToCelsius(temp);
                    }
                    // The CO2 row key depends on the device type: "1" for 6835 and "6" for every
                    // other type, matching the keys queryDeviceLastRecords reads.
                    String co2Name = "6835".equals(mType) ? "1" : "6";
                    obtainList.addAll(Arrays.asList(new DeviceRecordsTable(mDeviceId, mDeviceMac, "2", String.valueOf(temp), timestamp, responseTime), new DeviceRecordsTable(mDeviceId, mDeviceMac, "3", String.valueOf(humi), timestamp, responseTime), new DeviceRecordsTable(mDeviceId, mDeviceMac, co2Name, String.valueOf(co2Value), timestamp, responseTime)));
                }
            }
            // 每批插入60条
            int batchSize = 60;
            int totalItems = obtainList.size();
            // Ceiling division: 50 frames give 150 rows, (150 + 59) / 60 = 3 batches covering
            // 0–60, 60–120 and 120–150; an empty list gives 0 batches and goes straight to
            // completion.
            int totalBatches = (totalItems + batchSize - 1) / batchSize;

            for (int i = 0; i < totalBatches; i++) {
                int start = i * batchSize;
                int end = Math.min((i + 1) * batchSize, totalItems);
                // subList is a view of obtainList, not a copy, and each batch is handed to
                // insertRecords as such.
                List<DeviceRecordsTable> batch = obtainList.subList(start, end);
                LogUtils.debug(TAG, "" + start + "" + end);
                emitter.onNext(batch);
            }

            // 通知订阅者数据发射完成
            emitter.onComplete();
        }), Observable.v(100, TimeUnit.MILLISECONDS), (List<DeviceRecordsTable> batch, Long aLong) -> batch).h(MainThreadScheduler.applySchedulers()).h(bindUntilEvent(ActivityEvent.DESTROY)).a(new Observer<List<DeviceRecordsTable>>() {
            @Override
            public void onSubscribe(c_2 d) {
            }

            @Override
            public void onNext(List<DeviceRecordsTable> batch) {
                // Each batch is inserted on its own; onComplete below can run before those inserts
                // end, and a failed batch is not retried.
                AppDataBase.getInstance(Device6832Activity.this).deviceRecordsDao().insertRecords(batch).d(MainThreadScheduler.applySchedulers()).d(bindUntilEvent(ActivityEvent.DESTROY)).a(new CompletableObserver() {
                    private c_2 disposable;

                    @Override
                    public void onSubscribe(c_2 d) {
                        this.disposable = d;
                    }

                    @Override
                    public void onComplete() {
                        releaseDisposable();
                    }

                    @Override
                    public void onError(Throwable e) {
                        releaseDisposable();
                    }

                    // Disposes the insert subscription once it ends and drops the reference so it
                    // is disposed only once.
                    private void releaseDisposable() {
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                LogUtils.debug(TAG, "插入历史记录到数据库成功");
                // Clearing here empties the shared buffer before requestAlarmDatas, so only alarm
                // frames are in it when the ad frame arrives.
                mHistoryRecordsList.clear();

                requestAlarmDatas();

                // Raises QUERY_6832_TODAY_RECORDS so listeners reload today's rows after the
                // history insert.
                t4.c_2.c().k(new String[]{QUERY_6832_TODAY_RECORDS});
            }
        });
    }

    /**
     * Converts buffered alarm frames into one row each and inserts them in batches of 60; its
     * completion ends the sync by closing the save dialog.
     */
    private void saveAlarmRecordsToDb(List<String[]> historyList) {
        Observable.Q(Observable.i((ObservableEmitter<List<DeviceRecordsTable>> emitter) -> {
            // 过滤符合条件的数据
            List<DeviceRecordsTable> obtainList = new ArrayList<>();
            for (String[] dataStrings : historyList) {
                if ("".equals(dataStrings[0])) {
                    int errorFlag = Integer.parseInt(dataStrings[7], 16);
                    String timestamp = getRecordDate(dataStrings);
                    long responseTime = DateUtil.toMillis(timestamp, "yyyy-MM-dd HH:mm:ss");
                    int alarmValue;
                    String alarmName;
                    // Field 7 picks the layout: 0 means a one-byte temperature at field 9 with the
                    // unit flag at 8, stored as "100" after any Fahrenheit conversion.
                    if (errorFlag == 0) {
                        alarmValue = Integer.parseInt(dataStrings[9], 16);
                        int isCelsius = Integer.parseInt(dataStrings[8], 16);
                        if (isCelsius == 1) {
                            alarmValue = (int) ChartAxisUtils.fahrenheitToCelsius(alarmValue);
                        }
                        alarmName = "100";
                    } else {
                        // Other flags read a two-byte value from fields 8–9; flag 1 is stored as
                        // "101", and any other flag as "104" for 6835, "102" for 6832, or "101"
                        // for an unknown type.
                        alarmValue = Integer.parseInt(dataStrings[8].concat(dataStrings[9]), 16);
                        if (errorFlag == 1) {
                            alarmName = "101";
                        } else {
                            if ("6835".equals(mType)) {
                                alarmName = "104";
                            } else if ("6832".equals(mType)) {
                                alarmName = "102";
                            } else {
                                alarmName = "101";
                            }
                        }
                    }
                    obtainList.add(new DeviceRecordsTable(mDeviceId, mDeviceMac, alarmName, String.valueOf(alarmValue), timestamp, responseTime));
                }
            }
            // 每批插入60条
            int batchSize = 60;
            int totalItems = obtainList.size();
            int totalBatches = (totalItems + batchSize - 1) / batchSize;

            for (int i = 0; i < totalBatches; i++) {
                int start = i * batchSize;
                int end = Math.min((i + 1) * batchSize, totalItems);
                List<DeviceRecordsTable> batch = obtainList.subList(start, end);
                LogUtils.debug(TAG, "" + start + "" + end);
                emitter.onNext(batch);
            }

            // 通知订阅者数据发射完成
            emitter.onComplete();
        }), Observable.v(100, TimeUnit.MILLISECONDS), (List<DeviceRecordsTable> batch, Long aLong) -> batch).h(MainThreadScheduler.applySchedulers()).h(bindUntilEvent(ActivityEvent.DESTROY)).a(new Observer<List<DeviceRecordsTable>>() {
            @Override
            public void onSubscribe(c_2 d) {
            }

            @Override
            public void onNext(List<DeviceRecordsTable> batch) {
                AppDataBase.getInstance(Device6832Activity.this).deviceRecordsDao().insertRecords(batch).d(MainThreadScheduler.applySchedulers()).d(bindUntilEvent(ActivityEvent.DESTROY)).a(new CompletableObserver() {
                    private c_2 disposable;

                    @Override
                    public void onSubscribe(c_2 d) {
                        this.disposable = d;
                    }

                    @Override
                    public void onComplete() {
                        releaseDisposable();
                    }

                    @Override
                    public void onError(Throwable e) {
                        releaseDisposable();
                    }

                    private void releaseDisposable() {
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                LogUtils.debug(TAG, "插入报警记录到数据库成功");
                mHistoryRecordsList.clear();
                dismissSaveDialog();
            }
        });
    }

    /**
     * Keeps running maxima over realtime frames and stores one row per five minutes using those
     * maxima, so a short peak between saves is not lost.
     */
    private synchronized void saveRecordIntervalTime(String t, Object[] values) {
        for (int i = 0; i < mMaxValueArray.length; i++) {
            if (i == 0) {
                // Slot 0 compares floats and slots 1–2 ints; values carries them one index higher
                // because its slot 0 holds field 7.
                mMaxValueArray[i] = Math.max((float) mMaxValueArray[i], (float) values[i + 1]);
            } else {
                mMaxValueArray[i] = Math.max((int) mMaxValueArray[i], (int) values[i + 1]);
            }
        }
        // The last save time comes from shared preferences, falling back to 0 when no entry
        // exists, so the first frame for a device with no records is always stored.
        long lastRecordSaveTime = (long) SpHelper.get(this, SP_6832_LAST_RECORD_SAVE_TIME_KEY.concat(mDeviceMac), 0L);
        long nowRecordSaveTime = DateUtil.toMillis(t, "yyyy-MM-dd HH:mm:ss");
        // With the last save at T, a frame at T plus 299000 ms is only folded into the maxima,
        // while one at T plus 300000 ms is stored.
        if ((nowRecordSaveTime - lastRecordSaveTime) >= (SAVE_6832_RECORD_INTERVAL_TIME * 60L * 1000)) {
            SpHelper.put(this, SP_6832_LAST_RECORD_SAVE_TIME_KEY.concat(mDeviceMac), nowRecordSaveTime);
            // 和上次存储的时间对的上，存储当前时间段的超高值
            for (int i = 0; i < mMaxValueArray.length; i++) {
                // The stored values are replaced by the interval maxima, and the maxima reset so
                // the next interval starts fresh.
                values[i + 1] = mMaxValueArray[i];
                if (i == 0) {
                    mMaxValueArray[i] = 0.0f;
                } else {
                    mMaxValueArray[i] = 0;
                }
            }
            insertRecordsToDb(t, values);
            // Slot 6 tells later readers of this array whether this frame was written to the
            // database.
            values[6] = true;
        } else {
            values[6] = false;
        }
        t4.c_2.c().k(values);
    }

    /**
     * Writes one temperature, humidity and CO2 row for a realtime sample and, once inserted,
     * passes the temperature to the device table as its last value.
     */
    private void insertRecordsToDb(String t, Object[] values) {
        long pt = DateUtil.toMillis(t, "yyyy-MM-dd HH:mm:ss");
        // Rounds temperature to one decimal: 23.46 × 10 = 234.6, rounded to 235, divided by 10
        // gives 23.5.
        String temp = String.valueOf(Math.round((float) values[1] * 10) / 10.0f);
        String humi = String.valueOf(values[2]);
        String co2Value = String.valueOf(values[3]);
        String co2Name = "6835".equals(mType) ? "1" : "6";
        List<DeviceRecordsTable> tables = Arrays.asList(new DeviceRecordsTable(mDeviceId, mDeviceMac, "2", temp, t, pt), new DeviceRecordsTable(mDeviceId, mDeviceMac, "3", humi, t, pt), new DeviceRecordsTable(mDeviceId, mDeviceMac, co2Name, co2Value, t, pt));
        AppDataBase.getInstance(this).deviceRecordsDao().insertRecords(tables).d(MainThreadScheduler.applySchedulers()).d(bindUntilEvent(ActivityEvent.DESTROY)).a(new CompletableObserver() {

            private c_2 disposable;

            @Override
            public void onSubscribe(c_2 d) {
                this.disposable = d;
            }

            @Override
            @SuppressLint("CheckResult")
            public void onComplete() {
                // The last-value update runs only after the record insert has completed; on an
                // insert error the device's last value is left unchanged.
                AppDataBase.getInstance(Device6832Activity.this).deviceDao().updateLastValue(mDeviceId, temp).b(MainThreadScheduler.applySchedulers()).b(bindUntilEvent(ActivityEvent.DESTROY)).j(count -> logInsertSuccess(count));
                releaseDisposable();
            }

            private void logInsertSuccess(Integer count) {
                LogUtils.debug(TAG, "插入实时记录到数据库成功");
            }

            @Override
            public void onError(Throwable e) {
                releaseDisposable();
            }

            private void releaseDisposable() {
                if (disposable != null) {
                    disposable.dispose();
                    disposable = null;
                }
            }
        });
    }

    /**
     * 保存数据中
     */
    private void showSaveDialog() {
        // Does nothing while the activity is finishing, so no dialog is attached to a closing
        // window.
        if (!isFinishing()) {
            if (mSaveDialog == null) {
                mSaveDialog = new LoadingDialogBuilder(this).setMessage(getString(R.string.saving_data)).create();
                // Neither outside touches nor back can close the dialog; only dismissSaveDialog at
                // the end of the sync, or on an empty buffer, removes it.
                mSaveDialog.setCanceledOnTouchOutside(false);
                mSaveDialog.setCancelable(false);
            }
            // Reuses an existing dialog and shows it only when it is not already showing, so
            // repeated automatic downloads do not stack dialogs.
            if (mSaveDialog != null && !mSaveDialog.isShowing()) {
                mSaveDialog.show();
            }
        }
    }
}
