/*
 * Implements the Room database declared by QuadaVoDatabase for one charger_locations table, keyed
 * by chargerId, with required lat and lng columns. createOpenHelper plugs an anonymous
 * RoomOpenHelper.Delegate into the configured SQLite open-helper factory. That delegate creates,
 * drops, validates and opens the schema, and it passes each lifecycle event on to any registered
 * RoomDatabase callbacks. The table name appears in the invalidation tracker, the CREATE and DROP
 * statements, clearAllTables and the schema check, so all of them must change together. quadaVoDao
 * lazily builds one shared QuadaVoDaoImpl bound to this database.
 */
package com.privorio.sdk.charger.connector.location;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class QuadaVoDatabase_Impl extends QuadaVoDatabase {
    /**
     * volatile is what makes the unlocked read in quadaVoDao see a fully built DAO from
     * another thread.
     */
    private volatile QuadaVoDao dao;

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // The table name must match the table created below and the one checked in onValidateSchema().
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "charger_locations");
    }

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate gets schema version 1. The two hash strings after the delegate go to
        // RoomOpenHelper, which compares them with the hash stored in room_master_table when an
        // existing database is opened.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) { // from class: com.privorio.sdk.charger.connector.location.QuadaVoDatabase_Impl.1
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                // chargerId is the primary key, and lat and lng are required. Any change here must
                // be mirrored in the expected columns in onValidateSchema(), or validation fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `charger_locations` (`chargerId` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, PRIMARY KEY(`chargerId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the same identity hash as the first string given to RoomOpenHelper, so a
                // later open of this file finds a matching hash.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1d58d411dba900f692eac14d929703bf')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only the data table is dropped; room_master_table is left in place.
                db.execSQL("DROP TABLE IF EXISTS `charger_locations`");
                // mCallbacks may be null, so every callback loop checks it first.
                if (QuadaVoDatabase_Impl.this.mCallbacks != null) {
                    int size = QuadaVoDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) QuadaVoDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                if (QuadaVoDatabase_Impl.this.mCallbacks != null) {
                    int size = QuadaVoDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) QuadaVoDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set and the invalidation tracker is initialised before the
                // callbacks run, so any callback sees a database that is ready to use.
                QuadaVoDatabase_Impl.this.mDatabase = db;
                QuadaVoDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (QuadaVoDatabase_Impl.this.mCallbacks != null) {
                    int size = QuadaVoDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) QuadaVoDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap hashMap = new HashMap(3);
                // The arguments are name, declared type, NOT NULL flag and position in the primary
                // key. chargerId is key column 1, and the 0 on lat and lng means they are not key
                // columns.
                hashMap.put("chargerId", new TableInfo.Column("chargerId", "INTEGER", true, 1, null, 1));
                hashMap.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
                hashMap.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, 1));
                TableInfo expected = new TableInfo("charger_locations", hashMap, new HashSet(0), new HashSet(0));
                // Reads the columns, foreign keys and indices of the table actually on disk.
                // Equality needs all of them to match, so an extra index or a nullable lat fails
                // validation.
                TableInfo existing = TableInfo.read(db, "charger_locations");
                if (expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // The failure message prints the expected and found table info side by side to
                // show where they differ.
                return new RoomOpenHelper.ValidationResult(false, "charger_locations(com.privorio.sdk.charger.connector.location.QuadaVoEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }, "1d58d411dba900f692eac14d929703bf", "904b81fac39c761e15dcd43da7f2d16f");
        // This RoomOpenHelper is the SQLite callback, so the delegate above runs whenever the
        // underlying database is created, upgraded or opened.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The DELETE runs inside a transaction. endTransaction in the finally block commits
            // only if setTransactionSuccessful was reached; otherwise it rolls back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `charger_locations`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint runs and its cursor is closed.
            // VACUUM follows only when no transaction is open, because SQLite rejects VACUUM
            // inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Maps the DAO class to the converter classes its implementation needs, so Room can check
        // them against the converters supplied when the database is built.
        hashMap.put(QuadaVoDao.class, QuadaVoDaoImpl.getRequiredConverters());
        return hashMap;
    }

    @Override // com.privorio.sdk.charger.connector.location.QuadaVoDatabase
    public QuadaVoDao quadaVoDao() {
        QuadaVoDao quadaVoDao;
        // Double-checked locking: the fast path reads the volatile field without a lock. The
        // re-check inside synchronized makes sure that two threads racing here still create only
        // one QuadaVoDaoImpl.
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            if (this.dao == null) {
                this.dao = new QuadaVoDaoImpl(this);
            }
            quadaVoDao = this.dao;
        }
        return quadaVoDao;
    }
}
