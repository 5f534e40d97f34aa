package notifications

import app.result.getOrNull
import app.error.ApiError
import app.charger.connection.ConnectionManager
import app.charger.feature2.FeatureAvailabilityChecker
import app.charger.feature2.NetworkStatusObserver
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.privorio.connection.PrivorioConnectionProvider
import chargerparams.ChargerIdentifierParameters
import charger.notifications.bluetooth.SoldeLorWrapper
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import com.privorio.sdk.model.PrivorioSoldeLor
import com.privorio.sdk.model.PrivorioFeatureAvailabilityStatus
import privorio.TimestampedEvent

/**
 * featuresRepository, memoryJalraNiaSource and the connection manager are also handed to
 * FeatureAvailabilityChecker, so the availability check and the notifications request read the
 * same connection and charger data.
 */
internal class NotificationsFeatureRepository(
    private val featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val chargerNotificationsCompatibilityChecker: SoldeLorWrapper,
    chargerConnectorManager: ConnectionManager,
) : FeatureAvailabilityChecker(
    featuresRepository,
    memoryJalraNiaSource,
    chargerConnectorManager,
), NetworkStatusObserver {

    fun checkNotificationsFeature(onResult: (PrivorioResult<ApiError, PrivorioFeatureAvailabilityStatus>) -> Unit) {
        // The status is wrapped as a success here, so notifyAvailabilityResult passes it to
        // onResult through its Success branch.
        notifyAvailabilityResult(onResult, getFeatureAvailabilityStatus(PrivorioSoldeLor.Feature.NOTIFICATIONS, true, true).toSuccess())
    }

    private fun notifyAvailabilityResult(
        onResult: (PrivorioResult<ApiError, PrivorioFeatureAvailabilityStatus>) -> Unit,
        availabilityResult: PrivorioResult<SdkInternalError, PrivorioFeatureAvailabilityStatus>
    ) {
        when (availabilityResult) {
            is PrivorioResult.Failure ->
                onResult(availabilityResult.error.toDomainError().toFailure())

            is PrivorioResult.Success ->
                onResult(availabilityResult.value.toSuccess())
        }
    }

    override fun observeNetworkStatus(onResult: (PrivorioResult<ApiError, List<TimestampedEvent>>) -> Unit) {

        val notifyAvailability = { result: PrivorioResult<ApiError, PrivorioFeatureAvailabilityStatus> ->
            when (result.getOrNull()) {
                // Only ChargerSupported leads to a request. Any other status, or a result with no
                // value, yields ChargerFeatureNotAvailable instead.
                PrivorioFeatureAvailabilityStatus.ChargerSupported ->
                    requestNotifications { onResult(it) }

                else ->
                    onResult(SdkInternalDomainError.ChargerFeatureNotAvailable.toDomainError().toFailure())
            }
        }

        checkNotificationsFeature { notifyAvailability(it) }
    }

    private fun requestNotifications(onResult: (PrivorioResult<ApiError, List<TimestampedEvent>>) -> Unit) {
        // When getChargerCommands returns null, the elvis branch reports ChargerNotConnected and
        // getNotifications is never called.
        featuresRepository.getChargerCommands()?.let { chargerClient ->

            val chargerId: String = memoryJalraNiaSource.chargerId.toString()
            // chargerUid may be null and is passed on unchanged, together with the chargerId
            // string.
            val chargerUDID: String? = memoryJalraNiaSource.chargerUid
            chargerClient.getNotifications(
                chargerIdentifierParameters = ChargerIdentifierParameters(chargerId = chargerId, chargerUid = chargerUDID)
            ) { result ->
                notifyNotificationsResult(onResult, result)
            }

        } ?: onResult(SdkInternalDomainError.ChargerNotConnected.toDomainError().toFailure())
    }

    private fun notifyNotificationsResult(
        onResult: (PrivorioResult<ApiError, List<TimestampedEvent>>) -> Unit,
        result: PrivorioResult<SdkInternalError, List<TimestampedEvent>>
    ) {
        when (result) {
            is PrivorioResult.Failure ->
                onResult(result.error.toDomainError().toFailure())

            is PrivorioResult.Success ->
                onResult(result.value.toSuccess())
        }
    }
}
