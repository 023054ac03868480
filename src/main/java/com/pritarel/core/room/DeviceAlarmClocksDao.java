package com.pritarel.core.room;

import com.pritarel.core.bean.DeviceAlarmClocksTable;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Deletes and updates address a row by deviceId and number. updateSettings emits how many rows
 * changed, which is 0 when none match.
 */
public interface DeviceAlarmClocksDao {

    Completable insert2(DeviceAlarmClocksTable alarmClock);

    Single<List<DeviceAlarmClocksTable>> findByDeviceId(long deviceId);

    Completable deleteByDeviceAndNumber(long deviceId, int number);

    Completable deleteByDeviceId(long deviceId);

    Completable deleteByMac(String mac);

    Single<Integer> updateSettings(long deviceId, int number, String name, int open, int hour, int minute, int week);
}
