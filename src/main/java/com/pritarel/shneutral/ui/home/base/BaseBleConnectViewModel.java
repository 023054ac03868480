/*
 * Connects to one BLE device, exchanges short byte commands with it, and mirrors connection,
 * battery, name, deletion and record state into LiveData for the UI. Parsing of device data and
 * building of record rows are left to subclasses. The Factory builds a subclass through its
 * (BaseActivity, DeviceInfo) constructor, which registers the instance as the BleConnectHelper
 * listener. Connection results then arrive through onConnectedFail, onDisConnected and
 * writeDescriptor, and device replies arrive through characteristicChange. Every command method
 * here sends through sendDataToDevice, which writes only while connected and delays each write on
 * the main-thread handler. Room work runs as Rx streams observed on MainThreadScheduler, and each
 * subscription is handed to compositeDisposable.b; onCleared releases the helper, removes pending
 * handler work and calls compositeDisposable.d().
 */
package com.pritarel.shneutral.ui.home.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.text.format.Time;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.ble.BleConnectHelper;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.room.AppDataBase;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;

import logging.LogUtils;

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

import l2.b_2;
import l2.c_2;

import utils.DateUtil;
import utils.MainThreadScheduler;
import utils.SpHelper;

public abstract class BaseBleConnectViewModel extends ViewModel implements BleConnectHelper.ConnectionListener {
    private static final String TAG = BaseBleConnectViewModel.class.getSimpleName();
    /**------------------------------------ MODEL ------------------------------------**/
    protected final BleConnectHelper bleConnectHelper;
    /**
     * Device identity supplied at construction; the getters below read its type, mac and name
     * fields directly.
     */
    private final DeviceInfo mDeviceInfo;

    /**------------------------------------ THREAD ------------------------------------**/
    private final Handler mMainHandler;

    /**------------------------------------ RX JAVA ------------------------------------**/
    protected final b_2 compositeDisposable;
    /**
     * Holds the single current polling subscription so that intervalRequestCurData can dispose the
     * previous one before starting a new one.
     */
    private c_2 mRequestCurDataDisposable;

    /**------------------------------------ LIVE DATA ------------------------------------**/
    private final Application mApplication;
    /**
     * Battery level as a step value, the 0 to 6 scale produced by handleBattery.
     */
    private final LiveDataWithState<Integer> mBatteryPowerLiveData = new LiveDataWithState<>();
    /**
     * True only after writeDescriptor runs; a failed connect or a disconnect sets it to false with
     * error state.
     */
    private final LiveDataWithState<Boolean> mBleConnectStateLiveData = new LiveDataWithState<>();
    private final LiveDataWithState<String> mDeviceNameLiveData = new LiveDataWithState<>();
    private final LiveDataWithState<Boolean> mDeviceDeleteStateLiveData = new LiveDataWithState<>();
    private final MutableLiveData<Boolean> mSyncDeviceTimeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mClearHistoryLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<DeviceRecordsTable>> mRecentRecordsLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<DeviceRecordsTable>> mTodayRecordsLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mSaveHistoryLiveData = new MutableLiveData<>();
    // 当前数据
    private final MutableLiveData<Object[]> mBleCurDataLivaData = new MutableLiveData<>();
    // 设置功能是否完成结果
    private final MutableLiveData<Boolean> mSetStateLiveData = new MutableLiveData<>();

    /**------------------------------------ 缓存数据 ------------------------------------**/
    protected final List<String[]> hisRecordsList;
    /**
     * Pattern "00" with English symbols always renders ASCII digits padded to two places, so 5
     * becomes "05" under any device locale.
     */
    protected final DecimalFormat decimalFormat;

    /**------------------------------------ 缓存数据 ------------------------------------**/
    /**
     * 缓存记录的时间间隔
     */
    protected final static int SAVE_RECORD_INTERVAL_TIME = 5;
    /**
     * Prefixed to a device MAC to form the SharedPreferences key; queryRecentRecords writes it and
     * removeSettings deletes it.
     */
    protected static final String SP_RECENT_SAVE_RECORD_TIME_KEY = "recently_save_record_time_";
    protected final int[] maxValueArray;
    protected StringBuilder dateSb;

