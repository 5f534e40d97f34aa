/*
 * Sets up a Room database holding one table, DgcAlerts, and hands out a single lazily built
 * CalnoRaAlertApi_Impl bound to it. createOpenHelper wraps a RoomOpenHelper delegate that creates,
 * drops, validates and opens the schema at version 31, then builds the SQLite helper from the
 * factory in the given configuration. onOpen stores the opened database and starts the
 * invalidation tracker, which watches DgcAlerts. clearAllTables empties that table inside a
 * transaction, then checkpoints the write-ahead log and vacuums. getRequiredTypeConverters maps
 * CalnoRaAlertApi to the converters its implementation reports.
 */
package com.privorio.sdk.internal.cache.data.sqliteDb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import ex.CalnoRaAlertApi;
import dgcalerts.CalnoRaAlertApi_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PrivorioSdkDatabase_Impl extends PrivorioSdkDatabase {
  // Written at most once, under the lock in getSessionUploadDao; volatile so a thread reading it
  // outside the lock sees a fully built object.
  private volatile CalnoRaAlertApi dgcAlertDao;

  @Override
  public CalnoRaAlertApi getSessionUploadDao() {
    // Double-checked locking: the unlocked read skips the monitor once the object exists, and the
    // second check inside synchronized stops two racing first callers from each building one.
    if (dgcAlertDao != null) {
      return dgcAlertDao;
    } else {
      synchronized(this) {
        if(dgcAlertDao == null) {
          dgcAlertDao = new CalnoRaAlertApi_Impl(this);
        }
        return dgcAlertDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are mapped, so invalidation is tracked for DgcAlerts alone, by
    // name.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DgcAlerts");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The first string after the delegate equals the value written into room_master_table when the
    // tables are created, which lets RoomOpenHelper compare the stored schema with this one.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(31) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // uid is the primary key, so a second row with the same uid conflicts; code is the only
        // column allowed to be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DgcAlerts` (`uid` TEXT NOT NULL, `chargerUid` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `message` TEXT NOT NULL, `code` INTEGER, PRIMARY KEY(`uid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the schema hash; INSERT OR REPLACE keeps a single row even if creation
        // runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '96baaa0a489b18e141852e3f7d539711')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Only DgcAlerts is dropped and room_master_table is left in place; registered callbacks
        // are told of the destructive migration after the drop.
        db.execSQL("DROP TABLE IF EXISTS `DgcAlerts`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Set before the tracker is initialised and before the callbacks run, so both can reach
        // the open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Runs before any migration step.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Expected columns: uid is TEXT, not null, primary-key position 1, while the others have
        // position 0, meaning they are not part of the key.
        final HashMap<String, TableInfo.Column> _columnsDgcAlerts = new HashMap<String, TableInfo.Column>(5);
        _columnsDgcAlerts.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        _columnsDgcAlerts.put("chargerUid", new TableInfo.Column("chargerUid", "TEXT", true, 0, null, 1));
        _columnsDgcAlerts.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsDgcAlerts.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
        _columnsDgcAlerts.put("code", new TableInfo.Column("code", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDgcAlerts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDgcAlerts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDgcAlerts = new TableInfo("DgcAlerts", _columnsDgcAlerts, _foreignKeysDgcAlerts, _indicesDgcAlerts);
        final TableInfo _existingDgcAlerts = TableInfo.read(db, "DgcAlerts");
        // Any difference from what TableInfo.read finds, such as a missing column or a changed
        // nullability, fails validation with both descriptions in the message.
        if (! _infoDgcAlerts.equals(_existingDgcAlerts)) {
          return new RoomOpenHelper.ValidationResult(false, "DgcAlerts(com.privorio.sdk.charger.feature.dynamic_grid_code.data.db.CalnoRaAlertDto).\n"
                  + " Expected:\n" + _infoDgcAlerts + "\n"
                  + " Found:\n" + _existingDgcAlerts);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "96baaa0a489b18e141852e3f7d539711", "9c27c3b1174f80f2bdecfacfec58af4a");
    // The file name and the SQLite implementation both come from the caller's
    // DatabaseConfiguration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared, so a new empty list is returned on each call.
    return new ArrayList<Migration>();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public void clearAllTables() {
    // Fails when called on the main thread unless the database allows main-thread queries, because
    // the delete, checkpoint and vacuum below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DgcAlerts`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even if the delete throws; if setTransactionSuccessful was never
      // reached, the delete is rolled back.
      super.endTransaction();
      // The full checkpoint moves the log into the main file; VACUUM is skipped while an outer
      // transaction is still open, because SQLite will not vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by the API type so the database can check that every converter class its
    // implementation needs was supplied.
    _typeConvertersMap.put(CalnoRaAlertApi.class, CalnoRaAlertApi_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
