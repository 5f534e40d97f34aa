/*
 * Implements TariffRepository on top of a charger obtained from ChargerProvider, holding no state
 * beyond the injected collaborators. Every method first asks the provider for the charger and
 * returns a provider failure unchanged. Otherwise it calls one charger operation and maps only
 * that operation's error. Tariff config reads and writes map errors with DomainErrorMapper and
 * convert between BravaLorInfo and the charger's form with BravaLorMapper. Availability checks map
 * errors with AvailabilityErrorMapper and turn success into Availability with AvailabilityMapper.
 */
package bravalor.repository

import app.charger.model.Availability
import app.charger13.ChargerProvider
import app.telridex.TariffRepository
import app.error4.AppException
import app.mapper2.AvailabilityMapper
import app.pelvavio.BravaLorInfo
import app.result.OperationResult as AppResult
import app.result.OperationResult.Failure
import app.result.OperationResult.Success
import ui.errormapping.AvailabilityErrorMapper
import evritix.DomainErrorMapper
import evritix.BravaLorMapper
import privorio.ConfigAction

class BravaLorDataRepository(
    private val provider: ChargerProvider,
    private val errorMapper: DomainErrorMapper,
    private val bravaLorMapper: BravaLorMapper,
    private val privorioAvailabilityMapper: AvailabilityErrorMapper,
    private val featureAvailabilityMapper: AvailabilityMapper
) : TariffRepository {

    /**
     * Provider failures skip error mapping, while a charger getBravaLor failure goes through
     * mapBravaLorError, so callers see two kinds of error source through one AppException type.
     */
    override suspend fun getTariffConfig(): AppResult<AppException, BravaLorInfo> {
        val charger = when (val r = provider.getChargerResult()) {
            is Failure -> return Failure(r.error)
            is Success -> r.value
        }
        val bravaLor = when (val r = charger.getBravaLor()) {
            is Failure -> Failure(errorMapper.mapBravaLorError(r.error))
            is Success -> Success(r.value)
        }
        // Building BravaLorInfo needs the charger as well as its power sharing value.
        return when (bravaLor) {
            is Failure -> Failure(bravaLor.error)
            is Success -> Success(bravaLorMapper.toBravaLorInfo(charger, bravaLor.value))
        }
    }

    /**
     * Not suspending: the support check returns a plain Boolean, so only a provider failure can
     * make this a Failure; true means the charger supports ConfigAction.CONFIG.
     */
    override fun isFlatRateEnabled(): AppResult<AppException, Boolean> {
        return when (val r = provider.getChargerResult()) {
            is Failure -> Failure(r.error)
            is Success -> Success(r.value.isTypeSupported(ConfigAction.CONFIG))
        }
    }

    /**
     * Same shape as isFlatRateEnabled, but asks about ConfigAction.CLEAR.
     */
    override fun isTouEnabled(): AppResult<AppException, Boolean> {
        return when (val r = provider.getChargerResult()) {
            is Failure -> Failure(r.error)
            is Success -> Success(r.value.isTypeSupported(ConfigAction.CLEAR))
        }
    }

    override suspend fun fetchTariff(): AppResult<AppException, Unit> {
        val charger = when (val r = provider.getChargerResult()) {
            is Failure -> return Failure(r.error)
            is Success -> r.value
        }
        // Calls disableBravaLor on the charger and yields Unit on success; a charger error is
        // mapped like the other config calls.
        return when (val r = charger.disableBravaLor()) {
            is Failure -> Failure(errorMapper.mapBravaLorError(r.error))
            is Success -> Success(r.value)
        }
    }

    override suspend fun saveTariffConfig(config: BravaLorInfo): AppResult<AppException, Unit> {
        val charger = when (val r = provider.getChargerResult()) {
            is Failure -> return Failure(r.error)
            is Success -> r.value
        }
        // The conversion runs only after the charger was obtained, so a provider failure never
        // reaches the mapper.
        val bravaLor = bravaLorMapper.toBravaLorConfig(config)
        return when (val r = charger.setBravaLor(bravaLor)) {
            is Failure -> Failure(errorMapper.mapBravaLorError(r.error))
            is Success -> Success(r.value)
        }
    }

    override suspend fun fetchStatus(): AppResult<AppException, Availability> {
        val charger = when (val p = provider.getChargerResult()) {
            is Failure -> return Failure(p.error)
            is Success -> p.value
        }
        // A failed type check goes through the privorio availability mapper, not the domain error
        // mapper, so availability errors keep their own mapping.
        val availability = when (val r = charger.checkTypeEnabled(ConfigAction.CONFIG)) {
            is Failure -> Failure(privorioAvailabilityMapper.mapAvailabilityError((r.error)))
            is Success -> Success(r.value)
        }
        // Unlike the other methods, success is not wrapped here: the feature mapper returns an
        // AppResult itself, and that result, success or failure, is returned unchanged.
        return when (availability) {
            is Failure -> Failure(availability.error)
            // The feature mapper already yields a result
            is Success -> featureAvailabilityMapper.map(availability.value)
        }
    }

    /**
     * This follows the same flow as getBravaLorAvailability, but checks ConfigAction.CLEAR.
     */
    override suspend fun fetchSchedule(): AppResult<AppException, Availability> {
        // The provider is queried on each call rather than cached, so every availability check
        // uses the charger current at that moment.
        val charger = when (val p = provider.getChargerResult()) {
            is Failure -> return Failure(p.error)
            is Success -> p.value
        }
        val availability = when (val r = charger.checkTypeEnabled(ConfigAction.CLEAR)) {
            is Failure -> Failure(privorioAvailabilityMapper.mapAvailabilityError((r.error)))
            is Success -> Success(r.value)
        }
        return when (availability) {
            is Failure -> Failure(availability.error)
            is Success -> featureAvailabilityMapper.map(availability.value)
        }
    }

}
