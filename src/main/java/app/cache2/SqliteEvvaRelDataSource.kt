/*
 * Stores EvvaRelEntity rows in the ChargerUsers table, each as a charger_id and a users string,
 * through the injected database helper. Each overriding suspending method runs its work on the io
 * dispatcher. fetchChargerUsers holds the query itself and runs on whatever thread calls it.
 * Saving uses replace, so a row that conflicts on a table constraint is swapped for the new one.
 */
package app.cache2

import android.content.ContentValues
import privorio.database.PrivorioDatabase as DatabaseHelper
import app.coroutines.CoroutineDispatchers
import app.util5.useCursor
import com.privorio.sdk.internal.cache.data.entity.EvvaRelEntity
import kotlinx.coroutines.withContext

class SqliteEvvaRelDataSource(
    private val dbHelper: DatabaseHelper,
    private val dispatchers: CoroutineDispatchers
) : EvvaRelDataSource {

    override suspend fun deleteChargerUsers(chargerId: Long) {
        withContext(dispatchers.io()) {
            // Removes every row for the charger. The id is bound as a string argument rather than
            // built into the SQL.
            dbHelper.withDatabase { writableDatabase ->
                writableDatabase.delete("ChargerUsers", "charger_id = ?", arrayOf(chargerId.toString()))
            }
        }
    }

    override suspend fun saveChargerUsers(chargerUsers: EvvaRelEntity) {
        withContext(dispatchers.io()) {
            dbHelper.withDatabase { writableDatabase ->
                val values = ContentValues().apply {
                    put("charger_id", chargerUsers.chargerId)
                    put("users", chargerUsers.users)
                }
                // replace inserts the row, deleting a conflicting row first if there is one. It
                // reports failure by returning -1, which is discarded here.
                writableDatabase.replace("ChargerUsers", null, values)
            }
        }
    }

    override suspend fun getChargerUsers(chargerId: Long): List<EvvaRelEntity> = withContext(dispatchers.io()) {
        fetchChargerUsers(chargerId)
    }

    /**
     * Blocking query with no dispatcher switch; getChargerUsers is the wrapper that moves it to
     * io. Returns an empty list when no row matches.
     */
    @Deprecated("")
    fun fetchChargerUsers(chargerId: Long): List<EvvaRelEntity> =
        dbHelper.withDatabase { readableDatabase ->
        val cursor = readableDatabase.query(
            "ChargerUsers",
            null,
            "charger_id = ?",
            arrayOf(chargerId.toString()),
            null,
            null,
            null,
        )

        // The LinkedHashSet keeps rows in cursor order and drops any entity equal to one already
        // added.
        val chargerUsers = LinkedHashSet<EvvaRelEntity>()
        cursor.useCursor {
            while (it.moveToNext()) {
                // getColumnIndexOrThrow throws if the column is absent, which ends the read with
                // an exception.
                val columnChargerId = it.getColumnIndexOrThrow("charger_id")
                val chargerItem = it.getLong(columnChargerId)
                val columnUsers = it.getColumnIndexOrThrow("users")
                val usersItem = it.getString(columnUsers)

                chargerUsers.add(
                    EvvaRelEntity(
                        chargerId = chargerItem,
                        users = usersItem
                    )
                )
            }
        }
        chargerUsers.toList()
    }
}
