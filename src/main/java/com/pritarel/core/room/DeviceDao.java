package com.pritarel.core.room;

import com.pritarel.core.bean.DeviceTable;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.f_2;

import java.util.List;

/**
 * insert emits a Long and the updates an Integer. insertAll and deleteById only signal completion.
 */
public interface DeviceDao {
    f_2<List<DeviceTable>> getAll();


    Single<List<DeviceTable>> findByMac(String mac);

    Completable insertAll(List<DeviceTable> devices);

    Single<Long> insert(DeviceTable table);

    Single<Integer> updateName(long deviceId, String name);

    Single<Integer> updateMac(long deviceId, String mac);

    Single<Integer> update(DeviceTable device);

    Completable deleteById(long id);
}
