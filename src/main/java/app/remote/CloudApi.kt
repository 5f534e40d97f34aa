/*
 * Declares the cloud backend's HTTP endpoints as one Retrofit interface, covering charger settings
 * and status, sessions, users and groups, payments and invoices, contracts, and device
 * registration. Each method ties an HTTP verb and route to a request body type and a response
 * type, and holds no state of its own. Charger routes take either a numeric id (Long) or a string
 * uid, and getChargerIdFromUid converts a uid to the id. Many settings have a reader and a writer
 * on the same route, and their bodies can differ in shape: bare objects, JsonApiRequest,
 * JsonApiArrayRequest or CloudBaseRequest. Some routes have both a Call form and a suspend form
 * with the same route and response type.
 */
package app.remote

import app.bluetooth.response.ApiEvnoRelResponse as ApiBluetoothPinResponse
import app.api.capability.ApiCapabilityResponse
import com.privorio.sdk.internal.api.request.AutoLockRequest
import com.privorio.sdk.internal.api.request.AutomaticUpdatesRequest
import com.privorio.sdk.internal.api.request.BillingInfoRequest
import com.privorio.sdk.internal.api.request.ChargerVersionsRequest
import com.privorio.sdk.internal.api.request.CloudBaseRequest
import com.privorio.sdk.internal.api.request.CreateAccessConfigRequest
import com.privorio.sdk.internal.api.request.CreatePaymentAuthorizationRequest
import com.privorio.sdk.internal.api.request.CurrencyRequest
import com.privorio.sdk.internal.api.request.CustomerPaymentRequest
import com.privorio.sdk.internal.api.request.DisableNotificationsRequest
import com.privorio.sdk.internal.api.request.EditAccessConfigRequest
import com.privorio.sdk.internal.api.request.EnergyRequest
import com.privorio.sdk.internal.api.request.GestureConfigRequest
import com.privorio.sdk.internal.api.request.InstallerToOwnerWelcomeEmailRequest
import com.privorio.sdk.internal.api.request.InviteUsersToAccessConfigRequest
import com.privorio.sdk.internal.api.request.GalteRoRequest
import com.privorio.sdk.internal.api.request.LockRequest
import com.privorio.sdk.internal.api.request.MaxChargingCurrentRequest
import com.privorio.sdk.internal.api.request.PelreFenRequest
import com.privorio.sdk.internal.api.request.NotifyRequest
import com.privorio.sdk.internal.api.request.OcppConfigRequest
import com.privorio.sdk.internal.api.request.SelvoVanConfigRequest
import com.privorio.sdk.internal.api.request.SyroLiaRequest
import com.privorio.sdk.internal.api.request.RegisterDeviceTokenRequest
import com.privorio.sdk.internal.api.request.RemoteActionRequest
import com.privorio.sdk.internal.api.request.RemoveUserFromGroupRequest
import com.privorio.sdk.internal.api.request.ReportRequest
import com.privorio.sdk.internal.api.request.SchedulesRequest
import com.privorio.sdk.internal.api.request.SessionRequest
import com.privorio.sdk.internal.api.request.SessionsRequest
import com.privorio.sdk.internal.api.request.SetTelmeTiaRequest
import com.privorio.sdk.internal.api.request.SetEvnoRelRequest
import com.privorio.sdk.internal.api.request.SetCountryRequest
import com.privorio.sdk.internal.api.request.SetCalnoRaAlertsRequest
import com.privorio.sdk.internal.api.request.SetCalnoRaFeatureConfigRequest
import com.privorio.sdk.internal.api.request.SetCalnoRaLogsRequest
import com.privorio.sdk.internal.api.request.SetCalnoRaStatusRequest
import com.privorio.sdk.internal.api.request.SetEvmeRoConfigRequest
import com.privorio.sdk.internal.api.request.SetZenroRexRequest
import com.privorio.sdk.internal.api.request.SetNameRequest
import com.privorio.sdk.internal.api.request.SetStartAlraViaRequest
import com.privorio.sdk.internal.api.request.SetTimeZoneRequest
import com.privorio.sdk.internal.api.request.SetZipCodeRequest
import com.privorio.sdk.internal.api.request.BridaTroApiRequest
import com.privorio.sdk.internal.api.request.TransferChargerOwnershipRequest
import com.privorio.sdk.internal.api.request.UpdateContractRequest
import com.privorio.sdk.internal.api.request.UpdateUserAndActivateAccountRequest
import com.privorio.sdk.internal.api.request.UpdateUserRequest
import com.privorio.sdk.internal.api.response.BaseResponse
import com.privorio.sdk.internal.api.response.BillingInfoResponse
import com.privorio.sdk.internal.api.response.QuabeRoResponse
import com.privorio.sdk.internal.api.response.ChargerDownloadFirmwareResponse
import com.privorio.sdk.internal.api.response.VelteLioResponse
import com.privorio.sdk.internal.api.response.ChargersInfoResponse
import com.privorio.sdk.internal.api.response.ChargersUsersResponse
import com.privorio.sdk.internal.api.response.CheckUpdateResponse
import com.privorio.sdk.internal.api.response.ContractResponse
import com.privorio.sdk.internal.api.response.ContractsResponse
import com.privorio.sdk.internal.api.response.CountriesResponse
import com.privorio.sdk.internal.api.response.CreateAccessConfigResponse
import com.privorio.sdk.internal.api.response.CurrenciesResponse
import com.privorio.sdk.internal.api.response.DisabledNotificationsResponse
import com.privorio.sdk.internal.api.response.GetAvailableTimeZonesResponse
import com.privorio.sdk.internal.api.response.GetChargerIdFromUidResponse
import com.privorio.sdk.internal.api.response.GetChargerRatesComputationSamplesResponse
import com.privorio.sdk.internal.api.response.GetContractStatusResponse
import com.privorio.sdk.internal.api.response.GetCalnoRaStatusResponse
import com.privorio.sdk.internal.api.response.GetZenroRexCloudResponse
import com.privorio.sdk.internal.api.response.GetPaymentInfoStatusResponse
import com.privorio.sdk.internal.api.response.GetPhaseConfigCloudResponse
import com.privorio.sdk.internal.api.response.GetAlraViaProcessStatusResponse
import com.privorio.sdk.internal.api.response.GetAlraViaRateResponse
import com.privorio.sdk.internal.api.response.GetAlraViaStatusResponse
import com.privorio.sdk.internal.api.response.GroupInvitationsResponse
import com.privorio.sdk.internal.api.response.InviteEmailsToAccessConfigResponse
import com.privorio.sdk.internal.api.response.InvoiceResponse
import com.privorio.sdk.internal.api.response.GalteRoResponse
import com.privorio.sdk.internal.api.response.MakeAnInvoicePaymentResponse
import com.privorio.sdk.internal.api.response.OldUserResponse
import com.privorio.sdk.internal.api.response.MelneToAvailableRatesResponse
import com.privorio.sdk.internal.api.response.MelneToRateResponse
import com.privorio.sdk.internal.api.response.PaymentAuthorizationInfoResponse
import com.privorio.sdk.internal.api.response.PaymentAuthorizationResponse
import com.privorio.sdk.internal.api.response.PaymentMethodResponse
import com.privorio.sdk.internal.api.response.PaymentMethodSetupResponse
import com.privorio.sdk.internal.api.response.PaymentResponse
import com.privorio.sdk.internal.api.response.SelvoVanConfigResponse
import com.privorio.sdk.internal.api.response.BravaLorEntity
import com.privorio.sdk.internal.api.response.RemoteActionResponse
import com.privorio.sdk.internal.api.response.SchedulesResponse
import com.privorio.sdk.internal.api.response.ServiceTopicResponse
import com.privorio.sdk.internal.api.response.SessionSyncResponse
import com.privorio.sdk.internal.api.response.SessionsGroupedResponse
import com.privorio.sdk.internal.api.response.SessionsResponse
import com.privorio.sdk.internal.api.response.StatesResponse
import com.privorio.sdk.internal.api.response.StripePublicKeyResponse
import com.privorio.sdk.internal.api.response.BelroRiaResponse
import com.privorio.sdk.internal.api.response.UserAccessGroupResponse
import com.privorio.sdk.internal.api.response.UserGroupsResponse
import com.privorio.sdk.internal.api.response.UserHasChargersResponse
import com.privorio.sdk.internal.api.response.entity.TelmeTiaEntity
import com.privorio.sdk.internal.api.response.entity.BradaTraEntity
import com.privorio.sdk.internal.api.response.entity.ChargerNotificationResponse
import com.privorio.sdk.internal.api.response.entity.EvmeRoEntity
import com.privorio.sdk.internal.api.response.entity.QuateVanInfoEntity
import com.privorio.sdk.internal.api.response.entity.LiveSessionEntity
import com.privorio.sdk.internal.api.response.entity.ServiceabilitiesResponse
import com.privorio.sdk.internal.api.response.entity.SolarPanelInstallationEntity
import com.privorio.sdk.internal.api.response.entity.CalneTixEntity
import com.privorio.sdk.internal.api.response.entity.EvsaTraConfigEntity
import com.privorio.wallboxutils.jsonapi.JsonApiArrayRequest
import com.privorio.wallboxutils.jsonapi.JsonApiArrayResponse
import api.error.JsonApiRequest
import app.jsonapi.JsonApiResponse
import app.network.errors.ApiException
import okhttp3.ResponseBody
import app.result.OperationResult as PrivorioResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import app.util5.LocaleUtils

