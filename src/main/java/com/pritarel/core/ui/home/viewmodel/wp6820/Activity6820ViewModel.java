/*
 * Turns BLE frames from one device into live readings, history records and settings updates on top
 * of the shared connection view model. characteristicChange dispatches each frame by its first hex
 * field. Live frames go through saveRecordIntervalTime, which keeps a running maximum and writes a
 * database record at most once per five minutes of reading time for each device MAC. History
 * frames are collected until an end frame and then saved in one batch, and settings replies update
 * the interval LiveData. A forever observer on the connection state triggers record queries, so
 * onCleared has to remove it.
 */
package com.pritarel.core.ui.home.viewmodel.wp6820;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.core.ui.home.base.LiveDataWithState;

import log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.DateUtils;
import app.util.PrefsUtil;

public class Activity6820ViewModel extends BaseBleConnectViewModel {
    private static final String TAG = Activity6820ViewModel.class.getSimpleName();
    private static final String KEY_RECENTLY_SAVE_RECORD_TIME = "recently_save_record_time_";
    private final MutableLiveData<Integer> mOfflineSaveRecordInterval;

    public Activity6820ViewModel(@NonNull BaseActivity application, BaseBleConnectViewModel.DeviceInfo deviceInfo) {
        super(application, deviceInfo);
        mOfflineSaveRecordInterval = new MutableLiveData<>();
        //设备是否已经连接
        getBleConnectStateLiveData().getStateLiveData().observeForever(mConnectObserver);
        // mConnectObserver is an instance field initializer, so it is already assigned when the
        // observer is registered just above.
        deviceConnection();
    }

    /**
     * ERROR queries both recent and today's records, SUCCESS only today's; any other state is
     * ignored.
     */
    private final Observer<LiveDataWithState.State> mConnectObserver = state -> {
        if (state.equals(LiveDataWithState.State.ERROR)) {
            queryRecentRecords();
            queryTodayRecords();
        } else if (state.equals(LiveDataWithState.State.SUCCESS)) {
            queryTodayRecords();
        }
    };

    @Override
    protected void onCleared() {
        super.onCleared();
        // observeForever has no lifecycle owner, so without this removal the state LiveData keeps
        // the observer and this view model referenced.
        getBleConnectStateLiveData().getStateLiveData().removeObserver(mConnectObserver);
    }

    @Override
    public Object[] parseBleData(String time, String[] data) {
        // Slot 0 holds the clamped reading, slot 1 holds field 7 of a ten-field frame (0
        // otherwise) and slot 2 holds the epoch millis of time; slot 3 stays null here and is set
        // by saveRecordIntervalTime.
        Object[] objects = new Object[4];
        int value, oxygen = 0;
        if (data.length == 9) {
            // Two fields are joined into one hex number, e.g. "01" and "f4" give "01f4" = 500; a
            // field that is not hex throws NumberFormatException.
            value = Integer.parseInt(data[7].concat(data[8]), 16);
        } else if (data.length == 10) {
            value = Integer.parseInt(data[8].concat(data[9]), 16);
            oxygen = Integer.parseInt(data[7], 16);
        } else {
            // Any other frame length falls back to the lower bound of the clamp.
            value = 400;
        }
        // Clamps to 400..5000: "00","64" (100) becomes 400 and "13","89" (5001) becomes 5000.
        value = Math.min(5000, Math.max(400, value));
        objects[0] = value;
        objects[1] = oxygen;
        objects[2] = DateUtils.parseTimeMillis(time, "yyyy-MM-dd HH:mm:ss");
        return objects;
    }

    @Override
    public int[] initMaxValueArray() {
        // A single slot, so a max array built from it covers only index 0 of the parsed data.
        return new int[1];
    }

