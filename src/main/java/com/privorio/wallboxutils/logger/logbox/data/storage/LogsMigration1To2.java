/*
 * Upgrades logs from version 1 to 2, adding non-null tag_type and tag_content columns; existing
 * rows get the defaults -1 and empty text.
 */
package com.privorio.wallboxutils.logger.logbox.data.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;


final class LogsMigration1To2 extends Migration {
  public LogsMigration1To2() {
    super(1, 2);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `logs` ADD COLUMN `tag_type` INTEGER NOT NULL DEFAULT -1");
    db.execSQL("ALTER TABLE `logs` ADD COLUMN `tag_content` TEXT NOT NULL DEFAULT ''");
  }
}
