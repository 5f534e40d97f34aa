/*
 * Upgrades a version 1 file to version 2 by creating the charger_notifications table with the same
 * columns and composite key that createAllTables and onValidateSchema expect.
 */
package com.privorio.commons.data.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration1To2 extends Migration {

    public Migration1To2() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `charger_notifications` (`id` INTEGER NOT NULL, `serial_number` INTEGER NOT NULL, `notification_type` TEXT NOT NULL, `read` INTEGER NOT NULL, PRIMARY KEY(`serial_number`, `id`))");
    }
}
