/*
 * Drives one BLE device by sending single-command byte arrays through sendDataToDevice and turning
 * its replies into LiveData updates. Every incoming frame arrives in characteristicChange as hex
 * strings and is dispatched on its first element. Realtime, countdown and single-start frames are
 * posted at once. History frames and timing-task frames are buffered in two lists until a fixed
 * terminator frame arrives; the buffer is then saved or parsed and cleared. requestCurrentState
 * and the "2a" reply share a flag, which a 500 ms timer checks to decide whether to send a stop
 * command.
 */
package com.pritarel.core.ui.home.viewmodel.wp3928;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.pritarel.core.bean.AlarmClockBean;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.ui.home.base.BaseBleConnectViewModel;

import log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.AppUtils;
import app.util.DateUtils;

public class Activity3928ViewModel extends BaseBleConnectViewModel {

    private static final String TAG = Activity3928ViewModel.class.getSimpleName();

    /**
     * 历史数据
     */
    protected final List<String[]> hisRecordsList = new ArrayList<>();

    /**
     * 定时任务设置数据
     */
    private final List<String[]> mTimingDataList = new ArrayList<>();

    /**
     * 倒计时
     */
    private final MutableLiveData<int[]> mDowncountLiveData = new MutableLiveData<>();

    /**
     * 即时启动倒计时
     */
    private final MutableLiveData<Integer> mSingleStartUpTimeLiveData = new MutableLiveData<>();

    /**
     * 定时任务数据
     */
    private final MutableLiveData<List<AlarmClockBean>> mTimingListLiveData = new MutableLiveData<>();

    /**
     * 预约启动时间到
     */
    private final MutableLiveData<Boolean> mTimingStartUpStateLiveData = new MutableLiveData<>();

    /**
     * 设备是否返回当前状态
     */
    private boolean mIsGetCurrentStateSuccess = false;

    /**
     * Connects as soon as the base class is set up, so replies can reach characteristicChange
     * before any screen calls a request method.
     */
    public Activity3928ViewModel(@NonNull BaseActivity activity, BaseBleConnectViewModel.DeviceInfo deviceInfo) {
        super(activity, deviceInfo);
        deviceConnection();
    }

    /**
     * Turns each buffered "1b" frame into one AlarmClockBean and publishes the whole list at once.
     */
    @SuppressLint("CheckResult")
    private void parseBleTimingData(List<String[]> timingDataList) {

        List<AlarmClockBean> timingList = new ArrayList<>();

        for (String[] data : timingDataList) {

            // Fields are read by fixed position as hex, so for example "1e" at index 5 gives a
            // duration of 30; a frame shorter than eight elements throws here.
            int delete = Integer.parseInt(data[1], 16);
            int number = Integer.parseInt(data[2], 16);
            int open = Integer.parseInt(data[3], 16);
            int week = Integer.parseInt(data[4], 16);
            int duration = Integer.parseInt(data[5], 16);
            int hour = Integer.parseInt(data[6], 16);
            int minute = Integer.parseInt(data[7], 16);

            // The display time uses the inherited decimalFormat for both hour and minute.
            String openTime = String.format("%s:%s", decimalFormat.format(hour), decimalFormat.format(minute));
            // The week value is a bitmask; it is expanded to bits and then formatted for display.
            String formatWeekBits = AppUtils.formatWeekBits(AppUtils.intToBitArray(week));
            AlarmClockBean alarmClockBean = new AlarmClockBean();
            alarmClockBean.setDelete(delete);
            alarmClockBean.setNumber(number);
            alarmClockBean.setOpen(open);
            alarmClockBean.setWeek(week);
            alarmClockBean.setDuration(duration);
            alarmClockBean.setHour(hour);
            alarmClockBean.setMinute(minute);
            alarmClockBean.setOpenTime(openTime);
            alarmClockBean.setWeekTime(formatWeekBits);

            timingList.add(alarmClockBean);
        }

        // If no "1b" frames arrived, observers still receive an empty list, which replaces any
        // earlier one.
        getTimingListLiveData().postValue(timingList);
    }

    /**
     * Observers of the countdown LiveData always receive a three-element array in the order state,
     * hour, minute.
     */
    private void sendCountdown(int state, int hour, int minute) {
        getDowncountLiveData().postValue(new int[]{
                state,
                hour,
                minute
        });
    }

    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(Object[] vals) {
        return null;
    }

    @Override
    protected int[] initMaxValueArray() {
        return new int[0];
    }

