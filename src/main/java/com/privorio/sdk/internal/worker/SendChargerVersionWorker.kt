/*
 * Reports a charger's firmware, software and database versions, plus optional numeric values, to
 * the cloud API from a WorkManager job. doWork reads the inputs on the IO dispatcher and builds a
 * ChargerVersionsRequest. requestVersion then enqueues the Retrofit call and suspends until
 * ResponseCallback resumes the coroutine with the worker's Result. Any HTTP response counts as
 * success, while a transport failure asks WorkManager to retry.
 */
package com.privorio.sdk.internal.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.privorio.sdk.internal.api.request.ChargerVersionsRequest
import com.privorio.sdk.internal.api.response.BaseResponse
import app.di2.AppServices
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SendChargerVersionWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val chargerId = inputData.getLong("chargerId", 0)
        // Missing version strings become empty strings, while missing numeric values below stay
        // null.
        val firmwareVersion = inputData.getString("firmwareVersion").orEmpty()
        val softwareVersion = inputData.getString("softwareVersion").orEmpty()
        val dbVersion = inputData.getString("dbVersion").orEmpty()
        // These values arrive as strings and are parsed with toInt, so non-numeric text makes
        // doWork throw instead of yielding null.
        val coreFreq = inputData.getString("coreFreq")?.toInt()
        val gpuMem = inputData.getString("gpuMem")?.toInt()
        val startX = inputData.getString("startX")?.toInt()

        val requestDto =
            ChargerVersionsRequest(firmwareVersion, softwareVersion, dbVersion, coreFreq, gpuMem, startX)
        return@withContext requestVersion(
            chargerId = chargerId,
            requestDto = requestDto,
        )
    }

    private suspend fun requestVersion(chargerId: Long, requestDto: ChargerVersionsRequest): Result {
        // This bridges Retrofit's callback-based enqueue to the coroutine. The worker stays
        // suspended until onResponse or onFailure resumes it with a Result.
        return suspendCancellableCoroutine { continuation ->
            AppServices.instance.cloudApi.setChargerVersions(
                chargerId = chargerId,
                chargerVersionsRequest = requestDto,
            ).enqueue(ResponseCallback(continuation = continuation))
        }
    }

    // Resumes the worker with success on any response and with retry on a transport failure.
    class ResponseCallback(
        private val continuation: CancellableContinuation<Result>
    ) : Callback<BaseResponse> {

        /**
         * Neither the body nor the status code is inspected, so a 4xx or 5xx reply still ends the
         * work as success.
         */
        override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
            continuation.resume(
                value = Result.success(),
                onCancellation = ::handleFailure
            )
        }

        override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
            // Only a thrown transport error, such as a network failure, reaches this path, and it
            // returns retry so WorkManager runs the job again later.
            continuation.resume(
                value = Result.retry(),
                onCancellation = ::handleRetry,
            )
        }

        private fun handleFailure(it: Throwable) {
            Result.failure()
        }

        private fun handleRetry(it: Throwable) {
            Result.retry()
        }
    }

    companion object
}
