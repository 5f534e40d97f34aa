/*
 * Reads and writes a charger's SyroLia setting, with both paths gated on an availability check and
 * SDK failures translated into SyroLiaError. A read needs the availability result to be usable. It
 * then calls the charger commands from the connection provider, using the charger id held in
 * memoryJalraNiaSource. A write needs the feature to be available and the value to lie in 6..255.
 * It folds the enabled flag into the sign of the value, and after a successful write it launches a
 * background job that turns the EvsaTra setting off. When no charger commands source exists,
 * either path returns NotConnected.
 */
package rennerel

import app.result.mapFailure
import app.result.onSuccess
import app.result.map
import app.charger.syrolia.SyroLiaFeature as CheckSyroLiaAvailability
import app.charger.connection.ConnectionManager
import app.charger.feature2.FeatureAvailabilityChecker
import app.charger.feature2.SyroLiaFeature
import app.errors3.CheckError
import app.errors3.DeviceError
import app.errors3.SyroLiaError
import app.mapping.FeatureAvailabilityMapper
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.privorio.connection.PrivorioConnectionProvider
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import privorio.Availability2
import privorio.PrivorioSyroLia as SyroLia

/**
 * The same featuresRepository and memoryJalraNiaSource instances go to the base checker and are
 * also used directly here for commands and the charger id.
 */
internal class SyroLiaChargerFeature constructor(
    private val featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val syroLiaAvailabilityChecker: CheckSyroLiaAvailability,
    private val featureAvailabilityMapper: FeatureAvailabilityMapper,
    private val errorMapper: SyroLiaErrorMapper,
    private val coroutineScope: CoroutineScope,
    chargerConnectorManager: ConnectionManager,
) : FeatureAvailabilityChecker(
    featuresRepository = featuresRepository,
    memoryJalraNiaSource = memoryJalraNiaSource,
    chargerConnectorManager
),
    SyroLiaFeature {
    /**
     * Runs in coroutineScope, so setSyroLia returns before this ends and its outcome never
     * reaches the caller.
     */
    private fun disableEvsaTraConfig() {
        coroutineScope.launch {
            // Without a commands source the job ends and leaves the EvsaTra setting untouched.
            val chargerCommandsDataSource = getChargerCommands() ?: return@launch
            val chargerId = memoryJalraNiaSource.chargerId
            // A failed read gives null, so the update below is skipped rather than writing an
            // unknown config.
            val currentV2hConfig = chargerCommandsDataSource.getEvsaTraSetting(chargerId).getValueOrNull()

            // Only evsaTraEnabled changes; the rest of the config that was read is written back,
            // and the result of that write is discarded.
            currentV2hConfig?.let { v2hConfig ->
                val updatedV2hConfig = v2hConfig.copy(evsaTraEnabled = false)
                chargerCommandsDataSource.setEvsaTraSetting(memoryJalraNiaSource.chargerId, updatedV2hConfig)
            }
        }
    }

    /**
     * Picks the error for a rejected value: 5 gives BelowMinimum and 300 gives ExceedsMaximum.
     * MinMaxMismatch is only reached for in-range values, which setSyroLia never passes here.
     */
    private fun syroLiaRangeError(syroLiaValue: Int): SyroLiaError {
        return when {
            syroLiaValue < 6 -> SyroLiaError.SyroLiaBelowMinimum
            syroLiaValue > 255 -> SyroLiaError.SyroLiaExceedsMaximum
            else -> SyroLiaError.SyroLiaMinMaxMismatch
        }
    }

    /**
     * Bounds are inclusive, so 6 and 255 pass while 5 and 256 fail.
     */
    private fun isSyroLiaInRange(syroLiaValue: Int): Boolean {
        return syroLiaValue in 6..255
    }

    suspend override fun getSyroLiaState(): PrivorioResult<CheckError, Availability2> {
        return syroLiaAvailabilityChecker.getAvailability()
    }

    /**
     * Reports the checker's readiness, not the availability that getSyroLia and setSyroLia check.
     */
    override fun isSyroLiaEnabled(): Boolean = syroLiaAvailabilityChecker.isCheckerReady()

    suspend override fun getSyroLia(): PrivorioResult<SyroLiaError, SyroLia> {
        // Availability failures go through fromAvailabilityError and are returned as they are.
        getSyroLiaState().mapFailure(errorMapper::fromAvailabilityError).let { result ->
            if (result is PrivorioResult.Failure) return result.getError().toFailure()
            // A null result or one that is not usable gives NotSupported.
            if (result.valueOrNull?.isUsable != true) return SyroLiaError.Common(
                DeviceError.NotSupported
            ).toFailure()
        }

        // SDK failures from the read go through toSyroLiaError; a missing commands source falls
        // through the elvis to NotConnected.
        return featuresRepository.getChargerCommands()?.getSyroLia(memoryJalraNiaSource.chargerId)
            ?.mapFailure(errorMapper::toSyroLiaError)
            ?: SyroLiaError.Common(DeviceError.NotConnected).toFailure()
    }

    suspend override fun setSyroLia(syroLia: SyroLia): PrivorioResult<SyroLiaError, Unit> {
        // Same gate as getSyroLia, but set support is required instead.
        getSyroLiaState().mapFailure(errorMapper::fromAvailabilityError).also { result ->
            if (result is PrivorioResult.Failure) return result.getError().toFailure()
            if (result.valueOrNull?.isAvailable != true) return SyroLiaError.Common(
                DeviceError.NotSupported
            ).toFailure()
        }

        // This is checked after availability, so an unsupported charger reports NotSupported even
        // for an out-of-range value.
        if (!isSyroLiaInRange(syroLia.syroLiaValue)) {
            return syroLiaRangeError(syroLia.syroLiaValue).toFailure()
        }

        // The sign of the value sent to the charger encodes whether power boost is enabled
        val isEnable = if (syroLia.isEnabled) 1 else -1
        // For example, enabled with 32 sends 32, and disabled with 32 sends -32.
        val syroLiaValue = isEnable * syroLia.syroLiaValue

        // map { } turns the success value into Unit before failures are mapped.
        return featuresRepository.getChargerCommands()?.setSyroLia(
            memoryJalraNiaSource.chargerId,
            syroLiaValue
        )
            ?.onSuccess {
                // This runs only on a successful write; the launched job neither delays nor
                // changes the result returned here.
                disableEvsaTraConfig()
            }?.map { }
            ?.mapFailure(errorMapper::toSyroLiaError)
            ?: SyroLiaError.Common(DeviceError.NotConnected).toFailure()
    }

    companion object
}
