/*
 * Room entity for the Records8689Table table. It has the same columns as Records8683Table except
 * fishRecord and picPath: device id, timestamp, mac, dataType, otherDeviceType, a double value,
 * time and time-zone strings, and string coordinates. The class is also Parcelable. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package com.pritarel.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "Records8689Table")
public class Records8689Table implements Parcelable {

    @PrimaryKey(autoGenerate = true)
    private long id;//主键 id


    /**
     * deviceId and timestamp are public, so Room reads them directly rather than through the
     * getters.
     */
    @ColumnInfo(name = "deviceId")
    public long deviceId;//设备 id
    @ColumnInfo(name = "timestamp")
    public long timestamp;//记录时间,java的long类型
    @ColumnInfo(name = "mac")
    private String mac;//MAC地址
    @ColumnInfo(name = "dataType")
    private String dataType;//数据类型
    /**
     * Int column; rows made with the five-argument constructor leave it at 0.
     */
    @ColumnInfo(name = "otherDeviceType")
    private int otherDeviceType;//其他设备型号
    @ColumnInfo(name = "value")
    private double value;//数据值
    @ColumnInfo(name = "time")
    private String time;//时间

    @ColumnInfo(name = "timeZone")
    private String timeZone;//时区


    @ColumnInfo(name = "longitude")
    private String longitude;//经度

    @ColumnInfo(name = "latitude")
    private String latitude;//纬度


    public String getDataType() {
        return dataType;
    }

    public long getDeviceId() {
        return deviceId;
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

    public int getOtherDeviceType() {
        return otherDeviceType;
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

    public double getValue() {
        return value;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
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

    public void setOtherDeviceType(int otherDeviceType) {
        this.otherDeviceType = otherDeviceType;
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

    public void setValue(double value) {
        this.value = value;
    }

    /**
     * Ignored by Room, so the five-argument constructor is the one used to build rows.
     */
    @Ignore
    public Records8689Table() {
    }

    /**
     * Room constructs rows here and then fills id, timestamp, otherDeviceType, timeZone, longitude
     * and latitude through setters. When app code calls it, those fields stay at 0 or null.
     */
    public Records8689Table(long deviceId, String mac, String dataType, double value, String time) {
        this.deviceId = deviceId;
        this.mac = mac;
        this.dataType = dataType;
        this.value = value;
        this.time = time;
    }

    /**
     * Hidden from Room. The three long parameters come in the order deviceId, timestamp, id, which
     * differs from the field order, and swapping them still compiles without error. A nonzero id
     * is used as the key on insert.
     */
    @Ignore
    public Records8689Table(long deviceId,    long timestamp,long id, String mac, String dataType, int otherDeviceType, double value, String time, String timeZone, String longitude, String latitude) {
        this.deviceId = deviceId;
        this.timestamp = timestamp;
        this.id = id;
        this.mac = mac;
        this.dataType = dataType;
        this.otherDeviceType = otherDeviceType;
        this.value = value;
        this.time = time;
        this.timeZone = timeZone;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, deviceId, mac, dataType, otherDeviceType, value, time, timestamp,
        // timeZone, longitude, latitude. The Parcel constructor must read in exactly this order.
        dest.writeLong(this.id);
        dest.writeLong(this.deviceId);
        dest.writeString(this.mac);
        dest.writeString(this.dataType);
        dest.writeInt(this.otherDeviceType);
        dest.writeDouble(this.value);
        dest.writeString(this.time);
        dest.writeLong(this.timestamp);
        dest.writeString(this.timeZone);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
    }

    /**
     * Each read takes the next written value with the matching type, mirroring writeToParcel.
     */
    protected Records8689Table(Parcel in) {
        this.id = in.readLong();
        this.deviceId = in.readLong();
        this.mac = in.readString();
        this.dataType = in.readString();
        this.otherDeviceType = in.readInt();
        this.value = in.readDouble();
        this.time = in.readString();
        this.timestamp = in.readLong();
        this.timeZone = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
    }

    /**
     * Must stay public, static, final and named CREATOR so that Android can find it when it
     * unparcels.
     */
    public static final Parcelable.Creator<Records8689Table> CREATOR = new Parcelable.Creator<Records8689Table>() {
        @Override
        public Records8689Table createFromParcel(Parcel source) {
            return new Records8689Table(source);
        }

        @Override
        public Records8689Table[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new Records8689Table[size];
        }
    };
}
