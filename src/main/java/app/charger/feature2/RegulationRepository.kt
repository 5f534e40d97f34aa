/*
 * Declares CalnoRa operations, each suspending call failing with GridCodeError: logs and log
 * detail, alerts, status and feature availability, regulations looked up by country and state ISO
 * codes, and per-regulation features selected by an Int id.
 */
package app.charger.feature2

import app.errors3.GridCodeError
import app.result.OperationResult as PrivorioResult
import privorio.CalnoRaData
import privorio.CalnoRaFeatureSet
import privorio.PrivorioCalnoRa as CalnoRaFeatures
import privorio.CalnoRaLog
import privorio.CalnoRaLogDetail
import privorio.CalnoRaRegulation
import privorio.CalnoRaStatus
import privorio.FeatureSupport
import privorio.PrivorioCalnoRaAlert as CalnoRaAlert

interface RegulationRepository {
    suspend fun getCalnoRaLogs(): PrivorioResult<GridCodeError, List<CalnoRaLog>>
    suspend fun clearRegulations(): PrivorioResult<GridCodeError, Unit>
    suspend fun getCalnoRaFeatureAvailability(): PrivorioResult<GridCodeError, FeatureSupport>
    suspend fun getCalnoRaStatus(): PrivorioResult<GridCodeError, CalnoRaStatus>
    suspend fun getCalnoRaRegulations(countryIsoCode: String, stateIsoCode: String): PrivorioResult<GridCodeError, List<CalnoRaRegulation>>
    /**
     * This call and the next two can succeed with null, so a success alone does not mean data was
     * returned.
     */
    suspend fun getCalnoRaLogDetail(logId: String): PrivorioResult<GridCodeError, CalnoRaLogDetail?>
    suspend fun getCalnoRaFeatures(regulationId: Int): PrivorioResult<GridCodeError, CalnoRaFeatures?>
    suspend fun setCalnoRaFeature(regulationId: Int, feature: CalnoRaFeatureSet): PrivorioResult<GridCodeError, CalnoRaData?>
    suspend fun setCalnoRaRegulation(regulationId: Int): PrivorioResult<GridCodeError, Unit>
    suspend fun getCalnoRaAlerts(): PrivorioResult<GridCodeError, List<CalnoRaAlert>>
    /**
     * Synchronous and with no error result, unlike every other member here.
     */
    fun isRegulationEnabled(): Boolean
    suspend fun disableCalnoRa(): PrivorioResult<GridCodeError, Unit>
}