    /**
     * Subclasses must expose this exact public signature, because Factory looks it up by
     * reflection.
     */
    public BaseBleConnectViewModel(@NonNull BaseActivity baseActivity, DeviceInfo deviceInfo) {
        /**------------------------------------ MODEL ------------------------------------**/
        mApplication = baseActivity.getApplication();
        // deviceInfo is dereferenced a few lines below, so a null DeviceInfo makes construction
        // throw.
        mDeviceInfo = deviceInfo;
        // The helper is built from the activity and reports back to this object, so connection and
        // data callbacks land on this ViewModel.
        bleConnectHelper = new BleConnectHelper(baseActivity);
        bleConnectHelper.setConnectionListener(this);

        /**------------------------------------ THREAD ------------------------------------**/
        mMainHandler = new Handler(Looper.getMainLooper());

        /**------------------------------------ RX JAVA ------------------------------------**/
        compositeDisposable = new b_2();

        /**------------------------------------ 缓存数据初始化 ------------------------------------**/
        hisRecordsList = new ArrayList<>();
        // Reused by getRecordDate for every two-digit date field.
        decimalFormat = new DecimalFormat("00", new DecimalFormatSymbols(Locale.ENGLISH));
        dateSb = new StringBuilder();

        /**------------------------------------ 初始化数据 ------------------------------------**/
        mDeviceNameLiveData.postValue(deviceInfo.getName());
        // The abstract initMaxValueArray runs inside the base constructor, before the subclass's
        // own field initializers and constructor body. An override must therefore not depend on
        // subclass instance fields.
        maxValueArray = initMaxValueArray();
    }

    /**
     * parse device data
     */
    protected abstract Object[] parseBleData(String deviceType, String[] curBleDataArray);

    /**
     * handle battery data
     */
    public int handleBattery(int battery) {
        // Maps a raw reading onto seven steps by the thresholds below; for example, 50 falls in
        // the "> 40" branch and gives 3.
        int batteryLevel;
        // Any value of 255 or more gets the separate top level 6, above the 81 to 254 band.
        if (battery >= 255) {
            batteryLevel = 6;
        } else if (battery > 80) {
            batteryLevel = 5;
        } else if (battery > 60) {
            batteryLevel = 4;
        } else if (battery > 40) {
            batteryLevel = 3;
        } else if (battery > 20) {
            batteryLevel = 2;
        } else if (battery > 10) {
            batteryLevel = 1;
        } else {
            // Values of 10 or below, including negatives, give level 0.
            batteryLevel = 0;
        }
        return batteryLevel;
    }

    /**
     * 解析设备响应的历史记录数据
     */
    protected abstract List<DeviceRecordsTable> createRecordsTableList(List<String[]> records);

    /**
     * Overload that builds rows from data already returned by parseBleData instead of from raw
     * history arrays.
     */
    protected abstract List<DeviceRecordsTable> createRecordsTableList(Object[] parsedDataArray);

    /**
     * 缓存记录最大值
     */
    protected abstract int[] initMaxValueArray();

    /**
     * 存储记录间隔时间
     */
    protected abstract void saveRecordIntervalTime(String deviceMac, String[] curBleDataArray);