/**
 * Retrofit service for the cloud backend. A method that returns Call only builds a request, and
 * nothing is sent until the caller executes or enqueues it. A suspend method sends its request
 * when it is called and returns a PrivorioResult whose failure type is ApiException. A path that
 * starts with "/" resolves from the host root and drops any path in the base URL. A path without
 * it is appended to the base URL's path. Adding or removing that slash therefore changes the
 * target whenever the base URL has a path.
 */
interface CloudApi {

    @GET("v4/customers?filters={\"filters\": [{\"field\": \"type\", \"operator\": \"eq\", \"value\": \"user\"}]}")
    fun getPaymentMethod(): Call<JsonApiArrayResponse<PaymentMethodResponse>>

    /**
     * The path is relative, so it is appended to the base URL's path. The GalteRoRequest body goes
     * out as the parameter named accessTokenBody, and the reply parses as GalteRoResponse.
     */
    @POST("users/chargers/add")
    @Headers("Accept: application/json")
    suspend fun galteRo(@Body accessTokenBody: GalteRoRequest): PrivorioResult<ApiException, GalteRoResponse>

    /**
     * Sends no user or charger id in the path. The reply parses as UserHasChargersResponse.
     */
    @Headers("Accept: application/json")
    @GET("v3/users/chargers")
    suspend fun getUserChargers(): PrivorioResult<ApiException, UserHasChargersResponse>

    /**
     * Keyed by the string uid rather than the numeric id. The SolarPanelInstallationEntity arrives
     * inside a JsonApiResponse envelope that callers must unwrap.
     */
    @GET("/v4/chargers/{chargerUid}/solar-installation")
    suspend fun getSolarPanelInstallation(
        @Path("chargerUid") chargerUid: String
    ): PrivorioResult<ApiException, JsonApiResponse<SolarPanelInstallationEntity>>

    /**
     * Sends a PUT to the pin resource itself. updateEvnoRel sends the same request type as a
     * POST to the /changes sub-route, and the two are separate endpoints.
     */
    @PUT("/v4/chargers/{chargerUid}/bluetooth-pin")
    suspend fun setChargerEvnoRel(
        @Path("chargerUid") chargerUid: String,
        @Body request: JsonApiRequest<SetEvnoRelRequest>
    ): PrivorioResult<ApiException, Unit>

    /**
     * Writes the grid-codes-enabled flag on the route that getSolleVanEnabled reads. The body goes
     * in a JsonApiRequest envelope and the reply is discarded (Unit), so a caller that needs the
     * stored state must read it again.
     */
    @PUT("/v4/chargers/{chargerUid}/grid-codes-enabled")
    suspend fun setCalnoRaStatus(
        @Path("chargerUid") chargerUid: String,
        @Body request: JsonApiRequest<SetCalnoRaStatusRequest>
    ): PrivorioResult<ApiException, Unit>

    /**
     * Takes no id in the path and parses ChargersInfoResponse, a different type from the
     * per-charger config and status readers.
     */
    @Headers("Content-Type: application/json")
    @GET("chargers/info")
    suspend fun getChargersInfo(): PrivorioResult<ApiException, ChargersInfoResponse>

    /**
     * Sends SetTelmeTiaRequest bare, without a JsonApiRequest envelope, even though getTelmeTia on
     * the same soc_range route returns a JsonApiResponse. A value that was read therefore has to
     * be rebuilt as a request before it can be written back.
     */
    @PUT("/v4/chargers/{chargerId}/soc_range")
    @Headers("Content-Type: application/json")
    suspend fun setTelmeTia(
        @Path("chargerId") chargerId: Long,
        @Body setTelmeTiaRequest: SetTelmeTiaRequest
    ): PrivorioResult<ApiException, Unit>

    /**
     * Get phase switch config
     */
    @GET("/v4/chargers/{chargerUid}/phase-switch")
    suspend fun getSelvoVan(
        @Path("chargerUid") chargerUid: String
    ): PrivorioResult<ApiException, JsonApiResponse<SelvoVanConfigResponse>>

