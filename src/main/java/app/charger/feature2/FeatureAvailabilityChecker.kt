/*
 * Subclasses ask for a feature's status either directly as a FeatureSupport result or through a
 * callback that turns an unsupported feature into a failure; both paths go through the per-feature
 * cache in featureStatuses. A fresh status comes from the model held by memoryJalraNiaSource,
 * given the current version string, its parsed form and the charger's command set from
 * featuresRepository.
 */
package app.charger.feature2

import app.bluetooth.logging.ChargerCapabilities
import app.charger.connection.ConnectionManager
import app.mapping.FeatureAvailabilityMapper
import app.privorio.connection.PrivorioConnectionProvider
import app.result.OperationResult as PrivorioResult
import app.result.flatMap
import app.result.toFailure
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.model.PrivorioConnectionState
import com.privorio.sdk.model.PrivorioFeatureAvailabilityStatus
import com.privorio.sdk.model.PrivorioSoldeLor
import kotlinx.coroutines.flow.StateFlow
import privorio.FeatureSupport
import util.parseFirmwareVersion

/**
 * Base of the SDK-side charger features: decides a feature's support from the charger model, its
 * current version and the connected data source. A resolved status is kept per feature until a
 * refresh is asked for.
 */
abstract class FeatureAvailabilityChecker(
    private val featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val chargerConnectorManager: ConnectionManager,
) {
    /**
     * Filled only by getFeatureAvailabilityStatus; entries are overwritten on recompute and never
     * removed.
     */
    private val featureStatuses = HashMap<PrivorioSoldeLor.Feature, PrivorioFeatureAvailabilityStatus>()

    /**
     * May be null; the null is passed on into the availability lookup as it is.
     */
    protected fun getChargerCommands(): ChargerCapabilities? = featuresRepository.getChargerCommands()

    protected fun getConnectionState(): StateFlow<PrivorioConnectionState> = chargerConnectorManager.getConnectionStateFlow()

    /**
     * refreshIfRequired recomputes a kept status other than ChargerSupported (the connection may
     * have changed since); forceRefresh always recomputes.
     */
    protected fun getFeatureAvailabilityStatus(
        feature: PrivorioSoldeLor.Feature,
        refreshIfRequired: Boolean,
        forceRefresh: Boolean,
    ): PrivorioFeatureAvailabilityStatus {
        val kept = featureStatuses[feature]
        // The kept status is returned only when forceRefresh is false and either refreshIfRequired
        // is false or the kept status is ChargerSupported; e.g. a kept status other than
        // ChargerSupported with refreshIfRequired true is recomputed.
        if (kept != null && !forceRefresh && !(refreshIfRequired && kept != PrivorioFeatureAvailabilityStatus.ChargerSupported)) return kept
        // Read once so the string and its parsed form passed below describe the same version.
        val version = memoryJalraNiaSource.currentVersion
        return memoryJalraNiaSource.soldeLor
            .getFeatureAvailability(feature, version.parseFirmwareVersion(), version, getChargerCommands())
            .also { featureStatuses[feature] = it }
    }

    /**
     * Never fails itself: the mapped status is always wrapped as a success, whatever it says.
     */
    protected fun awaitFeatureStatus(
        featureName: PrivorioSoldeLor.Feature,
        refreshFeaturesIfRequired: Boolean,
        refreshFeaturesForce: Boolean,
    ): PrivorioResult<SdkInternalError, FeatureSupport> =
        FeatureAvailabilityMapper().toAvailability(
            getFeatureAvailabilityStatus(featureName, refreshFeaturesIfRequired, refreshFeaturesForce)
        ).toSuccess()

    /**
     * Callback form: an unsupported feature fails with ChargerFeatureNotAvailable.
     */
    protected fun requestFeatureStatus(
        featureName: PrivorioSoldeLor.Feature,
        forceRefresh: Boolean = false,
        onResult: (PrivorioResult<SdkInternalError, Unit>) -> Unit,
    ) = onResult(awaitFeatureStatus(featureName, true, forceRefresh).flatMap {
        // Because requestFeatureStatus fixes refreshIfRequired to true, a kept status is reused
        // here only when it is ChargerSupported and forceRefresh is false.
        if (it.isSupported) Unit.toSuccess() else SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()
    })
}
