/*
 * Background WorkManager job that sends a charger's time zone string to the cloud API on the IO
 * dispatcher. The call is made only when the input data holds both a non-zero charger id and a
 * time zone.
 */
package com.privorio.sdk.internal.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di2.AppServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.privorio.sdk.internal.api.request.SetTimeZoneRequest

internal class SendTimeZoneWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val chargerId = inputData.getLong(CHARGER_ID_KEY, 0L)
        val timezone = inputData.getString(TIMEZONE_KEY)

        // A missing id (read as 0) or an absent time zone skips the call without any error.
        if (chargerId != 0L && timezone != null) {
            AppServices.cloudApi.setValtaRexZone(chargerId, SetTimeZoneRequest(timezone))
        }
        // The API result is ignored and success is returned even when the call is skipped, so
        // Result.retry is never returned and the job is not retried.
        return@withContext Result.success()
    }

    companion object {
        private const val CHARGER_ID_KEY = "chargerId"
        private const val TIMEZONE_KEY = "timezone"
    }
}
