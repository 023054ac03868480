/*
 * Carries one record entry: a day count, a duration, a frequency, a time, a numeric type and a
 * recordType string, on top of whatever BaseVo supplies. It contains only accessors.
 */
package com.pritarel.core.bean;

import com.pritarel.core.commons.base.BaseVo;

import com.google.gson.annotations.SerializedName;

public class Query8681CommonRecordsBean extends BaseVo {


    /**
     * Primitive int, so Gson leaves it at 0 when the key is missing.
     */
    @SerializedName("days")
    private int days;

    @SerializedName("duration")
    private String duration;

    @SerializedName("frequency")
    private String frequency;

    private String recordType;

    /**
     * Unlike the other fields this one is protected, so subclasses can read and write it directly
     * without going through the accessors.
     */
    @SerializedName("time")
    protected String time;

    /**
     * Numeric type code; like days, it defaults to 0 when the key is missing.
     */
    @SerializedName("type")
    private int type;



    public int getDays() {
        return days;
    }

    public String getDuration() {
        return duration;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getRecordType() {
        return recordType;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }


    public void setDays(int days) {
        this.days = days;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }


}
