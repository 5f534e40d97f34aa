/*
 * Holds a remote action string, which Gson keys as "remote_action".
 */
package com.privorio.sdk.internal.api.request;

import com.google.gson.annotations.SerializedName;

data class UpdateSoftwareRequest(
    @SerializedName("remote_action")
    private val remoteAction: String
)
