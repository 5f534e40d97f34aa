/*
 * Callback status source: a one-off fetch plus subscribe and unsubscribe calls, each result an
 * ApiError or PrivorioVelteLio.
 */
package app.charger.feature2

import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import privorio.PrivorioVelteLio

interface StatusSource {
    fun fetchStatus(onResult: (PrivorioResult<ApiError, PrivorioVelteLio>) -> Unit)
    fun subscribeStatus(onStatusChanged: (PrivorioResult<ApiError, PrivorioVelteLio>) -> Unit)
    fun unsubscribeStatus()
}
