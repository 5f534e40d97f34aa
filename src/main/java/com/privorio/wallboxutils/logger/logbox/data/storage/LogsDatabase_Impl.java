/*
 * Room database implementation backing a single `logs` table at schema version 2. createOpenHelper
 * builds a RoomOpenHelper whose delegate creates, drops, validates and opens the schema and
 * forwards each event to the registered callbacks. The helper itself comes from the
 * configuration's SQLiteOpenHelper factory. The InvalidationTracker watches `logs`, clearAllTables
 * empties it, and getAutoMigrations returns the step that lifts version 1 files to version 2.
 */
package com.privorio.wallboxutils.logger.logbox.data.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;


import androidx.room.InvalidationTracker;

import dao.LogsDao;
import dao.LogsDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LogsDatabase_Impl extends LogsDatabase {

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // 2 is the schema version; the two hash strings after the delegate are checked against the
    // value createAllTables writes into room_master_table to decide whether the file matches this
    // schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // The tag_type and tag_content defaults equal those LogsMigration1To2 adds, so new and
        // migrated files end with the same columns that onValidateSchema expects.
        db.execSQL("CREATE TABLE IF NOT EXISTS `logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `tag_type` INTEGER NOT NULL DEFAULT -1, `tag_content` TEXT NOT NULL DEFAULT '', `request_headers` TEXT NOT NULL, `request_body` TEXT NOT NULL, `response_headers` TEXT NOT NULL, `response_body` TEXT NOT NULL, `response_time` INTEGER NOT NULL, `timeMillis` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one row at that fixed id, so calling this again overwrites the
        // stored hash instead of adding a row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bc5dfbad6e4fe99565f33f6828d06923')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Removes the only table before the callbacks hear about the destructive migration.
        db.execSQL("DROP TABLE IF EXISTS `logs`");
        // mCallbacks may be null. Each loop reads the size once, so listeners added during the loop are
        // skipped.
        if (LogsDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = LogsDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            LogsDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // The tables already exist at this point through createAllTables; this step only notifies
        // callbacks.
        if (LogsDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = LogsDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            LogsDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The field is set before internalInitInvalidationTracker(db) and the listeners run, so it is never null while they run.
        LogsDatabase_Impl.this.mDatabase = db;
        LogsDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (LogsDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = LogsDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            LogsDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Runs before any migration step, including LogsMigration1To2.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Column arguments are name, type, not-null flag, primary-key position, default value and
        // a created-from marker. id alone is nullable and holds key position 1. Defaults are kept
        // as SQL literals, such as -1 and a pair of quotes, so they compare equal to what
        // TableInfo.read returns.
        final HashMap<String, TableInfo.Column> _columnsLogs = new HashMap<String, TableInfo.Column>(11);
        _columnsLogs.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsLogs.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsLogs.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsLogs.put("tag_type", new TableInfo.Column("tag_type", "INTEGER", true, 0, "-1", 1));
        _columnsLogs.put("tag_content", new TableInfo.Column("tag_content", "TEXT", true, 0, "''", 1));
        _columnsLogs.put("request_headers", new TableInfo.Column("request_headers", "TEXT", true, 0, null, 1));
        _columnsLogs.put("request_body", new TableInfo.Column("request_body", "TEXT", true, 0, null, 1));
        _columnsLogs.put("response_headers", new TableInfo.Column("response_headers", "TEXT", true, 0, null, 1));
        _columnsLogs.put("response_body", new TableInfo.Column("response_body", "TEXT", true, 0, null, 1));
        _columnsLogs.put("response_time", new TableInfo.Column("response_time", "INTEGER", true, 0, null, 1));
        _columnsLogs.put("timeMillis", new TableInfo.Column("timeMillis", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogs = new TableInfo("logs", _columnsLogs, _foreignKeysLogs, _indicesLogs);
        final TableInfo _existingLogs = TableInfo.read(db, "logs");
        // Any difference in columns, foreign keys or indices fails validation, and the message
        // prints both layouts so the mismatch can be read off.
        if (!_infoLogs.equals(_existingLogs)) {
          return new RoomOpenHelper.ValidationResult(false, "logs(com.privorio.wallboxutils.logger.logbox.data.storage.LogEntity).\n"
                  + " Expected:\n" + _infoLogs + "\n"
                  + " Found:\n" + _existingLogs);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bc5dfbad6e4fe99565f33f6828d06923", "90996cc59a09ad36c113265fc49d3a14");
    // Only builds the helper; the database file is opened later, when a readable or writable
    // database is first requested.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Writes to `logs` mark that table invalidated; with no shadow tables or views, nothing else
    // is mapped to it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "logs");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Deletes every row in a transaction; endTransaction sits in finally so the transaction closes
    // even if the delete throws.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `logs`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint pushes WAL contents into the main file, and VACUUM runs only outside a
      // transaction because SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConverters = new HashMap<Class<?>, List<Class<?>>>();
    // Maps LogsDao to the converter classes LogsDao_Impl reports needing.
    _typeConverters.put(LogsDao.class, LogsDao_Impl.getRequiredConverters());
    return _typeConverters;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Empty: no auto-migration specs are required.
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _migrations = new ArrayList<Migration>();
    // A version 1 file reaches version 2 through this step, which adds the two tag columns.
    _migrations.add(new LogsMigration1To2());
    return _migrations;
  }
}
