package com.privorio.charger_experimental_features.data.database;

import R2.s_2;
import R2.u_2;

import V2.g_2;
import V2.h_2;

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

/**
 * Database with the single experimental_features table. The 2 passed to the open-helper delegate
 * matches the target version of ExperimentalFeaturesMigration1To2.
 */
public final class ExperimentalFeaturesDatabase_Impl extends ExperimentalFeaturesDatabase {
   public ExperimentalFeaturesDatabase_Impl() {
   }

   @Override
   protected InvalidationTracker g() {
      // Both maps are empty because there are no shadow tables or views. Invalidation tracks only
      // experimental_features.
      HashMap<String, String> shadowTables = new HashMap<>(0);
      HashMap<String, Set<String>> viewTables = new HashMap<>(0);
      return new InvalidationTracker(this, shadowTables, viewTables, "experimental_features");
   }

   @Override
   protected h_2 h(R2.h_2 configuration) {
      // The first hash after the delegate equals the identity_hash written into room_master_table
      // in a(). Any schema change must update both together.
      u_2 openHelper = new u_2(configuration, new u_2.b_2(2) {
         @Override
         public void a(g_2 db) {
            // Runs on a fresh database. Create the table, then record the identity hash under row
            // id 42.
            db.u("CREATE TABLE IF NOT EXISTS `experimental_features` (`userId` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
            db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aae3b7aa75c0537ea8aecb87509817a2')");
         }

         @Override
         public void b(g_2 db) {
            // Destructive path: drop the table first, then give each callback its b hook.
            db.u("DROP TABLE IF EXISTS `experimental_features`");
            List callbacks = ExperimentalFeaturesDatabase_Impl.this.h;
            if (callbacks != null) {
               Iterator iterator = callbacks.iterator();

               while(iterator.hasNext()) {
                  ((s_2.b_2) iterator.next()).b(db);
               }
            }

         }

         @Override
         public void c(g_2 db) {
            // Creation callbacks receive a, and only after the table exists.
            List callbacks = ExperimentalFeaturesDatabase_Impl.this.h;
            if (callbacks != null) {
               Iterator iterator = callbacks.iterator();

               while(iterator.hasNext()) {
                  ((s_2.b_2) iterator.next()).a(db);
               }
            }

         }

         @Override
         public void d(g_2 db) {
            // The database is stored and passed to w before the callbacks, so c callbacks see an
            // opened instance.
            ExperimentalFeaturesDatabase_Impl.this.a = db;
            ExperimentalFeaturesDatabase_Impl.this.w(db);
            List callbacks = ExperimentalFeaturesDatabase_Impl.this.h;
            if (callbacks != null) {
               Iterator iterator = callbacks.iterator();

               while(iterator.hasNext()) {
                  ((s_2.b_2) iterator.next()).c(db);
               }
            }

         }

         @Override
         public void e(g_2 db) {
         }

         @Override
         public void f(g_2 db) {
            T2.b_2.b(db);
         }

         @Override
         public u_2.c_2 g(g_2 db) {
            // Expected schema: one INTEGER NOT NULL primary-key column userId, with no foreign
            // keys and no indices.
            HashMap<String, T2.d_2.a_2> columns = new HashMap<>(1);
            columns.put("userId", new T2.d_2.a_2("userId", "INTEGER", true, 1, (String)null, 1));
            HashSet<T2.d_2.c_2> foreignKeys = new HashSet<>(0);
            HashSet<T2.d_2.e_2> indices = new HashSet<>(0);
            T2.d_2 expected = new T2.d_2("experimental_features", columns, foreignKeys, indices);
            T2.d_2 existing = T2.d_2.a(db, "experimental_features");
            // Any difference from the table read from db fails validation, and the message shows
            // both the expected and the found schema.
            return !expected.equals(existing) ? new u_2.c_2(false, "experimental_features(com.privorio.charger_experimental_features.data.database.ExperimentalFeatureDto).\n Expected:\n" + expected + "\n Found:\n" + existing) : new u_2.c_2(true, (String)null);
         }
      }, "aae3b7aa75c0537ea8aecb87509817a2", "cd54451c260504a55f24e75d5fcfb204");
      h_2.b_2 helperConfiguration = h_2.b_2.a(configuration.a).d(configuration.b).c(openHelper).b();
      return configuration.c.a(helperConfiguration);
   }

   @Override
   public List<S2.b_2> j(Map<Class<? extends S2.a_2>, S2.a_2> specs) {
      // A new list is built on every call, and 1→2 is the only migration.
      List<S2.b_2> migrations = new ArrayList<>();
      migrations.add(new ExperimentalFeaturesMigration1To2());
      return migrations;
   }

   @Override
   public Set<Class<? extends S2.a_2>> p() {
      // No auto-migration specs are declared.
      return new HashSet<>();
   }

   @Override
   protected Map<Class<?>, List<Class<?>>> q() {
      // Keyed by DAO class, and holds only ExperimentalFeaturesDao.
      HashMap converters = new HashMap<>();
      converters.put(ExperimentalFeaturesDao.class, ExperimentalFeaturesDao_Impl.getRequiredConverters());
      return converters;
   }
}
