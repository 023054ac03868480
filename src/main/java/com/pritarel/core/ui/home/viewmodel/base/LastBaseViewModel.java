/*
 * Base view model for a BLE device screen. It owns a connection helper for one device, turns
 * commands into byte arrays that are written after a short main-thread delay, and dispatches
 * replies by their first hex token to LiveData fields the UI observes. Subclasses supply the
 * record type and the parsing, saving and history handling through the abstract methods. Database
 * work runs through RxJava, and every subscription is collected so that onCleared can dispose them
 * together with the helper and any pending handler posts. deviceBleConnection starts the
 * connection, and the nested Factory builds instances.
 */
package com.pritarel.core.ui.home.viewmodel.base;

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

import com.pritarel.core.R;
import com.pritarel.core.ble.BleConnectHelper;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.core.view.dialog.ToastDialog;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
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

import app.util.ObjectFactory;
import app.util.PrefsUtil;
import app.util.LocationHelper;
import app.util.AppUtils;

/**
 * ViewModel公共接口
 */
public abstract class LastBaseViewModel<DbRecordTable> extends ViewModel implements BleConnectHelper.ConnectionListener {
    /**
     * logcat tag
     */
    private static final String TAG = "LastBaseViewModel";

    /**
     * The field is static, so one list is shared by every instance in the process. The
     * copy-on-write type lets threads read and add without external locking.
     */
    public static List<String> mBleyRefreshDeviceList = new CopyOnWriteArrayList<>();
    private final Application mApplication;

    /**
     * Activity引用
     */
    private final WeakReference<BaseActivity> mBaseActivity;

    /**
     * 设备信息
     */
    private final DeviceInfoModel mDeviceInfo;

    /**
     * 主线程handler
     */
    private final Handler mMainHandler;

    /**
     * 蓝牙连接工具类
     */
    private final BleConnectHelper mBleConnectHelper;

    /**
     * Protected so subclasses can reach it. The "ee" reply branch empties it before reporting its
     * result.
     */
    protected final List<DbRecordTable> hisRecordsList = new ArrayList<>();

    /**
     * 设备名称
     */
    private final LiveDataWithState<String> mDeviceNameLiveData = new LiveDataWithState<>();

    /**
     * 设备删除
     */
    protected final LiveDataWithState<Boolean> mDeviceDeleteLiveData = new LiveDataWithState<>();

    /**
     * 设备蓝牙连接状态
     */
    private final LiveDataWithState<Boolean> mBleConnectStatusLiveData = new LiveDataWithState<>();

    /**
     * 同步设备时间
     */
    private final MutableLiveData<Boolean> mSyncDeviceTimeLiveData = new MutableLiveData<>();

    /**
     * 清除历史
     */
    private final MutableLiveData<Boolean> mClearHistoryLiveData = new MutableLiveData<>();

    /**
     * 校准
     */
    private final MutableLiveData<Boolean> mCalibrateLiveData = new MutableLiveData<>();

    /**
     * 实时数据
     */
    private final MutableLiveData<DbRecordTable> mRealtimeLiveData = new MutableLiveData<>();

    /**
     * 需保存的实时数据
     */
    private final MutableLiveData<DbRecordTable> mSpecialRealtimeLiveData = new MutableLiveData<>();


    /**
     * 设备电量
     */
    private final LiveDataWithState<Integer> mBatteryLiveData = new LiveDataWithState<>();

    /**
     * 历史记录上传状态
     */
    private final LiveDataWithState<Boolean> mUploadHistoryStatusLiveData = new LiveDataWithState<>();


    /**
     * RxJava
     */
    private final List<Disposable> mDisposableList = new CopyOnWriteArrayList<>();

