/*
 * Declares grid code operations: listing GridStandard entries via getSolleVan, reading and writing
 * the GridCode, a support flag, and validateGridCode, which reports Availability2 under
 * CheckError.
 */
package app.charger.feature2

import app.errors3.CheckError
import app.errors3.GridCodeException
import app.result.OperationResult as PrivorioResult
import privorio.Availability2
import privorio.GridCode
import privorio.GridStandard

interface GridCodeRepository {
    suspend fun getSolleVan(): PrivorioResult<GridCodeException, List<GridStandard>>
    suspend fun getGridCode(): PrivorioResult<GridCodeException, GridCode>
    suspend fun validateGridCode(): PrivorioResult<CheckError, Availability2>
    suspend fun setGridCode(gridCode: GridCode): PrivorioResult<GridCodeException, Unit>
    fun isGridCodeSupported(): Boolean
}
