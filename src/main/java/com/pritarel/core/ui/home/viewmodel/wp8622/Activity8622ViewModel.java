/*
 * Talks to one BLE device over the inherited connection: commands go out as short byte arrays
 * through sendDataToDevice, and replies come back into characteristicChange as arrays of hex
 * strings, one string per byte, with the reply code in parts[0]. Each reply code is routed to a
 * parser that fills a settings bean, a list of appoint beans or history rows. Results are
 * published through LiveData fields the screen observes, and LiveDataWithState also carries
 * loading, success and error states. Several replies trigger follow-up requests: write replies
 * lead to a settings read, and a settings reply leads to a current-data read. History blocks are
 * buffered in hisRecordsList and saved as DeviceRecordsTable rows, while the change-water time
 * lives as a "107" row in the Room database.
 */
package com.pritarel.core.ui.home.viewmodel.wp8622;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.room.AppDataBase;
import com.pritarel.core.ui.home.base.BaseBleConnectViewModel;
import com.pritarel.core.ui.home.base.LiveDataWithState;

import app.util.DateUtils;
import app.util.ObjectFactory;

import io.reactivex.disposables.Disposable;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;

import log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Activity8622ViewModel extends BaseBleConnectViewModel {

   private final static String TAG = "Activity8622ViewModel";
   /**
    * Rows are filled by "bd"/"fe" replies and posted on "bd"/"ff". The posted value is a copy of
    * this list, so the next read's clear and refill does not change what observers hold.
    */
   private final List<Device8622AppointBean> mAppointsList = new ArrayList<>();

   /**
    * Manual feed state: manualFeed sets it to loading, and the "f1" reply sets it to success or
    * error.
    */
   private final LiveDataWithState<Boolean> mManualFeedLiveData = new LiveDataWithState<>();
   /**
    * Reset state for the change-water time; resetChangeWaterTime drives it from the database
    * insert, not from a device reply.
    */
   private final LiveDataWithState<Boolean> mResetChangeWaterTimeLiveData =
      new LiveDataWithState<>();

   /**
    * Holds -1 while an add or update is pending. The "bb" reply then sets 0 or 255 with error
    * state, or the index from a longer reply with success state.
    */
   private final LiveDataWithState<Integer> mAddUpdateAppointLiveData = new LiveDataWithState<>();
   /**
    * Delete state: deleteAppoint sets loading with value -1, then the "bc" reply sets error or
    * success.
    */
   private final LiveDataWithState<Integer> mDeleteAppointLiveData = new LiveDataWithState<>();
   /**
    * Latest settings, parsed from a "bf" reply with at least 15 fields.
    */
   private final MutableLiveData<Device8622SettingsBean> mSettingsLiveData =
      new MutableLiveData<>();
   private final MutableLiveData<List<Device8622AppointBean>> mAppointsLiveData =
      new MutableLiveData<>();
   /**
    * Set only through setLastChangeWaterTime and read by getLastChangeWater; stays null until
    * queryLastChangeWaterTime finds a stored "107" row.
    */
   private String mLastChangeWaterTime;

   /**
    * Connection work starts from the constructor, so a new instance begins talking to the device
    * at once.
    */
   public Activity8622ViewModel(@NonNull BaseActivity application, DeviceInfo deviceInfo) {
      super(application, deviceInfo);
      deviceConnection();
   }

   /**
    * Builds "yyyy-MM-dd HH:mm:00" from parts[4] to parts[8], adding 2000 to the year byte; for
    * "18","0c","1f","0e","1e" it yields 2024-12-31 14:30:00. It is synchronized because it reuses
    * the shared dateSb buffer, which getLastChangeWater also clears. A non-hex field makes
    * Long.valueOf throw NumberFormatException.
    */
   private synchronized String getLastFeedTime(String[] parts) {
      if (dateSb == null) {
         dateSb = new StringBuilder();
      } else {
         dateSb.setLength(0);
      }

      dateSb.append(Integer.parseInt(parts[4], 16) + 2000)
            .append("-")
            .append(decimalFormat.format(Long.valueOf(parts[5], 16)))
            .append("-")
            .append(decimalFormat.format(Long.valueOf(parts[6], 16)))
            .append(" ")
            .append(decimalFormat.format(Long.valueOf(parts[7], 16)))
            .append(":")
            .append(decimalFormat.format(Long.valueOf(parts[8], 16)))
            .append(":")
            .append("00");
      return dateSb.toString();
   }

   /**
    * Same layout as getLastFeedTime, but it reads parts[9] to parts[13]; parseBleData turns the
    * result into epoch millis.
    */
   private synchronized String getLastChangeWater(String[] parts) {
      if (dateSb == null) {
         dateSb = new StringBuilder();
      } else {
         dateSb.setLength(0);
      }

      dateSb.append(Integer.parseInt(parts[9], 16) + 2000)
            .append("-")
            .append(decimalFormat.format(Long.valueOf(parts[10], 16)))
            .append("-")
            .append(decimalFormat.format(Long.valueOf(parts[11], 16)))
            .append(" ")
            .append(decimalFormat.format(Long.valueOf(parts[12], 16)))
            .append(":")
            .append(decimalFormat.format(Long.valueOf(parts[13], 16)))
            .append(":")
            .append("00");
      return dateSb.toString();
   }

   /**
    * Static setter called from the anonymous observer in queryLastChangeWaterTime.
    */
   static void setLastChangeWaterTime(Activity8622ViewModel viewModel, String lastChangeWaterTime) {
      viewModel.mLastChangeWaterTime = lastChangeWaterTime;
   }

   /**
    * Dispatches each reply on its code in parts[0] after the base class has handled it. Length
    * checks guard the indexing, but fields are parsed with radix 16, so a non-hex field throws out
    * of this method.
    */
   @Override
   public void characteristicChange(final String[] parts) {
      super.characteristicChange(parts);
      switch (parts[0]) {
         case "ab": {//实时数据
            Logger.d(TAG, "当前实时数据：" + Arrays.toString(parts));
            // parseBleData needs at least 16 fields; shorter frames are only logged.
            if (parts.length >= 16) {
               saveRecordIntervalTime(null, parts);
            }
            break;
         }

         case "f1": {//手动喂食
            // Success only when the status byte parses to 1; a reply with no status byte counts as
            // an error.
            if (parts.length >= 2 && Integer.parseInt(parts[1], 16) == 1) {
               getManualFeedLiveData().postSuccess();
            } else {
               getManualFeedLiveData().postError();
            }
            break;
         }

         case "cc": { //设备历史数据
            if (parts.length >= 4) {
               // History reading is a handshake. An "ee ee" ack with parts[1] "00" asks for the
               // data through requestDeviceHisData(1); a start block ("00" then "0a") empties the
               // buffer; each "0b" block adds one row; an "ee ee" ack with parts[1] "01" ends the
               // read.
               if ("0a".equals(parts[2]) && "00".equals(parts[1])) { //查询到的历史数据起始块
                  hisRecordsList.clear();
               } else if ("0b".equals(parts[2])) {
                  hisRecordsList.add(parts);
               } else if ("ee".equals(parts[2]) && "ee".equals(parts[3])) {
                  if ("00".equals(parts[1])) {//起始块应答
                     requestDeviceHisData(1);
                  } else if ("01".equals(parts[1])) {//结束块应答
                     Logger.d(TAG, "读取历史数据完成");
                     // With no rows the save is reported as done at once, and the return skips the
                     // conversion.
                     if (isEmpty(hisRecordsList)) {
                        getSaveHistoryLiveData().postValue(true);
                        return;
                     }
                     // Blocks that getDeviceRecordsTable rejects (under 9 fields) are dropped
                     // before saving.
                     List<DeviceRecordsTable> recordsTableList = createRecordsTableList(hisRecordsList);
                     saveHistoryRecordsToDb(recordsTableList);
                  }
               }
            }
            break;
         }

         case "bb": { //添加或更新喂食时间应答
            parseAddOrUpdateAppointReply(parts);
            break;
         }

         case "bc": { //删除喂食计划应答
            // Only a reply of exactly 4 fields is handled. parts[3] "ff" marks failure; any other
            // value is success and triggers a fresh list read.
            if (parts.length == 4) {
               if ("ff".equals(parts[3])) {
                  getDeleteAppointLiveData().postError();
               } else {
                  getDeleteAppointLiveData().postSuccess();
                  requestAppoints();
               }
            }
            break;
         }

         case "bd": {//读取多条喂食时间
            if (parts.length < 3) {
               break;
            }
            // parts[2] "fe" adds one row, "ff" publishes a copy of the list, and any other value
            // clears it, so rows from an earlier read remain unless such a clearing frame arrives
            // first.
            switch (parts[2]) {
               case "fe": {
                  Device8622AppointBean appointData = parseAppointsData(parts);
                  // Rows with fewer than 10 fields parse to null and are skipped.
                  if (appointData != null) {
                     mAppointsList.add(appointData);
                  }
                  break;
               }

               case "ff": {
                  getAppointsLiveData().postValue(new ArrayList<>(mAppointsList));
                  break;
               }

               default:
                  mAppointsList.clear();
                  break;
            }
            break;
         }

         // Empty case blocks fall through, so "ba", "f3", "f5", "f6" and "f9" each end in
         // requestDeviceSettings.
         case "ba": {
         }
         case "f3": {
         }
         case "f5": {
         }
         case "f6": {
         }
         case "f9": {
            requestDeviceSettings();
            break;
         }

         // The current-data request goes out before parsing, so it is sent even when the settings
         // frame is too short to parse.
         case "bf": {
            requestDeviceCurData();
            parseSettingsData(parts);
            break;
         }

         // A reply to setInterval is followed by a current-data read.
         case "f8": {
            requestDeviceCurData();
            break;
         }

         // A reply to setWorkMode is followed by a settings read.
         case "f7": {
            requestDeviceSettings();
            break;
         }
      }
   }

   /**
    * A reply of exactly 3 fields is treated as failure: error state is posted, then value 0 or 255
    * when parts[2] is "00" or "ff"; any other code leaves the last value in place. Longer replies
    * post success and parts[2] read as hex (e.g. "03" gives 3), then reread the list after 500 ms
    * on the main handler.
    */
   private void parseAddOrUpdateAppointReply(String[] parts) {
      if (parts == null || parts.length < 3) {
         return;
      }

      if (parts.length == 3) {
         getAddUpdateAppointLiveData().postError();
         switch (parts[2]) {
            case "00": {
               getAddUpdateAppointLiveData().postValue(0);
               break;
            }

            case "ff": {
               getAddUpdateAppointLiveData().postValue(255);
               break;
            }
         }
      } else {
         getAddUpdateAppointLiveData().postSuccess();
         getAddUpdateAppointLiveData().postValue(Integer.parseInt(parts[2], 16));
         //查询所有的喂食计划
         getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
               requestAppoints();
            }
         }, 500);
      }
   }

   /**
    * Decodes one "bd"/"fe" row: parts[3] index, parts[4] week, parts[5] feed mode, parts[6] and
    * parts[7] hour and minute, parts[8] count, parts[9] duration. time is hour and minute
    * zero-padded, so 0x07 and 0x05 give "07:05". Returns null below 10 fields.
    */
   private Device8622AppointBean parseAppointsData(String[] parts) {
      if (parts.length >= 10) {
         int index = Integer.parseInt(parts[3], 16);
         int week = Integer.parseInt(parts[4], 16);
         int feedMode = Integer.parseInt(parts[5], 16);
         int hour = Integer.parseInt(parts[6], 16);
         int minute = Integer.parseInt(parts[7], 16);
         int count = Integer.parseInt(parts[8], 16);
         int duration = Integer.parseInt(parts[9], 16);

         StringBuilder sb = new StringBuilder();

         if (hour < 10) {
            sb.append("0");
         }
         sb.append(hour);
         sb.append(":");
         if (minute < 10) {
            sb.append("0");
         }
         sb.append(minute);

         Device8622AppointBean data = new Device8622AppointBean();
         data.setIndex(index);
         data.setWeek(week);
         data.setFeedMode(feedMode);
         data.setHour(hour);
         data.setMinute(minute);
         data.setCount(count);
         data.setTime(sb.toString());
         data.setDuration(duration);
         return data;
      }
      return null;
   }

   /**
    * Decodes a "bf" frame into a settings bean and posts it; nothing is posted below 15 fields.
    * The field positions are listed in Device8622SettingsBean.
    */
   private void parseSettingsData(String[] parts) {
      if (parts.length < 15) {
         return;
      }

      int feedCount = Integer.parseInt(parts[1], 16);//喂食次数
      int alarmSw = Integer.parseInt(parts[2], 16);//喂食警报提示
      int tcChange = Integer.parseInt(parts[3], 16);//换水周期
      int tcModel = Integer.parseInt(parts[4], 16);
      int motoModel = Integer.parseInt(parts[5], 16);
      int motoCount = Integer.parseInt(parts[6], 16); //电机运行次数
      int motoH = Integer.parseInt(parts[7], 16);//电机间隔小时
      int motoM = Integer.parseInt(parts[8], 16);//电机间隔分钟
      int motoS = Integer.parseInt(parts[9], 16);//电机间隔秒
      // parts[10] to parts[13] form one big-endian total: "00","00","01","2c" concatenate to
      // "0000012c", which is 300. A first byte of "80" or higher exceeds the int range, and
      // parseInt throws.
      String s = parts[10].concat(parts[11]).concat(parts[12]).concat(parts[13]);
      int motoTotalCount = Integer.parseInt(s, 16);
      int sw = Integer.parseInt(parts[14], 16);

      // -1 marks that the optional 16th field was absent.
      int clean = -1;
      if (parts.length >= 16) {
         clean = Integer.parseInt(parts[15], 16);
      }

      // Interval text is HH:MM, built from hour and minute only; hour 1 and minute 5 give "01:05".
      StringBuilder sb = new StringBuilder();
      if (motoH < 10) {
         sb.append("0");
         sb.append(motoH);
      } else {
         sb.append(motoH);
      }
      sb.append(":");
      if (motoM < 10) {
         sb.append("0");
         sb.append(motoM);
      } else {
         sb.append(motoM);
      }

      Device8622SettingsBean data = new Device8622SettingsBean();
      data.setFeedCount(feedCount);
      data.setAlarmSwitch(alarmSw);

      data.setChangeWaterPeriod(tcChange);
      data.setWorkMode(tcModel);
      data.setSpeedGear(motoModel);

      data.setIntervalValue(motoCount);
      data.setIntervalHour(motoH);
      data.setIntervalMinute(motoM);
      data.setIntervalSecond(motoS);
      data.setIntervalTime(sb.toString());

      data.setSensorValue(sw);
      data.setTotalValue(motoTotalCount);
      data.setExtraValue(clean);
      getSettingsLiveData().postValue(data);
   }

   static String getTag() {
      return TAG;
   }

   @Override
   protected int[] initMaxValueArray() {
      return new int[0];
   }

   public LiveDataWithState<Boolean> getManualFeedLiveData() {
      return mManualFeedLiveData;
   }

   public LiveDataWithState<Integer> getAddUpdateAppointLiveData() {
      return mAddUpdateAppointLiveData;
   }

   public LiveDataWithState<Boolean> getResetChangeWaterTime() {
      return mResetChangeWaterTimeLiveData;
   }

   public LiveDataWithState<Integer> getDeleteAppointLiveData() {
      return mDeleteAppointLiveData;
   }

   public MutableLiveData<Device8622SettingsBean> getSettingsLiveData() {
      return mSettingsLiveData;
   }

   public MutableLiveData<List<Device8622AppointBean>> getAppointsLiveData() {
      return mAppointsLiveData;
   }

   /**
    * Starts a list read; the device answers with "bd" frames that fill mAppointsList.
    */
   public boolean requestAppoints() {
      return sendDataToDevice(new byte[] { -67, 0x00 });
   }

   /**
    * 添加或更新喂食计划
    */
   public boolean addUpdateAppoint(Device8622AppointBean bean) {
      // Frame order: code, 0, index, week, feed mode, hour, minute, a fixed 0, duration. Each
      // value is masked to its low byte, so 256 would go out as 0. The bean's count is not sent;
      // that slot is always 0.
      boolean sendSuccess = sendDataToDevice(new byte[] {
            -69,
            0,
            (byte) (bean.getIndex() & 0xFF),
            (byte) (bean.getWeek() & 0xFF),
            (byte) (bean.getFeedMode() & 0xFF),
            (byte) (bean.getHour() & 0xFF),
            (byte) (bean.getMinute() & 0xFF),
            0,
            (byte) (bean.getDuration() & 0xFF)
      });
      // Loading and -1 are posted only after a successful send; the "bb" reply replaces them.
      if (sendSuccess) {
         getAddUpdateAppointLiveData().postLoading();
         getAddUpdateAppointLiveData().postValue(-1);
      }
      return sendSuccess;
   }

   /**
    * 删除喂食计划
    */
   public boolean deleteAppoint(int index) {
      boolean sendSuccess =
            sendDataToDevice(new byte[] { -68, 0, (byte) (index & 0xFF) });//删除喂食计划
      // As in addUpdateAppoint, -1 marks a pending delete until the "bc" reply arrives.
      if (sendSuccess) {
         getDeleteAppointLiveData().postLoading();
         getDeleteAppointLiveData().postValue(-1);
      }
      return sendSuccess;
   }

   /**
    * @return 蓝牙数据发送成功、失败
    */
   public boolean requestDeviceHisData(int type) {
      // The "cc" handler calls this with type 1 after the start ack, to ask for the data blocks.
      return sendDataToDevice(new byte[] { -52, (byte) (type & 0xFF) });
   }

   /**
    * 解析蓝牙数据
    */
   public DeviceRecordsTable getDeviceRecordsTable(String[] parts) {
      // Returns null below 9 fields. Layout: parts[1] type; parts[3] to parts[8] year minus 2000,
      // month, day, hour, minute, second; and, for type 0 only, a value at parts[9].
      if (parts == null || parts.length < 9) {
         return null;
      }
      int type = Integer.parseInt(parts[1], 16);//获取数据类型

      //解析资料生成日期
      int year = Integer.parseInt(parts[3], 16);//年
      int month = Integer.parseInt(parts[4], 16);//月
      int day = Integer.parseInt(parts[5], 16);//日
      int hour = Integer.parseInt(parts[6], 16);//时
      int minute = Integer.parseInt(parts[7], 16);//分
      int second = Integer.parseInt(parts[8], 16);//秒
      int value = 0;
      if (type == 0 && parts.length >= 10) {
         value = Integer.parseInt(parts[9], 16);
      }
      if (dateSb == null) {
         dateSb = new StringBuilder();
      } else {
         dateSb.setLength(0);
      }

      dateSb.append(year + 2000)
            .append("-")
            .append(decimalFormat.format(month))
            .append("-")
            .append(decimalFormat.format(day))
            .append(" ")
            .append(decimalFormat.format(hour))
            .append(":")
            .append(decimalFormat.format(minute))
            .append(":")
            .append(decimalFormat.format(second));
      String dateTime = dateSb.toString();

      DeviceRecordsTable recordsTable = new DeviceRecordsTable();
      recordsTable.setDeviceId(getDeviceId());
      recordsTable.setMac(getDeviceMac());
      // Type 0 becomes data type "105" with a value; every other type becomes "106" with no value
      // set.
      recordsTable.setDataType(type == 0 ? "105" : "106");
      if (type == 0) {
         recordsTable.setValue(String.valueOf(value));
      }
      // The timestamp is parsed from the same string stored as dateTime, so both fields describe
      // the same moment.
      recordsTable.setTimestamp(DateUtils.parseTimeMillis(dateTime, "yyyy-MM-dd HH:mm:ss"));
      recordsTable.setDateTime(dateTime);
      return recordsTable;
   }

   /**
    * @param list 创建需要插入数据库的历史记录集合
    *
    * @return 创建好的需要插入数据库的历史记录集合
    */
   @Override
   protected List<DeviceRecordsTable> createRecordsTableList(List<String[]> list) {
      // Converts each buffered block and drops those that parse to null; an empty input gives an
      // empty list.
      List<DeviceRecordsTable> temps = new ArrayList<>();
      for (String[] parts : list) {
         DeviceRecordsTable recordsTable = getDeviceRecordsTable(parts);
         if (recordsTable != null) {
            temps.add(recordsTable);
         }
      }
      return temps;
   }

   @Override
   protected List<DeviceRecordsTable> createRecordsTableList(Object[] objects) {
      return null;
   }

   /**
    * Publishes the parsed real-time array. The "ab" caller passes only frames of 16 or more
    * fields, so objs[2] is set before the battery cast.
    */
   @Override
   protected void saveRecordIntervalTime(String intervalTime, String[] parts) {
      //解析蓝牙透传实时数据
      Object[] objs = parseBleData(intervalTime, parts);
      getBleCurDataLivaData().postValue(objs);
      //修改电量显示
      if (TextUtils.equals("8623", getDeviceType()) || TextUtils.equals("86233", getDeviceType())) {
         getBatteryPowerLiveData().postValue((int) objs[2]);
      }
   }

   /**
    * Returns 8 slots: [0] feed count, [1] remaining count, [2] sensor value, [3] last feed time
    * string, [4] last change-water time in millis, [5] motor run count, [6] parts[15], and [7]
    * parts[16] or -1. Below 16 fields every slot stays null.
    */
   @Override
   protected Object[] parseBleData(String value, String[] parts) {
      Object[] objects = new Object[8];

      //index	parts[1]	feed_count
      //index	parts[2]	feed_residue_count
      //index	parts[3]	sensor_value
      //ii	parts[4]	parts[5]	parts[6]	parts[7]	parts[8]	last_feed_time
      //ii	parts[9]	parts[10]	parts[11]	parts[12]	parts[13]	last_changewater_time
      //index	parts[14]	moto_running_count
      //index	parts[15]	clean_interpose
      if (parts.length >= 16) {
         objects[0] = Integer.parseInt(parts[1], 16);
         objects[1] = Integer.parseInt(parts[2], 16);
         objects[2] = Integer.parseInt(parts[3], 16);
         objects[3] = getLastFeedTime(parts);
         objects[4] = DateUtils.parseTimeMillis(getLastChangeWater(parts), "yyyy-MM-dd HH:mm:ss");
         objects[5] = Integer.parseInt(parts[14], 16);
         objects[6] = Integer.parseInt(parts[15], 16);
         objects[7] = -1;

         if (parts.length >= 17) {
            objects[7] = Integer.parseInt(parts[16], 16);
         }
      }
      return objects;
   }

   /**
    * 投喂模式
    */
   public boolean setWorkMode(int model) {
      return sendDataToDevice(new byte[] { -10, (byte) (model & 0xFF) });
   }

   /**
    * 投喂定时
    */
   public boolean setInterval(Device8622SettingsBean bean) {
      // Each field is masked to one byte, so only values 0 to 255 round-trip.
      byte hour = (byte) (bean.getIntervalHour() & 0xFF);//小时
      byte minute = (byte) (bean.getIntervalMinute() & 0xFF);//分钟
      int total = bean.getTotalValue();
      // The total is split back into four big-endian bytes, the reverse of parseSettingsData: 300
      // is sent as 0, 0, 1, 44.
      return sendDataToDevice(new byte[] {
            -11,
            (byte) (bean.getIntervalValue() & 0xFF),
            hour,//小时
            minute,//分钟
            (byte) (bean.getIntervalSecond() & 0xFF),//秒
            //总喂食次数
            (byte) (total >> 24 & 0xFF),
            (byte) (total >> 16 & 0xFF),
            (byte) (total >> 8 & 0xFF),
            (byte) (total & 0xFF),
            (byte) (bean.getSensorValue() & 0xFF)
      });
   }

   /**
    * 全局报警
    */
   public boolean lackAlarmSwitch(int switchStatus) {
      return sendDataToDevice(new byte[] { -7, (byte) (switchStatus & 0xFF) });
   }

   /**
    * 换水周期
    */
   public boolean setChangeWaterPeriod(int period) {
      return sendDataToDevice(new byte[] { -9, (byte) (period & 0xFF) });
   }

   /**
    * 喂食动作速度档位
    */
   public boolean setSpeedGear(int moto) {
      return sendDataToDevice(new byte[] { -13, (byte) (moto & 0xFF) });
   }

   /**
    * 重置换水时间
    */
   @Deprecated
   public boolean sendResetChangeWaterTime() {
      return sendDataToDevice(new byte[] { -8, 0x00 });
   }

   /**
    * Stores a new "107" row stamped with the current time. Its value is the day count between now
    * and the first existing "107" row's dateTime, or "0" when none exists. The subscription is
    * added to compositeDisposable and disposed on either end event.
    */
   @SuppressLint("CheckResult")
   public void resetChangeWaterTime() {
      getResetChangeWaterTime().postLoading();
      AppDataBase.getInstance(getApplication())
            .deviceRecordsDao()
            .queryByMacAndDataType(getDeviceMac(),
                  "107")
            .flatMapCompletable(recordsTables -> {
               DeviceRecordsTable recordsTable = new DeviceRecordsTable();
               recordsTable.setDeviceId(getDeviceId());
               recordsTable.setMac(getDeviceMac());
               recordsTable.setDataType("107");
               recordsTable.setDateTime(DateUtils.getCurrentDateString("yyyy-MM-dd HH:mm:ss"));
               recordsTable.setTimestamp(DateUtils.getUtcTimeMillis());
               if (!isEmpty(recordsTables)) {
                  DeviceRecordsTable tempTable = recordsTables.get(0);
                  recordsTable.setValue(String.valueOf(DateUtils.getDaysBetween(
                        DateUtils.getCurrentDateString("yyyy-MM-dd HH:mm:ss"), tempTable.dateTime,
                        "yyyy-MM-dd HH:mm:ss")));
               } else {
                  recordsTable.setValue("0");
               }
               return AppDataBase.getInstance(getApplication())
                     .deviceRecordsDao()
                     .insertRecords(Collections.singletonList(recordsTable));
            })
            .compose(ObjectFactory.createStore())
            .subscribe(new CompletableObserver() {

               private Disposable disposable;

               private void disposeSubscription() {
                  if (this.disposable != null) {
                     this.disposable.dispose();
                  }
                  this.disposable = null;
               }

               @Override
               public void onSubscribe(Disposable d) {
                  this.disposable = d;
                  compositeDisposable.add(d);
               }

               @Override
               public void onComplete() {
                  Logger.d(TAG, "插入记录到数据库成功");
                  // The reload should now find the new row, which ends the exchange with
                  // queryLastChangeWaterTime; had it found none, it would call back here.
                  Activity8622ViewModel.this.queryLastChangeWaterTime();
                  getResetChangeWaterTime().postSuccess();
                  disposeSubscription();
               }

               @Override
               public void onError(Throwable e) {
                  getResetChangeWaterTime().postError();
                  disposeSubscription();
               }
            });
   }

   /**
    * Reads "107" rows. With a row, it caches the first one's dateTime and asks the device for
    * current data; with none, it calls resetChangeWaterTime to create one.
    */
   public void queryLastChangeWaterTime() {
      AppDataBase.getInstance(getApplication())
            .deviceRecordsDao()
            .queryByMacAndDataType(getDeviceMac(), "107")
            .compose(ObjectFactory.createStore())
            .subscribe(new SingleObserver<List<DeviceRecordsTable>>() {
               @Override
               public void onSubscribe(Disposable d) {

               }

               @Override
               public void onError(Throwable e) {

               }

               @Override
               public void onSuccess(List<DeviceRecordsTable> recordsTables) {
                  if (!isEmpty(recordsTables)) {
                     DeviceRecordsTable tempTable = recordsTables.get(0);
                     setLastChangeWaterTime(Activity8622ViewModel.this, tempTable.dateTime);
                     Activity8622ViewModel.this.requestDeviceCurData();
                  } else {
                     resetChangeWaterTime();
                  }
               }
            });
   }

   public String getLastChangeWater() {
      return mLastChangeWaterTime;
   }

   /**
    * 手动喂食 str：$f1
    */
   public boolean manualFeed() {
      // Loading is posted before sending, so a failed send leaves the state at loading until
      // something else posts.
      getManualFeedLiveData().postLoading();
      return sendDataToDevice(new byte[] { -15, 0x01 });
   }

   public boolean appointSwitch(int switchStatus) {
      // The switch status is masked to its low byte before sending.
      return sendDataToDevice(new byte[] { -70, (byte) (switchStatus & 0xFF) });
   }

   /**
    * Settings read; the device answers with a "bf" frame, which parseSettingsData decodes.
    */
   @Override
   public boolean requestDeviceSettings() {
      return sendDataToDevice(new byte[] { -65, 0x00 });
   }

   /**
    * Settings value object. parseSettingsData fills it, and setInterval reads it back to build a
    * write frame. Parcel read and write must follow the same field order.
    */
   public static class Device8622SettingsBean implements Parcelable, Cloneable {

      //str：$bf
      //index	parts[1]	feed_count
      //index	parts[2]	alarm_switch
      //index	parts[3]	change_water_periodic
      //index	parts[4]	change_water_model
      //index	parts[5]	moto_change_gear
      //index	parts[6]	moto_running_count
      //index	parts[7]	moto_interval_hour
      //index	parts[8]	moto_interval_minute
      //index	parts[9]	moto_interval_second
      //index	parts[10]	feed_total_count
      //index	parts[11]	feed_total_count
      //index	parts[12]	feed_total_count
      //index	parts[13]	feed_total_count
      //index	parts[14]	sensor_switch
      //index	parts[15]	clean_interpose

      /**
       * 速度档位
       */
      private int speedGear;
      /**
       * Filled from parts[4].
       */
      private int workMode;
      /**
       * Filled from parts[3].
       */
      private int changeWaterPeriod;
      /**
       * 喂食次数
       */
      private int feedCount;
      /**
       * 全局报警
       */
      private int alarmSwitch;
      /**
       * Motor run count from parts[6]; setInterval sends it as the second byte.
       */
      private int intervalValue;
      /**
       * 定时：小时
       */
      private int intervalHour;
      /**
       * 定时：分钟
       */
      private int intervalMinute;
      /**
       * 定时：秒
       */
      private int intervalSecond;
      /**
       * 定时
       */
      private String intervalTime;
      /**
       * 传感器
       */
      private int sensorValue;
      /**
       * 喂食电机总次数
       */
      private int totalValue;

      /**
       * parts[15], or -1 when the frame had only 15 fields.
       */
      private int extraValue;

      public Device8622SettingsBean() {
      }

      public void setExtraValue(int extraValue) {
         this.extraValue = extraValue;
      }

      public int getExtraValue() {
         return extraValue;
      }

      public int getSpeedGear() {
         return speedGear;
      }

      public int getWorkMode() {
         return workMode;
      }

      @Override
      public int describeContents() {
         return 0;
      }

      public void setAlarmSwitch(int alarmSwitch) {
         this.alarmSwitch = alarmSwitch;
      }

      public void setFeedCount(int feedCount) {
         this.feedCount = feedCount;
      }

      public void setTotalValue(int totalValue) {
         this.totalValue = totalValue;
      }

      public void setChangeWaterPeriod(int changeWaterPeriod) {
         this.changeWaterPeriod = changeWaterPeriod;
      }

      public void setIntervalHour(int intervalHour) {
         this.intervalHour = intervalHour;
      }

      public void setIntervalMinute(int intervalMinute) {
         this.intervalMinute = intervalMinute;
      }

      public void setIntervalSecond(int intervalSecond) {
         this.intervalSecond = intervalSecond;
      }

      public void setIntervalTime(String intervalTime) {
         this.intervalTime = intervalTime;
      }

      public void setIntervalValue(int intervalValue) {
         this.intervalValue = intervalValue;
      }

      public void setSensorValue(int sensorValue) {
         this.sensorValue = sensorValue;
      }

      public void setWorkMode(int workMode) {
         this.workMode = workMode;
      }

      public void setSpeedGear(int gear) {
         this.speedGear = gear;
      }

      public int getAlarmSwitch() {
         return alarmSwitch;
      }

      public int getFeedCount() {
         return feedCount;
      }

      public int getTotalValue() {
         return totalValue;
      }

      public int getSensorValue() {
         return sensorValue;
      }

      public int getIntervalHour() {
         return intervalHour;
      }

      public int getIntervalMinute() {
         return intervalMinute;
      }

      public int getIntervalSecond() {
         return intervalSecond;
      }

      public String getIntervalTime() {
         return intervalTime;
      }

      public int getIntervalValue() {
         return intervalValue;
      }

      public int getChangeWaterPeriod() {
         return changeWaterPeriod;
      }

      public static final Parcelable.Creator<Device8622SettingsBean> CREATOR =
            new Parcelable.Creator<Device8622SettingsBean>() {
               @Override
               public Device8622SettingsBean createFromParcel(Parcel source) {
                  return new Device8622SettingsBean(source);
               }

               @Override
               public Device8622SettingsBean[] newArray(int size) {
                  return new Device8622SettingsBean[size];
               }
            };

      /**
       * Reads fields in the same order writeToParcel writes them; adding a field means changing
       * both.
       */
      protected Device8622SettingsBean(Parcel in) {
         this.speedGear = in.readInt();
         this.workMode = in.readInt();
         this.changeWaterPeriod = in.readInt();
         this.feedCount = in.readInt();
         this.alarmSwitch = in.readInt();
         this.intervalValue = in.readInt();
         this.intervalHour = in.readInt();
         this.intervalMinute = in.readInt();
         this.intervalSecond = in.readInt();
         this.intervalTime = in.readString();
         this.sensorValue = in.readInt();
         this.totalValue = in.readInt();
         this.extraValue = in.readInt();
      }

      /**
       * Shallow field copy; intervalTime is the only reference field, and it is an immutable
       * String.
       */
      @Override
      public Device8622SettingsBean clone() {
         try {
            return (Device8622SettingsBean) super.clone();
         } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
         }
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
         dest.writeInt(this.speedGear);
         dest.writeInt(this.workMode);
         dest.writeInt(this.changeWaterPeriod);
         dest.writeInt(this.feedCount);
         dest.writeInt(this.alarmSwitch);
         dest.writeInt(this.intervalValue);
         dest.writeInt(this.intervalHour);
         dest.writeInt(this.intervalMinute);
         dest.writeInt(this.intervalSecond);
         dest.writeString(this.intervalTime);
         dest.writeInt(this.sensorValue);
         dest.writeInt(this.totalValue);
         dest.writeInt(this.extraValue);
      }
   }

   /**
    * One appoint row as decoded from a "bd"/"fe" frame; addUpdateAppoint reads index, week, feed
    * mode, hour, minute and duration from it.
    */
   public static class Device8622AppointBean implements Parcelable, Cloneable {

      private int index;
      private int week;
      private int feedMode;

      public int getFeedMode() {
         return feedMode;
      }

      /**
       * 小时
       */
      private int hour;
      /**
       * 分钟
       */
      private int minute;
      /**
       * 次数
       */
      private int count;
      /**
       * 时间：XX:XX
       */
      private String time;
      /**
       * Filled from parts[9]; sent as the last byte of the add/update frame.
       */
      private int duration;

      public Device8622AppointBean() {
      }

      /**
       * Shallow copy; time is a String and all other fields are ints.
       */
      @Override
      public Device8622AppointBean clone() {
         try {
            return (Device8622AppointBean) super.clone();
         } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
         }
      }

      public int getWeek() {
         return week;
      }

      public int getDuration() {
         return duration;
      }

      public int getHour() {
         return hour;
      }

      public int getMinute() {
         return minute;
      }

      public int getIndex() {
         return index;
      }

      public String getTime() {
         return time;
      }

      public void setWeek(int week) {
         this.week = week;
      }

      public void setDuration(int duration) {
         this.duration = duration;
      }

      public void setHour(int hour) {
         this.hour = hour;
      }

      public void setMinute(int minute) {
         this.minute = minute;
      }

      public void setIndex(int index) {
         this.index = index;
      }

      public void setCount(int count) {
         this.count = count;
      }

      public void setTime(String time) {
         this.time = time;
      }

      public void setFeedMode(int feedMode) {
         this.feedMode = feedMode;
      }

      @Override
      public int describeContents() {
         return 0;
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
         dest.writeInt(this.index);
         dest.writeInt(this.week);
         dest.writeInt(this.feedMode);
         dest.writeInt(this.hour);
         dest.writeInt(this.minute);
         dest.writeInt(this.count);
         dest.writeString(this.time);
         dest.writeInt(this.duration);
      }

      /**
       * Must mirror the write order in writeToParcel field for field, including count and time.
       */
      protected Device8622AppointBean(Parcel in) {
         this.index = in.readInt();
         this.week = in.readInt();
         this.feedMode = in.readInt();
         this.hour = in.readInt();
         this.minute = in.readInt();
         this.count = in.readInt();
         this.time = in.readString();
         this.duration = in.readInt();
      }

      public static final Parcelable.Creator<Device8622AppointBean> CREATOR =
            new Parcelable.Creator<Device8622AppointBean>() {
               @Override
               public Device8622AppointBean createFromParcel(Parcel source) {
                  return new Device8622AppointBean(source);
               }

               @Override
               public Device8622AppointBean[] newArray(int size) {
                  return new Device8622AppointBean[size];
               }
            };
   }
}
