/*
 * Drives one BLE device model from the home screen: it sends short command frames, parses the
 * device's reply frames and publishes the results through LiveData for the UI. Replies arrive as
 * arrays of lowercase hex fields in characteristicChange, which dispatches on the first field to
 * handlers for appointments, settings, single-run and other operation status. Once the connection
 * status turns true, the clock is synced and two repeating polls start for realtime home data and
 * battery, and each poll stops itself when a tick finds the link down. When realtime status drops
 * from 1 to 0, history is requested; history rows collect in hisRecordsList until an end marker,
 * then are written to Room in batches of 60. Request methods set a loading state, and the matching
 * reply handler later replaces it with success or error plus a value.
 */
package com.pritarel.core.ui.home.viewmodel.wp8631;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.pritarel.core.bean.AppointmentTimingBean;
import com.pritarel.core.bean.Records8631Table;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.core.ui.home.viewmodel.base.AlarmTimeUtils;
import com.pritarel.core.ui.home.viewmodel.base.DeviceInfoModel;
import com.pritarel.core.ui.home.viewmodel.base.LastBaseViewModel;

import io.reactivex.disposables.Disposable;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;

import log.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.DateUtils;
import app.util.GsonHolder;
import app.util.ObjectFactory;

/**
 * The generic type is the Room row for this device's history, which createTable builds and
 * insertRecordsToDb stores.
 */
public class Activity8631ViewModel extends LastBaseViewModel<Records8631Table> {

    private final String TAG = "Activity8631ViewModel";

    /**
     * 单次工作状态
     */
    private final LiveDataWithState<Boolean> mHomeSingleStatusLiveData = new LiveDataWithState<>();
    /**
     * 主页的其他单次操作，如蜂鸣器、开灯
     */
    private final LiveDataWithState<Boolean> mHomeOperateStatusLiveData = new LiveDataWithState<>();

    /**
     * 预约删除返回状态
     * 0 删除成功
     * 255 删除失败
     * -1 删除中
     */
    private final LiveDataWithState<Integer> mDeleteAppointStatusLiveData = new LiveDataWithState<>();
    /**
     * 预约设置返回状态
     * 失败时为 0 或 255
     * 成功时为设备返回的值
     * -1 设置中
     */
    private final LiveDataWithState<Integer> mSetAppointStatusLiveData = new LiveDataWithState<>();
    /**
     * 预约数据的返回值
     */
    private final MutableLiveData<List<AppointmentTimingBean>> mAppointLiveData = new MutableLiveData<>();
    /**
     * 主页数据模型
     */
    private final MutableLiveData<HomePageData> mHomePageLiveData = new MutableLiveData<>();
    /**
     * 功能设置模型
     */
    private final MutableLiveData<Device8631Settings> mSettingsLiveData = new MutableLiveData<>();
    /**
     * 预约数据模型
     */
    private final List<AppointmentTimingBean> mAppointList = new ArrayList<>();
    /**
     * 定时器，轮询数据
     */
    private Disposable mReadRealtimeDataDisposable, mReadBatteryDataDisposable;

    /**
     * Kept as a field because observeForever has no lifecycle owner; onCleared removes this same
     * instance so the ViewModel does not stay registered after it is cleared.
     */
    private final Observer<Boolean> mDeviceConnectionObserver;


    public Activity8631ViewModel(@NonNull BaseActivity activity, DeviceInfoModel deviceInfoModel) {
        super(activity, deviceInfoModel);
        // Fires on each connection change; on a connect it syncs the clock at once, starts
        // realtime polling after 1.5 s at 1 s intervals, then battery polling after 2 s at 18 s
        // intervals, so the first requests do not all go out together.
        mDeviceConnectionObserver = connectStatus -> {
            if (connectStatus) {
                syncDeviceTime();
                getMainHandler().postDelayed(() -> intervalHomePageData(0, 1, TimeUnit.SECONDS), 1500);
                getMainHandler().postDelayed(() -> intervalBatteryData(0, 18, TimeUnit.SECONDS), 2000);
            }
        };
        // The connection is started before the observer is attached, and the observer runs the
        // connect sequence on each true status it receives.
        deviceBleConnection();
        getBleConnectStatus().observeForever(mDeviceConnectionObserver);
    }

