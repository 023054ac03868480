/*
 * Declares the reactive operations on alarm-clock rows. It covers an insert that overwrites a
 * clashing row, a read of all rows for one deviceId, deletes by deviceId, by deviceId and number,
 * or by mac, and an update of name, open, hour, minute and week.
 */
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
 * changed, which is 0 when none match.
 */
@Dao
public interface DeviceAlarmClocksDao {

    /**
     * REPLACE means a row that clashes with an existing one on a unique key overwrites it instead
     * of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insert(DeviceAlarmClocksTable alarmClock);

    @Query("SELECT * FROM DeviceAlarmClocksTable WHERE deviceId=:deviceId")
    Single<List<DeviceAlarmClocksTable>> queryByDeviceId(long deviceId);

    @Query("DELETE FROM DeviceAlarmClocksTable WHERE deviceId=:deviceId AND number=:number")
    Completable delete(long deviceId, int number);

    @Query("DELETE FROM DeviceAlarmClocksTable WHERE deviceId=:deviceId")
    Completable deleteByDeviceId(long deviceId);

    @Query("DELETE FROM DeviceAlarmClocksTable WHERE mac=:mac")
    Completable deleteByMac(String mac);

    @Query("UPDATE DeviceAlarmClocksTable SET name=:name, open=:open, hour=:hour, minute=:minute, week=:week WHERE deviceId=:deviceId AND number=:number")
    Single<Integer> update(long deviceId, int number, String name, int open, int hour, int minute, int week);
}
