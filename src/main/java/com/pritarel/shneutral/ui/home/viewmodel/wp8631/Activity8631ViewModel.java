/*
 * Drives one BLE device screen: it starts the connection, reacts to connection changes by syncing
 * the clock and then polling realtime data every second and battery every 18 seconds, and parses
 * hex-string reply frames into LiveData that the UI observes. Incoming frames arrive through
 * characteristicChange, which switches on the first field and hands each frame to a matching
 * parser. Two lists carry state across frames: mAppointList collects appointment rows until an end
 * marker, and the inherited hisRecordsList collects history rows until the end marker "ee". After
 * that end marker the rows are written to the Room database in throttled chunks. Public setters
 * send a command and, if the send is accepted, put the matching status LiveData into a loading
 * state that the later reply resolves.
 */
package com.pritarel.shneutral.ui.home.viewmodel.wp8631;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.pritarel.shneutral.bean.AppointmentTimingBean;
import com.pritarel.shneutral.bean.Records8631Table;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.room.AppDataBase;
import com.pritarel.shneutral.ui.home.base.LiveDataWithState;
import com.pritarel.shneutral.ui.home.viewmodel.base.DeviceInfoModel;
import com.pritarel.shneutral.ui.home.viewmodel.base.LastBaseViewModel;
import com.pritarel.shneutral.ui.home.viewmodel.base.AppointmentUtils;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import disposables.Disposable;

import logging.LogUtils;

import utils.DateUtil;
import utils.GsonFactory;
import utils.MainThreadScheduler;

/**
 * Records8631Table is the row type the base class uses for history records, which is why the
 * history and database hooks below take and return it.
 */
public class Activity8631ViewModel extends LastBaseViewModel<Records8631Table> {
    /**
     * Battery polling subscription. It is kept so that restarting polling disposes the old timer
     * first, and it is set back to null once polling stops on disconnect.
     */
    private Disposable mReadBatteryDataDisposable;
    /**
     * Realtime polling subscription, handled the same way as the battery one.
     */
    private Disposable mReadRealtimeDataDisposable;
    /**
     * Set-appointment result: -1 while a request is pending, then 0, 255 or the index parsed from
     * the device's reply.
     */
    private final LiveDataWithState<Integer> mSetAppointStatusLiveData = new LiveDataWithState<>();
    /**
     * Delete-appointment result: -1 while pending, 0 with success state on a "00" reply code, 255
     * with error state otherwise.
     */
    private final LiveDataWithState<Integer> mDeleteAppointStatusLiveData = new LiveDataWithState<>();
    /**
     * FALSE while a work on/off command is pending; TRUE once an "f2" frame arrives.
     */
    private final LiveDataWithState<Boolean> mHomeSingleStatusLiveData = new LiveDataWithState<>();
    /**
     * FALSE while a buzzer or light command is pending; TRUE once an "a0" or "a1" frame arrives.
     */
    private final LiveDataWithState<Boolean> mHomeOperateStatusLiveData = new LiveDataWithState<>();
    /**
     * Holds the last posted realtime snapshot; instructDataToRealtimeData also reads it back to
     * detect the state changing from 1 to 0.
     */
    private final MutableLiveData<RealtimeData> mHomePageLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<AppointmentTimingBean>> mAppointLiveData = new MutableLiveData<>();
    private final MutableLiveData<SettingsData> mSettingsLiveData = new MutableLiveData<>();
    /**
     * Accumulates appointment rows across several "bd" frames. A copy is posted on the "ff"
     * marker, and frames with any other unmatched marker clear it so a new read starts empty.
     */
    private final List<AppointmentTimingBean> mAppointList = new ArrayList();
    /**
     * Kept in a field so the exact same instance can be removed in onCleared. It is needed because
     * the constructor registers it with observeForever, which is not tied to a lifecycle.
     */
    private final Observer<Boolean> mDeviceConnectionObserver = new Observer() {
        @Override
        public final void onChanged(Object obj) {
            Activity8631ViewModel.this.onDeviceConnectionChanged((Boolean) obj);
        }
    };
    private final String TAG = "Activity8631ViewModel";

