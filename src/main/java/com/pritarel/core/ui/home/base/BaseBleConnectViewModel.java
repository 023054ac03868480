/*
 * Base ViewModel for a screen tied to one BLE device. It opens the connection through
 * BleConnectHelper, sends short command frames, and turns the helper's callbacks into LiveData for
 * the UI to observe. Device, record and alarm rows are read and written through Room DAOs as
 * RxJava streams, and each subscription goes into compositeDisposable. onCleared stops those
 * subscriptions together with queued main-thread posts and the helper. Commands are posted to the
 * main Handler with a delay and only while isBleConnected holds. Subclasses supply record parsing,
 * per-value maximums and handling for the instructions this class ignores, and must call super
 * where @CallSuper marks it.
 */
package com.pritarel.core.ui.home.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Time;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.ble.BleConnectHelper;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.room.AppDataBase;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.functions.BiFunction;

import log.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.util.DateUtils;
import app.util.ObjectFactory;
import app.util.PrefsUtil;

/**
 * The class is the helper's ConnectionListener, and the constructor registers it. Connect,
 * disconnect, descriptor and characteristic events from the helper therefore arrive directly in
 * the overrides below.
 */
public abstract class BaseBleConnectViewModel extends ViewModel implements BleConnectHelper.ConnectionListener {
    private static final String TAG = BaseBleConnectViewModel.class.getSimpleName();

    /**
     * Every delayed command and the delayed connect are posted to this main-looper Handler.
     * Because of that, onCleared can drop them all with one removeCallbacksAndMessages call.
     */
    private final Handler mMainHandler;

    private final Application mApplication;

    private final DeviceInfo mDeviceInfo;
    protected final BleConnectHelper bleConnectHelper;
    private final LiveDataWithState<Integer> mBatteryPowerLiveData = new LiveDataWithState<>();
    private final LiveDataWithState<Boolean> mBleConnectStateLiveData = new LiveDataWithState<>();
    private final LiveDataWithState<String> mDeviceNameLiveData = new LiveDataWithState<>();
    private final LiveDataWithState<Boolean> mDeviceDeleteStateLiveData = new LiveDataWithState<>();
    private final MutableLiveData<Boolean> mSyncDeviceTimeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mClearHistoryLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<DeviceRecordsTable>> mRecentRecordsLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<DeviceRecordsTable>> mTodayRecordsLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mSaveHistoryLiveData = new MutableLiveData<>();
    private final MutableLiveData<Object[]> mBleCurDataLivaData = new MutableLiveData<Object[]>();
    private final MutableLiveData<Boolean> mSetStateLiveData = new MutableLiveData<Boolean>();
    /**
     * The "00" pattern pads each date or time field to two digits, so 5 becomes "05". The English
     * symbols keep the digits ASCII whatever the device locale is.
     */
    protected final DecimalFormat decimalFormat;
    protected final List<String[]> hisRecordsList = new ArrayList<>();
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Disposable mRequestCurDataDisposable;
    /**
     * The array is filled by the subclass's initMaxValueArray during this class's constructor. It
     * is final and never reassigned afterwards.
     */
    protected final int[] maxValueArray;
    /**
     * getRecordDate reuses this one builder on every call, which is why that method is
     * synchronized. The field is not final, so the method recreates the builder if it was set to
     * null.
     */
    protected StringBuilder dateSb = new StringBuilder();
    /**
     * The device MAC is appended to this prefix to form the preference key. queryRecentRecords
     * writes a timestamp under that key and removeSettings deletes it.
     */
    protected static final String SP_RECENT_SAVE_RECORD_TIME_KEY = "recently_save_record_time_";
    protected static final int SAVE_RECORD_INTERVAL_TIME = 5;

