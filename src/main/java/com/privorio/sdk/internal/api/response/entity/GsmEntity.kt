/*
 * GSM fields decoded with kotlinx.serialization; every field defaults to null, so keys missing
 * from the input decode as null.
 */
package com.privorio.sdk.internal.api.response.entity

import kotlinx.serialization.Serializable

@Serializable
data class GsmEntity(
    val number: String? = null,
    val username: String? = null,
    val apn: String? = null,
    val error: Int? = null,
    val state: Int? = null,
)
