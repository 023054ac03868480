/*
 * Plain holder of eight ints covering high and low air pressure and high and low altitude. Each
 * has a value and a switch, as the getter comments describe. There is no validation or coupling: a
 * switch and its value are set independently, and all default to 0. Whatever scale or encoding the
 * device uses is stored exactly as passed in.
 */
package com.pritarel.core.bean;

public class Device3501SettingBean {

    /**
     * Each value field has a matching switch field. The two are never checked against each other,
     * so a nonzero value can sit beside a zero switch.
     */
    private int highAriPressureValue;
    private int highAriPressureSwitch;

    private int highAltitudeValue;
    private int highAltitudeSwitch;
    private int lowAriPressureValue;
    private int lowAriPressureSwitch;
    private int lowAltitudeValue;
    private int lowAltitudeSwitch;

    /**
     * 高气压指定值
     */
    public int getHighAriPressureValue() {
        return highAriPressureValue;
    }

    /**
     * 高气压警报开关
     */
    public int getHighAriPressureSwitch() {
        return highAriPressureSwitch;
    }

    /**
     * 高海拔指定值
     */
    public int getHighAltitudeValue() {
        return highAltitudeValue;
    }

    /**
     * 高海拔警报开关
     */
    public int getHighAltitudeSwitch() {
        return highAltitudeSwitch;
    }

    /**
     低气压指定值
     */
    public int getLowAriPressureValue() {
        return lowAriPressureValue;
    }

    /**
     低气压警报开关
     */
    public int getLowAriPressureSwitch() {
        return lowAriPressureSwitch;
    }

    /**
     低海拔指定值
     */
    public int getLowAltitudeValue() {
        return lowAltitudeValue;
    }

    /**
     低海拔警报开关
     */
    public int getLowAltitudeSwitch() {
        return lowAltitudeSwitch;
    }

    /**
     * Setters store the raw int with no range check, so out-of-range or negative numbers are kept
     * as given.
     */
    public void setHighAriPressureValue(int highAriPressureValue) {
        this.highAriPressureValue = highAriPressureValue;
    }

    public void setHighAriPressureSwitch(int highAriPressureSwitch) {
        this.highAriPressureSwitch = highAriPressureSwitch;
    }

    public void setHighAltitudeValue(int highAltitudeValue) {
        this.highAltitudeValue = highAltitudeValue;
    }

    public void setHighAltitudeSwitch(int highAltitudeSwitch) {
        this.highAltitudeSwitch = highAltitudeSwitch;
    }

    public void setLowAriPressureValue(int lowAriPressureValue) {
        this.lowAriPressureValue = lowAriPressureValue;
    }

    public void setLowAriPressureSwitch(int lowAriPressureSwitch) {
        this.lowAriPressureSwitch = lowAriPressureSwitch;
    }

    public void setLowAltitudeValue(int lowAltitudeValue) {
        this.lowAltitudeValue = lowAltitudeValue;
    }

    public void setLowAltitudeSwitch(int lowAltitudeSwitch) {
        this.lowAltitudeSwitch = lowAltitudeSwitch;
    }
}
