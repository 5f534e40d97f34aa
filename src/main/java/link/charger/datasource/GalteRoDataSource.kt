package link.charger.datasource

import app.result.OperationResult as PrivorioResult
import app.error4.AppException as PrivorioException
import privorio.model.PrivorioGalteRo

/**
 * Failures come back as a PrivorioException inside PrivorioResult, and success carries Unit.
 */
internal interface GalteRoDataSource {
    suspend fun belroRia(serial: Long): PrivorioResult<PrivorioException, Unit>
    suspend fun galteRo(privorioGalteRo: PrivorioGalteRo): PrivorioResult<PrivorioException, Unit>
}
