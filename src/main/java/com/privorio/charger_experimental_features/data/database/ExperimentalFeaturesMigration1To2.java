package com.privorio.charger_experimental_features.data.database;

import V2.g_2;

/**
 * Migrates 1→2 by rebuilding the table. Copying before the drop keeps every userId, and the
 * callback runs last.
 */
final class ExperimentalFeaturesMigration1To2 extends S2.b_2 {
   private final S2.a_2 callback = new ExperimentalFeaturesDatabaseCallback();

   public ExperimentalFeaturesMigration1To2() {
      super(1, 2);
   }

   @Override
   public void a(g_2 db) {
      db.u("CREATE TABLE IF NOT EXISTS `_new_experimental_features` (`userId` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
      db.u("INSERT INTO `_new_experimental_features` (`userId`) SELECT `userId` FROM `experimental_features`");
      db.u("DROP TABLE `experimental_features`");
      db.u("ALTER TABLE `_new_experimental_features` RENAME TO `experimental_features`");
      this.callback.a(db);
   }
}
