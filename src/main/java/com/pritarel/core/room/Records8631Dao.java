package com.pritarel.core.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.pritarel.core.bean.Records8631Table;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Records of the 8631. The *Sync methods are the Room queries; the default methods wrap them for
 * RxJava (see RoomRx).
 */
@Dao
public interface Records8631Dao {

    @Insert
    void insertAllSync(List<Records8631Table> records);

    default Completable insertAll(List<Records8631Table> records) {
        return Completable.fromAction(() -> insertAllSync(records));
    }

    @Query("DELETE FROM Records8631Table WHERE mac=:mac")
    void deleteByMacSync(String mac);

    default Completable deleteByMac(String mac) {
        return Completable.fromAction(() -> deleteByMacSync(mac));
    }

    @Query("DELETE FROM Records8631Table WHERE deviceId=:deviceId")
    void deleteByDeviceIdSync(long deviceId);

    default Completable deleteByDeviceId(long deviceId) {
        return Completable.fromAction(() -> deleteByDeviceIdSync(deviceId));
    }

    /**
     * One page of records, newest first. Pages count from 1.
     */
    @Query("SELECT * FROM Records8631Table WHERE mac=:mac ORDER BY startTime DESC LIMIT :pageSize OFFSET (:page - 1) * :pageSize")
    List<Records8631Table> queryPageByMacSync(String mac, int page, int pageSize);

    default Single<List<Records8631Table>> queryPageByMac(String mac, int page, int pageSize) {
        return Single.fromCallable(() -> queryPageByMacSync(mac, page, pageSize));
    }
}
