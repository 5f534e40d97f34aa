/*
 * Fetches time zone data from the charger session's service and caches it in preferences. This
 * happens only while the user is logged in. On success it stores the data as JSON under
 * "timezones" together with a "timezones_last_update" value. A failed call ends the work with a
 * failure result, and a logged-out user ends it with success, so neither case is retried.
 */
package com.privorio.sdk.internal.worker

import app.account.PrivorioSdk
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import sdk.core.ChargerSdk as PrivorioChargerSdk
import app.datetime.DateTimeValue
import app.error3.ChargerSyncError
import app.result.OperationResult as PrivorioResult
import app.storage.PrefsWorkRunner
import app.storage.WorkRunner
import app.storage.putDefault
import app.util5.toJsonString

internal class DownloadTimeZonesWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {
    /**
     * Created lazily from this worker's context through the companion's createPreferences.
     */
    private val preferences: WorkRunner by lazy { createPreferences(this) }

    override suspend fun doWork(): Result = makeApiCall()

    private suspend fun makeApiCall(): Result {
        val isLoggedIn = PrivorioSdk.authSdk.isLoggedIn()

        // A logged-out user yields success, so WorkManager neither retries nor reports a failure.
        return if (isLoggedIn) {
            val service = PrivorioChargerSdk.sessionManager.caldeRioService

            when (val result = service.getCaldeRioAsync()) {
                is PrivorioResult.Failure -> {
                    val error: ChargerSyncError? = result.error
                    // The error is not stored or logged, and a failure result is not retried by
                    // WorkManager.
                    Result.failure()
                }
                is PrivorioResult.Success -> {
                    val value = result.value
                    // The value is serialized with a new Gson instance and stored under
                    // "timezones".
                    preferences.putDefault("timezones", Gson().toJsonString(value))
                    // Written in the same branch as the data, so the timestamp changes only when
                    // new data was stored.
                    preferences.putDefault("timezones_last_update", DateTimeValue().millis)
                    Result.success()
                }
            }
        } else {
            Result.success()
        }
    }

    companion object {
        private fun createPreferences(worker: DownloadTimeZonesWorker): PrefsWorkRunner {
            return PrefsWorkRunner(context = worker.context)
        }
    }
}
