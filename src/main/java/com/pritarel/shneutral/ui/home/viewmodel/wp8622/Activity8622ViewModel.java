/*
 * Drives one Bluetooth feeder from the UI by turning user actions into short byte commands for
 * sendDataToDevice and turning the device's hex-token replies into LiveData updates.
 * characteristicChange is the single entry point for replies: it dispatches on the first token,
 * and most setting replies trigger a fresh settings read ("bf"), which in turn requests current
 * data ("ab"). Timer entries and history rows arrive over several replies, so they are collected
 * in mAppointsList and hisRecordsList between a start marker and an end marker. Water-change times
 * are stored as type "107" rows in the Room database, and the inherited dateSb builder is reused
 * by all the date-formatting helpers.
 */
package com.pritarel.shneutral.ui.home.viewmodel.wp8622;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.room.AppDataBase;
import com.pritarel.shneutral.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.shneutral.ui.home.base.LiveDataWithState;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;

import log.LogUtils;
import disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import util.DateUtil;
import util.MainThreadScheduler;

/**
 * @Describe: 8622喂食器控制界面MVVM ViewModel
 */
public class Activity8622ViewModel extends BaseBleConnectViewModel {

    private static final String TAG = "Activity8622ViewModel";

    /**
     * Set only by queryLastChangeWaterTime from the first stored "107" row, and null until that
     * query finds a row.
     */
    private String mLastChangeWaterTime;

    /**
     * This public getter returns the cached database value; the private overload of the same name
     * builds a date string from a reply instead.
     */
    public String getLastChangeWater() {
        return mLastChangeWaterTime;
    }

    /**
     * Filled by successive "bd" replies and emptied whenever a "bd" reply carries neither the "fe"
     * nor the "ff" marker in token 2; it is only published as a copy.
     */
    private final List<Device8622AppointBean> mAppointsList = new ArrayList<>();
    private final LiveDataWithState<Boolean> mManualFeedLiveData = new LiveDataWithState<>();
    private final LiveDataWithState<Boolean> mResetChangeWaterTimeLiveData = new LiveDataWithState<>();

    private MutableLiveData<Device8622SettingsBean> mSettingsLiveData = new MutableLiveData<>();
    private MutableLiveData<List<Device8622AppointBean>> mAppointsLiveData = new MutableLiveData<>();
    /**
     * After a send it holds -1 until the "bb" reply arrives, then the reply's index, or 0 or 255
     * on an error reply.
     */
    private final LiveDataWithState<Integer> mAddUpdateAppointLiveData = new LiveDataWithState<>();
    /**
     * Set to -1 in deleteAppoint; the "bc" handler changes only its state, not its value.
     */
    private final LiveDataWithState<Integer> mDeleteAppointLiveData = new LiveDataWithState<>();

    public Activity8622ViewModel(@NonNull BaseActivity activity, BaseBleConnectViewModel.DeviceInfo deviceInfo) {
        super(activity, deviceInfo);
        deviceConnection();
    }

    public LiveDataWithState<Boolean> getManualFeedLiveData() {
        return mManualFeedLiveData;
    }

    public LiveDataWithState<Boolean> getResetChangeWaterTime() {
        return mResetChangeWaterTimeLiveData;
    }

    public MutableLiveData<Device8622SettingsBean> getSettingsLiveData() {
        return mSettingsLiveData;
    }

    public MutableLiveData<List<Device8622AppointBean>> getAppointsLiveData() {
        return mAppointsLiveData;
    }

    public LiveDataWithState<Integer> getAddUpdateAppointLiveData() {
        return mAddUpdateAppointLiveData;
    }

    public LiveDataWithState<Integer> getDeleteAppointLiveData() {
        return mDeleteAppointLiveData;
    }

    @Override
    protected Object[] parseBleData(String type, String[] response) {
        // Slots are battery, feed count, feed interval, last feed time, last water-change
        // timestamp, lack-food flag, lack-water flag and alarm switch; a reply with fewer than 16
        // tokens returns all eight slots as null.
        Object[] values8622 = new Object[8];
        if (response.length < 16) {
            return values8622;
        }

        // Each token is one hex byte, so "5a" parses to 90.
        final int battery = Integer.parseInt(response[1], 16);
        final int feedCount = Integer.parseInt(response[2], 16);
        final int feedInterval = Integer.parseInt(response[3], 16);
        final String lastFeedTime = getLastFeedTime(response);
        // The string is built from tokens 9 to 13 and converted to a timestamp with the same
        // pattern the helper produces.
        final Object lastChangeWaterTime = DateUtil.parseTimestamp(getLastChangeWater(response), "yyyy-MM-dd HH:mm:ss");
        final int lackFood = Integer.parseInt(response[14], 16);
        final int lackWater = Integer.parseInt(response[15], 16);
        // Keeps -1 in slot 7 unless a 17th token is present and overwrites it.
        final int lackFoodAlarm = -1;

        values8622[0] = battery;
        values8622[1] = feedCount;
        values8622[2] = feedInterval;
        values8622[3] = lastFeedTime;
        values8622[4] = lastChangeWaterTime;
        values8622[5] = lackFood;
        values8622[6] = lackWater;
        values8622[7] = lackFoodAlarm;

        if (response.length >= 17) {
            values8622[7] = Integer.parseInt(response[16], 16);
        }
        return values8622;
    }

