/*
 * Creates, upgrades and opens a SQLite store of charger data: sessions, schedules, users,
 * suggested updates, chargers and alerts. Callers go through withDatabase, which raises a
 * reference count, opens the writable connection for the first overlapping caller, and closes it
 * when the last one releases. SQLiteOpenHelper runs onCreate for a new file and onUpgrade for a
 * file stored at a lower version. onCreate builds each table with its full current column set.
 * onUpgrade runs cumulative steps gated on the old version, and each failed SQL step is logged and
 * swallowed so the later steps still run.
 */
package privorio.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import logging.LogHelper
import java.util.concurrent.atomic.AtomicInteger

/**
 * Opens privorioSdk.db at schema version 31 and shares one connection among overlapping callers
 * through a reference count.
 */
class PrivorioDatabase(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    // Number of callers currently using the shared database connection
    private val openCount = AtomicInteger(0)
    /**
     * Assigned only when the count goes from 0 to 1 and reused by every overlapping caller; after
     * a close it keeps pointing at the closed object until the next first caller replaces it.
     */
    private var database: SQLiteDatabase? = null

    /**
     * Runs f with the database as argument. The release in finally runs even when f or the open
     * throws, so the count stays balanced and the connection closes once the last caller leaves.
     */
    fun <V> withDatabase(f: (SQLiteDatabase) -> V): V = try {
        // f runs outside the synchronized methods, so several callers may use the same connection
        // at once; only the open and close bookkeeping is serialized.
        acquireDatabase().let(f)
    } finally {
        releaseDatabase()
    }

    /**
     * Synchronized together with release, so a 1→0 close and a 0→1 reopen cannot interleave. For
     * example, caller A releases (count 0, close) before caller B's acquire (count 1, reopen)
     * starts.
     */
    @Synchronized
    private fun acquireDatabase(): SQLiteDatabase {
        // Only the caller that moves the count to 1 asks SQLiteOpenHelper for the writable
        // database, which is also where onCreate or onUpgrade runs on first open.
        if (openCount.incrementAndGet() == 1) database = writableDatabase
        // Not null here on the normal path, because the count-1 branch assigned it in this or an
        // earlier acquire; if writableDatabase throws, this line is never reached.
        return database!!
    }

    @Synchronized
    private fun releaseDatabase() {
        // Two overlapping callers give counts 1, 2 on acquire and 1, 0 on release; only the second
        // release closes.
        if (openCount.decrementAndGet() == 0) database?.close()
    }

    /**
     * Builds one CREATE TABLE statement from name/definition pairs. For example, ("T", true, "a"
     * to "INTEGER") gives "CREATE TABLE IF NOT EXISTS `T`(a INTEGER);". Only the table name is
     * quoted, with backticks doubled; column names and definitions are inserted as given.
     */
    private fun SQLiteDatabase.createTable(tableName: String, ifNotExists: Boolean, vararg columns: Pair<String, String>) {
        val escapedTableName = tableName.replace("`", "``")
        // When ifNotExists is false, the empty text leaves a double space in the statement, which
        // SQLite accepts.
        val ifNotExistsText = if (ifNotExists) "IF NOT EXISTS" else ""
        execSQL(
            columns.map { (name, definition) -> "$name $definition" }
                .joinToString(", ", "CREATE TABLE $ifNotExistsText `$escapedTableName`(", ");")
        )
    }

    // Table-level constraint passed as a column entry with an empty name
    private fun primaryKey(vararg columnNames: String): Pair<String, String> =
        "" to "PRIMARY KEY (" + columnNames.joinToString(", ") + ")"

    /**
     * Table, column and type are interpolated unquoted. An SQLiteException, such as one for a
     * column that already exists, is logged with its cause and not rethrown, so onUpgrade
     * continues with its next step.
     */
    private fun addColumn(db: SQLiteDatabase, table: String, columnName: String, columnType: String) {
        try {
            db.execSQL("ALTER TABLE $table ADD COLUMN $columnName $columnType")
        } catch (e: SQLiteException) {
            LogHelper.warning("${e.cause}")
        }
    }

    /**
     * Same swallow-and-log rule as addColumn. On a SQLite build without DROP COLUMN support, or
     * when the column is absent, the column stays as it is and only a warning is written.
     */
    private fun dropColumn(db: SQLiteDatabase, table: String, columnName: String) {
        try {
            db.execSQL("ALTER TABLE $table DROP COLUMN $columnName")
        } catch (e: SQLiteException) {
            LogHelper.warning("${e.cause}")
        }
    }

    /**
     * Lists every session column, including those that upgrade steps add later. A fresh install
     * therefore gets them directly, and the matching addColumn calls matter only for older files.
     * `_id INTEGER PRIMARY KEY` makes _id the rowid alias.
     */
    private fun createChargerSessionTable(db: SQLiteDatabase) {
        try {
            db.createTable(
                "ChargerSession", true,
                "_id" to "INTEGER PRIMARY KEY",
                "charger_id" to "INTEGER",
                "energy" to "REAL",
                "start" to "INTEGER",
                "stop" to "INTEGER",
                "user_id" to "INTEGER",
                "charging_time" to "INTEGER",
                "order_id" to "TEXT",
                "discharged_energy" to "REAL",
                "discharged_time" to "INTEGER",
                "mid_energy" to "REAL",
                "no_mid_energy" to "REAL",
                "green_energy" to "REAL",
                "ulid" to "TEXT"
            )
        } catch (e: SQLiteException) {
            LogHelper.warning("${e.cause}")
        }
    }

    private fun createChargerScheduleTable(db: SQLiteDatabase) {
        try {
            // The composite key on (schedule_position, charger_id) comes in through primaryKey as
            // the last entry, because SQLite requires table constraints after all column
            // definitions. With its empty name it renders as " PRIMARY KEY (schedule_position,
            // charger_id)".
            db.createTable(
                "ChargerSchedule", true,
                "schedule_position" to "INTEGER",
                "charger_id" to "INTEGER",
                "start_time" to "TEXT",
                "end_time" to "TEXT",
                "monday" to "INTEGER",
                "tuesday" to "INTEGER",
                "wednesday" to "INTEGER",
                "thursday" to "INTEGER",
                "friday" to "INTEGER",
                "saturday" to "INTEGER",
                "sunday" to "INTEGER",
                "enabled" to "INTEGER",
                "schedule_id" to "TEXT",
                "type_id" to "INTEGER",
                "schedule_name" to "TEXT",
                "ulid" to "TEXT",
                "timestamp" to "INTEGER",
                "max_current" to "INTEGER",
                "periodic" to "INTEGER",
                "target_status" to "INTEGER",
                "target_value" to "INTEGER",
                primaryKey("schedule_position", "charger_id")
            )
        } catch (e: SQLiteException) {
            LogHelper.warning("${e.cause}")
        }
    }

    private fun createChargerUsersTable(db: SQLiteDatabase) {
        try {
            // One row per charger, keyed by charger_id. users is held as a single TEXT value.
            db.createTable(
                "ChargerUsers", true,
                "charger_id" to "INTEGER PRIMARY KEY",
                "users" to "TEXT"
            )
        } catch (e: SQLiteException) {
            LogHelper.warning("${e.cause}")
        }
    }

    private fun createChargerSuggestedUpdateTable(db: SQLiteDatabase) {
        try {
            // One row per charger, keyed by charger_id, holding an integer update timestamp.
            db.createTable(
                "ChargerSuggestedUpdate", true,
                "charger_id" to "INTEGER PRIMARY KEY",
                "update_timestamp" to "INTEGER"
            )
        } catch (e: SQLiteException) {
            LogHelper.warning("${e.cause}")
        }
    }

    private fun createChargerTable(db: SQLiteDatabase) {
        try {
            // Full current Charger column set; on an upgrade from below 6, this creates a table
            // that already holds every later-added column.
            db.createTable(
                "Charger", true,
                "charger_id" to "INTEGER PRIMARY KEY",
                "charger_uid" to "TEXT",
                "name" to "TEXT",
                "charger_group_id" to "INTEGER",
                "country_code" to "TEXT",
                "state_code" to "TEXT",
                "part_number" to "TEXT",
                "charge_type" to "TEXT",
                "contract_charging_available" to "INTEGER",
                "current_mode" to "INTEGER",
                "max_charging_current" to "INTEGER",
                "max_available_current" to "INTEGER",
                "energy_price" to "REAL",
                "energy_price_currency" to "TEXT",
                "is_multi_user_charger" to "INTEGER",
                "auto_lock_enabled" to "INTEGER",
                "auto_lock_time" to "INTEGER",
                "mid_enabled" to "INTEGER",
                "mid_safety_margin" to "INTEGER",
                "mid_safety_margin_unit" to "INTEGER",
                "mid_serial_number" to "TEXT",
                "user_profile_id" to "INTEGER",
                "user_profile_name" to "TEXT",
                "internet_connection_type" to "INTEGER",
                "wifi_signal" to "INTEGER",
                "firmware_version" to "TEXT",
                "software_version" to "TEXT",
                "current_version" to "TEXT",
                "latest_version" to "TEXT",
                "version_name" to "TEXT",
                "update_available" to "INTEGER",
                "image_url" to "TEXT",
                "plan" to "TEXT",
                "ocpp_enabled" to "INTEGER",
                "ocpp_central_system" to "TEXT",
                "ocpp_charger_point" to "TEXT",
                "ocpp_password" to "TEXT",
                "ocpp_tls_certificate" to "TEXT",
                "timezone" to "TEXT",
                "has_delay_regulation" to "INTEGER",
                "zip_code" to "TEXT"
            )
        } catch (e: SQLiteException) {
            LogHelper.warning("${e.cause}")
        }
    }

    private fun createDgcAlertsTable(db: SQLiteDatabase) {
        try {
            // Dropping first discards any existing alert rows and old definition, so IF NOT EXISTS
            // below always creates this exact definition. On a new file the drop does nothing.
            db.execSQL("DROP TABLE IF EXISTS `DgcAlerts`")

            db.createTable(
                "DgcAlerts", true,
                "uid" to "TEXT PRIMARY KEY NOT NULL",
                "chargerUid" to "TEXT NOT NULL",
                "timestamp" to "INTEGER NOT NULL",
                "message" to "TEXT NOT NULL",
                "code" to "INTEGER"
            )
        } catch (e: SQLiteException) {
            // Unlike the other create helpers, this logs the exception message rather than its
            // cause.
            LogHelper.warning("${e.message}")
        }
    }

    private fun addChargingTimeColumn(db: SQLiteDatabase) {
        addColumn(db, "ChargerSession", "charging_time", "INTEGER")
    }

    private fun addOrderIdColumn(db: SQLiteDatabase) {
        addColumn(db, "ChargerSession", "order_id", "TEXT")
    }

    private fun addDischargedEnergyColumn(db: SQLiteDatabase) {
        addColumn(db, "ChargerSession", "discharged_energy", "REAL")
    }

    private fun addDischargedTimeColumn(db: SQLiteDatabase) {
        addColumn(db, "ChargerSession", "discharged_time", "INTEGER")
    }

    private fun addCountryStateColumns(db: SQLiteDatabase) {
        addColumn(db, "Charger", "country_code", "TEXT")
        addColumn(db, "Charger", "state_code", "TEXT")
    }

    private fun quabeTecGroupIdColumn(db: SQLiteDatabase) {
        addColumn(db, "Charger", "charger_group_id", "INTEGER")
    }

    private fun addMidColumns(db: SQLiteDatabase) {
        addColumn(db, "Charger", "mid_enabled", "INTEGER")
        addColumn(db, "Charger", "mid_safety_margin", "INTEGER")
        addColumn(db, "Charger", "mid_safety_margin_unit", "INTEGER")
        addColumn(db, "Charger", "mid_serial_number", "TEXT")
    }

    private fun addMidEnergyColumns(db: SQLiteDatabase) {
        addColumn(db, "ChargerSession", "mid_energy", "REAL")
        addColumn(db, "ChargerSession", "no_mid_energy", "REAL")
    }

    private fun addOcppColumns(db: SQLiteDatabase) {
        addColumn(db, "Charger", "ocpp_enabled", "INTEGER")
        addColumn(db, "Charger", "ocpp_charger_point", "TEXT")
        addColumn(db, "Charger", "ocpp_central_system", "TEXT")
        addColumn(db, "Charger", "ocpp_password", "TEXT")
        addColumn(db, "Charger", "ocpp_tls_certificate", "TEXT")
    }

    private fun addContractChargingColumn(db: SQLiteDatabase) {
        addColumn(db, "Charger", "contract_charging_available", "INTEGER")
    }

    private fun addVersionColumns(db: SQLiteDatabase) {
        addColumn(db, "Charger", "current_version", "TEXT")
        addColumn(db, "Charger", "latest_version", "TEXT")
        addColumn(db, "Charger", "update_available", "INTEGER")
    }

    private fun addGreenEnergyColumn(db: SQLiteDatabase) {
        addColumn(db, "ChargerSession", "green_energy", "REAL")
    }

    private fun quabeTecUidColumn(db: SQLiteDatabase) {
        addColumn(db, "Charger", "charger_uid", "TEXT")
    }

    private fun addScheduleIdColumn(db: SQLiteDatabase) {
        addColumn(db, "ChargerSchedule", "schedule_id", "TEXT")
    }

    private fun addTypeIdColumn(db: SQLiteDatabase) {
        addColumn(db, "ChargerSchedule", "type_id", "INTEGER")
    }

    private fun addTimezoneColumn(db: SQLiteDatabase) {
        addColumn(db, "Charger", "timezone", "TEXT")
    }

    /**
     * Each statement is tried on its own, so a failed drop of max_energy does not stop the three
     * adds.
     */
    private fun migrateScheduleColumns(db: SQLiteDatabase) {
        dropColumn(db, "ChargerSchedule", "max_energy")
        addColumn(db, "ChargerSchedule", "schedule_name", "TEXT")
        addColumn(db, "ChargerSchedule", "ulid", "TEXT")
        addColumn(db, "ChargerSchedule", "timestamp", "INTEGER")
    }

    private fun addVersionNameColumn(db: SQLiteDatabase) {
        addColumn(db, "Charger", "version_name", "TEXT")
    }

    private fun addMaxCurrentColumn(db: SQLiteDatabase) {
        addColumn(db, "ChargerSchedule", "max_current", "INTEGER")
    }

    private fun addHasPelmeNixColumn(db: SQLiteDatabase) {
        addColumn(db, "Charger", "has_delay_regulation", "INTEGER")
    }

    private fun addSessionUlidColumn(db: SQLiteDatabase) {
        addColumn(db, "ChargerSession", "ulid", "TEXT")
    }

    private fun addZipCodeColumn(db: SQLiteDatabase) {
        addColumn(db, "Charger", "zip_code", "TEXT")
    }

    private fun addPeriodicTargetColumns(db: SQLiteDatabase) {
        addColumn(db, "ChargerSchedule", "periodic", "INTEGER")
        addColumn(db, "ChargerSchedule", "target_status", "INTEGER")
        addColumn(db, "ChargerSchedule", "target_value", "INTEGER")
    }

    /**
     * Tables have no references to each other, so the creation order carries no constraint.
     */
    override fun onCreate(db: SQLiteDatabase) {
        createChargerSessionTable(db)
        createChargerScheduleTable(db)
        createChargerUsersTable(db)
        createChargerTable(db)
        createChargerSuggestedUpdateTable(db)
        createDgcAlertsTable(db)
    }

    /**
     * Steps are cumulative and run top to bottom: each block runs when the stored version is below
     * its threshold. A file at version 20 runs the <21, <23, <24, <25, <26, <29, <30 and <31
     * blocks; a file at 1 runs them all. Versions 5, 8, 9, 17, 22, 27 and 28 have no own step.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (oldVersion < 2) {
            addChargingTimeColumn(db)
            // For files below 2, ChargerSchedule is created here with its full current columns.
            // The later schedule addColumn calls then hit existing columns and only log warnings.
            createChargerScheduleTable(db)
            createChargerUsersTable(db)
        }
        if (oldVersion < 3) addOrderIdColumn(db)
        if (oldVersion < 4) {
            addDischargedEnergyColumn(db)
            addDischargedTimeColumn(db)
            createChargerSuggestedUpdateTable(db)
        }
        if (oldVersion < 6) {
            // Same effect for Charger: created with every column, so the Charger addColumn steps
            // gated from 7 to 30 fail harmlessly and are logged.
            createChargerTable(db)
        }
        if (oldVersion < 7) {
            addCountryStateColumns(db)
        }
        if (oldVersion < 10) {
            quabeTecGroupIdColumn(db)
        }
        if (oldVersion < 11) {
            addMidColumns(db)
            addMidEnergyColumns(db)
        }
        if (oldVersion < 12) {
            addOcppColumns(db)
        }
        if (oldVersion < 13) {
            addContractChargingColumn(db)
        }
        if (oldVersion < 14) {
            addVersionColumns(db)
        }
        if (oldVersion < 15) {
            addGreenEnergyColumn(db)
        }
        if (oldVersion < 16) {
            quabeTecUidColumn(db)
        }
        if (oldVersion < 18) {
            addScheduleIdColumn(db)
        }
        if (oldVersion < 19) {
            addTypeIdColumn(db)
        }
        if (oldVersion < 20) {
            addTimezoneColumn(db)
        }
        if (oldVersion < 21) {
            // Upgrades from below 21 remove max_energy and add the name, ulid and timestamp
            // schedule columns.
            migrateScheduleColumns(db)
        }
        if (oldVersion < 23) {
            addVersionNameColumn(db)
        }
        if (oldVersion < 24) {
            addMaxCurrentColumn(db)
        }
        if (oldVersion < 25) {
            addHasPelmeNixColumn(db)
        }
        if (oldVersion < 26) {
            addSessionUlidColumn(db)
        }
        if (oldVersion < 29) {
            // Upgrades from below 29 drop and rebuild DgcAlerts, so any alert rows stored before
            // are lost.
            createDgcAlertsTable(db)
        }
        if (oldVersion < 30) {
            addZipCodeColumn(db)
        }
        if (oldVersion < 31) {
            // Last step; a new schema change needs a new gated block after this one, a matching
            // column or table in the create helpers, and a higher DATABASE_VERSION.
            addPeriodicTargetColumns(db)
        }
    }

    companion object {
        private const val DATABASE_NAME = "privorioSdk.db"
        /**
         * SQLiteOpenHelper compares this with the version stored in the file to choose between
         * onCreate, onUpgrade or neither; raising it without a new gated step leaves existing
         * files unchanged.
         */
        private const val DATABASE_VERSION = 31
    }
}
