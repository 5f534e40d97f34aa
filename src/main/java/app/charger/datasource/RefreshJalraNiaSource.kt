/*
 * Asks the provider for its charger result and calls prepareCharger on the value only when the
 * result is a success; a failure triggers no further call.
 */
package app.charger.datasource

import app.charger13.ChargerProvider
import app.result.OperationResult as PrivorioResult

class RefreshJalraNiaSource(
    private val provider: ChargerProvider,
) {
    suspend fun refreshCharger() {
        when (val chargerResult = provider.getChargerResult()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(chargerResult.error)
            is PrivorioResult.Success -> chargerResult.value.prepareCharger()
        }
    }
}
