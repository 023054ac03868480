/*
 * Turns screen actions for this aquarium-style controller into short Bluetooth command frames sent
 * through sendDataToDevice. It also routes the device's replies, which arrive as arrays of hex
 * strings whose first field names the command, through characteristicChange into parsers that
 * update the shared home-page and settings LiveData beans. Multi-step exchanges are driven by the
 * replies themselves: each custom-colour page, history page or timer-list frame that comes back
 * triggers the next request or the final publish. Parsed history rows and change-water resets are
 * written to the Room records table. Custom colours are saved to and deleted from the local colour
 * table, and the change-water period is kept in preferences under the device MAC.
 */
package com.pritarel.core.ui.home.viewmodel.wp8683;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.GsonHolder;
import app.util.ObjectFactory;
import app.util.PrefsUtil;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.core.bean.AppointmentTimingBean;
import com.pritarel.core.bean.ColorBeanTable;
import com.pritarel.core.bean.CustomColorBean;
import com.pritarel.core.bean.Device8621cColorSetBean;
import com.pritarel.core.bean.Device8683AppointBean;
import com.pritarel.core.bean.Device8683HomeDataBean;
import com.pritarel.core.bean.Device8683SettingsBean;
import com.pritarel.core.bean.Records8683Table;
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

/**
 * 设备8683主设备类
 */
public class Activity8683ViewModel extends LastBaseViewModel<Records8683Table> {

    private static final String TAG = "Activity8683ViewModel";

    /**
     * Suffix appended to the device MAC to form the preference key under which the change-water
     * period is stored and read back.
     */
    private static final String KEY_CHANGER_WATER_PERIOD = "KEY_CHANGER_WATER_PERIOD";

    /**
     * Pads date parts to two digits with ASCII digits whatever the device locale, so month 5
     * becomes "05" and the built time string matches the yyyy-MM-dd HH:mm:ss pattern parsed later.
     */
    protected final DecimalFormat decimalFormat = new DecimalFormat("00", new DecimalFormatSymbols(Locale.ENGLISH));

    /**
     * 缓存历史数据
     */
    protected final List<String[]> mHisRecordsList = new ArrayList<>();
    /**
     * Collects the raw history frames of all pages between the page-00 start marker and the
     * page-03 end marker; historyDataReply clears it on each new read and hands a copy to the
     * database save.
     */
    protected final List<String[]> mHisRecordsListString = new ArrayList<>();

    /**
     * Reports the state of the change-water reset: loading when the reset starts, then success or
     * error when the database insert finishes.
     */
    private final LiveDataWithState<Boolean> mResetChangeWaterTimeLiveData = new LiveDataWithState<>();

    /**
     * Waits one second after each reconnection before syncing the device clock, so the link has
     * time to settle before the first write; disconnection events are ignored.
     */
    private final Observer<Boolean> mDeviceConnectionObserver = isConnected -> {
        if (isConnected) {
            getMainHandler().postDelayed(this::syncDeviceTime, 1000);
        }
    };

    /**
     * Reused buffer for building record time strings in parseFeedRecords; it is emptied before
     * each record rather than reallocated.
     */
    protected StringBuilder dateSb = new StringBuilder();

    /**
     * Change-water interval in days, 7 until a stored value is loaded from preferences or a new
     * one is set by updateBlbyFeedEquipment; it is copied into every home-page bean that is
     * posted.
     */
    private int mChangeWaterPeriod = 7;
    /**
     * 注意：mLastChangeWaterTime格式为：yyyy-MM-dd HH:mm:ss
     */
    private String mLastChangeWaterTime;

    /**
     * Starts the Bluetooth connection at construction and observes the connection status without a
     * lifecycle owner, so the time sync runs on every reconnect for as long as the observer stays
     * registered.
     */
    public Activity8683ViewModel(@NonNull BaseActivity activity, DeviceInfoModel deviceInfoModel) {
        super(activity, deviceInfoModel);
        deviceBleConnection();
        getBleConnectStatus().observeForever(mDeviceConnectionObserver);
    }

    /**
     * Home-page state (lamp and pump flags, temperatures, power, heater, change-water data). The
     * parsers update the current bean in place and repost it, so fields not carried by a given
     * frame keep their last value.
     */
    private final MutableLiveData<Device8683HomeDataBean> mHomePageLiveData = new MutableLiveData<>();

    public MutableLiveData<Device8683HomeDataBean> getHomePageLiveData() {
        return mHomePageLiveData;
    }

    /**
     * Settings state built up from several replies (bf, f8, f9, timer-list ends and realtime
     * frames); each parser takes the current bean or a new one, sets only its own fields and
     * reposts it.
     */
    private final MutableLiveData<Device8683SettingsBean> mSettingsLiveData = new MutableLiveData<>();

    public MutableLiveData<Device8683SettingsBean> getSettingsLiveData() {
        return mSettingsLiveData;
    }

    private final LiveDataWithState<Boolean> mSaveHistoryLiveData = new LiveDataWithState<>();

    public LiveDataWithState<Boolean> getSaveHistoryLiveData() {
        return mSaveHistoryLiveData;
    }

    /**
     * Accumulates lamp timers parsed from bd frames until the ff end frame publishes the list; the
     * list instance itself is posted, so later clears also change what observers hold.
     */
    private final List<Device8683AppointBean> mAppointsList = new ArrayList<>();
    private final MutableLiveData<List<Device8683AppointBean>> mAppointsLiveData = new MutableLiveData<>();

    public MutableLiveData<List<Device8683AppointBean>> getAppointsLiveData() {
        return mAppointsLiveData;
    }

    /**
     * Holds the result of a lamp-timer add or update: error with 0 or 255 on a short reply, or
     * success with the timer number taken from the reply.
     */
    private final LiveDataWithState<Integer> mAddUpdateAppointLiveData = new LiveDataWithState<>();

    public LiveDataWithState<Integer> getAddUpdateAppointLiveData() {
        return mAddUpdateAppointLiveData;
    }

    /**
     * Set to loading with -1 when a delete frame is sent, then to error or success when the bc
     * reply arrives.
     */
    private final LiveDataWithState<Integer> mDeleteAppointLiveData = new LiveDataWithState<>();

    public LiveDataWithState<Integer> getDeleteAppointLiveData() {
        return mDeleteAppointLiveData;
    }

    /**
     * Same accumulate-then-publish list as mAppointsList, but for the other-device timers carried
     * by c3 frames.
     */
    private final List<AppointmentTimingBean> mAppointsListOther = new ArrayList<>();
    private final MutableLiveData<List<AppointmentTimingBean>> mAppointsOtherLiveData = new MutableLiveData<>();

    public MutableLiveData<List<AppointmentTimingBean>> getAppointsOtherLiveData() {
        return mAppointsOtherLiveData;
    }

    private final LiveDataWithState<Integer> mAddUpdateAppointOtherLiveData = new LiveDataWithState<>();

    public LiveDataWithState<Integer> getAddUpdateAppointOtherLiveData() {
        return mAddUpdateAppointOtherLiveData;
    }

    private final LiveDataWithState<Integer> mDeleteAppointOtherLiveData = new LiveDataWithState<>();

    public LiveDataWithState<Integer> getDeleteAppointOtherLiveData() {
        return mDeleteAppointOtherLiveData;
    }

    private final LiveDataWithState<Integer> mChannelRgbModeLivaData = new LiveDataWithState<>();

    public LiveDataWithState<Integer> getChannelRgbModeLivaData() {
        return mChannelRgbModeLivaData;
    }

    /**
     * Signals the result of local colour-table operations: 0 after one colour is deleted, 1 after
     * all colours of this device are deleted, 2 after a colour is saved.
     */
    private final LiveDataWithState<Integer> mLocalColorLivaData = new LiveDataWithState<>();

    public LiveDataWithState<Integer> getLocalColorLivaData() {
        return mLocalColorLivaData;
    }

    public LiveDataWithState<Boolean> getResetChangeWaterTime() {
        return mResetChangeWaterTimeLiveData;
    }

    /**
     * True when no home-page frame has been parsed yet, i.e. the LiveData holds no bean.
     */
    public boolean isNullHomePageLiveData() {
        return getHomePageLiveData() == null || getHomePageLiveData().getValue() == null;
    }

