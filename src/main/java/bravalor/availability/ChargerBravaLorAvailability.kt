/*
 * Answers whether the charger's toggle is available by reading isToggleAvailable() on the charger
 * inside the provider's result.
 */
package bravalor.availability

import app.result.map
import app.charger13.ChargerProvider
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

class ChargerBravaLorAvailability(
    private val chargerProvider: ChargerProvider
) {
    fun getAvailability(): PrivorioResult<PrivorioException, Boolean> = chargerProvider.getChargerResult().map {
        it.isToggleAvailable()
    }
}
