/*
 * Exposes the source's charging reading as a plain Boolean, falling back to false.
 */
package app.flags

import app.result.valueOrDefault
import connection.status.ConnectionStatusSource

internal class PrimaryFlagReader(private val repository: ConnectionStatusSource) {

    fun isEnabled(): Boolean =
        repository.isCharging().valueOrDefault(false)
}