    /**
     * Sends 0xcf followed by the unit; the cf reply makes characteristicChange re-read the
     * settings so the new unit is shown.
     */
    public boolean setBleTempUnit(int unit) {
        byte[] data = {(byte) 0xcf, (byte) unit};
        return sendDataToDevice(data);
    }

    /**
     * Sends 0xc4 with the type in the low byte; the c4 reply triggers a realtime-data read.
     */
    public boolean updateBlbsOtherDeviceType(int type) {
        byte[] data = {(byte) 0xc4, (byte) (type & 0xFF)};
        return sendDataToDevice(data);
    }

    /**
     * Sends 0xc5 with the value in the low byte; as with c4, the reply triggers a realtime-data
     * read.
     */
    public boolean updateBlbsPumpKw(int kw) {
        byte[] data = {(byte) 0xc5, (byte) (kw & 0xFF)};
        return sendDataToDevice(data);
    }

    public boolean updateBlbsPumpIsOpen(boolean isOpen) {
        final byte[] cmd = new byte[]{};
        return sendDataToDevice(cmd);
    }

    /**
     * The opcode depends on temType: 2 gives 0xf3, 1 gives 0xf5, any other value 0xf0, followed by
     * the on/off byte. Replies f3 and f5 re-read realtime data, while f0 re-reads both realtime
     * data and settings.
     */
    public boolean updateBlbyHomepageIsOpen(int isOpen, int temType) {
        final byte[] cmd = new byte[2];
        if (temType == 2) {
            cmd[0] = (byte) 0xf3;
        } else if (temType == 1) {
            cmd[0] = (byte) 0xf5;
        } else {
            cmd[0] = (byte) 0xf0;
        }
        cmd[1] = (byte) isOpen;
        return sendDataToDevice(cmd);
    }

    /**
     * Stores the period in preferences under the MAC-based key first, then updates the period of
     * the current home-page bean if one exists; with no bean yet, the value reaches the screen
     * with the next realtime frame through mChangeWaterPeriod.
     */
    public void updateBlbyFeedEquipment(int changeWaterPeriod) {
        this.mChangeWaterPeriod = changeWaterPeriod;
        PrefsUtil.putObject(getBaseActivity(), getDeviceType(), getDeviceMac().concat(KEY_CHANGER_WATER_PERIOD), mChangeWaterPeriod);
        Device8683HomeDataBean homeDataBean = getHomePageLiveData().getValue();
        if (homeDataBean != null) {
            homeDataBean.setPeriod(mChangeWaterPeriod);
            getHomePageLiveData().postValue(homeDataBean);
        }
    }


    /**
     * Frame is 0xf7, then the selected temperature, then typeRgb, so the byte order is the reverse
     * of the parameter order; the f7 reply triggers a settings read.
     */
    public boolean updateBlbyTempCom(int typeRgb, int selectTemp) {
        final byte[] cmd = new byte[]{
                (byte) 0xf7, (byte) selectTemp, (byte) typeRgb
        };
        return sendDataToDevice(cmd);
    }

    public boolean updateBlbyLampRgbwIsOpen(boolean typeRgb, boolean isOpen) {
        final byte[] cmd = new byte[]{};
        return sendDataToDevice(cmd);
    }

    /**
     * Takes W from the last parsed lamp colour when there is one, otherwise 0, and delegates to
     * the six-argument overload with 0 as the last argument.
     */
    public void updateHomePageRgb(int r, int g, int b, int whiteBalance) {
        Device8683SettingsBean settingsBean = mSettingsLiveData.getValue();
        if (settingsBean != null && settingsBean.getColour() != null) {
            updateHomePageRgb(r, g, b, settingsBean.getColour().getW(), whiteBalance, 0);
            return;
        }
        updateHomePageRgb(r, g, b, 0, whiteBalance, 0);
    }

    /**
     * Delegates to the six-argument overload with 1 as the last argument.
     */
    public void updateHomePageRgb(int r, int g, int b, int w, int whiteBalance) {
        updateHomePageRgb(r, g, b, w, whiteBalance, 1);
    }

    /**
     * 更新rgb
     */
    public boolean updateHomePageRgb(int r, int g, int b, int w, int whiteBalance, int isSave) {
        // Clamps the white-balance byte to at least 1, so an input of 0 or a negative value is
        // sent as 1.
        whiteBalance = whiteBalance < 1 ? 1 : whiteBalance;
        // Nine-byte frame: 0xf1, 0x06, 0x06, two zero bytes, then R, G, B and white balance, each
        // cut to its low 8 bits (e.g. 300 becomes 0x2c). The f1 reply makes the handler request
        // the lamp settings again.
        byte[] data = {(byte) 0xf1, (byte) 0x6, (byte) 0x6, (byte) 0, (byte) 0, (byte) (r & 0xFF), (byte) (g & 0xFF), (byte) (b & 0xFF), (byte) (whiteBalance & 0xFF)};
        return sendDataToDevice(data);
    }

    public boolean updateChannelPage(int r, int g, int b, int num) {
        // Seven-byte frame 0xf1 0x06 0x04 0x02 followed by R, G and B, each masked to one byte.
        byte[] data = {(byte) 0xf1, (byte) 0x6, (byte) 0x4, (byte) 0x2, (byte) (r & 0xFF), (byte) (g & 0xFF), (byte) (b & 0xFF)};
        return sendDataToDevice(data);
    }

    public boolean updateCustomPage(int num, int nim, int mode) {
        // Same 0xf1 0x06 0x04 header with sub-code 0x03; the payload order is num, mode, nim,
        // which differs from the parameter order.
        byte[] data = {(byte) 0xf1, (byte) 0x6, (byte) 0x4, (byte) 0x3, (byte) (num & 0xFF), (byte) (mode & 0xFF), (byte) (nim & 0xFF)};
        return sendDataToDevice(data);
    }

    @Deprecated
    public boolean updateBlByAirpumpMode(int com, int time1, int time2) {
        int beginTime = time1 * 60;
        int endTime = time2 * 60;
        byte[] data = {};
        return sendDataToDevice(data);
    }

    public boolean updateScenePage(int num, int mode) {
        // Six-byte frame 0xf1 0x06 0x03 0x01 with mode before num.
        byte[] data = {(byte) 0xf1, (byte) 0x6, (byte) 0x3, (byte) 0x1, (byte) (mode & 0xFF), (byte) (num & 0xFF)};
        return sendDataToDevice(data);
    }

    public boolean updatBlbyTemp(float selectedNum) {
        int realBackNum = (int) (selectedNum * 10);
        byte[] data = {};
        return sendDataToDevice(data);
    }

    /**
     * Sends custom colours in pages: page 1 carries entries 0-5 and page 2 entries 6-11, each in a
     * 20-byte frame (0xf2, page, then 18 RGB bytes). Page 3 carries entries from 12 to the end of
     * the array in a 14-byte frame, which holds at most four colours, so the array needs at least
     * 12 entries for pages 1-2 and at most 16 for page 3. The array is kept in
     * tempSendColorBeanArray so the f2 reply can send the following page.
     */
    public boolean updateCustomPageColor(int num, ColorBeanTable[] colorBeanArray) {
        if (colorBeanArray == null) return false;
        tempSendColorBeanArray = colorBeanArray;
        byte[] data = new byte[20];
        if (num == 0x1) {//自定义颜色 1-6
            data = new byte[20];
            data[0] = (byte) 0xf2;
            data[1] = (byte) num;
            for (int i = 0; i < 6; i++) {
                ColorBeanTable bean = colorBeanArray[i];
                // A null entry leaves its three bytes at zero, so it is sent as black.
                if (bean != null) {
                    data[i * 3 + 2] = (byte) (bean.getR());
                    data[i * 3 + 3] = (byte) (bean.getG());
                    data[i * 3 + 4] = (byte) (bean.getB());
                }
            }
            Logger.i("开始发送前1-6颜色：");
        } else if (num == 0x2) {//自定义颜色 7-12
            data = new byte[20];
            data[0] = (byte) 0xf2;
            data[1] = (byte) num;
            for (int i = 6; i < 12; i++) {
                ColorBeanTable bean = colorBeanArray[i];
                if (bean != null) {
                    // Index i is rebased so entry 6 starts at offset 2; for example, entry 8 fills
                    // bytes 8, 9 and 10.
                    data[(i - 6) * 3 + 2] = (byte) (bean.getR());
                    data[(i - 6) * 3 + 3] = (byte) (bean.getG());
                    data[(i - 6) * 3 + 4] = (byte) (bean.getB());
                }
            }
            Logger.i("开始发送前7-12颜色：");
        } else if (num == 0x3) {//自定义颜色 13-16
            data = new byte[14];
            data[0] = (byte) 0xf2;
            data[1] = (byte) num;
            for (int i = 12; i < colorBeanArray.length; i++) {
                ColorBeanTable bean = colorBeanArray[i];
                if (bean != null) {
                    // Entry 12 fills bytes 2-4 and entry 15 fills bytes 11-13, the last bytes of
                    // the 14-byte frame.
                    data[(i - 12) * 3 + 2] = (byte) (bean.getR());
                    data[(i - 12) * 3 + 3] = (byte) (bean.getG());
                    data[(i - 12) * 3 + 4] = (byte) (bean.getB());
                }
            }
            Logger.i("开始发送后13-16颜色：");
        }
        return sendDataToDevice(data);
    }

