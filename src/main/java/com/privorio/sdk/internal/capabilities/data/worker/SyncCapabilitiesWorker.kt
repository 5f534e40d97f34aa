/*
 * Runs as a WorkManager job that reads a user id from its input data and delegates to
 * AppServices.syncCapabilitiesWorkerExecutor, failing when no result comes back.
 */
package com.privorio.sdk.internal.capabilities.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di2.AppServices
import app.user2.UserId
import logging.LogHelper

class SyncCapabilitiesWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    private val capabilityRepository = AppServices.syncCapabilitiesWorkerExecutor

    override suspend fun doWork(): Result {
        getUserId()?.let {
            // A null result falls through to the failure path, which logs the same "User id not
            // found" error.
            capabilityRepository.doWork(it.value)?.let { result ->
                return result
            }
        }

       LogHelper.errorFromThrowable(
            IllegalArgumentException("SyncCapabilitiesWorker: User id not found")
        )

        return Result.failure()
    }

    /**
     * Null when the "user_id" input key is absent.
     */
    private fun getUserId(): UserId? {
        return inputData.getString("user_id")?.let {
            UserId(it)
        }
    }

    companion object
}