    @Override
    public void characteristicChange(String[] dataArray) {
        // The base class sees each frame first; the switch below then matches lower-case hex
        // opcodes only.
        super.characteristicChange(dataArray);

        switch (dataArray[0]) {

            case "0a":
            case "1d":
                // 当前实时数据
                Logger.info(TAG, "当前实时数据：" + Arrays.toString(dataArray));
                // A frame that holds only the opcode carries no reading and is skipped.
                if (dataArray.length > 1) {
                    String recordDate = getRecordDate(dataArray, false);
                    saveRecordIntervalTime(recordDate, dataArray);
                }
                break;

            case "0b":
                // 设备历史数据
                if (hisRecordsList != null) {
                    hisRecordsList.add(dataArray);
                }
                break;

            case "ac":
                // Only a frame of exactly five elements, "ac" followed by four "00", ends the
                // history read. If nothing was buffered, success is posted straight away;
                // otherwise the frames are converted and saved, and the buffer is cleared so the
                // next read starts empty.
                if ("[ac, 00, 00, 00, 00]".equals(Arrays.toString(dataArray))) {
                    Logger.info(TAG, "读取历史数据完成");
                    if (isEmpty(hisRecordsList)) {
                        getSaveHistoryLiveData().postValue(true);
                    } else {
                        List<DeviceRecordsTable> recordsTableList = createRecordsTableList(hisRecordsList);
                        saveHistoryRecordsToDb(recordsTableList);
                        hisRecordsList.clear();
                    }
                }
                break;

            case "0d":
                // 倒计时
                if (dataArray.length == 2) {
                    // For example ["0d", "01"] posts the countdown [1, 0, 0].
                    int i = Integer.parseInt(dataArray[1], 16);
                    sendCountdown(i, 0, 0);
                }
                break;

            case "1a":
                // 单次启动时间
                if (dataArray.length == 2) {
                    int i = Integer.parseInt(dataArray[1], 16);
                    getSingleStartUpTimeLiveData().postValue(i);
                }
                break;

            case "0e":
                // 设置模式工作时间
                if (dataArray.length == 2) {
                    int i = Integer.parseInt(dataArray[1], 16);
                    getSingleStartUpTimeLiveData().postValue(i);
                    getSetStateLiveData().postValue(true);
                } else {
                    getSetStateLiveData().postValue(false);
                }

                break;

            case "0f":
                if (dataArray.length > 1) {
                    getSetStateLiveData().postValue(true);
                    // 重新读取设备设置
                    requestDeviceSettings();
                } else {
                    getSetStateLiveData().postValue(false);
                }
                break;
            case "2a":
                // 设备返回当前状态
                mIsGetCurrentStateSuccess = true;

                // The state sits at index 3; only state 1 posts a countdown. For example ["2a",
                // "02", "1e", "01"] posts [1, 2, 30].
                int state = Integer.parseInt(dataArray[3], 16);
                if (state == 1) {
                    int restHour = Integer.parseInt(dataArray[1], 16);
                    int restMinute = Integer.parseInt(dataArray[2], 16);
                    sendCountdown(1, restHour, restMinute);
                }
                break;

            case "1e":
                // 预约启动时间到
                Logger.info(TAG, "预约启动时间到");
                // Frames shorter than eight elements are ignored. The value at index 5 is sent as
                // whole hours with zero minutes, and settings are read again only when index 3
                // holds 0.
                if (dataArray.length >= 8) {
                    getTimingStartUpStateLiveData().postValue(true);
                    int workTime = Integer.parseInt(dataArray[5], 16);
                    sendCountdown(1, workTime, 0);
                    boolean isRepeat = Integer.parseInt(dataArray[3], 16) == 0;
                    if (isRepeat) {
                        requestDeviceSettings();
                    }
                }
                break;

            case "1b":
                // 定时任务设置: 数据
                if (mTimingDataList != null) {
                    // Frames are kept whole until the "1c" terminator; nothing is parsed yet.
                    mTimingDataList.add(dataArray);
                }
                break;

            case "1c":
                // 定时任务设置: 完成
                if ("[1c, 00, 00, 00, 00]".equals(Arrays.toString(dataArray))) {
                    Logger.info(TAG, "读取设置参数完成");
                    // 解析蓝牙数据
                    parseBleTimingData(mTimingDataList);
                    mTimingDataList.clear();
                }
                break;
        }
    }

    /**
     * 控制设备工作
     */
    public boolean controlDeviceWork(int state) {
        // Two bytes, opcode then state; requestCurrentState uses state 0 when the device does not
        // answer.
        return sendDataToDevice(new byte[]{
                (byte) 0xAD,
                (byte) (state & 0XFF),
        });
    }

    /**
     * 设置-即时消毒时间
     */
    public boolean setSingleDisinfectionTime(int time) {
        return sendDataToDevice(new byte[]{
                (byte) 0xAE,
                (byte) (time & 0XFF),
        });
    }

    /**
     * 设置-预约启动时间
     */
    public boolean setAppointmentTiming(int week, int hour, int minutes,
                                        int status, int duration, int number, int trigger) {
        // The send order (week, hour, minutes, status, duration, number, trigger) differs from the
        // field order read back in "1b" frames. Each value keeps only its low byte, so 300 is sent
        // as 44.
        return sendDataToDevice(new byte[]{
                (byte) 0xAF,
                (byte) (week & 0XFF),
                (byte) (hour & 0XFF),
                (byte) (minutes & 0XFF),
                (byte) (status & 0XFF),
                (byte) (duration & 0XFF),
                (byte) (number & 0XFF),
                (byte) (trigger & 0XFF),
        });
    }

