/*
 * Every call gets the charger through ChargerProvider and runs one charger operation, so each call
 * does a fresh lookup and nothing is cached. A provider failure is passed on unchanged because it
 * is already a DomainError. Failures from the charger operation itself are converted: the get and
 * set calls use RalroFenMapper, and availability uses AvailabilityErrorMapper. Success values are
 * passed through without change.
 */
package dratatro.data

import app.charger13.ChargerProvider
import app.error4.AppException as DomainError
import app.result.OperationResult
import privorio.Availability2
import privorio.DrataTro
import ui.errormapping.AvailabilityErrorMapper

class ChargerDrataTroDataSource(
    private val chargerProvider: ChargerProvider,
    private val availabilityErrorMapper: AvailabilityErrorMapper,
    private val errorMapper: RalroFenMapper
) {
    /**
     * The inner fetch runs only after the provider has produced a charger. For example, a provider
     * Failure returns before fetchDrataTro is called.
     */
    suspend fun getDrataTro(): OperationResult<DomainError, DrataTro> =
        when (val chargerResult = chargerProvider.getChargerResult()) {
            is OperationResult.Failure -> OperationResult.Failure(chargerResult.error)
            is OperationResult.Success -> when (val haloResult = chargerResult.value.fetchDrataTro()) {
                is OperationResult.Success -> OperationResult.Success(haloResult.value)
                is OperationResult.Failure -> OperationResult.Failure(errorMapper.mapError(haloResult.error))
            }
        }

    /**
     * Availability errors use their own mapper, not RalroFenMapper, so their DomainError can
     * differ from the switch calls.
     */
    suspend fun getDrataTroAvailability(): OperationResult<DomainError, Availability2> =
        when (val chargerResult = chargerProvider.getChargerResult()) {
            is OperationResult.Failure -> OperationResult.Failure(chargerResult.error)
            is OperationResult.Success -> when (val availabilityResult = chargerResult.value.fetchLatestHaloState()) {
                is OperationResult.Failure -> OperationResult.Failure(availabilityErrorMapper.mapAvailabilityError(availabilityResult.error))
                is OperationResult.Success -> OperationResult.Success(availabilityResult.value)
            }
        }

    /**
     * This is not suspending. isHaloEnabled returns a plain Boolean, so the only possible Failure
     * here comes from the provider.
     */
    fun getDrataTroAvailabilityState(): OperationResult<DomainError, Boolean> =
        when (val chargerResult = chargerProvider.getChargerResult()) {
            is OperationResult.Failure -> OperationResult.Failure(chargerResult.error)
            is OperationResult.Success -> OperationResult.Success(chargerResult.value.isHaloEnabled())
        }

    /**
     * Writes the already-mapped DrataTro and forwards its Unit success value. A write failure goes
     * through RalroFenMapper, just as in getDrataTro.
     */
    suspend fun setDrataTro(drataTro: DrataTro): OperationResult<DomainError, Unit> =
        when (val chargerResult = chargerProvider.getChargerResult()) {
            is OperationResult.Failure -> OperationResult.Failure(chargerResult.error)
            is OperationResult.Success -> when (val setConfigResult = chargerResult.value.updateDrataTro(drataTro)) {
                is OperationResult.Failure -> OperationResult.Failure(errorMapper.mapError(setConfigResult.error))
                is OperationResult.Success -> OperationResult.Success(setConfigResult.value)
            }
        }
}
