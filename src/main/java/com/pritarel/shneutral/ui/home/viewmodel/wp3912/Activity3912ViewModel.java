/*
 * Connects to the device as soon as it is built, turns its hex-string Bluetooth frames into values
 * for the screen, and builds the command bytes the screen sends back. characteristicChange picks
 * the handler by the first field of each frame and posts results to LiveData. History frames are
 * gathered in the inherited hisRecordsList and saved when the "ac" end frame arrives. Timing
 * frames are gathered in mTimingDataList and parsed when the "1c" end frame arrives. Some replies
 * send a follow-up query: "0c", "1d" and "1f" call requestDowncount, and "0f" calls
 * requestDeviceSettings.
 */
package com.pritarel.shneutral.ui.home.viewmodel.wp3912;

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

/**
 * 3912 设备页面的 ViewModel，处理蓝牙命令、解析设备返回的数据并提供给页面展示与操作。
 */
public class Activity3912ViewModel extends BaseBleConnectViewModel {

    /**
     * Three countdown values from a 4-field "1e" frame, each read from hex in frame order.
     */
    private MutableLiveData<int[]> mDowncountLiveData = new MutableLiveData<>();

    /**
     * Single start-up time, posted from "0d", "1a" and "1f" frames.
     */
    private MutableLiveData<Integer> mSingleStartUpTimeLiveData = new MutableLiveData<>();

    /**
     * Timing master switch state, posted from "0e" and "1a" frames.
     */
    private MutableLiveData<Integer> mTimingMasterStateLiveData = new MutableLiveData<>();

    /**
     * Parsed timing entries, posted by parseBleTimingData once the "1c" end frame arrives.
     */
    private MutableLiveData<List<AlarmClockBean>> mTimingListLiveData = new MutableLiveData<>();

    /**
     * Raw 8-field "1b" frames waiting for the "1c" end frame. The list is cleared only after that
     * frame, so entries from a listing that never ended stay in the next batch.
     */
    private List<String[]> mTimingDataList = new ArrayList<>();

    private static final String TAG = "Activity3912ViewModel";

    public Activity3912ViewModel(@NonNull BaseActivity activity, BaseBleConnectViewModel.DeviceInfo deviceInfo) {
        super(activity, deviceInfo);
        // The connection starts from the constructor, so no separate connect call is needed after
        // building.
        deviceConnection();
    }

    @Override
    protected int[] initMaxValueArray() {
        // Empty array, so this device supplies no maximum values.
        return new int[0];
    }

    @Override
    protected void saveRecordIntervalTime(String checkTime, String[] data) {
        // Only 8- or 9-field frames fill index 0 of the parsed array, so the battery cast below
        // needs one of those lengths.
        Object[] bleData = parseBleData(checkTime, data);
        getBleCurDataLivaData().postValue(bleData);
        getBatteryPowerLiveData().postValue((int) bleData[0]);
    }

