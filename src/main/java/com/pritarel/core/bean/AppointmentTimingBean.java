/*
 * Carries one timed appointment as six strings, mapped to JSON keys by Gson's SerializedName and
 * flattened into an Android Parcel. Every field is a String, including number, isOpen and week, so
 * callers parse any numeric or flag meaning themselves. writeToParcel, the protected constructor
 * and readFromParcel all use the same order: number, isOpen, startDuration, openTime, week,
 * endTime. clone gives a shallow field copy, and since Strings are immutable the copy can be
 * edited without touching the original.
 */
package com.pritarel.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class AppointmentTimingBean implements Parcelable, Cloneable {
    /**
     * Refills an existing instance in the same order as the Parcel constructor; the parcel must be
     * positioned at data written by writeToParcel.
     */
    public void readFromParcel(Parcel parcel) {
        this.number = parcel.readString();
        this.isOpen = parcel.readString();
        this.startDuration = parcel.readString();
        this.openTime = parcel.readString();
        this.week = parcel.readString();
        this.endTime = parcel.readString();
    }

    public static final Creator<AppointmentTimingBean> CREATOR = new Creator<AppointmentTimingBean>() {
        public AppointmentTimingBean createFromParcel(Parcel parcel) {
            return new AppointmentTimingBean(parcel);
        }

        public AppointmentTimingBean[] newArray(int size) {
            return new AppointmentTimingBean[size];
        }
    };
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("isOpen")
    private String isOpen;
    @SerializedName("number")
    private String number;
    @SerializedName("openTime")
    private String openTime;
    /**
     * The Java name differs from the JSON key: Gson reads and writes the "startTime" key into
     * startDuration. Renaming the field keeps the wire format, but changing the annotation string
     * breaks parsing of existing payloads.
     */
    @SerializedName("startTime")
    private String startDuration;
    @SerializedName("week")
    private String week;

    public int describeContents() {
        return 0;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getIsOpen() {
        return this.isOpen;
    }

    public String getNumber() {
        return this.number;
    }

    public String getOpenTime() {
        return this.openTime;
    }

    public String getStartDuration() {
        return this.startDuration;
    }

    public String getWeek() {
        return this.week;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setStartDuration(String startDuration) {
        this.startDuration = startDuration;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    /**
     * Every field is written with writeString, so null values round-trip as null.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.number);
        parcel.writeString(this.isOpen);
        parcel.writeString(this.startDuration);
        parcel.writeString(this.openTime);
        parcel.writeString(this.week);
        parcel.writeString(this.endTime);
    }

    protected AppointmentTimingBean(Parcel parcel) {
        this.number = parcel.readString();
        this.isOpen = parcel.readString();
        this.startDuration = parcel.readString();
        this.openTime = parcel.readString();
        this.week = parcel.readString();
        this.endTime = parcel.readString();
    }

    public AppointmentTimingBean() {
    }

    /**
     * super.clone succeeds because the class implements Cloneable, so the catch branch is
     * unreachable. Rethrowing as AssertionError removes the checked exception from the signature.
     * super.clone never returns null, which matches the NonNull mark.
     */
    @NonNull
    public AppointmentTimingBean clone() {
        try {
            return (AppointmentTimingBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }
}
