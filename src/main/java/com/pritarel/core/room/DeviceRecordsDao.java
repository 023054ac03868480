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
 * that text. The overloads with dataTypes keep only those types.
 */
@Dao
public interface DeviceRecordsDao {

    @Insert
    Completable insertRecords(List<DeviceRecordsTable> records);

    @Query("DELETE FROM DeviceRecordsTable WHERE deviceId=:deviceId")
    Completable deleteByDeviceId(long deviceId);

    @Query("DELETE FROM DeviceRecordsTable WHERE mac=:mac")
    Completable deleteByDeviceMac(String mac);

    /**
     * Records between two "yyyy-MM-dd HH:mm:ss" bounds, both included, oldest first. Emits again
     * whenever DeviceRecordsTable changes.
     */
    @Query("SELECT * FROM DeviceRecordsTable WHERE mac=:mac AND dateTime BETWEEN :startTime AND :endTime ORDER BY dateTime ASC")
    Flowable<List<DeviceRecordsTable>> queryRecords(String mac, String startTime, String endTime);

    @Query("SELECT * FROM DeviceRecordsTable WHERE mac=:mac AND dateTime BETWEEN :startTime AND :endTime AND dataType IN (:dataTypes) ORDER BY dateTime ASC")
    Flowable<List<DeviceRecordsTable>> queryRecords(String mac, String startTime, String endTime, String... dataTypes);

    /**
     * The rows of the latest dateTime of the device, the last saved group of values.
     */
    @Query("SELECT * FROM DeviceRecordsTable WHERE mac=:mac AND dateTime=(SELECT dateTime FROM DeviceRecordsTable WHERE mac=:mac ORDER BY dateTime DESC LIMIT 0,1)")
    Single<List<DeviceRecordsTable>> queryLastRecords(String mac);

    @Query("SELECT * FROM DeviceRecordsTable WHERE mac=:mac AND dataType IN (:dataTypes) AND dateTime=(SELECT dateTime FROM DeviceRecordsTable WHERE mac=:mac AND dataType IN (:dataTypes) ORDER BY dateTime DESC LIMIT 0,1)")
    Single<List<DeviceRecordsTable>> queryLastRecords(String mac, String... dataTypes);

    /**
     * Records of the current local day, oldest first.
     */
    @Query("SELECT * FROM DeviceRecordsTable WHERE mac=:mac AND dateTime >= date('now','localtime') ORDER BY dateTime ASC")
    Single<List<DeviceRecordsTable>> queryTodayRecords(String mac);

    @Query("SELECT * FROM DeviceRecordsTable WHERE mac=:mac AND dataType IN (:dataTypes) AND dateTime >= date('now','localtime') ORDER BY dateTime ASC")
    Single<List<DeviceRecordsTable>> queryTodayRecords(String mac, String... dataTypes);

    /**
     * Records of one data type, newest first.
     */
    @Query("SELECT * FROM DeviceRecordsTable WHERE mac=:mac AND dataType=:dataType ORDER BY dateTime DESC")
    Single<List<DeviceRecordsTable>> queryByMacAndDataType(String mac, String dataType);

    /**
     * One page of records, newest first. Pages count from 1.
     */
    @Query("SELECT * FROM DeviceRecordsTable WHERE mac=:mac AND dataType IN (:dataTypes) ORDER BY dateTime DESC LIMIT :pageSize OFFSET (:page - 1) * :pageSize")
    Single<List<DeviceRecordsTable>> fetchDevicePage(String mac, int page, int pageSize, String... dataTypes);
}
