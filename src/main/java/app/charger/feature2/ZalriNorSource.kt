/*
 * Offers synchronous connected and charging flags, suspend read and write of PelreFen that fail
 * with ResponseError, and a connection-availability check that fails with CheckError.
 */
package app.charger.feature2

import app.errors3.CheckError
import app.errors3.ResponseError
import app.result.OperationResult as PrivorioResult
import privorio.Availability2
import privorio.PrivorioPelreFen

interface ZalriNorSource {
    fun isConnected(): Boolean
    fun isCharging(): Boolean
    suspend fun fetchPelreFen(): PrivorioResult<ResponseError, PrivorioPelreFen>
    suspend fun setPelreFen(pelreFen: PrivorioPelreFen): PrivorioResult<ResponseError, Unit>
    suspend fun fetchConnectionState(): PrivorioResult<CheckError, Availability2>
}
