/*
 * Implements CalnoRaDataSource over the Bluetooth gateway. Each method builds a BapiRequest from a
 * Command name and a payload, then executes it with explicit request and response serializers. A
 * success is mapped through ResponseMapper, and a failure's error is passed through unchanged. Two
 * paged reads, the features in getRegulationDetails and the logs in getLogs, repeat the same
 * request and gather pages until one reports last as 1. The status writes share setStatus, which
 * ignores the response body.
 */
package app.calnora.data

import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.BapiRequest
import app.mapping.ResponseMapper.toEntryList
import app.mapping.ResponseMapper.toGroupSummary
import app.mapping.ResponseMapper.toItemList
import app.mapping.ResponseMapper.toOptionalPair
import app.mapping.ResponseMapper.toPairList
import app.mapping.ResponseMapper.toRecord
import app.mapping.ResponseMapper.toRecordList
import app.mapping.ResponseMapper.toWrapper
import app.result.OperationResult as SdkResult
import app.result.toFailure
import app.result.toSuccess
import bapi.request.GetUniversalGridCodeAlertsRequest
import bapi.request.GetUniversalGridCodeRegulationRequest
import bapi.request.SetUniversalGridCodeFeaturesRequest
import bapi.request.SetUniversalGridCodeStatusRequest
import bapi.response.GetUniversalGridCodeAlertsResponse
import bapi.response.GetUniversalGridCodeFeaturesResponse
import bapi.response.GetUniversalGridCodeRegulationResponse
import bapi.response.GetUniversalGridCodeStatusResponse
import bapi.response.SetUniversalGridCodeLogsResponse
import bapi.response.SetUniversalGridCodeParamsResponse
import bapi.response.SetUniversalGridCodeStatusResponse
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import kotlinx.serialization.builtins.serializer
import privorio.PrivorioCalnoRa as CalnoRa
import privorio.PrivorioCalnoRaAlert as CalnoRaAlert
import privorio.CalnoRaData
import privorio.CalnoRaFeatureSet
import privorio.CalnoRaLog
import privorio.CalnoRaLogDetail
import privorio.CalnoRaRegulation
import privorio.CalnoRaStatus
import privorio.command.Command

/**
 * The grid codes of chargers before firmware 0.9.0 (CalnoRaSourceSelector): the universal grid-code
 * commands (get_gc_status, set_gc_status, get_available_regs, read_gc_params, update_gc_params,
 * get_gc_logs, get_gc_alerts), mapped by ResponseMapper. A page whose last field is not 1 is
 * followed by the same request, as in CalnoRaBluetoothDataSource.
 */
