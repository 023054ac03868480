/*
 * Drives one BLE device from a screen. Outgoing commands go through sendDataToDevice, and
 * notifications arrive in characteristicChange as hex-string items, where items[0] picks the
 * handler. Handlers decode fields by parsing those hex strings and publish the results through
 * LiveData, so the UI observes state instead of using return values. setTiming and deleteTiming
 * mark their status as loading, the matching bb or bc reply settles it, and on success the timing
 * list is read again after 500 ms. History frames collect in hisRecordsList until an eeee end
 * marker arrives; they are then turned into DeviceRecordsTable rows and saved.
 */
package com.pritarel.shneutral.ui.home.viewmodel.wp3913;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.pritarel.shneutral.bean.AlarmClockBean;
import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.shneutral.ui.home.base.LiveDataWithState;

import io.reactivex.n_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import logger.LogUtils;
import l2.c_2;

import utils.DateUtil;
import utils.MainThreadScheduler;
import utils.WeekUtil;

/**
 * WP3913 的ViewModel
 */
public class Activity3913ViewModel extends BaseBleConnectViewModel {

    private static final String TAG = "Activity3913ViewModel";

    /**
     * 轮询读取电量数据的订阅对象
     */
    private c_2 mRequestBatteryDataDisposable;

    /**
     * 当前定时列表
     */
    private final List<AlarmClockBean> mTimingList = new ArrayList<>();

    /**
     * 用于设备设置的数据
     */
    private final MutableLiveData<SettingsBean> mSettingPageLiveData = new MutableLiveData<>();

    /**
     * 当前的定时列表
     */
    private final MutableLiveData<List<AlarmClockBean>> mTimingListLiveData = new MutableLiveData<>();

    /**
     * 设置定时任务的状态
     */
    private final LiveDataWithState<Integer> mSetTimingStatusLiveData = new LiveDataWithState<>();

    /**
     * 删除定时列表的状态
     */
    private final LiveDataWithState<Integer> mDeleteTimingStatusLiveData = new LiveDataWithState<>();

    /**
     * @param context    当前的Activity对象
     * @param deviceInfo 蓝牙设备基本信息
     */
    public Activity3913ViewModel(@NonNull BaseActivity context, BaseBleConnectViewModel.DeviceInfo deviceInfo) {
        super(context, deviceInfo);
        // Connecting starts as soon as the ViewModel is created, so replies can reach
        // characteristicChange before any screen code calls into it.
        deviceConnection();
    }

    /**
     * 发送指令-校准传感器
     *
     * @return true 表示命令发送成功
     */
    public boolean calibrateSensor() {
        byte[] cmdArr = new byte[]{};
        return sendDataToDevice(cmdArr);
    }

