/*
 * Holds one alarm entry as plain fields and moves it across Android Parcel boundaries.
 * writeToParcel writes seven ints, then three strings, then one more int. The protected
 * constructor and readFromParcel read the fields back in exactly that order, so all three must
 * change together. CREATOR passes incoming parcels to that constructor. The public no-argument
 * constructor leaves ints at 0 and strings null until the setters fill them.
 */
package com.pritarel.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AlarmClockBean implements Parcelable {
    /**
     * Overwrites every field of an existing instance, reading in the same sequence as the Parcel
     * constructor. Parcel reads are positional and untyped, so the parcel must sit at the start of
     * data written by writeToParcel. Otherwise each value lands in the wrong field.
     */
    public void readFromParcel(Parcel parcel) {
        this.delete = parcel.readInt();
        this.number = parcel.readInt();
        this.open = parcel.readInt();
        this.week = parcel.readInt();
        this.hour = parcel.readInt();
        this.minute = parcel.readInt();
        this.seconds = parcel.readInt();
        this.openTime = parcel.readString();
        this.weekTime = parcel.readString();
        this.name = parcel.readString();
        this.duration = parcel.readInt();
    }

    /**
     * Parcelable requires a public static field of this name. The framework calls createFromParcel
     * to rebuild an instance and newArray to allocate a typed array; for example, newArray(3)
     * returns three null slots.
     */
    public static final Creator<AlarmClockBean> CREATOR = new Creator<AlarmClockBean>() {
        public AlarmClockBean createFromParcel(Parcel parcel) {
            return new AlarmClockBean(parcel);
        }

        public AlarmClockBean[] newArray(int size) {
            return new AlarmClockBean[size];
        }
    };
    private int delete;
    private int duration;
    private int hour;
    private int minute;
    private String name;
    private int number;
    private int open;
    private String openTime;
    private int seconds;
    private int week;
    private String weekTime;

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public int getDelete() {
        return this.delete;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getHour() {
        return this.hour;
    }

    public int getMinute() {
        return this.minute;
    }

    public String getName() {
        return this.name;
    }

    public int getNumber() {
        return this.number;
    }

    public int getOpen() {
        return this.open;
    }

    public String getOpenTime() {
        return this.openTime;
    }

    public int getSeconds() {
        return this.seconds;
    }

    public int getWeek() {
        return this.week;
    }

    public String getWeekTime() {
        return this.weekTime;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public void setWeekTime(String weekTime) {
        this.weekTime = weekTime;
    }

    /**
     * The write order is the wire format: delete, number, open, week, hour, minute, seconds,
     * openTime, weekTime, name, duration. duration is an int but comes after the strings.
     * Inserting a new field anywhere shifts every later read on the other side. Null strings
     * survive writeString and come back as null.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.delete);
        parcel.writeInt(this.number);
        parcel.writeInt(this.open);
        parcel.writeInt(this.week);
        parcel.writeInt(this.hour);
        parcel.writeInt(this.minute);
        parcel.writeInt(this.seconds);
        parcel.writeString(this.openTime);
        parcel.writeString(this.weekTime);
        parcel.writeString(this.name);
        parcel.writeInt(this.duration);
    }

    /**
     * Mirrors writeToParcel step for step; CREATOR reaches it from inside this class.
     */
    protected AlarmClockBean(Parcel parcel) {
        this.delete = parcel.readInt();
        this.number = parcel.readInt();
        this.open = parcel.readInt();
        this.week = parcel.readInt();
        this.hour = parcel.readInt();
        this.minute = parcel.readInt();
        this.seconds = parcel.readInt();
        this.openTime = parcel.readString();
        this.weekTime = parcel.readString();
        this.name = parcel.readString();
        this.duration = parcel.readInt();
    }

    /**
     * Leaves all ints at 0 and all strings null for callers that fill the bean through setters.
     */
    public AlarmClockBean() {
    }
}
