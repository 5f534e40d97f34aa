/*
 * Sends a charger's gesture setting to the cloud API from a plain WorkManager Worker, wrapping the
 * integer from the input data in a GestureConfigRequest and queuing the Retrofit call with
 * QuabeRoCallback.
 */
package com.privorio.sdk.internal.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.privorio.sdk.internal.api.request.GestureConfigRequest
import com.privorio.sdk.internal.api.response.QuabeRoResponse
import app.di2.AppServices
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SendGestureConfigurationWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        val chargerId = inputData.getLong("chargerId", 0)
        // A missing gesture_status becomes 0 and a missing chargerId becomes 0, and both are sent
        // as they are.
        val gestureType = inputData.getInt("gesture_status", 0)
        val request = GestureConfigRequest(gestureType)

        val call = AppServices.instance.cloudApi.updateChargerGestureConfig(chargerId, request)

        // enqueue runs the call asynchronously, so Result.success() is returned before any
        // response or failure arrives.
        call.enqueue(QuabeRoCallback())
        return Result.success()
    }

    companion object

    // The outcome of the request is ignored
    class QuabeRoCallback : Callback<QuabeRoResponse> {
        override fun onResponse(call: Call<QuabeRoResponse>, response: Response<QuabeRoResponse>) {
        }

        override fun onFailure(call: Call<QuabeRoResponse>, t: Throwable) {
        }

    }

}
