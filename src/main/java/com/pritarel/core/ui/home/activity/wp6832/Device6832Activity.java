/*
 * Runs the screen for one BLE sensor device: it connects through BleConnectHelper to the MAC
 * passed in the intent extras, switches between a realtime fragment and a settings fragment, and
 * turns settings events from EventBus into command frames written to the device. Device replies
 * reach characteristicChange as arrays of hex text keyed by their first field; realtime readings
 * are folded into five-minute maxima and stored, while history and alarm frames are buffered and
 * written to Room in pages of 60. Results reach the fragments as String[] or Object[] EventBus
 * posts and as Activity6832ViewModel LiveData values. After connecting, a descriptor write sends
 * the phone's clock, and the device's time reply ("aa") starts the parameter read and, unless the
 * device was just added, a history read. The end of the history read leads to an alarm read, and
 * the end of that closes the save dialog.
 */
package com.pritarel.core.ui.home.activity.wp6832;

import dialogs.MessageDialog;
import dialogs.TwoFieldDialog;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import log.Logger;
import app.resources.ViewIds;
import app.util.ActivityHolder;
import app.util.AppUtils;
import app.util.ChartScales;
import app.util.DateUtils;
import app.util.ObjectFactory;
import app.util.PrefsUtil;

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
import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceAlarmClocksTable;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.ble.BleConnectHelper;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.ActivityDeviceBinding;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.fragment.wp6832.Device6832RealtimeFragment;
import com.pritarel.core.ui.home.fragment.wp6832.Device6832SettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp6832.Activity6832ViewModel;
import com.pritarel.core.view.dialog.ToastDialog;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the helper's ConnectionListener in initData, so connection state and every
 * incoming notification are handled by the callbacks below.
 */
public class Device6832Activity extends BaseActivity<ActivityDeviceBinding> implements BleConnectHelper.ConnectionListener {

    private static final String TAG = Device6832Activity.class.getSimpleName();
    /**
     * Keys travel as strings[0] of a String[] posted on EventBus, and onEventMainThread switches
     * on that value, so each string must stay distinct from every other key.
     */
    public final static String CONNECT_6832_DEVICE_SUCCESS = "Device6832Activity.CONNECT_6832_DEVICE_SUCCESS";
    public final static String CONNECT_6832_DEVICE_FAILURE = "Device6832Activity.CONNECT_6832_DEVICE_FAILURE";
    public final static String QUERY_6832_TODAY_RECORDS = "Device6832Activity.QUERY_6832_TODAY_RECORDS";
    public final static String DISCONNECT_6832_DEVICE = "Device6832Activity.DISCONNECT_6832_DEVICE";
    public final static String RE_CONNECT_6832_DEVICE = "Device6832Activity.RE_CONNECT_6832_DEVICE";

    public final static String SP_6832_TEMP_UNIT_SETTINGS = "sp_6832_temp_unit_settings_";
    /**
     * The device MAC is appended to this prefix; the entry holds the epoch millis of the last
     * stored realtime record and is read and written by saveRecordIntervalTime and seeded by
     * queryDeviceLastRecords.
     */
    public final static String SP_6832_LAST_RECORD_SAVE_TIME_KEY = "6832_last_record_save_time_";

    /**
     * Settings events posted by the fragments; each case in onEventMainThread parses its
     * parameters from strings[1] onward as decimal text.
     */
    public final static String SETTINGS_6832_SET_SCREEN_BRIGHT = "Device6832Activity.SETTINGS_6832_SET_SCREEN_BRIGHT";
    public final static String SETTINGS_6832_SET_TEMP_UNIT = "Device6832Activity.SETTINGS_6832_SET_TEMP_UNIT";
    /**
     * The string value ends in SCREEN_SWITCH, unlike the constant name; only the value is matched.
     */
    public final static String SETTINGS_6832_SET_SCREEN_TIME = "Device6832Activity.SETTINGS_6832_SET_SCREEN_SWITCH";
    public final static String SETTINGS_6832_SET_OFFLINE_SAVE_INTERVAL = "Device6832Activity.SETTINGS_6832_SET_OFFLINE_SAVE_INTERVAL";
    public final static String SETTINGS_6832_SET_ALARM_HUMI = "Device6832Activity.SETTINGS_6832_SET_ALARM_HUMI";
    public final static String SETTINGS_6832_SET_ALARM_TEMP = "Device6832Activity.SETTINGS_6832_SET_ALARM_TEMP";
    public final static String SETTINGS_6832_SET_ALARM_CO2 = "Device6832Activity.SETTINGS_6832_SET_ALARM_CO2";
    public final static String SETTINGS_6832_SET_ALARM_CLOCK = "Device6832Activity.SETTINGS_6832_SET_ALARM_CLOCK";
    public static final String SETTINGS_6832_CORRECT = "Device6832Activity.SETTINGS_6832_CORRECT";


    private final static int SAVE_6832_RECORD_INTERVAL_TIME = 5;


    /**
     * Set to null by releaseBle, which is why every use below checks it first.
     */
    private BleConnectHelper mWp6832BleConnectHelper;
    /**
     * Stays -1 when the extras omit "deviceId".
     */
    private long mDeviceId;
    private String mDeviceMac;
    /**
     * Compared with "6832" and "6835" to choose the CO2 clamp range and the record codes for CO2
     * and its alarms.
     */
    private String mType;
    private BaseFragment[] mFragments;
    /**
     * When true, the first time reply clears the device's stored history instead of reading it,
     * and the flag is then cleared so later replies read history.
     */
    private boolean mIsFirstAdd;
    private Activity6832ViewModel mActivity6832ViewModel;
    /**
     * Kept from the last clock event until the "2e" reply, so a newly added clock can be stored
     * locally under this name.
     */
    private String mAlarmClockName;
    /**
     * Filled from the "2f" and "3a" replies and created lazily by whichever arrives first; only
     * the "3a" handler posts it to the view model.
     */
    private Activity6832ViewModel.AlarmSettingsModel mAlarmSettingsModel;

    /**
     * Latest stored records for this MAC; they are posted to the view model when connecting fails,
     * so the screen can still show the last known values.
     */
    private List<DeviceRecordsTable> mLastRecords;

    /**
     * Reused by getRecordDate on each call; that method is synchronized, so the buffer is not
     * filled by two threads at once.
     */
    private StringBuilder mDateSb = new StringBuilder();
    /**
     * Running maxima since the last stored record: index 0 is temperature as a Float, 1 humidity
     * and 2 CO2 as Integers, matching objects[1..3] from parseBleData. saveRecordIntervalTime
     * casts by index, so these boxed types must be kept.
     */
    private final Object[] mMaxValueArray = new Object[]{0.f, 0, 0};
    /**
     * Pads date parts to two digits, so 5 is written as "05".
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("00");

    /**
     * Holds raw history ("0b", "0c") frames until the read finishes, then the same list collects
     * the alarm frames; each save clears it on completion.
     */
    private final List<String[]> mHistoryRecordsList = new ArrayList<>();

    /**
     * Collects one entry per "3c" clock reply; requestParameter clears it before each new read.
     */
    private final List<Activity6832ViewModel.Device6832AlarmClockModel> mAlarmClockModelList = new ArrayList<>();

