/*
 * Drives a BLE device through short command frames and turns its hex-string replies into LiveData
 * updates and stored records. The constructor creates the LiveData holders and then calls
 * deviceConnection. characteristicChange dispatches each reply on its first element. Multi-frame
 * replies ("1b" timing entries and "0b" history entries) are buffered in lists until an end marker
 * ("1c" or "ac" followed by four "00") triggers parsing and clearing. Realtime "0a" and "1d"
 * frames pass through saveRecordIntervalTime and parseBleData, while buffered history frames
 * become DeviceRecordsTable rows via createRecordsTableList.
 */
package com.pritarel.shneutral.ui.home.viewmodel.wp3928;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.pritarel.shneutral.bean.AlarmClockBean;
import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.ui.home.base.BaseBleConnectViewModel;

import j1.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import u1.DateUtil;
import u1.WeekUtil;

public class Activity3928ViewModel extends BaseBleConnectViewModel {

    private static final String TAG = "Activity3928ViewModel";

    /**
     * 当前是否已获取设备工作状态
     */
    private boolean mIsGetCurrentStateSuccess = false;

    /**
     * 设备返回的预约设置数据
     */
    private List<String[]> mTimingDataList = new ArrayList<>();
    //定时消毒
    private MutableLiveData<List<AlarmClockBean>> mTimingListLiveData;

    /**
     * Holds raw "0b" history frames until the "ac" end marker arrives; they are turned into rows
     * by createRecordsTableList and then cleared so the next read starts empty.
     */
    protected final List<String[]> hisRecordsList = new ArrayList<>();

    /**
     * Latest single start-up time, posted both from "0e" set replies and from "1a" frames.
     */
    private MutableLiveData<Integer> mSingleStartUpTimeLiveData;

    /**
     * Receives true when a "1e" frame with at least eight entries reports that a scheduled start
     * was reached.
     */
    private MutableLiveData<Boolean> mTimingStartUpStateLiveData;

    //倒计时
    private MutableLiveData<int[]> mDowncountLiveData;

    /**
     * The four LiveData holders are created before deviceConnection runs, so replies handled by
     * characteristicChange find them non-null.
     */
    public Activity3928ViewModel(@NonNull BaseActivity baseActivity, BaseBleConnectViewModel.DeviceInfo deviceInfo) {
        super(baseActivity, deviceInfo);
        this.mDowncountLiveData = new MutableLiveData<>();
        this.mSingleStartUpTimeLiveData = new MutableLiveData<>();
        this.mTimingListLiveData = new MutableLiveData<>();
        this.mTimingStartUpStateLiveData = new MutableLiveData<>();

        //开始连接设备
        deviceConnection();
    }

    /**
     *  预约设置数据解析
     */
    @SuppressLint("CheckResult")
    private void parseBleTimingData(List<String[]> list) {
        // Each buffered "1b" frame holds hex fields at indices 1 to 7 in the order delete, number,
        // open, week, duration, hour, minute; for example "0a" at index 6 parses to hour 10. The
        // finished list is posted once, so observers receive the whole schedule together.
        List<AlarmClockBean> beanList = new ArrayList<>();
        for (String[] strings : list) {
            int delete = Integer.parseInt(strings[1], 16);
            int number = Integer.parseInt(strings[2], 16);
            int open = Integer.parseInt(strings[3], 16);
            int week = Integer.parseInt(strings[4], 16);
            int duration = Integer.parseInt(strings[5], 16);
            int hour = Integer.parseInt(strings[6], 16);
            int minute = Integer.parseInt(strings[7], 16);
            // Hour and minute are formatted with the inherited decimalFormat and joined with a
            // colon.
            String openTime = String.format("%s:%s", decimalFormat.format(hour), decimalFormat.format(minute));
            // The week value is turned into a day list and then into display text by WeekUtil.
            String weekTime = WeekUtil.toWeekText(WeekUtil.toWeekList(week));
            AlarmClockBean bean = new AlarmClockBean();
            bean.setDelete(delete);
            bean.setNumber(number);
            bean.setOpen(open);
            bean.setWeek(week);
            bean.setDuration(duration);
            bean.setHour(hour);
            bean.setMinute(minute);
            bean.setOpenTime(openTime);
            bean.setWeekTime(weekTime);
            beanList.add(bean);
        }
        getTimingListLiveData().postValue(beanList);
    }

    /**
     * 控制设备工作
     *
     * @param state 工作状态
     */
    public boolean controlDeviceWork(int state) {
        // Two-byte frame: command 0xAD followed by the state. Only the low byte survives the mask,
        // so a state of 256 would be sent as 0. requestCurrentState uses state 0 as its fallback.
        byte[] sendDataBytes = new byte[2];
        sendDataBytes[0] = (byte) 0xAD;
        sendDataBytes[1] = (byte) (state & 0xff);
        return sendDataToDevice(sendDataBytes);
    }

