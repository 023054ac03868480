/*
 * Turns Bluetooth notifications from a 6820 device into stored records and live values.
 * characteristicChange dispatches each notification by its first hex item. Real-time frames go
 * through saveRecordIntervalTime, which keeps a running maximum and writes at most one record per
 * five minutes. History frames are gathered in hisRecordsList until an end marker triggers a bulk
 * save, and interval replies are posted to LiveData. parseBleData is the decoder both paths share,
 * and the two createRecordsTableList overloads turn its output into database rows. The constructor
 * starts the connection and observes its state, reloading records on each result until onCleared
 * removes that observer.
 */
package com.pritarel.shneutral.ui.home.viewmodel.wp6820;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.shneutral.ui.home.base.LiveDataWithState;

import log.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.DateUtil;
import util.SpHelper;

public class Activity6820ViewModel extends BaseBleConnectViewModel {

    private static final String TAG = "Activity6820ViewModel";

    private MutableLiveData<Integer> mOfflineSaveRecordInterval = new MutableLiveData<>();

    /**
     * Runs on every connection state change: a failed connection still reloads recent and today's
     * records from storage, while a successful one reloads only today's.
     */
    private final Observer<LiveDataWithState.State> mConnectObserver = state -> {
        if (state.equals(LiveDataWithState.State.ERROR)) {
            queryRecentRecords();
            queryTodayRecords();
        } else if (state.equals(LiveDataWithState.State.SUCCESS)) {
            queryTodayRecords();
        }
    };

    public Activity6820ViewModel(@NonNull BaseActivity context, BaseBleConnectViewModel.DeviceInfo deviceInfo) {
        super(context, deviceInfo);
        // Registered before deviceConnection starts; observeForever has no lifecycle owner, so the
        // observer stays active until onCleared removes it.
        getBleConnectStateLiveData().getStateLiveData().observeForever(mConnectObserver);
        deviceConnection();
    }

    @Override
    public void characteristicChange(String[] data) {
        super.characteristicChange(data);
        // Items are compared as two-character hex strings such as "ac"; kinds not listed fall
        // through with no action beyond what the base class already did.
        switch (data[0]) {
            case "ac":
                // Only the exact five-item frame ac 00 00 00 00 ends the history transfer, and any
                // other ac frame is ignored. An empty history still posts true, so waiting
                // observers finish without a database write.
                if ("[ac, 00, 00, 00, 00]".equals(Arrays.toString(data))) {
                    LogUtils.log(TAG, "读取历史数据完成");
                    if (isEmpty(hisRecordsList)) {
                        getSaveHistoryLiveData().postValue(true);
                    } else {
                        saveHistoryRecordsToDb(createRecordsTableList(hisRecordsList));
                    }
                }
                break;
            case "0a":
                LogUtils.log(TAG, "当前实时数据：" + Arrays.toString(data));
                // A bare 0a with no payload is skipped, because parsing needs the date and value
                // items.
                if (data.length > 1) {
                    saveRecordIntervalTime(getRecordDate(data, false), data);
                }
                break;
            case "0b":
                // History frames are kept raw and decoded only when the end marker arrives.
                if (hisRecordsList != null) {
                    hisRecordsList.add(data);
                }
                break;
            case "0e":
            case "0d":
                // An interval reply must carry exactly one payload item: 0d 3c gives 0x3c = 60,
                // which is posted as the interval and reported as success. Any other length
                // reports failure.
                if (data.length == 2) {
                    int interval = Integer.parseInt(data[1], 16);
                    getOfflineSaveRecordInterval().postValue(interval);
                    getSetStateLiveData().postValue(true);
                } else {
                    getSetStateLiveData().postValue(false);
                }
                break;
        }
    }