    @Override
    public boolean readSettings() {
        // Asks for settings with 0xbf 0x00; the bf reply is parsed by parseSettingsData and then
        // followed by a current-data request.
        return sendDataToDevice(new byte[]{(byte) 0xbf, (byte) 0x00});
    }

    /**
     * Sends 0xba with the on/off flag; the ba reply triggers a settings read so the switch state
     * on screen follows the device.
     */
    public boolean appointAllSwitch(int isOpen) {
        byte[] data = new byte[]{
                (byte) 0xba, (byte) (isOpen & 0xFF)
        };
        return sendDataToDevice(data);
    }

    public boolean requestDeviceCurData() {
        return sendDataToDevice(new byte[]{});
    }

    public boolean requestDeviceVersion() {
        return sendDataToDevice(new byte[]{});
    }

    /**
     * 请求8683彩灯设置
     */
    public boolean requestDeviceLampRgbSettings() {
        // The f8 reply is parsed by parseLampRgbSettingsData into the colour, scene, channel and
        // custom parts of the settings bean.
        byte[] data = new byte[]{(byte) 0xf8, (byte) 0x00};
        return sendDataToDevice(data);
    }

    /**
     * 请求8683彩灯自定义颜色
     */
    public boolean requestLampRgbCustomColorSettings() {
        // Starts the custom-colour read at page 0; parseLampRgbCustomColorSettingsData then asks
        // for pages 1 and 2 in turn.
        byte[] data = new byte[]{(byte) 0xf9, (byte) 0x00};
        return sendDataToDevice(data);
    }

    private boolean requestLampRgbCustomColorSettings(int page) {
        // Only pages 0-2 exist, so the page chain stops after page 2 by refusing any higher page.
        if (page > 2) return false;
        byte[] data = new byte[]{(byte) 0xf9, (byte) page};
        return sendDataToDevice(data);
    }

    public boolean requestDeviceHisData(int pageNum) {
        // The page number is sent as one byte; historyDataReply asks for pages 1 to 3 itself as
        // each page finishes.
        byte[] data = new byte[]{(byte) 0xcc, (byte) (pageNum & 0xFF)};
        return sendDataToDevice(data);
    }

    public boolean requestAppoints() {
        // Replies come as a series of bd frames that are gathered in mAppointsList and published
        // on the ff end frame.
        return sendDataToDevice(new byte[]{(byte) 0xbd, (byte) 0x00});
    }

    public boolean requestAppointsOther() {
        // Replies come as c3 frames gathered in mAppointsListOther, the same way as the bd flow.
        return sendDataToDevice(new byte[]{(byte) 0xc3, (byte) 0x00});
    }

    /**
     * 单个删除定时
     */
    public boolean deleteAppoint(int number) {
        // Frame is 0xbc 0x00 followed by the timer number; the loading state and the -1 value are
        // posted only if the write was handed to the link, and the bc reply later settles the
        // result.
        byte[] data = new byte[]{(byte) 0xbc, (byte) 0x00, (byte) (number & 0xFF)};
        boolean isSend = sendDataToDevice(data);
        if (isSend) {
            getDeleteAppointLiveData().postLoading();
            getDeleteAppointLiveData().postValue(-1);
        }
        return isSend;
    }

    public boolean deleteAppointOtherDevice(int number) {
        // Same flow as deleteAppoint with opcode 0xc2, settled by the c2 reply.
        byte[] data = new byte[]{(byte) 0xc2, (byte) 0x00, (byte) (number & 0xFF)};
        boolean isSend = sendDataToDevice(data);
        if (isSend) {
            getDeleteAppointOtherLiveData().postLoading();
            getDeleteAppointOtherLiveData().postValue(-1);
        }
        return isSend;
    }

    /**
     * 新增更新定时
     *
     * @param bean 定时数据
     */
    public boolean addUpdateAppoint(Device8683AppointBean bean) {
        // Fails without sending when disconnected. Number, switch state and duration are parsed
        // with Integer.parseInt, and openTime must look like "HH:mm", so malformed bean fields
        // throw NumberFormatException or ArrayIndexOutOfBoundsException.
        if (!isConnected()) return false;
        //序号
        int number = Integer.parseInt(bean.getNumber());
        //开关
        int appointIsOpen = Integer.parseInt(bean.getIsOpen());
        //week
        int appointWeek = AppUtils.reversedBitsToIntSafe(AppUtils.parseWeekMask(bean.getWeek()));
        //时间
        String openTime = bean.getOpenTime();
        //时
        int appointHou = Integer.parseInt(openTime.split(":")[0]);
        //分
        int appointMin = Integer.parseInt(openTime.split(":")[1]);
        //工作时长（秒）
        int appointStartDur = Integer.parseInt(bean.getStartDuration());

        // Layout: 0xbb, 0x00, number, on/off, week mask, hour, minute, a zero seconds byte, the
        // duration as four big-endian bytes, then R, G, B and lamp mode. For example, a duration
        // of 3600 s becomes 00 00 0e 10.
        byte[] data = new byte[]{
                (byte) 0xbb,
                (byte) 0x00,
                (byte) ((number) & 0xFF),
                (byte) (appointIsOpen & 0xFF),
                (byte) (appointWeek & 0xFF),
                (byte) (appointHou & 0xFF),
                (byte) (appointMin & 0xFF),
                (byte) (0x00),
                (byte) ((appointStartDur >>> 24) & 0xFF),
                (byte) ((appointStartDur >>> 16) & 0xFF),
                (byte) ((appointStartDur >>> 8) & 0xFF),
                (byte) (appointStartDur & 0xFF),

                (byte) (bean.getR() & 0xff),
                (byte) (bean.getG() & 0xff),
                (byte) (bean.getB() & 0xff),
                (byte) (bean.getLampMode() & 0xff)
        };
        return sendDataToDevice(data);
    }

    public boolean addUpdateAppointOtherDevice(AppointmentTimingBean bean) {
        // Same parsing and preconditions as addUpdateAppoint, but the frame uses opcode 0xc1 and
        // ends after the four duration bytes, with no colour fields.
        if (!isConnected()) return false;
        //序号
        int number = Integer.parseInt(bean.getNumber());
        //开关
        int appointIsOpen = Integer.parseInt(bean.getIsOpen());
        //week
        int appointWeek = AppUtils.reversedBitsToIntSafe(AppUtils.parseWeekMask(bean.getWeek()));
        //时间
        String openTime = bean.getOpenTime();
        //时
        int appointHou = Integer.parseInt(openTime.split(":")[0]);
        //分
        int appointMin = Integer.parseInt(openTime.split(":")[1]);
        //工作时长（秒）
        int appointStartDur = Integer.parseInt(bean.getStartDuration());

        // Twelve bytes: 0xc1, 0x00, number, on/off, week, hour, minute, 0x00, then the duration
        // big-endian; for example 90 s becomes 00 00 00 5a.
        byte[] data = new byte[]{
                (byte) 0xc1,
                (byte) 0x00,
                (byte) ((number) & 0xFF),
                (byte) (appointIsOpen & 0xFF),
                (byte) (appointWeek & 0xFF),
                (byte) (appointHou & 0xFF),
                (byte) (appointMin & 0xFF),
                (byte) (0x00),
                (byte) ((appointStartDur >>> 24) & 0xFF),
                (byte) ((appointStartDur >>> 16) & 0xFF),
                (byte) ((appointStartDur >>> 8) & 0xFF),
                (byte) (appointStartDur & 0xFF),
        };
        return sendDataToDevice(data);
    }

