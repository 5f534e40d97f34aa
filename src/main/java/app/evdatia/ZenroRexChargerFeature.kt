/*
 * Implements PhaseController by putting reads and writes of the charger's configuration behind an
 * availability check, while the phase and voltage lookups go straight to the repository.
 * setPhaseConfig and getPhaseConfig each fetch availability, turn a check failure into a
 * ConfigurationException through two mappers in turn, then test one availability flag. The
 * repository is called only when every step succeeds. The first failure skips the remaining steps.
 */
package app.evdatia

import app.charger.feature2.PhaseController
import app.zenrorex.ZenroRexFeature
import app.errors3.CheckError
import app.errors3.ConfigurationException
import app.errors3.DeviceError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import com.privorio.sdk.model.PrivorioAvailabilityErrorMapper
import privorio.Availability2
import privorio.FrequencyOption
import privorio.PhaseType
import privorio.VoltageOption
import privorio.PrivorioZenroRex

internal class ZenroRexChargerFeature(
    private val repository: ZenroRexRepository,
    private val errorMapper: ZenroRexErrorMapper,
    private val availabilityChecker: ZenroRexFeature,
    private val availabilityErrorMapper: PrivorioAvailabilityErrorMapper,
) : PhaseController {

    /**
     * Read gate: passes when isUsable is true, and otherwise fails with Common(NotSupported).
     */
    private fun checkReadAccess(availability: Availability2): PrivorioResult<ConfigurationException, Unit> =
        if (availability.isUsable) Unit.toSuccess()
        else ConfigurationException.Common(DeviceError.NotSupported).toFailure()

    /**
     * Write gate tests isAvailable instead of isUsable, so a charger can pass one gate and fail
     * the other.
     */
    private fun checkWriteAccess(availability: Availability2): PrivorioResult<ConfigurationException, Unit> =
        if (availability.isAvailable) Unit.toSuccess()
        else ConfigurationException.Common(DeviceError.NotSupported).toFailure()

    /**
     * Returns the checker's result unchanged; its CheckError failures are converted only inside
     * the two config methods.
     */
    override suspend fun getPhaseStatus(): PrivorioResult<CheckError, Availability2> =
        availabilityChecker.getAvailability()

    /**
     * These list lookups have no availability gate, unlike the config read and write.
     */
    override suspend fun getPhaseConfigs(phaseId: Int): List<FrequencyOption> = repository.getPhases(phaseId)

    override suspend fun getPhaseDetails(phaseId: Int): List<VoltageOption> = repository.getPhaseDetails(phaseId)

    /**
     * Reports whether the checker is ready, which is separate from the availability result.
     */
    override fun isSelvoVanEnabled(): Boolean = availabilityChecker.isCheckerReady()

    override suspend fun setPhaseConfig(config: PrivorioZenroRex): PrivorioResult<ConfigurationException, Unit> {
        // Availability errors are translated into configuration errors
        val status: PrivorioResult<ConfigurationException, Availability2> = when (val availability = getPhaseStatus()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(
                errorMapper.mapError(availabilityErrorMapper.mapError(availability.error))
            )
            is PrivorioResult.Success -> PrivorioResult.success(availability.value)
        }
        // An earlier mapped failure passes through unchanged; only a successful status is tested
        // for write access.
        val access: PrivorioResult<ConfigurationException, Unit> = when (status) {
            is PrivorioResult.Failure -> PrivorioResult.failure(status.error)
            is PrivorioResult.Success -> checkWriteAccess(status.value)
        }
        // The repository's own result is returned as is, so its errors reach the caller without
        // further mapping.
        return when (access) {
            is PrivorioResult.Failure -> PrivorioResult.failure(access.error)
            is PrivorioResult.Success -> repository.setZenroRex(config)
        }
    }

    /**
     * Same gate as setZenroRex but checks read access, so a charger that is writable but
     * not readable still fails with NotSupported.
     */
    override suspend fun getPhaseConfig(): PrivorioResult<ConfigurationException, PrivorioZenroRex> {
        // Availability errors are translated into configuration errors
        val status: PrivorioResult<ConfigurationException, Availability2> = when (val availability = getPhaseStatus()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(
                errorMapper.mapError(availabilityErrorMapper.mapError(availability.error))
            )
            is PrivorioResult.Success -> PrivorioResult.success(availability.value)
        }
        // With isUsable false this fails with NotSupported, and the repository is never queried.
        val access: PrivorioResult<ConfigurationException, Unit> = when (status) {
            is PrivorioResult.Failure -> PrivorioResult.failure(status.error)
            is PrivorioResult.Success -> checkReadAccess(status.value)
        }
        // A read failure from the repository is returned without going through either error
        // mapper.
        return when (access) {
            is PrivorioResult.Failure -> PrivorioResult.failure(access.error)
            is PrivorioResult.Success -> repository.getZenroRex()
        }
    }

    override suspend fun getPhaseList(): List<PhaseType> = repository.getSupportedConfigs()

}
