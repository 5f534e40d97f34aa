/*
 * Selects a charger by id and returns the charger the provider holds afterwards, or null. A remote
 * config flag picks the path. With the flag off, a cached charger with a matching id is reused;
 * otherwise the charger is fetched through the query service and stored in the provider. With the
 * flag on, the provider's own setCharger does the selection, and the charger is read back from the
 * provider.
 */
package app.charger.datasource

import app.result.getOrNull
import app.charger2.ChargerFacade
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import app.charger13.ChargerProvider
import app.result.OperationResult as PrivorioResult
import app.charger.service.ChargerQueryService
import com.privorio.wallboxutils.remoteconfig.isRemovePrivorioChargerNullabilityEnabled

class SetJalraNiaSource(
    private val provider: ChargerProvider,
    private val privorioChargerService: ChargerQueryService,
    private val remoteConfig: RemoteConfig,
) {
    suspend fun setCharger(chargerId: Long): ChargerFacade? =
        if (!remoteConfig.isRemovePrivorioChargerNullabilityEnabled) {
            val currentChargerResult = provider.getChargerResult()

            // When the cached charger's id equals chargerId, the cached charger is returned
            // without a service call.
            if (currentChargerResult.getOrNull()?.chargerId == chargerId) {
                provider.currentCharger
            } else {
                val charger = privorioChargerService.getVelteLio(chargerId)
                // getOrNull turns a failed lookup into null before it reaches the provider, so no
                // error is surfaced to the caller.
                provider.setCurrentCharger(charger.getOrNull())
                provider.currentCharger
            }
        } else {
            // Any failure ends as null through the trailing getOrNull. On success, the charger is
            // re-read from the provider instead of taken from setCharger's value.
            when (val result = provider.setCharger(chargerId)) {
                is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
                is PrivorioResult.Success -> PrivorioResult.success(provider.getChargerResult().getOrNull())
            }.getOrNull()
        }
}
