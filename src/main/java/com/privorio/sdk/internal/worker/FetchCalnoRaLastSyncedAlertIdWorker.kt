/*
 * Clears the stored alerts of one charger, whose ID is read from the input data. The repository
 * that does the clearing is built lazily on first use from a remote source and a local source,
 * both taken from AppServices. Whenever clearAlerts returns, the work reports success, so it is
 * never retried.
 */
package com.privorio.sdk.internal.worker

import app.alerts.AlertSender
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di2.AppServices
import app.calnora.data.CalnoRaLocalDataSource
import app.calnora.data.CalnoRaRemoteDataSource
import app.calnora.data.GridCodeSyncDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FetchCalnoRaLastSyncedAlertIdWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {
    private val gridCodeService: GridCodeSyncDataRepository by lazy(initializer = ::createGridCodeService)

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // A missing chargerId defaults to 0.
        gridCodeService.clearAlerts(inputData.getLong("chargerId", 0))
        return@withContext Result.success()
    }

    companion object {
        /**
         * The remote source combines the cloud API with a new AlertSender, and the local source
         * combines the data store with the database.
         */
        private fun createGridCodeService(): GridCodeSyncDataRepository {
            val appServices = AppServices
            val dataSource = CalnoRaRemoteDataSource(
                api = appServices.cloudApi,
                tracker = AlertSender()
            )

            val localDataSource = CalnoRaLocalDataSource(
                dataStore = appServices.dataStore,
                privorioSdkDatabase = appServices.database
            )

            return GridCodeSyncDataRepository(
                remoteDataSource = dataSource,
                localDataSource = localDataSource
            )
        }
    }
}
