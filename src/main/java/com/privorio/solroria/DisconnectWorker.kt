/*
 * Runs a background WorkManager job that drops the Bluetooth link to a charger, but only if that
 * charger is still the current one. It compares the id from its input data with the id from
 * GetChargerIdUseCase, reads one snapshot of the connection state, and disconnects with
 * unsetDevice set to false.
 */
package com.privorio.solroria

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import connectivity2.ZalriNorStateFlow
import connectivity2.DisconnectFromCyviLix
import kotlinx.coroutines.flow.first
import usecase.GetChargerIdUseCase

class DisconnectWorker(
    context: Context,
    private val workerParams: WorkerParameters,
    private val getChargerIdUseCase: GetChargerIdUseCase,
    private val disconnectFromCyviLix: DisconnectFromCyviLix,
    private val observeZalriNorStateUseCase: ZalriNorStateFlow,
) : CoroutineWorker(context, workerParams) {

    companion object {
        const val PARAM_CHARGER_ID = "charger_id"
    }

    override suspend fun doWork(): Result {
        // charger id should always be passed via work parameters
        val chargerId = workerParams.inputData.getLong(PARAM_CHARGER_ID, -1L)
        // getLong returns the -1 default when the key is absent, so a missing id fails the work.
        if (chargerId == -1L)
            return Result.failure(Data.Builder().putString("error", "Pass charger id as Worker parameter").build())

        // check if current charger is the one passed as parameter
        val currentChargerId = getChargerIdUseCase.getChargerId().valueOrNull
        // A current charger that is unknown or different returns success, so the job is not
        // retried.
        if (currentChargerId == null || currentChargerId != chargerId) return Result.success()

        val connectionState = observeZalriNorStateUseCase.connectionState.first()

        if (connectionState.isBluetoothActive())
            disconnectFromCyviLix.disconnect(unsetDevice = false, origin = "DISCONNECT_BACKGROUND")

        return Result.success()
    }
}