    /**
     * Builds "year-month-day hour:minute:00" from tokens 4 to 8, with the year token taken as an
     * offset added to 2000; seconds are always "00" because the reply carries none. It is
     * synchronized because it reuses the shared dateSb builder.
     */
    private synchronized String getLastFeedTime(String[] response) {
        if (dateSb == null) {
            dateSb = new StringBuilder();
        } else {
            // Clearing instead of reallocating reuses the builder, so the returned String must be
            // taken before the next helper call overwrites it.
            dateSb.setLength(0);
        }

        dateSb.append(Integer.parseInt(response[4], 16) + 2000).append("-");
        dateSb.append(decimalFormat.format(Long.valueOf(response[5], 16))).append("-");
        dateSb.append(decimalFormat.format(Long.valueOf(response[6], 16))).append(" ");
        dateSb.append(decimalFormat.format(Long.valueOf(response[7], 16))).append(":");
        dateSb.append(decimalFormat.format(Long.valueOf(response[8], 16))).append(":");
        dateSb.append("00");
        return dateSb.toString();
    }

    /**
     * Same layout as getLastFeedTime but reads tokens 9 to 13; it locks the same monitor, so the
     * two helpers cannot interleave on dateSb.
     */
    private synchronized String getLastChangeWater(String[] response) {
        if (dateSb == null) {
            dateSb = new StringBuilder();
        } else {
            dateSb.setLength(0);
        }

        dateSb.append(Integer.parseInt(response[9], 16) + 2000).append("-");
        dateSb.append(decimalFormat.format(Long.valueOf(response[10], 16))).append("-");
        dateSb.append(decimalFormat.format(Long.valueOf(response[11], 16))).append(" ");
        dateSb.append(decimalFormat.format(Long.valueOf(response[12], 16))).append(":");
        dateSb.append(decimalFormat.format(Long.valueOf(response[13], 16))).append(":");
        dateSb.append("00");
        return dateSb.toString();
    }

    @Override
    protected void saveRecordIntervalTime(String deviceMac, String[] rawParams) {
        // deviceMac is passed in the type slot, which parseBleData never reads; the "ab" handler
        // passes null here.
        Object[] values = parseBleData(deviceMac, rawParams);
        getBleCurDataLivaData().postValue(values);
        if ("8623".equals(getDeviceType()) || "86233".equals(getDeviceType())) {
            // The null check matters because "ab" frames of 14 or 15 tokens reach here, and
            // parseBleData returns an all-null array for them.
            if (values[2] != null) {
                getBatteryPowerLiveData().postValue((int) values[2]);
            }
        }
    }

    @Override
    protected int[] initMaxValueArray() {
        // An empty array means no per-value maxima are defined for this device.
        return new int[0];
    }

    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(List<String[]> kv) {
        // Rows that getDeviceRecordsTable rejects (null input or fewer than 9 tokens) are dropped,
        // so the result can be shorter than kv or empty.
        List<DeviceRecordsTable> list = new ArrayList<>();
        for (String[] strings : kv) {
            final DeviceRecordsTable deviceRecordsTable = getDeviceRecordsTable(strings);
            if (deviceRecordsTable != null) {
                list.add(deviceRecordsTable);
            }
        }
        return list;
    }

    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(Object[] array) {
        // Returns null, so any caller of the Object[] overload must handle null.
        return null;
    }

