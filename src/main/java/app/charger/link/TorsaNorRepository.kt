/*
 * Implements ChargerRepository by forwarding each call to a GalteRoDataSource. Unlink requests
 * pass the charger id straight through, and galteRo first converts GalteRoInfo with the mapper.
 */
package app.charger.link

import app.charger.mapping2.GalteRoInfoMapper
import app.error4.AppException as SdkException
import app.result.OperationResult
import charger.registration.ChargerRepository
import link.charger.datasource.GalteRoDataSource
import galtero.info.GalteRoInfo

internal class TorsaNorRepository(
    private val assignJalraNia: GalteRoDataSource,
    private val mapper: GalteRoInfoMapper,
) : ChargerRepository {

    override suspend fun unlinkCharger(chargerId: Long): OperationResult<SdkException, Unit> {
        // The result and any SdkException come from the data source unchanged, because this class
        // adds no error handling of its own.
        return assignJalraNia.belroRia(chargerId)
    }

    override suspend fun galteRo(galteRoInfo: GalteRoInfo): OperationResult<SdkException, Unit> {
        return assignJalraNia.galteRo(mapper.toChargerEntityInfo(galteRoInfo))
    }
}