    /**
     * One parsed realtime frame, rebuilt on every poll reply and published through
     * mHomePageLiveData.
     */
    public static class RealtimeData {
        private int gearLevel;
        private int lightLevel;
        private int remainTime;
        private int state;
        private int totalSeconds;

        public int getGearLevel() {
            return this.gearLevel;
        }

        public int getLightLevel() {
            return this.lightLevel;
        }

        public int getRemainTime() {
            return this.remainTime;
        }

        public int getState() {
            return this.state;
        }

        public int getTotalSeconds() {
            return this.totalSeconds;
        }

        public void setGearLevel(int number) {
            this.gearLevel = number;
        }

        public void setLightLevel(int number) {
            this.lightLevel = number;
        }

        public void setRemainTime(int remainTime) {
            this.remainTime = remainTime;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTotalSeconds(int totalSeconds) {
            this.totalSeconds = totalSeconds;
        }
    }

    /**
     * Parsed "bf" settings frame. Sound fields the device did not send keep Java's default of 0.
     * toString feeds the debug log in instructSettingsReply.
     */
    public static class SettingsData {
        private int appointCount;
        private int appointMaster;
        private int singleOnOff;
        private int singleWorkTime;
        private int soundIntervalTime;
        private int soundListSetup;
        private int soundMaster;
        private int soundVolume;

        public int getAppointCount() {
            return this.appointCount;
        }

        public int getAppointMaster() {
            return this.appointMaster;
        }

        public int getSingleOnOff() {
            return this.singleOnOff;
        }

        public int getSingleWorkTime() {
            return this.singleWorkTime;
        }

        public int getSoundIntervalTime() {
            return this.soundIntervalTime;
        }

        public int getSoundListSetup() {
            return this.soundListSetup;
        }

        public int getSoundMaster() {
            return this.soundMaster;
        }

        public int getSoundVolume() {
            return this.soundVolume;
        }

        public void setAppointCount(int appointCount) {
            this.appointCount = appointCount;
        }

        public void setAppointMaster(int appointMaster) {
            this.appointMaster = appointMaster;
        }

        public void setSingleOnOff(int singleOnOff) {
            this.singleOnOff = singleOnOff;
        }

        public void setSingleWorkTime(int singleWorkTime) {
            this.singleWorkTime = singleWorkTime;
        }

        public void setSoundIntervalTime(int soundIntervalTime) {
            this.soundIntervalTime = soundIntervalTime;
        }

        public void setSoundListSetup(int soundListSetup) {
            this.soundListSetup = soundListSetup;
        }

        public void setSoundMaster(int soundMaster) {
            this.soundMaster = soundMaster;
        }

        public void setSoundVolume(int soundVolume) {
            this.soundVolume = soundVolume;
        }

        @Override
        public String toString() {
            return "Device8631SettingBean{appointMaster=" + this.appointMaster + ", singleOnOff=" + this.singleOnOff + ", singleWorkTime=" + this.singleWorkTime + ", appointCount=" + this.appointCount + ", soundMaster=" + this.soundMaster + ", soundListSetup=" + this.soundListSetup + ", soundIntervalTime=" + this.soundIntervalTime + ", soundVolume=" + this.soundVolume + '}';
        }
    }

    /**
     * Connects first and then starts watching the connection state. A connect event therefore
     * triggers onDeviceConnectionChanged, which in turn starts time sync and polling.
     */
    public Activity8631ViewModel(@NonNull BaseActivity baseActivity, DeviceInfoModel deviceInfoModel) {
        super(baseActivity, deviceInfoModel);
        deviceBleConnection();
        getBleConnectStatus().observeForever(this.mDeviceConnectionObserver);
    }

