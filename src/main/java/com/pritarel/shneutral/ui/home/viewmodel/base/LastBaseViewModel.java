/*
 * Base ViewModel for one Bluetooth LE device screen: it connects through BleConnectHelper, sends
 * short byte commands and turns the device's hex replies into LiveData updates for the UI.
 * Commands go through sendDataToDevice, which checks the connection and then writes 200 ms later
 * on the main-thread handler. Replies come back through characteristicChange, which dispatches on
 * the first hex byte and leaves parsing, the save decision, storage and history replies to the
 * abstract methods. Connection, deletion and renaming are exposed as LiveDataWithState values that
 * move through loading, success and error. Room subscriptions are tracked so that onCleared can
 * dispose them, release the helper and drop pending handler runnables.
 */
package com.pritarel.shneutral.ui.home.viewmodel.base;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pritarel.shneutral.R;
import com.pritarel.shneutral.ble.BleConnectHelper;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.room.AppDataBase;
import com.pritarel.shneutral.ui.home.base.LiveDataWithState;
import com.pritarel.shneutral.view.dialog.ToastDialog;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import l2.Disposable;

import j1.LogUtils;
import u1.LocationHelper;
import u1.MainThreadScheduler;
import u1.SpHelper;
import u1.WeekUtil;

/**
 * DbRecordTable is a type parameter, not a class: it is the record type a subclass parses from
 * realtime replies, publishes and inserts into the database.
 */