    /**
     * 获取当前数据
     */
    public void requestCurrentState() {
        // The flag is reset before sending so that only a "2a" reply that arrives after this call
        // counts.
        mIsGetCurrentStateSuccess = false;
        boolean state = sendDataToDevice(new byte[]{
                (byte) 0xCA
        });

        // The timer is armed only if the send succeeded; a "2a" reply that arrives after the 500
        // ms check does not undo the stop command.
        if (state) {
            // 500 毫秒后检查设备是否已返回当前状态
            getMainHandler().postDelayed(() -> {
                // 设备没有返回当前状态，则发送命令停止工作
                if (!mIsGetCurrentStateSuccess) {
                    controlDeviceWork(0);
                }
            }, 500);
        }
    }

    /**
     * 发送请求-设置信息
     */
    @Override
    public boolean requestDeviceSettings() {
        return sendDataToDevice(new byte[]{
                (byte) 0xBA
        });
    }

    @Override
    protected void saveRecordIntervalTime(String recordTimeStr, String[] dataArray) {
        // For "0a" frames every slot is null, so nothing is posted.
        Object[] vals = parseBleData(recordTimeStr, dataArray);
        // Only "1d" frames are parsed; an unparsed frame ("0a") has no battery or state to show.
        if (vals[0] == null) return;

        // 实时数据
        getBleCurDataLivaData().postValue(vals);
        // Slot 0 is an Integer here, because it is only set when the frame was a "1d" frame.
        getBatteryPowerLiveData().postValue((Integer) vals[0]);
    }

    /**
     * 蓝牙数据 -> Object[]
     */
    @Override
    protected Object[] parseBleData(String recordTimeStr, String[] dataArray) {
        // Four slots, but only "1d" frames fill any of them, and slot 3 always stays null.
        Object[] vals = new Object[4];
        switch (dataArray[0]) {
            case "1d":
                // 电量
                vals[0] = Integer.parseInt(dataArray[8], 16);
                vals[1] = Integer.parseInt(dataArray[7], 16);
                // 时间
                vals[2] = DateUtils.parseTimeMillis(recordTimeStr, "yyyy-MM-dd HH:mm:ss");
                break;
        }
        return vals;
    }

    /**
     * 数据 -> 数据库表对象
     */
    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(List<String[]> hisRecordsList) {
        List<DeviceRecordsTable> deviceRecordsTableList = new ArrayList<>();
        long deviceId = getDeviceId();
        String deviceMac = getDeviceMac();
        String recordDateStr, recordDateStrNext;
        long recordTimeMillis, recordTimeMillisNext;
        DeviceRecordsTable deviceRecordsTable;
        for (String[] dataArray : hisRecordsList) {
            // Each history frame holds two timestamps; the first is read from the frame as it is.
            recordDateStr = getRecordDate(dataArray, false);
            String[] dataArrayHalf = new String[7];
            // Elements 7 to 12 are copied into slots 1 to 6 of a fresh array, with slot 0 left
            // null, so the same getRecordDate call reads the second timestamp. A frame shorter
            // than 13 elements throws here.
            System.arraycopy(dataArray, 7, dataArrayHalf, 1, 6);
            recordDateStrNext = getRecordDate(dataArrayHalf, false);
            recordTimeMillis = DateUtils.parseTimeMillis(recordDateStr, "yyyy-MM-dd HH:mm:ss");
            recordTimeMillisNext = DateUtils.parseTimeMillis(recordDateStrNext, "yyyy-MM-dd HH:mm:ss");
            // For example, a start of 10:00:00 and an end of 10:30:00 give 1800000.
            long intervalMillis = recordTimeMillisNext - recordTimeMillis;

            // Each frame yields one row with the elapsed milliseconds as its value, stamped with
            // the start time.
            deviceRecordsTable = new DeviceRecordsTable(deviceId, deviceMac, "103", String.valueOf(intervalMillis), recordDateStr, recordTimeMillis);
            deviceRecordsTableList.add(deviceRecordsTable);
        }

        return deviceRecordsTableList;
    }

    public MutableLiveData<List<AlarmClockBean>> getTimingListLiveData() {
        return mTimingListLiveData;
    }

    public MutableLiveData<Integer> getSingleStartUpTimeLiveData() {
        return mSingleStartUpTimeLiveData;
    }

    public MutableLiveData<Boolean> getTimingStartUpStateLiveData() {
        return mTimingStartUpStateLiveData;
    }

    /**
     * Countdown values come only from sendCountdown, as [state, hour, minute].
     */
    public MutableLiveData<int[]> getDowncountLiveData() {
        return mDowncountLiveData;
    }
}
