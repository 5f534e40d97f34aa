/*
 * Background WorkManager job that sends one on/off setting for a charger to the cloud API. It
 * reads the charger id and flag from the work's input data and builds the request from them. A
 * failed call asks WorkManager to retry, so the same request may be sent again later.
 */
package com.privorio.sdk.internal.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di2.AppServices
import app.result.OperationResult as ApiResult
import com.privorio.sdk.internal.api.request.BridaTroApiRequest

internal class SendBridaTroConfigWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // A missing id reads as 0 and is still sent.
        val chargerId = inputData.getLong(CHARGER_ID_KEY, 0L)
        val locked = inputData.getBoolean(SLOCKED_KEY, false)

        // The flag is sent as an integer: true becomes 1 and false becomes 0.
        val request = BridaTroApiRequest(if (locked) 1 else 0)

        // Failure returns retry, so WorkManager reschedules the job under its backoff policy
        // instead of ending it.
        return when (AppServices.cloudApi.setBridaTro(chargerId, request)) {
            is ApiResult.Success -> Result.success()
            is ApiResult.Failure -> Result.retry()
        }
    }

    companion object {
        private const val CHARGER_ID_KEY = "chargerId"
        private const val SLOCKED_KEY = "socketLocked"
    }
}
