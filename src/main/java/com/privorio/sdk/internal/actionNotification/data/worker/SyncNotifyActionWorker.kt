package com.privorio.sdk.internal.actionNotification.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di2.AppServices

/**
 * this is an implementation of [CoroutineWorker], this class is responsible of performing a sync
 * of the notify actions. It will return an [Result] with the associate result according to the
 * result from the sync
 */
class SyncNotifyActionWorker(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {
    /**
     * Read eagerly when WorkManager constructs the worker, not inside doWork.
     */
    private val notifyActionSyncer = AppServices.instance.syncNotifyActionWorkerExecutor

    override suspend fun doWork(): Result {
        // The sync's own Result goes straight to WorkManager.
        return notifyActionSyncer.runSync()
    }
}