class UniversalSolleVanBluetoothDataSource(
    private val bluetoothGateway: BluetoothCommunicationGateway,
) : CalnoRaDataSource {

    /**
     * Reads every log page through getLogs and maps each log with toRecord. A single failed page
     * fails the whole call with that page's error.
     */
    override suspend fun getChargerFeatures(chargerId: Long): SdkResult<SdkInternalError, List<CalnoRaLog>> =
        when (val logs = getLogs()) {
            is SdkResult.Failure -> SdkResult.failure(logs.error)
            is SdkResult.Success -> logs.value.map { it.toRecord() }.toSuccess()
        }

    /**
     * Passes from into the request as given, null included; the answer is mapped by toItemList.
     */
    override suspend fun getCalnoRaAlerts(chargerId: Long, from: String?): SdkResult<SdkInternalError, List<CalnoRaAlert>> =
        when (val response = bluetoothGateway.execute(
            payload = BapiRequest(payload = GetUniversalGridCodeAlertsRequest(from = from), bapiName = Command.GET_UNI_GRID_ALERTS.value),
            serializer = GetUniversalGridCodeAlertsRequest.serializer(),
            responseSerializer = GetUniversalGridCodeAlertsResponse.serializer(),
        )) {
            is SdkResult.Failure -> SdkResult.failure(response.error)
            is SdkResult.Success -> response.value.toItemList().toSuccess()
        }

    /**
     * Gathers the features of every page into one list and returns the last page's summary with
     * that list in place of its own features. For example, pages with 3, 3 and 2 features, the
     * third marked last, give one result with 8 features and the other fields of the third page.
     */
    override suspend fun getRegulationDetails(chargerUid: String, regulationId: Int): SdkResult<SdkInternalError, CalnoRa> {
        val features = mutableListOf<privorio.PrivorioCalnoRaFeature>()
        // The loop ends only on a failed request or on a page whose last is 1.
        while (true) {
            // No page number is sent, so each pass sends the identical request.
            val response = bluetoothGateway.execute(
                payload = BapiRequest(payload = null, bapiName = Command.GET_UNI_GRID_PARAMS.value),
                serializer = Unit.serializer(),
                responseSerializer = GetUniversalGridCodeFeaturesResponse.serializer(),
            )
            // A failure on any page drops the features already gathered and returns that error.
            when (response) {
                is SdkResult.Failure -> return SdkResult.failure(response.error)
                is SdkResult.Success -> {
                    // toGroupSummary maps this page; only its features carry over between pages.
                    val page = response.value.toGroupSummary()
                    features += page.features
                    // Any value other than 1, such as 0, asks for another page.
                    if (response.value.last == 1) return page.copy(features = features).toSuccess()
                }
            }
        }
    }

    /** Selects the regulation: the grid code stays enabled with the regulation given. */
    override suspend fun getRegulationSettings(
        chargerUid: String,
        chargerId: Long,
        regulationId: Int,
    ): SdkResult<SdkInternalError, Unit> =
        setStatus(SetUniversalGridCodeStatusRequest(enabled = 1, regulationId = regulationId))

    /** The log with that id among the charger's logs; ChargerFeatureNotAvailable when none has it. */
    override suspend fun getCalnoRaLog(chargerId: Long, logId: String): SdkResult<SdkInternalError, CalnoRaLogDetail> =
        when (val logs = getLogs()) {
            is SdkResult.Failure -> SdkResult.failure(logs.error)
            is SdkResult.Success -> logs.value.firstOrNull { it.id == logId }?.toSuccess()
                ?: SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()
        }

    /**
     * Enabling sends 1 and disabling sends 0, with the country and state codes in either case.
     * Unlike getRegulationSettings, no regulationId is given here.
     */
    override suspend fun setCalnoRaStatus(
        chargerUid: String,
        enable: Boolean,
        countryCode: String,
        stateCode: String,
    ): SdkResult<SdkInternalError, Unit> =
        setStatus(
            SetUniversalGridCodeStatusRequest(
                enabled = if (enable) 1 else 0,
                countryCode = countryCode,
                stateCode = stateCode,
            ),
        )

    /**
     * Lists the regulations available for the given country and state, mapped by toPairList.
     */
    override suspend fun getCalnoRaOptions(
        chargerId: Long,
        countryCode: String,
        stateCode: String,
    ): SdkResult<SdkInternalError, List<CalnoRaRegulation>> =
        when (val response = bluetoothGateway.execute(
            payload = BapiRequest(payload = GetUniversalGridCodeRegulationRequest(countryCode = countryCode, stateCode = stateCode), bapiName = Command.GET_UNI_GRID_REGULATIONS.value),
            serializer = GetUniversalGridCodeRegulationRequest.serializer(),
            responseSerializer = GetUniversalGridCodeRegulationResponse.serializer(),
        )) {
            is SdkResult.Failure -> SdkResult.failure(response.error)
            is SdkResult.Success -> response.value.toPairList().toSuccess()
        }

    /** A status enabled without a regulation (ResponseMapper gives null) is an invalid answer. */
    override suspend fun getCalnoRaStatus(chargerUid: String): SdkResult<SdkInternalError, CalnoRaStatus> =
        when (val response = bluetoothGateway.execute(
            payload = BapiRequest(payload = null, bapiName = Command.GET_UNI_GRID_STATUS.value),
            serializer = Unit.serializer(),
            responseSerializer = GetUniversalGridCodeStatusResponse.serializer(),
        )) {
            is SdkResult.Failure -> SdkResult.failure(response.error)
            is SdkResult.Success -> response.value.toOptionalPair()?.toSuccess()
                ?: SdkInternalDomainError.InvalidBapiResponse.toFailure()
        }

    /** All the feature's parameters go in one update_gc_params request; the charger answers the failing ones. */
    override suspend fun setCalnoRaFeature(
        chargerUid: String,
        chargerId: Long,
        regulationId: Int,
        feature: CalnoRaFeatureSet,
        userId: Long,
        pagination: Int,
    ): SdkResult<SdkInternalError, CalnoRaData> =
        when (val response = bluetoothGateway.execute(
            payload = BapiRequest(payload = SetUniversalGridCodeFeaturesRequest(feature.toEntryList()), bapiName = Command.SET_UNI_GRID_PARAMS.value),
            serializer = SetUniversalGridCodeFeaturesRequest.serializer(),
            responseSerializer = SetUniversalGridCodeParamsResponse.serializer(),
        )) {
            is SdkResult.Failure -> SdkResult.failure(response.error)
            is SdkResult.Success -> response.value.toWrapper().toSuccess()
        }

    /**
     * Shared by getRegulationSettings and setCalnoRaStatus. The response body is not read, so any
     * successful answer becomes Unit.
     */
    private suspend fun setStatus(request: SetUniversalGridCodeStatusRequest): SdkResult<SdkInternalError, Unit> =
        when (val response = bluetoothGateway.execute(
            payload = BapiRequest(payload = request, bapiName = Command.SET_UNI_GRID_STATUS.value),
            serializer = SetUniversalGridCodeStatusRequest.serializer(),
            responseSerializer = SetUniversalGridCodeStatusResponse.serializer(),
        )) {
            is SdkResult.Failure -> SdkResult.failure(response.error)
            is SdkResult.Success -> Unit.toSuccess()
        }

    /**
     * Pages like getRegulationDetails, but appends each page's records and returns the whole list
     * once last is 1. getChargerFeatures and getCalnoRaLog both read logs through it, so each of
     * their calls reads all pages again.
     */
    private suspend fun getLogs(): SdkResult<SdkInternalError, List<CalnoRaLogDetail>> {
        val logs = mutableListOf<CalnoRaLogDetail>()
        while (true) {
            val response = bluetoothGateway.execute(
                payload = BapiRequest(payload = null, bapiName = Command.GET_UNI_GRID_LOGS.value),
                serializer = Unit.serializer(),
                responseSerializer = SetUniversalGridCodeLogsResponse.serializer(),
            )
            // As with the features, a failed page discards the logs read so far.
            when (response) {
                is SdkResult.Failure -> return SdkResult.failure(response.error)
                is SdkResult.Success -> {
                    logs += response.value.toRecordList()
                    // For example, pages of 5 and 2 logs, the second with last 1, give 7 logs in
                    // page order.
                    if (response.value.last == 1) return logs.toSuccess()
                }
            }
        }
    }
}
