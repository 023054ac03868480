/*
 * Turns frames from a connected BLE device into LiveData for the UI, and builds the command frames
 * sent back through sendDataToDevice. Each frame arrives as an array of hex strings and is keyed
 * by its first element. characteristicChange dispatches on that key: a settings reply ("bb") posts
 * a settings bean and then asks for the timing list. A "ba" header clears the timer-row buffer,
 * "0c" rows fill it, and "0d" may hand it to parseBleTimingData. History rows ("0b") collect in
 * the inherited hisRecordsList, and createRecordsTableList converts them through parseBleData
 * before they are saved.
 */
package com.pritarel.shneutral.ui.home.viewmodel.wp8613;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pritarel.shneutral.bean.AlarmClockBean;
import com.pritarel.shneutral.bean.Device8613SettingBean;
import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.ui.home.base.BaseBleConnectViewModel;

import log.LogUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import utils.DateUtils;
import utils.WeekUtils;

public class Activity8613ViewModel extends BaseBleConnectViewModel {

    private static final String TAG = "Activity8613ViewModel";

    /**
     * Buffer of raw timer rows shared by characteristicChange and parseBleTimingData; a "ba"
     * header clears it, and only rows with at least 9 fields are added.
     */
    private List<String[]> mTimingDataList = new ArrayList<>();

    private final MutableLiveData<Device8613SettingBean> mSettingDataLiveData = new MutableLiveData<>();
    /**
     * Each post carries a new list: either the parsed timer rows, or an empty list when a "ba"
     * header reports zero timers.
     */
    private MutableLiveData<List<AlarmClockBean>> mTimingListLiveData = new MutableLiveData<>();

    public Activity8613ViewModel(@NonNull BaseActivity activity, DeviceInfo deviceInfo) {
        super(activity, deviceInfo);
        // Field initialisers run after super() returns and before this call, so the LiveData
        // objects and the row buffer already exist when the connection is started.
        deviceConnection();
    }

    @Override
    protected int[] initMaxValueArray() {
        // No maximum values are defined for this device, so an empty array is returned rather than
        // null.
        return new int[0];
    }

    /**
     * Formats a count of seconds as "00:SS" below one minute, "MM:SS" below one hour, and
     * "HH:MM:SS" otherwise. For example 7 gives "00:07", 125 gives "02:05" and 3725 gives
     * "01:02:05". MessageFormat applies locale number formatting, so an hour count of 1000 or more
     * may include a grouping separator.
     */
    public static String handleWorkTimeRemain(int workTime) {
        StringBuilder sb = new StringBuilder();
        if (workTime < 60) {
            sb.append("00:");
            if (workTime < 10) {
                sb.append(MessageFormat.format("0{0}", workTime));
            } else {
                sb.append(MessageFormat.format("{0}", workTime));
            }
        } else if (workTime < 60 * 60) {
            int minutes = workTime / 60;
            int seconds = workTime % 60;
            if (minutes < 10) {
                sb.append(MessageFormat.format("0{0}", minutes));
            } else {
                sb.append(MessageFormat.format("{0}", minutes));
            }
            sb.append(":");
            if (seconds < 10) {
                sb.append(MessageFormat.format("0{0}", seconds));
            } else {
                sb.append(MessageFormat.format("{0}", seconds));
            }
        } else {
            int hours = workTime / 3600;
            int minutes = (workTime % 3600) / 60;
            // Taking % 60 of the remainder within the hour gives the same result as workTime % 60.
            int seconds = (workTime % 3600) % 60;
            if (hours < 10) {
                sb.append(MessageFormat.format("0{0}", hours));
            } else {
                sb.append(MessageFormat.format("{0}", hours));
            }
            sb.append(":");
            if (minutes < 10) {
                sb.append(MessageFormat.format("0{0}", minutes));
            } else {
                sb.append(MessageFormat.format("{0}", minutes));
            }
            sb.append(":");
            if (seconds < 10) {
                sb.append(MessageFormat.format("0{0}", seconds));
            } else {
                sb.append(MessageFormat.format("{0}", seconds));
            }
        }
        return sb.toString();
    }

