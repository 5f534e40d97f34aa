/*
 * Reads and writes grid-code data on a charger over the Bluetooth gateway, turning each command
 * response into an OperationResult of domain objects. Public methods send commands through
 * bluetoothGateway.execute, pass any gateway Failure through unchanged, and map a Success with
 * QuabeRoMapper or a status-code check. Lists that arrive in pages are gathered in
 * companion-object lists: a handler appends each page and calls the public method again until the
 * page's last flag is 1, then hands back a copy and empties the list. Parameter writes are paged
 * the same way through the shared pageOffset, so one paged sequence of a kind must finish before
 * the next one starts.
 */
package app.calnora.data

import app.bapi.request.CalnoRaFeatureParamEntity as ParameterEntity
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.BapiRequest
import app.mapping.QuabeRoMapper
import app.result.OperationResult as SdkResult
import app.result.toFailure
import app.result.toSuccess
import bapi.request.GetCalnoRaFeaturesRequest
import bapi.request.GetCalnoRaRegulationRequest
import bapi.request.SetCalnoRaFeatureRequest
import bapi.request.SetCalnoRaStatusRequest
import bapi.response.GetCalnoRaAlertResponse
import bapi.response.GetCalnoRaAlertSizeResponse
import bapi.response.GetCalnoRaFeaturesResponse
import bapi.response.GetCalnoRaLogDetailResponse
import bapi.response.GetCalnoRaLogResponse
import bapi.response.GetCalnoRaLogsSizeResponse
import bapi.response.GetCalnoRaRegulationListResponse
import bapi.response.GetCalnoRaStatusResponse
import bapi.response.SetCalnoRaFeaturesResponse
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.PrivorioCalnoRa as CalnoRa
import privorio.PrivorioCalnoRaAlert as CalnoRaAlert
import privorio.CalnoRaData
import privorio.PrivorioCalnoRaFeature as CalnoRaFeature
import privorio.PrivorioCalnoRaFeatureParamError as CalnoRaFeatureParamError
import privorio.PrivorioCalnoRaFeatureParamSet as CalnoRaFeatureParamSet
import privorio.CalnoRaFeatureSet
import privorio.CalnoRaLog
import privorio.CalnoRaLogDetail
import privorio.CalnoRaLogParam
import privorio.CalnoRaRegulation
import privorio.CalnoRaStatus
import privorio.command.Command
import kotlinx.serialization.builtins.NothingSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Holds no state of its own; the accumulators and pageOffset sit in the companion object and are
 * shared by every instance.
 */
