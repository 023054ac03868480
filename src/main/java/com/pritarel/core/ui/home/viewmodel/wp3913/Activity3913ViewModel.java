/*
 * Drives one kind of Bluetooth device: each command method builds a byte frame and sends it
 * through sendDataToDevice, and the device's replies come back into characteristicChange as arrays
 * of lowercase hex strings. characteristicChange picks a handler by the first field; the handlers
 * parse the hex fields and post the results to LiveData for the screens. Some state is built up
 * across several packets. Timer entries gather in mTimingList until a closing packet publishes
 * them, and history records gather in hisRecordsList until an end tag triggers saving. Set and
 * delete requests first mark their status LiveData as loading, and the matching reply then marks
 * it as success or error.
 */
package com.pritarel.core.ui.home.viewmodel.wp3913;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.pritarel.core.bean.AlarmClockBean;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.core.ui.home.base.LiveDataWithState;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import log.Logger;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.ObjectFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 设备操作类
 */
public class Activity3913ViewModel extends BaseBleConnectViewModel {
    /**
     * Tag used for the Logger calls in characteristicChange.
     */
    private static final String TAG = "Activity3913ViewModel";
    // 设置页的数据
    private final MutableLiveData<SettingsBean> mSettingPageLiveData = new MutableLiveData<>();
    // 定时数据
    private final MutableLiveData<List<AlarmClockBean>> mTimingListLiveData = new MutableLiveData<>();
    // 设置定时结果
    private final LiveDataWithState<Integer> mSetTimingStatusLiveData = new LiveDataWithState<>();
    // 删除定时结果
    private final LiveDataWithState<Integer> mDeleteTimingStatusLiveData = new LiveDataWithState<>();
    // 定时集合
    private final List<AlarmClockBean> mTimingList = new ArrayList<>();
    // 请求设备电池的流
    private Disposable mRequestBatteryDataDisposable;

    /**
     * super must run first so the base class is set up before deviceConnection starts connecting,
     * which happens as soon as the ViewModel is built.
     */
    public Activity3913ViewModel(@NonNull BaseActivity owner, DeviceInfo deviceInfo) {
        super(owner, deviceInfo);
        // 连接设备
        deviceConnection();
    }

    @Override
    public boolean requestDeviceSettings() {
        // Two-byte frame starting with 0xBF; the device answers with a packet whose first field is
        // "bf", which characteristicChange hands to instructSettingsReply.
        byte[] byteData = new byte[]{
                (byte) 0xBF,
                0
        };
        return sendDataToDevice(byteData);
    }

    @Override
    protected synchronized String getRecordDate(String[] dataArray, boolean sdkReadData) {
        // dateSb is a shared buffer that is reused and emptied on each call; the method is
        // synchronized so two callers cannot write into it at the same time.
        if (dateSb == null)
            dateSb = new StringBuilder();
        else
            dateSb.setLength(0);

        // 如果是蓝牙读取的数据将秒钟改为00
        String seconds = sdkReadData ? "00" : decimalFormat.format(Long.valueOf(dataArray[8], 16));

        // 年
        dateSb.append(Integer.parseInt(dataArray[3], 16) + 2000).append("-")
                // 月
                .append(decimalFormat.format(Long.valueOf(dataArray[4], 16))).append("-")
                // 日
                .append(decimalFormat.format(Long.valueOf(dataArray[5], 16))).append(" ")
                // 时
                .append(decimalFormat.format(Long.valueOf(dataArray[6], 16))).append(":")
                // 分
                .append(decimalFormat.format(Long.valueOf(dataArray[7], 16))).append(":")
                // 秒
                .append(seconds);
        return dateSb.toString();
    }

