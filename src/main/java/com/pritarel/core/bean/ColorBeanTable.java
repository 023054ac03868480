package com.pritarel.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "ColorBeanTable")
public class ColorBeanTable implements Parcelable, Cloneable {
    /**
     * With autoGenerate and a boxed Long, an insert with a null id lets SQLite assign the key,
     * while a non-null id is used as given.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;
    @ColumnInfo(name = "mac")
    private String mac;

    @ColumnInfo(name = "redColor")
    private int r;
    @ColumnInfo(name = "greenColor")
    private int g;
    @ColumnInfo(name = "blueColor")
    private int b;
    @ColumnInfo(name = "y")
    private int y;
    @ColumnInfo(name = "w")
    private int w;

    protected ColorBeanTable(Parcel in) {
        // readValue restores a null id, which readInt could not; it pairs with writeValue in
        // writeToParcel.
        id = (Long) in.readValue(Long.class.getClassLoader());
        mac = in.readString();
        r = in.readInt();
        g = in.readInt();
        b = in.readInt();
        y = in.readInt();
        w = in.readInt();
    }

    public static final Creator<ColorBeanTable> CREATOR = new Creator<ColorBeanTable>() {
        @Override
        public ColorBeanTable createFromParcel(Parcel in) {
            return new ColorBeanTable(in);
        }

        @Override
        public ColorBeanTable[] newArray(int size) {
            return new ColorBeanTable[size];
        }
    };

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getR() {
        return this.r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public int getG() {
        return this.g;
    }

    public void setG(int g) {
        this.g = g;
    }

    public int getB() {
        return this.b;
    }

    public void setB(int b) {
        this.b = b;
    }

    public int getY() {
        return this.y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getW() {
        return this.w;
    }

    public void setW(int w) {
        this.w = w;
    }

    @Ignore
    public ColorBeanTable() {
        // mac starts as a non-null string, so getMac does not return null for beans built here. id
        // stays null and the color ints stay 0.
        this.mac = "";
    }

    @Ignore
    public ColorBeanTable(Long id, String mac, int r, int g, int b, int y, int w) {
        this.id = id;
        this.mac = mac;
        this.r = r;
        this.g = g;
        this.b = b;
        this.y = y;
        this.w = w;
    }

    /**
     * Room can use this constructor because its parameter names match the fields r, g and b; it
     * fills the remaining columns through the public setters. Beans built directly keep a null id
     * and y and w at 0.
     */
    public ColorBeanTable(int r, int g, int b) {
        this.mac = "";
        setR(r);
        setG(g);
        setB(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeValue tags the boxed id with its type, so a null id is preserved.
        parcel.writeValue(id);
        parcel.writeString(mac);
        parcel.writeInt(r);
        parcel.writeInt(g);
        parcel.writeInt(b);
        parcel.writeInt(y);
        parcel.writeInt(w);
    }

    @Override
    public ColorBeanTable clone() {
        try {
            return (ColorBeanTable) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }
}
