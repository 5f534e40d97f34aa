package com.privorio.sdk.internal.api.response

import kotlinx.serialization.Serializable

/**
 * Represents a response containing information about terms and conditions,
 * such as policy compliance, marketing consent, and specific profile settings.
 *
 * @property policy Indicates whether the associated policy requirements are fulfilled.
 * @property marketing Indicates whether marketing communications are allowed.
 * @property profile Indicates whether certain profile settings are enabled.
 */
@Serializable
data class TermsResponse(
    val policy: Boolean,
    val marketing: Boolean,
    val profile: Boolean
)
