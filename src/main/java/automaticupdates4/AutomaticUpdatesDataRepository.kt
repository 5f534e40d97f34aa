/*
 * Reports and stores whether automatic updates are enabled, and whether onboarding should be
 * shown, by combining an SDK source, an in-memory cache and a data store. Successful SDK reads and
 * writes of the enabled flag are copied into the cache, so the cache-policy overload of isEnabled
 * can answer locally. The overload without a policy always asks the SDK and also applies the
 * flavor's availability flag. Onboarding calls go straight to the data store.
 */
package automaticupdates4

import app.automaticupdates3.AutomaticUpdatesSdkDataSource
import app.charger.model.ChargingLocation
import app.error4.AppException as PrivorioException
import app.flavor.FlavorConfiguration
import app.result.OperationResult as PrivorioResult
import app.solar.charger.SolarChargingCache
import automaticupdates3.AutomaticUpdatesDataStoreDataSource
import domain.automaticupdates.AutomaticUpdatesRepository

class AutomaticUpdatesDataRepository(
    private val sdkDataSource: AutomaticUpdatesSdkDataSource,
    private val inMemoryDataSource: SolarChargingCache,
    private val dataStoreDataSource: AutomaticUpdatesDataStoreDataSource,
    private val whiteLabelConfiguration: FlavorConfiguration,
) : AutomaticUpdatesRepository {

    /**
     * Reads the SDK's enabled flag and caches it only on success, so a failure is returned
     * unchanged and leaves the cache as it was.
     */
    private suspend fun handleGetFromRemote(): PrivorioResult<PrivorioException, Boolean> {
        val result = sdkDataSource.isEnabled()

        if (result is PrivorioResult.Success) {
            inMemoryDataSource.setSolarChargingEnabled(result.value)
        }

        return result
    }

    override suspend fun setOnboardingShown(): PrivorioResult<PrivorioException, Unit> {
        return dataStoreDataSource.setOnboardingShown()
    }

    override suspend fun isEnabled(): PrivorioResult<PrivorioException, Boolean> {
        // Queries the SDK charger state without touching the cache. A true value is replaced by
        // the flavor's availability flag, so the result is true only when both are true, and false
        // stays false.
        return when (val state = sdkDataSource.isChargerEnabled()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(state.error)
            is PrivorioResult.Success -> PrivorioResult.success(if(state.value) whiteLabelConfiguration.isAutomaticUpdatesAvailable else false)
        }
    }

    override suspend fun setEnabled(enabled: Boolean): PrivorioResult<PrivorioException, Unit> {
        val result = sdkDataSource.setEnabled(enabled)
        // The cache is written only after the SDK accepts the change, so it never holds a value
        // the SDK rejected.
        if (result is PrivorioResult.Success) {
            inMemoryDataSource.setSolarChargingEnabled(enabled)
        }
        return result
    }

    override suspend fun shouldShowOnboarding(): PrivorioResult<PrivorioException, Boolean> {
       return dataStoreDataSource.shouldShowOnboarding()
    }

    override suspend fun isEnabled(cachePolicy: ChargingLocation): PrivorioResult<PrivorioException, Boolean> {
        return when (cachePolicy) {
            ChargingLocation.Local -> {
                inMemoryDataSource.isSolarChargingEnabled()
            }

            ChargingLocation.Remote -> {
                handleGetFromRemote()
            }

            ChargingLocation.LocalAndRemote -> {
                // A cache failure is treated as nothing cached. A cache hit is rewrapped with the
                // same value and makes no SDK call.
                when (val inMemoryResult = inMemoryDataSource.isSolarChargingEnabled()) {
                    is PrivorioResult.Failure -> {
                        // Nothing cached in memory, fall back to remote
                        handleGetFromRemote()
                    }

                    is PrivorioResult.Success -> {
                        PrivorioResult.success(inMemoryResult.value)
                    }
                }
            }

        }
    }
}
