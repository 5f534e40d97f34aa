package com.privorio.auth_sdk.data.api.model.request

import nm.c_2

/**
 * Unlike CreateUserRequest, terms may be null and language is required.
 */
data class SocialSignUpRequest(
    @c_2("id_token") val token: String,
    @c_2("name") val name: String,
    @c_2("surname") val surname: String?,
    @c_2("country_code") val countryId: String,
    @c_2("language") val language: String,
    @c_2("terms") val terms: Terms?,
    @c_2("profile") val profile: String,
)
