/*
 * Declares the Room database for device, record, alarm clock and colour tables. It hands out one
 * shared instance and carries the migrations that take a stored schema from version 1 up to 7.
 * getInstance builds the database on its first call with all six migrations registered. Room then
 * runs, on open, the chain of steps from the stored version to 7 and checks the resulting tables
 * against the listed entity classes. The abstract DAO accessors are supplied by Room and all work
 * on this one database.
 */
package com.pritarel.core.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.pritarel.core.bean.ColorBeanTable;
import com.pritarel.core.bean.DeviceAlarmClocksTable;
import com.pritarel.core.bean.DeviceRecordsTable;
import com.pritarel.core.bean.DeviceTable;
import com.pritarel.core.bean.Records8615Table;
import com.pritarel.core.bean.Records8631Table;
import com.pritarel.core.bean.Records8683Table;
import com.pritarel.core.bean.Records8689Table;

/**
 * version must equal the target of the last migration. Raising it needs a new Migration, added
 * both below and to addMigrations; otherwise Room cannot open a database stored at the older
 * version.
 */
@Database(
  entities = {
          DeviceTable.class,
          DeviceRecordsTable.class,
          DeviceAlarmClocksTable.class,
          Records8631Table.class,
          Records8683Table.class,
          Records8689Table.class,
          Records8615Table.class,
          ColorBeanTable.class
  },
  version = 7,
  exportSchema = false
)
public abstract class AppDataBase extends RoomDatabase {

  // volatile, so a thread that reads a non-null value also sees the fully built database.
  private static volatile AppDataBase sAppDataBase;

  // Name of the database file on the device. Changing it makes Room open a new empty database
  // instead of the existing one.
  private static final String DATABASE_NAME = "vson_shneutral_db";

  public static AppDataBase getInstance(Context context) {
    // This first check runs without the lock, so calls made after initialisation never wait on it.
    if (sAppDataBase == null) {
      synchronized (AppDataBase.class) {
        // The second check inside the lock stops two threads that both passed the first check from
        // each building a database.
        if (sAppDataBase == null) {
          // The application context is kept rather than the one passed in, so the singleton never
          // holds an Activity. A database stored at version 4, for example, runs 4_5, then 5_6,
          // then 6_7 when opened.
          sAppDataBase = Room.databaseBuilder(context.getApplicationContext(), AppDataBase.class, DATABASE_NAME)
                  .addMigrations(MIGRATION_1_2,MIGRATION_2_3,MIGRATION_3_4,MIGRATION_4_5,MIGRATION_5_6,MIGRATION_6_7)
                  .build();
        }
      }
    }

    return sAppDataBase;
  }

  public abstract DeviceDao deviceDao();

  public abstract DeviceRecordsDao deviceRecordsDao();

  public abstract DeviceAlarmClocksDao deviceAlarmClocksDao();

  public abstract Records8631Dao device8631RecordsDao();

  public abstract Records8683Dao device8683RecordsDao();

  public abstract Device8615RecordsDao device8615RecordsDao();

  public abstract ColorBeanTableDao colorBeanTableDao();