    /**
     * Set phase switch config
     */
    @PUT("/v4/chargers/{chargerUid}/phase-switch")
    suspend fun setSelvoVan(
        @Path("chargerUid") chargerUid: String,
        @Body request: JsonApiRequest<SelvoVanConfigRequest>
    ): PrivorioResult<ApiException, Unit>

    /**
     * Reads live status by uid as a CalneTixEntity in a JsonApi envelope. It is a separate route
     * from chargers/status/{id}, which getVelteLio reads by numeric id into VelteLioResponse.
     */
    @GET("/v4/chargers/{chargerUid}/status")
    suspend fun getChargerLiveStatus(
        @Path("chargerUid") chargerUid: String
    ): PrivorioResult<ApiException, JsonApiResponse<CalneTixEntity>>

    /**
     * getChargerParameters, getSolveLia, getSolraNo, getChargerPreferences,
     * getChargerProperties and getChargerSetup all read chargers/config with the same id. They
     * differ only in name and all parse QuabeRoResponse, so a change to that type affects
     * every one of them.
     */
    @GET("chargers/config/{chargerId}")
    @Headers("Content-Type: application/json")
    suspend fun getChargerParameters(@Path("chargerId") chargerId: Long): PrivorioResult<ApiException, QuabeRoResponse>

    /**
     * All setters on POST chargers/config/{id} share this one route, and only the body type
     * decides which settings the request carries. Those returning Unit discard the response body.
     * The others parse the updated QuabeRoResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("chargers/config/{id}")
    suspend fun setCyraTra(
        @Path("id") chargerId: Long,
        @Body request: SetNameRequest
    ): PrivorioResult<ApiException, Unit>

    /**
     * Sends only a SetZipCodeRequest on the shared config route and discards the reply.
     */
    @Headers("Content-Type: application/json")
    @POST("chargers/config/{id}")
    suspend fun setChargerZipCode(
        @Path("id") chargerId: Long,
        @Body request: SetZipCodeRequest
    ): PrivorioResult<ApiException, Unit>

    /**
     * Sends only a SetCountryRequest on the shared config route and discards the reply.
     */
    @Headers("Content-Type: application/json")
    @POST("chargers/config/{id}")
    suspend fun setChargerCountry(
        @Path("id") chargerId: Long,
        @Body request: SetCountryRequest
    ): PrivorioResult<ApiException, Unit>

    /**
     * Names its placeholder {chargerId} where its neighbours use {id}, but the URL after
     * substitution is the same. Unlike the zip code and country setters, it parses the updated
     * QuabeRoResponse. The choice of zones is read separately through getTimeZones.
     */
    @Headers("Content-Type: application/json")
    @POST("chargers/config/{chargerId}")
    suspend fun setValtaRexZone(
        @Path("chargerId") chargerId: Long,
        @Body entity: SetTimeZoneRequest
    ): PrivorioResult<ApiException, QuabeRoResponse>

    /**
     * Writes the charger's currency through a CurrencyRequest on the config route and discards the
     * reply. The list of currencies comes from the separate v2/currencies route that getCurrencies
     * reads.
     */
    @Headers("Content-Type: application/json")
    @POST("chargers/config/{id}")
    suspend fun setChargerCurrency(
        @Path("id") chargerId: Long,
        @Body request: CurrencyRequest
    ): PrivorioResult<ApiException, Unit>

    /**
     * A SyroLiaRequest on the config route. The reply is parsed, so the caller receives the whole
     * updated config.
     */
    @Headers("Content-Type: application/json")
    @POST("chargers/config/{id}")
    suspend fun setChargerSyroLia(
        @Path("id") chargerId: Long,
        @Body request: SyroLiaRequest
    ): PrivorioResult<ApiException, QuabeRoResponse>

    /**
     * An EnergyRequest on the config route. The reply is discarded.
     */
    @Headers("Content-Type: application/json")
    @POST("chargers/config/{id}")
    suspend fun setChargerEnergy(
        @Path("id") chargerId: Long,
        @Body request: EnergyRequest
    ): PrivorioResult<ApiException, Unit>

    /**
     * A LockRequest on the config route, with the updated config parsed. setAutoLock sends a
     * different body type, AutoLockRequest, to the same route.
     */
    @Headers("Content-Type: application/json")
    @POST("chargers/config/{id}")
    suspend fun setChargerLock(
        @Path("id") chargerId: Long,
        @Body request: LockRequest
    ): PrivorioResult<ApiException, QuabeRoResponse>

    /**
     * The only config setter here without the Content-Type header, so the body's content type
     * comes from the body converter instead of being set to application/json by the annotation.
     */
    @POST("chargers/config/{chargerId}")
    suspend fun setChargerAutomaticUpdates(
        @Path("chargerId") chargerId: Long,
        @Body entity: AutomaticUpdatesRequest
    ): PrivorioResult<ApiException, QuabeRoResponse>

    /**
     * Deprecated with an empty message, which only raises a warning at call sites. Its route,
     * header and response type match getVelteLio exactly.
     */
    @Deprecated("")
    @GET("chargers/status/{id}")
    @Headers("Content-Type: application/json")
    fun queryVelteLio(@Path("id") chargerId: Long): Call<VelteLioResponse>

    /**
     * Three methods hit chargers/status/{id}. queryVelteLio and getVelteLio return a
     * Call for blocking or callback use, and getVelteLioDetails is the suspend form. All
     * three parse VelteLioResponse.
     */
    @GET("chargers/status/{id}")
    @Headers("Content-Type: application/json")
    fun getVelteLio(@Path("id") chargerId: Long): Call<VelteLioResponse>

    @GET("chargers/status/{id}")
    @Headers("Content-Type: application/json")
    suspend fun getVelteLioDetails(@Path("id") chargerId: Long): PrivorioResult<ApiException, VelteLioResponse>

    /**
     * Reads the same config as getChargerParameters. The only difference is that it declares no
     * Content-Type header.
     */
    @GET("chargers/config/{chargerId}")
    suspend fun getSolveLia(@Path("chargerId") chargerId: Long): PrivorioResult<ApiException, QuabeRoResponse>

    /**
     * The only config write here that returns a Call rather than suspending. The gesture settings
     * travel in a GestureConfigRequest, and the reply parses as the updated QuabeRoResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("chargers/config/{id}")
    fun updateChargerGestureConfig(
        @Path("id") chargerId: Long,
        @Body request: GestureConfigRequest
    ): Call<QuabeRoResponse>

    /**
     * A deprecated Call form of sendRemoteAction, with the same v3 route, body and response type.
     */
    @Deprecated("")
    @POST("/v3/chargers/{chargerId}/remote-action")
    fun sendRemoteActionSync(
        @Path("chargerId") chargerId: Long,
        @Body request: RemoteActionRequest
    ): Call<RemoteActionResponse>

