/*
 * Carries a device's identity and metadata, and lets it be sent through Android Parcels and
 * copied. The public constructors set name, time, type and address, and one also sets key; other
 * fields start null except status. The Parcel constructor reads all eleven fields in exactly the
 * order writeToParcel writes them, so both must be changed together. Only some fields have
 * accessors here.
 */
package com.pritarel.shneutral.ui.home.viewmodel.base;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceInfoModel implements Parcelable, Cloneable {

    private String name;
    private long time;
    private String type;
    private String address;
    private String alias;
    /**
     * Constructed objects start with "-1"; a parcelled copy takes whatever value was written.
     */
    private String status = "-1";
    private String key;
    private String model;
    private String version;
    private String firmware;
    private String remark;

    public DeviceInfoModel(String name, long time, String type, String address) {
        this.time = time;
        this.name = name;
        this.address = address;
        this.type = type;
    }

    @Override
    public DeviceInfoModel clone() {
        try {
            // Field-by-field copy; all fields are Strings or a long, so the copy shares no mutable
            // state with the original.
            return (DeviceInfoModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot occur because the class implements Cloneable.
            throw new AssertionError();
        }
    }

    public long getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getKey() {
        return key;
    }


    public void setRemark(String remark) {
        this.remark = remark;
    }



    public void setKey(String key) {
        this.key = key;
    }



    /**
     * Read order must match writeToParcel exactly; any mismatch puts values into the wrong fields.
     */
    protected DeviceInfoModel(Parcel in) {
        name = in.readString();
        time = in.readLong();
        type = in.readString();
        address = in.readString();
        alias = in.readString();
        status = in.readString();
        key = in.readString();
        model = in.readString();
        version = in.readString();
        firmware = in.readString();
        remark = in.readString();
    }

    /**
     * Used by Android to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<DeviceInfoModel> CREATOR = new Creator<DeviceInfoModel>() {
        @Override
        public DeviceInfoModel createFromParcel(Parcel in) {
            return new DeviceInfoModel(in);
        }

        @Override
        public DeviceInfoModel[] newArray(int size) {
            return new DeviceInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero tells Parcelable that no file descriptors are included.
        return 0;
    }

    public DeviceInfoModel(String name, long time, String type, String address, String key) {
        this.time = time;
        this.name = name;
        this.address = address;
        this.type = type;
        this.key = key;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same field order as the Parcel constructor reads.
        dest.writeString(name);
        dest.writeLong(time);
        dest.writeString(type);
        dest.writeString(address);
        dest.writeString(alias);
        dest.writeString(status);
        dest.writeString(key);
        dest.writeString(model);
        dest.writeString(version);
        dest.writeString(firmware);
        dest.writeString(remark);
    }

}
