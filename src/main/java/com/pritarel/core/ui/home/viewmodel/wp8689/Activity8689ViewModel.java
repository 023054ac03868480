/*
 * Drives one Bluetooth LE device from the app: public methods build short command frames whose
 * first byte selects the command and send them through sendDataToDevice. characteristicChange
 * dispatches each reply on its first hex field, fills the shared settings and home-page beans, and
 * often sends a follow-up read. Because those beans are read, changed and posted again on every
 * reply, updates build on the latest posted state. Multi-frame listings (timers, custom colours,
 * history pages) collect entries in member lists until a terminating frame arrives. Change-water
 * times, history records and custom colours are stored through Room, and the change-water period
 * is kept in preferences.
 */
package com.pritarel.core.ui.home.viewmodel.wp8689;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.core.bean.AppointmentTimingBean;
import com.pritarel.core.bean.ColorBeanTable;
import com.pritarel.core.bean.CustomColorBean;
import com.pritarel.core.bean.Device8621SettingsBean;
import com.pritarel.core.bean.Device8621cColorSetBean;
import com.pritarel.core.bean.Device8683AppointBean;
import com.pritarel.core.bean.Device8689HomeDataBean;
import com.pritarel.core.bean.Device8689SettingsBean;
import com.pritarel.core.bean.Records8689Table;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.base.LiveDataWithState;
import com.pritarel.core.ui.home.viewmodel.base.AlarmTimeUtils;
import com.pritarel.core.ui.home.viewmodel.base.DeviceInfoModel;
import com.pritarel.core.ui.home.viewmodel.base.LastBaseViewModel;

import io.reactivex.disposables.Disposable;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.SingleObserver;

import log.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.GsonHolder;
import app.util.ObjectFactory;
import app.util.PrefsUtil;

/**
 * Binds the base view model to Records8689Table, the Room record type used here for change-water
 * and history rows.
 */
public class Activity8689ViewModel extends LastBaseViewModel<Records8689Table> {
    private static final String TAG = Activity8689ViewModel.class.getSimpleName();
    /**
     * 换水周期KEY
     */
    public static final String KEY_CHANGER_WATER_PERIOD = "KEY_CHANGER_WATER_PERIOD";

    public static final String KEY_ACCDISPLAY = "KEY_ACCDISPLAY";
    public static final String KEY_TEMPERATURE_UNIT = "KEY_TEMPERATURE_UNIT";
    /**
     * The "00" pattern pads date parts to two digits; English symbols keep the digits ASCII in any
     * device locale, so the built date string still parses with the "yyyy-MM-dd HH:mm:ss" pattern.
     */
    protected final DecimalFormat decimalFormat = new DecimalFormat("00", new DecimalFormatSymbols(Locale.ENGLISH));
    /**
     * Raw history frames gathered across the requested pages; historyDataReply hands a copy to
     * saveHistoryRecordsToDb once the last page ends.
     */
    protected final List<String[]> mHisRecordsList = new ArrayList<>();
    /**
     * Home-page state: lamp, pump, temperature, change-water time and period. Every writer reads
     * the current value, changes it and posts it back.
     */
    private final MutableLiveData<Device8689HomeDataBean> mHomePageLiveData = new MutableLiveData<>();

    /**
     * 重置换水周期返回数据
     */
    private final LiveDataWithState<Boolean> mResetChangeWaterTimeLiveData = new LiveDataWithState<>();
    private final LiveDataWithState<Boolean> mManualFeedLiveData = new LiveDataWithState<>();
    private final MutableLiveData<Device8689SettingsBean> mSettingsLiveData = new MutableLiveData<>();
    private final LiveDataWithState<Boolean> mSaveHistoryLiveData = new LiveDataWithState<>();

    /**
     * Lamp timers gathered from "bd" data frames; cleared by the start frame and published by the
     * "ff" end frame.
     */
    private final List<Device8683AppointBean> mLampAppointsList = new ArrayList<>();
    /**
     * Feed timers gathered from "ca" frames the same way; on the end frame they are stored inside
     * the settings bean rather than in a LiveData of their own.
     */
    private final List<Device8621SettingsBean.BleyBean> mFeedAppointsList = new ArrayList<>();

    private final MutableLiveData<List<Device8683AppointBean>> mLampAppointsLiveData = new MutableLiveData<>();
    /**
     * Shared by the lamp timer ("bb") and feed timer ("c8") add/update replies, so one observer
     * sees both kinds of result.
     */
    private final LiveDataWithState<Integer> mAddUpdateAppointLiveData = new LiveDataWithState<>();
    /**
     * Shared by the lamp ("bc") and feed ("c9") delete paths; the delete methods post loading and
     * -1 before the reply arrives.
     */
    private final LiveDataWithState<Integer> mDeleteAppointLiveData = new LiveDataWithState<>();



    /**
     * Timers of the other device type, gathered from "c3" frames with the same start/data/end
     * scheme as the lamp list.
     */
    private final List<AppointmentTimingBean> mAppointsListOther = new ArrayList<>();
    private final MutableLiveData<List<AppointmentTimingBean>> mAppointsOtherLiveData = new MutableLiveData<>();

    private final LiveDataWithState<Integer> mChannelRgbModeLivaData = new LiveDataWithState<>();


    /**
     * Result codes for local colour storage: 1 after all colours for this MAC are deleted, 2 after
     * one is saved, 0 after one is deleted.
     */
    private final LiveDataWithState<Integer> mLocalColorLivaData = new LiveDataWithState<>();

    /**
     * Handle of the polling timer started by intervalRequestCurData, kept so a new call can stop
     * the previous timer first.
     */
    private Disposable mRequestCurDataDisposable;
    /**
     * Each time the connection LiveData turns true, the device clock is synced one second later;
     * false values are ignored.
     */
    private final Observer<Boolean> mDeviceConnectionObserver = (connection) -> {
        if (connection) {
            getMainHandler().postDelayed(this::syncDeviceTime, 1000L);
        }
    };
    private final LiveDataWithState<Integer> mAddUpdateAppointOtherLiveData = new LiveDataWithState<>();
    private final LiveDataWithState<Integer> mDeleteAppointOtherLiveData = new LiveDataWithState<>();
    /**
     * Reusable buffer for building record date strings in parseFeedRecords, reset before each
     * record.
     */
    protected StringBuilder dateSb = new StringBuilder();
    /**
     * Firmware text decoded from the "d1" reply; null until that reply has been handled.
     */
    private String binVersion;
    /**
     * Change-water period; 7 until a value saved in preferences is loaded or
     * updateBlbyFeedEquipment sets a new one.
     */
    private int mChangeWaterPeriod = 7;
    /**
     * Time of the latest change-water record, loaded from the database; while empty, the parsers
     * reload the period from preferences.
     */
    private String mLastChangeWaterTime;
    /**
     * Colour array held between page sends: each "f2" reply sends the next page from it, and it is
     * dropped after page 3.
     */
    private ColorBeanTable[] tempSendColorBeanTableArray;

    /**
     * Starts the BLE connection and registers the connection observer with observeForever, so it
     * works without a lifecycle owner.
     */
    public Activity8689ViewModel(@NonNull BaseActivity activity, DeviceInfoModel deviceInfo) {
        super(activity, deviceInfo);
        deviceBleConnection();
        getBleConnectStatus().observeForever(mDeviceConnectionObserver);
    }