    @Override
    public List<DeviceRecordsTable> createRecordsTableList(Object[] parseBleData) {
        List<DeviceRecordsTable> recordsTableList = new ArrayList<>();
        // Index 0 is the clamped value and index 2 the parsed time from parseBleData; index 1 is
        // not stored in the row.
        int tempVal = (int) parseBleData[0];
        long dateTime = (long) parseBleData[2];
        String recordDate = DateUtil.formatDate(dateTime, "yyyy-MM-dd HH:mm:ss");
        DeviceRecordsTable recordsTable = new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "6", String.valueOf(tempVal), recordDate, dateTime);
        recordsTableList.add(recordsTable);
        return recordsTableList;
    }

    public MutableLiveData<Integer> getOfflineSaveRecordInterval() {
        return mOfflineSaveRecordInterval;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        getBleConnectStateLiveData().getStateLiveData().removeObserver(mConnectObserver);
    }

    @Override
    public Object[] parseBleData(String recordDate, String[] vsonArray) {
        Object[] objects = new Object[4];
        // Nine-item frames carry the value in items 7 and 8. Ten-item frames add an extra item 7,
        // kept as objects[1], and carry the value in items 8 and 9. Any other length falls back to
        // 400.
        int t = 400;
        int height = 0;
        if (vsonArray.length == 9) {
            t = Integer.parseInt(vsonArray[7].concat(vsonArray[8]), 16);
        } else if (vsonArray.length == 10) {
            height = Integer.parseInt(vsonArray[7], 16);
            t = Integer.parseInt(vsonArray[8].concat(vsonArray[9]), 16);
        } else {
            t = 400;
        }
        // Clamps to 400..5000: items 00 c8 give 0x00c8 = 200, stored as 400; 13 88 give exactly
        // 5000; 20 00 give 8192, stored as 5000.
        int tempVal = Math.min(5000, Math.max(t, 400));
        objects[0] = tempVal;
        objects[1] = height;
        // objects[3] is left null here and is set only by saveRecordIntervalTime, to mark whether
        // the frame was saved.
        objects[2] = DateUtil.parseDate(recordDate, "yyyy-MM-dd HH:mm:ss");
        return objects;
    }

    @Override
    public boolean requestDeviceSettings() {
        return sendDataToDevice(new byte[]{(byte) 0xAE});

    }

    @Override
    public void saveRecordIntervalTime(String recordDate, String[] vsonArray) {
        Object[] parseBleData = parseBleData(recordDate, vsonArray);
        // maxValueArray has one slot here (see initMaxValueArray), so only the value at index 0
        // keeps a running maximum between saves.
        for (int i = 0; i < maxValueArray.length; i++) {
            maxValueArray[i] = Math.max(maxValueArray[i], (int) parseBleData[i]);
        }

        // The last save time is stored per device MAC, and a missing entry reads as 0, so the
        // first frame is saved.
        long recentlySaveRecordTime = (long) SpHelper.get(getApplication(), "recently_save_record_time_".concat(getDeviceMac()), 0L);
        long recordTime = DateUtil.parseDate(recordDate, "yyyy-MM-dd HH:mm:ss");
        // Saves when at least 300000 ms (five minutes) separate this frame from the last save;
        // frames in between only raise the maximum.
        if (recordTime - recentlySaveRecordTime >= 1000 * 60 * 5) {
            SpHelper.put(getApplication(), "recently_save_record_time_".concat(getDeviceMac()), recordTime);
            // The saved value is the maximum seen since the last save, not this frame's own value,
            // and the slot is reset to 0 so the next window starts fresh.
            for (int i = 0; i < maxValueArray.length; i++) {
                parseBleData[i] = maxValueArray[i];
                maxValueArray[i] = 0;
            }

            List<DeviceRecordsTable> recordsTableList = createRecordsTableList(parseBleData);
            insertRecordsToDb(recordsTableList);
            updateHomePageValue(String.valueOf(parseBleData[0]));
            //标记本条数据已保存
            parseBleData[3] = true;
        } else {
            parseBleData[3] = false;
        }
        // Every frame is posted, saved or not, and objects[3] tells observers which case happened.
        getBleCurDataLivaData().postValue(parseBleData);

        // Index 1 is the extra item from ten-item frames, or 0 for any other length.
        getBatteryPowerLiveData().postValue((int) parseBleData[1]);
    }

    /**
     * 设置测量间隔
     */
    public boolean setMeasurementInterval(int second) {
        // The interval must fit in one byte (0 to 255), because only its low eight bits follow the
        // 0xAF command.
        return sendDataToDevice(new byte[]{(byte) 0xAF, (byte) (second & 0xFF)});
    }

    @Override
    public List<DeviceRecordsTable> createRecordsTableList(List<String[]> recordList) {
        List<DeviceRecordsTable> list = new ArrayList<>();
        for (String[] strings : recordList) {
            // Each history frame is dated from its own items by getRecordDate, so rows keep the
            // device's times rather than the time of the transfer.
            String recordDate = getRecordDate(strings, false);
            Object[] parseBleData = parseBleData(recordDate, strings);
            int tempVal = (int) parseBleData[0];
            long dateTime = (long) parseBleData[2];
            DeviceRecordsTable deviceRecordsTable = new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "6", String.valueOf(tempVal), recordDate, dateTime);
            list.add(deviceRecordsTable);
        }
        return list;
    }

    @Override
    public int[] initMaxValueArray() {
        // A single slot, so saveRecordIntervalTime tracks only the value at index 0 as a maximum.
        return new int[]{0};
    }
}
