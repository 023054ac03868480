/*
 * Keeps the 6832 screen's state in LiveData holders and defines the plain models those holders
 * carry: screen settings, six high/low alarm limit pairs and Parcelable alarm clocks. The static
 * methods read, write and clear the per-device temperature unit and last-save time in shared
 * preferences. Their keys are a fixed prefix plus the device MAC, and they work without a view
 * model instance. Instance getters expose the holders for the screen to observe and post to.
 * getScreenBright and isCelsius read the current values and fall back to defaults when nothing has
 * been posted yet.
 */
package com.pritarel.shneutral.ui.home.viewmodel.wp6832;

import android.app.Application;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pritarel.shneutral.bean.DeviceRecordsTable;

import java.text.MessageFormat;
import java.util.List;

import util.SpHelper;
import util.WeekUtil;

public class Activity6832ViewModel extends AndroidViewModel {

    /**
     * Nothing in this class fills this holder, so it stays null until a caller posts a list.
     */
    private MutableLiveData<List<DeviceRecordsTable>> mLastRecords = new MutableLiveData<>();
    private MutableLiveData<String> mDeviceName = new MutableLiveData<>();

    private MutableLiveData<Integer> mOfflineSaveRecordInterval = new MutableLiveData<>();

    private MutableLiveData<Boolean> mIsCustomizedLiveData = new MutableLiveData<>();

    /**
     * Holds the in-memory unit flag read by isCelsius; setTempUnit writes only the preference and
     * never posts here, so the two can differ until a caller posts.
     */
    private MutableLiveData<Boolean> mTempUnitChangeLiveData = new MutableLiveData<>();

    private MutableLiveData<AlarmSettingsModel> mAlarmSettingsModel = new MutableLiveData<>();
    private MutableLiveData<ScreenSettingsModel> mScreenSettingsModel = new MutableLiveData<>();

    /**
     * The whole alarm clock list is held as one value, so posting replaces every entry at once.
     */
    private MutableLiveData<List<Device6832AlarmClockModel>> mAlarmClockModel = new MutableLiveData<>();

    /**
     * Reads the stored unit flag for one device; it defaults to true when no entry exists, and a
     * null read is also taken as true.
     */
    public static boolean getTempUnit(Context context, String deviceMac) {
        Object spTemp = SpHelper.get(context.getApplicationContext(), "sp_6832_temp_unit_settings_".concat(deviceMac), true);
        return spTemp == null || (boolean) spTemp;
    }

    /**
     * Clears the last-save time and unit flag for one device; only these two keys are removed.
     */
    public static void removeSettings(Context context, String deviceMac) {
        SpHelper.remove(context.getApplicationContext(), "6832_last_record_save_time_".concat(deviceMac));
        SpHelper.remove(context.getApplicationContext(), "sp_6832_temp_unit_settings_".concat(deviceMac));
    }

    /**
     * Writes the preference only, so observers of getTempUnitChangeLiveData are not notified by
     * this call.
     */
    public static void setTempUnit(Context context, String deviceMac, boolean unit) {
        SpHelper.put(context.getApplicationContext(), "sp_6832_temp_unit_settings_".concat(deviceMac), unit);
    }

    public Activity6832ViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<String> getDeviceName() {
        return mDeviceName;
    }

    public MutableLiveData<List<Device6832AlarmClockModel>> getAlarmClockModel() {
        return mAlarmClockModel;
    }

    public MutableLiveData<AlarmSettingsModel> getAlarmSettings() {
        return mAlarmSettingsModel;
    }

    public MutableLiveData<ScreenSettingsModel> getScreenSettings() {
        return mScreenSettingsModel;
    }

    public MutableLiveData<Boolean> getTempUnitChangeLiveData() {
        return mTempUnitChangeLiveData;
    }

    public MutableLiveData<Boolean> getIsCustomizedLiveData() {
        return mIsCustomizedLiveData;
    }

    public MutableLiveData<List<DeviceRecordsTable>> getLastRecords() {
        return mLastRecords;
    }

    /**
     * Returns 2 until a ScreenSettingsModel has been posted. After that it returns the model's
     * brightness, which is 0 if it was never set.
     */
    public int getScreenBright() {
        ScreenSettingsModel screenSettingsModel = getScreenSettings().getValue();
        if (screenSettingsModel != null) {
            return screenSettingsModel.getBrightness();
        }
        return 2;
    }

    public MutableLiveData<Integer> getOfflineSaveRecordInterval() {
        return mOfflineSaveRecordInterval;
    }

    /**
     * Reads the in-memory holder, not the stored preference, and answers true until a value is
     * posted.
     */
    public Boolean isCelsius() {
        Boolean temp = getTempUnitChangeLiveData().getValue();
        if(temp != null){
            return temp;
        }
        return true;
    }

    /**
     * Brightness, an on-time window given as start and end hour and minute, and a timeout. The
     * window is exposed only as formatted text, so the raw hours and minutes have setters but no
     * getters.
     */
    public static class ScreenSettingsModel {
        private int brightness;
        private int startHour;

        private int endHour;
        private int startMinute;

        private int endMinute;

        private int timeout;

        /**
         * Formats total seconds with WeekUtil.formatSeconds and keeps the first two
         * colon-separated fields. When hour is 0, the first field of that text is taken as the
         * minutes and prefixed with "00:", so the result still starts with an hour field. Both
         * callers pass 0 seconds.
         */
        private String formatTime(int hour, int minute, int second) {
            String formatTime = WeekUtil.formatSeconds(hour * 60 * 60 + minute * 60 + second);
            if (hour == 0) {
                formatTime = "00:".concat(formatTime.split(":")[0]);
            }
            return MessageFormat.format("{0}:{1}", formatTime.split(":")[0], formatTime.split(":")[1]);
        }

