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
 */
@Dao
public interface DeviceDao {
    /**
     * Emits again whenever DeviceTable changes.
     */
    @Query("SELECT * FROM DeviceTable ORDER BY id DESC")
    Flowable<List<DeviceTable>> getAll();

    @Query("SELECT mac FROM DeviceTable WHERE type=:type")
    Single<List<String>> getMacListByType(String type);

    @Delete
    Completable deleteDevices(List<DeviceTable> devices);

    /**
     * INSERT OR REPLACE: an id of 0 gets a new row, any other id overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Single<Long> insert(DeviceTable table);

    @Query("UPDATE DeviceTable SET name=:name WHERE id=:deviceId")
    Single<Integer> updateName(long deviceId, String name);

    /**
     * The value shown for the device on the homepage.
     */
    @Query("UPDATE DeviceTable SET value=:value WHERE id=:deviceId")
    Single<Integer> updateLastValue(long deviceId, String value);

    @Query("DELETE FROM DeviceTable WHERE id=:id")
    Completable deleteById(long id);
}