    public boolean setSingleDisinfectionTime(int disinTime) {
        // Same two-byte layout with command 0xAE; values above 255 wrap, e.g. 300 is sent as 44.
        byte[] sendDataBytes = new byte[2];
        sendDataBytes[0] = (byte) 0xAE;
        sendDataBytes[1] = (byte) (disinTime & 0xff);
        return sendDataToDevice(sendDataBytes);
    }

    public boolean setAppointmentTiming(int delete, int number, int open, int week, int duration, int hour, int minute)
    {
        // Eight-byte frame: command 0xAF, then one byte per argument in the same order
        // parseBleTimingData reads the fields back from "1b" frames at indices 1 to 7.
        byte[] sendDataBytes = new byte[8];
        sendDataBytes[0] = (byte) 0xAF;
        sendDataBytes[1] = (byte) (delete & 0xff);
        sendDataBytes[2] = (byte) (number & 0xff);
        sendDataBytes[3] = (byte) (open & 0xff);
        sendDataBytes[4] = (byte) (week & 0xff);
        sendDataBytes[5] = (byte) (duration & 0xff);
        sendDataBytes[6] = (byte) (hour & 0xff);
        sendDataBytes[7] = (byte) (minute & 0xff);
        return sendDataToDevice(sendDataBytes);
    }

    @Override
    public boolean requestDeviceSettings() {
        // Single byte 0xBA. This is also sent after a successful "0f" reply and after a "1e" frame
        // whose work state is 0.
        return sendDataToDevice(new byte[]{(byte) 0xBA});
    }

    /**
     * 请求当前工作状态
     */
    public void requestCurrentState() {
        mIsGetCurrentStateSuccess = false;
        boolean isSendSuccess = sendDataToDevice(new byte[]{(byte) 0xCA});
        // If no "2a" state reply has arrived 500 ms after this request, the device is told to stop
        // with state 0. The flag is cleared above, so each request waits for its own reply.
        if (isSendSuccess) {
            //未获取到工作状态时停止工作
            getMainHandler().postDelayed(() -> {
                if (!mIsGetCurrentStateSuccess) {
                    controlDeviceWork(0);
                }
            }, 500);
        }
    }

    @Override
    public void characteristicChange(String[] values) {
        // The base handler runs first. The first element is then matched against lowercase hex
        // codes.
        super.characteristicChange(values);
        switch (values[0]) {
            case "0a":
            case "1d":
                LogUtils.info(TAG, "当前实时数据：" + Arrays.toString(values));
                // A frame with only its code carries no data and is skipped.
                if (values.length > 1) {
                    String time = getRecordDate(values, false);
                    saveRecordIntervalTime(time, values);
                }
                break;
            case "0b":
                if (hisRecordsList != null) {
                    hisRecordsList.add(values);
                }
                break;
            case "0d":
                // Only two-element frames are used. The parsed time goes into slot 0 of the
                // countdown array, and slots 1 and 2 are left at zero.
                if (values.length == 2) {
                    int longStartUpTime = Integer.parseInt(values[1], 16);
                    sendCountdown(longStartUpTime, 0, 0);
                }
                break;
            case "0e":
                // A two-element reply confirms the set: the time goes to the single start-up
                // LiveData and setState receives true. Any other length reports failure.
                if (values.length == 2) {
                    int singleStartUpTime = Integer.parseInt(values[1], 16);
                    getSingleStartUpTimeLiveData().postValue(singleStartUpTime);
                    getSetStateLiveData().postValue(true);
                } else {
                    getSetStateLiveData().postValue(false);
                }
                break;
            case "0f":
                // On success the settings are requested again, so the timing list can be rebuilt
                // from the fresh "1b" frames.
                if (values.length > 1) {
                    getSetStateLiveData().postValue(true);
                    requestDeviceSettings();
                } else {
                    getSetStateLiveData().postValue(false);
                }
                break;
            case "1a":
                if (values.length == 2) {
                    int singleStartUpTime = Integer.parseInt(values[1], 16);
                    getSingleStartUpTimeLiveData().postValue(singleStartUpTime);
                }
                break;
            case "1b":
                if (mTimingDataList != null) {
                    // Timing entries accumulate here until the "1c" end marker.
                    mTimingDataList.add(values);
                }
                break;
            case "1c":
                // Arrays.toString matches only a frame of exactly five entries with these values,
                // so other "1c" frames leave the buffer untouched. The clear runs after
                // parseBleTimingData has already copied every entry into a bean.
                if ("[1c, 00, 00, 00, 00]".equals(Arrays.toString(values))) {
                    LogUtils.info(TAG, "读取设置参数完成");
                    parseBleTimingData(mTimingDataList);
                    mTimingDataList.clear();
                }
                break;
            case "1e":
                LogUtils.info(TAG, "预约启动时间到");
                // Shorter frames are ignored. The hour at index 5 becomes slot 1 of a countdown
                // with state 1. A work state of 0 at index 3 triggers a fresh settings read.
                if (values.length >= 8) {
                    getTimingStartUpStateLiveData().postValue(true);
                    int downHour = Integer.parseInt(values[5], 16);
                    sendCountdown(1, downHour, 0);
                    int workState = Integer.parseInt(values[3], 16);
                    if (workState == 0) {
                        requestDeviceSettings();
                    }
                }
                break;
            case "2a":
                // Setting the flag stops the 500 ms fallback in requestCurrentState from sending a
                // stop. Only state 1 posts a countdown, using indices 1 and 2 as the two times.
                mIsGetCurrentStateSuccess = true;
                //当前设备工作状态
                int state = Integer.parseInt(values[3], 16);
                if (state == 1) {
                    int comDownTime = Integer.parseInt(values[1], 16);
                    int longDownTime = Integer.parseInt(values[2], 16);
                    sendCountdown(state, comDownTime, longDownTime);
                }
                break;
            case "ac":
                if ("[ac, 00, 00, 00, 00]".equals(Arrays.toString(values))) {
                    LogUtils.info(TAG, "读取历史数据完成");
                    // An empty read still posts true so observers learn the read finished.
                    // Otherwise rows are built and saved, and the buffer is cleared for the next
                    // read.
                    if (isEmpty(hisRecordsList)) {
                        getSaveHistoryLiveData().postValue(true);
                    } else {
                        //保存
                        saveHistoryRecordsToDb(createRecordsTableList(hisRecordsList));
                        hisRecordsList.clear();
                    }
                }
                break;
        }
    }