        public int getBrightness() {
            return brightness;
        }

        public String getStartTime() {
            return formatTime(startHour, startMinute, 0);
        }

        public String getEndTime() {
            return formatTime(endHour, endMinute, 0);
        }

        public int getTimeout() {
            return timeout;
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

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }
    }

    /**
     * Six numbered high/low limit pairs with plain accessors; all start at 0, and nothing here
     * checks that a low limit stays below its high limit.
     */
    public static class AlarmSettingsModel {

        private int highLimit1;
        private int lowLimit1;

        private int highLimit2;
        private int lowLimit2;

        private int highLimit3;
        private int lowLimit3;

        private int highLimit4;
        private int lowLimit4;

        private int highLimit5;
        private int lowLimit5;

        private int highLimit6;
        private int lowLimit6;

        public int getLowLimit5() {
            return lowLimit5;
        }

        public int getHighLimit5() {
            return highLimit5;
        }

        public int getLowLimit6() {
            return lowLimit6;
        }

        public int getHighLimit6() {
            return highLimit6;
        }

        public int getLowLimit3() {
            return lowLimit3;
        }

        public int getHighLimit3() {
            return highLimit3;
        }

        public int getLowLimit4() {
            return lowLimit4;
        }

        public int getHighLimit4() {
            return highLimit4;
        }

        public int getLowLimit1() {
            return lowLimit1;
        }

        public int getHighLimit1() {
            return highLimit1;
        }

        public int getLowLimit2() {
            return lowLimit2;
        }

        public int getHighLimit2() {
            return highLimit2;
        }

        public void setLowLimit5(int lowLimit5) {
            this.lowLimit5 = lowLimit5;
        }

        public void setHighLimit5(int highLimit5) {
            this.highLimit5 = highLimit5;
        }

        public void setLowLimit6(int lowLimit6) {
            this.lowLimit6 = lowLimit6;
        }

        public void setHighLimit6(int highLimit6) {
            this.highLimit6 = highLimit6;
        }

        public void setLowLimit3(int lowLimit3) {
            this.lowLimit3 = lowLimit3;
        }

        public void setHighLimit3(int highLimit3) {
            this.highLimit3 = highLimit3;
        }

        public void setLowLimit4(int lowLimit4) {
            this.lowLimit4 = lowLimit4;
        }

        public void setHighLimit4(int highLimit4) {
            this.highLimit4 = highLimit4;
        }

        public void setLowLimit1(int lowLimit1) {
            this.lowLimit1 = lowLimit1;
        }

        public void setHighLimit1(int highLimit1) {
            this.highLimit1 = highLimit1;
        }

        public void setLowLimit2(int lowLimit2) {
            this.lowLimit2 = lowLimit2;
        }

        public void setHighLimit2(int highLimit2) {
            this.highLimit2 = highLimit2;
        }
    }


    /**
     * One alarm clock entry that can be passed between components in a Parcel: six int fields and
     * three string fields.
     */
    public static class Device6832AlarmClockModel implements Parcelable {

        private int index;

        private int hour;

        private int minute;

        private int enabled;

        private int snooze;
        private int duration;

        /**
         * time has no setter; it is filled only when the object is read back from a Parcel, so a
         * model built with the no-argument constructor returns null from getTime.
         */
        private String time;
        private String repeatDays;
        private String label;

        /**
         * Used when building an entry field by field through the setters.
         */
        public Device6832AlarmClockModel() {
        }

        public int getIndex() {
            return index;
        }

        public int getSnooze() {
            return snooze;
        }

        public int getDuration() {
            return duration;
        }

        public String getLabel() {
            return label;
        }

        public int getHour() {
            return hour;
        }

        public String getTime() {
            return time;
        }

        public int getMinute() {
            return minute;
        }

        public int getEnabled() {
            return enabled;
        }

        public String getRepeatDays() {
            return repeatDays;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setSnooze(int snooze) {
            this.snooze = snooze;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }


        public void setRepeatDays(String repeatDays) {
            this.repeatDays = repeatDays;
        }

        @Override
        public int describeContents() {
            // Only ints and strings are written and no file descriptors, so the content flags are
            // 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written as six ints and then three strings; the Parcel constructor reads
            // them in exactly this order, so any change must be made in both places.
            dest.writeInt(this.index);
            dest.writeInt(this.hour);
            dest.writeInt(this.minute);
            dest.writeInt(this.enabled);
            dest.writeInt(this.snooze);
            dest.writeInt(this.duration);
            dest.writeString(this.time);
            dest.writeString(this.repeatDays);
            dest.writeString(this.label);
        }

        protected Device6832AlarmClockModel(Parcel in) {
            this.index = in.readInt();
            this.hour = in.readInt();
            this.minute = in.readInt();
            this.enabled = in.readInt();
            this.snooze = in.readInt();
            this.duration = in.readInt();
            // writeString accepts null, so these strings come back null when null was written.
            this.time = in.readString();
            this.repeatDays = in.readString();
            this.label = in.readString();
        }

        /**
         * Parcelable requires this public static CREATOR field, which lets the framework rebuild
         * single entries and arrays of entries from a Parcel.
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
    }

}
