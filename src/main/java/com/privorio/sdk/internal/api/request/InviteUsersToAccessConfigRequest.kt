package com.privorio.sdk.internal.api.request

import m9.c_2
import strings.empty

/**
 * The users list is sent as given, with no deduplication.
 */
internal data class InviteUsersToAccessConfigRequest(
    @c_2("access_config")
    private val accessConfigId: Long,
    @c_2("users")
    private val users: List<User>,
    @c_2("lang")
    private val language: String,
    @c_2("profile")
    private val profile: Int,
    @c_2("branding_id")
    private val brandingId: String
) {
    /**
     * rfid falls back to String.empty() when only an email is passed.
     */
    internal data class User(
        @c_2("email")
        private val email: String,
        @c_2("rfid")
        private val rfid: String = String.empty()
    )
}