    /**
     * A fresh array is built on each call, so an observer holding an earlier array never sees it
     * change.
     */
    private void sendCountdown(int state, int time1, int time2) {
        int[] mCountdowns = new int[3];
        mCountdowns[0] = state;
        mCountdowns[1] = time1;
        mCountdowns[2] = time2;
        getDowncountLiveData().postValue(mCountdowns);
    }

    @Override
    protected int[] initMaxValueArray() {
        // No max-value slots are needed; saveRecordIntervalTime here posts each sample without
        // comparing it to earlier ones.
        return new int[0];
    }

    @Override
    protected Object[] parseBleData(String timeStr, String[] values) {
        // Only "1d" frames fill the array: battery from index 8, work state from index 7, and the
        // parsed record time in slot 2. Any other code, such as "0a", returns four nulls.
        Object[] objects = new Object[4];
        switch (values[0]) {
            case "1d":
                int battery = Integer.parseInt(values[8], 16);
                int workSate = Integer.parseInt(values[7], 16);
                objects[0] = battery;
                objects[1] = workSate;
                //添加时间
                objects[2] = DateUtil.parseTime(timeStr, "yyyy-MM-dd HH:mm:ss");
                break;
        }
        return objects;
    }

    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(List<String[]> sourceList) {
        List<DeviceRecordsTable> tables = new ArrayList<>();
        for (String[] values : sourceList) {
            String time = getRecordDate(values, false);
            //历史数据后 6 位
            String[] v = new String[7];
            // The six end-time entries at values[7..12] are placed at v[1..6], with v[0] left
            // null. This matches the offsets of a full frame, so the same getRecordDate call can
            // parse them.
            System.arraycopy(values, 7, v, 1, 6);
            String endTime = getRecordDate(v, false);
            long timeBefore = DateUtil.parseTime(time, "yyyy-MM-dd HH:mm:ss");
            long timeAfter = DateUtil.parseTime(endTime, "yyyy-MM-dd HH:mm:ss");
            // Duration is end minus start in the units DateUtil.parseTime returns. It is stored as
            // text under code "103" together with the start time.
            long duration = timeAfter - timeBefore;
            tables.add(new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "103", String.valueOf(duration), time, timeBefore));
        }
        return tables;
    }

    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(Object[] objs) {
        return null;
    }

    @Override
    protected void saveRecordIntervalTime(String time, String[] values) {
        // For "0a" frames parseBleData fills nothing, so an all-null array and a null battery
        // value are posted. For "1d" frames slot 0 holds the battery level.
        Object[] objs = parseBleData(time, values);
        getBleCurDataLivaData().postValue(objs);
        getBatteryPowerLiveData().postValue((Integer) objs[0]);
    }

    public MutableLiveData<List<AlarmClockBean>> getTimingListLiveData() {
        return mTimingListLiveData;
    }

    public MutableLiveData<int[]> getDowncountLiveData() {
        return mDowncountLiveData;
    }

    public MutableLiveData<Boolean> getTimingStartUpStateLiveData() {
        return mTimingStartUpStateLiveData;
    }

    public MutableLiveData<Integer> getSingleStartUpTimeLiveData() {
        return mSingleStartUpTimeLiveData;
    }
}