    /**
     * deviceInfo must not be null, because its name is read here. That makes the null fallbacks in
     * the getters below unreachable for objects built by this constructor.
     */
    public BaseBleConnectViewModel(@NonNull BaseActivity activity, DeviceInfo deviceInfo) {
        mApplication = activity.getApplication();
        mDeviceInfo = deviceInfo;
        bleConnectHelper = new BleConnectHelper(activity);
        bleConnectHelper.setConnectionListener(this);
        mMainHandler = new Handler(Looper.getMainLooper());
        // postValue is used here rather than setValue, so this also works when the ViewModel is
        // built off the main thread. Observers receive the stored name on a later main-loop pass.
        mDeviceNameLiveData.postValue(deviceInfo.getName());
        decimalFormat = new DecimalFormat("00", new DecimalFormatSymbols(Locale.ENGLISH));
        // This runs a subclass method before the subclass constructor body has run.
        // initMaxValueArray must therefore not depend on fields the subclass initialises in its
        // own constructor.
        maxValueArray = initMaxValueArray();
    }

    @CallSuper
    @Override
    protected void onCleared() {
        super.onCleared();
        // Release the helper first so that no further listener callbacks reach this cleared
        // instance. Then drop the pending delayed writes and connects, and finally cancel the Rx
        // work.
        if (null != bleConnectHelper) {
            bleConnectHelper.release();
        }
        getMainHandler().removeCallbacksAndMessages(null);

        compositeDisposable.clear();
    }

    /**
     * Connects to the device after a short delay.
     */
    public void deviceConnection() {
        // Connecting is deferred by 500 ms on the main thread. If the ViewModel is cleared before
        // then, onCleared removes the pending call and no connection is started.
        getMainHandler().postDelayed(this::_lambda$deviceConnection$0, 500);
    }

    private void _lambda$deviceConnection$0() {
        connectBleDevice();
    }

    /**
     * Starts connecting to the device.
     *
     * @return true if the device is already connected, false if a connection was started
     */
    public boolean connectBleDevice() {
        // An already open link is reported as true and nothing else happens. Otherwise the state
        // LiveData goes to loading, and it leaves that state only when writeDescriptor,
        // onConnectedFail or onDisConnected is called.
        if (isBleConnected()) {
            return true;
        }
        mBleConnectStateLiveData.setLoading();
        bleConnectHelper.connect(getDeviceMac());
        return false;
    }

    /**
     * Writes the bytes to the device after a delay of 200 ms.
     *
     * @return false if the device is not connected
     */
    public boolean sendDataToDevice(byte[] value) {
        if (isBleConnected()) {
            // The connection is checked now, but the write runs 200 ms later on the main thread. A
            // true result therefore only means the write was queued, and it will not run if
            // onCleared has removed it.
            getMainHandler().postDelayed(() -> bleConnectHelper.writeBytes(value), 200);
            return true;
        }
        return false;
    }

    /**
     * Writes the bytes to the given characteristic after a delay of 200 ms.
     *
     * @return false if the device is not connected
     */
    public boolean sendDataToDevice(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (isBleConnected()) {
            getMainHandler().postDelayed(() -> bleConnectHelper.writeCharacteristic(characteristic, value), 200);
            return true;
        }
        return false;
    }

    public boolean isBleConnected() {
        return null != bleConnectHelper && bleConnectHelper.isConnected();
    }

    /**
     * Sends the current date and time to the device: 0xAA, year - 2000, month, day, hour, minute, second.
     */
    public boolean syncDeviceTime() {
        Calendar calendar = Calendar.getInstance();
        // The frame is seven bytes: 0xAA, year - 2000, month, day, hour, minute, second.
        // Calendar.MONTH is zero-based, so 1 is added to turn January into 1. The device's reply
        // starts with "aa" and is handled in characteristicChange.
        byte[] value = new byte[]{(byte) 0xAA, (byte) ((calendar.get(Calendar.YEAR) - 2000) & 0xFF), (byte) ((calendar.get(Calendar.MONTH) + 1) & 0xFF), (byte) (calendar.get(Calendar.DATE) & 0xFF),
                (byte) (calendar.get(Calendar.HOUR_OF_DAY) & 0xFF), (byte) (calendar.get(Calendar.MINUTE) & 0xFF), (byte) (calendar.get(Calendar.SECOND) & 0xFF)
        };
        return sendDataToDevice(value);
    }

    public boolean requestDeviceSettings() {
        return sendDataToDevice(new byte[]{(byte) 0xDA});
    }

