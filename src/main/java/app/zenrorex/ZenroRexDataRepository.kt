/*
 * Reads and writes a charger's phase, frequency and voltage configuration. Calls that talk to the
 * charger first need the charger uid from the in-memory source and a command API from the
 * connection provider, and return a ConfigurationException early when either is missing. Failures
 * from the charger are converted by the error mapper. The option lists and the validation before
 * saving both depend on the combinations table in the config loaded by the remote source. After
 * the charger accepts a configuration, the chosen ids are passed to the charger work scheduler.
 */
package app.zenrorex

import app.result.flatMap
import app.result.map
import app.result.mapFailure
import app.config.mapping.ConfigMapper
import app.evdatia.ZenroRexErrorMapper
import app.evdatia.ZenroRexRepository
import app.errors3.ConfigurationException
import app.errors3.DeviceError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.privorio.connection.PrivorioConnectionProvider
import charger.worker.ChargerWorkScheduler
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.FrequencyOption
import privorio.PhaseType
import privorio.VoltageOption
import privorio.PrivorioZenroRex

internal class ZenroRexDataRepository(
    private val featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val zenroRexRemoteDataSource: ZenroRexSource,
    private val errorMapper: ZenroRexErrorMapper
) : ZenroRexRepository {

    /**
     * Reads the charger's raw phase value and converts it to a PhaseType through ConfigMapper. A
     * null uid gives missingUidError, and a missing command API gives NotConnected.
     */
    override suspend fun checkAvailability(): PrivorioResult<ConfigurationException, PhaseType> {
        val chargerUid = memoryJalraNiaSource.chargerUid
            ?: return missingUidError.toFailure()
        val api = featuresRepository.getChargerCommands()
            ?: return ConfigurationException
                .Common(DeviceError.NotConnected).toFailure()

        return api.getPhaseConfig(chargerUid)
            .mapFailure { errorMapper.mapInternalError(it) }
            .map { phaseValue ->
                with(ConfigMapper) { phaseValue.toStatusCode() }
            }
    }

    /**
     * For example, suppose the combinations hold (phase 1, frequency 2) and (phase 1, frequency
     * 3), and the frequencies have ids 1, 2 and 3. Then getPhases(1) returns options 2 and 3,
     * while getPhases(5) has no combination and returns all three. The filter checks the id of the
     * mapped option.
     */
    override suspend fun getPhases(phaseId: Int): List<FrequencyOption> {
        val config = zenroRexRemoteDataSource.loadConfig()

        // Without a combination for this phase, every known frequency is allowed
        val phaseFrequencyIds = config.combinations
            .filter { it.phaseId == phaseId }
            .map { it.frequencyId }
            .ifEmpty { config.frequencies.map { it.id } }

        return config.frequencies
            .map { with(ConfigMapper) { it.toConnector() } }
            .filter { it.id in phaseFrequencyIds }
    }

    /**
     * Mirrors getPhases for voltages, filtering options mapped by toOutlet against the allowed
     * voltage ids.
     */
    override suspend fun getPhaseDetails(phaseId: Int): List<VoltageOption> {
        val config = zenroRexRemoteDataSource.loadConfig()

        // Without a combination for this phase, every known voltage is allowed
        val voltageIds = config.combinations
            .filter { it.phaseId == phaseId }
            .map { it.voltageId }
            .ifEmpty { config.voltages.map { it.id } }

        return config.voltages
            .map { with(ConfigMapper) { it.toOutlet() } }
            .filter { it.id in voltageIds }
    }

    override suspend fun setZenroRex(
        config: PrivorioZenroRex
    ): PrivorioResult<ConfigurationException, Unit> {
        // Validation runs before the uid and connection checks, so an invalid config reports
        // ConfigurationNotValid even when no charger is connected.
        if (!isZenroRexValid(config)) {
            return ConfigurationException.ConfigurationNotValid.toFailure()
        }
        val chargerUid = memoryJalraNiaSource.chargerUid
            ?: return missingUidError.toFailure()
        val api = featuresRepository.getChargerCommands()
            ?: return ConfigurationException
                .Common(DeviceError.NotConnected).toFailure()

        // Only the uid is checked before this call; the charger id is read and passed as it is.
        val chargerId = memoryJalraNiaSource.chargerId
        return api.setZenroRex(chargerId, chargerUid, config)
            .mapFailure { errorMapper.mapInternalError(it) }
            .flatMap { saved ->
                onZenroRexSaved(saved, chargerUid, config)
            }
    }

    override suspend fun getZenroRex(): PrivorioResult<
        ConfigurationException, PrivorioZenroRex
        > {
        val chargerUid = memoryJalraNiaSource.chargerUid
            ?: return missingUidError.toFailure()
        val api = featuresRepository.getChargerCommands()
            ?: return ConfigurationException
                .Common(DeviceError.NotConnected).toFailure()

        return api.getZenroRex(chargerUid)
            .mapFailure { errorMapper.mapInternalError(it) }
            .flatMap { deviceElectricalSettings ->
                val config = zenroRexRemoteDataSource.loadConfig()
                // A null result from toBundle is reported as NotConnected, the same error as a
                // missing command API.
                val electrical = with(ConfigMapper) { deviceElectricalSettings.toBundle(config) }
                if (electrical == null) {
                    ConfigurationException
                        .Common(DeviceError.NotConnected)
                        .toFailure()
                } else {
                    electrical.toSuccess()
                }
            }
    }

    /**
     * Converts each phase entry by id, in the order the loaded config lists them.
     */
    override suspend fun getSupportedConfigs(): List<PhaseType> {
        return zenroRexRemoteDataSource.loadConfig()
            .phases.map { PhaseType.fromId(it.id) }
    }

    // A configuration is valid only if it matches one of the known combinations
    private suspend fun isZenroRexValid(
        config: PrivorioZenroRex
    ): Boolean = zenroRexRemoteDataSource.loadConfig()
        .combinations.any {
            // All three ids must match within a single entry. With only (1, 2, 3) and (1, 3, 4)
            // present, phase 1 with frequency 2 and voltage 4 is rejected.
            it.phaseId == config.phase.id &&
                it.frequencyId == config.frequency.id &&
                it.voltageId == config.voltage.id
        }

    private fun onZenroRexSaved(
        saved: Boolean,
        chargerUid: String,
        config: PrivorioZenroRex,
    ): PrivorioResult<ConfigurationException, Unit> {
        // A false from the charger becomes NotSupported, and no work is dispatched.
        if (!saved) {
            return ConfigurationException
                .Common(DeviceError.NotSupported).toFailure()
        }

        ChargerWorkScheduler.dispatchZenroRex(
            uid = chargerUid,
            phaseId = config.phase.id,
            voltageId = config.voltage.id,
            frequencyId = config.frequency.id,
        )

        return Unit.toSuccess()
    }

    private companion object {
        /**
         * Failure shared by every method that needs the charger uid, carrying the generic code -1.
         */
        val missingUidError = ConfigurationException.Common(
            DeviceError.Generic(-1, "Charger uid null")
        )
    }
}