    @Override
    public void writeDescriptor(BluetoothGatt mBluetoothGatt, String serviceUUID) {
        super.writeDescriptor(mBluetoothGatt, serviceUUID);
        // Requests an MTU of 30 once the descriptor is written, after the base class has set up
        // notifications.
        setMtu(30);
    }

    @Override
    public void characteristicChange(String[] devData) {
        super.characteristicChange(devData);
        // Dispatches on the reply's first field, a lowercase hex opcode; most writes are answered
        // by re-reading settings or realtime data so the LiveData beans reflect what the device
        // applied.
        switch (devData[0]) {
            case "c0":
            case "ba":
                readSettings();
                break;
            case "c1":
                parseAddOrUpdateAppointOtherReply(devData);
                break;
            case "c2":
                // A delete reply is handled only when it has exactly four fields: ff in the fourth
                // means the device refused, and any other value counts as success and reloads the
                // timer list.
                if (devData.length == 4) {
                    if ("ff".equals(devData[3])) {
                        getDeleteAppointOtherLiveData().postError();
                    } else {
                        getDeleteAppointOtherLiveData().postSuccess();
                        requestAppointsOther();
                    }
                }
                break;
            case "c3":
                // The third field marks the frame kind: one value carries a timer that is
                // appended, ff ends the list and publishes it with its count, and any other value
                // clears the list to start a fresh read.
                switch (devData[2]) {
                    case "":
                        AppointmentTimingBean bean = parseAppointsOtherData(devData);
                        if (bean != null) mAppointsListOther.add(bean);
                        break;
                    // The count written to the settings bean is the number of frames actually
                    // gathered, which replaces any count taken from the bf settings reply.
                    case "ff":
                        Device8683SettingsBean deviceSettingsBean = getSettingsLiveData().getValue();
                        if (deviceSettingsBean == null)
                            deviceSettingsBean = new Device8683SettingsBean();
                        deviceSettingsBean.setOtherDeviceAppointsNum(mAppointsListOther.size());
                        getSettingsLiveData().postValue(deviceSettingsBean);
                        getAppointsOtherLiveData().postValue(mAppointsListOther);
                        break;
                    default:
                        mAppointsListOther.clear();
                        break;
                }
                break;
            case "c4":
            case "c5":
            case "f3":
            case "f5":
                readRealtimeData();
                break;
            case "bb":
                parseAddOrUpdateAppointReply(devData);
                break;
            case "bc":
                if (devData.length == 4) {
                    if ("ff".equals(devData[3])) {
                        getDeleteAppointLiveData().postError();
                    } else {
                        getDeleteAppointLiveData().postSuccess();
                        requestAppoints();
                    }
                }
                break;
            case "bd":
                // Same start, entry and end handling as the c3 case, applied to the lamp timer
                // list.
                switch (devData[2]) {
                    case "":
                        Device8683AppointBean bean = parseAppointsData(devData);
                        if (bean != null) mAppointsList.add(bean);
                        break;
                    case "ff":
                        Device8683SettingsBean deviceSettingsBean = getSettingsLiveData().getValue();
                        if (deviceSettingsBean == null)
                            deviceSettingsBean = new Device8683SettingsBean();
                        deviceSettingsBean.setLampAppointsNum(mAppointsList.size());
                        getSettingsLiveData().postValue(deviceSettingsBean);
                        getAppointsLiveData().postValue(mAppointsList);
                        break;
                    default:
                        mAppointsList.clear();
                        break;
                }
                break;
            case "bf":
                parseSettingsData(devData);
                requestDeviceCurData();
                break;
            case "cf":
            case "f4":
            case "f7":
                readSettings();
                break;
            case "f0":
                readRealtimeData();
                readSettings();
                break;
            case "f1":
                requestDeviceLampRgbSettings();
                break;
            case "f2":
                // The reply's second field is the page just accepted: after page 3 the stored
                // array is released and the custom colours are read back; for pages 1 and 2 the
                // next page is sent. For example, page "01" leads to updateCustomPageColor(2,
                // ...).
                int page = Integer.parseInt(devData[1], 16);
                if (page == 3) {
                    tempSendColorBeanArray = null;
                    requestLampRgbCustomColorSettings();
                } else {
                    updateCustomPageColor(page + 1, tempSendColorBeanArray);
                }
                break;
            case "f6":
                Device8683HomeDataBean devData2 = getHomePageLiveData().getValue();
                if (devData2 == null) devData2 = new Device8683HomeDataBean();
                // The set temperature is two bytes in tenths of a degree: "01" and "2c" give
                // 0x012c = 300, shown as 30.0.
                devData2.setSetTemp((float) Integer.parseInt(devData[1].concat(devData[2]), 16) / 10);
                getHomePageLiveData().postValue(devData2);
                break;
            //获取灯带的是否开启，和各个通道的值
            case "f8":
                parseLampRgbSettingsData(devData);
                break;
            //获取彩灯自定义颜色
            case "f9":
                parseLampRgbCustomColorSettingsData(devData);
                break;
            case "ef":
                parseBinVersionData(devData);
                break;
        }
    }

    /**
     * Two reply layouts are told apart by length: ten or more fields carry pump work/stop times
     * and an optional temperature unit in field 10, while shorter replies carry the other-device
     * switch and timer count in fields 3 and 4. The short branch reads up to field 6, so it needs
     * at least seven fields.
     */
    private void parseSettingsData(String[] data) {
        if (data.length >= 10) {
            //开关灯带开关数量
            int lampSub = Integer.parseInt(data[1], 16);
            //定时数量
            int lampAppointsNum = Integer.parseInt(data[2], 16);
            //PUMPC工作模式
            int pumpCWorkMode = Integer.parseInt(data[3], 16);
            //工作时长
            int pumpCWorkSeconds = Integer.parseInt(data[4].concat(data[5]), 16);
            //停止时长（秒）
            int pumpCStopSeconds = Integer.parseInt(data[6].concat(data[7]), 16);
            //semacomType
            int comType = Integer.parseInt(data[8], 16);
            //semacomTemperature
            int comTemperature = Integer.parseInt(data[9], 16);
            Device8683SettingsBean settingsBean = getSettingsLiveData().getValue();
            if (settingsBean == null) settingsBean = new Device8683SettingsBean();
            settingsBean.setIsLampSub(lampSub);
            // The lamp on/off flag is copied from the last realtime frame, so this setting is only
            // filled in once a home-page bean exists.
            if (getHomePageLiveData().getValue() != null)
                settingsBean.setIsLampRgb(getHomePageLiveData().getValue().getIsLampRgb());

            settingsBean.setLampAppointsNum(lampAppointsNum);

            settingsBean.setPumpCWorkMode(pumpCWorkMode);
            // The device reports seconds and the bean holds whole minutes: 0x012c = 300 s becomes
            // 5, and any remainder, such as in 90 s, is dropped.
            settingsBean.setPumpCWorkDuration(pumpCWorkSeconds / 60);
            settingsBean.setPumpCWorkStopDuration(pumpCStopSeconds / 60);
            settingsBean.setComType(comType);
            settingsBean.setComTemperature(comTemperature);
            // Only frames longer than ten fields carry the temperature unit, and only those turn
            // on its display.
            if (data.length > 10) {
                int tempUnit = Integer.parseInt(data[10], 16);
                settingsBean.setTempUnit(tempUnit);
                settingsBean.setShowTempUnit(true);
            }
            getSettingsLiveData().postValue(settingsBean);
        } else {
            //开关彩灯开关数量
            int lampSub = Integer.parseInt(data[1], 16);
            //定时数量
            int lampAppointsNum = Integer.parseInt(data[2], 16);
            //其他设备开关
            int otherDeviceSub = Integer.parseInt(data[3], 16);
            //其他设备定时数量
            int otherDeviceAppointsNum = Integer.parseInt(data[4], 16);
            //comType
            int comType = Integer.parseInt(data[5], 16);
            //comTemperature
            int comTemperature = Integer.parseInt(data[6], 16);
            Device8683SettingsBean settingsBean = getSettingsLiveData().getValue();
            if (settingsBean == null) settingsBean = new Device8683SettingsBean();
            settingsBean.setIsLampSub(lampSub);
            if (getHomePageLiveData().getValue() != null)
                settingsBean.setIsLampRgb(getHomePageLiveData().getValue().getIsLampRgb());
            settingsBean.setLampAppointsNum(lampAppointsNum);

            settingsBean.setIsOtherDeviceSub(otherDeviceSub);
            settingsBean.setOtherDeviceAppointsNum(otherDeviceAppointsNum);
            settingsBean.setComType(comType);
            settingsBean.setComTemperature(comTemperature);
            getSettingsLiveData().postValue(settingsBean);
        }
    }

