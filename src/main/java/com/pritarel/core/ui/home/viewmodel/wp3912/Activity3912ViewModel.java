/*
 * Turns notification frames from a Bluetooth LE device into LiveData updates for the screen, and
 * builds short byte commands to send back. Each frame is an array of hex strings whose first
 * element is a command code. characteristicChange is the entry point, and some replies trigger a
 * follow-up request: power and single-run replies ask for the countdown again, and a saved timing
 * asks for the settings again. Two streams are buffered until an end marker arrives. Timing rows
 * are parsed into an AlarmClockBean list, and history rows are turned into DeviceRecordsTable
 * entries and saved. The constructor starts the connection at once.
 */
package com.pritarel.core.ui.home.viewmodel.wp3912;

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

/**
 * 3912设备数据与控制
 */
public class Activity3912ViewModel extends BaseBleConnectViewModel {

    private static final String TAG = "Activity3912ViewModel";

    /**
     * Holds three ints, in the order hours, minutes and seconds, built from a "1e" frame.
     */
    private final MutableLiveData<int[]> mDowncountLiveData = new MutableLiveData<>(); // 消杀倒计时
    private final MutableLiveData<Integer> mSingleStartUpTimeLiveData = new MutableLiveData<>(); // 单次启动的消杀时长
    /**
     * Raw byte value taken from either a "0e" reply or a "1a" settings frame.
     */
    private final MutableLiveData<Integer> mTimingMasterStateLiveData = new MutableLiveData<>(); // 定时总开关状态
    private final MutableLiveData<List<AlarmClockBean>> mTimingListLiveData = new MutableLiveData<>(); // 定时列表数据
    /**
     * Holds raw eight-element "1b" rows until the "1c" end marker arrives, and is cleared after
     * each parse.
     */
    private final List<String[]> mTimingDataList = new ArrayList<>(); // 定时数据缓存

    public Activity3912ViewModel(@NonNull BaseActivity activity, BaseBleConnectViewModel.DeviceInfo deviceInfo) {
        super(activity, deviceInfo);

        // 连接设备
        deviceConnection();
    }

    @Override
    public void characteristicChange(String[] data) {
        // The base class sees every frame before the device-specific dispatch below.
        super.characteristicChange(data);

        // Element 0 is the command code, so every frame must have at least one element, and codes
        // not listed here are ignored.
        switch (data[0]) {
            // 获取实时数据
            case "0a":
                Logger.info(TAG, "当前实时数据：" + Arrays.toString(data));

                // A frame holding only the code carries no readings, so it is skipped.
                if (data.length > 1) {
                    String curTime = getRecordDate(data, false);
                    saveRecordIntervalTime(curTime, data);
                }
                break;

            // 获取历史数据
            case "0b":
                // 先把数据缓存起来，直到收到结束标志后再进行解析
                if (hisRecordsList != null) {
                    // History rows go into the inherited buffer. If that buffer is null, the rows
                    // are dropped.
                    hisRecordsList.add(data);
                }
                break;

            // 开/关机
            case "0c":
                // A two-element reply confirms the power change. The countdown request (0xBC) is
                // answered by a "1e" frame.
                if (data.length == 2) {
                    requestDowncount(); // 重新请求倒计时
                }
                break;

            // 单次启动
            case "0d":
                if (data.length == 2) {
                    // Parsed as base 16, so "3c" becomes 60.
                    int singleTime = Integer.parseInt(data[1], 16);
                    mSingleStartUpTimeLiveData.postValue(singleTime);
                    // A true value tells the screen the setting was applied. Any other frame
                    // length reports failure.
                    getSetStateLiveData().postValue(true);
                } else {
                    getSetStateLiveData().postValue(false);
                }
                break;

            // 定时总开关
            case "0e":
                if (data.length > 1) {
                    int timingMasterState = Integer.parseInt(data[1], 16);
                    mTimingMasterStateLiveData.postValue(timingMasterState);
                    getSetStateLiveData().postValue(true);
                }
                break;

            // 设置预约定时
            case "0f":
                if (data.length > 1) {
                    getSetStateLiveData().postValue(true);
                    // 重新读取设备设置
                    requestDeviceSettings();
                } else {
                    getSetStateLiveData().postValue(false);
                }
                break;

            // 获取设置参数
            case "1a":
                // Only index 1 (single-run duration) and index 5 (master switch) are read. Indexes
                // 2 to 4 are not used here.
                if (data.length == 6) {
                    int singleTime = Integer.parseInt(data[1], 16);
                    int timingMasterState = Integer.parseInt(data[5], 16);
                    // 单次启动消杀的时长
                    mSingleStartUpTimeLiveData.postValue(singleTime);
                    // 定时总开关状态
                    mTimingMasterStateLiveData.postValue(timingMasterState);
                }
                break;

            // 预约定时
            case "1b":
                if (data.length == 8) {
                    // Only eight-element rows are kept; their layout is read in
                    // parseBleTimingData.
                    mTimingDataList.add(data);
                }
                break;

            // 预约定时结束标志
            case "1c":
                // The check compares the Arrays.toString text, so it matches only a five-element
                // frame of lowercase "1c" followed by four "00". Any other "1c" frame leaves the
                // buffer untouched.
                if ("[1c, 00, 00, 00, 00]".equals(Arrays.toString(data))) {
                    // 有了结束标志再解析数据
                    parseBleTimingData(mTimingDataList);
                    // 清空定时数据缓存
                    mTimingDataList.clear();
                }
                break;

            case "1d":
                if (data.length > 1) {
                    requestDowncount(); // 重新请求倒计时
                }
                break;

            // 获取消杀倒计时
            case "1e":
                // Each field is one hex byte. For example, [1e, 01, 1e, 00] gives {1, 30, 0}, that
                // is 1 h 30 min 0 s.
                if (data.length == 4) {
                    int[] countdown = new int[3];
                    countdown[0] = Integer.parseInt(data[1], 16); // 小时
                    countdown[1] = Integer.parseInt(data[2], 16); // 分钟
                    countdown[2] = Integer.parseInt(data[3], 16); // 秒
                    mDowncountLiveData.postValue(countdown);
                }
                break;

            // 单次消杀
            case "1f":
                if (data.length == 5) {
                    // Only index 1 of the five-element reply is used; the countdown is then
                    // fetched fresh.
                    int singleTime = Integer.parseInt(data[1], 16);
                    mSingleStartUpTimeLiveData.postValue(singleTime);
                    // 请求倒计时
                    requestDowncount();
                }
                break;

            // 历史数据结束标志
            case "ac":
                // Uses the same exact-text match as "1c", here for the history end marker.
                if ("[ac, 00, 00, 00, 00]".equals(Arrays.toString(data))) {
                    Logger.info(TAG, "读取历史数据完成");
                    // 这里需要将缓存的历史数据处理并保存到数据库
                    if (isEmpty(hisRecordsList)) {
                        // 通知界面获取到历史数据
                        getSaveHistoryLiveData().postValue(true);
                        // With no buffered rows, the screen is told history is done, and nothing
                        // is written to the database.
                        return;
                    }
                    List<DeviceRecordsTable> tableList = createRecordsTableList(hisRecordsList);
                    saveHistoryRecordsToDb(tableList);
                }
                break;

            // 清理消杀记录
            case "ee":
                // True only for exactly two elements with "01" second; every other "ee" frame
                // posts false.
                boolean isClear = data.length == 2 && "01".equals(data[1]);
                getClearHistoryLiveData().postValue(isClear);
                break;
        }
    }