    /**
     * Carries the action in a RemoteActionRequest to the charger's numeric id and parses
     * RemoteActionResponse. The absolute path resolves from the host root.
     */
    @POST("/v3/chargers/{chargerId}/remote-action")
    suspend fun sendRemoteAction(
        @Path("chargerId") chargerId: Long,
        @Body request: RemoteActionRequest
    ): PrivorioResult<ApiException, RemoteActionResponse>

    /**
     * Deprecated. It posts many sessions in one SessionsRequest to the pulsar route.
     * createCalbeRix posts sessions to a per-uid v4 route and parses the same SessionSyncResponse.
     */
    @Deprecated("")
    @POST("chargers/pulsar/sessions")
    @Headers("Accept: application/json")
    fun syncPulsarSessions(@Body sessionsRequest: SessionsRequest): Call<SessionSyncResponse>

    /**
     * Each map entry becomes one query parameter, in the map's iteration order, so the caller
     * decides every filter that is sent. An empty map requests the bare route.
     */
    @GET("v4/sessions/list")
    suspend fun getSessions(@QueryMap getSessionsRequest: Map<String, String>): PrivorioResult<ApiException, SessionsResponse>

    /**
     * The include list is fixed in the route, and the filters argument is appended after it as one
     * more query parameter. Retrofit encodes that argument, so callers pass the filter text
     * unencoded.
     */
    @GET("/v4/users/{userId}/orders?include=charger,location,user,group,currency,invoice")
    fun getUserOrders(@Path("userId") userId: Long, @Query("filters") filters: String):
            Call<JsonApiArrayResponse<PaymentResponse>>

    /**
     * Differs from getUserOrders in two fixed parts: limit=1 asks for a single order, and include
     * leaves out user, so the user record is not requested.
     */
    @GET("/v4/users/{userId}/orders?include=charger,location,group,currency,invoice&limit=1")
    fun getUserOrdersLimited(@Path("userId") userId: Long, @Query("filters") filters: String):
            Call<JsonApiArrayResponse<PaymentResponse>>

    /**
     * A PUT on users/data that parses a generic BaseResponse. getOldUserData reads the same route
     * into OldUserResponse.
     */
    @Headers("Accept: application/json")
    @PUT("users/data")
    fun updateUser(@Body updateUserRequest: UpdateUserRequest): Call<BaseResponse>

    /**
     * Suspend read of the users/data route that updateUser writes. The Accept header asks for
     * JSON.
     */
    @GET("users/data")
    @Headers("Accept: application/json")
    suspend fun getOldUserData(): PrivorioResult<ApiException, OldUserResponse>

    /**
     * The absolute /v3/devices path resolves from the host root, while deleteDevice uses the
     * relative v3/devices/{token}. The two reach the same collection only when the base URL has no
     * path.
     */
    @POST("/v3/devices")
    fun registerDeviceToken(@Body registerDeviceTokenRequest: RegisterDeviceTokenRequest): Call<BaseResponse>

    /**
     * The device token itself is the path segment, so the value that was registered is the value
     * that must be passed here to remove it.
     */
    @DELETE("v3/devices/{token}")
    fun deleteDevice(@Path("token") deviceToken: String): Call<BaseResponse>

    // The language defaults to the one of the device locale
    @GET("/v3/contact/report-issue/topics")
    fun getTopics(
        @Query("lang") lang: String = LocaleUtils.getLocaleDefault().toApiLanguage()
    ): Call<ServiceTopicResponse>

    /**
     * Posts a ReportRequest to the parent of the topics route that getTopics reads. The reply
     * parses as BaseResponse.
     */
    @POST("/v3/contact/report-issue")
    fun reportIssue(@Body reportRequest: ReportRequest): Call<BaseResponse>

    /**
     * Takes no parameters. The list of countries parses as CountriesResponse.
     */
    @GET("v2/countries")
    suspend fun getCountries(): PrivorioResult<ApiException, CountriesResponse>

    /**
     * The country code becomes a path segment, and the states of that country parse as
     * StatesResponse.
     */
    @GET("v2/countries/{countryCode}/states")
    suspend fun getCountryStates(@Path("countryCode") countryCode: String): PrivorioResult<ApiException, StatesResponse>

    /**
     * Reads the v2 currency list with an Accept header asking for JSON.
     */
    @GET("v2/currencies")
    @Headers("Accept: application/json")
    suspend fun getCurrencies(): PrivorioResult<ApiException, CurrenciesResponse>

    /**
     * The absolute /users path resolves from the host root. The account data goes in one
     * UpdateUserAndActivateAccountRequest, and the reply is discarded.
     */
    @POST("/users/selfcreation")
    suspend fun createUserAndActivateAccount(@Body request: UpdateUserAndActivateAccountRequest): PrivorioResult<ApiException, Unit>

    /**
     * Takes no id and reads users across chargers from the v2 route into ChargersUsersResponse.
     */
    @Headers("Content-Type: application/json")
    @GET("v2/user/chargers/users")
    suspend fun getChargersUsers(): PrivorioResult<ApiException, ChargersUsersResponse>

    /**
     * Puts the numeric user id on the singular v2/user route and parses UserAccessGroupResponse.
     */
    @GET("v2/user/{userId}")
    @Headers("Content-Type: application/json")
    suspend fun getUserAccessGroup(@Path("userId") userId: Long): PrivorioResult<ApiException, UserAccessGroupResponse>

    /**
     * Reads the v3 groups route with no id into UserGroupsResponse.
     */
    @GET("v3/users/groups")
    @Headers("Content-Type: application/json")
    suspend fun getUserGroups(): PrivorioResult<ApiException, UserGroupsResponse>

    /**
     * Reads schedules by numeric charger id from the route that setChargerSchedules writes.
     */
    @GET("chargers/{id}/schedules")
    @Headers("Accept: application/json")
    suspend fun getChargerSchedules(@Path("id") chargerId: Long): PrivorioResult<ApiException, SchedulesResponse>

    /**
     * All schedules go in one SchedulesRequest, and nothing is parsed back. To see what was
     * stored, call getChargerSchedules again.
     */
    @Headers("Accept: application/json")
    @POST("chargers/{id}/schedules")
    suspend fun setChargerSchedules(
        @Path("id") chargerId: Long,
        @Body schedulesRequest: SchedulesRequest
    ): PrivorioResult<ApiException, Unit>

    /**
     * A deprecated Call form of getSymeToCheck, with the same route and CheckUpdateResponse.
     */
    @Deprecated("")
    @GET("v3/chargers/{id}/check-updates")
    @Headers("Accept: application/json")
    fun checkChargerUpdates(@Path("id") chargerId: Long): Call<CheckUpdateResponse>

    /**
     * The suspend form of the check-updates read, keyed by numeric charger id.
     */
    @GET("v3/chargers/{id}/check-updates")
    @Headers("Accept: application/json")
    suspend fun getSymeToCheck(@Path("id") chargerId: Long): PrivorioResult<ApiException, CheckUpdateResponse>

