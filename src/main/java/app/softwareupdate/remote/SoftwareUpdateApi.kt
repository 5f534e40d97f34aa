/*
 * Retrofit interface for one endpoint path: a streaming GET returns the update package body, and a
 * HEAD on the same path returns only headers.
 */
package app.softwareupdate.remote

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Streaming

interface SoftwareUpdateApi {
    /**
     * Downloads the offline update package provided for a charger.
     */
    @Streaming
    @Headers("Content-Type: application/octet-stream", "Cache-Control: no-cache")
    @GET("/v4/chargers/{chargerUid}/offline-update-url")
    suspend fun downloadOfflineUpdate(
        @Path("chargerUid") chargerUid: String,
    ): ResponseBody

    /**
     * Returns a plain Call so the caller can run it synchronously and inspect the raw response
     * chain.
     */
    @HEAD("/v4/chargers/{chargerUid}/offline-update-url")
    fun getOfflineUpdateUrl(
        @Path("chargerUid") chargerUid: String,
    ): Call<Void>
}
