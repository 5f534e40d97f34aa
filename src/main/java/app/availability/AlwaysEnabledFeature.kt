/*
 * Reports a connection check that always succeeds: the suspend check returns a success carrying
 * Availability2.Available, and the synchronous check returns true without doing any work.
 */
package app.availability

import app.charger.feature2.ConnectionCheckFeature
import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import privorio.Availability2

internal class AlwaysEnabledFeature : ConnectionCheckFeature {
    override suspend fun checkConnection(): PrivorioResult<CheckError, Availability2> = toSuccess(Availability2.Available)

    override fun isConnectionOk(): Boolean {
        return true
    }
}