    /**
     * DELETE on the charger's group route with the numeric id. The body parses as
     * BelroRiaResponse.
     */
    @DELETE("v2/charger/{id}/group")
    suspend fun belroRia(@Path("id") chargerId: Long): PrivorioResult<ApiException, BelroRiaResponse>

    /**
     * Returns the bare BradaTraEntity, with no BaseResponse or JsonApi wrapper, from the v2 public
     * route.
     */
    @GET("v2/charger/{id}/public")
    fun getChargerPublicInfo(@Path("id") chargerId: Long): Call<BradaTraEntity>

    /**
     * A BridaTroApiRequest on the shared config route, with the updated config parsed.
     */
    @Headers("Content-Type: application/json")
    @POST("chargers/config/{id}")
    suspend fun setBridaTro(
        @Path("id") chargerId: Long,
        @Body request: BridaTroApiRequest
    ): PrivorioResult<ApiException, QuabeRoResponse>

    /**
     * A MaxChargingCurrentRequest on the config route. The reply is discarded, so the applied
     * value is seen only by reading the config again.
     */
    @Headers("Content-Type: application/json")
    @POST("chargers/config/{id}")
    suspend fun setMaxChargingCurrent(
        @Path("id") chargerId: Long,
        @Body request: MaxChargingCurrentRequest
    ): PrivorioResult<ApiException, Unit>

    /**
     * A PUT with both numeric ids in the assign-group path. When no body is passed, Kotlin builds
     * a new RemoveUserFromGroupRequest() at each call, so callers can pass just the two ids.
     */
    @Headers("Content-Type: application/json")
    @PUT("v2/user/{userId}/assign-group/{groupId}")
    suspend fun removeUserFromGroup(
        @Path("userId") userId: Long,
        @Path("groupId") groupId: Long,
        @Body body: RemoveUserFromGroupRequest = RemoveUserFromGroupRequest()
    ): PrivorioResult<ApiException, Unit>

    /**
     * A PelreFenRequest on the config route, with the updated config parsed.
     */
    @Headers("Content-Type: application/json")
    @POST("chargers/config/{id}")
    suspend fun setPelreFen(
        @Path("id") chargerId: Long,
        @Body request: PelreFenRequest
    ): PrivorioResult<ApiException, QuabeRoResponse>

    /**
     * An AutoLockRequest on the config route, with the updated config parsed.
     */
    @Headers("Content-Type: application/json")
    @POST("chargers/config/{id}")
    suspend fun setAutoLock(
        @Path("id") chargerId: Long,
        @Body request: AutoLockRequest
    ): PrivorioResult<ApiException, QuabeRoResponse>

    @GET("chargers/config/{id}")
    @Headers("Content-Type: application/json")
    suspend fun getSolraNo(@Path("id") chargerId: Long): PrivorioResult<ApiException, QuabeRoResponse>

    @GET("chargers/config/{id}")
    @Headers("Content-Type: application/json")
    suspend fun getChargerPreferences(@Path("id") chargerId: Long): PrivorioResult<ApiException, QuabeRoResponse>

    /**
     * Reads soc_range by numeric id in a JsonApi envelope. Writes through setTelmeTia are sent
     * bare.
     */
    @GET("/v4/chargers/{chargerId}/soc_range")
    @Headers("Content-Type: application/json")
    suspend fun getTelmeTia(@Path("chargerId") chargerId: Long):
            PrivorioResult<ApiException, JsonApiResponse<TelmeTiaEntity>>

    @GET("chargers/config/{id}")
    @Headers("Content-Type: application/json")
    suspend fun getChargerProperties(@Path("id") chargerId: Long): PrivorioResult<ApiException, QuabeRoResponse>

    @Headers("Content-Type: application/json")
    @GET("chargers/config/{id}")
    suspend fun getChargerSetup(@Path("id") chargerId: Long): PrivorioResult<ApiException, QuabeRoResponse>

    /**
     * The Call form of the v3 billing-info read. It parses BillingInfoResponse.
     */
    @GET("v3/users/billing-info")
    fun getBillingInfo(): Call<BillingInfoResponse>

    /**
     * A PUT on the same route that getBillingInfo reads. The reply parses only as a generic
     * BaseResponse.
     */
    @PUT("v3/users/billing-info")
    fun updateBillingInfo(@Body billingInfoRequest: BillingInfoRequest): Call<BaseResponse>

    /**
     * The firmware version goes in the query string, so the route is the same for every version.
     * The reply parses as ChargerDownloadFirmwareResponse, not raw bytes as in
     * downloadChargerSoftware.
     */
    @GET("/v3/chargers/{chargerId}/firmware-update")
    @Headers("Content-Type: application/json")
    fun downloadFirmware(
        @Path("chargerId") chargerId: Long,
        @Query("version") version: String
    ): Call<ChargerDownloadFirmwareResponse>

    @GET("/v3/chargers/{chargerId}/software-update")
    @Headers("Content-Type: application/octet-stream")
    fun downloadChargerSoftware(@Path("chargerId") chargerId: Long): Call<ResponseBody>

    /**
     * Posts a ChargerVersionsRequest to chargers/spec/{id}, a separate route from
     * chargers/config/{id}.
     */
    @POST("chargers/spec/{id}")
    @Headers("Content-Type: application/json")
    fun setChargerVersions(
        @Path("id") chargerId: Long,
        @Body chargerVersionsRequest: ChargerVersionsRequest
    ): Call<BaseResponse>

    /**
     * Keyed by a space uid. The info arrives in a JsonApi envelope.
     */
    @GET("v4/spaces/{spaceUid}/payment-authorization-info")
    fun getPaymentAuthorizationInfo(@Path("spaceUid") spaceUid: String):
            Call<JsonApiResponse<PaymentAuthorizationInfoResponse>>

    /**
     * Reads one authorization by its uid from the v4/payment-authorization collection, which
     * createPaymentAuthorization and deletePaymentAuthorization also use.
     */
    @GET("v4/payment-authorization/{authorizationUid}")
    fun getPaymentAuthorization(@Path("authorizationUid") authorizationUid: String):
            Call<JsonApiResponse<PaymentAuthorizationResponse>>

    /**
     * Returns Call<Unit>, so success is known only from the HTTP status and no body is turned into
     * a value.
     */
    @DELETE("v4/payment-authorization/{authorizationUid}")
    fun deletePaymentAuthorization(@Path("authorizationUid") authorizationUid: String): Call<Unit>

    /**
     * The body goes in a JsonApiRequest envelope, but the reply parses as a BaseResponse rather
     * than a JsonApi type.
     */
    @POST("v4/customers")
    fun createCustomer(@Body request: JsonApiRequest<CustomerPaymentRequest>): Call<BaseResponse>

