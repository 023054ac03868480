/*
 * Pairs a device name and MAC address with a nested SubclassBean type as a plain holder, without
 * parceling or validation.
 */
package com.pritarel.core.bean;

public class BleSearchDeviceBean {
    private String mac;
    private String name;
    private DeviceTypeListBean.AirTypeListBean.SubclassBean type;

    public String getMac() {
        return this.mac;
    }

    public String getName() {
        return this.name;
    }

    public DeviceTypeListBean.AirTypeListBean.SubclassBean getType() {
        return this.type;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(DeviceTypeListBean.AirTypeListBean.SubclassBean type) {
        this.type = type;
    }

    /**
     * The arguments come in the order name, mac, type. Swapping the two Strings still compiles, so
     * check call sites carefully.
     */
    public BleSearchDeviceBean(String name, String mac, DeviceTypeListBean.AirTypeListBean.SubclassBean type) {
        this.name = name;
        this.mac = mac;
        this.type = type;
    }

    public BleSearchDeviceBean() {
    }
}
