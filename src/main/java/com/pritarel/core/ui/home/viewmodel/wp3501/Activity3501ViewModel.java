/*
 * Turns Bluetooth frames from a pressure and altitude device into live values, stored records and
 * alarm settings, and drives altitude calibration from the phone's location. Incoming frames reach
 * characteristicChange, which routes them by their first hex element. Live frames go through
 * parseBleData into saveRecordIntervalTime, which keeps per-slot maxima and writes one batch of
 * rows at most every five minutes. History frames are buffered in hisRecordsList until the
 * completion frame converts them together. Setting acknowledgements trigger a fresh settings
 * request, whose reply fills Device3501SettingBean; correctAltitude starts location, and the
 * device's "0c" reply marks calibration success.
 */
package com.pritarel.core.ui.home.viewmodel.wp3501;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.pritarel.core.bean.Device3501SettingBean;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.core.ui.home.base.LiveDataWithState;

import log.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.util.DateUtils;
import app.util.LocationHelper;
import app.util.PrefsUtil;

/**
 * 支持历史数据
 */
public class Activity3501ViewModel extends BaseBleConnectViewModel {
    private static final String TAG = Activity3501ViewModel.class.getSimpleName();
    /**
     * Parsed as hex, so the value is 32768; parseBleData compares its temperature against it to
     * recover negative readings.
     */
    private static final int NEGATIVE_ALTITUDE_THRESHOLD = Integer.parseInt("8000", 16);

    /**
     * After a connection error the locally stored recent and today records are still loaded, so
     * the screen has data without the device; after a successful connection only today's records
     * are loaded.
     */
    private final Observer<LiveDataWithState.State> mConnectObserver = state -> {
        if (state.equals(LiveDataWithState.State.ERROR)) {
            queryRecentRecords();
            queryTodayRecords();
        } else if (state.equals(LiveDataWithState.State.SUCCESS)) {
            queryTodayRecords();
        }
    };
    /**
     * English symbols keep '.' as the decimal separator on any device locale, so 101.3 is never
     * written as 101,3.
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
    /**
     * 校正海拔状态LiveData
     */
    private final LiveDataWithState<Integer> mCorrectAltitudeLiveData = new LiveDataWithState<>();
    /**
     * 校正海拔失败ErrorCodeLiveData
     */
    private final MutableLiveData<Integer> mCorrectAltitudeErrorCodeLiveData = new MutableLiveData<>();
    /**
     * Receives the alarm thresholds decoded from a "1d" settings reply.
     */
    private final MutableLiveData<Device3501SettingBean> mAirPressureAltitudeSettingLiveData = new MutableLiveData<>();
    /**
     * Receives the last element of the "1d" reply, the device's offline save period.
     */
    private final MutableLiveData<Integer> mOfflineSaveRecordInterval = new MutableLiveData<>();

    /**
     * 定位
     */
    private LocationHelper mLocationHelper;

    public Activity3501ViewModel(@NonNull BaseActivity activity, DeviceInfo deviceInfo) {
        super(activity, deviceInfo);
        // Registered with observeForever, which has no lifecycle owner, so onCleared must remove
        // it or the ViewModel stays referenced.
        getBleConnectStateLiveData().getStateLiveData().observeForever(mConnectObserver);
        deviceConnection();
    }

    private void startLocation() {
        if (mLocationHelper == null) {
            mLocationHelper = new LocationHelper(getApplication(), true) {
                @Override
                public void onLocationFound() {
                    // A found or lost fix without altitude is reported as a calibration error
                    // rather than leaving the state at loading.
                    getCorrectAltitudeLiveData().setError();
                }

                @Override
                public void onLocationChanged(Location location) {
                    // Only a fix that carries altitude is used; its metres are truncated to an int
                    // before being sent to the device.
                    if (location.hasAltitude()) {
                        calibrateAltitude((int) location.getAltitude());
                        // Also drops the onLocationFound queued behind this result.
                        stopLocation();
                    }
                }

                @Override
                public void onLocationUpdated(Location location) {
                    if (location.hasAltitude()) {
                        calibrateAltitude((int) location.getAltitude());
                        stopLocation();
                    }
                }

                @Override
                public void onLocationLost() {
                    getCorrectAltitudeLiveData().setError();
                }

                @Override
                public void onLocationError(int errorCode) {
                    // Error codes go to a separate LiveData; the calibration state itself is not
                    // changed here.
                    getCorrectAltitudeErrorCodeLiveData().postValue(errorCode);
                }
            };
            return;
        }
        mLocationHelper.start();
    }