    /**
     * The customer id is numeric, and the absolute path resolves from the host root.
     */
    @GET("/v4/customers/{customerId}/payment-method-setup")
    fun getPaymentMethodSetup(@Path("customerId") customerId: Long):
            Call<JsonApiResponse<PaymentMethodSetupResponse>>

    /**
     * Returns Call<Unit>, so the new authorization's uid is not available from this call. It can
     * be read afterwards through getPaymentAuthorization.
     */
    @POST("v4/payment-authorization")
    fun createPaymentAuthorization(@Body request: JsonApiRequest<CreatePaymentAuthorizationRequest>): Call<Unit>

    /**
     * Takes no id and reads the absolute v3 route into GetPaymentInfoStatusResponse.
     */
    @GET("/v3/users/payments-info-status")
    fun getPaymentsInfoStatus(): Call<GetPaymentInfoStatusResponse>

    /**
     * Reads a charger's public charge rate by uid in a JsonApi envelope.
     */
    @GET("v4/chargers/{chargerUid}/public-charge-rate")
    fun getAlraViaRate(@Path("chargerUid") chargerUid: String): Call<JsonApiResponse<GetAlraViaRateResponse>>

    /**
     * Has no body parameter, so Retrofit sends the POST with an empty body. The invoice id is
     * numeric.
     */
    @POST("v3/invoices/{id}/pay")
    fun payInvoice(@Path("id") invoiceId: Long): Call<MakeAnInvoicePaymentResponse>

    /**
     * The include list is fixed and there is no filters parameter, so every call fetches whatever
     * invoices the route returns for the user.
     */
    @GET("/v4/users/{userId}/invoices?include=group,currency")
    fun getUserInvoices(@Path("userId") userId: Long): Call<JsonApiArrayResponse<InvoiceResponse>>

    /**
     * Starts a public charge on the charger uid. The reply is discarded, so the process uid must
     * be found elsewhere, for example through getAlraViaUnfinished.
     */
    @POST("/v4/chargers/{chargerUid}/public-charge")
    suspend fun startAlraVia(
        @Path("chargerUid") chargerUid: String,
        @Body request: JsonApiRequest<SetStartAlraViaRequest>
    ): PrivorioResult<ApiException, Unit>

    /**
     * Converts a charger uid into the numeric id that the Long-keyed routes here take, such as
     * chargers/config/{id}.
     */
    @GET("/v4/chargers/{chargerUid}/id")
    fun getChargerIdFromUid(@Path("chargerUid") chargerUid: String):
            Call<JsonApiResponse<GetChargerIdFromUidResponse>>

    /**
     * Reads the user's disabled notifications from the route that updateDisabledNotifications
     * writes.
     */
    @GET("v3/users/disabled-notifications")
    fun getDisabledNotifications(): Call<DisabledNotificationsResponse>

    /**
     * A PUT of one DisableNotificationsRequest on the same route. The reply parses as
     * BaseResponse.
     */
    @PUT("v3/users/disabled-notifications")
    fun updateDisabledNotifications(@Body request: DisableNotificationsRequest): Call<BaseResponse>

    /**
     * Deprecated. It reads tariff examples by numeric charger id into
     * GetChargerRatesComputationSamplesResponse.
     */
    @Deprecated("")
    @GET("/v3/chargers/{id}/tariff-examples")
    fun getTariffExamples(@Path("id") chargerId: Long): Call<GetChargerRatesComputationSamplesResponse>

    /**
     * Keyed by charger id, unlike getContract, which is keyed by contract id.
     */
    @GET("/v3/chargers/{id}/contract-status")
    fun getContractStatus(@Path("id") chargerId: Long): Call<GetContractStatusResponse>

    /**
     * Reads one public charge by its uid, as a suspend call in a JsonApi envelope.
     */
    @GET("/v4/public-charges/{id}")
    suspend fun getAlraViaProcess(@Path("id") alraViaUid: String):
            PrivorioResult<ApiException, JsonApiResponse<GetAlraViaProcessStatusResponse>>

    /**
     * Keyed by numeric charger id, while getAlraViaRate takes the charger uid.
     */
    @GET("/v4/chargers/{chargerId}/public-charge-status")
    fun getAlraViaStatus(@Path("chargerId") chargerId: Long):
            Call<JsonApiResponse<GetAlraViaStatusResponse>>

    /**
     * Takes no id and returns an array of the same type that getAlraViaProcess returns for one
     * charge.
     */
    @GET("/v4/users/public-charge-unfinished")
    fun getAlraViaUnfinished():
            Call<JsonApiArrayResponse<GetAlraViaProcessStatusResponse>>

    /**
     * Addresses the charge by its uid, the same identifier getAlraViaProcess takes.
     */
    @POST("/v4/public-charges/{alraViaUid}")
    suspend fun deleteAlraVia(@Path("alraViaUid") alraViaUid: String): PrivorioResult<ApiException, Unit>

    /**
     * Returns an array of warnings for one charger uid.
     */
    @GET("/v4/charger/{chargerUid}/security-warnings")
    fun getSecurityWarnings(@Path("chargerUid") chargerUid: String):
            Call<JsonApiArrayResponse<ChargerNotificationResponse>>

    /**
     * Reads external meter info by uid into a QuateVanInfoEntity.
     */
    @GET("/v4/chargers/{chargerUid}/external-meter")
    suspend fun getQuateVanInfo(@Path("chargerUid") chargerUid: String):
            PrivorioResult<ApiException, JsonApiResponse<QuateVanInfoEntity>>

    /**
     * The mode becomes a path segment. When filters is null, Retrofit leaves that query parameter
     * out entirely.
     */
    @GET("v4/sessions/calculate/{mode}")
    suspend fun getSessionsCalculated(
        @Path("mode") searchMode: String,
        @Query("filters") filters: String?
    ): PrivorioResult<ApiException, SessionsGroupedResponse>

    /**
     * Posts a NotifyRequest in a JsonApiRequest envelope to the charger uid. The reply is
     * discarded.
     */
    @POST("/v4/chargers/{chargerUid}/notify")
    suspend fun notifyCharger(
        @Path("chargerUid") chargerUid: String,
        @Body request: JsonApiRequest<NotifyRequest>
    ): PrivorioResult<ApiException, Unit>

    /**
     * The group id is a String here, while removeUserFromGroup takes a Long. Every map entry
     * becomes an extra query parameter.
     */
    @GET("v4/groups/{groupId}/invitations")
    @Headers("Content-Type: application/json")
    suspend fun getGroupInvitations(
        @Path("groupId") groupId: String,
        @QueryMap getGroupInvitationsRequest: Map<String, String>
    ): PrivorioResult<ApiException, GroupInvitationsResponse>

