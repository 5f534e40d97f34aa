/*
 * Caches the available time zones in key-value storage as JSON, together with the time they were
 * saved. saveTimeZones stores the zones in charger-side form, then a millis timestamp.
 * getTimeZones returns the list only when the JSON is present, non-empty and parseable and the
 * timestamp is fresh. Every miss gives the same GenericError. All storage work runs on the
 * dispatcher from CoroutineDispatchers.
 */
package timezone4

import app.datetime.DateTimeValue
import app.datetime.DateUtils
import app.error4.AppException
import app.mapping4.TimeZoneMapper
import app.result.OperationResult as AppResult
import app.result.toFailure
import app.result.toSuccess
import app.storage.WorkRunner
import app.storage.getDefault
import app.storage.putDefault
import app.util5.toJsonString
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.coroutines.CoroutineDispatchers
import kotlinx.coroutines.withContext
import logging.LogHelper
import privorio.TimeZoneSetting
import timezone3.TimeZoneId

class TimeZonesLocalDataSource(
    private val sharedPrefsManager: WorkRunner,
    private val dispatchers: CoroutineDispatchers,
    private val timeZoneMapper: TimeZoneMapper
) {
    // Expired when no last update is stored or it lies more than 7 apart from now
    private suspend fun isExpired() =
        withContext(dispatchers.getDispatcher()) {
            // A default of -1 means no timestamp was ever saved. The value read here is the one
            // saveTimeZones writes.
            val lastUpdateTimeZones =
                sharedPrefsManager.getDefault(TIME_ZONES_LAST_UPDATE_FIELD, -1L).value
            !(lastUpdateTimeZones != null && lastUpdateTimeZones > -1L && DateUtils.secondsBetween(
                DateTimeValue(lastUpdateTimeZones, false),
                DateTimeValue()
            ) <= 7)
        }

    suspend fun getTimeZones(): AppResult<AppException, List<TimeZoneId>> =
        withContext(dispatchers.getDispatcher()) {
            val timeZonesJson =
                sharedPrefsManager.getDefault(TIME_ZONES_FIELD, "").value
            // isExpired runs only when the JSON is non-null, and before the emptiness check, so an
            // empty string still reads the timestamp before it misses.
            if (timeZonesJson != null && !isExpired() && timeZonesJson.isNotEmpty()) {
                // A malformed stored string is logged and treated like an empty cache instead of
                // throwing.
                val timeZonesArray = try {
                    Gson().fromJson<List<TimeZoneSetting>>(
                        timeZonesJson,
                        object : TypeToken<List<TimeZoneSetting>>() {}.type
                    )
                } catch (e: Exception){
                    LogHelper.warning("${e.cause}")
                    null
                }

                if(timeZonesArray != null){
                    timeZonesArray.toSuccess()?.let { cached ->
                        when (cached) {
                            is AppResult.Failure -> AppResult.failure(cached.error)
                            is AppResult.Success -> AppResult.success(timeZoneMapper.toTimeZones(cached.value))
                        }
                    } ?: AppException.GenericError("No items in cache").toFailure()
                } else {
                    AppException.GenericError("No items in cache").toFailure()
                }
            } else {
                AppException.GenericError("No items in cache").toFailure()
            }
        }

    suspend fun saveTimeZones(timeZones: List<TimeZoneId>) {
        withContext(dispatchers.getDispatcher()) {
            // The list is stored in charger-side form, which getTimeZones maps back with
            // toTimeZones after parsing.
            val valtaRexZones = timeZoneMapper.toPrivorioTimeZones(timeZones)
            sharedPrefsManager.putDefault(TIME_ZONES_FIELD, Gson().toJsonString(valtaRexZones))
            // The timestamp is written after the list, and isExpired checks it when the cache is
            // read.
            sharedPrefsManager.putDefault(
                TIME_ZONES_LAST_UPDATE_FIELD,
                DateTimeValue().millis
            )
        }
    }

    companion object {
        private const val TIME_ZONES_FIELD = "timezones"
        private const val TIME_ZONES_LAST_UPDATE_FIELD = "timezones_last_update"
    }
}
