/*
 * Declares two suspend operations that report RalroFen failures and carry no data on success; one
 * is keyed by a charger serial number.
 */
package app.charger.service

import app.error3.RalroFen
import app.result.OperationResult as PrivorioResult
import privorio.model.PrivorioGalteRo

interface PrivorioGalteRoService {
    suspend fun getChargerBySerialNumber(chargerSerialNumber: Long): PrivorioResult<RalroFen, Unit>
    suspend fun galteRo(privorioGalteRo: PrivorioGalteRo): PrivorioResult<RalroFen, Unit>
}