    public boolean requestDeviceCurData() {
        return sendDataToDevice(new byte[]{(byte) 0xAB});
    }

    public boolean requestDeviceHisData() {
        return sendDataToDevice(new byte[]{(byte) 0xAC});
    }

    /**
     * Periodically requests the current data; stops once the device is disconnected.
     *
     * @param initialDelay delay before the first request
     * @param period       time between requests
     * @param timeUnit     unit of both values
     */
    public void intervalRequestCurData(long initialDelay, long period, TimeUnit timeUnit) {
        // Only one polling stream is kept at a time. Calling this again cancels the earlier
        // interval before a new one starts, so two timers never request data together.
        if (mRequestCurDataDisposable != null) {
            mRequestCurDataDisposable.dispose();
            mRequestCurDataDisposable = null;
        }
        mRequestCurDataDisposable = Observable.interval(initialDelay, period, timeUnit)
                .compose(ObjectFactory.createStore())
                .subscribe(aLong -> {
                    // Each tick checks the link again. Once the device is disconnected, the stream
                    // cancels itself instead of sending, and a later call is needed to restart
                    // polling.
                    if (isBleConnected()) {
                        requestDeviceCurData();
                    } else {
                        // The field is cleared through the main Handler, so it is read and reset
                        // on the main thread, the same thread that replaces it in this method.
                        getMainHandler().post(() -> {
                            if (mRequestCurDataDisposable != null) {
                                mRequestCurDataDisposable.dispose();
                                mRequestCurDataDisposable = null;
                            }
                        });
                    }
                });
        compositeDisposable.add(mRequestCurDataDisposable);
    }

    public boolean clearDeviceHisData() {
        return sendDataToDevice(new byte[]{(byte) 0xEE});
    }