    /**
     * The version is built from the characters whose hex codes sit in fields 7 up to, but not
     * including, the last field, followed by the raw second field. A successful parse triggers a
     * realtime read; a null or short frame clears the stored version.
     */
    private void parseBinVersionData(String[] data) {
        if (data != null && data.length >= 7) {
            StringBuilder sb = new StringBuilder();
            sb.setLength(0);
            for (int i = 7; i < data.length - 1; i++) {
                sb.append((char) Integer.parseInt(data[i], 16));
            }
            binVersion = sb.append(data[1]).toString();
            readRealtimeData();
            return;
        }
        binVersion = null;
    }

    /**
     * Fills the home-page bean from a realtime frame of at least 12 fields; longer frames add, in
     * steps, power and protect temperature (fields 12-17), other-device type and power (18-19),
     * temperature unit (20) and heater state (21). It posts the bean and returns null in every
     * case.
     */
    @Override
    public Records8683Table instructDataToRealtimeData(String[] devData) {
        if (devData.length >= 12) {
            int isLampRgb = Integer.parseInt(devData[1], 16);
            int isPumpC = Integer.parseInt(devData[2], 16);

            // Both temperatures are 16-bit values in tenths: "00" and "fa" give 250, shown as
            // 25.0.
            float setTemp = (float) Integer.parseInt(devData[3].concat(devData[4]), 16) / 10;

            float temperature = (float) Integer.parseInt(devData[5].concat(devData[6]), 16) / 10;
            //插座
            int isPlugDevPumpC = Integer.parseInt(devData[7], 16);

            // Fields 8-11 form a 32-bit value divided by 1,000,000; for example 0x000f4240 =
            // 1,000,000 gives 1.0.
            float seconds = (float) Integer.parseInt(devData[8].concat(devData[9]).concat(devData[10]).concat(devData[11]), 16) / 1000000;

            Device8683HomeDataBean homeDataBean = getHomePageLiveData().getValue();
            if (homeDataBean == null) {
                homeDataBean = new Device8683HomeDataBean();
            }
            homeDataBean.setIsLampRgb(isLampRgb);
            homeDataBean.setIsPumpC(isPumpC);
            homeDataBean.setSetTemp(setTemp);
            homeDataBean.setTemperature(temperature);
            homeDataBean.setIsPlugDevPumpC(isPlugDevPumpC);
            homeDataBean.setElectric(seconds);
            if (devData.length > 12) {
                // Power comes from four fields divided by 1000, for example 0x000003e8 = 1000
                // gives 1.0, and the protect temperature from two fields in tenths; a frame longer
                // than 12 fields must reach field 17.
                float testShowW = (float) Integer.parseInt(devData[12].concat(devData[13]).concat(devData[14]).concat(devData[15]), 16) / 1000;
                float testShowProtectTemp = (float) Integer.parseInt(devData[16].concat(devData[17]), 16) / 10;
                homeDataBean.setTestShowW(testShowW);
                homeDataBean.setTestShowProtectTemp(testShowProtectTemp);
            }
            if (devData.length > 19) {
                int otherDeviceType = Integer.parseInt(devData[18], 16);
                int otherDeviceKw = Integer.parseInt(devData[19], 16);
                // The other-device type is also written to the settings bean so that screens
                // reading settings see the same value as the home page.
                Device8683SettingsBean settingsDataBean = getSettingsLiveData().getValue();
                if (settingsDataBean == null) settingsDataBean = new Device8683SettingsBean();
                settingsDataBean.setOtherDeviceType(otherDeviceType);
                getSettingsLiveData().postValue(settingsDataBean);
                homeDataBean.setOtherDeviceType(otherDeviceType);
                homeDataBean.setOtherDeviceKw(otherDeviceKw);
            }
            if (devData.length > 20) {
                int tempUnit = Integer.parseInt(devData[20], 16);
                Device8683SettingsBean settingsDataBean = getSettingsLiveData().getValue();
                if (settingsDataBean == null) settingsDataBean = new Device8683SettingsBean();
                settingsDataBean.setTempUnit(tempUnit);
                settingsDataBean.setShowTempUnit(true);
                getSettingsLiveData().postValue(settingsDataBean);
                homeDataBean.setTempUnit(tempUnit);
                homeDataBean.setShowTempUnit(true);
            }
            if (devData.length > 21) {
                int isHeat = Integer.parseInt(devData[21], 16);
                homeDataBean.setIsHeat(isHeat);
            }
            // Change-water data is not part of the frame; the cached time and period are added so
            // each realtime post keeps them.
            homeDataBean.setChangeWaterTime(mLastChangeWaterTime);
            homeDataBean.setPeriod(mChangeWaterPeriod);
            getHomePageLiveData().postValue(homeDataBean);
        }
        return null;
    }

    /**
     * An f8 reply of at least 14 fields fills four groups in place: colour (R, G, B, brightness
     * from fields 1-4), scene (5-6), channel RGB (7-9) and custom pattern, speed and brightness
     * (10-12). Existing sub-objects are reused so fields they hold beyond these are kept.
     */
    private void parseLampRgbSettingsData(String[] data) {
        if (data.length >= 14) {
            Device8683SettingsBean settingsBean = getSettingsLiveData().getValue();
            if (settingsBean == null) {
                settingsBean = new Device8683SettingsBean();
            }
            Device8621cColorSetBean.Colour colour = settingsBean.getColour();
            if (colour == null) {
                colour = new Device8621cColorSetBean.Colour();
            }
            colour.setR(Integer.parseInt(data[1], 16));
            colour.setG(Integer.parseInt(data[2], 16));
            colour.setB(Integer.parseInt(data[3], 16));
            colour.setLuminance(Integer.parseInt(data[4], 16));

            Device8621cColorSetBean.Circumstances circumstances = settingsBean.getCircumstances();
            if (circumstances == null) {
                circumstances = new Device8621cColorSetBean.Circumstances();
            }
            circumstances.setCircumstances(Integer.parseInt(data[5], 16));
            circumstances.setLuminance(Integer.parseInt(data[6], 16));

            Device8621cColorSetBean.Channel channel = settingsBean.getChannel();
            if (channel == null) {
                channel = new Device8621cColorSetBean.Channel();
            }
            channel.setR(Integer.parseInt(data[7], 16));
            channel.setG(Integer.parseInt(data[8], 16));
            channel.setB(Integer.parseInt(data[9], 16));

            Device8621cColorSetBean.Custom custom = settingsBean.getCustom();
            if (custom == null) {
                custom = new Device8621cColorSetBean.Custom();
            }
            custom.setPattern(Integer.parseInt(data[10], 16));
            custom.setSpeed(Integer.parseInt(data[11], 16));
            custom.setLuminance(Integer.parseInt(data[12], 16));
            int typeRgb = Integer.parseInt(data[13], 16);

            settingsBean.setColour(colour);
            settingsBean.setCircumstances(circumstances);
            settingsBean.setChannel(channel);
            settingsBean.setCustom(custom);
            // A lamp type above 3 is stored as 0, so only 0-3 reach the screen.
            settingsBean.setTypeRgb(typeRgb > 3 ? 0 : typeRgb);
            getSettingsLiveData().postValue(settingsBean);
        }
    }

