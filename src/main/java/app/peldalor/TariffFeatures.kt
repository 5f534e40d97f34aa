/*
 * Returns at most one tariff type. The remote TOU flag picks whether the single map entry is
 * TOU_TARIFF or ELECTRICITY_TARIFF, and the energy-price flag decides whether that entry is kept.
 */
package app.peldalor

import app.charger.settings.TariffType
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import app.status2.ReadBooleanFlagUseCase

class TariffFeatures(
    private val isEnergyPriceCompatibleUseCase: ReadBooleanFlagUseCase,
    private val remoteConfig: RemoteConfig
) {
    fun getEnabledFeatures(): Set<TariffType> {

        // The remote flag decides which of the two tariff entries is offered
        val featureMap = mapOf(

            if (remoteConfig.isTouTariffEnabled()) {
                TariffType.TOU_TARIFF to isEnergyPriceCompatibleUseCase.isEnabled()
            } else

            TariffType.ELECTRICITY_TARIFF to isEnergyPriceCompatibleUseCase.isEnabled()

        )

        // The result is empty when the energy-price flag is false, whichever type was picked.
        return featureMap.filter { it.value }.keys

    }
}
