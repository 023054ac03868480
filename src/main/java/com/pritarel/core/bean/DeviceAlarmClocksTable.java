package com.pritarel.core.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "DeviceAlarmClocksTable")
public class DeviceAlarmClocksTable {

    /**
     * With autoGenerate, inserting an entity whose id is 0 lets SQLite assign the next id, so
     * alarms built with the ten-argument constructor receive an id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "deviceId")
    public long deviceId;

    @ColumnInfo(name = "mac")
    public String mac;

    @ColumnInfo(name = "number")
    public int number;

    @ColumnInfo(name = "open")
    public int open;


    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "hour")
    public int hour;

    @ColumnInfo(name = "minute")
    public int minute;

    @ColumnInfo(name = "second")
    public int second;

    @ColumnInfo(name = "duration")
    public int duration;

    @ColumnInfo(name = "week")
    public int week;

    public long getDeviceId() {
        return deviceId;
    }

    public int getDuration() {
        return duration;
    }

    public int getHour() {
        return hour;
    }

    public long getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public int getMinute() {
        return minute;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public int getOpen() {
        return open;
    }

    public int getSecond() {
        return second;
    }

    public int getWeek() {
        return week;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    /**
     * This is the only constructor Room uses. It leaves out id, which stays 0 until Room sets it
     * when reading a row or an insert generates it.
     */
    public DeviceAlarmClocksTable(long deviceId, String mac, int number, int open, String name, int hour, int minute, int second, int duration, int week) {
        this.deviceId = deviceId;
        this.mac = mac;
        this.number = number;
        this.open = open;
        this.name = name;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.duration = duration;
        this.week = week;
    }

    @Ignore
    public DeviceAlarmClocksTable(long id, long deviceId, String mac, int number, int open, String name, int hour, int minute, int second, int duration, int week) {
        this.id = id;
        this.deviceId = deviceId;
        this.mac = mac;
        this.number = number;
        this.open = open;
        this.name = name;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.duration = duration;
        this.week = week;
    }

    /**
     * Leaves every field at its default, 0 or null, so callers fill it through setters or the
     * public fields.
     */
    @Ignore
    public DeviceAlarmClocksTable() {

    }

}
