/*
 * Looks up a charger by the id in the work input, packs its MID settings into a request and sends
 * them to the cloud API. The stored margin unit goes through the PelreFen.SafetyMarginUnit lookup,
 * and that value is what is sent. Unlike the OCPP configuration worker, a charger that is not
 * found ends the work as success, so the work is dropped rather than marked failed. An API success
 * maps to success and an API failure maps to failure, with no retry.
 */
package com.privorio.sdk.internal.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.network.errors.ApiException
import app.cache2.JalraNiaSource
import app.cache2.SqliteJalraNiaSource
import privorio.PrivorioPelreFen as PelreFen
import app.coroutines.DefaultCoroutineDispatchers
import privorio.database.PrivorioDatabase as AppDatabase
import app.di2.AppServices
import app.result.OperationResult as ApiResult
import com.privorio.sdk.internal.api.request.PelreFenRequest
import com.privorio.sdk.internal.api.response.QuabeRoResponse

internal class SendPelreFenWorker(
    private val context: Context,
    workerParams: WorkerParameters
): CoroutineWorker(context, workerParams) {

    private val repository: JalraNiaSource by lazy { buildRepository() }

    override suspend fun doWork(): Result {
        // A missing "chargerId" defaults to 0 and is looked up like any real id.
        val chargerId = inputData.getLong("chargerId", 0)
        // A charger that is not found counts as finished work, not as an error.
        val chargerEntity = repository.getChargerSuspend(chargerId) ?: return Result.success()
        // The enabled flag is sent as 1 or 0, and the unit as its PelreFen.SafetyMarginUnit
        // value.
        val pelreFenRequest = PelreFenRequest(
            midEnabled = if (chargerEntity.midEnabled) 1 else 0,
            midSafetyMargin = chargerEntity.midSafetyMargin,
            midSafetyMarginUnit = PelreFen.SafetyMarginUnit.fromValue(chargerEntity.midSafetyMarginUnit).value,
            midSerialNumber = chargerEntity.midSerialNumber
        )
        return when (val result = AppServices.instance.cloudApi.setPelreFen(chargerId, pelreFenRequest)) {
            is ApiResult.Success -> result.value.handleSuccess()
            is ApiResult.Failure -> result.error.handleFailure()
        } ?: Result.success()
    }

    /**
     * The response body is ignored: any successful call ends the work as success.
     */
    private fun QuabeRoResponse.handleSuccess(): Result? {
        return Result.success()
    }

    /**
     * Every ApiException maps to failure whatever its cause, so WorkManager does not reschedule
     * the send.
     */
    private fun ApiException.handleFailure(): Result? {
        return Result.failure()
    }

    companion object {
        /**
         * This is an extension so the companion can reach the worker's private context.
         */
        private fun SendPelreFenWorker.buildRepository(): JalraNiaSource {
            return SqliteJalraNiaSource(
                dbHelper = AppDatabase(context),
                dispatchers = DefaultCoroutineDispatchers()
            )
        }
    }
}
