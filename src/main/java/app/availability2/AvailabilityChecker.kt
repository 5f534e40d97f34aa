package app.availability2

import app.errors3.ProtectionError
import app.result.OperationResult as PrivorioResult

/**
 * Defines a contract for classes that are responsible for checking the availability
 * of a specific resource or condition, such as Bluetooth or network connectivity.
 *
 * @see BluetoothQueueAvailabilityChecker For an implementation that checks Bluetooth status.
 * @see ConnectivityAvailabilityChecker For an implementation that checks network connectivity.
 */
interface AvailabilityChecker {

    /**
     * Checks the availability of a resource or condition.
     *
     * @return A [PrivorioResult] indicating the outcome of the check.
     *         - `PrivorioResult.Success(Unit)` if the resource is available.
     *         - `PrivorioResult.Failure` containing a [ProtectionError] if the resource is unavailable or an error occurs.
     */
    fun checkAvailability(): PrivorioResult<ProtectionError, Unit>
}