    /**
     * Builds one history row from a reply frame: the start text comes from getRecordDate, and
     * fields 9 to 12 are joined into one big-endian hex duration in seconds.
     */
    private com.pritarel.core.bean.Records8631Table createTable(String[] split) {
        int duration;
        String stopTimeStr;
        String timeString = getRecordDate(split);
        // Example: fields "00","00","0e","10" give "00000e10", which is 3600; eight hex digits
        // above 7fffffff do not fit an int and make parseInt throw.
        duration = Integer.parseInt(split[9].concat(split[10]).concat(split[11]).concat(split[12]), 16);
        // The 1000L keeps the seconds-to-milliseconds product in long arithmetic; a 3600 s
        // duration puts the stop time one hour after the start.
        stopTimeStr = DateUtils.formatTimestamp(DateUtils.parseTimeMillis(timeString, "yyyy-MM-dd HH:mm:ss") + duration * 1000L, "yyyy-MM-dd HH:mm:ss");
        com.pritarel.core.bean.Records8631Table db = new com.pritarel.core.bean.Records8631Table();
        db.setMac(getDeviceMac());
        db.setStartTime(timeString);
        db.setDuration(duration);
        db.setStopTime(stopTimeStr);
        return db;
    }

    /**
     * Appointment list replies come as several frames: one resets the list, one or more add a row
     * each, and "ff" in field 2 ends the batch.
     */
    private void instructAppointReply(String[] split) {
        if (split == null || split.length < 3) return;
        if ("ff".equals(split[2])) {
            // A copy is posted so that a later clear or add on mAppointList does not change the
            // list observers already hold.
            getAppointLiveData().postValue(new ArrayList<>(mAppointList));
        } else if ("".equals(split[2])) {
            // This branch reads fields 3 through 12, so the frame needs at least 13 fields; the
            // check above only ensures 3.
            AppointmentTimingBean bean = new AppointmentTimingBean();
            bean.setNumber(Integer.parseInt(split[3], 16) + "");
            bean.setIsOpen(Integer.parseInt(split[4], 16) + "");
            bean.setWeek(AlarmTimeUtils.maskToWeekString(Integer.parseInt(split[5], 16)));
            bean.setOpenTime(AlarmTimeUtils.formatTime(Integer.parseInt(split[6], 16), Integer.parseInt(split[7], 16), Integer.parseInt(split[8], 16)));
            // Fields 9 to 12 form one hex value, for example "00","00","00","3c" gives 60.
            bean.setStartDuration(Integer.parseInt(split[9].concat(split[10]).concat(split[11]).concat(split[12]), 16) + "");
            mAppointList.add(bean);
        } else {
            mAppointList.clear();
        }
    }