    @Override
    public List<DeviceRecordsTable> createRecordsTableList(Object[] objects) {
        List<DeviceRecordsTable> recordsList = new ArrayList<>();
        int value = (int) objects[0];
        long timeMillis = (long) objects[2];
        // Only slots 0 and 2 are used; the time string is formatted back from the millis, so both
        // time fields of the record come from one value.
        String recordTime = DateUtils.formatTimestamp(timeMillis, "yyyy-MM-dd HH:mm:ss");
        recordsList.add(new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "6", String.valueOf(value), recordTime, timeMillis));
        return recordsList;
    }

    @Override
    public List<DeviceRecordsTable> createRecordsTableList(List<String[]> data) {
        List<DeviceRecordsTable> recordsList = new ArrayList<>();
        for (String[] byt : data) {
            // Each history frame takes its time from getRecordDate and goes through the same parse
            // and clamp as live data, giving one record per frame.
            String recordTime = getRecordDate(byt, false);
            Object[] objects = parseBleData(recordTime, byt);
            int value = (int) objects[0];
            long timeMillis = (long) objects[2];
            recordsList.add(new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "6", String.valueOf(value), recordTime, timeMillis));
        }
        return recordsList;
    }

    /**
     * Returns whether the single-byte command was handed to sendDataToDevice, not whether the
     * device answered.
     */
    @Override
    public boolean requestDeviceSettings() {
        //获取6820 离线模式保存记录间隔
        return sendDataToDevice(new byte[]{(byte) 0xAE});
    }

    @Override
    public void characteristicChange(String[] data) {
        // The base class sees every frame first; the switch then acts on the first field as a
        // lowercase hex string.
        super.characteristicChange(data);
        switch (data[0]) {
            case "0a":
                Logger.log(TAG, "当前实时数据：" + Arrays.toString(data));
                //实时数据
                if (data.length > 1) {
                    // A frame with only the type field is logged but not saved.
                    saveRecordIntervalTime(getRecordDate(data, false), data);
                }
                break;
            case "0b":
                // History frames that arrive while hisRecordsList is null are dropped.
                if (hisRecordsList != null) {
                    //历史数据获取还在进行中
                    hisRecordsList.add(data);
                }
                break;
            case "ac":
                //历史数据获取完成
                String end = "[ac, 00, 00, 00, 00]";
                // Only an exact match of the Arrays.toString form ends the transfer; an ac frame
                // with other fields or another length is ignored.
                if (end.equals(Arrays.toString(data))) {
                    Logger.log(TAG, "读取历史数据完成");
                    if (isEmpty(hisRecordsList)) {
                        // With nothing collected, completion is reported straight away instead of
                        // saving an empty batch.
                        getSaveHistoryLiveData().postValue(true);
                    } else {
                        //存储历史数据
                        saveHistoryRecordsToDb(createRecordsTableList(hisRecordsList));
                    }
                }
                break;
            case "0d":
            case "0e":
                //设备设置回调
                if (data.length == 2) {
                    // A two-field reply carries the interval as one hex byte, e.g. "0f" = 15; any
                    // other length reports the setting as failed.
                    int value = Integer.parseInt(data[1], 16);
                    getOfflineSaveRecordInterval().postValue(value);
                    getSetStateLiveData().postValue(true);
                } else {
                    getSetStateLiveData().postValue(false);
                }
                break;
            default:break;
        }
    }

    public MutableLiveData<Integer> getOfflineSaveRecordInterval() {
        return mOfflineSaveRecordInterval;
    }

    //设置6820连续测量间隔
    public boolean setMeasurementInterval(int interval) {
        // Only the low eight bits are sent, so 300 goes out as 44.
        return sendDataToDevice(new byte[]{(byte) 0xAF, (byte) (interval & 0xFF)});
    }

    @Override
    public void saveRecordIntervalTime(String time, String[] bytes) {
        Object[] data = parseBleData(time, bytes);

        // Running maximum across live frames until the next save, e.g. readings 600, 800 and 700
        // leave 800.
        for (int i = 0; i < maxValueArray.length; i++) {
            //取出当前这次这一秒的数据中最大的一个
            maxValueArray[i] = Math.max(maxValueArray[i], (int) data[i]);
        }

        // Defaults to 0 when this MAC has no saved time, so the first reading with a present-day
        // timestamp passes the five-minute check.
        long recentTimeBySave = (long) PrefsUtil.getPref(getApplication(), KEY_RECENTLY_SAVE_RECORD_TIME.concat(getDeviceMac()), 0L);
        // Compared in millis against 300,000: with a stored 1,000,000, a reading at 1,299,000 is
        // 299,000 apart and is only posted, while 1,300,000 triggers a save.
        long currentTime = DateUtils.parseTimeMillis(time, "yyyy-MM-dd HH:mm:ss");
        //判断当前实时数据与数据库最后一条数据的时间是否大于了5分钟
        if (currentTime - recentTimeBySave >= 1000 * 60 * 5) {
            //大于五分钟，保存数据到数据库，并更新首页数据
            PrefsUtil.putPref(getApplication(), KEY_RECENTLY_SAVE_RECORD_TIME.concat(getDeviceMac()), currentTime);

            // The stored value is the maximum since the last save, not the current reading;
            // resetting to 0 starts a new window, and any clamped reading of at least 400 replaces
            // it.
            for (int i = 0; i < maxValueArray.length; i++) {
                //复制新数组用于保存到本地数据库,并重置maxValueArray数组
                data[i] = maxValueArray[i];
                maxValueArray[i] = 0;
            }

            insertRecordsToDb(createRecordsTableList(data));

            updateHomePageValue(String.valueOf(data[0]));
            // Slot 3 tells observers of the posted array whether this reading was saved.
            data[3] = true;
        } else {
            data[3] = false;
        }
        getBleCurDataLivaData().postValue(data);
        // Posts slot 1 of the parsed data, which is 0 unless the frame had ten fields.
        getBatteryPowerLiveData().postValue((Integer) data[1]);
    }
}