    /**
     * The name LiveData is set to loading when the update is subscribed. On success it is marked
     * successful and then given the new value. On error it only gets the error state, so observers
     * keep the old name.
     */
    public void updateDeviceName(String newValue) {
        AppDataBase.getInstance(getApplication())
                .deviceDao()
                .updateName(getDeviceId(), newValue)
                .compose(ObjectFactory.createStore())
                .subscribe(new SingleObserver<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        mDeviceNameLiveData.setLoading();
                    }

                    @Override
                    public void onSuccess(Integer updateResult) {
                        mDeviceNameLiveData.setSuccess();
                        mDeviceNameLiveData.postValue(newValue);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mDeviceNameLiveData.setError();
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void updateHomePageValue(String newValue) {
        // The success value from the DAO is only logged, and errors are logged by their message.
        // The home page value therefore reports no state to the UI.
        compositeDisposable.add(AppDataBase.getInstance(getApplication())
                .deviceDao()
                .updateLastValue(getDeviceId(), newValue)
                .compose(ObjectFactory.createStore())
                .subscribe(updateResult -> {
                    Logger.log(TAG, "\u66f4\u65b0app\u9996\u9875\u8bbe\u5907\u5217\u8868\u663e\u793a\u7684\u503c\u6210\u529f\uff1a" + updateResult);
                }, throwable -> Logger.log(TAG, throwable.getMessage())));
    }

    public static void removeSettings(Context context, String mac) {
        // The key is built the same way as in queryRecentRecords, so this removes the stored
        // timestamp for that MAC. It is static, so it can be called without a ViewModel instance.
        PrefsUtil.removePref(context.getApplicationContext(), SP_RECENT_SAVE_RECORD_TIME_KEY.concat(mac));
    }

    /**
     * Deletes all alarm clocks of the device, by id and by MAC address.
     */
    public void deleteAllReminder(long deviceId) {
        // Two independent deletes run, one keyed by the given id and one by this ViewModel's MAC,
        // and they are not ordered against each other. Their errors are not reported to any
        // LiveData.
        AppDataBase.getInstance(getApplication())
                .deviceAlarmClocksDao()
                .deleteByDeviceId(deviceId)
                .compose(ObjectFactory.createStore())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {
                        Logger.log(TAG, "\u5220\u9664\u6240\u6709\u9884\u7ea6\u6210\u529f");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
        AppDataBase.getInstance(getApplication())
                .deviceAlarmClocksDao()
                .deleteByMac(getDeviceMac())
                .compose(ObjectFactory.createStore())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {
                        Logger.log(TAG, "\u5220\u9664\u6240\u6709\u9884\u7ea6\u6210\u529f");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Deletes the device and then all of its records.
     */
    @CallSuper
    public void deleteDevice() {
        // The steps are chained: the device's records are deleted only after the device row is
        // deleted. Either failure sets the delete state to error with false, and true is posted
        // only after both succeed.
        AppDataBase.getInstance(getApplication())
                .deviceDao()
                .deleteById(getDeviceId())
                .compose(ObjectFactory.createStore())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        mDeviceDeleteStateLiveData.setLoading();
                    }

                    @Override
                    public void onComplete() {
                        AppDataBase.getInstance(getApplication())
                                .deviceRecordsDao()
                                .deleteByDeviceId(getDeviceId())
                                .compose(ObjectFactory.createStore())
                                .subscribe(new CompletableObserver() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        compositeDisposable.clear();
                                        compositeDisposable.add(d);
                                    }

                                    @Override
                                    public void onComplete() {
                                        mDeviceDeleteStateLiveData.setSuccess();
                                        mDeviceDeleteStateLiveData.postValue(true);
                                        Logger.log(TAG, "\u5220\u9664\u8bbe\u5907\u6210\u529f");
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        mDeviceDeleteStateLiveData.setError();
                                        mDeviceDeleteStateLiveData.postValue(false);
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        mDeviceDeleteStateLiveData.setError();
                        mDeviceDeleteStateLiveData.postValue(false);
                    }
                });
    }

    /**
     * Loads the recent records and stores the timestamp of the first one.
     */
    @SuppressLint("CheckResult")
    public void queryRecentRecords() {
        compositeDisposable.add(AppDataBase.getInstance(getApplication())
                .deviceRecordsDao()
                .queryLastRecords(getDeviceMac())
                .compose(ObjectFactory.createStore())
                .subscribe(records -> {
                    if (!isEmpty(records)) {
                        // The timestamp of the first record the DAO returns is stored under the
                        // per-MAC key. An empty or null result leaves both the preference and the
                        // LiveData untouched.
                        PrefsUtil.putPref(getApplication(), SP_RECENT_SAVE_RECORD_TIME_KEY.concat(getDeviceMac()), records.get(0).getTimestamp());

                        getRecentRecordsLiveData().postValue(records);
                    }
                }, error -> Logger.log(TAG, error.getMessage())));
    }

    @SuppressLint("CheckResult")
    public void queryTodayRecords() {
        compositeDisposable.add(AppDataBase.getInstance(getApplication())
                .deviceRecordsDao()
                .queryTodayRecords(getDeviceMac())
                .compose(ObjectFactory.createStore())
                .subscribe(todayRecords -> {
                    // Like the recent records, an empty day posts nothing. Observers then keep any
                    // list they received earlier instead of getting an empty one.
                    if (!isEmpty(todayRecords)) {
                        getTodayRecordsLiveData().postValue(todayRecords);
                    }
                }, error -> Logger.log(TAG, error.getMessage())));
    }

    /**
     * Saves the history records in batches of 60, one batch every 100 ms.
     */
    public void saveHistoryRecordsToDb(List<DeviceRecordsTable> data) {
        // The batch size is 60 records. It is also the step used to compute the begin index of
        // each slice.
        final int loop = 60;
        // zip pairs each batch with one tick of a 100 ms interval, so batches are emitted at most
        // one per 100 ms. The emitter is synchronous, so every slice is produced first and then
        // released as the ticks arrive. The stream completes once the source completes and all its
        // batches are paired.
        Observable.zip(Observable.create(new ObservableOnSubscribe<List<DeviceRecordsTable>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<DeviceRecordsTable>> emitter) throws Exception {
                        final int dataSize = data.size();
                        // Rounds the division up. For example, 130 records give (130 + 59) / 60 =
                        // 3 batches: the slices are [0, 60), [60, 120) and [120, 130). An empty
                        // list gives 0 batches and completes at once.
                        final int circleCount = (dataSize + loop - 1) / loop;
                        for (int i = 0; i < circleCount; i++) {
                            final int beginIndex = i * loop;
                            final int endIndex = Math.min((i + 1) * loop, dataSize);
                            Logger.log(TAG, "\u5f00\u59cb\u4f4d\u7f6e\uff1a" + beginIndex + "\uff1b\u7ed3\u675f\u4f4d\u7f6e\uff1a" + endIndex);
                            // subList returns a view backed by data, not a copy. The caller must
                            // not change the list until the save has completed.
                            List<DeviceRecordsTable> cutList = data.subList(beginIndex, endIndex);
                            emitter.onNext(cutList);
                        }
                        emitter.onComplete();
                    }
                }), Observable.interval(100L, TimeUnit.MILLISECONDS),
                (BiFunction<List<DeviceRecordsTable>, Long, List<DeviceRecordsTable>>) (listStream, aLong) -> listStream)
                .compose(ObjectFactory.createStore())
                .subscribe(new Observer<List<DeviceRecordsTable>>() {
                    private Disposable d;

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        this.d = d;
                    }

                    @Override
                    public void onNext(List<DeviceRecordsTable> timeTables) {
                        // Each batch starts its own insert through insertRecordsToDb. The inserts
                        // are not awaited, so onComplete can fire before the last batch is
                        // actually written.
                        insertRecords(timeTables);
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposeCurrent();
                    }

                    @Override
                    public void onComplete() {
                        Logger.log(TAG, "\u63d2\u5165\u5386\u53f2\u8bb0\u5f55\u5230\u6570\u636e\u5e93\u6210\u529f");
                        disposeCurrent();
                        // The true value only means that every batch was handed to
                        // insertRecordsToDb. It is never posted when the zip stream errors.
                        getSaveHistoryLiveData().postValue(true);
                    }

                    public void insertRecords(List<DeviceRecordsTable> records) {
                        insertRecordsToDb(records);
                    }

                    private void disposeCurrent() {
                        if (null != d) {
                            d.dispose();
                            d = null;
                        }
                    }
                });
    }

