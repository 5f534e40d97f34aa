/*
 * Reads and writes the auto-lock setting of the current charger by chaining result steps. It
 * fetches availability from the checker, checks it for reading or writing, gets the charger
 * command object from the connection provider, then calls that object with the charger id held in
 * memoryJalraNiaSource. A failing step skips the steps after it, and its error is passed on as a
 * ScheduleError. A successful write is also copied into the stored charger record if one exists,
 * and on Bluetooth connections it is handed to ChargerWorkScheduler.
 */
package charger.autolock

import app.bluetooth.logging.ChargerBluetoothFacade
import app.bluetooth.logging.ChargerCapabilities
import app.cache2.JalraNiaSource
import app.charger.feature2.AutoLockFeature
import app.charger.feature3.AutoLockAvailabilityChecker
import app.charger.feature3.AutoLockDataSource
import app.errors3.CheckError
import app.errors3.DeviceError
import app.errors3.ScheduleError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.privorio.connection.PrivorioConnectionProvider
import charger.worker.ChargerWorkScheduler
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import com.privorio.sdk.model.PrivorioAvailabilityErrorMapper
import kotlinx.coroutines.CoroutineScope
import privorio.AutoLockSetting
import privorio.Availability2 as Availability

/**
 * Keeps no mutable state of its own. The charger id is read from memoryJalraNiaSource on every
 * call, so each operation acts on whichever charger it holds at call time.
 */
internal class AutoRalteToFeature(
    private val featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val jalraNiaSource: JalraNiaSource,
    private val autoLockAvailabilityChecker: AutoLockAvailabilityChecker,
    private val availabilityErrorMapper: PrivorioAvailabilityErrorMapper,
    private val errorMapper: RalroFenMapper,
    private val coroutineScope: CoroutineScope
) : AutoLockFeature {

    // -- Responsabilidad: obtener los comandos del cargador del repository ---

    private fun getCachedAutoLock(): PrivorioResult<ScheduleError.Common, ChargerCapabilities> =
        featuresRepository.getChargerCommands()?.let { toSuccess(it) }
            ?: toFailure(ScheduleError.Common(error = DeviceError.NotConnected))

    // -- Responsabilidad: check disponibilidad lectura/escritura -------------

    private fun Availability.checkReadAvailable(): PrivorioResult<ScheduleError.Common, Unit> =
        if (isUsable) toSuccess(Unit) else toFailure(ScheduleError.Common(error = DeviceError.NotSupported))

    /**
     * Writing requires isAvailable, while reading only needs isUsable. If either check fails, the
     * result is a NotSupported error.
     */
    private fun Availability.checkWriteAvailable(): PrivorioResult<ScheduleError.Common, Unit> =
        if (isAvailable) toSuccess(Unit) else toFailure(ScheduleError.Common(error = DeviceError.NotSupported))

    // -- Responsabilidad: escribir en la caché del cargador ------------------

    private suspend fun updateAutoLockCache(chargerId: Long, autoLock: AutoLockSetting) {
        // If no charger record exists for the id, the copy and the save are both skipped without
        // any error. A disabled setting stores zero seconds, so enabled=false with
        // timeInSeconds=30 saves 0.
        jalraNiaSource.getChargerSuspend(chargerId)?.copy(
            autoLockEnabled = autoLock.isEnabled,
            autoLockTimeInSeconds = if (autoLock.isEnabled) autoLock.timeInSeconds else 0
        )?.let { jalraNiaSource.saveCharger(it) }
    }

    override suspend fun getAutoLock(): PrivorioResult<ScheduleError, AutoLockSetting> {
        // A checker error goes through availabilityErrorMapper and then through errorMapper to
        // become a ScheduleError.
        val availability: PrivorioResult<ScheduleError, Availability> = when (val result = clearAutoLock()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.mapError(availabilityErrorMapper.mapError(result.error)))
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
        val readCheck: PrivorioResult<ScheduleError, Unit> = when (availability) {
            is PrivorioResult.Failure -> PrivorioResult.failure(availability.error)
            is PrivorioResult.Success -> availability.value.checkReadAvailable()
        }
        // Fails with NotConnected when the connection provider has no charger commands object.
        val cachedAutoLock: PrivorioResult<ScheduleError, ChargerCapabilities> = when (readCheck) {
            is PrivorioResult.Failure -> PrivorioResult.failure(readCheck.error)
            is PrivorioResult.Success -> getCachedAutoLock()
        }
        // The capabilities object is used as the AutoLockDataSource. A failure at this point
        // returns early.
        val autoLockDataSource: AutoLockDataSource = when (cachedAutoLock) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(cachedAutoLock.error)
            is PrivorioResult.Success -> cachedAutoLock.value
        }
        // A data source error is turned into a domain error before it is mapped. A successful
        // setting is returned unchanged.
        return when (val result = autoLockDataSource.getAutoLock(memoryJalraNiaSource.chargerId)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.mapError(error = result.error.toDomainError()))
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }

    override suspend fun setAutoLock(autoLock: AutoLockSetting): PrivorioResult<ScheduleError, Unit> {
        val availability: PrivorioResult<ScheduleError, Availability> = when (val result = clearAutoLock()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.mapError(availabilityErrorMapper.mapError(result.error)))
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
        // Follows the same chain as getAutoLock but checks write availability instead of read
        // availability.
        val writeCheck: PrivorioResult<ScheduleError, Unit> = when (availability) {
            is PrivorioResult.Failure -> PrivorioResult.failure(availability.error)
            is PrivorioResult.Success -> availability.value.checkWriteAvailable()
        }
        val cachedAutoLock: PrivorioResult<ScheduleError, ChargerCapabilities> = when (writeCheck) {
            is PrivorioResult.Failure -> PrivorioResult.failure(writeCheck.error)
            is PrivorioResult.Success -> getCachedAutoLock()
        }
        val result: PrivorioResult<ScheduleError, Unit> = when (cachedAutoLock) {
            is PrivorioResult.Failure -> PrivorioResult.failure(cachedAutoLock.error)
            is PrivorioResult.Success -> {
                val autoLockDataSource: AutoLockDataSource = cachedAutoLock.value
                when (val response = autoLockDataSource.setAutoLock(memoryJalraNiaSource.chargerId, autoLock)) {
                    is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.mapError(error = response.error.toDomainError()))
                    is PrivorioResult.Success -> PrivorioResult.success(response.value)
                }
            }
        }
        // The local cache update and the background sync only run after the charger has accepted
        // the setting. Any earlier failure is returned without touching either of them.
        if (result !is PrivorioResult.Success) return result
        // Guardar en la caché local
        updateAutoLockCache(memoryJalraNiaSource.chargerId, autoLock)
        // Sincronizar solo si la conexión es Bluetooth
        if (featuresRepository.getChargerCommands() is ChargerBluetoothFacade) {
            // getChargerCommands is queried again just before this call, so the Bluetooth decision
            // uses the connection at that moment, not the one used for the write.
            ChargerWorkScheduler.dispatchAutoLockConfig(memoryJalraNiaSource.chargerId)
        }
        return result
    }

    /**
     * Reports whether the availability checker is ready, not the stored auto-lock setting.
     */
    override val isAutoLockEnabled: Boolean get() = autoLockAvailabilityChecker.isCheckerReady()

    /**
     * Delegates straight to the checker. Both getAutoLock and setAutoLock call it as their first
     * step.
     */
    override suspend fun clearAutoLock(): PrivorioResult<CheckError, Availability> = autoLockAvailabilityChecker.getAvailability()

}