    private void stopLocation() {
        // Guarded because the helper is only created on the first call to startLocation.
        if (mLocationHelper != null) {
            mLocationHelper.stop();
        }
    }

    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(Object[] value) {
        List<DeviceRecordsTable> recordsTableList = new ArrayList<>();

        // Slot 0 holds pressure in tenths, so 1013 becomes 101.3 after formatting.
        float airPressureVlaueObj = (int) value[0] / 10.0f;
        int altitude = (int) value[1];
        // Slot 2 is the value parseBleData fills from its temperature field.
        int humidity = (int) value[2];

        long timeStamp = (long) value[4];
        String recordTime = DateUtils.formatTimestamp(timeStamp, "yyyy-MM-dd HH:mm:ss");
        // Every reading becomes three rows sharing device id, MAC, formatted time and raw
        // timestamp, differing only in type code and value.
        recordsTableList.addAll(Arrays.asList(
                new DeviceRecordsTable(
                        getDeviceId(),
                        getDeviceMac(),
                        "12",
                        mDecimalFormat.format(airPressureVlaueObj),
                        recordTime, timeStamp
                ),
                new DeviceRecordsTable(
                        getDeviceId(),
                        getDeviceMac(),
                        "13",
                        String.valueOf(altitude),
                        recordTime, timeStamp
                ),
                new DeviceRecordsTable(
                        getDeviceId(),
                        getDeviceMac(),
                        "14",
                        String.valueOf(humidity),
                        recordTime, timeStamp
                )
        ));
        return recordsTableList;
    }

    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(List<String[]> hisRecordsList) {
        List<DeviceRecordsTable> recordsTableList = new ArrayList<>();
        // Each buffered history frame is parsed with its own recorded date and expanded to three
        // rows, so n frames yield 3n rows.
        for (String[] elements : hisRecordsList) {
            recordsTableList.addAll(createRecordsTableList(parseBleData(getRecordDate(elements,true), elements)));
        }
        return recordsTableList;
    }

    @Override
    protected void saveRecordIntervalTime(String recordTime, String[] elements) {
        Object[] value = parseBleData(recordTime, elements);
        // maxValueArray has one slot per measured value (pressure, altitude, temperature), and
        // each live frame raises a slot only when the new value is higher.
        for (int i = 0; i < maxValueArray.length; i++) {
            maxValueArray[i] = Math.max(maxValueArray[i], (int) value[i]);
        }
        //获取最近一次存储数据的时间
        Object lastInitTime = PrefsUtil.getPref(getApplication(), "recently_save_record_time_" + getDeviceMac(), 0L);
        // The last save time is kept per device MAC; with the default of 0 the first frame ever
        // received is always saved.
        long lastSaveTime = (long) lastInitTime;
        long currentTime = DateUtils.parseTimeMillis(recordTime, "yyyy-MM-dd HH:mm:ss");
        // 5 * 60 * 1000 = 300000 ms; frames arriving sooner only update the maxima and the live
        // display.
        if (currentTime - lastSaveTime >= 5 * 60 * 1000) {//满5分钟，才进行存储
            PrefsUtil.putPref(getApplication(), "recently_save_record_time_" + getDeviceMac(), currentTime);
            // The stored row uses the maxima gathered since the last save, then the slots are
            // reset to 0 for the next window.
            for (int i = 0; i < maxValueArray.length; i++) {
                value[i] = maxValueArray[i];
                maxValueArray[i] = 0;
            }

            insertRecordsToDb(createRecordsTableList(value));
            updateHomePageValue(mDecimalFormat.format((int) value[0] / 10.0f));
            // Slot 5 tells observers of the live data whether this frame was written to the
            // database.
            value[5] = true;
        } else {
            value[5] = false;
        }
        // Posted for every frame, saved or not, so the live display and battery level follow the
        // device in real time.
        getBleCurDataLivaData().postValue(value);
        getBatteryPowerLiveData().postValue((int) value[3]);
    }

