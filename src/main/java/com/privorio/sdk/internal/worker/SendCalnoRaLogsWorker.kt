/*
 * Turns a stored grid code change log for one charger into a JSON:API array request and posts it
 * to the cloud API on the IO dispatcher. The log travels through WorkManager as a JSON string
 * under key names shared by buildInput and doWork. doWork decodes it with kotlinx.serialization,
 * maps each entry into a change record and sends a single-item array.
 */
package com.privorio.sdk.internal.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.privorio.sdk.internal.api.request.SetCalnoRaLogsRequest
import com.privorio.sdk.internal.api.request.SetCalnoRaLogsRequestChanges
import com.privorio.wallboxutils.jsonapi.JsonApiArrayRequest
import api.error.JsonApiRequestData
import app.di2.AppServices
import bapi.response.entity.UniversalGridCodeLogEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Worker for triggering the sending of pending dynamic grid code logs of a charger.
 */
class SendCalnoRaLogsWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    companion object {
        // Builds the input data for this worker
        fun buildInput(chargerUid: String, gridCodeLogsJsonString: String): Data =
            Data.Builder()
                .putString("chargerUid", chargerUid)
                .putString("gridCodeLogsJsonString", gridCodeLogsJsonString)
                .build()
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val chargerUid = inputData.getString("chargerUid")
        val gridCodeLogsJsonString = inputData.getString("gridCodeLogsJsonString")

        // Both values are required; if either is missing or empty, the job finishes as success
        // without sending a request, so it is not retried.
        if (chargerUid.isNullOrEmpty() || gridCodeLogsJsonString.isNullOrEmpty()) {
            return@withContext Result.success()
        }

        val json = Json {
            // Extra fields in the stored JSON are skipped instead of making decoding throw, but
            // malformed JSON still throws out of doWork.
            ignoreUnknownKeys = true
        }
        val bapiUniversalGridCodeLogEntity = json.decodeFromString<UniversalGridCodeLogEntity>(gridCodeLogsJsonString)

        val gridCodeLogsRequest = SetCalnoRaLogsRequest (
            timestamp = bapiUniversalGridCodeLogEntity.timestamp,
            email = bapiUniversalGridCodeLogEntity.email,
            user = bapiUniversalGridCodeLogEntity.user,
            changes = bapiUniversalGridCodeLogEntity.logs.map {
                // Null subgroup and display texts become empty strings, while old and new values
                // and the scale factor pass through as decoded.
                SetCalnoRaLogsRequestChanges(
                    group = it.group,
                    subgroup = it.subgroup ?: "",
                    id = it.id,
                    old = it.oldValue,
                    new = it.newValue,
                    oldDisplay = it.oldDisplayed ?: "",
                    newDisplay = it.newDisplayed ?: "",
                    scaleFactor = it.scaleFactor
                )
            }
        )

        // The request is wrapped as a one-element list, so a log for charger uid X yields data =
        // [{id: X, type: universal-grid-codes-log, attributes: the mapped log}].
        val request = JsonApiArrayRequest(
            data = listOf(JsonApiRequestData(
                id = chargerUid,
                type = "universal-grid-codes-log",
                attributes = gridCodeLogsRequest
            ))
        )

        AppServices.cloudApi.setCalnoRaLogs(chargerUid, request)

        return@withContext Result.success()
    }
}
