/*
 * Declares the reads and writes on ColorBeanTable as RxJava types, so nothing touches the database
 * until a caller subscribes. Colour rows are looked up and removed by their mac.
 */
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

@Dao
public interface ColorBeanTableDao {

  @Delete
  Completable delete(ColorBeanTable colorBeanTable);

  /**
   * REPLACE means that inserting a row whose id already exists overwrites that row. The Single
   * emits the resulting row id.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  Single<Long> insert(ColorBeanTable colorBeanTable);

  @Query("SELECT * FROM ColorBeanTable WHERE mac=:mac")
  Flowable<List<ColorBeanTable>> queryByMac(String mac);

  @Query("DELETE FROM ColorBeanTable WHERE mac=:mac")
  Completable deleteByMac(String mac);
}
