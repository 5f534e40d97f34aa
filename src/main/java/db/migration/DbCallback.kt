/*
 * Database creation hook whose default onCreate does nothing unless an implementer overrides it.
 */
package db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

interface DbCallback {
    fun onCreate(db: SupportSQLiteDatabase) {}
}