    public void deleteAllLocalColorData() {
        // Deletes every stored custom colour for this device's MAC on the store scheduler; the
        // subscription ends when the activity is destroyed.
        AppDataBase.getInstance(getBaseActivity())
                .colorBeanTableDao().deleteByMac(getDeviceMac())
                .compose(ObjectFactory.createStore())
                .compose(getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        // Code 1 tells observers that the whole colour list for this device is
                        // gone.
                        getLocalColorLivaData().postValue(1);

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    /**
     * Sends a feed timer (command 0xc8) and returns false without sending while disconnected; the
     * outcome comes back as a "c8" reply.
     */
    public boolean addFeedUpdateAppoint(Device8621SettingsBean.BleyBean  bean) {
        if (!isConnected()) {

            return false;
        }

        // Number and on/off flag are decimal strings in the bean; a value that is not a decimal
        // integer throws NumberFormatException.
        int number = Integer.parseInt(bean.getNumber());
        int isOpen = Integer.parseInt(bean.getIsOpen());
        int week = AppUtils.reversedBitsToIntSafe(AppUtils.parseWeekMask(bean.getWeek()));
        String openTime = bean.getOpenTime();

        // openTime must hold at least "hour:minute", for example "08:30" gives hour 8 and minute
        // 30; without a colon split[1] throws.
        String[] split = openTime.split(":");
        int hour = Integer.parseInt(split[0]);
        int minute = Integer.parseInt(split[1]);

        int frequency = bean.getFrequency();
        // Frame layout: command, reserved 0, timer number, on/off, weekday mask, hour, minute, a
        // zero byte, then the feed count. Each value is cut to its low byte, so 300 feeds would be
        // sent as 44.
        byte[] bytes = new byte[]{(byte) 0xc8,//命令
                (byte) 0x00,//预留
                (byte) (number & 0xff),//序号
                (byte) (isOpen & 0xff),//是否开启
                (byte) (week & 0xff),//星期
                (byte) (hour & 0xff),  //时
                (byte) (minute & 0xff),  //分
                (byte) 0x00,
                (byte) (frequency & 0xff),    //喂食次数
        };
        return sendDataToDevice(bytes);
    }

    /***添加/更新喷灯定时**/
    public boolean addUpdateAppoint(Device8683AppointBean bean) {
        // Sends a lamp timer (command 0xbb) built from the bean; returns false without sending
        // while disconnected. The device answers with "bb", handled in
        // parseAddOrUpdateAppointReply.
        if (!isConnected()) {

            return false;
        }

        int number = Integer.parseInt(bean.getNumber());
        int isOpen = Integer.parseInt(bean.getIsOpen());
        // The week text is turned into a bitmask by the shared utilities and bit-reversed before
        // being placed in one byte.
        int week = AppUtils.reversedBitsToIntSafe(AppUtils.parseWeekMask(bean.getWeek()));
        String openTime = bean.getOpenTime();

        String[] split = openTime.split(":");
        int hour = Integer.parseInt(split[0]);
        int minute = Integer.parseInt(split[1]);
        int row = (Integer) 0;

        // Duration in seconds, written below as four bytes with the most significant first.
        int startDuration = Integer.parseInt(bean.getStartDuration());
        // Layout: command, reserved, number, on/off, week, hour, minute, a zero row byte, 4-byte
        // duration (for example 3600 becomes 00 00 0E 10), then R, G, B and lamp mode.
        byte[] bytes = new byte[]{(byte) 0xbb,//命令
                (byte) 0x00,//预留
                (byte) (number & 0xff),//序号
                (byte) (isOpen & 0xff),//是否开启
                (byte) (week & 0xff),//星期
                (byte) (hour & 0xff),  //时
                (byte) (minute & 0xff),  //分
                (byte) row,
                (byte) ((startDuration >>> 24) & 0xff),
                (byte) ((startDuration >>> 16) & 0xff),
                (byte) ((startDuration >>> 8) & 0xff),
                (byte) (startDuration & 0xff),    //通断时长 单位秒
                (byte) (bean.getR() & 0xff),    //R
                (byte) (bean.getG() & 0xff),    //G
                (byte) (bean.getB() & 0xff),    //B
                (byte) (bean.getLampMode() & 0xff),  //模式
        };
        return sendDataToDevice(bytes);
    }



    /***添加/更新其它定时**/
    public boolean addUpdateAppointOtherDevice(AppointmentTimingBean bean, int type) {
        if (!isConnected()) {

            return false;
        }

        int number = Integer.parseInt(bean.getNumber());
        int isOpen = Integer.parseInt(bean.getIsOpen());
        int week = AppUtils.reversedBitsToIntSafe(AppUtils.parseWeekMask(bean.getWeek()));
        String openTime = bean.getOpenTime();

        String[] split = openTime.split(":");
        int hour = Integer.parseInt(split[0]);
        int minute = Integer.parseInt(split[1]);

        int startDuration = Integer.parseInt(bean.getStartDuration());
        byte[] bytes = new byte[]{

        };
        return sendDataToDevice(bytes);
    }

    /***喷灯全局定时开关**/
    public boolean appointAllSwitch(int isOpen) {
        // Turns all lamp timers on or off (command 0xba); the "ba" reply makes
        // characteristicChange re-read the settings.
        byte[] bytes = new byte[]{(byte) 0xba,//命令
                (byte) (isOpen & 0xff),//是否开启
        };
        return sendDataToDevice(bytes);
    }




    /**
     * Handles every reply frame after the base class has seen it. response[0] is the command code
     * as lowercase hex, and later fields are single hex bytes.
     */
    @Override
    public void characteristicChange(String[] response) {
        super.characteristicChange(response);
        switch (response[0]) {
            case "a1":
            // Feed-mode, interval and feed-enable replies all lead to a fresh feed settings read
            // (0xcb), answered by "cb".
            case "a2"://喂鱼机设置喂食模式响应
            case "c7"://喂料器设置设备状态响应
                requestFeedSettings();
                break;
            case "a3"://定时关泵
                // Auto pump-off reply: field 1 is the on/off flag and fields 2-5 a 4-byte duration
                // in seconds.
                Device8689SettingsBean settingsBeanA3 = getSettingsLiveData().getValue();
                if (settingsBeanA3 == null) settingsBeanA3 = new Device8689SettingsBean();
                settingsBeanA3.setIsClosePump(Integer.parseInt(response[1], 16));
                // Fields 2-5 are joined into one hex number and divided by 60; for example 00 00
                // 0E 10 is 3600 seconds, stored as 60 minutes.
                settingsBeanA3.setDurationClosePump((int) (Long.parseLong(response[2].concat(response[3]).concat(response[4]).concat(response[5]), 16)/60L));
                getSettingsLiveData().postValue(settingsBeanA3);
                break;
            case "c0":
            // Commands "c0", "ba" and "d0" only confirm a change, so the settings are read again
            // to show the new state.
            case "ba"://全局定时开关响应，读取设置参数
            case "d0":
                readSettings();
                break;
            case "c1":
                // Reply to an other-device timer add/update; the device type is in field 1.
                parseAddOrUpdateAppointOtherReply(response);
                break;
            case "c2"://删除其它设备定时响应
                // Delete replies are judged only when they have exactly four fields: "ff" in field
                // 3 means failure, anything else success.
                if (response.length == 4) {
                    if ("ff".equals(response[3])) {
                        getDeleteAppointOtherLiveData().postError();
                    } else {
                        getDeleteAppointOtherLiveData().postSuccess();
                        readSettings();
                        // After a successful delete the other-device timers for the type in field
                        // 1 are listed again, 800 ms later, after the settings read.
                        getMainHandler().postDelayed(() -> requestPumpAppointsOther(Integer.parseInt(response[1], 16)), 800L);
                    }
                }
                break;
            case "c3"://其它设备定时参数
                // Field 2 controls the listing: an empty field adds one parsed timer, "ff" ends
                // the listing and publishes it, and any other value clears the list so a new
                // listing starts from scratch.
                String otherFlag = response[2];
                if (otherFlag.equals("")) {
                    AppointmentTimingBean parseAppointsData = parseAppointsOtherData(response);
                    if (parseAppointsData != null) {
                        mAppointsListOther.add(parseAppointsData);
                    }
                } else if (otherFlag.equals("ff")) {
                    Device8689SettingsBean settingsBean = getSettingsLiveData().getValue();
                    if (settingsBean == null) settingsBean = new Device8689SettingsBean();
                    // The pump timer count in the settings is taken from the number of collected
                    // entries, not from a device field.
                    settingsBean.setPumpAppointsNum(mAppointsListOther.size());
                    getSettingsLiveData().postValue(settingsBean);
                    getAppointsOtherLiveData().postValue(mAppointsListOther);
                } else {
                    mAppointsListOther.clear();
                }
                break;
            case "c4":
            case "c5":
            case "d3":
            case "d5":
            case "f3":
            case "f5":
                // These set-and-confirm commands change what the home page shows, so the real-time
                // data is read again.
                readRealtimeData();
                break;
            case "c6"://喂食
                // Reply to a manual feed; manualFeed posted loading before sending, and this ends
                // that state with success.
                getManualFeedLiveData().postSuccess();
                break;
            case "c8"://添加或者更新喂食定时返回
                parseFeedAddOrUpdateAppointReply(response);
                break;
            case "c9"://删除喂食定时响应
                // Same four-field success or "ff" failure rule as the other deletes; success
                // reloads the feed timers.
                if (response.length == 4) {
                    if ("ff".equals(response[3])) {
                        getDeleteAppointLiveData().postError();
                    } else {
                        getDeleteAppointLiveData().postSuccess();
                        requestFeedAppoints();
                    }
                }
                break;
            case "bb"://添加或者更新喷灯定时返回
                parseAddOrUpdateAppointReply(response);
                break;
            case "bc"://删除喷灯定时响应
                // Lamp timer delete reply; success reloads the lamp timers and feeds the same
                // delete LiveData used for feed timers.
                if (response.length == 4) {
                    if ("ff".equals(response[3])) {
                        getDeleteAppointLiveData().postError();
                    } else {
                        getDeleteAppointLiveData().postSuccess();
                        requestLampAppoints();
                    }
                }
                break;
            case "bd"://喷灯定时数据
                String lampFlag = response[2];
                // Same start/data/end scheme as "c3": an empty field 2 adds a timer, "ff"
                // publishes the list and the count, and other values clear it.
                if (lampFlag.equals("")) {
                    Device8683AppointBean parseAppointsData = parseAppointsData(response);
                    if (parseAppointsData != null) {
                        mLampAppointsList.add(parseAppointsData);
                    }
                } else if (lampFlag.equals("ff")) {
                    Device8689SettingsBean settingsBean = getSettingsLiveData().getValue();
                    if (settingsBean == null) settingsBean = new Device8689SettingsBean();
                    settingsBean.setLampAppointsNum(mLampAppointsList.size());
                    getSettingsLiveData().postValue(settingsBean);
                    getLampAppointsLiveData().postValue(mLampAppointsList);
                } else {
                    mLampAppointsList.clear();
                }
                break;
            case "bf":

                // The settings frame layout depends on the model: the is8689B layout has extra
                // pump C fields, so the matching parser is chosen.
                if (is8689B()) {
                    parse8689BSettingsData(response);
                } else {
                    parseSettingsData(response);
                }
                // Settings are read first, then a current-data request follows.
                requestDeviceCurData();

                break;
            case "d1":
                // Firmware version reply: each field from index 1 on is one hex character code, so
                // "41" becomes the character 'A'.
                StringBuilder sb = new StringBuilder();
                sb.setLength(0);
                for (int i = 1; i < response.length; i++) {
                    sb.append((char) Integer.parseInt(response[i], 16));
                }
                // Later replies overwrite the stored version text.
                binVersion = sb.toString();
                break;
            case "d6":
                //C泵定时关泵，时长由秒换算为分钟
                Device8689SettingsBean settingsBeanD6 = getSettingsLiveData().getValue();
                if (settingsBeanD6 == null) settingsBeanD6 = new Device8689SettingsBean();
                settingsBeanD6.setIsClosePumpC(Integer.parseInt(response[1], 16));
                // Same seconds-to-minutes conversion as "a3", applied to the pump C fields.
                settingsBeanD6.setDurationClosePumpC((int) (Long.parseLong(response[2].concat(response[3]).concat(response[4]).concat(response[5]), 16)/60L));
                getSettingsLiveData().postValue(settingsBeanD6);
                break;
            case "ca"://获取喂食设备定时信息
                String feedFlag = response[2];
                // Feed timer listing with the same empty/"ff"/other flag scheme as the lamp
                // timers.
                if (feedFlag.equals("")) {
                    Device8621SettingsBean.BleyBean parseAppointsData = parseFeedAppointsData(response);

                    if (parseAppointsData != null) {
                        mFeedAppointsList.add(parseAppointsData);
                    }

                } else if (feedFlag.equals("ff")) {
                    Device8689SettingsBean setting = getSettingsLiveData().getValue();
                    if (setting == null) setting = new Device8689SettingsBean();
                    setting.setFeedAppointsNum(mFeedAppointsList.size());
                    // The settings bean holds a reference to the member list, so the next start
                    // frame that clears the list also empties the posted list.
                    setting.setBlbyFeed(mFeedAppointsList);
                    getSettingsLiveData().postValue(setting);

                } else {
                    mFeedAppointsList.clear();
                }
                break;
            case "cb"://获取喂食设备设置信息
                parseFeedSettingsData(response);
                break;
            // After the general on/off command both real-time data and settings are read again.
            case "f0":
                readRealtimeData();
                readSettings();
                break;
            case "f1":
                // Any lamp configuration write (0xf1) is followed by reading the full lamp state
                // with 0xf8.
                requestDeviceLampRgbSettings();
                break;
            case "f2"://灯自定义模式配置

                // Custom colours go out in three pages; the reply gives the page just accepted.
                int page = Integer.parseInt(response[1], 16);
                if (page == 3) {
                    tempSendColorBeanTableArray = null;
                    requestLampRgbCustomColorSettings();
                } else {
                    // For pages 1 and 2 the next page is sent from the held array; after page 3
                    // the array is dropped and the stored colours are read back from page 0.
                    updateCustomPageColor(page + 1, tempSendColorBeanTableArray);
                }

                break;
            case "f4":
            // Temperature display changes ("f7") and "f4" confirmations are checked by reading the
            // settings again.
            case "f7":
                readSettings();
                break;
            case "f8"://读取LED单片机状态
                // Lamp state frame (reply to 0xf8) with colour, scene, channel and custom-mode
                // values.
                parseLampRgbSettingsData(response);
                break;
            case "f9"://读取自定义颜色
                // One page of custom colours; the parser requests the next page itself until page
                // 2.
                parseLampRgbCustomColorSettingsData(response);

                break;
            default:
                break;
        }

    }

    /**
     * Real-time parser for the is8689B layout; frames with fewer than ten fields are ignored.
     * Results go to the home-page LiveData.
     */
    private Records8689Table parse8689BRealTimeData(String[] response) {
        Device8689HomeDataBean homeDataBean;
        if (response.length >= 10) {
            //实时数据
            int isLampOpen = Integer.parseInt(response[1], 16);
            int isPump = Integer.parseInt(response[2], 16);
            int isLeakage = Integer.parseInt(response[3].concat(response[4]), 16);
            // Temperature is two bytes in tenths of a degree: 01 0F is 271, shown as 27.1.
            float temperature = (Integer.parseInt(response[5].concat(response[6]), 16)) / 10f;
            int isLeak = Integer.parseInt(response[7], 16);
            int pumpKw = Integer.parseInt(response[8], 16);
            int pumpCKw = Integer.parseInt(response[9], 16);
            homeDataBean = getHomePageLiveData().getValue();
            if (homeDataBean == null) homeDataBean = new Device8689HomeDataBean();
            homeDataBean.setIsLampRgb(isLampOpen);
            homeDataBean.setIsPump(isPump);
            homeDataBean.setTemperature(temperature);
            homeDataBean.setPumpKw(pumpKw);
            // Field 7 becomes the pump C state, field 8 the main pump power and field 9 the pump C
            // power.
            homeDataBean.setIsCPump(isLeak);
            homeDataBean.setPumpCKw(pumpCKw);
            // The stored period is read from preferences only while no change-water time is
            // loaded, so a loaded record keeps the current period.
            if (TextUtils.isEmpty(mLastChangeWaterTime)) {
                //从缓存中提取换水周期
                Object period = PrefsUtil.getObject(getBaseActivity(), getDeviceType(), getDeviceMac().concat(KEY_CHANGER_WATER_PERIOD));
                if (period != null) mChangeWaterPeriod = (Integer) period;
            }
            homeDataBean.setChangeWaterTime(mLastChangeWaterTime);
            homeDataBean.setPeriod(mChangeWaterPeriod);
            getHomePageLiveData().postValue(homeDataBean);
        }
        // The result is posted to LiveData and the method returns null.
        return null;
    }


    /**
     * Chooses the real-time parser by device model: is8689B, then is8686BS, otherwise the default
     * layout.
     */
    @Override
    public Records8689Table instructDataToRealtimeData(String[] strings) {
        if (is8689B()) {
            return  parse8689BRealTimeData(strings);
        } else if (is8686BS()) {
            return parse8686BSRealTimeData(strings);
        } else {
            return parseRealTimeData(strings);
        }
    }

    @Override
    public boolean computeSaveTime(Records8689Table recordsTable) {
        return false;
    }

    public MutableLiveData<Device8689HomeDataBean> getHomePageLiveData() {
        return mHomePageLiveData;
    }



    public LiveDataWithState<Boolean> getManualFeedLiveData() {
        return mManualFeedLiveData;
    }

    public MutableLiveData<Device8689SettingsBean> getSettingsLiveData() {
        return mSettingsLiveData;
    }

    public LiveDataWithState<Boolean> getSaveHistoryLiveData() {
        return mSaveHistoryLiveData;
    }

    /**
     * Real-time parser for the is8686BS layout; needs at least twelve fields and, like the others,
     * posts the home bean and returns null.
     */
    private Records8689Table parse8686BSRealTimeData(String[] response) {
        if (response.length >= 12) {

            //实时数据
            int isLampOpen = Integer.parseInt(response[1], 16);
            int isPump = Integer.parseInt(response[2], 16);
            int isLeakage = Integer.parseInt(response[3].concat(response[4]), 16);
            float temperature = (Integer.parseInt(response[5].concat(response[6]), 16)) / 10f;
            Device8689HomeDataBean homeDataBean = getHomePageLiveData().getValue();
            if (homeDataBean == null) homeDataBean = new Device8689HomeDataBean();
            homeDataBean.setIsLampRgb(isLampOpen);
            homeDataBean.setTemperature(temperature);
            int isPow = Integer.parseInt(response[7], 16);
            // Field 7 chooses how field 8 onward is read: 0 means display values follow, non-zero
            // means field 8 is the temperature unit, which is copied into both home and settings
            // beans.
            if (isPow == 0) {
                //实时显示数据
                int isFunMode = Integer.parseInt(response[8].concat(response[9]).concat(response[10]).concat(response[11]), 16);
                if (response.length > 12) {
                    //实时功率
                    float testShowW = (Integer.parseInt(response[12].concat(response[13]).concat(response[14]).concat(response[15]), 16)) / 1000f;
                    float testShowProtectTemp = (Integer.parseInt(response[16].concat(response[17]), 16)) / 10f;
                    homeDataBean.setTestShowW(testShowW);
                    homeDataBean.setTestShowProtectTemp(testShowProtectTemp);
                }

            } else {
                //温度单位
                int temperatureUnit = Integer.parseInt(response[8], 16);
                homeDataBean.setTempUnit(temperatureUnit);
                Device8689SettingsBean deviceSettingsBean = getSettingsLiveData().getValue();
                if (deviceSettingsBean == null) deviceSettingsBean = new Device8689SettingsBean();
                deviceSettingsBean.setTempUnit(temperatureUnit);
                deviceSettingsBean.setIsPlugDevPumpC(isPow);
                getSettingsLiveData().postValue(deviceSettingsBean);
            }
            homeDataBean.setIsPlugDevPumpC(isPow);

            // Pump state, main pump power and the other-device type are only updated when the
            // frame has more than 19 fields.
            if (response.length > 19) {
                int otherDeviceType = Integer.parseInt(response[18], 16);
                int primaryPumpPow = Integer.parseInt(response[19], 16);
                Device8689SettingsBean deviceSettingsBean = getSettingsLiveData().getValue();
                if (deviceSettingsBean == null) deviceSettingsBean = new Device8689SettingsBean();
                deviceSettingsBean.setOtherDeviceType(otherDeviceType);
                getSettingsLiveData().postValue(deviceSettingsBean);
                homeDataBean.setIsPump(isPump);
                homeDataBean.setPumpKw(primaryPumpPow);
            }

            if (TextUtils.isEmpty(mLastChangeWaterTime)) {
                //从缓存中提取换水周期
                Object period = PrefsUtil.getObject(getBaseActivity(), getDeviceType(), getDeviceMac().concat(KEY_CHANGER_WATER_PERIOD));
                if (period != null) mChangeWaterPeriod = (Integer) period;
            }
            homeDataBean.setChangeWaterTime(mLastChangeWaterTime);
            homeDataBean.setPeriod(mChangeWaterPeriod);
            getHomePageLiveData().postValue(homeDataBean);
            return null;
        }
        return null;
    }

    /**
     * Default real-time parser: same field positions as the is8686BS layout, except that field 7
     * is always stored as the pump C plug flag and no temperature unit is read.
     */
    private Records8689Table parseRealTimeData(String[] response) {
        if (response.length >= 12) {

            //实时数据
            int isLampOpen = Integer.parseInt(response[1], 16);
            int isPump = Integer.parseInt(response[2], 16);
            int isLeakage = Integer.parseInt(response[3].concat(response[4]), 16);
            float temperature = (Integer.parseInt(response[5].concat(response[6]), 16)) / 10f;
            int isPow = Integer.parseInt(response[7], 16);
            //实时显示数据
            int isFunMode = Integer.parseInt(response[8].concat(response[9]).concat(response[10]).concat(response[11]), 16);
            Device8689HomeDataBean homeDataBean = getHomePageLiveData().getValue();
            if (homeDataBean == null) homeDataBean = new Device8689HomeDataBean();
            homeDataBean.setIsLampRgb(isLampOpen);
            homeDataBean.setTemperature(temperature);

            homeDataBean.setIsPlugDevPumpC(isPow);
            if (response.length > 12) {
                //实时功率
                float testShowW = (Integer.parseInt(response[12].concat(response[13]).concat(response[14]).concat(response[15]), 16)) / 1000f;
                float testShowProtectTemp = (Integer.parseInt(response[16].concat(response[17]), 16)) / 10f;
                homeDataBean.setTestShowW(testShowW);
                homeDataBean.setTestShowProtectTemp(testShowProtectTemp);
            }
            if (response.length > 19) {
                int otherDeviceType = Integer.parseInt(response[18], 16);
                int primaryPumpPow = Integer.parseInt(response[19], 16);
                Device8689SettingsBean deviceSettingsBean = getSettingsLiveData().getValue();
                if (deviceSettingsBean == null) deviceSettingsBean = new Device8689SettingsBean();
                deviceSettingsBean.setOtherDeviceType(otherDeviceType);
                getSettingsLiveData().postValue(deviceSettingsBean);
                homeDataBean.setIsPump(isPump);
                homeDataBean.setPumpKw(primaryPumpPow);
            }
            if (TextUtils.isEmpty(mLastChangeWaterTime)) {
                //从缓存中提取换水周期
                Object period = PrefsUtil.getObject(getBaseActivity(), getDeviceType(), getDeviceMac().concat(KEY_CHANGER_WATER_PERIOD));
                if (period != null) mChangeWaterPeriod = (Integer) period;
            }
            homeDataBean.setChangeWaterTime(mLastChangeWaterTime);
            homeDataBean.setPeriod(mChangeWaterPeriod);
            getHomePageLiveData().postValue(homeDataBean);
            return null;
        }
        return null;
    }

    /**
     * Reads history page by page: data rows are collected, and the "ee ee" end frame of page N
     * requests page N+1 until page 03.
     */
    @Override
    public void historyDataReply(String[] response) {
        if (response.length >= 4) {
            // An empty field 2 with "00" in field 1 clears the collected rows; other rows with an
            // empty field 2 are kept whole.
            if ("".equals(response[2]) && "00".equals(response[1])) {//无数据
                mHisRecordsList.clear();
            } else if ("".equals(response[2])) {//正常数据
                mHisRecordsList.add(response);
            } else if ("ee".equals(response[2]) && "ee".equals(response[3])) {
                if ("00".equals(response[1])) {//读取第1页数据完成
                    //请求第2页数据
                    requestDeviceHisData(1);
                } else if ("01".equals(response[1])) {//读取第2页数据完成
                    //请求第3页数据
                    requestDeviceHisData(2);
                } else if ("02".equals(response[1])) {//读取第3页数据完成
                    requestDeviceHisData(3);

                } else if ("03".equals(response[1])) {//读取第4页数据完成
                    //数据读取完成
                    Logger.info(TAG, "读取历史数据完成");
                    // With nothing collected the save is reported as done straight away without
                    // touching the database.
                    if (AlarmTimeUtils.isListEmpty(mHisRecordsList)) {
                        getSaveHistoryLiveData().postSuccess();
                    } else {
                        // A copy is passed so frames that arrive later cannot change the list
                        // being saved.
                        saveHistoryRecordsToDb(new ArrayList<>(mHisRecordsList));
                    }
                }
            }
        }
    }

    /**
     * 配置后台亮度
     *
     * @param r 红
     * @param g 绿
     * @param b 蓝
     * @param w 白
     * @param l 亮度
     */

    public boolean updateHomePageRgb(int r, int g, int b, int w, int l, int showSN) {
        // Brightness below 1 is raised to 1, so 0 or a negative value is sent as 1.
        if (l < 1) l = 1;

        // Lamp colour frame: command 0xf1, length 6, mode 6, two reserved bytes, then R, G, B and
        // brightness.
        byte[] bytes = new byte[]{(byte) 0xf1,//命令
                (byte) 0x06,//包尾长度
                (byte) 0x06,//灯光模式
                (byte) 0x00,//保留
                (byte) 0x00,//保留
                (byte) (r & 0xff),    //R
                (byte) (g & 0xff),    //G
                (byte) (b & 0xff),    //B
                (byte) (l & 0xff)    //亮度
        };

        return sendDataToDevice(bytes);
    }

    /**
     * 更新可调节光色相关数据
     *
     * @param r 红
     * @param g 绿
     * @param b 蓝
     * @param L 亮度
     */
    public void updateHomePageRgb(int r, int g, int b, int L) {
        // Keeps the current white value from the settings when a colour is known, otherwise uses
        // 0.
        Device8689SettingsBean settingsBean = mSettingsLiveData.getValue();
        if (settingsBean != null && settingsBean.getColour() != null) {
            int w = settingsBean.getColour().getW();
            updateHomePageRgb(r, g, b, w, L, 0);
        } else {
            updateHomePageRgb(r, g, b, 0, L, 0);
        }
    }

    /**
     * Four-colour variant that passes 1 as the last argument.
     */
    public void updateHomePageRgb(int r, int g, int b, int w, int l) {
        updateHomePageRgb(r, g, b, w, l, 1);
    }

    /**
     * 保存点亮模式
     */
    public boolean updateScenePage(int pageNumber, int sceneNumber) {
        // Scene frame: mode 3, page 1, then scene number followed by page number, in that order.
        byte[] bytes = new byte[]{(byte) 0xf1,//命令
                (byte) 0x06,//包尾长度
                (byte) 0x03,//灯光模式
                (byte) 0x01,//页面
                (byte) (sceneNumber & 0xff),     //场景序号
                (byte) (pageNumber & 0xff)//第几页
        };
        return sendDataToDevice(bytes);
    }

    /**
     * 保存通道页参数
     */
    public boolean updateChannelPage(int a, int p, int c, int w) {
        // Channel frame: mode 4, page 2, then the A, P and C values.
        byte[] bytes = new byte[]{(byte) 0xf1,//命令
                (byte) 0x06,//包尾长度
                (byte) 0x04,//灯光模式
                (byte) 0x02,//页面：通道页
                (byte) (a & 0xff),    //A
                (byte) (p & 0xff),    //P
                (byte) (c & 0xff)    //C
        };
        return sendDataToDevice(bytes);
    }

    /**
     * 更新自定义颜色某一页的数据
     *
     * @param pageIndex 1-3
     */
    public boolean updateCustomPageColor(int pageIndex, ColorBeanTable[] colorBeanTableArray) {
        // Sends one page of custom colours with command 0xf2; the "f2" reply sends the following
        // page, so calling with page 1 starts the three-page chain. A null array sends nothing and
        // returns false.
        if (colorBeanTableArray == null) {
            return false;
        }
        // Kept so characteristicChange can send pages 2 and 3 from the same colours.
        tempSendColorBeanTableArray = colorBeanTableArray;
        byte[] bytes = new byte[20];
        switch (pageIndex) {
            case 1:
                bytes = new byte[20];//命令
                bytes[0] = (byte) 0xf2;
                bytes[1] = (byte) pageIndex;
                // Page 1 packs colours 0-5 as R, G, B from byte 2: colour i starts at i*3+2, so
                // colour 5 fills bytes 17-19 of the 20-byte frame. Null entries leave zeros.
                for (int i = 0; i < 6; i++) {
                    ColorBeanTable colorBeanTable = colorBeanTableArray[i];
                    if (colorBeanTable != null) {
                        int index = i * 3 + 2;

                        bytes[index] = (byte) (colorBeanTable.getR() & 0xff);    //R
                        bytes[index + 1] = (byte) (colorBeanTable.getG() & 0xff);    //G
                        bytes[index + 2] = (byte) (colorBeanTable.getB() & 0xff);    //B
                    }
                }
                Logger.info("开始发送前1-6颜色：");
                break;
            case 2:
                bytes = new byte[20];//命令
                bytes[0] = (byte) 0xf2;
                bytes[1] = (byte) pageIndex;
                // Page 2 packs colours 6-11 at (i-6)*3+2; the array needs at least 12 entries for
                // pages 1 and 2.
                for (int i = 6; i < 12; i++) {
                    ColorBeanTable colorBeanTable = colorBeanTableArray[i];
                    if (colorBeanTable != null) {
                        int index = (i - 6) * 3 + 2;

                        bytes[index] = (byte) (colorBeanTable.getR() & 0xff);    //R
                        bytes[index + 1] = (byte) (colorBeanTable.getG() & 0xff);    //G
                        bytes[index + 2] = (byte) (colorBeanTable.getB() & 0xff);    //B
                    }
                }
                Logger.info("开始发送前7-12颜色：");
                break;
            case 3:
                // Page 3 is a 14-byte frame holding colours from index 12 on; four colours fill
                // bytes 2-13.
                bytes = new byte[14];//命令
                bytes[0] = (byte) 0xf2;
                bytes[1] = (byte) pageIndex;
                for (int i = 12; i < colorBeanTableArray.length; i++) {
                    ColorBeanTable colorBeanTable = colorBeanTableArray[i];
                    if (colorBeanTable != null) {
                        int index = (i - 12) * 3 + 2;

                        bytes[index] = (byte) (colorBeanTable.getR() & 0xff);    //R
                        bytes[index + 1] = (byte) (colorBeanTable.getG() & 0xff);    //G
                        bytes[index + 2] = (byte) (colorBeanTable.getB() & 0xff);    //B
                    }
                }
                Logger.info("开始发送后13-16颜色：");
                break;
        }
        return sendDataToDevice(bytes);
    }

    /**
     * 更新自定义单某个参数
     */
    public boolean updateCustomPage(int bytepattern, int speed, int L) {
        // Custom-mode frame: mode 4, page 3, then pattern, brightness and speed. Brightness comes
        // before speed even though the parameters are in the other order.
        byte[] bytes = new byte[]{(byte) 0xf1,//命令
                (byte) 0x06,//包尾长度
                (byte) 0x04,//灯光模式
                (byte) 0x03,//页面
                (byte) (bytepattern & 0xff),    //模式
                (byte) (L & 0xff),    //亮度
                (byte) (speed & 0xff)    //速度
        };
        return sendDataToDevice(bytes);
    }

    /**
     * 删除喂食定时
     */
    public boolean deleteFeedAppoint(int number) {
        // Deletes feed timer number with command 0xc9; the "c9" reply settles the result.
        byte[] bytes = new byte[]{(byte) 0xc9,//命令
                (byte) 0x00,//预留
                (byte) (number & 0xff),//序号
        };
        boolean isSuccess = sendDataToDevice(bytes);
        if (isSuccess) {
            // Loading and -1 are posted only when the frame was sent, so a failed send leaves the
            // previous state.
            getDeleteAppointLiveData().postLoading();
            getDeleteAppointLiveData().postValue(-1);
        }
        return isSuccess;
    }

    /**
     * 删除喷灯定时
     */
    public boolean deleteAppoint(int number) {
        // Same as deleteFeedAppoint but with command 0xbc for lamp timers; the "bc" reply reloads
        // the lamp timers.
        byte[] bytes = new byte[]{(byte) 0xbc,//命令
                (byte) 0x00,//预留
                (byte) (number & 0xff),//序号
        };
        boolean isSuccess = sendDataToDevice(bytes);
        if (isSuccess) {
            getDeleteAppointLiveData().postLoading();
            getDeleteAppointLiveData().postValue(-1);
        }
        return isSuccess;
    }

    /**
     * 删除其它设备定时
     */
    public boolean deleteAppointOtherDevice(int number, int type) {
        // Other-device timer delete: the second byte is the device type, which the "c2" reply
        // echoes back for the reload. Nothing is posted before the reply.
        byte[] bytes = new byte[]{(byte) 0xc2,//命令
                (byte) type,
                (byte) (number & 0xff),//序号
        };
        return sendDataToDevice(bytes);
    }

    /**
     * 读取设备当前显示
     */
    public boolean requestDeviceCurData() {
        byte[] bytes = new byte[]{};
        return sendDataToDevice(bytes);
    }

    /**
     * 请求设备数据
     */
    public boolean requestDeviceHisData(int pagenumber) {
        // Requests one history page; historyDataReply moves on from page 0 to 3 as each end frame
        // arrives.
        byte[] bytes = new byte[]{(byte) 0xcc,//命令
                (byte) (pagenumber & 0xff),//页码序号
        };
        return sendDataToDevice(bytes);
    }

    /**
     * 读取灯光设置
     */
    public boolean requestDeviceLampRgbSettings() {
        // Reads the lamp state; the "f8" reply is handled by parseLampRgbSettingsData.
        byte[] bytes = new byte[]{(byte) 0xf8,//命令
                (byte) 0x00,//预留
        };
        return sendDataToDevice(bytes);
    }


    /**
     * 重置换水时间
     */
    @SuppressLint("CheckResult")
    public void resetChangeWaterTime() {
        // Adds a change-water record stamped with the current time. Its value is the days since
        // the latest stored record, or 0 when none exists.
        getResetChangeWaterTime().postLoading();
        // Loading is posted first; success or error follows when the insert completes.
        AppDataBase.getInstance(getApplication())
                .device8689RecordsDao()
                .queryByMacAndType(getDeviceMac(), "RECORD_TYPE_8683_4_CHANGE_WATER")
                .flatMapCompletable(list -> {
                    Records8689Table recordsTable = new Records8689Table();
                    recordsTable.setDeviceId(getDeviceId());
                    recordsTable.setMac(getDeviceMac());
                    recordsTable.setDataType("RECORD_TYPE_8683_4_CHANGE_WATER");
                    recordsTable.setTime(DateUtils.getCurrentDateString("yyyy-MM-dd HH:mm:ss"));
                    // The first element of the query result is used as the earlier record.
                    if (!AlarmTimeUtils.isListEmpty(list)) {
                        Records8689Table recordsTable1 = list.get(0);
                        String currentDateTime = DateUtils.getCurrentDateString("yyyy-MM-dd HH:mm:ss");
                        // The day count comes from DateUtils.getDaysBetween with both times in
                        // "yyyy-MM-dd HH:mm:ss".
                        recordsTable.setValue(DateUtils.getDaysBetween(currentDateTime, recordsTable1.getTime(), "yyyy-MM-dd HH:mm:ss"));
                    } else recordsTable.setValue(0.0);
                    // The insert Completable is returned so the chain completes only after the row
                    // is written.
                    return AppDataBase.getInstance(getApplication()).device8689RecordsDao().insert(Collections.singletonList(recordsTable));
                }).compose(ObjectFactory.createStore()).subscribe(new CompletableObserver() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        // Registered with the view model so it is disposed with it; it also
                        // disposes itself when done.
                        addDisposable(d);
                    }

                    private void clearDisposable() {
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }

                    @Override
                    public void onComplete() {
                        Logger.info(TAG, "插入记录到数据库成功");
                        //查询最近换水数据
                        queryLastChangeWaterTime();
                        getResetChangeWaterTime().postSuccess();
                        clearDisposable();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getResetChangeWaterTime().postError();
                        clearDisposable();
                    }
                });
    }

