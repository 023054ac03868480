/*
 * Drives one BLE sensor device and turns its frames into readings and database rows. Realtime "0a"
 * frames are parsed by byte pairs. The highest value of each of four fields is kept across frames,
 * and they are written as four rows once at least five minutes have passed since the device's last
 * save time, which is stored in preferences. History "0b" frames are buffered until an "ac"
 * terminator and then converted the same way. A per-device temperature-unit preference and a
 * connection-state observer are managed alongside; the observer is attached in the constructor and
 * detached in onCleared.
 */
package com.pritarel.core.ui.home.viewmodel.wp6003;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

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
import java.util.Random;

import app.util.DateUtils;
import app.util.PrefsUtil;

public class Activity6003ViewModel extends BaseBleConnectViewModel {

    private static final String TAG = Activity6003ViewModel.class.getSimpleName();
    public static final String SP_6003_TEMP_UNIT_SETTINGS = "sp_6003_temp_unit_settings_";

    /**
     * The key is the prefix followed by the MAC, so each device keeps its own unit setting.
     */
    public static void setTempUnit(Context context, String deviceMac, boolean isCelsius) {
        PrefsUtil.putPref(context.getApplicationContext(), SP_6003_TEMP_UNIT_SETTINGS.concat(deviceMac), isCelsius);
    }

    public static boolean getTempUnit(Context context, String deviceMac) {
        Object pref = PrefsUtil.getPref(context.getApplicationContext(), SP_6003_TEMP_UNIT_SETTINGS.concat(deviceMac), true);
        // Missing or null preferences count as true, the value setTempUnit stores for Celsius.
        return pref == null || (boolean) pref;
    }

    /**
     * The raw value is a 16-bit reading in tenths. Only values above 32768 are shifted down by
     * 65536 before scaling. For example, 250 gives 25.0 and 65526 gives -1.0.
     */
    public static float handleNegativeTemp(float tempValue) {
        // 大于 32768 则表示为负数
        if (tempValue > 32768) {
            // A value of exactly 32768 is not shifted and gives 3276.8.
            tempValue = tempValue - 65536;
        }
        tempValue = tempValue / 10f;
        return tempValue;
    }

    /**
     * 二氧化碳数据处理
     */
    public static int handleCo2RealtimeData(float tvoc, int co2) {
        // With tvoc at most 1.0 the result is round((co2 - 50) * 0.85 + r), otherwise co2 - 40 +
        // r, where r is a random 0 to 9. So the same input can give different results. For
        // example, co2 1000, tvoc 0.5 and r 5 give round(812.5) = 813.
        Random random = new Random();
        int val;
        if (tvoc <= 1.0f) {
            val = random.nextInt(10);
            val = Math.round((co2 - 50) * 0.85f + val);
        } else {
            val = random.nextInt(10);
            val = Math.round((co2 - 50) + (10 + val));
        }

        // The result is then clamped to the range 400 to 2000.
        if (val < 400) {
            val = 400;
        } else if (val > 2000) {
            val = 2000;
        }
        return val;
    }

    /**
     * Kept in a field so the same instance can be removed in onCleared.
     */
    private final Observer<LiveDataWithState.State> mConnectObserver;
    /**
     * The English locale keeps the decimal point as "." whatever the device's locale is.
     */
    private final DecimalFormat mDecimalFormat1 = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
    private final MutableLiveData<Integer> mOfflineSaveIntervalLiveData = new MutableLiveData<>();
    private final LiveDataWithState<Boolean> mTempUnitLiveData = new LiveDataWithState<>();
    private final MutableLiveData<Boolean> mCalibrateTvocLiveData = new MutableLiveData<>();

