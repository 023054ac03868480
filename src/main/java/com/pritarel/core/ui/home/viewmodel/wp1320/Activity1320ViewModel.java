/*
 * Drives a BLE alarm-reminder device. Incoming frames arrive split into hex tokens, and
 * characteristicChange dispatches them by their first token to history buffering, battery and
 * buzzer updates, alarm-list parsing and alarm-setting results. Commands go out as byte arrays
 * through sendDataToDevice. setReminder stores the alarm number and name before sending, and the
 * later settings reply uses them to choose between updating and inserting a database row before
 * requesting the alarm list again. Results reach the UI through LiveData, and Rx database
 * subscriptions are tracked in compositeDisposable.
 */
package com.pritarel.core.ui.home.viewmodel.wp1320;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.AlarmClockBean;
import com.pritarel.core.bean.DeviceAlarmClocksTable;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.base.BaseBleConnectViewModel;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.ObjectFactory;

/**
 * 描述： 提醒器 ViewModel
 */
public class Activity1320ViewModel extends BaseBleConnectViewModel {

    private static final String TAG = "Activity1320ViewModel";

    // 蜂鸣器 实时状态 LiveData
    private final MutableLiveData<Integer> mBuzzerStateLiveData = new MutableLiveData<>();

    // 闹钟列表 LiveData
    private final MutableLiveData<List<AlarmClockBean>> mAlarmClockListLiveData = new MutableLiveData<>();

    // 提醒器需要的 MTU
    public static final int MTU_1320_NEED = 240;

    /**
     * Name from the last setReminder call; the device reply carries no name, so this value is what
     * gets stored.
     */
    private String mReminderName = null;

    /**
     * Starts at -1 until setReminder runs and is not reset after a reply, so later replies for the
     * same number also take the update path.
     */
    private int mReminderNumber = -1;

    public MutableLiveData<Integer> getBuzzerStateLiveData() {
        return mBuzzerStateLiveData;
    }

    public MutableLiveData<List<AlarmClockBean>> getAlarmClockListLiveData(){
        return mAlarmClockListLiveData;
    }

    public Activity1320ViewModel(@NonNull BaseActivity application, DeviceInfo deviceInfo) {
        super(application, deviceInfo);
       deviceConnection();
    }

    @Override
    public List<DeviceRecordsTable> createRecordsTableList(Object[] holders) {
        // characteristicChange uses only the list overload; this one returns null.
        return null;
    }

