/*
 * Talks to one BLE device through a single GATT characteristic: each request or set method writes
 * a short byte command whose first byte is an opcode, and characteristicChange routes the device's
 * replies by their first hex field. Live frames go through saveRecordIntervalTime, which keeps a
 * running maximum per reading and stores those maxima to the database at most once per five
 * minutes per device MAC. History frames are buffered until an end marker arrives and are then
 * converted in bulk, while settings replies become a DeviceSettings object posted to LiveData.
 * writeDescriptor must resolve the characteristic before any command is sent, and onCleared
 * removes the connection observer that the constructor registers.
 */
package com.pritarel.shneutral.ui.home.viewmodel.wp6932;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.shneutral.ui.home.base.LiveDataWithState;

import io.reactivex.n_2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import l2.c_2;

import log.LogUtils;

import util.DateUtil;
import util.MainThreadScheduler;
import util.SpHelper;

public class Activity6932ViewModel extends BaseBleConnectViewModel {

    private static final String TAG = "Activity6932ViewModel";

    /**
     * Write target for every command in this class; it stays null until writeDescriptor resolves
     * it from the connected GATT.
     */
    private BluetoothGattCharacteristic mCharacteristicAe30;

    private final MutableLiveData<DeviceSettings> mSettingPageLiveData = new MutableLiveData<>();

