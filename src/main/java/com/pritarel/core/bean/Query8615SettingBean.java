/*
 * Holds two mirrored groups of settings whose fields start with l and r. Each group has an
 * appointment count, a list of Device8621SettingsBean.BleyBean entries, a
 * Device8621SettingsBean.IntervalBean, an open flag kept as text and an int mode. The class has
 * only accessors. The @SerializedName annotations fix the Gson keys to the field names as they are
 * written.
 */
package com.pritarel.core.bean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Query8615SettingBean {


    private int lAppointNum;
    @SerializedName("lBlyw")
    private List<Device8621SettingsBean.BleyBean> lBlyw;
    @SerializedName("lInterval")
    private Device8621SettingsBean.IntervalBean lInterval;
    @SerializedName("lIsOpen")
    private String lIsOpen;
    @SerializedName("lMode")
    private int lMode;
    /**
     * Like lAppointNum, this field is mapped by its own name because it has no annotation.
     */
    private int rAppointNum;
    @SerializedName("rBlyw")
    private List<Device8621SettingsBean.BleyBean> rBlyw;
    @SerializedName("rInterval")
    private Device8621SettingsBean.IntervalBean rInterval;
    @SerializedName("rIsOpen")
    private String rIsOpen;
    @SerializedName("rMode")
    private int rMode;

    /**
     * The accessors keep the lowercase prefix letter (getlMode, setrMode), so any tool that
     * derives property names from accessors sees these exact spellings.
     */
    public int getlAppointNum() {
        return lAppointNum;
    }

    public List<Device8621SettingsBean.BleyBean> getlBlyw() {
        return lBlyw;
    }

    public Device8621SettingsBean.IntervalBean getlInterval() {
        return lInterval;
    }

    public String getlIsOpen() {
        return lIsOpen;
    }

    public int getlMode() {
        return lMode;
    }

    public int getrAppointNum() {
        return rAppointNum;
    }

    public List<Device8621SettingsBean.BleyBean> getrBlyw() {
        return rBlyw;
    }

    public Device8621SettingsBean.IntervalBean getrInterval() {
        return rInterval;
    }

    public String getrIsOpen() {
        return rIsOpen;
    }

    public int getrMode() {
        return rMode;
    }

    public void setlAppointNum(int lAppointNum) {
        this.lAppointNum = lAppointNum;
    }

    public void setlBlyw(List<Device8621SettingsBean.BleyBean> lBlyw) {
        this.lBlyw = lBlyw;
    }

    public void setlInterval(Device8621SettingsBean.IntervalBean lInterval) {
        this.lInterval = lInterval;
    }

    public void setlIsOpen(String lIsOpen) {
        this.lIsOpen = lIsOpen;
    }

    public void setlMode(int lMode) {
        this.lMode = lMode;
    }

    public void setrAppointNum(int rAppointNum) {
        this.rAppointNum = rAppointNum;
    }

    public void setrBlyw(List<Device8621SettingsBean.BleyBean> rBlyw) {
        this.rBlyw = rBlyw;
    }

    public void setrInterval(Device8621SettingsBean.IntervalBean rInterval) {
        this.rInterval = rInterval;
    }

    public void setrIsOpen(String rIsOpen) {
        this.rIsOpen = rIsOpen;
    }

    public void setrMode(int rMode) {
        this.rMode = rMode;
    }

}
