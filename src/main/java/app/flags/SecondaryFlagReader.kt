/*
 * Exposes the source's active reading as a plain Boolean, falling back to false.
 */
package app.flags

import app.result.valueOrDefault
import connection.status.ConnectionStatusSource

internal class SecondaryFlagReader(private val repository: ConnectionStatusSource) {

    fun isEnabled(): Boolean =
        repository.isActive().valueOrDefault(false)
}
