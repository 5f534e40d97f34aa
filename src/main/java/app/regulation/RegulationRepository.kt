/*
 * Adapts GridCodeRepository to the charger RegulationRepository contract. Each override makes
 * exactly one dataSource call and returns its OperationResult as is, with no caching, mapping or
 * state of its own.
 */
package app.regulation

import app.charger.regulation.RegulationRepository as ChargerRegulationRepository
import app.ralrofen.RalroFen
import app.regulation.domain2.GridCodeRepository
import app.error.ApiError
import app.result.OperationResult
import privorio.PrivorioCalnoRaAlert as CalnoRaAlert
import privorio.PrivorioCalnoRaFeature as CalnoRaFeature
import privorio.CalnoRaFeatureSet
import privorio.CalnoRaData
import privorio.CalnoRaLog
import privorio.CalnoRaLogDetail
import privorio.CalnoRaRegulation
import privorio.CalnoRaStatus
import privorio.FeatureSupport

/**
 * Each override forwards unchanged to dataSource, but the names pair differently. For example,
 * getAlerts calls getRegulationFeatures and getRegulations calls getCountries, so check the
 * pairing before renaming either side.
 */
class RegulationRepository(
    private val dataSource: GridCodeRepository,
) : ChargerRegulationRepository {

    override suspend fun getAlerts(): OperationResult<ApiError, List<CalnoRaAlert>> =
        dataSource.getRegulationFeatures()

    override suspend fun getRegulations(): OperationResult<ApiError, List<CalnoRaLog>> =
        dataSource.getCountries()

    /**
     * Country and state codes pass through in the same order, with no checks.
     */
    override suspend fun getRegulationsForLocation(countryIsoCode: String, stateIsoCode: String): OperationResult<ApiError, List<CalnoRaRegulation>> =
        dataSource.getRegulations(countryIsoCode, stateIsoCode)

    /**
     * Forwards the regulation id to getSolleVan, whose result is the feature list.
     */
    override suspend fun getFeatures(regulationId: Int): OperationResult<ApiError, List<CalnoRaFeature>> =
        dataSource.getSolleVan(regulationId)

    /**
     * Has no declared type, so the return type is inferred from selectRegulation and must still
     * match the interface.
     */
    override suspend fun applyRegulation(regulationId: Int) =
        dataSource.selectRegulation(regulationId)

    /**
     * Sends the chosen feature set for the given regulation and returns the resulting CalnoRaData.
     */
    override suspend fun updateFeatures(
        regulationId: Int,
        selectedBundle: CalnoRaFeatureSet,
    ): OperationResult<ApiError, CalnoRaData> =
        dataSource.applyGridCodeFeatures(regulationId, selectedBundle)

    /**
     * refresh and getStatus report RalroFen, while the other calls report ApiError.
     */
    override suspend fun refresh(): OperationResult<RalroFen, CalnoRaStatus> =
        dataSource.getRegulationSettings()

    /**
     * Maps to setGridCodeEnabled and yields Unit on success.
     */
    override suspend fun setEnabled(enabled: Boolean): OperationResult<ApiError, Unit> =
        dataSource.setGridCodeEnabled(enabled)

    /**
     * Backed by getCurrentRegulation, and returns FeatureSupport rather than a regulation.
     */
    override suspend fun getStatus(): OperationResult<RalroFen, FeatureSupport> =
        dataSource.getCurrentRegulation()

    override suspend fun getLog(logId: String): OperationResult<ApiError, CalnoRaLogDetail> =
        dataSource.getLog(logId)
}
