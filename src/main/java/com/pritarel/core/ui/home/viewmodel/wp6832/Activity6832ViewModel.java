/*
 * Holds a device screen's state as LiveData, which callers post and observe: latest records,
 * device name, offline save interval, a customized flag, the temperature unit, and alarm, screen
 * and alarm clock settings. This class only exposes these holders and reads two of them back with
 * defaults. Static helpers keep per-device preferences under a fixed prefix plus the MAC: they
 * read the temperature unit with a true default and clear both per-device keys when asked. Nested
 * models carry six fixed alarm slots, screen brightness with a time window rendered as text, and a
 * Parcelable alarm clock entry.
 */
package com.pritarel.core.ui.home.viewmodel.wp6832;

import android.app.Application;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pritarel.core.bean.DeviceRecordsTable;

import java.text.MessageFormat;
import java.util.List;

import app.util.AppUtils;
import app.util.PrefsUtil;

public class Activity6832ViewModel extends AndroidViewModel {
    /**
     * Key prefixes; each device's key appends its MAC, so devices with different MACs keep
     * separate entries.
     */
    private static final String KEY_6832_TEMP_UNIT_SETTINGS_ = "sp_6832_temp_unit_settings_";
    private static final String KEY_LAST_RECORD_SAVE_TIME = "6832_last_record_save_time_";
    private final MutableLiveData<List<DeviceRecordsTable>> mLastRecords;
    private final MutableLiveData<String> mDeviceName;
    private final MutableLiveData<Integer> mOfflineSaveRecordInterval;
    private final MutableLiveData<Boolean> mIsCustomizedLiveData;
    private final MutableLiveData<Boolean> mTempUnitChangeLiveData;
    private final MutableLiveData<AlarmSettingsModel> mAlarmSettingsModel;
    private final MutableLiveData<ScreenSettingsModel> mScreenSettingsModel;
    private final MutableLiveData<List<Device6832AlarmClockModel>> mAlarmClockModel;

    public Activity6832ViewModel(@NonNull Application application) {
        super(application);
        // Every holder starts with a null value, which is why isCelsius and getScreenBright fall
        // back to defaults until something is posted.
        mLastRecords = new MutableLiveData<>();
        mDeviceName = new MutableLiveData<>();
        mOfflineSaveRecordInterval = new MutableLiveData<>();
        mIsCustomizedLiveData = new MutableLiveData<>();
        mTempUnitChangeLiveData = new MutableLiveData<>();
        mAlarmSettingsModel = new MutableLiveData<>();
        mScreenSettingsModel = new MutableLiveData<>();
        mAlarmClockModel = new MutableLiveData<>();
    }

    //获取6832温度单位设置
    public static boolean getTempUnit(Context context, String deviceMac) {
        //默认摄氏度
        Object obj = PrefsUtil.getPref(context.getApplicationContext(), KEY_6832_TEMP_UNIT_SETTINGS_.concat(deviceMac), true);
        // A missing entry yields the default true, a null result is also read as true, and only a
        // stored false gives false.
        return obj == null || (boolean) obj;
    }

    public static void setTempUnit(Context context, String deviceMac, boolean unit) {
        // Writes the same per-MAC key that getTempUnit reads; the LiveData is not touched, and
        // isCelsius reads only the LiveData.
        PrefsUtil.putPref(context.getApplicationContext(), KEY_6832_TEMP_UNIT_SETTINGS_.concat(deviceMac), unit);
    }

    public static void removeSettings(Context context, String deviceMac) {
        // Clears both per-device keys, so a device added again with the same MAC starts from the
        // true default and with no last-save time.
        PrefsUtil.removePref(context.getApplicationContext(), KEY_LAST_RECORD_SAVE_TIME.concat(deviceMac));
        PrefsUtil.removePref(context.getApplicationContext(), KEY_6832_TEMP_UNIT_SETTINGS_.concat(deviceMac));
    }

    public MutableLiveData<Boolean> getTempUnitChangeLiveData() {
        return mTempUnitChangeLiveData;
    }

    public Boolean isCelsius() {
        //默认是摄氏度
        Boolean b = getTempUnitChangeLiveData().getValue();
        // Reads the posted value, not preferences; before anything is posted it returns true, the
        // same default as getTempUnit.
        return b == null || b;
    }

    public MutableLiveData<AlarmSettingsModel> getAlarmSettings() {
        return mAlarmSettingsModel;
    }

    /**
     * Six fixed alarm slots, each an hour and minute pair with plain accessors; nothing checks
     * ranges, so values are kept exactly as given.
     */
    public static class AlarmSettingsModel {
        private int alarmSlot1Hour;
        private int alarmSlot1Minute;
        private int alarmSlot2Hour;
        private int alarmSlot2Minute;
        private int alarmSlot3Hour;
        private int alarmSlot3Minute;
        private int alarmSlot4Hour;
        private int alarmSlot4Minute;
        private int alarmSlot5Hour;
        private int alarmSlot5Minute;
        private int alarmSlot6Hour;
        private int alarmSlot6Minute;


