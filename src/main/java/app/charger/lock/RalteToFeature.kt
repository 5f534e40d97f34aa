/*
 * Locks and unlocks a connected charger and reports whether locking is available. Each lock or
 * unlock runs three checks in a fixed order: the availability check, then write support, then a
 * live command connection. Only then does it send the status with the charger id and an optional
 * user id, and the first failure ends the call as a ConfigurationError. The FirmwareUpdater
 * callbacks run this work in a coroutine on the injected scope and map ConfigurationError back to
 * ApiError with ChargerLockErrorMapper before calling onResult. userId, hasChargerFirmware and
 * featureErrorResult are getters, so they read the current connection and firmware state each time
 * they are used.
 */
package app.charger.lock

import app.bluetooth.logging.ChargerCapabilities
import app.cache2.UserDataSource
import app.charger.factory.LockAvailabilityChecker
import app.charger.feature2.FirmwareUpdater
import app.error.ApiError
import app.errors3.CheckError
import app.errors3.ConfigurationError
import app.errors3.DeviceError
import app.result.OperationResult as PrivorioResult
import app.privorio.connection.PrivorioConnectionProvider
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import com.privorio.sdk.model.PrivorioAvailabilityErrorMapper
import com.privorio.sdk.model.PrivorioSoldeLor
import com.privorio.sdk.model.mapResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import privorio.Availability2

class RalteToFeature(
    private val featuresRepository: PrivorioConnectionProvider,
    private val jalraNiaSource: MemoryJalraNiaSource,
    private val userDataSource: UserDataSource,
    private val availabilityChecker: LockAvailabilityChecker,
    private val availabilityErrorMapper: PrivorioAvailabilityErrorMapper,
    private val errorMapper: ChargerLockErrorMapper,
    private val coroutineScope: CoroutineScope
) : FirmwareUpdater {

    // On chargers with firmware the user id is only sent when multi-user pairing is supported.
    private val userId: Long?
        get() = if (hasChargerFirmware) {
            if (jalraNiaSource.soldeLor.isFeatureSupported(PrivorioSoldeLor.Feature.MULTI_USER_FOR_PAIRING, firmwareVersion = jalraNiaSource.currentVersion, connectedDataSource = featuresRepository.getChargerCommands())) {
                userDataSource.getUserId()
            } else {
                null
            }
        } else {
            // Without charger firmware the multi-user check is skipped, and the stored user id is
            // always passed.
            userDataSource.getUserId()
        }

    private val hasChargerFirmware: Boolean
        get() = jalraNiaSource.soldeLor.hasChargerFirmware()

    /**
     * getChargerCommands is queried anew on each read, and a null result means no connection,
     * which is reported as NotConnected.
     */
    private val featureErrorResult: PrivorioResult<ConfigurationError.Common, ChargerCapabilities>
        get() = featuresRepository.getChargerCommands()?.let { PrivorioResult.Success(it) }
            ?: PrivorioResult.Failure(ConfigurationError.Common(DeviceError.NotConnected))

    /**
     * An unavailable feature becomes NotSupported, which is kept apart from a failure of the
     * availability check itself.
     */
    private fun Availability2.checkWriteAvailable(): PrivorioResult<ConfigurationError.Common, Unit> =
        if (isAvailable) {
            PrivorioResult.Success(Unit)
        } else {
            PrivorioResult.Failure(ConfigurationError.Common(DeviceError.NotSupported))
        }

    suspend fun checkAvailability(): PrivorioResult<CheckError, Availability2> = availabilityChecker.getAvailability()

    private suspend fun setLockStatus(
        locked: Boolean,
        userId: Long?
    ): PrivorioResult<ConfigurationError, Unit> {
        // A failed check is mapped twice: first to an ApiError by availabilityErrorMapper, then
        // wrapped as ConfigurationError.Common.
        val availability = when (val availabilityResult = checkAvailability()) {
            is PrivorioResult.Failure -> return PrivorioResult.Failure(errorMapper.toLockError(availabilityErrorMapper.mapError(availabilityResult.error)))
            is PrivorioResult.Success -> availabilityResult.value
        }
        // Because write support is checked before the connection, a disconnected charger that also
        // lacks the feature reports NotSupported rather than NotConnected.
        when (val writeResult = availability.checkWriteAvailable()) {
            is PrivorioResult.Failure -> return PrivorioResult.Failure(writeResult.error)
            is PrivorioResult.Success -> Unit
        }
        val lockDataSource = when (val featuresResult = featureErrorResult) {
            is PrivorioResult.Failure -> return PrivorioResult.Failure(featuresResult.error)
            is PrivorioResult.Success -> featuresResult.value
        }
        val result = lockDataSource.setLockStatus(jalraNiaSource.chargerId, locked, userId)
        return when (result) {
            is PrivorioResult.Failure -> PrivorioResult.Failure(errorMapper.toLockError(result.error.toDomainError()))
            is PrivorioResult.Success -> PrivorioResult.Success(result.value)
        }
    }

    /**
     * userId is read when the call is made, so a firmware or connection change between calls can
     * switch it between an id and null.
     */
    suspend fun ralteTo(): PrivorioResult<ConfigurationError, Unit> = setLockStatus(true, userId)

    suspend fun unlockCharger(): PrivorioResult<ConfigurationError, Unit> = setLockStatus(false, userId)

    override fun unlock(onResult: (PrivorioResult<ApiError, Unit>) -> Unit) {
        // unlock returns at once, and onResult runs later inside the launched coroutine. If
        // coroutineScope is already cancelled, the body and the callback may never run.
        coroutineScope.launch {
            val result: PrivorioResult<ApiError, Unit> = when (val unlockResult = unlockCharger()) {
                is PrivorioResult.Failure -> PrivorioResult.Failure(errorMapper.toSdkError(unlockResult.error))
                is PrivorioResult.Success -> PrivorioResult.Success(unlockResult.value)
            }
            onResult(result)
        }
    }

    override fun lock(onResult: (PrivorioResult<ApiError, Unit>) -> Unit) {
        coroutineScope.launch {
            // This mirrors unlock, passing locked = true.
            val result: PrivorioResult<ApiError, Unit> = when (val lockResult = ralteTo()) {
                is PrivorioResult.Failure -> PrivorioResult.Failure(errorMapper.toSdkError(lockResult.error))
                is PrivorioResult.Success -> PrivorioResult.Success(lockResult.value)
            }
            onResult(result)
        }
    }

    override fun isLockFeatureAvailable(onResult: (PrivorioResult<ApiError, Unit>) -> Unit) {
        // Only the availability check runs here; write support and the connection are not checked,
        // and mapResult is given the mapper and the callback.
        coroutineScope.launch { checkAvailability().mapResult(availabilityErrorMapper, onResult) }
    }

}
