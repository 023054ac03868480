/*
 * Holds one home-screen snapshot of a device as plain fields that Gson fills from JSON and the app
 * reads back through getters. Readings such as temperature, set temperature, power and protection
 * temperature are floats, the mode and on/off flags are ints, and the change-water time, section
 * temperature and three URLs stay as strings. No method checks or converts a value, so each getter
 * returns exactly what the last setter or Gson stored. Fields that were never written keep Java
 * defaults: 0, 0.0, false or null.
 */
package com.pritarel.core.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 其他设备数据
 */
public class Device8683HomeDataBean {

    private float temperature;//当前温度
    /**
     * The annotation fixes the JSON key to "setTemp", so renaming the Java field would not change
     * which key Gson reads.
     */
    @SerializedName("setTemp")
    private float setTemp;//设置温度
    private float electric;//电量
    /**
     * tempUnit and showTempUnit are stored separately, and nothing here converts temperature or
     * setTemp when tempUnit changes.
     */
    private int tempUnit;
    private boolean showTempUnit;//是否显示温度单位
    /**
     * isHeat, isPumpC, isPlugDevPumpC and isLampRgb are ints rather than booleans, so callers
     * compare them with numbers, and any value the JSON sends is kept as is.
     */
    private int isHeat;//是否为制热模式
    private int otherDeviceKw;//其他设备功率
    private int otherDeviceType;//其他设备类型
    private int isPumpC;//烟雾泵
    private int isPlugDevPumpC;//该设备是否绑定插座，烟雾泵
    /**
     * Kept as the raw string from the JSON, with no parsing into a date or a duration.
     */
    private String changeWaterTime;
    private int isLampRgb;
    /**
     * As with setTemp, the key is fixed to "sectionTemp", and the value stays a string, so any
     * splitting or number parsing is left to the code that reads it.
     */
    @SerializedName("sectionTemp")
    private String sectionTemp;
    private int period;//水温转锁频周期
    /**
     * These three fields are package-private, so other classes in com.pritarel.core.bean can read and
     * write them without the accessors.
     */
    @SerializedName("fUrl")
    String fUrl;
    @SerializedName("wUrl")
    String wUrl;
    @SerializedName("pumpUrl")
    String pumpUrl;

    //保护温度
    private float testShowProtectTemp;
    //功率
    private float testShowW;

    public String getChangeWaterTime() {
        return changeWaterTime;
    }

    public float getElectric() {
        return electric;
    }

    public int getIsHeat() {
        return isHeat;
    }

    public int getIsLampRgb() {
        return isLampRgb;
    }

    public int getIsPlugDevPumpC() {
        return isPlugDevPumpC;
    }

    public int getIsPumpC() {
        return isPumpC;
    }

    public int getOtherDeviceKw() {
        return otherDeviceKw;
    }

    public int getOtherDeviceType() {
        return otherDeviceType;
    }

    public int getPeriod() {
        return period;
    }

    public String getPumpUrl() {
        return pumpUrl;
    }

    public String getSectionTemp() {
        return sectionTemp;
    }


    public float getSetTemp() {
        return setTemp;
    }

    public int getTempUnit() {
        return tempUnit;
    }

    public float getTemperature() {
        return temperature;
    }

    public float getTestShowProtectTemp() {
        return testShowProtectTemp;
    }

    public float getTestShowW() {
        return testShowW;
    }


    public String getfUrl() {
        return fUrl;
    }

    public String getwUrl() {
        return wUrl;
    }

    public boolean isShowTempUnit() {
        return showTempUnit;
    }

    public void setChangeWaterTime(String changeWaterTime) {
        this.changeWaterTime = changeWaterTime;
    }

    public void setElectric(float electric) {
        this.electric = electric;
    }

    public void setIsHeat(int isHeat) {
        this.isHeat = isHeat;
    }

    public void setIsLampRgb(int isLampRgb) {
        this.isLampRgb = isLampRgb;
    }

    public void setIsPlugDevPumpC(int isPlugDevPumpC) {
        this.isPlugDevPumpC = isPlugDevPumpC;
    }

    public void setIsPumpC(int isPumpC) {
        this.isPumpC = isPumpC;
    }

    public void setOtherDeviceKw(int otherDeviceKw) {
        this.otherDeviceKw = otherDeviceKw;
    }

    public void setOtherDeviceType(int otherDeviceType) {
        this.otherDeviceType = otherDeviceType;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setPumpUrl(String pumpUrl) {
        this.pumpUrl = pumpUrl;
    }

    public void setSectionTemp(String sectionTemp) {
        this.sectionTemp = sectionTemp;
    }

    public void setSetTemp(float setTemp) {
        this.setTemp = setTemp;
    }

    public void setShowTempUnit(boolean showTempUnit) {
        this.showTempUnit = showTempUnit;
    }

    public void setTempUnit(int tempUnit) {
        this.tempUnit = tempUnit;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setTestShowProtectTemp(float testShowProtectTemp) {
        this.testShowProtectTemp = testShowProtectTemp;
    }

    public void setTestShowW(float testShowW) {
        this.testShowW = testShowW;
    }

    public void setfUrl(String fUrl) {
        this.fUrl = fUrl;
    }

    public void setwUrl(String wUrl) {
        this.wUrl = wUrl;
    }
}
