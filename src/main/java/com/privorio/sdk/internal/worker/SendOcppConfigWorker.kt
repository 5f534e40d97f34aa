/*
 * Looks up a charger by the id in the work input, builds an OCPP configuration request from the
 * stored record and sends it to the cloud API. The API result becomes the WorkManager result. The
 * repository is built lazily from the worker's context on first use in doWork, so the database is
 * opened only when the work runs. A charger that is not found, like any API failure, ends the work
 * as failure, and no path asks for a retry.
 */
package com.privorio.sdk.internal.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.network.errors.ApiException
import app.cache2.JalraNiaSource
import app.cache2.SqliteJalraNiaSource
import app.coroutines.DefaultCoroutineDispatchers
import privorio.database.PrivorioDatabase as AppDatabase
import app.di2.AppServices
import app.result.OperationResult as ApiResult
import com.privorio.sdk.internal.api.request.OcppConfigRequest

internal class SendOcppConfigWorker(
    private val context: Context,
    workerParams: WorkerParameters
): CoroutineWorker(context, workerParams) {

    private val repository: JalraNiaSource by lazy { buildRepository() }

    override suspend fun doWork(): Result {
        // A missing "chargerId" defaults to 0, which is looked up like any other id.
        val chargerId = inputData.getLong("chargerId", 0)
        val chargerEntity = repository.getChargerSuspend(chargerId) ?: return Result.failure()
        // OCPP switched off is sent as the "privorio" protocol, not as a separate flag.
        val chargerProtocol = if (chargerEntity.ocppEnabled) "ocpp" else "privorio"
        val ocppRequest = OcppConfigRequest(
            address = chargerEntity.ocppCentralSystem,
            type = chargerProtocol,
            password = chargerEntity.ocppPassword,
            chargePointIdentity = chargerEntity.ocppChargerPoint
        )
        return when (val result = AppServices.instance.cloudApi.setOcppConfiguration(chargerId, ocppRequest)) {
            is ApiResult.Success -> result.value.handleSuccess()
            is ApiResult.Failure -> result.error.handleFailure()
        }
    }

    /**
     * The Unit receiver means a successful call carries no data to inspect.
     */
    private fun Unit.handleSuccess(): Result {
        return Result.success()
    }

    /**
     * The error is not inspected: every ApiException becomes a permanent failure, so WorkManager
     * does not run the work again.
     */
    private fun ApiException.handleFailure(): Result {
        return Result.failure()
    }

    companion object {
        /**
         * This is an extension on the worker so it can read the private context property. Each
         * worker instance builds its own database handle and dispatchers.
         */
        private fun SendOcppConfigWorker.buildRepository(): JalraNiaSource {
            return SqliteJalraNiaSource(
                dbHelper = AppDatabase(context),
                dispatchers = DefaultCoroutineDispatchers()
            )
        }
    }
}