    /**
     * Each call makes its own Completable subscription. A failed insert is dropped silently apart
     * from disposing that subscription.
     */
    public void insertRecordsToDb(List<DeviceRecordsTable> records) {
        AppDataBase.getInstance(getApplication())
                .deviceRecordsDao()
                .insertRecords(records)
                .compose(ObjectFactory.createStore())
                .subscribe(new CompletableObserver() {
                    private Disposable disposable;

                    private void disposeCurrent() {
                        if (null != disposable) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposeCurrent();
                    }

                    @Override
                    public void onComplete() {
                        Logger.log(TAG, "\u63d2\u5165\u8bb0\u5f55\u5230\u6570\u636e\u5e93\u6210\u529f");
                        disposeCurrent();
                    }
                });
    }

    @CallSuper
    @Override
    public void writeDescriptor(BluetoothGatt gatt, String uuid) {
        // The link is reported as connected only when the descriptor write is reported, not when
        // onConnectedSuccess is called. Only from then on do isBleConnected-gated sends get
        // through.
        mBleConnectStateLiveData.setValue(true);
        mBleConnectStateLiveData.setSuccess();
    }

    @Override
    public void onConnectedSuccess() {
    }

    @Override
    public void onConnectedFail() {
        // A failed connect and a disconnect lead to the same result, false with error state.
        // Observers cannot tell the two cases apart from this LiveData alone.
        mBleConnectStateLiveData.setValue(false);
        mBleConnectStateLiveData.setError();
    }

    @Override
    public void onDisConnected() {
        mBleConnectStateLiveData.setValue(false);
        mBleConnectStateLiveData.setError();
    }

    @Override
    public void onMtuChanged(int mtuSize) {

    }

