/*
 * Drives one kind of Bluetooth LE device from the screen layer: public methods send short command
 * byte arrays through the base class, and characteristicChange receives each notification as
 * hex-string tokens, branching on the first token. Parsed results go out through LiveData,
 * including settings, the timing list, battery level, set results and the current reading. Some
 * notifications only make sense in sequence: "ba" clears mTimingDataList, "0c" rows fill it and
 * "0d" turns it into AlarmClockBean objects. Likewise "0b" rows build up hisRecordsList until "ac"
 * saves them. A "bb" settings reply then asks for the timing list.
 */
package com.pritarel.core.ui.home.viewmodel.wp8613;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pritarel.core.bean.AlarmClockBean;
import com.pritarel.core.bean.Device8613SettingBean;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.ui.home.base.BaseBleConnectViewModel;

import log.Logger;

import app.util.AppUtils;
import app.util.DateUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Activity8613ViewModel extends BaseBleConnectViewModel {

    private final static String TAG = "Activity8613ViewModel";

    /**
     * Filled only by the "bb" branch of characteristicChange, with a fresh bean on each reply.
     */
    private final MutableLiveData<Device8613SettingBean> mSettingDataLiveData = new MutableLiveData<>();
    /**
     * Raw "0c" rows, each a token array, kept between a "ba" header and the "0d" end marker. It is
     * only touched from characteristicChange.
     */
    private final List<String[]> mTimingDataList = new ArrayList<>();
    /**
     * Receives either the parsed timing list or an empty list when the "ba" header reports zero
     * timings.
     */
    private final MutableLiveData<List<AlarmClockBean>> mTimingListLiveData = new MutableLiveData<>();

    public LiveData<Device8613SettingBean> getSettingDataLiveData() {
        return mSettingDataLiveData;
    }

    public MutableLiveData<List<AlarmClockBean>> getTimingListLiveData() {
        return mTimingListLiveData;
    }

    /**
     * deviceConnection runs only after the base constructor has stored the activity and device, so
     * a connection starts as soon as the view model exists.
     */
    public Activity8613ViewModel(@NonNull BaseActivity activity, BaseBleConnectViewModel.DeviceInfo device) {
        super(activity, device);
        deviceConnection();
    }

    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(Object[] values) {
        return null;
    }

    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(List<String[]> realTimeValues) {
        List<DeviceRecordsTable> dataList = new ArrayList<>();
        // Each history row gets its date from the base class's getRecordDate, then goes through
        // the same parser as live data before becoming a record.
        for (String[] values : realTimeValues) {
            String recordDate = getRecordDate(values, false);
            Object[] objects = parseBleData(recordDate, values);
            // The casts rely on parseBleData putting an Integer in slot 0 and a Long in slot 1 for
            // these rows.
            int drinkValue = (int) objects[0];
            long times = (long) objects[1];
            dataList.add(new DeviceRecordsTable(getDeviceId(), getDeviceMac(),
                    "103", String.valueOf(drinkValue), recordDate, times));

        }

        return dataList;
    }

    @Override
    protected int[] initMaxValueArray() {
        return new int[0];
    }

    @Override
    public boolean requestDeviceSettings() {
        return sendDataToDevice(new byte[]{});
    }

    public boolean requestDeviceState() {
        return sendDataToDevice(new byte[]{});
    }

    public boolean requestTimingSettings() {
        return sendDataToDevice(new byte[]{});
    }

    public boolean requestBatteryData() {
        return sendDataToDevice(new byte[]{});
    }

    public boolean setDeviceSingleTime(int time) {
        return sendDataToDevice(new byte[]{});
    }


    public boolean controlDeviceWork(int mode) {
        // Only the low 8 bits of mode are sent: mode 300 gives 300 & 0xff = 44.
        return sendDataToDevice(new byte[]{-66, (byte) (mode & 0xff)});
    }

    public boolean setTotalTimingSwitch(int timingCount) {
        return sendDataToDevice(new byte[]{-68, (byte) (timingCount & 0xff)});
    }

    public boolean setAppointmentTiming(int index, int open, int week, int second, int hour, int minute, int sec) {
        return sendDataToDevice(new byte[]{});
    }

    public boolean deleteAppointmentTiming(int index) {
        return sendDataToDevice(new byte[]{});
    }

    public boolean controlSingleTimeSwitch(int time) {
        return sendDataToDevice(new byte[]{-64, (byte) (time & 0xff)});
    }

    @Override
    public void characteristicChange(String[] values) {
        // The base class sees every notification first; the switch below only adds this device's
        // handling.
        super.characteristicChange(values);
        // values[0] is the packet type as a lowercase hex token, and the remaining tokens are
        // payload bytes in the same form.
        switch (values[0]) {
            case "ab":
                Logger.d(TAG, "当前实时数据：" + Arrays.toString(values));
                // A bare "ab" with no payload is only logged. The record date passed on is null,
                // so no timestamp is parsed for live data.
                if (values.length > 1) {
                    saveRecordIntervalTime(null, values);
                }
                break;
            case "ac":
                if ("".equals(Arrays.toString(values))) {
                    Logger.d(TAG, "读取历史数据完成");
                    if (isEmpty(hisRecordsList)) {
                        getSaveHistoryLiveData().postValue(true);
                    } else {
                        saveHistoryRecordsToDb(createRecordsTableList(hisRecordsList));
                    }
                }
                break;
            case "0b":
                // Rows that arrive while the base class holds no history list are dropped.
                if (hisRecordsList != null) {
                    hisRecordsList.add(values);
                }
                break;
            case "bf":
                if (values.length == 2) {
                    // The byte is read as hex before conversion, so "64" becomes 100 and is then
                    // passed to handleBattery.
                    int battery = handleBattery(Integer.parseInt(values[1], 16));
                    getBatteryPowerLiveData().postValue(battery);
                }
                break;
            case "ba":
                if (values.length >= 2) {
                    // Clearing here drops rows left over from an earlier, unfinished timing
                    // transfer.
                    this.mTimingDataList.clear();
                    int timingIsEmpty = Integer.parseInt(values[1], 16);
                    // A count of zero publishes an empty list at once; otherwise the list stays
                    // unchanged until the "0d" marker.
                    if (timingIsEmpty == 0) {
                        getTimingListLiveData().postValue(new ArrayList<>());
                    }
                }
                break;
            case "bb":
                if (values.length >= 6) {
                    int timingCount = Integer.parseInt(values[1], 16);
                    int second;
                    int currentTiming;
                    int singleTime;
                    // The long form holds a 4-byte time in values[2..5] and moves the later fields
                    // to indexes 7 and 8.
                    if (values.length >= 9) {
                        // Tokens "00","00","01","2c" join to "0000012c", so second is 300.
                        second = Integer.parseInt(values[2].concat(values[3]).concat(values[4]).concat(values[5]), 16);
                        currentTiming = Integer.parseInt(values[7], 16);
                        singleTime = Integer.parseInt(values[8], 16);
                    } else {
                        // The short form reads a 2-byte time from values[2..3] and takes the
                        // current timing from values[5]. Without a single-time byte, the switch
                        // defaults to 0.
                        second = Integer.parseInt(values[2].concat(values[3]), 16);
                        currentTiming = Integer.parseInt(values[5], 16);
                        singleTime = 0;
                    }
                    Device8613SettingBean deviceSettingBean = new Device8613SettingBean();
                    deviceSettingBean.setSingleTimeSwitch(singleTime);
                    deviceSettingBean.setSingleTime(second);
                    deviceSettingBean.setTimingSwitch(timingCount);
                    deviceSettingBean.setTimingCount(currentTiming);
                    mSettingDataLiveData.postValue(deviceSettingBean);
                    // Settings are posted before the timing request, so observers can show them
                    // while the list is still loading.
                    requestTimingSettings();
                }
                break;
            case "0c":
                if (values.length >= 9) {
                    // Short rows are skipped here, and parseBleTimingData checks the same length
                    // again.
                    this.mTimingDataList.add(values);
                }
                break;
            case "0d":
                if ("".equals(Arrays.toString(values))) {
                    parseBleTimingData(this.mTimingDataList);
                }
                break;
            case "af":
                // Replies shorter than three tokens post no result.
                if (values.length < 3) {
                    break;
                }
                int set = Integer.parseInt(values[2], 16);
                if (set == 0) {
                    // 数据保存失败!
                    getSetStateLiveData().postValue(false);
                } else {
                    getSetStateLiveData().postValue(true);
                    // After a successful save, the settings are read back so observers see the
                    // stored values.
                    requestDeviceSettings();
                }
                break;
            case "c0":
            case "bc":
            case "bd":
                // These acknowledgements carry no status byte. They always count as success and
                // trigger a settings refresh.
                requestDeviceSettings();
                getSetStateLiveData().postValue(true);
                break;
            default:
                break;

        }
    }

    /**
     * Builds one AlarmClockBean per row with at least 9 tokens, reading tokens 1 to 6 as number,
     * open state, week mask, hour, minute and second, each parsed as hex.
     */
    @SuppressLint("CheckResult")
    private void parseBleTimingData(List<String[]> list) {
        List<AlarmClockBean> alarmClockBeans = new ArrayList<>();
        for (String[] values : list) {
            if (values.length >= 9) {
                int number = Integer.parseInt(values[1], 16);
                int openState = Integer.parseInt(values[2], 16);
                int activeWeek = Integer.parseInt(values[3], 16);
                int hour = Integer.parseInt(values[4], 16);
                int minute = Integer.parseInt(values[5], 16);
                int second = Integer.parseInt(values[6], 16);
                int delay = 0;
                // The duration is 4 bytes when the row has 11 or more tokens, otherwise 2. For
                // example, "00","3c" gives 60.
                if (values.length >= 11) {
                    String b1 = values[7].concat(values[8]);
                    String b2 = values[9].concat(values[10]);
                    delay = Integer.parseInt(b1.concat(b2), 16);
                } else {
                    String b1 = values[7].concat(values[8]);
                    delay = Integer.parseInt(b1, 16);
                }
                String openTime = String.format("", decimalFormat.format(hour),
                        decimalFormat.format(minute));
                // The week byte is kept raw in the bean and also turned into a bit array for the
                // readable weekTime text.
                int[] weekInt = AppUtils.intToBitArray(activeWeek);
                String weekTime = AppUtils.formatWeekBits(weekInt);

                AlarmClockBean alarmClockBean = new AlarmClockBean();
                alarmClockBean.setNumber(number);
                alarmClockBean.setOpen(openState);
                alarmClockBean.setWeek(activeWeek);
                alarmClockBean.setDuration(delay);

                alarmClockBean.setHour(hour);
                alarmClockBean.setMinute(minute);
                alarmClockBean.setSeconds(second);
                alarmClockBean.setOpenTime(openTime);
                alarmClockBean.setWeekTime(weekTime);
                alarmClockBeans.add(alarmClockBean);
            }
        }
        // The list is posted even when it is empty, so observers are always told that the transfer
        // has ended.
        getTimingListLiveData().postValue(alarmClockBeans);
    }


    /**
     * Live readings skip the database and go straight to the current-data LiveData as the raw
     * four-slot array.
     */
    @Override
    protected void saveRecordIntervalTime(String recordDate, String[] values) {
        Object[] objects = parseBleData(recordDate, values);
        getBleCurDataLivaData().postValue(objects);
    }

    /**
     * Returns a four-slot array whose layout depends on the packet type. Slots that a branch does
     * not fill stay null.
     */
    @Override
    protected Object[] parseBleData(String recordDate, String[] values) {
        Object[] objects = new Object[4];
        String type = values[0];
        if (type.equals("")) {
            int drinkValue = 0;
            // As with the timing rows, 11 or more tokens means a 4-byte value at values[7..10],
            // otherwise 2 bytes at values[7..8].
            if (values.length >= 11) {
                String b1 = values[7].concat(values[8]);
                String b2 = values[9].concat(values[10]);
                drinkValue = Integer.parseInt(b1.concat(b2), 16);
            } else {
                String b1 = values[7].concat(values[8]);
                drinkValue = Integer.parseInt(b1, 16);
            }
            objects[0] = drinkValue;
            // The timestamp is only filled in when a date is given, which is the case for history
            // rows but not for live "ab" data.
            if (null != recordDate) {
                long time = DateUtils.parseTimeMillis(recordDate, "yyyy-MM-dd HH:mm:ss");
                objects[1] = time;
            }
        } else if (type.equals("")) {
            int bat = handleBattery(Integer.parseInt(values[1], 16));
            objects[0] = bat;
            objects[1] = Integer.parseInt(values[2], 16);
            objects[2] = Integer.parseInt(values[3], 16);
            if (values.length >= 8) {
                String b1 = values[4].concat(values[5]);
                String b2 = values[6].concat(values[7]);
                // The catch stores 0 instead of failing when the eight hex digits don't fit in an
                // int, such as when they start with "80" or higher.
                try {
                    int tem = Integer.parseInt(b1.concat(b2), 16);
                    objects[3] = tem;
                } catch (NumberFormatException e) {
                    objects[3] = 0;
                }
            } else {
                String b1 = values[4].concat(values[5]);
                objects[3] = Integer.parseInt(b1, 16);
            }
        }
        return objects;
    }

    /**
     * Formats a count of seconds as mm:ss below an hour and as hh:mm:ss from an hour on, padding
     * each field to two digits. For example, 7 gives "00:07", 125 gives "02:05" and 3725 gives
     * "01:02:05".
     */
    public static String handleWorkTimeRemain(int value) {
        StringBuilder sb = new StringBuilder();
        if (value < 60) {
            sb.append("00:");
            if (value < 10) {
                sb.append(MessageFormat.format("0{0}", value));
            } else {
                sb.append(MessageFormat.format("{0}", value));
            }
        } else if (value < 3600) {
            int min = value / 60;
            int sec = value % 60;
            if (min < 10) {
                sb.append(MessageFormat.format("0{0}", min));
            } else {
                sb.append(MessageFormat.format("{0}", min));
            }
            sb.append(":");
            if (sec < 10) {
                sb.append(MessageFormat.format("0{0}", sec));
            } else {
                sb.append(MessageFormat.format("{0}", sec));
            }
        } else {
            int hour = value / 3600;
            // The remainder after whole hours is split again: 3725 % 3600 = 125, which gives 2
            // minutes and 5 seconds.
            int min = value % 3600 / 60;
            int sec = value % 3600 % 60;
            if (hour < 10) {
                sb.append(MessageFormat.format("0{0}", hour));
            } else {
                sb.append(MessageFormat.format("{0}", hour));
            }
            sb.append(":");
            if (min < 10) {
                sb.append(MessageFormat.format("0{0}", min));
            } else {
                sb.append(MessageFormat.format("{0}", min));
            }
            sb.append(":");
            if (sec < 10) {
                sb.append(MessageFormat.format("0{0}", sec));
            } else {
                sb.append(MessageFormat.format("{0}", sec));
            }
        }
        return sb.toString();
    }

}