    public Activity6003ViewModel(@NonNull BaseActivity activity, BaseBleConnectViewModel.DeviceInfo deviceInfo) {
        super(activity, deviceInfo);
        // A connection ERROR refreshes both recent and today's records; SUCCESS refreshes only
        // today's.
        mConnectObserver = state -> {
            if (state.equals(LiveDataWithState.State.ERROR)) {
                queryRecentRecords();
                queryTodayRecords();
            } else if (state.equals(LiveDataWithState.State.SUCCESS)) {
                queryTodayRecords();
            }
        };
        // observeForever is not tied to a lifecycle, which is why onCleared must remove it.
        getBleConnectStateLiveData().getStateLiveData().observeForever(mConnectObserver);

        // The stored unit is published before connecting, so the UI has it before the first
        // reading.
        boolean tempUnit = getTempUnit(getApplication(), deviceInfo.getMac());
        getTempUnitLiveData().postValue(tempUnit);
        deviceConnection();
    }

    /**
     * 校准TVOC命令
     */
    public boolean calibrateTVOC() {
        return sendDataToDevice(new byte[]{
                (byte) 0xAD,
        });
    }

    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(Object[] vals) {
        List<DeviceRecordsTable> deviceRecordsTableList = new ArrayList<>();
        long deviceId = getDeviceId();
        String deviceMac = getDeviceMac();
        String temp, hcho, ch2o, co2;
        int intTemp, intHcho, intCh2o, intCo2;
        String recordDateStr;
        long recordTimeMillis;
        DeviceRecordsTable deviceRecordsTable;

        // The slots follow parseBleData's layout; the casts need Integer values in slots 0 to 3
        // and a Long in slot 4.
        intHcho = (int) vals[0];
        intCh2o = (int) vals[1];
        intCo2 = (int) vals[2];
        intTemp = (int) vals[3];

        recordTimeMillis = (long) vals[4];
        recordDateStr = DateUtils.formatTimestamp(recordTimeMillis, "yyyy-MM-dd HH:mm:ss");
        temp = mDecimalFormat1.format(handleNegativeTemp(intTemp));

        // A raw 16383 is stored as 0.
        if (intHcho == 16383) {
            intHcho = 0;
        }

        // For example, a raw 45 becomes "0.045".
        hcho = String.valueOf(intHcho / 1000f);

        if (intCh2o == 16383) {
            intCh2o = 0;
        }
        ch2o = String.valueOf(intCh2o / 1000f);
        co2 = String.valueOf(intCo2);

        // One reading becomes four rows with type codes "2", "4", "5" and "6", all sharing the
        // same timestamp.
        deviceRecordsTable = new DeviceRecordsTable(deviceId, deviceMac, "2", temp, recordDateStr, recordTimeMillis);
        deviceRecordsTableList.add(deviceRecordsTable);
        deviceRecordsTable = new DeviceRecordsTable(deviceId, deviceMac, "4", hcho, recordDateStr, recordTimeMillis);
        deviceRecordsTableList.add(deviceRecordsTable);
        deviceRecordsTable = new DeviceRecordsTable(deviceId, deviceMac, "5", ch2o, recordDateStr, recordTimeMillis);
        deviceRecordsTableList.add(deviceRecordsTable);
        deviceRecordsTable = new DeviceRecordsTable(deviceId, deviceMac, "6", co2, recordDateStr, recordTimeMillis);
        deviceRecordsTableList.add(deviceRecordsTable);

        return deviceRecordsTableList;
    }

    @Override
    public int[] initMaxValueArray() {
        // Four slots, one for each of vals[0] to vals[3] tracked in saveRecordIntervalTime.
        return new int[4];
    }

    @Override
    public Object[] parseBleData(String recordTimeStr, String[] dataArray) {
        Object[] vals = new Object[6];
        //甲醛
        vals[0] = Integer.parseInt(dataArray[10].concat(dataArray[11]), 16);

        vals[1] = Integer.parseInt(dataArray[12].concat(dataArray[13]), 16);

        //二氧化碳
        float hchoVal = (int) vals[0] == 16383 ? 0 : (int) vals[0];
        hchoVal = hchoVal / 1000f;
        int co2 = Integer.parseInt(dataArray[16].concat(dataArray[17]), 16);
        vals[2] = handleCo2RealtimeData(hchoVal, co2);

        // 温度
        vals[3] = Integer.parseInt(dataArray[6].concat(dataArray[7]), 16);

        // 时间
        vals[4] = DateUtils.parseTimeMillis(recordTimeStr, "yyyy-MM-dd HH:mm:ss");
        // Slot 5 is left null here and is set by saveRecordIntervalTime.
        return vals;
    }