    /**
     * 读取自定义颜色
     */
    public boolean requestLampRgbCustomColorSettings() {
        byte[] bytes = new byte[]{(byte) 0xf9,//命令
                (byte) 0x00,//预留
        };
        return sendDataToDevice(bytes);
    }

    /**
     * 手动喂食开始
     */
    public void manualFeed() {
        // Posts loading before sending; a "c6" reply ends it with success, and manualFeedIsOpen
        // posts error if the send fails.
        getManualFeedLiveData().postLoading();
        manualFeedIsOpen();
    }

    /**
     * 手动喂食
     */
    public boolean manualFeedIsOpen() {
        byte[] bytes = new byte[]{};

        boolean isSuccess = sendDataToDevice(bytes);
        if (!isSuccess) {
            getManualFeedLiveData().postError();
        }
        return isSuccess;
    }

    /**
     * 更新其它设备类型
     */
    public boolean updateBlbsOtherDeviceType(int deviceType) {
        // Sets the other-device type (0xc4); the "c4" reply causes a real-time read.
        byte[] bytes = new byte[]{(byte) 0xc4,//命令
                (byte) (deviceType & 0xff),//设备类型
        };
        return sendDataToDevice(bytes);
    }

    /**
     * 更新喂食模式
     */
    public boolean updateFeedMode(int type) {
        // Sets the feed mode (0xa1); the "a1" reply causes a feed settings read.
        byte[] bytes = new byte[]{(byte) 0xa1,//命令
                (byte) (type & 0xff)
        };
        return sendDataToDevice(bytes);
    }