        public int getAlarmSlot5Minute() {
            return alarmSlot5Minute;
        }

        public void setAlarmSlot5Minute(int alarmSlot5Minute) {
            this.alarmSlot5Minute = alarmSlot5Minute;
        }

        public int getAlarmSlot5Hour() {
            return alarmSlot5Hour;
        }

        public void setAlarmSlot5Hour(int alarmSlot5Hour) {
            this.alarmSlot5Hour = alarmSlot5Hour;
        }


        public int getAlarmSlot6Minute() {
            return alarmSlot6Minute;
        }

        public void setAlarmSlot6Minute(int alarmSlot6Minute) {
            this.alarmSlot6Minute = alarmSlot6Minute;
        }

        public int getAlarmSlot6Hour() {
            return alarmSlot6Hour;
        }

        public void setAlarmSlot6Hour(int alarmSlot6Hour) {
            this.alarmSlot6Hour = alarmSlot6Hour;
        }



        public int getAlarmSlot3Minute() {
            return alarmSlot3Minute;
        }

        public void setAlarmSlot3Minute(int alarmSlot3Minute) {
            this.alarmSlot3Minute = alarmSlot3Minute;
        }

        public int getAlarmSlot3Hour() {
            return alarmSlot3Hour;
        }

        public void setAlarmSlot3Hour(int alarmSlot3Hour) {
            this.alarmSlot3Hour = alarmSlot3Hour;
        }


        public int getAlarmSlot4Minute() {
            return alarmSlot4Minute;
        }

        public void setAlarmSlot4Minute(int alarmSlot4Minute) {
            this.alarmSlot4Minute = alarmSlot4Minute;
        }

        public int getAlarmSlot4Hour() {
            return alarmSlot4Hour;
        }

        public void setAlarmSlot4Hour(int alarmSlot4Hour) {
            this.alarmSlot4Hour = alarmSlot4Hour;
        }

        public int getAlarmSlot1Minute() {
            return alarmSlot1Minute;
        }

        public void setAlarmSlot1Minute(int alarmSlot1Minute) {
            this.alarmSlot1Minute = alarmSlot1Minute;
        }

        public int getAlarmSlot1Hour() {
            return alarmSlot1Hour;
        }

        public void setAlarmSlot1Hour(int alarmSlot1Hour) {
            this.alarmSlot1Hour = alarmSlot1Hour;
        }

        public int getAlarmSlot2Minute() {
            return alarmSlot2Minute;
        }

        public void setAlarmSlot2Minute(int alarmSlot2Minute) {
            this.alarmSlot2Minute = alarmSlot2Minute;
        }

        public int getAlarmSlot2Hour() {
            return alarmSlot2Hour;
        }

        public void setAlarmSlot2Hour(int alarmSlot2Hour) {
            this.alarmSlot2Hour = alarmSlot2Hour;
        }
    }

    public MutableLiveData<ScreenSettingsModel> getScreenSettings() {
        return mScreenSettingsModel;
    }

    /**
     * The start and end hour and minute have setters only and are read back solely as text through
     * getStartTime and getEndTime.
     */
    public static class ScreenSettingsModel {
        private int brightness;
        private int screenOffTime;

        private int startHour;
        private int startMinute;
        private int endHour;
        private int endMinute;

        public int getBrightness() {
            return brightness;
        }

        public void setBrightness(int brightness) {
            this.brightness = brightness;
        }

        public void setStartHour(int startHour) {
            this.startHour = startHour;
        }

        public void setStartMinute(int startMinute) {
            this.startMinute = startMinute;
        }

        public void setEndHour(int endHour) {
            this.endHour = endHour;
        }

        public void setEndMinute(int endMinute) {
            this.endMinute = endMinute;
        }

        private String formatTime(int startHour, int startMinute, int startSecond) {
            // Total seconds of the time, e.g. 7:05 gives 7*3600 + 5*60 = 25,500.
            int second = startHour * 60 * 60 + startMinute * 60 + startSecond;
            String time = AppUtils.formatTimeClock(second);
            // For hour 0, the first colon-separated part of the formatted text is placed after
            // "00:", so the result starts with "00" followed by that part.
            if (startHour == 0) {
                time = "00:" + time.split(":")[0];
            }
            // Only the first two colon-separated parts are kept and joined; any further part is
            // dropped, and text without a colon would make index 1 throw.
            return MessageFormat.format("{0}:{1}", time.split(":")[0], time.split(":")[1]);
        }

        public String getStartTime() {
            // Seconds are always 0 here, so only hour and minute feed the text.
            return formatTime(startHour, startMinute, 0);
        }

        public String getEndTime() {
            return formatTime(endHour, endMinute, 0);
        }

        public int getScreenOffTime() {
            return screenOffTime;
        }

        public void setScreenOffTime(int screenOffTime) {
            this.screenOffTime = screenOffTime;
        }
    }

