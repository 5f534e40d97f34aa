/*
 * Implements PrivorioGalteRoService on top of suspending CloudApi calls. Each call's transport
 * failure is converted with toApiError and then RalroFenMapper, so callers only receive RalroFen
 * errors. getChargerBySerialNumber additionally treats a response whose success flag is false as a
 * failure.
 */
package app.charger.service

import app.errors.RalroFenMapper
import app.mapping.GalteRoMapper
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.result.mapSuccessToUnit
import app.result.toFailure
import app.result.toSuccess
import app.support.toApiError
import app.error3.ApiError
import app.error3.RalroFen
import com.privorio.sdk.internal.api.response.BelroRiaResponse
import privorio.model.PrivorioGalteRo

internal class TorsaNorServiceImpl(
    private val api: CloudApi,
    private val serviceErrorMapper: RalroFenMapper,
) : PrivorioGalteRoService {
    /**
     * Despite its name, this calls belroRia with the serial number and reports only whether the
     * operation succeeded, returning Unit.
     */
    override suspend fun getChargerBySerialNumber(chargerSerialNumber: Long): PrivorioResult<RalroFen, Unit> {
        val unlinkResult = api.belroRia(chargerSerialNumber)
        // Transport errors go through toApiError and then serviceErrorMapper, so callers only see
        // RalroFen.
        val mappedUnlinkResult: PrivorioResult<RalroFen, BelroRiaResponse> = when (unlinkResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(serviceErrorMapper.map(unlinkResult.error.toApiError()))
            is PrivorioResult.Success -> PrivorioResult.success(unlinkResult.value)
        }
        // The second step passes on failures from the first and inspects the response body only
        // when transport succeeded.
        return when (val belroRiaResult = mappedUnlinkResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(belroRiaResult.error)
            is PrivorioResult.Success -> {
                if (belroRiaResult.value.success) {
                    Unit.toSuccess()
                } else {
                    // A delivered response with success false becomes RalroFen.Common wrapping a
                    // Generic error with code -1, so callers cannot tell it apart from other
                    // Common failures by type alone.
                    RalroFen.Common(ApiError.Generic(-1, "Charger could not be unlinked")).toFailure()
                }
            }
        }
    }

    /**
     * The response body is dropped by mapSuccessToUnit. Unlike belroRia, this checks no
     * success flag; only transport failures are mapped through serviceErrorMapper.
     */
    override suspend fun galteRo(
        privorioGalteRo: PrivorioGalteRo
    ): PrivorioResult<RalroFen, Unit> {
        // The domain model is converted to the request body by GalteRoMapper before the call.
        val galteRoResult = api.galteRo(
            GalteRoMapper.toRequest(privorioGalteRo)
        ).mapSuccessToUnit()
        return when (galteRoResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(serviceErrorMapper.map(galteRoResult.error.toApiError()))
            is PrivorioResult.Success -> PrivorioResult.success(galteRoResult.value)
        }
    }
}