    public boolean updateBlbyTempCom(int temp, int type) {
        // Temperature frame: command 0xf7, then type, then target temperature, each cut to a byte
        // by the cast.
        byte[] bytes = new byte[]{(byte) 0xf7,//命令
                (byte) type,//显示温度点位
                (byte) temp,//目标温度
        };
        return sendDataToDevice(bytes);
    }

    public boolean setBleTempUnit(int tempUnit) {
        // Sends the temperature unit with command 0xcf.
        byte[] bytes = new byte[]{(byte) 0xcf,//命令
                (byte) tempUnit,//温度单位
        };

        return sendDataToDevice(bytes);
    }

    public boolean isDevicePumpPlug() {
        Device8689HomeDataBean value = getHomePageLiveData().getValue();
        return true;
    }

    public boolean isDevicePumpCPlug() {
        if (!isConnected()) {
            return false;
        }
        Device8689HomeDataBean value = getHomePageLiveData().getValue();
        return true;
    }

    /**
     * 更新其它设备启用
     */
    public boolean updateBlbsPumpIsOpen(boolean enable) {
        byte[] bytes = new byte[]{};
        return sendDataToDevice(bytes);
    }

    /**
     * 更新泵功率
     */
    public boolean updateBlbsPumpKw(int kw) {
        // Main pump power (0xc5); only the low byte of kw is sent, and the "c5" reply triggers a
        // real-time read.
        byte[] bytes = new byte[]{(byte) 0xc5,//命令
                (byte) (kw & 0xff),
        };
        return sendDataToDevice(bytes);
    }

