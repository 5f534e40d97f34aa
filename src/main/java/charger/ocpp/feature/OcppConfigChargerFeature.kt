/*
 * Reads and writes the OCPP configuration of the charger whose id is held in memoryJalraNiaSource.
 * Both operations check OCPP status, then need a charger command provider, and report a missing
 * one as NotConnected. Command failures are converted through errorMapper. A successful write also
 * updates the cached charger, may schedule a Bluetooth dispatch, and starts boot-up protection.
 */
package charger.ocpp.feature

import app.bluetooth.logging.ChargerBluetoothFacade
import app.cache2.JalraNiaSource
import app.charger.feature2.OcppFeature
import app.connection.data.BootUpProtectionRepository
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.support.checkAvailable
import app.support.checkUnavailable
import app.privorio.connection.PrivorioConnectionProvider
import charger.worker.ChargerWorkScheduler
import app.errors3.CheckError
import app.errors3.DeviceError as PrivorioCommonFeatureError
import app.errors3.StateError as PrivorioOcppError
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import ocpp.config2.OcppConfigFeature
import app.protection.RequestPriority
import privorio.Availability2 as Availability
import privorio.PrivorioOcppConfig as OcppConfig

internal class OcppConfigChargerFeature constructor(
    private val featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val jalraNiaSource: JalraNiaSource,
    private val bootupProtectionDataSource: BootUpProtectionRepository,
    private val ocppConfigAvailabilityChecker: OcppConfigFeature,
    private val errorMapper: ErrorMapper
) : OcppFeature {
    override fun isOcppEnabled(): Boolean = ocppConfigAvailabilityChecker.isCheckerReady()

    override suspend fun getOcppStatus(): PrivorioResult<CheckError, Availability> = ocppConfigAvailabilityChecker.getAvailability()

    override suspend fun setOcppConfig(ocppConfig: OcppConfig): PrivorioResult<PrivorioOcppError, Unit> {
        // Status is checked before anything touches the charger. A failed check returns early,
        // with its error converted by errorMapper.map, so no command is sent.
        val ocppStatus = getOcppStatus().checkUnavailable(errorMapper::map)
        if (ocppStatus is PrivorioResult.Failure) return PrivorioResult.failure(ocppStatus.error)

        // A null command provider means there is no connection. It is reported as the NotConnected
        // device error wrapped as Common.
        val chargerCommands = featuresRepository.getChargerCommands()?.toSuccess()
            ?: errorMapper.map(PrivorioCommonFeatureError.NotConnected).toFailure()
        val connectionFeature = when (chargerCommands) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(chargerCommands.error)
            is PrivorioResult.Success -> chargerCommands.value
        }

        // The steps in the success branch run only after the charger accepts the write. On failure
        // none of them happen, and the SDK error is mapped to Common.
        when (val result = connectionFeature.setOcppConfig(memoryJalraNiaSource.chargerId, ocppConfig)) {
            is PrivorioResult.Success -> {
                updateOcppConfigCache(memoryJalraNiaSource.chargerId, ocppConfig)
                // The provider is fetched again here instead of reusing connectionFeature. The
                // worker dispatch is scheduled only when that provider is the Bluetooth facade.
                if (featuresRepository.getChargerCommands() is ChargerBluetoothFacade) {
                    ChargerWorkScheduler.dispatchOcppConfig(memoryJalraNiaSource.chargerId)
                }
                // Boot-up protection starts at MEDIUM priority after every successful write,
                // whatever the connection type.
                bootupProtectionDataSource.startBootUpProcessProtected(memoryJalraNiaSource.chargerId, RequestPriority.MEDIUM)
            }
            is PrivorioResult.Failure -> return PrivorioResult.failure(errorMapper.mapInternalError(result.error))
        }
        return Unit.toSuccess()
    }

    override suspend fun getOcppConfig(): PrivorioResult<PrivorioOcppError, OcppConfig> {
        // Reading passes the status through checkAvailable, whereas setOcppConfig uses
        // checkUnavailable. A failure returns early with the mapped error.
        val ocppStatus = getOcppStatus().checkAvailable(errorMapper::map)
        if (ocppStatus is PrivorioResult.Failure) return PrivorioResult.failure(ocppStatus.error)

        val chargerCommands = featuresRepository.getChargerCommands()?.toSuccess()
            ?: errorMapper.map(PrivorioCommonFeatureError.NotConnected).toFailure()
        val connectionFeature = when (chargerCommands) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(chargerCommands.error)
            is PrivorioResult.Success -> chargerCommands.value
        }

        // The config comes back from the charger unchanged, and a read writes nothing to the
        // cache.
        when (val result = connectionFeature.getOcppConfig(memoryJalraNiaSource.chargerId)) {
            is PrivorioResult.Success -> return PrivorioResult.success(result.value)
            is PrivorioResult.Failure -> return PrivorioResult.failure(errorMapper.mapInternalError(result.error))
        }
    }

    /**
     * Only the four OCPP fields of the cached charger are replaced, and copy keeps every other
     * field as stored.
     */
    private suspend fun updateOcppConfigCache(chargerId: Long, ocppConfig: OcppConfig) {
        // If the charger is not in the cache, nothing is saved.
        jalraNiaSource.getChargerSuspend(chargerId)
            ?.copy(
                ocppEnabled = ocppConfig.enabled,
                ocppChargerPoint = ocppConfig.chargerPointId,
                ocppCentralSystem = ocppConfig.centralSystemUrl,
                ocppPassword = ocppConfig.password,
            )
            ?.let { jalraNiaSource.saveCharger(it) }
    }
}