    @CallSuper
    @Override
    public void characteristicChange(String[] valueArray) {
        // valueArray holds the reply as hex strings, and its first entry is the instruction byte
        // in lower case. An empty array throws here.
        String instruction = valueArray[0];
        switch (instruction) {
            // "aa" echoes the 0xAA time-sync frame. Only the fact that a reply arrived is posted,
            // and the time values are logged.
            case "aa":
                Logger.log(TAG, "\u786c\u4ef6\u56de\u590d\u65f6\u95f4\uff1a" + Arrays.toString(valueArray));
                getSyncTimeLiveData().postValue(true);
                break;
            // "ee" echoes the 0xEE clear command. Any other instruction is left to subclass
            // overrides, which call this method first.
            case "ee":
                handleClearHisDataResult(valueArray);
                break;
        }
    }

    protected abstract List<DeviceRecordsTable> createRecordsTableList(List<String[]> data);

    protected abstract List<DeviceRecordsTable> createRecordsTableList(Object[] valueArray);

    protected abstract void saveRecordIntervalTime(String mac, String[] valueStrArr);

    protected abstract Object[] parseBleData(String instruction, String[] valueStrArr);

    /**
     * Clearing succeeded when the reply has exactly two values.
     */
    public void handleClearHisDataResult(String[] valueArray) {
        // A two-value reply is taken as success. For example, ["ee", "00"] posts true, while a
        // reply of any other length posts false.
        boolean isSuccess = valueArray.length == 2;
        getClearHistoryLiveData().postValue(isSuccess);
    }

    /**
     * This method is called from the base constructor, before the subclass's own fields are set.
     * Its result is kept in maxValueArray.
     */
    protected abstract int[] initMaxValueArray();

    /**
     * Maps the raw battery value to a level from 0 to 6; 0xFF and above gives 6.
     */
    public int handleBattery(int batteryValue) {
        // The starting value of -1 is always overwritten by the chain below, so every input gets a
        // level from 0 to 6.
        int level = -1;
        // Values of 255 and above map to 6. Each other band is a lower bound that is exceeded: 50
        // gives 3, exactly 20 gives 1, and 10 or anything lower, including negatives, gives 0.
        if (batteryValue >= 0xFF) {
            level = 6;
        } else if (batteryValue > 80) {
            level = 5;
        } else if (batteryValue > 60) {
            level = 4;
        } else if (batteryValue > 40) {
            level = 3;
        } else if (batteryValue > 20) {
            level = 2;
        } else if (batteryValue > 10) {
            level = 1;
        } else {
            level = 0;
        }
        return level;
    }

    /**
     * Treats null the same as an empty list. The record queries use it so that neither case ever
     * posts a value.
     */
    public <T> boolean isEmpty(List<T> c) {
        return null == c || c.size() == 0;
    }

    /**
     * Plain holder for the device row passed to the ViewModel. The outer class reads mac, name and
     * type directly, since nested-class private fields are visible to it.
     */
    public static class DeviceInfo {
        private long id;
        private String name;
        private String code;
        private String type;
        private String bleName;
        private String mac;
        private boolean state;

        public DeviceInfo(long id, String name, String code, String type, String bleName, String mac, boolean state) {
            this.id = id;
            this.name = name;
            this.code = code;
            this.type = type;
            this.bleName = bleName;
            this.mac = mac;
            this.state = state;
        }

        public long getId() {
            return id;
        }

        public String getMac() {
            return mac;
        }

        public String getName() {
            return name;
        }

    }

