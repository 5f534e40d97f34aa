/*
 * Implements a Room database holding one capabilities table: a text key and an integer is_enabled
 * column. Room calls createOpenHelper to build the SQLite helper; its delegate creates, validates
 * and drops the table and relays each step to the registered callbacks. createInvalidationTracker
 * registers the table so that observers learn of writes to it. getCapabilitiesDao hands out one
 * shared DAO bound to this database, and clearAllTables empties the table off the main thread.
 */
package com.privorio.sdk.database.capabilities;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import capabilities.CapabilityDao;
import capabilities.CapabilityDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CapabilitiesDatabase_Impl extends CapabilitiesDatabase {
  // Volatile, so a DAO written under the lock is seen by threads that read the field without
  // locking.
  private volatile CapabilityDao capabilitiesDaoInstance;

  @Override
  public CapabilityDao getCapabilitiesDao() {
    // The fast path skips the lock. The check is repeated inside the lock, so two threads that
    // both saw null still create only one DAO.
    if (capabilitiesDaoInstance != null) {
      return capabilitiesDaoInstance;
    } else {
      synchronized(this) {
        if(capabilitiesDaoInstance == null) {
          capabilitiesDaoInstance = new CapabilityDao_Impl(this);
        }
        return capabilitiesDaoInstance;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // With no shadow tables and no views, only writes to the capabilities table are tracked.
    return new InvalidationTracker(this, shadowTablesMap, _viewTables, "capabilities");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The delegate declares schema version 1. The two strings are the identity hash and the legacy
    // hash that Room compares with the row stored in room_master_table.
    final RoomOpenHelper _openCallback =
        new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // key is the primary key, so each key has at most one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `capabilities` (`key` TEXT NOT NULL, `is_enabled` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash must equal the first hash passed to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9d4e2b7a16c05f83e0a1b9c7d3f6e218')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `capabilities`");
        // mCallbacks is null when no callback was registered. Otherwise each callback is told of
        // the destructive migration after the table is gone.
        final List<? extends RoomDatabase.Callback> _callbacks = CapabilitiesDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = CapabilitiesDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The database is stored and the tracker started before the callbacks run, so they can
        // already query and observe.
        CapabilitiesDatabase_Impl.this.mDatabase = db;
        CapabilitiesDatabase_Impl.this.internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = CapabilitiesDatabase_Impl.this.mCallbacks;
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
        // The Column arguments are the name, the type, whether the column is NOT NULL, its
        // position in the primary key (0 for none), and a default value. Both columns are NOT
        // NULL, and key is primary key column 1.
        final HashMap<String, TableInfo.Column> _columnsCapabilities = new HashMap<String, TableInfo.Column>(2);
        _columnsCapabilities.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        _columnsCapabilities.put("is_enabled", new TableInfo.Column("is_enabled", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCapabilities = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCapabilities = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCapabilities = new TableInfo("capabilities", _columnsCapabilities, _foreignKeysCapabilities, _indicesCapabilities);
        // Reads the table as it exists on disk. Any difference in columns, foreign keys or indices
        // from the expected table fails validation.
        final TableInfo _existingCapabilities = TableInfo.read(db, "capabilities");
        if (!_infoCapabilities.equals(_existingCapabilities)) {
          // The failure text holds both table descriptions so the mismatch can be read, and Room
          // refuses to open the database.
          return new RoomOpenHelper.ValidationResult(false, "capabilities(model.CapabilityModel).\n"
                  + " Expected:\n" + _infoCapabilities + "\n"
                  + " Found:\n" + _existingCapabilities);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9d4e2b7a16c05f83e0a1b9c7d3f6e218", "5a0c8e3f7b19d62c4e8f0a1b3d5c7e94");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction so it is committed as one step.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `capabilities`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally, so it also runs after a failed delete. A FULL checkpoint moves the
      // write-ahead log into the main file before VACUUM compacts it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so this is skipped when the caller holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps the DAO class to the type converters it needs, so Room can check that they were
    // supplied when it was built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CapabilityDao.class, CapabilityDao_Impl.getDependencies());
    return _typeConvertersMap;
  }
}