    @Override
    protected Object[] parseBleData(String sendDate, String[] elements) {
        // The defaults equal the lower clamp bounds, so a frame with an unmatched header still
        // gives in-range values and battery 0.
        int batteryPower = 0;
        int airPressure = 50;
        int altitude = 300;
        int temperature = -99;
        if (elements[0].equals("")) {
            airPressure = Integer.parseInt(elements[8], 16);
            // Two one-byte hex elements are joined into a 16-bit value, e.g. "01" and "2c" give
            // 0x012c = 300.
            altitude = Integer.parseInt(elements[9] + elements[10], 16);
            temperature = Integer.parseInt(elements[11] + elements[12], 16);
            batteryPower = Integer.parseInt(elements[7], 16);
        } else if (elements[0].equals("")) {
            airPressure = Integer.parseInt(elements[7], 16);
            altitude = Integer.parseInt(elements[8] + elements[9], 16);
            temperature = Integer.parseInt(elements[10] + elements[11], 16);
        }
        // Readings above 32768 become negative, e.g. 0x8005 = 32773 gives 32768 - 32773 = -5.
        temperature = temperature > NEGATIVE_ALTITUDE_THRESHOLD ? NEGATIVE_ALTITUDE_THRESHOLD - temperature : temperature;
        // Result layout: [0] pressure in tenths clamped to 50..210, [1] altitude 300..1200, [2]
        // temperature -99..8999, [3] battery, [4] timestamp in ms, [5] saved flag.
        return new Object[]{
                Math.min(210, Math.max(50, airPressure)),
                Math.min(1200, Math.max(300, altitude)),
                Math.min(8999, Math.max(-99, temperature)),
                batteryPower,//电量
                DateUtils.parseTimeMillis(sendDate, "yyyy-MM-dd HH:mm:ss"),
                null//是否已存储，由saveRecordIntervalTime填写
        };
    }

    @Override
    public void characteristicChange(String[] elements) {
        super.characteristicChange(elements);
        // The first element is the frame's command byte as a hex string.
        switch (elements[0]) {
            case "0a":// 实时数据
                Logger.log(TAG, "当前实时数据：" + Arrays.toString(elements));
                // A bare header without payload is ignored, since parsing reads fixed indices.
                if (elements.length > 1) {
                    saveRecordIntervalTime(getRecordDate(elements, false),elements);
                }
                break;
            case "ac":
                if ("".equals(Arrays.toString(elements))) {
                    Logger.log(TAG, "读取历史数据完成");
                    // With nothing buffered, the history save is reported as finished immediately
                    // instead of writing an empty list.
                    if (isEmpty(hisRecordsList)) {
                        getSaveHistoryLiveData().postValue(true);
                        return;
                    }
                    saveHistoryRecordsToDb(createRecordsTableList(hisRecordsList));
                }
                break;
            case "0b":// 历史数据
                // Frames are only buffered while the base class holds a list; otherwise they are
                // dropped.
                if (hisRecordsList != null) {
                    hisRecordsList.add(elements);
                }
                break;
            case "0d":
            case "0e":
            case "0f":
            case "1a":
            case "1b":
            case "1c":
            case "1e":
                // Each acknowledged setting is followed by a new settings request, so observers
                // get the values the device actually holds.
                requestDeviceSettings();
                getSetStateLiveData().postValue(true);
                break;
            case "1d":
                // Only a full 18-element reply is decoded: each alarm is a switch element followed
                // by a two-element 16-bit value, and element 17 is the save period.
                if (elements.length == 18) {
                    int lowAirPressureSwitchFlag = Integer.parseInt(elements[5], 16);
                    int lowAirPressureValue = Integer.parseInt(elements[6]+elements[7], 16);
                    int highAirPressureSwitchFlag = Integer.parseInt(elements[8], 16);
                    int highAirPressureValue = Integer.parseInt(elements[9]+elements[10], 16);
                    int LowAltitudeSwitchFlag = Integer.parseInt(elements[11], 16);
                    int LowAltitudeValue = Integer.parseInt(elements[12]+elements[13], 16);
                    int highAltitudeSwitchFlag = Integer.parseInt(elements[14], 16);
                    int highAltitudeValue = Integer.parseInt(elements[15]+elements[16], 16);
                    //离线保存周期
                    int offlineSaveRecordInterval = Integer.parseInt(elements[17], 16);
                    Device3501SettingBean  device3501SettingBean = new Device3501SettingBean();
                    device3501SettingBean.setLowAriPressureSwitch(lowAirPressureSwitchFlag);
                    device3501SettingBean.setLowAriPressureValue(lowAirPressureValue);
                    device3501SettingBean.setHighAriPressureSwitch(highAirPressureSwitchFlag);
                    device3501SettingBean.setHighAriPressureValue(highAirPressureValue);
                    device3501SettingBean.setLowAltitudeSwitch(LowAltitudeSwitchFlag);
                    device3501SettingBean.setLowAltitudeValue(LowAltitudeValue);
                    device3501SettingBean.setHighAltitudeSwitch(highAltitudeSwitchFlag);
                    device3501SettingBean.setHighAltitudeValue(highAltitudeValue);
                    getAirPressureAltitudeSettingLiveData().postValue(device3501SettingBean);
                    getOfflineSaveRecordInterval().postValue(offlineSaveRecordInterval);
                }
                break;
            case "0c":
                // The device's acknowledgement ends the loading state started by correctAltitude.
                mCorrectAltitudeLiveData.postSuccess();
                break;
        }
    }

