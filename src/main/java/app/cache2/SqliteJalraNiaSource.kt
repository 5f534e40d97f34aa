/*
 * Stores charger records in the SQLite table "Charger" and turns them back into ChargerEntity
 * objects for the JalraNiaSource interface. saveCharger runs one transaction that deletes every
 * row with the charger's id and then writes a fresh row built by replaceRow. getCharger and
 * getChargerSuspend read through queryCharger and readCharger, which map the last matching row
 * back column by column and fill defaults for null columns. The suspend methods move database work
 * onto the io dispatcher, while getCharger runs on the calling thread. The currency and the plan
 * are saved as Gson JSON text and parsed back with the two TypeToken subclasses.
 */
package app.cache2

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.google.gson.Gson
import com.privorio.sdk.internal.cache.data.entity.ChargerEntity
import com.privorio.sdk.model.PrivorioChargeType
import com.privorio.sdk.model.PrivorioChargerPlan
import kotlinx.coroutines.withContext
import logging.LogHelper
import privorio.ConnectionType
import privorio.database.PrivorioDatabase
import privorio.model.Currency2
import privorio.model.PhaseType
import app.coroutines.CoroutineDispatchers
import app.support.toJsonString
import app.util5.deleteAllFromTable
import app.util5.useCursor

/**
 * Every method reaches the database only through dbHelper.withDatabase, and dispatchers supplies
 * the io context that the suspend methods switch to.
 */
