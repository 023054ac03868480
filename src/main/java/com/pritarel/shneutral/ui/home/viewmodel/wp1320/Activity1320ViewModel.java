/*
 * Drives a BLE device that reports history and realtime records, controls a buzzer and stores a
 * list of reminders. Each notification arrives split into hex-string fields in
 * characteristicChange, which dispatches on the first field. Reminder edits are a round trip.
 * setReminder remembers the reminder number and name and writes the command; the device's "0f"
 * reply then inserts, updates or deletes the Room row and requests the reminder list again. The
 * "ba" reply carries that list, which is merged with locally stored names and posted to
 * mAlarmClockListLiveData.
 */
package com.pritarel.shneutral.ui.home.viewmodel.wp1320;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.pritarel.shneutral.AppContext;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.AlarmClockBean;
import com.pritarel.shneutral.bean.DeviceAlarmClocksTable;
import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.room.AppDataBase;
import com.pritarel.shneutral.ui.home.base.BaseBleConnectViewModel;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import j1.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import u1.DateUtil;
import u1.MainThreadScheduler;
import u1.WeekUtil;

public class Activity1320ViewModel extends BaseBleConnectViewModel {
    private static final String TAG = Activity1320ViewModel.class.getSimpleName();
    // 1320 协商MTU数据
    public static final int MTU_1320_NEED = 240;
    /**
     * Written by setReminder and read when the "0f" reply arrives. The name is never sent to the
     * device and only reaches the database through this field. -1 matches no parsed reply number,
     * because parsed hex fields are never negative, so the reply is treated as a new reminder.
     */
    private String mReminderName = null;
    private int mReminderNumber = -1;
    /**
     * 蜂鸣器状态
     */
    private MutableLiveData<Integer> mBuzzerStateLiveData = new MutableLiveData<>();
    /**
     * 提醒器列表
     */
    private MutableLiveData<List<AlarmClockBean>> mAlarmClockListLiveData = new MutableLiveData<>();

    public MutableLiveData<Integer> getBuzzerStateLiveData() {
        return mBuzzerStateLiveData;
    }

    public MutableLiveData<List<AlarmClockBean>> getAlarmClockListLiveData() {
        return mAlarmClockListLiveData;
    }

    public Activity1320ViewModel(@NonNull BaseActivity application, BaseBleConnectViewModel.DeviceInfo deviceInfo) {
        super(application, deviceInfo);
        deviceConnection();
    }

    @Override
    public void characteristicChange(String[] characteristicValueArray) {
        super.characteristicChange(characteristicValueArray);
        // The first field is the message type and the remaining fields are bytes as hex strings.
        // Each case checks the field count before indexing so that a short packet is ignored.
        switch (characteristicValueArray[0]) {
            case "0b":// 历史数据
                if (characteristicValueArray.length == 7) {
                    if (hisRecordsList != null) {
                        // History rows are only collected while hisRecordsList exists. They are
                        // turned into database rows when the "ac" message is handled.
                        hisRecordsList.add(characteristicValueArray);
                    }
                }
                break;
            case "bb":// 蜂鸣器状态
            case "0c":
                if (characteristicValueArray.length == 2) {
                    // The single payload byte is read as hex, so "01" posts 1 to observers of the
                    // buzzer state.
                    int buzzerState = Integer.parseInt(characteristicValueArray[1], 16);
                    getBuzzerStateLiveData().postValue(buzzerState);
                }
                break;
            case "ba":
                if (characteristicValueArray.length > 1) {
                    parseBleReminderData(characteristicValueArray);
                }
                break;
            case "0f":
                if (characteristicValueArray.length == 7) {
                    dealWithReminderSettingsData(characteristicValueArray);
                }
                break;
            case "ab":
                LogUtils.log(TAG, "当前实时数据：" + Arrays.toString(characteristicValueArray));
                if (characteristicValueArray.length > 1) {
                    // Realtime packets carry no record time, so null is passed. In this class the
                    // time is not used for two-field packets.
                    saveRecordIntervalTime(null, characteristicValueArray);
                }
                break;
            case "ac":
                if ("".equals(Arrays.toString(characteristicValueArray))) {
                    LogUtils.log(TAG, "读取历史数据完成");
                    // With nothing collected, observers are told the history save finished so they
                    // do not wait for a database write.
                    if (isEmpty(hisRecordsList)) {
                        getSaveHistoryLiveData().postValue(true);
                    } else {
                        saveHistoryRecordsToDb(createRecordsTableList(hisRecordsList));
                    }
                }
                break;
        }
    }

