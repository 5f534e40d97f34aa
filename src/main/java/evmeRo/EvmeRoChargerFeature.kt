/*
 * Reads and writes the EvmeRo config of the current charger, and first checks that the feature is
 * available. setEvmeRo and getEvmeRoConfig both call fetchEvmeRoStatus and map its CheckError
 * through errorMapper.mapAvailabilityError. When a flag is negative they stop with NotSupported.
 * Otherwise they call the command source from featuresRepository.getChargerCommands() with
 * memoryJalraNiaSource.chargerId, and errors from that call go through mapCommonError. A null
 * command source gives NotConnected. After a successful write over a ChargerBluetoothFacade, the
 * config is also passed to ChargerWorkScheduler.
 */
package evmeRo

import app.bluetooth.logging.ChargerBluetoothFacade
import app.charger.connection.ConnectionManager
import app.charger.feature2.EvmeRoController
import app.charger.feature2.FeatureAvailabilityChecker
import app.charger.feature2.BravaLorSettings
import app.solnotix.EvmeRoFeature
import app.solnotix.EvmeRoSupportChecker
import app.errors3.DeviceCommandException
import app.errors3.DeviceError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.privorio.connection.PrivorioConnectionProvider
import charger.worker.ChargerWorkScheduler
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.PrivorioEvmeRo

/**
 * Passes featuresRepository, memoryJalraNiaSource and the connection manager on to
 * FeatureAvailabilityChecker, and also keeps featuresRepository and memoryJalraNiaSource for its
 * own command calls.
 */
internal class EvmeRoChargerFeature(
    private val featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val fentaDexFeature: BravaLorSettings,
    private val availabilityChecker: EvmeRoFeature,
    private val ecoModeCompatibilityChecker: EvmeRoSupportChecker,
    private val errorMapper: RalroFenMapper,
    chargerConnectorManager: ConnectionManager
) : FeatureAvailabilityChecker(
    featuresRepository,
    memoryJalraNiaSource,
    chargerConnectorManager
), EvmeRoController {
    /**
     * Reports whether availabilityChecker is ready, which is a different question from the Success
     * value that fetchEvmeRoStatus returns from the same checker.
     */
    override fun isEvmeRoEnabled() = availabilityChecker.isCheckerReady()

    override suspend fun setEvmeRo(
        privorioEvmeRo: PrivorioEvmeRo
    ): PrivorioResult<DeviceCommandException, Unit> {
        // Converts the checker's CheckError into a DeviceCommandException, so both branches below
        // fail with the same error type as the command results.
        val availability = when (val status = fetchEvmeRoStatus()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.mapAvailabilityError(status.error))
            is PrivorioResult.Success -> PrivorioResult.success(status.value)
        }

        return when (availability) {
            is PrivorioResult.Failure -> {
                PrivorioResult.failure(availability.error)
            }

            is PrivorioResult.Success -> {
                // A successful check with isAvailable false returns NotSupported without
                // contacting the charger.
                if (!availability.value.isAvailable) {
                    return DeviceCommandException.Common(DeviceError.NotSupported).toFailure()
                }
                // Without an eco smart data source (or a result from it) the feature is reported as not available
                featuresRepository.getChargerCommands()
                    ?.setEvmeRoConfig(memoryJalraNiaSource.chargerId, privorioEvmeRo)
                    ?.let { result ->
                        when (result) {
                            is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.mapCommonError(result.error))
                            is PrivorioResult.Success -> PrivorioResult.success(result.value)
                        }
                    }
                    ?.let { result ->
                        when (result) {
                            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
                            is PrivorioResult.Success -> {
                                when {
                                    // Only a ChargerBluetoothFacade command source also hands the
                                    // new config to ChargerWorkScheduler. This runs before the
                                    // Boolean below is checked, so it happens even when the
                                    // charger answers false.
                                    getChargerCommands() is ChargerBluetoothFacade -> {
                                        ChargerWorkScheduler.dispatchEvmeRoConfig(
                                            memoryJalraNiaSource.chargerId,
                                            privorioEvmeRo
                                        )
                                    }
                                }
                                when {
                                    // The command's Boolean decides the outcome: true gives Unit
                                    // success, and false gives Failure(Common(NotSupported)) even
                                    // though the call itself succeeded.
                                    result.value -> Unit.toSuccess()
                                    else -> DeviceCommandException.Common(DeviceError.NotSupported)
                                        .toFailure()
                                }
                            }
                        }
                    }
                    ?: DeviceCommandException.Common(DeviceError.NotConnected).toFailure()
            }

        }
    }

    /**
     * Uses ecoModeCompatibilityChecker, a source separate from the availabilityChecker behind
     * isEvmeRoEnabled and fetchEvmeRoStatus.
     */
    override fun isEvmeRoAvailable() = ecoModeCompatibilityChecker.isEvmeRoSupported()

    /**
     * Returns the checker's raw result with CheckError failures, and each caller in this class
     * maps those errors itself.
     */
    override suspend fun fetchEvmeRoStatus() =
        availabilityChecker.getAvailability()

    /**
     * Failures have three sources. The availability check maps its errors through
     * mapAvailabilityError. A missing data source gives NotConnected. Data source errors go
     * through mapCommonError.
     */
    override suspend fun getEvmeRoConfig(): PrivorioResult<DeviceCommandException, PrivorioEvmeRo> {
        val availability = when (val status = fetchEvmeRoStatus()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.mapAvailabilityError(status.error))
            is PrivorioResult.Success -> PrivorioResult.success(status.value)
        }

        return when (availability) {
            is PrivorioResult.Failure -> {
                PrivorioResult.failure(availability.error)
            }

            is PrivorioResult.Success -> {
                // Reading is gated on isUsable, while setEvmeRo checks isAvailable, so the two
                // flags can let one operation through and block the other.
                if (!availability.value.isUsable) {
                    return DeviceCommandException.Common(DeviceError.NotSupported).toFailure()
                }
                // When getChargerCommands() returns null, or the read returns null, the elvis at
                // the end turns that into NotConnected.
                featuresRepository.getChargerCommands()
                    ?.getEvmeRoConfig(memoryJalraNiaSource.chargerId)
                    ?.let { result ->
                        when (result) {
                            is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.mapCommonError(result.error))
                            is PrivorioResult.Success -> PrivorioResult.success(result.value)
                        }
                    }
                    ?: DeviceCommandException.Common(DeviceError.NotConnected).toFailure()
            }
        }
    }
}