    /**
     * 解析实时数据
     */
    @Override
    protected Object[] parseBleData(String curTime, String[] data) {
        // Slot layout depends on frame length, and slots not filled stay null. A live frame fills
        // power at 0 and time in millis at 1. A history frame fills power at 0, status at 1 and
        // time at 2.
        Object[] objArr = new Object[4];

        int arrLen = data.length;
        if (arrLen == 8) { // 处理当前实时数据
            // Bytes 6 and 7 are joined as a big-endian 16-bit value. For example, "01" and "f4"
            // give "01f4", which is 500.
            int power = Integer.parseInt(data[6].concat(data[7]), 16); // 电量

            objArr[0] = power;
            objArr[1] = DateUtils.parseTimeMillis(curTime, "yyyy-MM-dd HH:mm:ss");
        } else if (arrLen == 9) { // 处理历史实时数据
            // History rows carry power as one byte at index 7, unlike the two bytes in live
            // frames.
            int power = Integer.parseInt(data[7], 16);
            int status = Integer.parseInt(data[8], 16); // 工作状态

            objArr[0] = power;
            objArr[1] = status;
            objArr[2] = DateUtils.parseTimeMillis(curTime, "yyyy-MM-dd HH:mm:ss");
        }

        return objArr;
    }

    @Override
    protected int[] initMaxValueArray() {
        // Returns an empty array, so this device supplies no maximum values.
        return new int[0];
    }

    @Override
    protected void saveRecordIntervalTime(String curTime, String[] data) {
        // The whole parsed array goes to the current-data LiveData. The (int) cast unboxes the
        // power Integer in slot 0.
        Object[] bleData = parseBleData(curTime, data);
        getBleCurDataLivaData().postValue(bleData);
        getBatteryPowerLiveData().postValue((int) bleData[0]);
    }

    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(Object[] targetObj) {
        return null;
    }

    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(List<String[]> targetList) {
        List<DeviceRecordsTable> tableList = new ArrayList<>();

        // Each row is dated through getRecordDate with true and parsed as a history frame, so slot
        // 2 must hold the timestamp. The power is stored as text.
        for (String[] data : targetList) {
            String recordDate = getRecordDate(data, true);
            Object[] bleData = parseBleData(recordDate, data);
            int power = (int) bleData[0]; // 电量
            long timestamp = (long) bleData[2]; // 基准毫秒时间戳
            tableList.add(new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "103", String.valueOf(power), recordDate, timestamp));
        }

