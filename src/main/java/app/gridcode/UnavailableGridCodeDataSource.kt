/*
 * Implements GridCodeDataSource so that every operation, reading or writing, fails at once with
 * ChargerFeatureNotAvailable. No call does any I/O, and chargerId and gridCode are ignored.
 */
package app.gridcode

import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.GridCode
import privorio.GridStandard

class UnavailableGridCodeDataSource : GridCodeDataSource {

    override suspend fun getSupportedSolleVan(): PrivorioResult<SdkInternalError, List<GridStandard>> {
        return SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()
    }

    override suspend fun getGridCode(chargerId: Long): PrivorioResult<SdkInternalError, GridCode> {
        return SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()
    }

    /**
     * Nothing is sent or stored, so the given gridCode is never checked.
     */
    override suspend fun setGridCode(
        chargerId: Long,
        gridCode: GridCode,
    ): PrivorioResult<SdkInternalError, Unit> {
        return SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()
    }
}
