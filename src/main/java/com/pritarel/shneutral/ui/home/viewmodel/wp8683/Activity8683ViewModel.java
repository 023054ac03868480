/*
 * Drives one Bluetooth LE device: methods build short command frames (a header byte, then fields)
 * and hand them to sendDataToDevice, and characteristicChange routes each reply by its first hex
 * field to parsers that update a home-page bean and a settings bean published through LiveData.
 * Appointment lists for the lamp and for the second output arrive as several frames that are
 * collected in lists and published when the end marker arrives. History is read in four passes,
 * type 0 to 3, each started by historyDataReply when the previous one ends; the collected frames
 * are then parsed and written to Room in chunks of 60, one chunk every 100 ms. Change-water
 * records live in Room and the change-water period in SharedPreferences, and both are merged into
 * every home-page update. The constructor starts the connection and syncs the device clock each
 * time the connection status turns true.
 */
package com.pritarel.shneutral.ui.home.viewmodel.wp8683;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.shneutral.bean.AppointmentTimingBean;
import com.pritarel.shneutral.bean.ColorBeanTable;
import com.pritarel.shneutral.bean.CustomColorBean;
import com.pritarel.shneutral.bean.Device8621cColorSetBean;
import com.pritarel.shneutral.bean.Device8683AppointBean;
import com.pritarel.shneutral.bean.Device8683HomeDataBean;
import com.pritarel.shneutral.bean.Device8683SettingsBean;
import com.pritarel.shneutral.bean.Records8683Table;
import com.pritarel.shneutral.commons.base.BaseActivity;
import com.pritarel.shneutral.room.AppDataBase;
import com.pritarel.shneutral.ui.home.base.LiveDataWithState;
import com.pritarel.shneutral.ui.home.viewmodel.base.DeviceInfoModel;
import com.pritarel.shneutral.ui.home.viewmodel.base.LastBaseViewModel;
import com.pritarel.shneutral.ui.home.viewmodel.base.AppointmentUtils;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import log.LogUtils;

import util.DateUtil;
import util.GsonFactory;
import util.MainThreadScheduler;
import util.SpHelper;
import util.WeekUtil;

/**
 * Records8683Table is the row type that the base class's record hooks use here, such as
 * insertRecordsToDb and computeSaveTime.
 */
public class Activity8683ViewModel extends LastBaseViewModel<Records8683Table> {
    /**
     * Pads numbers to two digits with English digit symbols, so 5 becomes "05" whatever the device
     * locale is; parseFeedRecords relies on this to build strings that match the "yyyy-MM-dd
     * HH:mm:ss" pattern.
     */
    protected final DecimalFormat decimalFormat = new DecimalFormat("00", new DecimalFormatSymbols(Locale.ENGLISH));
    protected final List<String[]> mHisRecordsList = new ArrayList<>();//历史记录
    /**
     * Raw history frames gathered by historyDataReply over all four passes, then parsed in one go
     * by saveHistoryRecordsToDb.
     */
    protected final List<String[]> mHisRecordsListString = new ArrayList<>();//历史记录
    private static final String TAG = "Activity8683ViewModel";
    /**
     * Appended to the device MAC to form the preference key for the change-water period, stored in
     * the preference file named by the device type.
     */
    private static final String KEY_CHANGER_WATER_PERIOD = "KEY_CHANGER_WATER_PERIOD";

    /**
     * Carries loading, success or error for resetChangeWaterTime.
     */
    private final LiveDataWithState<Boolean> mResetChangeWaterTimeLiveData = new LiveDataWithState<>();//重置换水时间

    private final MutableLiveData<Device8683HomeDataBean> mHomePageLiveData = new MutableLiveData<>();//首页数据
    private final MutableLiveData<Device8683SettingsBean> mSettingsLiveData = new MutableLiveData<>();//设置数据
    private final LiveDataWithState<Boolean> mSaveHistoryLiveData = new LiveDataWithState<>();//保存历史记录数据
    /**
     * Filled frame by frame from "bd" replies. This same list object is posted to
     * mAppointsLiveData, not a new list, so a later clear or add also changes what observers
     * already received.
     */
    private final List<Device8683AppointBean> mAppointsList = new ArrayList<>();//灯定时
    private final MutableLiveData<List<Device8683AppointBean>> mAppointsLiveData = new MutableLiveData<>();
    private final LiveDataWithState<Integer> mAddUpdateAppointLiveData = new LiveDataWithState<>();
    private final LiveDataWithState<Integer> mDeleteAppointLiveData = new LiveDataWithState<>();
    /**
     * Works like mAppointsList but is filled from "c3" replies for the second output, and the same
     * object is posted to mAppointsOtherLiveData.
     */
    private final List<AppointmentTimingBean> mAppointsListOther = new ArrayList<>();//第二路定时
    private final MutableLiveData<List<AppointmentTimingBean>> mAppointsOtherLiveData = new MutableLiveData<>();
    private final LiveDataWithState<Integer> mAddUpdateAppointOtherLiveData = new LiveDataWithState<>();
    private final LiveDataWithState<Integer> mDeleteAppointOtherLiveData = new LiveDataWithState<>();
    /**
     * Receives the mode written by saveChannelRgbMode; the stored value is read back by
     * getChannelRgbMode.
     */
    private final LiveDataWithState<Integer> mChannelRgbModeLivaData = new LiveDataWithState<>();//8626通道模式
    /**
     * Posts a code for each local colour operation: 0 after one colour is deleted, 1 after all
     * colours for the MAC are deleted, 2 after a colour is inserted.
     */
    private final LiveDataWithState<Integer> mLocalColorLivaData = new LiveDataWithState<>();
    /**
     * One buffer reused for every history record's date string; parseFeedRecords empties it with
     * setLength(0) before each use.
     */
    protected StringBuilder dateSb = new StringBuilder();

    /**
     * Change-water period, 7 until a stored value is loaded in queryLastChangeWaterTime or a new
     * one is set by updateBlbyFeedEquipment; it is copied into every home-page bean this class
     * posts.
     */
    private int mChangeWaterPeriod = 7;
    /**
     * Time string of the first change-water record returned by the database query. It stays null
     * until queryLastChangeWaterTime succeeds, and while it is empty that method also reloads the
     * period from preferences.
     */
    private String mLastChangeWaterTime;
    /**
     * Handle of the current polling timer, kept so intervalRequestCurData can stop the previous
     * timer before it starts a new one.
     */
    private Disposable mRequestCurDataDisposable;


    public Activity8683ViewModel(@NonNull BaseActivity baseActivity, DeviceInfoModel deviceInfoModel) {
        super(baseActivity, deviceInfoModel);
        // Connection starts first; the status observer registered next reacts once the base class
        // reports a connected state.
        deviceBleConnection();
        // observeForever takes no lifecycle owner, so the observer fires on every status change
        // whatever the state of the screen.
        getBleConnectStatus().observeForever(mDeviceConnectionObserver);
    }

    /**
     * Only a change to true triggers a device clock sync; a false status does nothing here.
     */
    private final Observer<Boolean> mDeviceConnectionObserver = connected -> {
        if (connected) {
            syncDeviceTime();
        }
    };

