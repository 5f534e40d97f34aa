package com.privorio.wallboxutils.logger.logbox.data.storage;

import R2.u_2;

import V2.g_2;
import V2.h_2;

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
  protected h_2 h(final R2.h_2 config) {
    // The 2 matches the target version of LogsMigration1To2. The first hash passed below must
    // equal the one written into room_master_table.
    final u_2 _openCallback = new u_2(config, new u_2.b_2(2) {
      @Override
      public void a(final g_2 db) {
        // The defaults -1 and '' must match LogsMigration1To2 and the column checks in g, so
        // freshly created and migrated files both validate.
        db.u("CREATE TABLE IF NOT EXISTS `logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `tag_type` INTEGER NOT NULL DEFAULT -1, `tag_content` TEXT NOT NULL DEFAULT '', `request_headers` TEXT NOT NULL, `request_body` TEXT NOT NULL, `response_headers` TEXT NOT NULL, `response_body` TEXT NOT NULL, `response_time` INTEGER NOT NULL, `timeMillis` INTEGER NOT NULL)");
        db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bc5dfbad6e4fe99565f33f6828d06923')");
      }

      @Override
      public void b(final g_2 db) {
        db.u("DROP TABLE IF EXISTS `logs`");
        // h may be null. Each loop reads the size once, so listeners added during the loop are
        // skipped.
        if (LogsDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = LogsDatabase_Impl.this.h.size(); _i < _size; _i++) {
            LogsDatabase_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      public void c(final g_2 db) {
        if (LogsDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = LogsDatabase_Impl.this.h.size(); _i < _size; _i++) {
            LogsDatabase_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(final g_2 db) {
        // The field is set before w(db) and the listeners run, so it is never null while they run.
        LogsDatabase_Impl.this.a = db;
        LogsDatabase_Impl.this.w(db);
        if (LogsDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = LogsDatabase_Impl.this.h.size(); _i < _size; _i++) {
            LogsDatabase_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(final g_2 db) {
      }

      @Override
      public void f(final g_2 db) {
        T2.b_2.b(db);
      }

      @Override
      public u_2.c_2 g(final g_2 db) {
        // The capacity of 11 equals the eleven columns put below.
        final HashMap<String, T2.d_2.a_2> _columnsLogs = new HashMap<String, T2.d_2.a_2>(11);
        _columnsLogs.put("id", new T2.d_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsLogs.put("title", new T2.d_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsLogs.put("type", new T2.d_2.a_2("type", "TEXT", true, 0, null, 1));
        // Default values are compared as written: "-1", and "''" with its quotes included.
        _columnsLogs.put("tag_type", new T2.d_2.a_2("tag_type", "INTEGER", true, 0, "-1", 1));
        _columnsLogs.put("tag_content", new T2.d_2.a_2("tag_content", "TEXT", true, 0, "''", 1));
        _columnsLogs.put("request_headers", new T2.d_2.a_2("request_headers", "TEXT", true, 0, null, 1));
        _columnsLogs.put("request_body", new T2.d_2.a_2("request_body", "TEXT", true, 0, null, 1));
        _columnsLogs.put("response_headers", new T2.d_2.a_2("response_headers", "TEXT", true, 0, null, 1));
        _columnsLogs.put("response_body", new T2.d_2.a_2("response_body", "TEXT", true, 0, null, 1));
        _columnsLogs.put("response_time", new T2.d_2.a_2("response_time", "INTEGER", true, 0, null, 1));
        _columnsLogs.put("timeMillis", new T2.d_2.a_2("timeMillis", "INTEGER", true, 0, null, 1));
        final HashSet<T2.d_2.c_2> _foreignKeysLogs = new HashSet<T2.d_2.c_2>(0);
        final HashSet<T2.d_2.e_2> _indicesLogs = new HashSet<T2.d_2.e_2>(0);
        final T2.d_2 _infoLogs = new T2.d_2("logs", _columnsLogs, _foreignKeysLogs, _indicesLogs);
        final T2.d_2 _existingLogs = T2.d_2.a(db, "logs");
        // On a mismatch the result is false and carries the expected and found table info as text.
        if (!_infoLogs.equals(_existingLogs)) {
          return new u_2.c_2(false, "logs(com.privorio.wallboxutils.logger.logbox.data.storage.LogEntity).\n"
                  + " Expected:\n" + _infoLogs + "\n"
                  + " Found:\n" + _existingLogs);
        }
        return new u_2.c_2(true, null);
      }
    }, "bc5dfbad6e4fe99565f33f6828d06923", "90996cc59a09ad36c113265fc49d3a14");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).d(config.b).c(_openCallback).b();
    return config.c.a(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker g() {
    // There are no shadow tables or views, so only logs is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "logs");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConverters = new HashMap<Class<?>, List<Class<?>>>();
    _typeConverters.put(LogsDao.class, LogsDao_Impl.getRequiredConverters());
    return _typeConverters;
  }

  @Override
  public Set<Class<? extends S2.a_2>> p() {
    // Empty, because no auto-migration specs exist.
    final HashSet<Class<? extends S2.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends S2.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<S2.b_2> j(
      final Map<Class<? extends S2.a_2>, S2.a_2> autoMigrationSpecs) {
    final List<S2.b_2> _migrations = new ArrayList<S2.b_2>();
    // The only migration listed, so version 1 is the only older schema with an upgrade path.
    _migrations.add(new LogsMigration1To2());
    return _migrations;
  }
}
