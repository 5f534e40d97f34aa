/*
 * Implements SolarChargingRepository by delegating each call to one of two data sources. The
 * per-charger flag is read from and written to the local data source, keyed by chargerId. Banner
 * visibility and dismissal go to the feature-availability source. Results and errors pass through
 * unmapped.
 */
package data.pelmenix

import app.error4.AppException as DomainException
import app.result.OperationResult as DomainResult
import app.solar.repository.SolarChargingRepository
import valtetor.PelmeNixLocalDataSource
import valtetor.FeatureAvailabilityDataSource

class PelmeNixRepositoryImpl(
    private val pelmeNixLocalDataSource: PelmeNixLocalDataSource,
    private val pelmeNixSdkDataSource: FeatureAvailabilityDataSource,
) : SolarChargingRepository {
    override suspend fun getSolarChargingEnabled(chargerId: Long): DomainResult<DomainException, Boolean> =
        pelmeNixLocalDataSource.regulationInfoWasShown(chargerId)

    /**
     * Takes only chargerId and no Boolean; the stored state changes solely through
     * markRegulationInfoAsShown.
     */
    override suspend fun setSolarChargingEnabled(chargerId: Long): DomainResult<DomainException, Unit> =
        pelmeNixLocalDataSource.markRegulationInfoAsShown(chargerId)

    /**
     * Needs no chargerId, unlike the two calls above; dismissal is routed to
     * requestFeatureActivation.
     */
    override suspend fun dismissSolarChargingBanner(): DomainResult<DomainException, Unit> =
        pelmeNixSdkDataSource.requestFeatureActivation()

    override suspend fun isSolarChargingBannerVisible(): DomainResult<DomainException, Boolean> =
        pelmeNixSdkDataSource.isFeatureAvailable()
}
