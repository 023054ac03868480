package com.pritarel.core.room;

import com.pritarel.core.bean.DeviceTable;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * 设备接口
 */
public interface DeviceRemoteApi {
    /**
     * 获取设备列表
     *
     * @param mac：设备地址
     * @return 设备列表
     */
    Single<List<DeviceTable>> fetchDeviceByMac(String mac);

    /**
     * 请求设备分页列表
     *
     * @param pageNum：页码
     * @param pageSize：每页数量
     * @return 设备分页列表
     */
    Single<List<DeviceTable>> fetchDevicePage(String mac, int pageNum, int pageSize, String... typeId);

    /**
     * 请求设备列表
     */
    Single<String> fetchDeviceNames(String mac, String... typeId);

    /**
     * 请求设备列表
     */
    Single<String> fetchDeviceIds(String mac, String... typeId);

    /**
     * 删除设备
     *
     * @param deviceId：待删除设备信息
     * @return 删除设备结果
     */
    Completable removeDeviceById(long deviceId);

    /**
     * 获取设备该数
     *
     * @param type：设备类型
     * @return 设备数量
     */
    Single<Long> fetchDeviceCount(String type);

    /**
     * 根据设备类型接收设备列表变化
     *
     * @param type：设备类型
     * @return 设备列表
     */
    Flowable<List<DeviceTable>> observeDevicesByType(String mac, String type, String typeName);

    /**
     * 根据设备地址删除设备
     *
     * @param macAddress：设备地址
     * @return void
     */
    Completable removeDevice(String macAddress);

    /**
     * 根据设置Devices删除设备
     *
     * @param device：待删除设备列表
     * @return void
     */
    Completable removeDevices(List<DeviceTable> device);

    /**
     * 根据设备类型接收设备列表变化
     *
     * @return 设备列表
     */
    Flowable<List<DeviceTable>> observeDevices(String mac, String type, String typeName, String... typeId);
}