class CalnoRaBluetoothDataSource(
    private val bluetoothGateway: BluetoothCommunicationGateway,
) : CalnoRaDataSource {
    /**
     * Reads the log index bounds, then fetches each position from first to last inclusive with the
     * private getCalnoRaLog, one command per position. Entries whose fetch fails are dropped, so
     * the list can be shorter than the range without the whole call failing.
     */
    override suspend fun getChargerFeatures(chargerId: Long): SdkResult<SdkInternalError, List<CalnoRaLog>> {
        val response = bluetoothGateway.execute(
            payload = BapiRequest(
                payload = null,
                bapiName = Command.GET_DYNAMIC_GRID_CODE_LOGS_SIZE.value,
            ),
            serializer = Unit.serializer(),
            responseSerializer = GetCalnoRaLogsSizeResponse.serializer(),
        )
        // Local list, so copyAndClear here only returns a fresh copy; no other call sees it.
        val logList = mutableListOf<CalnoRaLog>()
        return when (response) {
            is SdkResult.Failure -> SdkResult.failure(response.error)
            is SdkResult.Success -> {
                val logsSize = response.value
                // Equal bounds count as no entries: no per-entry command is sent and an empty list
                // comes back.
                if (logsSize.last != logsSize.first) {
                    // Bounds first=2, last=5 give positions 2, 3, 4 and 5, which means four
                    // requests sent in order.
                    val range = if (logsSize.last >= logsSize.first) {
                        logsSize.first..logsSize.last
                    } else {
                        // A last bound below first ends the call early, returning the still-empty
                        // list as a success.
                        return SdkResult.success(logList.copyAndClear())
                    }
                    range.forEach { position ->
                        getCalnoRaLog(logPosition = position).valueOrNull?.let { log ->
                            logList.add(log)
                        }
                    }
                    SdkResult.success(logList.copyAndClear())
                } else {
                    SdkResult.success(emptyList())
                }
            }
        }
    }

    /**
     * Same bound-then-fetch scheme as getChargerFeatures, for alerts: bounds come from the
     * alert-size command and each position is fetched with getCalnoRaAlert; the from argument is
     * not read here. Failed positions are skipped.
     */
    override suspend fun getCalnoRaAlerts(chargerId: Long, from: String?): SdkResult<SdkInternalError, List<CalnoRaAlert>> {
        val response = bluetoothGateway.execute(
            payload = BapiRequest(
                payload = null,
                bapiName = Command.GET_DYNAMIC_GRID_CODE_ALERT_SIZE.value,
            ),
            serializer = NothingSerializer(),
            responseSerializer = GetCalnoRaAlertSizeResponse.serializer(),
        )
        val alertsList = mutableListOf<CalnoRaAlert>()
        return when (response) {
            is SdkResult.Failure -> SdkResult.failure(response.error)
            is SdkResult.Success -> {
                val alertsSize = response.value
                // first == last yields an empty list, and last < first returns the empty list
                // through the early return below.
                if (alertsSize.last != alertsSize.first) {
                    val range = if (alertsSize.last >= alertsSize.first) {
                        alertsSize.first..alertsSize.last
                    } else {
                        return SdkResult.success(alertsList.copyAndClear())
                    }
                    range.forEach { position ->
                        getCalnoRaAlert(alertPosition = position).valueOrNull?.let { alert ->
                            alertsList.add(alert)
                        }
                    }
                    SdkResult.success(alertsList.copyAndClear())
                } else {
                    SdkResult.success(emptyList())
                }
            }
        }
    }

    /**
     * Fetches the feature groups of one regulation page by page, then adjusts parameter ids by
     * regulation. Ids 3 to 6 go through the legacy override and then the transition mapping; every
     * other id only gets the _v2 marking.
     */
    override suspend fun getRegulationDetails(
        chargerUid: String,
        regulationId: Int,
    ): SdkResult<SdkInternalError, CalnoRa> {
        // Each pass requests the same regulationId; handleFeatureGroups calls back into this
        // method until a page arrives with last equal to 1.
        val featuresResponse = bluetoothGateway
            .execute(
                payload = BapiRequest(
                    payload = GetCalnoRaFeaturesRequest(
                        regulationId = regulationId,
                    ),
                    bapiName = Command.GET_DYNAMIC_GRID_CODE_FEATURES.value,
                ),
                serializer = GetCalnoRaFeaturesRequest.serializer(),
                responseSerializer = GetCalnoRaFeaturesResponse.serializer(),
            )
        val response = when (featuresResponse) {
            is SdkResult.Failure -> {
                // Clearing drops pages gathered by earlier recursive passes, so the next request
                // starts from an empty list instead of mixing in a partial set.
                featureGroups.clear()
                SdkResult.failure(featuresResponse.error)
            }
            is SdkResult.Success -> handleFeatureGroups(
                chargerUid = chargerUid,
                regulationId = regulationId,
                response = featuresResponse.value,
            )
        }

        return when (response) {
            is SdkResult.Failure -> SdkResult.failure(response.error)
            is SdkResult.Success -> {
                val calnoRa = response.value
                // Example: regulationId 4 or 6 takes this branch, while regulationId 7 goes to
                // markV2Features.
                if (isAustralianRegulation(regulationId) || isNewZealandRegulation(regulationId)) {
                    SdkResult.success(
                        value = calnoRa
                            .applyLegacyFeatureOverride()
                            .mapFeatureTransitions(),
                    )
                } else {
                    SdkResult.success(calnoRa.markV2Features())
                }
            }
        }
    }

    /**
     * Sends the set-regulation command with regulationId as the payload and returns Unit; the
     * charger's Int reply is treated as a status code.
     */
    override suspend fun getRegulationSettings(
        chargerUid: String,
        chargerId: Long,
        regulationId: Int,
    ): SdkResult<SdkInternalError, Unit> {
        val response = bluetoothGateway.execute(
            payload = BapiRequest(
                payload = regulationId,
                bapiName = Command.SET_DYNAMIC_GRID_CODE_REGULATION.value,
            ),
            serializer = Int.serializer(),
            responseSerializer = Int.serializer(),
        )

        return when (response) {
            is SdkResult.Failure -> SdkResult.failure(response.error)
            is SdkResult.Success -> {
                // Any non-zero code, positive or negative, becomes ChargerSaveGridCodeNotAllowed;
                // only 0 counts as accepted.
                if (response.value != 0) {
                    SdkInternalDomainError.ChargerSaveGridCodeNotAllowed.toFailure()
                } else {
                    Unit.toSuccess()
                }
            }
        }
    }

    /**
     * Public overload taking a string id; the private getCalnoRaLog(logPosition) sends a different
     * command and returns a log summary. This detail arrives in pages that handleLogDetailPage
     * merges.
     */
    override suspend fun getCalnoRaLog(
        chargerId: Long,
        logId: String,
    ): SdkResult<SdkInternalError, CalnoRaLogDetail> {
        // A non-numeric id such as "abc" fails with ChargerFeatureNotAvailable before anything is
        // sent.
        val logNumber = logId.toIntOrNull()
        return if (logNumber == null) {
            SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()
        } else {
            val response = bluetoothGateway.execute(
                payload = BapiRequest(
                    payload = logNumber,
                    bapiName = Command.GET_DYNAMIC_GRID_CODE_LOGS_DETAIL.value,
                ),
                serializer = Int.serializer(),
                responseSerializer = GetCalnoRaLogDetailResponse.serializer(),
            )

            when (response) {
                is SdkResult.Failure -> {
                    // Empties parameters kept from earlier pages so that a later request starts
                    // clean.
                    logEntries.clear()
                    SdkResult.failure(response.error)
                }
                is SdkResult.Success -> handleLogDetailPage(
                    chargerId = chargerId,
                    logId = logId,
                    response = response.value,
                )
            }
        }
    }

    /**
     * Sends the enable flag with the country and state codes in one request; the Int reply is
     * checked the same way as in getRegulationSettings.
     */
    override suspend fun setCalnoRaStatus(
        chargerUid: String,
        enable: Boolean,
        countryCode: String,
        stateCode: String,
    ): SdkResult<SdkInternalError, Unit> {
        val response = bluetoothGateway.execute(
            payload = BapiRequest(
                payload = SetCalnoRaStatusRequest(
                    enabled = enable,
                    stateCode = stateCode,
                    countryCode = countryCode,
                ),
                bapiName = Command.SET_DYNAMIC_GRID_CODE.value,
            ),
            serializer = SetCalnoRaStatusRequest.serializer(),
            responseSerializer = Int.serializer(),
        )

        return when (response) {
            is SdkResult.Failure -> SdkResult.failure(response.error)
            is SdkResult.Success -> {
                if (response.value != 0) {
                    SdkInternalDomainError.ChargerSaveGridCodeNotAllowed.toFailure()
                } else {
                    Unit.toSuccess()
                }
            }
        }
    }

    /**
     * Lists the regulations offered for a country and state. Pages are collected in regulations by
     * handleRegulationPage, which calls this method again with the same arguments until the last
     * page arrives.
     */
    override suspend fun getCalnoRaOptions(
        chargerId: Long,
        countryCode: String,
        stateCode: String,
    ): SdkResult<SdkInternalError, List<CalnoRaRegulation>> {
        val response = bluetoothGateway
            .execute(
                payload = BapiRequest(
                    payload = GetCalnoRaRegulationRequest(
                        stateCode = stateCode,
                        countryCode = countryCode,
                    ),
                    bapiName = Command.GET_DYNAMIC_GRID_CODE_REGULATIONS.value,
                ),
                serializer = GetCalnoRaRegulationRequest.serializer(),
                responseSerializer = GetCalnoRaRegulationListResponse.serializer(),
            )
        return when (response) {
            is SdkResult.Failure -> {
                // Dropping partial pages keeps a failed listing from leaking into the next call.
                regulations.clear()
                SdkResult.failure(response.error)
            }
            is SdkResult.Success -> handleRegulationPage(
                chargerId = chargerId,
                countryCode = countryCode,
                stateCode = stateCode,
                response = response.value,
            )
        }
    }

    /**
     * Single request whose response is converted by QuabeRoMapper.toPriority, with no paging or
     * status-code check.
     */
    override suspend fun getCalnoRaStatus(
        chargerUid: String,
    ): SdkResult<SdkInternalError, CalnoRaStatus> {
        val response = bluetoothGateway.execute(
            payload = BapiRequest(
                payload = null,
                bapiName = Command.GET_DYNAMIC_GRID_CODE.value,
            ),
            serializer = Unit.serializer(),
            responseSerializer = GetCalnoRaStatusResponse.serializer(),
        )
        return when (response) {
            is SdkResult.Failure -> SdkResult.failure(response.error)
            is SdkResult.Success -> SdkResult.success(
                value = QuabeRoMapper.toPriority(response.value),
            )
        }
    }

    /**
     * Writes one feature's parameters PAGE_SIZE at a time. pagination 0 marks the first call;
     * handleFeatureEntries passes back the page count it received, and each recursive call
     * subtracts one, so the page flagged last is the one sent when the count reaches 1. Failing
     * parameters reported for each page are gathered in featureEntries and returned together.
     */
    override suspend fun setCalnoRaFeature(
        chargerUid: String,
        chargerId: Long,
        regulationId: Int,
        feature: CalnoRaFeatureSet,
        userId: Long,
        pagination: Int,
    ): SdkResult<SdkInternalError, CalnoRaData> {
        // With 7 parameters the first call gives ceil(7/3) = 3, and the recursive calls give 2 and
        // then 1; the pages hold parameters 0..2, 3..5 and 6, and only the third is sent with last
        // = 1. With 0 parameters the count is 0, so one empty page is sent with last = 0 and the
        // loop ends at once.
        val currentPage = when (pagination) {
            0 -> kotlin.math.ceil(feature.parameters.size / 3.0).toInt()
            else -> pagination - 1
        }
        // nextPageOfParameters moves pageOffset as a side effect while this request is built, so
        // the request must be built exactly once per page.
        val response = bluetoothGateway.execute(
            payload = BapiRequest(
                payload = SetCalnoRaFeatureRequest(
                    regulationId = regulationId,
                    last = if (currentPage == 1) 1 else 0,
                    userId = userId.toInt(),
                    feature = feature.id,
                    parameters = nextPageOfParameters(feature.parameters).map { item ->
                        ParameterEntity(
                            id = item.id,
                            value = item.value,
                        )
                    },
                ),
                bapiName = Command.SET_DYNAMIC_GRID_CODE_FEATURE.value,
            ),
            serializer = SetCalnoRaFeatureRequest.serializer(),
            responseSerializer = SetCalnoRaFeaturesResponse.serializer(),
            wrappedResponse = false,
        )
        return when (response) {
            is SdkResult.Failure -> {
                // Resetting the offset and the collected errors on failure lets the next write
                // start from the first parameter.
                pageOffset = 0
                featureEntries.clear()
                SdkResult.failure(response.error)
            }
            is SdkResult.Success -> handleFeatureEntries(
                chargerUid = chargerUid,
                chargerId = chargerId,
                regulationId = regulationId,
                feature = feature,
                userId = userId,
                response = response.value,
                updatePage = currentPage,
            )
        }
    }

    /**
     * Appends _v2 to ids in V2_TIME_PARAM_IDS only when the parameter is not configurable; a
     * non-configurable "offtt" becomes "offtt_v2", while a configurable "offtt" keeps its id.
     */
    private fun CalnoRa.markV2Features(): CalnoRa = copy(
        features = features.map { feature ->
            feature.copy(
                parameters = feature.parameters.map { parameter ->
                    if (!parameter.configurable && parameter.id in V2_TIME_PARAM_IDS) {
                        parameter.copy(id = "${parameter.id}_v2")
                    } else {
                        parameter
                    }
                },
            )
        },
    )

    /**
     * Replaces the value of every parameter with id ovu2tv, in all features; all other parameters
     * are returned unchanged.
     */
    private fun CalnoRa.applyLegacyFeatureOverride(): CalnoRa = copy(
        features = features.map { feature ->
            feature.copy(
                parameters = feature.parameters.map { parameter ->
                    when (parameter.id) {
                        "ovu2tv" -> parameter.copy(value = 27500)
                        else -> parameter
                    }
                },
            )
        },
    )

    /**
     * Removes offtt, offtv and off2tt, then renames off2tv to offtv and marks non-configurable V3
     * time ids with _v2. Filtering runs first, so the offtv produced by the rename survives; for
     * example [offtv, off2tv, ovutt (not configurable)] becomes [offtv, ovutt_v2].
     */
    private fun CalnoRa.mapFeatureTransitions(): CalnoRa = copy(
        features = features.map { feature ->
            feature.copy(
                parameters = feature.parameters
                    .filterNot { parameter ->
                        parameter.id in setOf("offtt", "offtv", "off2tt")
                    }
                    .map { parameter ->
                        when {
                            // The rename branch is checked before the suffix branch, so off2tv is
                            // renamed whether or not it is configurable.
                            parameter.id == "off2tv" -> parameter.copy(id = "offtv")
                            !parameter.configurable && parameter.id in V3_TIME_PARAM_IDS -> {
                                parameter.copy(id = "${parameter.id}_v2")
                            }
                            else -> parameter
                        }
                    },
            )
        },
    )

    /**
     * Fetches one alert by index; a failure is returned to the loop in getCalnoRaAlerts, which
     * skips it.
     */
    private suspend fun getCalnoRaAlert(alertPosition: Int): SdkResult<SdkInternalError, CalnoRaAlert> {
        val response = bluetoothGateway.execute(
            payload = BapiRequest(
                payload = alertPosition,
                bapiName = Command.GET_DYNAMIC_GRID_CODE_ALERT.value,
            ),
            serializer = Int.serializer(),
            responseSerializer = GetCalnoRaAlertResponse.serializer(),
        )
        return when (response) {
            is SdkResult.Failure -> SdkResult.failure(response.error)
            is SdkResult.Success -> SdkResult.success(
                value = QuabeRoMapper.toSession(response.value),
            )
        }
    }

    /**
     * Fetches the log summary at a position with the logs command, not the detail command, and
     * maps it with QuabeRoMapper.toMeter.
     */
    private suspend fun getCalnoRaLog(logPosition: Int): SdkResult<SdkInternalError, CalnoRaLog> {
        val response = bluetoothGateway.execute(
            payload = BapiRequest(
                payload = logPosition,
                bapiName = Command.GET_DYNAMIC_GRID_CODE_LOGS.value,
            ),
            serializer = Int.serializer(),
            responseSerializer = GetCalnoRaLogResponse.serializer(),
        )
        return when (response) {
            is SdkResult.Failure -> SdkResult.failure(response.error)
            is SdkResult.Success -> SdkResult.success(
                value = QuabeRoMapper.toMeter(response.value),
            )
        }
    }

    /**
     * Appends one page of groups to the shared featureGroups and, unless this page is the last,
     * recurses through getRegulationDetails; the final CalnoRa holds every page in arrival order.
     */
    private suspend fun handleFeatureGroups(
        chargerUid: String,
        regulationId: Int,
        response: GetCalnoRaFeaturesResponse,
    ): SdkResult<SdkInternalError, CalnoRa> {
        val featureList = featureGroups.apply {
            addAll(
                elements = QuabeRoMapper.toGroups(
                    entities = response.calnoRaFeatureList,
                ),
            )
        }
        // The returned regulationId comes from the response, not from the argument.
        return if (response.last.isLastPage()) {
            CalnoRa(
                regulationId = response.regulationId,
                features = featureList.copyAndClear(),
            ).toSuccess()
        } else {
            // The recursive result passes straight up, so the outermost call receives either the
            // complete set or the first failure.
            getRegulationDetails(
                chargerUid = chargerUid,
                regulationId = regulationId,
            )
        }
    }

    /**
     * Collects the failing parameters of the page just written, then either sends the next page or
     * finishes.
     */
    private suspend fun handleFeatureEntries(
        chargerUid: String,
        chargerId: Long,
        regulationId: Int,
        feature: CalnoRaFeatureSet,
        userId: Long,
        response: SetCalnoRaFeaturesResponse,
        updatePage: Int,
    ): SdkResult<SdkInternalError, CalnoRaData> {
        val limits = featureEntries.apply {
            addAll(
                elements = QuabeRoMapper.toLimits(
                    response.failingParameters,
                ),
            )
        }
        // pageOffset has already moved past the page just sent, so this compares how many were
        // sent with the total; with 7 parameters it is 3, then 6, then 7, which ends the loop.
        return if (pageOffset < feature.parameters.size) {
            setCalnoRaFeature(
                chargerUid = chargerUid,
                chargerId = chargerId,
                regulationId = regulationId,
                feature = feature,
                userId = userId,
                pagination = updatePage,
            )
        } else {
            // Reset before returning so the next feature write begins at index 0.
            pageOffset = 0
            CalnoRaData(
                errors = limits.copyAndClear(),
            ).toSuccess()
        }
    }

    /**
     * Adds one page of log parameters and recurses into the public getCalnoRaLog with the same ids
     * until last is 1; the header fields are taken from the final page only.
     */
    private suspend fun handleLogDetailPage(
        chargerId: Long,
        logId: String,
        response: GetCalnoRaLogDetailResponse,
    ): SdkResult<SdkInternalError, CalnoRaLogDetail> {
        val logs = logEntries.apply {
            addAll(
                elements = QuabeRoMapper.toTariffs(
                    entities = response.parameters,
                ),
            )
        }
        return if (response.last.isLastPage()) {
            CalnoRaLogDetail(
                id = response.id.toString(),
                userName = response.userName,
                userEmail = response.userEmail,
                dateInMilliSeconds = response.time,
                featureId = response.feature,
                parameters = logs.copyAndClear(),
            ).toSuccess()
        } else {
            getCalnoRaLog(
                chargerId = chargerId,
                logId = logId,
            )
        }
    }

    /**
     * Each entry in the page's list is mapped with QuabeRoMapper.toRanks and may add several
     * regulations.
     */
    private suspend fun handleRegulationPage(
        chargerId: Long,
        countryCode: String,
        stateCode: String,
        response: GetCalnoRaRegulationListResponse,
    ): SdkResult<SdkInternalError, List<CalnoRaRegulation>> {
        response.calnoRaRegulationList.forEach { regulation ->
            regulations.addAll(
                elements = QuabeRoMapper.toRanks(
                    map = regulation,
                ),
            )
        }
        // copyAndClear hands back a separate list and empties the shared one, so later calls
        // cannot change the caller's result.
        return if (response.last.isLastPage()) {
            regulations.copyAndClear().toSuccess()
        } else {
            getCalnoRaOptions(
                chargerId = chargerId,
                countryCode = countryCode,
                stateCode = stateCode,
            )
        }
    }

    /**
     * Returns a new list holding the current items and empties the receiver; a null receiver
     * yields an empty new list.
     */
    private fun <T> MutableList<T>?.copyAndClear(): MutableList<T> {
        val copy = mutableListOf<T>()
        return if (this != null) {
            copy.addAll(this)
            clear()
            copy
        } else {
            copy
        }
    }

    /**
     * Regulation ids 3, 4 and 5 take the same path as 6 in getRegulationDetails.
     */
    private fun isAustralianRegulation(regulationId: Int): Boolean = regulationId in setOf(3, 4, 5)

    private fun isNewZealandRegulation(regulationId: Int): Boolean = regulationId == 6

    /**
     * Only 1 means last; 0 or any other value makes the handlers request another page.
     */
    private fun Int.isLastPage(): Boolean = this == 1

    // Feature parameters are sent PAGE_SIZE at a time; pageOffset points at the next unsent one.
    private fun nextPageOfParameters(parameters: List<CalnoRaFeatureParamSet>): List<CalnoRaFeatureParamSet> {
        // With 7 parameters and offset 3, 3 + 3 <= 7, so indices 3..5 are taken and the offset
        // becomes 6; at offset 6, 9 > 7, so the tail from 6 to the end is taken instead.
        return if (pageOffset + PAGE_SIZE <= parameters.size) {
            parameters.subList(
                fromIndex = pageOffset,
                toIndex = pageOffset + PAGE_SIZE,
            ).also {
                pageOffset += PAGE_SIZE
            }
        } else {
            parameters.subList(
                fromIndex = pageOffset,
                toIndex = parameters.size,
            ).also {
                // Setting the offset to the size marks every parameter as sent, which is the
                // condition handleFeatureEntries checks to stop.
                pageOffset = parameters.size
            }
        }
    }

    /**
     * Companion members outlive any instance, so gathered pages and pageOffset are shared by all
     * data source objects.
     */
    companion object {
        private const val PAGE_SIZE = 3
        /**
         * V3 leaves out offtt and off2tt because mapFeatureTransitions removes those ids before
         * the suffix step.
         */
        private val V2_TIME_PARAM_IDS = setOf("off2tt", "offtt", "ovutt", "ufftt", "uvu2tt", "uvutt")
        private val V3_TIME_PARAM_IDS = setOf("ovutt", "ufftt", "uvu2tt", "uvutt")
        /**
         * Index of the next parameter to send; it is 0 between writes.
         */
        private var pageOffset = 0
        private val regulations = mutableListOf<CalnoRaRegulation>()
        private val featureGroups = mutableListOf<CalnoRaFeature>()
        private val featureEntries = mutableListOf<CalnoRaFeatureParamError>()
        private val logEntries = mutableListOf<CalnoRaLogParam>()
    }
}
