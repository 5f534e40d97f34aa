package db.migration

import database.SupportDatabase

interface DbCallback {
    /**
     * Default is a no-op, so implementers override only the hooks they need.
     */
    fun onCreate(db: SupportDatabase) {}
}