    /**
     * 设置-测量间隔
     */
    public boolean setMeasurementInterval(int interval) {
        // Opcode 0xAE with sub-command 0x01, then the interval's low byte.
        return sendDataToDevice(new byte[]{
                (byte) 0xAE,
                (byte) 0x01,
                (byte) (interval & 0xFF)
        });
    }

    /**
     * 发送请求-设置信息
     */
    @Override
    public boolean requestDeviceSettings() {
        return sendDataToDevice(new byte[]{
                (byte) 0xAE,
                (byte) 0x02,
        });
    }

    @Override
    public void characteristicChange(String[] dataArray) {
        super.characteristicChange(dataArray);
        switch (dataArray[0]) {
            case "ae":
                // Only a three-element "ae" frame with sub-code "03" is handled; it carries the
                // offline save interval as one hex byte.
                if (dataArray.length == 3 && "03".equals(dataArray[1])) {
                    // 离线保存时间间隔
                    int offlineSaveInterval = Integer.parseInt(dataArray[2], 16);
                    getOfflineSaveIntervalLiveData().postValue(offlineSaveInterval);
                    getSetStateLiveData().postValue(true);
                }
                break;

            case "ad":
                // A two-element "ad" frame with "01" reports a successful calibration; other "ad"
                // frames post nothing.
                if (dataArray.length == 2 && "01".equals(dataArray[1])) {
                    getCalibrateTvocLiveData().postValue(true);
                }
                break;

            case "0a":
                // 当前实时数据
                Logger.info(TAG, "当前实时数据：" + Arrays.toString(dataArray));
                if (dataArray.length > 1) {
                    String recordDate = getRecordDate(dataArray, true);
                    saveRecordIntervalTime(recordDate, dataArray);
                }
                break;

            case "0b":
                // 设备历史数据
                if (!"00".equals(dataArray[1]) && hisRecordsList != null) {
                    hisRecordsList.add(dataArray);
                }
                break;

            case "ac":
                // Only the exact five-element terminator triggers conversion; an empty buffer
                // simply reports success.
                if ("[ac, 00, 00, 00, 00]".equals(Arrays.toString(dataArray))) {
                    Logger.info(TAG, "读取历史数据完成");
                    if (isEmpty(hisRecordsList)) {
                        getSaveHistoryLiveData().postValue(true);
                    } else {
                        List<DeviceRecordsTable> recordsTableList = createRecordsTableList(hisRecordsList);
                        saveHistoryRecordsToDb(recordsTableList);
                    }
                }
                break;
        }
    }

    @Override
    public List<DeviceRecordsTable> createRecordsTableList(List<String[]> hisRecordsList) {
        List<DeviceRecordsTable> deviceRecordsTableList = new ArrayList<>();
        long deviceId = getDeviceId();
        String deviceMac = getDeviceMac();
        String temp, hcho, ch2o, co2;
        int intTemp, intHcho, intCh2o, intCo2;
        String recordDateStr;
        long recordTimeMillis;
        DeviceRecordsTable deviceRecordsTable;
        for (String[] dataArray : hisRecordsList) {
            // Dates are read with the flag set to true, the same as realtime frames; each buffered
            // frame yields four rows.
            recordDateStr = getRecordDate(dataArray, true);
            Object[] vals = parseBleData(recordDateStr, dataArray);
            intCo2 = (int) vals[2];
            intCh2o = (int) vals[1];
            intHcho = (int) vals[0];
            intTemp = (int) vals[3];

            recordTimeMillis = (long) vals[4];
            temp = mDecimalFormat1.format(handleNegativeTemp(intTemp));

            if (intHcho == 16383) {
                intHcho = 0;
            }

            hcho = String.valueOf(intHcho / 1000f);

            if (intCh2o == 16383) {
                intCh2o = 0;
            }
            ch2o = String.valueOf(intCh2o / 1000f);
            co2 = String.valueOf(intCo2);

            deviceRecordsTable = new DeviceRecordsTable(deviceId, deviceMac, "2", temp, recordDateStr, recordTimeMillis);
            deviceRecordsTableList.add(deviceRecordsTable);
            deviceRecordsTable = new DeviceRecordsTable(deviceId, deviceMac, "4", hcho, recordDateStr, recordTimeMillis);
            deviceRecordsTableList.add(deviceRecordsTable);
            deviceRecordsTable = new DeviceRecordsTable(deviceId, deviceMac, "5", ch2o, recordDateStr, recordTimeMillis);
            deviceRecordsTableList.add(deviceRecordsTable);
            deviceRecordsTable = new DeviceRecordsTable(deviceId, deviceMac, "6", co2, recordDateStr, recordTimeMillis);
            deviceRecordsTableList.add(deviceRecordsTable);
        }

        return deviceRecordsTableList;
    }