    /**
     * The name is posted rather than set, so observers receive it once the main looper runs. This
     * instance registers itself as the helper's listener, so every connection and reply callback
     * below arrives here.
     */
    public LastBaseViewModel(@NonNull BaseActivity activity, DeviceInfoModel deviceInfoModel) {
        this.mApplication = activity.getApplication();
        this.mBaseActivity = new WeakReference<>(activity);
        this.mDeviceInfo = deviceInfoModel;
        mDeviceNameLiveData.postValue(deviceInfoModel.getName());
        mBleConnectHelper = new BleConnectHelper(activity);//蓝牙连接
        this.mBleConnectHelper.setConnectionListener(this);//蓝牙回调
        // Main-looper handler used for every delayed write and connect, so those Runnables run on
        // the UI thread.
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /***
     * 连接设备
     * @return boolean
     */
    private boolean connectBleDevice() {
        // When already connected, it returns true and leaves the status untouched. Otherwise it
        // sets the status to loading and returns false, because connecting is asynchronous. The
        // outcome arrives later through onConnectedFail, onDisConnected or writeDescriptor.
        if (this.isConnected()) {
            return true;
        }
        getBleConnectStatus().setLoading();
        mBleConnectHelper.connect(getDeviceMac());
        return false;
    }


    /**
     * 添加任务
     *
     * @param disposable RxJava
     */
    protected void addDisposable(Disposable disposable) {
        // Null is ignored, so destroyDisposable never meets a null entry added from here.
        if (disposable != null) {
            mDisposableList.add(disposable);
        }
    }

    /**
     * 发送校准指令
     */
    public boolean calibrate() {
        // Returns whether the write was queued, not whether the device accepted it. The answer
        // comes back as a "cb" reply.
        byte[] bytes = new byte[]{(byte) 0xCB};
        return sendDataToDevice(bytes);
    }

    @Override
    public void characteristicChange(String[] valueArray) {
        // The case labels are lowercase and a String switch is case-sensitive, so a first token
        // such as "AB" matches nothing and is dropped silently. An empty array throws.
        switch (valueArray[0]) {
            case "aa"://同步时间
                StringBuilder builder = new StringBuilder();
                for (String s : valueArray) {
                    builder.append(s);
                }
                String value = builder.toString();
                // The joined reply is compared ignoring case, so "aa" followed by six "ff" tokens
                // posts false and any other content posts true.
                boolean b = !"AAFFFFFFFFFFFF".equalsIgnoreCase(value);
                getSyncTimeLiveData().postValue(b);
                break;
            case "ab"://实时体征
                DbRecordTable deviceRecord = instructDataToRealtimeData(valueArray);//指令解析为识数据
                if (deviceRecord != null) {
                    getRealtimeLiveData().postValue(deviceRecord);
                    // Every parsed record is shown live. Only records that the subclass's
                    // computeSaveTime accepts are also posted as special data and stored.
                    boolean bool = computeSaveTime(deviceRecord);
                    if (bool) {
                        getSpecialRealtimeLiveData().postValue(deviceRecord);
                        insertRecordsToDb(Collections.singletonList(deviceRecord));
                    }
                }
                break;
            case "ac"://电量
                // The second token is read as hex, so ["ac", "5a"] posts 90. A missing or non-hex
                // token throws.
                getBatteryLiveData().postValue(Integer.parseInt(valueArray[1], 16));
                break;
            case "cb"://校准
                String commandCb = valueArray[0];
                // This is an exact, case-sensitive match: ["cb", "01"] gives "cb01" and posts
                // true, and any other second token posts false.
                String cb = commandCb.concat(valueArray[1]);
                boolean isCalibrate = "cb01".equals(cb);
                getCalibrateLiveData().postValue(isCalibrate);
                break;
            case "cc"://历史记录
                historyDataReply(valueArray);
                break;
            case "ee": //清除历史
                // The cached history is emptied whatever the result. ["ee", "01"] posts true, and
                // anything else posts false.
                hisRecordsList.clear();
                String commandEe = valueArray[0];
                String ee = commandEe.concat(valueArray[1]);
                boolean isClearHis = "ee01".equals(ee);
                getClearHistoryLiveData().postValue(isClearHis);
                break;
        }
    }

    @CallSuper
    public void deleteDevice() {
        // The device row is deleted first. Only after that completes are its records removed, once
        // by id and once by MAC; the two deletions run independently, their errors are ignored,
        // and the subclass hook follows. Here the delete LiveData only gets loading on subscribe,
        // or error plus false on failure.
        AppDataBase.getInstance(getApplication()).deviceDao().deleteById(getDeviceId())
                .compose(ObjectFactory.createStore())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LastBaseViewModel.this.addDisposable(d);
                        mDeviceDeleteLiveData.setLoading();
                    }

                    @Override
                    public void onComplete() {
                        AppDataBase.getInstance(getApplication()).deviceRecordsDao()
                                .deleteByDeviceId(getDeviceId())
                                .compose(ObjectFactory.createStore())
                                .subscribe(new CompletableObserver() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        LastBaseViewModel.this.addDisposable(d);
                                    }

                                    @Override
                                    public void onComplete() {
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                    }
                                });

