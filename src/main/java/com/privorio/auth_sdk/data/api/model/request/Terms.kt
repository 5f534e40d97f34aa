/*
 * Nested consent flags for policy, marketing and profile, each nullable so that Gson leaves an
 * unset flag out of the JSON by default.
 */
package com.privorio.auth_sdk.data.api.model.request

import com.google.gson.annotations.SerializedName

data class Terms(
    @SerializedName("policy") val policy: Boolean?,
    @SerializedName("marketing") val marketing: Boolean?,
    @SerializedName("profile") val profile: Boolean?
)