    /**
     * 负责处理来自蓝牙模块的各种通知数据
     *
     * @param items 蓝牙数据指令值
     */
    @Override
    public void characteristicChange(String[] items) {
        super.characteristicChange(items);
        // Case labels are lowercase hex, so a code only matches when items[0] arrives in
        // lowercase; any other code falls through to default and is ignored.
        switch (items[0]) {
            case "ab":
                // 实时数据
                LogUtils.debug(TAG, "当前实时数据：" + Arrays.toString(items));
                // A lone "ab" carries no payload; parseBleData only decodes 7-item frames here,
                // and any other length posts null to the live-data stream.
                if (items.length > 1) {
                    saveRecordIntervalTime(null, items);
                }
                break;
            case "ac":
                // 电量返回指令
                if (items.length > 1) {
                    // The level is one hex byte, e.g. "64" gives 100.
                    int battery = Integer.parseInt(items[1], 16);
                    getBatteryPowerLiveData().postValue(battery);
                }
                break;
            case "ad":
                // An ad notification only triggers a fresh bf settings read; its payload is not
                // used.
                requestDeviceSettings();
                break;
            case "cc":
                // 设备历史数据
                if (items.length < 4) {
                    // At least four items are needed so that items[2] and items[3] exist for the
                    // end-marker check below.
                    return;
                }
                // 完整的历史记录
                if (items.length >= 13) {
                    // Frames with 13 or more items are kept as raw records; only exactly 13 items
                    // later decode into rows, so longer frames are dropped in
                    // createRecordsTableList.
                    hisRecordsList.add(items);
                } else {
                    // A short cc frame counts as the end of history only when items[2] and
                    // items[3] together read "eeee"; other short frames are ignored.
                    if ("eeee".equals(items[2].concat(items[3]))) {
                        LogUtils.debug(TAG, "读取历史数据完成");
                        if (isEmpty(hisRecordsList)) {
                            // With nothing collected, success is reported at once and no database
                            // write happens.
                            getSaveHistoryLiveData().postValue(true);
                        } else {
                            // 历史数据采集完毕, 保存到数据库
                            saveHistoryRecordsToDb(createRecordsTableList(hisRecordsList));
                        }
                    }
                }
                break;
            case "ba":
            case "f0":
            case "f1":
                // 设置反馈
                requestDeviceSettings();
                // The settings re-read is sent before the success flag is posted, so observers of
                // the flag can expect a fresh bf reply to follow.
                getSetStateLiveData().postValue(true);
                break;
            case "bb":
                // 定时任务设置响应
                instructSetTimingReply(items);
                break;
            case "bc":
                // 删除定时任务响应
                instructDeleteTimingReply(items);
                break;
            case "bd":
                // 读取预约列表响应
                instructAppointReply(items);
                break;
            case "be":
                // 设置反馈, 重新获取最新的设置
                requestDeviceSettings();
                getSetStateLiveData().postValue(true);
                break;
            case "bf":
                // 获取当前设置值响应
                instructSettingsReply(items);
                break;
            default:
                break;
        }
    }

    /**
     * 控制设备工作状态
     *
     * @param flag 工作状态
     * @return true 表示发送成功
     */
    public boolean controlDeviceWork(boolean flag) {
        byte[] cmdArr = new byte[]{};
        return sendDataToDevice(cmdArr);
    }

    /**
     * 删除当前行的定时任务
     *
     * @param taskId 定时任务ID
     * @return true 表示命令发送成功
     */
    public boolean deleteTiming(int taskId) {
        byte[] cmdArr = new byte[]{};
        boolean result = sendDataToDevice(cmdArr);
        if (result) {
            getDeleteTimingStatusLiveData().postLoading();
            // -1 marks a pending request until the bc reply replaces it with 0 or 255.
            getDeleteTimingStatusLiveData().postValue(-1);
        }
        return result;
    }

    /**
     * 删除定时任务的状态
     */
    public LiveDataWithState<Integer> getDeleteTimingStatusLiveData() {
        return mDeleteTimingStatusLiveData;
    }

    /**
     * 根据接收来自BLE的数据解析出日期和时间信息
     */
    @Override
    protected synchronized String getRecordDate(String[] items, boolean isOnTime) {
        // The shared dateSb is cleared and reused, which is why the method is synchronized.
        if (dateSb == null) {
            dateSb = new StringBuilder();
        } else {
            dateSb.setLength(0);
        }
        // When isOnTime is true the seconds are forced to "00" and items[8] is never read, so
        // shorter frames are accepted.
        String second = isOnTime ? "00" : decimalFormat.format(Long.valueOf(items[8], 16));
        // Items 3 to 7 hold the year offset, month, day, hour and minute as hex bytes; the year
        // byte is added to 2000, e.g. "0a" becomes 2010.
        dateSb.append(Integer.parseInt(items[3], 16) + 2000).append("-")
                .append(decimalFormat.format(Long.valueOf(items[4], 16))).append("-")
                .append(decimalFormat.format(Long.valueOf(items[5], 16))).append(" ")
                .append(decimalFormat.format(Long.valueOf(items[6], 16))).append(":")
                .append(decimalFormat.format(Long.valueOf(items[7], 16))).append(":").append(second);
        return dateSb.toString();
    }

    /**
     * 设置定时任务的状态
     */
    public LiveDataWithState<Integer> getSetTimingStatusLiveData() {
        return mSetTimingStatusLiveData;
    }

