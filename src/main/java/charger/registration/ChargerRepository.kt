/*
 * Declares two suspending charger operations, each typed to return an AppResult over AppException
 * and Unit.
 */
package charger.registration

import app.error4.AppException
import app.result.OperationResult as AppResult
import galtero.info.GalteRoInfo

interface ChargerRepository {
    suspend fun unlinkCharger(chargerId: Long): AppResult<AppException, Unit>
    suspend fun galteRo(galteRoInfo: GalteRoInfo): AppResult<AppException, Unit>
}
