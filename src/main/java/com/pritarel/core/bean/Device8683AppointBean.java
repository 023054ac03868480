/*
 * Carries one lamp appointment: the inherited timing fields plus four colour channels and a lamp
 * mode, all plain ints. It is parcelled by writing the parent's fields first and then r, g, b, w
 * and lampMode. Both the Parcel constructor and readFromParcel read them back in that same order,
 * so any new field must go in at the same position in all three places.
 */
package com.pritarel.core.bean;

import android.os.Parcel;

import androidx.annotation.NonNull;

/**
 * Lamp appointment of the 8683 / 8689 colour screens: the timing fields of AppointmentTimingBean
 * plus the colour (r, g, b, w) and the lamp mode.
 */
public class Device8683AppointBean extends AppointmentTimingBean {
    private int r;
    private int g;
    private int b;
    private int w;
    private int lampMode;

    /**
     * Declared here so that unparcelling yields this subclass, built through its own Parcel
     * constructor rather than the parent's.
     */
    public static final Creator<Device8683AppointBean> CREATOR = new Creator<Device8683AppointBean>() {
        public Device8683AppointBean createFromParcel(Parcel parcel) {
            return new Device8683AppointBean(parcel);
        }

        public Device8683AppointBean[] newArray(int size) {
            return new Device8683AppointBean[size];
        }
    };

    public Device8683AppointBean() {
    }

    /**
     * super(parcel) must run first because the parent's fields come before the colour fields in
     * the stream.
     */
    protected Device8683AppointBean(Parcel parcel) {
        super(parcel);
        this.r = parcel.readInt();
        this.g = parcel.readInt();
        this.b = parcel.readInt();
        this.w = parcel.readInt();
        this.lampMode = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.r);
        parcel.writeInt(this.g);
        parcel.writeInt(this.b);
        parcel.writeInt(this.w);
        parcel.writeInt(this.lampMode);
    }

    /**
     * Refills an existing instance in place. It must read exactly what writeToParcel wrote, in the
     * same order, or every later field is read from the wrong position.
     */
    @Override
    public void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
        this.r = parcel.readInt();
        this.g = parcel.readInt();
        this.b = parcel.readInt();
        this.w = parcel.readInt();
        this.lampMode = parcel.readInt();
    }

    @NonNull
    @Override
    public Device8683AppointBean clone() {
        // The cast relies on super.clone() returning an object of the runtime class. The five int
        // fields need no deeper copy.
        return (Device8683AppointBean) super.clone();
    }

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public int getG() {
        return g;
    }

    public void setG(int g) {
        this.g = g;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getLampMode() {
        return lampMode;
    }

    public void setLampMode(int lampMode) {
        this.lampMode = lampMode;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists the inherited timing values through their getters, then the colour channels and
        // mode.
        return "Device8683AppointBean{number=" + getNumber() + ", isOpen=" + getIsOpen() + ", week=" + getWeek()
                + ", openTime=" + getOpenTime() + ", endTime=" + getEndTime() + ", startDuration="
                + getStartDuration() + ", r=" + r + ", g=" + g + ", b=" + b + ", w=" + w + ", lampMode="
                + lampMode + "}";
    }
}