    /**
     * 用于设备设置的数据
     */
    public MutableLiveData<SettingsBean> getSettingPageDataLiveData() {
        return mSettingPageLiveData;
    }

    /**
     * 当前的定时列表
     */
    public MutableLiveData<List<AlarmClockBean>> getTimingListLiveData() {
        return mTimingListLiveData;
    }

    @Override
    public void handleClearHisDataResult(String[] items) {
        if (items.length == 2) {
            // Only an exact two-item reply whose status byte parses to 1 counts as success;
            // longer, shorter or other status values post false.
            boolean result = Integer.parseInt(items[1], 16) == 1;
            getClearHistoryLiveData().postValue(result);
        } else {
            getClearHistoryLiveData().postValue(false);
        }
    }

    /**
     * 轮询读取电量数据
     *
     * @param initialDelay 初始化延时时间
     * @param delay        轮询时间间隔
     * @param unit         时间单位
     */
    public void intervalRequestBatteryData(long initialDelay, long delay, TimeUnit unit) {
        // Any earlier subscription is disposed first, so repeated calls leave a single poller
        // running.
        if (mRequestBatteryDataDisposable != null) {
            mRequestBatteryDataDisposable.dispose();
            mRequestBatteryDataDisposable = null;
        }
        // Each callback from the c_2 chain built with n_2.t(initialDelay, delay, unit) and
        // delivered through MainThreadScheduler either requests the battery level or stops the
        // poller.
        mRequestBatteryDataDisposable = n_2.t(initialDelay, delay, unit)
                .h(MainThreadScheduler.get())
                .F(aLong -> {
                    if (!isBleConnected()) {
                        // When the link is down, the tick sends nothing and the subscription is
                        // disposed on the main handler, so polling must be restarted after
                        // reconnecting.
                        getMainHandler().post(() -> {
                            if (mRequestBatteryDataDisposable != null) {
                                mRequestBatteryDataDisposable.dispose();
                                mRequestBatteryDataDisposable = null;
                            }
                        });
                        return;
                    }
                    requestCurBatteryData();
                });

        // Registering with compositeDisposable lets the base class dispose this poller along with
        // its other subscriptions.
        compositeDisposable.b(mRequestBatteryDataDisposable);
    }

    public boolean requestCurBatteryData() {
        byte[] cmdArr = new byte[]{};
        return sendDataToDevice(cmdArr);
    }

    /**
     * 请求设备的历史数据
     *
     * @return true 表示命令发送成功
     */
    @Override
    public boolean requestDeviceHisData() {
        byte[] cmdArr = new byte[]{};
        return sendDataToDevice(cmdArr);
    }

    /**
     * 获取设备当前的设置
     *
     * @return true 表示命令发送成功
     */
    @Override
    public boolean requestDeviceSettings() {
        // BF 00 asks for the settings snapshot; the device answers with a bf notification decoded
        // by instructSettingsReply.
        byte[] cmdArr = new byte[]{(byte) 0xBF, 0x00};
        return sendDataToDevice(cmdArr);
    }

    /**
     * 发送指令-获取定时列表
     *
     * @return true 表示命令发送成功
     */
    public boolean requestTimingData() {
        byte[] cmdArr = new byte[]{};
        return sendDataToDevice(cmdArr);
    }

    /**
     * 保存设备的数据(当前实时数据)
     */
    @Override
    protected void saveRecordIntervalTime(String currentDate, String[] items) {
        // Live frames arrive with a null date; for the 7-item layout parseBleData never reads the
        // date, so the decoded array is posted unchanged.
        Object[] values = parseBleData(currentDate, items);
        getBleCurDataLivaData().postValue(values);
    }

    /**
     * 设置设备模式
     *
     * @param flag 模式值
     * @return true 表示设置成功
     */
    public boolean setDeviceMode(int flag) {
        // Only the low byte of flag is sent, e.g. 258 goes out as 0x02; the f1 reply triggers a
        // settings re-read and sets the set-state flag.
        byte[] cmdArr = new byte[]{(byte) 0xF1, (byte) (flag & 0xFF)};
        return sendDataToDevice(cmdArr);
    }

