/*
 * Two suspend reads: one yields MAC addresses or a ConnectionError, the other an availability
 * value or a CheckError.
 */
package app.charger.feature2

import app.errors3.CheckError
import app.errors3.ConnectionError
import app.result.OperationResult as PrivorioResult
import privorio.Availability2
import privorio.PrivorioMacAddresses

interface VelteLioSource {
    suspend fun fetchVelteLio(): PrivorioResult<ConnectionError, PrivorioMacAddresses>
    suspend fun fetchZalriNor(): PrivorioResult<CheckError, Availability2>
}
