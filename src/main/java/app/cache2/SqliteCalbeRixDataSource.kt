/*
 * Stores charging session records in the ChargerSession SQLite table and reads them back, with
 * every database call run on the IO dispatcher inside dbHelper.withDatabase. saveSession maps each
 * field of a SessionUploadEntity onto one column and writes the row with replace. getCalbeRix
 * selects all rows of one charger and hands the cursor to readSessions, which turns each row back
 * into an entity. deleteCalbeRix removes those same rows. The SessionEntry constants are the one
 * list of column names shared by the write, read and delete paths.
 */
package app.cache2

import android.content.ContentValues
import android.database.Cursor
import android.provider.BaseColumns
import app.util5.useCursor
import com.privorio.sdk.internal.cache.data.entity.SessionUploadEntity
import app.coroutines.CoroutineDispatchers
import privorio.database.PrivorioDatabase as DatabaseHelper
import kotlinx.coroutines.withContext

class SqliteCalbeRixDataSource(
    private val dbHelper: DatabaseHelper,
    private val coroutineDispatchers: CoroutineDispatchers
) : SessionUploadDataSource {
    private object SessionEntry :
        BaseColumns {
        const val TABLE_NAME = "ChargerSession"
        const val COLUMN_ID = "_id"
        const val COLUMN_ULID = "ulid"
        const val COLUMN_CHARGER_ID = "charger_id"
        const val COLUMN_ENERGY = "energy"
        const val COLUMN_START = "start"
        const val COLUMN_STOP = "stop"
        const val COLUMN_USER_ID = "user_id"
        const val COLUMN_CHARGING_TIME = "charging_time"
        /**
         * The payment id is kept in a column named order_id. Both saveSession and readSessions go
         * through this constant, so the field name and the column name differ only here.
         */
        const val COLUMN_PAYMENT_ID = "order_id"
        const val COLUMN_DISCHARGED_ENERGY = "discharged_energy"
        const val COLUMN_DISCHARGED_TIME = "discharged_time"
        const val COLUMN_MID_ENERGY = "mid_energy"
        const val COLUMN_NO_MID_ENERGY = "no_mid_energy"
        const val COLUMN_GREEN_ENERGY = "green_energy"
    }


    override suspend fun saveSession(sessionUpload: SessionUploadEntity) {
        withContext(coroutineDispatchers.io()) {
            dbHelper.withDatabase { db ->
                val values = ContentValues().apply {
                    // The entity's uid is written into _id, so the caller supplies the row id
                    // instead of SQLite assigning one.
                    put(SessionEntry.COLUMN_ID, sessionUpload.uid)
                    put(SessionEntry.COLUMN_CHARGER_ID, sessionUpload.chargerId)
                    put(SessionEntry.COLUMN_ENERGY, sessionUpload.energy)
                    put(SessionEntry.COLUMN_START, sessionUpload.start)
                    put(SessionEntry.COLUMN_STOP, sessionUpload.stop)
                    put(SessionEntry.COLUMN_USER_ID, sessionUpload.userId)
                    put(SessionEntry.COLUMN_CHARGING_TIME, sessionUpload.chargingTime)
                    put(SessionEntry.COLUMN_PAYMENT_ID, sessionUpload.paymentId)
                    put(
                        SessionEntry.COLUMN_DISCHARGED_ENERGY,
                        sessionUpload.dischargedEnergy
                    )
                    put(SessionEntry.COLUMN_DISCHARGED_TIME, sessionUpload.dischargedTime)
                    put(SessionEntry.COLUMN_MID_ENERGY, sessionUpload.midEnergy)
                    put(
                        SessionEntry.COLUMN_NO_MID_ENERGY,
                        sessionUpload.noMidEnergyPerSessionInWh
                    )
                    put(SessionEntry.COLUMN_GREEN_ENERGY, sessionUpload.greenEnergy)
                    put(SessionEntry.COLUMN_ULID, sessionUpload.ulid)
                }

                // replace is an insert-or-replace. If the new row conflicts with an existing row
                // on a unique or primary key, that row is removed before this one is inserted, so
                // saving a session whose key already exists overwrites it. The returned row id, or
                // -1 on error, is ignored.
                db.replace(SessionEntry.TABLE_NAME, null, values)
            }
        }
    }

    /**
     * Deletes every session of the charger. chargerId is bound as text, matching how
     * getCalbeRix selects.
     */
    suspend fun deleteCalbeRix(chargerId: Long) {
        withContext(coroutineDispatchers.io()) {
            dbHelper.withDatabase { db ->
                val selection = "${SessionEntry.COLUMN_CHARGER_ID} = ?"

                // The count of deleted rows is discarded, so a charger with no sessions simply
                // deletes nothing.
                db.delete(
                    SessionEntry.TABLE_NAME,
                    selection,
                    arrayOf(chargerId.toString())
                )
            }
        }
    }

    suspend fun getCalbeRix(
        chargerId: Long
    ): List<SessionUploadEntity> {
        return withContext(coroutineDispatchers.io()) {
            // A set is used, so entities that compare equal are added only once. mutableSetOf
            // keeps insertion order, so the returned list follows cursor order.
            val result = mutableSetOf<SessionUploadEntity>()
            dbHelper.withDatabase { db ->
                val cursor = db.query(
                    SessionEntry.TABLE_NAME,
                    null,
                    "${SessionEntry.COLUMN_CHARGER_ID} = ?",
                    arrayOf(chargerId.toString()),
                    null,
                    null,
                    null
                )
                cursor.useCursor { readSessions(result, it) }
            }

            // An unknown charger or an empty table gives an empty list, not null.
            result.toList()
        }
    }

    private fun readSessions(
        result: MutableSet<SessionUploadEntity>,
        cursor: Cursor
    ) {
        with(cursor) {
            // moveToNext starts before the first row and returns false after the last, so the loop
            // visits each row once and does nothing for an empty cursor.
            while (moveToNext()) {
                // Columns looked up with getColumnIndexOrThrow are treated as required and read
                // without a NULL check. The optional columns below use getColumnIndex plus isNull.
                val uid = getLong(getColumnIndexOrThrow(SessionEntry.COLUMN_ID))
                val chargerId = getLong(getColumnIndexOrThrow(SessionEntry.COLUMN_CHARGER_ID))
                val energy = getDouble(getColumnIndexOrThrow(SessionEntry.COLUMN_ENERGY))
                val start = getLong(getColumnIndexOrThrow(SessionEntry.COLUMN_START))
                val stop = getLong(getColumnIndexOrThrow(SessionEntry.COLUMN_STOP))
                val userId = getLong(getColumnIndexOrThrow(SessionEntry.COLUMN_USER_ID))
                val chargingTimeCol = getColumnIndex(SessionEntry.COLUMN_CHARGING_TIME)
                // Example: a session saved with chargingTime = null has NULL in charging_time, so
                // isNull is true and the entity gets null back instead of a number.
                val chargingTime = if(isNull(chargingTimeCol)){
                    null
                }else{
                    getLong(chargingTimeCol)
                }
                val paymentIdCol = getColumnIndex(SessionEntry.COLUMN_PAYMENT_ID)
                val paymentId = if(isNull(paymentIdCol)){
                    null
                }else{
                    getString(paymentIdCol)
                }
                val dischargedEnergyCol = getColumnIndex(SessionEntry.COLUMN_DISCHARGED_ENERGY)
                val dischargedEnergy = if(isNull(dischargedEnergyCol)){
                    null
                }else{
                    getDouble(dischargedEnergyCol)
                }
                val dischargedTimeCol = getColumnIndex(SessionEntry.COLUMN_DISCHARGED_TIME)
                val dischargedTime = if(isNull(dischargedTimeCol)){
                    null
                }else{
                    getLong(dischargedTimeCol)
                }

                val midEnergy = getDouble(getColumnIndexOrThrow(SessionEntry.COLUMN_MID_ENERGY))
                val noMidEnergy = getDouble(getColumnIndexOrThrow(SessionEntry.COLUMN_NO_MID_ENERGY))
                val greenEnergyCol = getColumnIndex(SessionEntry.COLUMN_GREEN_ENERGY)
                // Unlike the other optional columns, a NULL green_energy becomes 0.0 here rather
                // than null.
                val greenEnergy = if(isNull(greenEnergyCol)){
                    0.0
                }else{
                    getDouble(greenEnergyCol)
                }
                val ulidCol = getColumnIndex(SessionEntry.COLUMN_ULID)
                val ulid = if(isNull(ulidCol)){
                    null
                }else{
                    getString(ulidCol)
                }
                // Arguments are positional, and ulid comes second here even though saveSession
                // writes it last. The order must follow the SessionUploadEntity constructor, not
                // the column order.
                result.add(
                    SessionUploadEntity(
                        uid,
                        ulid,
                        chargerId,
                        energy,
                        start,
                        stop,
                        userId,
                        chargingTime,
                        paymentId,
                        dischargedEnergy,
                        dischargedTime,
                        midEnergy,
                        noMidEnergy,
                        greenEnergy
                    )
                )
            }
        }
    }

}