    /**
     * 设置智能模式
     *
     * @param backwash 反洗周期
     * @param method   电解模式
     * @return true 表示发送成功
     */
    public boolean setIntelligentMode(int backwash, int method) {
        byte[] cmdArr = new byte[]{};
        return sendDataToDevice(cmdArr);
    }

    /**
     * 设置本次电解工作
     *
     * @param flag     开关
     * @param workTime 时长
     * @return true 表示设置成功
     */
    public boolean setSingleStart(boolean flag, int workTime) {
        byte[] cmdArr = new byte[]{};
        return sendDataToDevice(cmdArr);
    }

    /**
     * 设置定时任务
     *
     * @param item 定时预约对象
     * @return true 表示设置命令发送成功
     */
    public boolean setTiming(AlarmClockBean item) {
        // Layout: BB, 00, number, open, week, hour, minute, seconds, then duration in minutes
        // times 60 as four big-endian bytes; e.g. 90 minutes is 5400 seconds, sent as 00 00 15 18.
        boolean result;
        // 时长以秒为单位, 按4个字节发送
        byte[] command = new byte[]{
                (byte) 0xBB, 0x00, (byte) (item.getNumber() & 0xFF), (byte) (item.getOpen() & 0xFF),
                (byte) (item.getWeek() & 0xFF), (byte) (item.getHour() & 0xFF), (byte) (item.getMinute() & 0xFF),
                (byte) (item.getSeconds() & 0xFF), (byte) ((item.getDuration() * 60) >>> 24 & 0xFF),
                (byte) ((item.getDuration() * 60) >>> 16 & 0xFF), (byte) ((item.getDuration() * 60) >>> 8 & 0xFF),
                (byte) ((item.getDuration() * 60) & 0xFF)
        };
        result = sendDataToDevice(command);
        if (result) {
            getSetTimingStatusLiveData().postLoading();
            // -1 means the bb reply is still pending; instructSetTimingReply later posts 0, 255 or
            // the reply value.
            getSetTimingStatusLiveData().postValue(-1);
        }
        return result;
    }

    /**
     * 开关定时任务功能
     *
     * @param taskMaster 是否启用定时任务功能
     * @return true 表示发送成功
     */
    public boolean setTimingSwitch(boolean taskMaster) {
        byte[] cmdArr = new byte[]{};
        return sendDataToDevice(cmdArr);
    }

    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(List<String[]> hisRecordsList) {
        List<DeviceRecordsTable> tableList = new ArrayList<>();
        for (String[] items : hisRecordsList) {
            // History frames carry their own seconds in items[8], so isOnTime is false here.
            String date = getRecordDate(items, false);
            Object[] values = parseBleData(date, items);
            // parseBleData returns two values only for 13-item frames; frames of any other length
            // are skipped instead of producing rows.
            if (values == null || values.length != 2) {
                continue;
            }
            int res = (int) values[0];
            long id = (long) values[1];
            // The row keeps the decoded reading as a string and the parsed time from values[1] as
            // its long id, next to the device id and MAC.
            DeviceRecordsTable table = new DeviceRecordsTable(getDeviceId(), getDeviceMac(), "103",
                    String.valueOf(res), date, id);
            tableList.add(table);
        }
        return tableList;
    }

    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(Object[] values) {
        return null;
    }

    @Override
    protected int[] initMaxValueArray() {
        return new int[0];
    }

    /**
     * 解析响应数据
     */
    @Override
    protected Object[] parseBleData(String date, String[] items) {
        Object[] values = null;
        if (items.length == 7) {
            values = new Object[3];
            values[0] = Integer.parseInt(items[1], 16);
            values[1] = Integer.parseInt(items[2], 16);
            values[2] = Integer.parseInt(items[3].concat(items[4]).concat(items[5]).concat(items[6]), 16);
        } else if (items.length == 13) {
            // 13-item history frame: items[9] to items[12] form one 32-bit reading, e.g. 00 00 01
            // 2c gives 300, and the time comes from the date built by getRecordDate.
            int index = 0;
            values = new Object[2];
            values[index++] = Integer.parseInt(items[9].concat(items[10].concat(items[11]).concat(items[12])), 16);

            // The date string must match yyyy-MM-dd HH:mm:ss, the format getRecordDate produces.
            values[index] = DateUtil.parseMillis(date, "yyyy-MM-dd HH:mm:ss");
        }
        return values;
    }

