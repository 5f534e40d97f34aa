package com.privorio.commons.data.database;

import V2.g_2;

@SuppressWarnings("unused")
final class Migration2To3 extends S2.b_2 {

    public Migration2To3() {
        super(2, 3);
    }

    @Override
    public void a(g_2 database) {
        // NOT NULL needs the default; existing rows receive is_admin false.
        database.u("ALTER TABLE `chargers` ADD COLUMN `is_admin` INTEGER NOT NULL DEFAULT false");
    }
}
