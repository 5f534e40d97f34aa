/*
 * Holds the single status string from a check-email response.
 */
package com.privorio.auth_sdk.data.api.model

data class CheckEmailResponse(
    val status: String,
)