    /**
     * Writes a new change-water record stamped with the current time. Its value is the time
     * difference to the first record the query returns, or 0.0 when there is none. On success it
     * reloads the last change time into the home-page bean and reports success; on failure it only
     * reports an error.
     */
    @SuppressLint("CheckResult")
    public void resetChangeWaterTime() {
        // Loading is posted before the query, so the screen shows progress for the whole
        // read-then-insert sequence.
        getResetChangeWaterTime().postLoading();
        AppDataBase.getInstance(getApplication()).device8683RecordsDao()
                .queryByMacAndType(getDeviceMac(), "RECORD_TYPE_8683_4_CHANGE_WATER")
                .flatMapCompletable(list -> {
                    Records8683Table table = new Records8683Table();
                    table.setDeviceId(getDeviceId());
                    table.setMac(getDeviceMac());
                    table.setDataType("RECORD_TYPE_8683_4_CHANGE_WATER");
                    table.setTime(DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
                    // The first element of the query result is taken as the previous change, so
                    // the difference depends on the order in which the DAO returns rows.
                    if (!AppointmentUtils.isEmpty(list)) {
                        Records8683Table lastRecordsTable = list.get(0);
                        // Both times use the same "yyyy-MM-dd HH:mm:ss" pattern that is written
                        // into the table; the unit of the result is whatever
                        // DateUtil.getTimeDifference returns.
                        table.setValue(DateUtil.getTimeDifference(DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"), lastRecordsTable.getTime(), "yyyy-MM-dd HH:mm:ss"));
                    } else {
                        table.setValue(0.0);
                    }
                    // flatMapCompletable chains the insert to the query, so onComplete fires only
                    // after the new row has been written.
                    return AppDataBase.getInstance(getApplication()).device8683RecordsDao()
                            .insertAll(Collections.singletonList(table));
                })
                .compose(MainThreadScheduler.applySchedulers())
                .subscribe(new CompletableObserver() {
                    private Disposable mDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable goes both into the base class's collection and into a
                        // local field, so the local dispose() can release it as soon as a terminal
                        // event arrives.
                        addDisposable(mDisposable = d);
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.info(TAG, "插入记录到数据库成功");
                        // After this insert the query finds at least one row, so
                        // queryLastChangeWaterTime takes its update branch and does not call
                        // resetChangeWaterTime again.
                        queryLastChangeWaterTime();
                        getResetChangeWaterTime().postSuccess();
                        dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getResetChangeWaterTime().postError();
                        dispose();
                    }

                    private void dispose() {
                        if (mDisposable != null) {
                            mDisposable.dispose();
                            mDisposable = null;
                        }
                    }
                });
    }

    /**
     * Builds a two-byte on/off frame whose header depends on which: 2 gives 0xF3, 1 gives 0xF5 and
     * any other value gives 0xF0. isOpen is cut to its low 8 bits. The device's reply echoes the
     * header, and characteristicChange then re-reads realtime data (and, for f0, settings as
     * well).
     */
    public boolean updateBlbyHomepageIsOpen(int isOpen, int which) {
        byte parm;
        byte[] data = new byte[2];
        if (which == 2) {
            parm = (byte) 0xF3;
        } else if (which == 1) {
            parm = (byte) 0xF5;
        } else {
            parm = (byte) 0xF0;
        }
        data[0] = parm;
        data[1] = (byte) (isOpen);
        return sendDataToDevice(data);
    }

    /**
     * Keeps the W value of the stored colour when settings have been loaded, and 0 otherwise. The
     * caller's w is passed as the fifth argument, which the six-argument overload uses as
     * brightness.
     */
    public void updateHomePageRgb(int r, int g, int b, int w) {
        Device8683SettingsBean data = mSettingsLiveData.getValue();
        if (data != null && data.getColour() != null) {
            Device8621cColorSetBean.Colour colour = data.getColour();
            updateHomePageRgb(r, g, b, colour.getW(), w, 0);
        } else {
            updateHomePageRgb(r, g, b, 0, w, 0);
        }
    }

    /**
     * Same as the six-argument overload with whichMode set to 1.
     */
    public void updateHomePageRgb(int r, int g, int b, int w, int l) {
        updateHomePageRgb(r, g, b, w, l, 1);
    }

    /**
     * Sends a nine-byte colour frame: 0xF1, two 0x06 bytes, two zero bytes, then r, g, b and
     * brightness l, each cut to 8 bits when cast to byte.
     */
    public boolean updateHomePageRgb(int r, int g, int b, int w, int l, int whichMode) {
        int version = 0x06;
        int mode = 0x06;
        // Brightness is raised to at least 1, so 0 or a negative value is sent as 1.
        if (l < 1) {
            l = 1;
        }

        byte[] data = new byte[]{
                (byte) 0xF1,
                (byte) version,
                (byte) mode,
                (byte) 0x00,
                (byte) 0x00,
                (byte) r,
                (byte) g,
                (byte) b,
                (byte) l
        };
        // The device answers with an "f1" frame, and characteristicChange then asks for the full
        // lamp RGB settings (0xF8) so the settings bean shows the new state.
        return sendDataToDevice(data);
    }

    public boolean updateBlbyLampRgbwIsOpen(boolean isOpen, boolean isOpenW) {
        byte[] data = new byte[]{};
        return sendDataToDevice(data);
    }

    @Deprecated
    public boolean updateBlByAirpumpMode(int mode, int durationOpenMin, int durationCloseMin) {
        int durationOpen = durationOpenMin * 60;
        int durationClose = durationCloseMin * 60;
        byte[] data = new byte[]{};
        return sendDataToDevice(data);
    }

    public boolean updatBlbyTemp(float temp) {
        int tempI = (int) (temp * 10f);
        byte[] data = new byte[]{};
        return sendDataToDevice(data);
    }

    /**
     * Scene frame: 0xF1 0x06 0x03 0x01, then id before page, in that order.
     */
    public boolean updateScenePage(int page, int id) {
        byte[] data = new byte[]{
                (byte) 0xF1,
                (byte) 0x06,
                (byte) 0x03,
                (byte) 0x01,
                (byte) id,
                (byte) page,
        };
        return sendDataToDevice(data);
    }

    /**
     * Channel frame: 0xF1 0x06 0x04 0x02 followed by the three channel values pageH, pageF and
     * pageD.
     */
    public boolean updateChannelPage(int pageH, int pageF, int pageD, int page) {
        byte[] data = new byte[]{
                (byte) 0xF1,
                (byte) 0x06,
                (byte) 0x04,
                (byte) 0x02,
                (byte) pageH,
                (byte) pageF,
                (byte) pageD,
        };
        return sendDataToDevice(data);
    }

    /**
     * Custom-mode frame: 0xF1 0x06 0x04 0x03, then page, speed and id, in that order.
     */
    public boolean updateCustomPage(int page, int id, int speed) {
        byte[] data = new byte[]{
                (byte) 0xF1,
                (byte) 0x06,
                (byte) 0x04,
                (byte) 0x03,
                (byte) page,
                (byte) speed,
                (byte) id,
        };
        return sendDataToDevice(data);
    }

    /**
     * Sends up to 16 custom colours in three 0xF2 frames. Page 1 carries colours 0–5 and page 2
     * carries colours 6–11, each in 20 bytes (2 header bytes plus 6×3). Page 3 carries colours 12
     * and up in 14 bytes (2 plus 4×3). Only one page is sent per call; the device's "f2" reply in
     * characteristicChange sends the next page. Pages 1 and 2 need at least 12 array entries, and
     * page 3 allows at most 16. A null entry leaves its three bytes at zero.
     */
    public boolean updateCustomPageColor(int selectPage, ColorBeanTable[] selectColorBeanArray) {
        if (selectColorBeanArray == null) {
            return false;
        }
        // Kept so the "f2" reply handler can send the following page from the same array without
        // the caller.
        tempSendColorBeanArray = selectColorBeanArray;
        byte[] data = new byte[20];
        if (selectPage == 1) {
            data = new byte[20];
            data[0] = (byte) 0xF2;
            data[1] = (byte) selectPage;
            for (int i = 0; i < 6; i++) {
                ColorBeanTable colorBeanTable = selectColorBeanArray[i];
                if (colorBeanTable != null) {
                    // For i = 4, pos is 12, so R, G and B land in bytes 14, 15 and 16.
                    int pos = i * 3;
                    data[2 + pos] = (byte) colorBeanTable.getR();
                    data[3 + pos] = (byte) colorBeanTable.getG();
                    data[4 + pos] = (byte) colorBeanTable.getB();
                }
            }
            LogUtils.debug("开始发送前1-6颜色：");
        } else if (selectPage == 2) {
            data = new byte[20];
            data[0] = (byte) 0xF2;
            data[1] = (byte) selectPage;
            for (int i = 6; i < 12; i++) {
                ColorBeanTable colorBeanTable = selectColorBeanArray[i];
                if (colorBeanTable != null) {
                    // For i = 7, pos is 3, so this colour fills bytes 5, 6 and 7 of the second
                    // frame.
                    int pos = (i - 6) * 3;
                    data[2 + pos] = (byte) colorBeanTable.getR();
                    data[3 + pos] = (byte) colorBeanTable.getG();
                    data[4 + pos] = (byte) colorBeanTable.getB();
                }
            }
            LogUtils.debug("开始发送前7-12颜色：");
        } else if (selectPage == 3) {
            // 14 bytes hold the two header bytes plus four colours of 3 bytes each.
            int len = 14;
            data = new byte[len];
            data[0] = (byte) 0xF2;
            data[1] = (byte) selectPage;
            for (int i = 12; i < selectColorBeanArray.length; i++) {
                ColorBeanTable colorBeanTable = selectColorBeanArray[i];
                if (colorBeanTable != null) {
                    // For i = 15, pos is 9, so the last colour fills bytes 11, 12 and 13, the end
                    // of the 14-byte frame; an index of 16 or more would overflow it.
                    int pos = (i - 12) * 3;
                    data[2 + pos] = (byte) colorBeanTable.getR();
                    data[3 + pos] = (byte) colorBeanTable.getG();
                    data[4 + pos] = (byte) colorBeanTable.getB();
                }
            }
            LogUtils.debug("开始发送后13-16颜色：");
        }
        return sendDataToDevice(data);
    }

    /**
     * Frame 0xF7 with temp before com; the "f7" reply makes characteristicChange re-read settings.
     */
    public boolean updateBlbyTempCom(int com, int temp) {
        byte[] data = new byte[]{
                (byte) 0xF7,
                (byte) temp,
                (byte) com,
        };
        return sendDataToDevice(data);
    }

    /**
     * Frame 0xC4 with the device type; the "c4" reply makes characteristicChange re-read realtime
     * data.
     */
    public boolean updateBlbsOtherDeviceType(int type) {
        byte[] data = new byte[]{
                (byte) 0xC4,
                (byte) type,
        };
        return sendDataToDevice(data);
    }

    public boolean updateBlbsPumpIsOpen(boolean isOpen) {
        byte[] data = new byte[]{};
        return sendDataToDevice(data);
    }

    /**
     * Frame 0xC5 with the power value cut to one byte; the "c5" reply makes characteristicChange
     * re-read realtime data.
     */
    public boolean updateBlbsPumpKw(int kw) {
        byte[] data = new byte[]{
                (byte) 0xC5,
                (byte) kw
        };
        return sendDataToDevice(data);
    }

    public boolean requestDeviceCurData() {
        byte[] data = new byte[]{};
        return sendDataToDevice(data);
    }

    /**
     * Starts one history pass. historyDataReply asks for types 1, 2 and 3 in turn when each
     * earlier pass ends.
     */
    public boolean requestDeviceHisData(int dataType) {
        byte[] data = new byte[]{
                (byte) 0xCC,
                (byte) dataType,
        };
        return sendDataToDevice(data);
    }

    /**
     * The "f8" reply to this frame is parsed by parseLampRgbSettingsData.
     */
    public boolean requestDeviceLampRgbSettings() {
        byte[] data = new byte[]{
                (byte) 0xF8,
                (byte) 0x00,
        };
        return sendDataToDevice(data);
    }

    /**
     * Asks for one page of custom colours. A page above 2 returns false without sending, which
     * caps the chain started in parseLampRgbCustomColorSettingsData at page 2.
     */
    private boolean requestLampRgbCustomColorSettings(int page) {
        if (page > 2) {
            return false;
        }
        byte[] data = new byte[]{
                (byte) 0xF9,
                (byte) page,
        };
        return sendDataToDevice(data);
    }

    /**
     * Always starts at page 0, whose reply empties the stored colour list before the later pages
     * append to it.
     */
    public boolean requestLampRgbCustomColorSettings() {
        byte[] data = new byte[]{
                (byte) 0xF9,
                (byte) 0x00,
        };
        return sendDataToDevice(data);
    }

    /**
     * Returns false without sending when not connected. The string fields are parsed as decimal,
     * so a non-numeric value throws NumberFormatException, and openTime must be "H:M" or an index
     * error follows. The 16-byte frame is 0xBB 0x00, number, isOpen, week bits, hour, minute,
     * 0x00, the duration as four big-endian bytes, then R, G, B and the lamp mode.
     */
    public boolean addUpdateAppoint(Device8683AppointBean newData) {
        if (!isConnected()) {
            return false;
        }
        int number = Integer.parseInt(newData.getNumber());
        int isOpen = Integer.parseInt(newData.getIsOpen());
        // The week text is turned into a day bitmask by WeekUtil, the same form the device reports
        // back and that AppointmentUtils.weekFromBits decodes.
        int week = WeekUtil.toBits(WeekUtil.parseWeek(newData.getWeek()));
        String[] openTime = newData.getOpenTime().split(":");
        int hour = Integer.parseInt(openTime[0]);
        int minute = Integer.parseInt(openTime[1]);
        // The duration is split big-endian, so 300 (0x12C) is sent as 00 00 01 2C.
        int time = Integer.parseInt(newData.getStartDuration());
        byte[] data = new byte[]{
                (byte) 0xBB,
                (byte) 0x00,
                (byte) number,
                (byte) isOpen,
                (byte) week,
                (byte) hour,
                (byte) minute,
                (byte) 0x00,
                (byte) (time >>> 24 & 0xFF),
                (byte) (time >>> 16 & 0xFF),
                (byte) (time >>> 8 & 0xFF),
                (byte) (time & 0xFF),
                (byte) (newData.getR() & 0xFF),
                (byte) (newData.getG() & 0xFF),
                (byte) (newData.getB() & 0xFF),
                (byte) (newData.getLampMode() & 0xFF),
        };
        // The device answers with "bb", which parseAddOrUpdateAppointReply handles.
        return sendDataToDevice(data);
    }

    /**
     * Same checks and layout as addUpdateAppoint, with header 0xC1 and no colour bytes, so the
     * frame is 12 bytes; the "c1" reply goes to parseAddOrUpdateAppointOtherReply.
     */
    public boolean addUpdateAppointOtherDevice(AppointmentTimingBean newData) {
        if (!isConnected()) {
            return false;
        }
        int number = Integer.parseInt(newData.getNumber());
        int isOpen = Integer.parseInt(newData.getIsOpen());
        int week = WeekUtil.toBits(WeekUtil.parseWeek(newData.getWeek()));
        String[] openTime = newData.getOpenTime().split(":");
        int hour = Integer.parseInt(openTime[0]);
        int minute = Integer.parseInt(openTime[1]);
        int time = Integer.parseInt(newData.getStartDuration());
        byte[] data = new byte[]{
                (byte) 0xC1,
                (byte) 0x00,
                (byte) number,
                (byte) isOpen,
                (byte) week,
                (byte) hour,
                (byte) minute,
                (byte) 0x00,
                (byte) (time >>> 24 & 0xFF),
                (byte) (time >>> 16 & 0xFF),
                (byte) (time >>> 8 & 0xFF),
                (byte) (time & 0xFF),
        };
        return sendDataToDevice(data);
    }

    /**
     * Sends 0xBC 0x00 id. Only when sending succeeds does it post loading and then -1 as a value
     * that stands until the "bc" reply reports success or error.
     */
    public boolean deleteAppoint(int id) {
        byte[] data = new byte[]{
                (byte) 0xBC,
                (byte) 0x00,
                (byte) id,
        };
        boolean sendResult = sendDataToDevice(data);
        if (sendResult) {
            getDeleteAppointLiveData().postLoading();
            getDeleteAppointLiveData().postValue(-1);
        }
        return sendResult;
    }

    /**
     * Works like deleteAppoint with header 0xC2; the outcome arrives with the "c2" reply.
     */
    public boolean deleteAppointOtherDevice(int id) {
        byte[] data = new byte[]{
                (byte) 0xC2,
                (byte) 0x00,
                (byte) id,
        };
        boolean sendResult = sendDataToDevice(data);
        if (sendResult) {
            getDeleteAppointOtherLiveData().postLoading();
            getDeleteAppointOtherLiveData().postValue(-1);
        }
        return sendResult;
    }

    /**
     * The device answers with a series of "bd" frames that characteristicChange collects into
     * mAppointsList.
     */
    public boolean requestAppoints() {
        byte[] data = new byte[]{
                (byte) 0xBD,
                (byte) 0x00,
        };
        return sendDataToDevice(data);
    }

    /**
     * The device answers with a series of "c3" frames that characteristicChange collects into
     * mAppointsListOther.
     */
    public boolean requestAppointsOther() {
        byte[] data = new byte[]{
                (byte) 0xC3,
                (byte) 0x00,
        };
        return sendDataToDevice(data);
    }

    /**
     * Frame 0xBA with the master on/off value; the "ba" reply re-reads settings.
     */
    public boolean appointAllSwitch(int isOpen) {
        byte[] data = new byte[]{
                (byte) 0xBA,
                (byte) isOpen,
        };
        return sendDataToDevice(data);
    }

    /**
     * The base class handles the frame first, then the first field, compared as lowercase hex
     * text, chooses the follow-up. Many replies only trigger a fresh read of realtime data or
     * settings rather than updating state from the reply itself.
     */
    @Override
    public void characteristicChange(String[] hexString) {
        super.characteristicChange(hexString);
        switch (hexString[0]) {
            case "f0":
                readRealtimeData();
                readSettings();
                break;
            case "f3":
            case "f5":
                readRealtimeData();
                break;
            case "f1":
                // The colour write was accepted, so the full settings are fetched to refresh the
                // bean.
                requestDeviceLampRgbSettings();
                break;
            case "f2":
                // The second field is the page just accepted. Page 3 ends the send: the buffered
                // array is dropped and the colours are read back from the device. Pages 1 and 2
                // send the next page, so a reply of "02" sends page 3.
                int updatePage = Integer.parseInt(hexString[1], 16);
                if (updatePage == 3) {
                    tempSendColorBeanArray = null;
                    requestLampRgbCustomColorSettings();
                } else {
                    updateCustomPageColor(updatePage + 1, tempSendColorBeanArray);
                }
                break;
            case "f4":
                readSettings();
                break;
            case "f6":
                // Target temperature in tenths over two bytes; "01" "2c" gives 300, stored as
                // 30.0.
                Device8683HomeDataBean newData = getHomePageLiveData().getValue();
                if (newData == null) {
                    newData = new Device8683HomeDataBean();
                }
                int setTemp = Integer.parseInt(hexString[1].concat(hexString[2]), 16);
                newData.setSetTemp(setTemp / 10f);
                getHomePageLiveData().postValue(newData);
                break;
            case "f7":
                readSettings();
                break;
            case "f8":
                parseLampRgbSettingsData(hexString);
                break;
            case "f9":
                parseLampRgbCustomColorSettingsData(hexString);
                break;
            case "c1":
                parseAddOrUpdateAppointOtherReply(hexString);
                break;
            case "c2":
                // Only a four-field reply is acted on. "ff" in the fourth field is a failure;
                // anything else counts as success and the list is requested again so it shows the
                // deletion.
                if (hexString.length == 4) {
                    if ("ff".equals(hexString[3])) {
                        getDeleteAppointOtherLiveData().postError();
                    } else {
                        getDeleteAppointOtherLiveData().postSuccess();
                        requestAppointsOther();
                    }
                }
                break;
            case "c3":
                // The third field is the frame's role: empty means one appointment entry, "ff"
                // means the list is complete, and any other value empties the list so a new
                // listing starts clean.
                String status = hexString[2];
                switch (status) {
                    case "":
                        // The parser returns null for frames shorter than 10 fields, and those are
                        // skipped.
                        AppointmentTimingBean newAppointData = parseAppointsOtherData(hexString);
                        if (newAppointData != null) {
                            mAppointsListOther.add(newAppointData);
                        }
                        break;
                    case "ff":
                        Device8683SettingsBean settingsBean = getSettingsLiveData().getValue();
                        if (settingsBean == null) {
                            settingsBean = new Device8683SettingsBean();
                        }
                        // The count comes from the collected list size, so it replaces the count
                        // taken from the settings frame.
                        settingsBean.setOtherDeviceAppointsNum(mAppointsListOther.size());
                        getSettingsLiveData().postValue(settingsBean);
                        getAppointsOtherLiveData().postValue(mAppointsListOther);
                        break;
                    default:
                        mAppointsListOther.clear();
                        break;
                }
                break;
            case "ba":
                readSettings();
                break;
            case "bb":
                parseAddOrUpdateAppointReply(hexString);
                break;
            case "bc":
                if (hexString.length == 4) {
                    if ("ff".equals(hexString[3])) {
                        getDeleteAppointLiveData().postError();
                    } else {
                        getDeleteAppointLiveData().postSuccess();
                        requestAppoints();
                    }
                }
                break;
            case "bd":
                String statusbd = hexString[2];
                switch (statusbd) {
                    case "":
                        // Each entry frame adds one lamp appointment; short frames yield null and
                        // are skipped.
                        Device8683AppointBean device8683AppointBean = parseAppointsData(hexString);
                        if (device8683AppointBean != null)
                            mAppointsList.add(device8683AppointBean);
                        break;
                    case "ff":
                        Device8683SettingsBean settingsBean = getSettingsLiveData().getValue();
                        if (settingsBean == null) {
                            settingsBean = new Device8683SettingsBean();
                        }
                        // As with the second output, the count published is the size of the list
                        // collected from the entry frames.
                        settingsBean.setLampAppointsNum(mAppointsList.size());
                        getSettingsLiveData().postValue(settingsBean);
                        getAppointsLiveData().postValue(mAppointsList);
                        break;
                    default:
                        mAppointsList.clear();
                        break;
                }
                break;
            // A settings frame is parsed first, then realtime data is requested so both beans are
            // refreshed together.
            case "bf":
                //设置指令
                parseSettingsData(hexString);
                requestDeviceCurData();//刷新获取实时的数据
                break;
            case "c0":
                readSettings();
                break;
            case "c4":
            case "c5":
                readRealtimeData();
                break;
            default:
        }
    }

    /**
     * Reads a realtime frame of at least 12 fields into the home-page bean: field 1 is the RGB
     * lamp switch, 2 the pump switch, 3–4 the target temperature and 5–6 the current temperature
     * (both in tenths), 7 the pump plug flag, and 8–11 the energy value. The returned record stays
     * null; the effect of the frame is the posted bean.
     */
    @Override
    public Records8683Table instructDataToRealtimeData(String[] hexString) {
        Records8683Table baseRecordsTable = null;
        if (hexString.length >= 12) {
            int isLampRgb = Integer.parseInt(hexString[1], 16);//RGB灯开关
            int isPumpC = Integer.parseInt(hexString[2], 16);//C级泵开关
            // Two fields are joined before parsing, so "00" "fa" gives 250, shown as 25.0.
            int setTemp = Integer.parseInt(hexString[3].concat(hexString[4]), 16);//目标温度
            int temperature = Integer.parseInt(hexString[5].concat(hexString[6]), 16);//当前温度
            int isPlugDevPumpC = Integer.parseInt(hexString[7], 16);
            // Four fields read as one big-endian number and divided by 1,000,000, so 000f4240
            // (1,000,000) becomes 1.0.
            int Electric = Integer.parseInt(hexString[8].concat(hexString[9]).concat(hexString[10]).concat(hexString[11]), 16);//电量
            Device8683HomeDataBean newData = getHomePageLiveData().getValue();
            if (newData == null) {
                newData = new Device8683HomeDataBean();
            }
            newData.setIsLampRgb(isLampRgb);
            newData.setIsPumpC(isPumpC);
            newData.setSetTemp(setTemp / 10f);
            newData.setTemperature(temperature / 10f);
            newData.setIsPlugDevPumpC(isPlugDevPumpC);
            newData.setElectric(Electric / 1000000f);

            // The extra block reads up to field 17, so it needs 18 fields; power is divided by
            // 1000 and the protect temperature by 10.
            if (hexString.length > 12) {
                int testShowW = Integer.parseInt(hexString[12].concat(hexString[13]).concat(hexString[14]).concat(hexString[15]), 16);//测试显示功率
                int testShowProtectTemp = Integer.parseInt(hexString[16].concat(hexString[17]), 16);//测试显示保护温度
                newData.setTestShowW(testShowW / 1000f);
                newData.setTestShowProtectTemp(testShowProtectTemp / 10f);
            }
            // With more than 20 fields, fields 18 and 19 hold the second device's type and power;
            // the type is also copied into the settings bean so both screens agree.
            if (hexString.length > 19) {
                int otherDeviceType = Integer.parseInt(hexString[18], 16);
                int otherDeviceKw = Integer.parseInt(hexString[19], 16);
                Device8683SettingsBean device8683SettingsBean = getSettingsLiveData().getValue();
                if (device8683SettingsBean == null) {
                    device8683SettingsBean = new Device8683SettingsBean();
                }
                device8683SettingsBean.setOtherDeviceType(otherDeviceType);
                getSettingsLiveData().postValue(device8683SettingsBean);
                newData.setOtherDeviceType(otherDeviceType);
                newData.setOtherDeviceKw(otherDeviceKw);
            }
            // The change-water values come from this class's fields, so each realtime update also
            // carries the latest data from the database and preferences.
            newData.setChangeWaterTime(mLastChangeWaterTime);
            newData.setPeriod(mChangeWaterPeriod);
            getHomePageLiveData().postValue(newData);
        }
        return baseRecordsTable;
    }

    /**
     * Needs 14 fields: 1–4 are the solid colour R, G, B and brightness; 5–6 the scene and its
     * brightness; 7–9 the channel R, G, B; 10–12 the custom pattern, speed and brightness; 13 the
     * RGB type. Existing sub-objects are reused, so values this frame does not carry, such as the
     * custom colour list, are kept.
     */
    private void parseLampRgbSettingsData(String[] hexString) {
        if (hexString.length >= 14) {
            Device8621cColorSetBean.Colour colour;
            Device8621cColorSetBean.Circumstances circumstances;
            Device8621cColorSetBean.Channel channel;
            Device8621cColorSetBean.Custom custom;
            Device8683SettingsBean settingsBean = getSettingsLiveData().getValue();
            if (settingsBean == null) {
                settingsBean = new Device8683SettingsBean();
            }
            colour = settingsBean.getColour();
            if (colour == null) {
                colour = new Device8621cColorSetBean.Colour();
            }
            colour.setR(Integer.parseInt(hexString[1], 16));//R
            colour.setG(Integer.parseInt(hexString[2], 16));//G
            colour.setB(Integer.parseInt(hexString[3], 16));//B
            colour.setLuminance(Integer.parseInt(hexString[4], 16));//亮度

            circumstances = settingsBean.getCircumstances();
            if (circumstances == null) {
                circumstances = new Device8621cColorSetBean.Circumstances();
            }
            circumstances.setCircumstances(Integer.parseInt(hexString[5], 16));//情景
            circumstances.setLuminance(Integer.parseInt(hexString[6], 16));//亮度

            channel = settingsBean.getChannel();
            if (channel == null) {
                channel = new Device8621cColorSetBean.Channel();
            }
            channel.setR(Integer.parseInt(hexString[7], 16));//R
            channel.setG(Integer.parseInt(hexString[8], 16));//G
            channel.setB(Integer.parseInt(hexString[9], 16));//B

            custom = settingsBean.getCustom();
            if (custom == null) {
                custom = new Device8621cColorSetBean.Custom();
            }
            custom.setPattern(Integer.parseInt(hexString[10], 16));//模式
            custom.setSpeed(Integer.parseInt(hexString[11], 16));//速度
            custom.setLuminance(Integer.parseInt(hexString[12], 16));//亮度

            int typeRgb = Integer.parseInt(hexString[13], 16);
            settingsBean.setColour(colour);
            settingsBean.setCircumstances(circumstances);
            settingsBean.setChannel(channel);
            settingsBean.setCustom(custom);
            // values above 3 fall back to 0
            settingsBean.setTypeRgb(typeRgb > 3 ? 0 : typeRgb);

            getSettingsLiveData().postValue(settingsBean);
        }
    }

    /**
     * Each frame is one page: field 1 is the page number and, from field 2 on, every three fields
     * are one colour. Page 0 empties the stored list and pages 1 and 2 append to it. A 14-field
     * frame gives 4 colours and a 20-field frame gives 6. The number of fields after the first two
     * must be a multiple of 3, or the last triple reads past the array.
     */
    private void parseLampRgbCustomColorSettingsData(String[] hexString) {
        if (hexString.length >= 14) {
            Device8683SettingsBean settingsBean = getSettingsLiveData().getValue();
            if (settingsBean == null) {
                settingsBean = new Device8683SettingsBean();
                // setValue, unlike postValue, must run on the main thread; it makes the new bean
                // visible at once to the getValue calls that follow.
                getSettingsLiveData().setValue(settingsBean);
            }
            Device8621cColorSetBean.Custom newColorTable = settingsBean.getCustom();
            if (newColorTable == null) {
                newColorTable = new Device8621cColorSetBean.Custom();
                settingsBean.setCustom(newColorTable);
            }
            int page = Integer.parseInt(hexString[1], 16);
            List<ColorBeanTable> colorTable = newColorTable.getColour();
            if (colorTable == null) {
                colorTable = new ArrayList<>();
                newColorTable.setColour(colorTable);
            } else {
                if (page == 0) {
                    colorTable.clear();
                }
            }
            // For 20 fields the loop reads triples at 2, 5, 8, 11, 14 and 17.
            for (int i = 2; i < hexString.length; i += 3) {
                colorTable.add(new ColorBeanTable(Integer.parseInt(hexString[i], 16), Integer.parseInt(hexString[i + 1], 16), Integer.parseInt(hexString[i + 2], 16)));
            }
            // request the following pages until page 2 has been read
            if (page < 2) {
                requestLampRgbCustomColorSettings(page + 1);
            }
            // The bean is posted after every page, so the screen fills in page by page.
            getSettingsLiveData().postValue(settingsBean);
        }
    }

    /**
     * The colours of a paged send in progress: set by updateCustomPageColor, read by the "f2"
     * handler to send the next page, and cleared after page 3.
     */
    private ColorBeanTable[] tempSendColorBeanArray;

    /**
     * A three-field reply is a failure: error is posted, then 0 or 255 as the value when the third
     * field is "00" or "ff". A longer reply is a success whose third field, read as hex, is posted
     * as the appointment number; settings are re-read after 200 ms and the appointment list after
     * 500 ms, so the two requests go out at different times.
     */
    private void parseAddOrUpdateAppointOtherReply(String[] hexString) {
        if (hexString != null && hexString.length >= 3) {
            if (hexString.length == 3) {
                getAddUpdateAppointOtherLiveData().postError();
                switch (hexString[2]) {
                    case "00":
                        getAddUpdateAppointOtherLiveData().postValue(0);
                        break;
                    case "ff":
                        getAddUpdateAppointOtherLiveData().postValue(255);
                        break;
                }
            } else {
                getAddUpdateAppointOtherLiveData().postSuccess();
                int num = Integer.parseInt(hexString[2], 16);
                getAddUpdateAppointOtherLiveData().postValue(num);
                getMainHandler().postDelayed(this::readSettings, 200);
                getMainHandler().postDelayed(this::requestAppointsOther, 500);
            }
        }
    }

    /**
     * Same rules as parseAddOrUpdateAppointOtherReply for the lamp appointments, re-requesting the
     * lamp list after 500 ms.
     */
    private void parseAddOrUpdateAppointReply(String[] hexString) {
        if (hexString != null && hexString.length >= 3) {
            if (hexString.length == 3) {
                getAddUpdateAppointLiveData().postError();
                switch (hexString[2]) {
                    case "00":
                        getAddUpdateAppointLiveData().postValue(0);
                        break;
                    case "ff":
                        getAddUpdateAppointLiveData().postValue(255);
                        break;
                }
            } else {
                getAddUpdateAppointLiveData().postSuccess();
                int num = Integer.parseInt(hexString[2], 16);
                getAddUpdateAppointLiveData().postValue(num);
                getMainHandler().postDelayed(this::readSettings, 200);
                getMainHandler().postDelayed(this::requestAppoints, 500);
            }
        }
    }

    /**
     * Two layouts are told apart by length. With 10 or more fields: lamp switch, appointment
     * count, pump mode, work and pause durations (two fields each, divided by 60 with integer
     * division, so 150 becomes 2), then com type and temperature. With fewer fields: lamp switch,
     * count, second device switch, its count, com type and temperature, which needs at least 7
     * fields or an index error follows.
     */
    private void parseSettingsData(String[] hexString) {
        if (hexString.length >= 10) {
            int isLampSub = Integer.parseInt(hexString[1], 16);
            int lampAppointsNum = Integer.parseInt(hexString[2], 16);
            int pumpCWorkMode = Integer.parseInt(hexString[3], 16);
            int pumpCWorkDuration = Integer.parseInt(hexString[4].concat(hexString[5]), 16);
            int pumpCWorkStopDuration = Integer.parseInt(hexString[6].concat(hexString[7]), 16);
            int comType = Integer.parseInt(hexString[8], 16);
            int comTemperature = Integer.parseInt(hexString[9], 16);
            Device8683SettingsBean settingsBean = getSettingsLiveData().getValue();
            if (settingsBean == null) {
                settingsBean = new Device8683SettingsBean();
            }
            settingsBean.setIsLampSub(isLampSub);
            // The settings frame has no RGB lamp flag, so it is copied from the latest home-page
            // data when that exists.
            if (getHomePageLiveData().getValue() != null) {
                settingsBean.setIsLampRgb(getHomePageLiveData().getValue().getIsLampRgb());
            }
            settingsBean.setLampAppointsNum(lampAppointsNum);
            settingsBean.setPumpCWorkMode(pumpCWorkMode);
            settingsBean.setPumpCWorkDuration(pumpCWorkDuration / 60);
            settingsBean.setPumpCWorkStopDuration(pumpCWorkStopDuration / 60);
            settingsBean.setComType(comType);
            settingsBean.setComTemperature(comTemperature);
            getSettingsLiveData().postValue(settingsBean);
        } else {
            int isLampSub = Integer.parseInt(hexString[1], 16);
            int lampAppointsNum = Integer.parseInt(hexString[2], 16);
            int isOtherDeviceSub = Integer.parseInt(hexString[3], 16);
            int otherDeviceAppointsNum = Integer.parseInt(hexString[4], 16);
            int comType = Integer.parseInt(hexString[5], 16);
            int comTemperature = Integer.parseInt(hexString[6], 16);
            Device8683SettingsBean settingsBean = getSettingsLiveData().getValue();
            if (settingsBean == null) {
                settingsBean = new Device8683SettingsBean();
            }
            settingsBean.setIsLampSub(isLampSub);
            if (getHomePageLiveData().getValue() != null) {
                settingsBean.setIsLampRgb(getHomePageLiveData().getValue().getIsLampRgb());
            }
            settingsBean.setLampAppointsNum(lampAppointsNum);
            settingsBean.setIsOtherDeviceSub(isOtherDeviceSub);
            settingsBean.setOtherDeviceAppointsNum(otherDeviceAppointsNum);
            settingsBean.setComType(comType);
            settingsBean.setComTemperature(comTemperature);
            getSettingsLiveData().postValue(settingsBean);
        }
    }

    /**
     * Reads one lamp appointment entry from fields 3 to 16: number, on flag, week bits, hour,
     * minute, second, a four-field duration, then R, G, B and lamp mode. Number and flag are
     * stored as text, matching what addUpdateAppoint parses back.
     */
    private Device8683AppointBean parseAppointsData(String[] hexString) {
        Device8683AppointBean newAppoint = null;
        if (hexString.length >= 10) {
            int mode = Integer.parseInt(hexString[3], 16);
            int isOpen = Integer.parseInt(hexString[4], 16);
            int week = Integer.parseInt(hexString[5], 16);//周
            int h = Integer.parseInt(hexString[6], 16);
            int m = Integer.parseInt(hexString[7], 16);
            int s = Integer.parseInt(hexString[8], 16);
            // Long.parseLong is used because eight hex digits can exceed int range; "ffffffff" is
            // 4294967295, which Integer.parseInt would reject.
            long time = Long.parseLong(hexString[9].concat(hexString[10]).concat(hexString[11]).concat(hexString[12]), 16);
            int r = Integer.parseInt(hexString[13], 16);
            int g = Integer.parseInt(hexString[14], 16);
            int b = Integer.parseInt(hexString[15], 16);
            int lampMode = Integer.parseInt(hexString[16], 16);
            newAppoint = new Device8683AppointBean();
            newAppoint.setNumber(String.valueOf(mode));
            newAppoint.setIsOpen(String.valueOf(isOpen));
            newAppoint.setWeek(AppointmentUtils.weekFromBits(week));
            newAppoint.setOpenTime(AppointmentUtils.formatTime(h, m, s));
            newAppoint.setStartDuration(String.valueOf(time));
            // The end time is derived from the start time and the duration divided by 60, so 90 is
            // passed as 1.5; its unit is the one DateUtil.getEndTime expects.
            newAppoint.setEndTime(DateUtil.getEndTime(newAppoint.getOpenTime(), time / 60f));
            newAppoint.setR(r);
            newAppoint.setG(g);
            newAppoint.setB(b);
            newAppoint.setLampMode(lampMode);
            LogUtils.warn("appointBean-->" + newAppoint);
        }
        return newAppoint;
    }

    /**
     * Same layout as parseAppointsData up to the duration, without colour fields, for the second
     * output.
     */
    private AppointmentTimingBean parseAppointsOtherData(String[] hexString) {
        AppointmentTimingBean appointBean = null;
        if (hexString.length >= 10) {
            int mode = Integer.parseInt(hexString[3], 16);
            int isOpen = Integer.parseInt(hexString[4], 16);
            int week = Integer.parseInt(hexString[5], 16);//周
            int h = Integer.parseInt(hexString[6], 16);
            int m = Integer.parseInt(hexString[7], 16);
            int s = Integer.parseInt(hexString[8], 16);
            long time = Long.parseLong(hexString[9].concat(hexString[10]).concat(hexString[11]).concat(hexString[12]), 16);
            appointBean = new AppointmentTimingBean();
            appointBean.setNumber(String.valueOf(mode));
            appointBean.setIsOpen(String.valueOf(isOpen));
            appointBean.setWeek(AppointmentUtils.weekFromBits(week));
            appointBean.setOpenTime(AppointmentUtils.formatTime(h, m, s));
            appointBean.setStartDuration(String.valueOf(time));
            appointBean.setEndTime(DateUtil.getEndTime(appointBean.getOpenTime(), time / 60f));

            LogUtils.warn("appointBean-->" + appointBean);
        }
        return appointBean;
    }

    /**
     * When the device is removed, its locally saved custom colours are removed as well.
     */
    @Override
    public void deleteDeviceSuccess() {
        deleteAllLocalColorData();
    }

    /**
     * Deletes every colour row for this MAC and posts 1 when done. Errors are ignored, and the
     * subscription is bound to the activity's DESTROY event.
     */
    public void deleteAllLocalColorData() {
        AppDataBase.getInstance(getBaseActivity())
                .colorBeanTableDao()
                .deleteByMac(getDeviceMac())
                .compose(MainThreadScheduler.applySchedulers())
                .compose(getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        getLocalColorLivaData().postValue(1);
                    }
                });
    }

