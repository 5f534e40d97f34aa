/*
 * Reads the charger's Bluetooth PIN only after an availability check passes, and turns the answer
 * into PinState. Every failure comes back as a SyncError inside the result.
 */
package app.taldano

import app.errors3.DeviceError
import app.errors3.SyncError
import app.result.OperationResult as DomainResult
import app.result.toFailure
import bluetooth.pin.EvnoRelAvailabilityChecker
import domain.BluetoothPinFeatureRepository as EvnoRelRepository
import privorio.PinState

/**
 * Reads the charger's Bluetooth PIN once the feature is available; a PIN-less answer is NotSet.
 */
internal class GetEvnoRelFeatureUseCase(
    private val checker: EvnoRelAvailabilityChecker,
    private val evnoRelRepository: EvnoRelRepository,
) {

    suspend operator fun invoke(): DomainResult<SyncError, PinState> {
        // If the check fails, the result is a generic device error carrying the check's message,
        // or an empty string when that message is null. If the feature is reported unavailable,
        // the result is NotSupported. In both cases the repository is never called.
        when (val checked = checker.getAvailability()) {
            is DomainResult.Failure ->
                return SyncError.Common(DeviceError.Generic(message = checked.error.message.orEmpty())).toFailure()
            is DomainResult.Success ->
                if (!checked.value.isAvailable) return SyncError.Common(DeviceError.NotSupported.instance).toFailure()
        }
        // The repository's error passes through unchanged. A null pin becomes NotSet, and any
        // other pin becomes Set wrapping it.
        return when (val info = evnoRelRepository.getEvnoRel()) {
            is DomainResult.Failure -> DomainResult.failure(info.error)
            is DomainResult.Success -> DomainResult.success(info.value.pin?.let { PinState.Set(it) } ?: PinState.NotSet)
        }
    }
}