    /**
     * 判断当前时间是否在某一时间段
     * 当设置开启时间大于设置结束时间，是跨天的
     */
    @SuppressWarnings("SameParameterValue")
    public static boolean atSpecialTimeInner(int beginHour, int beginMinute, int endHour, int endMinute, int curHour, int curMinute) {
        // Builds three Time values on today's date with the given hours and minutes, then compares
        // them. All three keep the same current seconds, so only hours and minutes decide the
        // order.
        boolean isOnTime;
        long curTimeMillis = System.currentTimeMillis();
        Time nowTime = new Time();
        nowTime.set(curTimeMillis);
        nowTime.hour = curHour;
        nowTime.minute = curMinute;

        Time currentTime = new Time();
        currentTime.set(curTimeMillis);
        currentTime.hour = beginHour;
        currentTime.minute = beginMinute;

        Time endTime = new Time();
        endTime.set(curTimeMillis);
        endTime.hour = endHour;
        endTime.minute = endMinute;

        // If begin equals end, the else branch runs, and the two checks together cover the whole
        // day, so any current time returns true.
        if (currentTime.before(endTime)) {
            // 当开启时间小于结束时间，是非跨天的
            isOnTime = !(nowTime.before(currentTime) || nowTime.after(endTime));
        } else {
            // 开启时间大于设置结束时间，是跨天的
            // 开启时间减24小时
            currentTime.set(currentTime.toMillis(true) - DateUtils.DAY_IN_MILLIS);
            // With the begin moved to yesterday, this catches times after midnight. For 22:00 to
            // 06:00, a current time of 05:00 lies between yesterday 22:00 and today 06:00, so it
            // is true.
            isOnTime = !(nowTime.before(currentTime) || nowTime.after(endTime));
            // 开启时间加24小时
            endTime.set(currentTime.toMillis(true) + DateUtils.DAY_IN_MILLIS);
            // For 22:00 to 06:00, 23:00 fails the first check but is not before today 22:00, so it
            // is true; 12:00 fails both checks and stays false.
            if (!nowTime.before(endTime)) {
                isOnTime = true;
            }
        }
        // Both endpoints are inclusive, since only strictly before or after counts as outside.
        return isOnTime;
    }

    /**
     * 判断两个时间段是否有时间交集
     */
    public static boolean compareTimingTime(String one_start_time, String one_end_time,
                                            String two_start_time, String two_end_time) {
        // Each argument must be "H:m" text; a missing colon or a non-number throws instead of
        // returning false.
        int one_start_hour = Integer.parseInt(one_start_time.split(":")[0]);
        int one_start_minute = Integer.parseInt(one_start_time.split(":")[1]);
        int one_end_hour = Integer.parseInt(one_end_time.split(":")[0]);
        int one_end_minute = Integer.parseInt(one_end_time.split(":")[1]);

        int two_start_hour = Integer.parseInt(two_start_time.split(":")[0]);
        int two_start_minute = Integer.parseInt(two_start_time.split(":")[1]);
        int two_end_hour = Integer.parseInt(two_end_time.split(":")[0]);
        int two_end_minute = Integer.parseInt(two_end_time.split(":")[1]);

        // Two ranges overlap if an endpoint of either range lies inside the other. For example,
        // 08:00 to 10:00 and 09:30 to 11:00 give true because 09:30 is inside the first range.
        // Wrap past midnight is handled by atSpecialTimeInner.
        return atSpecialTimeInner(one_start_hour, one_start_minute, one_end_hour, one_end_minute,
                two_start_hour, two_start_minute) ||
                atSpecialTimeInner(one_start_hour, one_start_minute, one_end_hour, one_end_minute,
                        two_end_hour, two_end_minute) ||
                atSpecialTimeInner(two_start_hour, two_start_minute, two_end_hour, two_end_minute,
                        one_start_hour, one_start_minute) ||
                atSpecialTimeInner(two_start_hour, two_start_minute, two_end_hour, two_end_minute,
                        one_end_hour, one_end_minute);
    }

    /**
     * 获取计时开始时间和结束时间
     */
    public static String[] getTimingBeginEndTime(String begin_time, float minutes) {
        // Returns {begin_time, end as HH:mm}, or null when parsing fails.
        String[] result;
        try {
            Date currentDate = new Date();
            // Starts from today with the begin hour and minute set; the seconds and milliseconds
            // of the current time are left in place.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(begin_time.split(":")[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(begin_time.split(":")[1]));
            Date dateCal = calendar.getTime();
            // Fractional minutes are converted to milliseconds and then truncated to a long; 1.5
            // minutes becomes 90000 ms.
            long time = (long) (minutes * 60 * 1000);
            // Adding the duration may cross midnight. "23:30" plus 45 minutes yields "00:15", with
            // no sign of the day change in the result.
            dateCal.setTime(dateCal.getTime() + time);
            result = new String[]{
                    begin_time,
                    DateUtil.format(dateCal, "HH:mm")
            };
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a malformed begin_time, is printed and turned into a null
            // result, which callers must handle.
            result = null;
        }
        return result;
    }