    @SuppressLint("CheckResult")
    private void parseBleTimingData(List<String[]> timingDataList) {
        List<AlarmClockBean> timingAlarmClockList = new ArrayList<>();
        for (String[] dataValue : timingDataList) {
            if (dataValue.length >= 9) {
                int number = Integer.parseInt(dataValue[1], 16);
                int open = Integer.parseInt(dataValue[2], 16);
                int week = Integer.parseInt(dataValue[3], 16);
                int hour = Integer.parseInt(dataValue[4], 16);
                int minute = Integer.parseInt(dataValue[5], 16);
                int seconds = Integer.parseInt(dataValue[6], 16);
                int duration;
                if (dataValue.length >= 11) {
                    // The hex strings are joined and parsed as one big-endian value, e.g.
                    // "00","01","0e","10" gives 0x00010E10 = 69136. A joined value above 7fffffff
                    // makes parseInt throw.
                    duration = Integer.parseInt(dataValue[7].concat(dataValue[8]).concat(dataValue[9]).concat(dataValue[10]), 16);
                } else {
                    duration = Integer.parseInt(dataValue[7].concat(dataValue[8]), 16);
                }
                String openTime = String.format("", decimalFormat.format(hour), decimalFormat.format(minute));
                // The raw week value is stored alongside its display text, which WeekUtils derives
                // from it.
                String weekTime = WeekUtils.toWeekText(WeekUtils.toWeekDays(week));
                AlarmClockBean bean = new AlarmClockBean();
                bean.setNumber(number);
                bean.setOpen(open);
                bean.setWeek(week);
                bean.setDuration(duration);
                bean.setHour(hour);
                bean.setMinute(minute);
                bean.setSeconds(seconds);
                bean.setOpenTime(openTime);
                bean.setWeekTime(weekTime);
                timingAlarmClockList.add(bean);
            }
        }
        getTimingListLiveData().postValue(timingAlarmClockList);
    }

    @Override
    public void characteristicChange(String[] dataValue) {
        // The base class handles the frame first. dataValue must have at least one element,
        // because the switch reads dataValue[0] without checking the length.
        super.characteristicChange(dataValue);
        switch (dataValue[0]) {
            case "bb":
                if (dataValue.length >= 6) {
                    int timingSwitch = Integer.parseInt(dataValue[1], 16);
                    int singleTime;
                    int singleTimeSwitch = 0;
                    int timingCount;
                    // Frames with 9 or more fields carry a 4-byte single time in fields 2-5, the
                    // count in field 7 and the single-time switch in field 8. Shorter frames (6-8
                    // fields) carry a 2-byte time in fields 2-3 and the count in field 5, and the
                    // switch stays 0. For example, "01","2c" gives 300.
                    if (dataValue.length >= 9) {
                        singleTime = Integer.parseInt(dataValue[2].concat(dataValue[3]).concat(dataValue[4]).concat(dataValue[5]), 16);
                        timingCount = Integer.parseInt(dataValue[7], 16);
                        singleTimeSwitch = Integer.parseInt(dataValue[8], 16);
                    } else {
                        singleTime = Integer.parseInt(dataValue[2].concat(dataValue[3]), 16);
                        timingCount = Integer.parseInt(dataValue[5], 16);
                    }
                    Device8613SettingBean bean = new Device8613SettingBean();
                    bean.setSingleTimeSwitch(singleTimeSwitch);
                    bean.setSingleTime(singleTime);
                    bean.setTimingSwitch(timingSwitch);
                    bean.setTimingCount(timingCount);
                    mSettingDataLiveData.postValue(bean);

                    // Posting the settings and then querying the timers chains the two reads, so
                    // one settings request also refreshes the timer list.
                    requestTimingSettings();
                }
                break;
            case "bd":
            case "bc":
            case "c0":
                // These tags are treated as acknowledgements: settings are read again and success
                // is posted. "bc" and "c0" match the first bytes sent by setTotalTimingSwitch and
                // controlSingleTimeSwitch.
                requestDeviceSettings();
                getSetStateLiveData().postValue(true);
                break;
            case "ba":
                if (dataValue.length >= 2) {
                    // Clearing the buffer keeps rows from an earlier listing out of this one. With
                    // a zero count, the UI receives an empty list right away instead of waiting
                    // for rows.
                    mTimingDataList.clear();
                    int timingCount = Integer.parseInt(dataValue[1], 16);
                    if (timingCount == 0) {
                        ArrayList<AlarmClockBean> list = new ArrayList<>();
                        getTimingListLiveData().postValue(list);
                    }
                }
                break;
            case "af":
                // This reads dataValue[2] without a length check, so the frame needs at least
                // three fields. A status of 0 posts failure; any other status posts success and
                // refreshes the settings.
                int status = Integer.parseInt(dataValue[2], 16);
                if (status == 0) {
                    getSetStateLiveData().postValue(false);
                } else {
                    getSetStateLiveData().postValue(true);
                    requestDeviceSettings();
                }
                break;
            case "0d":
                if ("".equals(Arrays.toString(dataValue))) {
                    parseBleTimingData(mTimingDataList);
                }
                break;
            case "0c":
                if (dataValue.length >= 9) {
                    // Rows shorter than 9 fields are dropped here, which matches the minimum
                    // parseBleTimingData requires.
                    mTimingDataList.add(dataValue);
                }
                break;
            case "0b":
                // hisRecordsList comes from the base class and may be null; rows received while it
                // is null are discarded.
                if (hisRecordsList != null) {
                    hisRecordsList.add(dataValue);
                }
                break;
            case "ac":
                if ("".equals(Arrays.toString(dataValue))) {
                    LogUtils.d(TAG, "读取历史数据完成");
                    // With no history rows, completion is reported without a database write;
                    // otherwise the rows are converted and saved.
                    if (isEmpty(hisRecordsList)) {
                        getSaveHistoryLiveData().postValue(true);
                    } else {
                        List<DeviceRecordsTable> recordsTableList = createRecordsTableList(hisRecordsList);
                        saveHistoryRecordsToDb(recordsTableList);
                    }
                }
                break;
            case "ab":
                LogUtils.d(TAG, "当前实时数据：" + Arrays.toString(dataValue));
                if (dataValue.length > 1) {
                    // The null timestamp means parseBleData leaves slot 1 of its result null for
                    // live frames.
                    saveRecordIntervalTime(null, dataValue);
                }
                break;
            case "bf":
                // Only a frame of exactly the tag plus one level byte is accepted; handleBattery
                // converts that byte before it is posted.
                if (dataValue.length == 2) {
                    int power = Integer.parseInt(dataValue[1], 16);
                    int batteryPower = handleBattery(power);
                    getBatteryPowerLiveData().postValue(batteryPower);
                }
                break;
            default:
                break;
        }
    }