    /**
     * Returns without touching the database when there is no colour bean or its id is 0; otherwise
     * it deletes that row and posts 0 when done.
     */
    public void deleteLocalColorData(CustomColorBean bean) {
        if (bean.getColorBean() == null || bean.getColorBean().getId() == 0) {
            return;
        }
        AppDataBase.getInstance(getBaseActivity())
                .colorBeanTableDao()
                .delete(bean.getColorBean())
                .compose(MainThreadScheduler.applySchedulers())
                .compose(getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        getLocalColorLivaData().postValue(0);
                    }
                });
    }

    /**
     * The mode is kept per device by adding the MAC to the key, and it defaults to 0 when nothing
     * is stored.
     */
    public int getChannelRgbMode() {
        String key = "DEVICE_8626_CHANNEL_MODE_" + getDeviceMac();
        return (Integer) SpHelper.getValue(getApplication(), "SP_FILE_DEVICE_8621C", key, 0);
    }

    /**
     * Mode 0, which is also the default, counts as channel RGB mode.
     */
    public boolean isChannelRgbMode() {
        return getChannelRgbMode() == 0;
    }

    /**
     * Stores the mode for this MAC and then posts it to the LiveData.
     */
    public void saveChannelRgbMode(int mode) {
        String key = "DEVICE_8626_CHANNEL_MODE_" + getDeviceMac();
        SpHelper.putValue(getApplication(), "SP_FILE_DEVICE_8621C", key, mode);
        getChannelRgbModeLivaData().postValue(mode);
    }

    /**
     * The "bf" reply goes to parseSettingsData, which is followed by a realtime data request.
     */
    @Override
    public boolean readSettings() {
        byte[] data = new byte[]{
                (byte) 0xBF,
                (byte) 0x00,
        };
        return sendDataToDevice(data);
    }

    /**
     * On the first call, while no change time is known, it loads the stored period. It then
     * queries the change-water records. If any exist, it takes the time of the first one, updates
     * the home-page bean and requests realtime data. If none exist, resetChangeWaterTime writes a
     * first record and calls back here once that record is saved.
     */
    public void queryLastChangeWaterTime() {
        if (TextUtils.isEmpty(mLastChangeWaterTime)) {
            Object objTime = SpHelper.getObject(getBaseActivity(), getDeviceType(), getDeviceMac().concat(KEY_CHANGER_WATER_PERIOD));
            if (objTime != null) {
                // The stored object is cast to int, so a stored value that is not an Integer
                // throws ClassCastException.
                mChangeWaterPeriod = (int) objTime;
            }
        }
        AppDataBase.getInstance(getApplication())
                .device8683RecordsDao()
                .queryByMacAndType(getDeviceMac(), "RECORD_TYPE_8683_4_CHANGE_WATER")
                .compose(MainThreadScheduler.applySchedulers())
                .subscribe(new SingleObserver<List<Records8683Table>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSuccess(List<Records8683Table> recordsTables) {
                        // Database errors are ignored, so on failure the home-page bean keeps its
                        // previous change time.
                        if (!AppointmentUtils.isEmpty(recordsTables)) {
                            Records8683Table lastRecordsTable = recordsTables.get(0);
                            mLastChangeWaterTime = lastRecordsTable.getTime();
                            Device8683HomeDataBean newData = getHomePageLiveData().getValue();
                            if (newData == null) {
                                newData = new Device8683HomeDataBean();
                            }
                            newData.setPeriod(mChangeWaterPeriod);
                            newData.setChangeWaterTime(mLastChangeWaterTime);
                            getHomePageLiveData().postValue(newData);
                            requestDeviceCurData();
                        } else {
                            resetChangeWaterTime();
                        }
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    /**
     * Handles history frames of at least 4 fields. Field 1 is the pass type and field 2 the frame
     * role. A frame with type "00" and an empty role clears the buffer, and other frames with an
     * empty role are collected. Role and field 3 both "ee" end a pass: types 00, 01 and 02 request
     * the next pass, and 03 finishes by saving the buffer, or reports success at once when it is
     * empty.
     */
    @Override
    public void historyDataReply(String[] hexStringArray) {
        if (hexStringArray.length >= 4) {
            if ("".equals(hexStringArray[2]) && "00".equals(hexStringArray[1])) {
                mHisRecordsListString.clear();
            } else if ("".equals(hexStringArray[2])) {
                mHisRecordsListString.add(hexStringArray);
            } else if ("ee".equals(hexStringArray[2]) && "ee".equals(hexStringArray[3])) {
                if ("00".equals(hexStringArray[1])) {
                    requestDeviceHisData(1);
                } else if ("01".equals(hexStringArray[1])) {
                    requestDeviceHisData(2);
                } else if ("02".equals(hexStringArray[1])) {
                    requestDeviceHisData(3);
                } else if ("03".equals(hexStringArray[1])) {
                    //遍历保存数据
                    LogUtils.info(TAG, "读取历史数据完成");
                    if (AppointmentUtils.isEmpty(mHisRecordsListString)) {
                        getSaveHistoryLiveData().postSuccess();
                    } else {
                        saveHistoryRecordsToDb();
                    }
                }
            }
        }
    }

    /**
     * Turns raw history frames into rows. Field 1 is the source id, fields 3–8 are year offset,
     * month, day, hour, minute and second, and fields 9–12 are the value. Every row gets this MAC,
     * the current timestamp and time zone, and the location read once before the loop.
     */
    private List<Records8683Table> parseFeedRecords(List<String[]> allHisDatasList) {
        //得到所有的经纬度参数一会来使用  具备相同的性 可以直接提出来放在for循环外面
        String[] latLongitude = getLatLongitude();
        List<Records8683Table> deviceRecords = new ArrayList<>();
        for (String[] record : allHisDatasList) {
            if (record != null && record.length >= 9) {
                int devId = Integer.parseInt(record[1], 16);
                int year = Integer.parseInt(record[3], 16);
                int month = Integer.parseInt(record[4], 16);
                int day = Integer.parseInt(record[5], 16);
                int hour = Integer.parseInt(record[6], 16);
                int min = Integer.parseInt(record[7], 16);
                int sec = Integer.parseInt(record[8], 16);
                int value = Integer.parseInt(record[9].concat(record[10]).concat(record[11]).concat(record[12]), 16);
                if (dateSb == null) {
                    dateSb = new StringBuilder();
                } else {
                    dateSb.setLength(0);
                }
                // The year field is added to 2000 and the other parts are padded to two digits, so
                // month 3 is written as "03".
                dateSb.append(year + 2000).append("-")
                        .append(decimalFormat.format(month)).append("-")
                        .append(decimalFormat.format(day)).append(" ")
                        .append(decimalFormat.format(hour)).append(":")
                        .append(decimalFormat.format(min)).append(":")
                        .append(decimalFormat.format(sec));
                String newDateStr = dateSb.toString();
                // Records dated later than the current time are logged and skipped.
                if (DateUtil.getCurrentTimestamp() < DateUtil.toTimestamp(newDateStr, "yyyy-MM-dd HH:mm:ss")) {
                    LogUtils.warn("" + newDateStr + "" + DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
                    continue;
                }
                Records8683Table baseRecordsTable = new Records8683Table();
                // Source id 0 maps to the light type, 1 to the pump type (with the second device
                // type copied from home-page data), 2 to heat and 3 to water temperature. Any
                // other id is still stored, without a data type.
                if (devId == 0) {
                    baseRecordsTable.setDataType("RECORD_TYPE_8683_2_LIGHT_24");
                } else if (devId == 1) {
                    if (getHomePageLiveData().getValue() != null)
                        baseRecordsTable.setOtherDeviceType(getHomePageLiveData().getValue().getOtherDeviceType());
                    baseRecordsTable.setDataType("RECORD_TYPE_8683_1_PUMP_C");
                } else if (devId == 2) {
                    baseRecordsTable.setDataType("RECORD_TYPE_8683_3_HEAT");
                } else if (devId == 3) {
                    baseRecordsTable.setDataType("RECORD_TYPE_8683_0_WATER_TEMP");
                }
                // Scaling depends on the source: heat is divided by 1000, water temperature by 10
                // (so 253 becomes 25.3), and all others are stored unscaled.
                if (devId == 2) {
                    baseRecordsTable.setValue(value / 1000d);
                } else if (devId == 3) {
                    baseRecordsTable.setValue(value / 10d);
                } else {
                    baseRecordsTable.setValue(value);
                }
                baseRecordsTable.setMac(getDeviceMac());
                baseRecordsTable.setTime(newDateStr);
                // The timestamp field holds the time of parsing, while the record's own time is in
                // the time string.
                baseRecordsTable.setTimestamp(DateUtil.getCurrentTimestamp());
                baseRecordsTable.setTimeZone(DateUtil.getTimeZone());
                // Index 0 of the location pair goes to longitude and index 1 to latitude.
                baseRecordsTable.setLongitude(latLongitude[0]);
                baseRecordsTable.setLatitude(latLongitude[1]);
                deviceRecords.add(baseRecordsTable);
            }
        }
        return deviceRecords;
    }

    /**
     * Parses the collected frames, replaces the base class's hisRecordsList with the result, and
     * writes it in chunks of at most 60 rows through insertRecordsToDb. When every chunk has been
     * handed over, it posts true to the upload status LiveData.
     */
    public void saveHistoryRecordsToDb() {
        final int maxEachSaveCount = 60;
        // each chunk is paired with one tick so that chunks are saved 100 ms apart
        Observable.<List<Records8683Table>, Long, List<Records8683Table>>zip(Observable.create(emitter -> {
            List<Records8683Table> allHisDatasList = parseFeedRecords(mHisRecordsListString);
            hisRecordsList.clear();
            hisRecordsList.addAll(allHisDatasList);

            int totalCount = hisRecordsList.size();
            int eachSaveCount = maxEachSaveCount;
            // Rounds up to whole chunks: 130 rows give 3 chunks, covering 0–60, 60–120 and
            // 120–130; 0 rows give no chunks, and the save completes at once.
            int toSaveCount = (totalCount + eachSaveCount - 1) / eachSaveCount;
            for (int i = 0; i < toSaveCount; i++) {
                int startPos = i * eachSaveCount;
                int endPos = Math.min(startPos + eachSaveCount, totalCount);
                LogUtils.debug("" + startPos + "" + endPos);
                // subList returns views of hisRecordsList, which stay valid only while that list
                // is not structurally changed, so it must not be cleared while chunks are still
                // waiting.
                emitter.onNext(hisRecordsList.subList(startPos, endPos));
            }
            emitter.onComplete();
        }), Observable.interval(100L, 100L, TimeUnit.MILLISECONDS), (t1, t2) -> t1)
                .compose(MainThreadScheduler.applySchedulers())
                .subscribe(new io.reactivex.Observer<List<Records8683Table>>() {
                    private Disposable mDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(mDisposable = d);
                    }

                    @Override
                    public void onNext(List<Records8683Table> dataBeans) {
                        insertRecordsToDb(dataBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.warn("saveHistoryRecordsToDb e:" + e.toString());
                        disposeDb();
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.debug("插入历史记录到数据库成功");
                        disposeDb();
                        // The inserts run on their own, so this signal means every chunk has been
                        // started, not that every row is stored.
                        getUploadHistoryStatusLiveData().postValue(true);
                    }

                    private void disposeDb() {
                        if (mDisposable != null) {
                            mDisposable.dispose();
                            mDisposable = null;
                        }
                    }
                });
    }

    /**
     * Logs the batch as JSON and inserts it; a failed insert is only logged, and the caller is not
     * told.
     */
    @Override
    public void insertRecordsToDb(List<Records8683Table> records) {
        LogUtils.debug("insertRecordsToDb--->>" + GsonFactory.getInstance().getGson().toJson(records));
        AppDataBase.getInstance(getApplication())
                .device8683RecordsDao()
                .insertAll(records)
                .compose(MainThreadScheduler.applySchedulers())
                .subscribe(new CompletableObserver() {
                    private Disposable mDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(mDisposable = d);
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.debug("插入记录到数据库成功");
                        disposeDb();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.warn("insertRecordsToDb e:" + e);
                        disposeDb();
                    }

                    private void disposeDb() {
                        if (mDisposable != null) {
                            mDisposable.dispose();
                            mDisposable = null;
                        }
                    }
                });
    }

    /**
     * No record is treated as due for saving by this check.
     */
    @Override
    public boolean computeSaveTime(Records8683Table o) {
        return false;
    }

    /**
     * Sets the MAC on the object returned by clone(), inserts it, and posts 2 when the database
     * returns the new id; errors are ignored.
     */
    public void saveLocalColorData(CustomColorBean bean) {
        ColorBeanTable colorBean = bean.getColorBean().clone();
        colorBean.setMac(getDeviceMac());
        LogUtils.debug("saveLocalColorData--->>" + GsonFactory.getInstance().getGson().toJson(colorBean));
        AppDataBase.getInstance(getBaseActivity())
                .colorBeanTableDao()
                .insert(colorBean)
                .compose(MainThreadScheduler.applySchedulers())
                .compose(getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSuccess(Long id) {
                        getLocalColorLivaData().postValue(2);
                    }
                });
    }

    /**
     * Stores the new period in the field and in preferences under the per-device key. The
     * home-page bean is updated only when one has already been posted.
     */
    public void updateBlbyFeedEquipment(int period) {
        mChangeWaterPeriod = period;
        SpHelper.putObject(getBaseActivity(), getDeviceType(), getDeviceMac().concat(KEY_CHANGER_WATER_PERIOD), mChangeWaterPeriod);
        Device8683HomeDataBean newData = getHomePageLiveData().getValue();
        if (newData != null) {
            newData.setPeriod(mChangeWaterPeriod);
            getHomePageLiveData().postValue(newData);
        }
    }

    public MutableLiveData<Device8683HomeDataBean> getHomePageLiveData() {
        return mHomePageLiveData;
    }

    public MutableLiveData<Device8683SettingsBean> getSettingsLiveData() {
        return mSettingsLiveData;
    }

    public LiveDataWithState<Boolean> getResetChangeWaterTime() {
        return mResetChangeWaterTimeLiveData;
    }

    public LiveDataWithState<Boolean> getSaveHistoryLiveData() {
        return mSaveHistoryLiveData;
    }

    public MutableLiveData<List<Device8683AppointBean>> getAppointsLiveData() {
        return mAppointsLiveData;
    }

    public LiveDataWithState<Integer> getAddUpdateAppointLiveData() {
        return mAddUpdateAppointLiveData;
    }

    public LiveDataWithState<Integer> getDeleteAppointLiveData() {
        return mDeleteAppointLiveData;
    }

    public MutableLiveData<List<AppointmentTimingBean>> getAppointsOtherLiveData() {
        return mAppointsOtherLiveData;
    }

    public LiveDataWithState<Integer> getAddUpdateAppointOtherLiveData() {
        return mAddUpdateAppointOtherLiveData;
    }

    public LiveDataWithState<Integer> getDeleteAppointOtherLiveData() {
        return mDeleteAppointOtherLiveData;
    }

    public LiveDataWithState<Integer> getChannelRgbModeLivaData() {
        return mChannelRgbModeLivaData;
    }

    public LiveDataWithState<Integer> getLocalColorLivaData() {
        return mLocalColorLivaData;
    }

    /**
     * Stops any earlier poll before starting a new one, so at most one timer sends realtime data
     * requests; the timer is also added to the base class's disposables.
     */
    public void intervalRequestCurData(long initialDelay, long period, TimeUnit unit) {
        if (mRequestCurDataDisposable != null) {
            mRequestCurDataDisposable.dispose();
            mRequestCurDataDisposable = null;
        }
        addDisposable(mRequestCurDataDisposable = Observable.interval(initialDelay, period, unit)
                .subscribe(aLong -> requestDeviceCurData()));
    }

    /**
     * After the base class writes the descriptor, an MTU of 30 is requested for the link.
     */
    @Override
    public void writeDescriptor(BluetoothGatt bleDevice, String hexString) {
        super.writeDescriptor(bleDevice, hexString);
        setMtu(30);
    }

    /**
     * True only while connected and the latest home-page data reports the pump plug flag as 1; it
     * is false when no realtime frame has arrived yet.
     */
    public boolean isDevicePumpCPlug() {
        boolean isConnected = isConnected();
        if (!isConnected) {
            return false;
        }
        Device8683HomeDataBean homeDataBean = getHomePageLiveData().getValue();
        return homeDataBean != null && homeDataBean.getIsPlugDevPumpC() == 1;
    }
}
