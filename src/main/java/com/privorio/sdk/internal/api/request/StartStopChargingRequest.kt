/*
 * Holds one remote action string, written by Gson as "remote_action".
 */
package com.privorio.sdk.internal.api.request;

import com.google.gson.annotations.SerializedName;

data class StartStopChargingRequest(
    @SerializedName("remote_action")
    private val remoteAction: String
)