    /**
     * 处理设置是否成功数据以及对应的操作
     */
    private void dealWithReminderSettingsData(String[] characteristicValueArray) {
        // Reply layout: [type, cmd, reminder number, switch, repeat mask, hour, minute], all hex
        // bytes. Only cmd 0x00 carries reminder fields; any other cmd deletes the reminder by
        // number.
        int cmd = Integer.parseInt(characteristicValueArray[1], 16);
        int reminderNumber = Integer.parseInt(characteristicValueArray[2], 16);
        // 提醒器序号为0x00，不保存
        if (reminderNumber == 0x00) {
            getSetStateLiveData().postValue(false);
            return;
        }
        if (cmd == 0x00) {
            int isReminderSwitchOn = Integer.parseInt(characteristicValueArray[3], 16);
            int repeatInt = Integer.parseInt(characteristicValueArray[4], 16);
            int hour = Integer.parseInt(characteristicValueArray[5], 16);
            int minute = Integer.parseInt(characteristicValueArray[6], 16);
            // A reply for the number passed to the last setReminder updates that row with the
            // remembered name. Any other number is inserted as a new row, also with the remembered
            // name.
            if (mReminderNumber == reminderNumber) {
                updateReminder(getDeviceId(), reminderNumber,  mReminderName, isReminderSwitchOn, hour, minute, repeatInt);
            } else {
                insertReminder(getDeviceId(), getDeviceMac(), reminderNumber, isReminderSwitchOn, mReminderName, hour, minute, repeatInt);
            }
        } else {
            deleteReminder(getDeviceId(), reminderNumber);
        }
        // The list is re-read 200 ms later through requestDeviceSettings, so the "ba" reply
        // rebuilds the list from the device's current state. Success is posted straight away,
        // without waiting for the database write.
        getMainHandler().postDelayed(this::requestDeviceSettings, 200);
        getSetStateLiveData().postValue(true);
    }

