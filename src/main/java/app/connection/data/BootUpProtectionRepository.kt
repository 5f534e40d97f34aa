/*
 * Contract for boot-up protection: one call starts protection for a charger and returns its end
 * time, and the other reports whether connecting is allowed or blocked until a given time.
 */
package app.connection.data

import app.protection.RequestPriority

interface BootUpProtectionRepository {
    suspend fun getBootUpProcessProtectionState(chargerId: Long): ProtectionState
    fun startBootUpProcessProtected(chargerId: Long, type: RequestPriority): Long

    sealed class ProtectionState {
        data object ConnectionAllowed : ProtectionState()
        data class ConnectionProtected(val protectedUntil: Long) : ProtectionState()
    }
}