    public boolean updateBlbsPumpCIsOpen(boolean enable) {
        byte[] bytes = new byte[]{};
        return sendDataToDevice(bytes);
    }

    public boolean updateBlbsPumpCKw(int kw) {
        // Pump C power (0xd5), handled like updateBlbsPumpKw.
        byte[] bytes = new byte[]{(byte) 0xd5,//命令
                (byte) (kw & 0xff),
        };
        return sendDataToDevice(bytes);
    }

    public boolean updateBlbyLampRgbwIsOpen(boolean lampIsOpen,boolean lampRgbwIsOpen) {
        byte[] bytes = new byte[]{};
        return sendDataToDevice(bytes);
    }

    /**
     * 更新喂食启用
     */
    public boolean updateFeedIsOpen(String enable) {
        // enable is a decimal string such as "1"; non-numeric text throws NumberFormatException.
        // The "c7" reply triggers a feed settings read.
        byte[] bytes = new byte[]{(byte) 0xc7,//命令
                (byte) (Integer.parseInt(enable) & 0xFF),
        };
        return sendDataToDevice(bytes);
    }

    public boolean updateFeedAutoClose(boolean enable,int minute,boolean isTenMinute) {
        // isTenMinute chooses 0xA3 (main pump fields) or 0xd6 (pump C fields). minute is sent as
        // seconds in four bytes, so 30 minutes becomes 1800 = 00 00 07 08. The matching reply
        // divides by 60 again.
        byte[] bytes = new byte[]{(byte) (isTenMinute? 0xA3 : 0xd6),//命令
                (byte)(enable?0x01:0x00),
                (byte) (minute*60 >> 24 & 0xff),
                (byte) (minute*60 >> 16 & 0xff),
                (byte) (minute*60 >> 8 & 0xff),
                (byte) (minute*60 & 0xff),
        };
        return sendDataToDevice(bytes);
    }


    /**
     * 读取配置数据
     */
    @Override
    public boolean readSettings() {
        // Settings read (0xbf); the "bf" reply is parsed by model and then followed by a
        // current-data request.
        byte[] bytes = new byte[]{(byte) 0xbf,//命令
                (byte) 0x00,//预留
        };
        return sendDataToDevice(bytes);
    }

