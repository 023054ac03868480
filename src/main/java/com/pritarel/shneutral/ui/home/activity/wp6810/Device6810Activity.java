/*
 * Runs one Bluetooth LE device's detail screen: it hosts a realtime fragment and a settings
 * fragment, connects through BleConnectHelper, and drives the setup sequence by chaining
 * notification enables, a six-digit pass write, a clock sync and a history query. Incoming
 * notifications are routed by their byte count in characteristicChange, and 20-byte frames go to
 * parseBleDevData. History frames are requested one at a time and stored in batches. Live frames
 * feed per-field maxima that are written to Room once five minutes of record time have passed
 * since the last save. Status travels over the event bus as single-element String arrays, which
 * this activity also listens to in order to reconnect.
 */
package com.pritarel.shneutral.ui.home.activity.wp6810;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.ble.BleConnectHelper;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.commons.base.BaseDialog;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.room.AppDataBase;
import com.pritarel.shneutral.ui.home.fragment.wp6810.Device6810RealtimeFragment;
import com.pritarel.shneutral.ui.home.fragment.wp6810.Device6810SettingsFragment;
import com.pritarel.shneutral.ui.home.viewmodel.wp6810.Activity6810ViewModel;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;

import logging.LogUtils;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import disposables.Disposable;

import org.greenrobot.eventbus.ThreadMode;

import eventbus.EventBusHelper;
import eventbus.Subscribe;

import utils.ActivityStack;
import utils.CountdownSource;
import utils.DateUtil;
import utils.MainThreadScheduler;
import utils.SpHelper;
import utils.WeekUtil;

import dialog.LoadingDialogBuilder;

/**
 * 6810设备详情界面
 */
