/*
 * Room entity for the Records8615Table table. Each row stores a device id, a timestamp, a mac, an
 * int type, one int holding a frequency or change-water time, time and time-zone strings, and
 * coordinates kept as strings. The class is also Parcelable, so a row can be passed through an
 * Android Parcel. writeToParcel and the Parcel constructor must handle the fields in the same
 * order.
 */
package com.pritarel.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "Records8615Table")
public class Records8615Table implements Parcelable {
    /**
     * Because autoGenerate is set and the type is long, Room treats 0 as unset and assigns a new
     * key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;//主键 id

    /**
     * Public, unlike most columns; Room reads and writes public fields directly and uses the
     * getters and setters for the private ones.
     */
    @ColumnInfo(name = "deviceId")
    public long deviceId;//设备 id

    @ColumnInfo(name = "timestamp")
    public long timestamp;//时间戳

    @ColumnInfo(name = "mac")
    private String mac;//设备 mac

    @ColumnInfo(name = "type")
    private int type;//类型

    /**
     * A single column serves both meanings named in its comment, so readers must take the meaning
     * from context.
     */
    @ColumnInfo(name = "frequencyOrChangeWaterTime")
    private int frequencyOrChangeWaterTime;//频率或换水时间

    @ColumnInfo(name = "time")
    private String time;//时间

    @ColumnInfo(name = "timeZone")
    private String timeZone;//时区


    /**
     * Coordinates are stored as text, not numbers, so any math on them needs parsing first.
     */
    @ColumnInfo(name = "longitude")
    private String longitude;//经度

    @ColumnInfo(name = "latitude")
    private String latitude;//纬度

    public long getDeviceId() {
        return deviceId;
    }

    public int getFrequencyOrChangeWaterTime() {
        return frequencyOrChangeWaterTime;
    }

    public long getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMac() {
        return mac;
    }

    public String getTime() {
        return time;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public void setFrequencyOrChangeWaterTime(int frequencyOrChangeWaterTime) {
        this.frequencyOrChangeWaterTime = frequencyOrChangeWaterTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Ignore
    public Records8615Table() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, deviceId, timestamp, mac, type, frequencyOrChangeWaterTime, time,
        // timeZone, longitude, latitude. The Parcel constructor reads in this same order, so a new
        // field must take the same slot in both, or every later value shifts.
        dest.writeLong(this.id);
        dest.writeLong(this.deviceId);
        dest.writeLong(this.timestamp);
        dest.writeString(this.mac);
        dest.writeInt(this.type);
        dest.writeInt(this.frequencyOrChangeWaterTime);
        dest.writeString(this.time);
        dest.writeString(this.timeZone);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
    }

    /**
     * Room uses this constructor. It takes no id, so a row built here keeps id 0 and gets a
     * generated key when inserted.
     */
    public Records8615Table(long deviceId, long timestamp, String mac, int type, int frequencyOrChangeWaterTime, String time, String timeZone, String longitude, String latitude) {
        this.deviceId = deviceId;
        this.timestamp = timestamp;
        this.mac = mac;
        this.type = type;
        this.frequencyOrChangeWaterTime = frequencyOrChangeWaterTime;
        this.time = time;
        this.timeZone = timeZone;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Each read takes the next value in the order writeToParcel wrote it. The types must match as
     * well, with readLong used where writeLong was used.
     */
    protected Records8615Table(Parcel in) {
        this.id = in.readLong();
        this.deviceId = in.readLong();
        this.timestamp = in.readLong();
        this.mac = in.readString();
        this.type = in.readInt();
        this.frequencyOrChangeWaterTime = in.readInt();
        this.time = in.readString();
        this.timeZone = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
    }

    /**
     * Android finds this field by its exact name when it unparcels, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Parcelable.Creator<Records8615Table> CREATOR = new Parcelable.Creator<Records8615Table>() {
        @Override
        public Records8615Table createFromParcel(Parcel source) {
            return new Records8615Table(source);
        }

        @Override
        public Records8615Table[] newArray(int size) {
            // Returns an array of the requested size in which every slot is null.
            return new Records8615Table[size];
        }
    };
}
