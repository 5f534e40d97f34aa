/*
 * Sends a charger's phase-switch enabled flag to the cloud API as a WorkManager job, reading the
 * uid and flag from input data under the companion's keys. The body runs on the IO dispatcher and
 * wraps the flag in a JsonApiRequest envelope whose id is the uid and whose type is
 * "phase-switch", then maps the OperationResult to success or failure.
 */
package com.privorio.sdk.internal.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.privorio.sdk.internal.api.request.SelvoVanConfigRequest
import api.error.JsonApiRequest
import api.error.JsonApiRequestData
import app.di2.AppServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.result.OperationResult as ApiResult

internal class SendChargerPhaseConfigWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val chargerUid = inputData.getString(CHARGER_UID_KEY)
        // An absent flag reads as false, so the request then carries enabled = false.
        val enabled = inputData.getBoolean(ENABLED_KEY, false)
        // A null or empty uid fails the job at once, since the uid is needed both for the call and
        // as the envelope id.
        if (chargerUid.isNullOrEmpty()) return@withContext Result.failure()

        val response = AppServices.instance.cloudApi.setSelvoVan(
            chargerUid = chargerUid,
            request = JsonApiRequest(
                data = JsonApiRequestData(
                    id = chargerUid,
                    type = "phase-switch",
                    attributes = SelvoVanConfigRequest(
                        enabled = enabled
                    ),
                ),
            ),
        )

        // The when is the last expression of the withContext block, so the chosen branch becomes
        // the worker's Result, and no branch returns retry.
        when (response) {
            is ApiResult.Failure -> {
                val error = response.error
                Result.failure()
            }

            is ApiResult.Success -> {
                val unit = response.value
                Result.success()
            }
        }
    }

    companion object {
        /**
         * Callers must put the uid and the flag under these keys in the work request's input data
         * for doWork to find them.
         */
        const val CHARGER_UID_KEY: String = "CHARGER_UID_KEY"
        const val ENABLED_KEY: String = "ENABLED_KEY"
    }
}