    /**
     * 保存当前模式
     */
    public void saveChannelRgbMode(int model) {
        // Mode is kept per device by putting the MAC in the key, inside the named preference file
        // shared with getChannelRgbMode.
        String prefKey = "DEVICE_8626_CHANNEL_MODE_" + getDeviceMac();
        PrefsUtil.putPrefTo(getApplication(), "SP_FILE_DEVICE_8621C", prefKey, model);
        getChannelRgbModeLivaData().postValue(model);
    }

    /**
     * 获取当前模式
     */
    public int getChannelRgbMode() {
        String prefKey = "DEVICE_8626_CHANNEL_MODE_" + getDeviceMac();
        // Returns 0 when nothing has been saved for this MAC, which isChannelRgbMode treats as
        // channel mode.
        return (int) PrefsUtil.getPrefFrom(getApplication(), "SP_FILE_DEVICE_8621C", prefKey, 0);
    }

    public boolean isChannelRgbMode() {
        return getChannelRgbMode() == 0;
    }

    /**
     * Reads custom colours in three pages (0-2): page 0 empties the existing list, each page
     * appends the RGB triplets from field 2 onwards, and pages 0 and 1 request the next page. The
     * triplet loop needs the fields after the first two to come in groups of three, or it reads
     * past the end.
     */
    private void parseLampRgbCustomColorSettingsData(String[] data) {
        if (data.length >= 14) {
            Device8683SettingsBean settingsBean = getSettingsLiveData().getValue();
            if (settingsBean == null) {
                settingsBean = new Device8683SettingsBean();
                // setValue rather than postValue stores the new bean at once so the later getValue
                // sees it; LiveData requires setValue to be called on the main thread.
                getSettingsLiveData().setValue(settingsBean);
            }
            Device8621cColorSetBean.Custom custom = settingsBean.getCustom();
            if (custom == null) {
                custom = new Device8621cColorSetBean.Custom();
                settingsBean.setCustom(custom);
            }
            int page = Integer.parseInt(data[1], 16);
            List<ColorBeanTable> colours = custom.getColour();
            if (colours == null) {
                colours = new ArrayList<>();
                custom.setColour(colours);
            } else {
                if (page == 0) {
                    colours.clear();
                }
            }
            for (int i = 2; i < data.length; i += 3) {
                ColorBeanTable colorBeanEx = new ColorBeanTable(
                        Integer.parseInt(data[i], 16),
                        Integer.parseInt(data[i + 1], 16),
                        Integer.parseInt(data[i + 2], 16)
                );
                colours.add(colorBeanEx);
            }
            if (page < 2) {
                requestLampRgbCustomColorSettings(page + 1);
            }
            getSettingsLiveData().postValue(settingsBean);
        }
    }

