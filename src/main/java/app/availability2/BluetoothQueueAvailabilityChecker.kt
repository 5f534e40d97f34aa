package app.availability2

import app.errors3.ProtectionError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.errors.toBluetoothError
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import device.bluetooth.BleDeviceController
import privorio.bluetooth.BleException as PrivorioBleException

/**
 * Implements [AvailabilityChecker] by checking the Bluetooth connection status.
 *
 * Integrates with [BleDeviceController] to retrieve the current connection status and
 * maps known failures to [ProtectionError.Status] values.
 */
internal class BluetoothQueueAvailabilityChecker(private val queueBluetoothManager: BleDeviceController) :
    AvailabilityChecker {

    /**
     * Executes the Bluetooth availability check by retrieving the connection status from BleDeviceController
     * and interpreting specific [PrivorioBleException] subclasses.
     *
     * @return A [PrivorioResult.Success] if all Bluetooth requirements are satisfied,
     *         or a [PrivorioResult.Failure] mapped to a known [ProtectionError].
     */
    override fun checkAvailability(): PrivorioResult<ProtectionError, Unit> {
        return when (val result = queueBluetoothManager.getConnectionStatus()) {
            is PrivorioResult.Failure -> {
                // The four known exceptions are matched by equality, not by type, and each gets
                // its own status.
                val error = when (result.error) {
                    PrivorioBleException.BluetoothDisabledException -> ProtectionError.Status.Locked
                    PrivorioBleException.LocationPermissionNotGrantedException -> ProtectionError.Status.Blocked
                    PrivorioBleException.BluetoothPermissionNotGrantedException -> ProtectionError.Status.Pending
                    PrivorioBleException.LocationServicesDisabledException -> ProtectionError.Status.Cancelled
                    else -> ProtectionError.Status.Generic(result.error.toBluetoothError().toDomainError())
                }

                // Every failure path goes through here, so callers always get a status and never
                // the raw exception.
                error.toFailure()
            }

            is PrivorioResult.Success -> result.value.toSuccess()
        }
    }
}
