package com.privorio.wallboxutils.jsonapi

import app.jsonapi.JsonApiResponseData
import com.google.gson.annotations.SerializedName

/**
 * A JSON:API list as the cloud's Gson-parsed routes (CloudApi) answer it: its resources, and the
 * resources they refer to ([included]), whose attributes stay as Gson reads them (text, numbers,
 * nested objects). Null data entries are allowed, and included is null when absent.
 */
data class JsonApiArrayResponse<T : Any>(
    @SerializedName("data")
    val data: List<JsonApiResponseData<T>?>,
    @SerializedName("included")
    val included: List<JsonApiResponseData<Map<String, Any?>>>? = null
)
