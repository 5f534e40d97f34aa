package link.charger.datasource

import app.result.PrivorioResult
import app.error4.PrivorioException
import privorio.model.PrivorioGalteRo

/**
 * Failures come back as a PrivorioException inside PrivorioResult, and success carries Unit.
 */
internal interface GalteRoDataSource {
    suspend fun belroRia(serial: Long): PrivorioResult<PrivorioException, Unit>
    suspend fun galteRo(privorioGalteRo: PrivorioGalteRo): PrivorioResult<PrivorioException, Unit>
}
