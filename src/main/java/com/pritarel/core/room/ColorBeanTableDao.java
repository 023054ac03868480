package com.pritarel.core.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pritarel.core.bean.ColorBeanTable;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * The *Sync methods are the Room queries; the default methods wrap them for RxJava (see RoomRx).
 */
@Dao
public interface ColorBeanTableDao {

  @Delete
  void deleteSync(ColorBeanTable colorBeanTable);

  default Completable delete(ColorBeanTable colorBeanTable) {
    return Completable.fromAction(() -> deleteSync(colorBeanTable));
  }

  /**
   * REPLACE removes any row with the same id before inserting. The emitted Long is the new row id.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  long insertSync(ColorBeanTable colorBeanTable);

  default Single<Long> insert(ColorBeanTable colorBeanTable) {
    return Single.fromCallable(() -> insertSync(colorBeanTable));
  }

  @Query("SELECT * FROM ColorBeanTable WHERE mac=:mac")
  List<ColorBeanTable> queryByMacSync(String mac);

  /**
   * Emits again whenever ColorBeanTable changes.
   */
  default Flowable<List<ColorBeanTable>> queryByMac(String mac) {
    return RoomRx.flowable(new String[]{"ColorBeanTable"}, () -> queryByMacSync(mac));
  }

  @Query("DELETE FROM ColorBeanTable WHERE mac=:mac")
  void deleteByMacSync(String mac);

  default Completable deleteByMac(String mac) {
    return Completable.fromAction(() -> deleteByMacSync(mac));
  }
}
