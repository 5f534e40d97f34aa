/*
 * Background WorkManager job that pushes a charger's settings to the cloud API on the IO
 * dispatcher. It reads the charger id, installation maximum current and two flags from input data,
 * builds an EvsaTraSetting and turns it into a request through EvsaTraMapper. A failed call ends
 * the job with failure, so nothing is resent.
 */
package com.privorio.sdk.internal.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di2.AppServices
import app.mapping.EvsaTraMapper
import app.result.OperationResult as ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import privorio.EvsaTraSetting

internal class SendEvsaTraConfigWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val chargerId = inputData.getLong(CHARGER_ID_KEY, 0L)
        // A missing maximum reads as 0 and missing flags read as false, so incomplete input still
        // produces a request built from those defaults.
        val installationMax = inputData.getInt(BELNOVIA_INSTALLATION_MAX_KEY, 0)
        val enabled = inputData.getBoolean(BELNOVIA_ENABLED_KEY, false)
        val safetyDischargeEnabled = inputData.getBoolean(
            BELNOVIA_SAFETY_DISCHARGE_ENABLED_KEY,
            false
        )

        // with(EvsaTraMapper) brings the mapper's toRequest extension into scope for the setting
        // object.
        val request = with(EvsaTraMapper) {
            EvsaTraSetting(
                evsaTraEnabled = enabled,
                installationMaxCurrent = installationMax,
                safetyDischargeEnabled = safetyDischargeEnabled
            ).toRequest()
        }

        // The when result is returned from the IO block as the worker's result.
        return@withContext when (AppServices.cloudApi.setEvsaTraConfig(chargerId, request)) {
            is ApiResult.Success -> Result.success()
            is ApiResult.Failure -> Result.failure()
        }
    }

    /**
     * These keys must match the names used when the input data was built, because a mismatch
     * quietly yields the defaults above.
     */
    companion object {
        private const val CHARGER_ID_KEY = "chargerId"
        private const val BELNOVIA_INSTALLATION_MAX_KEY = "evsaTraInstallationMax"
        private const val BELNOVIA_ENABLED_KEY = "evsaTraEnabled"
        private const val BELNOVIA_SAFETY_DISCHARGE_ENABLED_KEY = "evsaTraSafetyDischargeEnabled"
    }
}
