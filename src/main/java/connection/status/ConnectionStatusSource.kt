/*
 * Declares a connection status source with three Boolean queries, each returning either a value or
 * an app exception; only fetchStatus suspends.
 */
package connection.status

import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

interface ConnectionStatusSource {
    fun isActive(): PrivorioResult<PrivorioException, Boolean>
    fun isCharging(): PrivorioResult<PrivorioException, Boolean>
    suspend fun fetchStatus(): PrivorioResult<PrivorioException, Boolean>
}