    @Override
    public List<DeviceRecordsTable> createRecordsTableList(List<String[]> hisData) {
        // Keeps only 7-token frames. Each gets its date from getRecordDate and its value and
        // milliseconds through parseBleData, and is stored under the fixed type "99". Other
        // lengths are skipped, so a list of only invalid frames yields an empty result.
        List<DeviceRecordsTable> recordsTables = new ArrayList<>();
        for (String[] holders : hisData) {
            // 说明为 有效数据
            if (holders.length == 7) {
                String recordDate = getRecordDate(holders, true);
                Object[] reallyList = parseBleData(recordDate, holders);

                int value = (int) reallyList[0];

                // 时间毫秒数
                long timeCamp = (long) reallyList[1];
                recordsTables.add(new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "99", String.valueOf(value), recordDate, timeCamp));
            }
        }
        return recordsTables;
    }

    @Override
    public void characteristicChange(String[] strArray) {
        super.characteristicChange(strArray);
        // Base handling runs first; headers not listed below do nothing here.
        String receiveHeaderString = strArray[0];
        switch (receiveHeaderString){
            // 历史 数据
            case "0b":
                // History frames are only buffered while hisRecordsList exists; they are saved
                // when the "ac" end frame arrives.
                if (strArray.length == 7) {
                    if (hisRecordsList != null) {
                        hisRecordsList.add(strArray);
                    }
                }
                break;
            // 电量 实时 数据
            case "ab":
                Logger.log(TAG, "当前实时数据：" + Arrays.toString(strArray));
                // Goes through the length-2 branch of parseBleData, which ignores the null time.
                if(strArray.length > 1){
                    saveRecordIntervalTime(null, strArray);
                }
                break;
            case "ac":
                // 读取历史数据完成
                if (Arrays.toString(strArray).equals("[ac, 00, 00, 00, 00]")) {
                    Logger.log(TAG, "读取历史数据完成");
                    // Only the exact frame ac 00 00 00 00 ends history. If nothing was buffered,
                    // the save LiveData gets true at once; otherwise the buffered frames are
                    // converted and saved.
                    if (isEmpty(hisRecordsList)) {
                        getSaveHistoryLiveData().postValue(true);
                    } else {
                        saveHistoryRecordsToDb(createRecordsTableList(hisRecordsList));
                    }
                }
                break;
                case "bb":
                case "0c":
                    // 蜂鸣器 状态
                    if(strArray.length == 2){
                        // Both headers carry the buzzer state as one hex token, so "01" posts 1.
                        int currentBuzzerState = Integer.parseInt(strArray[1],16);
                        getBuzzerStateLiveData().postValue(currentBuzzerState);
                    }

                    break;
            case "ba":
                //闹钟返回
                if(strArray.length > 1){
                    parseBleReminderData(strArray);
                }
                break;
            case "0f":
                // 设置 闹钟返回结果
                if (strArray.length == 7) {
                    dealWithReminderSettingsData(strArray);
                }
                break;

        }

    }

    /**
     * 设置 闹钟返回结果
     *
     * @param strArray 返回的数据
     */
    private void dealWithReminderSettingsData(String[] strArray) {
        // The reply carries operation, number, status, week, hour and minute in tokens 1 to 6,
        // which is a different order from the request frame built in setReminder.
        int operation = Integer.parseInt(strArray[1],16);
        int number = Integer.parseInt(strArray[2],16);

        // Number 0 reports failure and returns before any database change or list refresh.
        if (number == 0){
            // 闹钟不存在
            getSetStateLiveData().postValue(false);
            return;
        }

        if (operation == 0){
            // operation 为 0 时保存闹钟，否则删除闹钟
            int status = Integer.parseInt(strArray[3],16);
            int hour = Integer.parseInt(strArray[5],16);
            int minute = Integer.parseInt(strArray[6],16);

            int week = Integer.parseInt(strArray[4],16);

            // A reply for the number last passed to setReminder is treated as an edit; any other
            // number becomes a new row. Both paths use the stored name.
            if (mReminderNumber == number){
                //编辑得到的结果
                updateReminder(getDeviceId(),number,mReminderName,status,hour,minute,week);
            }else {
                insertReminder(getDeviceId(),getDeviceMac(),number,status,mReminderName,hour,minute,week);
            }
        }else {
            // 删除闹钟
            deleteReminder(getDeviceId(),number);
        }

        // The list is requested 200 ms later so that the "ba" reply rebuilds the alarm list
        // LiveData.
        getMainHandler().postDelayed(() -> { requestDeviceSettings();}, 200);

        getSetStateLiveData().postValue(true);
    }

    /**
     *删除数据库闹钟对应的数据
     */
    private void deleteReminder(long deviceId,int number){
        // Removes the row matching both device id and alarm number; the subscription is added to
        // compositeDisposable.
        AppDataBase.getInstance(getApplication()).deviceAlarmClocksDao().delete(deviceId, number)
                .compose(ObjectFactory.createStore())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 插入数据库
     */
    private void insertReminder(long deviceId,String mac,int number,int status,
                                String name,int hour,int min,int week){
        // The two 0 arguments are passed as given; the other fields come from the device reply and
        // setReminder.
        DeviceAlarmClocksTable table = new DeviceAlarmClocksTable(deviceId,mac,
                number,status,name,hour,min,0,0,week);
        AppDataBase.getInstance(getApplication()).deviceAlarmClocksDao().insert(table)
                .compose(ObjectFactory.createStore())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });


    }



    /**
     * 更新数据库
     */
    @SuppressLint("CheckResult")
    private void updateReminder(long deviceId,int number,String name,
                                int status,int hour,int min,int week){
        // Updates the row keyed by device id and number; failures are only logged.
        compositeDisposable.add(AppDataBase.getInstance(getApplication()).deviceAlarmClocksDao()
                .update(deviceId, number,name,status,hour,min,week)
                .compose(ObjectFactory.createStore())
                .subscribe(data1 -> {

                }, throwable -> {
                    Logger.log(TAG, throwable.getMessage());
                }));
    }


    /**
     * 解析设备返回的闹钟列表：第 2 个字节为闹钟个数，之后每个闹钟占 5 个字节
     * （编号、状态、周期、小时、分钟），名称从数据库中读取
     */
    @SuppressLint("CheckResult")
    private void parseBleReminderData(String[] strArray) {
        // Token 1 is the alarm count. The frame must hold at least 2 + 5 × count tokens (12 for
        // two alarms), or the loop throws ArrayIndexOutOfBoundsException.
        int numbers = Integer.parseInt(strArray[1], 16);

        List<AlarmClockBean> alarmClockBeanList = new ArrayList<>();

        for (int i = 0; i < numbers; i++) {
            int number = Integer.parseInt(strArray[2 + i * 5], 16);
            int status = Integer.parseInt(strArray[3 + i * 5], 16);
            int week = Integer.parseInt(strArray[4 + i * 5], 16);
            int hour = Integer.parseInt(strArray[5 + i * 5], 16);
            int minute = Integer.parseInt(strArray[6 + i * 5], 16);
            String time = String.format("%s:%s", decimalFormat.format(hour), decimalFormat.format(minute));

            AlarmClockBean alarmClock = new AlarmClockBean();
            alarmClock.setNumber(number);
            alarmClock.setOpen(status);
            alarmClock.setWeek(week);
            alarmClock.setHour(hour);
            alarmClock.setMinute(minute);
            alarmClock.setOpenTime(time);
            alarmClock.setWeekTime(AppUtils.formatWeekBits(AppUtils.intToBitArray(week)));


            alarmClockBeanList.add(alarmClock);
        }

        // Names come from this device's database rows, matched by alarm number; an alarm with no
        // matching row gets the default name containing its number. The list is posted only after
        // the query succeeds; on a query error the failure is logged and nothing is posted.
        compositeDisposable.add(AppDataBase.getInstance(getApplication()).deviceAlarmClocksDao().queryByDeviceId(getDeviceId())
                .compose(ObjectFactory.createStore())
                .subscribe(data -> {
                    if (isEmpty(data)){
                        for (AlarmClockBean clockBean : alarmClockBeanList) {
                            clockBean.setName(AppContext.getInstance().getString(R.string.defaultAlarmName, String.valueOf(clockBean.getNumber())));
                        }
                    }else {
                        for (AlarmClockBean clockBean : alarmClockBeanList) {
                            for (DeviceAlarmClocksTable table : data) {
                                if (clockBean.getNumber() == table.getNumber()) {
                                    clockBean.setName(table.getName());
                                    break;
                                }
                            }
                            if (clockBean.getName() == null){
                                clockBean.setName(AppContext.getInstance().getString(R.string.defaultAlarmName, String.valueOf(clockBean.getNumber())));
                            }
                        }
                    }
                    getAlarmClockListLiveData().postValue(alarmClockBeanList);
                }, throwable -> {
                    Logger.log(TAG, throwable.getMessage());
                }));


    }

    /**
     * 控制 蜂鸣器
     * @param state 状态
     * @return 是否发送成功 true 成功 false 失败
     */
    public boolean controlTheBuzzer(int state) {
        // Sends 0xbb followed by the low byte of state. The result only says whether sending
        // worked; a "bb" or "0c" reply later updates the buzzer LiveData.
        return sendDataToDevice(new byte[]{(byte)0xbb, (byte) (state & 0xff)});
    }

    /**
     * Two tokens give the battery level as the hex value / 20 with integer division, so "c8" (200)
     * gives 10. Seven tokens give token 6 as a hex value plus currentTimeString parsed into
     * milliseconds. Any other length returns null.
     */
    @Override
    public Object[] parseBleData(String currentTimeString, String[] strArray) {
        // 这里 需要 根据数据 的不一样，返回不同的数据
        if (strArray.length == 2) {
            // 实时数据解析
            return new Object[]{Integer.parseInt(strArray[1], 16) / 20};
        } else if (strArray.length == 7) {
            // 历史数据：数值 和 时间毫秒数
            return new Object[]{Integer.parseInt(strArray[6], 16),
                    DateUtils.parseTimeMillis(currentTimeString, "yyyy-MM-dd HH:mm:ss")};
        }
        return null;
    }

    @Override
    public boolean requestDeviceSettings() {
        // A single 0xba byte requests the alarm list, and the "ba" reply is handled by
        // parseBleReminderData.
        return sendDataToDevice(new byte[]{(byte) 0xba});
    }

    @Override
    public void saveRecordIntervalTime(String currentTimeString, String[] strArray) {
        Object[] reallyList = parseBleData(currentTimeString, strArray);
        getBatteryPowerLiveData().postValue((int) reallyList[0]);
    }

    @Override
    public int[] initMaxValueArray() {
        return new int[0];
    }

    @Override
    public void deleteDevice() {
        // Base deletion runs first, then deleteAllReminder is called with this device's id.
        super.deleteDevice();
        deleteAllReminder(getDeviceId());
    }

    // 设置闹钟：setType 操作类型，number 闹钟编号，status 闹钟状态，hour / minute 时间，week 闹钟周期
    // netName 闹钟名称，在设备返回设置结果后存入数据库
    public boolean setReminder(int setType, int number, int status, int hour, int minute, int week, String netName) {
        // Stored before sending so that the "0f" reply can choose update or insert and supply the
        // name. Each field is cut to its low byte, so 300 is sent as 44.
        mReminderNumber = number;
        mReminderName = netName;

        return sendDataToDevice(new byte[]{(byte) 0xaf, (byte) (setType & 0xff), (byte) (number & 0xff), (byte) (status & 0xff),
                (byte) (hour & 0xff), (byte) (minute & 0xff), (byte) (week & 0xff)});
    }


    @Override
    public void writeDescriptor(BluetoothGatt gatt, String uuid) {
        // The 240-byte MTU is requested only for this characteristic UUID and only when the helper
        // exists, and it comes before the base descriptor write.
        if (bleConnectHelper != null && "0000fff4-0000-1000-8000-00805f9b34fb".equals(uuid)) {
            bleConnectHelper.requestMtu(MTU_1320_NEED);
        }
        super.writeDescriptor(gatt, uuid);
    }
}