public abstract class LastBaseViewModel<DbRecordTable> extends ViewModel
        implements BleConnectHelper.ConnectionListener {
    private static final String TAG = LastBaseViewModel.class.getSimpleName();
    /**
     * Static, so one list is shared by every instance and outlives any single screen.
     */
    public static List<String> mBleyRefreshDeviceList = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler;
    private final BleConnectHelper mBleConnectHelper;
    /**
     * Held weakly so the ViewModel does not keep a finished activity alive; every UI helper below
     * returns false once it has been collected.
     */
    private final WeakReference<BaseActivity> mBaseActivity;
    private final Application mApplication;

    /**
     * Only cleared in this class, when an "ee" reply arrives.
     */
    protected final List<DbRecordTable> hisRecordsList = new ArrayList<>();

    /**
     * Seeded with the model's name in the constructor and replaced only after a successful rename.
     */
    private final LiveDataWithState<String> mDeviceNameLiveData =
            new LiveDataWithState<>();
    private final LiveDataWithState<Boolean> mDeviceDeleteLiveData =
            new LiveDataWithState<>();
    /**
     * Set to loading while connecting, to success in writeDescriptor, and to false with error on
     * disconnection or failed connection.
     */
    private final LiveDataWithState<Boolean> mBleConnectStatusLiveData =
            new LiveDataWithState<>();
    // 同步cmd单次返回livedata
    private final MutableLiveData<Boolean> mSyncDeviceTimeLiveData =
            new MutableLiveData<>();
    // 清除历史cmd单次返回livedata
    private final MutableLiveData<Boolean> mClearHistoryLiveData =
            new MutableLiveData<>();
    // 校准cmd单次返回livedata
    private final MutableLiveData<Boolean> mCalibrateLiveData =
            new MutableLiveData<>();
    // 实时数据返回livedata
    private final MutableLiveData<DbRecordTable> mRealtimeLiveData =
            new MutableLiveData<>();
    //特殊实时数据返回livedata
    private final MutableLiveData<DbRecordTable> mSpecialRealtimeLiveData =
            new MutableLiveData<>();

    // 电量返回livedata
    private final LiveDataWithState<Integer> mBatteryLiveData =
            new LiveDataWithState<>();
    /**
     * A loading/success/error holder like the others; this class never sets it, so it is left to
     * subclasses.
     */
    private final LiveDataWithState<Boolean> mUploadHistoryStatusLiveData =
            new LiveDataWithState<>();

    /**
     * Collects Room subscriptions so onCleared can dispose all of them.
     */
    private final List<Disposable> mDisposableList = new CopyOnWriteArrayList<>();

    /**
     * Source of the device id, MAC address, type key and initial name.
     */
    private final DeviceInfoModel mDeviceInfo;

    public LastBaseViewModel(@NonNull BaseActivity baseActivity,
                               DeviceInfoModel mDeviceInfoModel) {
        mApplication = baseActivity.getApplication();
        mBaseActivity = new WeakReference<>(baseActivity);
        mDeviceInfo = mDeviceInfoModel;
        // postValue delivers asynchronously on the main thread, so observers see the name shortly
        // after construction rather than immediately.
        mDeviceNameLiveData.postValue(mDeviceInfoModel.getName());
        mBleConnectHelper = new BleConnectHelper(baseActivity);
        // Registers this object so all connection and reply callbacks from the helper arrive at
        // the overrides below.
        mBleConnectHelper.setConnectionListener(this);
        // Every delayed connect and write runnable is posted to this main-looper handler, so
        // onCleared can cancel all of them at once.
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void characteristicChange(String[] array) {
        // Each element is one byte as a hex string; the switch matches lowercase text, so the
        // first byte must arrive in lowercase to be handled.
        switch (array[0]) {
            case "aa": {
                // 同步时间回复，全FF表示同步失败
                StringBuilder builder = new StringBuilder();
                for (String item : array) {
                    builder.append(item);
                }
                // The whole reply is joined and compared case-insensitively, e.g.
                // ["aa","ff","ff","ff","ff","ff","ff"] gives "aaffffffffffff" and posts false; any
                // other content or length posts true.
                getSyncTimeLiveData().postValue(!"AAFFFFFFFFFFFF".equalsIgnoreCase(builder.toString()));
                break;
            }
            case "ab": {
                // Parsing is left to the subclass; a null result means nothing is posted or saved.
                DbRecordTable record = instructDataToRealtimeData(array);
                if (record != null) {
                    getRealtimeLiveData().postValue(record);
                    // Every parsed record goes to the realtime stream, but only records that
                    // computeSaveTime accepts are also posted to the special stream and inserted
                    // into the database.
                    if (computeSaveTime(record)) {
                        getSpecialRealtimeLiveData().postValue(record);
                        insertRecordsToDb(Collections.singletonList(record));
                    }
                }
                break;
            }
            case "ac":
                // The second byte is read as hex, e.g. "64" posts 100.
                getBatteryLiveData().postValue(Integer.parseInt(array[1], 16));
                break;
            case "cb":
                // True only when the second element is exactly "01": ["cb","01"] gives "cb01" and
                // true, while ["cb","00"] gives false.
                getCalibrateLiveData().postValue("cb01".equals(array[0].concat(array[1])));
                break;
            case "cc":
                historyDataReply(array);
                break;
            case "ee":
                // The cached history is emptied before the result is posted, so observers reacting
                // to the reply already see an empty list.
                hisRecordsList.clear();
                getClearHistoryLiveData().postValue("ee01".equals(array[0].concat(array[1])));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDisConnected() {
        // Disconnection and failed connection report the same way: a false value plus the error
        // state.
        getBleConnectStatus().setValue(false);
        getBleConnectStatus().setError();
    }

    @Override
    public void onConnectedFail() {
        getBleConnectStatus().setValue(false);
        getBleConnectStatus().setError();
    }

    @Override
    public void onConnectedSuccess() {
        // A successful connection does not mark the status connected; that happens only once
        // writeDescriptor is called.
        WeekUtil.update();
    }

    @Override
    public void onMtuChanged(int mtu) {

    }

    @Override
    public void writeDescriptor(BluetoothGatt gatt, String mac) {
        // The status becomes connected here, after the descriptor write, not in
        // onConnectedSuccess.
        getBleConnectStatus().setValue(true);
        getBleConnectStatus().setSuccess();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Releasing the helper, removing every pending runnable (a null token matches all of them)
        // and disposing subscriptions stops further writes, connects and database callbacks after
        // the screen is gone.
        if (mBleConnectHelper != null) {
            mBleConnectHelper.release();
        }
        getMainHandler().removeCallbacksAndMessages(null);
        destroyDisposable();
    }

    private boolean connectBleDevice() {
        // Returns true without reconnecting when a link already exists; otherwise it starts an
        // asynchronous connect and returns false, and the outcome arrives through the listener
        // callbacks.
        if (isConnected()) {
            return true;
        }
        getBleConnectStatus().setLoading();
        mBleConnectHelper.connect(getDeviceMac());
        return false;
    }

    private void destroyDisposable() {
        // Disposables are only disposed, never removed, so the list keeps its entries.
        for (int i = 0; i < mDisposableList.size(); i++) {
            Disposable disposable = mDisposableList.get(i);
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    public static String getRecordDate(String[] ar) {
        DecimalFormat decimalFormat = new DecimalFormat("00", new DecimalFormatSymbols(Locale.ENGLISH));
        // The year byte is an offset added to 2000, and the other five bytes are hex values padded
        // to two digits, e.g. "0c" becomes "12" and "07" stays "07"; the first three elements are
        // skipped.
        return (Integer.valueOf(ar[3], 16) + 2000) + "-"
                + decimalFormat.format(Long.valueOf(ar[4], 16)) + "-"
                + decimalFormat.format(Long.valueOf(ar[5], 16)) + " "
                + decimalFormat.format(Long.valueOf(ar[6], 16)) + ":"
                + decimalFormat.format(Long.valueOf(ar[7], 16)) + ":"
                + decimalFormat.format(Long.valueOf(ar[8], 16));
    }

    /**
     * Does nothing unless the activity, the class and the bundle are all non-null.
     */
    private void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
        if (activity != null) {
            if (bundle != null && cls != null) {
                Intent intent = new Intent();
                intent.setClass(activity, cls);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Null disposables are ignored so destroyDisposable only iterates over real subscriptions.
     */
    protected void addDisposable(Disposable disposable) {
        if (disposable != null) {
            mDisposableList.add(disposable);
        }
    }

    public boolean calibrate() {
        // -53 is the byte 0xCB, the same hex as the "cb" reply branch.
        byte[] bytes = new byte[]{-53};
        return sendDataToDevice(bytes);
    }

    @CallSuper
    public void deleteDevice() {
        // Deletion runs in two steps: the device row first, then, only after that completes, all
        // records with the same device id; if the first step fails the records are left untouched.
        AppDataBase.getInstance(getApplication())
                .deviceDao()
                .deleteById(getDeviceId())
                .d(MainThreadScheduler.get())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onComplete() {
                        AppDataBase.getInstance(getApplication())
                                .device8631RecordsDao()
                                .deleteRecordsByDeviceId(getDeviceId())
                                .d(MainThreadScheduler.get())
                                .subscribe(new CompletableObserver() {
                                    @Override
                                    public void onSubscribe(Disposable disposable) {
                                        addDisposable(disposable);
                                    }

                                    @Override
                                    public void onComplete() {
                                        // Success is reported only after both deletes finish,
                                        // followed by the subclass hook.
                                        mDeviceDeleteLiveData.setSuccess();
                                        mDeviceDeleteLiveData.postValue(true);
                                        deleteDeviceSuccess();
                                        LogUtils.i(TAG, "删除设备成功");
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        mDeviceDeleteLiveData.setError();
                                        mDeviceDeleteLiveData.postValue(false);
                                    }
                                });
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                        // Loading is set when the first delete is subscribed and covers both
                        // steps.
                        mDeviceDeleteLiveData.setLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mDeviceDeleteLiveData.setError();
                        mDeviceDeleteLiveData.postValue(false);
                    }
                });
    }

    public void deviceBleConnection() {
        Runnable connectRunnable = new Runnable() {
            @Override
            public void run() {
                connectBleDevice();
            }
        };
        // The connect runs 500 ms later on the main thread; its boolean result is not used, and a
        // pending connect is cancelled if onCleared runs first.
        getMainHandler()
                .postDelayed(connectRunnable, 500);
    }

    public Application getApplication() {
        return mApplication;
    }

    protected BaseActivity getBaseActivity() {
        return mBaseActivity.get();
    }

    public LiveDataWithState<Integer> getBatteryLiveData() {
        return mBatteryLiveData;
    }

    public LiveDataWithState<Boolean> getBleConnectStatus() {
        return mBleConnectStatusLiveData;
    }

    public MutableLiveData<Boolean> getCalibrateLiveData() {
        return mCalibrateLiveData;
    }

    public MutableLiveData<Boolean> getClearHistoryLiveData() {
        return mClearHistoryLiveData;
    }

    public LiveDataWithState<Boolean> getDeviceDeleteLiveData() {
        return mDeviceDeleteLiveData;
    }

    /**
     * The database id of the device is the model's time value; the delete and rename queries all
     * use it.
     */
    public long getDeviceId() {
        return mDeviceInfo.getTime();
    }

    public DeviceInfoModel getDeviceInfo() {
        return mDeviceInfo;
    }

    public String getDeviceMac() {
        return mDeviceInfo.getAddress();
    }

    public LiveDataWithState<String> getDeviceNameLiveData() {
        return mDeviceNameLiveData;
    }

    public String getDeviceType() {
        return mDeviceInfo.getKey();
    }

    // 最多阻塞4秒等待定位，未取到时使用缓存的经纬度
    public String[] getLatLongitude() {
        // The latch is released by either callback, so the wait below ends as soon as a fix
        // arrives or location is reported unavailable.
        CountDownLatch latch = new CountDownLatch(1);
        final String[] loc = new String[2];
        synchronized (latch) {
            LocationHelper helper = new LocationHelper(getApplication(), true) {
                @Override
                public void onLocationChanged(Location location) {
                    loc[0] = String.valueOf(location.getLongitude());
                    loc[1] = String.valueOf(location.getLatitude());
                    latch.countDown();
                }

                @Override
                public void onLocationUnavailable() {
                    latch.countDown();
                }
            };
            try {
                // Waits at most 4 s; a timeout or interrupt simply ends the wait and leads to the
                // stored values below.
                latch.await(4000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException ignored) {
            }
            // The location helper is stopped whether or not a fix arrived.
            helper.stop();
        }
        // Each coordinate falls back separately to the value saved under its preference key; index
        // 0 is longitude and index 1 is latitude.
        if (loc[0] == null) {
            loc[0] = String.valueOf(SpHelper.get(getApplication(), "location_longitude", ""));
        }
        if (loc[1] == null) {
            loc[1] = String.valueOf(SpHelper.get(getApplication(), "location_latitude", ""));
        }
        return loc;
    }

    /**
     * final Handler mHandler = new Handler(Looper.getMainLooper());
     * 保证我们发送的runnable处理在UI线程;
     */
    public Handler getMainHandler() {
        return mMainHandler;
    }

    // 实时有效数据源
    public MutableLiveData<DbRecordTable> getRealtimeLiveData() {
        return mRealtimeLiveData;
    }

    public MutableLiveData<DbRecordTable> getSpecialRealtimeLiveData() {
        return mSpecialRealtimeLiveData;
    }

    public MutableLiveData<Boolean> getSyncTimeLiveData() {
        return mSyncDeviceTimeLiveData;
    }

    public LiveDataWithState<Boolean> getUploadHistoryStatusLiveData() {
        return mUploadHistoryStatusLiveData;
    }

    public boolean isConnected() {
        // A missing helper counts as not connected.
        return mBleConnectHelper != null && mBleConnectHelper.isConnected();
    }

    public boolean readBattery() {
        byte[] bytes = new byte[]{-84};
        return sendDataToDevice(bytes);
    }

    public boolean readHistory(int step) {
        // Only the low 8 bits of step are sent, e.g. 300 becomes 44.
        byte[] bytes = new byte[]{-52, (byte) (step & 0xFF)};
        return sendDataToDevice(bytes);
    }

    // instruction AB
    public boolean readRealtimeData() {
        byte[] bytes = new byte[]{-85};
        return sendDataToDevice(bytes);
    }

    /**
     * instruction EE
     */
    public boolean resetFactory() {
        byte[] bytes = new byte[]{-18};
        return sendDataToDevice(bytes);
    }

    /**
     * Subclasses build and send their own settings command and return whether it was scheduled.
     */
    public abstract boolean readSettings();

    /**
     * The connection is checked only when the write is scheduled; the write itself runs 200 ms
     * later on the main handler.
     */
    public boolean sendDataToDevice(byte[] bytes) {
        if (isConnected()) {
            Runnable writeRunnable = new Runnable() {
                @Override
                public void run() {
                    mBleConnectHelper.writeData(bytes);
                }
            };
            getMainHandler().postDelayed(writeRunnable, 200);
            // True means the write was queued, not that the device received it.
            return true;
        } else {
            // When not connected nothing is sent; an error toast is shown if the activity still
            // exists.
            BaseActivity baseActivity = getBaseActivity();
            if (baseActivity != null) {
                baseActivity.getUiDelegate()
                        .showToast(getApplication().getResources().getString(R.string.hint_device_unconnected), ToastDialog.Type.ERROR);
            }
        }
        return false;
    }

    public boolean setMtu(int mtu) {
        if (isConnected()) {
            // Returns the helper's result for the MTU request; the new size is reported through
            // onMtuChanged.
            return mBleConnectHelper.requestMtu(mtu);
        }
        return false;
    }

    @MainThread
    public boolean showAlertDlgTips(String tips, ToastDialog.Type type) {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.getUiDelegate()
                    .dismissDialog();
            baseActivity.getUiDelegate()
                    .showToast(tips, type);
            return true;
        }
        return false;
    }

    @MainThread
    public boolean showLoadingDlgTips(String tips) {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.getUiDelegate()
                    .showLoading(tips);
            return true;
        }
        return false;
    }

    @MainThread
    public boolean showLongToast(String tips) {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.getUiDelegate()
                    .dismissDialog();
            baseActivity.getUiDelegate()
                    .showLongToast(tips);
            return true;
        }
        return false;
    }

    /**
     * Called for every "cc" reply; paging through history with readHistory is left to the
     * subclass.
     */
    public abstract void historyDataReply(String[] array);

    public abstract void insertRecordsToDb(List<DbRecordTable> list);

    /**
     * Decides whether a realtime record is also published as special and stored.
     */
    public abstract boolean computeSaveTime(DbRecordTable data);

    /**
     * Empty by default; called after both delete steps succeed.
     */
    public void deleteDeviceSuccess() {
    }

    /**
     * Returning null drops the reply without any LiveData update.
     */
    public abstract DbRecordTable instructDataToRealtimeData(String[] array);

    public boolean syncDeviceTime() {
        final Calendar calendar = Calendar.getInstance();
        // Year is sent as an offset from 2000 and Calendar.MONTH is zero-based, hence +1, e.g.
        // January gives 1; each field is masked to one byte after the 0xAA command byte.
        byte[] bytes = new byte[]{-86, (byte) ((calendar.get(Calendar.YEAR) - 2000) & 0xFF),
                (byte) ((calendar.get(Calendar.MONTH) + 1) & 0xFF), (byte) (calendar.get(Calendar.DAY_OF_MONTH) & 0xFF),
                (byte) (calendar.get(Calendar.HOUR_OF_DAY) & 0xFF), (byte) (calendar.get(Calendar.MINUTE) & 0xFF),
                (byte) (calendar.get(Calendar.SECOND) & 0xFF)};
        return sendDataToDevice(bytes);
    }

    public void updateDeviceName(final String newDeviceName) {
        // Updates the stored name by device id; the rest of the chain is set to deliver on the
        // main-thread scheduler.
        AppDataBase.getInstance(getApplication())
                .deviceDao()
                .updateName(getDeviceId(), newDeviceName)
                .b(MainThreadScheduler.get())
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                        mDeviceNameLiveData.setLoading();
                    }

                    @Override
                    public void onSuccess(Integer result) {
                        mDeviceNameLiveData.setSuccess();
                        // The new name is published only after the update succeeds.
                        mDeviceNameLiveData.postValue(newDeviceName);
                    }

                    @Override
                    public void onError(Throwable exception) {
                        // On failure only the error state is set, so observers keep the previous
                        // name.
                        mDeviceNameLiveData.setError();
                    }
                });
    }

    public boolean sendDataToDevice(final BluetoothGattCharacteristic characteristic, final byte[] bytes) {
        // Same 200 ms delayed write as the byte-only overload, but to a given characteristic; a
        // null characteristic is treated like a disconnected device and shows the same toast.
        if (characteristic != null && isConnected()) {
            Runnable writeRunnable = new Runnable() {
                @Override
                public void run() {
                    mBleConnectHelper.writeCharacteristicValue(characteristic, bytes);
                }
            };
            getMainHandler().postDelayed(writeRunnable, 200);
            return true;
        } else {
            BaseActivity baseActivity = getBaseActivity();
            if (baseActivity != null) {
                baseActivity.getUiDelegate()
                        .showToast(getApplication().getResources().getString(R.string.hint_device_unconnected), ToastDialog.Type.ERROR);
            }
        }
        return false;
    }

    /**
     * Lets ViewModelProvider build subclasses that need the activity and device model in their
     * constructor.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final DeviceInfoModel mDeviceInfoModel;
        private final BaseActivity mBaseActivity;

        public Factory(BaseActivity baseActivity, DeviceInfoModel deviceInfoModel) {
            mBaseActivity = baseActivity;
            mDeviceInfoModel = deviceInfoModel;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Only LastBaseViewModel subclasses are built by reflection; other classes go to the
            // default no-argument factory.
            if (LastBaseViewModel.class.isAssignableFrom(modelClass)) {
                try {
                    // getConstructor finds only public constructors, so each subclass needs a
                    // public constructor taking exactly (BaseActivity, DeviceInfoModel), or
                    // creation fails with a RuntimeException.
                    return modelClass.getConstructor(BaseActivity.class, DeviceInfoModel.class)
                            .newInstance(mBaseActivity, mDeviceInfoModel);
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
            return super.create(modelClass);
        }
    }

}
