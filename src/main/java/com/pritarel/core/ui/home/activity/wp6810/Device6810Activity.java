/*
 * Hosts a two-tab device screen and runs a BLE session with the device whose MAC and id come from
 * the intent extras. After connecting, writeDescriptor chains the notification setup and then a
 * password frame. characteristicChange then sorts incoming frames by length and answers with the
 * time frame, history requests or the data parser. Realtime samples are max-pooled and written to
 * the database at most once per save interval, whose clock is a preference keyed by MAC. History
 * frames are buffered and written in 60-record chunks when the device signals the end or a
 * countdown runs out, and results reach listeners as EventBus events.
 */
package com.pritarel.core.ui.home.activity.wp6810;

import dialogs.MessageDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.core.R;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.ble.BleConnectHelper;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.ActivityDeviceBinding;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.fragment.wp6810.Device6810RealtimeFragment;
import com.pritarel.core.ui.home.fragment.wp6810.Device6810SettingsFragment;
import com.pritarel.core.ui.home.viewmodel.wp6810.Activity6810ViewModel;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import log.Logger;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.resources.ViewIds;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.ObjectFactory;
import app.util.PrefsUtil;
import app.util.Countdown;
import app.util.ActivityHolder;

/**
 * 6810设备详情页面
 */
public class Device6810Activity extends BaseActivity<ActivityDeviceBinding> implements BleConnectHelper.ConnectionListener {

  private static final String TAG = "Device6810Activity";

  /**
   * Each of these event names is posted as the only element of a String[] on EventBus;
   * onEventMainThread in this class handles RE_CONNECT_6810_DEVICE itself.
   */
  public static final String DISCONNECT_6810_DEVICE = "Device6810Activity.DISCONNECT_6810_DEVICE";

  public static final String RE_CONNECT_6810_DEVICE = "Device6810Activity.RE_CONNECT_6810_DEVICE";

  public static final String CONNECT_6810_DEVICE_SUCCESS = "Device6810Activity.CONNECT_6810_DEVICE_SUCCESS";

  public static final String CONNECT_6810_DEVICE_FAILURE = "Device6810Activity.CONNECT_6810_DEVICE_FAILURE";

  /**
   * Posted after a history import completes so listeners can reload today's records.
   */
  public static final String QUERY_6810_TODAY_RECORDS = "Device6810Activity.QUERY_6810_TODAY_RECORDS";

  /**
   * Prefix only; the device MAC is appended, so each device keeps its own last-save time in
   * milliseconds.
   */
  public static final String SP_6810_LAST_RECORD_SAVE_TIME_KEY = "6810_last_record_save_time_";

  private BaseFragment[] mFragments;

  /**
   * Index into mFragments of the tab on screen: 0 is realtime and 1 is settings, and onBackPressed
   * relies on 1 meaning settings.
   */
  private int mFragmentIndex = 0;

  private String mDeviceMac;

  private long mDeviceId;

  private BleConnectHelper mWp6810BleConnectHelper;

  private final static int SAVE_RECORD_INTERVAL_TIME = 5;//保存数据的间隔时间（单位：分钟）

  private StringBuilder mDateSb = new StringBuilder();

  private Activity6810ViewModel mActivity6810ViewModel;

  private BaseDialog mSaveDialog;

  /**
   * Byte 18 of the last accepted 20-byte frame; a frame repeating it is dropped, and the start
   * value of -1 keeps the first frame from counting as a repeat.
   */
  private int mLastIndex = -1;

  /**
   * Consecutive realtime frames with byte 6 equal to 135 since the last other frame; only a run of
   * exactly one makes the held frame get used.
   */
  private int held135Count;

  private boolean hasHeld135Frame = false;

  /**
   * Most recent realtime frame held back because its byte 6 was 135.
   */
  private int[] held135Frame;

  private final long mLastRecordTime = 0;

  /**
   * Newest stored records, loaded at start and handed to the view model if the connection fails.
   */
  private List<DeviceRecordsTable> mLastRecords;

  private final DecimalFormat mDecimalFormat = new DecimalFormat("00");

  /**
   * Countdown subscription from requestHistoryDataOneByOne; it is disposed when a new history
   * frame restarts it or the end marker arrives, so at most one countdown is live.
   */
  private Disposable mHiostoryRecordsDisposable;

  /**
   * History frames of 20 ints each, collected during a transfer and cleared only after the save
   * completes.
   */
  private final List<int[]> mHistoryRecordsList = new ArrayList<>();

  /**
   * Running maxima of realtime indices 0-3 since the last save, zeroed when a record is written.
   */
  private final int[] mMaxValueArray = {0, 0, 0, 0};

