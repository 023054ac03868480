/*
 * Defines the app's Room database of six entity tables and hands out one shared instance through
 * getInstance, whose DAO accessors give the rest of the code its queries. A database file at an
 * older version is brought to version 5 by running the four migrations in order, each stepping up
 * one version. A fresh install instead gets its tables built straight from the entity classes.
 * Each table a migration creates must match its entity class, because Room checks the schema after
 * migrating and refuses to open otherwise.
 */
package com.pritarel.shneutral.room;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.pritarel.shneutral.bean.ColorBeanTable;
import com.pritarel.shneutral.bean.DeviceAlarmClocksTable;
import com.pritarel.shneutral.bean.DeviceRecordsTable;
import com.pritarel.shneutral.bean.DeviceTable;
import com.pritarel.shneutral.bean.Records8631Table;
import com.pritarel.shneutral.bean.Records8683Table;

/**
 * Raising version needs a matching Migration added to the builder in getInstance. With
 * exportSchema false, no schema file is written at build time.
 */
@Database(entities = {DeviceTable.class, DeviceRecordsTable.class,
        DeviceAlarmClocksTable.class, Records8631Table.class, Records8683Table.class,
        ColorBeanTable.class},
        exportSchema = false, version = 5)
public abstract class AppDataBase extends RoomDatabase {

    private static final String DATABASE_NAME = "vson_shneutral_db";
    // Volatile, so a thread that sees a non-null reference also sees the fully built database.
    private static volatile AppDataBase sAppDataBase;

    // Takes the application context so the singleton holds no reference to the caller's Activity
    // or Service; calls after the first ignore their context.
    public static AppDataBase getInstance(Context context) {
        // This is double-checked locking: the unlocked test skips the monitor once the database is
        // built, and the locked test stops two first callers from each building one.
        if (sAppDataBase == null) {
            synchronized (AppDataBase.class) {
                if (sAppDataBase == null) {
                    // build() does not open the file; Room opens it, and runs any pending
                    // migrations, on first DAO access.
                    sAppDataBase = Room
                            .databaseBuilder(context.getApplicationContext(), AppDataBase.class, DATABASE_NAME)
                            .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5)
                            .build();
                }
            }
        }
        return sAppDataBase;
    }

    public abstract DeviceDao deviceDao();

    public abstract DeviceRecordsDao deviceRecordsDao();

    public abstract DeviceAlarmClocksDao deviceAlarmClocksDao();

    public abstract Device8631RecordsDao device8631RecordsDao();

    public abstract Device8683RecordsDao device8683RecordsDao();

    public abstract ColorBeanDao colorBeanTableDao();

    /**
     * 数据库升级1到2
     * DatabaseVersion:1到DatabaseVersion:2
     * DeviceAlarmRecordsTable(报警记录)
     * DeviceAlarmClocksTable(闹钟列表)
     */
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        // DeviceAlarmRecordsTable is not an entity; it exists only at version 2 and is dropped by
        // the next migration.
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //报警记录
            database.execSQL("CREATE TABLE DeviceAlarmRecordsTable " +
                    "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, deviceId INTEGER NOT NULL," +
                    " mac TEXT, alarmType TEXT, value TEXT, dateTime TEXT, " +
                    "timestamp INTEGER NOT NULL)");
            //闹钟列表
            database.execSQL("CREATE TABLE DeviceAlarmClocksTable " +
                    "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, deviceId INTEGER NOT NULL," +
                    " mac TEXT, number INTEGER, open INTEGER, name TEXT, hour INTEGER, " +
                    "minute INTEGER, second INTEGER, duration INTEGER, week INTEGER)");
        }
    };

    /**
     * 数据库升级2到3
     * DatabaseVersion:2到DatabaseVersion:3
     * DeviceAlarmRecordsTable(报警记录数据移动到DeviceRecordsTable)
     */
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        // Copies each alarm row into DeviceRecordsTable, putting alarmType into dataType and
        // leaving id uncopied, then drops the old table. The copy must run before the drop, or the
        // rows are lost. The insert needs DeviceRecordsTable to exist already, since none of these
        // migrations creates it.
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            //报警记录数据移动到DeviceRecordsTable
            database.execSQL("INSERT INTO DeviceRecordsTable(deviceId,mac,dataType,value,dateTime,timestamp)" +
                    "SELECT deviceId,mac,alarmType,value,dateTime,timestamp FROM DeviceAlarmRecordsTable");
            //删除表
            database.execSQL("DROP TABLE DeviceAlarmRecordsTable");
        }
    };

    /**
     * 数据库升级3到4
     * DatabaseVersion:3到DatabaseVersion:4
     * Records8631Table(保存8631的记录信息)
     */
    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        // Adds an empty table; no existing rows move.
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            //新建表
            database.execSQL("CREATE TABLE Records8631Table (id INTEGER PRIMARY KEY AUTOINCREMENT " +
                    "NOT NULL, deviceId INTEGER NOT NULL, mac TEXT, " +
                    "startTime TEXT, stopTime TEXT, duration INTEGER NOT NULL)");
        }
    };

    /**
     * 数据库升级4到5
     * DatabaseVersion:4到DatabaseVersion:5
     * Records8683Table(保存8683的记录信息)ColorBeanTable(保存8683的颜色信息)
     */
    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        // Adds two empty tables. Here timestamp may be null and value is REAL, so the entity must
        // match both for Room's check to pass.
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            //新建表
            database.execSQL("CREATE TABLE Records8683Table (id INTEGER PRIMARY KEY AUTOINCREMENT " +
                    "NOT NULL, deviceId INTEGER NOT NULL, mac TEXT, " +
                    "recordType TEXT,  dataType TEXT, value REAL, " +
                    "time TEXT, timestamp INTEGER,timeZone TEXT, " +
                    " longitude TEXT,latitude TEXT,fishRecord TEXT,picPath TEXT)");
            //新建颜色表
            database.execSQL("CREATE TABLE ColorBeanTable (id INTEGER PRIMARY KEY AUTOINCREMENT " +
                    "NOT NULL,  mac TEXT, r INTEGER, " +
                    "g INTEGER, b INTEGER, y INTEGER, w INTEGER)");
        }
    };

}
