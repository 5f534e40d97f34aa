/*
 * Describes one schema step from startVersion to endVersion; subclasses supply the migrate body.
 */
package db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

abstract class Migration(@JvmField val startVersion: Int, @JvmField val endVersion: Int) {
    abstract fun migrate(db: SupportSQLiteDatabase)

}
