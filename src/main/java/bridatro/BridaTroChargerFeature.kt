package bridatro

import app.result.map
import app.result.mapError
import privorio.Availability2
import app.bluetooth.logging.ChargerBluetoothFacade
import app.bluetooth.logging.ChargerCapabilities
import app.charger.feature2.ConnectorLockFeature
import app.charger7.BridaTroDataSource
import app.charger7.BridaTroFeature
import app.connection.ZalriNorProvider
import app.support.checkAvailable
import app.support.checkEditable
import charger.worker.ChargerWorkScheduler
import app.errors3.CheckError
import com.privorio.sdk.model.errors.PrivorioCommonFeatureError
import com.privorio.sdk.charger.feature.model.error.PrivorioBridaTroError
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

    /**
     * Returns the availability checker's readiness; it does not read the lock from the charger.
     */
    override fun isLockEngaged(): Boolean = availabilityChecker.isCheckerReady()

    override suspend fun getBridaTro(): PrivorioResult<PrivorioBridaTroError, Boolean> {
        // Reading needs the feature to be available. A missing command channel is treated as
        // ChargerNotConnected.
        val commandsResult = availabilityChecker.getAvailability()
            .checkAvailable(errorMapper::map)
            .flatMap {
                featuresRepository.getChargerCommands()?.toSuccess()
                    ?: errorMapper.map(PrivorioCommonFeatureError.ChargerNotConnected).toFailure()
            }
        // Any failure so far is returned as is, before the charger id is read or the charger is
        // called.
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
     * Returns the raw availability result without mapping it to a socket-locking error.
     */
    override suspend fun refreshLock(): PrivorioResult<CheckError, Availability2> {
        return availabilityChecker.getAvailability()
    }

    override suspend fun setBridaTro(lock: Boolean): PrivorioResult<PrivorioBridaTroError, Unit> {
        // Writing needs the feature to be editable, which is stricter than reading.
        val commandsResult = availabilityChecker.getAvailability()
            .checkEditable(errorMapper::map)
            .flatMap {
                featuresRepository.getChargerCommands()?.toSuccess()
                    ?: errorMapper.map(PrivorioCommonFeatureError.ChargerNotConnected).toFailure()
            }
        val commands: ChargerCapabilities = when (commandsResult) {
            is PrivorioResult.Failure -> return commandsResult.error.toFailure()
            is PrivorioResult.Success -> commandsResult.value
        }
        val chargerId = memoryJalraNiaSource.chargerId

        // The config is scheduled only after a successful write and only over a Bluetooth
        // connection. A failed write skips it.
        return (commands as BridaTroDataSource).setBridaTro(chargerId, lock).map { unit ->
            when (featuresRepository.getChargerCommands()) {
                is ChargerBluetoothFacade -> {
                    ChargerWorkScheduler.dispatchBridaTroConfig(memoryJalraNiaSource.chargerId, lock)
                }
                else -> {}
            }
            // Returns the original result, so scheduling never changes what the caller gets.
            unit
        }.mapError { commonError ->
            errorMapper.mapSdkError(commonError)
        }
    }

}
