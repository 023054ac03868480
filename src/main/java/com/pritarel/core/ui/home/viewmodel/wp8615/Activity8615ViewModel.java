/*
 * Drives a two-sided (left/right) BLE feeder: UI calls become short byte packets sent through
 * sendDataToDevice, and device replies, arriving as arrays of hex strings, are parsed into
 * LiveData for the screen. Reply handlers dispatch on the first field and often chain a follow-up
 * request, so a settings reply triggers a current-data read and the end of the left appointment
 * list triggers the right one. History pages are collected in memory, parsed into Records8615Table
 * rows and written to the local database in batches of 60; change-water events are stored there as
 * type 2 records. Settings and home beans are updated in place and reposted.
 */
package com.pritarel.core.ui.home.viewmodel.wp8615;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.pritarel.core.bean.Device8615HomeDataBean;
import com.pritarel.core.bean.Device8621SettingsBean;
import com.pritarel.core.bean.Query8615SettingBean;
import com.pritarel.core.bean.Records8615Table;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.core.ui.home.viewmodel.base.AlarmTimeUtils;
import com.pritarel.core.ui.home.viewmodel.base.DeviceInfoModel;
import com.pritarel.core.ui.home.viewmodel.base.LastBaseViewModel;

import io.reactivex.disposables.Disposable;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.SingleObserver;

import log.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.ObjectFactory;
import app.util.PrefsUtil;

/**
 * Replies mutate the current LiveData value when one exists and create a fresh bean only when none
 * has been posted yet, so partial replies (open flag, mode, appointment count) merge into one
 * settings object instead of replacing each other.
 */
public class Activity8615ViewModel extends LastBaseViewModel<Records8615Table> {

    private static final String TAG = "Activity8615ViewModel";

    /**
     * Set to loading, then to success or error, while resetChangeWaterTime writes a change-water
     * record.
     */
    private final LiveDataWithState<Boolean> mResetChangeWaterTimeLiveData = new LiveDataWithState<>();
    private final LiveDataWithState<Device8615HomeDataBean> mHomePageDataLiveData = new LiveDataWithState<>();
    /**
     * Loading while a manual feed is in flight; success comes only from the a2/a3 device reply,
     * error only from a failed send.
     */
    private final LiveDataWithState<Boolean> mManualFeedLiveData = new LiveDataWithState<>();

    //查询参数
    private final LiveDataWithState<Query8615SettingBean> mQuerySettingLiveData = new LiveDataWithState<>();
    //日期各位补足两位
    protected final DecimalFormat decimalFormat = new DecimalFormat("00", new DecimalFormatSymbols(Locale.ENGLISH));
    /**
     * Shared by getLastFeedTime and parseFeedRecords; each use clears it with setLength(0) before
     * appending, and recreates it if it was set to null.
     */
    protected StringBuilder dateSb = new StringBuilder();
    /**
     * Days between water changes; starts at 7 and is replaced by the value stored in preferences
     * or the one reported in the real-time reply.
     */
    private int mChangeWaterPeriod = 7;
    /**
     * Handle of the polling timer from intervalRequestCurData, kept so that starting a new
     * interval can dispose the old one.
     */
    private Disposable mRequestCurDataDisposable;
    /**
     * Last change-water time as "yyyy-MM-dd HH:mm:ss"; while it is empty, queryLastChangeWaterTime
     * also reloads the period from preferences.
     */
    private String mLastChangeWaterTime;

    /**
     * Raw history rows gathered between the page 0 start marker and the page 1 end marker in
     * historyDataReply.
     */
    protected final List<String[]> mHisRecordsList = new ArrayList<>();
    /**
     * 当前是否已保存历史记录到数据库
     */
    private final LiveDataWithState<Boolean> mSaveHistoryLiveData = new LiveDataWithState<>();
    private final LiveDataWithState<String> mDeleteSingleTimingLiveData = new LiveDataWithState<>();

    /**
     * Left-side appointments built up one "bd ... fe" reply at a time; cleared by any bd sub-code
     * other than fe or ff, and posted as this same list object when ff arrives.
     */
    private final List<Device8621SettingsBean.BleyBean> mAppointsListLeft = new ArrayList<>();
    private final MutableLiveData<List<Device8621SettingsBean.BleyBean>> mAppointsLeftLiveData = new MutableLiveData<>();

    /**
     * Right-side counterpart of mAppointsListLeft; its end marker posts the list but starts no
     * further request.
     */
    private final List<Device8621SettingsBean.BleyBean> mAppointsListRight = new ArrayList<>();
    private final MutableLiveData<List<Device8621SettingsBean.BleyBean>> mAppointsRightLiveData = new MutableLiveData<>();

    /**
     * 预约增改监听
     */
    private final LiveDataWithState<Integer> mAddUpdateAppointLiveData = new LiveDataWithState<>();
    /**
     * Set to loading with value -1 when a delete is sent; success or error is set later from the
     * bc reply.
     */
    private final LiveDataWithState<Integer> mDeleteAppointLiveData = new LiveDataWithState<>();

    /**
     * Starts the BLE connection and observes its status with observeForever; onCleared removes
     * that observer, but only when getBaseActivity() is not null.
     */
    public Activity8615ViewModel(@NonNull BaseActivity activity, DeviceInfoModel deviceInfo) {
        super(activity, deviceInfo);
        deviceBleConnection();
        getBleConnectStatus().observeForever(mDeviceConnectionObserver);
    }

    public LiveDataWithState<Integer> getAddUpdateAppointLiveData() {
        return mAddUpdateAppointLiveData;
    }

    public MutableLiveData<List<Device8621SettingsBean.BleyBean>> getAppointsLeftLiveData() {
        return mAppointsLeftLiveData;
    }

    public MutableLiveData<List<Device8621SettingsBean.BleyBean>> getAppointsRightLiveData() {
        return mAppointsRightLiveData;
    }

