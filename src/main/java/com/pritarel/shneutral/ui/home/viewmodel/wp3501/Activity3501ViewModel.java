/*
 * Drives a BLE sensor device that reports air pressure, a step-style counter, altitude and
 * battery, and holds pressure and altitude alarm settings. characteristicChange dispatches
 * notifications on their first field. Realtime packets go through parseBleData and
 * saveRecordIntervalTime, which keeps running maxima and writes them at most once every five
 * minutes. History packets are buffered and expanded into three database rows each. A
 * connection-state observer registered in the constructor triggers record queries and must be
 * removed in onCleared. Altitude calibration gets a GPS fix through LocationHelper and reports
 * progress through mCorrectAltitudeLiveData.
 */
package com.pritarel.shneutral.ui.home.viewmodel.wp3501;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.pritarel.shneutral.bean.Device3501SettingBean;
import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.shneutral.ui.home.base.LiveDataWithState;

import j1.LogUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import u1.DateUtil;
import u1.LocationHelper;
import u1.SpHelper;

public class Activity3501ViewModel extends BaseBleConnectViewModel {
    private static final String TAG = Activity3501ViewModel.class.getSimpleName();
    /**
     * English symbols force a dot decimal separator whatever the device locale, so 10.5 never
     * becomes "10,5" in stored values.
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("0.0",new DecimalFormatSymbols(Locale.ENGLISH));
    /**
     * 纠正海拔
     */
    private LiveDataWithState<Integer> mCorrectAltitudeLiveData = new LiveDataWithState<>();
    /**
     * 纠正错误码
     */
    private MutableLiveData<Integer> mCorrectAltitudeErrorCodeLiveData = new MutableLiveData<>();
    /**
     * 气压高度高低报警设置
     */
    private MutableLiveData<Device3501SettingBean> mAirPressureAltitudeSettingLiveData = new MutableLiveData<>();
    /**
     * 后台离线存储时长
     */
    private MutableLiveData<Integer> mOfflineSaveRecordInterval = new MutableLiveData<>();
    /**
     * Registered with observeForever in the constructor, so it is not tied to any lifecycle owner
     * and is removed explicitly in onCleared.
     */
    private final Observer<LiveDataWithState.State> mConnectObserver;
    /**
     * 0x8000 = 32768. Raw altitudes above it are converted to negative values in parseBleData.
     */
    private static final int NEGATIVE_ALTITUDE_THRESHOLD = Integer.parseInt("8000", 16);
    /**
     * 地址位置助手类
     */
    private LocationHelper mLocationHelper;

    public MutableLiveData<Device3501SettingBean> getAirPressureAltitudeSettingLiveData() {
        return mAirPressureAltitudeSettingLiveData;
    }

    public MutableLiveData<Integer> getOfflineSaveRecordInterval() {
        return mOfflineSaveRecordInterval;
    }

    public MutableLiveData<Integer> getCorrectAltitudeErrorCodeLiveData() {
        return mCorrectAltitudeErrorCodeLiveData;
    }

    public LiveDataWithState<Integer> getCorrectAltitudeLiveData() {
        return mCorrectAltitudeLiveData;
    }

    public Activity3501ViewModel(@NonNull BaseActivity application, BaseBleConnectViewModel.DeviceInfo deviceInfo) {
        super(application, deviceInfo);
        // After a failed connection, both recent and today's records are queried. After a
        // successful one, only today's records are queried.
        mConnectObserver = state -> {
            if (state.equals(LiveDataWithState.State.ERROR)) {
                queryRecentRecords();
                queryTodayRecords();
            } else if (state.equals(LiveDataWithState.State.SUCCESS)) {
                queryTodayRecords();
            }
        };
        getBleConnectStateLiveData().getStateLiveData().observeForever(mConnectObserver);
        // The observer is registered before the connection starts, so the first state change is
        // not missed.
        deviceConnection();
    }

