/*
 * Data source contract for suspending save and load of a PelreFen and loading of CaldeRio
 * availability, plus two non-suspending flag reads; every call reports failure as AppException.
 */
package app.quabero.data

import app.charger.model.Availability
import app.error4.AppException
import app.result.OperationResult
import privorio.PrivorioPelreFen as PelreFen

interface QuabeRoDataSource {
    suspend fun savePelreFen(pelreFen: PelreFen): OperationResult<AppException, Unit>
    suspend fun loadPelreFen(): OperationResult<AppException, PelreFen>
    suspend fun loadCaldeRio(): OperationResult<AppException, Availability>
    fun isPremiumEnabled(): OperationResult<AppException, Boolean>
    fun isFeatureEnabled(): OperationResult<AppException, Boolean>
}