    private void insertReminder(long deviceId, String mac, int reminderNumber, int isReminderSwitchOn, String reminderName,
                                  int hour, int minute, int repeatInt) {
        // The two zero arguments are passed as literal values for constructor slots that are not
        // set anywhere in this class.
        DeviceAlarmClocksTable deviceAlarmClocksTable = new DeviceAlarmClocksTable(
                deviceId,
                mac,
                reminderNumber,
                isReminderSwitchOn,
                reminderName,
                hour,
                minute,
                0,
                0,
                repeatInt);
        AppDataBase.getInstance(getApplication())
                .deviceAlarmClocksDao()
                .insertAlarmClock(deviceAlarmClocksTable)
                .d(MainThreadScheduler.get())
                .a(new CompletableObserver() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.b(d);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    @SuppressLint("CheckResult")
    private void updateReminder(long deviceId, int reminderId, String reminderName,
                                  int isReminderSwitchOn, int hour, int minute, int repeatInt) {
        compositeDisposable.b(AppDataBase.getInstance(getApplication())
                .deviceAlarmClocksDao()
                .updateAlarmClock(deviceId, reminderId, reminderName, isReminderSwitchOn, hour, minute, repeatInt)
                .b(MainThreadScheduler.get())
                .subscribe(integer -> {
                }, throwable -> {
                    LogUtils.log(TAG, throwable.getMessage());
                }));
    }

    private void deleteReminder(long deviceId, int reminderId) {
        AppDataBase.getInstance(getApplication())
                .deviceAlarmClocksDao()
                .deleteAlarmClock(deviceId, reminderId)
                .d(MainThreadScheduler.get())
                .a(new CompletableObserver() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.b(d);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    @Override
    public void deleteDevice() {
        super.deleteDevice();
        // Stored reminders are removed for the same device id after the base class has done its
        // own deletion.
        deleteAllReminder(getDeviceId());
    }

    /**
     * 控制蜂鸣器状态
     */
    public boolean controlTheBuzzer(int state) {
        // The state is masked to one byte, so only its low 8 bits are sent.
        return sendDataToDevice(new byte[]{
                (byte) 0xbb,//控制蜂鸣器的正常响，或立即停止
                (byte) (state & 0xFF)
        });
    }

    /**
     * 设置提醒器
     */
    public boolean setReminder(int cmd, int reminderNumber, int isReminderSwitchOn, int repeatInt, int hour, int minute, String reminderName) {
        // Both values must be stored before the write, because the device's "0f" reply is matched
        // against mReminderNumber and stored with mReminderName.
        mReminderNumber = reminderNumber;
        mReminderName = reminderName;
        return sendDataToDevice(new byte[]{
                (byte) 0xaf,//1320配置提醒器
                (byte) (cmd & 0xFF),
                (byte) (reminderNumber & 0xFF),// 提醒序号
                (byte) (isReminderSwitchOn & 0xFF),// 提醒器开关
                (byte) (repeatInt & 0xFF),// 提醒器重复模式
                (byte) (hour & 0xFF),// 小时
                (byte) (minute & 0xFF)// 分钟
        });
    }

    @SuppressLint("CheckResult")
    private void parseBleReminderData(String[] characteristicValueArray) {
        // Payload layout: field 1 is the count, followed by five fields per reminder (number,
        // switch, repeat mask, hour, minute). For a count of 2, the entries sit at 2–6 and 7–11,
        // so the array must hold at least 12 fields. Only a length above 1 is checked before this
        // runs.
        List<AlarmClockBean> reminderList = new ArrayList<>();
        int reminderNumber = Integer.parseInt(characteristicValueArray[1], 16);
        for (int i = 0; i < reminderNumber; i++) {
            int index = i * 5;
            int reminderNum = Integer.parseInt(characteristicValueArray[index + 2], 16);
            int reminderSwitchOn = Integer.parseInt(characteristicValueArray[index + 3], 16);
            int repeatInt = Integer.parseInt(characteristicValueArray[index + 4], 16);
            int hour = Integer.parseInt(characteristicValueArray[index + 5], 16);
            int minute = Integer.parseInt(characteristicValueArray[index + 6], 16);
            String time = String.format("", decimalFormat.format(hour), decimalFormat.format(minute));
            AlarmClockBean alarmClockBean = new AlarmClockBean();
            alarmClockBean.setNumber(reminderNum);
            alarmClockBean.setOpen(reminderSwitchOn);
            alarmClockBean.setWeek(repeatInt);
            alarmClockBean.setHour(hour);
            alarmClockBean.setMinute(minute);
            alarmClockBean.setOpenTime(time);
            // The repeat byte is kept raw in week and also turned into display text through
            // WeekUtil.
            alarmClockBean.setWeekTime(WeekUtil.toWeekText(WeekUtil.parseWeekDays(repeatInt)));
            reminderList.add(alarmClockBean);
        }
        // Names are not sent by the device, so they are filled from the reminder rows stored for
        // this device before the list is posted.
        compositeDisposable.b(AppDataBase.getInstance(getApplication())
                .deviceAlarmClocksDao()
                .queryAlarmClocks(getDeviceId())
                .b(MainThreadScheduler.get())
                .subscribe(list -> {
                    // With no stored rows, every reminder gets the default string resource
                    // formatted with its number.
                    if (isEmpty(list)) {
                        for (AlarmClockBean alarmClockBean : reminderList) {
                            alarmClockBean.setName(AppContext.getContext().getString(R.string.reminder, String.valueOf(alarmClockBean.getNumber())));
                        }
                    } else {
                        // Each reminder takes the name of the first stored row with the same
                        // number. If no row matches, the name is still null and falls back to the
                        // default.
                        for (AlarmClockBean alarmClockBean : reminderList) {
                            for (DeviceAlarmClocksTable deviceAlarmClocksTable : list) {
                                if (alarmClockBean.getNumber() == deviceAlarmClocksTable.getNumber()) {
                                    alarmClockBean.setName(deviceAlarmClocksTable.getName());
                                    break;
                                }
                            }
                            if (alarmClockBean.getName() == null) {
                                alarmClockBean.setName(AppContext.getContext().getString(R.string.reminder, String.valueOf(alarmClockBean.getNumber())));
                            }
                        }
                    }
                    getAlarmClockListLiveData().postValue(reminderList);
                }, throwable -> {
                    LogUtils.log(TAG, throwable.getMessage());
                }));
    }

    @Override
    public boolean requestDeviceSettings() {
        // Sending the single opcode asks the device for its reminder list, which arrives as a "ba"
        // message.
        return sendDataToDevice(new byte[]{(byte) 0xba});
    }

    @Override
    public void saveRecordIntervalTime(String recordTime, String[] characteristicValueArray) {
        // For a two-field packet, parseBleData returns one value, the raw byte divided by 20 with
        // integer division. It is posted as battery power, not as temperature. For example, "64"
        // is 100, and 100 / 20 posts 5.
        Object[] object = parseBleData(recordTime, characteristicValueArray);
        int outdoorTemperature = (int) object[0];

        getBatteryPowerLiveData().postValue((int) outdoorTemperature);
    }

    @Override
    public List<DeviceRecordsTable> createRecordsTableList(List<String[]> list) {
        List<DeviceRecordsTable> recordsTables = new ArrayList<>();
        for (String[] data : list) {
            // Entries of any other length are skipped, so they add no row.
            if (data.length == 7) {
                String recordDate = getRecordDate(data, true);
                Object[] objects = parseBleData(recordDate, data);
                int value = (int) objects[0];
                long recTime = (long) objects[1];
                // Each kept entry becomes one row of type "99". The value is the last byte and the
                // time comes from getRecordDate, both as string and as milliseconds.
                recordsTables.add(new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "99", String.valueOf(value),
                        recordDate, recTime));
            }
        }
        return recordsTables;
    }

    @Override
    public List<DeviceRecordsTable> createRecordsTableList(Object[] object) {
        return null;
    }

    @Override
    public int[] initMaxValueArray() {
        return new int[0];
    }

    @Override
    public Object[] parseBleData(String recordTime, String[] data) {
        Object[] objects;
        // Results depend only on field count. Two fields give one Integer. Seven fields give the
        // byte at index 6 and the record time parsed with the pattern "yyyy-MM-dd HH:mm:ss". Any
        // other count returns null, which the callers cast without checking.
        if (data.length == 2) {// 非历史数据
            int rectime = Integer.parseInt(data[1], 16);
            objects = new Object[]{rectime / 20};
        } else if (data.length == 7) {// 历史数据
            objects = new Object[]{
                    Integer.parseInt(data[6], 16),
                    DateUtil.parseMillis(recordTime, "yyyy-MM-dd" + " " + "HH:mm:ss")
            };
        } else {
            return null;
        }
        return objects;
    }

    @Override
    public void writeDescriptor(BluetoothGatt gatt, String status) {
        // 协商MTU
        if (bleConnectHelper != null && "".equals(status)) {
            // The 240-byte MTU is requested before the base class handles the descriptor write. It
            // is requested only when a connection helper exists and the status matches.
            bleConnectHelper.requestMtu(MTU_1320_NEED);
        }
        super.writeDescriptor(gatt, status);
    }
}