    /**
     * Static so it can run without a ViewModel instance; it builds the same prefix-plus-MAC key
     * that queryRecentRecords stores.
     */
    public static void removeSettings(Context context, String deviceMac) {
        // 清除设备最近保存记录时间
        SpHelper.remove(context.getApplicationContext(),
                SP_RECENT_SAVE_RECORD_TIME_KEY.concat(deviceMac));
    }

    /**------------------------------------ CALL FUNCTION ------------------------------------**/
    public void deviceConnection() {
        // The connect is deferred by 500 ms on the main handler. onCleared removes all handler
        // callbacks, so a pending connect never fires after the ViewModel is cleared.
        getMainHandler().postDelayed(this::connectBleDevice, 500);
    }

    public Application getApplication() {
        return mApplication;
    }

    public LiveDataWithState<Integer> getBatteryPowerLiveData() {
        return mBatteryPowerLiveData;
    }

    public LiveDataWithState<Boolean> getBleConnectStateLiveData() {
        return mBleConnectStateLiveData;
    }

    public MutableLiveData<Object[]> getBleCurDataLivaData() {
        return mBleCurDataLivaData;
    }

    public MutableLiveData<Boolean> getClearHistoryLiveData() {
        return mClearHistoryLiveData;
    }

    public LiveDataWithState<Boolean> getDeviceDeleteStateLiveData() {
        return mDeviceDeleteStateLiveData;
    }

    /**
     * Returns -1 when no device info is held; deleteDevice and the update methods pass this id
     * straight to the DAO.
     */
    public long getDeviceId() {
        if (mDeviceInfo != null) {
            return mDeviceInfo.getId();
        }
        return -1L;
    }

    /**
     * Used as the connect address and as the key for record queries and the saved-time preference.
     */
    public String getDeviceMac() {
        if (mDeviceInfo != null) {
            return mDeviceInfo.mac;
        }
        return "";
    }

    public String getDeviceName() {
        if (mDeviceInfo != null) {
            return mDeviceInfo.name;
        }
        return "";
    }

    public LiveDataWithState<String> getDeviceNameLiveData() {
        return mDeviceNameLiveData;
    }

    public String getDeviceType() {
        if (mDeviceInfo != null) {
            return mDeviceInfo.type;
        }
        return "";
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }

    public MutableLiveData<List<DeviceRecordsTable>> getRecentRecordsLiveData() {
        return mRecentRecordsLiveData;
    }

    /**
     * Synchronized because every call reuses the shared dateSb buffer; concurrent callers would
     * otherwise mix their characters.
     */
    protected synchronized String getRecordDate(String[] curBleDataArray, boolean mNotRecordSecond) {
        if (dateSb == null) {
            dateSb = new StringBuilder();
        } else {
            dateSb.setLength(0);
        }
        // Index 6 is read only when seconds are wanted. With mNotRecordSecond true the array needs
        // only indices 1 to 5, and the seconds are fixed at "00".
        String second = mNotRecordSecond ? "00" : decimalFormat.format(Long.valueOf(curBleDataArray[6], 16));
        // Indices 1 to 6 are hex text for year offset, month, day, hour, minute and second. The
        // year is parsed and 2000 is added, while the other fields are padded to two digits, so a
        // month field "0c" becomes "12". Any non-hex text throws NumberFormatException.
        dateSb.append(Integer.parseInt(curBleDataArray[1], 16) + 2000).append("-")
                .append(decimalFormat.format(Long.valueOf(curBleDataArray[2], 16))).append("-")
                .append(decimalFormat.format(Long.valueOf(curBleDataArray[3], 16))).append(" ")
                .append(decimalFormat.format(Long.valueOf(curBleDataArray[4], 16))).append(":")
                .append(decimalFormat.format(Long.valueOf(curBleDataArray[5], 16))).append(":")
                .append(second);
        return dateSb.toString();
    }

    public MutableLiveData<Boolean> getSaveHistoryLiveData() {
        return mSaveHistoryLiveData;
    }

    public MutableLiveData<Boolean> getSetStateLiveData() {
        return mSetStateLiveData;
    }

