/*
 * WorkManager coroutine worker that hands its run to an executor from AppServices.instance and
 * returns that executor's Result unchanged.
 */
package com.privorio.sdk.internal.evnorel.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.di2.AppServices
import app.elroto.PinsSyncExecutor

internal class SyncBluetoothPinsWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Read at construction, so AppServices must be ready first.
     */
    private val pinSyncer: PinsSyncExecutor = AppServices.instance.syncBluetoothPinsWorkerExecutor

    override suspend fun doWork(): ListenableWorker.Result {
        return pinSyncer.doWork()
    }
}
