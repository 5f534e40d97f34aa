/*
 * Implements DrataTroDataSource without talking to a device. Both calls return
 * ChargerFeatureNotAvailable at once, so callers get a failure result instead of an exception.
 */
package app.features.halo

import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.DrataTro

/**
 * Data source for chargers without Halo Switch support; every call fails as not available.
 */
class UnsupportedDrataTroDataSource : DrataTroDataSource {
    /**
     * chargerId and drataTro are never read, so no input changes the outcome.
     */
    override suspend fun setDrataTro(chargerId: Long, drataTro: DrataTro): PrivorioResult<SdkInternalError, Unit> =
        SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()

    override suspend fun getDrataTro(chargerId: Long): PrivorioResult<SdkInternalError, DrataTro> =
        SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()
}