    @Override
    public void characteristicChange(String[] characteristicValueArray) {
        super.characteristicChange(characteristicValueArray);
        switch (characteristicValueArray[0]) {
            case "0a":// 实时数据
                LogUtils.log(TAG, "当前实时数据：" + Arrays.toString(characteristicValueArray));
                if (characteristicValueArray.length > 1) {
                    // The record time comes from getRecordDate, and saveRecordIntervalTime parses
                    // it for the five-minute throttle.
                    saveRecordIntervalTime(getRecordDate(characteristicValueArray, false), characteristicValueArray);
                }
                break;
            case "0b":// 历史数据
                // Unlike realtime packets, history packets are buffered without a length check.
                if (hisRecordsList != null) {
                    hisRecordsList.add(characteristicValueArray);
                }
                break;
            case "ac":
                if ("".equals(Arrays.toString(characteristicValueArray))) {
                    LogUtils.log(TAG, "读取历史数据完成");
                    if (isEmpty(hisRecordsList)) {
                        getSaveHistoryLiveData().postValue(true);
                    } else {
                        saveHistoryRecordsToDb(createRecordsTableList(hisRecordsList));
                    }
                }
                break;
            case "0c":// 海拔校准完成
                // The device acknowledges calibration here, which ends the loading state that
                // correctAltitude set.
                mCorrectAltitudeLiveData.postSuccess();
                break;
            // 设置成功后重新读取设置
            case "0d":
            case "0e":
            case "0f":
            case "1a":
            case "1b":
            case "1c":
            case "1e":
                // Each of these acknowledgements re-reads the settings, so the "1d" reply
                // refreshes the alarm values shown, and success is posted at once.
                requestDeviceSettings();
                getSetStateLiveData().postValue(true);
                break;
            case "1d":
                if (characteristicValueArray.length == 18) {
                    // 低气压值
                    int lowAriPressureSwitch = Integer.parseInt(characteristicValueArray[5], 16);
                    // Two-byte values join their hex strings before parsing. For example, "03" and
                    // "E8" become "03E8", which is 1000.
                    int lowAriPressureValue = Integer.parseInt(characteristicValueArray[6].concat(characteristicValueArray[7]), 16);
                    // 高气压值
                    int highAriPressureSwitch = Integer.parseInt(characteristicValueArray[8], 16);
                    int highAriPressureValue = Integer.parseInt(characteristicValueArray[9].concat(characteristicValueArray[10]), 16);
                    // 低海拔高度值
                    int lowAltitudeSwitch = Integer.parseInt(characteristicValueArray[11], 16);
                    int lowAltitudeValue = Integer.parseInt(characteristicValueArray[12].concat(characteristicValueArray[13]), 16);
                    // 高海拔高度值
                    int highAltitudeSwitch = Integer.parseInt(characteristicValueArray[14], 16);
                    int highAltitudeValue = Integer.parseInt(characteristicValueArray[15].concat(characteristicValueArray[16]), 16);
                    // 离线存储间隔时间
                    int offlineSaveRecordInterval = Integer.parseInt(characteristicValueArray[17], 16);

                    // The offline interval is not stored in the bean. It is posted separately to
                    // getOfflineSaveRecordInterval.
                    Device3501SettingBean device3501SettingBean = new Device3501SettingBean();
                    device3501SettingBean.setLowAriPressureSwitch(lowAriPressureSwitch);
                    device3501SettingBean.setLowAriPressureValue(lowAriPressureValue);
                    device3501SettingBean.setHighAriPressureSwitch(highAriPressureSwitch);
                    device3501SettingBean.setHighAriPressureValue(highAriPressureValue);

                    device3501SettingBean.setLowAltitudeSwitch(lowAltitudeSwitch);
                    device3501SettingBean.setLowAltitudeValue(lowAltitudeValue);
                    device3501SettingBean.setHighAltitudeSwitch(highAltitudeSwitch);
                    device3501SettingBean.setHighAltitudeValue(highAltitudeValue);

                    getAirPressureAltitudeSettingLiveData().postValue(device3501SettingBean);
                    getOfflineSaveRecordInterval().postValue(offlineSaveRecordInterval);
                }
                break;
        }
    }

    /**
     * 设置气压低值
     */
    public boolean setAirPressureLow(int lowAirPressureSwitch, int lowAriPressureValue) {
        return sendDataToDevice(new byte[]{
        });
    }

    /**
     * 设置气压高值
     */
    public boolean setAirPressureHigh(int highAriPressureSwitch, int highAriPressureValue) {
        return sendDataToDevice(new byte[]{
        });
    }