    @Override
    protected void saveRecordIntervalTime(String recordDateStr, String[] dataArray) {
        // The result is not stored here: it is only posted to the current-data LiveData, and a
        // packet whose length parseBleData does not handle posts null.
        Object[] objArray = parseBleData(recordDateStr, dataArray);
        // For the 7-field live packets sent from characteristicChange, parseBleData never reads
        // recordDateStr, so the null date passed in is not used.
        getBleCurDataLivaData().postValue(objArray);
    }

    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(List<String[]> hisRecordsList) {
        // 保存记录到数据库
        List<DeviceRecordsTable> recordsList = new ArrayList<>();
        // Every buffered packet is parsed with the device's own seconds and turned into one table
        // row.
        for (String[] dataArray : hisRecordsList) {
            String recordDate = getRecordDate(dataArray, false);
            Object[] objArray = parseBleData(recordDate, dataArray);
            // Only results of the form [battery, time] are kept; parseBleData gives this only for
            // exactly 13 fields, so longer buffered packets are skipped here.
            if (objArray == null || objArray.length != 2) continue;
            // These casts match the boxed Integer and Long that parseBleData puts in its 13-field
            // result.
            int battery = (int) objArray[0];
            long recordTime = (long) objArray[1];
            // The battery value is stored as a string, together with the formatted date and its
            // epoch milliseconds.
            DeviceRecordsTable recordsTable = new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "103", String.valueOf(battery), recordDate, recordTime);
            recordsList.add(recordsTable);
        }
        return recordsList;
    }

    @Override
    protected int[] initMaxValueArray() {
        return new int[0];
    }

    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(Object[] objArray) {
        return null;
    }

    /**
     * The packet length decides its meaning. With 7 fields the result is [battery, motor state,
     * interval], where fields 3 to 6 join into one big-endian 32-bit number, so
     * "00","00","01","2c" gives 0x12c = 300. With 13 fields the result is [battery from fields 9
     * to 12, record time]. Any other length returns null. Joined values of 80000000 hex or more
     * are too large for an int, and parseInt throws on them.
     */
    @Override
    protected Object[] parseBleData(String recordDateStr, String[] dataStringArray) {
        // 实时数据或者历史数据
        if (dataStringArray.length == 7) {
            // 电池
            int battery = Integer.parseInt(dataStringArray[1], 16);
            // 电机状态
            int motorState = Integer.parseInt(dataStringArray[2], 16);
            // 距离上次记录的间隔时间
            int recordIntervalTime = Integer.parseInt(dataStringArray[3].concat(dataStringArray[4]).concat(dataStringArray[5]).concat(dataStringArray[6]), 16);
            return new Object[]{battery, motorState, recordIntervalTime};
        } else if (dataStringArray.length == 13) {
            // 电池
            int battery = Integer.parseInt(dataStringArray[9].concat(dataStringArray[10].concat(dataStringArray[11]).concat(dataStringArray[12])), 16);
            // 记录时间
            long recordTime = DateUtils.parseTimeMillis(recordDateStr, "yyyy-MM-dd HH:mm:ss");
            return new Object[]{battery, recordTime};
        }
        return null;
    }

    @Override
    public boolean requestDeviceHisData() {
        byte[] byteData = new byte[]{
        };
        return sendDataToDevice(byteData);
    }

    public boolean setDeviceMode(int mode) {
        // Only the low byte of mode is sent, so 258 goes out as 0x02; the device's "f1"
        // acknowledgement makes characteristicChange ask for the settings again.
        byte[] byteData = new byte[]{
                (byte) 0xF1,
                (byte) (mode & 0xFF)
        };
        return sendDataToDevice(byteData);
    }

    /**
     * 查询当前电池数据
     */
    public boolean requestCurBatteryData() {
        byte[] byteData = new byte[]{
        };
        return sendDataToDevice(byteData);
    }

    /**
     * 查询定时列表
     */
    public boolean requestTimingData() {
        // The timer list comes back as a run of "bd" packets, which instructAppointReply collects.
        byte[] byteData = new byte[]{
        };
        return sendDataToDevice(byteData);
    }

    /**
     * 设置定时
     *
     * @param alarmClockBean /
     */
    public boolean setTiming(AlarmClockBean alarmClockBean) {
        // The device expects the duration in seconds, so 90 minutes becomes 5400.
        int duration = alarmClockBean.getDuration() * 60;

        // Frame layout: 0xBB, 0, number, on/off, weekday bits, hour, minute, second, then the
        // duration as four big-endian bytes. 5400 is 0x00001518, sent as 00 00 15 18. Each
        // single-byte field keeps only its low 8 bits.
        byte[] byteData = new byte[]{
                (byte) 0xBB,
                (byte) (0 & 0xFF),
                // 编号
                (byte) (alarmClockBean.getNumber() & 0xFF),
                // 开关
                (byte) (alarmClockBean.getOpen() & 0xFF),
                // 星期几
                (byte) (alarmClockBean.getWeek() & 0xFF),
                // 小时
                (byte) (alarmClockBean.getHour() & 0xFF),
                // 分
                (byte) (alarmClockBean.getMinute() & 0xFF),
                // 秒
                (byte) (alarmClockBean.getSeconds() & 0xFF),
                // 限制时长 单位秒
                (byte) (duration >>> 24 & 0xFF),
                (byte) (duration >>> 16 & 0xFF),
                (byte) (duration >>> 8 & 0xFF),
                (byte) (duration & 0xFF)
        };
        boolean isSuccess = sendDataToDevice(byteData);
        // After a successful send the status becomes loading with -1 as a placeholder. -1 differs
        // from the 0, 1 and 255 that instructSetTimingReply can post once the "bb" reply arrives.
        if (isSuccess) {
            getSetTimingStatusLiveData().postLoading();
            getSetTimingStatusLiveData().postValue(-1);
        }
        return isSuccess;
    }

    /**
     * 设置定时结果
     */
    public LiveDataWithState<Integer> getSetTimingStatusLiveData() {
        return mSetTimingStatusLiveData;
    }

    /**
     * 删除定时
     *
     * @param number 定时编号
     */
    public boolean deleteTiming(int number) {
        byte[] byteData = new byte[]{
        };
        boolean isSuccess = sendDataToDevice(byteData);
        // Same pattern as setTiming: loading with -1 until instructDeleteTimingReply handles the
        // "bc" reply.
        if (isSuccess) {
            getDeleteTimingStatusLiveData().postLoading();
            getDeleteTimingStatusLiveData().postValue(-1);
        }
        return isSuccess;
    }

    /**
     * 删除定时结果
     */
    public LiveDataWithState<Integer> getDeleteTimingStatusLiveData() {
        return mDeleteTimingStatusLiveData;
    }

    /**
     * 设置定时开关
     *
     * @param isOpen /
     */
    public boolean setTimingSwitch(boolean isOpen) {
        byte[] byteData = new byte[]{
        };
        return sendDataToDevice(byteData);
    }

    /**
     * 单次工作模式开关
     *
     * @param isOpen   开启或关闭
     * @param workTime 工作时长
     */
    public boolean setSingleStart(boolean isOpen, int workTime) {
        byte[] byteData = new byte[]{
        };
        return sendDataToDevice(byteData);
    }

    /**
     * 智能模式
     *
     * @param onTime  开启时间
     * @param offTime 关闭时间
     */
    public boolean setIntelligentMode(int onTime, int offTime) {
        byte[] byteData = new byte[]{
        };
        return sendDataToDevice(byteData);
    }

    public MutableLiveData<SettingsBean> getSettingPageDataLiveData() {
        return mSettingPageLiveData;
    }

    public MutableLiveData<List<AlarmClockBean>> getTimingListLiveData() {
        return mTimingListLiveData;
    }

    /**
     * 定时开始计时
     *
     * @param delay  延迟时间
     * @param period 间隔时间
     * @param unit   时间单位
     */
    public void intervalRequestBatteryData(long delay, long period, TimeUnit unit) {
        // 停止定时器
        if (mRequestBatteryDataDisposable != null) {
            // Any earlier polling stream is stopped first, so only one is ever held in
            // mRequestBatteryDataDisposable.
            mRequestBatteryDataDisposable.dispose();
            mRequestBatteryDataDisposable = null;
        }
        // Observable.interval emits once after delay and then once every period in the given unit;
        // each tick asks for the battery level while the device is still connected.
        mRequestBatteryDataDisposable = Observable.interval(delay, period, unit)
                .compose(ObjectFactory.createStore())
                .subscribe(aLong -> {
                    // Once the connection is lost, the stream stops itself. The disposal is posted
                    // through getMainHandler, so the field is cleared outside the emission
                    // callback, and this tick sends no request.
                    if (!isBleConnected()) {
                        getMainHandler().post(() -> {
                            // 停止定时器
                            if (mRequestBatteryDataDisposable != null) {
                                mRequestBatteryDataDisposable.dispose();
                                mRequestBatteryDataDisposable = null;
                            }
                        });
                        return;
                    }
                    requestCurBatteryData();
                });
        // The stream is also kept in compositeDisposable, next to the field.
        compositeDisposable.add(mRequestBatteryDataDisposable);
    }

    @Override
    public void handleClearHisDataResult(String[] dataStringArray) {
        // Only a reply of exactly two fields with the second equal to 1 counts as success; "00",
        // any other value and any other length all post false.
        if (dataStringArray.length == 2) {
            // 01：成功，00：失败
            boolean isSuccess = Integer.parseInt(dataStringArray[1], 16) == 1;
            getClearHistoryLiveData().postValue(isSuccess);
        } else {
            getClearHistoryLiveData().postValue(false);
        }
    }

    /**
     * 设备校准
     */
    public boolean calibrateSensor() {
        byte[] byteData = new byte[]{
        };
        return sendDataToDevice(byteData);
    }

    /**
     * 设备开始/停止工作
     *
     * @param isStart /
     */
    public boolean controlDeviceWork(boolean isStart) {
        byte[] byteData = new byte[]{
        };
        return sendDataToDevice(byteData);
    }

    private void instructSetTimingReply(String[] dataStringArray) {
        // Null replies and replies of fewer than 3 fields are ignored. Exactly 3 fields means
        // failure: the status becomes error, and code "00" posts 0 while "ff" posts 255. Any other
        // code posts no value.
        if (dataStringArray == null || dataStringArray.length < 3) return;
        // 失败
        if (dataStringArray.length == 3) {
            getSetTimingStatusLiveData().postError();
            switch (dataStringArray[2]) {
                case "00":
                    getSetTimingStatusLiveData().postValue(0);
                    break;
                case "ff":
                    getSetTimingStatusLiveData().postValue(255);
                    break;
            }
        } else {
            // Longer replies mean the device processed the request; the value comes from field 2,
            // and the list is asked for again after 500 ms so the screen shows the change.
            getSetTimingStatusLiveData().postSuccess();
            // 1成功，0失败（已经存在）
            getSetTimingStatusLiveData().postValue(Integer.parseInt(dataStringArray[2], 16));

            getMainHandler().postDelayed(this::requestTimingData, 500);
        }
    }

    /**
     * 指令：BC
     */
    private void instructDeleteTimingReply(String[] dataStringArray) {
        // The result is in field 3: "00" sets success with value 0 and asks for the list again
        // after 500 ms, while any other value sets error with 255.
        if (dataStringArray == null || dataStringArray.length < 4) return;
        if ("00".equals(dataStringArray[3])) {
            getDeleteTimingStatusLiveData().postSuccess();
            getDeleteTimingStatusLiveData().setValue(0);
            // 重新获取定时列表
            getMainHandler().postDelayed(this::requestTimingData, 500);
        } else {
            getDeleteTimingStatusLiveData().postError();
            getDeleteTimingStatusLiveData().setValue(255);
        }
    }

    /**
     * 指令：BD
     */
    private void instructAppointReply(String[] dataStringArray) {
        // Null replies or replies of fewer than 3 fields are ignored. "ff" in field 2 publishes
        // what has been collected so far.
        if (dataStringArray == null || dataStringArray.length < 3) return;
        // ff：发送已收集的定时列表
        if ("ff".equals(dataStringArray[2])) {
            // A copy is posted so that later clear and add calls on mTimingList cannot change the
            // list the observers already received.
            ArrayList<AlarmClockBean> list = new ArrayList<>(mTimingList);
            getTimingListLiveData().postValue(list);
        } else if ("".equals(dataStringArray[2])) {
            // 编号
            int number = Integer.parseInt(dataStringArray[3], 16);
            // 开关
            int open = Integer.parseInt(dataStringArray[4], 16);
            // 星期几
            int week = Integer.parseInt(dataStringArray[5], 16);
            // 小时
            int hour = Integer.parseInt(dataStringArray[6], 16);
            // 分钟
            int minute = Integer.parseInt(dataStringArray[7], 16);
            // 秒
            int seconds = Integer.parseInt(dataStringArray[8], 16);
            // 时长
            int duration = Integer.parseInt(dataStringArray[9].concat(dataStringArray[10]).concat(dataStringArray[11]).concat(dataStringArray[12]), 16) / 60;
            String formatStr = "";
            String openTime = String.format(formatStr, decimalFormat.format(hour), decimalFormat.format(minute));
            // The week byte is turned into a bit array before it is formatted as weekday text.
            String ww = AppUtils.formatWeekBits(AppUtils.intToBitArray(week));
            // The duration above was divided by 60, the reverse of setTiming's multiplication:
            // 5400 seconds reads back as 90 minutes.
            AlarmClockBean alarmClockBean = new AlarmClockBean();
            alarmClockBean.setNumber(number);
            alarmClockBean.setOpen(open);
            alarmClockBean.setWeek(week);
            alarmClockBean.setHour(hour);
            alarmClockBean.setMinute(minute);
            alarmClockBean.setSeconds(seconds);
            alarmClockBean.setDuration(duration);
            alarmClockBean.setOpenTime(openTime);
            alarmClockBean.setWeekTime(ww);
            // Entries gather here until an "ff" packet publishes them; any packet that is neither
            // the publish case nor an entry empties the list first.
            mTimingList.add(alarmClockBean);
        } else {
            // 清除定时集合
            mTimingList.clear();
        }
    }

    private void instructSettingsReply(String[] dataStringArray) {
        // At least 14 fields are needed. Field 1 is the timer master switch, field 2 the
        // single-run switch, fields 3 to 6 the single-run time, field 7 the timer count, field 8
        // the mode, fields 9 to 12 the auto-mode time and field 13 the threshold. Field 14 is
        // optional.
        if (dataStringArray == null || dataStringArray.length < 14) return;
        SettingsBean deviceSettingsBean = new SettingsBean();
        // 单次工作模式开关
        deviceSettingsBean.setSingleOnOff(Integer.parseInt(dataStringArray[2], 16));
        // 单次工作时长
        String singleWorkTime = dataStringArray[3].concat(dataStringArray[4]).concat(dataStringArray[5]).concat(dataStringArray[6]);
        deviceSettingsBean.setSingleWorkTime(Integer.parseInt(singleWorkTime, 16));
        // 定时总开关
        deviceSettingsBean.setAppointMaster(Integer.parseInt(dataStringArray[1], 16));
        // 定时数量
        deviceSettingsBean.setAppointCount(Integer.parseInt(dataStringArray[7], 16));
        // 自动模式
        deviceSettingsBean.setMode(Integer.parseInt(dataStringArray[8], 16));
        // 自动模式，自动开启时长
        String autoModeTime = dataStringArray[9].concat(dataStringArray[10]).concat(dataStringArray[11]).concat(dataStringArray[12]);
        deviceSettingsBean.setAutoModeTime(Integer.parseInt(autoModeTime, 16));
        // 自动模式，自动开启阈值
        deviceSettingsBean.setAutoModeValve(Integer.parseInt(dataStringArray[13], 16));
        // 附加设置
        if (dataStringArray.length >= 15) {
            deviceSettingsBean.setExtraSetting(Integer.parseInt(dataStringArray[14], 16));
        }

        // Every reply posts a new bean, so observers never see a bean that is later changed.
        getSettingPageDataLiveData().postValue(deviceSettingsBean);
    }

    @Override
    public void characteristicChange(String[] dataStringArray) {
        // super runs first so the base class sees every packet. The cases compare lowercase hex
        // codes, and packets with an unknown code pass through with no effect here.
        super.characteristicChange(dataStringArray);
        String serialNumber = dataStringArray[0];
        switch (serialNumber) {
            case "ab":// 实时数据
                Logger.log(TAG, "当前实时数据：" + Arrays.toString(dataStringArray));
                // A live-data packet that has only its code field is ignored.
                if (dataStringArray.length > 1) {
                    saveRecordIntervalTime(null, dataStringArray);
                }
                break;
            case "ac": {// 设备电池
                if (dataStringArray.length > 1) {
                    // 电量
                    int battery_power = Integer.parseInt(dataStringArray[1], 16);

                    getBatteryPowerLiveData().postValue(battery_power);
                }
            }
            break;
            case "cc":// 历史数据
                if (dataStringArray.length >= 4) {
                    // Packets of 13 or more fields are history records; they are buffered and the
                    // method returns. Shorter packets of at least 4 fields are checked for the
                    // "eeee" end tag in fields 2 and 3.
                    if (dataStringArray.length >= 13) {
                        // 添加到历史数据集合
                        hisRecordsList.add(dataStringArray);
                        return;
                    }
                    String endTag = dataStringArray[2].concat(dataStringArray[3]);
                    // eeee 数据传输完成
                    if ("eeee".equals(endTag)) {
                        Logger.log(TAG, "读取历史数据完成");
                        // If the transfer ends with nothing buffered, success is posted at once
                        // and the database is not touched.
                        if (isEmpty(hisRecordsList)) {
                            getSaveHistoryLiveData().postValue(true);
                            return;
                        }
                        // When records are buffered, they are turned into table rows and handed to
                        // saveHistoryRecordsToDb.
                        saveHistoryRecordsToDb(createRecordsTableList(hisRecordsList));
                    }
                }
                break;
            case "bd":// 定时列表单个
                instructAppointReply(dataStringArray);
                break;
            case "bf":// 设置数据
                instructSettingsReply(dataStringArray);
                break;
            case "bb":// 设置定时回调
                instructSetTimingReply(dataStringArray);
                break;
            case "bc":// 删除定时
                instructDeleteTimingReply(dataStringArray);
                break;
            case "f0": // 设置电机开关
            case "f1":// 设置设备模式
            case "ba":// 设置智能模式
            case "be": {// 上传校准瞬时值&半自动
                // 获取一次配置
                requestDeviceSettings();
                getSetStateLiveData().postValue(true);
            }
            break;
            case "ad":// 开始/停止指令
            {
                // A start or stop acknowledgement only refreshes the settings and posts no set
                // state.
                requestDeviceSettings();
            }
            break;
        }
    }

    /**
     * 设备配置数据
     */
    public static class SettingsBean {
        // 定时总开关 （0关 1开启）
        private int appointMaster;
        //单次工作模式开关 （0关 1开启）
        private int singleOnOff;
        //单次启动工作时长
        private int singleWorkTime;
        //定时个数
        private int appointCount;
        // 工作模式
        private int mode;
        // 自动模式，自动开启时长
        private int autoModeTime;
        // 自动模式，自动开启阈值
        private int autoModeValve;
        // 附加设置
        private int extraSetting;

        public int getAppointMaster() {
            return appointMaster;
        }

        public int getSingleWorkTime() {
            return singleWorkTime;
        }

        public int getAppointCount() {
            return appointCount;
        }

        public int getMode() {
            return mode;
        }

        public int getAutoModeTime() {
            return autoModeTime;
        }

        public int getAutoModeValve() {
            return autoModeValve;
        }

        public int getExtraSetting() {
            return extraSetting;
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

        public void setAppointCount(int appointCount) {
            this.appointCount = appointCount;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setAutoModeTime(int autoModeTime) {
            this.autoModeTime = autoModeTime;
        }

        public void setAutoModeValve(int autoModeValve) {
            this.autoModeValve = autoModeValve;
        }

        /**
         * Set only by instructSettingsReply, and only when the reply has a fifteenth field.
         */
        public void setExtraSetting(int extraSetting) {
            this.extraSetting = extraSetting;
        }

        @Override
        public String toString() {
            return "Device3913SettingsBean{" +
                    "appointMaster=" + appointMaster +
                    ", singleOnOff=" + singleOnOff +
                    ", singleWorkTime=" + singleWorkTime +
                    ", appointCount=" + appointCount +
                    ", mode=" + mode +
                    ", autoModeTime=" + autoModeTime +
                    ", autoModeValve=" + autoModeValve +
                    '}';
        }
    }
}
