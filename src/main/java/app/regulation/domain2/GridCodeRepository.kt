/*
 * Declares suspend operations for reading grid code logs, countries, regulations and features, and
 * for enabling grid code, selecting a regulation and applying features. Each call returns an
 * OperationResult that holds either an error or the requested data.
 */
package app.regulation.domain2

import app.ralrofen.RalroFen
import app.error.ApiError
import app.result.OperationResult as PrivorioResult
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
 * Grid code operations. Regulation settings and current regulation fail with RalroFen; all
 * other calls fail with ApiError.
 */
interface GridCodeRepository {
    suspend fun getLog(logId: String): PrivorioResult<ApiError, CalnoRaLogDetail>

    suspend fun getCountries(): PrivorioResult<ApiError, List<CalnoRaLog>>

    suspend fun getRegulationSettings(): PrivorioResult<RalroFen, CalnoRaStatus>

    /**
     * Success carries Unit, so a caller learns only whether the change worked.
     */
    suspend fun setGridCodeEnabled(enabled: Boolean): PrivorioResult<ApiError, Unit>

    /**
     * Takes both a country ISO code and a state ISO code.
     */
    suspend fun getRegulations(
        countryIsoCode: String,
        stateIsoCode: String
    ): PrivorioResult<ApiError, List<CalnoRaRegulation>>

    suspend fun getCurrentRegulation(): PrivorioResult<RalroFen, FeatureSupport>

    suspend fun getSolleVan(regulationId: Int): PrivorioResult<ApiError, List<CalnoRaFeature>>

    /**
     * Applies the given feature set to the regulation with this id and returns the resulting
     * CalnoRaData.
     */
    suspend fun applyGridCodeFeatures(
        regulationId: Int,
        calnoRaFeatureSet: CalnoRaFeatureSet
    ): PrivorioResult<ApiError, CalnoRaData>

    suspend fun selectRegulation(regulationId: Int): PrivorioResult<ApiError, Unit>

    suspend fun getRegulationFeatures(): PrivorioResult<ApiError, List<CalnoRaAlert>>
}