  /**
   * Resolved once in writeDescriptor: F3 takes history commands, E5 takes the history query, and
   * E1, E3 and E4 get notifications enabled.
   */
  private BluetoothGattCharacteristic mCharacteristicF3 = null;

  private BluetoothGattCharacteristic mCharacteristicE1 = null;

  private BluetoothGattCharacteristic mCharacteristicE3 = null;

  private BluetoothGattCharacteristic mCharacteristicE4 = null;

  private BluetoothGattCharacteristic mCharacteristicE5 = null;

  private final String UUID_FFE1 = "0000ffe1-0000-1000-8000-00805f9b34fb";

  private final String UUID_FFE3 = "0000ffe3-0000-1000-8000-00805f9b34fb";

  private final String UUID_FFE4 = "0000ffe4-0000-1000-8000-00805f9b34fb";

  private final String UUID_FFE5 = "0000ffe5-0000-1000-8000-00805f9b34fb";

  private final String UUID_FFF3 = "0000fff3-0000-1000-8000-00805f9b34fb";

  /**
   * 关闭保存对话框
   */
  private void dismissSaveDialog() {
    // Dismiss is wrapped because it can throw once the window is gone; the finally clears the
    // field so showSaveDialog builds a new dialog next time.
    try {
      if (mSaveDialog != null && mSaveDialog.isShowing()) {
        mSaveDialog.dismiss();
      }
    } catch (Exception e) {
      Logger.error("dismissUploadDialog:" + e);
    } finally {
      mSaveDialog = null;
    }
  }

  /**
   * 处理实时数据，到达保存间隔时保存记录
   */
  private void handleRealtimeSample(String date, Object[] realtimeDataArray) {
    // Every sample folds indices 0-3 into the running maxima; the array from parseBleData carries
    // the millis timestamp at index 4 and an empty flag slot at index 5.
    if (realtimeDataArray != null) {
      for (int i = 0; i < mMaxValueArray.length; i++) {
        mMaxValueArray[i] = Math.max(mMaxValueArray[i], (int) realtimeDataArray[i]);
      }

      // The stored time is 0 until a save or onLastRecordsLoaded writes one, so the first sample
      // then saves. Example: last save at 10:00:00 and a sample at 10:05:00 give 300000 ms, equal
      // to 5 × 60000, so it saves; a sample at 10:04:59 does not.
      long lastSaveTime = (long) PrefsUtil.getPref(this, SP_6810_LAST_RECORD_SAVE_TIME_KEY + mDeviceMac, 0L);
      long subTime = DateUtils.parseTimeMillis(date, "yyyy-MM-dd HH:mm:ss") - lastSaveTime;
      if (subTime >= 60 * 1000 * SAVE_RECORD_INTERVAL_TIME) {
        Logger.info(TAG, "保存记录间隔时间到：保存记录！");
        // The new save time is stored before the insert runs, so a failed insert still pushes the
        // next save a full interval away.
        PrefsUtil.putPref(this, SP_6810_LAST_RECORD_SAVE_TIME_KEY + mDeviceMac, DateUtils.parseTimeMillis(date, "yyyy-MM-dd HH:mm:ss"));
        // The posted sample is overwritten with the interval's maxima, and the maxima restart from
        // zero.
        for (int i = 0; i < mMaxValueArray.length; i++) {
          realtimeDataArray[i] = mMaxValueArray[i];
          mMaxValueArray[i] = 0;
        }
        insertRecordsToDb(date, realtimeDataArray);
        // Index 5 tells EventBus subscribers whether this sample was persisted.
        realtimeDataArray[5] = true;
      } else {
        realtimeDataArray[5] = false;
      }
      EventBus.getDefault().post(realtimeDataArray);
    }
  }

  /**
   * Builds "yyyy-MM-dd HH:mm:00" from frame bytes 0-4: each byte is zero-padded to two digits (7
   * becomes 07), 2000 is added to the first, and the seconds are always 00. An all-zero frame
   * yields 2000-00-00 00:00:00, which parseBleDevData rejects. It is synchronized because the
   * single StringBuilder is reused across calls.
   */
  private synchronized String getRecordDate(int[] valueArray) {
    if (mDateSb == null) {
      mDateSb = new StringBuilder();
    } else {
      mDateSb.setLength(0);
    }
    mDateSb.append(Integer.parseInt(mDecimalFormat.format(valueArray[0])) + 2000).append("-")
        .append(mDecimalFormat.format(valueArray[1])).append("-")
        .append(mDecimalFormat.format(valueArray[2])).append(" ")
        .append(mDecimalFormat.format(valueArray[3])).append(":")
        .append(mDecimalFormat.format(valueArray[4])).append(":00");
    return mDateSb.toString();
  }

