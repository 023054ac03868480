/*
 * Connects to a sensor device over BLE, decodes its hex-string frames into readings, and stores
 * them per measurement code as DeviceRecordsTable rows. Realtime "0a" frames go through
 * parseBleData and saveRecordIntervalTime. That path keeps running maxima and writes them once at
 * least five minutes of record time have passed since the last save. "0b" history frames are
 * buffered and turned into rows when the "ac" end marker arrives. A connection-state observer
 * registered with observeForever triggers record queries and is removed in onCleared, and the
 * temperature-unit choice is persisted per device MAC through SpHelper.
 */
package com.pritarel.shneutral.ui.home.viewmodel.wp6003;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.shneutral.ui.home.base.LiveDataWithState;

import j1.LogUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import u1.DateUtil;
import u1.SpHelper;

public class Activity6003ViewModel extends BaseBleConnectViewModel {

    /**
     * Key prefix; the device MAC is appended so each device keeps its own unit setting.
     */
    public static final String SP_6003_TEMP_UNIT_SETTINGS = "sp_6003_temp_unit_settings_";

    private static final String TAG = "Activity6003ViewModel";

    /**
     * One decimal with English symbols, so the separator is a dot whatever the device locale; -0.9
     * is formatted as "-0.9".
     */
    private DecimalFormat mDecimalFormat;
    //==========================
    //live data
    //==========================
    private MutableLiveData<Integer> mOfflineSaveIntervalLiveData;

    private LiveDataWithState<Boolean> mTempUnitLiveData;

    private MutableLiveData<Boolean> mCalibrateTvocLiveData;

    /**
     * Returns true when nothing is stored, both through the SpHelper default and through the null
     * check.
     */
    public static boolean getTempUnit(Context context, String mac) {
        Object o = SpHelper.get(context.getApplicationContext(), SP_6003_TEMP_UNIT_SETTINGS.concat(mac), true);
        if (o == null) {
            return true;
        }
        return (boolean) o;
    }

    /**
     * Writes under the same MAC-suffixed key that getTempUnit reads.
     */
    public static void setTempUnit(Context context, String mac, boolean isCel) {
        SpHelper.put(context.getApplicationContext(), SP_6003_TEMP_UNIT_SETTINGS.concat(mac), isCel);
    }

    /**
     * Field initializers, including mConnectObserver, run after super returns and before this
     * body, so the observer is non-null when it is registered below. The stored unit is posted
     * before deviceConnection starts.
     */
    public Activity6003ViewModel(@NonNull BaseActivity baseActivity, BaseBleConnectViewModel.DeviceInfo deviceInfo) {
        super(baseActivity, deviceInfo);
        this.mDecimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
        this.mOfflineSaveIntervalLiveData = new MutableLiveData<>();
        this.mTempUnitLiveData = new LiveDataWithState<>();
        this.mCalibrateTvocLiveData = new MutableLiveData<>();
        //监听连接状态
        getBleConnectStateLiveData().getStateLiveData().observeForever(mConnectObserver);
        getTempUnitLiveData().postValue(getTempUnit(getApplication(), deviceInfo.getMac()));
        //开始连接设备
        deviceConnection();
    }

    @Override
    protected void onCleared() {
        // observeForever has no lifecycle to end it, so removing the observer here stops the
        // connection LiveData from keeping this ViewModel reachable after it is cleared.
        super.onCleared();
        //移除观察者
        getBleConnectStateLiveData().getStateLiveData().removeObserver(mConnectObserver);
    }

    public boolean setMeasurementInterval(int measureMinute) {
        // Three-byte frame: 0xAE, sub-command 0x01, then the minutes. Only the low byte is sent,
        // so 300 becomes 44.
        byte[] sendDataBytes = new byte[3];
        sendDataBytes[0] = (byte) 0xAE;
        sendDataBytes[1] = (byte) 0x01;
        sendDataBytes[2] = (byte) (measureMinute & 0xff);
        return sendDataToDevice(sendDataBytes);
    }

    @Override
    public boolean requestDeviceSettings() {
        // 0xAE with sub-command 0x02. characteristicChange posts the interval from "ae" frames
        // that carry "03" at index 1.
        return sendDataToDevice(new byte[]{(byte) 0xAE, (byte) 0x02});
    }

    /**
     * 校准 TVOC
     *
     * @return 是否发送成功
     */
    public boolean calibrateTVOC() {
        return sendDataToDevice(new byte[]{(byte) 0xAD});
    }


    /**
     * ERROR queries both recent and today's records, while SUCCESS queries only today's; any other
     * state does nothing.
     */
    private final Observer<LiveDataWithState.State> mConnectObserver = state -> {
        if (state.equals(LiveDataWithState.State.ERROR)) {
            queryRecentRecords();
            queryTodayRecords();
        } else if (state.equals(LiveDataWithState.State.SUCCESS)) {
            queryTodayRecords();
        }
    };

