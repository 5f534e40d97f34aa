/*
 * Reads and writes the EvsaTra setting on the connected charger, gating each call on the result
 * from EvsaTraAvailabilityChecker and turning every failure into a V2hConfigError. Both getEvsaTra
 * and setEvsaTra follow the same path: they fetch availability, judge read or write access, get
 * the charger commands from the connection, then call the charger with the cached charger id.
 * Before writing, setEvsaTra also compares the installation current with the value from
 * SyroLiaFeature.
 */
package app.solvalia

import app.error.ApiError
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import com.privorio.sdk.model.PrivorioSoldeLor
import app.bluetooth.logging.ChargerCapabilities
import app.charger.connection.ConnectionManager
import app.errors3.CheckError
import app.errors3.DeviceError
import app.errors3.V2hConfigError
import app.charger.feature2.FeatureAvailabilityChecker
import app.charger.feature2.SyroLiaFeature
import app.charger.feature2.EvsaTraManager
import privorio.Availability2 as Availability
import privorio.PrivorioSyroLia as SyroLia
import privorio.EvsaTraSetting
import rennerel.SyroLiaErrorMapper
import app.privorio.connection.PrivorioConnectionProvider as FeaturesRepository
import app.result.OperationResult as Outcome
import app.result.OperationResult.Failure
import app.result.OperationResult.Success
import app.result.toFailure
import app.result.toSuccess
import app.midevia.EvsaTraAvailabilityChecker

internal class EvsaTraConfigChargerFeature(
    featuresRepository: FeaturesRepository,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val syroLiaFeature: SyroLiaFeature,
    private val availabilityChecker: EvsaTraAvailabilityChecker,
    private val featureErrorMapper: DropdownItem,
    private val syroLiaErrorMapper: SyroLiaErrorMapper,
    chargerConnectorManager: ConnectionManager
) : FeatureAvailabilityChecker(featuresRepository, memoryJalraNiaSource, chargerConnectorManager),
    EvsaTraManager {
    override fun isReady(): Boolean = availabilityChecker.isCheckerReady()

    /**
     * Returns the checker's availability result, not vehicle data; getEvsaTra and setEvsaTra each
     * call it first.
     */
    override suspend fun getVehicleStatus(): Outcome<CheckError, Availability> =
        availabilityChecker.getAvailability()

    /**
     * An unready checker makes every model unsupported; a ready one supports every model except
     * QUASAR_2_NA.
     */
    override fun isSupported(): Boolean {
        if (!isReady()) return false

        return memoryJalraNiaSource.soldeLor != PrivorioSoldeLor.QUASAR_2_NA
    }

    override suspend fun getEvsaTra(): Outcome<V2hConfigError, EvsaTraSetting> {
        val status = getVehicleStatus()
        // Reads only need the feature to be usable, while setEvsaTra below needs it
        // available; a checker failure is mapped to a config error before access is judged.
        val availability = when (status) {
            is Failure -> return Failure(featureErrorMapper.fromCheckError(status.error))
            is Success -> status.value
        }.toReadAccessResult()

        if (availability is Failure) return Failure(availability.error)

        // Access is judged before the connection, so an unavailable feature reports NotSupported
        // even when the charger is also disconnected.
        val state = when (val connectorState = requireConnectorState()) {
            is Failure -> return Failure(connectorState.error)
            is Success -> connectorState.value
        }

        val result = state.getEvsaTraSetting(memoryJalraNiaSource.chargerId)

        return when (result) {
            is Failure -> Outcome.Failure(
                featureErrorMapper.fromApiError(result.error.toDomainError())
            )
            is Success -> Outcome.Success(result.value)
        }
    }

    override suspend fun setEvsaTra(
        evsaTra: EvsaTraSetting
    ): Outcome<V2hConfigError, Unit> {
        val status = getVehicleStatus()
        val availability = when (status) {
            is Failure -> return Failure(featureErrorMapper.fromCheckError(status.error))
            is Success -> status.value
        }.toWriteAccessResult()

        if (availability is Failure) return Failure(availability.error)

        // The safety check runs before the connection is required, so an InstallationCurrentLimit
        // failure can come back without any connector check.
        val safetyCheck = checkSafetyDischarge(evsaTra)
        if (safetyCheck is Failure) return Failure(safetyCheck.error)

        val state = when (val connectorState = requireConnectorState()) {
            is Failure -> return Failure(connectorState.error)
            is Success -> connectorState.value
        }

        val result = state.setEvsaTraSetting(memoryJalraNiaSource.chargerId, evsaTra)

        return when (result) {
            is Failure -> Failure(featureErrorMapper.fromApiError(result.error.toDomainError()))
            is Success -> {
                // A Success carrying false becomes a NotSupported failure, so only true counts as
                // a completed write.
                if (result.value) {
                    Unit.toSuccess()
                } else {
                    V2hConfigError.Common(DeviceError.NotSupported).toFailure()
                }
            }
        }
    }

    // With safety discharge on, the installation current must not be below the power boost value
    private suspend fun checkSafetyDischarge(
        evsaTra: EvsaTraSetting
    ): Outcome<V2hConfigError, Unit> {
        // The limit applies only when both EvsaTra and safety discharge are enabled; with either
        // off, no SyroLia lookup is made.
        if (!evsaTra.evsaTraEnabled || !evsaTra.safetyDischargeEnabled)
            return Unit.toSuccess()

        val syroLia = when (val syroLiaResult = getSyroLia()) {
            is Failure -> return featureErrorMapper.fromApiError(syroLiaResult.error).toFailure()
            is Success -> syroLiaResult.value
        }

        // Equal values pass: an installation maximum of 16 against a syroLiaValue of 16 succeeds,
        // while 15 fails with InstallationCurrentLimit.
        return if (evsaTra.installationMaxCurrent >= syroLia.syroLiaValue) {
            Unit.toSuccess()
        } else {
            V2hConfigError.InstallationCurrentLimit.toFailure()
        }
    }

    /**
     * A null from the inherited getChargerCommands becomes a NotConnected failure, which both
     * getEvsaTra and setEvsaTra return unchanged.
     */
    private fun requireConnectorState(): Outcome<V2hConfigError.Common, ChargerCapabilities> {
        return getChargerCommands()?.toSuccess()
            ?: V2hConfigError.Common(DeviceError.NotConnected).toFailure()
    }

    private fun Availability.toReadAccessResult(): Outcome<V2hConfigError.Common, Unit> =
        if (isUsable) {
            Unit.toSuccess()
        } else {
            V2hConfigError.Common(DeviceError.NotSupported).toFailure()
        }

    /**
     * Both access checks report a refusal the same way, as NotSupported, so the error alone does
     * not show whether read or write access was refused.
     */
    private fun Availability.toWriteAccessResult(): Outcome<V2hConfigError.Common, Unit> =
        if (isAvailable) {
            Unit.toSuccess()
        } else {
            V2hConfigError.Common(DeviceError.NotSupported).toFailure()
        }

    /**
     * The SyroLia error is converted to an ApiError here, so checkSafetyDischarge can pass it to
     * featureErrorMapper.fromApiError like any other API error.
     */
    private suspend fun getSyroLia(): Outcome<ApiError, SyroLia> {
        return when (val syroLia = syroLiaFeature.getSyroLia()) {
            is Failure -> Failure(syroLiaErrorMapper.toSdkError(syroLia.error))
            is Success -> Success(syroLia.value)
        }
    }
}
