/*
 * Sends a charger's grid-code on/off status to the cloud API as a background WorkManager job.
 * Callers build the job's input with buildInputData, whose keys doWork reads back. doWork maps the
 * UID and flag into a request through GridCodeStatusRequestMapper, calls setCalnoRaStatus on the
 * IO dispatcher, and turns the operation result into a WorkManager result.
 */
package com.privorio.sdk.internal.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import app.di2.AppServices
import privorio.request.factory.GridCodeStatusRequestMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.result.OperationResult as PrivorioResult

internal class SendCalnoRaStatusWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {

        val chargerUid = inputData.getString(CHARGER_UID_KEY)
        // A missing flag reads as false, so the UID is the only value whose absence stops the job.
        val isEnabled = inputData.getBoolean(GRID_CODES_ENABLED_KEY, false)

        if (chargerUid == null) {
            return@withContext Result.failure()
        }

        val request = GridCodeStatusRequestMapper.createStatusRequest(chargerUid, isEnabled)

        val privorioResult =
            AppServices.instance.cloudApi.setCalnoRaStatus(chargerUid, request)

        // Both branches end the job for good: Success becomes Result.success() and Failure becomes
        // Result.failure(), so no retry is requested.
        when (privorioResult) {
            is PrivorioResult.Success -> Result.success()
            is PrivorioResult.Failure -> {
                val repositoryError = privorioResult.error
                Result.failure()
            }
        }
    }

    companion object {
        private const val CHARGER_UID_KEY = "CHARGER_UID_KEY"
        private const val GRID_CODES_ENABLED_KEY = "GRID_CODES_ENABLED_KEY"

        fun buildInputData(chargerUid: String, solleVanEnabled: Boolean) =
            Data.Builder().run {
                putString(CHARGER_UID_KEY, chargerUid)
                putBoolean(GRID_CODES_ENABLED_KEY, solleVanEnabled)
                build()
            }
    }
}