    /**
     * An alarm clock entry that can travel through a Parcel, e.g. inside an Intent or Bundle;
     * enabled is an int, not a boolean.
     */
    public static class Device6832AlarmClockModel implements Parcelable {
        private int hour;
        private int ringDuration;
        private int snoozeInterval;
        private int minute;
        private int repeatDays;
        private int enabled;
        private String name;
        private String ringtoneUri;
        private String note;
        private int clockId;
        private int weeks;
        private String weeksText;

        public int getClockId() {
            return clockId;
        }

        public void setClockId(int clockId) {
            this.clockId = clockId;
        }

        public int getWeeks() {
            return weeks;
        }

        public void setWeeks(int weeks) {
            this.weeks = weeks;
        }

        public String getWeeksText() {
            return weeksText;
        }

        public void setWeeksText(String weeksText) {
            this.weeksText = weeksText;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The alarm time as "HH:mm".
         */
        public String getTime() {
            // Locale.ROOT keeps ASCII digits whatever the device locale; values are padded but not
            // range-checked, so hour 7 and minute 5 give "07:05" while 123 prints all three
            // digits.
            return String.format(java.util.Locale.ROOT, "%02d:%02d", hour, minute);
        }

        public int getHour() {
            return hour;
        }

        public int getRingDuration() {
            return ringDuration;
        }

        public int getSnoozeInterval() {
            return snoozeInterval;
        }

        public String getNote() {
            return note;
        }

        public int getMinute() {
            return minute;
        }

        public String getName() {
            return name;
        }

        public int getRepeatDays() {
            return repeatDays;
        }

        public int getEnabled() {
            return enabled;
        }

        public String getRingtoneUri() {
            return ringtoneUri;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public void setRingDuration(int ringDuration) {
            this.ringDuration = ringDuration;
        }

        public void setSnoozeInterval(int snoozeInterval) {
            this.snoozeInterval = snoozeInterval;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public void setRepeatDays(int repeatDays) {
            this.repeatDays = repeatDays;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public void setRingtoneUri(String ringtoneUri) {
            this.ringtoneUri = ringtoneUri;
        }

        /**
         * Android uses this public static CREATOR to rebuild single entries and arrays of entries
         * from a Parcel, so its name and modifiers must stay as they are.
         */
        public static final Creator<Device6832AlarmClockModel> CREATOR = new Creator<Device6832AlarmClockModel>() {
            @Override
            public Device6832AlarmClockModel createFromParcel(Parcel source) {
                return new Device6832AlarmClockModel(source);
            }

            @Override
            public Device6832AlarmClockModel[] newArray(int size) {
                return new Device6832AlarmClockModel[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 declares that the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is hour, minute, repeatDays, enabled, ringDuration, snoozeInterval,
            // the three strings, clockId, weeks and weeksText, which differs from the field order.
            // The Parcel constructor reads in exactly this order, so adding or moving a field
            // needs the same change in both places.
            dest.writeInt(this.hour);
            dest.writeInt(this.minute);
            dest.writeInt(this.repeatDays);
            dest.writeInt(this.enabled);
            dest.writeInt(this.ringDuration);
            dest.writeInt(this.snoozeInterval);
            dest.writeString(this.name);
            dest.writeString(this.ringtoneUri);
            dest.writeString(this.note);
            dest.writeInt(this.clockId);
            dest.writeInt(this.weeks);
            dest.writeString(this.weeksText);
        }

        /**
         * Builds an entry in code; its ints start at 0 and its strings at null.
         */
        public Device6832AlarmClockModel() {
        }

        protected Device6832AlarmClockModel(Parcel in) {
            // Values are read by position, not by name, mirroring writeToParcel; any mismatch puts
            // values into the wrong fields.
            this.hour = in.readInt();
            this.minute = in.readInt();
            this.repeatDays = in.readInt();
            this.enabled = in.readInt();
            this.ringDuration = in.readInt();
            this.snoozeInterval = in.readInt();
            this.name = in.readString();
            this.ringtoneUri = in.readString();
            this.note = in.readString();
            this.clockId = in.readInt();
            this.weeks = in.readInt();
            this.weeksText = in.readString();
        }
    }


    public MutableLiveData<List<Device6832AlarmClockModel>> getAlarmClockModel() {
        return mAlarmClockModel;
    }

    public MutableLiveData<Integer> getOfflineSaveRecordInterval() {
        return mOfflineSaveRecordInterval;
    }

    public MutableLiveData<Boolean> getIsCustomizedLiveData() {
        return mIsCustomizedLiveData;
    }

    public MutableLiveData<String> getDeviceName() {
        return mDeviceName;
    }

    public MutableLiveData<List<DeviceRecordsTable>> getLastRecords() {
        return mLastRecords;
    }

    public int getScreenBright() {
        ScreenSettingsModel model = getScreenSettings().getValue();
        // Returns 2 while no screen settings have been posted; once a model is set, its brightness
        // is returned exactly as stored.
        if (model != null) {
            return model.getBrightness();
        }
        return 2;
    }
}
