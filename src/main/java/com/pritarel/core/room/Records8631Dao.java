/*
 * Room access to Records8631Table rows: bulk insert, delete by mac or by deviceId, and a paged
 * read. Every method returns an RxJava Completable or Single that runs its statement when
 * subscribed.
 */
package com.pritarel.core.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.pritarel.core.bean.Records8631Table;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Records of the 8631.
 */
@Dao
public interface Records8631Dao {

    /**
     * The default conflict strategy is ABORT, so a duplicate primary key fails the Completable.
     */
    @Insert
    Completable insertAll(List<Records8631Table> records);

    @Query("DELETE FROM Records8631Table WHERE mac=:mac")
    Completable deleteByMac(String mac);

    @Query("DELETE FROM Records8631Table WHERE deviceId=:deviceId")
    Completable deleteByDeviceId(long deviceId);

    /**
     * One page of records, newest first. Pages count from 1.
     */
    @Query("SELECT * FROM Records8631Table WHERE mac=:mac ORDER BY startTime DESC LIMIT :pageSize OFFSET (:page - 1) * :pageSize")
    Single<List<Records8631Table>> queryPageByMac(String mac, int page, int pageSize);
}
