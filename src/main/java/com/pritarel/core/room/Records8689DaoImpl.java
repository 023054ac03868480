/*
 * Implements the Records8689Dao operations on a RoomDatabase for Records8689Table rows, returning
 * RxJava Completable or Single sources whose work runs when they are subscribed. The constructor
 * prepares an INSERT OR REPLACE adapter and two shared delete statements. insert writes a whole
 * list in one transaction, and each delete acquires, binds, executes inside a transaction and
 * releases its statement. queryByMacAndType builds its SQL per call, because the IN list gets one
 * placeholder per requested data type. It then maps the returned rows back into Records8689Table
 * objects through the constructor, one direct field and setters.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pritarel.core.bean.Records8689Table;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class Records8689DaoImpl implements Records8689Dao {
    private final RoomDatabase database;

    /**
     * Writes Records8689Table rows with INSERT OR REPLACE; only insert uses it, passing the whole
     * list.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Each shared delete statement is acquired for one call and must be released afterwards so
     * later calls can reuse it.
     */
    private final SharedSQLiteStatement deleteByDeviceStatement;

    private final SharedSQLiteStatement deleteByMacStatement;

    public Records8689DaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Records8689Table>(database) {
            @Override
            public String createQuery() {
                // deviceId and timestamp come first, so id is the third placeholder. nullif turns
                // an id of 0 into NULL so the database assigns the key, while any other id
                // replaces the row that holds it.
                return "INSERT OR REPLACE INTO `Records8689Table` (`deviceId`,`timestamp`,`id`,`mac`,`dataType`,`otherDeviceType`,`value`,`time`,`timeZone`,`longitude`,`latitude`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Records8689Table value) {
                // deviceId and timestamp are read as fields and the rest through getters.
                // Positions 1 to 11 must stay aligned with the column list above.
                stmt.bindLong(1, value.deviceId);
                stmt.bindLong(2, value.timestamp);
                stmt.bindLong(3, value.getId());
                if (value.getMac() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMac());
                }
                if (value.getDataType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDataType());
                }
                stmt.bindLong(6, value.getOtherDeviceType());
                // value is the one column bound as a double; otherDeviceType goes in as an
                // integer.
                stmt.bindDouble(7, value.getValue());
                // time, timeZone, longitude and latitude, like mac and dataType above, may be null
                // and are bound as SQL NULL, because bindString does not accept null.
                if (value.getTime() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getTime());
                }
                if (value.getTimeZone() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTimeZone());
                }
                if (value.getLongitude() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getLongitude());
                }
                if (value.getLatitude() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getLatitude());
                }
            }
        };
        this.deleteByDeviceStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM Records8689Table WHERE deviceId=?";
                return _query;
            }
        };
        this.deleteByMacStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM Records8689Table WHERE mac=?";
                return _query;
            }
        };
    }

    // This DAO needs no type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Completable insert(final List<Records8689Table> records8689Tables) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The whole list is written in one transaction. If any row throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back the rows
                // already written, so none of the list persists.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(records8689Tables);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        });
    }

    @Override
    public Completable deleteByMac(final String mac) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteByMacStatement.acquire();
                int _argIndex = 1;
                // A null mac binds NULL, and mac=NULL is never true, so it deletes nothing.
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
                    // Released in finally after endTransaction, so the statement returns for reuse
                    // even if the delete throws.
                    deleteByMacStatement.release(_stmt);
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
                final SupportSQLiteStatement _stmt = deleteByDeviceStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, deviceId);
                database.beginTransaction();
                try {
                    // Removes every record of the deviceId in one statement; the affected count is
                    // discarded, so an unknown deviceId still completes.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    deleteByDeviceStatement.release(_stmt);
                }
                return null;
            }
        });
    }

    @Override
    public Single<List<Records8689Table>> queryByMacAndType(String mac, String... dataTypes) {
        // The SQL is assembled per call because the number of IN placeholders depends on how many
        // dataTypes are passed.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM Records8689Table WHERE mac=");
        _stringBuilder.append("?");
        // The subquery finds the time of the newest row for this mac whose dataType is in the
        // list. The outer query then returns every row of that mac recorded at exactly that time,
        // whatever its dataType.
        _stringBuilder.append(" AND time=(SELECT time FROM Records8689Table WHERE mac=");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND dataType IN (");
        final int _inputSize = dataTypes.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // LIMIT 0,1 keeps only the first time in descending order. If no row matches, the subquery
        // yields NULL, time=NULL is never true, and the list comes back empty.
        _stringBuilder.append(") ORDER BY time DESC LIMIT 0,1)");
        final String _sql = _stringBuilder.toString();
        // Example: dataTypes a and b give the placeholders ?,? and an _argCount of 4, with mac at
        // 1 and 2, a at 3 and b at 4.
        final int _argCount = 2 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // mac is bound twice, once for the outer WHERE and once inside the subquery; both must
        // match or the rows would not belong to the chosen time's mac.
        if (mac == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mac);
        }
        _argIndex = 2;
        if (mac == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mac);
        }
        _argIndex = 3;
        // Indices start at 3 and step once per entry, which matches the order appendPlaceholders
        // wrote. A null entry is bound as NULL and matches nothing in IN.
        for (String _item : dataTypes) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        return RxRoom.createSingle(new Callable<List<Records8689Table>>() {
            @Override
            public List<Records8689Table> call() throws Exception {
                // The statement was bound when the method was called, so every subscription reruns
                // the same mac and dataTypes.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Columns are located by name once per run; a missing column throws instead of
                    // misreading data.
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
                    final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
                    final int _cursorIndexOfOtherDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "otherDeviceType");
                    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    // Presized to the row count.
                    final List<Records8689Table> _result = new ArrayList<Records8689Table>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Records8689Table _item;
                        final long _tmpDeviceId;
                        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                        final String _tmpMac;
                        if (_cursor.isNull(_cursorIndexOfMac)) {
                            _tmpMac = null;
                        } else {
                            _tmpMac = _cursor.getString(_cursorIndexOfMac);
                        }
                        final String _tmpDataType;
                        if (_cursor.isNull(_cursorIndexOfDataType)) {
                            _tmpDataType = null;
                        } else {
                            _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
                        }
                        final double _tmpValue;
                        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
                        final String _tmpTime;
                        if (_cursor.isNull(_cursorIndexOfTime)) {
                            _tmpTime = null;
                        } else {
                            _tmpTime = _cursor.getString(_cursorIndexOfTime);
                        }
                        // The constructor covers deviceId, mac, dataType, value and time.
                        // timestamp is then assigned to the field directly, and id,
                        // otherDeviceType, timeZone, longitude and latitude are set through
                        // setters.
                        _item = new Records8689Table(_tmpDeviceId, _tmpMac, _tmpDataType, _tmpValue, _tmpTime);
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        _item.timestamp = _tmpTimestamp;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final int _tmpOtherDeviceType;
                        _tmpOtherDeviceType = _cursor.getInt(_cursorIndexOfOtherDeviceType);
                        _item.setOtherDeviceType(_tmpOtherDeviceType);
                        final String _tmpTimeZone;
                        // As with mac, dataType and time, a NULL text column becomes null rather
                        // than being read with getString.
                        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
                            _tmpTimeZone = null;
                        } else {
                            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
                        }
                        _item.setTimeZone(_tmpTimeZone);
                        final String _tmpLongitude;
                        if (_cursor.isNull(_cursorIndexOfLongitude)) {
                            _tmpLongitude = null;
                        } else {
                            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
                        }
                        _item.setLongitude(_tmpLongitude);
                        final String _tmpLatitude;
                        if (_cursor.isNull(_cursorIndexOfLatitude)) {
                            _tmpLatitude = null;
                        } else {
                            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
                        }
                        _item.setLatitude(_tmpLatitude);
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
                // Single stays reusable until then.
                _statement.release();
            }
        });
    }
}
