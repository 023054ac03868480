package com.pritarel.core.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pritarel.core.bean.Records8689Table;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Records of the 8689. The *Sync methods are the Room queries (SQL of Records8689DaoImpl); the
 * default methods wrap them for RxJava (see RoomRx).
 */
@Dao
public interface RecordDao2 {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSync(List<Records8689Table> records);

    default Completable insert(List<Records8689Table> records) {
        return Completable.fromAction(() -> insertSync(records));
    }

    @Query("DELETE FROM Records8689Table WHERE mac=:mac")
    void deleteByMacSync(String mac);

    default Completable deleteByMac(String mac) {
        return Completable.fromAction(() -> deleteByMacSync(mac));
    }

    @Query("DELETE FROM Records8689Table WHERE deviceId=:deviceId")
    void deleteByDeviceIdSync(long deviceId);

    default Completable deleteByDeviceId(long deviceId) {
        return Completable.fromAction(() -> deleteByDeviceIdSync(deviceId));
    }

    /**
     * Every row for mac whose time equals the latest time among that mac's rows of the given data
     * types (the outer query does not filter on dataType).
     */
    @Query("SELECT * FROM Records8689Table WHERE mac=:mac AND time=(SELECT time FROM Records8689Table WHERE mac=:mac AND dataType IN (:dataTypes) ORDER BY time DESC LIMIT 0,1)")
    List<Records8689Table> queryByMacAndTypeSync(String mac, String... dataTypes);

    default Single<List<Records8689Table>> queryByMacAndType(String mac, String... dataTypes) {
        return Single.fromCallable(() -> queryByMacAndTypeSync(mac, dataTypes));
    }
}
