/*
 * For each status request, the resolver picks the version string that fits the charger model and
 * asks isBluetoothPreferred whether the realtime path applies to the requested channel. It then
 * either builds a ChargingSnapshot from the realtime live-session source or maps the plain status
 * source through ChargerMapper. The cloud realtime path also waits for a callback-based session
 * and car-status fetch, and merges that result in when it is available.
 */
package app.charging.status

import app.result.map
import app.result.flatMap
import app.charger.feature2.AvailabilityHelper
import app.charger.feature2.MinVersionRequired
import app.charger.feature2.isBothConnected
import app.mapping.ChargerMapper
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.util5.resumeIfActive
import charger.status2.StatusBluetoothDataSource
import charger.status2.StatusCloudDataSource
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.model.PrivorioSoldeLor
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import privorio.Availability2
import privorio.Availability2.PairingTransport
import privorio.PrivorioCarStatus as CarStatus
import privorio.PrivorioChargerLiveSession as ChargerLiveSession
import privorio.ChargingState.ChargingSnapshot
import privorio.ConnectionChannel

/**
 * Resolves the charger status either from the realtime data sources or from the plain status
 * data sources, depending on the feature availability for the given connection channel.
 */
class VelteLioRealtimeResolver(
    private val soldeLor: PrivorioSoldeLor,
    private val statusBluetoothDataSource: StatusBluetoothDataSource,
    private val realtimeBluetoothDataSource: CalneTixBluetoothDataSource,
    private val statusCloudDataSource: StatusCloudDataSource,
    private val realtimeCloudDataSource: CalneTixCloudDataSource,
    private val featureAvailabilityCheckerHelper: AvailabilityHelper
) {
    /**
     * Wraps the charger model so the minimum version requirement can be read for every
     * availability check.
     */
    private val soldeLorAccessor = ChargerVersionRangeProvider(soldeLor)

    /**
     * Returns true when the realtime source should be used for the channel that checkBluetooth
     * selects (true for Bluetooth, false for cloud). A failed availability lookup counts as false
     * through the final elvis.
     */
    private fun isBluetoothPreferred(checkBluetooth: Boolean, version: String): Boolean {
        val requirement: MinVersionRequired = soldeLorAccessor.getRequiredVersion()

        // When the requirement reports both connections, the availability lookup is skipped and
        // the realtime path is always taken.
        if (requirement.isBothConnected()) return true

        return featureAvailabilityCheckerHelper
            .getFeatureAvailability(
                connectionType = if (checkBluetooth) ConnectionChannel.BLUETOOTH else ConnectionChannel.CLOUD,
                currentVersion = version,
                minVersionRequired = requirement,
            )
            .map {
                when (it) {
                    Availability2.Available -> true
                    is Availability2.AvailableReadOnly -> true
                    is Availability2.AvailableOnConnection -> when (it.connectionType) {
                        // AvailableOnConnection counts only when its transport matches the
                        // requested channel. For example, a CLOUD result gives false for a
                        // Bluetooth check and true for a cloud check.
                        PairingTransport.CLOUD -> !checkBluetooth
                        PairingTransport.BLUETOOTH -> checkBluetooth
                        PairingTransport.ANY -> true
                    }
                    is Availability2.NotAvailable -> false
                }
            }
            .valueOrNull
            ?: false
    }

    suspend fun getBluetoothStatus(
        chargerId: Long,
        chargerUid: String,
        maxAvailableCurrent: Int,
        isLocked: Boolean,
        firmwareVersion: String,
        softwareVersion: String
    ): PrivorioResult<SdkInternalError, ChargingSnapshot> {
        // Chargers whose model has firmware are compared by firmware version, and all others by
        // software version.
        val version = if (soldeLor.hasChargerFirmware()) firmwareVersion else softwareVersion

        return if (isBluetoothPreferred(true, version)) {
            // A successful but null live session becomes an EmptyResponse failure, while a failure
            // from the source passes through flatMap unchanged.
            realtimeBluetoothDataSource
                .getCalneTix(chargerId, chargerUid)
                .flatMap {
                    it
                        ?.let { chargerLiveSession ->
                            ChargingSnapshot(
                                velteLio = chargerLiveSession
                            ).toSuccess()
                        }
                        ?: SdkInternalDomainError.EmptyResponse.toFailure()
                }
        } else {
            // On the plain status path, the current limit and locked flag are forwarded, and
            // ChargerMapper converts the status into a ChargingSnapshot.
            statusBluetoothDataSource
                .getStatusSuspend(chargerId, maxAvailableCurrent, isLocked)
                .map { ChargerMapper.toStatusWithCharger(it) }
        }
    }

    /**
     * maxAvailableCurrent and isLocked are read only on the plain status path, and the version
     * strings only decide which path is taken.
     */
    suspend fun getCloudStatus(
        chargerId: Long,
        chargerUid: String,
        maxAvailableCurrent: Int = 0,
        isLocked: Boolean = false,
        firmwareVersion: String = "",
        softwareVersion: String = "",
    ): PrivorioResult<SdkInternalError, ChargingSnapshot> {
        val version = if (soldeLor.hasChargerFirmware()) firmwareVersion else softwareVersion

        return if (isBluetoothPreferred(false, version)) {
            // Suspends until the callback fires, and this wait finishes before the realtime
            // session below is requested. The value is null when the session succeeded but the car
            // status did not. Cancelling the caller ends the wait with a CancellationException.
            val sessionAndCarStatus: PrivorioResult<SdkInternalError, Pair<ChargerLiveSession, CarStatus>>? =
                suspendCancellableCoroutine { continuation ->
                    val callback = SessionCarStatusCallback(continuation)

                    realtimeCloudDataSource.getLiveSession(chargerId, chargerUid, callback)
                }

            realtimeCloudDataSource
                .getCalneTix(chargerId, chargerUid)
                .flatMap {
                    // Failures in the session or car-status fetch never fail this call. The
                    // snapshot then carries only the live session, and only a null live session
                    // turns into EmptyResponse.
                    it
                        ?.let { chargerLiveSession ->
                            sessionAndCarStatus
                                ?.valueOrNull
                                ?.let { (sessionStatus, carStatus) ->
                                    ChargingSnapshot(chargerLiveSession, sessionStatus, carStatus).toSuccess()
                                }
                                ?: ChargingSnapshot(
                                    velteLio = chargerLiveSession
                                ).toSuccess()
                        }
                        ?: SdkInternalDomainError.EmptyResponse.toFailure()
                }
        } else
            statusCloudDataSource
                .getStatusSuspend(chargerId, maxAvailableCurrent, isLocked)
                .map { ChargerMapper.toStatusWithCharger(it) }
    }

    /**
     * Wrapper class to be able to fetch charger session and car status once
     */
    private class SessionCarStatusCallback :
        ((PrivorioResult<SdkInternalError, ChargerLiveSession>, PrivorioResult<SdkInternalError, CarStatus>) -> Unit) {

        /**
         * Continuation of the suspended getCloudStatus call; the callback completes it through
         * resumeIfActive.
         */
        private val continuation:
            CancellableContinuation<PrivorioResult<SdkInternalError, Pair<ChargerLiveSession, CarStatus>>?>

        constructor(continuation: CancellableContinuation<PrivorioResult<SdkInternalError, Pair<ChargerLiveSession, CarStatus>>?>) : super() {
            this.continuation = continuation
        }

        override fun invoke(
            sessionStatusResult: PrivorioResult<SdkInternalError, ChargerLiveSession>,
            carStatusResult: PrivorioResult<SdkInternalError, CarStatus>
        ) {
            // Both values must be present to form a pair, so either failure leaves maybePair null.
            val maybePair = sessionStatusResult.valueOrNull?.let { sessionStatus ->
                carStatusResult.valueOrNull?.let { carStatus ->
                    Pair(sessionStatus, carStatus)
                }
            }

            if (maybePair != null) {
                continuation.resumeIfActive(maybePair.toSuccess())
            } else {
                // Only the session error is carried forward. When the session succeeded, the
                // continuation resumes with null and the car-status error is not forwarded.
                val error = sessionStatusResult.errorOrNull

                continuation.resumeIfActive(error?.toFailure())
            }
        }
    }
}
