/*
 * Builds the Room database for one table, experimental_features, keyed by a non-null integer
 * userId, at schema version 2. createOpenHelper supplies a delegate whose hooks create, drop,
 * validate and open the schema. Each hook forwards to mCallbacks when that list is not null.
 * Separate overrides hand Room the invalidation tracker, the auto-migration list and the converter
 * map. clearAllTables empties the table and then compacts the file.
 */
package com.privorio.charger_experimental_features.data.database;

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

import dao.ExperimentalFeaturesDao;
import dao.ExperimentalFeaturesDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ExperimentalFeaturesDatabase_Impl extends ExperimentalFeaturesDatabase {
   public ExperimentalFeaturesDatabase_Impl() {
   }

   @Override
   protected InvalidationTracker createInvalidationTracker() {
      // Both maps are empty because there are no shadow (FTS) tables or views, so only
      // experimental_features itself is watched for changes.
      HashMap<String, String> shadowTables = new HashMap<>(0);
      HashMap<String, Set<String>> viewTables = new HashMap<>(0);
      return new InvalidationTracker(this, shadowTables, viewTables, "experimental_features");
   }

   @Override
   protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // The first hash after the delegate equals the identity_hash written into room_master_table
      // in createAllTables(). Any schema change must update both together.
      RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
         @Override
         public void createAllTables(SupportSQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `experimental_features` (`userId` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // OR REPLACE keeps a single row at id 42 and overwrites any hash stored there earlier.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aae3b7aa75c0537ea8aecb87509817a2')");
         }

         @Override
         public void dropAllTables(SupportSQLiteDatabase db) {
            // The table is dropped first, and then each registered callback gets
            // onDestructiveMigration with the same database. A null callback list skips the loop.
            db.execSQL("DROP TABLE IF EXISTS `experimental_features`");
            List callbacks = ExperimentalFeaturesDatabase_Impl.this.mCallbacks;
            if (callbacks != null) {
               Iterator iterator = callbacks.iterator();

               while(iterator.hasNext()) {
                  ((RoomDatabase.Callback) iterator.next()).onDestructiveMigration(db);
               }
            }

         }

         @Override
         public void onCreate(SupportSQLiteDatabase db) {
            List callbacks = ExperimentalFeaturesDatabase_Impl.this.mCallbacks;
            if (callbacks != null) {
               Iterator iterator = callbacks.iterator();

               while(iterator.hasNext()) {
                  ((RoomDatabase.Callback) iterator.next()).onCreate(db);
               }
            }

         }

         @Override
         public void onOpen(SupportSQLiteDatabase db) {
            // mDatabase is set and the invalidation tracker is initialized before any callback's
            // onOpen runs, so callbacks get a database already wired to the tracker.
            ExperimentalFeaturesDatabase_Impl.this.mDatabase = db;
            ExperimentalFeaturesDatabase_Impl.this.internalInitInvalidationTracker(db);
            List callbacks = ExperimentalFeaturesDatabase_Impl.this.mCallbacks;
            if (callbacks != null) {
               Iterator iterator = callbacks.iterator();

               while(iterator.hasNext()) {
                  ((RoomDatabase.Callback) iterator.next()).onOpen(db);
               }
            }

         }

         @Override
         public void onPostMigrate(SupportSQLiteDatabase db) {
         }

         @Override
         public void onPreMigrate(SupportSQLiteDatabase db) {
            // Removes any FTS synchronization triggers before a migration changes tables.
            DBUtil.dropFtsSyncTriggers(db);
         }

         @Override
         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            HashMap<String, TableInfo.Column> columns = new HashMap<>(1);
            // Reads as type INTEGER, not null, primary-key position 1, with no default value.
            columns.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, (String)null, 1));
            HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
            HashSet<TableInfo.Index> indices = new HashSet<>(0);
            TableInfo expected = new TableInfo("experimental_features", columns, foreignKeys, indices);
            // The schema on disk is read back. Any difference in columns, foreign keys or indices
            // fails validation, and the message prints both the expected and the found table.
            TableInfo existing = TableInfo.read(db, "experimental_features");
            return !expected.equals(existing) ? new RoomOpenHelper.ValidationResult(false, "experimental_features(com.privorio.charger_experimental_features.data.database.ExperimentalFeatureDto).\n Expected:\n" + expected + "\n Found:\n" + existing) : new RoomOpenHelper.ValidationResult(true, (String)null);
         }
      }, "aae3b7aa75c0537ea8aecb87509817a2", "cd54451c260504a55f24e75d5fcfb204");
      // The delegate-backed RoomOpenHelper becomes the callback of the platform helper that the
      // configured factory creates.
      SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
      return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
   }

   @Override
   public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
      List<Migration> migrations = new ArrayList<>();
      // The specs map is not consulted, because the single 1-to-2 migration builds its own spec
      // instance.
      migrations.add(new ExperimentalFeaturesMigration1To2());
      return migrations;
   }

   @Override
   public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      // Empty, so Room is asked to supply no AutoMigrationSpec instance.
      return new HashSet<>();
   }

   @Override
   public void clearAllTables() {
      // Throws on the main thread unless main-thread queries were allowed, since the delete,
      // checkpoint and VACUUM below block on disk work.
      super.assertNotMainThread();
      final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      try {
         super.beginTransaction();
         _db.execSQL("DELETE FROM `experimental_features`");
         super.setTransactionSuccessful();
      } finally {
         // These steps sit in finally, so they run even if the DELETE throws. The WAL checkpoint
         // flushes the log into the main file before compaction.
         super.endTransaction();
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         // SQLite rejects VACUUM inside an open transaction, so compaction is skipped while an
         // outer transaction is still active.
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }
      }
   }

   @Override
   protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      HashMap converters = new HashMap<>();
      // Maps the DAO interface to the converter classes its generated implementation reports as
      // required.
      converters.put(ExperimentalFeaturesDao.class, ExperimentalFeaturesDao_Impl.getRequiredConverters());
      return converters;
   }
}