    /**
     * Parses the raw frames into rows, then emits them in chunks of 60 zipped with a 100 ms
     * interval, so each chunk goes to the database about 100 ms after the previous one. For 130
     * rows, count = (130 + 59) / 60 = 3 and the chunks are 0-60, 60-120 and 120-130.
     */
    public void saveHistoryRecordsToDb(List<String[]> list) {
        Observable<List<Records8683Table>> observeTmp = Observable.create(emitter -> {
            List<Records8683Table> feedRecords =
                    parseFeedRecords(list);
            hisRecordsList.clear();
            hisRecordsList.addAll(feedRecords);
            int totalSize = hisRecordsList.size();
            int gap = 60;
            int count = (totalSize + gap - 1) / gap;
            for (int i = 0; i < count; i++) {
                int start = i * gap;
                int end = Math.min((i + 1) * gap, totalSize);
                Logger.i(start + "" + end);
                // subList returns a view of hisRecordsList, so the list must not be changed again
                // until the chunks have been handed to insertRecordsToDb.
                emitter.onNext(hisRecordsList.subList(start, end));
            }
            emitter.onComplete();
        });
        Observable<Long> interval = Observable.interval(100, TimeUnit.MILLISECONDS);

        Observable.zip(observeTmp,
                        interval,
                        (lists, aLong) -> lists)
                .compose(ObjectFactory.createStore())
                .subscribe(new io.reactivex.Observer<List<Records8683Table>>() {
                    private Disposable d;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                        this.d = d;
                    }

                    @Override
                    public void onNext(@NonNull List<Records8683Table> records8683Tables) {
                        insertRecordsToDb(records8683Tables);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger.e("saveHistoryRecordsToDb e:" + e.toString());
                        disposeSelf();
                    }

                    @Override
                    public void onComplete() {
                        Logger.i("插入历史记录到数据库成功");
                        disposeSelf();
                        // Completion is reported through the base upload-status LiveData once
                        // every chunk has been passed to insertRecordsToDb.
                        getUploadHistoryStatusLiveData().postValue(true);
                    }

                    private void disposeSelf() {
                        if (d != null) {
                            d.dispose();
                            d = null;
                        }
                    }
                });
    }


    private String binVersion;


    /**
     * History comes in pages 00 to 03. A start frame of page 00 clears the buffer, data frames are
     * collected, and a frame whose third and fourth fields are both ee ends a page and requests
     * the next one. After page 03 the buffer is saved, or success is posted at once when nothing
     * was collected.
     */
    @Override
    public void historyDataReply(String[] data) {
        if (data.length >= 4) {//长度必须大于3
            if ("".equals(data[2]) && "00".equals(data[1])) {//历史记录，并且第一组头
                mHisRecordsListString.clear();
                return;
            } else if ("".equals(data[2])) {
                mHisRecordsListString.add(data);
                return;
            }
            if ("ee".equals(data[2]) && "ee".equals(data[3])) {//历史记录，并且最后一组头
                if ("00".equals(data[1])) {
                    requestDeviceHisData(0x01);
                } else if ("01".equals(data[1])) {
                    requestDeviceHisData(0x02);
                } else if ("02".equals(data[1])) {
                    requestDeviceHisData(0x03);
                } else if ("03".equals(data[1])) {
                    Logger.d(TAG, "读取历史数据完成");
                    if (AlarmTimeUtils.isListEmpty(mHisRecordsListString)) {
                        getSaveHistoryLiveData().postSuccess();
                    } else {
                        // A copy is passed so that a new read clearing mHisRecordsListString
                        // cannot change the list being saved in the background.
                        saveHistoryRecordsToDb(new ArrayList<>(mHisRecordsListString));
                    }
                }
            }
        }

    }

    /**
     * Builds one row per frame of at least 13 fields (it reads fields 1 and 3-12): type, a
     * two-digit year offset from 2000, month, day, time and a 32-bit value. Rows dated after the
     * current time are logged and dropped. The row timestamp is the time of parsing, not the
     * record time.
     */
    private List<Records8683Table> parseFeedRecords(List<String[]> list) {

        String[] latLongitude = getLatLongitude();
        List<Records8683Table> Records8683Tables = new ArrayList<>();
        for (String[] data : list) {
            if (data != null && data.length >= 9) {

                int type = Integer.parseInt(data[1], 16);//类型
                int year = Integer.parseInt(data[3], 16);
                int month = Integer.parseInt(data[4], 16);
                int day = Integer.parseInt(data[5], 16);
                int hour = Integer.parseInt(data[6], 16);
                int minute = Integer.parseInt(data[7], 16);
                int second = Integer.parseInt(data[8], 16);
                int value;
                value = Integer.parseInt(data[9].concat(data[10]).concat(data[11]).concat(data[12]), 16);
                if (dateSb == null) dateSb = new StringBuilder();
                else dateSb.setLength(0);
                // For example, year 0x18, month 0x03 and day 0x05 at 0x0e:0x1e:0x00 give
                // "2024-03-05 14:30:00".
                dateSb.append(2000 + year).append("-").append(decimalFormat.format(month)).append("-")
                        .append(decimalFormat.format(day)).append(" ").append(decimalFormat.format(hour))
                        .append(":").append(decimalFormat.format(minute)).append(":")
                        .append(decimalFormat.format(second));
                String times = dateSb.toString();
                if (DateUtils.getUtcTimeMillis() <
                        DateUtils.parseTimeMillis(times, "yyyy-MM-dd HH:mm:ss"
                        )) Logger.e(times.concat(DateUtils.getCurrentDateString("yyyy-MM-dd HH:mm:ss")));
                else {
                    //创建对象
                    Records8683Table hisTable = new Records8683Table();
                    // Types 0-3 map to the four record kinds; any other type gets a row with no
                    // data type.
                    if (type == 0) {
                        hisTable.setDataType("RECORD_TYPE_8683_2_LIGHT_24");
                    } else if (type == 1) {
                        if (getHomePageLiveData().getValue() != null)
                            hisTable.setOtherDeviceType(getHomePageLiveData().getValue().getOtherDeviceType());
                        hisTable.setDataType("RECORD_TYPE_8683_1_PUMP_C");
                    } else if (type == 2) {
                        hisTable.setDataType("RECORD_TYPE_8683_3_HEAT");
                    } else if (type == 3) {
                        hisTable.setDataType("RECORD_TYPE_8683_0_WATER_TEMP");
                    }
                    // Scaling depends on the type: type 2 is divided by 1000 (2500 gives 2.5) and
                    // type 3 by 10 (253 gives 25.3), while the others keep the raw count.
                    if (type == 2) {
                        hisTable.setValue((double) value / 1000);
                    } else if (type == 3) {
                        hisTable.setValue((double) value / 10);
                    } else {
                        hisTable.setValue((double) value);
                    }

                    hisTable.setMac(getDeviceMac());
                    hisTable.setTime(times);
                    hisTable.setTimestamp(DateUtils.getUtcTimeMillis());
                    hisTable.setTimeZone(DateUtils.getUtcOffset());
                    hisTable.setLongitude(latLongitude[0]);
                    hisTable.setLatitude(latLongitude[1]);

                    Records8683Tables.add(hisTable);
                }
            }
        }

        return Records8683Tables;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    @Override
    public boolean computeSaveTime(Records8683Table val) {
        // Returns false for every record.
        return false;
    }

    /**
     * A three-field reply counts as failure, with 0 or 255 posted for codes 00 and ff and no value
     * for other codes. A longer reply is success and posts the timer number from field 2, then
     * re-reads settings after 200 ms and the timer list after 500 ms, spacing the two requests
     * out.
     */
    private void parseAddOrUpdateAppointOtherReply(String[] data) {
        if (data != null && data.length >= 3) {
            if (data.length == 3) {
                getAddUpdateAppointOtherLiveData().postError();
                switch (data[2]) {
                    case "00":
                        getAddUpdateAppointOtherLiveData().postValue(0);
                        break;
                    case "ff":
                        getAddUpdateAppointOtherLiveData().postValue(255);
                        break;
                }
            } else {
                getAddUpdateAppointOtherLiveData().postSuccess();
                getAddUpdateAppointOtherLiveData().postValue(Integer.parseInt(data[2], 16));
                getMainHandler().postDelayed(this::readSettings, 200);
                getMainHandler().postDelayed(this::requestAppointsOther, 500);
            }
        }
    }

    /**
     * Same reply handling as parseAddOrUpdateAppointOtherReply, applied to the lamp timers and
     * reloaded with requestAppoints.
     */
    private void parseAddOrUpdateAppointReply(String[] data) {
        if (data != null && data.length >= 3) {
            if (data.length == 3) {
                getAddUpdateAppointLiveData().postError();
                switch (data[2]) {
                    case "00":
                        getAddUpdateAppointLiveData().postValue(0);
                        break;
                    case "ff":
                        getAddUpdateAppointLiveData().postValue(255);
                        break;
                }
            } else {
                getAddUpdateAppointLiveData().postSuccess();
                getAddUpdateAppointLiveData().postValue(Integer.parseInt(data[2], 16));
                getMainHandler().postDelayed(this::readSettings, 200);
                getMainHandler().postDelayed(this::requestAppoints, 500);
            }
        }
    }

    /**
     * Reads fields 3 to 16 (number, switch, week mask, time, a four-byte duration in seconds, RGB
     * and lamp mode), so a timer frame needs at least 17 fields. The end time is the open time
     * shifted by the duration divided by 60, for example 5400 s gives 90.0.
     */
    private Device8683AppointBean parseAppointsData(String[] data) {
        if (data.length >= 10) {
            //序号
            int number = Integer.parseInt(data[3], 16);
            //开关
            int isOpen = Integer.parseInt(data[4], 16);
            //week
            int week = Integer.parseInt(data[5], 16);
            //时
            int hour = Integer.parseInt(data[6], 16);
            //分
            int min = Integer.parseInt(data[7], 16);
            //秒
            int sec = Integer.parseInt(data[8], 16);
            //工作时长（秒）
            long workDuration = Long.parseLong(data[9].concat(data[10]).concat(data[11]).concat(data[12]), 16);
            //r
            int r = Integer.parseInt(data[13], 16);
            //g
            int g = Integer.parseInt(data[14], 16);
            //b
            int b = Integer.parseInt(data[15], 16);
            //lampMode
            int lampMode = Integer.parseInt(data[16], 16);

            Device8683AppointBean appointBean = new Device8683AppointBean();
            appointBean.setNumber(String.valueOf(number));
            appointBean.setIsOpen(String.valueOf(isOpen));
            appointBean.setWeek(AlarmTimeUtils.maskToWeekString(week));
            appointBean.setOpenTime(AlarmTimeUtils.formatTime(hour, min, sec));
            appointBean.setStartDuration(String.valueOf(workDuration));
            appointBean.setEndTime(DateUtils.shiftTime(appointBean.getOpenTime(), (float) workDuration / 60));
            appointBean.setR(r);
            appointBean.setG(g);
            appointBean.setB(b);
            appointBean.setLampMode(lampMode);
            Logger.e("appointBean-->" + appointBean);
            return appointBean;
        }
        return null;
    }

    /**
     * Same field layout as parseAppointsData for fields 3 to 12, without the colour fields; the
     * four-byte duration means the frame needs at least 13 fields.
     */
    private AppointmentTimingBean parseAppointsOtherData(String[] data) {
        if (data.length >= 10) {
            //序号
            int number = Integer.parseInt(data[3], 16);
            //开关
            int isOpen = Integer.parseInt(data[4], 16);
            //week
            int week = Integer.parseInt(data[5], 16);
            //时
            int hour = Integer.parseInt(data[6], 16);
            //分
            int min = Integer.parseInt(data[7], 16);
            //秒
            int sec = Integer.parseInt(data[8], 16);
            //工作时长（秒）
            long workDuration = Long.parseLong(data[9].concat(data[10]).concat(data[11]).concat(data[12]), 16);
            AppointmentTimingBean appointBean = new AppointmentTimingBean();
            appointBean.setNumber(String.valueOf(number));
            appointBean.setIsOpen(String.valueOf(isOpen));
            appointBean.setWeek(AlarmTimeUtils.maskToWeekString(week));
            appointBean.setOpenTime(AlarmTimeUtils.formatTime(hour, min, sec));
            appointBean.setStartDuration(String.valueOf(workDuration));
            appointBean.setEndTime(DateUtils.shiftTime(appointBean.getOpenTime(), (float) workDuration / 60));
            Logger.e("appointBean-->" + appointBean);
            return appointBean;
        }
        return null;
    }

    /**
     * The stored period is loaded only while no change-water time is cached. The records table is
     * then queried and the first row's time is used; when no row exists, a reset inserts one, and
     * that reset calls this method again after a successful insert.
     */
    public void queryLastChangeWaterTime() {
        if (TextUtils.isEmpty(mLastChangeWaterTime)) {
            Object changeWaterPeriod = PrefsUtil.getObject(getBaseActivity(), getDeviceType(), getDeviceMac().concat(KEY_CHANGER_WATER_PERIOD));
            if (changeWaterPeriod != null) {
                mChangeWaterPeriod = (int) changeWaterPeriod;
            }
        }
        AppDataBase.getInstance(getApplication()).device8683RecordsDao()
                .queryByMacAndType(getDeviceMac(), "RECORD_TYPE_8683_4_CHANGE_WATER")
                .compose(ObjectFactory.createStore())
                .subscribe(new SingleObserver<List<Records8683Table>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull List<Records8683Table> records8683Tables) {
                        handleRecords(records8683Tables);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    private void handleRecords(List<Records8683Table> records8683Tables) {
                        if (!AlarmTimeUtils.isListEmpty(records8683Tables)) {
                            Records8683Table recordsTable = records8683Tables.get(0);
                            mLastChangeWaterTime = recordsTable.getTime();
                            Device8683HomeDataBean devData = getHomePageLiveData().getValue();
                            if (devData == null) devData = new Device8683HomeDataBean();
                            devData.setPeriod(mChangeWaterPeriod);
                            devData.setChangeWaterTime(mLastChangeWaterTime);
                            getHomePageLiveData().postValue(devData);
                            // A fresh current-data request follows, so the realtime frame that
                            // copies the cached time and period reaches the screen.
                            Activity8683ViewModel.this.requestDeviceCurData();
                        } else {
                            resetChangeWaterTime();
                        }
                    }
                });
    }


    /**
     * Inserts a new change-water row stamped with the current time; its value is the days between
     * now and the first stored row, or 0.0 for the first row ever. On success it reloads the
     * cached time through queryLastChangeWaterTime before reporting success.
     */
    @SuppressLint("CheckResult")
    public void resetChangeWaterTime() {
        getResetChangeWaterTime().postLoading();
        AppDataBase.getInstance(getApplication()).device8683RecordsDao()
                .queryByMacAndType(getDeviceMac(), "RECORD_TYPE_8683_4_CHANGE_WATER")
                .flatMapCompletable(records8683Tables -> {
                    Records8683Table recordsTable = new Records8683Table();
                    recordsTable.setDeviceId(getDeviceId());
                    recordsTable.setMac(getDeviceMac());
                    recordsTable.setDataType("RECORD_TYPE_8683_4_CHANGE_WATER");
                    recordsTable.setTime(DateUtils.getCurrentDateString("yyyy-MM-dd HH:mm:ss"));
                    if (!AlarmTimeUtils.isListEmpty(records8683Tables)) {
                        Records8683Table recordsTable1 = records8683Tables.get(0);
                        recordsTable.setValue(DateUtils.getDaysBetween(
                                DateUtils.getCurrentDateString("yyyy-MM-dd HH:mm:ss"),
                                recordsTable1.getTime(), "yyyy-MM-dd HH:mm:ss"));
                    } else {//这里要有一个相差0天的数据
                        recordsTable.setValue(0.0);
                    }
                    return AppDataBase.getInstance(getApplication()).device8683RecordsDao()
                            .insertRecords(Collections.singletonList(recordsTable));
                })
                .compose(ObjectFactory.createStore())
                .subscribe(new CompletableObserver() {

                    private Disposable d;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                        this.d = d;
                    }

                    @Override
                    public void onComplete() {
                        Logger.d(TAG, "插入记录到数据库成功");
                        queryLastChangeWaterTime();
                        getResetChangeWaterTime().postSuccess();

                        disposeSelf();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        getResetChangeWaterTime().postError();
                        disposeSelf();
                    }

                    private void disposeSelf() {
                        if (d != null) {
                            d.dispose();
                            d = null;
                        }
                    }
                });
    }

    @Override
    public void insertRecordsToDb(List<Records8683Table> list) {
        // The list is logged as JSON before the insert; each call runs its own subscription, which
        // disposes itself when it finishes or fails.
        Logger.i("insertRecordsToDb--->>" + GsonHolder.getInstance().getGson().toJson(list));
        AppDataBase.getInstance(getApplication()).device8683RecordsDao()
                .insertRecords(list)
                .compose(ObjectFactory.createStore())
                .subscribe(new CompletableObserver() {
                    private Disposable d;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                        this.d = d;
                    }

                    @Override
                    public void onComplete() {
                        Logger.i("插入记录到数据库成功");
                        disposeSelf();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger.e("insertRecordsToDb e:" + e);
                        disposeSelf();
                    }

                    private void disposeSelf() {
                        if (d != null) {
                            d.dispose();
                            d = null;
                        }
                    }
                });
    }

    /**
     * Deletes rows by device id, then by MAC whether or not the first delete succeeded, so rows
     * stored under either key are removed.
     */
    @Override
    public void deleteDeviceRecordsByDeviceId() {
        AppDataBase.getInstance(getApplication()).device8683RecordsDao()
                .deleteByDeviceId(getDeviceId())
                .compose(ObjectFactory.createStore())
                .subscribe(new CompletableObserver() {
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
     * On success, reports the deletion through mDeviceDeleteLiveData and then clears this device's
     * local colours through deleteDeviceSuccess; on failure, posts false.
     */
    public void deleteDeviceRecordsByDeviceMac() {
        AppDataBase.getInstance(getApplication()).device8683RecordsDao()
                .deleteByMac(getDeviceMac())
                .compose(ObjectFactory.createStore())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onComplete() {
                        mDeviceDeleteLiveData.setSuccess();
                        mDeviceDeleteLiveData.postValue(true);
                        deleteDeviceSuccess();
                        Logger.d(TAG, "删除设备成功");
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        mDeviceDeleteLiveData.setError();
                        mDeviceDeleteLiveData.postValue(false);
                    }
                });
    }

    @Override
    public void deleteDeviceSuccess() {
        deleteAllLocalColorData();
    }

    /**
     * 删除彩灯本地自定义颜色
     */
    public void deleteLocalColorData(CustomColorBean bean) {
        // Colours with no stored row (missing bean or id 0) are skipped, since there is nothing in
        // the table to delete.
        if (bean.getColorBean() == null || bean.getColorBean().getId() == 0) {
            return;
        }
        AppDataBase.getInstance(getBaseActivity()).colorBeanTableDao().delete(bean.getColorBean())
                .compose(ObjectFactory.createStore())
                .compose(getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        getLocalColorLivaData().postValue(0);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    private Disposable mRequestCurDataDisposable;

    /**
     * Only one polling subscription exists at a time because the previous one is disposed first.
     * Observable.interval takes the initial delay first and the period second, so intervalTime is
     * the wait before the first request and delayTime the spacing after it.
     */
    public void intervalRequestCurData(long intervalTime, long delayTime, TimeUnit unit) {
        if (mRequestCurDataDisposable != null) {
            mRequestCurDataDisposable.dispose();
            mRequestCurDataDisposable = null;
        }
        addDisposable(mRequestCurDataDisposable =
                Observable.interval(intervalTime, delayTime, unit)
                        .subscribe(along -> requestDeviceCurData()));
    }

    /**
     * Holds the colour array between the pages of updateCustomPageColor; it is set on each send
     * and cleared when the page-3 reply arrives.
     */
    private ColorBeanTable[] tempSendColorBeanArray;

    /**
     * 保存彩灯自定义颜色到本地
     */
    public void saveLocalColorData(CustomColorBean bean) {
        // The MAC is set on the clone before the insert, tying the saved colour to this device so
        // deleteAllLocalColorData can remove it by MAC.
        ColorBeanTable clone = bean.getColorBean().clone();
        clone.setMac(getDeviceMac());
        Logger.i("saveLocalColorData--->>" + GsonHolder.getInstance().getGson().toJson(clone));
        AppDataBase.getInstance(getBaseActivity()).colorBeanTableDao().insert(clone)
                .compose(ObjectFactory.createStore())
                .compose(getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SingleObserver<Long>() {
                    private void insertSucceeded(Long aLong) {
                        getLocalColorLivaData().postValue(2);
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull Long aLong) {
                        insertSucceeded(aLong);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    /**
     * 删除设备本地颜色数据
     */
    public void deleteAllLocalColorData() {
        // Deletes every saved colour tagged with this device's MAC, then posts 1; the subscription
        // ends when the activity is destroyed.
        AppDataBase.getInstance(getBaseActivity()).colorBeanTableDao()
                .deleteByMac(getDeviceMac())
                .compose(ObjectFactory.createStore())
                .compose(getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        getLocalColorLivaData().postValue(1);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    public boolean isCustom02() {
        if (TextUtils.isEmpty(binVersion)) {
            return false;
        }
        return binVersion.contains("");
    }

    /**
     * Null until a version frame has been parsed, and reset to null by a short or null frame.
     */
    public String getBinVersion() {
        return binVersion;
    }

    /**
     * Reports false when disconnected or before any realtime frame has been parsed, so a stale
     * plug flag is not shown after the link drops.
     */
    public boolean isDevicePumpCPlug() {
        if (!isConnected()) return false;
        Device8683HomeDataBean mHomeDataBean = getHomePageLiveData().getValue();
        return mHomeDataBean != null && mHomeDataBean.getIsPlugDevPumpC() == 1;
    }
}
