/*
 * Implements ColorBeanTableDao on a RoomDatabase. Each write is wrapped in a Completable or Single
 * whose callable runs the statement inside a transaction only when subscribed. The mac query
 * returns a Flowable that runs again whenever ColorBeanTable changes. The constructor prepares an
 * insertion adapter, a deletion adapter and a shared delete-by-mac statement, and later calls
 * reuse them. Bean fields map to columns by position in the write adapters and by column name when
 * rows are read.
 */
package com.pritarel.core.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pritarel.core.bean.ColorBeanTable;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ColorBeanTableDaoImpl implements ColorBeanTableDao {
  private final RoomDatabase __db;

  /**
   * Writes every column, id included. The bean's getR, getG and getB values go to redColor,
   * greenColor and blueColor.
   */
  private final EntityInsertionAdapter __insertionAdapterOfColorBeanTable;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfColorBeanTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByMac;

  public ColorBeanTableDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfColorBeanTable = new EntityInsertionAdapter<ColorBeanTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ColorBeanTable` (`id`,`mac`,`redColor`,`greenColor`,`blueColor`,`y`,`w`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ColorBeanTable value) {
        // A null id binds NULL, so SQLite's AUTOINCREMENT assigns a new id. A set id makes OR
        // REPLACE overwrite the row that has that id.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getMac() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMac());
        }
        stmt.bindLong(3, value.getR());
        stmt.bindLong(4, value.getG());
        stmt.bindLong(5, value.getB());
        stmt.bindLong(6, value.getY());
        stmt.bindLong(7, value.getW());
      }
    };
    this.__deletionAdapterOfColorBeanTable = new EntityDeletionOrUpdateAdapter<ColorBeanTable>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ColorBeanTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ColorBeanTable value) {
        // Only id picks the row to delete. A null id binds NULL, and id = NULL matches no row, so
        // nothing is removed.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Compiled once and handed out by acquire. Every acquire must be followed by release so the
    // statement can be used again.
    this.__preparedStmtOfDeleteByMac = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ColorBeanTable WHERE mac=?";
        return _query;
      }
    };
  }

  @Override
  public Completable delete(final ColorBeanTable colorBeanTable) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // If handle throws, setTransactionSuccessful is skipped, endTransaction rolls the delete
        // back, and the Completable reports the error.
        __db.beginTransaction();
        try {
          __deletionAdapterOfColorBeanTable.handle(colorBeanTable);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Flowable<List<ColorBeanTable>> queryByMac(String mac) {
    final String _sql = "SELECT * FROM ColorBeanTable WHERE mac=?";
    // The statement comes from Room's pool with one argument slot and is bound once here, outside
    // the callable, so every rerun of the query uses the same mac.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mac binds NULL, and mac=NULL is never true in SQL. The Flowable then emits empty
    // lists, not rows whose mac is null.
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    // false runs the query outside a transaction. Naming ColorBeanTable makes Room call the
    // callable again and emit a fresh list after each change to that table.
    return RxRoom.createFlowable(__db, false, new String[]{"ColorBeanTable"}, new Callable<List<ColorBeanTable>>() {
      @Override
      public List<ColorBeanTable> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the column order of SELECT * does not matter. A renamed
          // column throws IllegalArgumentException here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfR = CursorUtil.getColumnIndexOrThrow(_cursor, "redColor");
          final int _cursorIndexOfG = CursorUtil.getColumnIndexOrThrow(_cursor, "greenColor");
          final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "blueColor");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfW = CursorUtil.getColumnIndexOrThrow(_cursor, "w");
          final List<ColorBeanTable> _result = new ArrayList<ColorBeanTable>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ColorBeanTable _item;
            final int _tmpR;
            _tmpR = _cursor.getInt(_cursorIndexOfR);
            final int _tmpG;
            _tmpG = _cursor.getInt(_cursorIndexOfG);
            final int _tmpB;
            _tmpB = _cursor.getInt(_cursorIndexOfB);
            // Red, green and blue are passed to the constructor; id, mac, y and w are set
            // afterwards through setters.
            _item = new ColorBeanTable(_tmpR,_tmpG,_tmpB);
            final Long _tmpId;
            // id and mac are nullable columns, so they are checked before reading. The colour, y
            // and w columns are NOT NULL and are read directly.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpMac;
            if (_cursor.isNull(_cursorIndexOfMac)) {
              _tmpMac = null;
            } else {
              _tmpMac = _cursor.getString(_cursorIndexOfMac);
            }
            _item.setMac(_tmpMac);
            final int _tmpY;
            _tmpY = _cursor.getInt(_cursorIndexOfY);
            _item.setY(_tmpY);
            final int _tmpW;
            _tmpW = _cursor.getInt(_cursorIndexOfW);
            _item.setW(_tmpW);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when this callable is finalized, because the
        // Flowable may run the query again for as long as it has subscribers.
        _statement.release();
      }
    });
  }

  @Override
  public Completable deleteByMac(final String mac) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The acquired statement is bound again on each call, so this call's mac replaces any
        // earlier binding.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMac.acquire();
        int _argIndex = 1;
        if (mac == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, mac);
        }
        __db.beginTransaction();
        try {
          // Deletes every row with this mac. A null mac matches none.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // Releasing inside finally returns the statement to the pool even when the delete
          // throws.
          __preparedStmtOfDeleteByMac.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<Long> insert(final ColorBeanTable colorBeanTable) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Emits the rowid of the written row. When REPLACE overwrites an existing id, that rowid
          // is the same id.
          long _result = __insertionAdapterOfColorBeanTable.insertAndReturnId(colorBeanTable);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Tells Room that this DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
