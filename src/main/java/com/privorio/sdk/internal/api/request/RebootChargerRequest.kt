/*
 * Carries a remote action string that Gson writes under "remote_action".
 */
package com.privorio.sdk.internal.api.request;

import com.google.gson.annotations.SerializedName;

data class RebootChargerRequest(
    @SerializedName("remote_action")
    private val remoteAction: String
)
