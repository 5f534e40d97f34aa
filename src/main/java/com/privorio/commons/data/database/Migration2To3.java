/*
 * Upgrades version 2 to 3 by adding the non-null is_admin column to chargers; existing rows
 * receive the column default.
 */
package com.privorio.commons.data.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unused")
final class Migration2To3 extends Migration {

    public Migration2To3() {
        super(2, 3);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `chargers` ADD COLUMN `is_admin` INTEGER NOT NULL DEFAULT false");
    }
}
