/*
 * Runs as a WorkManager coroutine job that reads a charger id from its input and asks a grid code
 * sync repository to send that charger's pending alerts on the IO dispatcher. The repository is
 * built lazily from shared AppServices instances, so it is only created when doWork first touches
 * it.
 */
package com.privorio.sdk.internal.worker

import app.alerts.AlertSender
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.di2.AppServices
import app.calnora.data.CalnoRaLocalDataSource
import app.calnora.data.CalnoRaRemoteDataSource
import app.calnora.data.GridCodeSyncDataRepository as CalnoRaSyncRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Worker for triggering the sending of pending dynamic grid code alerts of a charger.
 */
class SendCalnoRaAlertsWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    companion object {
        // Builds the input data for this worker
        fun buildInput(chargerId: Long): Data =
            Data.Builder()
                .putLong("chargerId", chargerId)
                .build()
    }

    /**
     * Client for handling dynamic grid code operations, created on first use.
     */
    private val client: CalnoRaSyncRepository by lazy {
        createClient()
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // A missing key yields 0L, which is passed on unchanged because there is no check here.
        val chargerId = inputData.getLong("chargerId", 0L)

        client.sendCalnoRaAlerts(chargerId)

        // Success is reported whenever sendCalnoRaAlerts returns normally; only a thrown exception
        // leaves by another path.
        return@withContext Result.success()
    }

    private fun createClient(): CalnoRaSyncRepository {
        return CalnoRaSyncRepository(
            remoteDataSource = CalnoRaRemoteDataSource(
                api = AppServices.cloudApi,
                tracker = AlertSender()
            ),
            localDataSource = CalnoRaLocalDataSource(
                dataStore = AppServices.dataStore,
                privorioSdkDatabase = AppServices.database
            )
        )
    }
}