    public MutableLiveData<Boolean> getSyncTimeLiveData() {
        return mSyncDeviceTimeLiveData;
    }

    public MutableLiveData<List<DeviceRecordsTable>> getTodayRecordsLiveData() {
        return mTodayRecordsLiveData;
    }

    public void handleClearHisDataResult(String[] curBleDataArray) {
        // Success means the reply split into exactly two tokens, for example "ee" plus one further
        // field; any other length posts false.
        boolean success = curBleDataArray.length == 2;
        getClearHistoryLiveData().postValue(success);
    }

    public void insertRecordsToDb(List<DeviceRecordsTable> records) {
        // The insert is observed on the main scheduler; each call creates its own observer.
        AppDataBase.getInstance(getApplication()).deviceRecordsDao().insert(records)
                .d(MainThreadScheduler.get())
                .a(new CompletableObserver() {
                    @Override
                    public void onSubscribe(c_2 d) {
                        // The observer keeps its own handle as well as passing it to
                        // compositeDisposable.b, so it can dispose its own subscription when
                        // finished.
                        disposable = d;
                        compositeDisposable.b(disposable);
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.log(TAG, "插入记录到数据库成功");
                        // Disposes on both completion and error, so each handle is let go once its
                        // single insert has ended.
                        disposeUpstream();
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposeUpstream();
                    }

                    private c_2 disposable;

                    private void disposeUpstream() {
                        if (null != disposable) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }
                });
    }

    /**
     * Only one polling stream exists at a time: any earlier one is disposed first, so repeated
     * calls replace the schedule rather than adding to it. For example, (0, 1, SECONDS) asks for
     * current data about once a second, each write then delayed a further 200 ms by
     * sendDataToDevice.
     */
    public void intervalRequestCurData(long initialDelay, long period, TimeUnit unit) {
        if (mRequestCurDataDisposable != null) {
            mRequestCurDataDisposable.dispose();
            mRequestCurDataDisposable = null;
        }
        mRequestCurDataDisposable = Observable.interval(initialDelay, period, unit).h(MainThreadScheduler.get())
                .F(aLong -> {
                    // Once the link is down, polling stops itself rather than continuing to tick;
                    // a new call is needed after reconnecting.
                    if (!isBleConnected()) {
                        // The disposal is posted to the main handler rather than done inline in
                        // the tick callback.
                        getMainHandler().post(() -> {
                            // Re-checked because the field may have been cleared or replaced
                            // before the posted task runs.
                            if (mRequestCurDataDisposable != null) {
                                mRequestCurDataDisposable.dispose();
                                mRequestCurDataDisposable = null;
                            }
                        });
                    } else {
                        requestDeviceCurData();
                    }
                });
        // Also handed to compositeDisposable.b, so onCleared's compositeDisposable.d() call
        // reaches it too.
        compositeDisposable.b(mRequestCurDataDisposable);
    }

    public boolean isBleConnected() {
        // Null-guarded, though the field is final and set in the constructor.
        return bleConnectHelper != null && bleConnectHelper.isConnected();
    }

