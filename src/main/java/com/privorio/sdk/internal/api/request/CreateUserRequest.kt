package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * Open to subclassing; the two consents are sent as Int, and countryId may be null.
 */
internal open class CreateUserRequest(
    @c_2("name") val name: String,
    @c_2("surname") val surname: String,
    @c_2("email") val email: String,
    @c_2("password") val password: String,
    @c_2("langdir") val userDeviceLanguage: String,
    @c_2("client") val appClient: String,
    @c_2("accept_marketing") val acceptMarketing: Int,
    @c_2("accept_profile") val acceptProfile: Int,
    @c_2("country_id") val countryId: Long?
)
