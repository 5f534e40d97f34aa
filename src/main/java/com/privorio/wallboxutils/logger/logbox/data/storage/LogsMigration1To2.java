package com.privorio.wallboxutils.logger.logbox.data.storage;

import S2.b_2;

import V2.g_2;

final class LogsMigration1To2 extends b_2 {
  public LogsMigration1To2() {
    super(1, 2);
  }

  @Override
  public void a(final g_2 db) {
    // SQLite needs a non-null default to add a NOT NULL column. Existing rows get -1 and ''.
    db.u("ALTER TABLE `logs` ADD COLUMN `tag_type` INTEGER NOT NULL DEFAULT -1");
    db.u("ALTER TABLE `logs` ADD COLUMN `tag_content` TEXT NOT NULL DEFAULT ''");
  }
}
