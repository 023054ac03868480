/*
 * Carries the settings of a device: temperature unit, mode, feeding entries and interval, two
 * pumps with their close flags, close durations and appointment counts, lamp flags and lamp type,
 * and the lighting objects. It reuses nested types from Device8621SettingsBean for feeding and
 * from Device8621cColorSetBean for colour, so its shape follows those classes. Each accessor reads
 * or writes only its own field. No method checks ranges or keeps fields consistent with one
 * another, and reference fields stay null until a setter or Gson fills them.
 */
package com.pritarel.core.bean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Device8689SettingsBean {
    private int tempUnit;//温度单位
    private int mode; //模式
    /**
     * The list is stored and returned by reference: getBlbyFeed hands back the same List that the
     * setter or Gson put here, so adding an entry through it changes this bean. It is null when
     * nothing has set it. feedAppointsNum is a separate int, so nothing here keeps it equal to the
     * list's size.
     */
    private List<Device8621SettingsBean.BleyBean> blbyFeed;//喂食数据
    private Device8621SettingsBean.IntervalBean interval;//间歇数据
    private int isFeed;//喂食是否开启
    /**
     * accDisplay and the annotated pump fields use keys equal to their field names, so renaming
     * them in Java keeps the JSON keys the same.
     */
    @SerializedName("accDisplay")
    private int accDisplay;//锁频段是否显示
    @SerializedName("durationClosePumpC")
    private int durationClosePumpC;//锁频泵时长
    @SerializedName("isClosePumpC")
    private int isClosePumpC;//锁频泵是否打开
    private int feedAppointsNum;//喂食预约数量
    @SerializedName("isPump")
    private int isPump;//电泥泵是否开启
    @SerializedName("isClosePump")
    private int isClosePump;//电泥泵是否关闭
    @SerializedName("durationClosePump")
    private int durationClosePump;
    /**
     * isPumpSub, isPumpCSub and isLampSub are plain ints beside the counts pumpAppointsNum,
     * pumpCAppointsNum and lampAppointsNum. The bean derives none of these from another.
     */
    private int isPumpSub;
    private int isPumpCSub;
    private int pumpCAppointsNum;
    private int isLampSub;
    private int isLampW;
    private int isLampRgb;
    private int comTemperature;
    private int comType;
    /**
     * The same field also appears in Device8689HomeDataBean. The two beans are separate objects,
     * and nothing in these classes copies a value from one to the other.
     */
    private int isPlugDevPumpC; // 烟雾泵互锁条件
    private int otherDeviceType;
    private int typeRgb;//灯类型
    private int lampAppointsNum;
    private int pumpAppointsNum;
    private Device8621cColorSetBean.Colour colour;
    private Device8621cColorSetBean.Custom custom;
    private Device8621cColorSetBean.Circumstances circumstances;
    private Device8621cColorSetBean.Channel channel;

    /**
     * Only the fields are deprecated; the matching getters and setters carry no annotation, so
     * callers that use them get no warning and the values still round-trip.
     */
    @Deprecated
    private int pumpCWorkMode;//工作模式
    @Deprecated
    private int pumpCWorkDuration;//每次工作时长
    @Deprecated
    private int pumpCWorkStopDuration;//两次工作之间的停止时长

    public int getAccDisplay() {
        return accDisplay;
    }

    public List<Device8621SettingsBean.BleyBean> getBlbyFeed() {
        return blbyFeed;
    }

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

    public int getDurationClosePump() {
        return durationClosePump;
    }

    public int getDurationClosePumpC() {
        return durationClosePumpC;
    }

    public int getFeedAppointsNum() {
        return feedAppointsNum;
    }

    public Device8621SettingsBean.IntervalBean getInterval() {
        return interval;
    }

    public int getIsClosePump() {
        return isClosePump;
    }

    public int getIsClosePumpC() {
        return isClosePumpC;
    }

    public int getIsFeed() {
        return isFeed;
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

    public int getIsPlugDevPumpC() {
        return isPlugDevPumpC;
    }

    public int getIsPump() {
        return isPump;
    }

    public int getIsPumpCSub() {
        return isPumpCSub;
    }

    public int getIsPumpSub() {
        return isPumpSub;
    }

    public int getLampAppointsNum() {
        return lampAppointsNum;
    }

    public int getMode() {
        return mode;
    }

    public int getOtherDeviceType() {
        return otherDeviceType;
    }

    public int getPumpAppointsNum() {
        return pumpAppointsNum;
    }

    public int getPumpCAppointsNum() {
        return pumpCAppointsNum;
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

    public void setAccDisplay(int accDisplay) {
        this.accDisplay = accDisplay;
    }

    /**
     * Stores the caller's list instance, so later changes the caller makes to that list are seen
     * here.
     */
    public void setBlbyFeed(List<Device8621SettingsBean.BleyBean> blbyFeed) {
        this.blbyFeed = blbyFeed;
    }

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

    public void setDurationClosePump(int durationClosePump) {
        this.durationClosePump = durationClosePump;
    }

    public void setDurationClosePumpC(int durationClosePumpC) {
        this.durationClosePumpC = durationClosePumpC;
    }

    public void setFeedAppointsNum(int feedAppointsNum) {
        this.feedAppointsNum = feedAppointsNum;
    }

    /**
     * interval is a single Device8621SettingsBean.IntervalBean and is stored by reference, like
     * the list above.
     */
    public void setInterval(Device8621SettingsBean.IntervalBean interval) {
        this.interval = interval;
    }

    public void setIsClosePump(int isClosePump) {
        this.isClosePump = isClosePump;
    }

    public void setIsClosePumpC(int isClosePumpC) {
        this.isClosePumpC = isClosePumpC;
    }

    public void setIsFeed(int isFeed) {
        this.isFeed = isFeed;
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

    public void setIsPlugDevPumpC(int isPlugDevPumpC) {
        this.isPlugDevPumpC = isPlugDevPumpC;
    }

    public void setIsPump(int isPump) {
        this.isPump = isPump;
    }

    public void setIsPumpCSub(int isPumpCSub) {
        this.isPumpCSub = isPumpCSub;
    }

    public void setIsPumpSub(int isPumpSub) {
        this.isPumpSub = isPumpSub;
    }

    public void setLampAppointsNum(int lampAppointsNum) {
        this.lampAppointsNum = lampAppointsNum;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOtherDeviceType(int otherDeviceType) {
        this.otherDeviceType = otherDeviceType;
    }

    public void setPumpAppointsNum(int pumpAppointsNum) {
        this.pumpAppointsNum = pumpAppointsNum;
    }

    public void setPumpCAppointsNum(int pumpCAppointsNum) {
        this.pumpCAppointsNum = pumpCAppointsNum;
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

    public void setTempUnit(int tempUnit) {
        this.tempUnit = tempUnit;
    }

    public void setTypeRgb(int typeRgb) {
        this.typeRgb = typeRgb;
    }
}