    @Override
    public void saveRecordIntervalTime(String recordTimeStr, String[] dataArray) {
        Object[] vals = parseBleData(recordTimeStr, dataArray);
        // Running maxima over raw ints for slots 0 to 3; they collect values from every frame
        // since the last save.
        for (int i = 0; i < maxValueArray.length; i++) {
            maxValueArray[i] = Math.max(maxValueArray[i], (int) vals[i]);
        }

        // Defaults to 0 when no save has been stored yet, so the first frame is normally saved.
        long yearMonthDayTime = (long) PrefsUtil.getPref(getApplication(), "recently_save_record_time_".concat(getDeviceMac()), 0L);
        long recordTimeMillis = DateUtils.parseTimeMillis(recordTimeStr, "yyyy-MM-dd HH:mm:ss");
        // The threshold is 300000 ms. A last save at 10:00:00 and a frame at 10:04:59 give 299000,
        // which is not saved; a frame at 10:05:00 is saved.
        boolean isSaveData = recordTimeMillis - yearMonthDayTime >= 1000 * 60 * 5;

        if (isSaveData) {
            //记录保存记录时间
            PrefsUtil.putPref(getApplication(), "recently_save_record_time_".concat(getDeviceMac()), recordTimeMillis);

            // The saved values are the window's maxima, including this frame; the maxima are then
            // reset to 0 for the next window.
            for (int i = 0; i < maxValueArray.length; i++) {
                vals[i] = maxValueArray[i];
                maxValueArray[i] = 0;
            }

            // 数据插入数据库
            List<DeviceRecordsTable> deviceRecordsTableList = createRecordsTableList(vals);
            insertRecordsToDb(deviceRecordsTableList);

            // 主页的数据(只有定时保存数据才刷新)
            updateHomePageValue(mDecimalFormat1.format(handleNegativeTemp((int) vals[3])));
            // Slot 5 tells observers of the realtime data whether this frame caused a save.
            vals[5] = true;
        } else {
            vals[5] = false;
        }

        // 实时数据
        getBleCurDataLivaData().postValue(vals);
    }

    public LiveDataWithState<Boolean> getTempUnitLiveData() {
        return mTempUnitLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Removes the observer attached with observeForever in the constructor.
        getBleConnectStateLiveData().getStateLiveData().removeObserver(mConnectObserver);
    }

    public MutableLiveData<Integer> getOfflineSaveIntervalLiveData() {
        return mOfflineSaveIntervalLiveData;
    }

    /**
     * 移除自定义设置--BLE
     */
    public static void removeSettings(Context context, String deviceMac) {
        // Clears the base settings first, then this device's temperature-unit key.
        BaseBleConnectViewModel.removeSettings(context, deviceMac);

        // 移除温度单位
        PrefsUtil.removePref(context.getApplicationContext(), SP_6003_TEMP_UNIT_SETTINGS.concat(deviceMac));
    }

    public MutableLiveData<Boolean> getCalibrateTvocLiveData() {
        return mCalibrateTvocLiveData;
    }
}