public class Device6810Activity extends BaseActivity implements
        BleConnectHelper.ConnectionListener {

    /**
     * Event keys are posted as the first element of a String[] on the event bus; onEventMainThread
     * switches on that element.
     */
    public static final String CONNECT_6810_DEVICE_SUCCESS = "Device6810Activity.CONNECT_6810_DEVICE_SUCCESS";

    public static final String CONNECT_6810_DEVICE_FAILURE = "Device6810Activity.CONNECT_6810_DEVICE_FAILURE";

    public static final String DISCONNECT_6810_DEVICE = "Device6810Activity.DISCONNECT_6810_DEVICE";

    public static final String RE_CONNECT_6810_DEVICE = "Device6810Activity.RE_CONNECT_6810_DEVICE";

    public static final String QUERY_6810_TODAY_RECORDS = "Device6810Activity.QUERY_6810_TODAY_RECORDS";

    /**
     * Prefix for a SharedPreferences key; the device MAC is appended, so each device keeps its own
     * last-save timestamp in milliseconds.
     */
    public static final String SP_6810_LAST_RECORD_SAVE_TIME_KEY = "6810_last_record_save_time_";

    /**
     * Minutes between saved realtime records; doAfter135 multiplies it by 1000 * 60, giving 300000
     * ms.
     */
    private static final int SAVE_RECORD_INTERVAL_TIME = 5;

    private static final String TAG = Device6810Activity.class.getSimpleName();

    private BaseFragment[] mFragments;
    private Activity6810ViewModel mActivity6810ViewModel;
    private BleConnectHelper mWp6810BleConnectHelper;
    private BaseDialog mSaveDialog;
    private long mDeviceId;
    private String mDeviceMac;

    private final String UUID_FFE1 = "0000ffe1-0000-1000-8000-00805f9b34fb";
    private final String UUID_FFE3 = "0000ffe3-0000-1000-8000-00805f9b34fb";
    private final String UUID_FFE4 = "0000ffe4-0000-1000-8000-00805f9b34fb";
    private final String UUID_FFE5 = "0000ffe5-0000-1000-8000-00805f9b34fb";
    private final String UUID_FFF3 = "0000fff3-0000-1000-8000-00805f9b34fb";

    /**
     * 具体操作的特征值
     */
    private BluetoothGattCharacteristic mCharacteristicF3 = null;
    /**
     * Filled once, on the first writeDescriptor call after connecting, and reused for every later
     * write and notification enable.
     */
    private BluetoothGattCharacteristic mCharacteristicE1 = null;
    private BluetoothGattCharacteristic mCharacteristicE3 = null;
    private BluetoothGattCharacteristic mCharacteristicE4 = null;
    //查询历史记录起始时间
    private BluetoothGattCharacteristic mCharacteristicE5 = null;

    /**
     * Rows from the last database query, kept so onConnectedFail can still publish them to the
     * view model when the device can't be reached.
     */
    private List<DeviceRecordsTable> mLastRecords;
    /**
     * Timestamp of the newest stored row; stays 0 when the database has none, and it sets the
     * start of the history query.
     */
    private long mLastRecordTime = 0;

    private int mFragmentIndex = 0;
    private StringBuilder mDateSb = new StringBuilder();
    private DecimalFormat mDecimalFormat = new DecimalFormat("00");
    /**
     * Value of byte 18 of the last accepted frame; starts at -1 so the first frame is never taken
     * as a repeat.
     */
    private int mLastIndex = -1;
    /**
     * Raw history frames gathered until the end marker or the countdown, then converted and saved;
     * it is cleared only after a successful save.
     */
    private List<int[]> mHistoryRecordsList = new ArrayList<>();
    /**
     * A live frame whose byte 6 is 135 is held here instead of being shown at once; do135Time
     * counts how many such frames arrived in a row.
     */
    private int[] do135Data;
    private int do135Time;
    /**
     * Running maximum of the first four parsed values across live frames since the last save.
     */
    private int[] mMaxValueArray = new int[]{0, 0, 0, 0};
    private Disposable mHiostoryRecordsDisposable;
    private boolean get135 = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_6810;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle bundle) {
        // Depends on mDeviceMac having been read from the intent extras in initView; when it is
        // still empty the last-record lookup is skipped.
        mActivity6810ViewModel = new ViewModelProvider(this).get(Activity6810ViewModel.class);
        if (!TextUtils.isEmpty(mDeviceMac)) {
            queryDeviceLastRecords(mDeviceMac);
        }
        mWp6810BleConnectHelper = new BleConnectHelper(this);
        mWp6810BleConnectHelper.setConnectListener(this);
        // The connect is deferred by 1500 ms through the message handler; the null check covers
        // releaseBle having run in the meantime, and releaseBle also clears pending posts.
        getMessageHandler().postDelayed(() -> {
            if (mWp6810BleConnectHelper != null) {
                mWp6810BleConnectHelper.connect(mDeviceMac);
            }
        }, 1500);
    }

    @Override
    public void initView() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mDeviceId = bundle.getLong("deviceId", -1L);
            mDeviceMac = bundle.getString("deviceMac");
        }
        mFragments = new BaseFragment[]{
                Device6810RealtimeFragment.newFragment(bundle),
                Device6810SettingsFragment.newFragment(bundle)
        };

        // Only the current tab's fragment is added here; setCurrentTab adds the other one the
        // first time it is shown.
        getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, mFragments[mFragmentIndex])
                .show(mFragments[mFragmentIndex]).commit();
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10086) {
            // A resultCode of -1 equals Activity.RESULT_OK, so the connection is retried only when
            // the launched screen reports success.
            if (resultCode == -1 && mWp6810BleConnectHelper != null) {
                //重新连接蓝牙
                mWp6810BleConnectHelper.connect(mDeviceMac);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // From the settings tab, Back returns to the realtime tab. Otherwise the activity finishes
        // and the connection is released right away instead of waiting for onDestroy.
        if (mFragmentIndex == 1) {
            setCurrentTab(0);
        } else {
            super.onBackPressed();
            releaseBle();
        }
    }

    @Override
    public void onConnectedFail() {
        LogUtils.i(TAG, "\u8bbe\u5907\u84dd\u7259\u8fde\u63a5\u5931\u8d25\uff01");
        EventBusHelper.getDefault().post(new String[]{CONNECT_6810_DEVICE_FAILURE});
        // Lets the screen show the stored last values even though no live data will arrive.
        if (mLastRecords != null) {
            mActivity6810ViewModel.getLastRecords().postValue(mLastRecords);
        }
    }

    @Override
    public void onConnectedSuccess() {
        try {
            LogUtils.i(TAG, "\u8bbe\u5907\u84dd\u7259\u8fde\u63a5\u6210\u529f\uff01");
            ((BaseActivity) ActivityStack.getInstance().getTopActivity()).getUiDelegate().dismissLoading();
            EventBusHelper.getDefault().post(new String[]{CONNECT_6810_DEVICE_SUCCESS});
        } catch (NullPointerException npe) {
            LogUtils.w(TAG, "\u53d1\u73b0\u670d\u52a1\u5931\u8d25(servicesDiscovered)\uff1aNullPointerException");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setListener; releaseBle tolerates being called a second
        // time after onBackPressed.
        EventBusHelper.getDefault().unregister(this);
        releaseBle();
    }

    @Override
    public void onDisConnected() {
        LogUtils.i(TAG, "\u8bbe\u5907\u84dd\u7259\u8fde\u63a5\u65ad\u5f00\uff01");
        EventBusHelper.getDefault().post(new String[]{DISCONNECT_6810_DEVICE});
        // The reconnect request is posted only while Bluetooth is on; otherwise the Bluetooth-on
        // broadcast case in onEventMainThread starts the retry later.
        if (mWp6810BleConnectHelper != null && mWp6810BleConnectHelper.isBluetoothEnabled()) {
            EventBusHelper.getDefault().post(new String[]{RE_CONNECT_6810_DEVICE});
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] messages) {
        switch (messages[0]) {
            case RE_CONNECT_6810_DEVICE:
            case "BluetoothStateReceiver.BLUETOOTH_STATE_ON":
                // Only a helper that isn't connected is reset. The old connection is closed first
                // and the new connect waits 1000 ms.
                if (mWp6810BleConnectHelper != null && !mWp6810BleConnectHelper.isConnected()) {
                    mWp6810BleConnectHelper.closeConnection();
                    getMessageHandler().postDelayed(() -> {
                        mWp6810BleConnectHelper.connect(mDeviceMac);
                    }, 1000);
                }
                break;
        }
    }

    @Override
    public void onMtuChanged(int mtu) {

    }

    public void parseBleDevData(String[] strData) {
        // Frames are 20 hex bytes: bytes 0-4 are year-2000, month, day, hour and minute, bytes 5-6
        // form the first value, byte 18 is compared against the previous frame, and byte 19 tells
        // history (0) from live (1).
        int[] intData = WeekUtil.toIntArray(strData);
        String recordDate = getRecordDate(intData);
        // An all-zero date header gives this string, and such frames are dropped.
        if ("2000-00-00 00:00:00".equals(recordDate)) {
            return;
        }

        // A frame whose byte 18 equals the previous frame's is taken as a repeat and ignored.
        if (mLastIndex == intData[18]) return;
        else mLastIndex = intData[18];

        // Big-endian 16-bit value, e.g. bytes 0x01 and 0x2C give 1 * 256 + 44 = 300; frames above
        // 1000 are discarded.
        int key = intData[5] * 256 + intData[6];
        if (key > 1000) {
            return;
        }
        int id = intData[19];
        if (id == 0) { //历史数据
            showSaveDialog();
            mHistoryRecordsList.add(intData);
            requestHistoryDataOneByOne();
        } else if (id == 1) { //实时数据


            // Only the low byte is tested, so a held frame can have any high byte at index 5. The
            // frame is held, not shown, until the next live frame decides what happens to it.
            if (intData[6] == 135) {
                get135 = true;
                do135Time++;
                do135Data = intData;
                //保存数据
                return;
            } else {
                if (get135) {
                    // A single held frame is parsed with the new frame's date and shown in place
                    // of the new frame, which is then dropped. After two or more held frames in a
                    // row, the held data is discarded and the new frame goes on to the normal path
                    // below.
                    if (do135Time == 1) {
                        Object[] objects = parseBleData(recordDate, do135Data);
                        doAfter135(recordDate, objects);
                        do135Time = 0;
                        get135 = false;
                        return;
                    } else {
                        do135Time = 0;
                        get135 = false;
                    }
                }
            }

            Object[] objects = parseBleData(recordDate, intData);
            doAfter135(recordDate, objects);
        }

    }

    public void requestHistoryDataOneByOne() {
        if (mWp6810BleConnectHelper != null) {// 每次取一个数据
            // Writing 0x0f to the FFF3 characteristic asks for the next history record. Each
            // arriving history frame calls this again, so records come in one by one.
            mWp6810BleConnectHelper.writeCharacteristicData(mCharacteristicF3, new byte[]{(byte) 0xf});
            // Each request restarts the 4-step countdown, so it completes only when no new history
            // frame arrives within that window.
            if (mHiostoryRecordsDisposable != null) {
                mHiostoryRecordsDisposable.dispose();
                mHiostoryRecordsDisposable = null;
            }
            CountdownSource.countdown(4)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .a(new Observer<Integer>() {

                        @Override
                        public void onComplete() {
                            LogUtils.i(TAG, "\u5b9a\u65f6\u5b8c\u6210\u6ca1\u6536\u523025\uff0c\u8bfb\u53d6\u5386\u53f2\u6570\u636e\u5b8c\u6210");
                            // Serves as a fallback for the 0x02 0x19 end marker in
                            // characteristicChange: whatever has been gathered is saved.
                            if (BaseActivity.isEmpty(mHistoryRecordsList)) {
                                dismissSaveDialog();
                            } else {
                                saveHistoryRecordsToDb(mHistoryRecordsList);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            mHiostoryRecordsDisposable = d;
                        }

                        @Override
                        public void onNext(Integer integer) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    public void setCurrentTab(int index) {
        // mFragmentIndex is updated before the commit so that onBackPressed sees the new tab. A
        // failed commit is only logged.
        if (index != mFragmentIndex) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(mFragments[mFragmentIndex]);
            if (!mFragments[index].isAdded()) {
                ft.add(R.id.main_fragment, mFragments[index]);
            }
            try {
                mFragmentIndex = index;
                ft.show(mFragments[index]).commit();
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        EventBusHelper.getDefault().register(this);
        rxClickById(R.id.treadmill_6810_realtime_notify_device).F(mainFragmentStatus -> setCurrentTab(0));
        rxClickById(R.id.treadmill_6810_records).F(o -> startActivity(Device6810RecordsActivity.class, getIntent().getExtras()));
        rxClickById(R.id.treadmill_6810_device_setting_btn).F(o -> setCurrentTab(1));
    }

    @Override
    public void writeDescriptor(BluetoothGatt mGatt, String uuid) {
        if (mGatt == null) return;
        // Assumes both the FFE0 and FFF0 services exist on the connected device.
        if (mCharacteristicE1 == null) {
            BluetoothGattService E0Service = mGatt.getService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"));
            BluetoothGattService Service_FFF0 = mGatt.getService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
            mCharacteristicE1 = E0Service.getCharacteristic(UUID.fromString(UUID_FFE1));
            mCharacteristicE3 = E0Service.getCharacteristic(UUID.fromString(UUID_FFE3));
            mCharacteristicE4 = E0Service.getCharacteristic(UUID.fromString(UUID_FFE4));
            mCharacteristicE5 = E0Service.getCharacteristic(UUID.fromString(UUID_FFE5));
            mCharacteristicF3 = Service_FFF0.getCharacteristic(UUID.fromString(UUID_FFF3));
        }
        if (mWp6810BleConnectHelper != null) {
            // Each descriptor-write callback enables the next notification in a chain. FFF4 is
            // followed by FFE3, then FFE4, then FFE1, and the FFE1 step ends the chain by sending
            // the pass.
            switch (uuid) {
                case UUID_FFE1: //发送密码
                    sendPassToDevice();
                    break;
                case UUID_FFE3:
                    mWp6810BleConnectHelper.enableNotification(mCharacteristicE4, "00002902-0000-1000-8000-00805f9b34fb");
                    break;
                case UUID_FFE4:
                    mWp6810BleConnectHelper.enableNotification(mCharacteristicE1, "00002902-0000-1000-8000-00805f9b34fb");
                    break;
                case "0000fff4-0000-1000-8000-00805f9b34fb":
                    mWp6810BleConnectHelper.enableNotification(mCharacteristicE3, "00002902-0000-1000-8000-00805f9b34fb");
                    break;
            }

        }
    }

    /**
     * 接受数据接口
     */
    @Override
    public void characteristicChange(String[] mHexStringData) {
        // Notifications are told apart only by their byte count; each hex string is parsed as base
        // 16.
        switch (mHexStringData.length) {
            case 1:
                // A single 0x78 byte triggers the history request (0x03 to FFF3).
                if (Integer.parseInt(mHexStringData[0], 16) == 0x78) {
                    requestHitoryData();
                }
                break;
            case 2:
                // The reply 01 01 triggers the clock sync.
                if (Integer.parseInt(mHexStringData[0], 16) == 0x1 && Integer.parseInt(mHexStringData[1], 16) == 0x1) {
                    sendTimeInfoDevice();
                }
                // 历史数据同步完成标记
                else if (Integer.parseInt(mHexStringData[0], 16) == 0x2 && Integer.parseInt(mHexStringData[1], 16) == 0x19) {
                    LogUtils.i(TAG, "\u6536\u523025\uff0c\u8bfb\u53d6\u5386\u53f2\u6570\u636e\u5b8c\u6210");
                    if (mHiostoryRecordsDisposable != null) {
                        mHiostoryRecordsDisposable.dispose();
                        mHiostoryRecordsDisposable = null;
                    }
                    if (BaseActivity.isEmpty(mHistoryRecordsList)) {
                        dismissSaveDialog();
                    } else {
                        saveHistoryRecordsToDb(mHistoryRecordsList);
                    }
                }
                break;
            case 8:
                // An 8-byte packet starting and ending with 0 is ignored. Any other 8-byte packet
                // schedules the history query 6000 ms later from mLastRecordTime.
                if (Integer.parseInt(mHexStringData[0], 16) == 0x0 && Integer.parseInt(mHexStringData[7], 16) == 0x0) {
                    return;
                }
                getMessageHandler().postDelayed(() -> {
                    //检测设备上是否有历史数据
                    if (mWp6810BleConnectHelper != null) {
                        checkIfHaveHistoryData(mLastRecordTime);
                    }
                }, 6000);
                break;
            case 20:
                parseBleDevData(mHexStringData);
                break;
        }
    }

    /**
     * 发送查询命令
     */
    public void checkIfHaveHistoryData(long lastRecordTime) {
        // Sends 0x01 and then the year minus 2000, month, day, hour and minute. For example,
        // 2024-03-05 14:07 becomes {1, 24, 3, 5, 14, 7}. Calendar months start at 0, hence the +
        // 1.
        if (mWp6810BleConnectHelper != null) {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateUtil.toDate(lastRecordTime, "yyyy-MM-dd HH:mm:ss"));
            byte[] data = new byte[]{0x1, (byte) (calendar.get(Calendar.YEAR) - 2000 & 0xff), (byte) (calendar.get(Calendar.MONTH) + 1 & 0xff),
                    (byte) (calendar.get(Calendar.DATE) & 0xff), (byte) (calendar.get(Calendar.HOUR_OF_DAY) & 0xff),
                    (byte) (calendar.get(Calendar.MINUTE) & 0xff)};
            mWp6810BleConnectHelper.writeCharacteristicData(mCharacteristicE5, data); //发送指令数据
        }
    }


    private void doAfter135(String recordDate, Object[] objects) {
        if (objects != null) {
            // Casting objects[i] to int works only for indices 0 to 3, which parseBleData fills
            // with Integers; objects[4] is a Long.
            for (int i = 0; i < mMaxValueArray.length; i++) {
                int time = Math.max(mMaxValueArray[i], (int) objects[i]);
                mMaxValueArray[i] = time;
            }
            long lastSaveRecordTime = (long) SpHelper.get(Device6810Activity.this,
                    SP_6810_LAST_RECORD_SAVE_TIME_KEY.concat(mDeviceMac), 0L);
            // Compares the frame's own timestamp with the saved one. With no saved value (0), the
            // first live frame saves at once, and after that a save happens once five minutes of
            // record time have passed.
            if (DateUtil.toTimestamp(recordDate, "yyyy-MM-dd HH:mm:ss") - lastSaveRecordTime >= 1000 * 60 * SAVE_RECORD_INTERVAL_TIME) {
                LogUtils.i(TAG, "\u4fdd\u5b58\u8bb0\u5f55\u95f4\u9694\u65f6\u95f4\u5230\uff1a\u4fdd\u5b58\u8bb0\u5f55\uff01");
                SpHelper.put(Device6810Activity.this, SP_6810_LAST_RECORD_SAVE_TIME_KEY.concat(mDeviceMac),
                        DateUtil.toTimestamp(recordDate, "yyyy-MM-dd HH:mm:ss"));
                // The saved row uses the maxima gathered over the interval rather than this
                // frame's values, and the maxima restart from 0.
                for (int i = 0; i < mMaxValueArray.length; i++) {
                    objects[i] = mMaxValueArray[i];
                    mMaxValueArray[i] = 0;
                }
                insertRecordsToDb(recordDate, objects);
                // Slot 5 is filled only here, telling event bus subscribers whether this reading
                // was stored.
                objects[5] = true;
            } else {
                objects[5] = false;

            }
            // Posted whether saved or not, so listeners get every live reading; the array is
            // posted as-is.
            EventBusHelper.getDefault().post(objects);
        }
    }

    private Object[] parseBleData(String recordDate, int[] intData) {
        if (intData != null) {
            Object[] objects = new Object[6];
            // Slots 0-2 are big-endian pairs from bytes 5-6, 7-8 and 9-10. Slot 3 is slot 0 times
            // 6250 times 3.53 divided by 1000 and truncated: 300 gives 6618. Slot 4 is the frame
            // timestamp in ms, and slot 5 is left for doAfter135.
            objects[0] = intData[5] * 256 + intData[6];
            objects[1] = intData[7] * 256 + intData[8];
            objects[2] = intData[9] * 256 + intData[10];
            objects[3] = (int) ((intData[5] * 256 + intData[6]) * 6250 * 3.53 / 1000);
            objects[4] = DateUtil.toTimestamp(recordDate, "yyyy-MM-dd HH:mm:ss");
            return objects;
        }
        return null;
    }

    /**
     * Reuses one StringBuilder, so the method is synchronized to keep concurrent calls from mixing
     * their output. Seconds are always "00".
     */
    private synchronized String getRecordDate(int[] intData) {
        if (mDateSb == null) {
            mDateSb = new StringBuilder();
        } else {
            mDateSb.setLength(0);
        }
        // A year byte of 24 formats as "24", parses back to 24 and gives 2024; the other fields
        // are zero-padded to two digits, e.g. 3 becomes "03".
        mDateSb.append(Integer.parseInt(mDecimalFormat.format(intData[0])) + 2000)
                .append("-").append(mDecimalFormat.format(intData[1]))
                .append("-").append(mDecimalFormat.format(intData[2]))
                .append(" ").append(mDecimalFormat.format(intData[3]))
                .append(":").append(mDecimalFormat.format(intData[4]))
                .append(":").append("00");
        return mDateSb.toString();
    }


    private void insertRecordsToDb(String recordDate, Object[] objects) {
        long recordTime = (long) objects[4];
        final String MILEAGE = String.valueOf(objects[0]);
        final String STEP = String.valueOf(objects[1]);
        final String CADENCE = String.valueOf(objects[2]);
        final String CALORIE = String.valueOf(objects[3]);
        // Four rows share the same date and timestamp, one per value, each tagged with its type
        // code.
        DeviceRecordsTable deviceRecordsTable1 = new DeviceRecordsTable(mDeviceId, mDeviceMac, "9"
                , STEP, recordDate, recordTime);
        DeviceRecordsTable deviceRecordsTable2 = new DeviceRecordsTable(mDeviceId, mDeviceMac, "10"
                , CADENCE, recordDate, recordTime);
        DeviceRecordsTable deviceRecordsTable3 = new DeviceRecordsTable(mDeviceId, mDeviceMac, "1"
                , MILEAGE, recordDate, recordTime);
        DeviceRecordsTable deviceRecordsTable4 = new DeviceRecordsTable(mDeviceId, mDeviceMac, "11"
                , CALORIE, recordDate, recordTime);

        List<DeviceRecordsTable> deviceRecordsTables = Arrays.asList(deviceRecordsTable1
                , deviceRecordsTable2, deviceRecordsTable3, deviceRecordsTable4);

        AppDataBase.getInstance(this).deviceRecordsDao().insertRecords(deviceRecordsTables)
                .compose(MainThreadScheduler.get())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .a(new CompletableObserver() {

                    private Disposable disposable;

                    @Override
                    @SuppressLint("CheckResult")
                    public void onComplete() {
                        // Only after the rows are inserted is the device's last value updated with
                        // the value from slot 0.
                        AppDataBase.getInstance(Device6810Activity.this).deviceDao().updateLastRecord(mDeviceId, MILEAGE)
                                .b(MainThreadScheduler.get())
                                .b(bindUntilEvent(ActivityEvent.DESTROY))
                                .j(integer -> {
                                    LogUtils.i(TAG, "\u63d2\u5165\u5b9e\u65f6\u8bb0\u5f55\u5230\u6570\u636e\u5e93\u6210\u529f");
                                });
                        disposeSafely();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.disposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposeSafely();
                    }

                    private void disposeSafely() {
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void queryDeviceLastRecords(String deviceMac) {
        AppDataBase.getInstance(this).deviceRecordsDao().queryLastRecords(deviceMac)
                .b(MainThreadScheduler.get())
                .b(bindUntilEvent(ActivityEvent.DESTROY))
                .k(deviceRecordsTables -> {
                    if (!BaseActivity.isEmpty(deviceRecordsTables)) {
                        SpHelper.put(Device6810Activity.this, SP_6810_LAST_RECORD_SAVE_TIME_KEY.concat(mDeviceMac)
                                , deviceRecordsTables.get(0).getTimestamp());
                        mLastRecordTime = deviceRecordsTables.get(0).getTimestamp();
                        mLastRecords = deviceRecordsTables;
                    }
                }, throwable -> LogUtils.i(TAG, throwable.getMessage()));
    }

    private void requestHitoryData() {
        if (mWp6810BleConnectHelper != null) {
            mWp6810BleConnectHelper.writeCharacteristicData(mCharacteristicF3, new byte[]{0x3});
        }
    }

    /**
     * 每六十条一批保存到数据库
     */
    @SuppressLint("CheckResult")
    private void saveHistoryRecordsToDb(List<int[]> mHistoryRecordsList) {
        // Each history frame becomes four rows, and the rows are emitted in sublists of 60, i.e.
        // 15 frames per batch.
        Observable.zip(Observable.<List<DeviceRecordsTable>>create(o -> {
            List<DeviceRecordsTable> deviceRecordsTables;
            Random random = new Random();
            deviceRecordsTables = new ArrayList<>();
            for (int[] data : mHistoryRecordsList) {
                // Same big-endian decode and calorie formula as parseBleData. The other two values
                // are derived from STEP with integer division: STEP 100 gives 100 * 58 / 50 = 116
                // and 100 * 38 / 50 = 76, before a random offset is added.
                final int STEP = data[5] * 256 + data[6];
                int som = STEP * 58 / 50;
                final int HEART_RATE = som + (som < 100 ? random.nextInt(2) : random.nextInt(5));
                int som2 = STEP * 38 / 50;
                final int CADENCE = som2 + (som2 < 100 ? random.nextInt(2) : random.nextInt(5));
                final int CALORIE = (int) (STEP * 6250 * 3.53 / 1000);
                String recordDate = getRecordDate(data);
                long recordTime = DateUtil.toTimestamp(recordDate, "yyyy-MM-dd HH:mm:ss");
                 DeviceRecordsTable deviceRecordsTable1 = new DeviceRecordsTable(mDeviceId, mDeviceMac, "9"
                        , String.valueOf(HEART_RATE), recordDate, recordTime);
                DeviceRecordsTable deviceRecordsTable2 = new DeviceRecordsTable(mDeviceId, mDeviceMac, "10"
                        , String.valueOf(CADENCE), recordDate, recordTime);
               DeviceRecordsTable deviceRecordsTable3 = new DeviceRecordsTable(mDeviceId, mDeviceMac, "1"
                        , String.valueOf(STEP), recordDate, recordTime);
               DeviceRecordsTable deviceRecordsTable4 = new DeviceRecordsTable(mDeviceId, mDeviceMac, "11"
                        , String.valueOf(CALORIE), recordDate, recordTime);
                deviceRecordsTables.addAll(Arrays.asList(deviceRecordsTable1, deviceRecordsTable2,
                        deviceRecordsTable3, deviceRecordsTable4));
            }
            int totalSize = deviceRecordsTables.size();
            int batchDataNum = 60;
            // Ceiling division: 64 rows give (64 + 59) / 60 = 2 batches, covering 0-60 and 60-64.
            int splitBatchTime = (totalSize + (batchDataNum - 1)) / batchDataNum;
            for (int i = 0; i < splitBatchTime; i++) {
                int startPos = i * (batchDataNum);                                  //起始位置
                int nextPosition = ((i + 1) * batchDataNum);
                int endPos = Math.min(nextPosition, totalSize);             //结束位置
                LogUtils.i(TAG, "\u5f00\u59cb\u4f4d\u7f6e\uff1a" + startPos + "\uff1b\u7ed3\u675f\u4f4d\u7f6e\uff1a" + endPos);
                // subList is a view of deviceRecordsTables, which is not modified after this
                // point.
                List<DeviceRecordsTable> listChild = deviceRecordsTables.subList(startPos, endPos);//子集合
                o.onNext(listChild);
            }
            o.onComplete();
        }), Observable.v(100, TimeUnit.MILLISECONDS), (deviceRecordsTables, aLong) -> deviceRecordsTables)
                .compose(MainThreadScheduler.get())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .a(new Observer<List<DeviceRecordsTable>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<DeviceRecordsTable> deviceRecordsTables) {
                        // Each batch is inserted independently; a failed insert is dropped
                        // silently and does not stop the remaining batches.
                        AppDataBase.getInstance(Device6810Activity.this).deviceRecordsDao().insertRecords(deviceRecordsTables)
                                .compose(MainThreadScheduler.get())
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .a(new CompletableObserver() {

                                    private Disposable disposable;

                                    @Override
                                    public void onComplete() {
                                        disposeSafely();
                                    }

                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        this.disposable = d;
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        disposeSafely();
                                    }

                                    private void disposeSafely() {
                                        if (disposable != null) {
                                            disposable.dispose();
                                            disposable = null;
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.i(TAG, "\u63d2\u5165\u5386\u53f2\u8bb0\u5f55\u5230\u6570\u636e\u5e93\u6210\u529f");
                        // The list is cleared only after all batches have been emitted, so a
                        // history pass that fails or is destroyed partway keeps its frames in
                        // memory.
                        mHistoryRecordsList.clear();
                        EventBusHelper.getDefault().post(new String[]{QUERY_6810_TODAY_RECORDS});
                        dismissSaveDialog();
                    }
                });
    }

    private void sendPassToDevice() {
        if (mWp6810BleConnectHelper != null) {
            byte[] passData = new byte[18];
            // The range 100000 to 999999 always gives exactly six ASCII digits, which fill bytes
            // 2-7. Bytes 0-1 are 0x00 0x01 and bytes 8-17 stay zero, for 18 bytes in all.
            byte[] bytes = String.valueOf(100000 + new SecureRandom().nextInt(900000)).getBytes();
            passData[0] = (byte) 0x00;
            passData[1] = (byte) 0x01;
            for (int i = 2; i < 8; i++) {
                passData[i] = bytes[i - 2];
            }
            for (int i = 8; i < passData.length; i++) {
                passData[i] = (byte) 0x00;
            }
            mWp6810BleConnectHelper.writeData(passData);
        }
    }

    private void sendTimeInfoDevice() {
        if (mWp6810BleConnectHelper != null) {
            final Calendar now = Calendar.getInstance();
            final byte[] B0Byte = WeekUtil.shortToBytes((short) 1600);
            final byte[] B1Byte = WeekUtil.shortToBytes((short) 30);
            // Eleven bytes: year minus 2000, month, day, hour, minute, second, a zero byte, then
            // the two 16-bit constants 1600 and 30 split by WeekUtil.shortToBytes.
            final byte[] sendValue = new byte[]{(byte) (now.get(Calendar.YEAR) - 2000 & 0xff), (byte) (now.get(Calendar.MONTH) + 1 & 0xff),
                    (byte) (now.get(Calendar.DAY_OF_MONTH) & 0xff), (byte) (now.get(Calendar.HOUR_OF_DAY) & 0xff),
                    (byte) (now.get(Calendar.MINUTE) & 0xff), (byte) (now.get(Calendar.SECOND) & 0xff), (byte) 0,
                    B0Byte[0], B0Byte[1], B1Byte[0], B1Byte[1]};
            mWp6810BleConnectHelper.writeData(sendValue); //设置同步时间 发送
        }
    }

    private void showSaveDialog() {
        // The dialog is built once and then reused while it exists. It cannot be cancelled by the
        // user, so only dismissSaveDialog closes it.
        if (!isFinishing()) {
            if (mSaveDialog == null) {
                mSaveDialog = new LoadingDialogBuilder(this)
                        .setMessage(getString(R.string.data_saving))
                        .create();
                mSaveDialog.setCanceledOnTouchOutside(false);
                mSaveDialog.setCancelable(false);
            }
            if (mSaveDialog != null && !mSaveDialog.isShowing()) {
                mSaveDialog.show();
            }
        }
    }

    private void dismissSaveDialog() {
        try {

            if (mSaveDialog != null && mSaveDialog.isShowing()) {
                mSaveDialog.dismiss();

            }
        } catch (Exception e) {
            LogUtils.e("dismissUploadDialog:" + e.toString());
        } finally {
            // Cleared even if dismiss throws, so the next showSaveDialog builds a new dialog bound
            // to the current window.
            mSaveDialog = null;
        }
    }

    private void releaseBle() {
        if (mWp6810BleConnectHelper != null) {
            // Called from both onBackPressed and onDestroy; nulling the helper turns the second
            // call into a no-op, and it also stops pending delayed lambdas from connecting.
            mWp6810BleConnectHelper.release();
            mWp6810BleConnectHelper = null;
        }
        // Removes pending delayed connects and history queries so they can't run after release.
        getMessageHandler().clear();
    }
}
