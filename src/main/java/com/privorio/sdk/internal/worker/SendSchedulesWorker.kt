/*
 * Uploads the stored charger schedules for one sync id and clears them locally once the upload
 * succeeds. doWork reads the charger and schedule ids from the input. It loads the enabled rows
 * through getChargerSchedules, sends them with sendSchedules, and only then calls deleteSchedule.
 * Missing input ends the work as success without a send. A send that returns false or throws ends
 * as retry, which leaves the stored rows in place for the next attempt.
 */
package com.privorio.sdk.internal.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.cache2.SqliteChargerSchedulesDataSource
import app.coroutines.DefaultCoroutineDispatchers
import privorio.database.PrivorioDatabase as AppDatabase
import app.di2.AppServices
import mapping.Event
import com.privorio.sdk.internal.api.request.SchedulesRequest
import com.privorio.sdk.internal.cache.data.entity.ChargerScheduleEntity

internal class SendSchedulesWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * The lazy lambda captures the constructor's context parameter, because this class does not
     * keep it as a property.
     */
    private val repository: SqliteChargerSchedulesDataSource by lazy { buildRepository(context) }

    private suspend fun getChargerSchedules(schedulesSyncId: String): List<ChargerScheduleEntity> {
        // The sync id is used as the scheduleType key, and deleteSchedule uses the same key.
        val chargerSchedulesEntity = repository.getChargerSchedules(scheduleType = schedulesSyncId)
        // Only enabled rows are sent, but every row for the sync id is deleted after the send,
        // disabled ones included.
        val chargerSchedulesLocal = chargerSchedulesEntity
            .filter { chargerScheduleEntity -> chargerScheduleEntity.enabled == 1L }
        // The list may be empty. For example, if every row is disabled, an empty schedule list is
        // still sent and all rows are deleted on success.
        return chargerSchedulesLocal
    }

    private suspend fun deleteSchedule(scheduleId: String) {
        repository.deleteChargerSchedules(scheduleType = scheduleId)
    }

    private suspend fun sendSchedules(
        chargerId: Long,
        schedulesLocal: List<ChargerScheduleEntity>
    ): Boolean {
        // The call reports HTTP and network errors as a Failure rather than throwing them.
        return AppServices.instance.cloudApi.setChargerSchedules(
            chargerId = chargerId,
            schedulesRequest = SchedulesRequest(schedules = Event.fromSchedules(schedulesLocal))
        ).isSuccess
    }

    override suspend fun doWork(): Result {
        // The -1 default separates a missing "charger_id" from a real id.
        val chargerId = inputData.getLong("charger_id", -1L)
        // A missing "schedule_id" drops the work as success, so it is never retried.
        val scheduleId = inputData.getString("schedule_id") ?: return Result.success()
        if (chargerId == -1L) return Result.success()
        val chargerSchedules = getChargerSchedules(scheduleId)
        // Stored rows are deleted only once the send completes; a failed send is retried.
        try {
            // The try covers only the mapping and the send, so both a false result and an
            // exception from either lead to retry.
            if (!sendSchedules(chargerId, chargerSchedules)) return Result.retry()
        } catch (e: Exception) {
            return Result.retry()
        }
        deleteSchedule(scheduleId = scheduleId)
        return Result.success()
    }

    companion object {
        /**
         * This builder takes the context explicitly, because the worker does not store it.
         */
        private fun buildRepository(context: Context): SqliteChargerSchedulesDataSource {
            return SqliteChargerSchedulesDataSource(
                dbHelper = AppDatabase(context),
                dispatchers = DefaultCoroutineDispatchers()
            )
        }
    }
}
