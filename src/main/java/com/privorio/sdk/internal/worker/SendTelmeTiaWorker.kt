/*
 * Sends a charger's battery charge limits to the cloud API as a WorkManager job. It reads the
 * charger id and max/min percentages from input data, converts them through TelmeTiaMapper into a
 * SetTelmeTiaRequest, and maps the OperationResult to success or failure.
 */
package com.privorio.sdk.internal.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.privorio.sdk.internal.api.request.SetTelmeTiaRequest
import app.di2.AppServices
import app.mapping.TelmeTiaMapper
import app.result.OperationResult as ApiResult
import privorio.BatteryLimitSettings

internal class SendTelmeTiaWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val chargerId = inputData.getLong("chargerId", 0)
        // Absent keys fall back to 97 for the maximum and 0 for the minimum, so input holding only
        // a chargerId sends limits of 97 and 0.
        val maxBatteryPercentage = inputData.getInt("maxBatteryPercentage", 97)
        val minBatteryPercentage = inputData.getInt("minBatteryPercentage", 0)

        // with(TelmeTiaMapper) puts the mapper in scope so that toSetTelmeTiaRequest can be called
        // on the BatteryLimitSettings value.
        val request: SetTelmeTiaRequest = with(TelmeTiaMapper) {
            BatteryLimitSettings(
                max = maxBatteryPercentage,
                min = minBatteryPercentage,
            ).toSetTelmeTiaRequest()
        }

        val response =
            AppServices.instance.cloudApi.setTelmeTia(
                chargerId = chargerId,
                setTelmeTiaRequest = request,
            )

        // Neither branch returns retry, so WorkManager does not reschedule this job after a failed
        // call.
        return when (response) {
            is ApiResult.Failure -> {
                val error = response.error
                Result.failure()
            }

            is ApiResult.Success -> {
                val unit = response.value
                Result.success()
            }
        }
    }

    companion object
}