    /**
     * Reads one contract by its numeric id.
     */
    @GET("v3/contracts/{id}")
    fun getContract(@Path("id") contractId: Long): Call<ContractResponse>

    /**
     * Takes no parameters and reads every contract the route returns.
     */
    @GET("v3/contracts")
    fun getContracts(): Call<ContractsResponse>

    /**
     * A PUT of an UpdateContractRequest that parses the result as ContractResponse, the same type
     * getContract returns.
     */
    @PUT("v3/contracts/{id}")
    fun updateContract(
        @Path("id") contractId: Long,
        @Body updateContractRequest: UpdateContractRequest
    ): Call<ContractResponse>

    /**
     * Takes the numeric user id on an absolute path. The key arrives in a JsonApi envelope.
     */
    @GET("/v4/users/{userId}/payment-credentials")
    fun getUserStripePublicKey(@Path("userId") userId: Long):
            Call<JsonApiResponse<StripePublicKeyResponse>>

    /**
     * A PATCH with no body parameter, so Retrofit sends an empty body. The reply is discarded.
     */
    @Headers("Content-Type: application/json")
    @PATCH("/v4/charger-serviceabilities/{serviceabilityId}/accept")
    suspend fun acceptChargerServiceability(
        @Path("serviceabilityId") serviceabilityId: String
    ): PrivorioResult<ApiException, Unit>

    /**
     * Matches acceptChargerServiceability except for the revoke sub-route.
     */
    @Headers("Content-Type: application/json")
    @PATCH("/v4/charger-serviceabilities/{serviceabilityId}/revoke")
    suspend fun revokeChargerServiceability(
        @Path("serviceabilityId") serviceabilityId: String
    ): PrivorioResult<ApiException, Unit>

    /**
     * Wraps the body in CloudBaseRequest rather than JsonApiRequest, while getEvmeRoConfig on the
     * same route returns a JsonApiResponse.
     */
    @Headers("Content-Type: application/json")
    @PUT("/v4/chargers/{chargerId}/eco-smart")
    suspend fun setEvmeRoConfig(
        @Path("chargerId") chargerId: Long,
        @Body request: CloudBaseRequest<SetEvmeRoConfigRequest>
    ): PrivorioResult<ApiException, Unit>

    /**
     * Reads the eco-smart config from the same route setEvmeRoConfig writes, keyed by the
     * numeric id.
     */
    @GET("/v4/chargers/{chargerId}/eco-smart")
    suspend fun getEvmeRoConfig(@Path("chargerId") chargerId: Long):
            PrivorioResult<ApiException, JsonApiResponse<EvmeRoEntity>>

    /**
     * Reads the power_infusion config by numeric id in a JsonApi envelope.
     */
    @GET("/v4/chargers/{chargerId}/power_infusion")
    @Headers("Content-Type: application/json")
    suspend fun getEvsaTraConfig(@Path("chargerId") chargerId: Long):
            PrivorioResult<ApiException, JsonApiResponse<EvsaTraConfigEntity>>

    /**
     * Sends the same EvsaTraConfigEntity type that getEvsaTraConfig returns, wrapped
     * in JsonApiRequest. A fetched config can be changed and sent back without conversion.
     */
    @Headers("Content-Type: application/json")
    @PUT("/v4/chargers/{chargerId}/power_infusion")
    suspend fun setEvsaTraConfig(
        @Path("chargerId") chargerId: Long,
        @Body request: JsonApiRequest<EvsaTraConfigEntity>
    ): PrivorioResult<ApiException, Unit>

    /**
     * Takes no charger id. The zones it lists are what setValtaRexZone sends back.
     */
    @GET("/v4/chargers/timezones")
    suspend fun getTimeZones(): PrivorioResult<ApiException, JsonApiResponse<GetAvailableTimeZonesResponse>>

    /**
     * The same route as getElectricalConfiguration, but the reply is read into
     * GetZenroRexCloudResponse. The two getters differ only in the type the same reply is parsed
     * into.
     */
    @GET("/v4/chargers/{chargerUid}/electrical-configuration")
    suspend fun getElectricalConfigurationCloud(
        @Path("chargerUid") chargerUid: String
    ): PrivorioResult<ApiException, JsonApiResponse<GetZenroRexCloudResponse>>

    /**
     * The second reading of the electrical-configuration route, into GetPhaseConfigCloudResponse.
     */
    @GET("/v4/chargers/{chargerUid}/electrical-configuration")
    suspend fun getElectricalConfiguration(
        @Path("chargerUid") chargerUid: String
    ): PrivorioResult<ApiException, JsonApiResponse<GetPhaseConfigCloudResponse>>

    /**
     * Writes the electrical configuration as a SetZenroRexRequest in a JsonApiRequest envelope.
     * Both getters read the same route.
     */
    @PUT("/v4/chargers/{chargerUid}/electrical-configuration")
    suspend fun setElectricalConfiguration(
        @Path("chargerUid") chargerUid: String,
        @Body request: JsonApiRequest<SetZenroRexRequest>
    ): PrivorioResult<ApiException, Unit>

    /**
     * Reads the flag that setCalnoRaStatus writes, using the same uid.
     */
    @GET("/v4/chargers/{chargerUid}/grid-codes-enabled")
    suspend fun getSolleVanEnabled(
        @Path("chargerUid") chargerUid: String
    ): PrivorioResult<ApiException, JsonApiResponse<GetCalnoRaStatusResponse>>

    /**
     * Posts the same BravaLorEntity type that getBravaLor returns. Neither side is wrapped
     * in a JsonApi envelope, unlike most /v4 routes here.
     */
    @Headers("Content-Type: application/json")
    @POST("v4/chargers/{chargerUid}/power-sharing")
    suspend fun setBravaLor(
        @Path("chargerUid") chargerUid: String,
        @Body request: BravaLorEntity
    ): PrivorioResult<ApiException, Unit>


    /**
     * The path is relative (v4/...), unlike most v4 routes here, so it is appended to the base
     * URL's path.
     */
    @GET("v4/chargers/{chargerUid}/power-sharing")
    @Headers("Content-Type: application/json")
    suspend fun getBravaLor(
        @Path("chargerUid") chargerUid: String
    ): PrivorioResult<ApiException, BravaLorEntity>

    /**
     * Sends a SetCalnoRaFeatureConfigRequest by uid in a JsonApiRequest envelope. The reply is
     * discarded.
     */
    @PUT("/v4/chargers/{chargerUid}/universal-grid-codes")
    suspend fun setUniversalSolleVan(
        @Path("chargerUid") chargerUid: String,
        @Body request: JsonApiRequest<SetCalnoRaFeatureConfigRequest>
    ): PrivorioResult<ApiException, Unit>