  private void insertRecordsToDb(String date, Object[] realtimeDataArray) {
    // One sample becomes four rows sharing date and timestamp, with type codes 9, 10, 1 and 11 for
    // indices 1, 2, 0 and 3; buildRecordChunks uses the same codes in the same order.
    int bpm = (int) realtimeDataArray[0];
    int itop = (int) realtimeDataArray[1];
    int ibottom = (int) realtimeDataArray[2];
    int ihr = (int) realtimeDataArray[3];
    long timestamp = (long) realtimeDataArray[4];
    List<DeviceRecordsTable> deviceRecordsList = Arrays.asList(
        new DeviceRecordsTable(mDeviceId, mDeviceMac, "9", String.valueOf(itop), date, timestamp),
        new DeviceRecordsTable(mDeviceId, mDeviceMac, "10", String.valueOf(ibottom), date, timestamp),
        new DeviceRecordsTable(mDeviceId, mDeviceMac, "1", String.valueOf(bpm), date, timestamp),
        new DeviceRecordsTable(mDeviceId, mDeviceMac, "11", String.valueOf(ihr), date, timestamp)
    );

    AppDataBase
        .getInstance(this)
        .deviceRecordsDao()
        .insertRecords(deviceRecordsList)
        .compose(ObjectFactory.createStore())
        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new CompletableObserver() {
          private Disposable disposable;

          @Override
          public void onSubscribe(Disposable d) {
            this.disposable = d;
          }

          @Override
          public void onComplete() {
            // The device's last value, index 0 as a string, is updated only after the rows are
            // inserted.
            AppDataBase
                .getInstance(Device6810Activity.this)
                .deviceDao()
                .updateLastValue(mDeviceId, String.valueOf(bpm))
                .compose(ObjectFactory.createStore())
                .compose(Device6810Activity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(consumer -> Logger.info(TAG, "插入实时记录到数据库成功"));
            // The subscription is disposed on completion or on error; nothing uses it afterwards.
            this.disposeSubscription();
          }

          @Override
          public void onError(Throwable e) {
            this.disposeSubscription();
          }

          private void disposeSubscription() {
            if (this.disposable != null) {
              this.disposable.dispose();
              this.disposable = null;
            }
          }
        });
  }

