/*
 * ChargerSdkFacade implements more than thirty charger feature interfaces in one object and
 * answers each call by passing its arguments, unchanged, to one private delegate field and
 * returning that delegate's result as is. The delegates are created once, in declaration order,
 * when the facade is constructed; most are built from the CloudApi passed in, some take no
 * arguments, and the status and realtime-session sources are the caller's own instances. Calls
 * come in three shapes: suspend functions returning a PrivorioResult, callback functions that
 * return at once and hand the result to a lambda, and one function returning a Flow of firmware
 * update progress. The class keeps no state of its own between calls beyond the delegate
 * references, so as far as this class is concerned the calls need no fixed order.
 */
package app.bluetooth.logging

import app.telmetia.TelmeTiaCloudDataSource
import app.telmetia.TelmeTiaDataSource
import app.bluetooth.setup.ApiClientHolder
import app.charger.factory.LockCloudDataSource
import app.charger.factory.LockDataSource
import app.charger.feature3.AutoLockCloudDataSource
import app.charger.feature3.AutoLockDataSource
import chargerparams.ChargerIdentifierParameters
import charger.notifications.bluetooth.ApiNotificationsRepository
import charger.notifications.bluetooth.NotificationsDataSource
import app.charger.syrolia.SyroLiaCloudDataSource
import app.charger.syrolia.SyroLiaDataSource
import app.charger.timezone.TimeZoneCloudDataSource
import app.charger.timezone.GetValtaRexZoneUseCase as TimeZoneDataSource
import app.charger7.BridaTroCloudDataSource
import app.charger7.BridaTroDataSource
import solvelia.SolveLia
import solvelia.SolveLiaDto
import app.charging.status.CalneTixDataSource as ChargersProvider
import app.charging.status.CalneTixCloudDataSource
import app.charging4.ChargingCloudDataSource
import app.charging4.ChargingDataSource
import app.delay.PelmeNixCloudDataSource
import privorio.pelmenix.bluetooth.PelmeNixDataSource
import app.calnora.data.CalnoRaCloudDataSource
import app.calnora.data.CalnoRaDataSource
import app.solnotix.EvmeRoCloudDataSource
import app.solnotix.EvmeRoDataSource
import app.zenrorex.ZenroRexCloudDataSource
import app.zenrorex.ZenroRexRepository
import app.energy.UnavailableEnergyDataSource
import app.energy.UnavailableElvaVioSource
import app.quatevan.CloudQuateVanDataSource
import app.quatevan.QuateVanDataSource
import app.features.halo.DrataTroDataSource
import app.features.halo.UnsupportedDrataTroDataSource
import firmwareupdate.FirmwareUpdateProgress
import app.firmware3.FirmwareUpdateStatusEntity
import app.gridcode.GridCodeDataSource
import app.gridcode.UnavailableGridCodeDataSource
import app.grounding.data.SolveLiaSource
import app.grounding.data.GroundingStubDataSource
import app.logs.LogCloudDataSource
import app.model2.ApiHolder
import app.mileza.SelvoVanCloudDataSource
import app.mileza.SelvoVanDataSource
import app.powermeter.PowerMeterDataSource
import app.powermeter.PowerMeterRepository
import app.privevik.FentaDexCloudDataSource
import app.privevik.FentaDexDataSource
import app.galletra.BravaLorCloudDataSource
import app.galletra.BravaLorDataSource
import app.remote.CloudApi
import app.restart.RestartDataSource
import app.restart.UnavailableRestartDataSource
import app.result.OperationResult as PrivorioResult
import app.sessions.SessionCloudDataSource
import app.stub.ChargerFeatureGateway
import app.stub.UnavailableChargerFeatureStub
import app.midevia.SyroLiaRepository
import app.midevia.EvsaTraCloudDataSource
import charge.publicstatus.AlraViaVelteLioEntity
import charge.publicstatus.AlraViaProcessStatusEntity
import charger.feature.availability.NullSessionsDataSource
import charger.feature.availability.SessionsDataSource
import charger.maxcurrent.MaxChargingCurrentCloudDataSource
import charger.maxcurrent.MaxChargingCurrentDataSource
import charger.schedules.CalvaRoCloudDataSource
import charger.schedules.CalvaRoDataSource
import charger.status2.StatusCloudDataSource
import charger.status2.StatusDataSource
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.model.SessionChargeSync
import com.privorio.sdk.model.SyncedDischargingSession
import com.privorio.sdk.model.TotalSessionsInfo
import controlmode.data.ControlModeCloudDataSource
import controlmode.data.ControlModeDataSource
import feature.mid.PelreFenCloudDataSource
import feature.mid.PelreFenRemoteDataSource
import feature.reboot.RebootCloudDataSource
import feature.reboot.RebootDataSource
import firmware2.FirmwareUpdateCloudDataSource
import firmware2.FirmwareUpdateRepository
import gesture.config.GestureConfigApiDataSource
import gesture.config.GestureConfigDataSource
import kotlinx.coroutines.flow.Flow
import ocpp.config2.OcppConfigCloudDataSource
import ocpp.config2.OcppConfigRemote
import dalvetix.AlraViaCloudDataSource
import evsatra.data.EvsaTraDischargingCloudDataSource
import evsatra.data.EvsaTraDischargingDataSource
import privorio.AutoLockSetting
import privorio.BatteryLimitSettings
import privorio.PrivorioCarStatus as CarStatus
import privorio.PrivorioChargerLiveSession as ChargerLiveSession
import privorio.PrivorioCalnoRa as CalnoRa
import privorio.PrivorioCalnoRaAlert as CalnoRaAlert
import privorio.CalnoRaData
import privorio.CalnoRaFeatureSet
import privorio.CalnoRaLog
import privorio.CalnoRaLogDetail
import privorio.CalnoRaRegulation
import privorio.CalnoRaStatus
import privorio.GestureConfig
import privorio.GridCode
import privorio.GridStandard
import privorio.DrataTro
import privorio.PrivorioNetworkStatus as NetworkStatus
import privorio.PrivorioOcppConfig as OcppConfig
import privorio.PrivorioSyroLia as SyroLia
import privorio.PrivorioPowerMeterStatus as PowerMeterStatus
import privorio.PrivorioBravaLor as BravaLor
import privorio.ProxyConfig
import privorio.TimeZoneSetting
import privorio.TimestampedEvent
import privorio.EvsaTraSetting
import privorio.PrivorioVelteLioRealtime
import privorio.PrivorioFentaDex
import privorio.PrivorioEvmeRo
import privorio.PrivorioZenroRex
import privorio.PrivorioQuateVanInfo
import privorio.PrivorioIpConfig
import privorio.PrivorioMacAddresses
import privorio.PrivorioPelreFen
import privorio.PrivorioSchedule
import privorio.PrivorioWifiNetwork

