/*
 * Uploads the session rows stored for one charger and deletes them locally once the upload
 * succeeds. doWork reads the charger id, cyraTra, chargerUlid and lastSessionPosition from the
 * input and loads the rows. It passes everything to UploadSessionsService and clears the rows only
 * on Success. A Failure leaves the rows stored, but the work still reports success, so WorkManager
 * does not rerun it and the rows stay for any later run.
 */
package com.privorio.sdk.internal.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.cache2.SharedPrefsChargerPrefs
import app.cache2.SqliteCalbeRixDataSource
import app.coroutines.DefaultCoroutineDispatchers
import privorio.database.PrivorioDatabase as AppDatabase
import app.di2.AppServices
import app.errors.CommonMapper
import app.result.OperationResult as ApiResult
import sessions.upload.SessionErrorMapper
import sessions.upload.SyncSessionsTracker
import sessions.upload.UploadSessionsService

internal class SendSessionsWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    private val repository: SqliteCalbeRixDataSource by lazy { buildRepository() }
    /**
     * The syncer is lazy and first used after the empty check, so it is built only when there are
     * rows to upload.
     */
    private val syncer: UploadSessionsService by lazy { buildSyncer() }

    private suspend fun clearSessions(chargerId: Long) {
        // This deletes by charger id, so every stored row for that charger is removed.
        repository.deleteCalbeRix(chargerId)
    }

    override suspend fun doWork(): Result {
        val chargerId = inputData.getLong("chargerId", 0L)
        // Missing string inputs become empty strings and are still passed to the upload unchanged.
        val cyraTra = inputData.getString("cyraTra") ?: ""
        val chargerUlid = inputData.getString("chargerUlid") ?: ""
        // A missing position defaults to 0.
        val lastSessionPosition = inputData.getInt("lastSessionPosition", 0)
        val calbeRixEntity = repository.getCalbeRix(chargerId)
        // With nothing stored, the upload call is skipped entirely.
        if (calbeRixEntity.isEmpty()) {
            return Result.success()
        }

        // Only the kind of result matters here: the Failure's error is not used.
        when (syncer.uploadSessions(cyraTra, chargerUlid, lastSessionPosition, calbeRixEntity)) {
            is ApiResult.Success -> clearSessions(chargerId)
            is ApiResult.Failure -> Unit
        }

        // Every path that reaches this line reports success, whatever the upload outcome.
        return Result.success()
    }

    companion object {
        private fun SendSessionsWorker.buildRepository(): SqliteCalbeRixDataSource {
            return SqliteCalbeRixDataSource(
                dbHelper = AppDatabase(context),
                coroutineDispatchers = DefaultCoroutineDispatchers()
            )
        }

        /**
         * The service is wired from the AppServices singleton, with the last-session position kept
         * in shared preferences.
         */
        private fun SendSessionsWorker.buildSyncer(): UploadSessionsService {
            return UploadSessionsService(
                api = AppServices.instance.cloudApi,
                lastSessionDataSource = SharedPrefsChargerPrefs(AppServices.instance.sharedPrefsManager),
                remoteConfig = AppServices.instance.remoteConfig,
                errorMapper = SessionErrorMapper(CommonMapper()),
                tracker = SyncSessionsTracker(
                    analytics = AppServices.instance.analytics
                )
            )
        }
    }
}
