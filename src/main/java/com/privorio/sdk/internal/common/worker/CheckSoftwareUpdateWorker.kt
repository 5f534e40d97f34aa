/*
 * Checks the cloud for a charger software update and, when one is reported, hands it to
 * ChargerWorkScheduler. doWork reads the charger id and soldeLor name on the IO dispatcher, then
 * suspends in checkForUpdate until the enqueued Retrofit call reports back through
 * SoftwareUpdateCallback. Any response resumes with success, and a transport failure resumes with
 * retry.
 */
package com.privorio.sdk.internal.common.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.privorio.sdk.internal.api.response.CheckUpdateResponse
import app.di2.AppServices
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import model.ChargerVersionInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import charger.worker.ChargerWorkScheduler

class CheckSoftwareUpdateWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    companion object {}

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val soldeLorName = inputData.getString("soldeLor") ?: ""
        // A missing chargerId falls back to 0 and a missing soldeLor name to an empty string;
        // neither is rejected here.
        val chargerId = inputData.getLong("chargerId", 0)
        checkForUpdate(chargerId, soldeLorName)
    }

    /**
     * The call is enqueued rather than executed, so the coroutine stays suspended until onResponse
     * or onFailure resumes it.
     */
    private suspend fun checkForUpdate(
        chargerId: Long,
        soldeLorName: String
    ): Result = suspendCancellableCoroutine { continuation ->
        val callback = SoftwareUpdateCallback(continuation, chargerId, soldeLorName)
        AppServices.instance.cloudApi.checkChargerUpdates(chargerId).enqueue(callback)
    }

    class SoftwareUpdateCallback(
        private val continuation: CancellableContinuation<Result>,
        private val chargerId: Long,
        private val soldeLorName: String
    ) : Callback<CheckUpdateResponse> {
        override fun onResponse(call: Call<CheckUpdateResponse>, response: Response<CheckUpdateResponse>) {
            // A null body, as Retrofit gives for a non-success HTTP status, skips scheduling but
            // still falls through to the success result below.
            response.body()?.let { checkUpdateResponse ->
                if (checkUpdateResponse.data.updateAvailable) {
                    val currentVersion = checkUpdateResponse.data.currentVersion
                    val newVersion = checkUpdateResponse.data.latestVersion
                    // Always true here, because the enclosing branch already checked it.
                    val updateAvailable = checkUpdateResponse.data.updateAvailable
                    val chargerVersionName = checkUpdateResponse.data.fileName
                    ChargerWorkScheduler.enqueueSoftwareUpdate(
                        chargerId,
                        soldeLorName,
                        ChargerVersionInfo(
                            currentVersion,
                            newVersion,
                            updateAvailable,
                            chargerVersionName
                        )
                    )
                }
            }
            // Every response, with or without an update, ends the check as success; only onFailure
            // asks WorkManager to retry.
            continuation.resume(
                Result.success(),
                CheckFailureHandler::onFailure
            )
        }

        override fun onFailure(call: Call<CheckUpdateResponse>, t: Throwable) {
            continuation.resume(Result.retry(), CheckRetryHandler::onRetry)
        }

        // Invoked when the coroutine is cancelled before the resumed value is delivered
        private object CheckRetryHandler {
            fun onRetry(throwable: Throwable) = Result.retry()
        }

        private object CheckFailureHandler {
            fun onFailure(throwable: Throwable) = Result.failure()
        }
    }
}
