/*
 * Describes a user record decoded with kotlinx.serialization, where only country and profile may
 * be absent and default to null.
 */
package com.privorio.sdk.internal.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key postal_code maps to postalCode.
 */
@Serializable
data class UserResponse(
    val name: String,
    val surname: String,
    val email: String,
    val country: String? = null,
    val phone: String,
    val address: String,
    val city: String,
    @SerialName("postal_code") val postalCode: String,
    val pin: String,
    val terms: TermsResponse,
    val avatar: String,
    val profile: String? = null,
)
