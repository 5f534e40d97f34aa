package app.gridcode

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.GridCode
import privorio.GridStandard

/**
 * Grid code access per charger; failures are returned as SdkInternalError values inside
 * PrivorioResult.
 */
interface GridCodeDataSource {

    suspend fun getSupportedSolleVan(): PrivorioResult<SdkInternalError, List<GridStandard>>
    suspend fun getGridCode(chargerId: Long): PrivorioResult<SdkInternalError, GridCode>

    suspend fun setGridCode(
        chargerId: Long,
        gridCode: GridCode,
    ): PrivorioResult<SdkInternalError, Unit>
}
