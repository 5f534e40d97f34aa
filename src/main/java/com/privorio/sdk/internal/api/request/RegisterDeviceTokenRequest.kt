/*
 * Gson body registering a device token together with the operating system name, OS version and app
 * version, all as strings.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class RegisterDeviceTokenRequest(
    @SerializedName("os")
    private val operatingSystem: String,
    @SerializedName("version")
    private val osVersion: String,
    @SerializedName("appVersion")
    private val appVersion: String,
    @SerializedName("token")
    private val deviceToken: String
)
