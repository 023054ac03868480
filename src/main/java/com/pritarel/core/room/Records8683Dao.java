package com.pritarel.core.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pritarel.core.bean.Records8683Table;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Records of the 8683. time is "yyyy-MM-dd HH:mm:ss" text, so ranges and order go by that text.
 */
@Dao
public interface Records8683Dao {

    /**
     * INSERT OR REPLACE, so a record saved again with its id overwrites the row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insertRecords(List<Records8683Table> records);

    /**
     * Records between two "yyyy-MM-dd HH:mm:ss" bounds, both included, oldest first. Emits again
     * whenever Records8683Table changes.
     */
    @Query("SELECT * FROM Records8683Table WHERE mac=:mac AND time BETWEEN :startTime AND :endTime AND dataType IN (:dataTypes) ORDER BY time ASC")
    Flowable<List<Records8683Table>> queryRecords(String mac, String startTime, String endTime, String... dataTypes);

    /**
     * Records of one data type, newest first.
     */
    @Query("SELECT * FROM Records8683Table WHERE mac=:mac AND dataType=:dataType ORDER BY time DESC")
    Single<List<Records8683Table>> queryByMacAndType(String mac, String dataType);

    /**
     * One page of records of the given data types, newest first. Pages count from 1.
     */
    @Query("SELECT * FROM Records8683Table WHERE mac=:mac AND dataType IN (:dataTypes) ORDER BY time DESC LIMIT :pageSize OFFSET (:page - 1) * :pageSize")
    Single<List<Records8683Table>> queryPageByKeys(String mac, int page, int pageSize, String... dataTypes);

    @Query("DELETE FROM Records8683Table WHERE mac=:mac")
    Completable deleteByMac(String mac);

    @Query("DELETE FROM Records8683Table WHERE deviceId=:deviceId")
    Completable deleteByDeviceId(long deviceId);
}