  @SuppressLint("CheckResult")
  private void queryDeviceLastRecords(String macAddress) {
    // The result goes through handleLastRecords to onLastRecordsLoaded; an error is only logged,
    // which leaves mLastRecords null and the save clock unchanged.
    AppDataBase
        .getInstance(this)
        .deviceRecordsDao()
        .queryLastRecords(macAddress)
        .compose(ObjectFactory.createStore())
        .compose(Device6810Activity.this.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(records -> handleLastRecords(this, records), Device6810Activity::logQueryError);
  }

  private static void logQueryError(Throwable throwable) {
    Logger.info(TAG, throwable.getMessage());
  }

  private static void handleLastRecords(Device6810Activity activity, List<DeviceRecordsTable> records) {
    activity.onLastRecordsLoaded(records);
  }

  private void connectBle() {
    // The null check covers the delayed post running after releaseBle has cleared the helper.
    if (mWp6810BleConnectHelper != null) {
      mWp6810BleConnectHelper.connect(mDeviceMac);
    }
  }

  private void checkHistoryDataAfterDelay() {
    if (mWp6810BleConnectHelper != null) {
      // Sends the history query built from the stored last save time, read when this runs rather
      // than when it was scheduled.
      checkIfHaveHistoryData((long) PrefsUtil.getPref(this, SP_6810_LAST_RECORD_SAVE_TIME_KEY + mDeviceMac, 0L));
    }
  }

  private void reconnectBle() {
    // Runs 1 s after closeConnection, scheduled from onEventMainThread.
    mWp6810BleConnectHelper.connect(mDeviceMac);
  }

  /**
   * 释放资源
   */
  private void releaseBle() {
    if (mWp6810BleConnectHelper != null) {
      // Nulling the helper turns every later null-checked BLE call here into a no-op; this runs
      // from both onBackPressed and onDestroy, and the second call only repeats removeAll on the
      // message handler.
      mWp6810BleConnectHelper.release();
      mWp6810BleConnectHelper = null;
    }
    getMessageHandler().removeAll();
  }

  private void onLastRecordsLoaded(List<DeviceRecordsTable> deviceRecordsList) {
    // An empty list leaves the stored save time and mLastRecords as they were.
    if (!BaseActivity.isEmpty(deviceRecordsList)) {
      // The first record's timestamp seeds the save-interval clock used in handleRealtimeSample.
      PrefsUtil.putPref(this, SP_6810_LAST_RECORD_SAVE_TIME_KEY + mDeviceMac, deviceRecordsList.get(0).getTimestamp());
      mLastRecords = deviceRecordsList;
    }
  }

  private void requestHitoryData() {
    if (mWp6810BleConnectHelper != null) {
      // Byte 0x03 on F3 is sent when the device reports the single byte 0x78.
      mWp6810BleConnectHelper.writeCharacteristic(mCharacteristicF3, new byte[]{0x03});
    }
  }

  @SuppressLint("CheckResult")
  private void saveHistoryRecordsToDb(List<int[]> list) {
    // Zipping the chunk stream with a 100 ms interval releases one chunk per tick, so 80 records
    // in two chunks are inserted about 100 ms and 200 ms after subscribing; keepList throws away
    // the tick count.
    Observable.zip(
            Observable.<List<DeviceRecordsTable>>create(emitter -> buildRecordChunks(list, emitter)),
            Observable.interval(100, TimeUnit.MILLISECONDS),
            (values, l) -> Device6810Activity.keepList(values, l))
        .compose(ObjectFactory.createStore())
        .compose(Device6810Activity.this.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Observer<List<DeviceRecordsTable>>() {

          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onNext(List<DeviceRecordsTable> deviceRecordsList) {
            // Each chunk is a separate insert; a failed chunk is disposed without further action
            // and does not stop the later chunks.
            AppDataBase
                .getInstance(Device6810Activity.this)
                .deviceRecordsDao()
                .insertRecords(deviceRecordsList)
                .compose(ObjectFactory.createStore())
                .compose(Device6810Activity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new CompletableObserver() {
                  private Disposable disposable;


                  @Override
                  public void onSubscribe(Disposable d) {
                    this.disposable = d;
                  }

                  @Override
                  public void onComplete() {
                    disposeSubscription();
                  }

                  @Override
                  public void onError(Throwable e) {
                    disposeSubscription();
                  }

                  private void disposeSubscription() {
                    if (this.disposable != null) {
                      this.disposable.dispose();
                      this.disposable = null;
                    }
                  }
                });
          }

          @Override
          public void onError(Throwable t) {
          }

          @Override
          public void onComplete() {
            Logger.info(TAG, "插入历史记录到数据库成功");
            // The list is cleared only here because buildRecordChunks reads this same list;
            // listeners then reload today's data and the dialog closes.
            mHistoryRecordsList.clear();
            EventBus.getDefault().post(new String[]{QUERY_6810_TODAY_RECORDS});
            dismissSaveDialog();
          }
        });
  }

  private void buildRecordChunks(List<int[]> sourceList, ObservableEmitter<List<DeviceRecordsTable>> emitter) {
    Random random = new Random();
    List<DeviceRecordsTable> records = new ArrayList<>();
    for (int[] view : sourceList) {
      // Bytes 5-6 of each frame form pr; newSY and newSZ scale it by 58/50 and 38/50 and add a
      // random 0-1 when below 100, otherwise 0-4. Example: pr 100 gives newSY 116 to 120, newSZ 76
      // to 77 and hr 2206.
      int pr = view[5] * 256 + view[6];
      int newSY = (int) (pr * 58d / 50);
      newSY += (newSY < 100 ? random.nextInt(2) : random.nextInt(5));
      int newSZ = (int) (pr * 38d / 50);
      newSZ += (newSZ < 100 ? random.nextInt(2) : random.nextInt(5));
      int hr = (int) (pr * 6250 * 3.53 / 1000);
      String timeStamp = getRecordDate(view);
      long timestamp = DateUtils.parseTimeMillis(timeStamp, "yyyy-MM-dd HH:mm:ss");
      records.addAll(Arrays.asList(
          new DeviceRecordsTable(mDeviceId, mDeviceMac, "9", String.valueOf(newSY), timeStamp, timestamp),
          new DeviceRecordsTable(mDeviceId, mDeviceMac, "10", String.valueOf(newSZ), timeStamp, timestamp),
          new DeviceRecordsTable(mDeviceId, mDeviceMac, "1", String.valueOf(pr), timeStamp, timestamp),
          new DeviceRecordsTable(mDeviceId, mDeviceMac, "11", String.valueOf(hr), timeStamp, timestamp)
      ));
    }
    int recordSize = records.size();
    int chunkSize = 60;
    // Ceiling division: 80 records give (80 + 59) / 60 = 2 chunks, [0,60) and [60,80); a full
    // chunk of 60 records holds 15 frames.
    int totalChunk = (recordSize + chunkSize - 1) / chunkSize; // 总块数
    for (int i = 0; i < totalChunk; i++) {
      int startIndex = i * chunkSize;
      int endIndex = Math.min((i + 1) * chunkSize, recordSize);
      Logger.info(TAG, "开始位置：" + startIndex + "；结束位置：" + endIndex);
      // subList gives views into records, which is not changed after this point.
      List<DeviceRecordsTable> chunkData = records.subList(startIndex, endIndex);
      emitter.onNext(chunkData);
    }
    // An empty source list emits no chunk and just completes.
    emitter.onComplete();
  }

  /**
   * Zip combiner that keeps the chunk and drops the interval tick.
   */
  private static List<DeviceRecordsTable> keepList(List<DeviceRecordsTable> list, Long value) {
    return list;
  }

  private Object[] parseBleData(String date, int[] data) {
    // Null data gives null, which handleRealtimeSample ignores. Indices 0-2 are high-byte-first
    // pairs from bytes 5-6, 7-8 and 9-10, so bytes 1 and 44 give 300.
    Object[] result = null;
    if (data != null) {
      result = new Object[6];
      result[0] = data[5] * 256 + data[6];
      result[1] = data[7] * 256 + data[8];
      result[2] = data[9] * 256 + data[10];
      // This uses the same formula as hr in buildRecordChunks, so 100 gives 2206. Index 4 holds
      // the timestamp as a long. Index 5 is left null for handleRealtimeSample to fill.
      result[3] = (int) ((data[5] * 256 + data[6]) * 6250 * 3.53 / 1000);
      result[4] = DateUtils.parseTimeMillis(date, "yyyy-MM-dd HH:mm:ss");
    }
    return result;
  }

  @Override
  public ActivityDeviceBinding createViewBinding() {
    return ActivityDeviceBinding.inflate(getLayoutInflater());
  }

  @Override
  public int getTitleBarId() {
    return 0;
  }

  @Override
  public void initData(Bundle bundle) {

    // mDeviceMac is read from the extras in initView; when it is empty the last-records query is
    // skipped.
    mActivity6810ViewModel = new ViewModelProvider(this).get(Activity6810ViewModel.class);

    if (!TextUtils.isEmpty(mDeviceMac)) {
      queryDeviceLastRecords(mDeviceMac);
    }

    mWp6810BleConnectHelper = new BleConnectHelper(this);
    mWp6810BleConnectHelper.setConnectionListener(this);
    // The connection starts 1.5 s later through the message handler, the same handler releaseBle
    // calls removeAll on.
    getMessageHandler().postDelayed(() -> connectBle(), 1500);
  }

  @Override
  public void initView() {
    // Without extras mDeviceId stays 0 and mDeviceMac null; extras lacking deviceId give -1. Both
    // fragments get the same bundle.
    Bundle args = getIntent().getExtras();
    if (args != null) {
      mDeviceId = args.getLong("deviceId", -1);
      mDeviceMac = args.getString("deviceMac");
    }
    mFragments = new BaseFragment[]{
        Device6810RealtimeFragment.newFragment(args),
        Device6810SettingsFragment.newFragment(args)
    };

    FragmentManager manager = getSupportFragmentManager();
    // Only the realtime fragment is added here; the settings fragment is added the first time
    // setCurrentTab switches to it.
    manager.beginTransaction().add(ViewIds.fragmentContainer, mFragments[mFragmentIndex]).show(mFragments[mFragmentIndex]).commit();
  }

  @SuppressLint("CheckResult")
  @Override
  public void setListener() {
    // Registered here and unregistered in onDestroy; the records button opens another activity
    // rather than a tab.
    EventBus.getDefault().register(this);
    rxClickById(ViewIds.rlDeviceBottomBarRealtime).subscribe(this::setTabZero);
    rxClickById(ViewIds.rlDeviceBottomBarRecord).subscribe(this::openRecords);
    rxClickById(ViewIds.rlDeviceBottomBarSetting).subscribe(this::setTabOne);
  }

  private void setTabZero(Object any) {
    setCurrentTab(0);
  }

  private void openRecords(Object any) {
    startActivity(Device6810RecordsActivity.class, getIntent().getExtras());
  }

  private void setTabOne(Object any) {
    setCurrentTab(1);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Reconnects when the request with code 10086 comes back with RESULT_OK.
    if (10086 == requestCode && Activity.RESULT_OK == resultCode) {
      if (mWp6810BleConnectHelper != null) {
        mWp6810BleConnectHelper.connect(mDeviceMac);
      }
    }
  }

  @Override
  protected boolean statusBarDarkFont() {
    return false;
  }

  @Override
  public void onBackPressed() {
    // Back from the settings tab returns to the realtime tab; otherwise the activity closes and
    // the BLE session is released.
    if (mFragmentIndex == 1) {
      setCurrentTab(0);
    } else {
      super.onBackPressed();
      releaseBle();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // releaseBle may already have run from onBackPressed; its null check then skips the helper.
    EventBus.getDefault().unregister(this);
    releaseBle();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(String[] events) {
    // Only the first element is read; every event this class posts is a one-element array.
    // Bluetooth turning on is handled the same way as a reconnect request.
    String event = events[0];
    switch (event) {
      case RE_CONNECT_6810_DEVICE:
      case "BluetoothStateReceiver.BLUETOOTH_STATE_ON":
        if (mWp6810BleConnectHelper != null && !mWp6810BleConnectHelper.isConnected()) {
          // A helper that exists but is not connected is closed first, and the new connect waits 1
          // s.
          mWp6810BleConnectHelper.closeConnection();
          getMessageHandler().postDelayed(() -> reconnectBle(), 1000);
        }
        break;
    }
  }

  public void setCurrentTab(int index) {
    // Choosing the current tab does nothing. Fragments are hidden and shown rather than replaced,
    // so each keeps its state between switches.
    if (index != mFragmentIndex) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.hide(mFragments[mFragmentIndex]);
      if (!mFragments[index].isAdded()) {
        transaction.add(ViewIds.fragmentContainer, mFragments[index]);
      }
      try {
        mFragmentIndex = index;
        transaction.show(mFragments[index]).commit();
      } catch (Exception ex) {
        Logger.error(ex.toString());
      }
    }
  }

  @Override
  public void onConnectedSuccess() {
    // Loading is dismissed on whatever activity ActivityHolder returns, cast to BaseActivity; a
    // null pointer there is caught and logged.
    try {
      Logger.info(TAG, "设备蓝牙连接成功！");
      ((BaseActivity) ActivityHolder.getInstance().getActivity()).getUiDelegate().dismissLoading();
      EventBus.getDefault().post(new String[]{CONNECT_6810_DEVICE_SUCCESS});
    } catch (NullPointerException e) {
      Logger.warn(TAG, "发现服务失败(servicesDiscovered)：NullPointerException");
    }
  }

  @Override
  public void onConnectedFail() {
    Logger.info(TAG, "设备蓝牙连接失败！");
    // The cached last records go to the view model so the UI has data without a connection;
    // nothing is posted if the query found none.
    EventBus.getDefault().post(new String[]{CONNECT_6810_DEVICE_FAILURE});
    if (mLastRecords != null) {
      mActivity6810ViewModel.getLastRecords().postValue(mLastRecords);
    }
  }

  @Override
  public void onDisConnected() {
    Logger.info(TAG, "设备蓝牙连接断开！");
    // With Bluetooth on, RE_CONNECT_6810_DEVICE is posted, and onEventMainThread here turns it
    // into a close and reconnect; the same path runs when a BLUETOOTH_STATE_ON event arrives.
    EventBus.getDefault().post(new String[]{DISCONNECT_6810_DEVICE});
    if (mWp6810BleConnectHelper != null && mWp6810BleConnectHelper.isBluetoothEnabled()) {
      EventBus.getDefault().post(new String[]{RE_CONNECT_6810_DEVICE});
    }
  }

  @Override
  public void onMtuChanged(int mtu) {

  }

  @Override
  public void writeDescriptor(BluetoothGatt gatt, String uuid) {
    // Characteristics are looked up only on the first call, keyed on mCharacteristicE1 being null,
    // from services ffe0 and fff0.
    if (gatt != null) {
      if (mCharacteristicE1 == null) {
        BluetoothGattService service = gatt.getService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"));
        BluetoothGattService serviceF3 = gatt.getService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
        mCharacteristicE1 = service.getCharacteristic(UUID.fromString(UUID_FFE1));
        mCharacteristicE3 = service.getCharacteristic(UUID.fromString(UUID_FFE3));
        mCharacteristicE4 = service.getCharacteristic(UUID.fromString(UUID_FFE4));
        mCharacteristicE5 = service.getCharacteristic(UUID.fromString(UUID_FFE5));
        mCharacteristicF3 = serviceF3.getCharacteristic(UUID.fromString(UUID_FFF3));
      }

      if (mWp6810BleConnectHelper != null) {
        // Each reported uuid starts the next step: fff4 enables E3, FFE3 enables E4, FFE4 enables
        // E1, and FFE1 sends the password frame. Any other uuid ends the chain.
        switch (uuid) {
          case UUID_FFE3:
            mWp6810BleConnectHelper.enableNotification(mCharacteristicE4, "00002902-0000-1000-8000-00805f9b34fb");
            break;
          case UUID_FFE4:
            mWp6810BleConnectHelper.enableNotification(mCharacteristicE1, "00002902-0000-1000-8000-00805f9b34fb");
            break;
          case UUID_FFE1:
            sendPassToDevice();
            break;
          case "0000fff4-0000-1000-8000-00805f9b34fb":
            mWp6810BleConnectHelper.enableNotification(mCharacteristicE3, "00002902-0000-1000-8000-00805f9b34fb");
            break;
        }
      }
    }
  }

  private void sendPassToDevice() {
    if (mWp6810BleConnectHelper != null) {
      // Frame layout: byte 0 is 0 and byte 1 is 0x01; bytes 2-7 are the ASCII digits of a random
      // number from 100000 to 999999, always exactly six digits, so the six-byte copy fits; bytes
      // 8-17 stay 0.
      byte[] sendCommandData = new byte[18];
      // 六位随机数字密码
      int time = 100000 + new SecureRandom().nextInt(900000);
      byte[] timebyte = String.valueOf(time).getBytes();
      sendCommandData[0] = 0;
      sendCommandData[1] = (byte) 0x01;
      System.arraycopy(timebyte, 0, sendCommandData, 2, 6);
      for (int i = 8; i < 18; i++) {
        sendCommandData[i] = 0x00;
      }
      mWp6810BleConnectHelper.writeBytes(sendCommandData);
    }
  }

  private void sendTimeInfoDevice() {
    if (mWp6810BleConnectHelper != null) {
      // Sent when the device answers 01 01. Bytes 0-5 are year minus 2000, month (Calendar months
      // start at 0, hence the +1), day, hour, minute and second of local time; byte 6 is 0; bytes
      // 7-8 and 9-10 hold the shorts 1600 and 30 in the byte order AppUtils.shortToBytes uses.
      Calendar calendar = Calendar.getInstance();
      byte[] year = AppUtils.shortToBytes((short) (1600));
      byte[] time = AppUtils.shortToBytes((short) (1800 - 1770));
      byte[] data = new byte[11];
      data[0] = (byte) ((calendar.get(Calendar.YEAR) - 2000) & 0xff);
      data[1] = (byte) ((calendar.get(Calendar.MONTH) + 1) & 0xff);
      data[2] = (byte) (calendar.get(Calendar.DATE) & 0xff);
      data[3] = (byte) (calendar.get(Calendar.HOUR_OF_DAY) & 0xff);
      data[4] = (byte) (calendar.get(Calendar.MINUTE) & 0xff);
      data[5] = (byte) (calendar.get(Calendar.SECOND) & 0xff);
      data[6] = (byte) 0;
      data[7] = year[0];
      data[8] = year[1];
      data[9] = time[0];
      data[10] = time[1];
      mWp6810BleConnectHelper.writeBytes(data);
    }
  }

  @Override
  public void characteristicChange(String[] valueArray) {
    // Frames are told apart by byte count, and each byte is parsed as hex. One byte 0x78 starts a
    // history request. Two bytes 01 01 ask for the time frame, and 02 19 (25, as logged) ends a
    // history transfer. Eight bytes schedule a history query unless bytes 0 and 7 are both zero.
    // Twenty bytes are data frames, and other lengths are ignored.
    switch (valueArray.length) {
      case 1:
        if (Integer.parseInt(valueArray[0], 16) == 0x78) {
          requestHitoryData();
        }
        break;
      case 2:
        if (Integer.parseInt(valueArray[0], 16) == 0x01 && Integer.parseInt(valueArray[1], 16) == 0x01) {
          sendTimeInfoDevice();
        } else if (Integer.parseInt(valueArray[0], 16) == 0x02 && Integer.parseInt(valueArray[1], 16) == 0x19) {
          Logger.info(TAG, "收到25，读取历史数据完成");
          // The end marker stops the countdown so its completion cannot save the same list a
          // second time.
          if (mHiostoryRecordsDisposable != null) {
            mHiostoryRecordsDisposable.dispose();
            mHiostoryRecordsDisposable = null;
          }

          if (BaseActivity.isEmpty(mHistoryRecordsList)) {
            dismissSaveDialog();
            return;
          }

          saveHistoryRecordsToDb(mHistoryRecordsList);
        }
        break;
      case 8:
        if (Integer.parseInt(valueArray[0], 16) != 0 || Integer.parseInt(valueArray[7], 16) != 0) {
          // The query goes out 6 s later through checkHistoryDataAfterDelay.
          getMessageHandler().postDelayed(() -> checkHistoryDataAfterDelay(), 6000);
        }
        break;
      case 20:
        parseBleDevData(valueArray);
        break;
    }
  }

  /**
   * Writes a 6-byte query to E5: byte 0 is 1, followed by year minus 2000, month (+1 from
   * Calendar), day, hour and minute of the given millis; seconds are not sent.
   */
  public void checkIfHaveHistoryData(long date) {
    if (mWp6810BleConnectHelper != null) {
      Calendar nowCalendar = Calendar.getInstance();
      nowCalendar.setTime(DateUtils.toDate(date, "yyyy-MM-dd HH:mm:ss"));

      byte[] data = new byte[6];
      data[0] = (byte) 1;
      data[1] = (byte) ((nowCalendar.get(Calendar.YEAR) - 2000) & 0xff);
      data[2] = (byte) ((nowCalendar.get(Calendar.MONTH) + 1) & 0xff);
      data[3] = (byte) (nowCalendar.get(Calendar.DAY_OF_MONTH) & 0xff);
      data[4] = (byte) (nowCalendar.get(Calendar.HOUR_OF_DAY) & 0xff);
      data[5] = (byte) (nowCalendar.get(Calendar.MINUTE) & 0xff);

      mWp6810BleConnectHelper.writeCharacteristic(mCharacteristicE5, data);
    }
  }

  public void parseBleDevData(String[] valueArray) {
    // Bytes 0-4 give the date, 5-6 the main value, 18 a frame index and 19 the kind: 0 for
    // history, 1 for realtime. All-zero dates, repeated indices and main values above 1000 are
    // dropped, so bytes 3 and 232 (1000) pass and 3 and 233 (1001) do not. Other kinds are
    // ignored.
    int[] valueInt = AppUtils.hexToIntArray(valueArray);
    String date = getRecordDate(valueInt);
    if (!"2000-00-00 00:00:00".equals(date) && mLastIndex != valueInt[18]) {
      mLastIndex = valueInt[18];
      if (valueInt[5] * 256 + valueInt[6] <= 1000) {
        switch (valueInt[19]) {
          case 0:
            // Each history frame keeps the dialog up, is buffered, and asks for the next frame,
            // which restarts the countdown.
            showSaveDialog();
            mHistoryRecordsList.add(valueInt);
            requestHistoryDataOneByOne();
            break;
          case 1:
            // 值为135的数据先缓存，由下一条数据决定是否使用
            if (valueInt[6] == 135) {
              hasHeld135Frame = true;
              held135Count++;
              held135Frame = valueInt;
            } else {
              // A run of exactly one 135 frame means the held frame is processed with this frame's
              // date and this frame is dropped; a run of two or more means the held frames are
              // dropped and this frame is processed.
              if (hasHeld135Frame) {
                if (held135Count == 1) {
                  handleRealtimeSample(date, parseBleData(date, held135Frame));
                  held135Count = 0;
                  hasHeld135Frame = false;
                  return;
                }
                held135Count = 0;
                hasHeld135Frame = false;
              }
              handleRealtimeSample(date, parseBleData(date, valueInt));
            }
            break;
        }
      }
    }
  }

  public void requestHistoryDataOneByOne() {
    if (mWp6810BleConnectHelper != null) {
      // 0x0F on F3 asks for the next history frame.
      mWp6810BleConnectHelper.writeCharacteristic(mCharacteristicF3, new byte[]{0x0F});
      if (mHiostoryRecordsDisposable != null) {
        mHiostoryRecordsDisposable.dispose();
        mHiostoryRecordsDisposable = null;
      }

      // A fresh countdown of 4 follows each request; if it completes before another frame or the
      // 02 19 marker arrives, the buffered list is saved just as the marker would save it.
      Countdown.createCountdown(4)
          .compose(bindUntilEvent(ActivityEvent.DESTROY))
          .subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
              mHiostoryRecordsDisposable = d;
            }

            @Override
            public void onNext(Integer integer) {
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
              Logger.info(TAG, "定时完成没收到25，读取历史数据完成");
              if (BaseActivity.isEmpty(mHistoryRecordsList)) {
                dismissSaveDialog();
                return;
              }

              saveHistoryRecordsToDb(mHistoryRecordsList);
            }
          });
    }
  }

  private void showSaveDialog() {
    // The dialog is built once and reused until dismissSaveDialog clears it; touch and back cannot
    // cancel it, so it stays until a save completes or a transfer ends with nothing buffered.
    if (!isFinishing()) {
      if (mSaveDialog == null) {
        mSaveDialog = new MessageDialog(this)
            .setMessage(getString(R.string.saveDialogMessage))
            .create();
        mSaveDialog.setCanceledOnTouchOutside(false);
        mSaveDialog.setCancelable(false);
      }
      if (mSaveDialog != null && !mSaveDialog.isShowing()) {
        mSaveDialog.show();
      }
    }
  }

}
