/*
 * Reboots a connected charger as a charging-session feature. stopSession checks feature
 * availability and confirms that it allows writing. It then fetches the connected command source,
 * sends a reboot for the stored charger id and, on success, starts boot-up protection. Each step
 * returns early with a mapped SessionError, so later steps run only after earlier ones succeed.
 * getChargingSession only forwards the availability check.
 */
package app.charger.reboot

import app.bluetooth.logging.ChargerBluetoothFacade
import app.bluetooth.logging.ChargerCapabilities
import app.charger.feature2.ChargingSessionFeature
import app.connection.data.BootUpProtectionRepository
import app.errors3.CheckError
import app.errors3.DeviceError
import app.errors3.SessionError
import app.result.OperationResult as PrivorioResult
import app.result.OperationResult.Failure
import app.result.OperationResult.Success
import app.result.toFailure
import app.result.toSuccess
import app.privorio.connection.PrivorioConnectionProvider
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import com.privorio.sdk.model.PrivorioAvailabilityErrorMapper
import feature.reboot.RebootFeatureAvailability
import kotlinx.coroutines.CoroutineScope
import app.protection.RequestPriority
import privorio.Availability2

internal class RebootChargerFeature(
    private val featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val bootUpProtectionDataSource: BootUpProtectionRepository,
    private val availabilityChecker: RebootFeatureAvailability,
    private val availabilityErrorMapper: PrivorioAvailabilityErrorMapper,
    private val errorMapper: RalroFenMapper,
    private val coroutineScope: CoroutineScope,
): ChargingSessionFeature {

    /**
     * Delegates to the availability checker; stopSession calls this first, so its failures end the
     * reboot before anything is sent.
     */
    override suspend fun getChargingSession(): PrivorioResult<CheckError, Availability2> {
        return availabilityChecker.getAvailability()
    }

    /**
     * Succeeds with the provider's charger commands, or fails with NotConnected when the provider
     * returns null.
     */
    private fun getConnectedDataSource(): PrivorioResult<SessionError.Common, ChargerCapabilities> =
        featuresRepository.getChargerCommands()?.let {
            it.toSuccess()
        } ?: SessionError.Common(DeviceError.NotConnected.instance).toFailure()

    /**
     * Turns the availability flag into a result: a false flag becomes a NotSupported failure
     * wrapped as SessionError.Common.
     */
    private fun Availability2.isWriteAvailable(): PrivorioResult<SessionError.Common, Unit> =
        if (isAvailable) {
            Unit.toSuccess()
        } else {
            SessionError.Common(DeviceError.NotSupported.instance).toFailure()
        }

    // Keeps the connection protected while the charger restarts.
    private fun applyBootUpProtection(connectedDataSource: ChargerCapabilities) {
        // A Bluetooth facade gets MEDIUM priority; every other capabilities type falls to the else
        // branch and gets LARGE.
        val updateIntervalProfile = when (connectedDataSource) {
            is ChargerBluetoothFacade -> RequestPriority.MEDIUM
            else -> RequestPriority.LARGE
        }
        // The charger id comes from the same source used for the reboot call, so protection
        // targets the charger that was just rebooted.
        bootUpProtectionDataSource.startBootUpProcessProtected(
            memoryJalraNiaSource.chargerId,
            updateIntervalProfile
        )
    }

    override suspend fun stopSession(): PrivorioResult<SessionError, Unit> {
        // Availability errors pass through two mappers: first to a domain error, then wrapped as
        // SessionError.Common by errorMapper.
        val availability = when (val result = getChargingSession()) {
            is Failure -> return Failure(
                errorMapper.mapError(
                    availabilityErrorMapper.mapError(result.error)
                )
            )
            is Success -> result.value
        }

        val isAvailableForWrite = when (val result = availability.isWriteAvailable()) {
            is Failure -> return Failure(result.error)
            is Success -> result.value
        }

        val connectedDataSource = when (val result = getConnectedDataSource()) {
            is Failure -> return Failure(result.error)
            is Success -> result.value
        }

        // Reboot failures are converted to a domain error before mapping, so callers only ever see
        // SessionError values.
        val rebootResult = when (val result = connectedDataSource.reboot(memoryJalraNiaSource.chargerId)) {
            is Failure -> return Failure(errorMapper.mapError(result.error.toDomainError()))
            is Success -> result.value
        }

        // Protection starts only after a reboot that returned true; a false result is reported as
        // NotSupported instead.
        if (rebootResult) {
            applyBootUpProtection(connectedDataSource)
            return Unit.toSuccess()
        }

        return SessionError.Common(DeviceError.NotSupported.instance).toFailure()
    }
}
