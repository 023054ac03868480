/*
 * Defines a Room table where each row stores one recorded value of a device as text. Each row is
 * labelled by a dataType string and stamped with both a dateTime string and a numeric timestamp.
 * As in the alarm table, Room uses the constructor without id, and the @Ignore constructors are
 * for app code.
 */
package com.pritarel.core.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "DeviceRecordsTable")
public class DeviceRecordsTable {
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "deviceId")
    public long deviceId;

    @ColumnInfo(name = "mac")
    public String mac;

    /**
     * dataType and value are both strings, so a number is stored as text and must be parsed back
     * by whoever reads it.
     */
    @ColumnInfo(name = "dataType")
    public String dataType;

    @ColumnInfo(name = "value")
    public String value;

    /**
     * dateTime and timestamp are set separately, and the class derives neither from the other, so
     * keeping them consistent is up to whoever builds the row.
     */
    @ColumnInfo(name = "dateTime")
    public String dateTime;

    @ColumnInfo(name = "timestamp")
    public long timestamp;

    public String getDataType() {
        return dataType;
    }

    public String getDateTime() {
        return dateTime;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public long getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getValue() {
        return value;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public DeviceRecordsTable(long deviceId, String mac, String dataType, String value, String dateTime, long timestamp) {
        this.deviceId = deviceId;
        this.mac = mac;
        this.dataType = dataType;
        this.value = value;
        this.dateTime = dateTime;
        this.timestamp = timestamp;
    }

    @Ignore
    public DeviceRecordsTable(long id, long deviceId, String mac, String dataType, String value, String dateTime, long timestamp) {
        this.id = id;
        this.deviceId = deviceId;
        this.mac = mac;
        this.dataType = dataType;
        this.value = value;
        this.dateTime = dateTime;
        this.timestamp = timestamp;
    }

    /**
     * Leaves every field at 0 or null, for code that fills the row through setters.
     */
    @Ignore
    public DeviceRecordsTable() {

    }
}