    /**
     * True when the last clock event had clockId 0; the "2e" reply uses it to decide whether to
     * insert a local clock row.
     */
    private boolean mIsAddClock = false;
    /**
     * Built lazily by showSaveDialog and set back to null by dismissSaveDialog.
     */
    private BaseDialog mSaveDialog;

    /**
     * Index into mFragments of the visible fragment: 0 is realtime, 1 is settings.
     */
    private int mFragmentIndex = 0;

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public ActivityDeviceBinding createViewBinding() {
        return ActivityDeviceBinding.inflate(getLayoutInflater());
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    public void initView() {
        // With no extras the fields keep their defaults (MAC null, id 0), and the fragments
        // receive a null bundle.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            mDeviceId = extras.getLong("deviceId", -1);
            mDeviceMac = extras.getString("deviceMac");
            mIsFirstAdd = extras.getBoolean("isFirstAdd", false);
            mType = extras.getString("deviceType");
        }

        // The order matters: setCurrentTab calls and the back handler treat 0 as realtime and 1 as
        // settings.
        mFragments = new BaseFragment[]{
                Device6832RealtimeFragment.newFragment(extras),
                Device6832SettingsFragment.newFragment(extras)
        };
        // Only the starting fragment is added here; the other is added the first time
        // setCurrentTab selects it.
        getSupportFragmentManager().beginTransaction().add(ViewIds.fragmentContainer, mFragments[mFragmentIndex]).show(mFragments[mFragmentIndex]).commit();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mActivity6832ViewModel = new ViewModelProvider(this).get(Activity6832ViewModel.class);
        // Stored records are loaded before connecting so they are ready if the connection fails
        // and onConnectedFail republishes them.
        if (!TextUtils.isEmpty(mDeviceMac)) {
            queryDeviceLastRecords(mDeviceMac);
        }
        mWp6832BleConnectHelper = new BleConnectHelper(this);
        mWp6832BleConnectHelper.setConnectionListener(this);
        // The connect runs 500 ms later through the message handler; the lambda checks the helper
        // again because releaseBle may have cleared it, and releaseBle also removes pending
        // callbacks.
        getMessageHandler().postDelayed(() -> {
            if (mWp6832BleConnectHelper != null) {
                mWp6832BleConnectHelper.connect(mDeviceMac);
            }
        }, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10086 reconnects only on RESULT_OK, while 10088 reconnects whatever the result.
        if (requestCode == 10086) {
            if (resultCode == RESULT_OK) {
                if (mWp6832BleConnectHelper != null) {
                    mWp6832BleConnectHelper.connect(mDeviceMac);
                }
            }
        } else if (requestCode == 10088) {
            if (mWp6832BleConnectHelper != null) {
                mWp6832BleConnectHelper.connect(mDeviceMac);
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // Paired with the unregister in onDestroy; registering twice without it makes EventBus
        // throw.
        EventBus.getDefault().register(this);

        rxClickById(ViewIds.rlDeviceBottomBarRealtime).subscribe(v -> {
            setCurrentTab(0);
        });

        // Starts a history read without the save dialog, then opens the records screen with the
        // same extras.
        rxClickById(ViewIds.rlDeviceBottomBarRecord).subscribe(v -> {
            requestHistoryDatas(false);
            startActivity(Device6832RecordsActivity.class, getIntent().getExtras());
        });

        rxClickById(ViewIds.rlDeviceBottomBarSetting).subscribe(v -> {
            setCurrentTab(1);
        });

        // From the settings tab, back returns to realtime; from realtime it closes the activity.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering before the helper is released stops events from reaching a helper that is
        // about to be set to null.
        EventBus.getDefault().unregister(this);
        releaseBle();
    }

    /**
     * Releases the connection and drops the helper, so later calls see null and do nothing.
     */
    private void releaseBle() {
        if (mWp6832BleConnectHelper != null) {
            mWp6832BleConnectHelper.release();
            mWp6832BleConnectHelper = null;
        }
        // Also removes every delayed callback posted here, such as pending connects and the
        // delayed low-threshold writes.
        getMessageHandler().removeAll();
    }

    /**
     * Receives every String[] posted on EventBus on the main thread, including keys this class
     * posts itself: RE_CONNECT from onDisConnected comes back here. Each settings case first
     * checks that the helper is connected and otherwise shows a warning toast; Integer.parseInt
     * throws on text that is not a number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] strings) {
        String event = strings[0];
        switch (event) {
            // Field layout: [1] action, [2] clockId, [3] weeks, [4] isEnable, [5] ringDuration,
            // [6] snoozeMinute, [7] name. A clockId of 0 marks a new clock; its local row is
            // inserted later, when the "2e" reply carries the id.
            case SETTINGS_6832_SET_ALARM_CLOCK:
                if (mWp6832BleConnectHelper != null && mWp6832BleConnectHelper.isConnected()) {
                    int action = Integer.parseInt(strings[1]);
                    int clockId = Integer.parseInt(strings[2]);
                    int weeks = Integer.parseInt(strings[3]);
                    int isEnable = Integer.parseInt(strings[4]);
                    int ringDuration = Integer.parseInt(strings[5]);
                    int snoozeMinute = Integer.parseInt(strings[6]);
                    mAlarmClockName = strings[7];
                    mIsAddClock = clockId == 0;
                    setAlarmClock(action, clockId, weeks, isEnable, ringDuration, snoozeMinute);
                    // Existing clocks are updated locally right away; with action 1 the update is
                    // issued and then the local row is deleted.
                    if (!mIsAddClock) {
                        updateClock(mDeviceId, clockId, mAlarmClockName, weeks, ringDuration, snoozeMinute, isEnable);
                    }
                    //删除闹钟本地数据
                    if (action == 1) {
                        deleteClock(mDeviceId, clockId);
                    }
                } else {
                    getUiDelegate().showToast(getString(R.string.deviceNotConnected), ToastDialog.Type.WARN);
                }
                break;
            case SETTINGS_6832_SET_TEMP_UNIT:
                if (mWp6832BleConnectHelper != null && mWp6832BleConnectHelper.isConnected()) {
                    if (!TextUtils.isEmpty(strings[1])) {
                        setTempUnit(Integer.parseInt(strings[1]));
                    }
                } else {
                    getUiDelegate().showToast(getString(R.string.deviceNotConnected), ToastDialog.Type.WARN);
                }
                break;
            case SETTINGS_6832_CORRECT:
                if (mWp6832BleConnectHelper != null && mWp6832BleConnectHelper.isConnected()) {
                    correctSensor();
                } else {
                    getUiDelegate().showToast(getString(R.string.deviceNotConnected), ToastDialog.Type.WARN);
                }
                break;
            case SETTINGS_6832_SET_SCREEN_BRIGHT:
                if (mWp6832BleConnectHelper != null && mWp6832BleConnectHelper.isConnected()) {
                    if (!TextUtils.isEmpty(strings[1])) {
                        setScreenBright(Integer.parseInt(strings[1]));
                    }
                } else {
                    getUiDelegate().showToast(getString(R.string.deviceNotConnected), ToastDialog.Type.WARN);
                }
                break;
            // strings[2] and strings[3] are "H:M" text, so "7:30" gives hour 7 and minute 30; text
            // without a colon throws ArrayIndexOutOfBoundsException.
            case SETTINGS_6832_SET_SCREEN_TIME:
                if (mWp6832BleConnectHelper != null && mWp6832BleConnectHelper.isConnected()) {
                    setScreenTime(Integer.parseInt(strings[1]),
                            Integer.parseInt(strings[2].split(":")[0]),
                            Integer.parseInt(strings[2].split(":")[1]),
                            Integer.parseInt(strings[3].split(":")[0]),
                            Integer.parseInt(strings[3].split(":")[1])
                    );
                } else {
                    getUiDelegate().showToast(getString(R.string.deviceNotConnected), ToastDialog.Type.WARN);
                }
                break;
            case SETTINGS_6832_SET_OFFLINE_SAVE_INTERVAL:
                if (mWp6832BleConnectHelper != null && mWp6832BleConnectHelper.isConnected()) {
                    if (!TextUtils.isEmpty(strings[1])) {
                        setMeasurementInterval(Integer.parseInt(strings[1]));
                    }
                } else {
                    getUiDelegate().showToast(getString(R.string.deviceNotConnected), ToastDialog.Type.WARN);
                }
                break;
            // The high threshold is written now and the low one 500 ms later through the handler;
            // releaseBle drops the delayed write if it runs first.
            case SETTINGS_6832_SET_ALARM_HUMI:
                if (mWp6832BleConnectHelper != null && mWp6832BleConnectHelper.isConnected()) {
                    int humiHightValue = Integer.parseInt(strings[1]);
                    int humiHightSwitch = Integer.parseInt(strings[2]);
                    int humiLowValue = Integer.parseInt(strings[3]);
                    int humiLowSwitch = Integer.parseInt(strings[4]);
                    setHumiHightAlarm(humiHightValue, humiHightSwitch);
                    getMessageHandler().postDelayed(() -> {
                        setHumiLowAlarm(humiLowValue, humiLowSwitch);
                    }, 500);
                } else {
                    getUiDelegate().showToast(getString(R.string.deviceNotConnected), ToastDialog.Type.WARN);
                }
                break;
            // Same two-step pattern as humidity: high threshold now, low threshold after 500 ms.
            case SETTINGS_6832_SET_ALARM_TEMP:
                if (mWp6832BleConnectHelper != null && mWp6832BleConnectHelper.isConnected()) {
                    int tempHightValue = Integer.parseInt(strings[1]);
                    int tempHightSwitch = Integer.parseInt(strings[2]);
                    int tempLowValue = Integer.parseInt(strings[3]);
                    int tempLowSwitch = Integer.parseInt(strings[4]);
                    setTempHightAlarm(tempHightValue, tempHightSwitch);
                    getMessageHandler().postDelayed(() -> {
                        setTempLowAlarm(tempLowValue, tempLowSwitch);
                    }, 500);
                } else {
                    getUiDelegate().showToast(getString(R.string.deviceNotConnected), ToastDialog.Type.WARN);
                }
                break;
            // Same two-step pattern for the CO2 thresholds.
            case SETTINGS_6832_SET_ALARM_CO2:
                if (mWp6832BleConnectHelper != null && mWp6832BleConnectHelper.isConnected()) {
                    int co2HightValue = Integer.parseInt(strings[1]);
                    int co2HightSwitch = Integer.parseInt(strings[2]);
                    int co2LowValue = Integer.parseInt(strings[3]);
                    int co2LowSwitch = Integer.parseInt(strings[4]);
                    setCo2HightAlarm(co2HightValue, co2HightSwitch);
                    getMessageHandler().postDelayed(() -> {
                        setCo2LowAlarm(co2LowValue, co2LowSwitch);
                    }, 500);
                } else {
                    getUiDelegate().showToast(getString(R.string.deviceNotConnected), ToastDialog.Type.WARN);
                }
                break;
            // The Bluetooth-on key and the reconnect key share one path, and it acts only while
            // disconnected: it closes the old connection, then connects again after 1 s.
            case "BluetoothStateReceiver.BLUETOOTH_STATE_ON":
            case RE_CONNECT_6832_DEVICE:
                if (mWp6832BleConnectHelper != null && !mWp6832BleConnectHelper.isConnected()) {
                    mWp6832BleConnectHelper.closeConnection();
                    getMessageHandler().postDelayed(() -> {
                        mWp6832BleConnectHelper.connect(mDeviceMac);
                    }, 1000);
                }
                break;

        }
    }

    @Override
    public void onMtuChanged(int mtu) {

    }

    @Override
    public void onConnectedSuccess() {
        // The loading dialog is dismissed on whatever activity ActivityHolder returns, which need
        // not be this one.
        Logger.debug(TAG, "");
        ((BaseActivity) ActivityHolder.getInstance().getActivity()).getUiDelegate().dismissLoading();
        EventBus.getDefault().post(new String[]{CONNECT_6832_DEVICE_SUCCESS});
    }

    /**
     * Posts the failure key and republishes the stored last records, if any, so the realtime view
     * still has values.
     */
    @Override
    public void onConnectedFail() {
        Logger.debug(TAG, "");
        EventBus.getDefault().post(new String[]{CONNECT_6832_DEVICE_FAILURE});
        if (mLastRecords != null) {
            mActivity6832ViewModel.getLastRecords().postValue(mLastRecords);
        }
    }

    /**
     * Posts the disconnect key and, while Bluetooth is on, a reconnect key that onEventMainThread
     * handles. A dropped link therefore leads to another connect attempt.
     */
    @Override
    public void onDisConnected() {
        Logger.debug(TAG, "");
        EventBus.getDefault().post(new String[]{DISCONNECT_6832_DEVICE});
        if (mWp6832BleConnectHelper != null && mWp6832BleConnectHelper.isBluetoothEnabled()) {
            EventBus.getDefault().post(new String[]{RE_CONNECT_6832_DEVICE});
        }
    }

    /**
     * When the written descriptor's uuid matches the checked value, the phone's time is sent; the
     * device's "aa" reply to it starts the read sequence.
     */
    @Override
    public void writeDescriptor(BluetoothGatt gatt, String uuid) {
        if ("".equals(uuid)) {
            sendTimeToDevice();
        }
    }

    /**
     * Each field is hex text, and strings[0] names the frame type. Record frames carry the date in
     * fields 1 to 6, which getRecordDate reads.
     */
    @Override
    public void characteristicChange(String[] strings) {
        switch (strings[0]) {
            // 0a开头->实时数据
            case "0a":
                Logger.debug(TAG, "当前实时数据：" + Arrays.toString(strings));
                if (strings.length > 1) {
                    String currentTime = getRecordDate(strings);
                    if (DateUtils.isValidDate(currentTime, "yyyy-MM-dd HH:mm:ss"))
                        saveRecordIntervalTime(currentTime, parseBleData(currentTime, strings));
                }
                break;
            // 0b开头->历史数据
            case "0b":
                Logger.debug(TAG, "" + Arrays.toString(strings));
                if(mHistoryRecordsList==null) return;
                // History frames with an invalid date are dropped; "0c" frames below are buffered
                // without a date check.
                if (DateUtils.isValidDate(getRecordDate(strings), "yyyy-MM-dd HH:mm:ss"))
                    mHistoryRecordsList.add(strings);
                break;
            // 0c开头->历史数据
            case "0c":
                Logger.debug(TAG, "" + Arrays.toString(strings));
                if(mHistoryRecordsList!=null)mHistoryRecordsList.add(strings);
                break;
            // "0d", "0e", "1b" and "1c" change two fields of the alarm model the view model
            // already holds, and do nothing before one has been posted.
            case "0d":
                if (strings.length == 3) {
                    Activity6832ViewModel.AlarmSettingsModel alarmSettingsModel = mActivity6832ViewModel.getAlarmSettings().getValue();
                    if (alarmSettingsModel != null) {
                        alarmSettingsModel.setAlarmSlot1Hour(Integer.parseInt(strings[1], 16));
                        alarmSettingsModel.setAlarmSlot1Minute(Integer.parseInt(strings[2], 16));
                    }
                }
                break;
            case "0e":
                if (strings.length == 3) {
                    Activity6832ViewModel.AlarmSettingsModel alarmSettingsModel = mActivity6832ViewModel.getAlarmSettings().getValue();
                    if (alarmSettingsModel != null) {
                        alarmSettingsModel.setAlarmSlot2Hour(Integer.parseInt(strings[1], 16));
                        alarmSettingsModel.setAlarmSlot2Minute(Integer.parseInt(strings[2], 16));
                    }
                }
                break;
            // For "0f" and "1a" the second value joins two hex fields, so "01" and "f4" give
            // 0x01f4 = 500.
            case "0f":
                if (strings.length == 4) {
                    Activity6832ViewModel.AlarmSettingsModel alarmSettingsModel = mActivity6832ViewModel.getAlarmSettings().getValue();
                    if (alarmSettingsModel != null) {
                        alarmSettingsModel.setAlarmSlot5Hour(Integer.parseInt(strings[1], 16));
                        alarmSettingsModel.setAlarmSlot5Minute(Integer.parseInt(strings[2] + strings[3], 16));
                    }
                }
                break;
            case "1a":
                if (strings.length == 4) {
                    Activity6832ViewModel.AlarmSettingsModel alarmSettingsModel = mActivity6832ViewModel.getAlarmSettings().getValue();
                    if (alarmSettingsModel != null) {
                        alarmSettingsModel.setAlarmSlot6Hour(Integer.parseInt(strings[1], 16));
                        alarmSettingsModel.setAlarmSlot6Minute(Integer.parseInt(strings[2] + strings[3], 16));
                    }
                }
                break;
            case "1b":
                if (strings.length == 3) {
                    Activity6832ViewModel.AlarmSettingsModel alarmSettingsModel = mActivity6832ViewModel.getAlarmSettings().getValue();
                    if (alarmSettingsModel != null) {
                        alarmSettingsModel.setAlarmSlot3Hour(Integer.parseInt(strings[1], 16));
                        alarmSettingsModel.setAlarmSlot3Minute(Integer.parseInt(strings[2], 16));
                    }
                }
                break;
            case "1c":
                if (strings.length == 3) {
                    Activity6832ViewModel.AlarmSettingsModel alarmSettingsModel = mActivity6832ViewModel.getAlarmSettings().getValue();
                    if (alarmSettingsModel != null) {
                        alarmSettingsModel.setAlarmSlot4Hour(Integer.parseInt(strings[1], 16));
                        alarmSettingsModel.setAlarmSlot4Minute(Integer.parseInt(strings[2], 16));
                    }
                }
                break;
            // 1f开头->读取温度单位
            case "1f":
                // The boolean is true when the field is 00; it is saved per MAC through the view
                // model helper and also posted to observers.
                if (strings.length == 2) {
                    int tempUnit = Integer.parseInt(strings[1], 16);
                    Activity6832ViewModel.setTempUnit(this, mDeviceMac, tempUnit == 0x00);
                    mActivity6832ViewModel.getTempUnitChangeLiveData().postValue(tempUnit == 0x00);
                }
                break;
            // 2b开头->离线保存记录间隔
            case "2b":
                if (strings.length == 2) {
                    mActivity6832ViewModel.getOfflineSaveRecordInterval().postValue(Integer.parseInt(strings[1], 16));
                }
                break;
            // 2e开头->设置闹钟完成
            case "2e":
                // The local row takes the clock id from field 2, weeks from 3, ring duration from
                // 5, snooze from 6, and the enable flag from 4, passed as the last argument.
                // Parameters are then read again so the clock list is refreshed.
                if (strings.length == 7) {
                    if (mIsAddClock)
                        insertAlarmClock(mDeviceId, mDeviceMac, Integer.parseInt(strings[2], 16),
                                Integer.parseInt(strings[3], 16), mAlarmClockName,
                                Integer.parseInt(strings[5], 16), Integer.parseInt(strings[6], 16),
                                Integer.parseInt(strings[4], 16));

                    requestParameter();
                }
                break;
            case "2f":
                // Layout: [1] offline interval, [2] unit, [3] screen-off time, [4]-[7] start and
                // end hour and minute, [8] brightness, [9]-[12] alarm slots 1 and 2. A new screen
                // model is posted each time.
                if (strings.length == 13) {
                    //离线记录时间
                    mActivity6832ViewModel.getOfflineSaveRecordInterval().postValue(Integer.parseInt(strings[1], 16));
                    //摄氏华氏单位
                    mActivity6832ViewModel.getTempUnitChangeLiveData().postValue(Integer.parseInt(strings[2], 16) == 0x00);
                    Activity6832ViewModel.ScreenSettingsModel screenSettingsModel = new Activity6832ViewModel.ScreenSettingsModel();
                    screenSettingsModel.setBrightness(Integer.parseInt(strings[8], 16));
                    screenSettingsModel.setScreenOffTime(Integer.parseInt(strings[3], 16));
                    screenSettingsModel.setStartHour(Integer.parseInt(strings[4], 16));
                    screenSettingsModel.setStartMinute(Integer.parseInt(strings[5], 16));
                    screenSettingsModel.setEndHour(Integer.parseInt(strings[6], 16));
                    screenSettingsModel.setEndMinute(Integer.parseInt(strings[7], 16));
                    mActivity6832ViewModel.getScreenSettings().postValue(screenSettingsModel);
                    // The alarm values are only staged here; the "3a" reply posts the same model
                    // object.
                    if (mAlarmSettingsModel == null)
                        mAlarmSettingsModel = new Activity6832ViewModel.AlarmSettingsModel();
                    mAlarmSettingsModel.setAlarmSlot1Hour(Integer.parseInt(strings[9], 16));
                    mAlarmSettingsModel.setAlarmSlot1Minute(Integer.parseInt(strings[10], 16));
                    mAlarmSettingsModel.setAlarmSlot2Hour(Integer.parseInt(strings[11], 16));
                    mAlarmSettingsModel.setAlarmSlot2Minute(Integer.parseInt(strings[12], 16));

                }
                break;
            case "3a":
                // Slots 3 and 4 come from fields 1 to 4; slots 5 and 6 use one field for the hour
                // and two joined fields for the minute, as in "0f".
                if (strings.length == 11) {
                    if (mAlarmSettingsModel == null)
                        mAlarmSettingsModel = new Activity6832ViewModel.AlarmSettingsModel();

                    //设置二氧化碳报警参数
                    mAlarmSettingsModel.setAlarmSlot5Hour(Integer.parseInt(strings[5], 16));
                    mAlarmSettingsModel.setAlarmSlot5Minute(Integer.parseInt(strings[6] + strings[7], 16));
                    mAlarmSettingsModel.setAlarmSlot6Hour(Integer.parseInt(strings[8], 16));
                    mAlarmSettingsModel.setAlarmSlot6Minute(Integer.parseInt(strings[9] + strings[10], 16));
                    //湿度高低温报警参数
                    mAlarmSettingsModel.setAlarmSlot3Hour(Integer.parseInt(strings[1], 16));
                    mAlarmSettingsModel.setAlarmSlot3Minute(Integer.parseInt(strings[2], 16));
                    mAlarmSettingsModel.setAlarmSlot4Hour(Integer.parseInt(strings[3], 16));
                    mAlarmSettingsModel.setAlarmSlot4Minute(Integer.parseInt(strings[4], 16));

                    mActivity6832ViewModel.getAlarmSettings().postValue(mAlarmSettingsModel);
                }
                break;
            // 3c开头->读取时钟返回参数
            case "3c":
                // One clock per reply, appended in arrival order; the week field is parsed twice,
                // once as a mask and once for its display text.
                if (strings.length == 7) {
                    Activity6832ViewModel.Device6832AlarmClockModel alarmClockModel = new Activity6832ViewModel.Device6832AlarmClockModel();
                    alarmClockModel.setClockId(Integer.parseInt(strings[1], 16));
                    alarmClockModel.setHour(Integer.parseInt(strings[2], 16));
                    alarmClockModel.setMinute(Integer.parseInt(strings[3], 16));
                    alarmClockModel.setWeeks(Integer.parseInt(strings[4], 16));
                    alarmClockModel.setRingDuration(Integer.parseInt(strings[5], 16));
                    alarmClockModel.setSnoozeInterval(Integer.parseInt(strings[6], 16));
                    alarmClockModel.setWeeksText(AppUtils.weekMaskToText(Integer.parseInt(strings[4], 16)));
                    mAlarmClockModelList.add(alarmClockModel);
                }
                break;
            // 3d开头->读取时钟返回参数完成
            case "3d":
                // Publishes the list instance itself, and the next requestParameter clears that
                // same instance.
                if ("".equals(Arrays.toString(strings))) {
                    mActivity6832ViewModel.getAlarmClockModel().postValue(mAlarmClockModelList);
                }
                break;
            case "4a":
                if (strings.length == 2) {
                    // Changes brightness on the screen model already held; nothing happens before
                    // "2f" has posted one.
                    Activity6832ViewModel.ScreenSettingsModel screenSettingsModel = mActivity6832ViewModel.getScreenSettings().getValue();
                    if (screenSettingsModel != null) {
                        screenSettingsModel.setBrightness(Integer.parseInt(strings[1], 16));
                    }
                }
                break;
            // 4b开头->设置屏幕参数返回状态
            case "4b":
                if (strings.length == 6) {
                    Activity6832ViewModel.ScreenSettingsModel screenSettingsModel = mActivity6832ViewModel.getScreenSettings().getValue();
                    if (screenSettingsModel != null) {
                        screenSettingsModel.setScreenOffTime(Integer.parseInt(strings[1], 16));
                        screenSettingsModel.setStartHour(Integer.parseInt(strings[2], 16));
                        screenSettingsModel.setStartMinute(Integer.parseInt(strings[3], 16));
                        screenSettingsModel.setEndHour(Integer.parseInt(strings[4], 16));
                        screenSettingsModel.setEndMinute(Integer.parseInt(strings[5], 16));
                    }
                }
                break;
            // 4c开头->进入矫正阶段返回
            case "4c":
                // Reacts only when the second field is "01". The dialog is built inside
                // runOnUiThread, and passing null as the cancel text leaves a single confirm
                // button.
                if (strings.length == 2 && "01".equals(strings[1])) {
                    runOnUiThread(() -> {
                        new TwoFieldDialog(this).setTitle(getString(R.string.correctTitle)).setMessage(getString(R.string.correctMessage, String.valueOf(2 * 10))).setConfirmText(getString(R.string.confirm)).setCancelText(null).show();
                    });
                }
                break;
            case "aa":
                Logger.debug(TAG, "硬件回复时间：" + Arrays.toString(strings));
                // The customized flag is true only when field 7 exists and equals 1; a shorter
                // reply gives false.
                boolean is_customized = strings.length >= 8 && Integer.parseInt(strings[7], 16) == 1;
                mActivity6832ViewModel.getIsCustomizedLiveData().postValue(is_customized);
                // On a first add, the device's history is cleared instead of read. Otherwise
                // history is requested after 1.5 s with the save dialog. Parameters are requested
                // after 200 ms in both cases, so they go out before the history request.
                if (mIsFirstAdd) {
                    clearHistoryDeviceInfo();
                    mIsFirstAdd = false;
                } else {
                    getMessageHandler().postDelayed(() -> {
                        requestHistoryDatas(true);
                    }, 1500);
                }
                getMessageHandler().postDelayed(() -> {
                    requestParameter();
                }, 200);
                break;
            // End of the history read: an empty buffer goes straight to the alarm read; otherwise
            // the save's completion clears the buffer and then starts the alarm read, so alarms
            // always follow history.
            case "ac":
                if ("".equals(Arrays.toString(strings))) {
                    Logger.debug(TAG, "读取历史数据完成");
                    if (isEmpty(mHistoryRecordsList))
                        requestAlarmDatas();
                    else
                        saveHistoryRecordsToDb(mHistoryRecordsList);
                }
                break;
            // End of the alarm read: an empty buffer just closes the save dialog; otherwise the
            // dialog is closed when the alarm save completes.
            case "ad":
                if ("".equals(Arrays.toString(strings))) {
                    Logger.debug(TAG, "");
                    if (isEmpty(mHistoryRecordsList))
                        dismissSaveDialog();
                    else
                        saveAlarmRecordsToDb(mHistoryRecordsList);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Output: [0] field 7, [1] field 8 as Float temperature, [2] field 9 humidity, [3] fields 10
     * and 11 as CO2, [4] field 12 unit flag, [5] epoch millis; [6] is left for
     * saveRecordIntervalTime. CO2 is clamped by type: for "6832", "01" and "2c" give 300, raised
     * to 400; for "6835" the range is 0 to 1000.
     */
    private Object[] parseBleData(String currentTime, String[] strings) {
        Object[] objects = new Object[7];
        objects[0] = Integer.parseInt(strings[7], 16);
        objects[1] = (float) Integer.parseInt(strings[8], 16);
        objects[2] = Integer.parseInt(strings[9], 16);
        int co2 = Integer.parseInt(strings[10].concat(strings[11]), 16);
        if ("6835".equals(mType)) {
            objects[3] = Math.min(1000, Math.max(0, co2));
        } else if ("6832".equals(mType)) {
            objects[3] = Math.min(5000, Math.max(400, co2));
        }
        objects[4] = Integer.parseInt(strings[12], 16);
        objects[5] = DateUtils.parseTimeMillis(currentTime, "yyyy-MM-dd HH:mm:ss");
        // A unit flag of 1 converts the temperature with ChartScales.toCelsiusFloat; the result
        // stays a Float, as the maxima array expects.
        if ((Integer) objects[4] == 1) {
            objects[1] = ChartScales.toCelsiusFloat((Float) objects[1]);
        }
        return objects;
    }

    /**
     * Each reading updates the running maxima first. When at least 300 000 ms (5 × 60 × 1000) have
     * passed since the stored save time, objects[1..3] are replaced by the maxima, which are
     * reset, and the row is stored. For example, with a last save at 10:00:00, a reading at
     * 10:04:59 is only aggregated, while 10:05:00 stores the window's maxima. Without a stored
     * time the default 0 makes the first reading store at once. objects[6] records whether this
     * reading was stored, and the array is posted on EventBus in both cases.
     */
    private synchronized void saveRecordIntervalTime(String currentTime, Object[] objects) {
        for (int i = 0; i < mMaxValueArray.length; i++) {
            if (i == 0)
                mMaxValueArray[i] = Math.max((float) mMaxValueArray[i], (float) objects[i + 1]);
            else
                mMaxValueArray[i] = Math.max((int) mMaxValueArray[i], (int) objects[i + 1]);
        }

        long last_save_time = (long) PrefsUtil.getPref(this, SP_6832_LAST_RECORD_SAVE_TIME_KEY.concat(mDeviceMac), 0L);
        long current_time = DateUtils.parseTimeMillis(currentTime, "yyyy-MM-dd HH:mm:ss");
        // The time compared is the device's own record time, so a device clock behind the stored
        // time gives a negative gap and nothing is stored until it catches up.
        if (current_time - last_save_time >= 5 * 60 * 1000) {
            PrefsUtil.putPref(this, SP_6832_LAST_RECORD_SAVE_TIME_KEY.concat(mDeviceMac), current_time);
            for (int i = 0; i < mMaxValueArray.length; i++) {
                objects[i + 1] = mMaxValueArray[i];
                if (i == 0)
                    mMaxValueArray[i] = 0.f;
                else
                    mMaxValueArray[i] = 0;
            }
            insertRecordsToDb(currentTime, objects);
            objects[6] = true;
        } else {
            objects[6] = false;
        }
        EventBus.getDefault().post(objects);
    }

    /**
     * Stores three rows with the same timestamp: code "2" temperature, "3" humidity, and CO2 under
     * "1" for "6835" or "6" otherwise. Temperature is rounded to one decimal: 23.46 becomes
     * round(234.6) = 235, so "23.5".
     */
    private void insertRecordsToDb(String currentTime, Object[] objects) {
        long currentTimeMills = DateUtils.parseTimeMillis(currentTime, "yyyy-MM-dd HH:mm:ss");
        String tempValue = String.valueOf(Math.round(((float) objects[1]) * 10) / 10.f);
        String humiValue = String.valueOf(objects[2]);
        String co2Value = String.valueOf(objects[3]);

        String co2Code;
        if ("6835".equals(mType)) {
            co2Code = "1";
        } else {
            co2Code = "6";
        }

        List<DeviceRecordsTable> deviceRecordsTables = Arrays.asList(new DeviceRecordsTable(mDeviceId, mDeviceMac, "2", tempValue, currentTime, currentTimeMills), new DeviceRecordsTable(mDeviceId, mDeviceMac, "3", humiValue, currentTime, currentTimeMills), new DeviceRecordsTable(mDeviceId, mDeviceMac, co2Code, co2Value, currentTime, currentTimeMills));
        AppDataBase.getInstance(this).deviceRecordsDao().insertRecords(deviceRecordsTables).compose(ObjectFactory.createStore()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new CompletableObserver() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            // Only after the rows are inserted is the device's last value updated with the
            // temperature text; on error the update is skipped.
            @Override
            public void onComplete() {
                AppDataBase.getInstance(Device6832Activity.this).deviceDao().updateLastValue(mDeviceId, tempValue).compose(ObjectFactory.createStore()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(integer -> {
                    Logger.debug(TAG, "插入实时记录到数据库成功");
                });
                disposeSafely();
            }

            @Override
            public void onError(Throwable e) {
                disposeSafely();
            }

            private void disposeSafely() {
                if (disposable != null) {
                    disposable.dispose();
                    disposable = null;
                }
            }
        });
    }

    /**
     * The first record returned seeds the last-save time, so the five-minute window counts from
     * the stored data rather than from 0. Records are kept for onConnectedFail; an error is only
     * logged.
     */
    @SuppressLint("CheckResult")
    private void queryDeviceLastRecords(String deviceMac) {
        AppDataBase.getInstance(this).deviceRecordsDao().queryLastRecords(deviceMac, "2", "3", "6", "1").compose(ObjectFactory.createStore()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(records -> {
            if (!isEmpty(records)) {
                PrefsUtil.putPref(this, SP_6832_LAST_RECORD_SAVE_TIME_KEY.concat(mDeviceMac), records.get(0).getTimestamp());
                mLastRecords = records;
            }
        }, throwable -> Logger.debug(TAG, throwable.getMessage()));
    }

    /**
     * Each buffered frame that passes the first-field check becomes three rows: field 7
     * temperature, 8 humidity, 9 and 10 CO2 (clamped as in parseBleData), and 11 the unit flag.
     * Temperature is converted with ChartScales.toCelsius when the flag is 1, and the int cast
     * drops decimals.
     */
    private void saveHistoryRecordsToDb(List<String[]> recordsTables) {
        Observable.zip(Observable.create(emitter -> {
            List<DeviceRecordsTable> records = new ArrayList<>();
            for (String[] item : recordsTables) {
                if ("".equals(item[0])) {

                    String dateTime = getRecordDate(item);
                    int tempAlerm = Integer.parseInt(item[7], 16);
                    int humidity = Integer.parseInt(item[8], 16); // 获取湿度值
                    int co2 = Integer.parseInt(item[9] + item[10], 16); // 获取CO2值

                    if ("6835".equals(mType)) {
                        co2 = Math.min(1000, Math.max(0, co2));
                    } else if ("6832".equals(mType)) {
                        co2 = Math.min(5000, Math.max(400, co2));
                    }


                    int temperatureUnit = Integer.parseInt(item[11], 16); // 获取温度单位
                    long currentTimeMills = DateUtils.parseTimeMillis(dateTime, "yyyy-MM-dd HH:mm:ss");

                    int temprature = tempAlerm;
                    if (temperatureUnit == 1) {
                        temprature = (int) ChartScales.toCelsius(tempAlerm);
                    }


                    String co2Code;
                    if ("6835".equals(mType)) {
                        co2Code = "1";
                    } else {
                        co2Code = "6";
                    }

                    List<DeviceRecordsTable> deviceRecordsTables = Arrays.asList(
                            new DeviceRecordsTable(mDeviceId, mDeviceMac, "2", String.valueOf(temprature), dateTime, currentTimeMills),
                            new DeviceRecordsTable(mDeviceId, mDeviceMac, "3", String.valueOf(humidity), dateTime, currentTimeMills),
                            new DeviceRecordsTable(mDeviceId, mDeviceMac, co2Code, String.valueOf(co2), dateTime, currentTimeMills)
                    );

                    records.addAll(deviceRecordsTables);
                }
            }

            // Ceiling division into pages of 60 rows: 45 frames give 135 rows and (135 + 59) / 60
            // = 3 pages, covering 0-60, 60-120 and 120-135.
            int total = records.size();
            int pageSize = 60;
            int pageCount = (total + pageSize - 1) / pageSize;

            for (int i = 0; i < pageCount; i++) {
                int startIndex = i * pageSize;
                int endIndex = Math.min((i + 1) * pageSize, total);
                Logger.debug(TAG, "" + startIndex + "" + endIndex);
                emitter.onNext(records.subList(startIndex, endIndex));
            }
            // zip pairs each page with a 100 ms interval tick, so one page is inserted every 100
            // ms instead of all at once.
            emitter.onComplete();
        }), Observable.interval(100, TimeUnit.MILLISECONDS), (records, time) -> records).compose(ObjectFactory.createStore()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                insertPage((List) o);
            }

            @Override
            public void onError(Throwable e) {

            }

            // Page inserts run as separate subscriptions, so they may still be running when this
            // clears the buffer, requests alarm data and asks the fragments to reload today's
            // records.
            @Override
            public void onComplete() {
                Logger.debug(TAG, "插入历史记录到数据库成功");
                mHistoryRecordsList.clear();
                requestAlarmDatas();
                EventBus.getDefault().post(new String[]{QUERY_6832_TODAY_RECORDS});
            }

            public void insertPage(List list) {
                AppDataBase.getInstance(Device6832Activity.this).deviceRecordsDao().insertRecords(list).compose(ObjectFactory.createStore()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new CompletableObserver() {

                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onComplete() {
                        disposeSafely();
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposeSafely();
                    }

                    private void disposeSafely() {
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }
                });
            }
        });
    }

    /**
     * One row per frame, keyed on field 7. Type 0 takes the value from field 9 and the unit flag
     * from field 8, uses code "100", and converts to Celsius when the flag is 1. Type 1 joins
     * fields 8 and 9 under "101". Any other type joins fields 8 and 9 under "104" for "6835",
     * "102" for "6832", and "101" for anything else.
     */
    private void saveAlarmRecordsToDb(List<String[]> recordsTables) {
        Observable.zip(Observable.create(emitter -> {
            List<DeviceRecordsTable> records = new ArrayList<>();
            for (String[] item : recordsTables) {
                if ("".equals(item[0])) {

                    int alarmType = Integer.parseInt(item[7], 16);

                    String dateTime = getRecordDate(item);
                    long currentTimeMills = DateUtils.parseTimeMillis(dateTime, "yyyy-MM-dd HH:mm:ss");

                    int value = 0;
                    String code = "";
                    if (alarmType == 0x00) {
                        value = Integer.parseInt(item[9], 16);
                        int temperatureUnit = Integer.parseInt(item[8], 16);

                        code = "100";
                        if (temperatureUnit == 1) value = (int) ChartScales.toCelsius(value);
                    } else if (alarmType == 0x01) {
                        value = Integer.parseInt(item[8] + item[9], 16);
                        code = "101";
                    } else {
                        value = Integer.parseInt(item[8] + item[9], 16);
                        code = "101";

                        if ("6835".equals(mType)) {
                            code = "104";
                        } else if ("6832".equals(mType)) {
                            code = "102";
                        }
                    }
                    DeviceRecordsTable dataBean = new DeviceRecordsTable(mDeviceId, mDeviceMac, code, String.valueOf(value), dateTime, currentTimeMills);
                    records.add(dataBean);
                }
            }

            // Same paging and 100 ms pacing as the history save.
            int total = records.size();
            int pageSize = 60;
            int pageCount = (total + pageSize - 1) / pageSize;

            for (int i = 0; i < pageCount; i++) {
                int startIndex = i * pageSize;
                int endIndex = Math.min((i + 1) * pageSize, total);
                Logger.debug(TAG, "" + startIndex + "" + endIndex);
                emitter.onNext(records.subList(startIndex, endIndex));
            }
            emitter.onComplete();
        }), Observable.interval(100, TimeUnit.MILLISECONDS), (records, time) -> records).compose(ObjectFactory.createStore()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object list) {
                insertPage((List) list);
            }

            @Override
            public void onError(Throwable e) {

            }

            // Clears the shared buffer and closes the save dialog, which ends the read sequence
            // started by the time reply.
            @Override
            public void onComplete() {
                Logger.debug(TAG, "插入报警记录到数据库成功");
                mHistoryRecordsList.clear();
                dismissSaveDialog();
            }

            public void insertPage(List list) {
                AppDataBase.getInstance(Device6832Activity.this).deviceRecordsDao().insertRecords(list).compose(ObjectFactory.createStore()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new CompletableObserver() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onComplete() {
                        disposeSafely();
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposeSafely();
                    }

                    private void disposeSafely() {
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds "yyyy-MM-dd HH:mm:ss" from hex fields 1 to 6, adding 2000 to the year:
     * "18","05","1f","0e","03","09" give 2024-05-31 14:03:09. It is synchronized because the
     * StringBuilder and DecimalFormat are shared and neither is thread-safe. Text that is not hex
     * throws NumberFormatException.
     */
    private synchronized String getRecordDate(String[] recordsList) {
        if (mDateSb == null) {
            mDateSb = new StringBuilder();
        } else {
            mDateSb.setLength(0);
        }
        mDateSb.append(Integer.parseInt(recordsList[1], 16) + 2000).append("-").append(mDecimalFormat.format(Long.valueOf(recordsList[2], 16))).append("-").append(mDecimalFormat.format(Long.valueOf(recordsList[3], 16))).append(" ").append(mDecimalFormat.format(Long.valueOf(recordsList[4], 16))).append(":").append(mDecimalFormat.format(Long.valueOf(recordsList[5], 16))).append(":").append(mDecimalFormat.format(Long.valueOf(recordsList[6], 16)));
        return mDateSb.toString();
    }

    /**
     * The two zeros fill the row's columns between snoozeMinutes and isEnable; insert errors are
     * ignored.
     */
    private void insertAlarmClock(long deviceId, String deviceMac, int clockId, int weeks, String title, int ringDuration, int snoozeMinutes, int isEnable) {
        DeviceAlarmClocksTable alarmClocksTable = new DeviceAlarmClocksTable(deviceId, deviceMac, clockId, weeks, title, ringDuration, snoozeMinutes, 0, 0, isEnable);
        AppDataBase.getInstance(this).deviceAlarmClocksDao().insert(alarmClocksTable).compose(ObjectFactory.createStore()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {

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
     * Updates the clock row matched by device id and clock id; errors are only logged.
     */
    @SuppressLint("CheckResult")
    private void updateClock(long deviceId, int clockId, String title, int weeks, int ringDuration, int snoozeMinutes, int isEnable) {
        AppDataBase.getInstance(this).deviceAlarmClocksDao().update(deviceId, clockId, title, weeks, ringDuration, snoozeMinutes, isEnable).compose(ObjectFactory.createStore()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(integer -> {
        }, throwable -> Logger.debug(TAG, throwable.getMessage()));
    }

    /**
     * Removes the local row for this device and clock id; the result is not checked.
     */
    private void deleteClock(long deviceId, int clockId) {
        AppDataBase.getInstance(this).deviceAlarmClocksDao().delete(deviceId, clockId).compose(ObjectFactory.createStore()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {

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
     * Selecting the visible tab does nothing. Otherwise the current fragment is hidden and the
     * target is added on its first use, then shown. The index changes before commit, so a failed
     * commit still leaves it pointing at the new tab.
     */
    public void setCurrentTab(int pos) {
        if (pos != mFragmentIndex) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(mFragments[mFragmentIndex]);
            if (!mFragments[pos].isAdded()) {
                transaction.add(ViewIds.fragmentContainer, mFragments[pos]);
            }
            try {
                mFragmentIndex = pos;
                //显示在transaction中指定的fragment
                transaction.show(mFragments[pos]);
                transaction.commit();
            } catch (Exception e) {
                Logger.error(e.toString());
            }
        }
    }

    /**
     * The field is cleared in finally even if dismiss throws, so showSaveDialog builds a fresh
     * dialog next time.
     */
    private void dismissSaveDialog() {
        try {
            if (mSaveDialog != null) {
                mSaveDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.error("dismissUploadDialog:" + e);
        } finally {
            mSaveDialog = null;
        }
    }

    /**
     * The dialog cannot be cancelled by touch or back, so it stays until dismissSaveDialog runs at
     * the end of the history and alarm reads.
     */
    private void showSaveDialog() {
        if (isFinishing()) return;
        if (mSaveDialog == null) {
            mSaveDialog = new MessageDialog(this).setMessage(getString(R.string.saveDialogMessage)).create();
            mSaveDialog.setCanceledOnTouchOutside(false);
            mSaveDialog.setCancelable(false);
        }

        if (mSaveDialog != null && !mSaveDialog.isShowing()) {
            mSaveDialog.show();
        }
    }

    public void clearHistoryDeviceInfo() {
        if (mWp6832BleConnectHelper != null)
            mWp6832BleConnectHelper.writeBytes(new byte[]{});
    }

    /**
     * A command byte followed by the value masked to one byte, so 256 would be sent as 0.
     */
    public void setTempUnit(int unit) {
        if (mWp6832BleConnectHelper != null)
            mWp6832BleConnectHelper.writeBytes(new byte[]{(byte) 0xcA, (byte) (unit & 0xff)});
    }

    public void setScreenBright(int brightness) {
        if (mWp6832BleConnectHelper != null)
            mWp6832BleConnectHelper.writeBytes(new byte[]{(byte) 0xdB, (byte) (brightness & 0xff)});
    }

    /**
     * Six bytes: command, then the first argument and the start and end hour and minute, each
     * masked to one byte.
     */
    public void setScreenTime(int twelveOr24, int brightStartHour, int brightStartMinute, int brightEndHour, int brightEndMinute) {
        if (mWp6832BleConnectHelper != null)
            mWp6832BleConnectHelper.writeBytes(new byte[]{(byte) 0xdC, (byte) (twelveOr24 & 0xff),
                    (byte) (brightStartHour & 0xff), (byte) (brightStartMinute & 0xff),
                    (byte) (brightEndHour & 0xff), (byte) (brightEndMinute & 0xff),
            });
    }

    public void setMeasurementInterval(int minute) {
        if (mWp6832BleConnectHelper != null)
            mWp6832BleConnectHelper.writeBytes(new byte[]{(byte) 0xcC, (byte) (minute & 0xff)});
    }

    public void setHumiHightAlarm(int humiHightValue, int humiHightSwitch) {
        if (mWp6832BleConnectHelper != null) mWp6832BleConnectHelper.writeBytes(new byte[]{});
    }

    public void setHumiLowAlarm(int humiLowValue, int humiLowSwitch) {
        if (mWp6832BleConnectHelper != null) mWp6832BleConnectHelper.writeBytes(new byte[]{});
    }

    public void setTempHightAlarm(int tempHightValue, int tempHightSwitch) {
        if (mWp6832BleConnectHelper != null) mWp6832BleConnectHelper.writeBytes(new byte[]{});
    }

    public void setTempLowAlarm(int tempLowValue, int tempLowSwitch) {
        if (mWp6832BleConnectHelper != null) mWp6832BleConnectHelper.writeBytes(new byte[]{});
    }

    public void setCo2HightAlarm(int co2HightValue, int co2HightSwitch) {
        if (mWp6832BleConnectHelper != null) mWp6832BleConnectHelper.writeBytes(new byte[]{});
    }

    public void setCo2LowAlarm(int co2LowValue, int co2LowSwitch) {
        if (mWp6832BleConnectHelper != null) mWp6832BleConnectHelper.writeBytes(new byte[]{});
    }

    /**
     * Seven bytes in the order action, clockId, weeks, isEnable, ringDuration, snoozeMinute; the
     * "2e" reply's fields 2 to 6 are read back in a matching order.
     */
    public void setAlarmClock(int action, int clockId, int weeks, int isEnable, int ringDuration, int snoozeMinute) {
        if (mWp6832BleConnectHelper != null)
            mWp6832BleConnectHelper.writeBytes(new byte[]{(byte) 0xcF, (byte) (action & 0xff), (byte) (clockId & 0xff),
                    (byte) (weeks & 0xff), (byte) (isEnable & 0xff), (byte) (ringDuration & 0xff),
                    (byte) (snoozeMinute & 0xff)});
    }

    public void correctSensor() {
        if (mWp6832BleConnectHelper != null) mWp6832BleConnectHelper.writeBytes(new byte[]{});
    }

    public void requestCurrentData() {
        if (mWp6832BleConnectHelper != null) mWp6832BleConnectHelper.writeBytes(new byte[]{});
    }

    public void requestHistoryDatas(boolean showSaveDialog) {
        if (mWp6832BleConnectHelper != null) {
            // The dialog is shown only when the helper exists, so a request sent after release
            // shows nothing.
            if (showSaveDialog) showSaveDialog();
            mWp6832BleConnectHelper.writeBytes(new byte[]{});
        }
    }

    public void requestParameter() {
        if (mWp6832BleConnectHelper != null) {
            // Clearing before the write keeps "3c" replies from appending to the previous read's
            // clocks.
            mAlarmClockModelList.clear();
            mWp6832BleConnectHelper.writeBytes(new byte[]{});
        }
    }

    public void requestAlarmDatas() {
        if (mWp6832BleConnectHelper != null) mWp6832BleConnectHelper.writeBytes(new byte[]{});
    }

    /**
     * Seven bytes: header, year minus 2000, month plus 1 (Calendar.MONTH starts at 0), day,
     * 24-hour hour, minute and second. This mirrors the layout getRecordDate reads, so 2024 is
     * sent as 24.
     */
    private void sendTimeToDevice() {
        if (mWp6832BleConnectHelper != null) {
            Calendar customCalendar = Calendar.getInstance();
            byte[] bleData = new byte[7];
            bleData[0] = (byte) 0xaA;
            bleData[1] = (byte) ((customCalendar.get(Calendar.YEAR) - 2000) & 0xFF);
            bleData[2] = (byte) ((customCalendar.get(Calendar.MONTH) + 1) & 0xFF);
            bleData[3] = (byte) (customCalendar.get(Calendar.DAY_OF_MONTH) & 0xFF);
            bleData[4] = (byte) (customCalendar.get(Calendar.HOUR_OF_DAY) & 0xFF);
            bleData[5] = (byte) (customCalendar.get(Calendar.MINUTE) & 0xFF);
            bleData[6] = (byte) (customCalendar.get(Calendar.SECOND) & 0xFF);
            mWp6832BleConnectHelper.writeBytes(bleData);
        }
    }

}
