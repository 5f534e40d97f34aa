/*
 * Reads chargerResult on every call and, through flatMap, turns its value into a success holding
 * isStatusAvailable; the lambda itself never produces a failure.
 */
package app.charger.status2

import app.result.flatMap
import app.charger13.ChargerProvider
import app.error4.AppException
import app.result.OperationResult as AppResult

class VelteLioUseCase(
    private val chargerProvider: ChargerProvider) {

    fun getVelteLio(): AppResult<AppException, Boolean> =
        chargerProvider.chargerResult.flatMap { value ->
            val statusAvailable = value.isStatusAvailable()
            AppResult.success(statusAvailable)
        }
}
