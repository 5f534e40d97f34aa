/*
 * Background job that syncs capabilities for a user id read from its input data, reporting failure
 * if the id is missing.
 */
package com.privorio.sdk.capabilities.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import di.ServiceLocator
import logging.ErrorLogger
import model.UserId
import repository.CapabilitiesRepository

internal class SyncCapabilitiesWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Fetched from the service locator when the worker is constructed, so each new worker instance
     * asks it again.
     */
    private val capabilitiesRepository: CapabilitiesRepository = ServiceLocator.provideCapabilitiesRepository()

    private fun getUserId(): UserId? =
        inputData.getString("user_id")?.let { userId ->
            UserId(userId)
        }

    /**
     * The local named userId holds the repository's Result. The elvis branch runs only when the
     * "user_id" input is absent, and it then logs an error and fails.
     */
    override suspend fun doWork(): Result {
        val userId = getUserId()?.let { userId ->
            capabilitiesRepository.syncCapabilities(userId)
        }
        return userId ?: run {
            ErrorLogger.log(IllegalArgumentException("SyncCapabilitiesWorker: User id not found"))
            Result.failure()
        }
    }

    companion object
}
