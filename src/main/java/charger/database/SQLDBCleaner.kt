/*
 * Room callback that, when the database is first created, empties the Charger table in privorio.db
 * on a background coroutine. It opens the file directly with the platform SQLiteDatabase API
 * instead of using the given Room handle, runs one delete statement and closes the connection
 * through use. Failures other than cancellation are logged and not rethrown.
 */
package charger.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.coroutines.CoroutineDispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.LogHelper

class SQLDBCleaner(
    private val scope: CoroutineScope,
    private val dispatchers: CoroutineDispatchers,
    context: Context
) : RoomDatabase.Callback() {

    /**
     * Resolved once at construction from the app's database directory.
     */
    private val databasePath = context.getDatabasePath("privorio.db").absolutePath

    companion object {}

    override fun onCreate(db: SupportSQLiteDatabase) {
        super.onCreate(db)

        // onCreate returns at once; the delete runs later in the injected scope, so nothing here
        // orders it against Room's first queries.
        scope.launch(dispatchers.io) {
            try {
                SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE).use { sqlDB ->
                    val clearDataSql = "delete from Charger"
                    sqlDB.execSQL(clearDataSql)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                LogHelper.errorWithCause(e, "Exception opening the SQL DB")
            }
        }


    }

}