    /**
     * Converts one "cc" history row into a database record: token 1 is a flag, token 2 is skipped,
     * and tokens 3 to 8 are year offset, month, day, hour, minute and second. For example, hour
     * "0e" and minute "1e" give 14 and 30 in the time part.
     */
    public DeviceRecordsTable getDeviceRecordsTable(String[] array) {
        if (array == null || array.length < 9) {
            return null;
        }
        int flag = Integer.parseInt(array[1], 16);
        final int year = Integer.parseInt(array[3], 16);
        final int month = Integer.parseInt(array[4], 16);
        final int day = Integer.parseInt(array[5], 16);
        final int hour = Integer.parseInt(array[6], 16);
        final int min = Integer.parseInt(array[7], 16);
        final int sec = Integer.parseInt(array[8], 16);
        int value = 0;
        // Only flag 0 carries a value; if token 9 is missing the value stays 0.
        if (flag == 0) {
            if (array.length >= 10) {
                value = Integer.parseInt(array[9], 16);
            }
        }
        // dateSb is the same shared builder the synchronized helpers use, but this method takes no
        // lock.
        if (dateSb == null) {
            dateSb = new StringBuilder();
        } else {
            dateSb.setLength(0);
        }
        dateSb.append(2000 + year).append("-").append(decimalFormat.format(month)).append("-")
                .append(decimalFormat.format(day)).append(" ").append(decimalFormat.format(hour)).append(":")
                .append(decimalFormat.format(min)).append(":").append(decimalFormat.format(sec));
        final String dataTime = dateSb.toString();

        final DeviceRecordsTable recordsTable = new DeviceRecordsTable();
        recordsTable.setDeviceId(getDeviceId());
        recordsTable.setMac(getDeviceMac());
        // Any non-zero flag is stored as "106" with no value set.
        recordsTable.setDataType(flag == 0 ? "105" : "106");
        if (flag == 0) {
            recordsTable.setValue(String.valueOf(value));
        }
        // The timestamp and the dateTime text come from the same string, so they always agree.
        recordsTable.setTimestamp(DateUtil.parseTimestamp(dataTime, "yyyy-MM-dd HH:mm:ss"));
        recordsTable.setDateTime(dataTime);

        return recordsTable;
    }

    @Override
    public void characteristicChange(String[] response) {
        // The base class handles the reply before this switch; reply codes not listed here are
        // left to it alone.
        super.characteristicChange(response);
        switch (response[0]) {
            case "ab":
                LogUtils.log(TAG, "当前实时数据：" + Arrays.toString(response));
                // Only 14 tokens are required here although full parsing needs 16; shorter frames
                // still post an all-null array.
                if (response.length >= 14) {
                    saveRecordIntervalTime(null, response);
                }
                break;
            case "f1": //手动喂食回复
                // A missing second token or any value other than 1 counts as failure.
                if (response.length >= 2 && Integer.parseInt(response[1], 16) == 1) {
                    getManualFeedLiveData().postSuccess();
                } else {
                    getManualFeedLiveData().postError();
                }
                break;
            // Each settings-change reply triggers a settings read, whose "bf" reply refreshes both
            // the settings and the current data.
            case "f3": //设置速度档位
                requestDeviceSettings();
                break;

            case "f5": //设置设备喂食间隔
                requestDeviceSettings();
                break;
            case "f6": //设置设备工作模式
                requestDeviceSettings();
                break;
            case "f7": //设置设备水更换周期
                requestDeviceSettings();
                break;
            case "f8": // 立即更换饮用水
                // This reply asks for current data instead of settings, so the next "ab" frame
                // shows the new state.
                requestDeviceCurData();
                break;

            case "ba": //定时开关
                requestDeviceSettings();
                break;

            case "bd": //请求所有定时回复
                // Token 2 is read without a length check. A reply with neither marker restarts the
                // list; "fe" adds one entry; "ff" ends the listing and publishes it.
                if (!"fe".equals(response[2]) && !"ff".equals(response[2])) {
                    mAppointsList.clear();
                }
                if ("fe".equals(response[2])) {
                    final Device8622AppointBean appointBean = parseAppointsData(response);
                    // Entries with fewer than 10 tokens parse to null and are skipped.
                    if (appointBean != null) {
                        mAppointsList.add(appointBean);
                    }
                } else if ("ff".equals(response[2])) {
                    // A copy is posted, so the next "bd" listing's clear and refill does not change
                    // what observers hold.
                    getAppointsLiveData().postValue(new ArrayList<>(mAppointsList));
                }
                break;
            case "bc":
                // Only replies of exactly 4 tokens are handled; token 3 equal to "ff" means
                // failure, and any other value counts as success.
                if (response.length == 4) {
                    if ("ff".equals(response[3])) {
                        getDeleteAppointLiveData().postError();
                    } else {
                        getDeleteAppointLiveData().postSuccess();
                        // After a successful delete the full list is requested again, so observers
                        // receive the list without the deleted entry.
                        requestAppoints();
                    }
                }
                break;
            case "bb": // 新增或者修改定时回复
                parseAddOrUpdateAppointReply(response);
                break;
            case "bf":
                // Current data is requested before the settings are parsed, so both refresh from a
                // single settings read.
                requestDeviceCurData();
                parseSettingsData(response);
                break;

            case "cc": //喂食器历史数据回复
                if (response.length >= 4) {
                    // History arrives in two batches; the start marker "0a" clears the buffer only
                    // for batch "00", so rows from batch "00" remain when batch "01" is appended.
                    if ("0a".equals(response[2]) && "00".equals(response[1])) {
                        hisRecordsList.clear();
                    } else if ("0b".equals(response[2])) {
                        hisRecordsList.add(response);
                    } else if ("ee".equals(response[2]) && "ee".equals(response[3])) {
                        // The end of batch "00" requests batch 1 through requestDeviceHisData(1);
                        // only the end of batch "01" triggers saving.
                        if ("00".equals(response[1])) {
                            requestDeviceHisData(1);
                        } else if ("01".equals(response[1])) {
                            LogUtils.log(TAG, "读取历史数据完成");
                            // With no rows, true is posted at once, so observers still see the
                            // read finish.
                            if (isEmpty(hisRecordsList)) {
                                getSaveHistoryLiveData().postValue(true);
                            } else {
                                saveHistoryRecordsToDb(createRecordsTableList(hisRecordsList));
                            }
                        }
                    }
                }
                break;
            case "f9":
                requestDeviceSettings();
                break;
        }
    }

