/*
 * Implements the Room database for the chargers and charger_notifications tables at schema version
 * 3. createOpenHelper builds a RoomOpenHelper delegate that creates, drops, opens and validates
 * the schema. The two DAO accessors each lazily build one shared instance on top of this database.
 * The invalidation tracker watches both tables so that observing queries refresh after writes.
 * Older files are upgraded through the migrations returned by getAutoMigrations, and
 * onValidateSchema then checks them against the same column layout that createAllTables writes.
 */
package com.privorio.commons.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;


import androidx.room.InvalidationTracker;

import chargers.ChargerDao_Impl;
import charger.database.ChargerRepository;
import charger.notification2.ChargerNotificationDao_Impl;
import charger.notification2.ChargerNotificationRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChargersDatabase_Impl extends ChargersDatabase {
  // Volatile, so a DAO published inside the synchronized block is seen fully built by threads that
  // read it without the lock.
  private volatile ChargerRepository chargerDaoInstance;

  private volatile ChargerNotificationRepository chargerNotificationDaoInstance;

  @Override
  public ChargerRepository chargerDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second check under
    // the lock stops two racing callers from building two DAOs.
    if (chargerDaoInstance != null) {
      return chargerDaoInstance;
    } else {
      synchronized(this) {
        if(chargerDaoInstance == null) {
          chargerDaoInstance = new ChargerDao_Impl(this);
        }
        return chargerDaoInstance;
      }
    }
  }

  // Returns the notification DAO, built lazily like chargerDao and guarded by the same lock on
  // this database.
  @Override
  public ChargerNotificationRepository sessionDao() {
    if (chargerNotificationDaoInstance != null) {
      return chargerNotificationDaoInstance;
    } else {
      synchronized(this) {
        if(chargerNotificationDaoInstance == null) {
          chargerNotificationDaoInstance = new ChargerNotificationDao_Impl(this);
        }
        return chargerNotificationDaoInstance;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no shadow tables or views, so only the two named
    // tables are tracked for changes.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, _viewTables, "chargers","charger_notifications");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Delegate(3) declares schema version 3, so an older file runs its migrations up to 3 before
    // onValidateSchema checks it.
    final RoomOpenHelper _openCallback =
        new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // The is_admin DEFAULT false must match the column info in onValidateSchema() and the ALTER in
        // Migration2To3, or validation rejects upgraded files.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chargers` (`uid` TEXT NOT NULL, `serialNumber` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `image_url` TEXT, `contract_id` INTEGER, `contract_status` TEXT, `is_admin` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`uid`))");
        // The composite key lists serial_number first and id second; key positions 1 and 2 in onValidateSchema()
        // must agree.
        db.execSQL("CREATE TABLE IF NOT EXISTS `charger_notifications` (`id` INTEGER NOT NULL, `serial_number` INTEGER NOT NULL, `notification_type` TEXT NOT NULL, `read` INTEGER NOT NULL, PRIMARY KEY(`serial_number`, `id`))");
        // Room's bookkeeping table: its single row, with id 42, stores the identity hash that is
        // checked on later opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash must equal the first hash passed to RoomOpenHelper below; any schema change
        // needs both changed together.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '68c262c7805d06f8a5549e7fe2c542d5')");
      }

      // Runs on a destructive migration. Both tables are dropped before the callbacks are told, so
      // the callbacks see an empty schema.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `chargers`");
        db.execSQL("DROP TABLE IF EXISTS `charger_notifications`");
        final List<? extends RoomDatabase.Callback> _callbacks = ChargersDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = ChargersDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase must be set before the invalidation tracker is initialised on it. Both steps
        // happen before the user callbacks run, so those callbacks can already query.
        ChargersDatabase_Impl.this.mDatabase = db;
        ChargersDatabase_Impl.this.internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = ChargersDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Removes full-text sync triggers before migrating; this schema declares no full-text
        // tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          final SupportSQLiteDatabase db) {
        // The Column arguments are name, type, not-null, primary key position (0 means not in the
        // key), default value and creation source. uid has key position 1, so it is the sole key
        // column.
        final HashMap<String, TableInfo.Column> _columnsChargers = new HashMap<String, TableInfo.Column>(8);
        _columnsChargers.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        _columnsChargers.put("serialNumber", new TableInfo.Column("serialNumber", "INTEGER", true, 0, null, 1));
        _columnsChargers.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsChargers.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsChargers.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
        _columnsChargers.put("contract_id", new TableInfo.Column("contract_id", "INTEGER", false, 0, null, 1));
        _columnsChargers.put("contract_status", new TableInfo.Column("contract_status", "TEXT", false, 0, null, 1));
        // The default is compared as the text "false", which matches the DEFAULT clause in
        // createAllTables and in Migration2To3.
        _columnsChargers.put("is_admin", new TableInfo.Column("is_admin", "INTEGER", true, 0, "false", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChargers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChargers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChargers = new TableInfo("chargers", _columnsChargers, _foreignKeysChargers, _indicesChargers);
        // Reads the layout actually stored in the open file. Any difference in columns, key order,
        // defaults, foreign keys or indices fails validation, and the message shows both layouts.
        final TableInfo _existingChargers = TableInfo.read(db, "chargers");
        if (!_infoChargers.equals(_existingChargers)) {
          return new RoomOpenHelper.ValidationResult(false, "chargers(com.privorio.commons.data.database.ChargerDto).\n"
                  + " Expected:\n" + _infoChargers + "\n"
                  + " Found:\n" + _existingChargers);
        }
        final HashMap<String, TableInfo.Column> _columnsChargerNotifications = new HashMap<String, TableInfo.Column>(4);
        // id has key position 2 and serial_number position 1, mirroring PRIMARY
        // KEY(`serial_number`, `id`); swapping the two would fail validation.
        _columnsChargerNotifications.put("id", new TableInfo.Column("id", "INTEGER", true, 2, null, 1));
        _columnsChargerNotifications.put("serial_number", new TableInfo.Column("serial_number", "INTEGER", true, 1, null, 1));
        _columnsChargerNotifications.put("notification_type", new TableInfo.Column("notification_type", "TEXT", true, 0, null, 1));
        _columnsChargerNotifications.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChargerNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChargerNotifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChargerNotifications = new TableInfo("charger_notifications", _columnsChargerNotifications, _foreignKeysChargerNotifications, _indicesChargerNotifications);
        final TableInfo _existingChargerNotifications = TableInfo.read(db, "charger_notifications");
        if (!_infoChargerNotifications.equals(_existingChargerNotifications)) {
          return new RoomOpenHelper.ValidationResult(false, "charger_notifications(com.privorio.commons.data.database.notification.ChargerNotificationDto).\n"
                  + " Expected:\n" + _infoChargerNotifications + "\n"
                  + " Found:\n" + _existingChargerNotifications);
        }
        // Reached only when both tables match. The first mismatch returns early, so a failure
        // reports just one table.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "68c262c7805d06f8a5549e7fe2c542d5", "78ef487e6de86b012556527557290e91");
    // The helper receives the configured file name and this open callback, and the factory from
    // the configuration chooses the SQLite implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Returns the two hand-written migrations, 1 to 2 and 2 to 3, so a version 1 file is upgraded in
  // two steps. The autoMigrationSpecs argument is not read.
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new Migration1To2());
    _autoMigrations.add(new Migration2To3());
    return _autoMigrations;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, since neither migration needs an AutoMigrationSpec instance.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries are allowed, because the deletes and
    // VACUUM below can be slow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so either both tables are emptied or, on failure,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `chargers`");
      _db.execSQL("DELETE FROM `charger_notifications`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in the finally block, so it happens even when a delete fails. The full checkpoint
      // writes the WAL back into the main file so that VACUUM can reclaim the freed pages.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converter classes its implementation needs, so Room can
    // check the converters supplied when the database is built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ChargerRepository.class, ChargerDao_Impl.getDependencies());
    _typeConvertersMap.put(ChargerNotificationRepository.class, ChargerNotificationDao_Impl.getDependencies());
    return _typeConvertersMap;
  }
}
