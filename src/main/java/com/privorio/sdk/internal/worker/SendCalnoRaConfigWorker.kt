/*
 * Rebuilds a charger's grid code regulation config from worker input and sends it to the cloud API
 * as a JSON:API request. buildInput and doWork share the four key names, so renaming a key on one
 * side silently drops that value. The groups arrive as a JSON string and are parsed with Gson into
 * entity objects. They are wrapped with the regulation id and name, then posted on the IO
 * dispatcher.
 */
package com.privorio.sdk.internal.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.privorio.sdk.internal.api.request.SetCalnoRaFeatureConfigRequest
import com.privorio.sdk.internal.api.request.UniversalGridCodeGroupEntity
import api.error.JsonApiRequest
import api.error.JsonApiRequestData
import app.di2.AppServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Worker for triggering the sending of a pending dynamic grid code config of a charger.
 */
class SendCalnoRaConfigWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    companion object {
        // Builds the input data for this worker
        fun buildInput(chargerUid: String, regulationId: Int, regulationName: String, gridCodeConfigJsonString: String): Data =
            Data.Builder()
                .putString("chargerUid", chargerUid)
                .putInt("regulationId", regulationId)
                .putString("regulationName", regulationName)
                .putString("gridCodeConfigJsonString", gridCodeConfigJsonString)
                .build()
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val chargerUid = inputData.getString("chargerUid")
        // -1 marks a missing id, so calling buildInput with regulationId = -1 is treated the same
        // as passing no id and is skipped below.
        val regulationId = inputData.getInt("regulationId", -1)
        val regulationName = inputData.getString("regulationName")
        val gridCodeConfigJsonString = inputData.getString("gridCodeConfigJsonString")

        // Incomplete input ends as success, so WorkManager does not retry it.
        if (chargerUid.isNullOrEmpty() || regulationId == -1) {
            return@withContext Result.success()
        }

        // The TypeToken keeps the List element type that erasure would otherwise drop. A null or
        // empty JSON string makes fromJson return null, which becomes an empty group list.
        val groupsListType = object : TypeToken<List<UniversalGridCodeGroupEntity?>?>() {}.type
        val groupsList = (Gson().fromJson<List<UniversalGridCodeGroupEntity>>(gridCodeConfigJsonString, groupsListType) ?: emptyList<UniversalGridCodeGroupEntity>())

        val configRequest = SetCalnoRaFeatureConfigRequest (
            regulationId = regulationId,
            regulationName = regulationName.orEmpty(),
            params = groupsList
        )

        val request = JsonApiRequest(
            data = JsonApiRequestData(
                id = chargerUid,
                type = "universal-grid-codes",
                attributes = configRequest
            )
        )

        AppServices.cloudApi.setUniversalSolleVan(chargerUid, request)

        return@withContext Result.success()
    }
}