    /**
     * Sends 0xba with the low byte of i; the reply triggers a settings read.
     */
    public boolean appointSwitch(int i) {
        byte[] order = new byte[2];
        order[0] = (byte) 0xba;
        order[1] = (byte) (i & 0xff);
        return sendDataToDevice(order);
    }

    /**
     * Byte 1 stays 0. The reply comes back as a series of "bd" frames that characteristicChange
     * collects.
     */
    public boolean requestAppoints() {
        byte[] order = new byte[2];
        order[0] = (byte) 0xbd;
        return sendDataToDevice(order);
    }

    /**
     * Byte 1 stays 0 and byte 2 is the index of the entry to delete; only its low 8 bits are sent,
     * so 256 becomes 0.
     */
    public boolean deleteAppoint(int index) {
        byte[] order = new byte[3];
        order[0] = (byte) 0xbc;
        order[2] = (byte) (index & 0xff);
        final boolean ret = sendDataToDevice(order);
        // The loading state and the -1 placeholder are posted only when the send call succeeds.
        if (ret) {
            getDeleteAppointLiveData().postLoading();
            getDeleteAppointLiveData().postValue(-1);
        }
        return ret;
    }

    /**
     * Layout: 0xbb, byte 1 left 0, index, action, weekday mask, hour, minute, byte 7 fixed 0,
     * enabled. The bean's data field is not sent.
     */
    public boolean addUpdateAppoint(Device8622AppointBean bean) {
        final int index = bean.getIndex();
        final int action = bean.getAction();
        final int weekdays = bean.getWeekdays();
        final int hour = bean.getHour();
        final int minute = bean.getMinute();
        final int enabled = bean.getEnabled();
        byte[] order = new byte[9];
        order[0] = (byte) 0xbb;
        order[2] = (byte) (index & 0xff);
        order[3] = (byte) (action & 0xff);
        order[4] = (byte) (weekdays & 0xff);
        order[5] = (byte) (hour & 0xff);
        order[6] = (byte) (minute & 0xff);
        order[7] = (byte) 0;
        order[8] = (byte) (enabled & 0xff);

        final boolean ret = sendDataToDevice(order);
        // As with deletes, a failed send leaves the LiveData unchanged, and a sent one waits for
        // the "bb" reply.
        if (ret) {
            getAddUpdateAppointLiveData().postLoading();
            getAddUpdateAppointLiveData().postValue(-1);
        }
        return ret;
    }

    /**
     * 手动喂食
     */
    public boolean manualFeed() {
        // Loading is posted before sending, so a failed send still leaves the LiveData in loading;
        // only an "f1" reply moves it on.
        getManualFeedLiveData().postLoading();
        byte[] order = new byte[2];
        order[0] = (byte) 0xf1;
        order[1] = 1;
        final boolean ret = sendDataToDevice(order);
        return ret;
    }

    @Override
    public boolean requestDeviceSettings() {
        // Byte 1 stays 0; the device answers with a "bf" frame that parseSettingsData reads.
        byte[] order = new byte[2];
        order[0] = (byte) 0xbf;
        final boolean ret = sendDataToDevice(order);
        return ret;
    }