                        AppDataBase.getInstance(getApplication()).deviceRecordsDao()
                                .deleteByDeviceMac(getDeviceMac())
                                .compose(ObjectFactory.createStore())
                                .subscribe(new CompletableObserver() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        LastBaseViewModel.this.addDisposable(d);
                                    }


                                    @Override
                                    public void onComplete() {
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                    }
                                });
                        deleteDeviceRecordsByDeviceId();
                    }

                    @Override
                    public void onError(Throwable error) {
                        mDeviceDeleteLiveData.setError();
                        mDeviceDeleteLiveData.postValue(false);
                    }
                });
    }

    public void deviceBleConnection() {
        // The 500 ms delay goes through the main handler, so onCleared's
        // removeCallbacksAndMessages cancels a connect that has not started yet.
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                connectDevice(LastBaseViewModel.this);
            }
        }, 500);

    }

    public Application getApplication() {
        return mApplication;
    }

    /**
     * Activity
     *
     * @return BaseActivity
     */
    protected BaseActivity getBaseActivity() {
        // This can return null once the activity has been collected, and the callers below check
        // for that before touching the UI.
        return this.mBaseActivity.get();
    }

    /**
     * 设备电量
     *
     * @return LiveDataWithState<Integer>
     */
    public LiveDataWithState<Integer> getBatteryLiveData() {
        return mBatteryLiveData;
    }

    /**
     * 设备蓝牙连接状态
     *
     * @return LiveDataWithState<Boolean>
     */
    public LiveDataWithState<Boolean> getBleConnectStatus() {
        return mBleConnectStatusLiveData;
    }

    /**
     * 校准
     *
     * @return MutableLiveData<Boolean>
     */
    public MutableLiveData<Boolean> getCalibrateLiveData() {
        return mCalibrateLiveData;
    }

    /**
     * 清除历史
     *
     * @return MutableLiveData<Boolean>
     */
    public MutableLiveData<Boolean> getClearHistoryLiveData() {
        return mClearHistoryLiveData;
    }

    /**
     * 设备删除
     *
     * @return LiveDataWithState<Boolean>
     */
    public LiveDataWithState<Boolean> getDeviceDeleteLiveData() {
        return mDeviceDeleteLiveData;
    }

    /**
     * 设备id
     *
     * @return long
     */
    public long getDeviceId() {
        return mDeviceInfo.getId();
    }

    /**
     * 设备信息
     *
     * @return DeviceInfoModel
     */
    public DeviceInfoModel getDeviceInfo() {
        return mDeviceInfo;
    }

    /**
     * 设备蓝牙Mac地址
     *
     * @return String
     */
    public String getDeviceMac() {
        return mDeviceInfo.getMacAddress();
    }

    /**
     * 设备名称
     *
     * @return LiveDataWithState<String>
     */
    public LiveDataWithState<String> getDeviceNameLiveData() {
        return mDeviceNameLiveData;
    }

    /**
     * 設備類型
     *
     * @return String
     */
    public String getDeviceType() {
        return mDeviceInfo.getType();
    }

    /**
     * Returns longitude at index 0 and latitude at index 1, both as strings. Any slot a live fix
     * did not fill is taken from the saved preferences with an empty-string default. That includes
     * both slots when the location is lost, the wait times out or the thread is interrupted.
     */
    public String[] getLatLongitude() {
        // Blocks the calling thread for up to 4000 ms, or until a location arrives.
        CountDownLatch latch = new CountDownLatch(1);
        String[] latLongitude = new String[2];
        synchronized (latch) {
            LocationHelper locationHelper = new LocationHelper(getApplication(), true) {
                @Override
                public void onLocationChanged(Location location) {
                    latLongitude[0] = String.valueOf(location.getLongitude());
                    latLongitude[1] = String.valueOf(location.getLatitude());
                    latch.countDown();
                }

                @Override
                public void onLocationLost() {
                    latch.countDown();
                }
            };
            try {
                latch.await(4000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException ignore) {
            }
            // The helper is stopped on every path: after a fix, a loss, a timeout or an interrupt.
            locationHelper.stop();
        }
        if (latLongitude[0] == null) {
            latLongitude[0] = String.valueOf(PrefsUtil.getPref(getApplication(), "location_longitude", ""));
        }
        if (latLongitude[1] == null) {
            latLongitude[1] = String.valueOf(PrefsUtil.getPref(getApplication(), "location_latitude", ""));
        }
        return latLongitude;
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }

    /**
     * 实时数据
     *
     * @return MutableLiveData<DbRecordTable>
     */
    public MutableLiveData<DbRecordTable> getRealtimeLiveData() {
        return mRealtimeLiveData;
    }

    /**
     * 特殊数据
     *
     * @return MutableLiveData<DbRecordTable>
     */
    public MutableLiveData<DbRecordTable> getSpecialRealtimeLiveData() {
        return mSpecialRealtimeLiveData;
    }

    /**
     * 同步时间
     *
     * @return MutableLiveData<Boolean>
     */
    public MutableLiveData<Boolean> getSyncTimeLiveData() {
        return mSyncDeviceTimeLiveData;
    }

    /**
     * 历史记录上传
     *
     * @return LiveDataWithState<Boolean>
     */
    public LiveDataWithState<Boolean> getUploadHistoryStatusLiveData() {
        return mUploadHistoryStatusLiveData;
    }

    /**
     * 判断设备是否已连接
     *
     * @return boolean
     */
    public boolean isConnected() {
        return this.mBleConnectHelper != null && this.mBleConnectHelper.isConnected();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (mBleConnectHelper != null) {
            mBleConnectHelper.release();
        }
        // Removing all callbacks drops any delayed connect or write that is still queued, so none
        // of them runs after the helper is released.
        getMainHandler().removeCallbacksAndMessages(null);
        destroyDisposable();
    }

    /**
     * 蓝牙接连失败
     */
    @Override
    public void onConnectedFail() {
        // Failure and disconnect report the same false value and error state, so observers cannot
        // tell the two apart.
        getBleConnectStatus().setValue(false);
        getBleConnectStatus().setError();
    }

    /**
     * 蓝牙连接成功
     */
    @Override
    public void onConnectedSuccess() {
        // This only hides a dialog. The connected status is set later, in writeDescriptor.
        AppUtils.hideTopActivityDialog();
    }

    @Override
    public void onDisConnected() {
        getBleConnectStatus().setValue(false);
        getBleConnectStatus().setError();
    }

    @Override
    public void onMtuChanged(int status) {

    }


    /**
     * 请求设备电量
     */
    public boolean readBattery() {
        byte[] bytes = new byte[]{(byte) 0xAC};
        return sendDataToDevice(bytes);
    }

    /**
     * 请求历史
     */
    public boolean readHistory(int type) {
        // Only the low eight bits of type are sent, so 257 goes out as 0x01.
        byte[] bytes = new byte[]{(byte) 0xCC, (byte) (type & 0xFF)};
        return sendDataToDevice(bytes);
    }

    /**
     * 请求实时数据
     */
    public boolean readRealtimeData() {
        byte[] bytes = new byte[]{(byte) 0xAB};
        return sendDataToDevice(bytes);
    }


    /**
     * 恢复出厂设置
     */
    public boolean resetFactory() {
        byte[] bytes = new byte[]{(byte) 0xEE};
        return sendDataToDevice(bytes);
    }

    /**
     * 发送数据至设备
     *
     * @param bytes 数据
     */
    public boolean sendDataToDevice(final byte[] bytes) {
        // True means the write was queued to run 200 ms later on the main thread; the connection
        // state is read only now, at queue time. When not connected, an error toast is posted to
        // the UI thread if the activity still exists, and false is returned.
        if (isConnected()) {
            getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getBleConnectHelper(LastBaseViewModel.this).writeBytes(bytes);
                }
            }, 200);
        } else {
            //未连接设备，无法执行该动作
            BaseActivity activity = getBaseActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> activity.getUiDelegate().showToast(getApplication().getString(R.string.base_tips_device_not_connected), ToastDialog.Type.ERROR));
            }
            return false;
        }
        return true;
    }

    /**
     * 设置MTU
     *
     * @param mtu mtu
     * @return true：发起成功；false：未连接，发起失败
     */
    public boolean setMtu(int mtu) {
        if (isConnected()) {
            // Returns the helper's own result for the MTU request.
            return mBleConnectHelper.requestMtu(mtu);
        }
        return false;
    }


    /**
     * 显示提示弹窗
     *
     * @param message 提示文字
     * @return true：显示成功
     */
    @MainThread
    public boolean showAlertDlgTips(String message, ToastDialog.Type type) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            // Any loading dialog is dismissed before the toast is shown. The method returns false
            // only when the activity is gone.
            activity.getUiDelegate().dismissLoading();
            activity.getUiDelegate().showToast(message, type);
            return true;
        }
        return false;
    }

    /**
     * 显示loading类型弹窗
     *
     * @param message 弹窗文字
     * @return true：显示成功
     */
    @MainThread
    public boolean showLoadingDlgTips(String message) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.getUiDelegate().showLoading(message);
            return true;
        }
        return false;
    }

    @MainThread
    public boolean showLongToast(String message) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.getUiDelegate().dismissLoading();
            activity.getUiDelegate().showToast(message);
            return true;
        }
        return false;
    }

    /**
     * 同步时间
     */
    public boolean syncDeviceTime() {
        Calendar calendar = Calendar.getInstance();
        byte[] bytes = new byte[7];
        bytes[0] = (byte) 0xAA;
        // The year is sent as an offset from 2000. The month is shifted from Calendar's zero-based
        // numbering, so month index 0 goes out as 1. Each field is masked to one byte.
        bytes[1] = (byte) ((calendar.get(calendar.YEAR) - 2000) & 0xFF);
        bytes[2] = (byte) ((calendar.get(calendar.MONTH) + 1) & 0xFF);
        bytes[3] = (byte) (calendar.get(calendar.DATE) & 0xFF);
        bytes[4] = (byte) (calendar.get(calendar.HOUR_OF_DAY) & 0xFF);
        bytes[5] = (byte) (calendar.get(calendar.MINUTE) & 0xFF);
        bytes[6] = (byte) (calendar.get(calendar.SECOND) & 0xFF);
        return sendDataToDevice(bytes);
    }

    public void updateDeviceName(String name) {
        // On success, the new name is posted after the row update. On error, the state turns to
        // error and the previously shown name stays.
        AppDataBase.getInstance(getApplication())
                .deviceDao()
                .updateName(getDeviceId(), name)
                .compose(ObjectFactory.createStore())
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LastBaseViewModel.this.addDisposable(d);
                        deviceNameLiveDataOf(LastBaseViewModel.this).setLoading();
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        deviceNameLiveDataOf(LastBaseViewModel.this).setSuccess();
                        deviceNameLiveDataOf(LastBaseViewModel.this).postValue(name);
                    }

                    @Override
                    public void onError(Throwable error) {
                        deviceNameLiveDataOf(LastBaseViewModel.this).setError();
                    }
                });
    }

    @Override
    public void writeDescriptor(BluetoothGatt gatt, String key) {
        // This callback, not onConnectedSuccess, is what marks the link as connected and
        // successful.
        getBleConnectStatus().setValue(true);
        getBleConnectStatus().setSuccess();
    }

    /**
     * 发送数据至设备
     *
     * @param characteristic 写入的特征值
     * @param data           数据
     * @return true：已发送；false：未连接或特征值为空
     */
    public boolean sendDataToDevice(final BluetoothGattCharacteristic characteristic, final byte[] data) {
        // Queuing and toast behaviour match the byte-array overload, except that a null
        // characteristic is treated like a missing connection.
        if (characteristic != null && isConnected()) {
            getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getBleConnectHelper(LastBaseViewModel.this).writeCharacteristicValue(characteristic, data);
                }
            }, 200);
        } else {
            //未连接设备，无法执行该动作
            BaseActivity activity = getBaseActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> activity.getUiDelegate().showToast(getApplication().getString(R.string.base_tips_device_not_connected), ToastDialog.Type.ERROR));
            }
            return false;
        }
        return true;

    }

    /**
     * These static accessors let the anonymous Runnables and observers reach private state through
     * a view model reference. They accept any instance, not only this one.
     */
    static BleConnectHelper getBleConnectHelper(LastBaseViewModel viewModel) {
        return viewModel.mBleConnectHelper;
    }

    static LiveDataWithState deviceNameLiveDataOf(LastBaseViewModel viewModel) {
        return viewModel.mDeviceNameLiveData;
    }

    private void destroyDisposable() {
        // Disposes each subscription that is still active. The list itself is not emptied.
        for (int i = 0; i < mDisposableList.size(); i++) {
            Disposable disposable = mDisposableList.get(i);
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    static boolean connectDevice(LastBaseViewModel viewModel) {
        return viewModel.connectBleDevice();
    }


    /**
     * Parses an "ab" reply into a record. Returning null makes characteristicChange skip that
     * reply.
     */
    public abstract DbRecordTable instructDataToRealtimeData(String[] valueArray);

    /**
     * Called after the device row is deleted and both record deletions have been started.
     */
    public abstract void deleteDeviceRecordsByDeviceId();

    public abstract void historyDataReply(String[] valueArray);

    public abstract void insertRecordsToDb(List<DbRecordTable> deviceRecords);

    /**
     * Decides whether a live record is also stored. Returning true posts the record as special
     * data and passes it to insertRecordsToDb.
     */
    public abstract boolean computeSaveTime(DbRecordTable deviceRecord);

    public abstract boolean readSettings();

    public void deleteDeviceSuccess() {
    }

    /**
     * Reads the hex tokens at indexes 3 to 8 as year offset, month, day, hour, minute and second,
     * and formats them as year-month-day hour:minute:second with two-digit padding. For example,
     * "1b" becomes "27", and "0a" at index 3 adds 10 to 2000. The array needs at least nine
     * elements, and a non-hex token throws.
     */
    public static String getRecordDate(String[] array) {
        // English symbols keep the digits ASCII whatever the device locale.
        DecimalFormat format = new DecimalFormat("00", new DecimalFormatSymbols(Locale.ENGLISH));
        int year = (2000 + Integer.valueOf(array[3], 16));
        String recordDate = (year + "-" + format.format(Long.valueOf(array[4], 16)) +
                "-" + format.format(Long.valueOf(array[5], 16)) + " " +
                format.format(Long.valueOf(array[6], 16)) + ":" +
                format.format(Long.valueOf(array[7], 16)) + ":" +
                format.format(Long.valueOf(array[8], 16)));
        return recordDate;
    }

    private void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
        // Does nothing when any argument is null, so a missing bundle also prevents the launch.
        if (activity == null) return;
        if (bundle == null) return;
        if (cls == null) return;
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Passes the activity and the device model to the requested view model through reflection.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final BaseActivity mBaseActivity;
        private final DeviceInfoModel mDeviceInfoModel;

        public Factory(BaseActivity activity, DeviceInfoModel deviceInfoModel) {
            this.mBaseActivity = activity;
            this.mDeviceInfoModel = deviceInfoModel;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Subclasses need a public constructor taking exactly (BaseActivity, DeviceInfoModel),
            // because getConstructor finds only public ones. Otherwise creation fails with a
            // RuntimeException wrapping the cause. Classes outside this hierarchy fall back to
            // NewInstanceFactory's no-argument construction.
            if (LastBaseViewModel.class.isAssignableFrom(modelClass)) {
                try {
                    Constructor<T> constructor = modelClass.getConstructor(BaseActivity.class, DeviceInfoModel.class);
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
            return super.create(modelClass);
        }
    }

}
