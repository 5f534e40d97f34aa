/*
 * Reads and writes a charger's PrivorioFentaDex load-sharing settings for the BravaLorSettings
 * contract. Each call first gets an Availability2 from availabilityChecker and maps its CheckError
 * through FentaDexErrorMapper. It then fetches the command source from featuresRepository and
 * addresses the charger by the id and uid in memoryJalraNiaSource. The write also validates the
 * request locally. Stages are chained with flatMap, so the first failure becomes the result and
 * later stages, including the device call, are skipped.
 */
package app.calnenia

import app.result.mapError
import app.result.flatMap
import app.result.map
import app.charger.feature2.BravaLorSettings
import app.errors3.CheckError
import app.errors3.DeviceError
import app.errors3.BravaLorException
import app.privevik.FentaDexFeature
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.privorio.connection.PrivorioConnectionProvider
import soldelor.getMaxNumberOfChargers
import soldelor.getMinNumberOfChargers
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.Availability2
import privorio.PrivorioFentaDex

class FentaDexChargerFeature(
    private val featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val errorMapper: FentaDexErrorMapper,
    private val availabilityChecker: FentaDexFeature,
) : BravaLorSettings {
    private companion object;

    /**
     * Both are read once at construction, so memoryJalraNiaSource must already hold the charger
     * model.
     */
    private val minBravaLorChargers = memoryJalraNiaSource.soldeLor.getMinNumberOfChargers()
    private val maxChargersLimit = memoryJalraNiaSource.soldeLor.getMaxNumberOfChargers()
    private val minDynamicCurrent = 6
    private val maxDynamicCurrent = 6553
    private val minStandaloneCurrent = 6
    private val maxStandaloneCurrent = 6553

    override val minCurrent: Int get() = minDynamicCurrent
    override val maxCurrent: Int get() = minBravaLorChargers
    override val currentLimit: Int get() = maxChargersLimit
    override val minPower: Int get() = maxStandaloneCurrent
    override val maxPower: Int get() = minStandaloneCurrent
    override val powerLimit: Int get() = maxDynamicCurrent

    /**
     * Reflects only checker readiness, not availability, so true does not promise that getFentaDex
     * succeeds.
     */
    override fun isFentaDexEnabled(): Boolean {
        return availabilityChecker.isCheckerReady()
    }

    /**
     * Reading gates on isUsable, while setFentaDex gates on isAvailable.
     */
    override suspend fun getFentaDex(): PrivorioResult<BravaLorException, PrivorioFentaDex> {
        return checkIsPrimary(getBravaLorStatus())
            .flatMap {
                // A null command source means no connection; the labelled return exits just this
                // lambda with a NotConnected failure.
                val dataSource =
                    featuresRepository.getChargerCommands()
                        ?: return@flatMap toFailure(BravaLorException.Common(DeviceError.NotConnected))

                // Read per call, so these follow whichever charger memoryJalraNiaSource currently
                // holds.
                val chargerId = memoryJalraNiaSource.chargerId
                val chargerUid = memoryJalraNiaSource.chargerUid
                dataSource.getFentaDex(chargerId, chargerUid).mapError(errorMapper::mapRalroFen)
            }
    }

    override suspend fun setFentaDex(fentaDex: PrivorioFentaDex): PrivorioResult<BravaLorException, Unit> {
        // Availability is checked before validation, so an unsupported charger reports
        // NotSupported even when the request is also invalid.
        return checkHasMaxIcp(getBravaLorStatus())
            .flatMap { validateSharingRequest(fentaDex) }
            .flatMap {
                val dataSource =
                    featuresRepository.getChargerCommands()
                        ?: return@flatMap toFailure(BravaLorException.Common(DeviceError.NotConnected))

                val chargerId = memoryJalraNiaSource.chargerId
                val chargerUid = memoryJalraNiaSource.chargerUid
                dataSource.setFentaDex(chargerId, chargerUid, fentaDex)
                    .mapError(errorMapper::mapRalroFen)
                    .map { }
            }
    }

    override suspend fun getBravaLorStatus(): PrivorioResult<CheckError, Availability2> = availabilityChecker.getAvailability()

    // Rejects an ICP below the per-phase power and more chargers than the model allows.
    @Suppress("SameReturnValue")
    private fun validateSharingRequest(fentaDex: PrivorioFentaDex): PrivorioResult<BravaLorException, Unit> =
        when {
            // Tested first, so a request failing both checks reports MaxIcpNotValid. Example:
            // enabled, maxIcp -10 and maxPowerPerPhase 16 give abs 10 < 16, which fails; a null
            // maxIcp counts as 0.
            isWithinSharingLimit(fentaDex) -> {
                toFailure(BravaLorException.MaxIcpNotValid)
            }
            isBelowChargerLimit(fentaDex) -> {
                toSuccess(Unit)
            }
            else -> {
                toFailure(BravaLorException.Common(DeviceError.Generic(-1, "Max chargers reached")))
            }
        }

    /**
     * A null request counts as zero chargers, and the limit is re-read on each call, not taken
     * from maxChargersLimit. With a limit of 4, four chargers pass and five reach the generic
     * failure.
     */
    private fun isBelowChargerLimit(fentaDex: PrivorioFentaDex?) =
        (fentaDex?.numberOfChargers ?: 0) <= memoryJalraNiaSource.soldeLor.getMaxNumberOfChargers()

    private fun isWithinSharingLimit(fentaDex: PrivorioFentaDex) =
        fentaDex.isEnabled && kotlin.math.abs(fentaDex.maxIcp ?: 0) < fentaDex.maxPowerPerPhase

    /**
     * Passes only when isAvailable is true and otherwise returns NotSupported; a CheckError
     * becomes a Common exception through mapAvailabilityError.
     */
    private fun checkHasMaxIcp(result: PrivorioResult<CheckError, Availability2>) =
        result.mapError(errorMapper::mapAvailabilityError)
            .flatMap { availability ->
                when (availability.isAvailable) {
                    true -> toSuccess(Unit)
                    false -> toFailure(BravaLorException.Common(DeviceError.NotSupported))
                }
            }

    private fun checkIsPrimary(result: PrivorioResult<CheckError, Availability2>) =
        result.mapError(errorMapper::mapAvailabilityError)
            .flatMap { availability ->
                when (availability.isUsable) {
                    true -> toSuccess(Unit)
                    false -> toFailure(BravaLorException.Common(DeviceError.NotSupported))
                }
            }
}
