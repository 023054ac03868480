/*
 * Turns the byte frames of one BLE air-quality device into LiveData updates and database rows, and
 * builds the single-command byte arrays that drive the device. Every outgoing command goes through
 * sendDataToDevice on the characteristic that writeDescriptor looks up, so writeDescriptor has to
 * run before any send can reach the device. Incoming frames reach characteristicChange as
 * lowercase hex strings and are routed by their first entry. Live frames go through parseBleData
 * and saveRecordIntervalTime. History frames are collected until an end marker and then become
 * eight rows per record. Settings replies become a DeviceSettings object posted to the settings
 * page.
 */
package com.pritarel.core.ui.home.viewmodel.wp6932;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.core.ui.home.base.LiveDataWithState;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;
import app.util.ObjectFactory;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import log.Logger;

import app.util.DateUtils;
import app.util.PrefsUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class Activity6932ViewModel extends BaseBleConnectViewModel {

    private final static String TAG = Activity6932ViewModel.class.getSimpleName();
    // 保留三位小数
    protected final DecimalFormat decimalFormat = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.ENGLISH));
    /**
     * Characteristic used for every write in this class; it stays null until writeDescriptor is
     * given a non-null gatt.
     */
    private BluetoothGattCharacteristic mCharacteristicAe30;
    /**
     * Receives a new DeviceSettings each time a complete settings reply is parsed by
     * instructSettingsReply.
     */
    private final MutableLiveData<DeviceSettings> mSettingPageLiveData = new MutableLiveData<>();
    /**
     * Handle of the current battery polling timer; it is kept so that a later call or a lost
     * connection can stop that timer.
     */
    private Disposable mRequestBatteryDataDisposable;

    /**
     * mConnectObserver is a field initializer, so it is already set when the constructor body
     * runs. It is registered before deviceConnection() so that no state change from that
     * connection attempt is missed.
     */
    public Activity6932ViewModel(@NonNull BaseActivity application, BaseBleConnectViewModel.DeviceInfo deviceInfo) {
        super(application, deviceInfo);
        // 添加连接状态变化监听
        getBleConnectStateLiveData().getStateLiveData().observeForever(mConnectObserver);
        deviceConnection();
    }

    /**
     * Runs on every connection state change. On ERROR it asks for both recent and today's records;
     * on SUCCESS it asks only for today's records. Any other state is ignored.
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
     * Replies with fewer than 16 entries are dropped without posting anything. Each entry is one
     * hex byte, and index 0 is the reply code. Bytes 1–4 become the screen and timing values,
     * bytes 5–8 the alarm window, bytes 9–13 the sensor offsets, and bytes 14–15 together form the
     * interval.
     */
    private void instructSettingsReply(String[] bytes) {
        if (bytes != null && bytes.length >= 16) {
            DeviceSettings settings = new DeviceSettings();
            // Integer.parseInt with radix 16 throws NumberFormatException if an entry is not valid
            // hex. Values are read unsigned, so "ff" gives 255, not -1.
            settings.setScreenBrightness(Integer.parseInt(bytes[1], 16));
            settings.setMeasureSpeed(Integer.parseInt(bytes[2], 16));
            settings.setScreenTime(Integer.parseInt(bytes[3], 16));
            settings.setShutdownTime(Integer.parseInt(bytes[4], 16));

            DeviceSettings.AlarmSettings alarmBean = new DeviceSettings.AlarmSettings();
            alarmBean.setStartHour(Integer.parseInt(bytes[5], 16));
            alarmBean.setStartMinute(Integer.parseInt(bytes[6], 16));
            alarmBean.setEndHour(Integer.parseInt(bytes[7], 16));
            alarmBean.setEndMinute(Integer.parseInt(bytes[8], 16));
            DeviceSettings.SensorSettings sensorSetBean = new DeviceSettings.SensorSettings();
            sensorSetBean.setFormaldehydeFineTuning(Integer.parseInt(bytes[9], 16));
            sensorSetBean.setFormaldehydeSensorBias(Integer.parseInt(bytes[10], 16));
            sensorSetBean.setTempSensorBias(Integer.parseInt(bytes[11], 16));
            sensorSetBean.setPm25Bias(Integer.parseInt(bytes[12], 16));
            sensorSetBean.setPm25FineTuning(Integer.parseInt(bytes[13], 16));

            // The two bytes are joined high byte first and then divided by 60 with integer
            // division. For example "01"+"2c" = 0x012C = 300 gives 5, and 90 gives 1.
            int interval = Integer.parseInt(bytes[14].concat(bytes[15]), 16);
            settings.setIntervalMinutes(interval / 60);

            settings.setAlarmSettings(alarmBean);
            settings.setSensorSettings(sensorSetBean);
            getSettingPageDataLiveData().postValue(settings);
        }
    }

    // 校准甲醛模块
    public boolean calibrateHcho() {
        byte[] bytes = {(byte) 0xCB};
        return sendDataToDevice(mCharacteristicAe30, bytes);
    }

    // 收到蓝牙数据更新
    @Override
    public void characteristicChange(String[] bytes) {
        // The base class sees each frame first. The switch then matches the first entry against
        // lowercase hex text, so an uppercase "AB" would match no case.
        super.characteristicChange(bytes);
        switch (bytes[0]) {
            case "ab":
                Logger.log(TAG, "当前实时数据：" + Arrays.toString(bytes));
                // Only these two lengths are parsed by parseBleData; a live frame of any other
                // length is logged and nothing else happens.
                if (bytes.length == 14 || bytes.length >= 20) {
                    String mCurTime = DateUtils.getCurrentDateString("yyyy-MM-dd HH:mm:ss");
                    saveRecordIntervalTime(mCurTime, bytes);
                }
                break;
            case "ac":  // 电量应答
                if (bytes.length > 1) {
                    // The value is read as an unsigned hex byte and posted as is, except that 7 is
                    // posted as 6.
                    int value = Integer.parseInt(bytes[1], 16);
                    // 电量值为7时按6处理
                    if (value == 7) value -= 1;
                    getBatteryPowerLiveData().postValue(value);
                }
                break;
            // These codes are the first bytes of the setter commands below (0xA0–0xA9 and 0xCA).
            // Any such reply is treated as success, and its remaining bytes are not checked.
            case "a0":
            case "a1":
            case "a2":
            case "a3":
            case "a4":
            case "a5":
            case "a6":
            case "a7":
            case "a8":
            case "a9":
            case "ca":
                getSetStateLiveData().postValue(true);
                break;
            case "bf":
                instructSettingsReply(bytes);
                break;
            case "cc":
                // Frames shorter than 4 are ignored, because the end check reads entries 2 and 3.
                if (bytes.length < 4) break;
                // Full-length frames are collected into hisRecordsList. Shorter frames are only
                // examined for the end marker, where entries 2 and 3 are both "ee".
                if (bytes.length >= 20) {
                    hisRecordsList.add(bytes);
                } else {
                    String endKey = bytes[2].concat(bytes[3]);
                    if ("eeee".equals(endKey)) {
                        Logger.log(TAG, "读取历史数据完成");
                        // With no collected records, the history save is reported as done at once;
                        // otherwise the list is converted to rows and handed to
                        // saveHistoryRecordsToDb.
                        if (isEmpty(hisRecordsList)) {
                            getSaveHistoryLiveData().postValue(true);
                        } else {
                            // 批量保存数据到数据库
                            List<DeviceRecordsTable> dataList = createRecordsTableList(hisRecordsList);
                            saveHistoryRecordsToDb(dataList);
                        }
                    }
                }
                break;

        }
    }

    @NonNull
    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(Object[] curRecord) {
        // Reads the slot layout that parseBleData produces: 0 pm25, 1 voc, 2 co, 3 co2, 4 temp, 5
        // humi, 6 hcho, 7 pm10 and 8 the timestamp in milliseconds.
        int hcho = (int) curRecord[6];
        // An hcho value of 65535 or more is stored as 0.
        if (hcho >= 65535) hcho = 0;
        int co2 = (int) curRecord[3];
        int co = (int) curRecord[2];
        int temp = (int) curRecord[4];
        int humi = (int) curRecord[5];
        int pm25 = (int) curRecord[0];
        int pm10 = (int) curRecord[7];
        int voc = (int) curRecord[1];
        long timestamp = (long) curRecord[8];
        String recordTime = DateUtils.formatTimestamp(timestamp, "yyyy-MM-dd HH:mm:ss");
        // hcho and humidity are divided by 1000 and printed with three decimals, so 1234 becomes
        // "1.234" and 45230 becomes "45.230". The other six values are stored as plain integers.
        // The type codes passed as the third argument must stay the same here and in the history
        // overload.
        DeviceRecordsTable hchoRow = new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "4", decimalFormat.format(hcho / 1000F), recordTime, timestamp);
        DeviceRecordsTable co2Row = new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "1", String.valueOf(co2), recordTime, timestamp);
        DeviceRecordsTable coRow = new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "9", String.valueOf(co), recordTime, timestamp);
        DeviceRecordsTable tempRow = new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "10", String.valueOf(temp), recordTime, timestamp);
        DeviceRecordsTable humidityRow = new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "5", decimalFormat.format(humi / 1000F), recordTime, timestamp);
        DeviceRecordsTable pm25Row = new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "2", String.valueOf(pm25), recordTime, timestamp);
        DeviceRecordsTable pm10Row = new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "15", String.valueOf(pm10), recordTime, timestamp);
        DeviceRecordsTable vocRow = new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "3", String.valueOf(voc), recordTime, timestamp);
        List<DeviceRecordsTable> pm = Arrays.asList(
                hchoRow, co2Row, coRow, tempRow,
                humidityRow, pm25Row, pm10Row, vocRow
        );
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that callers
        // can resize.
        return new ArrayList<>(pm);
    }

    // 发送查询设备参数信息指令
    @Override
    public boolean requestDeviceSettings() {
        byte[] bytes = {(byte) 0xBF};
        return sendDataToDevice(mCharacteristicAe30, bytes);
    }

    // 实时数据
    @Override
    public boolean requestDeviceCurData() {
        byte[] bytes = {(byte) 0xAB};
        return sendDataToDevice(mCharacteristicAe30, bytes);
    }

    // 请求历史数据
    @Override
    public boolean requestDeviceHisData() {
        byte[] bytes = {(byte) 0xCC};
        return sendDataToDevice(mCharacteristicAe30, bytes);
    }

    public MutableLiveData<DeviceSettings> getSettingPageDataLiveData() {
        return mSettingPageLiveData;
    }

    /**
     * 设置亮度值
     */
    public boolean setBrightness(int value) {
        // Only the low 8 bits are sent, so 300 goes out as 0x2C. The same masking is used by the
        // other one-byte setters.
        byte[] bytes = {(byte) 0xA3, (byte) (value & 0xff)};
        return sendDataToDevice(mCharacteristicAe30, bytes);
    }

    /**
     * 设置屏幕关闭时间
     */
    public boolean setScreenTime(int value) {
        byte[] bytes = {(byte) 0xA0, (byte) (value & 0xff)};
        return sendDataToDevice(mCharacteristicAe30, bytes);
    }

    /**
     * 设置关机时间
     */
    public boolean setShutdownTime(int value) {
        byte[] bytes = {(byte) 0xA1, (byte) (value & 0xff)};
        return sendDataToDevice(mCharacteristicAe30, bytes);
    }

    /**
     * 设置甲醛线性校准
     */
    public boolean setHchoCalibration(int value) {
        // Casting without a mask keeps the same low 8 bits, so a negative value such as -5 goes
        // out as 0xFB.
        byte[] bytes = {(byte) 0xA5, (byte) value};
        return sendDataToDevice(mCharacteristicAe30, bytes);
    }

    /**
     * 设置异味测量速度
     */
    public boolean setMeasureSpeed(int value) {
        byte[] bytes = {(byte) 0xA2, (byte) (value & 0xff)};
        return sendDataToDevice(mCharacteristicAe30, bytes);
    }

    /**
     * 设置报警器起始，结束时间
     */
    public boolean setAlarmParams(DeviceSettings.AlarmSettings alarmBean) {
        // The four alarm bytes go out in the same order that instructSettingsReply reads them back
        // from bytes 5–8.
        byte startHour = (byte) (alarmBean.getStartHour() & 0xff);
        byte startMin = (byte) (alarmBean.getStartMinute() & 0xff);
        byte endHour = (byte) (alarmBean.getEndHour() & 0xff);
        byte endMin = (byte) (alarmBean.getEndMinute() & 0xff);
        byte[] bytes = {(byte) 0xA4, startHour, startMin, endHour, endMin};
        return sendDataToDevice(mCharacteristicAe30, bytes);
    }

    /**
     * 设置PM2.5精细校准
     */
    public boolean setPm25Calibration(int value) {
        byte[] bytes = {(byte) 0xA9, (byte) value};
        return sendDataToDevice(mCharacteristicAe30, bytes);
    }

    /**
     * 设置PM2.5单点校准
     */
    public boolean setPm25Bias(int value) {
        byte[] bytes = {(byte) 0xA8, (byte) value};
        return sendDataToDevice(mCharacteristicAe30, bytes);
    }

    /**
     * 设置温度偏差校准
     */
    public boolean setTempBias(int value) {
        byte[] bytes = {(byte) 0xA7, (byte) value};
        return sendDataToDevice(mCharacteristicAe30, bytes);
    }

    /**
     * 设置甲醛单点校准
     */
    public boolean setHchoBias(int value) {
        byte[] bytes = {(byte) 0xA6, (byte) value};
        return sendDataToDevice(mCharacteristicAe30, bytes);
    }

    /**
     * 同步时间
     */
    @Override
    public boolean syncDeviceTime() {
        // Uses the phone's default time zone. All fields are packed into one 7-byte command that
        // starts with 0xAA.
        Calendar c = Calendar.getInstance();
        // The year is sent as an offset from 2000 in one byte, so 2025 becomes 25.
        byte year = (byte) ((c.get(Calendar.YEAR) - 2000) & 0xff);
        // Calendar.MONTH counts from 0, so 1 is added to get January = 1.
        byte month = (byte) ((c.get(Calendar.MONTH) + 1) & 0xff);
        byte day = (byte) (c.get(Calendar.DAY_OF_MONTH) & 0xff);
        byte hour = (byte) (c.get(Calendar.HOUR_OF_DAY) & 0xff);
        byte minute = (byte) (c.get(Calendar.MINUTE) & 0xff);
        byte second = (byte) (c.get(Calendar.SECOND) & 0xff);

        byte[] bytes = {(byte) 0xAA, year, month, day, hour, minute, second};
        return sendDataToDevice(mCharacteristicAe30, bytes);
    }

    public boolean setRecordInterval(int value) {
        // The value is split high byte first. For example 300 becomes 0x01, 0x2C, which
        // instructSettingsReply joins back into 0x012C.
        byte[] bytes = {(byte) 0xCA, (byte) (value >>> 8 & 0xff), (byte) (value & 0xff)};
        return sendDataToDevice(mCharacteristicAe30, bytes);
    }

    // 复位出厂设置
    public boolean resetFactory() {
        byte[] bytes = {(byte) 0xEE};
        return sendDataToDevice(mCharacteristicAe30, bytes);
    }

    // 查询电量信息
    public boolean requestCurBatteryData() {
        byte[] bytes = {(byte) 0xAC};
        return sendDataToDevice(mCharacteristicAe30, bytes);
    }

    /**
     * 定时请求电量数值
     *
     * @param delay    延迟
     * @param interval 间隔时间
     */
    public void intervalRequestBatteryData(long delay, long interval, TimeUnit unit) {
        // Any earlier timer is disposed first, so at most one battery poll runs at a time from
        // this method.
        if (mRequestBatteryDataDisposable != null) {
            mRequestBatteryDataDisposable.dispose();
            mRequestBatteryDataDisposable = null;
        }
        // Emits first after delay and then every interval, both counted in unit.
        mRequestBatteryDataDisposable = Observable.interval(delay, interval, unit)
                .compose(ObjectFactory.createStore())
                .subscribe(it -> {
                    // Once the link is down the timer cancels itself instead of sending. The
                    // dispose and clear step is posted to the main handler, so the field is
                    // changed there rather than inside the tick.
                    if (!isBleConnected()) {
                        getMainHandler().post(() -> {
                            if (mRequestBatteryDataDisposable != null) {
                                mRequestBatteryDataDisposable.dispose();
                                mRequestBatteryDataDisposable = null;
                            }
                        });
                    } else {
                        requestCurBatteryData();
                    }
                });
        // Also registered with compositeDisposable, so whatever clears that container stops the
        // timer as well.
        compositeDisposable.add(mRequestBatteryDataDisposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // A LiveData observer added with observeForever is never removed by lifecycle events, so
        // it has to be removed here. Otherwise it would keep this ViewModel reachable after it is
        // cleared.
        getBleConnectStateLiveData().getStateLiveData().removeObserver(mConnectObserver);
    }

    @Override
    protected int[] initMaxValueArray() {
        // Eight zero slots, one for each measurement slot 0–7 that parseBleData fills.
        return new int[]{0, 0, 0, 0, 0, 0, 0, 0};
    }

    @Override
    protected Object[] parseBleData(String date, String[] bytes) {
        // Slots 0–7 hold measurements, slot 8 holds the time in milliseconds, and slot 9 is left
        // null for saveRecordIntervalTime to fill.
        Object[] objects = new Object[10];

        // A 14-entry live frame holds the values at entries 1–13: single-byte values at 1, 2 and
        // 13, and two-byte big-endian pairs in between. If the frame has neither length, slots 0–7
        // stay null.
        if (bytes.length == 14) {
            objects[0] = Integer.parseInt(bytes[1], 16);
            objects[1] = Integer.parseInt(bytes[2], 16);
            objects[2] = Integer.parseInt(bytes[3].concat(bytes[4]), 16);
            objects[3] = Integer.parseInt(bytes[5].concat(bytes[6]), 16);
            objects[4] = Integer.parseInt(bytes[7].concat(bytes[8]), 16);
            objects[5] = Integer.parseInt(bytes[9].concat(bytes[10]), 16);
            objects[6] = Integer.parseInt(bytes[11].concat(bytes[12]), 16);
            objects[7] = Integer.parseInt(bytes[13], 16);
        } else if (bytes.length >= 20) {
            // 历史记录的测量值从第7位开始
            objects[0] = Integer.parseInt(bytes[7], 16);
            // Same layout as the live frame, shifted by six entries, ending at entry 19.
            objects[1] = Integer.parseInt(bytes[8], 16);
            objects[2] = Integer.parseInt(bytes[9].concat(bytes[10]), 16);
            objects[3] = Integer.parseInt(bytes[11].concat(bytes[12]), 16);
            objects[4] = Integer.parseInt(bytes[13].concat(bytes[14]), 16);
            objects[5] = Integer.parseInt(bytes[15].concat(bytes[16]), 16);
            objects[6] = Integer.parseInt(bytes[17].concat(bytes[18]), 16);
            objects[7] = Integer.parseInt(bytes[19], 16);
        }
        // The timestamp comes from the date string passed in, not from the frame bytes.
        objects[8] = DateUtils.parseTimeMillis(date, "yyyy-MM-dd HH:mm:ss");
        return objects;
    }

    @Override
    protected void saveRecordIntervalTime(String date, String[] bytes) {
        // Slots 0–7 of the current frame are folded into maxValueArray, so each slot keeps the
        // highest value seen since the last save.
        Object[] curRecord = parseBleData(date, bytes);
        for (int i = 0; i < maxValueArray.length; i++) {
            maxValueArray[i] = Math.max(maxValueArray[i], (int) curRecord[i]);
        }
        // The last save time is stored per device under a key that ends with its MAC; the default
        // is 0, so the first record for a device is always saved.
        long mSaveTime = (long) PrefsUtil.getPref(getApplication(), "recently_save_record_time_".concat(getDeviceMac()), 0L);
        long curRecordTime = DateUtils.parseTimeMillis(date, "yyyy-MM-dd HH:mm:ss");
        // 判断保存实时采集数据到数据库的时间间隔 五分钟保存一次
        long intervalTime = curRecordTime - mSaveTime;
        // Saves when at least 300,000 ms have passed. For example, with the last save at 10:00:00,
        // a frame at 10:04:59 is only folded into the maxima, and a frame at 10:05:00 triggers a
        // save.
        if (intervalTime >= 5 * 60 * 1000) {
            // The save time is stored before the rows are written, so the next five-minute window
            // is counted from this record's own time.
            PrefsUtil.putPref(getApplication(), "recently_save_record_time_".concat(getDeviceMac()), curRecordTime);

            // 在此之前的数据取最大值这时一并保存入库
            for (int i = 0; i < maxValueArray.length; i++) {
                // The stored row carries the window maxima instead of this frame's values.
                // Resetting to 0 starts the next window from scratch.
                curRecord[i] = maxValueArray[i];
                // Reset the maximum value array
                maxValueArray[i] = 0;
            }
            // 批量保存数据到数据库
            List<DeviceRecordsTable> dataList = createRecordsTableList(curRecord);
            insertRecordsToDb(dataList);
            // Slot 9 tells observers of the live-data LiveData whether this frame led to a
            // database write. The frame is posted either way.
            curRecord[9] = true;
        } else {
            curRecord[9] = false;
        }
        getBleCurDataLivaData().postValue(curRecord);
    }

    @Override
    public void writeDescriptor(BluetoothGatt gatt, String tip) {
        if (gatt != null) {
            // Looks up the fixed service and characteristic UUIDs that every outgoing command is
            // written to. This happens before super.writeDescriptor runs.
            BluetoothGattService service = gatt.getService(UUID.fromString("0000ae30-0000-1000-8000-00805f9b34fb"));
            mCharacteristicAe30 = service.getCharacteristic(UUID.fromString("0000ae01-0000-1000-8000-00805f9b34fb"));
        }
        super.writeDescriptor(gatt, tip);
    }

    @NonNull
    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(List<String[]> historyRecords) {
        // Builds eight rows per history frame, in the same order and with the same type codes as
        // the single-record overload, so the output is eight times the input size.
        List<DeviceRecordsTable> pmList = new ArrayList<>();
        for (String[] bytes : historyRecords) {
            // 获取数据对应的日期时间字符串
            String date = getRecordDate(bytes, false);
            // Full-length history frames take the branch of parseBleData that reads entries 7–19.
            Object[] objectValue = parseBleData(date, bytes);
            int hcho = (int) objectValue[6];
            // Same rule as for live records: hcho values of 65535 or more are stored as 0.
            if (hcho >= 65535) hcho = 0;
            int co2 = (int) objectValue[3];
            int co = (int) objectValue[2];
            int temp = (int) objectValue[4];
            int humi = (int) objectValue[5];
            int pm25 = (int) objectValue[0];
            int pm10 = (int) objectValue[7];
            int voc = (int) objectValue[1];
            long timestamp = (long) objectValue[8];
            pmList.addAll(Arrays.asList(
                    new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "4", decimalFormat.format(hcho / 1000F), date, timestamp),
                    new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "1", String.valueOf(co2), date, timestamp),
                    new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "9", String.valueOf(co), date, timestamp),
                    new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "10", String.valueOf(temp), date, timestamp),
                    new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "5", decimalFormat.format(humi / 1000F), date, timestamp),
                    new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "2", String.valueOf(pm25), date, timestamp),
                    new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "15", String.valueOf(pm10), date, timestamp),
                    new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "3", String.valueOf(voc), date, timestamp)
            ));
        }
        return pmList;
    }

    /**
     * Holds the values from one settings reply; the page reads it from getSettingPageDataLiveData.
     */
    public static class DeviceSettings {
        private int screenBrightness;
        private int measureSpeed;
        private int screenTime;
        private int shutdownTime;
        private AlarmSettings alarmSettings;
        private SensorSettings sensorSettings;
        /**
         * Filled from the two-byte interval divided by 60, not the raw value; setRecordInterval
         * takes its raw two-byte value as given.
         */
        private int intervalMinutes;

        public AlarmSettings getAlarmSettings() {
            return alarmSettings;
        }

        public int getScreenTime() {
            return screenTime;
        }

        public int getScreenBrightness() {
            return screenBrightness;
        }

        public int getIntervalMinutes() {
            return intervalMinutes;
        }

        public int getShutdownTime() {
            return shutdownTime;
        }

        public SensorSettings getSensorSettings() {
            return sensorSettings;
        }

        public int getMeasureSpeed() {
            return measureSpeed;
        }

        public void setAlarmSettings(AlarmSettings alarmSettings) {
            this.alarmSettings = alarmSettings;
        }

        public void setScreenTime(int screenTime) {
            this.screenTime = screenTime;
        }

        public void setScreenBrightness(int screenBrightness) {
            this.screenBrightness = screenBrightness;
        }

        public void setIntervalMinutes(int intervalMinutes) {
            this.intervalMinutes = intervalMinutes;
        }

        public void setShutdownTime(int shutdownTime) {
            this.shutdownTime = shutdownTime;
        }

        public void setSensorSettings(SensorSettings sensorSettings) {
            this.sensorSettings = sensorSettings;
        }

        public void setMeasureSpeed(int measureSpeed) {
            this.measureSpeed = measureSpeed;
        }

        /**
         * Hour and minute fields that instructSettingsReply fills from bytes 5–8 and that
         * setAlarmParams writes back in the same order.
         */
        public static class AlarmSettings {
            private int startHour;
            private int startMinute;
            private int endHour;
            private int endMinute;

            public int getStartHour() {
                return startHour;
            }

            public int getEndHour() {
                return endHour;
            }

            public int getEndMinute() {
                return endMinute;
            }

            public int getStartMinute() {
                return startMinute;
            }

            public void setStartHour(int startHour) {
                this.startHour = startHour;
            }

            public void setEndHour(int endHour) {
                this.endHour = endHour;
            }

            public void setEndMinute(int endMinute) {
                this.endMinute = endMinute;
            }

            public void setStartMinute(int startMinute) {
                this.startMinute = startMinute;
            }
        }

        /**
         * The five sensor offset values read from bytes 9–13 of a settings reply, each an unsigned
         * byte from 0 to 255.
         */
        public static class SensorSettings {
            private int formaldehydeFineTuning;
            private int formaldehydeSensorBias;
            private int tempSensorBias;
            private int pm25Bias;
            private int pm25FineTuning;

            public int getFormaldehydeFineTuning() {
                return formaldehydeFineTuning;
            }

            public int getFormaldehydeSensorBias() {
                return formaldehydeSensorBias;
            }

            public int getPm25Bias() {
                return pm25Bias;
            }

            public int getPm25FineTuning() {
                return pm25FineTuning;
            }

            public int getTempSensorBias() {
                return tempSensorBias;
            }

            public void setFormaldehydeFineTuning(int formaldehydeFineTuning) {
                this.formaldehydeFineTuning = formaldehydeFineTuning;
            }

            public void setFormaldehydeSensorBias(int formaldehydeSensorBias) {
                this.formaldehydeSensorBias = formaldehydeSensorBias;
            }

            public void setPm25Bias(int pm25Bias) {
                this.pm25Bias = pm25Bias;
            }

            public void setPm25FineTuning(int pm25FineTuning) {
                this.pm25FineTuning = pm25FineTuning;
            }

            public void setTempSensorBias(int tempSensorBias) {
                this.tempSensorBias = tempSensorBias;
            }

            @NonNull
            @Override
            public String toString() {
                return "SensorSetBean{" +
                        "formaldehydeFineTuning=" + formaldehydeFineTuning +
                        ", formaldehydeSensorBias=" + formaldehydeSensorBias +
                        ", tempSensorBias=" + tempSensorBias +
                        ", pm25Bias=" + pm25Bias +
                        ", pm25FineTuning=" + pm25FineTuning +
                        '}';
            }
        }
    }
}