    /**
     * 解析响应预约列表的回复指令数据
     *
     * @param replyCmds "bd"的回复指令
     */
    private void instructAppointReply(String[] replyCmds) {
        // Replies with fewer than three items carry no list marker and are ignored.
        if (replyCmds == null || replyCmds.length < 3) {
            return;
        }
        // 列表读取结束, 发布当前列表
        if ("ff".equals(replyCmds[2])) {
            // A copy is posted so later clears and adds to mTimingList do not change the list
            // observers already hold.
            getTimingListLiveData().postValue(new ArrayList<>(mTimingList));
        } else {
            if ("".equals(replyCmds[2])) {
                // Fields follow the order setTiming writes them, one item later: id, open, week,
                // hour, minute, seconds, then four duration bytes.
                int id = Integer.parseInt(replyCmds[3], 16);
                int on = Integer.parseInt(replyCmds[4], 16);
                int week = Integer.parseInt(replyCmds[5], 16);
                int hour = Integer.parseInt(replyCmds[6], 16);
                int minute = Integer.parseInt(replyCmds[7], 16);
                int seconds = Integer.parseInt(replyCmds[8], 16);
                // The device reports duration in seconds; dividing by 60 gives the minutes
                // setTiming multiplies back, e.g. 5400 becomes 90.
                int duration = Integer.parseInt(replyCmds[9].concat(replyCmds[10]).concat(replyCmds[11]).concat(replyCmds[12]), 16) / 60;

                String modeTime = String.format("", decimalFormat.format(hour), decimalFormat.format(minute));
                int weekBits = WeekUtil.weekBits(week);
                String weekStr = WeekUtil.weekText(weekBits);

                AlarmClockBean item = new AlarmClockBean();
                item.setNumber(id);
                item.setOpen(on);
                item.setWeek(week);
                item.setHour(hour);
                item.setMinute(minute);
                item.setSeconds(seconds);
                item.setDuration(duration);
                item.setOpenTime(modeTime);
                item.setWeekTime(weekStr);
                mTimingList.add(item);
            } else {
                // 其他标志: 清空当前列表
                mTimingList.clear();
            }
        }
    }

    /**
     * 处理删除定时任务的数据
     *
     * @param replyCmds "bc" 的回复指令
     */
    private void instructDeleteTimingReply(String[] replyCmds) {
        // The status byte sits at items[3], so replies shorter than four items are ignored.
        if (replyCmds == null || replyCmds.length < 4) {
            return;
        }
        // "00" means the task was deleted; any other status is treated as a failure with value
        // 255.
        if ("00".equals(replyCmds[3])) {
            getDeleteTimingStatusLiveData().postSuccess();
            getDeleteTimingStatusLiveData().setValue(0);

            // The 500 ms delay lets the device finish the delete before the bd list read begins.
            getMainHandler().postDelayed(this::requestTimingData, 500);
        } else {
            getDeleteTimingStatusLiveData().postError();
            getDeleteTimingStatusLiveData().setValue(255);
        }
    }

    /**
     * 处理setTiming反馈的数据
     *
     * @param replyCmds "bb" 的回复指令
     */
    private void instructSetTimingReply(String[] replyCmds) {
        // Replies with fewer than three items carry no status and are ignored.
        if (replyCmds == null || replyCmds.length < 3) {
            return;
        }
        // A three-item reply carries only a status byte, which is posted as 0 or 255; longer
        // replies are the acknowledgement of a stored task.
        if (replyCmds.length == 3) {
            getSetTimingStatusLiveData().postError();
            switch (replyCmds[2]) {
                case "00":
                    getSetTimingStatusLiveData().postValue(0);
                    break;
                case "ff":
                    getSetTimingStatusLiveData().postValue(255);
                    break;
                default:
                    break;
            }
        } else {
            // On acknowledgement items[2] is posted as a number and the list is re-read after 500
            // ms so the new task shows up.
            getSetTimingStatusLiveData().postSuccess();
            getSetTimingStatusLiveData().postValue(Integer.parseInt(replyCmds[2], 16));

            getMainHandler().postDelayed(this::requestTimingData, 500);
        }
    }