    public LiveDataWithState<Integer> getDeleteAppointLiveData() {
        return mDeleteAppointLiveData;
    }

    public LiveDataWithState<String> getDeleteSingleTimingLiveData() {
        return mDeleteSingleTimingLiveData;
    }

    public LiveDataWithState<Device8615HomeDataBean> getHomePageDataLiveData() {
        return mHomePageDataLiveData;
    }

    public LiveDataWithState<Boolean> getManualFeedLiveData() {
        return mManualFeedLiveData;
    }

    public LiveDataWithState<Query8615SettingBean> getQuerySettingLiveData() {
        return mQuerySettingLiveData;
    }

    public LiveDataWithState<Boolean> getResetChangeWaterTime() {
        return mResetChangeWaterTimeLiveData;
    }

    /**
     * 历史数据当前是否已经保存到数据库中
     */
    public LiveDataWithState<Boolean> getSaveHistoryLiveData() {
        return mSaveHistoryLiveData;
    }

    /**
     * Dispatches on command[0], the reply opcode as a lowercase two-character hex string, after
     * the base class has seen it. Opcodes not listed fall through with no effect. Fields are
     * parsed with radix 16, so a malformed field throws NumberFormatException.
     */
    @Override
    public void characteristicChange(String[] command) {
        super.characteristicChange(command);
        switch (command[0]) {
            // a0 carries the left open flag and a1 the right; command[1] is stored as a decimal
            // string, e.g. "0a" becomes "10".
            case "a0":
            case "a1": {
                Query8615SettingBean settingBean = getQuerySettingLiveData().getValue();
                if (settingBean == null) {
                    settingBean = new Query8615SettingBean();
                }
                if ("a0".equals(command[0])) {
                    settingBean.setlIsOpen(String.valueOf(Integer.parseInt(command[1], 16)));
                } else {
                    settingBean.setrIsOpen(String.valueOf(Integer.parseInt(command[1], 16)));
                }
                getQuerySettingLiveData().postValue(settingBean);
                break;
            }
            // a2/a3 confirm a manual feed on the left/right; the history read is deferred 500 ms
            // and starts at page 0 so historyDataReply can walk page 0 and then page 1.
            case "a2":
            case "a3": {
                //获取历史数据
                getManualFeedLiveData().postSuccess();
                getMainHandler().postDelayed(() -> requestDeviceHisData(0), 500);
                break;
            }
            // a4 is the opcode setChangeWaterPeriod sends; its reply only triggers a fresh
            // current-data read, whose field 21 carries the period.
            case "a4": {
                //请求当前喂食数据
                requestDeviceCurData();
                break;
            }
            // a5 is the opcode setChangeWaterTime sends; its reply is answered by writing a new
            // type 2 record locally through resetChangeWaterTime.
            case "a5": {
                //重置换水时间
                resetChangeWaterTime();
                break;
            }
            // a6/a7 carry the left/right feed mode, stored as an int.
            case "a6":
            case "a7": {
                Query8615SettingBean settingBean = getQuerySettingLiveData().getValue();
                if (settingBean == null) {
                    settingBean = new Query8615SettingBean();
                }
                if ("a6".equals(command[0])) {
                    settingBean.setlMode(Integer.parseInt(command[1], 16));
                } else {
                    settingBean.setrMode(Integer.parseInt(command[1], 16));
                }
                getQuerySettingLiveData().postValue(settingBean);
                break;
            }
            // a8/a9 follow an interval-mode update; instead of parsing them, the full settings are
            // read again and arrive in the bf case.
            case "a8":
            case "a9": {
                requestDeviceSettings();
                break;
            }
            case "bb": {
                parseAddOrUpdateAppointReply(command);
                break;
            }
            // Only replies with exactly four fields are handled: command[3] "ff" means the delete
            // failed; any other value counts as success and the appointment lists are read again
            // from the left side.
            case "bc": {
                if (command.length == 4) {
                    if ("ff".equals(command[3])) {
                        getDeleteAppointLiveData().postError();
                    } else {
                        getDeleteAppointLiveData().postSuccess();
                        // 重新发请求获取当前预约列表
                        requestAppoints();
                    }
                }
                break;
            }
            // bd streams an appointment list: command[1] equal to 1 is the right side, anything
            // else the left; command[2] "fe" carries one entry, "ff" ends the list, and any other
            // code starts a new list by clearing it.
            case "bd": {
                if (Integer.parseInt(command[1], 16) == 1) {
                    switch (command[2]) {
                        case "fe":
                            // Entries shorter than 10 fields come back null from parseAppointsData
                            // and are not added.
                            Device8621SettingsBean.BleyBean appointBean = parseAppointsData(command);
                            if (null == appointBean) {
                                break;
                            }
                            mAppointsListRight.add(appointBean);
                            break;
                        //结束
                        case "ff":
                            // On the end marker the right-side count in the settings bean is
                            // overwritten by the number of entries actually received.
                            Query8615SettingBean querySettingBean = getQuerySettingLiveData().getValue();
                            if (querySettingBean == null) {
                                querySettingBean = new Query8615SettingBean();
                            }
                            querySettingBean.setrAppointNum(mAppointsListRight.size());
                            getQuerySettingLiveData().postValue(querySettingBean);
                            getAppointsRightLiveData().postValue(mAppointsListRight);
                            break;
                        default:
                            mAppointsListRight.clear();
                            break;
                    }
                } else {
                    switch (command[2]) {
                        case "fe":
                            Device8621SettingsBean.BleyBean appointBean = parseAppointsData(command);
                            if (null == appointBean) {
                                break;
                            }
                            mAppointsListLeft.add(appointBean);
                            break;
                        //结束
                        case "ff":
                            Query8615SettingBean querySettingBean = getQuerySettingLiveData().getValue();
                            if (querySettingBean == null) {
                                querySettingBean = new Query8615SettingBean();
                            }
                            querySettingBean.setlAppointNum(mAppointsListLeft.size());
                            getQuerySettingLiveData().postValue(querySettingBean);
                            getAppointsLeftLiveData().postValue(mAppointsListLeft);
                            // The left list finishing starts the right list read, so one
                            // requestAppoints() call yields both sides in order.
                            requestAppoints(1);
                            break;
                        default:
                            mAppointsListLeft.clear();
                            break;
                    }
                }
                break;
            }
            // bf carries the full settings; after parsing, current data is requested so settings
            // and home data refresh together.
            case "bf": {
                parseSettingsData(command);
                requestDeviceCurData();
                break;
            }
        }
    }

