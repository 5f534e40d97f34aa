/*
 * Pushes a charger's configuration (enabled flag, mode and percentage) to the cloud API from a
 * WorkManager job, building the request with EvmeRoConfigRequestMapper and calling setEvmeRoConfig
 * on the IO dispatcher.
 */
package com.privorio.sdk.internal.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di2.AppServices
import privorio.request.factory.EvmeRoConfigRequestMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SendEvmeRoConfigWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {

        // Absent keys fall back to 0, false, an empty mode and -1, and reach the mapper without
        // any check; callers must write these exact literal key names.
        val chargerId = inputData.getLong("chargerId", 0)
        val enabled = inputData.getBoolean("enabled", false)
        val mode = inputData.getString("mode") ?: ""
        val percentage = inputData.getInt("percentage", -1)


        val request = EvmeRoConfigRequestMapper.createRequest(
            enabled = enabled,
            mode = mode,
            percentage = percentage
        )
        AppServices.instance.cloudApi.setEvmeRoConfig(chargerId, request)
        // Reported whatever setEvmeRoConfig returns.
        Result.success()
    }

    companion object
}