    /**
     * Field 3 carries the device result; "00" means deleted and any other value is treated as a
     * failure.
     */
    private void instructDeleteAppointReply(String[] split) {
        if (split == null || split.length < 4) return;
        if ("00".equals(split[3])) {
            getDeleteAppointStatusLiveData().postSuccess();
            // setValue, unlike postValue, must be called on the main thread, so this path relies
            // on the reply arriving there.
            getDeleteAppointStatusLiveData().setValue(0);
            // The list is re-read after 500 ms so the UI shows the device's list after the delete.
            getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    readAppoint();
                }
            }, 500);
        } else {
            getDeleteAppointStatusLiveData().postError();
            getDeleteAppointStatusLiveData().setValue(255);
        }
    }

    /**
     * A frame of exactly three fields is a failure reply; a longer one is a success whose field 2
     * holds the value the device returns, for example "03" gives 3.
     */
    private void instructSetAppointReply(String[] split) {
        if (split == null || split.length < 3) return;
        if (split.length == 3) {
            getSetAppointStatusLiveData().postError();
            // Only "ff" and "00" post a code; any other field 2 value leaves the error state set
            // with no new value.
            switch (split[2]) {
                case "ff":
                    getSetAppointStatusLiveData().postValue(255);
                    break;
                case "00":
                    getSetAppointStatusLiveData().postValue(0);
                    break;
            }
        } else {
            getSetAppointStatusLiveData().postSuccess();
            getSetAppointStatusLiveData().postValue(Integer.parseInt(split[2], 16));
            // As after a delete, the appointment list is re-read 500 ms later to pick up the
            // change.
            getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    readAppoint();
                }
            }, 500);
        }
    }

    /**
     * Fields 1 to 7 are always present; sound fields follow only in longer frames, and fields not
     * present keep their default of 0.
     */
    private void instructSettingsReply(String[] split) {
        if (split == null || split.length < 8) return;
        Device8631Settings settings = new Device8631Settings();
        settings.setAppointMaster(Integer.parseInt(split[1], 16));
        settings.setSingleOnOff(Integer.parseInt(split[2], 16));
        // The single-run work time spans fields 3 to 6 as one big-endian hex number.
        settings.setSingleWorkTime(Integer.parseInt(split[3].concat(split[4]).concat(split[5]).concat(split[6]), 16));
        settings.setAppointCount(Integer.parseInt(split[7], 16));
        if (split.length >= 12) {
            settings.setSoundMaster(Integer.parseInt(split[8], 16));
            settings.setSoundIntervalTime(Integer.parseInt(split[9], 16));
            // Two fields form one 16-bit value, for example "01","2c" gives 0x012c, which is 300.
            settings.setSoundListSetup(Integer.parseInt(split[10].concat(split[11]), 16));
            if (split.length >= 13) {
                settings.setSoundVolume(Integer.parseInt(split[12], 16));
            }
        }
        getSettingsLiveData().postValue(settings);
        Logger.debug(TAG, "instructSettingsReply " + settings);
    }

    /**
     * 间隔读取电量数据
     */
    private void intervalBatteryData(long delay, long intervalDelay, TimeUnit delayTimeUnit) {

        // Disposing the earlier subscription first keeps reconnects from stacking a second battery
        // poll.
        if (mReadBatteryDataDisposable != null) {
            mReadBatteryDataDisposable.dispose();
            mReadBatteryDataDisposable = null;
        }
        addDisposable(mReadBatteryDataDisposable = Observable
                .interval(delay, intervalDelay, delayTimeUnit)
                .subscribe(aLong -> {
                    if (!isConnected()) {
                        // Disposal is posted to the main handler so the shared field is only
                        // cleared there, matching where the constructor's delayed starts run.
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != mReadBatteryDataDisposable) {
                                    mReadBatteryDataDisposable.dispose();
                                    mReadBatteryDataDisposable = null;
                                }
                            }
                        });
                        return;
                    }
                    readBattery();
                })
        );
    }

    /**
     * 间隔读取主页数据
     */
    private void intervalHomePageData(long delay, long intervalDelay, TimeUnit delayTimeUnit) {

        if (mReadRealtimeDataDisposable != null) {
            mReadRealtimeDataDisposable.dispose();
            mReadRealtimeDataDisposable = null;
        }
        addDisposable(mReadRealtimeDataDisposable = Observable
                .interval(delay, intervalDelay, delayTimeUnit)
                .subscribe(aLong -> {
                    if (!isConnected()) {
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // 关闭实时数据的读取
                                if (null != mReadRealtimeDataDisposable) {
                                    mReadRealtimeDataDisposable.dispose();
                                    mReadRealtimeDataDisposable = null;
                                }
                            }
                        });
                        return;
                    }
                    readRealtimeData();
                })
        );
    }

    @Override
    public void characteristicChange(String[] split) {
        super.characteristicChange(split);
        switch (split[0]) {
            // "a0" and "a1" both confirm a home-page operation, ending the loading state that the
            // buzzer and light methods set.
            case "a0":
            case "a1":
                getHomeOperateStatusLiveData().postSuccess();
                getHomeOperateStatusLiveData().postValue(true);
                break;
            case "bc":
                instructDeleteAppointReply(split);
                break;
            case "bd":
                instructAppointReply(split);
                break;
            // These three opcodes do not carry settings themselves; they trigger readSettings,
            // whose "bf" reply then refreshes the settings model.
            case "be":
            case "ba":
            case "a6":
                readSettings();
                break;
            case "f2":
                // "f2" confirms the single-run request sent by homePageOpenWork.
                getHomeSingleStatusLiveData().postSuccess();
                getHomeSingleStatusLiveData().postValue(true);
                int status = split.length > 1 ? Integer.parseInt(split[1], 16) : 0;
                break;
            case "bb":
                instructSetAppointReply(split);
                break;
            case "bf":
                instructSettingsReply(split);
                break;
        }
    }

    @Override
    public boolean computeSaveTime(com.pritarel.core.bean.Records8631Table records5107Table) {
        return false;
    }

    /**
     * On a successful send the status goes to loading with -1; instructDeleteAppointReply later
     * sets 0 or 255.
     */
    public boolean deleteAppoint(int num) {
        byte[] bytes = {};
        boolean isSend = sendDataToDevice(bytes);
        if (isSend) {
            getDeleteAppointStatusLiveData().postLoading();
            getDeleteAppointStatusLiveData().postValue(-1);
        }
        return isSend;
    }

    @Override
    public void deleteDeviceRecordsByDeviceId() {

        AppDataBase
                .getInstance(getApplication())
                .device8631RecordsDao()
                .deleteByDeviceId(getDeviceId())
                .compose(ObjectFactory.createStore())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onComplete() {
                        deleteDeviceRecordsByDeviceMac();
                    }

                    @Override
                    public void onError(Throwable e) {
                        deleteDeviceRecordsByDeviceMac();
                    }
                });
    }

    /**
     * Publishes the outcome on mDeviceDeleteLiveData; only on success does it also call
     * deleteDeviceSuccess.
     */
    public void deleteDeviceRecordsByDeviceMac() {
        AppDataBase.getInstance(getApplication())
                .device8631RecordsDao()
                .deleteByMac(getDeviceMac())
                .compose(ObjectFactory.createStore())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mDeviceDeleteLiveData.setError();
                        mDeviceDeleteLiveData.postValue(false);
                    }

                    @Override
                    public void onComplete() {
                        mDeviceDeleteLiveData.setSuccess();
                        mDeviceDeleteLiveData.postValue(true);
                        deleteDeviceSuccess();
                        Logger.debug(TAG, "删除设备成功");
                    }
                });
    }

    /**
     * 预约数据
     */
    public MutableLiveData<List<AppointmentTimingBean>> getAppointLiveData() {
        return mAppointLiveData;
    }

    /**
     * 预约删除返回状态
     */
    public LiveDataWithState<Integer> getDeleteAppointStatusLiveData() {
        return mDeleteAppointStatusLiveData;
    }

    public LiveDataWithState<Boolean> getHomeOperateStatusLiveData() {
        return mHomeOperateStatusLiveData;
    }

    /**
     * 主页数据
     */
    public MutableLiveData<HomePageData> getHomePageDataLiveData() {
        return mHomePageLiveData;
    }

    /**
     * 单次工作状态
     */
    public LiveDataWithState<Boolean> getHomeSingleStatusLiveData() {
        return mHomeSingleStatusLiveData;
    }

    /**
     * 预约设置返回状态
     */
    public LiveDataWithState<Integer> getSetAppointStatusLiveData() {
        return mSetAppointStatusLiveData;
    }

    /**
     * 功能设置
     */
    public MutableLiveData<Device8631Settings> getSettingsLiveData() {
        return mSettingsLiveData;
    }

    /**
     * 解析实时数据
     * <p>
     * //1  status
     * //2  total_time[3]
     * //3  total_time[2]
     * //4  total_time[1]
     * //5  total_time[0]
     * //6  battery
     * //7  temperature
     * //8  runTime - 1
     */
    @Override
    public com.pritarel.core.bean.Records8631Table instructDataToRealtimeData(String[] split) {


        if (split != null && split.length >= 9) {
            HomePageData data = new HomePageData();
            data.setStatus(Integer.parseInt(split[1], 16));
            // Total duration is the big-endian hex value of fields 2 to 5, for example
            // "00","00","01","00" gives 256.
            data.setTotalDuration(Integer.parseInt(split[2].concat(split[3]).concat(split[4]).concat(split[5]), 16));
            data.setBattery(Integer.parseInt(split[6], 16));
            data.setTemperature(Integer.parseInt(split[7], 16));
            // The device sends run time minus one, so a field of "04" is stored as 5.
            data.setRunTime(Integer.parseInt(split[8], 16) + 1);
            // getValue returns the value last applied on the main thread, so a postValue still
            // pending is not seen here.
            HomePageData beforeData = getHomePageDataLiveData().getValue();
            // A change from status 1 in the last shown data to status 0 now starts a history read,
            // so one finished run triggers one fetch.
            if (Integer.parseInt(split[1], 16) == 0 &&
                    beforeData != null && beforeData.getStatus() == 1) {
                //需要读取历史记录
                readHistory(0);
            }
            getHomePageDataLiveData().postValue(data);
        }
        return null;
    }

    /**
     * 历史数据
     */
    @Override
    public void historyDataReply(String[] split) {
        try {
            if (split == null || split.length < 3)
                return;
            if ("".equals(split[2]) && split.length >= 13) {
                com.pritarel.core.bean.Records8631Table db = createTable(split);
                hisRecordsList.add(db);
            } else if ("ee".equals(split[2])) {
                Logger.info("读取历史数据完成");
                // With no rows collected, the upload status is posted as done right away and
                // nothing is written.
                if (AlarmTimeUtils.isListEmpty(hisRecordsList)) {
                    getUploadHistoryStatusLiveData().postValue(true);
                    return;
                }
                // A copy is handed over so that a later readHistory clearing hisRecordsList does
                // not change the batches being written.
                saveHistoryRecordsToDb(new ArrayList<>(hisRecordsList));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets the home operation status to loading with false until an "a0" or "a1" reply posts true.
     */
    public boolean homePageBuzzerOpen(boolean isOpen) {
        byte[] bytes = {};
        boolean isSend = sendDataToDevice(bytes);
        if (isSend) {
            getHomeOperateStatusLiveData().postLoading();
            getHomeOperateStatusLiveData().postValue(false);
        }
        return isSend;
    }

    public boolean homePageOpenLight(boolean isOpen) {
        byte[] bytes = {};
        boolean isSend = sendDataToDevice(bytes);
        if (isSend) {
            getHomeOperateStatusLiveData().postLoading();
            getHomeOperateStatusLiveData().postValue(false);
        }
        return isSend;
    }

    /**
     * Uses the single-work status rather than the operation status; the "f2" reply ends its
     * loading state.
     */
    public boolean homePageOpenWork(boolean isOpen) {
        byte[] bytes = {};
        boolean isSend = sendDataToDevice(bytes);
        if (isSend) {
            getHomeSingleStatusLiveData().postLoading();
            getHomeSingleStatusLiveData().postValue(false);
        }
        return isSend;
    }

    /**
     * 主页设置挡位
     */
    public boolean homePageSetLevel(int level) {
        // 主页设置挡位
        level = level & 0xFF;
        byte[] bytes = {(byte) ~0x5d, (byte) level};
        return sendDataToDevice(bytes);
    }

    /**
     * 插入数据库
     */
    @Override
    public void insertRecordsToDb(List<Records8631Table> records8631Table) {
        Logger.info("insertRecordsToDb--->>" + GsonHolder.getInstance().getGson().toJson(records8631Table));
        AppDataBase
                .getInstance(getApplication())
                .device8631RecordsDao()
                .insertAll(records8631Table)
                .compose(ObjectFactory.createStore())
                .subscribe(new CompletableObserver() {

                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error("insertRecordsToDb e:" + e);
                        disposeSubscription();
                    }

                    @Override
                    public void onComplete() {
                        Logger.info("插入记录到数据库成功");
                        disposeSubscription();
                    }

                    private void disposeSubscription() {
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Removes the same observer instance the constructor registered with observeForever.
        getBleConnectStatus().removeObserver(mDeviceConnectionObserver);
    }

    public boolean readAppoint() {
        // 读取预约信息
        byte[] bytes = {};
        return sendDataToDevice(bytes);
    }

    @Override
    public boolean readBattery() {
        byte[] bytes = {};
        return sendDataToDevice(bytes);
    }

    @Override
    public boolean readHistory(int type) {
        // The list is cleared before the request so that rows from this read are not mixed with an
        // earlier one.
        if (hisRecordsList != null) hisRecordsList.clear();
        // The type is cut to one byte, so only values 0 to 255 are sent as given.
        type = type & 0xFF;
        byte[] bytes = {(byte) ~0x33, (byte) type};
        return sendDataToDevice(bytes);
    }

    /**
     * @return true 成功
     */
    @Override
    public boolean readRealtimeData() {
        byte[] bytes = {};
        return sendDataToDevice(bytes);
    }

    /**
     * @return true 成功
     */
    @Override
    public boolean readSettings() {
        //DATA1预约总开关
        //DATA2 单次工作开关
        //DATA3-6单次工作时间
        //DATA7 预约个数
        byte[] bytes = {(byte) ~0x40, 0};
        return sendDataToDevice(bytes);
    }

    //恢复出厂设置

    /**
     * @return true 成功
     */
    @Override
    public boolean resetFactory() {
        byte[] bytes = {};
        return sendDataToDevice(bytes);
    }

    /**
     * Splits the list into pages of 60 and zips them with a 100 ms interval, so one batch is
     * passed to insertRecordsToDb per tick rather than all at once.
     */
    public void saveHistoryRecordsToDb(List<Records8631Table> list) {
        // 每 60 条为一批，与定时器配对后逐批写入数据库
        Observable.zip(
                Observable.create(emitter -> {
                    int pageSize = 60;
                    int totalItems = list.size();
                    // Ceiling division: 130 rows give (130 + 59) / 60 = 3 pages, covering 0 to 59,
                    // 60 to 119 and 120 to 129; an empty list gives 0 pages.
                    int totalPages = (totalItems + pageSize - 1) / pageSize;
                    for (int pageNumber = 0; pageNumber < totalPages; pageNumber++) {
                        int startIndex = pageNumber * pageSize;
                        int endIndex = Math.min((pageNumber + 1) * pageSize, totalItems);
                        Logger.info(startIndex + "" + endIndex);
                        // subList is a view of list, so list must not change while the batches are
                        // being sent.
                        List<Records8631Table> subList = list.subList(startIndex, endIndex);
                        emitter.onNext(subList);
                    }
                    emitter.onComplete();
                }),
                Observable.interval(100, TimeUnit.MILLISECONDS),
                (records, tick) -> records)
                .compose(ObjectFactory.createStore())
                .subscribe(new io.reactivex.Observer<Object>() {

                    private Disposable disposable;

                    private void disposeSubscription() {
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        this.disposable = d;
                    }

                    @Override
                    public void onNext(Object s) {
                        List<Records8631Table> clip = (List<Records8631Table>) s;
                        insertBatch(clip);
                    }

                    public void insertBatch(List<Records8631Table> sub) {
                        insertRecordsToDb(sub);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error("saveHistoryRecordsToDb e:" + e.toString());
                        disposeSubscription();
                    }

                    // Zip completes after the last page is paired with a tick; the upload status
                    // is then posted as true.
                    @Override
                    public void onComplete() {
                        Logger.info("插入历史记录到数据库成功");
                        disposeSubscription();
                        getUploadHistoryStatusLiveData().postValue(true);
                    }
                });
    }

    /**
     * 设置预约
     */
    public boolean setAppoint(AppointmentTimingBean bean) {
        // Every numeric field must parse as an int, and openTime must contain a colon, or this
        // throws before anything is sent.
        int sNum = Integer.parseInt(bean.getNumber());
        int status = Integer.parseInt(bean.getIsOpen());
        int weekInt = AlarmTimeUtils.weekStringToMask(bean.getWeek());
        int hour = Integer.parseInt(bean.getOpenTime().split(":")[0]);
        int minute = Integer.parseInt(bean.getOpenTime().split(":")[1]);
        int duration = Integer.parseInt(bean.getStartDuration());
        byte[] bytes = {};

        // On a successful send the status goes to loading with -1 until instructSetAppointReply
        // posts the result.
        boolean isSend = sendDataToDevice(bytes);
        if (isSend) {
            getSetAppointStatusLiveData().postLoading();
            getSetAppointStatusLiveData().postValue(-1);
        }
        return isSend;
    }

    /**
     * @param status 开关状态
     */
    public boolean setAppointSwitch(boolean status) {
        byte[] bytes = {};
        return sendDataToDevice(bytes);
    }

    /**
     * 铃声设置
     */
    public boolean setSound(Device8631Settings settings) {
        // The package-private static accessors read the sound fields from the settings object
        // passed in.
        int soundMaster = Device8631Settings.soundMasterOf(settings);
        int soundIntervalTime = Device8631Settings.soundIntervalTimeOf(settings);
        int soundListSetup = Device8631Settings.soundListSetupOf(settings);
        byte[] bytes = {};
        return sendDataToDevice(bytes);
    }

    /**
     * 设置音量
     */
    public boolean setSoundVolume(int volume) {
        // Like homePageSetLevel, only the low byte of the volume is sent.
        volume = volume & 0xFF;
        byte[] bytes = {(byte) ~0x5c, (byte) volume};
        return sendDataToDevice(bytes);
    }

    /**
     * @param status 开关状态
     */
    public boolean settingsSingleStart(boolean status, int time) {
        byte[] bytes = {};
        return sendDataToDevice(bytes);
    }

    /**
     * 同步时间
     */
    @Override
    public boolean syncDeviceTime() {
        Calendar calendar = Calendar.getInstance();
        // The year is sent as its offset from 2000, masked to one byte; subtraction binds tighter
        // than the mask.
        byte[] bytes = {(byte) ~0x55,
                (byte) (calendar.get(Calendar.YEAR) - 2000 & 0xFF),
                (byte) ((calendar.get(Calendar.MONTH) + 1) & 0xFF),
                (byte) (calendar.get(Calendar.DAY_OF_MONTH) & 0xFF),
                (byte) (calendar.get(Calendar.HOUR_OF_DAY) & 0xFF),
                (byte) (calendar.get(Calendar.MINUTE) & 0xFF),
                (byte) (calendar.get(Calendar.SECOND) & 0xFF)
        };
        return sendDataToDevice(bytes);
    }

    /**
     * Plain holder for a parsed settings frame, filled only by instructSettingsReply; fields not
     * present in a shorter frame stay 0.
     */
    public static class Device8631Settings {
        private int appointMaster;
        private int singleOnOff;
        private int singleWorkTime;
        private int appointCount;
        private int soundMaster;
        private int soundListSetup;
        private int soundIntervalTime;
        private int soundVolume;

        /**
         * Static, package-level readers used by setSound, which has no instance getter calls of
         * its own.
         */
        static int soundIntervalTimeOf(Device8631Settings settings) {
            return settings.soundIntervalTime;
        }

        static int soundListSetupOf(Device8631Settings settings) {
            return settings.soundListSetup;
        }

        static int soundMasterOf(Device8631Settings settings) {
            return settings.soundMaster;
        }

        public int getAppointCount() {
            return appointCount;
        }

        public int getAppointMaster() {
            return appointMaster;
        }

        public int getSingleOnOff() {
            return singleOnOff;
        }

        public int getSingleWorkTime() {
            return singleWorkTime;
        }

        public int getSoundIntervalTime() {
            return soundIntervalTime;
        }

        public int getSoundListSetup() {
            return soundListSetup;
        }

        public int getSoundMaster() {
            return soundMaster;
        }

        public int getSoundVolume() {
            return soundVolume;
        }

        public void setAppointCount(int i) {
            appointCount = i;
        }

        public void setAppointMaster(int i) {
            appointMaster = i;
        }

        public void setSingleOnOff(int i) {
            singleOnOff = i;
        }

        public void setSingleWorkTime(int i) {
            singleWorkTime = i;
        }

        public void setSoundIntervalTime(int i) {
            soundIntervalTime = i;
        }

        public void setSoundListSetup(int i) {
            soundListSetup = i;
        }

        public void setSoundMaster(int i) {
            soundMaster = i;
        }

        public void setSoundVolume(int i) {
            soundVolume = i;
        }

        @Override
        public String toString() {
            // Used by the debug log in instructSettingsReply to print every field of the parsed
            // frame.
            return "Device8631SettingBean{"
                    + "appointMaster=" + appointMaster
                    + ", singleOnOff=" + singleOnOff
                    + ", singleWorkTime=" + singleWorkTime
                    + ", appointCount=" + appointCount
                    + ", soundMaster=" + soundMaster
                    + ", soundListSetup=" + soundListSetup
                    + ", soundIntervalTime=" + soundIntervalTime
                    + ", soundVolume=" + soundVolume + '}';
        }
    }

    /**
     * 主页数据模型
     */
    public static class HomePageData {
        /**
         * Status as sent in field 1; instructDataToRealtimeData compares it between frames to
         * detect the end of a run.
         */
        private int status;
        /**
         * Total duration as the 32-bit value built from fields 2 to 5.
         */
        private int totalDuration;
        private int battery;
        private int temperature;
        /**
         * Already adjusted by one from the device's field 8.
         */
        private int runTime;

        public int getBattery() {
            return battery;
        }

        public int getTemperature() {
            return temperature;
        }

        public int getTotalDuration() {
            return totalDuration;
        }

        public int getRunTime() {
            return runTime;
        }

        public int getStatus() {
            return status;
        }

        public void setBattery(int i) {
            battery = i;
        }

        public void setTemperature(int i) {
            temperature = i;
        }

        public void setTotalDuration(int i) {
            totalDuration = i;
        }

        public void setRunTime(int i) {
            runTime = i;
        }

        public void setStatus(int i) {
            status = i;
        }
    }
}
