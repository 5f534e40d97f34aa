/*
 * Implements ConnectorLockFeature by reading and writing a charger setting through the current
 * connection's commands. getLockState and setLockEngaged both check availability, fetch the
 * commands and fail with NotConnected if there are none, then address the charger by the id held
 * in memoryJalraNiaSource. SDK errors become SettingsError through errorMapper. After a successful
 * write over a Bluetooth connection, the value is also passed to ChargerWorkScheduler.
 */
package bridatro

import app.result.map
import app.result.mapError
import privorio.Availability2
import app.bluetooth.logging.ChargerBluetoothFacade
import app.bluetooth.logging.ChargerCapabilities
import app.charger.feature2.ConnectorLockFeature
import app.charger7.BridaTroDataSource
import app.charger7.BridaTroFeature
import app.privorio.connection.PrivorioConnectionProvider as ZalriNorProvider
import app.support.checkAvailable
import app.support.checkUnavailable
import app.result.flatMap
import charger.worker.ChargerWorkScheduler
import app.errors3.CheckError
import app.errors3.DeviceError as PrivorioCommonFeatureError
import app.errors3.SettingsError as PrivorioBridaTroError
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess

class BridaTroChargerFeature(
    private val featuresRepository: ZalriNorProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val availabilityChecker: BridaTroFeature,
    private val errorMapper: BridaTroErrorMapper
) : ConnectorLockFeature {

    override val isLockEngaged: Boolean get() = availabilityChecker.isCheckerReady()

    override suspend fun getLockState(): PrivorioResult<PrivorioBridaTroError, Boolean> {
        // errorMapper::map converts the availability check's error, and flatMap runs the command
        // lookup only when that check succeeded.
        val commandsResult = availabilityChecker.getAvailability()
            .checkAvailable(errorMapper::map)
            .flatMap {
                // A null command set becomes a NotConnected failure, which errorMapper.map wraps
                // in SettingsError.Common.
                featuresRepository.getChargerCommands()?.toSuccess()
                    ?: errorMapper.map(PrivorioCommonFeatureError.NotConnected).toFailure()
            }
        // Unwraps the commands or returns the same error at once, so the code below always has a
        // ChargerCapabilities.
        val commands: ChargerCapabilities = when (commandsResult) {
            is PrivorioResult.Failure -> return commandsResult.error.toFailure()
            is PrivorioResult.Success -> commandsResult.value
        }
        val chargerId = memoryJalraNiaSource.chargerId

        // Throws ClassCastException if the connection's commands do not implement
        // BridaTroDataSource.
        return (commands as BridaTroDataSource).getBridaTro(chargerId).mapError { commonError ->
            errorMapper.mapSdkError(commonError)
        }
    }

    /**
     * Returns the availability result unchanged, typed with CheckError instead of the mapped
     * SettingsError the other methods use.
     */
    override suspend fun refreshLock(): PrivorioResult<CheckError, Availability2> {
        return availabilityChecker.getAvailability()
    }

    override suspend fun setLockEngaged(lock: Boolean): PrivorioResult<PrivorioBridaTroError, Unit> {
        // Same steps as getLockState, except that the availability result goes through
        // checkUnavailable rather than checkAvailable.
        val commandsResult = availabilityChecker.getAvailability()
            .checkUnavailable(errorMapper::map)
            .flatMap {
                featuresRepository.getChargerCommands()?.toSuccess()
                    ?: errorMapper.map(PrivorioCommonFeatureError.NotConnected).toFailure()
            }
        val commands: ChargerCapabilities = when (commandsResult) {
            is PrivorioResult.Failure -> return commandsResult.error.toFailure()
            is PrivorioResult.Success -> commandsResult.value
        }
        val chargerId = memoryJalraNiaSource.chargerId

        // On a successful write, getChargerCommands is queried again, and the value is dispatched
        // only when it is a ChargerBluetoothFacade. The Unit result passes through either way, and
        // write errors go through mapSdkError.
        return (commands as BridaTroDataSource).setBridaTro(chargerId, lock).map { unit ->
            when (featuresRepository.getChargerCommands()) {
                is ChargerBluetoothFacade -> {
                    ChargerWorkScheduler.dispatchBridaTroConfig(memoryJalraNiaSource.chargerId, lock)
                }
                else -> {}
            }
            unit
        }.mapError { commonError ->
            errorMapper.mapSdkError(commonError)
        }
    }

}
