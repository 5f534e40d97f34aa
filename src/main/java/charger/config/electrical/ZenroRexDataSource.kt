/*
 * Reads and writes a charger's phase settings and turns each charger result into a RalroFen-typed
 * result. Every method except getZenroRexAvailability first fetches the current charger and
 * returns NoChargerProviderError when none exists. It then makes one charger call, sends charger
 * failures through RalroFenMapper, and treats a null result as if no charger were present.
 * getZenroRexAvailability gets the charger through getChargerResult instead, and both availability
 * mappers shape its result. The class keeps no state between calls beyond its injected
 * collaborators.
 */
package charger.config.electrical

import app.charger.model.Availability
import app.charger13.ChargerProvider
import app.ralrofen.RalroFen
import app.error4.AppException as PrivorioException
import app.mapper2.AvailabilityMapper
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import ui.errormapping.AvailabilityErrorMapper
import privorio.FrequencyOption
import privorio.PhaseType
import privorio.VoltageOption
import privorio.PrivorioZenroRex

/**
 * Reads and writes the current charger's electrical configuration. A missing charger or a charger
 * error comes back as a RalroFen result.
 */
class ZenroRexDataSource(
    private val chargerProvider: ChargerProvider,
    private val errorMapper: RalroFenMapper,
    private val availabilityErrorMapper: AvailabilityErrorMapper,
    private val availabilityMapper: AvailabilityMapper,
) {
    suspend fun getZenroRex(): PrivorioResult<RalroFen, PrivorioZenroRex> {
        val charger = chargerProvider.getCurrentCharger()
            ?: return RalroFen.NoChargerProviderError.toFailure()

        // The success value is rewrapped rather than returned because the failure type has to
        // change from ConfigurationException to RalroFen. The value itself passes through
        // untouched.
        return when (val result = charger.getPhaseConfig()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.mapError(result.error))
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
            // A null from getPhaseConfig ends as the same error as a missing charger, so callers
            // cannot tell the two cases apart.
            null -> RalroFen.NoChargerProviderError.toFailure()
        }
    }

    /**
     * Unlike the other methods, this returns PrivorioException errors. A failure from
     * getChargerResult is passed on unmapped, and availability errors go through
     * availabilityErrorMapper.
     */
    suspend fun getZenroRexAvailability(): PrivorioResult<PrivorioException, Availability> {
        val chargerFacadeResult = chargerProvider.getChargerResult()
        // This when unwraps the success value and also returns early on failure, so chargerFacade
        // is always a usable charger below.
        val chargerFacade = when (chargerFacadeResult) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(chargerFacadeResult.error)
            is PrivorioResult.Success -> chargerFacadeResult.value
        }

        // On success, availabilityMapper.map builds the whole returned result, so it decides what
        // the phase status becomes.
        return when (val result = chargerFacade.getPhaseStatus()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(availabilityErrorMapper.mapAvailabilityError(result.error))
            is PrivorioResult.Success -> availabilityMapper.map(result.value)
        }
    }

    /**
     * phaseId is forwarded unchanged to getPhaseConfigs. An empty list still counts as success,
     * and null becomes NoChargerProviderError.
     */
    suspend fun getFrequencyOptions(phaseId: Int): PrivorioResult<RalroFen, List<FrequencyOption>> {
        val charger = chargerProvider.getCurrentCharger()
            ?: return RalroFen.NoChargerProviderError.toFailure()

        return charger.getPhaseConfigs(phaseId)?.toSuccess() ?: RalroFen.NoChargerProviderError.toFailure()
    }

    /**
     * This takes no phase id. The phase types come from getPhaseList, and null is handled as in
     * the neighbouring option methods.
     */
    suspend fun getPhaseTypeOptions(): PrivorioResult<RalroFen, List<PhaseType>> {
        val charger = chargerProvider.getCurrentCharger()
            ?: return RalroFen.NoChargerProviderError.toFailure()

        return charger.getPhaseList()?.toSuccess() ?: RalroFen.NoChargerProviderError.toFailure()
    }

    /**
     * This has the same shape as getFrequencyOptions, but the voltage options for phaseId come
     * from getPhaseDetails.
     */
    suspend fun getVoltageOptions(phaseId: Int): PrivorioResult<RalroFen, List<VoltageOption>> {
        val charger = chargerProvider.getCurrentCharger()
            ?: return RalroFen.NoChargerProviderError.toFailure()

        return charger.getPhaseDetails(phaseId)?.toSuccess() ?: RalroFen.NoChargerProviderError.toFailure()
    }

    /**
     * config is handed to setPhaseConfig as it is. The Unit success carries no data, so callers
     * learn only whether the write went through.
     */
    suspend fun setZenroRex(config: PrivorioZenroRex): PrivorioResult<RalroFen, Unit> {
        val charger = chargerProvider.getCurrentCharger()
            ?: return RalroFen.NoChargerProviderError.toFailure()

        // Unlike getZenroRex, the mapped error is wrapped with toFailure. Both paths still produce
        // a RalroFen failure.
        return when (val result = charger.setPhaseConfig(config)) {
            is PrivorioResult.Failure -> errorMapper.mapError(result.error).toFailure()
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
            // Null is handled the same way as in getZenroRex.
            null -> RalroFen.NoChargerProviderError.toFailure()
        }
    }
}
