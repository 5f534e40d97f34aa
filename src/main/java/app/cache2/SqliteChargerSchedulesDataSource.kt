/*
 * Keeps charger schedules in the ChargerSchedule SQLite table, grouped by a schedule-type string,
 * with every database call run on the IO dispatcher inside dbHelper.withDatabase. saveSchedule
 * flattens a ChargerScheduleEntity into one row and writes it with replace, tagging it with the
 * scheduleType passed in; the row holds the entity's seven day flags, its optional target and its
 * optional repeat. getChargerSchedules and deleteChargerSchedules both select rows by that same
 * tag, and readSchedules rebuilds each row into an entity. Optional values are written only when
 * present and read back with isNull checks, so their absence survives the round trip.
 */
package app.cache2

import android.content.ContentValues
import android.database.Cursor
import android.provider.BaseColumns
import app.util5.useCursor
import com.privorio.sdk.internal.cache.data.entity.ChargerScheduleDaysEntity
import com.privorio.sdk.internal.cache.data.entity.ChargerScheduleEntity
import com.privorio.sdk.internal.cache.data.entity.ChargerTargetEntity
import app.coroutines.CoroutineDispatchers
import privorio.database.PrivorioDatabase as DatabaseHelper
import kotlinx.coroutines.withContext
import logging.LogHelper