    @Override
    protected int[] initMaxValueArray() {
        // Three slots, matching the values saveRecordIntervalTime tracks; the loops there take
        // their length from this array.
        return new int[]{0, 0, 0};
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Removes the forever observer added in the constructor, and stopping location prevents
        // late fixes from sending calibration commands.
        getBleConnectStateLiveData().getStateLiveData().removeObserver(mConnectObserver);
        stopLocation();
    }

    @Override
    public boolean requestDeviceSettings() {
        return sendDataToDevice(new byte[]{});
    }

    /**
     * 校正海拔
     */
    public boolean calibrateAltitude(int altitude) {
        return sendDataToDevice(new byte[]{});
    }

    /**
     * 设置低气压开关和值
     */
    public boolean setAirPressureLow(int onOff, int value) {
        return sendDataToDevice(new byte[]{});
    }

    /**
     * 设置高气压开关和值
     */
    public boolean setAirPressureHigh(int onOff, int value) {
        return sendDataToDevice(new byte[]{});
    }

    /**
     * 设置低海拔开关和值
     */
    public boolean setAltitudeLow(int onOff, int value) {
        return sendDataToDevice(new byte[]{});
    }

    /**
     * 设置高海拔开关和值
     */
    public boolean setAltitudeHigh(int onOff, int value) {
        return sendDataToDevice(new byte[]{});
    }

    /**
     * 设置离线保存周期
     */
    public boolean setSaveInterval(int time) {
        // Only the low 8 bits of time are sent, e.g. 300 becomes 300 & 0xff = 44.
        return sendDataToDevice(new byte[]{-65, (byte) (time & 0xff)});
    }

    /**
     * 自动开始校正海拔
     */
    public boolean correctAltitude() {
        // When disconnected no location is started and the state is left unchanged; the caller
        // learns this from the false return.
        if (isBleConnected()) {
            mCorrectAltitudeLiveData.postLoading();
            startLocation();
        }
        return isBleConnected();
    }

    public LiveDataWithState<Integer> getCorrectAltitudeLiveData() {
        return mCorrectAltitudeLiveData;
    }

    public MutableLiveData<Integer> getCorrectAltitudeErrorCodeLiveData() {
        return mCorrectAltitudeErrorCodeLiveData;
    }

    public MutableLiveData<Device3501SettingBean> getAirPressureAltitudeSettingLiveData() {
        return mAirPressureAltitudeSettingLiveData;
    }

    public MutableLiveData<Integer> getOfflineSaveRecordInterval() {
        return mOfflineSaveRecordInterval;
    }
}
