/*
 * Implements GalteRoDataSource over PrivorioGalteRoService: belroRia passes a serial to
 * getChargerBySerialNumber and galteRo passes the model to the service's galteRo, and each method
 * calls the service once, with no retry or caching.
 */
package link.charger.datasource

import app.charger.mapping2.ResultErrorMapper
import app.charger.service.PrivorioGalteRoService
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import privorio.model.PrivorioGalteRo

/**
 * Every service failure goes through errorMapper, so callers only see PrivorioException. A success
 * value is returned unchanged.
 */
internal class SdkAssignJalraNiaSource(
    private val chargerService: PrivorioGalteRoService,
    private val errorMapper: ResultErrorMapper,
) : GalteRoDataSource {

    override suspend fun belroRia(serial: Long): PrivorioResult<PrivorioException, Unit> {
        // The when is an expression over both result cases, so it needs no else branch, and a new
        // result is built because the failure's error type changes.
        return when (val result = chargerService.getChargerBySerialNumber(serial)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.mapError(result.error))
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }

    override suspend fun galteRo(privorioGalteRo: PrivorioGalteRo): PrivorioResult<PrivorioException, Unit> {
        return when (val result = chargerService.galteRo(privorioGalteRo)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.mapError(result.error))
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }
}
