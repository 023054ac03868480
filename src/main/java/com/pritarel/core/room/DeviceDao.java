package com.pritarel.core.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pritarel.core.bean.DeviceTable;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * insert emits a Long and the updates an Integer. deleteDevices and deleteById only signal completion.
 * The *Sync methods are the Room queries (SQL of DeviceTableDaoImpl); the default methods wrap them
 * for RxJava (see RoomRx).
 */
@Dao
public interface DeviceDao {
    @Query("SELECT * FROM DeviceTable ORDER BY id DESC")
    List<DeviceTable> getAllSync();

    /**
     * Emits again whenever DeviceTable changes.
     */
    default Flowable<List<DeviceTable>> getAll() {
        return RoomRx.flowable(new String[]{"DeviceTable"}, this::getAllSync);
    }

    @Query("SELECT mac FROM DeviceTable WHERE type=:type")
    List<String> getMacListByTypeSync(String type);

    default Single<List<String>> getMacListByType(String type) {
        return Single.fromCallable(() -> getMacListByTypeSync(type));
    }

    @Delete
    void deleteDevicesSync(List<DeviceTable> devices);

    default Completable deleteDevices(List<DeviceTable> devices) {
        return Completable.fromAction(() -> deleteDevicesSync(devices));
    }

    /**
     * INSERT OR REPLACE: an id of 0 gets a new row, any other id overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertSync(DeviceTable table);

    default Single<Long> insert(DeviceTable table) {
        return Single.fromCallable(() -> insertSync(table));
    }

    @Query("UPDATE DeviceTable SET name=:name WHERE id=:deviceId")
    int updateNameSync(long deviceId, String name);

    default Single<Integer> updateName(long deviceId, String name) {
        return Single.fromCallable(() -> updateNameSync(deviceId, name));
    }

    /**
     * The value shown for the device on the homepage.
     */
    @Query("UPDATE DeviceTable SET value=:value WHERE id=:deviceId")
    int updateLastValueSync(long deviceId, String value);

    default Single<Integer> updateLastValue(long deviceId, String value) {
        return Single.fromCallable(() -> updateLastValueSync(deviceId, value));
    }

    @Query("DELETE FROM DeviceTable WHERE id=:id")
    void deleteByIdSync(long id);

    default Completable deleteById(long id) {
        return Completable.fromAction(() -> deleteByIdSync(id));
    }
}
