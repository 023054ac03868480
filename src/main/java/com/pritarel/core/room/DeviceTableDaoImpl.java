/*
 * Stores and reads device rows in the DeviceTable SQLite table through Room, and returns each
 * operation as an RxJava Completable, Single or Flowable, so the SQL runs only when a caller
 * subscribes. All writes go through one insertion adapter, one deletion adapter and three reusable
 * prepared statements. These are built once in the constructor and shared by every call, and each
 * write runs inside a database transaction. getAll keeps emitting, because Room re-runs it
 * whenever DeviceTable changes. Query statements are pooled RoomSQLiteQuery objects, and each is
 * handed back to the pool when its callable is finalized.
 */
package com.pritarel.core.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pritarel.core.bean.DeviceTable;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements DeviceDao on top of the given RoomDatabase. Every Rx method here uses the fields
 * below, so one instance must serve one database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceTableDaoImpl implements DeviceDao {
  private final RoomDatabase database;

  // Used by both insert and update, so those two methods write rows in exactly the same way.
  private final EntityInsertionAdapter __insertionAdapterOfDeviceTable;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDeviceTable;

  // Reusable compiled statements. acquire() hands one out and release() returns it, so each use
  // below pairs the two in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateValue;

  public DeviceTableDaoImpl(RoomDatabase database) {
    this.database = database;
    this.__insertionAdapterOfDeviceTable = new EntityInsertionAdapter<DeviceTable>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, so an object with the default id 0 never stores
        // the literal 0. OR REPLACE replaces a row that conflicts on a unique key, such as an
        // existing id, instead of failing.
        return "INSERT OR REPLACE INTO `DeviceTable` (`id`,`name`,`mac`,`typeId`,`type`,`typeName`,`typeIco`,`value`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceTable value) {
        // Parameter positions 1 to 8 must match the column order in createQuery. Each string field
        // binds NULL when its Java field is null.
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.mac == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.mac);
        }
        if (value.typeId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.typeId);
        }
        if (value.type == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.type);
        }
        if (value.typeName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.typeName);
        }
        if (value.typeIco == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.typeIco);
        }
        if (value.value == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.value);
        }
      }
    };
    this.__deletionAdapterOfDeviceTable = new EntityDeletionOrUpdateAdapter<DeviceTable>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DeviceTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceTable value) {
        // Only the id is bound, so the other fields of the passed object play no part in which row
        // is deleted.
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DeviceTable WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DeviceTable SET name=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateValue = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DeviceTable SET value=? WHERE id=?";
        return _query;
      }
    };
  }

  // Deletes every row in the list inside one transaction, so either all deletions commit or, if
  // one throws, none do. A list entry whose id has no row is skipped by the DELETE.
  @Override
  public Completable deleteDevices(final List<DeviceTable> list) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          __deletionAdapterOfDeviceTable.handleMultiple(list);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  // Emits the row id returned by insertAndReturnId for the inserted or replacing row.
  @Override
  public Single<Long> insert(final DeviceTable device) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          long _result = __insertionAdapterOfDeviceTable.insertAndReturnId(device);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  // Runs the same INSERT OR REPLACE as insert. A row with the same id is replaced in all eight
  // columns, an id of 0 creates a new row, and the emitted value is the row id.
  public Single<Long> update(final DeviceTable device) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          long _result = __insertionAdapterOfDeviceTable.insertAndReturnId(device);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  // Completes normally even when no row has the given id.
  @Override
  public Completable deleteById(final long id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is bound before the transaction opens. It is released only after
        // the transaction ends, in the finally block, so it is returned even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    });
  }

  // Emits the number of rows changed: 1 when the id exists, otherwise 0. A null value stores NULL
  // in the value column.
  @Override
  public Single<Integer> updateLastValue(final long id, final String value) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateValue.acquire();
        int _argIndex = 1;
        if (value == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, value);
        }
        // Parameter 1 is the new value and parameter 2 the id, matching SET value=? WHERE id=?.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        database.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
          __preparedStmtOfUpdateValue.release(_stmt);
        }
      }
    });
  }

  // Emits the count of renamed rows: 1 for an existing id, otherwise 0. A null name clears the
  // column to NULL.
  @Override
  public Single<Integer> updateName(final long id, final String name) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
        int _argIndex = 1;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        // Parameter 1 is the name and parameter 2 the id, matching SET name=? WHERE id=?.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        database.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
          __preparedStmtOfUpdateName.release(_stmt);
        }
      }
    });
  }

  // Emits the full table with the highest id first. The Flowable runs the query again and emits a
  // new list each time a write invalidates DeviceTable, until the caller unsubscribes.
  @Override
  public Flowable<List<DeviceTable>> getAll() {
    final String _sql = "SELECT `DeviceTable`.`id` AS `id`, `DeviceTable`.`name` AS `name`, `DeviceTable`.`mac` AS `mac`, `DeviceTable`.`typeId` AS `typeId`, `DeviceTable`.`type` AS `type`, `DeviceTable`.`typeName` AS `typeName`, `DeviceTable`.`typeIco` AS `typeIco`, `DeviceTable`.`value` AS `value` FROM DeviceTable ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(database, false, new String[]{"DeviceTable"}, new Callable<List<DeviceTable>>() {
      @Override
      public List<DeviceTable> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // The list is presized to the cursor's row count, and an empty table yields an empty
          // list.
          final List<DeviceTable> _result = new ArrayList<DeviceTable>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DeviceTable _item;
            _item = new DeviceTable();
            // Column indexes 0 to 7 follow the aliased SELECT order: id, name, mac, typeId, type,
            // typeName, typeIco, value.
            _item.id = _cursor.getLong(0);
            if (_cursor.isNull(1)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(1);
            }
            if (_cursor.isNull(2)) {
              _item.mac = null;
            } else {
              _item.mac = _cursor.getString(2);
            }
            if (_cursor.isNull(3)) {
              _item.typeId = null;
            } else {
              _item.typeId = _cursor.getString(3);
            }
            if (_cursor.isNull(4)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(4);
            }
            if (_cursor.isNull(5)) {
              _item.typeName = null;
            } else {
              _item.typeName = _cursor.getString(5);
            }
            if (_cursor.isNull(6)) {
              _item.typeIco = null;
            } else {
              _item.typeIco = _cursor.getString(6);
            }
            if (_cursor.isNull(7)) {
              _item.value = null;
            } else {
              _item.value = _cursor.getString(7);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, even if reading a row throws.
          _cursor.close();
        }
      }

      // The pooled statement is returned only when this callable is finalized, because the
      // Flowable may run the query many times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The type is bound when this method is called, not when the Single is subscribed. With a null
  // type the condition type=NULL is never true in SQL, so the list is empty. A mac stored as NULL
  // shows up as a null entry.
  @Override
  public Single<List<String>> getMacListByType(final String type) {
    final String _sql = "SELECT mac FROM DeviceTable WHERE type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because every column maps to a long or a String, so no type converters
  // are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