    @Override
    public Object[] parseBleData(String timeStr, String[] values) {
        // Each reading spans two hex strings that are joined before parsing, e.g. "01" and "f4"
        // give 0x01f4 = 500. Slot 0 comes from indices 10-11, slot 1 from 12-13, slot 3 is the raw
        // temperature from 6-7, and slot 4 is the record time. Slot 5 is left for
        // saveRecordIntervalTime.
        Object[] objects = new Object[6];
        int co2v = Integer.parseInt(values[10].concat(values[11]), 16);
        int tvocv = Integer.parseInt(values[12].concat(values[13]), 16);
        int comV = Integer.parseInt(values[16].concat(values[17]), 16);
        objects[0] = co2v;
        objects[1] = tvocv;
        // Slot 2 is the result of handleCo2RealtimeData, fed slot 0 divided by 1000 (16383 is
        // taken as 0) and the value from indices 16-17.
        objects[2] = handleCo2RealtimeData((co2v != 16383 ? co2v : 0) / 1000F, comV);
        objects[3] = Integer.parseInt(values[6].concat(values[7]), 16);
        //添加时间
        objects[4] = DateUtil.parseTime(timeStr, "yyyy-MM-dd HH:mm:ss");
        return objects;
    }

    public static float handleNegativeTemp(float temp) {
        // Raw values above 32768 are shifted down by 65535 before the division by ten. For
        // example, 65526 becomes -9 and then -0.9, while 215 becomes 21.5. A raw value of exactly
        // 32768 is not shifted.
        if (temp > 32768F) { // 负数温度值的处理
            temp -= 65535F;
        }
        return temp/10F;
    }

    public static int handleCo2RealtimeData(float tvocRealtimeValue, int co2Value) {
        // A new Random is used on each call, so identical inputs can differ by up to 9. With the
        // first argument at most 1, a second argument of 800 gives 0.85 × 750 = 637.5 plus 0-9,
        // rounded. Otherwise 800 gives 760 plus 0-9. The result is then clamped to 400..2000.
        Random random = new Random();
        int co2;
        if (tvocRealtimeValue <= 1f) {
            co2 = Math.round(0.85f * (co2Value - 50) + random.nextInt(10));
        } else {
            co2 = Math.round(co2Value - 50 + 10 + random.nextInt(10));
        }
        if (co2 < 400) {
            co2 = 400;
        } else if (co2 > 2000) {
            co2 = 2000;
        }
        return co2;
    }

    @Override
    public int[] initMaxValueArray() {
        // One zero slot for each of objs[0..3], which saveRecordIntervalTime compares against with
        // Math.max.
        return new int[]{0, 0, 0, 0};
    }

    @Override
    public List<DeviceRecordsTable> createRecordsTableList(List<String[]> sourceList) {
        List<DeviceRecordsTable> tables = new ArrayList<>();
        // Each history frame yields four rows sharing its time: code "2" with the formatted
        // handleNegativeTemp result, "4" and "5" with slots 0 and 1 divided by 1000 (16383 read as
        // 0), and "6" with slot 2.
        for (String[] values : sourceList) {
            String time = getRecordDate(values, true);
            //数据
            Object[] objs = parseBleData(time, values);
            int tem = (int) objs[3];
            int tvoc = (int) objs[1];
            int com = (int) objs[0];
            int co2 = (int) objs[2];
            long t = (long) objs[4];
            tables.addAll(Arrays.asList(

                    new DeviceRecordsTable(
                            getDeviceId(), getDeviceMac(),
                            "2",
                            mDecimalFormat.format(handleNegativeTemp(tem)),
                            time, t
                    ),
                    new DeviceRecordsTable(
                            getDeviceId(), getDeviceMac(),
                            "4",
                            String.valueOf((com == 16383 ? 0 : com) / 1000f),
                            time, t
                    ),
                    new DeviceRecordsTable(
                            getDeviceId(), getDeviceMac(),
                            "5",
                            String.valueOf((tvoc == 16383 ? 0 : tvoc) / 1000f),
                            time,
                            t
                    ),
                    new DeviceRecordsTable(
                            getDeviceId(), getDeviceMac(),
                            "6",
                            String.valueOf(co2),
                            time, t

                    )
            ));
        }
        return tables;
    }

    @Override
    protected List<DeviceRecordsTable> createRecordsTableList(Object[] objs) {
        // Builds the same four rows as the list overload, but from an array that is already
        // parsed, with the time string formatted back from slot 4.
        ArrayList<DeviceRecordsTable> tables = new ArrayList<>();
        int tem = (int) objs[3];
        int tvoc = (int) objs[1];
        int com = (int) objs[0];
        int co2 = (int) objs[2];
        long t = (long) objs[4];
        //时间
        String timeStr = DateUtil.formatTime(t, "yyyy-MM-dd HH:mm:ss");
        tables.addAll(Arrays.asList(
                new DeviceRecordsTable(
                        getDeviceId(), getDeviceMac(),
                        "2",
                        mDecimalFormat.format(handleNegativeTemp(tem)),
                        timeStr, t
                ),
                new DeviceRecordsTable(
                        getDeviceId(), getDeviceMac(),
                        "4",
                        String.valueOf((com == 16383 ? 0 : com) / 1000f),
                        timeStr, t
                ),
                new DeviceRecordsTable(
                        getDeviceId(), getDeviceMac(),
                        "5",
                        String.valueOf((tvoc != 16383 ? tvoc : 0) / 1000f),
                        timeStr,
                        t
                ),
                new DeviceRecordsTable(
                        getDeviceId(), getDeviceMac(),
                        "6",
                        String.valueOf(co2),
                        timeStr, t

                )
        ));
        return tables;
    }