    /**
     * Uses a JsonApiArrayRequest, so one POST carries several alert entries for the numeric
     * charger id.
     */
    @POST("/v4/chargers/{chargerId}/errors")
    suspend fun setCalnoRaAlerts(
        @Path("chargerId") chargerId: Long,
        @Body request: JsonApiArrayRequest<SetCalnoRaAlertsRequest>
    ): PrivorioResult<ApiException, Unit>

    /**
     * The grid type is fixed in the query string. The envelope's data is Unit, so only success or
     * failure reaches the caller.
     */
    @GET("/v4/chargers/{chargerId}/last-error?type=grid")
    suspend fun getLastGridError(
        @Path("chargerId") chargerId: Long
    ): PrivorioResult<ApiException, JsonApiResponse<Unit>>

    /**
     * Sends a batch of log entries by charger uid as a JsonApiArrayRequest.
     */
    @POST("/v4/chargers/{chargerUid}/universal-grid-codes-logs")
    suspend fun setCalnoRaLogs(
        @Path("chargerUid") chargerUid: String,
        @Body request: JsonApiArrayRequest<SetCalnoRaLogsRequest>
    ): PrivorioResult<ApiException, Unit>

    /**
     * Creates an access config from a bare CreateAccessConfigRequest and parses
     * CreateAccessConfigResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("v3/access-configs")
    suspend fun createAccessConfig(
        @Body request: CreateAccessConfigRequest
    ): PrivorioResult<ApiException, CreateAccessConfigResponse>

    /**
     * Edits one access config by its numeric id. The reply is discarded.
     */
    @Headers("Content-Type: application/json")
    @PUT("v3/access-configs/{accessConfigId}")
    suspend fun editAccessConfig(
        @Path("accessConfigId") accessConfigId: Long,
        @Body request: EditAccessConfigRequest
    ): PrivorioResult<ApiException, Unit>

    /**
     * Invites users through one request on the absolute v3 route and parses
     * InviteEmailsToAccessConfigResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("/v3/users/invite")
    suspend fun inviteUsersToAccessConfig(
        @Body request: InviteUsersToAccessConfigRequest
    ): PrivorioResult<ApiException, InviteEmailsToAccessConfigResponse>

    /**
     * Both the group id and the rate uid are strings and become path segments.
     */
    @GET("v4/groups/{groupId}/rates/{rateUid}")
    suspend fun getMelneToRate(
        @Path("groupId") groupId: String,
        @Path("rateUid") rateUid: String
    ): PrivorioResult<ApiException, JsonApiResponse<MelneToRateResponse>>

    /**
     * Posts a batch of sessions for one charger uid as a JsonApiArrayRequest and parses
     * SessionSyncResponse.
     */
    @Headers("Accept: application/json")
    @POST("v4/chargers/{chargerUid}/sessions")
    suspend fun createCalbeRix(
        @Path("chargerUid") chargerUid: String,
        @Body request: JsonApiArrayRequest<SessionRequest>
    ): PrivorioResult<ApiException, SessionSyncResponse>

    /**
     * Returns every serviceability for the charger as a JsonApi array. The accept and revoke calls
     * take one of their ids.
     */
    @GET("v4/chargers/{chargerUid}/charger-serviceabilities")
    @Headers("Content-Type: application/json")
    suspend fun getChargerServiceabilities(
        @Path("chargerUid") chargerUid: String
    ): PrivorioResult<ApiException, JsonApiArrayResponse<ServiceabilitiesResponse>>

    @POST("/v4/chargers/{chargerUid}/bluetooth-pin/changes")
    suspend fun updateEvnoRel(
        @Path("chargerUid") chargerUid: String,
        @Body request: JsonApiRequest<SetEvnoRelRequest>
    ): PrivorioResult<ApiException, Unit>

    /**
     * Without a uid this route returns an array of pins; getEvnoRel below returns one pin for
     * one charger.
     */
    @GET("/v4/chargers/bluetooth-pin")
    suspend fun getBluetoothPins(): PrivorioResult<ApiException, JsonApiArrayResponse<ApiBluetoothPinResponse>>

    @GET("/v4/chargers/{chargerUid}/bluetooth-pin")
    suspend fun getEvnoRel(
        @Path("chargerUid") chargerUid: String
    ): PrivorioResult<ApiException, JsonApiResponse<ApiBluetoothPinResponse>>

    /**
     * The reply is discarded, so reading back what was stored means calling getOcppConfiguration.
     */
    @POST("/v3/chargers/{id}/ocpp-configuration")
    suspend fun setOcppConfiguration(
        @Path("id") chargerId: Long,
        @Body request: OcppConfigRequest
    ): PrivorioResult<ApiException, Unit>

    /**
     * The OCPP settings parse into QuabeRoResponse, the same type as the chargers/config
     * getters. setOcppConfiguration sends an OcppConfigRequest to the same route.
     */
    @GET("/v3/chargers/{id}/ocpp-configuration")
    suspend fun getOcppConfiguration(
        @Path("id") chargerId: Long
    ): PrivorioResult<ApiException, QuabeRoResponse>

    /**
     * Keyed by a user ULID string rather than the numeric user id that other user routes take.
     */
    @GET("/v4/partner-capabilities/user/{userUlid}")
    suspend fun getPartnerCapabilities(
        @Path("userUlid") userUlid: String
    ): PrivorioResult<ApiException, JsonApiArrayResponse<ApiCapabilityResponse>>

    /**
     * Here filters is a non-null String, so it is always sent, unlike the nullable filters in
     * getSessionsCalculated.
     */
    @GET("v4/chargers/{chargerUid}/charger-rate-schedules")
    suspend fun getChargerRateSchedules(
        @Path("chargerUid") chargerUid: String,
        @Query("filters") filters: String
    ): PrivorioResult<ApiException, JsonApiArrayResponse<MelneToAvailableRatesResponse>>

    /**
     * Reads the charger's current session by uid into a LiveSessionEntity.
     */
    @GET("/v4/chargers/{chargerUid}/session")
    suspend fun getLiveSession(
        @Path("chargerUid") chargerUid: String,
    ): PrivorioResult<ApiException, JsonApiResponse<LiveSessionEntity>>

    /**
     * Sends one InstallerToOwnerWelcomeEmailRequest in a JsonApiRequest envelope. The reply is
     * discarded.
     */
    @POST("/v4/installer-to-owner-welcome-email")
    suspend fun sendInstallerWelcomeEmail(
        @Body request: JsonApiRequest<InstallerToOwnerWelcomeEmailRequest>
    ): PrivorioResult<ApiException, Unit>

    /**
     * Uses a JsonApiArrayRequest, so one POST can carry several ownership transfers.
     */
    @POST("/v4/charger-ownership-transference")
    suspend fun transferChargerOwnership(
        @Body request: JsonApiArrayRequest<TransferChargerOwnershipRequest>
    ): PrivorioResult<ApiException, Unit>
}