        return tableList;
    }

    /**
     * 开/关机
     */
    public boolean controlDeviceWork(int state) {
        // Every command is a one-byte opcode followed by parameters masked to their low 8 bits.
        // For example, state 1 becomes {0xAD, 0x01}. The result of sendDataToDevice is returned
        // unchanged.
        byte[] prepareData = {(byte) 0xAD, (byte) (state & 0xFF)};
        return sendDataToDevice(prepareData);
    }

    /**
     * 获取倒计时
     */
    public boolean requestDowncount() {
        // Takes no parameter; the device answers with a "1e" countdown frame.
        byte[] prepareData = {(byte) 0xBC};
        return sendDataToDevice(prepareData);
    }

    /**
     * 设置单次启动消杀
     */
    public boolean setSingleDisinfectionTime(int time) {
        // Values above 255 wrap around, so 300 is sent as 44.
        byte[] prepareData = {(byte) 0xAE, (byte) (time & 0xFF)};
        return sendDataToDevice(prepareData);
    }

    /**
     * 设置预约定时模式
     */
    public boolean setAppointmentTiming(int num, int state, int week, int moment, int hours, int minute, int mode) {
        // Sends eight bytes: opcode 0xBA, then the parameters in argument order. A "0f"
        // confirmation makes characteristicChange call requestDeviceSettings.
        byte[] prepareData = {(byte) 0xBA, (byte) (num & 0xFF), (byte) (state & 0xFF), (byte) (week & 0xFF), (byte) (moment & 0xFF), (byte) (hours & 0xFF), (byte) (minute & 0xFF), (byte) (mode & 0xFF)};
        return sendDataToDevice(prepareData);
    }

    /**
     * 设置总开关
     */
    public boolean setTimingMasterSwitch(int state) {
        byte[] prepareData = {(byte) 0xAF, (byte) (state & 0xFF)};
        return sendDataToDevice(prepareData);
    }

    /**
     * 请求设备设置
     */
    @Override
    public boolean requestDeviceSettings() {
        // The "1a" reply carries the single-run duration and the master switch state.
        byte[] prepareData = {(byte) 0xBB};
        return sendDataToDevice(prepareData);
    }

    /**
     * 将蓝牙定时数据解析为定时列表
     */
    @SuppressLint("CheckResult")
    private void parseBleTimingData(List<String[]> rawBleData) {
        List<AlarmClockBean> alarmClockBeanList = new ArrayList<>();

        // Each row is read by fixed index from 1 to 7, so rows must have eight elements, which the
        // "1b" filter ensures.
        for (String[] pwData : rawBleData) {
            int clockDeleteStatus = Integer.parseInt(pwData[1], 16); // 定时删除状态
            int number = Integer.parseInt(pwData[2], 16); // 第几组定时数据
            int clockOpenStatus = Integer.parseInt(pwData[3], 16); // 定时开关状态
            int week = Integer.parseInt(pwData[4], 16); // 重复星期
            int dur = Integer.parseInt(pwData[5], 16); // 持续时间
            int hour = Integer.parseInt(pwData[6], 16); // 时
            int minute = Integer.parseInt(pwData[7], 16); // 分

            // Hour and minute go through the inherited decimalFormat and are joined with a colon.
            String openTime = String.format("%s:%s", decimalFormat.format(hour), decimalFormat.format(minute)); // 设置的启动时间
            // The week byte is split into bits and turned into readable weekday text by AppUtils.
            String weekTime = AppUtils.formatWeekBits(AppUtils.intToBitArray(week)); // 重复星期

            AlarmClockBean alarmClockBean = new AlarmClockBean();
            alarmClockBean.setDelete(clockDeleteStatus);
            alarmClockBean.setNumber(number);
            alarmClockBean.setOpen(clockOpenStatus);
            alarmClockBean.setWeek(week);
            alarmClockBean.setDuration(dur);
            alarmClockBean.setHour(hour);
            alarmClockBean.setMinute(minute);
            // 处理过的定时栏
            alarmClockBean.setOpenTime(openTime);
            alarmClockBean.setWeekTime(weekTime);
            alarmClockBeanList.add(alarmClockBean);
        }

        // Replaces the whole list. A marker that arrives with no buffered rows posts an empty
        // list.
        getTimingListLiveData().postValue(alarmClockBeanList);
    }

    public MutableLiveData<int[]> getDowncountLiveData() {
        return mDowncountLiveData;
    }

    public MutableLiveData<Integer> getSingleStartUpTimeLiveData() {
        return mSingleStartUpTimeLiveData;
    }

    public MutableLiveData<List<AlarmClockBean>> getTimingListLiveData() {
        return mTimingListLiveData;
    }

    public MutableLiveData<Integer> getTimingMasterStateLiveData() {
        return mTimingMasterStateLiveData;
    }
}