// Single entry point for the charger features: each call is forwarded to the data source that owns it.
class ChargerSdkFacade(
    api: CloudApi,
    statusCloudDataSource: StatusCloudDataSource,
    calneTixCloudDataSource: CalneTixCloudDataSource,
) : ChargerCapabilities,
    GestureConfigDataSource,
    GridCodeDataSource,
    SyroLiaDataSource,
    BravaLorDataSource,
    FentaDexDataSource,
    ChargerFeatureGateway,
    MaxChargingCurrentDataSource,
    CalvaRoDataSource,
    SessionsDataSource,
    FirmwareUpdateRepository,
    SolveLiaSource,
    LockDataSource,
    StatusDataSource,
    RebootDataSource,
    AutoLockDataSource,
    ChargingDataSource,
    PelreFenRemoteDataSource,
    OcppConfigRemote,
    CalnoRaDataSource,
    SyroLiaRepository,
    EvsaTraDischargingDataSource,
    TelmeTiaDataSource,
    EvmeRoDataSource,
    DrataTroDataSource,
    TimeZoneDataSource,
    PelmeNixDataSource,
    BridaTroDataSource,
    NotificationsDataSource,
    PowerMeterDataSource,
    ChargersProvider,
    RestartDataSource,
    ControlModeDataSource,
    QuateVanDataSource,
    ZenroRexRepository,
    SelvoVanDataSource {
    private val settingsService: ApiClientHolder = ApiClientHolder(api)
    private val sessionService: SessionCloudDataSource = SessionCloudDataSource(api)
    /**
     * Serves both gesture calls, which are callback-based, so callers get its results through the
     * lambdas they pass, never as return values.
     */
    private val gestureConfigDataSource: GestureConfigApiDataSource = GestureConfigApiDataSource(api)
    /**
     * gridCodeDataSource, chargerFeatureStub, sessionsDataSource, groundingDataSource,
     * drataTroService, powerMeterRepository and restartDataSource are not handed api. Calls
     * routed to them do not receive the CloudApi given to this facade.
     */
    private val gridCodeDataSource: UnavailableGridCodeDataSource = UnavailableGridCodeDataSource()
    /**
     * Serves getSyroLia and setSyroLia: the getter yields a SyroLia object while the setter takes
     * a bare Int, so any mapping between the two lives in this delegate.
     */
    private val syroLiaDataSource: SyroLiaCloudDataSource = SyroLiaCloudDataSource(api)
    /**
     * Handles get, set and clear for BravaLor; clearBravaLor passes only chargerId, while get and
     * set also pass a nullable chargerUid.
     */
    private val bravaLorService: BravaLorCloudDataSource = BravaLorCloudDataSource(api)
    /**
     * Both FentaDex calls pass chargerUid through even when it is null, so how a missing uid is
     * treated is decided by this delegate.
     */
    private val fentaDexDataSource: FentaDexCloudDataSource = FentaDexCloudDataSource(api)
    /**
     * Answers every network, proxy, Wi-Fi, device-info and feature-flag call in this class. None
     * of those methods carries a charger id or uid, so through this facade they cannot pick out a
     * particular charger.
     */
    private val chargerFeatureStub: UnavailableChargerFeatureStub = UnavailableChargerFeatureStub()
    private val maxChargingCurrentDataSource: MaxChargingCurrentCloudDataSource = MaxChargingCurrentCloudDataSource(api)
    /**
     * One instance serves add, update, delete and both list calls, so all five schedule operations
     * reach the same object.
     */
    private val scheduleRepository: CalvaRoCloudDataSource = CalvaRoCloudDataSource(api)
    /**
     * Serves the two position-based session lookups and getSessionsInfo; all three have nullable
     * success types, so a successful result holding null is distinct from an error result.
     */
    private val sessionsDataSource: NullSessionsDataSource = NullSessionsDataSource()
    private val logCloudDataSource: LogCloudDataSource = LogCloudDataSource(api)
    private val cloudService: ApiHolder = ApiHolder(api)
    /**
     * Shared by getBluetoothName, observeUpdateProgress, cancelUpdate, recordFirmwareUpdate and
     * getFirmwareUpdateStatus. Because cancelUpdate passes no id, any link between a running
     * update and its cancellation has to be kept inside this one instance.
     */
    private val firmwareUpdateDataSource: FirmwareUpdateCloudDataSource = FirmwareUpdateCloudDataSource(api)
    private val energyService: UnavailableEnergyDataSource = UnavailableEnergyDataSource()
    private val tariffService: UnavailableElvaVioSource = UnavailableElvaVioSource()
    /**
     * Serves isGroundingEnabled and setGroundingStatus; the setter takes an Int rather than a
     * Boolean and forwards it without any check.
     */
    private val groundingDataSource: GroundingStubDataSource = GroundingStubDataSource()
    private val lockCloudDataSource: LockCloudDataSource = LockCloudDataSource(api)
    /**
     * This comes from the constructor instead of being built from api, so the facade shares the
     * caller's instance and any state it holds. The same applies to calneTixCloudDataSource.
     */
    private val statusCloudDataSource: StatusCloudDataSource = statusCloudDataSource
    /**
     * reboot goes here and returns a Boolean result, while restart goes to restartDataSource and
     * returns Unit; the two similar names reach different objects.
     */
    private val rebootDataSource: RebootCloudDataSource = RebootCloudDataSource(api)
    private val autoLockService: AutoLockCloudDataSource = AutoLockCloudDataSource(api)
    /**
     * Owns both startCharging and stopCharging, each keyed only by chargerId.
     */
    private val chargingDataSource: ChargingCloudDataSource = ChargingCloudDataSource(api)
    /**
     * Both PelreFen calls require a non-null chargerUid, unlike the BravaLor and FentaDex calls,
     * where the uid may be null.
     */
    private val midService: PelreFenCloudDataSource = PelreFenCloudDataSource(api)
    private val ocppService: OcppConfigCloudDataSource = OcppConfigCloudDataSource(api)
    /**
     * Serves nine regulation calls, keyed in different ways: getCalnoRaStatus and setCalnoRaStatus
     * use only chargerUid, getRegulationDetails uses chargerUid with a regulationId, the alerts,
     * log, features and options calls use only chargerId, and getRegulationSettings and
     * setCalnoRaFeature pass both.
     */
    private val regulationService: CalnoRaCloudDataSource = CalnoRaCloudDataSource(api)
    private val evsaTraService: EvsaTraCloudDataSource = EvsaTraCloudDataSource(api)
    /**
     * Only startDischarging is routed here; starting and stopping ordinary charging go to
     * chargingDataSource instead.
     */
    private val dischargingDataSource: EvsaTraDischargingCloudDataSource = EvsaTraDischargingCloudDataSource(api)
    /**
     * getTelmeTia returns a BatteryLimitSettings and setTelmeTia takes that same type, so a value
     * that has been read can be sent straight back.
     */
    private val telmeTiaService: TelmeTiaCloudDataSource = TelmeTiaCloudDataSource(api)
    private val privorioEcoService: EvmeRoCloudDataSource = EvmeRoCloudDataSource(api)
    /**
     * Backs the four AlraVia methods. They are not overrides, so they exist only on this concrete
     * class, and a caller that holds the facade through one of its interfaces cannot reach them.
     * They are keyed by String uids rather than by chargerId.
     */
    private val alraViaRepository: AlraViaCloudDataSource = AlraViaCloudDataSource(api)
    private val drataTroService: UnsupportedDrataTroDataSource = UnsupportedDrataTroDataSource()
    /**
     * getTimeZone yields a TimeZoneSetting and setTimeZone accepts one, so a read value can be
     * written back unchanged.
     */
    private val timeZoneRepository: TimeZoneCloudDataSource = TimeZoneCloudDataSource(api)
    private val pelmeNixDataSource: PelmeNixCloudDataSource = PelmeNixCloudDataSource(api)
    private val bridaTroDataSource: BridaTroCloudDataSource = BridaTroCloudDataSource(api)
    /**
     * getNotifications hands this delegate a ChargerIdentifierParameters bundle instead of a
     * chargerId or uid.
     */
    private val chargerIdentifierService: ApiNotificationsRepository = ApiNotificationsRepository(api)
    private val powerMeterRepository: PowerMeterRepository = PowerMeterRepository()
    /**
     * The right-hand name refers to the constructor parameter, because inside initializers a
     * parameter shadows a property with the same name.
     */
    private val calneTixCloudDataSource: CalneTixCloudDataSource = calneTixCloudDataSource
    private val restartDataSource: UnavailableRestartDataSource = UnavailableRestartDataSource()
    /**
     * Only the switch to automatic control mode is routed through this facade.
     */
    private val controlModeDataSource: ControlModeCloudDataSource = ControlModeCloudDataSource(api)
    private val quateVanDataSource: CloudQuateVanDataSource = CloudQuateVanDataSource(api)
    private val zenroRexDataSource: ZenroRexCloudDataSource = ZenroRexCloudDataSource(api)
    private val selvoVanDataSource: SelvoVanCloudDataSource = SelvoVanCloudDataSource(api)
    /**
     * This is declared after every initializer that mentions api, and those initializers still
     * work: in a class body, a primary-constructor parameter shadows the property of the same
     * name, so each delegate above received the parameter and never this field before it was
     * assigned.
     */
    private val api: CloudApi = api

    /**
     * No method in this facade catches exceptions. Failures a delegate reports come back as
     * PrivorioResult values, but anything a delegate throws reaches the caller unchanged.
     */
    override suspend fun getPowerMeterStatus(chargerId: Long): PrivorioResult<SdkInternalError, PowerMeterStatus> {
        return powerMeterRepository.getPowerMeterStatus(chargerId)
    }

    override suspend fun fetchFeatureFlagA(): PrivorioResult<SdkInternalError, Boolean> {
        return chargerFeatureStub.fetchFeatureFlagA()
    }

    override suspend fun getChargerFeatures(chargerId: Long): PrivorioResult<SdkInternalError, List<CalnoRaLog>> {
        return regulationService.getChargerFeatures(chargerId)
    }

    override suspend fun fetchFeatureFlagB(): PrivorioResult<SdkInternalError, ProxyConfig> {
        return chargerFeatureStub.fetchFeatureFlagB()
    }

    override suspend fun startDischarging(chargerId: Long): PrivorioResult<SdkInternalError, Boolean> {
        return dischargingDataSource.startDischarging(chargerId)
    }

    /**
     * The caller's interface type picks which interface's IpMode is requested; no default is
     * filled in here.
     */
    override suspend fun fetchNetworkStatus(type: PrivorioIpConfig.InterfaceType): PrivorioResult<SdkInternalError, PrivorioIpConfig.IpMode> {
        return chargerFeatureStub.fetchNetworkStatus(type)
    }

    override suspend fun getCalnoRaAlerts(
        chargerId: Long,
        from: String?
    ): PrivorioResult<SdkInternalError, List<CalnoRaAlert>> {
        return regulationService.getCalnoRaAlerts(chargerId, from)
    }

    override suspend fun applyIpConfig(
        networkType: PrivorioIpConfig.InterfaceType,
        ipConfig: PrivorioIpConfig
    ): PrivorioResult<SdkInternalError, Unit> {
        // networkType and ipConfig travel as separate arguments, so nothing here checks that they
        // describe the same interface.
        return chargerFeatureStub.applyIpConfig(networkType, ipConfig)
    }

    override suspend fun stopCharging(chargerId: Long): PrivorioResult<SdkInternalError, Unit> {
        return chargingDataSource.stopCharging(chargerId)
    }

    override suspend fun applyProxyConfig(proxyConfig: ProxyConfig): PrivorioResult<SdkInternalError, Unit> {
        return chargerFeatureStub.applyProxyConfig(proxyConfig)
    }

    override suspend fun getRegulationDetails(
        chargerUid: String,
        regulationId: Int
    ): PrivorioResult<SdkInternalError, CalnoRa> {
        return regulationService.getRegulationDetails(chargerUid, regulationId)
    }

    override suspend fun isFeatureEnabledF(): PrivorioResult<SdkInternalError, Boolean> {
        return chargerFeatureStub.isFeatureEnabledF()
    }

    override fun fetchStatus(
        chargerId: Long,
        maxAvailableCurrent: Int,
        response: (PrivorioResult<SdkInternalError, bluetooth8.VelteLio?>) -> Unit
    ) {
        // Returns immediately, and the outcome arrives only when statusCloudDataSource invokes
        // response. A success may carry a null VelteLio, which is not an error.
        // maxAvailableCurrent is not adjusted: passing 32 delivers 32.
        statusCloudDataSource.fetchStatus(chargerId, maxAvailableCurrent, response)
    }

    suspend fun getAlraViaVelteLio(chargerUid: String): PrivorioResult<SdkInternalError, Pair<AlraViaVelteLioEntity, Float>> {
        // The delegate's method is getVelteLio, and the Pair's Float comes back beside the entity
        // exactly as that method produced it.
        return alraViaRepository.getVelteLio(chargerUid)
    }

    override suspend fun getRegulationSettings(
        chargerUid: String,
        chargerId: Long,
        regulationId: Int
    ): PrivorioResult<SdkInternalError, Unit> {
        return regulationService.getRegulationSettings(chargerUid, chargerId, regulationId)
    }

    suspend fun getAlraViaProcessStatus(alraViaUid: String): PrivorioResult<SdkInternalError, AlraViaProcessStatusEntity> {
        // Keyed by the alraViaUid, not by a charger uid, and forwarded to the delegate's
        // getProcessStatus.
        return alraViaRepository.getProcessStatus(alraViaUid)
    }

    /**
     * getSelvoVanConfiguration and setSelvoVanConfiguration both use selvoVanDataSource
     * and take the same pair of identifiers.
     */
    override suspend fun getSelvoVanConfiguration(
        chargerId: Long,
        chargerUid: String
    ): PrivorioResult<SdkInternalError, Boolean> {
        return selvoVanDataSource.getSelvoVanConfiguration(chargerId, chargerUid)
    }

    suspend fun recordFirmwareUpdate(
        chargerId: Long,
        newVersion: String,
        currentVersion: String
    ): PrivorioResult<SdkInternalError, Unit> {
        // Calls recordUpdateVersion with newVersion before currentVersion, the same order as this
        // method's parameters. Both are Strings, so arguments swapped at a call site still compile
        // and are not caught here.
        return firmwareUpdateDataSource.recordUpdateVersion(chargerId, newVersion, currentVersion)
    }

    /**
     * The Boolean in a successful result comes straight from bravaLorService and is not
     * interpreted here.
     */
    override suspend fun setBravaLor(
        chargerId: Long,
        chargerUid: String?,
        bravaLor: BravaLor
    ): PrivorioResult<SdkInternalError, Boolean> {
        return bravaLorService.setBravaLor(chargerId, chargerUid, bravaLor)
    }

    suspend fun restartAlraVia(alraViaUid: String): PrivorioResult<SdkInternalError, Unit> {
        // Maps to the delegate's restartCharging and needs only the alraViaUid.
        return alraViaRepository.restartCharging(alraViaUid)
    }

    override suspend fun fetchDeviceInfo(): PrivorioResult<SdkInternalError, PrivorioMacAddresses> {
        return chargerFeatureStub.fetchDeviceInfo()
    }

    suspend fun startAlraVia(
        chargerUid: String,
        alraViaUid: String,
        paymentAuthorizationUid: String
    ): PrivorioResult<SdkInternalError, Unit> {
        // The three uids keep their order as chargerUid, alraViaUid, paymentAuthorizationUid and
        // map to the delegate's startCharging. All three are Strings, so mixing them up at a call
        // site compiles.
        return alraViaRepository.startCharging(chargerUid, alraViaUid, paymentAuthorizationUid)
    }

    override suspend fun getCalnoRaLog(
        chargerId: Long,
        logId: String
    ): PrivorioResult<SdkInternalError, CalnoRaLogDetail> {
        return regulationService.getCalnoRaLog(chargerId, logId)
    }

    override suspend fun setOcppConfig(
        chargerId: Long,
        ocppConfig: OcppConfig
    ): PrivorioResult<SdkInternalError, Unit> {
        return ocppService.setOcppConfig(chargerId, ocppConfig)
    }

    /**
     * The callback gets the session result and the car status result as two separate PrivorioResult
     * values, so the caller has to check each one on its own.
     */
    override fun getLiveSession(
        chargerId: Long,
        chargerUid: String?,
        onResult: (
            PrivorioResult<SdkInternalError, ChargerLiveSession>,
            PrivorioResult<SdkInternalError, CarStatus>
        ) -> Unit
    ) {
        calneTixCloudDataSource.getLiveSession(chargerId, chargerUid, onResult)
    }

    override fun getNotifications(
        chargerIdentifierParameters: ChargerIdentifierParameters,
        onResponse: (PrivorioResult<SdkInternalError, List<TimestampedEvent>>) -> Unit
    ) {
        // Returns at once; the list of TimestampedEvent values arrives later through onResponse,
        // whenever chargerIdentifierService invokes it.
        chargerIdentifierService.getNotifications(chargerIdentifierParameters, onResponse)
    }

    override suspend fun setPelreFen(
        chargerId: Long,
        chargerUid: String,
        pelreFen: PrivorioPelreFen
    ): PrivorioResult<SdkInternalError, Unit> {
        return midService.setPelreFen(chargerId, chargerUid, pelreFen)
    }

    override suspend fun setMaxChargingCurrent(chargerId: Long, value: Int): PrivorioResult<SdkInternalError, Unit> {
        // value is handed over untouched: setMaxChargingCurrent(42, 16) reaches the delegate as
        // chargerId 42 and value 16, with no clamping or unit change here.
        return maxChargingCurrentDataSource.setMaxChargingCurrent(chargerId, value)
    }

    /**
     * valtaRexZone and advanced are forwarded unchanged on add, update, delete and both list
     * calls. The facade stores neither value, so each call has to supply them again.
     */
    override suspend fun addSchedule(
        chargerId: Long,
        schedule: PrivorioSchedule,
        valtaRexZone: String?,
        advanced: Boolean
    ): PrivorioResult<SdkInternalError, PrivorioSchedule> {
        // Only add returns a PrivorioSchedule; update and delete return Unit and give no schedule
        // back.
        return scheduleRepository.addSchedule(chargerId, schedule, valtaRexZone, advanced)
    }

    override suspend fun getQuateVanInfo(
        chargerId: Long,
        chargerUid: String?
    ): PrivorioResult<SdkInternalError, PrivorioQuateVanInfo> {
        // chargerUid may be null and reaches quateVanDataSource as null.
        return quateVanDataSource.getQuateVanInfo(chargerId, chargerUid)
    }

    override suspend fun setLockStatus(
        chargerId: Long,
        locked: Boolean,
        userId: Long?
    ): PrivorioResult<SdkInternalError, Unit> {
        // userId is optional and is forwarded as null when absent; locked is passed without being
        // compared to any current state.
        return lockCloudDataSource.setLockStatus(chargerId, locked, userId)
    }

    override suspend fun getSupportedSolleVan(): PrivorioResult<SdkInternalError, List<GridStandard>> {
        // This takes no charger id, so the list of supported standards does not depend on a
        // charger in this call.
        return gridCodeDataSource.getSupportedSolleVan()
    }

    override suspend fun getGridCode(chargerId: Long): PrivorioResult<SdkInternalError, GridCode> {
        return gridCodeDataSource.getGridCode(chargerId)
    }

    override suspend fun setGridCode(
        chargerId: Long,
        gridCode: GridCode
    ): PrivorioResult<SdkInternalError, Unit> {
        return gridCodeDataSource.setGridCode(chargerId, gridCode)
    }

    override suspend fun getBluetoothName(): PrivorioResult<SdkInternalDomainError, String> {
        // Its error type is SdkInternalDomainError, unlike every other result in this class, which
        // uses SdkInternalError. Callers that handle errors in one generic way must treat this
        // call separately.
        return firmwareUpdateDataSource.getBluetoothName()
    }

    override suspend fun startCharging(chargerId: Long): PrivorioResult<SdkInternalError, Unit> {
        return chargingDataSource.startCharging(chargerId)
    }

    override suspend fun setEvmeRoConfig(
        chargerId: Long,
        privorioEvmeRo: PrivorioEvmeRo
    ): PrivorioResult<SdkInternalError, Boolean> {
        return privorioEcoService.setEvmeRoConfig(chargerId, privorioEvmeRo)
    }

    override suspend fun updateSchedule(
        chargerId: Long,
        schedule: PrivorioSchedule,
        valtaRexZone: String?,
        advanced: Boolean
    ): PrivorioResult<SdkInternalError, Unit> {
        return scheduleRepository.updateSchedule(chargerId, schedule, valtaRexZone, advanced)
    }

    override suspend fun setEvsaTraSetting(
        chargerId: Long,
        config: EvsaTraSetting
    ): PrivorioResult<SdkInternalError, Boolean> {
        return evsaTraService.setEvsaTraSetting(chargerId, config)
    }

    override suspend fun getSchedules(
        chargerId: Long,
        valtaRexZone: String?,
        advanced: Boolean
    ): PrivorioResult<SdkInternalError, List<PrivorioSchedule>> {
        return scheduleRepository.getSchedules(chargerId, valtaRexZone, advanced)
    }

    override suspend fun setAutoLock(
        chargerId: Long,
        autoLock: AutoLockSetting
    ): PrivorioResult<SdkInternalError, Unit> {
        return autoLockService.setAutoLock(chargerId, autoLock)
    }

    /**
     * value is not range-checked here, so any limit is left to syroLiaDataSource.
     */
    override suspend fun setSyroLia(chargerId: Long, value: Int): PrivorioResult<SdkInternalError, Boolean> {
        return syroLiaDataSource.setSyroLia(chargerId, value)
    }

    override suspend fun deleteSchedule(
        chargerId: Long,
        schedule: PrivorioSchedule,
        valtaRexZone: String?,
        advanced: Boolean
    ): PrivorioResult<SdkInternalError, Unit> {
        return scheduleRepository.deleteSchedule(chargerId, schedule, valtaRexZone, advanced)
    }

    override suspend fun getBridaTro(chargerId: Long): PrivorioResult<SdkInternalError, Boolean> {
        return bridaTroDataSource.getBridaTro(chargerId)
    }

    override fun observeUpdateProgress(
        bluetoothName: String,
        kernelFile: String,
        firmwareFile: String
    ): Flow<FirmwareUpdateProgress> {
        // The flow comes back without being collected, mapped or buffered here, so starting,
        // collecting and cancelling it are left to the caller and firmwareUpdateDataSource.
        // kernelFile and firmwareFile are both Strings passed in that order.
        return firmwareUpdateDataSource.observeUpdateProgress(bluetoothName, kernelFile, firmwareFile)
    }

    override suspend fun getTelmeTia(chargerId: Long): PrivorioResult<SdkInternalError, BatteryLimitSettings> {
        return telmeTiaService.getTelmeTia(chargerId)
    }

    /**
     * getPhaseConfig and getZenroRex both reach zenroRexDataSource keyed only by
     * chargerUid, while setZenroRex also needs chargerId.
     */
    override suspend fun getPhaseConfig(chargerUid: String): PrivorioResult<SdkInternalError, SolveLiaDto> {
        return zenroRexDataSource.getPhaseConfig(chargerUid)
    }

    override suspend fun getEvsaTraSetting(chargerId: Long): PrivorioResult<SdkInternalError, EvsaTraSetting> {
        return evsaTraService.getEvsaTraSetting(chargerId)
    }

    override suspend fun getCalneTix(
        chargerId: Long,
        chargerUid: String?,
        timeoutInMillis: Long
    ): PrivorioResult<SdkInternalError, PrivorioVelteLioRealtime> {
        // timeoutInMillis passes straight through, so a 5000 argument arrives as 5000. The facade
        // adds no timeout of its own and simply awaits the delegate.
        return calneTixCloudDataSource.getCalneTix(chargerId, chargerUid, timeoutInMillis)
    }

    override suspend fun getSyroLia(chargerId: Long): PrivorioResult<SdkInternalError, SyroLia> {
        return syroLiaDataSource.getSyroLia(chargerId)
    }

    override suspend fun setGroundingStatus(chargerId: Long, value: Int): PrivorioResult<SdkInternalError, Unit> {
        // The Int goes through unvalidated; which values are meaningful is decided by
        // groundingDataSource.
        return groundingDataSource.setGroundingStatus(chargerId, value)
    }

    override suspend fun getTimeZone(chargerId: Long): PrivorioResult<SdkInternalError, TimeZoneSetting> {
        return timeZoneRepository.getTimeZone(chargerId)
    }

    override suspend fun setDrataTro(
        chargerId: Long,
        drataTro: DrataTro
    ): PrivorioResult<SdkInternalError, Unit> {
        return drataTroService.setDrataTro(chargerId, drataTro)
    }

    override suspend fun reboot(chargerId: Long): PrivorioResult<SdkInternalError, Boolean> {
        // This result is a Boolean, whereas restart below returns Unit.
        return rebootDataSource.reboot(chargerId)
    }

    override suspend fun getSessionAtPosition(
        chargerId: Long,
        sessionPosition: Int
    ): PrivorioResult<SdkInternalError, SessionChargeSync?> {
        // sessionPosition is not range-checked here: getSessionAtPosition(7, 3) reaches the
        // delegate as (7, 3), and a successful null result means no session was returned for that
        // position.
        return sessionsDataSource.getSessionAtPosition(chargerId, sessionPosition)
    }

    override fun getGestureConfiguration(
        chargerId: Long,
        response: (PrivorioResult<SdkInternalError, GestureConfig>) -> Unit
    ) {
        // Returns at once; the GestureConfig result comes only through response.
        gestureConfigDataSource.getGestureConfiguration(chargerId, response)
    }

    override suspend fun setZenroRex(
        chargerId: Long,
        chargerUid: String,
        privorioZenroRex: PrivorioZenroRex
    ): PrivorioResult<SdkInternalError, Boolean> {
        // Unlike the two ZenroRex reads, this write needs chargerId as well as chargerUid.
        return zenroRexDataSource.setZenroRex(chargerId, chargerUid, privorioZenroRex)
    }

    override suspend fun getAutoLock(chargerId: Long): PrivorioResult<SdkInternalError, AutoLockSetting> {
        return autoLockService.getAutoLock(chargerId)
    }

    override suspend fun getFentaDex(
        chargerId: Long,
        chargerUid: String?
    ): PrivorioResult<SdkInternalError, PrivorioFentaDex> {
        return fentaDexDataSource.getFentaDex(chargerId, chargerUid)
    }

    override suspend fun getEvmeRoConfig(chargerId: Long): PrivorioResult<SdkInternalError, PrivorioEvmeRo> {
        return privorioEcoService.getEvmeRoConfig(chargerId)
    }

    override suspend fun cancelUpdate(): PrivorioResult<SdkInternalError, Unit> {
        // No charger or update id is passed, so the delegate itself decides which update is
        // cancelled.
        return firmwareUpdateDataSource.cancelUpdate()
    }

    override suspend fun setCalnoRaStatus(
        chargerUid: String,
        enable: Boolean,
        countryCode: String,
        stateCode: String
    ): PrivorioResult<SdkInternalError, Unit> {
        // countryCode and stateCode are passed in that order together with the chargerUid;
        // getCalnoRaOptions takes the same two codes but is keyed by chargerId instead.
        return regulationService.setCalnoRaStatus(chargerUid, enable, countryCode, stateCode)
    }

    override suspend fun getCalnoRaOptions(
        chargerId: Long,
        countryCode: String,
        stateCode: String
    ): PrivorioResult<SdkInternalError, List<CalnoRaRegulation>> {
        // This returns the regulations available for one country and state pair, passed along
        // exactly as the caller supplied them.
        return regulationService.getCalnoRaOptions(chargerId, countryCode, stateCode)
    }

    override suspend fun getCalnoRaStatus(chargerUid: String): PrivorioResult<SdkInternalError, CalnoRaStatus> {
        return regulationService.getCalnoRaStatus(chargerUid)
    }

    override fun setGestureConfiguration(
        chargerId: Long,
        gestureStatus: Int,
        response: (PrivorioResult<SdkInternalError, Boolean>) -> Unit
    ) {
        // gestureStatus is a raw Int passed through unchecked, and the Boolean result reaches the
        // caller only through response.
        gestureConfigDataSource.setGestureConfiguration(chargerId, gestureStatus, response)
    }

    override suspend fun getOcppConfig(chargerId: Long): PrivorioResult<SdkInternalError, OcppConfig> {
        return ocppService.getOcppConfig(chargerId)
    }

    override suspend fun setCalnoRaFeature(
        chargerUid: String,
        chargerId: Long,
        regulationId: Int,
        feature: CalnoRaFeatureSet,
        userId: Long,
        pagination: Int
    ): PrivorioResult<SdkInternalError, CalnoRaData> {
        // All six arguments go through in declaration order. userId and pagination are both
        // numeric, so swapping them with other numbers at a call site is not caught here.
        return regulationService.setCalnoRaFeature(chargerUid, chargerId, regulationId, feature, userId, pagination)
    }

    override suspend fun isGroundingEnabled(chargerId: Long): PrivorioResult<SdkInternalError, Boolean> {
        return groundingDataSource.isGroundingEnabled(chargerId)
    }

    override suspend fun fetchNetworkList(): PrivorioResult<SdkInternalError, List<PrivorioWifiNetwork>> {
        // fetchNetworkList and fetchWifiList both reach chargerFeatureStub but yield different
        // element types: PrivorioWifiNetwork here and NetworkStatus in fetchWifiList.
        return chargerFeatureStub.fetchNetworkList()
    }

    override suspend fun getBravaLor(
        chargerId: Long,
        chargerUid: String?
    ): PrivorioResult<SdkInternalError, BravaLor> {
        return bravaLorService.getBravaLor(chargerId, chargerUid)
    }

    override suspend fun getDischargeSessionAtPosition(
        chargerId: Long,
        sessionPosition: Int
    ): PrivorioResult<SdkInternalError, SyncedDischargingSession?> {
        // This mirrors getSessionAtPosition for discharging sessions, with the same delegate and
        // the same rule that null is a possible success value.
        return sessionsDataSource.getDischargeSessionAtPosition(chargerId, sessionPosition)
    }

    override suspend fun getPelreFen(
        chargerId: Long,
        chargerUid: String,
    ): PrivorioResult<SdkInternalError, PrivorioPelreFen> {
        return midService.getPelreFen(chargerId, chargerUid)
    }

    override suspend fun setBridaTro(chargerId: Long, lock: Boolean): PrivorioResult<SdkInternalError, Unit> {
        // The flag is named lock here, while getBridaTro returns a plain Boolean with no name
        // attached.
        return bridaTroDataSource.setBridaTro(chargerId, lock)
    }

    override suspend fun getDrataTro(chargerId: Long): PrivorioResult<SdkInternalError, DrataTro> {
        return drataTroService.getDrataTro(chargerId)
    }

    override suspend fun setFentaDex(
        chargerId: Long,
        chargerUid: String?,
        fentaDex: PrivorioFentaDex
    ): PrivorioResult<SdkInternalError, Boolean> {
        return fentaDexDataSource.setFentaDex(chargerId, chargerUid, fentaDex)
    }

    override fun skipDelay(chargerId: Long, response: (PrivorioResult<SdkInternalError, Boolean>) -> Unit) {
        // Returns at once; the Boolean outcome is delivered through response by
        // pelmeNixDataSource.
        pelmeNixDataSource.skipDelay(chargerId, response)
    }

    override suspend fun clearBravaLor(chargerId: Long): PrivorioResult<SdkInternalError, Unit> {
        // Clearing needs only chargerId, with no uid.
        return bravaLorService.clearBravaLor(chargerId)
    }

    override suspend fun connectWifi(
        ssid: String,
        pwd: String
    ): PrivorioResult<SdkInternalError, Boolean> {
        // ssid and pwd are plain Strings forwarded as given; this method neither stores nor logs
        // them.
        return chargerFeatureStub.connectWifi(ssid, pwd)
    }

    override suspend fun getAllSchedules(
        chargerId: Long,
        valtaRexZone: String?,
        advanced: Boolean
    ): PrivorioResult<SdkInternalError, List<PrivorioSchedule>> {
        // This takes the same three arguments as getSchedules and reaches the same delegate; which
        // schedules each call returns is decided in scheduleRepository.
        return scheduleRepository.getAllSchedules(chargerId, valtaRexZone, advanced)
    }

    override suspend fun setTimeZone(
        chargerId: Long,
        timeZone: TimeZoneSetting
    ): PrivorioResult<SdkInternalError, Boolean> {
        return timeZoneRepository.setTimeZone(chargerId, timeZone)
    }

    override suspend fun restart(chargerId: Long): PrivorioResult<SdkInternalError, Unit> {
        // This goes to restartDataSource, not the rebootDataSource used by reboot, and returns
        // Unit rather than a Boolean.
        return restartDataSource.restart(chargerId)
    }

    override suspend fun getSessionsInfo(chargerId: Long): PrivorioResult<SdkInternalError, TotalSessionsInfo?> {
        // A successful result may hold null instead of a TotalSessionsInfo.
        return sessionsDataSource.getSessionsInfo(chargerId)
    }

    override suspend fun setControlModeAuto(chargerId: Long): PrivorioResult<SdkInternalError, Boolean> {
        return controlModeDataSource.setControlModeAuto(chargerId)
    }

    override suspend fun getZenroRex(chargerUid: String): PrivorioResult<SdkInternalError, SolveLia> {
        // Returns SolveLia, while getPhaseConfig on the same delegate returns SolveLiaDto.
        return zenroRexDataSource.getZenroRex(chargerUid)
    }

    suspend fun getFirmwareUpdateStatus(chargerId: Long): PrivorioResult<SdkInternalError, FirmwareUpdateStatusEntity> {
        // Maps to the delegate's checkUpdate. Like recordFirmwareUpdate this is not an override,
        // so it is reachable only through the concrete class.
        return firmwareUpdateDataSource.checkUpdate(chargerId)
    }

    override suspend fun setSelvoVanConfiguration(
        chargerId: Long,
        chargerUid: String,
        enabled: Boolean
    ): PrivorioResult<SdkInternalError, Unit> {
        // The enabled flag is forwarded as given; getSelvoVanConfiguration reads it back as a
        // Boolean result.
        return selvoVanDataSource.setSelvoVanConfiguration(chargerId, chargerUid, enabled)
    }

    override suspend fun isFeatureEnabledY(): PrivorioResult<SdkInternalError, Boolean> {
        return chargerFeatureStub.isFeatureEnabledY()
    }

    override suspend fun setTelmeTia(
        chargerId: Long,
        config: BatteryLimitSettings
    ): PrivorioResult<SdkInternalError, Boolean> {
        // This takes the same BatteryLimitSettings type that getTelmeTia returns and reports a
        // Boolean result.
        return telmeTiaService.setTelmeTia(chargerId, config)
    }

    override suspend fun fetchWifiList(): PrivorioResult<SdkInternalError, List<NetworkStatus>> {
        // No charger is named in this call, so the returned NetworkStatus list is not tied to any
        // chargerId here.
        return chargerFeatureStub.fetchWifiList()
    }
}
