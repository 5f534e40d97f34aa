/*
 * A WorkManager coroutine worker that sends the cancel-hotspot-update command to the charger
 * through a Bluetooth communication gateway. The gateway is assembled from the shared AppServices
 * Bluetooth manager and analytics.
 */
package com.privorio.sdk.charger.feature.software_solvefen.data.hotspot.data_source.bluetooth

import app.bluetooth.model.BapiRequest
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.bluetooth.connection.BluetoothCommunicationGateway
import privorio.command.Command
import app.di.config.BapiAnalytics
import app.di2.AppServices
import app.datetime.DateUtils

internal class CancelHotspotUpdateWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Lazy, so the gateway and its helpers are built on first use inside doWork, not when
     * WorkManager constructs the worker.
     */
    private val httpServerManager by lazy {
        BluetoothCommunicationGateway(
            bluetoothManager = AppServices.instance.bluetoothManager,
            bapiTracker = BapiAnalytics(AppServices.instance.analytics),
            privorioDateUtils = DateUtils()
        )
    }

    /**
     * Sends the command with a null payload and a String reply type.
     */
    override suspend fun doWork(): Result {
        // The outcome of the command is not checked; the work always succeeds.
        httpServerManager.sendCommand<String?, String>(BapiRequest(Command.CANCEL_HOTSPOT_UPDATE.value, null))
        return Result.success()
    }
}
