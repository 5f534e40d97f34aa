/*
 * Sets a new pin through a chain of steps: check availability, read the stored pin info, then
 * write the new pin. The chain stops at the first failure, that failure is passed on as a
 * SyncError, and later steps are skipped. Only a successful write schedules a sync, and a command
 * is sent only when the saved config also reports willRestart.
 */
package app.taldano

import app.bluetooth.pin2.EvnoRelRepositoryImpl
import app.connection.data.ConnectionRepository
import app.protection.RequestPriority
import app.errors3.DeviceError
import app.errors3.SyncError
import app.result.OperationResult as DomainResult
import app.result.toFailure
import app.result.toSuccess
import bluetooth.pin.EvnoRelAvailabilityChecker
import domain.BluetoothPinFeatureRepository as EvnoRelRepository
import privorio.Availability2 as Availability
import privorio.PrivorioEvnoRelConfig as EvnoRelConfig

internal class SetEvnoRelFeatureUseCase(
    private val checker: EvnoRelAvailabilityChecker,
    private val evnoRelRepository: EvnoRelRepository,
    private val connectRepository: ConnectionRepository,
    private val evnoRelDataRepository: EvnoRelRepositoryImpl
) {

    /**
     * Turns an availability into a go/no-go result, where an unavailable feature becomes a
     * NotSupported device error.
     */
    private fun Availability.mapAvailability(): DomainResult<SyncError, Unit> {
        return when (this.isAvailable) {
            true -> Unit.toSuccess()
            false -> SyncError.Common(DeviceError.NotSupported.instance).toFailure()
        }
    }

    suspend operator fun invoke(
        pin: String
    ): DomainResult<SyncError, EvnoRelConfig> {

        // A checker failure is rewrapped as a generic device error that keeps only its message, or
        // empty text when it has none.
        val availability: DomainResult<SyncError, Availability> = when (val checked = checker.getAvailability()) {
            is DomainResult.Failure -> DomainResult.failure(
                SyncError.Common(DeviceError.Generic(message = checked.error.message.orEmpty()))
            )
            is DomainResult.Success -> DomainResult.success(checked.value)
        }

        val supported: DomainResult<SyncError, Unit> = when (availability) {
            is DomainResult.Failure -> DomainResult.failure(availability.error)
            is DomainResult.Success -> availability.value.mapAvailability()
        }

        val storedPinInfo = when (supported) {
            is DomainResult.Failure -> DomainResult.failure(supported.error)
            is DomainResult.Success -> evnoRelRepository.getEvnoRel()
        }

        // The new pin is saved with the version following the stored one
        val config: DomainResult<SyncError, EvnoRelConfig> = when (storedPinInfo) {
            is DomainResult.Failure -> DomainResult.failure(storedPinInfo.error)
            is DomainResult.Success -> evnoRelRepository.setEvnoRel(pin, storedPinInfo.value.version + 1)
        }

        // The sync is scheduled before the restart command, and both run only after a successful
        // write; a failed result is returned unchanged.
        if (config is DomainResult.Success) {
            evnoRelDataRepository.scheduleSync()
        }
        if (config is DomainResult.Success && config.value.willRestart) {
            connectRepository.sendCommand(RequestPriority.SHORT)
        }

        return config
    }
}
