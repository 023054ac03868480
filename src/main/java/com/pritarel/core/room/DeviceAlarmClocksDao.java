package com.pritarel.core.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pritarel.core.bean.DeviceAlarmClocksTable;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Deletes and updates address a row by deviceId and number. update emits how many rows
 * changed, which is 0 when none match. The *Sync methods are the Room queries (SQL of
 * DeviceAlarmClocksDaoImpl); the default methods wrap them for RxJava.
 */
@Dao
public interface DeviceAlarmClocksDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSync(DeviceAlarmClocksTable alarmClock);

    default Completable insert(DeviceAlarmClocksTable alarmClock) {
        return Completable.fromAction(() -> insertSync(alarmClock));
    }

    @Query("SELECT * FROM DeviceAlarmClocksTable WHERE deviceId=:deviceId")
    List<DeviceAlarmClocksTable> queryByDeviceIdSync(long deviceId);

    default Single<List<DeviceAlarmClocksTable>> queryByDeviceId(long deviceId) {
        return Single.fromCallable(() -> queryByDeviceIdSync(deviceId));
    }

    @Query("DELETE FROM DeviceAlarmClocksTable WHERE deviceId=:deviceId AND number=:number")
    void deleteSync(long deviceId, int number);

    default Completable delete(long deviceId, int number) {
        return Completable.fromAction(() -> deleteSync(deviceId, number));
    }

    @Query("DELETE FROM DeviceAlarmClocksTable WHERE deviceId=:deviceId")
    void deleteByDeviceIdSync(long deviceId);

    default Completable deleteByDeviceId(long deviceId) {
        return Completable.fromAction(() -> deleteByDeviceIdSync(deviceId));
    }

    @Query("DELETE FROM DeviceAlarmClocksTable WHERE mac=:mac")
    void deleteByMacSync(String mac);

    default Completable deleteByMac(String mac) {
        return Completable.fromAction(() -> deleteByMacSync(mac));
    }

    @Query("UPDATE DeviceAlarmClocksTable SET name=:name, open=:open, hour=:hour, minute=:minute, week=:week WHERE deviceId=:deviceId AND number=:number")
    int updateSync(long deviceId, int number, String name, int open, int hour, int minute, int week);

    default Single<Integer> update(long deviceId, int number, String name, int open, int hour, int minute, int week) {
        return Single.fromCallable(() -> updateSync(deviceId, number, name, open, hour, minute, week));
    }
}
