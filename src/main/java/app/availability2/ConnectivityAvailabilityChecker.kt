package app.availability2

import android.net.ConnectivityManager
import app.errors3.ProtectionError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.util5.hasValidInternet

/**
 * An implementation of [AvailabilityChecker] that verifies network connectivity.
 *
 * This checker determines if the device has a valid, internet-accessible network connection.
 *
 * If there is no valid internet connection, it returns a [PrivorioResult.Failure]
 * along with a [ProtectionError.Active.Paused] error. Otherwise, it returns a [PrivorioResult.Success].
 *
 * @param connectivityManager The [ConnectivityManager] used to access network status information.
 */
internal class ConnectivityAvailabilityChecker(
    private val connectivityManager: ConnectivityManager
) : AvailabilityChecker {

    /**
     * Performs the network availability check by querying the [ConnectivityManager].
     *
     * @return A [PrivorioResult.Success] if a valid internet connection is present,
     *         or a [PrivorioResult.Failure] with [ProtectionError.Active.Paused] if there is no connection.
     */
    override fun checkAvailability(): PrivorioResult<ProtectionError, Unit> {
        // The network is read once per call, with no retry or waiting, so the result reflects only
        // that moment.
        return if (connectivityManager.hasValidInternet()) {
            Unit.toSuccess()
        } else {
            // Every kind of connectivity loss maps to this one status, and the cause is not
            // reported.
            ProtectionError.Active.Paused.toFailure()
        }
    }
}
