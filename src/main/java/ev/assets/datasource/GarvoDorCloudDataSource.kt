/*
 * Each call goes through ChargerService and turns service errors into AppException with
 * ApiErrorMapper.map. The two charge limit setters share updateChargeLimit, which wraps a partial
 * EVChargeLimitRequest in a JSON:API body of type charge-limit. Nothing is cached here, so every
 * call reaches the service.
 */
package ev.assets.datasource

import api.error.JsonApiRequest
import api.error.JsonApiRequestData
import app.charger.dto.EVChargeLimitRequest
import app.charger.dto.EvStatusResponse
import app.charger.dto.MinChargeLimit as MinChargeLimitRequest
import app.error4.AppException as PrivorioException
import app.evcharging.ChargeLimit
import app.evcharging.ChargeLimitSetting
import app.evcharging.MaxChargeLimit
import app.evcharging.MinChargeLimit
import app.evcharging.SelviTiaStatus
import app.mapper2.ApiErrorMapper
import app.result.OperationResult as PrivorioResult
import app.result.flatMap
import app.result.mapError
import app.result.mapSuccess
import app.result.toFailure
import app.result.toSuccess
import charger.api.ChargerService
import dto.ConnectionRequest

/**
 * The user's EV assets in the cloud (v4/assets/ev): the linked EV's status and charge limits, and its connection.
 */
class GarvoDorCloudDataSource(
    private val wapiService: ChargerService,
    private val apiErrorMapper: ApiErrorMapper,
) {

    /** The first EV the cloud lists; SelviTiaNotFound when the user has none linked. */
    suspend fun getStatus(): PrivorioResult<PrivorioException, SelviTiaStatus> =
        wapiService.getGarvoDor()
            .mapError { apiErrorMapper.map(it) }
            .flatMap { response ->
                response.data.firstOrNull()?.let { it.attributes.toStatus(it.id).toSuccess() } ?: PrivorioException.SelviTiaNotFound.toFailure()
            }

    /**
     * A response with no data or no attributes becomes EmptyResponse instead of a default limit.
     */
    suspend fun getChargeLimits(evUid: String): PrivorioResult<PrivorioException, ChargeLimit> =
        wapiService.getChargeLimit(evUid)
            .mapError { apiErrorMapper.map(it) }
            .flatMap { response ->
                response.data?.attributes?.let {
                    // max copies compatibility and value, and min copies enabled and value, one to
                    // one from the response.
                    ChargeLimit(
                        max = MaxChargeLimit(it.maxChargeLimit.compatibility, it.maxChargeLimit.value),
                        min = MinChargeLimit(it.minChargeLimit.enabled, it.minChargeLimit.value),
                    ).toSuccess()
                } ?: PrivorioException.EmptyResponse.toFailure()
            }

    /**
     * Only maxChargeLimit is set, so the other request fields keep their default values.
     */
    suspend fun setMaxChargeLimit(evUid: String, maxChargeLimit: Int): PrivorioResult<PrivorioException, Unit> =
        updateChargeLimit(evUid, EVChargeLimitRequest(maxChargeLimit = maxChargeLimit))

    suspend fun setMinChargeLimit(evUid: String, setting: ChargeLimitSetting): PrivorioResult<PrivorioException, Unit> =
        updateChargeLimit(
            evUid,
            EVChargeLimitRequest(
                minChargeLimit = when (setting) {
                    // Disabled is sent as enabled false with value 0; an Enabled setting whose
                    // minChargeLimit is 20 goes out as enabled true, value 20.
                    ChargeLimitSetting.Disabled -> MinChargeLimitRequest(enabled = false, value = 0)
                    is ChargeLimitSetting.Enabled -> MinChargeLimitRequest(enabled = true, value = setting.minChargeLimit)
                }
            )
        )

    /**
     * Sends the authorization code and redirect URI as a JSON:API body of type connections for the
     * given uid; success carries Unit.
     */
    suspend fun linkEV(uid: String, authorizationCode: String, redirectUri: String): PrivorioResult<PrivorioException, Unit> =
        wapiService.updateConnection(
            uid,
            JsonApiRequest(JsonApiRequestData(type = "connections", attributes = ConnectionRequest(authorizationCode, redirectUri)))
        ).mapError { apiErrorMapper.map(it) }

    /**
     * Takes no EV uid and returns getAssetsEvConnections' result with only its errors mapped.
     */
    suspend fun unlinkEV(): PrivorioResult<PrivorioException, Unit> =
        wapiService.getAssetsEvConnections().mapError { apiErrorMapper.map(it) }

    /**
     * Mapping errors here keeps both setters' failures in AppException form.
     */
    private suspend fun updateChargeLimit(evUid: String, request: EVChargeLimitRequest): PrivorioResult<PrivorioException, Unit> =
        wapiService.updateChargeLimit(evUid, JsonApiRequest(JsonApiRequestData(type = "charge-limit", attributes = request)))
            .mapError { apiErrorMapper.map(it) }

    /**
     * The cloud entry id becomes uuid and soc is widened to Long; the other fields are copied
     * unchanged.
     */
    private fun EvStatusResponse.toStatus(uuid: String) = SelviTiaStatus(
        uuid = uuid,
        make = make,
        model = model,
        year = year,
        soc = soc.toLong(),
        capacity = capacity,
        range = range,
        connection = when (connection) {
            // This when is an expression with no else branch, so a new EvConnectionStatusResponse
            // constant stops it compiling until the constant is mapped.
            EvStatusResponse.EvConnectionStatusResponse.ONLINE -> SelviTiaStatus.ConnectionState.ONLINE
            EvStatusResponse.EvConnectionStatusResponse.OFFLINE -> SelviTiaStatus.ConnectionState.OFFLINE
        },
        lastConnection = lastConnection,
    )
}