    public LiveData<Device8613SettingBean> getSettingDataLiveData() {
        return mSettingDataLiveData;
    }

    /**
     * The getter exposes the mutable type, so callers can also post to this list.
     */
    public MutableLiveData<List<AlarmClockBean>> getTimingListLiveData() {
        return mTimingListLiveData;
    }

    /**
     * 设置定时器定时时间
     */
    public boolean setAppointmentTiming(int number, int isOpen, int week, int hour, int minute, int second, int duration) {
        byte[] tx = new byte[]{};
        return sendDataToDevice(tx);
    }

    /**
     * 删除定时器预约任務
     */
    public boolean deleteAppointmentTiming(int number) {
        byte[] tx = new byte[]{};
        return sendDataToDevice(tx);
    }

    /**
     * 查询定时器预约任務
     */
    public boolean requestTimingSettings() {
        // characteristicChange calls this automatically after each settings reply.
        byte[] tx = new byte[]{};
        return sendDataToDevice(tx);
    }

    /**
     * 查询设备参数设置
     */
    @Override
    public boolean requestDeviceSettings() {
        byte[] tx = new byte[]{};
        return sendDataToDevice(tx);
    }

    /**
     * 查询实时状态
     *
     * @return Indicates whether sending data was successful.
     */
    public boolean requestDeviceState() {
        byte[] tx = new byte[]{};
        return sendDataToDevice(tx);
    }

    /**
     * 查询电量
     * <p>
     * Query battery
     */
    public boolean requestBatteryData() {
        byte[] tx = new byte[]{};
        return sendDataToDevice(tx);
    }

    /**
     * 设置预约时间
     */
    public boolean setDeviceSingleTime(int time) {
        byte[] tx = new byte[]{};
        return sendDataToDevice(tx);
    }

    /**
     * 开关单次预约
     */
    public boolean controlSingleTimeSwitch(int singleTimeSwitch) {
        // The frame is two bytes: the 0xC0 command followed by the low 8 bits of the argument. An
        // argument of 1 gives {0xC0, 0x01}, and 256 gives {0xC0, 0x00}.
        byte[] tx = new byte[]{
                (byte) 0xC0, (byte) (singleTimeSwitch & 0xff)
        };
        return sendDataToDevice(tx);
    }

