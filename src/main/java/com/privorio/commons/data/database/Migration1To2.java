package com.privorio.commons.data.database;

import V2.g_2;

final class Migration1To2 extends S2.b_2 {

    public Migration1To2() {
        super(1, 2);
    }

    @Override
    public void a(g_2 database) {
        // Must stay identical to the create statement in ChargersDatabase_Impl, or validation
        // fails after the upgrade.
        database.u("CREATE TABLE IF NOT EXISTS `charger_notifications` (`id` INTEGER NOT NULL, `serial_number` INTEGER NOT NULL, `notification_type` TEXT NOT NULL, `read` INTEGER NOT NULL, PRIMARY KEY(`serial_number`, `id`))");
    }
}
