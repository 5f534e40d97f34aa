/*
 * Gson request body that invites a list of users to one access config, sent with a language, an
 * integer profile and a branding id.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName
import app.util5.empty

data class InviteUsersToAccessConfigRequest(
    @SerializedName("access_config")
    private val accessConfigId: Long,
    @SerializedName("users")
    private val users: List<User>,
    @SerializedName("lang")
    private val language: String,
    @SerializedName("profile")
    private val profile: Int,
    @SerializedName("branding_id")
    private val brandingId: String
) {
    /**
     * One invited user, keyed by email; callers may omit rfid, which then defaults to
     * String.empty().
     */
    data class User(
        @SerializedName("email")
        private val email: String,
        @SerializedName("rfid")
        private val rfid: String = String.empty()
    )
}