class SqliteChargerSchedulesDataSource(
    private val dbHelper: DatabaseHelper,
    private val dispatchers: CoroutineDispatchers
) : ChargerScheduleDataSource {
    private object ChargerScheduleEntry :
        BaseColumns {
        const val TABLE_NAME = "ChargerSchedule"
        const val COLUMN_POSITION = "schedule_position"
        const val COLUMN_CHARGER_ID = "charger_id"
        const val COLUMN_START_TIME = "start_time"
        const val COLUMN_END_TIME = "end_time"
        const val COLUMN_MONDAY = "monday"
        const val COLUMN_TUESDAY = "tuesday"
        const val COLUMN_WEDNESDAY = "wednesday"
        const val COLUMN_THURSDAY = "thursday"
        const val COLUMN_FRIDAY = "friday"
        const val COLUMN_SATURDAY = "saturday"
        const val COLUMN_SUNDAY = "sunday"
        const val COLUMN_ENABLED = "enabled"
        /**
         * schedule_id does not hold an id from the entity. saveSchedule fills it with the
         * scheduleType argument, and both the query and the delete filter on it, so it works as
         * the group key for a set of schedules.
         */
        const val COLUMN_ID = "schedule_id"
        /**
         * type_id holds scheduleItem.type, a value separate from the scheduleType group key.
         */
        const val COLUMN_TYPE_ID = "type_id"
        const val COLUMN_NAME = "schedule_name"
        const val COLUMN_ULID = "ulid"
        const val COLUMN_TIMESTAMP = "timestamp"
        const val COLUMN_MAX_CURRENT = "max_current"

        const val COLUMN_TARGET_STATUS = "target_status"
        const val COLUMN_TARGET_VALUE = "target_value"

        const val COLUMN_PERIODIC = "periodic"
    }

    override suspend fun saveSchedule(
        scheduleItem: ChargerScheduleEntity,
        scheduleType: String
    ) {
        withContext(dispatchers.io()) {
            dbHelper.withDatabase { db ->
                val values = ContentValues().apply {
                    // ChargerSchedule
                    put(ChargerScheduleEntry.COLUMN_POSITION, scheduleItem.position)
                    put(ChargerScheduleEntry.COLUMN_CHARGER_ID, scheduleItem.chargerId)
                    // Start and end times are stored exactly as given in their UTC form. No time
                    // zone conversion happens here or on read.
                    put(ChargerScheduleEntry.COLUMN_START_TIME, scheduleItem.utcStartTime)
                    put(ChargerScheduleEntry.COLUMN_END_TIME, scheduleItem.utcEndTime)
                    // The day flags are written as booleans, which SQLite keeps as 1 or 0.
                    // readSchedules treats only a stored 1 as true, and any other value reads back
                    // as false.
                    put(ChargerScheduleEntry.COLUMN_MONDAY, scheduleItem.utcDays.utcMonday)
                    put(ChargerScheduleEntry.COLUMN_TUESDAY, scheduleItem.utcDays.utcTuesday)
                    put(
                        ChargerScheduleEntry.COLUMN_WEDNESDAY,
                        scheduleItem.utcDays.utcWednesday
                    )
                    put(ChargerScheduleEntry.COLUMN_THURSDAY, scheduleItem.utcDays.utcThursday)
                    put(ChargerScheduleEntry.COLUMN_FRIDAY, scheduleItem.utcDays.utcFriday)
                    put(ChargerScheduleEntry.COLUMN_SATURDAY, scheduleItem.utcDays.utcSaturday)
                    put(ChargerScheduleEntry.COLUMN_SUNDAY, scheduleItem.utcDays.utcSunday)
                    put(ChargerScheduleEntry.COLUMN_ENABLED, scheduleItem.enabled)
                    put(ChargerScheduleEntry.COLUMN_ID, scheduleType)
                    put(ChargerScheduleEntry.COLUMN_TYPE_ID, scheduleItem.type)
                    put(ChargerScheduleEntry.COLUMN_NAME, scheduleItem.name)
                    put(ChargerScheduleEntry.COLUMN_ULID, scheduleItem.ulid)
                    put(ChargerScheduleEntry.COLUMN_TIMESTAMP, scheduleItem.timestamp)
                    put(
                        ChargerScheduleEntry.COLUMN_MAX_CURRENT,
                        scheduleItem.maxCurrent
                    )

                    // A null target leaves both target columns out of the row. On read a NULL
                    // target status gives back a null target, so a schedule saved without a
                    // target comes back with a null target.
                    scheduleItem.target?.let {
                        put(
                            ChargerScheduleEntry.COLUMN_TARGET_STATUS,
                            it.target
                        )
                    }
                    scheduleItem.target?.let {
                        put(
                            ChargerScheduleEntry.COLUMN_TARGET_VALUE,
                            it.value
                        )
                    }
                    // A null repeat leaves periodic unwritten, and readSchedules reads a NULL
                    // periodic as null, so a null repeat is returned as null.
                    scheduleItem.repeat?.let {
                        put(ChargerScheduleEntry.COLUMN_PERIODIC, it)
                    }
                }

                // replace inserts the row. On a conflict with a unique or primary key, it deletes
                // the clashing row first, so re-saving a schedule with an existing key overwrites
                // it. rowId is -1 when the write fails, and it is only logged, never checked or
                // returned.
                val rowId = db.replace(ChargerScheduleEntry.TABLE_NAME, null, values)
                LogHelper.info("RowID inserted = $rowId")
            }
        }
    }

    /**
     * Removes every row saved under scheduleType, for all chargers at once, because charger_id is
     * not part of the filter. The deleted-row count is discarded, so an unknown type deletes
     * nothing without any signal.
     */
    suspend fun deleteChargerSchedules(scheduleType: String) {
        withContext(dispatchers.io()) {
            dbHelper.withDatabase { db ->
                val selection = "${ChargerScheduleEntry.COLUMN_ID} = ?"
                val selectionArgs =
                    arrayOf(
                        scheduleType
                    )

                db.delete(
                    ChargerScheduleEntry.TABLE_NAME,
                    selection,
                    selectionArgs
                )
            }
        }
    }

    /**
     * Returns every schedule saved under scheduleType as a new list, which is empty when none
     * match. No orderBy is given, so rows come back in whatever order SQLite yields. Position is
     * read into each entity but not used for sorting.
     */
    suspend fun getChargerSchedules(
        scheduleType: String
    ): List<ChargerScheduleEntity> {
        return withContext(dispatchers.io()) {
            val result = mutableListOf<ChargerScheduleEntity>()

            dbHelper.withDatabase { db ->
                val cursor = db.query(
                    ChargerScheduleEntry.TABLE_NAME,
                    null,
                    "${ChargerScheduleEntry.COLUMN_ID} = ?",
                    arrayOf(scheduleType),
                    null,
                    null,
                    null
                )

                cursor.useCursor { readSchedules(result, it) }
            }

            result
        }
    }

    private fun readSchedules(
        result: MutableList<ChargerScheduleEntity>,
        cursor: Cursor
    ) {

        with(cursor) {
            // Each row produces one entity. Unlike the session reader, a list is used, so rows
            // that compare equal are all kept.
            while (moveToNext()) {
                val days = ChargerScheduleDaysEntity(
                    getLong(getColumnIndexOrThrow(ChargerScheduleEntry.COLUMN_MONDAY)) == 1L,
                    getLong(getColumnIndexOrThrow(ChargerScheduleEntry.COLUMN_TUESDAY)) == 1L,
                    getLong(getColumnIndexOrThrow(ChargerScheduleEntry.COLUMN_WEDNESDAY)) == 1L,
                    getLong(getColumnIndexOrThrow(ChargerScheduleEntry.COLUMN_THURSDAY)) == 1L,
                    getLong(getColumnIndexOrThrow(ChargerScheduleEntry.COLUMN_FRIDAY)) == 1L,
                    getLong(getColumnIndexOrThrow(ChargerScheduleEntry.COLUMN_SATURDAY)) == 1L,
                    getLong(getColumnIndexOrThrow(ChargerScheduleEntry.COLUMN_SUNDAY)) == 1L
                )
                // The required columns below are read with getColumnIndexOrThrow, which throws
                // IllegalArgumentException if the table lacks that column. They are read without a
                // NULL check.
                val position =
                    getLong(getColumnIndexOrThrow(ChargerScheduleEntry.COLUMN_POSITION))
                val charger_id =
                    getLong(getColumnIndexOrThrow(ChargerScheduleEntry.COLUMN_CHARGER_ID))
                val start_time =
                    getString(getColumnIndexOrThrow(ChargerScheduleEntry.COLUMN_START_TIME))
                val end_time =
                    getString(getColumnIndexOrThrow(ChargerScheduleEntry.COLUMN_END_TIME))
                // enabled is passed on as the stored Long. It is not turned into a boolean like
                // the day flags.
                val enabled =
                    getLong(getColumnIndexOrThrow(ChargerScheduleEntry.COLUMN_ENABLED))
                val type_id =
                    getLong(getColumnIndexOrThrow(ChargerScheduleEntry.COLUMN_TYPE_ID))
                val ulid = getString(getColumnIndexOrThrow(ChargerScheduleEntry.COLUMN_ULID))
                val schedule_name =
                    getString(getColumnIndexOrThrow(ChargerScheduleEntry.COLUMN_NAME))
                // timestamp is checked for NULL, so a missing timestamp
                // reads back as null rather than 0.
                val timestamp =
                    getColumnIndexOrThrow(ChargerScheduleEntry.COLUMN_TIMESTAMP)
                val timestampVal = if(isNull(timestamp)){
                    null
                }else{
                    getLong(timestamp)
                }
                // max_current has no NULL check, unlike timestamp, target and periodic.
                val maxCurrent = getLong(
                    getColumnIndexOrThrow(
                        ChargerScheduleEntry.COLUMN_MAX_CURRENT
                    )
                )
                // The target is null for rows whose target columns were never written.
                val target = if (isNull(getColumnIndexOrThrow(ChargerScheduleEntry.COLUMN_TARGET_STATUS))) {
                    null
                } else {
                    // Both target columns are read only once target_status is non-NULL, and
                    // target_value is then read with getInt directly.
                    ChargerTargetEntity(
                        getInt(getColumnIndexOrThrow(ChargerScheduleEntry.COLUMN_TARGET_STATUS)),
                        getInt(getColumnIndexOrThrow(ChargerScheduleEntry.COLUMN_TARGET_VALUE))
                    )
                }
                val periodicIndex = getColumnIndexOrThrow(ChargerScheduleEntry.COLUMN_PERIODIC)
                // Example: a schedule saved with repeat = 3 has periodic 3 in its row and reads
                // back as 3.
                val periodic = if (isNull(periodicIndex)) null else getInt(periodicIndex)

                // Arguments are positional and must follow the ChargerScheduleEntity constructor
                // order. timestampVal is the value passed, not the column index held in timestamp.
                result.add(
                    ChargerScheduleEntity(
                        position,
                        charger_id,
                        start_time,
                        end_time,
                        days,
                        enabled,
                        type_id,
                        schedule_name,
                        ulid,
                        timestampVal,
                        maxCurrent,
                        target,
                        periodic
                    )
                )
            }
        }
    }


}
