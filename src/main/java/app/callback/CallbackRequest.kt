/*
 * Defines a callback request that reports three strings on success or an AppException on failure.
 */
package app.callback

import app.error4.AppException

interface CallbackRequest {

    fun request(onSuccess: (String, String, String) -> Unit, onFailure: (AppException) -> Unit)
}
