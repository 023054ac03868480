package com.pritarel.core.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.pritarel.core.bean.Records8615Table;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

// DAO 接口
// The *Sync methods are the Room queries; the default methods wrap them for RxJava (see RoomRx).
@Dao
public interface Device8615RecordsDao {

  @Insert
  void insertAllSync(List<Records8615Table> records);

  default Completable insertAll(List<Records8615Table> records) {
    return Completable.fromAction(() -> insertAllSync(records));
  }

  @Query("DELETE FROM Records8615Table WHERE mac = :mac")
  void deleteByMacSync(String mac);

  default Completable deleteByMac(String mac) {
    return Completable.fromAction(() -> deleteByMacSync(mac));
  }

  @Query("DELETE FROM Records8615Table WHERE id = :id")
  void deleteByIdSync(long id);

  default Completable deleteById(long id) {
    return Completable.fromAction(() -> deleteByIdSync(id));
  }

  @Query("DELETE FROM Records8615Table WHERE deviceId = :deviceId")
  void deleteByDeviceIdSync(long deviceId);

  default Completable deleteByDeviceId(long deviceId) {
    return Completable.fromAction(() -> deleteByDeviceIdSync(deviceId));
  }

  /**
   * Room expands :types to one placeholder per value. Rows come newest first.
   */
  @Query("SELECT * FROM Records8615Table WHERE mac = :mac AND type IN (:types) ORDER BY timestamp DESC")
  List<Records8615Table> findByMacAndTypesSync(String mac, int... types);

  default Single<List<Records8615Table>> findByMacAndTypes(String mac, int... types) {
    return Single.fromCallable(() -> findByMacAndTypesSync(mac, types));
  }

  /**
   * BETWEEN includes both bounds, so a record at exactly toTimestamp is returned.
   */
  @Query("SELECT * FROM Records8615Table WHERE mac = :mac AND timestamp BETWEEN :fromTimestamp AND :toTimestamp AND type IN (:types) ORDER BY timestamp DESC")
  List<Records8615Table> findByMacAndTimeRangeSync(String mac,
                                                   int fromTimestamp,
                                                   int toTimestamp,
                                                   int... types);

  default Single<List<Records8615Table>> findByMacAndTimeRange(String mac,
                                                               int fromTimestamp,
                                                               int toTimestamp,
                                                               int... types) {
    return Single.fromCallable(() -> findByMacAndTimeRangeSync(mac, fromTimestamp, toTimestamp, types));
  }

  /**
   * One page of records of the given types, newest first. Pages count from 1.
   */
  @Query("SELECT * FROM Records8615Table WHERE mac = :mac AND type IN (:types) ORDER BY timestamp DESC LIMIT :pageSize OFFSET (:page - 1) * :pageSize")
  List<Records8615Table> queryPageByKeysSync(String mac, int page, int pageSize, int... types);

  default Single<List<Records8615Table>> queryPageByKeys(String mac, int page, int pageSize, int... types) {
    return Single.fromCallable(() -> queryPageByKeysSync(mac, page, pageSize, types));
  }
}