    /**
     * ViewModelProvider calls this factory to build BaseBleConnectViewModel subclasses. It passes
     * them the activity and device that a no-argument constructor could not receive.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final BaseActivity mBaseActivity;
        private final DeviceInfo mDeviceInfoModel;

        public Factory(BaseActivity baseActivity, DeviceInfo deviceInfoModel) {
            mBaseActivity = baseActivity;
            mDeviceInfoModel = deviceInfoModel;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            if (BaseBleConnectViewModel.class.isAssignableFrom(modelClass)) {
                try {
                    // getConstructor only finds public constructors. Each subclass therefore needs
                    // a public (BaseActivity, DeviceInfo) constructor, or creation fails with a
                    // RuntimeException that wraps the cause.
                    Constructor<T> constructor = modelClass.getConstructor(BaseActivity.class, DeviceInfo.class);
                    return constructor.newInstance(mBaseActivity, mDeviceInfoModel);
                } catch (NoSuchMethodException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                }
            }
            // Any other ViewModel class falls back to NewInstanceFactory, which needs a
            // no-argument constructor.
            return super.create(modelClass);
        }
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }

    public Application getApplication() {
        return mApplication;
    }

    public String getDeviceMac() {
        // mac is read directly instead of through getMac, with "" as the fallback. That empty
        // string is what gets concatenated into the preference key if DeviceInfo is absent.
        return null != mDeviceInfo ? mDeviceInfo.mac : "";
    }

    public long getDeviceId() {
        return null != mDeviceInfo ? mDeviceInfo.getId() : -1;
    }

    public String getDeviceName() {
        return null != mDeviceInfo ? mDeviceInfo.name : "";
    }

    public String getDeviceType() {
        return null != mDeviceInfo ? mDeviceInfo.type : "";
    }

    public LiveDataWithState<Integer> getBatteryPowerLiveData() {
        return mBatteryPowerLiveData;
    }

    public LiveDataWithState<Boolean> getBleConnectStateLiveData() {
        return mBleConnectStateLiveData;
    }

    public MutableLiveData<Boolean> getSyncTimeLiveData() {
        return mSyncDeviceTimeLiveData;
    }

    public MutableLiveData<Boolean> getClearHistoryLiveData() {
        return mClearHistoryLiveData;
    }

    public MutableLiveData<List<DeviceRecordsTable>> getRecentRecordsLiveData() {
        return mRecentRecordsLiveData;
    }

    public MutableLiveData<List<DeviceRecordsTable>> getTodayRecordsLiveData() {
        return mTodayRecordsLiveData;
    }

    public MutableLiveData<Boolean> getSaveHistoryLiveData() {
        return mSaveHistoryLiveData;
    }

    public MutableLiveData<Object[]> getBleCurDataLivaData() {
        return mBleCurDataLivaData;
    }

    public MutableLiveData<Boolean> getSetStateLiveData() {
        return mSetStateLiveData;
    }

    public LiveDataWithState<String> getDeviceNameLiveData() {
        return mDeviceNameLiveData;
    }

    public LiveDataWithState<Boolean> getDeviceDeleteStateLiveData() {
        return mDeviceDeleteStateLiveData;
    }

    /**
     * Computes the begin and end time of a timing.
     *
     * @param begin         begin time as "HH:mm"
     * @param minutes       length of the timing in minutes
     * @return begin and end time as "HH:mm", or null if the begin time can't be parsed
     */
    public static String[] getTimingBeginEndTime(String begin, float minutes) {
        try {
            Date currentDate = new Date();
            String end;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            // Applies the begin hour and minute to the current day. For example, "23:30" with 45
            // minutes ends at 00:15 the next day, and only "00:15" is kept.
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(begin.split(":")[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(begin.split(":")[1]));
            Date endDate = calendar.getTime();
            // The minutes are converted to milliseconds, truncating toward zero. A fractional part
            // such as 1.5 minutes adds 90 seconds, which the "HH:mm" output then drops.
            endDate.setTime(endDate.getTime() + (long) (minutes * 60 * 1000));
            end = DateUtils.formatDate(endDate, "HH:mm");
            return new String[]{begin, end};
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Checks whether two time ranges, each given as "HH:mm" strings, overlap.
     *
     * @return true if a begin or end time of one range lies inside the other range
     */
    public static boolean compareTimingTime(String beginTime1, String endTime1, String beginTime2, String endTime2) {
        int beginHour1 = Integer.parseInt(beginTime1.split(":")[0]);
        int beginMinute1 = Integer.parseInt(beginTime1.split(":")[1]);
        int endHour1 = Integer.parseInt(endTime1.split(":")[0]);
        int endMinute1 = Integer.parseInt(endTime1.split(":")[1]);
        int beginHour2 = Integer.parseInt(beginTime2.split(":")[0]);
        int beginMinute2 = Integer.parseInt(beginTime2.split(":")[1]);
        int endHour2 = Integer.parseInt(endTime2.split(":")[0]);
        int endMinute2 = Integer.parseInt(endTime2.split(":")[1]);
        // The ranges overlap if either endpoint of one range lies inside the other. The endpoints
        // are inclusive, so 08:00–09:00 and 09:00–10:00 count as overlapping through the shared
        // 09:00.
        return atSpecialTimeInner(beginHour1, beginMinute1, endHour1, endMinute1, beginHour2, beginMinute2)
                || atSpecialTimeInner(beginHour1, beginMinute1, endHour1, endMinute1, endHour2, endMinute2)
                || atSpecialTimeInner(beginHour2, beginMinute2, endHour2, endMinute2, beginHour1, beginMinute1)
                || atSpecialTimeInner(beginHour2, beginMinute2, endHour2, endMinute2, endHour1, endMinute1);
    }

    /**
     * Checks whether hour:minute lies within the range from begin to end; an end before the begin
     * means the range runs past midnight.
     */
    public static boolean atSpecialTimeInner(int beginHour, int beginMinute, int endHour, int endMinute, int hour, int minute) {
        // All three Times take today's date from the same instant and then have their hour and
        // minute replaced. Only the time of day decides the result.
        long millis = System.currentTimeMillis();
        Time target = new Time();
        target.set(millis);
        target.hour = hour;
        target.minute = minute;
        Time begin = new Time();
        begin.set(millis);
        begin.hour = beginHour;
        begin.minute = beginMinute;
        Time end = new Time();
        end.set(millis);
        end.hour = endHour;
        end.minute = endMinute;

        // A begin equal to the end takes the else branch and is treated like a range that wraps
        // past midnight.
        if (begin.before(end)) {
            if (target.before(begin) || target.after(end)) {
                return false;
            } else {
                return true;
            }
        } else {
            boolean state = false;
            // For a wrapping range such as 22:00–06:00, begin is moved back to yesterday's 22:00.
            // A target of 05:00 then falls between yesterday's 22:00 and today's 06:00, so it is
            // inside.
            begin.set(begin.toMillis(true) - 86400000L);
            if (target.before(begin) || target.after(end)) {
                state = false;
            } else {
                state = true;
            }
            Time beginToday = new Time();
            // The begin is restored to today. A target of 23:00 lies after 06:00 and so failed the
            // first test, but it is not before 22:00 today, so it is also counted as inside.
            beginToday.set(begin.toMillis(true) + 86400000L);
            if (target.before(beginToday)) {
            } else {
                state = true;
            }
            return state;
        }
    }

    /**
     * Builds "yyyy-MM-dd HH:mm:ss" from the hex fields 1 to 6 of a record.
     *
     * @param currentRecord record values as hex strings
     * @param clearSec      whether the seconds are written as "00"
     */
    protected synchronized String getRecordDate(String[] currentRecord, boolean clearSec) {
        // The shared builder is cleared rather than reallocated, which is why this method must not
        // run on two threads at once.
        if (dateSb == null) dateSb = new StringBuilder();
        else dateSb.setLength(0);
        // Field 6 is read only when the seconds are kept. A record with six entries can be used
        // with clearSec set to true, and otherwise reading field 6 throws.
        String sec = clearSec ? "00" : decimalFormat.format(Long.valueOf(currentRecord[6], 16));
        // Fields 1 to 6 are parsed from hex. Field 1 is an offset added to 2000, and the other
        // fields are padded to two digits, so hex "0c" becomes "12" and hex "5" becomes "05".
        dateSb.append(Integer.parseInt(currentRecord[1], 16) + 2000).append("-").append(decimalFormat.format(Long.valueOf(currentRecord[2], 16)))
                .append("-").append(decimalFormat.format(Long.valueOf(currentRecord[3], 16)))
                .append(" ").append(decimalFormat.format(Long.valueOf(currentRecord[4], 16)))
                .append(":").append(decimalFormat.format(Long.valueOf(currentRecord[5], 16)))
                .append(":").append(sec);
        return dateSb.toString();
    }
}