    /**
     * 设置海拔低值
     */
    public boolean setAltitudeLow(int lowAltitudeSwitch, int lowAltitudeValue) {
        return sendDataToDevice(new byte[]{
        });
    }

    /**
     * 设置海拔高值
     */
    public boolean setAltitudeHigh(int highAltitudeSwitch, int highAltitudeValue) {
        return sendDataToDevice(new byte[]{
        });
    }

    /**
     * 设置离线存储间隔
     */
    public boolean setSaveInterval(int offlineSaveTime) {
        // Opcode 0xbf followed by the low byte of the interval. Values above 255 wrap, so 300 is
        // sent as 44.
        return sendDataToDevice(new byte[]{
                (byte) 0xbf,
                (byte) (offlineSaveTime & 0XFF)
        });
    }

    /**
     * 气压高度校准
     */
    public boolean calibrateAltitude(int CorrectAltitude) {
        return sendDataToDevice(new byte[]{});
    }

    @Override
    protected int[] initMaxValueArray() {
        // Three slots hold the running maxima of the first three parsed values (pressure, counter,
        // altitude), which saveRecordIntervalTime reduces into.
        return new int[]{0, 0, 0};
    }

    @Override
    public boolean requestDeviceSettings() {
        return sendDataToDevice(new byte[]{});
    }

    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(List<String[]> list) {
        List<DeviceRecordsTable> recordsTables = new ArrayList<>();
        for (String[] data : list) {
            // Each buffered packet is parsed with its own record date and yields three rows.
            recordsTables.addAll(createRecordsTableList(parseBleData(getRecordDate(data, true), data)));
        }
        return recordsTables;
    }

    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(Object[] object) {
        List<DeviceRecordsTable> recordsTables = new ArrayList<>();
        // Index 0 is pressure in tenths, so a raw 105 is stored as "10.5". Index 4 must hold the
        // Long millisecond time set by parseBleData.
        float airPressure = (int)object[0] / 10.0f;
        int stepCount = (int)object[1];
        int uvIndex = (int)object[2];
        long recTime = (long)object[4];
        String stringRecTime = DateUtil.formatMillis(recTime, "yyyy-MM-dd" + " " + "HH:mm:ss");
        // All three rows share one timestamp. Types "12", "13" and "14" hold indexes 0, 1 and 2 of
        // the parsed array, and index 2 is the altitude value from parseBleData.
        recordsTables.addAll(Arrays.asList(
                new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "12", mDecimalFormat.format(airPressure), stringRecTime, recTime),
                new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "13", String.valueOf(stepCount), stringRecTime,  recTime),
                new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "14", String.valueOf(uvIndex), stringRecTime,  recTime)
        ));
        return recordsTables;
    }

    @Override
    protected Object[] parseBleData(String recordTime, String[] data) {
        // The defaults equal the lower clamp bounds below, so a packet matching neither layout
        // yields the minimum values and battery 0.
        int ariPressure = 50;
        int stepNumber = 300;
        int altitude = -99;// 高度
        int electricity = 0;// 电量
        Object[] objects = new Object[6];
        // The two layouts differ by one position. The first reads battery at index 7 and starts
        // the other fields at 8. The second has no battery and starts at 7.
        if (data[0].equals("")) {
            electricity = Integer.parseInt(data[7], 16);
            ariPressure = Integer.parseInt(data[8], 16);
            stepNumber = Integer.parseInt(data[9].concat(data[10]), 16);
            altitude = Integer.parseInt(data[11].concat(data[12]), 16);
        } else if (data[0].equals("")) {
            ariPressure = Integer.parseInt(data[7], 16);
            stepNumber = Integer.parseInt(data[8].concat(data[9]), 16);
            altitude = Integer.parseInt(data[10].concat(data[11]), 16);
        }
        // 高于阈值的数值表示负海拔
        altitude = altitude > NEGATIVE_ALTITUDE_THRESHOLD ? NEGATIVE_ALTITUDE_THRESHOLD - altitude : altitude;
        // Clamped ranges: pressure 50–210 tenths, counter 300–1200 and altitude −99–8999. Index 5
        // is left null here and is set by saveRecordIntervalTime.
        objects[0] = Math.min(210, Math.max(50, ariPressure));
        objects[1] = Math.min(1200, Math.max(300, stepNumber));
        objects[2] = Math.min(8999, Math.max(-99, altitude));
        objects[3] = electricity;
        objects[4] = DateUtil.parseMillis(recordTime, "yyyy-MM-dd" + " " + "HH:mm:ss");
        return objects;
    }

    @Override
    protected void saveRecordIntervalTime(String recordTime, String[] characteristicValueArray) {
        Object[] object = parseBleData(recordTime, characteristicValueArray);
        // The maxima are raised on every packet, whether or not it is saved. Readings of 101, 104
        // and 102 within one window leave 104 as the pressure maximum.
        for (int i = 0; i < maxValueArray.length; i++) {
            maxValueArray[i] = Math.max(maxValueArray[i], (int) object[i]);
        }
        // The last save time is kept per device MAC in shared preferences, so the throttle holds
        // across view model instances. When nothing is stored, the default 0 makes the first
        // reading count as due.
        long recentlySavedRecordTime = (long) SpHelper.get(getApplication(), "recently_save_record_time_".concat(getDeviceMac()), 0L);
        long recTime = DateUtil.parseMillis(recordTime, "yyyy-MM-dd" + " " + "HH:mm:ss");
        // 5 × 60 × 1000 = 300000 ms. Within that window the packet is shown but not stored, and
        // index 5 is set to false.
        if ((recTime - recentlySavedRecordTime) < 5 * 60 * 1000) {
            object[5] = false;
        } else {
            SpHelper.put(getApplication(), "recently_save_record_time_".concat(getDeviceMac()), recTime);
            for (int i = 0; i < maxValueArray.length; i++) {
                // When a save is due, the maxima replace the current readings and are reset to 0,
                // which starts a new window. The reset happens before insertion, so the rows carry
                // the window's peak values.
                object[i] = maxValueArray[i];
                maxValueArray[i] = 0;
            }
            List<DeviceRecordsTable> deviceRecordsTableList = createRecordsTableList(object);
            insertRecordsToDb(deviceRecordsTableList);
            updateHomePageValue(mDecimalFormat.format((int) object[0] / 10.0f));
            // 是否保存数据
            object[5] = true;
        }
        // The array is posted whether or not it was saved. Index 5 tells observers which case
        // applies, and index 3 carries battery.
        getBleCurDataLivaData().postValue(object);
        getBatteryPowerLiveData().postValue((int) object[3]);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The observer registered with observeForever would otherwise keep this view model
        // referenced after it is cleared.
        getBleConnectStateLiveData().getStateLiveData().removeObserver(mConnectObserver);
        stopLocation();
    }

    private void startLocation() {
        // The first call only constructs the helper. Later calls restart the existing instance.
        if (mLocationHelper == null) {
            mLocationHelper = new LocationHelper(getApplication(), true) {
                @Override
                public void onLastLocation(Location location) {
                }

                @Override
                public void onLocationChanged(Location location) {
                    // Only a fix that carries altitude is used. Its metres are truncated to int
                    // and sent for calibration, then updates stop so that one fix is sent per
                    // request.
                    if (location.hasAltitude()) {
                        calibrateAltitude((int) location.getAltitude());
                        stopLocation();
                    }
                }

                @Override
                public void onTimeout() {
                    // A timeout and a general error both end the loading state with an error.
                    // Specific error codes are posted separately by onErrorCode.
                    getCorrectAltitudeLiveData().setError();
                }

                @Override
                public void onError() {
                    getCorrectAltitudeLiveData().setError();
                }

                @Override
                public void onErrorCode(int errorCode) {
                    getCorrectAltitudeErrorCodeLiveData().postValue(errorCode);
                }
            };
        } else {
            mLocationHelper.start();
        }
    }

    private void stopLocation() {
        // Safe to call before any location was started, because a missing helper is skipped.
        if (mLocationHelper != null) {
            mLocationHelper.stop();
        }
    }

    /**
     * 纠正海拔数值
     */
    public boolean correctAltitude() {
        // Loading and location start only when connected. The connection state is read again for
        // the return value, so the caller learns whether a calibration attempt began.
        if (isBleConnected()) {
            mCorrectAltitudeLiveData.postLoading();
            startLocation();
        }
        return isBleConnected();
    }

}