    /**
     * Start time comes from the base's getRecordDate. Fields 9 to 12 are joined in order as one
     * big-endian hex number of seconds. For example "00","00","0e","10" gives 0x00000e10 = 3600,
     * and the stop time is start + 3600 × 1000 ms. The caller guarantees at least 13 fields and
     * swallows any parse exception.
     */
    private Records8631Table createTable(String[] strArr) {
        String recordDate = LastBaseViewModel.getRecordDate(strArr);
        int parseInt = Integer.parseInt(strArr[9].concat(strArr[10].concat(strArr[11]).concat(strArr[12])), 16);
        String format = DateUtil.format(DateUtil.parse(recordDate, "yyyy-MM-dd HH:mm:ss") + (parseInt * 1000L), "yyyy-MM-dd HH:mm:ss");
        Records8631Table records8631Table = new Records8631Table();
        records8631Table.setMac(getDeviceMac());
        records8631Table.setStartTime(recordDate);
        records8631Table.setDuration(parseInt);
        records8631Table.setStopTime(format);
        return records8631Table;
    }

    /**
     * Each "bd" frame is either one appointment row or a list marker in field 2. A row holds
     * number (field 3), on flag (4), week mask (5), hour/minute/second (6–8) and a four-byte hex
     * start duration (9–12).
     */
    private void instructAppointReply(String[] strArr) {
        if (strArr == null || strArr.length < 3) {
            return;
        }
        if ("ff".equals(strArr[2])) {
            // Posts a copy so that the next clear() or add() on the accumulator does not change
            // the list observers already hold.
            getAppointLiveData().postValue(new ArrayList(this.mAppointList));
        } else if ("".equals(strArr[2])) {
            AppointmentTimingBean appointmentTimingBean = new AppointmentTimingBean();
            appointmentTimingBean.setNumber(Integer.parseInt(strArr[3], 16) + "");
            appointmentTimingBean.setIsOpen(Integer.parseInt(strArr[4], 16) + "");
            appointmentTimingBean.setWeek(AppointmentUtils.intToWeek(Integer.parseInt(strArr[5], 16)));
            appointmentTimingBean.setOpenTime(AppointmentUtils.formatOpenTime(Integer.parseInt(strArr[6], 16), Integer.parseInt(strArr[7], 16), Integer.parseInt(strArr[8], 16)));
            appointmentTimingBean.setStartDuration(Integer.parseInt(strArr[9].concat(strArr[10]).concat(strArr[11]).concat(strArr[12]), 16) + "");
            this.mAppointList.add(appointmentTimingBean);
        } else {
            this.mAppointList.clear();
        }
    }