  public abstract Records8689Dao device8689RecordsDao();
 //region 升级数据库
  static final Migration MIGRATION_1_2 = new Migration(1,2) {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
      // Creates the two tables that version 2 adds. Their column types and NOT NULL marks must
      // match what Room expects from the entities, or the check after migration fails.
      // DeviceAlarmRecordsTable is not in the entity list and lives only until MIGRATION_2_3 drops
      // it.
      database.execSQL("CREATE TABLE DeviceAlarmRecordsTable (" +
              "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
              "deviceId INTEGER NOT NULL , " +
              "mac TEXT, " +
              "alarmType TEXT, " +
              "value TEXT, " +
              "dateTime TEXT, " +
              "timestamp INTEGER NOT NULL " +
              ")");
      database.execSQL("CREATE TABLE DeviceAlarmClocksTable (" +
              "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
              "deviceId INTEGER NOT NULL , " +
              "mac TEXT, " +
              "number INTEGER NOT NULL , " +
              "open INTEGER NOT NULL , " +
              "name TEXT, " +
              "hour INTEGER NOT NULL , " +
              "minute INTEGER NOT NULL , " +
              "second INTEGER NOT NULL , " +
              "duration INTEGER NOT NULL , " +
              "week INTEGER NOT NULL " +
              ")");
    }
  };

  static final Migration MIGRATION_2_3 = new Migration(2,3) {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
      // Copies every alarm row into DeviceRecordsTable, moving alarmType into dataType. id is left
      // out, so each copied row gets a fresh AUTOINCREMENT id. DeviceRecordsTable must already
      // exist at version 2, because no step here creates it.
      database.execSQL("INSERT INTO DeviceRecordsTable(deviceId,mac,dataType,value,dateTime,timestamp)" +
              "SELECT deviceId,mac,alarmType,value,dateTime,timestamp " +
              "FROM DeviceAlarmRecordsTable");
      // The drop comes after the copy; in the reverse order the alarm rows would be lost before
      // they were moved.
      database.execSQL("DROP TABLE DeviceAlarmRecordsTable");
    }
  };
  static final Migration MIGRATION_3_4 = new Migration(3,4) {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
      // Adds the table behind Records8631Table, with text start and stop times and a non-null
      // integer duration.
      database.execSQL("CREATE TABLE Records8631Table (" +
              "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
              "deviceId INTEGER NOT NULL , " +
              "mac TEXT, " +
              "startTime TEXT, " +
              "stopTime TEXT, " +
              "duration INTEGER NOT NULL " +
              ")");
    }
  };
  static final Migration MIGRATION_4_5 = new Migration(4,5) {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
      // Version 5 adds two tables in one step. value is REAL NOT NULL, so the matching entity
      // field has to be a non-null floating type for Room's check to pass.
      database.execSQL("CREATE TABLE Records8683Table (" +
              "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
              "deviceId INTEGER NOT NULL , " +
              "mac TEXT, " +
              "recordType TEXT, " +
              " dataType TEXT, " +
              "value REAL NOT NULL , " +
              "time TEXT, " +
              "timestamp INTEGER NOT NULL ," +
              "timeZone TEXT, " +
              " longitude TEXT," +
              "latitude TEXT," +
              "fishRecord TEXT," +
              "picPath TEXT" +
              ")");
      // The colour channels are stored in redColor, greenColor and blueColor, and
      // ColorBeanTableDaoImpl reads them back by exactly these names.
      database.execSQL("CREATE TABLE ColorBeanTable (" +
              "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
              " mac TEXT, " +
              "redColor INTEGER NOT NULL , " +
              "greenColor INTEGER NOT NULL , " +
              "blueColor INTEGER NOT NULL , " +
              "y INTEGER NOT NULL , " +
              "w INTEGER NOT NULL " +
              ")");

    }
  };
  static final Migration MIGRATION_5_6 = new Migration(5,6) {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
      // Adds the 8689 record table. otherDeviceType and value are NOT NULL, while the time zone
      // and location columns are nullable text.
      database.execSQL("CREATE TABLE Records8689Table (" +
              "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
              "deviceId INTEGER NOT NULL , " +
              "mac TEXT, " +
              "dataType TEXT," +
              "otherDeviceType INTEGER NOT NULL , " +
              "value REAL NOT NULL , " +
              "time TEXT, " +
              "timestamp INTEGER NOT NULL ," +
              "timeZone TEXT, " +
              " longitude TEXT," +
              "latitude TEXT"+
              ")");
    }
  };
  static final Migration MIGRATION_6_7 = new Migration(6,7) {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
      // Adds the table that Device8615RecordsDao queries. Its integer type column is what the type
      // IN (...) filters there are matched against.
      database.execSQL("CREATE TABLE Records8615Table (" +
              "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
              "deviceId INTEGER NOT NULL , " +
              "mac TEXT, " +
              "type INTEGER NOT NULL,"+
              "frequencyOrChangeWaterTime INTEGER NOT NULL, " +
              "time TEXT, " +
              "timestamp INTEGER NOT NULL ," +
              "timeZone TEXT, " +
              " longitude TEXT," +
              "latitude TEXT" +
              ")");
    }
  };
//endregion
}
