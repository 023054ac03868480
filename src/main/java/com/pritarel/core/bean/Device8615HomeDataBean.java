/*
 * Gson-mapped status snapshot for a device home screen. Each SerializedName equals its Java field
 * name, so renaming a field alone keeps the JSON keys. Types are mixed: isCharging, version and
 * the three time fields are Strings, while power state, period, battery and equipment state are
 * ints. With Gson, keys missing from the payload leave ints at 0 and strings null. No value is
 * parsed or checked here.
 */
package com.pritarel.core.bean;

import com.google.gson.annotations.SerializedName;

public class Device8615HomeDataBean {

    /**设备的开关状态*/
    @SerializedName("powerState")
    private int powerState;

    /**周期时间*/
    @SerializedName("period")
    private int period;

    /**目前是否充电*/
    @SerializedName("isCharging")
    private String isCharging;

    /**设备电量*/
    @SerializedName("battery")
    private int battery;

    /**设备当前的版本号*/
    @SerializedName("version")
    private String version;

    /**设备的工作状态*/
    @SerializedName("equipmentState")
    private int equipmentState;

    /**
     * Has no description of its own; it is kept as the raw string received, like lastTimeR.
     */
    @SerializedName("lastTimeL")
    private String lastTimeL;

    @SerializedName("lastTimeR")
    private String lastTimeR;

    /**更换水箱的时间*/
    @SerializedName("changeWaterTime")
    private String changeWaterTime;

    public int getPowerState() {
        return powerState;
    }

    public int getPeriod() {
        return period;
    }

    /**
     * Returns the raw string from JSON, not a boolean, so callers compare its text themselves.
     */
    public String getIsCharging() {
        return isCharging;
    }

    /**
     * Battery is an int copied straight from JSON with no range check.
     */
    public int getBattery() {
        return battery;
    }

    public String getVersion() {
        return version;
    }

    public int getEquipmentState() {
        return equipmentState;
    }

    public String getLastTimeL() {
        return lastTimeL;
    }

    public String getLastTimeR() {
        return lastTimeR;
    }

    public String getChangeWaterTime() {
        return changeWaterTime;
    }

    public void setPowerState(int powerState) {
        this.powerState = powerState;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setIsCharging(String isCharging) {
        this.isCharging = isCharging;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setEquipmentState(int equipmentState) {
        this.equipmentState = equipmentState;
    }

    public void setLastTimeL(String lastTimeL) {
        this.lastTimeL = lastTimeL;
    }

    public void setLastTimeR(String lastTimeR) {
        this.lastTimeR = lastTimeR;
    }

    public void setChangeWaterTime(String changeWaterTime) {
        this.changeWaterTime = changeWaterTime;
    }
}
