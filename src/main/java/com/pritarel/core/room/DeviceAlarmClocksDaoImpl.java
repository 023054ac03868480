/*
 * Implements the alarm-clock DAO on a RoomDatabase by turning each method into prepared SQL
 * wrapped in an RxJava Completable or Single, so no database work happens until something
 * subscribes, and each subscription runs the statement again. The constructor builds one insertion
 * adapter and four shared statements that the methods reuse. Each write acquires its statement,
 * binds arguments in placeholder order, executes inside a transaction and releases the statement
 * in finally. The read takes a pooled query, binds the device id and maps every cursor row back
 * into a DeviceAlarmClocksTable.
 */
package com.pritarel.core.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pritarel.core.bean.DeviceAlarmClocksTable;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class DeviceAlarmClocksDaoImpl implements DeviceAlarmClocksDao {
    private final RoomDatabase database;

    /**
     * Writes a whole DeviceAlarmClocksTable row with INSERT OR REPLACE; only insert uses it.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Shared statements are compiled once and handed out by acquire; each caller must hand its
     * instance back through release so later calls can reuse it.
     */
    private final SharedSQLiteStatement deleteByDeviceAndNumberStatement;

    private final SharedSQLiteStatement deleteByDeviceIdStatement;

    private final SharedSQLiteStatement deleteByMacOnlyStatement;

    private final SharedSQLiteStatement updateSettingsStatement;

    public DeviceAlarmClocksDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DeviceAlarmClocksTable>(database) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL so the database assigns the key, while any
                // other id is written as given and a clash replaces the old row. Example: id 0
                // adds a new row, and id 7 overwrites the row whose id is 7.
                return "INSERT OR REPLACE INTO `DeviceAlarmClocksTable` (`id`,`deviceId`,`mac`,`number`,`open`,`name`,`hour`,`minute`,`second`,`duration`,`week`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DeviceAlarmClocksTable value) {
                // Bind positions 1 to 11 follow the column list in createQuery, so changing the
                // order on one side without the other puts values in the wrong columns.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.deviceId);
                // mac and name are the only reference fields, so they are the only ones checked.
                // Null goes in as SQL NULL because bindString does not accept null.
                if (value.mac == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.mac);
                }
                stmt.bindLong(4, value.number);
                stmt.bindLong(5, value.open);
                if (value.name == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.name);
                }
                stmt.bindLong(7, value.hour);
                stmt.bindLong(8, value.minute);
                stmt.bindLong(9, value.second);
                stmt.bindLong(10, value.duration);
                stmt.bindLong(11, value.week);
            }
        };
        this.deleteByDeviceAndNumberStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM DeviceAlarmClocksTable WHERE deviceId=? AND number=?";
                return _query;
            }
        };
        this.deleteByDeviceIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM DeviceAlarmClocksTable WHERE deviceId=?";
                return _query;
            }
        };
        this.deleteByMacOnlyStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM DeviceAlarmClocksTable WHERE mac=?";
                return _query;
            }
        };
        this.updateSettingsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholder order is name, open, hour, minute, week, deviceId, number. This
                // differs from the method's parameter order, and the binds in update
                // follow the SQL. second and duration are left unchanged.
                String _query = "UPDATE DeviceAlarmClocksTable SET name=?, open=?, hour=?, minute=?, week=? WHERE deviceId=? AND number=?";
                return _query;
            }
        };
    }

    // This DAO needs no type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Completable insert(final DeviceAlarmClocksTable alarmClock) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The row commits only if insertionAdapter.insert returns normally. If it throws,
                // setTransactionSuccessful is skipped, endTransaction rolls back and the
                // Completable reports the error.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(alarmClock);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        });
    }

    @Override
    public Single<List<DeviceAlarmClocksTable>> queryByDeviceId(long deviceId) {
        final String _sql = "SELECT * FROM DeviceAlarmClocksTable WHERE deviceId=?";
        // Bound once when queryByDeviceId is called. Each subscription reruns the query with the
        // same deviceId.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, deviceId);
        return RxRoom.createSingle(new Callable<List<DeviceAlarmClocksTable>>() {
            @Override
            public List<DeviceAlarmClocksTable> call() throws Exception {
                // Runs on each subscription against the statement bound when queryByDeviceId was
                // called.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name on every run, so the mapping does not
                    // depend on the table's column order, and a missing column throws instead of
                    // reading the wrong data.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
                    final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
                    final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
                    final int _cursorIndexOfSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "second");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
                    // Presized to the row count; a deviceId with no alarms gives an empty list,
                    // not an error.
                    final List<DeviceAlarmClocksTable> _result = new ArrayList<DeviceAlarmClocksTable>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DeviceAlarmClocksTable _item;
                        final long _tmpDeviceId;
                        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                        final String _tmpMac;
                        // Nullable text columns are checked first so that a NULL in the database
                        // becomes a null field.
                        if (_cursor.isNull(_cursorIndexOfMac)) {
                            _tmpMac = null;
                        } else {
                            _tmpMac = _cursor.getString(_cursorIndexOfMac);
                        }
                        final int _tmpNumber;
                        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                        final int _tmpOpen;
                        _tmpOpen = _cursor.getInt(_cursorIndexOfOpen);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final int _tmpHour;
                        _tmpHour = _cursor.getInt(_cursorIndexOfHour);
                        final int _tmpMinute;
                        _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
                        final int _tmpSecond;
                        _tmpSecond = _cursor.getInt(_cursorIndexOfSecond);
                        final int _tmpDuration;
                        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                        final int _tmpWeek;
                        _tmpWeek = _cursor.getInt(_cursorIndexOfWeek);
                        // The constructor takes every column except id, so the row's id has to be
                        // assigned to the field afterwards or the item would not carry its
                        // database key.
                        _item = new DeviceAlarmClocksTable(_tmpDeviceId, _tmpMac, _tmpNumber, _tmpOpen, _tmpName, _tmpHour, _tmpMinute, _tmpSecond, _tmpDuration, _tmpWeek);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.id = _tmpId;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query only when this callable is garbage-collected, so the
                // Single can be subscribed again and again with the same bound deviceId until
                // then.
                _statement.release();
            }
        });
    }

    @Override
    public Completable delete(final long deviceId, final int number) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The same shared instance is bound, executed and released within one call, so two
                // calls never interleave their arguments on it.
                final SupportSQLiteStatement _stmt = deleteByDeviceAndNumberStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, deviceId);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, number);
                // The affected-row count is discarded, so deleting a deviceId and number pair that
                // does not exist still completes normally.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    // Released in finally after endTransaction, so the statement goes back for
                    // reuse even when execution throws.
                    deleteByDeviceAndNumberStatement.release(_stmt);
                }
                return null;
            }
        });
    }

    @Override
    public Completable deleteByDeviceId(final long deviceId) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteByDeviceIdStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, deviceId);
                database.beginTransaction();
                try {
                    // Removes every alarm row of the device in one statement.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    deleteByDeviceIdStatement.release(_stmt);
                }
                return null;
            }
        });
    }

    @Override
    public Single<Integer> update(final long deviceId, final int number, final String name, final int open, final int hour, final int minute, final int week) {
        // Emits the count that executeUpdateDelete returns. Example: with one stored row for
        // deviceId 5 and number 2, update(5, 2, ...) emits 1.
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = updateSettingsStatement.acquire();
                int _argIndex = 1;
                // A null name is stored as SQL NULL instead of failing in bindString.
                if (name == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, name);
                }
                _argIndex = 2;
                _stmt.bindLong(_argIndex, open);
                _argIndex = 3;
                _stmt.bindLong(_argIndex, hour);
                _argIndex = 4;
                _stmt.bindLong(_argIndex, minute);
                _argIndex = 5;
                _stmt.bindLong(_argIndex, week);
                _argIndex = 6;
                _stmt.bindLong(_argIndex, deviceId);
                _argIndex = 7;
                _stmt.bindLong(_argIndex, number);
                database.beginTransaction();
                try {
                    final Integer _result = _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    // Returning inside try still runs finally, so the transaction ends and the
                    // statement is released before the count reaches the subscriber.
                    return _result;
                } finally {
                    database.endTransaction();
                    updateSettingsStatement.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable deleteByMac(final String mac) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteByMacOnlyStatement.acquire();
                int _argIndex = 1;
                // A null mac binds NULL, and mac=NULL is never true in SQL, so that call deletes
                // no rows.
                if (mac == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, mac);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    deleteByMacOnlyStatement.release(_stmt);
                }
                return null;
            }
        });
    }
}
