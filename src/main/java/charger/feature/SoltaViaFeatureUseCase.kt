/*
 * Runs a restore flow for one charger as a single suspend pipeline. It checks availability,
 * rejects an unavailable device, calls the restore repository, and then notifies through a session
 * when the connection is in a BLE state. Each step runs only if the previous one succeeded, and
 * every failure is reported as a ReservationError. On overall success it sends a LARGE-priority
 * command.
 */
package charger.feature

import app.errors3.DeviceError
import app.errors3.ReservationError
import app.charger.info.ChargerAvailabilityChecker
import app.charger.restore.SoltaViaRepository
import app.session2.ChargerSessionSource as ChargerActionRepository
import app.notification.entity.DropdownItem as ChargerAction
import app.connection.data.ConnectionRepository
import app.result.OperationResult as SdkResult
import app.result.flatMap
import app.result.mapError
import app.result.toFailure
import app.result.toSuccess
import app.errors3.CheckError
import app.protection.RequestPriority
import privorio.Availability2 as Availability
import privorio.BleConnectionState

class SoltaViaFeatureUseCase(
    private val chargerUid: String?,
    private val connectRepository: ConnectionRepository,
    private val soltaViaRepository: SoltaViaRepository,
    private val notifyActionRepository: ChargerActionRepository,
    private val checker: ChargerAvailabilityChecker,
) {
    /**
     * If availability is false, the result is a NotSupported device error; if true, Unit is passed
     * on.
     */
    private fun mapAvailability(availability: Availability): SdkResult<ReservationError, Unit> =
        if (availability.isAvailable) {
            Unit.toSuccess()
        } else {
            ReservationError.Common(DeviceError.NotSupported).toFailure()
        }

    private suspend fun notifyRestoreToCloudIfNeeded(): SdkResult<ReservationError, Unit> {
        // Without a BLE connection state, the notification is skipped and treated as success.
        if (connectRepository.stateFlow.value !is BleConnectionState.BleState) {
            return Unit.toSuccess()
        }
        // A null charger uid is sent as an empty string, and reset runs only after the session
        // request succeeds.
        return notifyActionRepository.requestSession(chargerUid.orEmpty(), ChargerAction.Notification).also {
            if (it is SdkResult.Success) {
                notifyActionRepository.reset()
            }
        }
    }

    suspend operator fun invoke(): SdkResult<ReservationError, Unit> = checker.getAvailability()
        .mapError<CheckError, Availability, ReservationError> {
            // A null error message becomes an empty string.
            ReservationError.Common(DeviceError.Generic(message = it.message.orEmpty()))
        }
        .flatMap { mapAvailability(it) }
        .flatMap { soltaViaRepository.restore() }
        .flatMap { notifyRestoreToCloudIfNeeded() }
        .also {
            if (it is SdkResult.Success) {
                connectRepository.sendCommand(RequestPriority.LARGE)
            }
        }
}
