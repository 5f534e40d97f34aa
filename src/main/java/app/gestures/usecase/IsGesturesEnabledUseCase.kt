/*
 * Reports whether gestures are enabled, synchronously, from the repository's observeValidity
 * result, with false given as the default value.
 */
package app.gestures.usecase

import app.result.valueOrDefault
import app.tariff.config.TariffConfigRepository

internal class IsGesturesEnabledUseCase(
    private val gesturesConfigRepository: TariffConfigRepository
) {
    fun isEnabled(): Boolean {
        return gesturesConfigRepository
            .observeValidity()
            .valueOrDefault(false)
    }
}
