package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * Every field is non-null, so callers must supply all thirteen values, including both the country
 * name and the country id.
 */
internal data class UpdateUserRequest(
    @c_2("corp_id") private val corporationId: Long,
    @c_2("saludation") private val saludation: String,
    @c_2("name") private val name: String,
    @c_2("surname") private val surname: String,
    @c_2("birth_date") private val birthDate: String,
    @c_2("address") private val address: String,
    @c_2("city") private val city: String,
    @c_2("postal_code") private val postalCode: String,
    @c_2("country") private val countryName: String,
    @c_2("country_id") private val countryId: Long,
    @c_2("phone") private val phone: String,
    @c_2("pin") private val pin: Int,
    @c_2("avatar") private val avatar: String
)