    /**
     * 请求设备的历史数据, 仅限于获取历史数据
     */
    public boolean requestDeviceHisData(int index) {
        // Index 0 and 1 select the two batches the "cc" handler expects, and the handler itself
        // requests batch 1.
        byte[] order = new byte[2];
        order[0] = (byte) 0xcc;
        order[1] = (byte) (index & 0xff);
        return sendDataToDevice(order);
    }

    /**
     * 设置速度档位
     */
    public boolean setSpeedGear(int i) {
        // Only the low byte of i is sent; the "f3" reply triggers a settings read.
        byte[] order = new byte[2];
        order[0] = (byte) 0xf3;
        order[1] = (byte) (i & 0xff);
        return sendDataToDevice(order);
    }

    /**
     * 设置设备工作模式
     */
    public boolean setWorkMode(int index) {
        byte[] order = new byte[2];
        order[0] = (byte) 0xf6;
        order[1] = (byte) (index & 0xff);
        final boolean ret = sendDataToDevice(order);
        return ret;
    }

    /**
     * 设置喂食间隔
     */
    public boolean setInterval(Device8622SettingsBean bean) {
        // The fields are packed in the same order parseSettingsData reads them, so a bean read
        // from "bf" can be sent back after a change.
        final byte feedInterval = (byte) (bean.getFeedInterval() & 0xff);
        final byte startHour = (byte) (bean.getStartHour() & 0xff);
        final byte startMin = (byte) (bean.getStartMinute() & 0xff);
        final byte weekMask = (byte) (bean.getWeekMask() & 0xff);
        // Split big-endian into bytes 5 to 8: 66051 (0x00010203) becomes 0x00, 0x01, 0x02, 0x03,
        // matching how parseSettingsData joins tokens 10 to 13.
        int timestamp = bean.getTimestamp();
        final byte b1 = (byte) (timestamp >> 24 & 0xff);
        final byte b2 = (byte) (timestamp >> 16 & 0xff);
        final byte b3 = (byte) (timestamp >> 8 & 0xff);
        final byte b4 = (byte) (timestamp & 0xff);
        final byte waterLevel = (byte) (bean.getWaterLevel() & 0xff);
        byte[] order = new byte[10];
        order[0] = (byte) 0xf5;
        order[1] = feedInterval;
        order[2] = startHour;
        order[3] = startMin;
        order[4] = weekMask;
        order[5] = b1;
        order[6] = b2;
        order[7] = b3;
        order[8] = b4;
        order[9] = waterLevel;
        return sendDataToDevice(order);
    }

    /**
     * 设置水更换周期
     */
    public boolean setChangeWaterPeriod(int interval) {
        // Only the low byte of interval is sent; the "f7" reply triggers a settings read.
        byte[] order = new byte[2];
        order[0] = (byte) 0xf7;
        order[1] = (byte) (interval & 0xff);
        final boolean ret = sendDataToDevice(order);
        return ret;
    }

    /**
     * 立即更换饮用水
     */
    @Deprecated
    public boolean resetChangeWaterTime1() {
        // Byte 1 stays 0; the "f8" reply triggers a current-data request.
        byte[] order = new byte[2];
        order[0] = (byte) 0xf8;
        final boolean ret = sendDataToDevice(order);
        return ret;
    }

    /**
     * 缺少食物提醒
     */
    public boolean lackAlarmSwitch(int i) {
        // The "f9" reply triggers a settings read, so the switch state returns in the settings
        // bean.
        byte[] order = new byte[2];
        order[0] = (byte) 0xf9;
        order[1] = (byte) (i & 0xff);
        final boolean ret = sendDataToDevice(order);
        return ret;
    }

