/*
 * Declares the queries on Records8615Table, whose rows are keyed by mac and deviceId. Every read
 * filters by mac and by a set of type values and returns rows newest first. The paged query counts
 * pages from 1. For example, page 3 with pageSize 20 gives OFFSET (3 - 1) * 20 = 40, which returns
 * rows 41 to 60 in descending timestamp order.
 */
package com.pritarel.core.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.pritarel.core.bean.Records8615Table;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

// DAO 接口
@Dao
public interface Device8615RecordsDao {

  /**
   * Uses Room's default ABORT strategy, so a row whose id already exists makes the insert end in
   * an error.
   */
  @Insert
  Completable insertAll(List<Records8615Table> records);

  @Query("DELETE FROM Records8615Table WHERE mac = :mac")
  Completable deleteByMac(String mac);

  @Query("DELETE FROM Records8615Table WHERE id = :id")
  Completable deleteById(long id);

  @Query("DELETE FROM Records8615Table WHERE deviceId = :deviceId")
  Completable deleteByDeviceId(long deviceId);

  /**
   * The varargs types expand to one placeholder per value inside IN (...).
   */
  @Query("SELECT * FROM Records8615Table WHERE mac = :mac AND type IN (:types) ORDER BY timestamp DESC")
  Single<List<Records8615Table>> findByMacAndTypes(String mac, int... types);

  /**
   * Both bounds are inclusive. fromTimestamp 100 and toTimestamp 200 keep rows stamped exactly 100
   * or exactly 200.
   */
  @Query("SELECT * FROM Records8615Table WHERE mac = :mac AND timestamp BETWEEN :fromTimestamp AND :toTimestamp AND type IN (:types) ORDER BY timestamp DESC")
  Single<List<Records8615Table>> findByMacAndTimeRange(String mac,
                                                               int fromTimestamp,
                                                               int toTimestamp,
                                                               int... types);

  /**
   * One page of records of the given types, newest first. Pages count from 1.
   */
  @Query("SELECT * FROM Records8615Table WHERE mac = :mac AND type IN (:types) ORDER BY timestamp DESC LIMIT :pageSize OFFSET (:page - 1) * :pageSize")
  Single<List<Records8615Table>> queryPageByKeys(String mac, int page, int pageSize, int... types);
}