    /**
     * 设置定时总开关
     */
    public boolean setTotalTimingSwitch(int timingSwitch) {
        // Same two-byte layout with the 0xBC command; the device's "bc" frame is handled in
        // characteristicChange as an acknowledgement.
        byte[] tx = new byte[]{
                (byte) 0xBC, (byte) (timingSwitch & 0xff)
        };
        return sendDataToDevice(tx);
    }

    /**
     * 控制开关
     */
    public boolean controlDeviceWork(int workSwitch) {
        // Same two-byte layout with the 0xBE command and the low 8 bits of workSwitch.
        byte[] tx = new byte[]{
                (byte) 0xBE, (byte) (workSwitch & 0xff)
        };
        return sendDataToDevice(tx);
    }

    @Override
    protected Object[] parseBleData(String subcontract, String[] dataValue) {
        // The result has four slots, and any slot a branch does not set stays null; when neither
        // branch matches, all four are null. The first branch stores the work time in slot 0, as 4
        // bytes from fields 7-10 or 2 bytes from fields 7-8, and stores the parsed timestamp in
        // slot 1 only when subcontract is non-null. The second branch stores the battery level,
        // single-time switch, timing switch and single time in slots 0-3.
        Object[] receivedData = new Object[4];
        int power;
        int singleTimeSwitch;
        int singleTime;
        int timingSwitch;
        int workTime;
        String type = dataValue[0];
        if (type.equals("")) {
            if (dataValue.length >= 11) {
                workTime = Integer.parseInt(dataValue[7].concat(dataValue[8]).concat(dataValue[9]).concat(dataValue[10]), 16);
            } else {
                workTime = Integer.parseInt(dataValue[7].concat(dataValue[8]), 16);
            }

            receivedData[0] = workTime;

            if (subcontract != null) {
                receivedData[1] = DateUtils.parseToMillis(subcontract, "yyyy-MM-dd HH:mm:ss");
            }
        } else if (type.equals("")) {
            power = Integer.parseInt(dataValue[1], 16);
            //电池等级
            int powerStatus = handleBattery(power);
            singleTimeSwitch = Integer.parseInt(dataValue[2], 16);
            timingSwitch = Integer.parseInt(dataValue[3], 16);
            if (dataValue.length >= 8) {
                try {
                    // The nesting joins fields 4, 5, 6 and 7 in order. A joined value too large
                    // for an int, such as "ffffffff", falls back to 0 instead of throwing.
                    singleTime = Integer.parseInt(dataValue[4].concat(dataValue[5].concat(dataValue[6]).concat(dataValue[7])), 16);
                } catch (NumberFormatException e) {
                    singleTime = 0;
                }
            } else {
                // Unlike the 4-byte form, the 2-byte form does not catch NumberFormatException.
                singleTime = Integer.parseInt(dataValue[4].concat(dataValue[5]), 16);
            }
            receivedData[0] = powerStatus;
            receivedData[1] = singleTimeSwitch;
            receivedData[2] = timingSwitch;
            receivedData[3] = singleTime;
        }
        return receivedData;
    }

    @Override
    protected void saveRecordIntervalTime(String subcontract, String[] dataValue) {
        Object[] datas = parseBleData(subcontract, dataValue);
        // The whole four-slot array is posted as it is, including any null slots.
        getBleCurDataLivaData().postValue(datas);
    }

    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(List<String[]> recordList) {
        List<DeviceRecordsTable> recordsTableList = new ArrayList<>();
        for (String[] datas : recordList) {
            // The record's date string is used both to parse the timestamp and as the stored date
            // column.
            String subcontract = getRecordDate(datas, false);
            Object[] receivedData = parseBleData(subcontract, datas);
            // These unboxing casts need slots 0 and 1 to be filled; a null slot, such as one left
            // by a null date, throws NullPointerException.
            int power = (int) receivedData[0];
            long duration = (long) receivedData[1];
            recordsTableList.add(new DeviceRecordsTable(
                    getDeviceId(), getDeviceMac(),
                    "103", String.valueOf(power), subcontract, duration)
            );
        }
        return recordsTableList;
    }

    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(Object[] datas) {
        // This overload returns null instead of a list, so callers must handle a null result.
        return null;
    }
}