    /**
     * 解析当前设备设置
     *
     * @param replyCmds "bf" 的回复指令
     */
    private void instructSettingsReply(String[] replyCmds) {
        // Items 1 to 13 are all read below, so shorter replies are dropped instead of publishing a
        // partial snapshot.
        if (replyCmds == null || replyCmds.length < 14) {
            return;
        }
        SettingsBean mSettingsBean = new SettingsBean();
        mSettingsBean.setAppointMaster(Integer.parseInt(replyCmds[1], 16));  // 是否开启预约功能
        mSettingsBean.setSingleOnOff(Integer.parseInt(replyCmds[2], 16));    // 是否开启单次功能
        // Four-byte fields are joined before parsing, e.g. 00 00 0e 10 gives 3600; the same
        // applies to items 9 to 12.
        mSettingsBean.setSingleWorkTime(Integer.parseInt(replyCmds[3].concat(replyCmds[4]).concat(replyCmds[5]).concat(replyCmds[6]), 16));    // 单次功能耗时
        mSettingsBean.setAppointCount(Integer.parseInt(replyCmds[7], 16));              // 预约任务个数
        mSettingsBean.setMode(Integer.parseInt(replyCmds[8], 16));                      // 模式状态
        mSettingsBean.setAutoModeTime(Integer.parseInt(replyCmds[9].concat(replyCmds[10]).concat(replyCmds[11]).concat(replyCmds[12]), 16));      // 智能模式-反洗周期
        mSettingsBean.setAutoModeValve(Integer.parseInt(replyCmds[13], 16));            // 智能模式-电解模式

        // The flag byte is optional, so the check keeps 14-item replies valid and leaves flag at
        // 0.
        if (replyCmds.length >= 15) {
            mSettingsBean.setFlag(Integer.parseInt(replyCmds[14], 16));
        }
        // 通知设置页面
        getSettingPageDataLiveData().postValue(mSettingsBean);
    }

    /**
     * 存储设备的显示设置数据类
     */
    public static class SettingsBean {

        /* ************************定时功能设置*********************** */
        /**
         * 预约总开关
         */
        private int appointMaster;

        /**
         * 电解单次开关
         */
        private int singleOnOff;

        /**
         * 电解单次耗时
         */
        private int singleWorkTime;

        /**
         * 定时任务中有效数量 (个数)
         */
        private int appointCount;

        /**
         * Set from the optional fifteenth item of a bf reply; it stays 0 when the reply has only
         * 14 items.
         */
        private int flag;

        /* ************************模式状态设置*********************** */

        /**
         * 模式状态
         */
        private int mode;

        /**
         * 智能模式-反洗周期
         */
        private int autoModeTime;

        /**
         * 智能模式-电解模式
         */
        private int autoModeValve;

        public int getAppointCount() {
            return appointCount;
        }

        public void setAppointCount(int appointCount) {
            this.appointCount = appointCount;
        }

        public int getAppointMaster() {
            return appointMaster;
        }

        public void setAppointMaster(int appointMaster) {
            this.appointMaster = appointMaster;
        }

        public int getAutoModeTime() {
            return autoModeTime;
        }

        public void setAutoModeTime(int autoModeTime) {
            this.autoModeTime = autoModeTime;
        }

        public int getAutoModeValve() {
            return autoModeValve;
        }

        public void setAutoModeValve(int autoModeValve) {
            this.autoModeValve = autoModeValve;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setSingleOnOff(int singleOnOff) {
            this.singleOnOff = singleOnOff;
        }

        public int getSingleWorkTime() {
            return singleWorkTime;
        }

        public void setSingleWorkTime(int singleWorkTime) {
            this.singleWorkTime = singleWorkTime;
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