    /**
     * Field 3 carries the result code, so frames shorter than 4 fields are ignored.
     */
    private void instructDeleteAppointReply(String[] strArr) {
        if (strArr == null || strArr.length < 4) {
            return;
        }
        if ("00".equals(strArr[3])) {
            getDeleteAppointStatusLiveData().postSuccess();
            getDeleteAppointStatusLiveData().setValue(0);
            // After a successful delete, the list is read again 500 ms later so the UI reflects
            // the device's remaining appointments.
            getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Activity8631ViewModel.this.readAppoint();
                }
            }, 500L);
            return;
        }
        getDeleteAppointStatusLiveData().postError();
        getDeleteAppointStatusLiveData().setValue(255);
    }

    private void instructSetAppointReply(String[] strArr) {
        if (strArr == null || strArr.length < 3) {
            return;
        }
        if (strArr.length == 3) {
            getSetAppointStatusLiveData().postError();
            String status = strArr[2];
            if (status.equals("00")) {
                getSetAppointStatusLiveData().postValue(0);
            } else if (status.equals("ff")) {
                getSetAppointStatusLiveData().postValue(255);
            }
            return;
        }
        // A reply longer than three fields counts as success. Field 2 is parsed as hex, so "0a"
        // posts 10.
        getSetAppointStatusLiveData().postSuccess();
        getSetAppointStatusLiveData().postValue(Integer.valueOf(Integer.parseInt(strArr[2], 16)));
        // Reloads appointments 500 ms after a successful set, the same way deletion does.
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity8631ViewModel.this.readAppoint();
            }
        }, 500L);
    }

    /**
     * Needs at least 8 fields: master (1), single on/off (2), four-byte work time (3–6) and
     * appointment count (7). For example "00","00","01","2c" gives singleWorkTime 300. Sound
     * master, interval and the two-byte list setup need 12 fields; volume needs 13.
     */
    private void instructSettingsReply(String[] strArr) {
        if (strArr == null || strArr.length < 8) {
            return;
        }
        SettingsData settingsData = new SettingsData();
        settingsData.setAppointMaster(Integer.parseInt(strArr[1], 16));
        settingsData.setSingleOnOff(Integer.parseInt(strArr[2], 16));
        settingsData.setSingleWorkTime(Integer.parseInt(strArr[3].concat(strArr[4]).concat(strArr[5]).concat(strArr[6]), 16));
        settingsData.setAppointCount(Integer.parseInt(strArr[7], 16));
        if (strArr.length >= 12) {
            settingsData.setSoundMaster(Integer.parseInt(strArr[8], 16));
            settingsData.setSoundIntervalTime(Integer.parseInt(strArr[9], 16));
            settingsData.setSoundListSetup(Integer.parseInt(strArr[10].concat(strArr[11]), 16));
            if (strArr.length >= 13) {
                settingsData.setSoundVolume(Integer.parseInt(strArr[12], 16));
            }
        }
        getSettingsLiveData().postValue(settingsData);
        LogUtils.d(this.TAG, "instructSettingsReply " + settingsData);
    }

    /**
     * Disposes any running battery timer before starting a new one, so at most one timer from this
     * field runs at a time. The new subscription is also registered through addDisposable.
     */
    private void intervalBatteryData(long initialDelay, long period, TimeUnit timeUnit) {
        Disposable disposable = this.mReadBatteryDataDisposable;
        if (disposable != null) {
            disposable.dispose();
            this.mReadBatteryDataDisposable = null;
        }
        // RxJava's interval ticks on the computation scheduler, so onBatteryDataTick runs off the
        // main thread.
        this.mReadBatteryDataDisposable = Observable.interval(initialDelay, period, timeUnit).subscribe(tick -> onBatteryDataTick(tick));
        addDisposable(this.mReadBatteryDataDisposable);
    }

    /**
     * Same replace-then-start pattern as intervalBatteryData, but for realtime data polling.
     */
    private void intervalHomePageData(long initialDelay, long period, TimeUnit timeUnit) {
        Disposable disposable = this.mReadRealtimeDataDisposable;
        if (disposable != null) {
            disposable.dispose();
            this.mReadRealtimeDataDisposable = null;
        }
        this.mReadRealtimeDataDisposable = Observable.interval(initialDelay, period, timeUnit).subscribe(tick -> onHomePageDataTick(tick));
        addDisposable(this.mReadRealtimeDataDisposable);
    }

    private void onBatteryDataTick(Long tick) {
        // Stop polling once the device is no longer connected
        if (!isConnected()) {
            // The dispose and null-out are posted to the main handler, because the field is also
            // written there when polling is started from postDelayed callbacks.
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (Activity8631ViewModel.this.mReadBatteryDataDisposable != null) {
                        Activity8631ViewModel.this.mReadBatteryDataDisposable.dispose();
                        Activity8631ViewModel.this.mReadBatteryDataDisposable = null;
                    }
                }
            });
            return;
        }
        // While connected, each tick sends one battery read. The reply is handled by the base
        // class.
        readBattery();
    }

    private void onHomePageDataTick(Long tick) {
        // Stop polling once the device is no longer connected
        if (!isConnected()) {
            // Same main-thread stop as the battery timer, for the realtime subscription.
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (Activity8631ViewModel.this.mReadRealtimeDataDisposable != null) {
                        Activity8631ViewModel.this.mReadRealtimeDataDisposable.dispose();
                        Activity8631ViewModel.this.mReadRealtimeDataDisposable = null;
                    }
                }
            });
            return;
        }
        readRealtimeData();
    }

    /**
     * Only a connect event starts anything here. Polling is not cancelled on disconnect; each
     * timer stops itself on its next tick when isConnected() is false. The clock is synced at
     * once, realtime polling starts 1.5 s later and battery polling 2 s later, so the three
     * commands do not go out together.
     */
    private void onDeviceConnectionChanged(Boolean bool) {
        if (bool.booleanValue()) {
            syncDeviceTime();
            getMainHandler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    Activity8631ViewModel.this.startHomePageDataPolling();
                }
            }, 1500L);
            getMainHandler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    Activity8631ViewModel.this.startBatteryPolling();
                }
            }, 2000L);
        }
    }

    private void startHomePageDataPolling() {
        // First tick at once, then every second; each tick sends readRealtimeData while connected.
        intervalHomePageData(0L, 1L, TimeUnit.SECONDS);
    }

    private void startBatteryPolling() {
        // First tick at once, then every 18 seconds.
        intervalBatteryData(0L, 18L, TimeUnit.SECONDS);
    }

    // Emits the collected history records in chunks of 60
    private void emitHistoryRecordChunks(ObservableEmitter observableEmitter) {
        // Chunk count rounds up. For example 130 records give (130 + 59) / 60 = 3 chunks: [0,60),
        // [60,120) and [120,130). An empty list gives 0 chunks and completes at once.
        int size = this.hisRecordsList.size();
        int chunkCount = ((size + 60) - 1) / 60;
        for (int chunk = 0; chunk < chunkCount; chunk++) {
            int start = chunk * 60;
            int min = Math.min((chunk + 1) * 60, size);
            LogUtils.i("" + start + "" + min);
            // subList returns views over hisRecordsList rather than copies.
            observableEmitter.onNext(this.hisRecordsList.subList(start, min));
        }
        observableEmitter.onComplete();
    }

    @Override
    public void characteristicChange(String[] strArr) {
        // The base class sees every frame first; this override then dispatches on the command code
        // in field 0.
        super.characteristicChange(strArr);
        switch (strArr[0]) {
            case "a0":
            case "a1":
                getHomeOperateStatusLiveData().postSuccess();
                getHomeOperateStatusLiveData().postValue(Boolean.TRUE);
                return;
            case "a6":
            case "ba":
            case "be":
                // After these frames the settings are read again, so mSettingsLiveData gets the
                // device's current values.
                readSettings();
                return;
            case "bb":
                instructSetAppointReply(strArr);
                return;
            case "bc":
                instructDeleteAppointReply(strArr);
                return;
            case "bd":
                instructAppointReply(strArr);
                return;
            case "bf":
                instructSettingsReply(strArr);
                return;
            case "f2":
                getHomeSingleStatusLiveData().postSuccess();
                getHomeSingleStatusLiveData().postValue(Boolean.TRUE);
                Integer.parseInt(strArr[1], 16);
                return;
            default:
                return;
        }
    }

    /**
     * The loading state and -1 are posted only when the send succeeds; a failed send leaves the
     * previous status in place.
     */
    public boolean deleteAppoint(int number) {
        boolean sendDataToDevice = sendDataToDevice(new byte[0]);
        if (sendDataToDevice) {
            getDeleteAppointStatusLiveData().postLoading();
            getDeleteAppointStatusLiveData().postValue(-1);
        }
        return sendDataToDevice;
    }

    public MutableLiveData<List<AppointmentTimingBean>> getAppointLiveData() {
        return this.mAppointLiveData;
    }

    public LiveDataWithState<Integer> getDeleteAppointStatusLiveData() {
        return this.mDeleteAppointStatusLiveData;
    }

    public LiveDataWithState<Boolean> getHomeOperateStatusLiveData() {
        return this.mHomeOperateStatusLiveData;
    }

    public MutableLiveData<RealtimeData> getHomePageDataLiveData() {
        return this.mHomePageLiveData;
    }

    public LiveDataWithState<Boolean> getHomeSingleStatusLiveData() {
        return this.mHomeSingleStatusLiveData;
    }

    public LiveDataWithState<Integer> getSetAppointStatusLiveData() {
        return this.mSetAppointStatusLiveData;
    }

    public MutableLiveData<SettingsData> getSettingsLiveData() {
        return this.mSettingsLiveData;
    }

    @Override
    public void historyDataReply(String[] strArr) {
        try {
            // Field 2 separates data rows from the end marker "ee". A data row also needs 13
            // fields for createTable. Any exception, such as a malformed hex field, is caught and
            // discarded, so that frame is dropped.
            if (strArr != null && strArr.length >= 3) {
                if ("".equals(strArr[2]) && strArr.length >= 13) {
                    this.hisRecordsList.add(createTable(strArr));
                } else if ("ee".equals(strArr[2])) {
                    LogUtils.i("\u8bfb\u53d6\u5386\u53f2\u6570\u636e\u5b8c\u6210");
                    // With nothing collected, upload is reported complete at once. Otherwise
                    // saveHistoryRecordsToDb reports it after every chunk has been handed on.
                    if (AppointmentUtils.isEmpty(this.hisRecordsList)) {
                        getUploadHistoryStatusLiveData().postValue(Boolean.TRUE);
                    } else {
                        saveHistoryRecordsToDb();
                    }
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Resolved by an "a0" or "a1" frame in characteristicChange, which sets the operate status
     * back to success and TRUE.
     */
    public boolean homePageBuzzerOpen(boolean open) {
        boolean sendDataToDevice = sendDataToDevice(new byte[0]);
        if (sendDataToDevice) {
            getHomeOperateStatusLiveData().postLoading();
            getHomeOperateStatusLiveData().postValue(Boolean.FALSE);
        }
        return sendDataToDevice;
    }

    /**
     * Shares the operate status LiveData with the buzzer command, so the UI cannot tell which of
     * the two a reply belongs to.
     */
    public boolean homePageOpenLight(boolean open) {
        boolean sendDataToDevice = sendDataToDevice(new byte[0]);
        if (sendDataToDevice) {
            getHomeOperateStatusLiveData().postLoading();
            getHomeOperateStatusLiveData().postValue(Boolean.FALSE);
        }
        return sendDataToDevice;
    }

    /**
     * Uses the single-status LiveData, which the "f2" frame resolves.
     */
    public boolean homePageOpenWork(boolean open) {
        boolean sendDataToDevice = sendDataToDevice(new byte[0]);
        if (sendDataToDevice) {
            getHomeSingleStatusLiveData().postLoading();
            getHomeSingleStatusLiveData().postValue(Boolean.FALSE);
        }
        return sendDataToDevice;
    }

    public boolean homePageSetLevel(int level) {
        // Opcode byte 162 is followed by the level's low byte; for example level 300 becomes 300 &
        // 255 = 44.
        return sendDataToDevice(new byte[]{(byte) 162, (byte) (level & 255)});
    }

    @Override
    public void insertRecordsToDb(List<Records8631Table> list) {
        LogUtils.i("insertRecordsToDb--->>" + GsonFactory.getInstance().getGson().toJson(list));
        AppDataBase.getInstance(getApplication()).device8631RecordsDao().insert(list).observeOn(MainThreadScheduler.get()).subscribe(new CompletableObserver() {
            private Disposable disposable;

            private void clearDisposable() {
                Disposable disposable = this.disposable;
                if (disposable != null) {
                    disposable.dispose();
                    this.disposable = null;
                }
            }

            @Override
            public void onComplete() {
                LogUtils.i("\u63d2\u5165\u8bb0\u5f55\u5230\u6570\u636e\u5e93\u6210\u529f");
                clearDisposable();
            }

            @Override
            public void onError(Throwable th) {
                LogUtils.e("insertRecordsToDb e:" + th);
                clearDisposable();
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                this.disposable = disposable;
                Activity8631ViewModel.this.addDisposable(disposable);
            }
        });
    }

    @Override
    protected void onCleared() {
        // Removes the observer added with observeForever in the constructor; otherwise the
        // connection LiveData would keep a reference to this view model.
        super.onCleared();
        getBleConnectStatus().removeObserver(this.mDeviceConnectionObserver);
    }

    public boolean readAppoint() {
        return sendDataToDevice(new byte[0]);
    }

    @Override
    public boolean readBattery() {
        return sendDataToDevice(new byte[0]);
    }

    @Override
    public boolean readHistory(int mode) {
        // Empties the accumulator before asking for history, so rows from an earlier read are not
        // saved twice. The mode is sent as its low byte.
        List<Records8631Table> list = this.hisRecordsList;
        if (list != null) {
            list.clear();
        }
        return sendDataToDevice(new byte[]{(byte) 204, (byte) (mode & 255)});
    }

    @Override
    public boolean readRealtimeData() {
        return sendDataToDevice(new byte[0]);
    }

    @Override
    public boolean readSettings() {
        // 191 is 0xbf, the same code as the "bf" reply that instructSettingsReply parses.
        return sendDataToDevice(new byte[]{(byte) 191, 0});
    }

    @Override
    public boolean resetFactory() {
        return sendDataToDevice(new byte[0]);
    }

    public void saveHistoryRecordsToDb() {
        // Zips the chunk stream with a 100 ms interval, so each chunk waits for the next tick and
        // successive inserts are spaced at least 100 ms apart. The zip completes when the chunk
        // source completes.
        Observable.zip(Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter observableEmitter) {
                Activity8631ViewModel.this.emitHistoryRecordChunks(observableEmitter);
            }
        }), Observable.interval(100L, TimeUnit.MILLISECONDS), new BiFunction() {
            @Override
            public final Object apply(Object obj, Object obj2) {
                List records;
                records = Activity8631ViewModel.passRecords((List) obj, (Long) obj2);
                return records;
            }
        }).observeOn(MainThreadScheduler.get()).subscribe(new io.reactivex.Observer<List<Records8631Table>>() {
            private Disposable disposable;

            private void clearDisposable() {
                Disposable disposable = this.disposable;
                if (disposable != null) {
                    disposable.dispose();
                    this.disposable = null;
                }
            }

            @Override
            public void onComplete() {
                LogUtils.i("\u63d2\u5165\u5386\u53f2\u8bb0\u5f55\u5230\u6570\u636e\u5e93\u6210\u529f");
                clearDisposable();
                // Reached only after every chunk has passed to onNext. An error in the chain logs
                // and skips this post.
                Activity8631ViewModel.this.getUploadHistoryStatusLiveData().postValue(Boolean.TRUE);
            }

            @Override
            public void onError(Throwable th) {
                LogUtils.e("saveHistoryRecordsToDb e:" + th.toString());
                clearDisposable();
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                Activity8631ViewModel.this.addDisposable(disposable);
                this.disposable = disposable;
            }

            @Override
            public void onNext(@NonNull List<Records8631Table> list) {
                Activity8631ViewModel.this.insertRecordsToDb(list);
            }
        });
    }

    /**
     * Needs decimal strings for number, on flag and start duration, and an open time with at least
     * two colon-separated parts such as "07:30". Otherwise a NumberFormatException or
     * ArrayIndexOutOfBoundsException is thrown before anything is sent.
     */
    public boolean setAppoint(AppointmentTimingBean appointmentTimingBean) {
        int parseInt = Integer.parseInt(appointmentTimingBean.getNumber());
        int parseInt2 = Integer.parseInt(appointmentTimingBean.getIsOpen());
        int weekToInt = AppointmentUtils.weekToInt(appointmentTimingBean.getWeek());
        int parseInt3 = Integer.parseInt(appointmentTimingBean.getOpenTime().split(":")[0]);
        int parseInt4 = Integer.parseInt(appointmentTimingBean.getOpenTime().split(":")[1]);
        int parseInt5 = Integer.parseInt(appointmentTimingBean.getStartDuration());
        boolean sendDataToDevice = sendDataToDevice(new byte[0]);
        if (sendDataToDevice) {
            getSetAppointStatusLiveData().postLoading();
            getSetAppointStatusLiveData().postValue(-1);
        }
        return sendDataToDevice;
    }

    public boolean setAppointSwitch(boolean open) {
        return sendDataToDevice(new byte[0]);
    }

    public boolean setSound(SettingsData settingsData) {
        int soundMaster = settingsData.soundMaster;
        int soundIntervalTime = settingsData.soundIntervalTime;
        int soundListSetup = settingsData.soundListSetup;
        return sendDataToDevice(new byte[0]);
    }

    public boolean setSoundVolume(int volume) {
        // Opcode byte 163 followed by the volume's low byte, the same layout as homePageSetLevel.
        return sendDataToDevice(new byte[]{(byte) 163, (byte) (volume & 255)});
    }

    public boolean settingsSingleStart(boolean start, int duration) {
        return sendDataToDevice(new byte[0]);
    }

    @Override
    public boolean syncDeviceTime() {
        Calendar calendar = Calendar.getInstance();
        // Calendar fields 1, 2, 5, 11, 12 and 13 are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY,
        // MINUTE and SECOND. The year is sent as an offset from 2000. MONTH is zero-based, so
        // January (0) goes out as 1. Each field is masked to one byte after the leading byte -86.
        return sendDataToDevice(new byte[]{-86, (byte) ((calendar.get(1) - 2000) & 255), (byte) ((calendar.get(2) + 1) & 255), (byte) (calendar.get(5) & 255), (byte) (calendar.get(11) & 255), (byte) (calendar.get(12) & 255), (byte) (calendar.get(13) & 255)});
    }

    /**
     * The zip combiner: it keeps the record chunk and drops the interval tick, which only sets the
     * pacing.
     */
    private static List passRecords(List list, Long l) {
        return list;
    }

    @Override
    public Records8631Table instructDataToRealtimeData(String[] strArr) {
        // Needs 9 fields: state (1), four-byte total seconds (2–5), gear (6), light (7) and
        // remaining time (8). The remaining time is raised by one, so "04" becomes 5.
        if (strArr != null && strArr.length >= 9) {
            RealtimeData realtimeData = new RealtimeData();
            realtimeData.setState(Integer.parseInt(strArr[1], 16));
            realtimeData.setTotalSeconds(Integer.parseInt(strArr[2].concat(strArr[3]).concat(strArr[4]).concat(strArr[5]), 16));
            realtimeData.setGearLevel(Integer.parseInt(strArr[6], 16));
            realtimeData.setLightLevel(Integer.parseInt(strArr[7], 16));
            realtimeData.setRemainTime(Integer.parseInt(strArr[8], 16) + 1);
            // Compares with the previously posted snapshot. When the state goes from 1 to 0,
            // history mode 0 is requested, so new records are pulled as soon as a run ends.
            RealtimeData value = getHomePageDataLiveData().getValue();
            if (Integer.parseInt(strArr[1], 16) == 0 && value != null && value.getState() == 1) {
                readHistory(0);
            }
            getHomePageDataLiveData().postValue(realtimeData);
        }
        // Always returns null; the parsed data leaves only through mHomePageLiveData.
        return null;
    }

    @Override
    public boolean computeSaveTime(Records8631Table records8631Table) {
        return false;
    }
}