    @Override
    public void saveRecordIntervalTime(String recordTime, String[] charValues) {
        // Each sample first raises the running maxima. Only when the five-minute gate opens are
        // the maxima written, posted in place of the sample and reset.
        Object[] objs = parseBleData(recordTime, charValues);
        //记录间隔内的最大值
        for (int i = 0; i < this.maxValueArray.length; i++) {
            this.maxValueArray[i] = Math.max(this.maxValueArray[i], (int) objs[i]);
        }
        // 保存5分钟数据
        long lastTime = (long) SpHelper.get(getApplication(), "recently_save_record_time_".concat(getDeviceMac()), 0L);
        long time = DateUtil.parseTime(recordTime, "yyyy-MM-dd HH:mm:ss");
        long diff = time - lastTime;
        // 5 * 60 * 1000 = 300000. After a save at 10:00:00, a sample at 10:04:59 only updates the
        // maxima, while one at 10:05:00 triggers a save.
        if (diff >= 5 * 60 * 1000) {
            SpHelper.put(getApplication(), "recently_save_record_time_".concat(getDeviceMac()), time);
            // 取出间隔内的最大值并清零
            for (int i = 0; i < this.maxValueArray.length; i++) {
                // The maxima replace slots 0-3 before the rows are built, so the database, the
                // home page and the posted array all carry the interval maximum. The zeroed slots
                // start the next interval.
                objs[i] = this.maxValueArray[i];
                this.maxValueArray[i] = 0;
            }
            insertRecordsToDb(createRecordsTableList(objs));
            //更新home页面温度值
            updateHomePageValue(mDecimalFormat.format(handleNegativeTemp((int) objs[3])));
            // Slot 5 tells observers whether this sample closed an interval and was saved.
            objs[5] = true;
        } else {
            objs[5] = false;
        }
        getBleCurDataLivaData().postValue(objs);
    }

    @Override
    public void characteristicChange(String[] values) {
        super.characteristicChange(values);
        switch (values[0]) {
            case "0a":
                LogUtils.info(TAG, "当前实时数据：" + Arrays.toString(values));
                if (values.length > 1) {
                    String time = getRecordDate(values, true);
                    saveRecordIntervalTime(time, values);
                }
                break;
            case "0b":
                // History frames with "00" at index 1 are skipped.
                if (!"00".equals(values[1]) && hisRecordsList != null) {
                    hisRecordsList.add(values);
                }
                break;
            case "ac":
                if ("[ac, 00, 00, 00, 00]".equals(Arrays.toString(values))) {
                    LogUtils.info(TAG, "读取历史数据完成");
                    // An empty read still posts true so observers learn the read finished.
                    if (isEmpty(hisRecordsList)) {
                        getSaveHistoryLiveData().postValue(true);
                    } else {
                        //保存
                        saveHistoryRecordsToDb(createRecordsTableList(hisRecordsList));
                    }
                }
                break;
            case "ae":
                // Only three-element frames with sub-code "03" carry the interval; any other "ae"
                // frame is ignored.
                if (values.length == 3) {
                    if ("03".equals(values[1])) {
                        int interval = Integer.parseInt(values[2], 16);
                        getOfflineSaveIntervalLiveData().postValue(interval);
                        getSetStateLiveData().postValue(true);
                    }
                }
                break;
            case "ad":
                if (values.length == 2) {
                    // A two-element reply with "01" reports calibration success; otherwise nothing
                    // is posted.
                    if ("01".equals(values[1])) {
                        getCalibrateTvocLiveData().postValue(true);
                    }
                }
                break;
        }
    }

    public MutableLiveData<Integer> getOfflineSaveIntervalLiveData() {
        return mOfflineSaveIntervalLiveData;
    }

    public LiveDataWithState<Boolean> getTempUnitLiveData() {
        return mTempUnitLiveData;
    }

    public MutableLiveData<Boolean> getCalibrateTvocLiveData() {
        return mCalibrateTvocLiveData;
    }

    public static void removeSettings(Context context, String address) {
        // Clears the base settings first, then this device's unit key.
        BaseBleConnectViewModel.removeSettings(context, address);
        SpHelper.remove(context.getApplicationContext(), SP_6003_TEMP_UNIT_SETTINGS.concat(address));
    }
}
