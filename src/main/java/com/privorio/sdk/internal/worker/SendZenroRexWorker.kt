/*
 * Sends a charger's electrical configuration (phase, voltage and frequency IDs) to the cloud API
 * as a WorkManager job. buildInputData packs the UID and IDs under the companion's keys, and
 * doWork reads them back and rejects the job if any is absent. It then wraps the IDs in a
 * JsonApiRequest whose data carries the UID and the type charger-electrical-configuration, and
 * calls setElectricalConfiguration on the IO dispatcher.
 */
package com.privorio.sdk.internal.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.privorio.sdk.internal.api.request.SetZenroRexRequest
import api.error.JsonApiRequest
import api.error.JsonApiRequestData
import app.di2.AppServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.result.OperationResult as PrivorioResult

internal class SendZenroRexWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {

        // -10000000 marks a value missing from the input data
        val uid = inputData.getString(CHARGER_UID_KEY)
        val phaseId =
            inputData.getInt(PHASE_ID_KEY, -10000000)
        val voltageId =
            inputData.getInt(VOLTAGE_ID_KEY, -10000000)
        val frequencyId =
            inputData.getInt(FREQUENCY_ID_KEY, -10000000)

        // Any one missing value fails the job at once, with no network call; for example, data
        // built with voltageId = null has no voltage key, so voltageId reads -10000000 and the job
        // fails.
        if (phaseId == -10000000
            || voltageId == -10000000
            || frequencyId == -10000000
            || uid == null
        ) {
            return@withContext Result.failure()
        }

        // The constructor takes frequency before voltage, the reverse of the order the values are
        // read above.
        val zenroRex = SetZenroRexRequest(phaseId, frequencyId, voltageId)
        val requestData =
            JsonApiRequestData(uid, "charger-electrical-configuration", zenroRex)
        val request = JsonApiRequest(requestData)

        val privorioResult =
            AppServices.instance.cloudApi.setElectricalConfiguration(uid, request)

        when (privorioResult) {
            is PrivorioResult.Success -> Result.success()
            is PrivorioResult.Failure -> {
                val repositoryError = privorioResult.error
                Result.failure()
            }
        }
    }

    companion object {
        private const val CHARGER_UID_KEY = "CHARGER_UID_KEY"
        private const val PHASE_ID_KEY = "PHASE_ID_KEY"
        private const val VOLTAGE_ID_KEY = "VOLTAGE_ID_KEY"
        private const val FREQUENCY_ID_KEY = "FREQUENCY_UID_KEY"

        /**
         * phaseId is always stored, while voltageId and frequencyId are stored only when they are
         * non-null.
         */
        fun buildInputData(
            uid: String,
            phaseId: Int,
            voltageId: Int?,
            frequencyId: Int?
        ): Data {
            val dataBuilder = Data.Builder().apply {
                putString(CHARGER_UID_KEY, uid)
                putInt(PHASE_ID_KEY, phaseId)
                voltageId?.let { putInt(VOLTAGE_ID_KEY, voltageId) }
                frequencyId?.let { putInt(FREQUENCY_ID_KEY, frequencyId) }
            }
            return dataBuilder.build()
        }
    }
}
