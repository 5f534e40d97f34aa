package com.privorio.commons.data.database;

import R2.s_2;
import R2.u_2;

import V2.g_2;
import V2.h_2;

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
  // volatile so the unsynchronized read in chargerDao sees a fully constructed DAO.
  private volatile ChargerRepository chargerDaoInstance;

  private volatile ChargerNotificationRepository chargerNotificationDaoInstance;

  @Override
  public ChargerRepository chargerDao() {
    if (chargerDaoInstance != null) {
      return chargerDaoInstance;
    } else {
      // Locks on the database object itself, so both DAO getters share one monitor.
      synchronized(this) {
        if(chargerDaoInstance == null) {
          chargerDaoInstance = new ChargerDao_Impl(this);
        }
        return chargerDaoInstance;
      }
    }
  }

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
  protected InvalidationTracker g() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The observed table names must match the CREATE TABLE names below, or change notifications
    // for that table never fire.
    return new InvalidationTracker(this, shadowTablesMap, _viewTables, "chargers","charger_notifications");
  }

  @Override
  protected h_2 h(final R2.h_2 config) {
    final u_2 _openCallback =
        new u_2(config, new u_2.b_2(3) {
      @Override
      public void a(final g_2 db) {
        // The is_admin DEFAULT false must match the column info in g() and the ALTER in
        // Migration2To3, or validation rejects upgraded files.
        db.u("CREATE TABLE IF NOT EXISTS `chargers` (`uid` TEXT NOT NULL, `serialNumber` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `image_url` TEXT, `contract_id` INTEGER, `contract_status` TEXT, `is_admin` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`uid`))");
        // The composite key lists serial_number first and id second; key positions 1 and 2 in g()
        // must agree.
        db.u("CREATE TABLE IF NOT EXISTS `charger_notifications` (`id` INTEGER NOT NULL, `serial_number` INTEGER NOT NULL, `notification_type` TEXT NOT NULL, `read` INTEGER NOT NULL, PRIMARY KEY(`serial_number`, `id`))");
        db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash must equal the first hash passed to u_2 below; any schema change
        // needs both changed together.
        db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '68c262c7805d06f8a5549e7fe2c542d5')");
      }

      @Override
      public void b(final g_2 db) {
        // The destructive path drops every table, losing all stored chargers and notifications,
        // before callbacks run.
        db.u("DROP TABLE IF EXISTS `chargers`");
        db.u("DROP TABLE IF EXISTS `charger_notifications`");
        final List<? extends s_2.b_2> _callbacks = ChargersDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (s_2.b_2 _callback : _callbacks) {
            _callback.b(db);
          }
        }
      }

      @Override
      public void c(final g_2 db) {
        final List<? extends s_2.b_2> _callbacks = ChargersDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (s_2.b_2 _callback : _callbacks) {
            _callback.a(db);
          }
        }
      }

      @Override
      public void d(final g_2 db) {
        // The open database is stored before callbacks run, so they can already use it.
        ChargersDatabase_Impl.this.a = db;
        ChargersDatabase_Impl.this.w(db);
        final List<? extends s_2.b_2> _callbacks = ChargersDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (s_2.b_2 _callback : _callbacks) {
            _callback.c(db);
          }
        }
      }

      @Override
      public void f(final g_2 db) {
        T2.b_2.b(db);
      }

      @Override
      public void e(final g_2 db) {
      }

      @Override
      public u_2.c_2 g(
          final g_2 db) {
        // Each entry is name, type, not-null, primary-key position (0 means not in the key),
        // default, and origin.
        final HashMap<String, T2.d_2.a_2> _columnsChargers = new HashMap<String, T2.d_2.a_2>(8);
        _columnsChargers.put("uid", new T2.d_2.a_2("uid", "TEXT", true, 1, null, 1));
        _columnsChargers.put("serialNumber", new T2.d_2.a_2("serialNumber", "INTEGER", true, 0, null, 1));
        _columnsChargers.put("name", new T2.d_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsChargers.put("type", new T2.d_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsChargers.put("image_url", new T2.d_2.a_2("image_url", "TEXT", false, 0, null, 1));
        _columnsChargers.put("contract_id", new T2.d_2.a_2("contract_id", "INTEGER", false, 0, null, 1));
        _columnsChargers.put("contract_status", new T2.d_2.a_2("contract_status", "TEXT", false, 0, null, 1));
        _columnsChargers.put("is_admin", new T2.d_2.a_2("is_admin", "INTEGER", true, 0, "false", 1));
        final HashSet<T2.d_2.c_2> _foreignKeysChargers = new HashSet<T2.d_2.c_2>(0);
        final HashSet<T2.d_2.e_2> _indicesChargers = new HashSet<T2.d_2.e_2>(0);
        final T2.d_2 _infoChargers = new T2.d_2("chargers", _columnsChargers, _foreignKeysChargers, _indicesChargers);
        final T2.d_2 _existingChargers = T2.d_2.a(db, "chargers");
        // Any difference in column, type, nullability, key order or default fails the open,
        // reporting both layouts.
        if (!_infoChargers.equals(_existingChargers)) {
          return new u_2.c_2(false, "chargers(com.privorio.commons.data.database.ChargerDto).\n"
                  + " Expected:\n" + _infoChargers + "\n"
                  + " Found:\n" + _existingChargers);
        }
        final HashMap<String, T2.d_2.a_2> _columnsChargerNotifications = new HashMap<String, T2.d_2.a_2>(4);
        // Key positions 2 for id and 1 for serial_number mirror PRIMARY KEY(serial_number, id).
        _columnsChargerNotifications.put("id", new T2.d_2.a_2("id", "INTEGER", true, 2, null, 1));
        _columnsChargerNotifications.put("serial_number", new T2.d_2.a_2("serial_number", "INTEGER", true, 1, null, 1));
        _columnsChargerNotifications.put("notification_type", new T2.d_2.a_2("notification_type", "TEXT", true, 0, null, 1));
        _columnsChargerNotifications.put("read", new T2.d_2.a_2("read", "INTEGER", true, 0, null, 1));
        final HashSet<T2.d_2.c_2> _foreignKeysChargerNotifications = new HashSet<T2.d_2.c_2>(0);
        final HashSet<T2.d_2.e_2> _indicesChargerNotifications = new HashSet<T2.d_2.e_2>(0);
        final T2.d_2 _infoChargerNotifications = new T2.d_2("charger_notifications", _columnsChargerNotifications, _foreignKeysChargerNotifications, _indicesChargerNotifications);
        final T2.d_2 _existingChargerNotifications = T2.d_2.a(db, "charger_notifications");
        if (!_infoChargerNotifications.equals(_existingChargerNotifications)) {
          return new u_2.c_2(false, "charger_notifications(com.privorio.commons.data.database.notification.ChargerNotificationDto).\n"
                  + " Expected:\n" + _infoChargerNotifications + "\n"
                  + " Found:\n" + _existingChargerNotifications);
        }
        // Both tables matched the expected layout, so the schema is accepted.
        return new u_2.c_2(true, null);
      }
    }, "68c262c7805d06f8a5549e7fe2c542d5", "78ef487e6de86b012556527557290e91");
    // The open callback is attached here, so creation, migration and validation all run when the
    // file opens.
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).d(config.b).c(_openCallback).b();
    final h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<S2.b_2> j(
      final Map<Class<? extends S2.a_2>, S2.a_2> autoMigrationSpecs) {
    final List<S2.b_2> _autoMigrations = new ArrayList<S2.b_2>();
    // Together these cover 1 to 2 to 3, so a version 1 file reaches version 3 in two steps.
    _autoMigrations.add(new Migration1To2());
    _autoMigrations.add(new Migration2To3());
    return _autoMigrations;
  }

  @Override
  public Set<Class<? extends S2.a_2>> p() {
    // Empty because no migration needs a spec class.
    final HashSet<Class<? extends S2.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends S2.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps each DAO type to the type converters it requires.
    _typeConvertersMap.put(ChargerRepository.class, ChargerDao_Impl.getDependencies());
    _typeConvertersMap.put(ChargerNotificationRepository.class, ChargerNotificationDao_Impl.getDependencies());
    return _typeConvertersMap;
  }
}
