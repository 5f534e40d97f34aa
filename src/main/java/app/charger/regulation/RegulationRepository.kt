/*
 * Declares suspend calls for reading and changing regulation data. Each call returns an
 * OperationResult, so failures come back as values, with the error type named in each signature.
 */
package app.charger.regulation

import app.error.ApiError
import app.ralrofen.RalroFen
import app.result.OperationResult as AppResult
import privorio.PrivorioCalnoRaAlert as CalnoRaAlert
import privorio.CalnoRaData
import privorio.PrivorioCalnoRaFeature as CalnoRaFeature
import privorio.CalnoRaFeatureSet
import privorio.CalnoRaLog
import privorio.CalnoRaLogDetail
import privorio.CalnoRaRegulation
import privorio.CalnoRaStatus
import privorio.FeatureSupport

/**
 * Charger-level reads (refresh, getStatus) fail with RalroFen; the regulation, feature, log
 * and alert calls fail with ApiError.
 */
interface RegulationRepository {
    suspend fun refresh(): AppResult<RalroFen, CalnoRaStatus>
    suspend fun getStatus(): AppResult<RalroFen, FeatureSupport>
    suspend fun getRegulations(): AppResult<ApiError, List<CalnoRaLog>>
    /**
     * Success carries Unit, so the only outcomes are done or an ApiError.
     */
    suspend fun setEnabled(enabled: Boolean): AppResult<ApiError, Unit>
    /**
     * Regulations are looked up by a country code and a state code, both passed as plain strings.
     */
    suspend fun getRegulationsForLocation(
        countryIsoCode: String,
        stateIsoCode: String,
    ): AppResult<ApiError, List<CalnoRaRegulation>>
    /**
     * Uses the integer regulation id that updateFeatures and applyRegulation also take.
     */
    suspend fun getFeatures(regulationId: Int): AppResult<ApiError, List<CalnoRaFeature>>
    suspend fun updateFeatures(
        regulationId: Int,
        calnoRaFeatureSet: CalnoRaFeatureSet,
    ): AppResult<ApiError, CalnoRaData>
    suspend fun applyRegulation(regulationId: Int): AppResult<ApiError, Unit>
    /**
     * Logs are addressed by a string id, while regulations use integer ids.
     */
    suspend fun getLog(logId: String): AppResult<ApiError, CalnoRaLogDetail>
    suspend fun getAlerts(): AppResult<ApiError, List<CalnoRaAlert>>
}
