/*
 * Implements a Room database with one pin table, one row per charger uid, holding a factory pin,
 * an optional pin, a version, and integer compatibility, editability and cloud-sync columns. Room
 * builds the SQLite helper through createOpenHelper, whose delegate creates, checks and drops the
 * table and forwards each step to the registered callbacks. createInvalidationTracker lets
 * observers of the pin table hear about writes. getChargerDao returns one PinDaoImpl shared by all
 * callers, and clearAllTables deletes every row and compacts the file.
 */
package com.privorio.sdk.database.charger;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.pin.dao.EvnoRelDao;
import app.pin.dao.PinDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChargerDatabase_Impl extends ChargerDatabase {
  // Volatile, so the instance set inside the lock is visible to the unlocked read in
  // getChargerDao.
  private volatile EvnoRelDao chargerDaoInstance;

  @Override
  public EvnoRelDao getChargerDao() {
    // Most calls return here without locking. The null check is repeated under the lock so that
    // racing first calls build only one PinDaoImpl.
    if (chargerDaoInstance != null) {
      return chargerDaoInstance;
    } else {
      synchronized(this) {
        if(chargerDaoInstance == null) {
          chargerDaoInstance = new PinDaoImpl(this);
        }
        return chargerDaoInstance;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the pin table is observed; no shadow tables or views are mapped.
    return new InvalidationTracker(this, shadowTablesMap, _viewTables, "pin");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback =
        new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // charger_uid is the primary key, so a second row for the same uid cannot be inserted. pin
        // is the only column allowed to be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pin` (`charger_uid` TEXT NOT NULL, `factory_pin` TEXT NOT NULL, `is_compatible` INTEGER NOT NULL, `is_editable` INTEGER NOT NULL, `pin` TEXT, `version` INTEGER NOT NULL, `is_synced_with_cloud` INTEGER NOT NULL, PRIMARY KEY(`charger_uid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash must equal the first hash passed to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f1c9a7e52d04b6e8a1f0c2d9e7b4a53')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `pin`");
        // With no registered callbacks the list is null and the loop is skipped. Otherwise each
        // callback hears of the destructive migration after the drop.
        final List<? extends RoomDatabase.Callback> _callbacks = ChargerDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = ChargerDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The handle is kept and invalidation tracking is started before user callbacks run, so
        // they see a ready database.
        ChargerDatabase_Impl.this.mDatabase = db;
        ChargerDatabase_Impl.this.internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = ChargerDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          final SupportSQLiteDatabase db) {
        // Each Column gives the name, the type, NOT NULL, the primary key position (0 outside the
        // key), and a default value. This matches the CREATE statement: charger_uid is key column
        // 1, and pin alone has NOT NULL false.
        final HashMap<String, TableInfo.Column> _columnsPin = new HashMap<String, TableInfo.Column>(7);
        _columnsPin.put("charger_uid", new TableInfo.Column("charger_uid", "TEXT", true, 1, null, 1));
        _columnsPin.put("factory_pin", new TableInfo.Column("factory_pin", "TEXT", true, 0, null, 1));
        _columnsPin.put("is_compatible", new TableInfo.Column("is_compatible", "INTEGER", true, 0, null, 1));
        _columnsPin.put("is_editable", new TableInfo.Column("is_editable", "INTEGER", true, 0, null, 1));
        _columnsPin.put("pin", new TableInfo.Column("pin", "TEXT", false, 0, null, 1));
        _columnsPin.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
        _columnsPin.put("is_synced_with_cloud", new TableInfo.Column("is_synced_with_cloud", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPin = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPin = new TableInfo("pin", _columnsPin, _foreignKeysPin, _indicesPin);
        // Compares the expected table with the one read from disk. An extra, missing or retyped
        // column, for example pin turned NOT NULL, makes the two unequal.
        final TableInfo _existingPin = TableInfo.read(db, "pin");
        if (!_infoPin.equals(_existingPin)) {
          // The returned text lists the expected and found tables, and Room stops the open with
          // it.
          return new RoomOpenHelper.ValidationResult(false, "pin(app.pin.dao.EvnoRelEntity).\n"
                  + " Expected:\n" + _infoPin + "\n"
                  + " Found:\n" + _existingPin);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3f1c9a7e52d04b6e8a1f0c2d9e7b4a53", "b82e6d19c4f7a03e5d9b1c6a8f2e4d70");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Room raises an error if this is called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete is wrapped in a transaction so it commits atomically.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `pin`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Placed in finally so it runs whether or not the delete succeeded. A FULL checkpoint writes
      // the log back into the database file so VACUUM can reclaim the freed pages.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside an open transaction, so it runs only when no outer transaction is
      // active.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room uses this DAO-to-converters map to verify that the needed type converters were
    // provided.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EvnoRelDao.class, PinDaoImpl.getUnsupportedDependencies());
    return _typeConvertersMap;
  }
}
