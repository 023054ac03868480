/*
 * Room entity for the Records8631Table table. Each row holds a device id, a mac, start and stop
 * times as strings and an int duration. Unlike the other record tables, it is not Parcelable.
 */
package com.pritarel.core.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "Records8631Table")
public class Records8631Table {

    @PrimaryKey(autoGenerate = true)
    private long id;//主键 id
    @ColumnInfo(name = "deviceId")
    public long deviceId;//设备 id
    @ColumnInfo(name = "mac")
    private String mac;//设备 mac
    @ColumnInfo(name = "startTime")
    private String startTime;//开始时间
    @ColumnInfo(name = "stopTime")
    private String stopTime;//结束时间
    @ColumnInfo(name = "duration")

    private int duration;//时长

    public long getDeviceId() {
        return deviceId;
    }

    public int getDuration() {
        return duration;
    }

    public long getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    /**
     * Ignored by Room, so the five-argument constructor is the one Room builds rows with.
     */
    @Ignore
    public Records8631Table() {
    }

    /**
     * Takes no id, so the id stays 0 and Room fills it through setId when it reads rows, or
     * generates it on insert.
     */
    public Records8631Table(long deviceId, String mac, String startTime, String stopTime, int duration) {
        this.deviceId = deviceId;
        this.mac = mac;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.duration = duration;
    }

    /**
     * Hidden from Room. A nonzero id passed here is used as the key on insert instead of a
     * generated one.
     */
    @Ignore
    public Records8631Table(long id, long deviceId, String mac, String startTime, String stopTime, int duration) {
        this.id = id;
        this.deviceId = deviceId;
        this.mac = mac;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.duration = duration;
    }

}
