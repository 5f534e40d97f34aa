/*
 * Caps connection retries: three scans per connect attempt and two connect attempts in all, with
 * each new connect attempt restarting the scan count.
 */
package charger.connection.flow

import com.google.firebase.crashlytics.FirebaseCrashlytics

class ConnectionAttemptCounter {
    companion object

    private var scanAttempts = 0
    private var connectAttempts = 0

    fun getConnectLimitReached(): Boolean {
        return canConnect().not()
    }

    fun getScanLimitReached(): Boolean {
        return canScan().not()
    }

    fun canConnect(): Boolean {
        return connectAttempts < 2
    }

    fun canScan(): Boolean {
        return scanAttempts < 3
    }

    fun incrementConnectAttempts() {
        // Going past a cap only records a non-fatal report; the counter still increments, so a
        // third connect leaves canConnect false.
        if (connectAttempts >= 2) {
            FirebaseCrashlytics.getInstance().recordException(IllegalStateException("Connect attempts count can not be incremented more than 2"))
        }
        // Resetting scans gives each connect attempt three fresh scans.
        scanAttempts = 0
        connectAttempts++
    }

    fun incrementScanAttempts() {
        if (scanAttempts >= 3) {
            FirebaseCrashlytics.getInstance().recordException(IllegalStateException("Scan attempts count can not be incremented more than 3"))
        }
        scanAttempts++
    }

    fun hasNoConnectAttempts(): Boolean {
        return connectAttempts == 0
    }

    fun reset() {
        scanAttempts = 0
        connectAttempts = 0
    }
}
