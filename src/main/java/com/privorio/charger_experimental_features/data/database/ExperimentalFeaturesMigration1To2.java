/*
 * Moves the experimental_features table from version 1 to 2. It builds a new table with the same
 * single userId key, copies every userId across, drops the old table and renames the new one.
 */
package com.privorio.charger_experimental_features.data.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class ExperimentalFeaturesMigration1To2 extends Migration {
   private final AutoMigrationSpec callback = new ExperimentalFeaturesDatabaseCallback();

   public ExperimentalFeaturesMigration1To2() {
      super(1, 2);
   }

   @Override
   public void migrate(SupportSQLiteDatabase db) {
      db.execSQL("CREATE TABLE IF NOT EXISTS `_new_experimental_features` (`userId` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
      db.execSQL("INSERT INTO `_new_experimental_features` (`userId`) SELECT `userId` FROM `experimental_features`");
      db.execSQL("DROP TABLE `experimental_features`");
      db.execSQL("ALTER TABLE `_new_experimental_features` RENAME TO `experimental_features`");
      // Runs after the rename, so the spec's hook sees the final table.
      this.callback.onPostMigrate(db);
   }
}