    @SuppressLint("CheckResult")
    public void resetChangeWaterTime() {
        // Loading is posted first; success or error follows only after the database query and
        // insert finish.
        getResetChangeWaterTime().postLoading();
        // The first row the query returns is taken as the previous water change.
        AppDataBase.getInstance(getApplication()).deviceRecordsDao().queryRecordsByMacAndType(getDeviceMac(), "107") //查询换水时间记录
                .flatMapCompletable(list -> { //插入更换时间到数据库
                    DeviceRecordsTable table = new DeviceRecordsTable();
                    table.setDeviceId(getDeviceId());
                    table.setMac(getDeviceMac());
                    table.setDataType("107");
                    table.setDateTime(DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
                    table.setTimestamp(DateUtil.getCurrentTimestamp());
                    // The new row's value is the time difference between now and that earlier
                    // row's dateTime, and "0" when there is no earlier row.
                    if (!isEmpty(list)) {
                        DeviceRecordsTable table1 = list.get(0);
                        final String start = DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                        final String stop = table1.dateTime;
                        table.setValue(String.valueOf(DateUtil.getTimeDiff(start, stop, "yyyy-MM-dd HH:mm:ss"))); // 计算时间间隔
                    } else {
                        table.setValue("0");
                    }
                    // The insert's Completable is what the observer waits on, so success is
                    // reported only after the row is written.
                    return AppDataBase.getInstance(getApplication()).deviceRecordsDao().insertRecords(Collections.singletonList(table));
                }).observeOn(MainThreadScheduler.get())
                .subscribe(new CompletableObserver() {

                    private Disposable disposable;

                    // Clearing the field makes a second call do nothing, since onComplete and
                    // onError both call it.
                    private void disposeSafely() {
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        // Adding the subscription to compositeDisposable lets the base class
                        // cancel it along with its other work.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.log(TAG, "插入记录到数据库成功");
                        // The cache is refreshed from the database after the insert, and success
                        // is posted after the refresh is started.
                        queryLastChangeWaterTime();
                        getResetChangeWaterTime().postSuccess();
                        disposeSafely();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getResetChangeWaterTime().postError();
                        disposeSafely();
                    }
                });
    }

    /**
     * Loads the first "107" row into mLastChangeWaterTime and then requests current data. If no
     * row exists it calls resetChangeWaterTime, which inserts a row with value "0" and calls this
     * method again; the second query then finds that row.
     */
    public void queryLastChangeWaterTime() {
        AppDataBase.getInstance(getApplication()).deviceRecordsDao().queryRecordsByMacAndType(getDeviceMac(), "107") //查询换水时间记录
                .observeOn(MainThreadScheduler.get())
                .subscribe(new SingleObserver<List<DeviceRecordsTable>>() {
                    // The subscription is not stored, and query errors are ignored, leaving the
                    // cached time unchanged.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<DeviceRecordsTable> list) {
                        if (!isEmpty(list)) {
                            DeviceRecordsTable table = list.get(0);
                            mLastChangeWaterTime = table.dateTime;
                            requestDeviceCurData();
                        } else {
                            resetChangeWaterTime();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Reads a "bd" entry frame: tokens 3 to 9 are index, action, weekday mask, hour, minute, data
     * and enabled; frames shorter than 10 tokens give null.
     */
    private Device8622AppointBean parseAppointsData(String[] rawParams) {
        if (rawParams.length < 10) return null;
        final int index = Integer.parseInt(rawParams[3], 16);
        final int action = Integer.parseInt(rawParams[4], 16);
        final int weekdays = Integer.parseInt(rawParams[5], 16);
        final int hour = Integer.parseInt(rawParams[6], 16);
        final int minute = Integer.parseInt(rawParams[7], 16);
        final int data = Integer.parseInt(rawParams[8], 16);
        final int enable = Integer.parseInt(rawParams[9], 16);
        StringBuilder timeSb = new StringBuilder();
        // Zero-pads hour and minute, so hour 9 and minute 5 become "09:05".
        if (hour < 10) {
            timeSb.append("0");
        }
        timeSb.append(hour).append(":");
        if (minute < 10) {
            timeSb.append("0");
        }
        timeSb.append(minute);
        final String time = timeSb.toString();

        final Device8622AppointBean bean = new Device8622AppointBean();
        bean.setIndex(index);
        bean.setAction(action);
        bean.setWeekdays(weekdays);
        bean.setHour(hour);
        bean.setMinute(minute);
        bean.setData(data);
        bean.setTime(time);
        bean.setEnabled(enable);

        return bean;
    }

    /**
     * Replies shorter than 3 tokens are ignored. Exactly 3 tokens means failure, and longer
     * replies mean success with the entry index in token 2.
     */
    private void parseAddOrUpdateAppointReply(String[] response) {
        if (response == null || response.length < 3) return;
        if (response.length == 3) {
            getAddUpdateAppointLiveData().postError();
            // Only codes "00" and "ff" update the value; any other code posts the error state but
            // keeps the previous value, which may still be -1.
            switch (response[2]) {
                case "00":
                    getAddUpdateAppointLiveData().postValue(0);
                    break;
                case "ff":
                    getAddUpdateAppointLiveData().postValue(255);
                    break;
            }
        } else {
            getAddUpdateAppointLiveData().postSuccess();
            // Token 2 is hex, so "0a" posts index 10.
            getAddUpdateAppointLiveData().postValue(Integer.parseInt(response[2], 16));
            // The list is requested 500 ms later on the main handler instead of at once.
            getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestAppoints();
                }
            }, 500);
        }
    }

    private void parseSettingsData(String[] response) {
        // Needs 15 tokens; token 15 is an optional status byte.
        if (response.length < 15) {
            return;
        }
        final int feedCount = Integer.parseInt(response[1], 16); //喂食数量
        final int lackAlarmSwitch = Integer.parseInt(response[2], 16); // 缺少食物水提醒
        final int changeWaterPeriod2 = Integer.parseInt(response[3], 16); //更换周期
        final int workMode2 = Integer.parseInt(response[4], 16); //模式
        final int speedGear2 = Integer.parseInt(response[5], 16); //速度模式
        final int feedInterval = Integer.parseInt(response[6], 16); //喂食间隔
        final int startHour = Integer.parseInt(response[7], 16); //起始小时
        final int startMinute = Integer.parseInt(response[8], 16); //起始分钟
        final int weekMask = Integer.parseInt(response[9], 16);
        // The four hex tokens are joined before parsing: "00","01","02","03" give "00010203",
        // which is 66051. Joined values above "7fffffff" make Integer.parseInt throw
        // NumberFormatException.
        final int timestamp = Integer.parseInt(response[10].concat(response[11]).concat(response[12]).concat(response[13]), 16); //时间戳
        final int waterLevel = Integer.parseInt(response[14], 16);
        // Keeps -1 when the optional 16th token is missing.
        int status = -1;
        if (response.length >= 16) {
            status = Integer.parseInt(response[15], 16);
        }

        // Zero-pads to two digits on each side, so start hour 7 and minute 30 give "07:30".
        StringBuilder timeSb = new StringBuilder();
        if (startHour < 10) {
            timeSb.append("0");
            timeSb.append(startHour);
        } else {
            timeSb.append(startHour);
        }
        timeSb.append(":");
        if (startMinute < 10) {
            timeSb.append("0");
            timeSb.append(startMinute);
        } else {
            timeSb.append(startMinute);
        }
        final String startTime = timeSb.toString();

        Device8622SettingsBean bean = new Device8622SettingsBean();

        bean.setFeedCount(feedCount);
        bean.setLackAlarmSwitch(lackAlarmSwitch);
        bean.setChangeWaterPeriod2(changeWaterPeriod2);
        bean.setWorkMode2(workMode2);
        bean.setSpeedGear2(speedGear2);
        bean.setFeedInterval(feedInterval);
        bean.setStartHour(startHour);
        bean.setStartMinute(startMinute);
        bean.setWeekMask(weekMask);
        bean.setTimeText(startTime);
        bean.setWaterLevel(waterLevel);
        bean.setTimestamp(timestamp);
        bean.setStatus(status);

        // A new bean is posted for each reply, so observers never share a mutable instance with
        // this parser.
        getSettingsLiveData().postValue(bean);
    }

    /**
     * Holds one timer entry as parsed from a "bd" frame; addUpdateAppoint reads all of its fields
     * except data.
     */
    public static class Device8622AppointBean implements Parcelable, Cloneable {
        private int index;
        private int action;
        private int weekdays;
        private int hour;
        private int minute;
        private int data;
        private String time;
        private int enabled;

        /**
         * super.clone gives a field-by-field copy; with only ints and a String, changes to the
         * copy do not affect the original.
         */
        @Override
        @NonNull
        public Device8622AppointBean clone() {
            try {
                return (Device8622AppointBean) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException(e);
            }
        }

        public Device8622AppointBean() {
        }

        public int getAction() {
            return action;
        }

        public int getEnabled() {
            return enabled;
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        public int getIndex() {
            return index;
        }

        public String getTime() {
            return time;
        }

        public int getWeekdays() {
            return weekdays;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public void setIndex(int index) {
            this.index = index;
        }


        public void setData(int data) {
            this.data = data;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setWeekdays(int weekdays) {
            this.weekdays = weekdays;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order must match the Parcel constructor below; reordering either side breaks
         * unparcelling.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.index);
            dest.writeInt(this.action);
            dest.writeInt(this.weekdays);
            dest.writeInt(this.hour);
            dest.writeInt(this.minute);
            dest.writeInt(this.data);
            dest.writeString(this.time);
            dest.writeInt(this.enabled);
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them.
         */
        protected Device8622AppointBean(Parcel in) {
            this.index = in.readInt();
            this.action = in.readInt();
            this.weekdays = in.readInt();
            this.hour = in.readInt();
            this.minute = in.readInt();
            this.data = in.readInt();
            this.time = in.readString();
            this.enabled = in.readInt();
        }

        public static final Creator<Device8622AppointBean> CREATOR = new Creator<Device8622AppointBean>() {
            @Override
            public Device8622AppointBean createFromParcel(Parcel source) {
                return new Device8622AppointBean(source);
            }

            @Override
            public Device8622AppointBean[] newArray(int size) {
                return new Device8622AppointBean[size];
            }
        };
    }

    /**
     * Holds one parsed "bf" settings reply; setInterval reads it back to build the 0xf5 command.
     */
    public static class Device8622SettingsBean implements Parcelable, Cloneable {
        private int lackAlarmSwitch;

        private int feedCount; // 喂食数量
        private int changeWaterPeriod; //水更换周期
        private int workMode; //工作模式
        private int speedGear; //速度档位

        public void setFeedInterval(int feedInterval) {
            this.feedInterval = feedInterval;
        }

        /**
         * The setters ending in 2 write the plain speedGear, changeWaterPeriod and workMode fields
         * that the unsuffixed getters return.
         */
        public void setSpeedGear2(int speedGear) {
            this.speedGear = speedGear;
        }

        public void setChangeWaterPeriod2(int changeWaterPeriod) {
            this.changeWaterPeriod = changeWaterPeriod;
        }

        private int feedInterval;
        private int startHour;

        public void setStatus(int status) {
            this.status = status;
        }

        public void setWorkMode2(int workMode) {
            this.workMode = workMode;
        }

        private int startMinute;
        private int weekMask;
        private String timeText;
        private int waterLevel;
        private int timestamp; //时间戳
        private int status;

        @Override
        @NonNull
        public Device8622SettingsBean clone() {
            try {
                return (Device8622SettingsBean) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException(e);
            }
        }

        public int getFeedCount() {
            return feedCount;
        }

        public int getLackAlarmSwitch() {
            return lackAlarmSwitch;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public int getWaterLevel() {
            return waterLevel;
        }

        public int getStartHour() {
            return startHour;
        }

        public int getStartMinute() {
            return startMinute;
        }

        public int getWeekMask() {
            return weekMask;
        }

        public String getTimeText() {
            return timeText;
        }

        public int getFeedInterval() {
            return feedInterval;
        }

        public int getSpeedGear() {
            return speedGear;
        }

        public int getChangeWaterPeriod() {
            return changeWaterPeriod;
        }

        public int getStatus() {
            return status;
        }

        public int getWorkMode() {
            return workMode;
        }

        public void setFeedCount(int feedCount) {
            this.feedCount = feedCount;
        }

        public void setLackAlarmSwitch(int lackAlarmSwitch) {
            this.lackAlarmSwitch = lackAlarmSwitch;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public void setWaterLevel(int waterLevel) {
            this.waterLevel = waterLevel;
        }

        public void setStartHour(int startHour) {
            this.startHour = startHour;
        }

        public Device8622SettingsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order starts with speedGear rather than the declaration order; the Parcel
         * constructor must follow it exactly.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.speedGear);
            dest.writeInt(this.workMode);
            dest.writeInt(this.changeWaterPeriod);
            dest.writeInt(this.feedCount);
            dest.writeInt(this.lackAlarmSwitch);
            dest.writeInt(this.feedInterval);
            dest.writeInt(this.startHour);
            dest.writeInt(this.startMinute);
            dest.writeInt(this.weekMask);
            dest.writeString(this.timeText);
            dest.writeInt(this.waterLevel);
            dest.writeInt(this.timestamp);
            dest.writeInt(this.status);
        }

        public void setStartMinute(int startMinute) {
            this.startMinute = startMinute;
        }

        public void setWeekMask(int weekMask) {
            this.weekMask = weekMask;
        }

        public void setTimeText(String timeText) {
            this.timeText = timeText;
        }

        /**
         * Mirrors writeToParcel field for field; any field added must be written and read at the
         * same position in both.
         */
        protected Device8622SettingsBean(Parcel in) {
            this.speedGear = in.readInt();
            this.workMode = in.readInt();
            this.changeWaterPeriod = in.readInt();
            this.feedCount = in.readInt();
            this.lackAlarmSwitch = in.readInt();
            this.feedInterval = in.readInt();
            this.startHour = in.readInt();
            this.startMinute = in.readInt();
            this.weekMask = in.readInt();
            this.timeText = in.readString();
            this.waterLevel = in.readInt();
            this.timestamp = in.readInt();
            this.status = in.readInt();
        }

        public static final Creator<Device8622SettingsBean> CREATOR = new Creator<Device8622SettingsBean>() {
            @Override
            public Device8622SettingsBean createFromParcel(Parcel source) {
                return new Device8622SettingsBean(source);
            }

            @Override
            public Device8622SettingsBean[] newArray(int size) {
                return new Device8622SettingsBean[size];
            }
        };
    }
}
