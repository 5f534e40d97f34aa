/*
 * Closed set of three statuses, each keeping its wire string private, so callers match on the
 * object itself.
 */
package com.privorio.auth_sdk.data.api.model

sealed class CheckEmailStatus(private val status: String) {
    object Confirmed : CheckEmailStatus("confirmed")
    object NotConfirmed : CheckEmailStatus("not_confirmed")
    object NotRegistered : CheckEmailStatus("not_registered")
}
