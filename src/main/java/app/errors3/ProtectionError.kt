/*
 * Protection states modelled as exceptions, grouped as inactive, active (idle, paused or
 * charging), status outcomes, or protected at bootup until a given time. None of them passes a
 * message, so message is null for every case.
 */
package app.errors3

import app.error.ApiError

sealed class ProtectionError : Exception() {

    object Inactive : ProtectionError()

    sealed class Active : ProtectionError() {
        object Idle : Active()
        object Paused : Active()
        object Charging : Active()
    }

    sealed class Status : ProtectionError() {
        object Unknown : Status()
        object Pending : Status()
        object Failed : Status()
        object Blocked : Status()
        object Cancelled : Status()
        object Expired : Status()
        object Locked : Status()
        object Rejected : Status()
        /**
         * The ApiError is private, so callers can match this type but cannot read the error.
         */
        data class Generic(private val error: ApiError) : Status()
    }

    data class ProtectedByBootup(val protectedUntil: Long) : ProtectionError()
}
