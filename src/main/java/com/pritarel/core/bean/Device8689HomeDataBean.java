/*
 * Holds a home-screen snapshot for a device with two pumps, lamp state, material flags and a
 * change-water time; Gson fills it from JSON and callers read it through getters. Every setter
 * stores its value unchanged and every getter returns it. The only logic is the default of 100
 * given to both pump power fields.
 */
package com.pritarel.core.bean;

import com.google.gson.annotations.SerializedName;

public class Device8689HomeDataBean {
    /**
     * temperature, testShowProtectTemp and testShowW are floats, so a JSON value such as 25.5
     * keeps its fraction, while the int fields hold whole numbers.
     */
    private float temperature;
    private float testShowProtectTemp;
    private float testShowW;
    private int tempUnit;
    @SerializedName("isPump")
    private int isPump;//电泥泵是否开启
    @SerializedName("pumpKw")
    private int pumpKw=100;//电泥泵功率
    @SerializedName("isCPump")
    private int isCPump;//锁频泵是否开启
    @SerializedName("pumpCKw")
    private int pumpCKw=100;//锁频泵功率
    private String changeWaterTime;//换水时间
    @SerializedName("isMaterialRemind")
    private int isMaterialRemind;//是否检测到有底质
    @SerializedName("isMaterial")
    private int isMaterial;//物理底质互锁是否触发

    @SerializedName("lampMode")
    private int lampMode;
    private int isLampRgb;
    private int isPlugDevPumpC; // 烟雾泵互锁条件
    @SerializedName("accDisplay")
    private int accDisplay;
    /**
     * period and isPlugDevPumpC have no annotation, so Gson matches them by their field names.
     */
    private int period;

    public int getAccDisplay() {
        return accDisplay;
    }

    public String getChangeWaterTime() {
        return changeWaterTime;
    }

    public int getIsCPump() {
        return isCPump;
    }

    public int getIsLampRgb() {
        return isLampRgb;
    }

    public int getIsMaterial() {
        return isMaterial;
    }

    public int getIsMaterialRemind() {
        return isMaterialRemind;
    }

    public int getIsPlugDevPumpC() {
        return isPlugDevPumpC;
    }

    public int getIsPump() {
        return isPump;
    }

    public int getLampMode() {
        return lampMode;
    }

    public int getPeriod() {
        return period;
    }

    public int getPumpCKw() {
        return pumpCKw;
    }

    public int getPumpKw() {
        return pumpKw;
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

    public void setAccDisplay(int accDisplay) {
        this.accDisplay = accDisplay;
    }

    public void setChangeWaterTime(String changeWaterTime) {
        this.changeWaterTime = changeWaterTime;
    }

    public void setIsCPump(int isCPump) {
        this.isCPump = isCPump;
    }

    public void setIsLampRgb(int isLampRgb) {
        this.isLampRgb = isLampRgb;
    }

    public void setIsMaterial(int isMaterial) {
        this.isMaterial = isMaterial;
    }

    public void setIsMaterialRemind(int isMaterialRemind) {
        this.isMaterialRemind = isMaterialRemind;
    }

    public void setIsPlugDevPumpC(int isPlugDevPumpC) {
        this.isPlugDevPumpC = isPlugDevPumpC;
    }

    public void setIsPump(int isPump) {
        this.isPump = isPump;
    }

    public void setLampMode(int lampMode) {
        this.lampMode = lampMode;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setPumpCKw(int pumpCKw) {
        this.pumpCKw = pumpCKw;
    }

    public void setPumpKw(int pumpKw) {
        this.pumpKw = pumpKw;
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
}
