package com.pritarel.core.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.pritarel.core.bean.DeviceRecordsTable;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Records of the sensor devices. dateTime is "yyyy-MM-dd HH:mm:ss" text, so ranges and order go by
 * that text. The *Sync methods are the Room queries; the default methods wrap them for RxJava (see
 * RoomRx). The overloads with dataTypes keep only those types.
 */
@Dao
public interface DeviceRecordsDao {

    @Insert
    void insertRecordsSync(List<DeviceRecordsTable> records);

    default Completable insertRecords(List<DeviceRecordsTable> records) {
        return Completable.fromAction(() -> insertRecordsSync(records));
    }

    @Query("DELETE FROM DeviceRecordsTable WHERE deviceId=:deviceId")
    void deleteByDeviceIdSync(long deviceId);

    default Completable deleteByDeviceId(long deviceId) {
        return Completable.fromAction(() -> deleteByDeviceIdSync(deviceId));
    }

    @Query("DELETE FROM DeviceRecordsTable WHERE mac=:mac")
    void deleteByDeviceMacSync(String mac);

    default Completable deleteByDeviceMac(String mac) {
        return Completable.fromAction(() -> deleteByDeviceMacSync(mac));
    }

    /**
     * Records between two "yyyy-MM-dd HH:mm:ss" bounds, both included, oldest first. Emits again
     * whenever DeviceRecordsTable changes.
     */
    @Query("SELECT * FROM DeviceRecordsTable WHERE mac=:mac AND dateTime BETWEEN :startTime AND :endTime ORDER BY dateTime ASC")
    List<DeviceRecordsTable> queryRecordsSync(String mac, String startTime, String endTime);

    default Flowable<List<DeviceRecordsTable>> queryRecords(String mac, String startTime, String endTime) {
        return RoomRx.flowable(new String[]{"DeviceRecordsTable"}, () -> queryRecordsSync(mac, startTime, endTime));
    }

    @Query("SELECT * FROM DeviceRecordsTable WHERE mac=:mac AND dateTime BETWEEN :startTime AND :endTime AND dataType IN (:dataTypes) ORDER BY dateTime ASC")
    List<DeviceRecordsTable> queryRecordsByTypesSync(String mac, String startTime, String endTime, String... dataTypes);

    default Flowable<List<DeviceRecordsTable>> queryRecords(String mac, String startTime, String endTime, String... dataTypes) {
        return RoomRx.flowable(new String[]{"DeviceRecordsTable"}, () -> queryRecordsByTypesSync(mac, startTime, endTime, dataTypes));
    }

    /**
     * The rows of the latest dateTime of the device, the last saved group of values.
     */
    @Query("SELECT * FROM DeviceRecordsTable WHERE mac=:mac AND dateTime=(SELECT dateTime FROM DeviceRecordsTable WHERE mac=:mac ORDER BY dateTime DESC LIMIT 0,1)")
    List<DeviceRecordsTable> queryLastRecordsSync(String mac);

    default Single<List<DeviceRecordsTable>> queryLastRecords(String mac) {
        return Single.fromCallable(() -> queryLastRecordsSync(mac));
    }

    @Query("SELECT * FROM DeviceRecordsTable WHERE mac=:mac AND dataType IN (:dataTypes) AND dateTime=(SELECT dateTime FROM DeviceRecordsTable WHERE mac=:mac AND dataType IN (:dataTypes) ORDER BY dateTime DESC LIMIT 0,1)")
    List<DeviceRecordsTable> queryLastRecordsByTypesSync(String mac, String... dataTypes);

    default Single<List<DeviceRecordsTable>> queryLastRecords(String mac, String... dataTypes) {
        return Single.fromCallable(() -> queryLastRecordsByTypesSync(mac, dataTypes));
    }

    /**
     * Records of the current local day, oldest first.
     */
    @Query("SELECT * FROM DeviceRecordsTable WHERE mac=:mac AND dateTime >= date('now','localtime') ORDER BY dateTime ASC")
    List<DeviceRecordsTable> queryTodayRecordsSync(String mac);

    default Single<List<DeviceRecordsTable>> queryTodayRecords(String mac) {
        return Single.fromCallable(() -> queryTodayRecordsSync(mac));
    }

    @Query("SELECT * FROM DeviceRecordsTable WHERE mac=:mac AND dataType IN (:dataTypes) AND dateTime >= date('now','localtime') ORDER BY dateTime ASC")
    List<DeviceRecordsTable> queryTodayRecordsByTypesSync(String mac, String... dataTypes);

    default Single<List<DeviceRecordsTable>> queryTodayRecords(String mac, String... dataTypes) {
        return Single.fromCallable(() -> queryTodayRecordsByTypesSync(mac, dataTypes));
    }

    /**
     * Records of one data type, newest first.
     */
    @Query("SELECT * FROM DeviceRecordsTable WHERE mac=:mac AND dataType=:dataType ORDER BY dateTime DESC")
    List<DeviceRecordsTable> queryByMacAndDataTypeSync(String mac, String dataType);

    default Single<List<DeviceRecordsTable>> queryByMacAndDataType(String mac, String dataType) {
        return Single.fromCallable(() -> queryByMacAndDataTypeSync(mac, dataType));
    }

    /**
     * One page of records, newest first. Pages count from 1.
     */
    @Query("SELECT * FROM DeviceRecordsTable WHERE mac=:mac AND dataType IN (:dataTypes) ORDER BY dateTime DESC LIMIT :pageSize OFFSET (:page - 1) * :pageSize")
    List<DeviceRecordsTable> fetchDevicePageSync(String mac, int page, int pageSize, String... dataTypes);

    default Single<List<DeviceRecordsTable>> fetchDevicePage(String mac, int page, int pageSize, String... dataTypes) {
        return Single.fromCallable(() -> fetchDevicePageSync(mac, page, pageSize, dataTypes));
    }
}