    public void queryLastChangeWaterTime() {
        // Loads the latest change-water time, with the period from preferences if none is loaded
        // yet, and posts both to the home page.
        if (TextUtils.isEmpty(mLastChangeWaterTime)) {
            //从缓存中提取换水周期
            Object period = PrefsUtil.getObject(getBaseActivity(), getDeviceType(), getDeviceMac().concat(KEY_CHANGER_WATER_PERIOD));
            if (period != null) mChangeWaterPeriod = (Integer) period;
        }
        // The query runs on the store scheduler, and its subscription is not added to the view
        // model's disposables.
        AppDataBase.getInstance(getApplication())
                .device8689RecordsDao()
                .queryByMacAndType(getDeviceMac(), "RECORD_TYPE_8683_4_CHANGE_WATER")//查询最近换水时间
                .compose(ObjectFactory.createStore())
                .subscribe(new SingleObserver<List<Records8689Table>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull List<Records8689Table> recordsTables) {
                        // When a record exists, its time and the period are posted and current
                        // data is requested. When none exists, resetChangeWaterTime inserts one
                        // and then calls this method again, which finds the new row.
                        if (!AlarmTimeUtils.isListEmpty(recordsTables)) {
                            Records8689Table recordsTable = recordsTables.get(0);
                            // Cached so the real-time parsers know the time is loaded and stop
                            // reading the period from preferences.
                            mLastChangeWaterTime = recordsTable.getTime();
                            Device8689HomeDataBean deviceHomePageBean = getHomePageLiveData().getValue();
                            if (deviceHomePageBean == null)
                                deviceHomePageBean = new Device8689HomeDataBean();
                            deviceHomePageBean.setPeriod(mChangeWaterPeriod);
                            deviceHomePageBean.setChangeWaterTime(mLastChangeWaterTime);
                            getHomePageLiveData().postValue(deviceHomePageBean);
                            //刷新主界面当前所有数据
                            requestDeviceCurData();
                        } else {
                            //无换水记录时重置换水时间
                            resetChangeWaterTime();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    /**
     * 解析请求过来的系统配置数据
     */
    private void parseSettingsData(String[] response) {
        // Settings layout for models other than is8689B: lamp enable, lamp timer count, pump
        // enable, pump timer count, then two temperature display bytes.
        int isLampEnable = Integer.parseInt(response[1], 16);
        int lampAppointsNum = Integer.parseInt(response[2], 16);
        int isPumpEnable = Integer.parseInt(response[3], 16);
        int pumpAppointsNum = Integer.parseInt(response[4], 16);
        int comType = Integer.parseInt(response[5], 16);
        int comTemperature = Integer.parseInt(response[6], 16);
        Device8689SettingsBean settingsBean = getSettingsLiveData().getValue();
        if (settingsBean == null) settingsBean = new Device8689SettingsBean();
        settingsBean.setIsLampSub(isLampEnable);
        // Lamp RGB state is copied from the home bean when it exists, because this frame does not
        // carry it.
        if (getHomePageLiveData().getValue() != null)
            settingsBean.setIsLampRgb(getHomePageLiveData().getValue().getIsLampRgb());
        settingsBean.setLampAppointsNum(lampAppointsNum);
        settingsBean.setIsPumpSub(isPumpEnable);
        settingsBean.setPumpAppointsNum(pumpAppointsNum);
        settingsBean.setComType(comType);
        settingsBean.setComTemperature(comTemperature);
        // Auto pump-off fields are read only from frames longer than seven fields: flag at 7,
        // 4-byte seconds at 8-11, stored in minutes.
        if (response.length > 7) {
            int isClosePump = Integer.parseInt(response[7], 16);
            long durationClosePump = Long.parseLong(response[8].concat(response[9]).concat(response[10]).concat(response[11]), 16);
            settingsBean.setIsClosePump(isClosePump);
            settingsBean.setDurationClosePump((int) (durationClosePump / 60));
        }
        // For is8686BS only, field 12 gives the temperature unit when present.
        if (is8686BS()) {
            if (response.length > 12) {
                int temperatureUnit = Integer.parseInt(response[12], 16);
                settingsBean.setTempUnit(temperatureUnit);

            }
        }
        getSettingsLiveData().postValue(settingsBean);
    }
    /**
     * 解析请求过来的系统配置数据
     */
    private void parse8689BSettingsData(String[] response) {
        // is8689B settings layout: lamp, pump and pump C enable/count pairs, then two temperature
        // display bytes at 7 and 8.
        int isLampEnable = Integer.parseInt(response[1], 16);
        int lampAppointsNum = Integer.parseInt(response[2], 16);
        int isPumpEnable = Integer.parseInt(response[3], 16);
        int pumpAppointsNum = Integer.parseInt(response[4], 16);
        int isPumpCEnable = Integer.parseInt(response[5], 16);
        int pumpCAppointsNum = Integer.parseInt(response[6], 16);
        int comType = Integer.parseInt(response[7], 16);
        int comTemperature = Integer.parseInt(response[8], 16);
        Device8689SettingsBean settingsBean = getSettingsLiveData().getValue();
        if (settingsBean == null) settingsBean = new Device8689SettingsBean();
        settingsBean.setIsLampSub(isLampEnable);
        if (getHomePageLiveData().getValue() != null)
            settingsBean.setIsLampRgb(getHomePageLiveData().getValue().getIsLampRgb());
        settingsBean.setLampAppointsNum(lampAppointsNum);
        settingsBean.setIsPumpSub(isPumpEnable);
        settingsBean.setPumpAppointsNum(pumpAppointsNum);
        settingsBean.setIsPumpCSub(isPumpCEnable);
        settingsBean.setPumpCAppointsNum(pumpCAppointsNum);
        settingsBean.setComType(comType);
        settingsBean.setComTemperature(comTemperature);
        // Frames longer than 13 fields carry both pump-off blocks: flag at 9 with seconds at
        // 10-13, and flag at 14 with seconds at 15-18, each divided by 60.
        if (response.length > 13) {
            int isClosePump = Integer.parseInt(response[9], 16);
            long durationClosePump = Long.parseLong(response[10].concat(response[11]).concat(response[12]).concat(response[13]), 16);

            int isClosePumpC = Integer.parseInt(response[14], 16);
            long durationClosePumpC = Long.parseLong(response[15].concat(response[16]).concat(response[17]).concat(response[18]), 16);

            settingsBean.setIsClosePump(isClosePump);
            settingsBean.setDurationClosePump((int) (durationClosePump / 60));

            settingsBean.setIsClosePumpC(isClosePumpC);
            settingsBean.setDurationClosePumpC((int) (durationClosePumpC / 60));
        }
        getSettingsLiveData().postValue(settingsBean);
    }

    private void parseFeedSettingsData(String[] response) {
        // Feed settings frame ("cb"); needs at least 13 fields and gives timer count, feed enable,
        // mode and interval settings.
        if (response.length >= 13) {

            Device8621SettingsBean.IntervalBean intervalBean = new Device8621SettingsBean.IntervalBean();
            intervalBean.setIsOpen(String.valueOf(Integer.parseInt(response[4], 16)));
            intervalBean.setOpenTime(AlarmTimeUtils.formatTime(Integer.parseInt(response[5], 16), Integer.parseInt(response[6], 16), Integer.parseInt(response[7], 16)));
            // Interval duration is four bytes kept in seconds as a decimal string, for example 00
            // 00 01 2C becomes "300".
            intervalBean.setDuration(String.valueOf(Long.parseLong(response[8].concat(response[9]).concat(response[10]).concat(response[11]), 16)));
            intervalBean.setFrequency(String.valueOf(Integer.parseInt(response[12], 16)));

            Device8689SettingsBean deviceSettingsBean = getSettingsLiveData().getValue();
            if (deviceSettingsBean == null) deviceSettingsBean = new Device8689SettingsBean();

            // A new interval bean replaces the old one on every frame, while the other settings
            // fields stay as they were.
            deviceSettingsBean.setFeedAppointsNum(Integer.parseInt(response[1], 16));
            deviceSettingsBean.setIsFeed(Integer.parseInt(response[2], 16));
            deviceSettingsBean.setMode(Integer.parseInt(response[3], 16));
            deviceSettingsBean.setInterval(intervalBean);
            getSettingsLiveData().postValue(deviceSettingsBean);
        }
    }

    @Deprecated
    public boolean updateBlByAirpumpMode(int isEnable,int slow, int fast) {
        int slowSeconds = slow * 60;
        int fastSeconds = fast * 60;
        byte[] buffer = new byte[]{};
        return sendDataToDevice(buffer);
    }

    private void parseLampRgbSettingsData(String[] response) {
        // Lamp state frame ("f8"); needs at least 14 fields. Existing colour, scene, channel and
        // custom objects are reused, so fields this frame does not carry, such as the custom
        // colour list, are kept.
        if (response.length >= 14) {
            Device8689SettingsBean settingsBean = getSettingsLiveData().getValue();
            if (settingsBean == null) {
                settingsBean = new Device8689SettingsBean();
            }
            // Fields 1-4: colour R, G, B and brightness; 5-6: scene and its brightness; 7-9:
            // channel values; 10-12: custom pattern, speed and brightness.
            Device8621cColorSetBean.Colour colour = settingsBean.getColour();
            if (colour == null) colour = new Device8621cColorSetBean.Colour();
            colour.setR(Integer.parseInt(response[1], 16));
            colour.setG(Integer.parseInt(response[2], 16));
            colour.setB(Integer.parseInt(response[3], 16));
            colour.setLuminance(Integer.parseInt(response[4], 16));
            Device8621cColorSetBean.Circumstances circumstances = settingsBean.getCircumstances();
            if (circumstances == null) circumstances = new Device8621cColorSetBean.Circumstances();
            circumstances.setCircumstances(Integer.parseInt(response[5], 16));
            circumstances.setLuminance(Integer.parseInt(response[6], 16));
            Device8621cColorSetBean.Channel channel = settingsBean.getChannel();
            if (channel == null) channel = new Device8621cColorSetBean.Channel();
            channel.setR(Integer.parseInt(response[7], 16));
            channel.setG(Integer.parseInt(response[8], 16));
            channel.setB(Integer.parseInt(response[9], 16));
            Device8621cColorSetBean.Custom custom = settingsBean.getCustom();
            if (custom == null) custom = new Device8621cColorSetBean.Custom();
            custom.setPattern(Integer.parseInt(response[10], 16));
            custom.setSpeed(Integer.parseInt(response[11], 16));
            custom.setLuminance(Integer.parseInt(response[12], 16));

            int typeRgb = Integer.parseInt(response[13], 16);
            settingsBean.setColour(colour);
            settingsBean.setCircumstances(circumstances);
            settingsBean.setChannel(channel);
            settingsBean.setCustom(custom);
            // A type above 3 falls back to 0: 2 stays 2, 5 becomes 0.
            settingsBean.setTypeRgb(typeRgb > 3 ? 0 : typeRgb);
            getSettingsLiveData().postValue(settingsBean);
        }
    }

    private void parseLampRgbCustomColorSettingsData(String[] response) {
        // Custom colour page ("f9"); needs at least 14 fields. Pages 0-2 are requested one after
        // another, and page 0 resets the list.
        if (response.length >= 14) {
            Device8689SettingsBean settingsBean = getSettingsLiveData().getValue();
            if (settingsBean == null) {
                settingsBean = new Device8689SettingsBean();
                // A missing bean is set straight away so the next page in the chain finds the same
                // object.
                getSettingsLiveData().setValue(settingsBean);
            }
            Device8621cColorSetBean.Custom custom = settingsBean.getCustom();
            if (custom == null) {
                custom = new Device8621cColorSetBean.Custom();
                settingsBean.setCustom(custom);
            }
            int pagenumber = Integer.parseInt(response[1], 16);
            List<ColorBeanTable> colour = custom.getColour();

            //解析自定义颜色，第0页时清空旧数据
            if (colour == null) {
                colour = new ArrayList<>();
                custom.setColour(colour);
            } else {
                // Page 0 clears the stored colours so a fresh read does not append to an older
                // list.
                if (pagenumber == 0) {
                    colour.clear();
                }
            }
            // Colours follow in R, G, B triples from field 2: a 20-field frame gives triples at 2,
            // 5, 8, 11, 14 and 17, so six colours.
            for (int i = 2; i < response.length; i += 3) {
                ColorBeanTable colorBeanTable = new ColorBeanTable(
                        Integer.parseInt(response[i], 16),
                        Integer.parseInt(response[i + 1], 16),
                        Integer.parseInt(response[i + 2], 16));
                colour.add(colorBeanTable);
            }
            // request next group
            if (pagenumber < 2) {
                // Asks for the next page through the private overload, which refuses pages above
                // 2, so the chain stops after page 2.
                requestLampRgbCustomColorSettings(pagenumber + 1);
            }
            getSettingsLiveData().postValue(settingsBean);

        }
    }

    /**
     * 解析添加或更新喂食定时的返回
     */
    private void parseFeedAddOrUpdateAppointReply(String[] response) {
        // Feed timer add/update reply: shorter than three fields is ignored, exactly three means
        // failure, and longer means success.
        if (response == null || response.length < 3) {
            return;
        }
        // On failure, field 2 gives the value posted: "00" posts 0 and "ff" posts 255; other
        // values post only the error.
        if (response.length == 3) {
            getAddUpdateAppointLiveData().postError();
            switch (response[2]) {
                case "00":
                    getAddUpdateAppointLiveData().postValue(0);
                    break;
                case "ff":
                    getAddUpdateAppointLiveData().postValue(255);
                    break;
            }
        } else {
            // On success field 2 is posted as hex, so "0a" posts 10. Feed settings are re-read at
            // 200 ms and the timers at 500 ms, one after the other.
            getAddUpdateAppointLiveData().postSuccess();
            getAddUpdateAppointLiveData().postValue(Integer.parseInt(response[2], 16));
            getMainHandler().postDelayed(this::requestFeedSettings, 200L);
            getMainHandler().postDelayed(this::requestFeedAppoints, 500L);

        }
    }

    private Device8621SettingsBean.BleyBean parseFeedAppointsData(String[] response) {
        // Builds one feed timer from a data frame: number at 3, on/off at 4, week mask at 5, time
        // at 6-8 and feed count at 9.
        if (response.length >= 10) {
            int number = Integer.parseInt(response[3], 16);
            int isOpen = Integer.parseInt(response[4], 16);
            int week = Integer.parseInt(response[5], 16);
            int hour = Integer.parseInt(response[6], 16);
            int minute = Integer.parseInt(response[7], 16);
            int second = Integer.parseInt(response[8], 16);
            int closeDuration = Integer.parseInt(response[9], 16);

            Device8621SettingsBean.BleyBean appointBean = new Device8621SettingsBean.BleyBean();
            appointBean.setNumber(String.valueOf(number));
            appointBean.setIsOpen(String.valueOf(isOpen));
            appointBean.setWeek(AlarmTimeUtils.maskToWeekString(week));
            appointBean.setOpenTime(AlarmTimeUtils.formatTime(hour, minute, second));
            // The value from field 9 is stored as the feed frequency.
            appointBean.setFrequency(closeDuration);
            Logger.debug("appointBean-->" + appointBean);
            return appointBean;
        }
        return null;
    }

    /**
     * Other-device timer reply with the same length rules; success re-reads settings at 200 ms and
     * the timers for the type in field 1 at 800 ms.
     */
    private void parseAddOrUpdateAppointOtherReply(String[] response) {
        if (response == null || response.length < 3) {
            return;
        }
        if (response.length == 3) {
            getAddUpdateAppointOtherLiveData().postError();
            switch (response[2]) {
                case "00":
                    getAddUpdateAppointOtherLiveData().postValue(0);
                    break;
                case "ff":
                    getAddUpdateAppointOtherLiveData().postValue(255);
                    break;
            }
        } else {
            getAddUpdateAppointOtherLiveData().postSuccess();
            getAddUpdateAppointOtherLiveData().postValue(Integer.parseInt(response[2], 16));
            // Delays keep the settings read and the timer listing apart, so their replies do not
            // arrive on top of each other.
            getMainHandler().postDelayed(this::readSettings, 200L);
            getMainHandler().postDelayed(()-> requestPumpAppointsOther(Integer.parseInt(response[1], 16)),800L);

        }
    }

    /**
     * 解析添加或更新喷灯定时的返回
     */
    private void parseAddOrUpdateAppointReply(String[] response) {
        // Lamp timer add/update reply; same rules as the feed version but re-reads settings and
        // lamp timers.
        if (response == null || response.length < 3) {
            return;
        }
        if (response.length == 3) {
            getAddUpdateAppointLiveData().postError();
            switch (response[2]) {
                case "00":
                    getAddUpdateAppointLiveData().postValue(0);
                    break;
                case "ff":
                    getAddUpdateAppointLiveData().postValue(255);
                    break;
            }
        } else {
            getAddUpdateAppointLiveData().postSuccess();
            getAddUpdateAppointLiveData().postValue(Integer.parseInt(response[2], 16));
            // Settings at 200 ms, lamp timers at 500 ms.
            getMainHandler().postDelayed(this::readSettings, 200L);
            getMainHandler().postDelayed(this::requestLampAppoints, 500L);

        }
    }

    /**
     * 解析喷灯定时数据
     */
    private Device8683AppointBean parseAppointsData(String[] response) {
        // Parses one lamp timer frame: number, on/off, week mask and hour/minute/second at 3-8, a
        // 4-byte duration at 9-12, then R, G, B and lamp mode at 13-16.
        if (response.length >= 10) {
            int number = Integer.parseInt(response[3], 16);
            int isOpen = Integer.parseInt(response[4], 16);
            int week = Integer.parseInt(response[5], 16);
            int hour = Integer.parseInt(response[6], 16);
            int minute = Integer.parseInt(response[7], 16);
            int second = Integer.parseInt(response[8], 16);
            // Duration in seconds from four bytes, for example 00 00 0E 10 is 3600.
            long periodSecond = Long.parseLong(response[9].concat(response[10]).concat(response[11]).concat(response[12]), 16);

            int R = Integer.parseInt(response[13], 16);
            int G = Integer.parseInt(response[14], 16);
            int B = Integer.parseInt(response[15], 16);
            int lampMode = Integer.parseInt(response[16], 16);

            Device8683AppointBean appointBean = new Device8683AppointBean();
            appointBean.setNumber(String.valueOf(number));
            appointBean.setIsOpen(String.valueOf(isOpen));
            appointBean.setWeek(AlarmTimeUtils.maskToWeekString(week));
            appointBean.setOpenTime(AlarmTimeUtils.formatTime(hour, minute, second));
            // The end time is the open time shifted by the duration in minutes as a float: 3600
            // seconds moves it by 60, 90 seconds by 1.5.
            appointBean.setStartDuration(String.valueOf(periodSecond));
            //计算结束时间
            appointBean.setEndTime(DateUtils.shiftTime(appointBean.getOpenTime(), periodSecond / 60f));

            appointBean.setR(R);
            appointBean.setG(G);
            appointBean.setB(B);
            appointBean.setLampMode(lampMode);
            Logger.debug("appointBean-->" + appointBean);
            return appointBean;
        }
        return null;
    }

    /**
     * 解析其它设备定时数据
     */
    private AppointmentTimingBean parseAppointsOtherData(String[] response) {
        if (response.length >= 10) {
            // Same layout as the lamp timer up to the duration, with no colour or mode fields.
            int number = Integer.parseInt(response[3], 16);
            int isOpen = Integer.parseInt(response[4], 16);
            int week = Integer.parseInt(response[5], 16);
            int hour = Integer.parseInt(response[6], 16);
            int minute = Integer.parseInt(response[7], 16);
            int second = Integer.parseInt(response[8], 16);
            long periodSecond = Long.parseLong(response[9].concat(response[10]).concat(response[11]).concat(response[12]), 16);

            AppointmentTimingBean appointBean = new AppointmentTimingBean();
            appointBean.setNumber(String.valueOf(number));
            appointBean.setIsOpen(String.valueOf(isOpen));
            appointBean.setWeek(AlarmTimeUtils.maskToWeekString(week));
            appointBean.setOpenTime(AlarmTimeUtils.formatTime(hour, minute, second));
            // End time is computed from the duration in minutes the same way as for lamp timers.
            appointBean.setStartDuration(String.valueOf(periodSecond));
            //计算结束时间
            appointBean.setEndTime(DateUtils.shiftTime(appointBean.getOpenTime(), periodSecond / 60f));

            Logger.debug("appointBean-->" + appointBean);
            return appointBean;
        }
        return null;
    }

    /**
     * 直接请求定时灯数据
     */
    public boolean requestLampAppoints() {
        // Starts a lamp timer listing; the device answers with "bd" frames that start, fill and
        // end the list.
        byte[] bytes = new byte[]{(byte) 0xbd,//命令
                (byte) 0x00,//预留
        };
        return sendDataToDevice(bytes);
    }

    /**
     * 直接请求其它设备定时数据
     */
    public boolean requestPumpAppointsOther(int type) {
        // Lists the timers of one other-device type, answered by "c3" frames.
        byte[] bytes = new byte[]{(byte) 0xc3,//命令
                (byte) type,
        };
        return sendDataToDevice(bytes);
    }


    /**
     * 直接请求定时喂食数据
     */
    public boolean requestFeedAppoints() {
        // Lists feed timers, answered by "ca" frames.
        byte[] bytes = new byte[]{(byte) 0xca,//命令
                (byte) 0x00,//预留
        };
        return sendDataToDevice(bytes);
    }






    /**
     * 请求喂食设置数据
     */
    public boolean requestFeedSettings() {
        // Feed settings read, answered by "cb".
        byte[] bytes = new byte[]{(byte) 0xcb,//命令
                (byte) 0x00,//预留
        };
        return sendDataToDevice(bytes);
    }

    /**
     * Sends the interval feed settings with command 0xa2; a null bean sends nothing and returns
     * false.
     */
    public boolean updateIntervalMode(Device8621SettingsBean.IntervalBean bean) {
        if (bean == null) {
            return false;
        }
        String openTime = bean.getOpenTime();
        // openTime must have a part after a space in "H:M:S" form; the three parts become the
        // start hour, minute and second bytes.
        String[] split = openTime.split(" ");
        String simpleTime = split[1];
        String[] times = simpleTime.split(":");
        // Duration is decimal seconds written as four big-endian bytes, for example 300 becomes 00
        // 00 01 2C.
        long durationSecond = Long.parseLong(bean.getDuration());
        byte[] bytes = new byte[]{(byte) 0xa2,//命令
                (byte) (Integer.parseInt(bean.getIsOpen()) & 0xff),
                (byte) (Integer.parseInt(times[0]) & 0xFF),//开始小时
                (byte) (Integer.parseInt(times[1]) & 0xFF),//开始分钟
                (byte) (Integer.parseInt(times[2]) & 0xFF),//开始秒
                (byte) (durationSecond >> 24 & 0xff),//持续时间
                (byte) (durationSecond >> 16 & 0xff),//持续时间
                (byte) (durationSecond >> 8 & 0xff),//持续时间
                (byte) (durationSecond & 0xff),//持续时间
                (byte) (Integer.parseInt(bean.getFrequency()) & 0xff)
        };
        return sendDataToDevice(bytes);
    }


    /**
     * True when the LiveData has no value yet.
     */
    public boolean isNullHomePageLiveData() {
        return getHomePageLiveData() == null || getHomePageLiveData().getValue() == null;
    }

    /**
     * Model check by exact string match on the device type; an empty type counts as neither model.
     */
    public boolean is8689B() {
        return !TextUtils.isEmpty(getDeviceType()) && "86892".equals(getDeviceType());
    }

    public boolean is8686BS() {
        return !TextUtils.isEmpty(getDeviceType()) && "86861".equals(getDeviceType());
    }

    @Override
    protected void onCleared() {
        super.onCleared();

    }

    @Override
    public void writeDescriptor(BluetoothGatt gatt, String characteristic) {
        super.writeDescriptor(gatt, characteristic);
        // After the descriptor write, an MTU of 30 is requested for the connection.
        setMtu(30);
    }

    /**
     * Chooses the switch command by type: 2 sends 0xf3, 4 sends 0xd3, 1 sends 0xf5, and any other
     * value sends 0xf0. Each reply triggers a real-time read, and "f0" also triggers a settings
     * read.
     */
    public boolean updateBlbyHomepageIsOpen(int number, int type) {
        byte[] bytes;
        if (type == 2) {
            bytes = new byte[]{(byte) 0xf3,//命令
                    (byte) number,
            };
        } else if (type == 4) {
            bytes = new byte[]{(byte) 0xd3,//命令
                    (byte) number,
            };
        } else if (type == 1) {
            bytes = new byte[]{(byte) 0xf5,//命令
                    (byte) number,
            };
        } else {
            bytes = new byte[]{(byte) 0xf0,//命令
                    (byte) number,
            };
        }

        return sendDataToDevice(bytes);
    }

    public LiveDataWithState<Integer> getAddUpdateAppointLiveData() {
        return mAddUpdateAppointLiveData;
    }

    public LiveDataWithState<Integer> getDeleteAppointLiveData() {
        return mDeleteAppointLiveData;
    }

    public LiveDataWithState<Integer> getAddUpdateAppointOtherLiveData() {
        return mAddUpdateAppointOtherLiveData;
    }

    public LiveDataWithState<Integer> getDeleteAppointOtherLiveData() {
        return mDeleteAppointOtherLiveData;
    }

    public MutableLiveData<List<Device8683AppointBean>> getLampAppointsLiveData() {
        return mLampAppointsLiveData;
    }

    public MutableLiveData<List<AppointmentTimingBean>> getAppointsOtherLiveData() {
        return mAppointsOtherLiveData;
    }

    /**
     * Stores the change-water period in preferences under the MAC plus the period key. The home
     * bean is updated only if one has already been posted.
     */
    public void updateBlbyFeedEquipment(int time) {
        mChangeWaterPeriod = time;
        PrefsUtil.putObject(getBaseActivity(), getDeviceType(), getDeviceMac().concat(KEY_CHANGER_WATER_PERIOD), mChangeWaterPeriod);
        Device8689HomeDataBean deviceHomePageBean = getHomePageLiveData().getValue();
        if (deviceHomePageBean != null) {
            deviceHomePageBean.setPeriod(mChangeWaterPeriod);
            getHomePageLiveData().postValue(deviceHomePageBean);
        }
    }

    public LiveDataWithState<Boolean> getResetChangeWaterTime() {
        return mResetChangeWaterTimeLiveData;
    }

    /**
     * Page requests above 2 are refused, which ends the custom colour chain started by the "f9"
     * replies.
     */
    private boolean requestLampRgbCustomColorSettings(int pagenumber) {
        if (pagenumber > 2) return false;
        byte[] bytes = new byte[]{(byte) 0xf9,//命令
                (byte) pagenumber,//页码序号
        };
        return sendDataToDevice(bytes);
    }

    public void setTempUnit(int temperatureUnit) {
        // Writes the unit into both beans. When a home bean exists, is8686BS devices with pump C
        // plug flag 1 are skipped, because their unit comes from real-time frames.
        Device8689HomeDataBean deviceHomePageBean = getHomePageLiveData().getValue();
        if (deviceHomePageBean == null) deviceHomePageBean = new Device8689HomeDataBean();
        else if (is8686BS()&& deviceHomePageBean.getIsPlugDevPumpC() ==1) return;
        deviceHomePageBean.setTempUnit(temperatureUnit);
        getHomePageLiveData().postValue(deviceHomePageBean);

        Device8689SettingsBean deviceSettingsBean = getSettingsLiveData().getValue();
        if (deviceSettingsBean == null) deviceSettingsBean = new Device8689SettingsBean();
        deviceSettingsBean.setTempUnit(temperatureUnit);
        getSettingsLiveData().postValue(deviceSettingsBean);
    }

    /**
     * Sets the display value in both beans, creating either bean if none has been posted.
     */
    public void updateBlbjHomepageAccDisplay(int accDisplay) {
        Device8689SettingsBean deviceSettingsBean = getSettingsLiveData().getValue();
        if (deviceSettingsBean == null) deviceSettingsBean = new Device8689SettingsBean();
        deviceSettingsBean.setAccDisplay(accDisplay);
        getSettingsLiveData().postValue(deviceSettingsBean);

        Device8689HomeDataBean deviceHomePageBean = getHomePageLiveData().getValue();
        if (deviceHomePageBean == null) deviceHomePageBean = new Device8689HomeDataBean();
        deviceHomePageBean.setAccDisplay(accDisplay);
        getHomePageLiveData().postValue(deviceHomePageBean);
    }

    /**
     * Firmware version request; the "d1" reply fills getBinVersion.
     */
    public boolean requestDeviceVersion() {
        byte[] bytes = new byte[]{(byte) 0xd1,//命令
                (byte) 0x00,//预留
        };
        return sendDataToDevice(bytes);
    }

    public String getBinVersion() {
        return binVersion;
    }

    /**
     * Channel mode is kept per MAC in a preferences file and defaults to 0.
     */
    public int getChannelRgbMode() {
        String key = "DEVICE_8626_CHANNEL_MODE_" + getDeviceMac();
        return (int) PrefsUtil.getPrefFrom(getApplication(), "SP_FILE_DEVICE_8621C", key, 0);
    }

    public LiveDataWithState<Integer> getChannelRgbModeLivaData() {
        return mChannelRgbModeLivaData;
    }

    /**
     * Mode 0, which is also the default, counts as channel RGB mode.
     */
    public boolean isChannelRgbMode() {
        return getChannelRgbMode() == 0;
    }

    /**
     * Saves the mode and also posts it so open screens update.
     */
    public void saveChannelRgbMode(int channel) {
        String key = "DEVICE_8626_CHANNEL_MODE_" + getDeviceMac();
        PrefsUtil.putPrefTo(getApplication(), "SP_FILE_DEVICE_8621C", key, channel);
        getChannelRgbModeLivaData().postValue(channel);
    }

    /**
     * Device removal step one: delete records by device id. Success or failure both go on to the
     * MAC-based delete, so step two always runs.
     */
    @Override
    public void deleteDeviceRecordsByDeviceId() {
        AppDataBase.getInstance(getApplication()).
                device8689RecordsDao().deleteByDeviceId(getDeviceId())
                .compose(ObjectFactory.createStore()).subscribe(new CompletableObserver() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onComplete() {
                        deleteDeviceRecordsByDeviceMac();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        deleteDeviceRecordsByDeviceMac();
                    }
                });
    }

    /**
     * 删除本地数据
     */
    public void deleteDeviceRecordsByDeviceMac() {
        // Step two: delete records by MAC. On success the delete LiveData reports true and local
        // colours are cleared; on error it reports false.
        AppDataBase.getInstance(getApplication()).
                device8689RecordsDao().deleteByMac(getDeviceMac())
                .compose(ObjectFactory.createStore()).subscribe(new CompletableObserver() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onComplete() {
                        // The state is set directly while the value is posted; the set call runs
                        // on the calling thread.
                        mDeviceDeleteLiveData.setSuccess();
                        mDeviceDeleteLiveData.postValue(true);
                        deleteDeviceSuccess();
                        Logger.info(TAG,"删除设备成功");
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        mDeviceDeleteLiveData.setError();
                        mDeviceDeleteLiveData.postValue(false);
                    }
                });
    }

    /**
     * After the device records are gone, the stored custom colours for the MAC are removed as
     * well.
     */
    @Override
    public void deleteDeviceSuccess() {
        deleteAllLocalColorData();
    }

    /**
     * Inserts one batch of records on the store scheduler; the subscription is tracked and
     * disposed once it finishes.
     */
    @Override
    public void insertRecordsToDb(List<Records8689Table> list) {
        AppDataBase.getInstance(getApplication())
                .device8689RecordsDao().insert(list)
                .compose(ObjectFactory.createStore()).subscribe(new CompletableObserver() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        addDisposable(d);
                    }

                    private void clearDisposable() {
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }

                    @Override
                    public void onComplete() {
                        Logger.info("插入记录到数据库成功");
                        clearDisposable();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.debug("insertRecordsToDb e:" + e);
                        clearDisposable();
                    }
                });
    }

    /**
     * 定时请求设备当前显示
     */
    public void intervalRequestCurData(long start,long interval, TimeUnit timeUnit) {
        // Stops the previous polling timer so only one runs, then requests current data after
        // start and every interval.
        if (mRequestCurDataDisposable != null) {
            mRequestCurDataDisposable.dispose();
            mRequestCurDataDisposable = null;
        }
        //定时请求实时数据
        addDisposable(mRequestCurDataDisposable = Observable.interval(start, interval, timeUnit).subscribe(aLong -> requestDeviceCurData()));
    }

    /**
     * 保存历史数据到数据库
     */
    public void saveHistoryRecordsToDb(List<String[]> list) {
        // Parses the raw frames and writes them in pages of 60. Zipping with a 100 ms interval
        // spaces the pages at least 100 ms apart, and each page is inserted separately.
        Observable.zip(Observable.<List<Records8689Table>>create(
                        emitter -> {
                            List<Records8689Table> recordsTables = parseFeedRecords(list);
                            // The parsed rows are copied into the shared history list; the pages
                            // emitted below are views of that list.
                            hisRecordsList.clear();
                            hisRecordsList.addAll(recordsTables);
                            int total = hisRecordsList.size();
                            final int pageSize = 60;

                            // Ceiling division: 130 rows give (130+59)/60 = 3 pages, [0,60),
                            // [60,120) and [120,130); 0 rows give no pages.
                            int pageCount = (total + pageSize - 1) / pageSize;

                            for (int i = 0; i < pageCount; i++) {
                                int start = i * pageSize;
                                int end = Math.min((i + 1) * pageSize, total);
                                Logger.info("" + start + "" + end);
                                List<Records8689Table> pageData = hisRecordsList.subList(start, end);
                                emitter.onNext(pageData);
                            }
                            emitter.onComplete();
                        }),
                Observable.interval(100L, TimeUnit.MILLISECONDS),
                (baseRecordsBeans, aLong) -> baseRecordsBeans).compose(ObjectFactory.createStore())
                .subscribe(new io.reactivex.Observer<List<Records8689Table>>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        disposable = d;
                    }

                    private void clearDisposable() {
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }

                    @Override
                    public void onNext(@NonNull List<Records8689Table> list) {
                        // Each page gets its own insert subscription, so one failed page does not
                        // stop the others.
                        insertRecordsToDb(list);
                    }

                    @Override
                    public void onComplete() {
                        Logger.info("插入历史记录到数据库成功");
                        clearDisposable();
                        // Reported as soon as every page has been emitted, which can be before all
                        // inserts have finished.
                        getUploadHistoryStatusLiveData().postValue(true);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger.debug("saveHistoryRecordsToDb e:" + e.toString());
                        clearDisposable();
                    }
                });
    }

   /**
    * Turns raw history frames into records: type at 1, date and time at 3-8, a 4-byte value at
    * 9-12; frames with fewer than nine fields are skipped.
    */
   private List<Records8689Table> parseFeedRecords(List<String[]> recordsList) {

        String[] latLongitude = getLatLongitude();
        List<Records8689Table> parsedList = new ArrayList<>();
        for (String[] response : recordsList) {
            if (response != null && response.length >= 9) {

                int dataTypeInt = Integer.parseInt(response[1], 16);
                // The year is a two-digit offset from 2000, so "19" (25) becomes 2025.
                int year = Integer.parseInt(response[3], 16) + 2000;
                int month = Integer.parseInt(response[4], 16);
                int day = Integer.parseInt(response[5], 16);
                int hour = Integer.parseInt(response[6], 16);
                int minute = Integer.parseInt(response[7], 16);
                int second = Integer.parseInt(response[8], 16);
                // The value is four big-endian bytes read as one hex number.
                int value = Integer.parseInt(response[9].concat(response[10]).concat(response[11]).concat(response[12]), 16);
                if (dateSb == null) {
                    dateSb = new StringBuilder();
                } else {
                    dateSb.setLength(0);
                }
                // Builds "yyyy-MM-dd HH:mm:ss" with two-digit padding, so month 5 becomes "05",
                // matching the pattern used to parse it below.
                dateSb.append(year).append("-").append(decimalFormat.format(month)).append("-").append(decimalFormat.format(day)).append(" ")
                        .append(decimalFormat.format(hour)).append(":").append(decimalFormat.format(minute)).append(":").append(decimalFormat.format(second));
                String recordDate = dateSb.toString();

                //过滤设备时间大于当前的记录
                long currentTimeMillis = DateUtils.getUtcTimeMillis();
                long recordTimeMillis = DateUtils.parseTimeMillis(recordDate, "yyyy-MM-dd HH:mm:ss");
                // Records stamped later than the current time are dropped.
                if (currentTimeMillis < recordTimeMillis) {
                    Logger.debug("" + recordDate + "" + DateUtils.getCurrentDateString("yyyy-MM-dd HH:mm:ss"));
                    continue;
                }
                Records8689Table recordsTable = new Records8689Table();
                recordsTable.setDataType(String.valueOf(dataTypeInt));
                recordsTable.setValue(value);
                recordsTable.setMac(getDeviceMac());
                recordsTable.setTime(recordDate);
                recordsTable.setTimeZone(DateUtils.getUtcOffset());
                // Index 0 of the location pair is stored as longitude and index 1 as latitude.
                recordsTable.setLongitude(latLongitude[0]);
                recordsTable.setLatitude(latLongitude[1]);
                parsedList.add(recordsTable);
            }
        }
        return parsedList;
    }

    public LiveDataWithState<Integer> getLocalColorLivaData() {
        return mLocalColorLivaData;
    }

    public void saveLocalColorData(CustomColorBean colorBeanTable) {
        // The MAC is set on a clone, so the caller's bean is left unchanged; code 2 is posted once
        // the insert returns its row id.
        ColorBeanTable c3ColorData = colorBeanTable.getColorBean().clone();
        c3ColorData.setMac(getDeviceMac());
        Logger.info("saveLocalColorData--->>" + GsonHolder.getInstance().getGson().toJson(c3ColorData));
        AppDataBase.getInstance(getBaseActivity()).colorBeanTableDao()
                .insert(c3ColorData)
                .compose(ObjectFactory.createStore())
                .compose(getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull Long integer) {
                        getLocalColorLivaData().postValue(2);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });

    }

    public void deleteLocalColorData(CustomColorBean colorBeanTable) {
        // Nothing is deleted when the bean is missing or its id is 0.
        if (colorBeanTable.getColorBean() == null || colorBeanTable.getColorBean().getId() == 0) {
            return;
        }
        AppDataBase.getInstance(getBaseActivity()).colorBeanTableDao()
                .delete(colorBeanTable.getColorBean())
                .compose(ObjectFactory.createStore())
                .compose(getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        // Code 0 tells observers one colour was removed.
                        getLocalColorLivaData().postValue(0);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });

    }

}
