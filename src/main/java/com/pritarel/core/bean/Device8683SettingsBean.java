/*
 * Carries the settings of a device: the temperature unit and its display flag, lamp flags and lamp
 * type, counts of lamp and other-device appointments, comTemperature and comType, and four
 * lighting objects whose types come from Device8621cColorSetBean. Each accessor reads or writes
 * only its own field, so the bean keeps no rules between fields. Object fields start as null and
 * numbers start as 0 until they are set.
 */
package com.pritarel.core.bean;

public class Device8683SettingsBean {
    private boolean showTempUnit;
    private int tempUnit;//温度单位
    private int isLampSub;
    private int isLampW;
    private int isLampRgb;

    private int comTemperature;
    /**
     * These four fields use nested types from Device8621cColorSetBean, so a change to those
     * classes changes what this bean can hold. Each field stays null until its setter is called.
     */
    private Device8621cColorSetBean.Colour colour;
    private Device8621cColorSetBean.Custom custom;
    private Device8621cColorSetBean.Circumstances circumstances;
    private Device8621cColorSetBean.Channel channel;
    private int isOtherDeviceSub;
    /**
     * The field name starts with a capital O, unlike the fields around it, so anything that maps
     * fields by name sees OtherDeviceAppointsNum.
     */
    private int OtherDeviceAppointsNum;
    private int lampAppointsNum;
    private int comType;
    private int otherDeviceType;
    private int typeRgb;//灯类型


    /**
     * The three pump fields are marked deprecated, but their getters and setters are not. Calls
     * through the accessors therefore raise no deprecation warning and still read and write these
     * values.
     */
    @Deprecated
    private int pumpCWorkMode;//工作模式
    @Deprecated
    private int pumpCWorkDuration;//每次工作时长
    @Deprecated
    private int pumpCWorkStopDuration;//两次工作之间的停止时长

    public Device8621cColorSetBean.Channel getChannel() {
        return channel;
    }

    public Device8621cColorSetBean.Circumstances getCircumstances() {
        return circumstances;
    }

    public Device8621cColorSetBean.Colour getColour() {
        return colour;
    }

    public int getComTemperature() {
        return comTemperature;
    }

    public int getComType() {
        return comType;
    }

    public Device8621cColorSetBean.Custom getCustom() {
        return custom;
    }

    public int getIsLampRgb() {
        return isLampRgb;
    }

    public int getIsLampSub() {
        return isLampSub;
    }

    public int getIsLampW() {
        return isLampW;
    }

    public int getIsOtherDeviceSub() {
        return isOtherDeviceSub;
    }

    public int getLampAppointsNum() {
        return lampAppointsNum;
    }

    public int getOtherDeviceAppointsNum() {
        return OtherDeviceAppointsNum;
    }

    public int getOtherDeviceType() {
        return otherDeviceType;
    }

    public int getPumpCWorkDuration() {
        return pumpCWorkDuration;
    }

    public int getPumpCWorkMode() {
        return pumpCWorkMode;
    }

    public int getPumpCWorkStopDuration() {
        return pumpCWorkStopDuration;
    }

    public int getTempUnit() {
        return tempUnit;
    }

    public int getTypeRgb() {
        return typeRgb;
    }

    /**
     * The boolean getter naming makes showTempUnit the bean property, while tempUnit is a separate
     * int returned by getTempUnit.
     */
    public boolean isShowTempUnit() {
        return showTempUnit;
    }

    /**
     * Stores the reference it is given rather than a copy, so later edits to that Channel object
     * show up through getChannel.
     */
    public void setChannel(Device8621cColorSetBean.Channel channel) {
        this.channel = channel;
    }

    public void setCircumstances(Device8621cColorSetBean.Circumstances circumstances) {
        this.circumstances = circumstances;
    }

    public void setColour(Device8621cColorSetBean.Colour colour) {
        this.colour = colour;
    }

    public void setComTemperature(int comTemperature) {
        this.comTemperature = comTemperature;
    }

    public void setComType(int comType) {
        this.comType = comType;
    }

    public void setCustom(Device8621cColorSetBean.Custom custom) {
        this.custom = custom;
    }

    public void setIsLampRgb(int isLampRgb) {
        this.isLampRgb = isLampRgb;
    }

    public void setIsLampSub(int isLampSub) {
        this.isLampSub = isLampSub;
    }

    public void setIsLampW(int isLampW) {
        this.isLampW = isLampW;
    }

    public void setIsOtherDeviceSub(int isOtherDeviceSub) {
        this.isOtherDeviceSub = isOtherDeviceSub;
    }

    public void setLampAppointsNum(int lampAppointsNum) {
        this.lampAppointsNum = lampAppointsNum;
    }

    /**
     * Only the parameter name, picker, breaks the pattern. The value is stored unchanged, with no
     * range check.
     */
    public void setOtherDeviceAppointsNum(int picker) {
        this.OtherDeviceAppointsNum = picker;
    }

    public void setOtherDeviceType(int otherDeviceType) {
        this.otherDeviceType = otherDeviceType;
    }

    public void setPumpCWorkDuration(int pumpCWorkDuration) {
        this.pumpCWorkDuration = pumpCWorkDuration;
    }

    public void setPumpCWorkMode(int pumpCWorkMode) {
        this.pumpCWorkMode = pumpCWorkMode;
    }

    public void setPumpCWorkStopDuration(int pumpCWorkStopDuration) {
        this.pumpCWorkStopDuration = pumpCWorkStopDuration;
    }

    public void setShowTempUnit(boolean showTempUnit) {
        this.showTempUnit = showTempUnit;
    }

    public void setTempUnit(int tempUnit) {
        this.tempUnit = tempUnit;
    }

    public void setTypeRgb(int typeRgb) {
        this.typeRgb = typeRgb;
    }
}
