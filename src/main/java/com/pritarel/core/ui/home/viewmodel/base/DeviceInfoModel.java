/*
 * Holds one device's identity and descriptive fields and carries them between Android components
 * as a Parcelable, with a shallow copy available through clone(). The public constructor fills
 * only MAC, id, alias, name and type. The other fields stay null, except firmwareVersion, until a
 * Parcel is read; remark and type can also be changed through their setters. writeToParcel and the
 * Parcel constructor have to use the same field order.
 */
package com.pritarel.core.ui.home.viewmodel.base;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 设备信息
 */
public class DeviceInfoModel implements Parcelable ,Cloneable{
    private long id;
    private String alias;
    private String macAddress;
    private String name;
    private String serialNumber;
    /**
     * Objects built by the public constructor start with "-1" here. A Parcel round trip replaces
     * it with whatever was written, including null.
     */
    private String firmwareVersion = "-1";
    private String type;
    private String hardwareVersion;
    private String productCode;
    private String manufacturer;
    private String remark;

    public DeviceInfoModel(String mac, long id, String alias, String name, String type) {
        this.id = id;
        this.macAddress = mac;
        this.name = name;
        this.alias = alias;
        this.type = type;
    }

    @Override
    public DeviceInfoModel clone() {
        DeviceInfoModel clone = null;
        try {
            // Object.clone copies every field, so the copy shares the same String instances.
            // Because the class implements Cloneable, the catch cannot run in practice.
            clone = (DeviceInfoModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
        return clone;
    }

    public long getId() {
        return id;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is MAC, id, alias, name, serial, firmware, type, hardware, product code,
        // manufacturer, remark. The Parcel constructor reads in exactly this sequence, so
        // reordering one side without the other shifts every later field.
        dest.writeString(this.macAddress);
        dest.writeLong(this.id);
        dest.writeString(this.alias);
        dest.writeString(this.name);
        dest.writeString(this.serialNumber);
        dest.writeString(this.firmwareVersion);
        dest.writeString(this.type);
        dest.writeString(this.hardwareVersion);
        dest.writeString(this.productCode);
        dest.writeString(this.manufacturer);
        dest.writeString(this.remark);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected DeviceInfoModel(Parcel in) {
        this.macAddress = in.readString();
        this.id = in.readLong();
        this.alias = in.readString();
        this.name = in.readString();
        this.serialNumber = in.readString();
        this.firmwareVersion = in.readString();
        this.type = in.readString();
        this.hardwareVersion=in.readString();
        this.productCode=in.readString();
        this.manufacturer=in.readString();
        this.remark=in.readString();
    }

    public static final Parcelable.Creator<DeviceInfoModel> CREATOR = new Parcelable.Creator<DeviceInfoModel>() {
        @Override
        public DeviceInfoModel createFromParcel(Parcel source) {
            return new DeviceInfoModel(source);
        }

        @Override
        public DeviceInfoModel[] newArray(int size) {
            return new DeviceInfoModel[size];
        }
    };
}
