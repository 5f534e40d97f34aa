/*
 * Declares a halo and DrataTro source. Besides the flag check, suspend calls read halo
 * availability, read DrataTro and write it back, and each reports failure through its own error
 * type.
 */
package app.charger.feature2

import app.errors3.CheckError
import app.errors3.ServiceError
import app.result.OperationResult as PrivorioResult
import privorio.Availability2
import privorio.DrataTro

interface DrataTroSource {
    /**
     * The only synchronous member; the others suspend and return PrivorioResult.
     */
    fun isHaloEnabled(): Boolean
    suspend fun fetchLatestHaloState(): PrivorioResult<CheckError, Availability2>
    suspend fun fetchDrataTro(): PrivorioResult<ServiceError, DrataTro>
    suspend fun updateDrataTro(drataTro: DrataTro): PrivorioResult<ServiceError, Unit>
}