    /**
     * Fixed ENGLISH symbols keep a dot as the decimal separator whatever the device locale, and
     * "0.000" always prints three decimals, e.g. 1.5 becomes "1.500".
     */
    protected final DecimalFormat decimalFormat = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.ENGLISH));

    /**
     * Handle for the repeating battery request, kept so that a new call or a lost connection can
     * dispose it.
     */
    private c_2 mRequestBatteryDataDisposable;

    /**
     * On ERROR both recent and today's records are queried; on SUCCESS only today's. Other states
     * do nothing.
     */
    private final Observer<LiveDataWithState.State> mConnectObserver = state -> {
        if (state.equals(LiveDataWithState.State.ERROR)) {
            queryRecentRecords();
            queryTodayRecords();
        } else if (state.equals(LiveDataWithState.State.SUCCESS)) {
            queryTodayRecords();
        }
    };

    public Activity6932ViewModel(@NonNull BaseActivity context, BaseBleConnectViewModel.DeviceInfo deviceInfo) {
        super(context, deviceInfo);
        // observeForever is not bound to a lifecycle, so onCleared must remove this observer or it
        // outlives the view model.
        getBleConnectStateLiveData().getStateLiveData().observeForever(mConnectObserver);
        deviceConnection();
    }


    /**
     * 校准甲醛
     */
    public boolean calibrateHcho() {
        // Commands are one opcode byte, optionally followed by argument bytes; the boolean result
        // comes straight from sendDataToDevice.
        byte[] cmd = {(byte) 0xcb};
        return sendDataToDevice(mCharacteristicAe30, cmd);
    }

    @Override
    public void characteristicChange(String[] datas) {
        super.characteristicChange(datas);
        // datas holds one hex string per received byte, and the case labels are lowercase, so only
        // lowercase hex matches.
        String command = datas[0];
        switch (command) {
            // These are the opcodes of setScreenTime through setPm25Calibration (a0–a9) and
            // setRecordInterval (ca). Any echo of them posts true without the payload being
            // checked.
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
            case "ab":
                LogUtils.d(TAG, "当前实时数据：" + Arrays.toString(datas));
                // Only 14 fields (live frame) or at least 20 (history layout) are passed on.
                // parseBleData fills the reading slots only for those lengths, and
                // saveRecordIntervalTime casts every slot.
                if (datas.length == 14 || datas.length >= 20) {
                    saveRecordIntervalTime(DateUtil.now("yyyy-MM-dd HH:mm:ss"), datas);
                }

                break;
            case "cc":
                if (datas.length >= 4) {
                    // Frames of 20 or more fields are history records and are buffered until the
                    // end marker arrives. Shorter frames are checked only for that marker.
                    if (datas.length >= 20) {
                        hisRecordsList.add(datas);
                    } else {
                        // Fields 2 and 3 joined give the marker, e.g. "ee" and "ee" make "eeee".
                        if ("eeee".equals(datas[2].concat(datas[3]))) { //历史数据读取完毕
                            LogUtils.d(TAG, "读取历史数据完成");
                            // With nothing buffered, the save is reported as done straight away
                            // and no database write happens.
                            if (isEmpty(hisRecordsList)) {
                                getSaveHistoryLiveData().postValue(true);
                                return;
                            }
                            saveHistoryRecordsToDb(createRecordsTableList(hisRecordsList));
                        }
                    }
                }
                break;
            case "ac":
                if (datas.length > 1) {
                    // The level is one hex byte, and a reported 7 is shown as 6, e.g. "07" posts 6
                    // and "05" posts 5.
                    int curBattery = Integer.parseInt(datas[1], 16);
                    if (curBattery == 7) {
                        curBattery -= 1;
                    }
                    getBatteryPowerLiveData().postValue(curBattery);
                }
                break;
            case "bf": // 设置页数据
                this.instructSettingsReply(datas);
                break;
        }
    }

    @Override
    public boolean requestDeviceCurData() {
        // Opcodes 0xab, 0xcc and 0xbf request the frames that the "ab", "cc" and "bf" branches of
        // characteristicChange handle.
        byte[] cmd = {(byte) 0xab};
        return sendDataToDevice(mCharacteristicAe30, cmd);
    }

    @Override
    public boolean requestDeviceHisData() {
        byte[] cmd = {(byte) 0xcc};
        return sendDataToDevice(mCharacteristicAe30, cmd);
    }

    @Override
    public boolean requestDeviceSettings() {
        byte[] cmd = {(byte) 0xbf};
        return sendDataToDevice(mCharacteristicAe30, cmd);
    }

    /**
     * 请求当前电池电量信息
     */
    public boolean requestCurBatteryData() {
        byte[] cmd = {(byte) 0xac};
        return sendDataToDevice(mCharacteristicAe30, cmd);
    }

    @Override
    public boolean syncDeviceTime() {
        Calendar calendar = Calendar.getInstance();
        // Opcode 0xaa, then six bytes: year minus 2000, month (Calendar.MONTH is zero-based, hence
        // +1), day, hour, minute and second. Each is masked to one unsigned byte.
        byte[] cmd = {(byte) 0xaa,
                (byte) ((calendar.get(Calendar.YEAR) - 2000) & 0xFF),
                (byte) ((calendar.get(Calendar.MONTH) + 1) & 0xFF),
                (byte) (calendar.get(Calendar.DAY_OF_MONTH) & 0xFF),
                (byte) (calendar.get(Calendar.HOUR_OF_DAY) & 0xFF),
                (byte) (calendar.get(Calendar.MINUTE) & 0xFF),
                (byte) (calendar.get(Calendar.SECOND) & 0xFF)};
        return sendDataToDevice(mCharacteristicAe30, cmd);
    }

    /**
     * 恢复出厂设置
     */
    public boolean resetFactory() {
        byte[] cmd = {(byte) 0xee};
        return sendDataToDevice(mCharacteristicAe30, cmd);
    }

    /**
     * 设置温度校准 偏移量
     */
    public boolean setTempBias(int bias) {
        // The bias is sent without a mask, which keeps the same low 8 bits, so -3 goes out as
        // 0xFD. The bf reply parses bytes as unsigned, so that value reads back as 253.
        byte[] cmd = {(byte) 0xa7, (byte) bias};
        return sendDataToDevice(mCharacteristicAe30, cmd);
    }

    /**
     * 设置PM2.5 偏移量
     */
    public boolean setPm25Bias(int bias) {
        byte[] cmd = {(byte) 0xa8, (byte) bias};
        return sendDataToDevice(mCharacteristicAe30, cmd);
    }

    /**
     * 设置PM2.5 校准
     */
    public boolean setPm25Calibration(int calibration) {
        byte[] cmd = {(byte) 0xa9, (byte) calibration};
        return sendDataToDevice(mCharacteristicAe30, cmd);
    }

    /**
     * 设置甲醛 偏移量
     */
    public boolean setHchoBias(int bias) {
        byte[] cmd = {(byte) 0xa6, (byte) bias};
        return sendDataToDevice(mCharacteristicAe30, cmd);
    }

    /**
     * 设置甲醛 校准
     */
    public boolean setHchoCalibration(int calibration) {
        byte[] cmd = {(byte) 0xa5, (byte) calibration};
        return sendDataToDevice(mCharacteristicAe30, cmd);
    }

    /**
     * 设置屏幕亮度
     */
    public boolean setBrightness(int brightness) {
        // Values above 255 keep only their low byte, e.g. 300 is sent as 0x2C.
        byte[] cmd = {(byte) 0xa3, (byte) (brightness & 0xFF)};
        return sendDataToDevice(mCharacteristicAe30, cmd);
    }

    /**
     * 设置检测速度
     */
    public boolean setMeasureSpeed(int measureSpeed) {
        byte[] cmd = {(byte) 0xa2, (byte) (measureSpeed & 0xFF)};
        return sendDataToDevice(mCharacteristicAe30, cmd);
    }

    /**
     * 设置关闭时间
     */
    public boolean setShutdownTime(int shutdownTime) {
        byte[] cmd = {(byte) 0xa1, (byte) (shutdownTime & 0xFF)};
        return sendDataToDevice(mCharacteristicAe30, cmd);
    }

    /**
     * 设置屏幕时间
     */
    public boolean setScreenTime(int screenTime) {
        byte[] cmd = {(byte) 0xa0, (byte) (screenTime & 0xFF)};
        return sendDataToDevice(mCharacteristicAe30, cmd);
    }

    /**
     * 设置报警参数
     */
    public boolean setAlarmParams(DeviceSettings.AlarmParams alarmParams) {
        // Opcode 0xa4, then hour, minute, volume and repeat mode, one byte each. This is the same
        // order that instructSettingsReply reads them back from fields 5–8.
        byte[] cmd = {(byte) 0xa4,
                (byte) (alarmParams.getHour() & 0xFF),
                (byte) (alarmParams.getMinute() & 0xFF),
                (byte) (alarmParams.getVolume() & 0xFF),
                (byte) (alarmParams.getRepeatMode() & 0xFF)};
        return sendDataToDevice(mCharacteristicAe30, cmd);
    }

    /**
     * 设置记录间隔
     */
    public boolean setRecordInterval(int recordInterval) {
        // Two bytes, high byte first, e.g. 300 is sent as 0x01, 0x2C. Values above 65535 lose
        // their upper bits.
        byte[] cmd = {(byte) 0xca,
                (byte) (recordInterval >>> 8 & 0xFF),
                (byte) (recordInterval & 0xFF)};
        return sendDataToDevice(mCharacteristicAe30, cmd);
    }

    public MutableLiveData<DeviceSettings> getSettingPageDataLiveData() {
        return mSettingPageLiveData;
    }

    private void instructSettingsReply(String[] datas) {
        // The guard ensures indexes 1–15 exist before any field is parsed.
        if (datas == null || datas.length < 16) {
            return;
        }
        DeviceSettings deviceSettings = new DeviceSettings();
        // Fields 1–4 hold brightness, measure speed, screen time and shutdown time, each parsed as
        // one unsigned hex byte.
        deviceSettings.setBrightness2(Integer.parseInt(datas[1], 16));
        deviceSettings.setMeasureSpeed2(Integer.parseInt(datas[2], 16));
        deviceSettings.setScreenTime2(Integer.parseInt(datas[3], 16));
        deviceSettings.setShutdownTime2(Integer.parseInt(datas[4], 16));
        DeviceSettings.AlarmParams alarmParams = new DeviceSettings.AlarmParams();
        alarmParams.setHour(Integer.parseInt(datas[5], 16));
        alarmParams.setMinute(Integer.parseInt(datas[6], 16));
        alarmParams.setVolume(Integer.parseInt(datas[7], 16));
        alarmParams.setRepeatMode(Integer.parseInt(datas[8], 16));
        DeviceSettings.SensorSettings sensorSettings = new DeviceSettings.SensorSettings();
        // Fields 9–13 are the sensor tuning values, in the same unsigned form as the other
        // single-byte fields.
        sensorSettings.setFormaldehydeFineTuning(Integer.parseInt(datas[9], 16));
        sensorSettings.setFormaldehydeSensorBias(Integer.parseInt(datas[10], 16));
        sensorSettings.setTempSensorBias(Integer.parseInt(datas[11], 16));
        sensorSettings.setPm25Bias2(Integer.parseInt(datas[12], 16));
        sensorSettings.setPm25FineTuning(Integer.parseInt(datas[13], 16));
        // 记录间隔以秒上报，换算为分钟
        deviceSettings.setRecordInterval2((Integer.parseInt(datas[14].concat(datas[15]), 16)) / 60);
        deviceSettings.setAlarmParams2(alarmParams);
        deviceSettings.setSensorSettings(sensorSettings);
        getSettingPageDataLiveData().postValue(deviceSettings);
    }

    /**
     * Starts repeated battery requests after delay, every interval. Calling it again replaces the
     * earlier series instead of adding a second one.
     */
    public void intervalRequestBatteryData(long delay, long interval, TimeUnit timeUnit) {
        // Disposing first ensures at most one series writes battery requests at a time.
        if (mRequestBatteryDataDisposable != null) {
            mRequestBatteryDataDisposable.dispose();
            mRequestBatteryDataDisposable = null;
        }
        mRequestBatteryDataDisposable = n_2.t(delay, interval, timeUnit)
                .h(MainThreadScheduler.get())
                .F(aLong -> {
                    // When the link is down the series disposes itself on the main handler and
                    // skips this request. A later call is needed to start polling again.
                    if (!isBleConnected()) {
                        getMainHandler().post(() -> {
                            if (mRequestBatteryDataDisposable != null) {
                                mRequestBatteryDataDisposable.dispose();
                                mRequestBatteryDataDisposable = null;
                            }
                        });
                        return;
                    }
                    requestCurBatteryData();
                });
        compositeDisposable.b(mRequestBatteryDataDisposable);
    }


    @Override
    protected int[] initMaxValueArray() {
        //设置最大值集合
        final int[] maxValueArray = new int[8];
        // Every parsed reading comes from an unsigned hex string and so is never negative, which
        // makes zero a neutral starting value for the running maxima.
        maxValueArray[0] = 0;
        maxValueArray[1] = 0;
        maxValueArray[2] = 0;
        maxValueArray[3] = 0;
        maxValueArray[4] = 0;
        maxValueArray[5] = 0;
        maxValueArray[6] = 0;
        maxValueArray[7] = 0;
        return maxValueArray;
    }

    @Override
    protected Object[] parseBleData(String recordDate, String[] datas) {
        // Slots 0–7 hold readings, slot 8 the time in milliseconds parsed from recordDate, and
        // slot 9 the saved flag that saveRecordIntervalTime sets. Two-field values join high byte
        // first, e.g. "01","f4" becomes 500.
        Object[] result = new Object[10];
        if (datas.length == 14) {
            // Live frame: field 0 is the opcode, so the readings start at field 1 and the last one
            // is field 13.
            result[0] = Integer.parseInt(datas[1], 16);
            result[1] = Integer.parseInt(datas[2], 16);
            result[2] = Integer.parseInt(datas[3].concat(datas[4]), 16);
            result[3] = Integer.parseInt(datas[5].concat(datas[6]), 16);
            result[4] = Integer.parseInt(datas[7].concat(datas[8]), 16);
            result[5] = Integer.parseInt(datas[9].concat(datas[10]), 16);
            result[6] = Integer.parseInt(datas[11].concat(datas[12]), 16);
            result[7] = Integer.parseInt(datas[13], 16);
        } else if (datas.length >= 20) {  // 历史数据记录
            // History frame: the same eight readings in the same order, starting at field 7
            // instead of field 1.
            result[0] = Integer.parseInt(datas[7], 16);
            result[1] = Integer.parseInt(datas[8], 16);
            result[2] = Integer.parseInt(datas[9].concat(datas[10]), 16);
            result[3] = Integer.parseInt(datas[11].concat(datas[12]), 16);
            result[4] = Integer.parseInt(datas[13].concat(datas[14]), 16);
            result[5] = Integer.parseInt(datas[15].concat(datas[16]), 16);
            result[6] = Integer.parseInt(datas[17].concat(datas[18]), 16);
            result[7] = Integer.parseInt(datas[19], 16);
        }
        result[8] = DateUtil.parse(recordDate, "yyyy-MM-dd HH:mm:ss");
        return result;
    }


    @Override
    protected void saveRecordIntervalTime(String recordDate, String[] datas) {
        // The frame is parsed with the current time, because live frames carry no timestamp field
        // in the parsed range.
        Object[] result = this.parseBleData(recordDate, datas);
        //保存上一次数据进数据库中.到达规定的记录时间5分钟
        for (int i = 0; i < maxValueArray.length; i++) {
            maxValueArray[i] = Math.max(maxValueArray[i], (int) result[i]);
        }
        // The last save time is stored per device MAC. The default of 0 means the first frame ever
        // received from a device is saved at once.
        long recentlySaveTime = (long) SpHelper.get(getApplication(), "recently_save_record_time_".concat(getDeviceMac()), 0L);
        long date = DateUtil.parse(recordDate, "yyyy-MM-dd HH:mm:ss");
        // For example, after a save at 10:00:00, a frame at 10:04:59 only updates the maxima, and
        // one at 10:05:00 triggers a save.
        if (date - recentlySaveTime >= TimeUnit.MINUTES.toMillis(5)) {
            //保存进入数据库中
            SpHelper.put(getApplication(), "recently_save_record_time_".concat(getDeviceMac()), date);
            //重置数据
            for (int i = 0; i < maxValueArray.length; i++) {
                // The maxima replace the current frame in result, so the database row and the
                // posted value both carry the window's peaks. The array is then zeroed for the
                // next window.
                result[i] = maxValueArray[i];
                maxValueArray[i] = 0;
            }
            List<DeviceRecordsTable> recordsTables = this.createRecordsTableList(result);
            insertRecordsToDb(recordsTables);
            result[9] = true;
        } else {
            result[9] = false;
        }
        // The result is posted in both cases. Slot 9 tells observers whether this frame's values
        // were stored.
        getBleCurDataLivaData().postValue(result);
    }

    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(Object[] result) {
        // Slot 6 values of 0xFFFF or more are stored as 0. Otherwise slots 6 and 5 are divided by
        // 1000 and formatted, e.g. 1234 becomes "1.234".
        int curHcho = (int) result[6];
        if (curHcho >= 0xFFFF) {
            curHcho = 0;
        }
        int temp = (int) result[3];
        int humi = (int) result[2];
        int co2 = (int) result[4];
        int pm25 = (int) result[5];
        int pm10 = (int) result[0];
        int voc = (int) result[7];
        int curEco2 = (int) result[1];
        long time = (long) result[8];
        String recordDate = DateUtil.format(time, "yyyy-MM-dd HH:mm:ss");
        // Eight rows are built per sample, one per reading, all sharing the same device, MAC and
        // time, and each tagged with its own type string.
        return new ArrayList<>(Arrays.asList(
                new DeviceRecordsTable(this.getDeviceId(),
                        this.getDeviceMac(), "4", decimalFormat.format(curHcho / 1000f), recordDate, time),
                new DeviceRecordsTable(this.getDeviceId(),
                        this.getDeviceMac(), "1", String.valueOf(temp), recordDate, time),
                new DeviceRecordsTable(this.getDeviceId(),
                        this.getDeviceMac(), "9", String.valueOf(humi), recordDate, time),
                new DeviceRecordsTable(this.getDeviceId(),
                        this.getDeviceMac(), "10", String.valueOf(co2), recordDate, time),
                new DeviceRecordsTable(this.getDeviceId(),
                        this.getDeviceMac(), "5", decimalFormat.format(pm25 / 1000f), recordDate, time),
                new DeviceRecordsTable(this.getDeviceId(),
                        this.getDeviceMac(), "2", String.valueOf(pm10), recordDate, time),
                new DeviceRecordsTable(this.getDeviceId(),
                        this.getDeviceMac(), "15", String.valueOf(voc), recordDate, time),
                new DeviceRecordsTable(this.getDeviceId(),
                        this.getDeviceMac(), "3", String.valueOf(curEco2), recordDate, time)
        )
        );
    }

    @Override
    public void writeDescriptor(BluetoothGatt gatt, String mac) {
        if (gatt != null) {
            // Both handles are looked up before super runs, so the characteristic is set by the
            // time the base class continues the connection work.
            BluetoothGattService mainService = gatt.getService(UUID.fromString("0000ae30-0000-1000-8000-00805f9b34fb"));
            mCharacteristicAe30 = mainService.getCharacteristic(UUID.fromString("0000ae01-0000-1000-8000-00805f9b34fb"));
        }
        super.writeDescriptor(gatt, mac);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Removes the forever-registered connection observer added in the constructor.
        getBleConnectStateLiveData().getStateLiveData().removeObserver(mConnectObserver);
    }

    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(List<String[]> datas) {
        List<DeviceRecordsTable> list = new ArrayList<>();
        for (String[] split : datas) {
            String recordDate = this.getRecordDate(split, false);
            Object[] result = this.parseBleData(recordDate, split);
            int curHcho = (int) result[6];
            if (curHcho >= 0xFFFF) {
                curHcho = 0;
            }
            int temp = (int) result[3];
            int humi = (int) result[2];
            int co2 = (int) result[4];
            int pm25 = (int) result[5];
            int pm10 = (int) result[0];
            int voc = (int) result[7];
            int curEco2 = (int) result[1];
            long recordTime = (long) result[8];
            List<DeviceRecordsTable> recordsTables = new ArrayList<>(Arrays.asList(
                    new DeviceRecordsTable(this.getDeviceId(),
                            this.getDeviceMac(), "4", decimalFormat.format(curHcho / 1000f), recordDate, recordTime),
                    new DeviceRecordsTable(this.getDeviceId(),
                            this.getDeviceMac(), "1", String.valueOf(temp), recordDate, recordTime),
                    new DeviceRecordsTable(this.getDeviceId(),
                            this.getDeviceMac(), "9", String.valueOf(humi), recordDate, recordTime),
                    new DeviceRecordsTable(this.getDeviceId(),
                            this.getDeviceMac(), "10", String.valueOf(co2), recordDate, recordTime),
                    new DeviceRecordsTable(this.getDeviceId(),
                            this.getDeviceMac(), "5", decimalFormat.format(pm25 / 1000f), recordDate, recordTime),
                    new DeviceRecordsTable(this.getDeviceId(),
                            this.getDeviceMac(), "2", String.valueOf(pm10), recordDate, recordTime),
                    new DeviceRecordsTable(this.getDeviceId(),
                            this.getDeviceMac(), "15", String.valueOf(voc), recordDate, recordTime),
                    new DeviceRecordsTable(this.getDeviceId(),
                            this.getDeviceMac(), "3", String.valueOf(curEco2), recordDate, recordTime)
            ));
            list.addAll(recordsTables);
        }
        return list;
    }

    /**
     * Holds the values decoded from a bf settings reply. Record interval is in minutes, and every
     * other value is an unsigned byte as received.
     */
    public static class DeviceSettings {

        private int screenTime;
        private int shutdownTime;
        private int measureSpeed;
        private int brightness;
        private int recordInterval;
        private AlarmParams alarmParams;
        private SensorSettings sensorSettings;

        public AlarmParams getAlarmParams() {
            return alarmParams;
        }

        public int getScreenTime() {
            return screenTime;
        }

        public int getBrightness() {
            return brightness;
        }

        public int getRecordInterval() {
            return recordInterval;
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

        public void setAlarmParams2(AlarmParams alarmParams) {
            this.alarmParams = alarmParams;
        }

        public void setScreenTime2(int screenTime) {
            this.screenTime = screenTime;
        }

        public void setBrightness2(int brightness) {
            this.brightness = brightness;
        }

        public void setRecordInterval2(int recordInterval) {
            this.recordInterval = recordInterval;
        }

        public void setShutdownTime2(int shutdownTime) {
            this.shutdownTime = shutdownTime;
        }

        public void setSensorSettings(SensorSettings sensorSettings) {
            this.sensorSettings = sensorSettings;
        }

        public void setMeasureSpeed2(int measureSpeed) {
            this.measureSpeed = measureSpeed;
        }

        /**
         * The five sensor tuning bytes from fields 9–13 of the settings reply. Values sent as
         * negative biases come back as their unsigned byte form.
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

            public void setPm25Bias2(int pm25Bias) {
                this.pm25Bias = pm25Bias;
            }

            public void setPm25FineTuning(int pm25FineTuning) {
                this.pm25FineTuning = pm25FineTuning;
            }

            public void setTempSensorBias(int tempSensorBias) {
                this.tempSensorBias = tempSensorBias;
            }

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

        /**
         * Alarm time, volume and repeat mode, used both to build the a4 command and to hold fields
         * 5–8 of the settings reply.
         */
        public static class AlarmParams {
            private int hour;
            private int minute;
            private int volume;
            private int repeatMode;

            public int getHour() {
                return hour;
            }

            public int getVolume() {
                return volume;
            }

            public int getRepeatMode() {
                return repeatMode;
            }

            public int getMinute() {
                return minute;
            }

            public void setHour(int hour) {
                this.hour = hour;
            }

            public void setVolume(int volume) {
                this.volume = volume;
            }

            public void setRepeatMode(int repeatMode) {
                this.repeatMode = repeatMode;
            }

            public void setMinute(int minute) {
                this.minute = minute;
            }
        }
    }

}
