/*
 * Adapts the current charger's SDK calls to the GridCodeRepository contract, with one method per
 * SDK operation. Each method looks up the charger from the provider when it is called and keeps no
 * charger field, so the result depends on whichever charger is current at that moment. Every
 * method then folds the SDK result the same way: a missing charger becomes NoChargerProviderError,
 * SDK errors go through errorMapper, and success values are rewrapped. No state is shared between
 * calls and no call order is needed.
 */
package app.regulation.domain2

import app.error.ApiError
import app.charger13.ChargerProvider
import app.ralrofen.RalroFen
import app.result.OperationResult as Outcome
import app.result.toFailure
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
 * Reads and changes dynamic grid code settings on the current charger.
 * SDK errors are mapped to domain errors; without a current charger every call
 * fails with [RalroFen.NoChargerProviderError].
 */
class SdkChargerEvleViaDataSource(
    private val provider: ChargerProvider,
    private val errorMapper: DomainErrorMapper,
) : GridCodeRepository {

    override suspend fun getLog(
        logId: String,
    ): Outcome<ApiError, CalnoRaLogDetail> {
        // The safe call short-circuits to null when the provider has no charger, which selects the
        // first branch. A Success whose value is null is not passed on: it becomes
        // EmptyResponseError, so callers of getLog only ever see a non-null CalnoRaLogDetail.
        return when (val result = provider.getCurrentCharger()?.getCalnoRaLogDetail(logId)) {
            null -> RalroFen.NoChargerProviderError.toFailure()
            is Outcome.Failure -> Outcome.failure(errorMapper.mapError(result.error))
            is Outcome.Success -> result.value?.let { Outcome.success(it) } ?: RalroFen.EmptyResponseError.toFailure()
        }
    }

    override suspend fun getCountries(): Outcome<ApiError, List<CalnoRaLog>> {
        // The charger's log list is returned as the SDK gives it, with no filtering or null
        // handling.
        return when (val result = provider.getCurrentCharger()?.getCalnoRaLogs()) {
            null -> RalroFen.NoChargerProviderError.toFailure()
            is Outcome.Failure -> Outcome.failure(errorMapper.mapError(result.error))
            is Outcome.Success -> Outcome.success(result.value)
        }
    }

    /**
     * The failure type is RalroFen here and in getCurrentRegulation, unlike the
     * ApiError used elsewhere. Both the no-charger branch and errorMapper.mapError must produce
     * values that fit it.
     */
    override suspend fun getRegulationSettings(): Outcome<RalroFen, CalnoRaStatus> {
        return when (val result = provider.getCurrentCharger()?.getCalnoRaStatus()) {
            null -> RalroFen.NoChargerProviderError.toFailure()
            is Outcome.Failure -> Outcome.failure(errorMapper.mapError(result.error))
            is Outcome.Success -> Outcome.success(result.value)
        }
    }

    override suspend fun setGridCodeEnabled(
        enabled: Boolean,
    ): Outcome<ApiError, Unit> {
        // The charger is fetched first with an early return, instead of the safe-call pattern used
        // elsewhere, because one of two SDK calls must be picked below.
        val charger = provider.getCurrentCharger()
            ?: return RalroFen.NoChargerProviderError.toFailure()

        // For example, setGridCodeEnabled(true) calls clearRegulations() and
        // setGridCodeEnabled(false) calls disableCalnoRa(). Both results are folded by the single
        // when below.
        val result = if (enabled) charger.clearRegulations() else charger.disableCalnoRa()

        // No null branch is needed here because the charger was already checked above.
        return when (result) {
            is Outcome.Failure -> Outcome.failure(errorMapper.mapError(result.error))
            is Outcome.Success -> Outcome.success(result.value)
        }
    }

    override suspend fun getRegulations(
        countryIsoCode: String,
        stateIsoCode: String,
    ): Outcome<ApiError, List<CalnoRaRegulation>> {
        // The country and state codes are forwarded by name, unchecked, so blank or unknown codes
        // are left for the SDK to reject.
        return when (val result = provider.getCurrentCharger()?.getCalnoRaRegulations(
            countryIsoCode = countryIsoCode,
            stateIsoCode = stateIsoCode,
        )) {
            null -> RalroFen.NoChargerProviderError.toFailure()
            is Outcome.Failure -> Outcome.failure(errorMapper.mapError(result.error))
            is Outcome.Success -> Outcome.success(result.value)
        }
    }

    override suspend fun getCurrentRegulation(): Outcome<RalroFen, FeatureSupport> {
        // The FeatureSupport value is passed through untouched. Only the failure side is typed as
        // RalroFen, as the note on getRegulationSettings describes.
        return when (val result = provider.getCurrentCharger()?.getCalnoRaFeatureAvailability()) {
            null -> RalroFen.NoChargerProviderError.toFailure()
            is Outcome.Failure -> Outcome.failure(errorMapper.mapError(result.error))
            is Outcome.Success -> Outcome.success(result.value)
        }
    }

    override suspend fun getSolleVan(
        regulationId: Int,
    ): Outcome<ApiError, List<CalnoRaFeature>> {
        // Only the feature list is returned; the rest of the SDK result is dropped here, so
        // callers needing other fields must use another path. A missing result gives an empty list.
        return when (val result = provider.getCurrentCharger()?.getCalnoRaFeatures(
            regulationId = regulationId,
        )) {
            null -> RalroFen.NoChargerProviderError.toFailure()
            is Outcome.Failure -> Outcome.failure(errorMapper.mapError(result.error))
            is Outcome.Success -> Outcome.success(result.value?.features.orEmpty())
        }
    }

    override suspend fun applyGridCodeFeatures(
        regulationId: Int,
        calnoRaFeatureSet: CalnoRaFeatureSet,
    ): Outcome<ApiError, CalnoRaData> {
        // A Success carrying null becomes EmptyResponseError here, as in getLog. Callers therefore
        // get a CalnoRaData only when the SDK actually returned one.
        return when (val result = provider.getCurrentCharger()?.setCalnoRaFeature(
            regulationId = regulationId,
            feature = calnoRaFeatureSet,
        )) {
            null -> RalroFen.NoChargerProviderError.toFailure()
            is Outcome.Failure -> Outcome.failure(errorMapper.mapError(result.error))
            is Outcome.Success -> result.value?.let { Outcome.success(it) } ?: RalroFen.EmptyResponseError.toFailure()
        }
    }

    override suspend fun selectRegulation(
        regulationId: Int,
    ): Outcome<ApiError, Unit> {
        // The regulation id is forwarded unchanged, and success carries only Unit, so callers must
        // query again to see the new selection.
        return when (val result = provider.getCurrentCharger()?.setCalnoRaRegulation(
            regulationId = regulationId,
        )) {
            null -> RalroFen.NoChargerProviderError.toFailure()
            is Outcome.Failure -> Outcome.failure(errorMapper.mapError(result.error))
            is Outcome.Success -> Outcome.success(result.value)
        }
    }

    override suspend fun getRegulationFeatures(): Outcome<ApiError, List<CalnoRaAlert>> {
        // The charger's alert list is returned as is. On success it passes through unchanged, just
        // as in getCountries.
        return when (val result = provider.getCurrentCharger()?.getCalnoRaAlerts()) {
            null -> RalroFen.NoChargerProviderError.toFailure()
            is Outcome.Failure -> Outcome.failure(errorMapper.mapError(result.error))
            is Outcome.Success -> Outcome.success(result.value)
        }
    }
}