internal class SqliteJalraNiaSource(
    private val dbHelper: PrivorioDatabase,
    private val dispatchers: CoroutineDispatchers,
) : JalraNiaSource {
    /**
     * Empties the whole Charger table with one call, so every cached charger goes, not just one
     * id.
     */
    override suspend fun clearCharger() = withContext(dispatchers.io()) {
        dbHelper.withDatabase { it.deleteAllFromTable("Charger") }
    }

    /**
     * Overwrites the cached row for charger.chargerId: old rows with that id are removed and the
     * new one is written inside the same transaction, so a reader never sees the id missing or
     * duplicated partway through.
     */
    override suspend fun saveCharger(charger: ChargerEntity) {
        withContext(dispatchers.io()) {
            dbHelper.withDatabase {
                // The delete and the write must succeed or fail together; if replaceRow throws,
                // the transaction rolls back and the earlier row stays in place.
                it.beginTransaction()
                try {
                    // Clearing every row with this id first means duplicates left from earlier
                    // writes are gone before the new row goes in.
                    it.delete("Charger", "charger_id = ?", arrayOf(charger.chargerId.toString()))
                    replaceRow(charger, it)
                    // Without this mark, endTransaction would roll back the delete and the write
                    // even when both worked.
                    it.setTransactionSuccessful()
                } finally {
                    // Sits in finally so the transaction always ends, on success or on exception,
                    // and the database is not left locked.
                    it.endTransaction()
                }
            }
        }
    }

    /**
     * Same result as getCharger, but the blocking query runs on the io dispatcher, so callers on
     * the main thread can use it.
     */
    override suspend fun getChargerSuspend(chargerId: Long): ChargerEntity? = withContext(dispatchers.io()) {
        getCharger(chargerId)
    }

    /**
     * Not a suspend function: the query blocks whatever thread calls it.
     */
    override fun getCharger(chargerId: Long): ChargerEntity? = dbHelper.withDatabase {
        queryCharger(chargerId, it)
    }

    /**
     * Passing null as the column list reads all columns, and with no ORDER BY the row order is
     * whatever SQLite returns.
     */
    private fun queryCharger(chargerId: Long, database: SQLiteDatabase): ChargerEntity? {
        val selection = "charger_id = ?"
        val selectionArgs = arrayOf(chargerId.toString())
        // A var declared outside the block lets the result escape the useCursor lambda and be
        // returned after the cursor is handled.
        var charger: ChargerEntity? = null
        database.query(
            "Charger",
            null,
            selection,
            selectionArgs,
            null,
            null,
            null,
        ).useCursor {
            // Yields null when the cursor has no rows, so an unknown id gives a null charger
            // rather than an exception.
            charger = readCharger(it)
        }
        return charger
    }

    /**
     * Maps one cursor row onto a ChargerEntity. Columns read with getColumnIndexOrThrow are
     * treated as required and throw IllegalArgumentException if absent; nullable columns are
     * checked with isNull and then kept as null or replaced by a default.
     */
    private fun readCharger(cursor: Cursor): ChargerEntity? {
        // moveToLast picks the final row when more than one shares the id, and returns false on an
        // empty cursor, which leads to the null branch at the end.
        return if (cursor.moveToLast()) {
            val chargerId: Long = cursor.getLong(cursor.getColumnIndexOrThrow("charger_id"))
            val chargerUidIndex = cursor.getColumnIndex("charger_uid")
            // Each optional column follows this pattern: a SQL NULL stays a Kotlin null instead of
            // being read as an empty string or zero.
            val chargerUid = if (cursor.isNull(chargerUidIndex)) {
                null
            } else {
                cursor.getString(chargerUidIndex)
            }
            val nameIndex = cursor.getColumnIndex("name")
            val name = if (cursor.isNull(nameIndex)) {
                null
            } else {
                cursor.getString(nameIndex)
            }
            val chargerGroupIdIndex = cursor.getColumnIndex("charger_group_id")
            val chargerGroupId = if (cursor.isNull(chargerGroupIdIndex)) {
                null
            } else {
                cursor.getLong(chargerGroupIdIndex)
            }
            val countryCodeIndex = cursor.getColumnIndex("country_code")
            val countryCode = if (cursor.isNull(countryCodeIndex)) {
                null
            } else {
                cursor.getString(countryCodeIndex)
            }
            val stateCodeIndex = cursor.getColumnIndex("state_code")
            val stateCode = if (cursor.isNull(stateCodeIndex)) {
                null
            } else {
                cursor.getString(stateCodeIndex)
            }
            val partNumber: String = cursor.getString(cursor.getColumnIndexOrThrow("part_number"))
            val chargeTypeIndex = cursor.getColumnIndex("charge_type")
            // Any null result from fromType, whether the column is NULL or holds text it does not
            // map, becomes PRIVATE, so chargeType is never null.
            val chargeType: PrivorioChargeType = PrivorioChargeType.fromType(
                if (cursor.isNull(chargeTypeIndex)) {
                    null
                } else {
                    cursor.getString(chargeTypeIndex)
                },
            ) ?: PrivorioChargeType.PRIVATE
            // Booleans are stored as integers; only exactly 1 reads as true, so 0 or any other
            // number gives false.
            val contractChargingAvailable: Boolean =
                cursor.getLong(cursor.getColumnIndexOrThrow("contract_charging_available")) == 1L
            val currentModeIndex = cursor.getColumnIndex("current_mode")
            // The stored Long is narrowed to Int before the lookup, and currentMode stays null
            // when fromType does not map the value.
            val currentMode: PhaseType? = PhaseType.fromType(
                if (cursor.isNull(currentModeIndex)) {
                    null
                } else {
                    cursor.getLong(currentModeIndex)
                }?.toInt(),
            )
            val maxChargingCurrentIndex = cursor.getColumnIndex("max_charging_current")
            // The two current limits keep null when the column is NULL; otherwise the Long is
            // narrowed to Int.
            val maxChargingCurrent = if (cursor.isNull(maxChargingCurrentIndex)) {
                null
            } else {
                cursor.getLong(maxChargingCurrentIndex)
            }?.toInt()
            val maxAvailableCurrentIndex = cursor.getColumnIndex("max_available_current")
            val maxAvailableCurrent = if (cursor.isNull(maxAvailableCurrentIndex)) {
                null
            } else {
                cursor.getLong(maxAvailableCurrentIndex)
            }?.toInt()
            // Stored as REAL, read as Double and narrowed to Float to match the entity.
            val energyPrice: Float =
                cursor.getDouble(cursor.getColumnIndexOrThrow("energy_price")).toFloat()
            // A new Gson instance is built on each read just to parse the currency JSON.
            val gson = Gson()
            val energyPriceCurrencyIndex = cursor.getColumnIndexOrThrow("energy_price_currency")
            val energyPriceCurrencyRaw = if (cursor.isNull(energyPriceCurrencyIndex)) {
                null
            } else {
                cursor.getString(energyPriceCurrencyIndex)
            }
            // A NULL column becomes "", which Gson parses to null rather than throwing. Malformed
            // JSON raises an exception that is logged and turned into a null currency, so a bad
            // value never stops the charger from loading.
            val energyPriceCurrency = try {
                val type = EnergyPriceToken().type
                gson.fromJson<Currency2>(energyPriceCurrencyRaw ?: "", type)
            } catch (e: Exception) {
                LogHelper.warning(e.cause.toString())
                null
            }
            val isMultiUserCharger: Boolean =
                cursor.getLong(cursor.getColumnIndexOrThrow("is_multi_user_charger")) == 1L
            val autoLockEnabled: Boolean =
                cursor.getLong(cursor.getColumnIndexOrThrow("auto_lock_enabled")) == 1L
            // Read as Long and narrowed to Int, giving the auto-lock delay in seconds.
            val autoLockTimeInSeconds: Int =
                cursor.getLong(cursor.getColumnIndexOrThrow("auto_lock_time")).toInt()
            val midEnabled: Boolean =
                cursor.getLong(cursor.getColumnIndexOrThrow("mid_enabled")) == 1L
            val midSerialNumberIndex = cursor.getColumnIndex("mid_serial_number")
            // Unlike chargerUid or name, a NULL serial number becomes "" rather than null.
            val midSerialNumber = if (cursor.isNull(midSerialNumberIndex)) {
                null
            } else {
                cursor.getString(midSerialNumberIndex)
            } ?: ""
            val midSafetyMarginIndex = cursor.getColumnIndex("mid_safety_margin")
            // A NULL margin, or a NULL unit below, reads as 0.
            val midSafetyMargin = if (cursor.isNull(midSafetyMarginIndex)) {
                null
            } else {
                cursor.getLong(midSafetyMarginIndex)
            }?.toInt() ?: 0
            val midSafetyMarginUnitIndex = cursor.getColumnIndex("mid_safety_margin_unit")
            val midSafetyMarginUnit = if (cursor.isNull(midSafetyMarginUnitIndex)) {
                null
            } else {
                cursor.getLong(midSafetyMarginUnitIndex)
            }?.toInt() ?: 0
            // The user profile id and name are required columns read with no null check.
            val userProfileId: Long = cursor.getLong(cursor.getColumnIndexOrThrow("user_profile_id"))
            val userProfileName: String =
                cursor.getString(cursor.getColumnIndexOrThrow("user_profile_name"))
            val internetConnectionTypeIndex =
                cursor.getColumnIndexOrThrow("internet_connection_type")
            // The connection type may end up null, either from a NULL column or from a code that
            // fromType does not map.
            val internetConnectionType: ConnectionType? = ConnectionType.fromType(
                if (cursor.isNull(internetConnectionTypeIndex)) {
                    null
                } else {
                    cursor.getLong(internetConnectionTypeIndex)
                }?.toInt(),
            )
            // Read as Long and narrowed to Int.
            val wifiSignal: Int = cursor.getLong(cursor.getColumnIndexOrThrow("wifi_signal")).toInt()
            val softwareVersionIndex = cursor.getColumnIndex("software_version")
            // The version strings all default to "" when their column is NULL.
            val softwareVersion = if (cursor.isNull(softwareVersionIndex)) {
                null
            } else {
                cursor.getString(softwareVersionIndex)
            } ?: ""
            val firmwareVersionIndex = cursor.getColumnIndex("firmware_version")
            val firmwareVersion = if (cursor.isNull(firmwareVersionIndex)) {
                null
            } else {
                cursor.getString(firmwareVersionIndex)
            } ?: ""
            val currentVersionIndex = cursor.getColumnIndex("current_version")
            val currentVersion = if (cursor.isNull(currentVersionIndex)) {
                null
            } else {
                cursor.getString(currentVersionIndex)
            } ?: ""
            val latestVersionIndex = cursor.getColumnIndex("latest_version")
            val latestVersion = if (cursor.isNull(latestVersionIndex)) {
                null
            } else {
                cursor.getString(latestVersionIndex)
            } ?: ""
            val versionNameIndex = cursor.getColumnIndex("version_name")
            val versionName = if (cursor.isNull(versionNameIndex)) {
                null
            } else {
                cursor.getString(versionNameIndex)
            } ?: ""
            // Compared with 1L like the other stored booleans.
            val updateAvailable: Boolean =
                cursor.getLong(cursor.getColumnIndexOrThrow("update_available")) == 1L
            // Required column read with no null check.
            val imageUrl: String = cursor.getString(cursor.getColumnIndexOrThrow("image_url"))
            // A second, separate Gson instance is used for the plan.
            val planGson = Gson()
            val planIndex = cursor.getColumnIndex("plan")
            val planRaw = if (cursor.isNull(planIndex)) {
                null
            } else {
                cursor.getString(planIndex)
            }
            // Handled like the currency: a NULL column gives "" and a null plan, and a parse
            // failure is logged and gives a null plan.
            val plan = try {
                val type = ChargerPlanToken().type
                planGson.fromJson<PrivorioChargerPlan>(planRaw ?: "", type)
            } catch (e: Exception) {
                LogHelper.warning(e.cause.toString())
                null
            }
            val ocppEnabled: Boolean =
                cursor.getLong(cursor.getColumnIndexOrThrow("ocpp_enabled")) == 1L
            val ocppCentralSystemIndex = cursor.getColumnIndex("ocpp_central_system")
            // The OCPP text fields default to "" when NULL.
            val ocppCentralSystem = if (cursor.isNull(ocppCentralSystemIndex)) {
                null
            } else {
                cursor.getString(ocppCentralSystemIndex)
            } ?: ""
            val ocppChargerPointIndex = cursor.getColumnIndex("ocpp_charger_point")
            val ocppChargerPoint = if (cursor.isNull(ocppChargerPointIndex)) {
                null
            } else {
                cursor.getString(ocppChargerPointIndex)
            } ?: ""
            val ocppPasswordIndex = cursor.getColumnIndex("ocpp_password")
            val ocppPassword = if (cursor.isNull(ocppPasswordIndex)) {
                null
            } else {
                cursor.getString(ocppPasswordIndex)
            } ?: ""
            val ocppTlsCertificateIndex = cursor.getColumnIndex("ocpp_tls_certificate")
            val ocppTlsCertificate = if (cursor.isNull(ocppTlsCertificateIndex)) {
                null
            } else {
                cursor.getString(ocppTlsCertificateIndex)
            } ?: ""
            val timezoneIndex = cursor.getColumnIndex("timezone")
            // Unlike most optional strings here, a NULL timezone stays null.
            val timeZone = if (cursor.isNull(timezoneIndex)) {
                null
            } else {
                cursor.getString(timezoneIndex)
            }
            // Read from the has_delay_regulation column, the same column replaceRow writes
            // hasPelmeNix into.
            val hasPelmeNix: Boolean =
                cursor.getLong(cursor.getColumnIndexOrThrow("has_delay_regulation")) == 1L
            val zipCodeIndex = cursor.getColumnIndex("zip_code")
            // A NULL zip code becomes "".
            val zipCode = if (cursor.isNull(zipCodeIndex)) {
                null
            } else {
                cursor.getString(zipCodeIndex)
            } ?: ""
            // Most fields map by matching name, but currentMode fills currentPhase and versionName
            // fills chargerVersionName, the same pairs replaceRow writes back.
            ChargerEntity(
                chargerId = chargerId,
                chargerUid = chargerUid,
                name = name,
                chargerGroupId = chargerGroupId,
                countryCode = countryCode,
                stateCode = stateCode,
                partNumber = partNumber,
                chargeType = chargeType,
                contractChargingAvailable = contractChargingAvailable,
                currentPhase = currentMode,
                maxChargingCurrent = maxChargingCurrent,
                maxAvailableCurrent = maxAvailableCurrent,
                energyPrice = energyPrice,
                energyPriceCurrency = energyPriceCurrency,
                isMultiUserCharger = isMultiUserCharger,
                autoLockEnabled = autoLockEnabled,
                autoLockTimeInSeconds = autoLockTimeInSeconds,
                midEnabled = midEnabled,
                midSerialNumber = midSerialNumber,
                midSafetyMargin = midSafetyMargin,
                midSafetyMarginUnit = midSafetyMarginUnit,
                userProfileId = userProfileId,
                userProfileName = userProfileName,
                internetConnectionType = internetConnectionType,
                wifiSignal = wifiSignal,
                softwareVersion = softwareVersion,
                firmwareVersion = firmwareVersion,
                currentVersion = currentVersion,
                latestVersion = latestVersion,
                chargerVersionName = versionName,
                updateAvailable = updateAvailable,
                imageUrl = imageUrl,
                plan = plan,
                ocppEnabled = ocppEnabled,
                ocppCentralSystem = ocppCentralSystem,
                ocppChargerPoint = ocppChargerPoint,
                ocppPassword = ocppPassword,
                ocppTlsCertificate = ocppTlsCertificate,
                timeZone = timeZone,
                hasPelmeNix = hasPelmeNix,
                zipCode = zipCode,
            )
        } else {
            // Reached only when the cursor has no rows, which happens when no row has the
            // requested id.
            null
        }
    }

    /**
     * Runs on the io dispatcher with no transaction, and writes nothing back, so afterwards
     * getCharger returns null for this id.
     */
    private suspend fun removeCharger(chargerId: Long) {
        // Removes every row with this id, so it also drops any duplicates.
        withContext(dispatchers.io()) {
            dbHelper.withDatabase {
                val selection = "charger_id = ?"
                val selectionArgs = arrayOf(chargerId.toString())
                it.delete("Charger", selection, selectionArgs)
            }
        }
    }

    /**
     * The empty subclass keeps the Currency2 type at runtime so Gson can pass it to fromJson.
     */
    internal class EnergyPriceToken : com.google.gson.reflect.TypeToken<Currency2>()

    /**
     * Builds one ContentValues row from the entity and hands it to SQLiteDatabase.replace. If a
     * uniqueness conflict occurs, replace drops the conflicting row and inserts the new one. It
     * returns the new row id, or -1 on error, and saveCharger does not check that value.
     */
    private fun replaceRow(entity: ChargerEntity, db: SQLiteDatabase): Long {
        return db.replace(
            "Charger",
            null,
            ContentValues().apply {
                put("charger_id", entity.chargerId)
                put("charger_uid", entity.chargerUid)
                put("name", entity.name)
                put("charger_group_id", entity.chargerGroupId)
                put("country_code", entity.countryCode)
                put("state_code", entity.stateCode)
                put("part_number", entity.partNumber)
                // The enum is stored by its type value, the same form PrivorioChargeType.fromType
                // reads back.
                put("charge_type", entity.chargeType.type)
                // Booleans are bound as 1 or 0, the form readCharger compares with 1L.
                put("contract_charging_available", entity.contractChargingAvailable)
                // A null phase writes SQL NULL, which readCharger passes to PhaseType.fromType as
                // null.
                put("current_mode", entity.currentPhase?.type)
                put("max_charging_current", entity.maxChargingCurrent)
                put("max_available_current", entity.maxAvailableCurrent)
                // Stored as a REAL column; readCharger narrows it back to Float.
                put("energy_price", entity.energyPrice)
                // A null currency writes SQL NULL. On reading, that becomes "" and then a null
                // currency again, so the value round-trips.
                put(
                    "energy_price_currency",
                    entity.energyPriceCurrency?.let { Gson().toJsonString(it) },
                )
                put("is_multi_user_charger", entity.isMultiUserCharger)
                put("auto_lock_enabled", entity.autoLockEnabled)
                // Written in seconds, the unit readCharger assumes for autoLockTimeInSeconds.
                put("auto_lock_time", entity.autoLockTimeInSeconds)
                put("mid_enabled", entity.midEnabled)
                put("mid_serial_number", entity.midSerialNumber)
                put("mid_safety_margin", entity.midSafetyMargin)
                put("mid_safety_margin_unit", entity.midSafetyMarginUnit)
                put("user_profile_id", entity.userProfileId)
                put("user_profile_name", entity.userProfileName)
                // Stores the enum's numeric type, matching the Long that ConnectionType.fromType
                // gets on reading.
                put("internet_connection_type", entity.internetConnectionType?.type)
                put("wifi_signal", entity.wifiSignal)
                // ContentValues is keyed by column name, so the order of these puts does not
                // affect the row.
                put("firmware_version", entity.firmwareVersion)
                put("software_version", entity.softwareVersion)
                put("current_version", entity.currentVersion)
                put("latest_version", entity.latestVersion)
                put("version_name", entity.chargerVersionName)
                put("update_available", entity.updateAvailable)
                put("image_url", entity.imageUrl)
                // The plan is saved as Gson JSON text, and a null plan becomes SQL NULL, mirroring
                // the currency column.
                put(
                    "plan",
                    entity.plan?.let { Gson().toJsonString(it) },
                )
                put("ocpp_enabled", entity.ocppEnabled)
                put("ocpp_central_system", entity.ocppCentralSystem)
                put("ocpp_charger_point", entity.ocppChargerPoint)
                put("ocpp_password", entity.ocppPassword)
                put("ocpp_charger_point", entity.ocppChargerPoint)
                put("ocpp_tls_certificate", entity.ocppTlsCertificate)
                // A null timezone writes NULL, which readCharger keeps as null.
                put("timezone", entity.timeZone)
                // The entity's hasPelmeNix is stored under has_delay_regulation, the column
                // readCharger reads it from.
                put("has_delay_regulation", entity.hasPelmeNix)
                put("zip_code", entity.zipCode)
            },
        )
    }

    /**
     * Same pattern as EnergyPriceToken, for PrivorioChargerPlan.
     */
    internal class ChargerPlanToken : com.google.gson.reflect.TypeToken<PrivorioChargerPlan>()
}