    public <T> boolean isEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }

    @CallSuper
    @Override
    protected void onCleared() {
        // Subclasses overriding this must call super, as marked by @CallSuper, so that the helper
        // is released and pending work is dropped.
        super.onCleared();
        if (bleConnectHelper != null) {
            bleConnectHelper.release();
        }
        // A null token removes every pending callback, including delayed connects and 200 ms
        // delayed writes.
        getMainHandler().removeCallbacksAndMessages(null);
        compositeDisposable.d();
    }

    @Override
    public void onConnectedFail() {
        // Failure and disconnect update the state the same way: false plus error.
        mBleConnectStateLiveData.setValue(false);
        mBleConnectStateLiveData.setError();
    }

    /**
     * Left empty: the connection is reported as up only later, in writeDescriptor.
     */
    @Override
    public void onConnectedSuccess() {

    }

    @Override
    public void onDisConnected() {
        mBleConnectStateLiveData.setValue(false);
        mBleConnectStateLiveData.setError();
    }

    @Override
    public void onMtuChanged(int mtu) {

    }

    /**
     * Deletes reminders by the given id rather than getDeviceId(). Completion is only logged, and
     * errors are not surfaced to any LiveData.
     */
    public void deleteAllReminder(long deviceId) {
        AppDataBase.getInstance(getApplication()).deviceAlarmClocksDao().deleteByDeviceId(deviceId)
                .d(MainThreadScheduler.get())
                .a(new CompletableObserver() {
                    @Override
                    public void onSubscribe(c_2 d) {
                        compositeDisposable.b(d);
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.log(TAG, "删除所有预约成功");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    // 删除设备
    @CallSuper
    public void deleteDevice() {
        // Deletes in two steps: the device row first, then its records. If the second step fails,
        // the device row is already gone but the error state is still posted.
        AppDataBase.getInstance(getApplication()).deviceDao().deleteById(getDeviceId())
                .d(MainThreadScheduler.get())
                .a(new CompletableObserver() {
                    @Override
                    public void onSubscribe(c_2 d) {
                        compositeDisposable.b(d);
                        // Loading is set on subscribe, so observers see it before the device row
                        // delete finishes.
                        mDeviceDeleteStateLiveData.setLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Chained inside onComplete so records are removed only after the device
                        // row delete succeeded.
                        AppDataBase.getInstance(getApplication()).deviceRecordsDao().deleteByDeviceId(getDeviceId())
                                .d(MainThreadScheduler.get())
                                .a(new CompletableObserver() {
                                    @Override
                                    public void onSubscribe(c_2 d) {
                                        compositeDisposable.d();
                                        compositeDisposable.b(d);
                                    }

                                    @Override
                                    public void onComplete() {
                                        // Success marks the state and posts true; either delete
                                        // failing posts false with error state instead.
                                        mDeviceDeleteStateLiveData.setSuccess();
                                        mDeviceDeleteStateLiveData.postValue(true);
                                        LogUtils.log(TAG, "删除设备成功");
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
     * Returns true only if already connected. Otherwise it marks loading, starts a connect and
     * returns false; the outcome arrives later through writeDescriptor, onConnectedFail or
     * onDisConnected.
     */
    public boolean connectBleDevice() {
        if (isBleConnected()) {
            return true;
        }
        mBleConnectStateLiveData.setLoading();
        bleConnectHelper.connect(getDeviceMac());
        return false;
    }

    @CallSuper
    @Override
    public void characteristicChange(String[] curBleDataArray) {
        // Dispatches on the first token, compared as lowercase text, so a reply starting "AA"
        // would match neither case. Subclasses add cases and must call super.
        switch (curBleDataArray[0]) {
            case "aa":
                // syncDateTime
                LogUtils.log(TAG, "硬件回复时间：" + Arrays.toString(curBleDataArray));
                // The reply to syncDeviceTime; only arrival is checked, and the echoed fields are
                // just logged.
                getSyncTimeLiveData().postValue(true);
                break;
            case "ee":
                handleClearHisDataResult(curBleDataArray);
                break;
        }
    }

    /**
     * The reply to this command comes back through characteristicChange under "ee" and is judged
     * by handleClearHisDataResult.
     */
    public boolean clearDeviceHisData() {
        return sendDataToDevice(new byte[]{(byte) 0xee});
    }

    /**
     * Called on every polling tick of intervalRequestCurData.
     */
    public boolean requestDeviceCurData() {
        return sendDataToDevice(new byte[]{(byte) 0xab});
    }

    public boolean requestDeviceHisData() {
        return sendDataToDevice(new byte[]{(byte) 0xac});
    }

    public boolean requestDeviceSettings() {
        return sendDataToDevice(new byte[]{(byte) 0xda});
    }

    /**
     * Splits the list into pages of 60 before inserting. For 125 records, the page count is 125 /
     * 60 = 2 plus 1 for the remainder 5, giving 3 pages: [0,60), [60,120) and [120,125).
     */
    public void saveHistoryRecordsToDb(List<DeviceRecordsTable> modelList) {
        Observable<List<DeviceRecordsTable>> sourceScheduler = Observable.i(emitter -> {
            int maxSize = modelList.size(), NUMBER_PER_PAGE = 60;
            int pageCount = maxSize / NUMBER_PER_PAGE + (maxSize % NUMBER_PER_PAGE == 0 ? 0 : 1);
            for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
                int startIndex = pageIndex * NUMBER_PER_PAGE;
                int endIndex = Math.min((pageIndex + 1) * NUMBER_PER_PAGE, maxSize);
                LogUtils.log(TAG, "开始位置：" + startIndex + "；结束位置：" + endIndex);
                // subList pages are views of modelList, so the list must not be structurally
                // modified while pages are still pending.
                emitter.onNext(modelList.subList(startIndex, endIndex));
            }
            emitter.onComplete();
        });
        // The page stream is combined with Observable.v(100L, MILLISECONDS), and only the page is
        // passed on.
        Observable.Q(sourceScheduler, Observable.v(100L, TimeUnit.MILLISECONDS),
                        (list, aLong) -> list)
                .h(MainThreadScheduler.get())
                .a(new Observer<List<DeviceRecordsTable>>() {
                    @Override
                    public void onSubscribe(c_2 d) {
                        compositeDisposable.b(d);
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<DeviceRecordsTable> list) {
                        // Each page starts its own insertRecordsToDb subscription. onComplete
                        // below can therefore run before every page insert has finished.
                        insertRecordsToDb(list);
                    }

                    private c_2 disposable;

                    private void disposeUpstream() {
                        if (null != disposable) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.log(TAG, "插入历史记录到数据库成功");
                        disposeUpstream();
                        // Posts true once all pages are emitted. Errors only dispose the
                        // subscription and post nothing.
                        getSaveHistoryLiveData().postValue(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposeUpstream();
                    }
                });
    }

    /**
     * True means only that the link was up when called and a write was queued 200 ms later; it
     * does not mean the write reached the device.
     */
    public boolean sendDataToDevice(byte[] data) {
        if (isBleConnected()) {
            // Writes are delayed on the main handler, so commands sent in quick succession still
            // go out in call order, each 200 ms after its call.
            getMainHandler().postDelayed(() -> bleConnectHelper.writeData(data), 200);
            return true;
        }
        return false;
    }

    /**
     * Sends seven bytes: a header and then year minus 2000, month, day, hour, minute and second.
     * This is the field order that getRecordDate reads back at indices 1 to 6.
     */
    public boolean syncDeviceTime() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. The & 0xff masks keep each field within one
        // byte.
        return sendDataToDevice(new byte[]{
                (byte) 0xaa,
                (byte) ((calendar.get(Calendar.YEAR) - 2000) & 0xff),
                (byte) ((calendar.get(Calendar.MONTH) + 1) & 0xff),
                (byte) (calendar.get(Calendar.DAY_OF_MONTH) & 0xff),
                (byte) (calendar.get(Calendar.HOUR_OF_DAY) & 0xff),
                (byte) (calendar.get(Calendar.MINUTE) & 0xff),
                (byte) (calendar.get(Calendar.SECOND) & 0xff)
        });
    }

    public void updateDeviceName(String name) {
        // The name LiveData is posted on success whatever row count the update returns, so an
        // update that matches no row still shows the new name.
        AppDataBase.getInstance(getApplication()).deviceDao().updateName(getDeviceId(), name)
                .b(MainThreadScheduler.get())
                .a(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(c_2 d) {
                        compositeDisposable.b(d);
                        mDeviceNameLiveData.setLoading();
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        mDeviceNameLiveData.setSuccess();
                        mDeviceNameLiveData.postValue(name);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the old name stays in the LiveData; only the state changes to
                        // error.
                        mDeviceNameLiveData.setError();
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void updateHomePageValue(String homePageItemValue) {
        // Result count and error message are only logged; no LiveData changes.
        compositeDisposable.b(AppDataBase.getInstance(getApplication()).deviceDao().updateHomePageValue(getDeviceId(), homePageItemValue)
                .b(MainThreadScheduler.get())
                .subscribe(integer -> {
                    LogUtils.log(TAG, "更新app首页设备列表显示的值成功：" + integer);
                }, t -> LogUtils.log(TAG, t.getMessage())));
    }

    @CallSuper
    @Override
    public void writeDescriptor(BluetoothGatt gatt, String deviceName) {
        // Connection is reported as established here, after descriptor setup, rather than in
        // onConnectedSuccess.
        mBleConnectStateLiveData.setValue(true);
        mBleConnectStateLiveData.setSuccess();
    }

    /**
     * Same queuing rule as the byte-only overload, but it writes to a caller-chosen
     * characteristic.
     */
    public boolean sendDataToDevice(BluetoothGattCharacteristic curCharacteristic, byte[] data) {
        if (isBleConnected()) {
            getMainHandler().postDelayed(() -> bleConnectHelper.writeCharacteristicData(curCharacteristic, data), 200);
            return true;
        }
        return false;
    }

    @SuppressLint("CheckResult")
    public void queryRecentRecords() {
        // Queries by MAC, while deletes in deleteDevice use the numeric id.
        compositeDisposable.b(AppDataBase.getInstance(getApplication()).deviceRecordsDao()
                .queryRecentRecords(getDeviceMac())
                .b(MainThreadScheduler.get())
                .subscribe(records -> {
                    // An empty result posts nothing, so observers keep their previous list. The
                    // saved time is taken from the first element, so the DAO's ordering decides
                    // which timestamp is stored.
                    if (!isEmpty(records)) {
                        SpHelper.put(getApplication(),
                                SP_RECENT_SAVE_RECORD_TIME_KEY.concat(getDeviceMac()),
                                records.get(0).getTimestamp());
                        getRecentRecordsLiveData().postValue(records);
                    }
                }, t -> LogUtils.log(TAG, t.getMessage())));
    }

    @SuppressLint("CheckResult")
    public void queryTodayRecords() {
        compositeDisposable.b(AppDataBase.getInstance(getApplication()).deviceRecordsDao()
                .queryTodayRecords(getDeviceMac())
                .b(MainThreadScheduler.get())
                .subscribe(records -> {
                    // As with recent records, an empty result leaves the old value in place rather
                    // than posting an empty list.
                    if (!isEmpty(records)) {
                        getTodayRecordsLiveData().postValue(records);
                    }
                }, t -> LogUtils.log(TAG, t.getMessage())));
    }

    /**
     * Lets ViewModelProvider build subclasses that need an activity and device info, which the
     * default factory cannot supply.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final BaseActivity mBaseActivity;
        private final DeviceInfo mDeviceInfoModel;

        public Factory(BaseActivity baseActivity, DeviceInfo deviceInfo) {
            mBaseActivity = baseActivity;
            mDeviceInfoModel = deviceInfo;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Only subclasses of this ViewModel use the reflective path; all other classes fall
            // back to NewInstanceFactory.
            if (BaseBleConnectViewModel.class.isAssignableFrom(modelClass)) {
                try {
                    // A subclass without a public (BaseActivity, DeviceInfo) constructor, or one
                    // whose constructor throws, ends in the RuntimeException below.
                    Constructor<T> baseActivityConstructor = modelClass.getConstructor(BaseActivity.class, DeviceInfo.class);
                    return baseActivityConstructor.newInstance(mBaseActivity, mDeviceInfoModel);
                } catch (NoSuchMethodException | IllegalAccessException | InstantiationException |
                         InvocationTargetException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                }
            }
            return super.create(modelClass);
        }
    }

    /**
     * Plain holder for a device's identity. The ViewModel reads type, mac and name, and exposes id
     * through getDeviceId().
     */
    public static class DeviceInfo {
        private String model;
        private String type;
        private String name;
        private String firmwareVersion;
        private String mac;
        private long id;
        private boolean autoConnect;

        public DeviceInfo(long deviceId, String deviceName, String currentModel, String currentType,
                          String currentFirmwareVersion, String deviceMac, boolean isAutoConnectDevice) {
            id = deviceId;
            name = deviceName;
            model = currentModel;
            type = currentType;
            firmwareVersion = currentFirmwareVersion;
            mac = deviceMac;
            autoConnect = isAutoConnectDevice;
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
}
