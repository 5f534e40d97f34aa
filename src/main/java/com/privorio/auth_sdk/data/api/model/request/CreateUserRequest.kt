package com.privorio.auth_sdk.data.api.model.request

import nm.c_2

/**
 * Name, password, countryCode, email, terms and profile are required. The other fields may be
 * null.
 */
data class CreateUserRequest(
    @c_2("name") val name: String,
    @c_2("surname") val surname: String?,
    @c_2("password") val password: String,
    @c_2("client_type") val clientType: String?,
    @c_2("country_code") val countryCode: String,
    @c_2("email") val email: String,
    @c_2("external_user_id") val externalUserId: String?,
    @c_2("language") val language: String?,
    @c_2("terms") val terms: Terms,
    @c_2("activation_code") val activationCode: String?,
    @c_2("profile") val profile: String
)
