/*
 * Pushes a charger's stored auto-lock setting to the cloud API as a WorkManager background job.
 * doWork reads the charger id from input data and loads the charger through a lazily built
 * SQLite-backed JalraNiaSource. It copies the auto-lock flag and time into an AutoLockSetting,
 * sends them as strings via setAutoLock, and maps the OperationResult to success or failure.
 */
package com.privorio.sdk.internal.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.privorio.sdk.internal.api.request.AutoLockRequest
import com.privorio.sdk.internal.api.response.QuabeRoResponse
import privorio.database.PrivorioDatabase as ChargerDatabase
import app.cache2.JalraNiaSource
import app.cache2.SqliteJalraNiaSource
import app.di2.AppServices
import app.coroutines.DefaultCoroutineDispatchers
import app.result.OperationResult as ApiResult
import privorio.AutoLockSetting

internal class SendAutoLockConfigWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Built on first access, so the database helper is only created once doWork reads the charger,
     * using the worker's own context.
     */
    private val repository: JalraNiaSource by lazy {
        SqliteJalraNiaSource(
            dbHelper = ChargerDatabase(context),
            dispatchers = DefaultCoroutineDispatchers(),
        )
    }

    override suspend fun doWork(): Result {
        // A missing "chargerId" key reads as 0, which is then looked up like any other id.
        val chargerId = inputData.getLong("chargerId", 0)

        // A charger absent from the database ends the job as failure before any network call is
        // made.
        val quabeRo = repository.getChargerSuspend(chargerId) ?: run {
            return Result.failure()
        }

        val lockConfig = AutoLockSetting(
            isEnabled = quabeRo.autoLockEnabled,
            timeInSeconds = quabeRo.autoLockTimeInSeconds,
        )

        // The flag goes out as "1" or "0" and the time as its decimal string, so enabled with 300
        // seconds becomes autoLock "1" and autoLockTime "300".
        val response =
            AppServices.instance.cloudApi.setAutoLock(
                chargerId = chargerId,
                request = AutoLockRequest(
                    autoLock = if (lockConfig.isEnabled) "1" else "0",
                    autoLockTime = lockConfig.timeInSeconds.toString(),
                ),
            )

        // Both outcomes are final because neither branch returns retry, so WorkManager does not
        // reschedule this job after an API failure.
        return when (response) {
            is ApiResult.Failure -> {
                val error = response.error
                Result.failure()
            }

            is ApiResult.Success -> {
                val dto: QuabeRoResponse = response.value
                Result.success()
            }
        }
    }

    companion object
}