    @Override
    protected Object[] parseBleData(String checkTime, String[] data) {
        // The two frame lengths use different layouts. With 8 fields, battery is the hex of fields
        // 6 and 7 joined, so "01" and "2c" give "012c", which is 300; the timestamp goes in slot
        // 1. With 9 fields, battery is field 7 alone, so "64" gives 100; field 8 goes in slot 1
        // and the timestamp in slot 2.
        Object[] datas = new Object[4];
        if (data.length == 8) {
            String cBat = data[6].concat(data[7]);
            datas[0] = Integer.parseInt(cBat, 16);//电池电量
            datas[1] = DateUtil.parseDate(checkTime, "yyyy-MM-dd HH:mm:ss");//记录时间戳
        } else if (data.length == 9) {
            datas[0] = Integer.parseInt(data[7], 16);//电池电量
            datas[1] = Integer.parseInt(data[8], 16);
            datas[2] = DateUtil.parseDate(checkTime, "yyyy-MM-dd HH:mm:ss");//记录时间戳
        }
        return datas;
    }

    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(List<String[]> hisRecordsList) {
        List<DeviceRecordsTable> deviceRecordsTableList = new ArrayList<>();
        for (String[] data : hisRecordsList) {
            String checkDate = getRecordDate(data, true);
            Object[] bleData = parseBleData(checkDate, data);
            int battery = (int) bleData[0];
            // The timestamp slot follows the layout chosen in parseBleData: slot 2 for 9-field
            // frames and slot 1 for 8-field frames.
            long time = (long) bleData[data.length == 9 ? 2 : 1];
            deviceRecordsTableList.add(new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "103", String.valueOf(battery), checkDate, time));
        }
        return deviceRecordsTableList;
    }

    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(Object[] hisRecordsList) {
        // The array form is not used for this device and returns null.
        return null;
    }

    @Override
    public void characteristicChange(String[] data) {
        // The base class handles the frame first, then the first field picks the case here;
        // unknown codes are ignored.
        super.characteristicChange(data);
        switch (data[0]) {
            case "0a":
                LogUtils.log(TAG, "当前实时数据：" + Arrays.toString(data));
                if (data.length > 1) {//有数据返回才是正常状态下的硬件上传数据
                    String checkDate = getRecordDate(data, false);
                    saveRecordIntervalTime(checkDate, data);
                }
                break;
            case "0b":
                // History frames are kept only while the inherited list exists; otherwise they are
                // dropped.
                if (this.hisRecordsList != null) {
                    this.hisRecordsList.add(data);
                }
                break;
            case "0c":
                // A 2-field acknowledgement leads to a fresh countdown query.
                if (data.length == 2) {
                    requestDowncount();
                }
                break;
            case "0d":
                // A 2-field reply carries the new start-up time and marks the setting as
                // successful; any other length reports failure.
                if (data.length == 2) {
                    int singleStartUpTime = Integer.parseInt(data[1], 16);
                    getSingleStartUpTimeLiveData().postValue(singleStartUpTime);
                    getSetStateLiveData().postValue(true);
                } else {
                    getSetStateLiveData().postValue(false);
                }
                break;
            case "0e":
                if (data.length > 1) {
                    int timingMasterState = Integer.parseInt(data[1], 16);
                    getTimingMasterStateLiveData().postValue(timingMasterState);
                    getSetStateLiveData().postValue(true);
                }
                break;
            case "0f":
                if (data.length > 1) {
                    // A reply with data marks success and asks the device for its full settings,
                    // which refreshes the posted values.
                    getSetStateLiveData().postValue(true);
                    requestDeviceSettings();
                } else {
                    getSetStateLiveData().postValue(false);
                }
                break;
            case "1a":
                // A 6-field settings frame carries start-up time in field 1 and master state in
                // field 5; fields 2 to 4 are not read.
                if (data.length == 6) {
                    int singleStartUpTime = Integer.parseInt(data[1], 16);
                    int timingMasterState = Integer.parseInt(data[5], 16);
                    getSingleStartUpTimeLiveData().postValue(singleStartUpTime);
                    getTimingMasterStateLiveData().postValue(timingMasterState);
                }
                break;
            case "1b":
                if (data.length == 8) {//接收到单个预约数据
                    mTimingDataList.add(data);
                }
                break;
            case "1c":
                // The end frame is matched by its exact printed form, so it must have five fields,
                // all "00" in lower case. Any other "1c" frame leaves the buffer untouched.
                if ("[1c, 00, 00, 00, 00]".equals(Arrays.toString(data))) {//结束获取预约列表
                    parseBleTimingData(mTimingDataList);
                    mTimingDataList.clear();
                }
                break;
            case "1d":
                if (data.length > 1) {
                    requestDowncount();
                }
                break;
            case "1e":
                if (data.length == 4) {
                    int downcount0 = Integer.parseInt(data[1], 16);
                    int downcount1 = Integer.parseInt(data[2], 16);
                    int downcount2 = Integer.parseInt(data[3], 16);
                    int[] downcount = new int[]{downcount0, downcount1, downcount2};
                    getDowncountLiveData().postValue(downcount);
                }
                break;
            case "1f":
                if (data.length == 5) {
                    int singleStartUpTime = Integer.parseInt(data[1], 16);
                    getSingleStartUpTimeLiveData().postValue(singleStartUpTime);
                    requestDowncount();
                }
                break;
            case "ac":
                // Matched in the same exact way as the "1c" end frame. If nothing was collected,
                // success is posted straight away without a database write.
                if ("[ac, 00, 00, 00, 00]".equals(Arrays.toString(data))) {
                    LogUtils.log(TAG, "读取历史数据完成");
                    if (isEmpty(this.hisRecordsList)) {
                        getSaveHistoryLiveData().postValue(true);
                    } else {
                        List<DeviceRecordsTable> deviceRecordsTableList = createRecordsTableList(this.hisRecordsList);
                        saveHistoryRecordsToDb(deviceRecordsTableList);
                    }
                }
                break;
            case "ee":
                boolean clear = false;
                if (data.length == 2) {
                    // Clearing counts as done only for a 2-field frame whose second field is "01";
                    // every other "ee" frame posts false.
                    clear = "01".equals(data[1]);
                }
                getClearHistoryLiveData().postValue(clear);
                break;
        }
    }

    /**
     * 解析预约数据
     */
    @SuppressLint("CheckResult")
    private void parseBleTimingData(List<String[]> data) {
        // Each buffered frame has exactly 8 fields, because "1b" frames are only stored at that
        // length. Fields 1 to 7 are read as hex in the same order that setAppointmentTiming writes
        // them.
        List<AlarmClockBean> alarmClockBeans = new ArrayList<>();
        for (String[] strData : data) {
            int delete = Integer.parseInt(strData[1], 16);//是否删除
            int number = Integer.parseInt(strData[2], 16);//预约列表中编号
            int open = Integer.parseInt(strData[3], 16);//是否开启定时
            int week = Integer.parseInt(strData[4], 16);//重复日期
            int duration = Integer.parseInt(strData[5], 16);//时间长度
            int hour = Integer.parseInt(strData[6], 16);//时
            int minute = Integer.parseInt(strData[7], 16);//分
            // Hour and minute are each formatted with the inherited decimalFormat and then joined
            // with a colon.
            String openTime = String.format("%s:%s", decimalFormat.format(hour), decimalFormat.format(minute));
            // The repeat byte is split into day flags and turned into the display text.
            String formatWeek = WeekUtil.formatWeek(WeekUtil.toWeekFlags(week));
            AlarmClockBean alarmClockBean = new AlarmClockBean();
            alarmClockBean.setDelete(delete);
            alarmClockBean.setNumber(number);
            alarmClockBean.setOpen(open);
            alarmClockBean.setWeek(week);
            alarmClockBean.setDuration(duration);
            alarmClockBean.setHour(hour);
            alarmClockBean.setMinute(minute);
            alarmClockBean.setOpenTime(openTime);
            alarmClockBean.setWeekTime(formatWeek);
            alarmClockBeans.add(alarmClockBean);
        }
        getTimingListLiveData().postValue(alarmClockBeans);
    }

    @Override
    public boolean requestDeviceSettings() {
        // A single opcode byte with no payload is a settings query.
        byte cmdValue = (byte) 0xbb;
        byte[] cmd = new byte[1];
        cmd[0] = cmdValue;
        return sendDataToDevice(cmd);
    }

    /**
     * 请求设备倒计时
     */
    public boolean requestDowncount() {
        // A single-byte query; the 4-field "1e" reply fills the countdown LiveData.
        byte cmdValue = (byte) 0xbc;
        byte[] cmd = new byte[1];
        cmd[0] = cmdValue;
        return sendDataToDevice(cmd);
    }

    /**
     * 定时开关机命令
     *
     * @param type 定时总开关状态
     */
    public boolean setTimingMasterSwitch(int type) {
        byte cmdValue = (byte) 0xaf;
        byte[] cmd = new byte[2];
        cmd[0] = cmdValue;
        // Only the low 8 bits are sent, so 257 becomes 1.
        cmd[1] = (byte) (type & 0xff);
        return sendDataToDevice(cmd);
    }

    /**
     * 设置预约：是否删除、编号、是否开启定时、重复日期、时间长度、时、分
     *
     * @param delete    是否删除
     * @param number    编号
     * @param open      是否开启定时
     * @param week      重复日期
     * @param duration  时间长度
     * @param hour      时
     * @param minute    分
     */
    public boolean setAppointmentTiming(int delete, int number, int open, int week, int duration, int hour, int minute) {
        byte cmdValue = (byte) 0xba;
        // Opcode followed by seven payload bytes, each masked to 8 bits; a value of 256 would be
        // sent as 0.
        byte[] cmd = new byte[8];
        cmd[0] = cmdValue;
        cmd[1] = (byte) (delete & 0xff);
        cmd[2] = (byte) (number & 0xff);
        cmd[3] = (byte) (open & 0xff);
        cmd[4] = (byte) (week & 0xff);
        cmd[5] = (byte) (duration & 0xff);
        cmd[6] = (byte) (hour & 0xff);
        cmd[7] = (byte) (minute & 0xff);
        return sendDataToDevice(cmd);
    }

    /**
     * 设置单次杀菌时长
     *
     * @param minute 分钟
     */
    public boolean setSingleDisinfectionTime(int minute) {
        byte cmdValue = (byte) 0xae;
        byte[] cmd = new byte[2];
        cmd[0] = cmdValue;
        // Minutes above 255 wrap around, so 300 is sent as 44.
        cmd[1] = (byte) (minute & 0xff);
        return sendDataToDevice(cmd);
    }

    /**
     * 此方法用来控制工作
     *
     * @param type 工作方式
     */
    public boolean controlDeviceWork(int type) {
        byte cmdValue = (byte) 0xad;
        byte[] cmd = new byte[2];
        cmd[0] = cmdValue;
        // The work mode goes out as one masked byte after the opcode; the return value is whatever
        // sendDataToDevice returns.
        cmd[1] = (byte) (type & 0xff);
        return sendDataToDevice(cmd);
    }

    public MutableLiveData<int[]> getDowncountLiveData() {
        return mDowncountLiveData;
    }

    public MutableLiveData<Integer> getSingleStartUpTimeLiveData() {
        return mSingleStartUpTimeLiveData;
    }

    public MutableLiveData<Integer> getTimingMasterStateLiveData() {
        return mTimingMasterStateLiveData;
    }

    public MutableLiveData<List<AlarmClockBean>> getTimingListLiveData() {
        return mTimingListLiveData;
    }
}