    @Override
    public boolean computeSaveTime(Records8615Table bleBean) {
        // Returns false for every record.
        return false;
    }

    /**
     * 删除预约或定时
     */
    public boolean deleteAppoint(int number, int target) {
        // Packet is BC, target, then the low byte of number, e.g. number 3 on target 1 sends BC 01
        // 03. Loading and -1 are posted only after a successful send; a failed send returns false
        // and leaves the LiveData as it was.
        final byte[] cmdBodyByte = new byte[3];
        cmdBodyByte[0] = (byte) 0xBC;
        cmdBodyByte[1] = (byte) target;
        cmdBodyByte[2] = (byte) (number & 0xFF);
        boolean sendOk = sendDataToDevice(cmdBodyByte);
        if (sendOk) {
            getDeleteAppointLiveData().postLoading();
            getDeleteAppointLiveData().postValue(-1);
        }
        return sendOk;
    }

    /**
     * 删除数据库中该设备的记录
     */
    @Override
    public void deleteDeviceRecordsByDeviceId() {
        // Deletes this device's rows by id, then deletes by MAC whether that first delete
        // completed or failed, so the MAC step and its reporting run in both cases.
        AppDataBase.getInstance(getApplication())
                .device8615RecordsDao()
                .deleteByDeviceId(getDeviceId())
                .compose(ObjectFactory.createStore())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onComplete() {
                        deleteDeviceRecordsByDeviceMac();
                    }

                    @Override
                    public void onError(Throwable e) {
                        deleteDeviceRecordsByDeviceMac();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    public void deleteDeviceRecordsByDeviceMac() {
        // Reports the outcome of the whole delete chain: completion sets success, posts true and
        // calls deleteDeviceSuccess; an error sets error, posts false and skips
        // deleteDeviceSuccess.
        AppDataBase.getInstance(getApplication())
                .device8615RecordsDao()
                .deleteByMac(getDeviceMac())
                .compose(ObjectFactory.createStore())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onComplete() {
                        mDeviceDeleteLiveData.setSuccess();
                        mDeviceDeleteLiveData.postValue(true);
                        deleteDeviceSuccess();
                        Logger.info(TAG, "删除设备成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mDeviceDeleteLiveData.setError();
                        mDeviceDeleteLiveData.postValue(false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    @Override
    public void historyDataReply(String[] command) {
        // Replies with fewer than four fields are ignored. command[1] is the page number and
        // command[2] (with command[3] for the end marker) tells the row kind.
        if (command.length >= 4) {
            // Only the page 0 start marker clears the list, so rows from page 0 and page 1
            // accumulate together.
            if ("0a".equals(command[2]) && "00".equals(command[1])) {
                mHisRecordsList.clear();
            } else if ("0b".equals(command[2])) {
                mHisRecordsList.add(command);
            } else if ("ee".equals(command[2]) && "ee".equals(command[3])) {
                // End of page 0 asks for page 1; end of page 1 finishes the read.
                if ("00".equals(command[1])) {
                    requestDeviceHisData(1);
                } else if ("01".equals(command[1])) {
                    Logger.info(TAG, "读取历史数据完成");
                    // With no rows, success is posted at once; otherwise a copy of the list is
                    // saved, so a later clear of mHisRecordsList by a new read does not empty the
                    // list being parsed.
                    if (AlarmTimeUtils.isListEmpty(mHisRecordsList)) {
                        getSaveHistoryLiveData().postSuccess();
                    } else {
                        saveHistoryRecordsToDb(new ArrayList<>(mHisRecordsList));
                    }
                }
            }
        }
    }

    @Override
    public void insertRecordsToDb(List<Records8615Table> recordsList) {
        // Each batch gets its own subscription, disposed once it completes or fails; failures are
        // only logged and do not stop other batches.
        AppDataBase.getInstance(getApplication())
                .device8615RecordsDao()
                .insertAll(recordsList)
                .compose(ObjectFactory.createStore())
                .subscribe(new CompletableObserver() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        addDisposable(d);
                    }

                    @Override
                    public void onComplete() {
                        Logger.info("插入记录到数据库成功");
                        disposeSafely();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error("insertRecordsToDb e:" + e);
                        disposeSafely();
                    }

                    private void disposeSafely() {
                        if (null != disposable) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }

                });
    }

    /**
     * Replaces any running poll with one that calls requestDeviceCurData every period after the
     * initial delay, e.g. (0, 5, SECONDS) sends at once and then every five seconds. The
     * subscription is also registered with addDisposable, and the ticks run on RxJava's default
     * computation scheduler for interval.
     */
    public void intervalRequestCurData(long delay, long period, TimeUnit timeUnit) {
        if (mRequestCurDataDisposable != null) {
            mRequestCurDataDisposable.dispose();
            mRequestCurDataDisposable = null;
        }
        addDisposable(mRequestCurDataDisposable = Observable.interval(delay, period, timeUnit)
                .subscribe(aLong -> requestDeviceCurData()));
    }

    public boolean is8615S() {
        // Evaluates as (version non-empty and containing "_S") or device type "86152"; the version
        // is the remark stored by setDeviceVer.
        return !TextUtils.isEmpty(getDeviceVer()) && getDeviceVer().contains("_S")
                || Objects.equals(getDeviceType(), "86152");
    }

    public boolean isOnline() {
        return isConnected();
    }

    /**
     * 马上喂食
     *
     * @param target 左:0 右:1
     */
    public void manualFeed(int target) {
        // Loading is posted before the send so that a failed send in manualFeedIsOpen can replace
        // it with an error.
        getManualFeedLiveData().postLoading();
        manualFeedIsOpen(target);
    }

    /**
     * Sends A2 01 for target 0 and A3 01 for any other target; a failed send posts an error and
     * returns false.
     */
    public boolean manualFeedIsOpen(int target) {
        byte[] bytes = new byte[2];
        //向蓝牙设置马上喂食
        if (target == 0) {
            bytes[0] = (byte) 0xa2;
        } else {
            bytes[0] = (byte) 0xa3;
        }
        bytes[1] = (byte) 0x01;
        boolean sendSuccess = sendDataToDevice(bytes);
        if (!sendSuccess) {
            getManualFeedLiveData().postError();
        }
        return sendSuccess;
    }

    @Override
    protected void onCleared() {
        // The connection observer added in the constructor is removed only when the base activity
        // is still present.
        if (null != getBaseActivity()) {
            getBleConnectStatus().removeObserver(mDeviceConnectionObserver);
        }

        super.onCleared();
    }

    public void queryBlywEquipment() {
        // Settings go first and appointments 400 ms later; the bf reply then triggers a
        // current-data read, and the left appointment list triggers the right one.
        requestDeviceSettings();
        getMainHandler().postDelayed(() -> requestAppoints(), 400);
    }

    public void queryLastChangeWaterTime() {
        // The stored period is read only while no change-water time is known. It is keyed by MAC
        // plus "KEY_CHANGER_WATER_PERIOD" under the device type, the same key updateBlywPeriod
        // writes, and is cast to int.
        if (TextUtils.isEmpty(mLastChangeWaterTime)) {
            Object obj = PrefsUtil.getObject(getBaseActivity(), getDeviceType(), getDeviceMac().concat("KEY_CHANGER_WATER_PERIOD"));
            if (null != obj) {
                mChangeWaterPeriod = (int) obj;
            }
        }
        //从数据库查询最近的换水记录
        AppDataBase
                .getInstance(getApplication())
                .device8615RecordsDao()
                .findByMacAndTypes(getDeviceMac(), 2)
                .compose(ObjectFactory.createStore())
                .subscribe(new SingleObserver<List<Records8615Table>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<Records8615Table> records8615Tables) {
                        // Records of type 2 are change-water entries; the first element returned
                        // by the query is taken as the latest change.
                        if (!AlarmTimeUtils.isListEmpty(records8615Tables)) {
                            Records8615Table records8615Table = records8615Tables.get(0);
                            mLastChangeWaterTime = records8615Table.getTime();
                            Device8615HomeDataBean homeDataBean = getHomePageDataLiveData().getValue();
                            if (null == homeDataBean) {
                                homeDataBean = new Device8615HomeDataBean();
                            }
                            // Battery is set to -1 here; the current-data reply requested below
                            // fills in the real value.
                            int battery = -1;
                            homeDataBean.setBattery(battery);
                            homeDataBean.setPeriod(mChangeWaterPeriod);
                            homeDataBean.setChangeWaterTime(mLastChangeWaterTime);
                            getHomePageDataLiveData().postValue(homeDataBean);
                            //请求当前数据
                            requestDeviceCurData();
                        } else {
                            // With no change-water record yet, resetChangeWaterTime inserts one
                            // and then calls back into this method, which then finds it and fills
                            // the home data.
                            resetChangeWaterTime();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public boolean readSettings() {
        byte[] bytes = new byte[2];
        bytes[0] = (byte) 0xBF;
        return sendDataToDevice(bytes);
    }

    /**
     * BD 00 asks for the left-side list; the right side is asked for with requestAppoints(1) after
     * the left list's end marker.
     */
    public boolean requestAppoints() {
        byte[] bytes = new byte[2];
        bytes[0] = (byte) 0xBD;
        bytes[1] = (byte) 0;
        return sendDataToDevice(bytes);
    }

    /**
     * 请求当前最新数据
     */
    public boolean requestDeviceCurData() {
        // One-byte AB request; the reply is decoded by instructDataToRealtimeData.
        final byte[] cmdBodyByte = new byte[1];
        cmdBodyByte[0] = (byte) 0xAB;
        return sendDataToDevice(cmdBodyByte);
    }

    /**
     * The page goes in one byte; the history reader asks for 0 and then 1.
     */
    public boolean requestDeviceHisData(int page) {
        final byte[] cmdBodyByte = new byte[2];
        cmdBodyByte[0] = (byte) 0xCC;
        cmdBodyByte[1] = (byte) (page & 0xFF);
        return sendDataToDevice(cmdBodyByte);
    }

    public boolean requestDeviceSettings() {
        byte[] bytes = new byte[2];
        bytes[0] = (byte) 0xBF;
        return sendDataToDevice(bytes);
    }

    @SuppressLint("CheckResult")
    public void resetChangeWaterTime() {
        // Stores a new change-water record stamped with the current time. On completion it reloads
        // the home data through queryLastChangeWaterTime before posting success; an error posts
        // error and inserts nothing.
        getResetChangeWaterTime().postLoading();
        AppDataBase.getInstance(getApplication())
                .device8615RecordsDao()
                .findByMacAndTypes(getDeviceMac(), 2)
                .flatMapCompletable(records8615Tables -> {
                    Records8615Table table = new Records8615Table();
                    table.setDeviceId(getDeviceId());
                    table.setMac(getDeviceMac());
                    table.setType(2);
                    String currentDateString = DateUtils.getCurrentDateString("yyyy-MM-dd HH:mm:ss");
                    table.setTime(currentDateString);
                    table.setTimestamp(DateUtils.parseTimeMillis(currentDateString, "yyyy-MM-dd HH:mm:ss"));
                    if (!AlarmTimeUtils.isListEmpty(records8615Tables)) {
                        //已经存在换水记录
                        Records8615Table table1 = records8615Tables.get(0);
                        // If a change-water record already exists, the day gap from its time to
                        // now, as computed by DateUtils.getDaysBetween, is stored; the first
                        // record ever stores 0.
                        table.setFrequencyOrChangeWaterTime(DateUtils.getDaysBetween(DateUtils.getCurrentDateString("yyyy-MM-dd HH:mm:ss"), table1.getTime(), "yyyy-MM-dd HH:mm:ss"));
                    } else {
                        table.setFrequencyOrChangeWaterTime(0);
                    }
                    return AppDataBase.getInstance(getApplication())
                            .device8615RecordsDao()
                            .insertAll(Collections.singletonList(table));
                }).compose(ObjectFactory.createStore())
                .subscribe(new CompletableObserver() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        addDisposable(d);
                    }

                    @Override
                    public void onComplete() {
                        Logger.info(TAG, "插入记录到数据库成功");
                        queryLastChangeWaterTime();
                        getResetChangeWaterTime().postSuccess();
                        disposeSafely();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getResetChangeWaterTime().postError();
                        disposeSafely();
                    }

                    private void disposeSafely() {
                        if (null != disposable) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }
                });
    }

    public void saveHistoryRecordsToDb(List<String[]> data) {
        // Parses the rows, splits them into batches of 60 and zips each batch with a 100 ms
        // interval tick, so batches reach insertRecordsToDb about 100 ms apart instead of all at
        // once. zip completes when the batch source completes.
        Observable.zip(
                        Observable.<List<Records8615Table>>create(emitter -> {
                            List<Records8615Table> recordsList = parseFeedRecords(data);
                            hisRecordsList.clear();
                            hisRecordsList.addAll(recordsList);
                            final int size = hisRecordsList.size();
                            //每次批量发送的条数
                            final int perCount = 60;
                            // Ceiling division: 130 records give (130 + 59) / 60 = 3 batches,
                            // covering 0–60, 60–120 and 120–130; zero records give no batch and go
                            // straight to onComplete.
                            final int totalCount = (size + perCount - 1) / perCount;
                            for (int i = 0; i < totalCount; i++) {
                                final int startPosition = i * perCount;
                                int endPosition = (i + 1) * perCount;
                                endPosition = Math.min(endPosition, size);
                                Logger.info("开始位置：" + startPosition + "；结束位置：" + endPosition);
                                // subList is a view on hisRecordsList, so that list has to stay
                                // unchanged until every batch has been inserted.
                                emitter.onNext(hisRecordsList.subList(startPosition, endPosition));
                            }
                            emitter.onComplete();
                        }),
                        Observable.interval(100, TimeUnit.MILLISECONDS),
                        (o, aLong) -> o
                )
                .compose(ObjectFactory.createStore())
                .subscribe(new io.reactivex.Observer<List<Records8615Table>>() {

                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<Records8615Table> records) {
                        insertRecordsToDb(records);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error("saveHistoryRecordsToDb e:" + e.toString());
                        disposeSafely();
                    }

                    @Override
                    public void onComplete() {
                        Logger.info("插入历史记录到数据库成功");
                        disposeSafely();
                        // Posted once the last batch has been handed to insertRecordsToDb, which
                        // does not wait for those inserts to finish since each runs on its own
                        // subscription.
                        getUploadHistoryStatusLiveData().postValue(true);
                    }

                    private void disposeSafely() {
                        if (null != disposable) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }
                });
    }

    /**
     * 设置换水周期
     */
    public boolean setChangeWaterPeriod(int period) {
        // A4 followed by the period's low byte, e.g. 7 days sends A4 07; values above 255 keep
        // only their low eight bits.
        final byte[] cmdBodyByte = new byte[2];
        cmdBodyByte[0] = (byte) 0xA4;
        cmdBodyByte[1] = (byte) (period & 0xFF);
        return sendDataToDevice(cmdBodyByte);
    }

    public boolean setChangeWaterTime() {
        // Sends A5 and the local time as six bytes: year minus 2000, month (Calendar months start
        // at 0, hence the +1), day, hour, minute, second.
        final byte[] cmdBodyByte = new byte[7];
        cmdBodyByte[0] = (byte) 0xA5;
        Calendar calendar = Calendar.getInstance();
        cmdBodyByte[1] = (byte) ((calendar.get(Calendar.YEAR) - 2000) & 0xFF);
        cmdBodyByte[2] = (byte) ((calendar.get(Calendar.MONTH) + 1) & 0xFF);
        cmdBodyByte[3] = (byte) (calendar.get(Calendar.DAY_OF_MONTH) & 0xFF);
        cmdBodyByte[4] = (byte) (calendar.get(Calendar.HOUR_OF_DAY) & 0xFF);
        cmdBodyByte[5] = (byte) (calendar.get(Calendar.MINUTE) & 0xFF);
        cmdBodyByte[6] = (byte) (calendar.get(Calendar.SECOND) & 0xFF);
        return sendDataToDevice(cmdBodyByte);
    }

    public void setDeviceVer(String ver) {
        // The version string lives in the device info remark, read back by getDeviceVer and
        // is8615S.
        getDeviceInfo().setRemark(ver);
    }

    /**
     * 更新智能喂食器间隔模式
     */
    public void updateBleyInterval(int target, Device8621SettingsBean.IntervalBean intervalBleyBean) {
        updateBllwIntervalMode(target, intervalBleyBean);
    }

    /**
     * 更新喂食模式
     */
    public void updateBleyMode(int target, boolean isInterval) {
        // true maps to mode 1 and false to mode 0.
        updateBllwFeedMode(target, isInterval ? 1 : 0);
    }

    /**
     * 更新喂食模式
     */
    public boolean updateBllwFeedMode(int target, int mode) {
        // A6 for target 0 and A7 for any other target, then the low byte of mode; the device
        // answers with a6/a7.
        byte[] bytes = new byte[2];
        //a6-0；a7-1
        if (target == 0) {
            bytes[0] = (byte) 0xA6;
        } else {
            bytes[0] = (byte) 0xA7;
        }
        bytes[1] = (byte) (mode & 0xFF);
        return sendDataToDevice(bytes);
    }

    /**
     * 更新智能喂食器间隔模式
     */
    public boolean updateBllwIntervalMode(int target, Device8621SettingsBean.IntervalBean intervalBleyBean) {
        // Returns false for a null bean; otherwise openTime must hold a space followed by
        // "HH:mm:ss", and isOpen, duration and frequency must be decimal strings, or the parsing
        // throws.
        if (null == intervalBleyBean) {
            return false;
        }
        String[] timeStr = intervalBleyBean.getOpenTime().split(" ")[1].split(":");
        long duration = Long.parseLong(intervalBleyBean.getDuration());
        byte[] bytes = new byte[10];
        //a8-0；a9-1
        if (target == 0) {
            bytes[0] = (byte) 0xA8;
        } else {
            bytes[0] = (byte) 0xA9;
        }
        bytes[1] = (byte) (Integer.parseInt(intervalBleyBean.getIsOpen()) & 0xFF);
        bytes[2] = (byte) (Integer.parseInt(timeStr[0]) & 0xFF);
        bytes[3] = (byte) (Integer.parseInt(timeStr[1]) & 0xFF);
        bytes[4] = (byte) (Integer.parseInt(timeStr[2]) & 0xFF);
        // Duration goes big-endian in four bytes, e.g. 3600 becomes 00 00 0E 10, the layout
        // parseSettingsData reads back.
        bytes[5] = (byte) ((duration >> 24) & 0xFF);
        bytes[6] = (byte) ((duration >> 16) & 0xFF);
        bytes[7] = (byte) ((duration >> 8) & 0xFF);
        bytes[8] = (byte) (duration & 0xFF);
        bytes[9] = (byte) (Integer.parseInt(intervalBleyBean.getFrequency()) & 0xFF);
        return sendDataToDevice(bytes);
    }

    /**
     * 更新智能喂食起始时间
     */
    public boolean updateBllwStartTime(int time, long number, int target) {
        // Opcode A4 for target 0 and A5 otherwise, then the low byte of time and number as four
        // big-endian bytes, e.g. number 300 gives 00 00 01 2C.
        byte[] bytes = new byte[6];
        bytes[0] = (byte) (target == 0 ? 0xA4 : 0xA5);
        bytes[1] = (byte) (time & 0xFF);
        bytes[2] = (byte) ((number >>> 24) & 0xFF);
        bytes[3] = (byte) ((number >>> 16) & 0xFF);
        bytes[4] = (byte) ((number >>> 8) & 0xFF);
        bytes[5] = (byte) (number & 0xFF);
        return sendDataToDevice(bytes);
    }

    public void updateBlywFeedIsOpen(Query8615SettingBean settingBleyBean, int target) {
        // Picks the left or right open flag from the bean and sends it through the int/String
        // overload.
        String isOpen;
        if (target == 0) {
            isOpen = settingBleyBean.getlIsOpen();
        } else {
            isOpen = settingBleyBean.getrIsOpen();
        }
        updateBlywFeedIsOpen(target, isOpen);
    }

    public void updateBlywPeriod(int changeWaterPeriod) {
        // Persists the period under the key queryLastChangeWaterTime reads, then sends it; the
        // stored value stays even if the send fails.
        PrefsUtil.putObject(getBaseActivity(), getDeviceType(), getDeviceMac().concat("KEY_CHANGER_WATER_PERIOD"), changeWaterPeriod);
        setChangeWaterPeriod(changeWaterPeriod);
    }

    @Override
    public void writeDescriptor(BluetoothGatt gatt, String uuid) {
        super.writeDescriptor(gatt, uuid);
        // After the descriptor write, asks the connection for an MTU of 30.
        setMtu(30);
    }

    @Override
    public Records8615Table instructDataToRealtimeData(String[] command) {
        // Needs at least 22 fields: power state, battery, then three six-field times (left last
        // feed, right last feed, last water change) and the period at 21; shorter replies change
        // nothing. Returns null in every case, the decoded values reach the UI only through the
        // home data LiveData.
        if (command.length >= 22) {
            int powerState = Integer.parseInt(command[1], 16);
            int battery = Integer.parseInt(command[2], 16);
            String timeLeft = getLastFeedTime(command[3], command[4], command[5], command[6], command[7], command[8]);
            String timeRight = getLastFeedTime(command[9], command[10], command[11], command[12], command[13], command[14]);
            mLastChangeWaterTime = getLastFeedTime(command[15], command[16], command[17], command[18], command[19], command[20]);
            // Six zero fields decode to this string and are replaced by the current time.
            if ("2000-00-00 00:00:00".equals(mLastChangeWaterTime)) {
                mLastChangeWaterTime = DateUtils.getCurrentDateString("yyyy-MM-dd HH:mm:ss");
            }
            mChangeWaterPeriod = Integer.parseInt(command[21], 16);
            Device8615HomeDataBean settingBleyBean = getHomePageDataLiveData().getValue();
            if (null == settingBleyBean) {
                settingBleyBean = new Device8615HomeDataBean();
            }
            settingBleyBean.setPowerState(powerState);
            settingBleyBean.setBattery(battery);
            settingBleyBean.setLastTimeL(timeLeft);
            settingBleyBean.setLastTimeR(timeRight);
            settingBleyBean.setChangeWaterTime(mLastChangeWaterTime);
            settingBleyBean.setPeriod(mChangeWaterPeriod);
            getHomePageDataLiveData().postValue(settingBleyBean);
        }
        return null;
    }

    /**
     * 更新是否开启
     *
     * @param isOpen 是否开启
     */
    public boolean updateBlywFeedIsOpen(int mode, String isOpen) {
        byte[] bytes = new byte[2];
        //a0-0；a1-1
        if (mode == 0) {
            bytes[0] = (byte) 0xA0;
        } else {
            bytes[0] = (byte) 0xA1;
        }
        bytes[1] = (byte) (Integer.parseInt(isOpen) & 0xFF);
        return sendDataToDevice(bytes);
    }

    private String getDeviceVer() {
        return getDeviceInfo().getRemark();
    }

    /**
     * 将十六进制的年月日时分秒拼成时间字符串
     */
    private synchronized String getLastFeedTime(String... command) {
        // Each of the six hex fields becomes a number; the year is offset by 2000 and the rest
        // padded to two digits, e.g. fields 05 and 1e become "05" and "30". synchronized keeps
        // concurrent calls of this method from interleaving in dateSb.
        if (dateSb == null) {
            dateSb = new StringBuilder();
        } else {
            dateSb.setLength(0);
        }
        dateSb.append(Integer.parseInt(command[0], 16) + 2000)
                .append("-")
                .append(decimalFormat.format(Long.valueOf(command[1], 16)))
                .append("-")
                .append(decimalFormat.format(Long.valueOf(command[2], 16)))
                .append(" ")
                .append(decimalFormat.format(Long.valueOf(command[3], 16)))
                .append(":")
                .append(decimalFormat.format(Long.valueOf(command[4], 16)))
                .append(":")
                .append(decimalFormat.format(Long.valueOf(command[5], 16)));
        return dateSb.toString();
    }

    private boolean requestAppoints(int target) {
        // Same BD packet as requestAppoints() with the target in the second byte; the bd handler
        // calls it with 1 for the right side.
        final byte[] cmdBodyByte = new byte[2];
        cmdBodyByte[0] = (byte) 0xBD;
        cmdBodyByte[1] = (byte) (target & 0xFF);
        return sendDataToDevice(cmdBodyByte);
    }

    private void parseAddOrUpdateAppointReply(String[] command) {
        // Three-field replies are failures: error is posted, then value 0 for "00", 255 for "ff"
        // and no value for other codes. Longer replies are successes: command[2] is posted as the
        // appointment number, settings are read again after 200 ms and the appointment lists after
        // 500 ms.
        if (null == command || command.length < 3) {
            return;
        }
        if (command.length == 3) {
            getAddUpdateAppointLiveData().postError();
            switch (command[2]) {
                case "00":
                    getAddUpdateAppointLiveData().postValue(0);
                    break;
                case "ff":
                    getAddUpdateAppointLiveData().postValue(255);
                    break;
            }
        } else if (command.length > 3) {
            getAddUpdateAppointLiveData().postSuccess();
            getAddUpdateAppointLiveData().postValue(Integer.parseInt(command[2], 16));
            getMainHandler().postDelayed(() -> requestDeviceSettings(), 200);
            getMainHandler().postDelayed(() -> requestAppoints(), 500);
        }
    }

    private Device8621SettingsBean.BleyBean parseAppointsData(String[] status) {
        // Layout from index 3: number, open flag, week bit mask, hour, minute, second, frequency.
        // Fewer than 10 fields returns null, which the bd handler skips.
        if (status.length < 10) {
            return null;
        }
        int index = Integer.parseInt(status[3], 16);
        int startMode = Integer.parseInt(status[4], 16);
        int week = Integer.parseInt(status[5], 16);
        int hour = Integer.parseInt(status[6], 16);
        int minute = Integer.parseInt(status[7], 16);
        int second = Integer.parseInt(status[8], 16);
        int frequency = Integer.parseInt(status[9], 16);

        Device8621SettingsBean.BleyBean appointBean = new Device8621SettingsBean.BleyBean();
        appointBean.setNumber(String.valueOf(index));
        appointBean.setIsOpen(String.valueOf(startMode));
        appointBean.setWeek(AlarmTimeUtils.maskToWeekString(week));
        appointBean.setOpenTime(AlarmTimeUtils.formatTime(hour, minute, second));
        appointBean.setFrequency(frequency);
        Logger.error("appointBean-->" + appointBean);
        return appointBean;
    }

    private List<Records8615Table> parseFeedRecords(List<String[]> commandList) {
        // Index 0 of the location array is stored as longitude and index 1 as latitude on every
        // record.
        String[] locationArray = getLatLongitude();
        List<Records8615Table> recordsList = new ArrayList<>();
        for (String[] command : commandList) {
            // Rows shorter than 10 fields are skipped; a row holds the type at 1, year offset,
            // month, day, hour, minute, second at 3 to 8 and the frequency at 9.
            if (null == command || command.length < 10) {
                continue;
            }
            int type = Integer.parseInt(command[1], 16);
            int year = 2000 + Integer.parseInt(command[3], 16);
            int month = Integer.parseInt(command[4], 16);
            int day = Integer.parseInt(command[5], 16);
            int hour = Integer.parseInt(command[6], 16);
            int minute = Integer.parseInt(command[7], 16);
            int second = Integer.parseInt(command[8], 16);
            int frequency = Integer.parseInt(command[9], 16);
            if (dateSb == null) {
                dateSb = new StringBuilder();
            } else {
                dateSb.setLength(0);
            }
            dateSb.append(year)
                    .append("-")
                    .append(decimalFormat.format(month))
                    .append("-")
                    .append(decimalFormat.format(day))
                    .append(" ")
                    .append(decimalFormat.format(hour))
                    .append(":")
                    .append(decimalFormat.format(minute))
                    .append(":")
                    .append(decimalFormat.format(second));
            String timeStr = dateSb.toString();
            //如果时间比当前时间还要大，则不处理，
            long time = DateUtils.parseTimeMillis(timeStr, "yyyy-MM-dd HH:mm:ss");
            long currentTimeMillis = DateUtils.getUtcTimeMillis();
            // Rows whose time lies after the current time are logged and left out of the result.
            if (currentTimeMillis < time) {
                Logger.error("历史记录时间异常：" + timeStr + ",当前时间：" + DateUtils.getCurrentDateString("yyyy-MM-dd HH:mm:ss"));
                continue;
            }
            Records8615Table recordTable = new Records8615Table();
            recordTable.setDeviceId(getDeviceId());
            recordTable.setType(type);
            recordTable.setFrequencyOrChangeWaterTime(frequency);
            recordTable.setMac(getDeviceMac());
            recordTable.setTime(timeStr);
            recordTable.setTimestamp(time);
            recordTable.setTimeZone(DateUtils.getUtcOffset());
            recordTable.setLongitude(locationArray[0]);
            recordTable.setLatitude(locationArray[1]);
            recordsList.add(recordTable);
        }
        return recordsList;
    }

    private void parseSettingsData(String[] status) {
        // Needs 25 fields or nothing changes. Layout: appointment counts 1–2, open flags 3–4,
        // modes 5–6, left interval 7–15 and right interval 16–24, each interval as open flag,
        // hour, minute, second, four duration bytes and frequency.
        if (status.length < 25) {
            return;
        }
        int lAppointNum = Integer.parseInt(status[1], 16);
        int rAppointNum = Integer.parseInt(status[2], 16);
        String lIsOpen = String.valueOf(Integer.parseInt(status[3], 16));
        String rIsOpen = String.valueOf(Integer.parseInt(status[4], 16));
        int lMode = Integer.parseInt(status[5], 16);
        int rMode = Integer.parseInt(status[6], 16);

        Device8621SettingsBean.IntervalBean lInterval = new Device8621SettingsBean.IntervalBean();
        lInterval.setIsOpen(String.valueOf(Integer.parseInt(status[7], 16)));
        lInterval.setOpenTime(AlarmTimeUtils.formatTime(Integer.parseInt(status[8], 16), Integer.parseInt(status[9], 16), Integer.parseInt(status[10], 16)));
        // The four duration bytes are joined before parsing, e.g. "00","00","0e","10" gives
        // "00000e10", which is 3600.
        lInterval.setDuration(String.valueOf(Long.parseLong(status[11].concat(status[12]).concat(status[13]).concat(status[14]), 16)));
        lInterval.setFrequency(String.valueOf(Integer.parseInt(status[15], 16)));

        Device8621SettingsBean.IntervalBean rInterval = new Device8621SettingsBean.IntervalBean();
        rInterval.setIsOpen(String.valueOf(Integer.parseInt(status[16], 16)));
        rInterval.setOpenTime(AlarmTimeUtils.formatTime(Integer.parseInt(status[17], 16), Integer.parseInt(status[18], 16), Integer.parseInt(status[19], 16)));
        rInterval.setDuration(String.valueOf(Long.parseLong(status[20].concat(status[21]).concat(status[22]).concat(status[23]), 16)));
        rInterval.setFrequency(String.valueOf(Integer.parseInt(status[24], 16)));

        Query8615SettingBean querySettingBean = getQuerySettingLiveData().getValue();
        if (querySettingBean == null) {
            querySettingBean = new Query8615SettingBean();
        }
        querySettingBean.setlAppointNum(lAppointNum);
        querySettingBean.setrAppointNum(rAppointNum);
        querySettingBean.setlMode(lMode);
        querySettingBean.setrMode(rMode);
        querySettingBean.setlIsOpen(lIsOpen);
        querySettingBean.setrIsOpen(rIsOpen);
        querySettingBean.setlInterval(lInterval);
        querySettingBean.setrInterval(rInterval);

        getQuerySettingLiveData().postValue(querySettingBean);
    }

    /**
     * 增加或修改定时
     */
    public boolean addUpdateAppoint(Device8621SettingsBean.BleyBean appointBleyBean, int target) {
        // Returns false before building anything if the device is not connected.
        if (!isConnected()) {
            return false;
        }
        int position = Integer.parseInt(appointBleyBean.getNumber());
        //是否开启
        int isOpen = Integer.parseInt(appointBleyBean.getIsOpen());
        // The week string is turned into a bit mask and bit-reversed by AppUtils before its low
        // byte is sent.
        int weekValue = AppUtils.reversedBitsToIntSafe(AppUtils.parseWeekMask(appointBleyBean.getWeek()));
        // openTime is split on ':' and only hour and minute are sent; byte 7 is always 0. Packet:
        // BB, target, number, open flag, week, hour, minute, 0, frequency.
        String[] timeStr = appointBleyBean.getOpenTime().split(":");
        final byte[] cmdBodyByte = new byte[9];
        cmdBodyByte[0] = (byte) 0xBB;
        cmdBodyByte[1] = (byte) target;
        cmdBodyByte[2] = (byte) (position & 0xFF);
        cmdBodyByte[3] = (byte) (isOpen & 0xFF);
        cmdBodyByte[4] = (byte) (weekValue & 0xFF);
        cmdBodyByte[5] = (byte) (Integer.parseInt(timeStr[0]) & 0xFF);
        cmdBodyByte[6] = (byte) (Integer.parseInt(timeStr[1]) & 0xFF);
        cmdBodyByte[7] = (byte) ((0) & 0xFF);
        cmdBodyByte[8] = (byte) (appointBleyBean.getFrequency() & 0xFF);
        boolean sendOk = sendDataToDevice(cmdBodyByte);
        // Loading and -1 are posted only after a successful send; the bb reply then sets success
        // or error.
        if (sendOk) {
            getAddUpdateAppointLiveData().postLoading();
            getAddUpdateAppointLiveData().postValue(-1);
        }
        return sendOk;
    }

    /**
     * Each time the status turns true the device clock is synced one second later; a false status
     * does nothing.
     */
    private final Observer<Boolean> mDeviceConnectionObserver = b1 -> {
        if (b1) {
            getMainHandler().postDelayed(() -> syncDeviceTime(), 1000);
        }
    };
}
