/*
 * Runs the current charger's update check, sending availability to onSuccess as a Boolean or the
 * error to onError.
 */
package solrano.domain

import app.charger13.ChargerProvider
import app.result.OperationResult as AppResult

class UpdateAvailabilityChecker(private val provider: ChargerProvider) {

    fun subscribe(onSuccess: (Boolean) -> Unit, onError: (Exception) -> Unit) {
        // With no current charger, the safe call skips the check, so neither callback fires.
        provider.getCurrentCharger()
            ?.checkUpdateStatus { result ->
                when (result) {
                    is AppResult.Failure -> onError(result.error)
                    is AppResult.Success -> onSuccess(result.value)
                }
            }
    }

}
