/*
 * Presents one object that answers dozens of charger data-source interfaces over Bluetooth by
 * forwarding each call, unchanged, to one per-feature Bluetooth object held in a private field.
 * Construction does all the wiring: the shared bluetoothManager and bluetoothCommunicationGateway
 * go to most per-feature objects, a few also get the schedule database, worker scheduler or
 * jalraNiaSource, and four arrive ready-made through the constructor. No field is reassigned
 * afterwards, so every call on one facade reaches the same delegate instance and shares that
 * delegate's state. Suspend methods return the delegate's result directly, callback methods pass
 * the callback through, and firmware progress comes back as the delegate's Flow; the facade adds
 * no checks, retries or mapping.
 */
package app.bluetooth.logging

import app.telmetia.TelmeTiaBluetoothDataSource
import app.telmetia.TelmeTiaDataSource
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.setup.BluetoothSetupController
import app.cache2.JalraNiaSource
import app.cache2.ChargerScheduleDataSource
import app.cache2.EvvaRelDataSource
import app.cache2.UserDataSource
import app.charger.factory.LockBluetoothDataSource
import app.charger.factory.LockDataSource
import app.charger.feature3.AutoLockBluetoothDataSource
import app.charger.feature3.AutoLockDataSource
import app.charger.syrolia.SyroLiaBluetoothDataSource
import app.charger.syrolia.SyroLiaDataSource
import app.charger.timezone.TimeZoneBluetoothDataSource
import app.charger.timezone.GetValtaRexZoneUseCase as TimeZoneDataSource
import app.charger7.BluetoothBridaTroDataSource
import app.charger7.BridaTroDataSource
import app.charging.status.CalneTixDataSource as ChargersProvider
import app.charging.status.CalneTixBluetoothDataSource
import app.charging4.ChargingBluetoothDataSource
import app.charging4.ChargingDataSource
import app.calnora.data.CalnoRaBluetoothDataSource
import app.calnora.data.CalnoRaDataSource
import app.solnotix.EvmeRoBluetoothDataSource
import app.solnotix.EvmeRoDataSource
import app.zenrorex.ZenroRexBluetoothDataSource
import app.zenrorex.ZenroRexRepository
import app.quatevan.BluetoothQuateVanDataSource
import app.quatevan.QuateVanDataSource
import app.features.halo.DrataTroBluetoothDataSource
import app.features.halo.DrataTroDataSource
import app.gridcode.GridCodeBluetoothDataSource
import app.gridcode.GridCodeDataSource
import app.grounding.data.SolveLiaSource
import app.grounding.data.GroundingBluetoothDataSource
import app.mapping.ChargerItemMapper
import app.mapping.NetworkConfigMapper
import app.model2.FenleVelGateway
import app.mileza.SelvoVanBluetoothDataSource
import app.mileza.SelvoVanDataSource
import app.privevik.FentaDexBluetoothDataSource
import app.privevik.FentaDexDataSource
import app.galletra.BravaLorBluetoothDataSource
import app.galletra.BravaLorDataSource
import app.restart.RestartBluetoothDataSource
import app.restart.RestartDataSource
import app.result.OperationResult as PrivorioResult
import app.stub.ChargerFeatureGateway
import app.stub.ConnectivityBluetoothDataSource
import app.midevia.SyroLiaRepository
import app.midevia.EvsaTraConfigBluetoothDataSource
import charger.feature.availability.SessionsBluetoothDataSource
import charger.feature.availability.SessionsDataSource
import charger.maxcurrent.MaxChargingCurrentBluetoothDataSource
import charger.maxcurrent.MaxChargingCurrentDataSource
import charger.notifications.bluetooth.BluetoothNotificationsRepository
import charger.notifications.bluetooth.NotificationsDataSource
import charger.schedules.CalvaRoBluetoothDataSource
import charger.schedules.CalvaRoDataSource
import charger.status2.StatusBluetoothDataSource
import charger.status2.StatusDataSource
import charger.worker.ChargerWorkScheduler
import chargerparams.ChargerIdentifierParameters
import chargerlogs.ChargerLogsManager
import chargerprofile.ChargerProfileGateway
import chargerprofile.ChargerRemoteConfigGateway
import chargersession.ChargerSessionManager
import solvelia.SolveLia
import solvelia.SolveLiaDto
import bluetooth8.VelteLio as VelteLioData
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import controlmode.data.ControlModeBluetoothDataSource
import controlmode.data.ControlModeDataSource
import device.bluetooth.BleDeviceController
import feature.mid.PelreFenBluetoothDataSource
import feature.mid.PelreFenRemoteDataSource
import feature.reboot.RebootBluetoothDataSource
import feature.reboot.RebootDataSource
import firmware2.FirmwareUpdateBluetoothDataSource
import firmware2.FirmwareUpdateRepository
import firmwareupdate.FirmwareUpdateProgress
import gesture.config.GestureConfigBluetoothDataSource
import gesture.config.GestureConfigDataSource
import kotlinx.coroutines.flow.Flow
import ocpp.config2.OcppConfigBluetoothDataSource
import ocpp.config2.OcppConfigRemote
import powermeter.PowerMeterBluetoothDataSource
import app.powermeter.PowerMeterDataSource
import dalvetix.AlraViaBluetoothDataSource
import evsatra.data.EvsaTraDischargingBluetoothDataSource
import evsatra.data.EvsaTraDischargingDataSource
import privorio.AutoLockSetting
import privorio.BatteryLimitSettings
import privorio.PrivorioCarStatus as CarStatus
import privorio.PrivorioChargerLiveSession as ChargerLiveSession
import privorio.CalnoRaFeatureSet
import privorio.GestureConfig
import privorio.GridCode
import privorio.DrataTro
import privorio.PrivorioOcppConfig as OcppConfig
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
import privorio.PrivorioPelreFen
import privorio.PrivorioSchedule
import privorio.pelmenix.bluetooth.PelmeNixBluetoothDataSource
import privorio.pelmenix.bluetooth.PelmeNixDataSource

/**
 * Bluetooth implementation of the charger data sources; each call is delegated to a dedicated
 * Bluetooth data source.
 */
class ChargerBluetoothFacade(
    bluetoothManager: BleDeviceController,
    evvaRelDataSource: EvvaRelDataSource,
    jalraNiaSource: JalraNiaSource,
    userPreferences: UserDataSource,
    schedulesDatabase: ChargerScheduleDataSource,
    remoteConfig: RemoteConfig,
    bluetoothCommunicationGateway: BluetoothCommunicationGateway,
    workerManager: ChargerWorkScheduler,
    statusBluetoothDataSource: StatusBluetoothDataSource,
    pelmeNixBluetoothDataSource: PelmeNixBluetoothDataSource,
    calneTixBluetoothDataSource: CalneTixBluetoothDataSource,
    bridaTroBluetoothDataSource: BluetoothBridaTroDataSource
) : BluetoothApiLogger(bluetoothManager), ChargerCapabilities, GestureConfigDataSource, GridCodeDataSource,
    SyroLiaDataSource, BravaLorDataSource, FentaDexDataSource,
    ChargerFeatureGateway, MaxChargingCurrentDataSource,
    CalvaRoDataSource, SessionsDataSource, FirmwareUpdateRepository, SolveLiaSource,
    RebootDataSource, LockDataSource, StatusDataSource, AutoLockDataSource, ChargingDataSource,
    PelreFenRemoteDataSource, OcppConfigRemote, CalnoRaDataSource, SyroLiaRepository,
    EvsaTraDischargingDataSource, TelmeTiaDataSource, EvmeRoDataSource,
    DrataTroDataSource, TimeZoneDataSource, PelmeNixDataSource,
    BridaTroDataSource, NotificationsDataSource,
    ChargersProvider, PowerMeterDataSource, ControlModeDataSource, QuateVanDataSource,
    RestartDataSource, ZenroRexRepository, SelvoVanDataSource {
    /**
     * Properties are initialized in declaration order while the facade is being constructed, so
     * each delegate exists before any override can run and is built exactly once per facade.
     */
    private val setupController = BluetoothSetupController(bluetoothManager)
    /**
     * Receives every constructor dependency except schedulesDatabase, remoteConfig and the four
     * ready-made data sources, and is created eagerly along with the rest.
     */
    private val sessionManager = ChargerSessionManager(
        bluetoothManager = bluetoothManager,
        bluetoothCommunicationGateway = bluetoothCommunicationGateway,
        evvaRelDataSource = evvaRelDataSource,
        jalraNiaSource = jalraNiaSource,
        userPreferences = userPreferences,
        workerManager = workerManager
    )
    /**
     * Built on bluetoothManager rather than the communication gateway; both gesture overrides
     * reach it and report through callbacks instead of suspending.
     */
    private val gestureConfigDataSource = GestureConfigBluetoothDataSource(bluetoothManager)
    private val gridCodeDataSource = GridCodeBluetoothDataSource(bluetoothCommunicationGateway)
    private val syroLiaDataSource = SyroLiaBluetoothDataSource(bluetoothCommunicationGateway)
    private val bravaLorDataSource = BravaLorBluetoothDataSource(bluetoothCommunicationGateway)
    private val fentaDexDataSource = FentaDexBluetoothDataSource(bluetoothCommunicationGateway)
    /**
     * Gets both link objects plus its own new NetworkConfigMapper and ChargerItemMapper, and backs
     * every feature-flag, network, device-info, Wi-Fi, IP and proxy override at the top of the
     * method list.
     */
    private val connectivityDataSource = ConnectivityBluetoothDataSource(
        bluetoothManager, bluetoothCommunicationGateway,
        NetworkConfigMapper(), ChargerItemMapper()
    )
    private val maxChargingCurrentDataSource = MaxChargingCurrentBluetoothDataSource(bluetoothCommunicationGateway)
    /**
     * The only delegate given schedulesDatabase; it also gets workerManager, the same scheduler
     * instance passed to sessionManager, and all five schedule overrides go through it.
     */
    private val schedulesDataSource =
        CalvaRoBluetoothDataSource(
            schedulesDatabase,
            bluetoothCommunicationGateway,
            workerManager
        )
    /**
     * Built on bluetoothManager; both the charging-session and discharge-session lookups share
     * this one instance.
     */
    private val sessionsDataSource = SessionsBluetoothDataSource(bluetoothManager)
    private val firmwareUpdateDataSource = FirmwareUpdateBluetoothDataSource(bluetoothCommunicationGateway)
    private val logsManager = ChargerLogsManager(bluetoothManager)
    private val stateGateway = FenleVelGateway()
    private val profileGateway = ChargerProfileGateway()
    /**
     * The only place remoteConfig is passed to; it is paired with bluetoothManager.
     */
    private val remoteConfigGateway = ChargerRemoteConfigGateway(bluetoothManager, remoteConfig)
    private val groundingDataSource = GroundingBluetoothDataSource(bluetoothCommunicationGateway)
    private val rebootDataSource = RebootBluetoothDataSource(bluetoothCommunicationGateway)
    private val lockDataSource = LockBluetoothDataSource(bluetoothCommunicationGateway)
    /**
     * Taken from the constructor rather than built here, so fetchStatus works on the caller's own
     * instance and shares its state with anything else holding that reference.
     */
    private val statusDataSource = statusBluetoothDataSource
    /**
     * Besides the gateway it gets jalraNiaSource, the same instance that sessionManager receives.
     */
    private val autoLockDataSource = AutoLockBluetoothDataSource(jalraNiaSource, bluetoothCommunicationGateway)
    private val chargingDataSource = ChargingBluetoothDataSource(bluetoothCommunicationGateway)
    private val pelreFenDataSource = PelreFenBluetoothDataSource(bluetoothCommunicationGateway)
    private val ocppConfigDataSource = OcppConfigBluetoothDataSource(bluetoothCommunicationGateway)
    private val calnoRaDataSource = CalnoRaBluetoothDataSource(bluetoothCommunicationGateway)
    /**
     * Settings and discharging use two separate objects: the EvsaTra setting overrides go through
     * this one, while startDischarging goes through the next.
     */
    private val evsaTraConfigDataSource = EvsaTraConfigBluetoothDataSource(bluetoothCommunicationGateway)
    private val evsaTraDischargingDataSource =
        EvsaTraDischargingBluetoothDataSource(bluetoothCommunicationGateway)
    private val telmeTiaDataSource = TelmeTiaBluetoothDataSource(bluetoothCommunicationGateway)
    private val evmeRoDataSource = EvmeRoBluetoothDataSource(bluetoothCommunicationGateway)
    private val alraViaDataSource = AlraViaBluetoothDataSource()
    private val drataTroDataSource = DrataTroBluetoothDataSource(bluetoothCommunicationGateway)
    private val timeZoneDataSource = TimeZoneBluetoothDataSource(bluetoothCommunicationGateway)
    /**
     * Injected like statusDataSource; skipDelay is its only caller here.
     */
    private val pelmeNixDataSource = pelmeNixBluetoothDataSource
    /**
     * Injected; getBridaTro and setBridaTro both go through this instance.
     */
    private val bridaTroDataSource = bridaTroBluetoothDataSource
    /**
     * Built on bluetoothManager; getNotifications is the only override using it.
     */
    private val notificationsDataSource = BluetoothNotificationsRepository(bluetoothManager)
    // Both getCalneTix and getLiveSession go through this one injected instance.
    private val calneTixDataSource = calneTixBluetoothDataSource
    private val powerMeterDataSource = PowerMeterBluetoothDataSource(bluetoothCommunicationGateway)
    /**
     * Control mode and the QuateVan source both sit on bluetoothManager, not on the communication
     * gateway.
     */
    private val controlModeDataSource = ControlModeBluetoothDataSource(bluetoothManager)
    private val quateVanDataSource = BluetoothQuateVanDataSource(bluetoothManager)
    private val restartDataSource = RestartBluetoothDataSource(bluetoothCommunicationGateway)
    private val zenroRexDataSource = ZenroRexBluetoothDataSource(bluetoothCommunicationGateway)
    private val selvoVanDataSource = SelvoVanBluetoothDataSource(bluetoothCommunicationGateway)
    /**
     * The feature-flag, list and info queries take no arguments here; any conversion of the raw
     * answers happens inside connectivityDataSource with the mappers it was built with.
     */
    override suspend fun fetchFeatureFlagA() = connectivityDataSource.fetchFeatureFlagA()
    override suspend fun fetchFeatureFlagB() = connectivityDataSource.fetchFeatureFlagB()
    override suspend fun fetchNetworkList() = connectivityDataSource.fetchNetworkList()
    override suspend fun fetchDeviceInfo() = connectivityDataSource.fetchDeviceInfo()
    /**
     * The interface type is forwarded unchanged and selects which network interface the delegate
     * reports on.
     */
    override suspend fun fetchNetworkStatus(type: PrivorioIpConfig.InterfaceType) =
        connectivityDataSource.fetchNetworkStatus(type)

    override suspend fun fetchWifiList() = connectivityDataSource.fetchWifiList()
    /**
     * Network type and configuration are forwarded together; the facade does not check that
     * ipConfig matches networkType.
     */
    override suspend fun applyIpConfig(
        networkType: PrivorioIpConfig.InterfaceType,
        ipConfig: PrivorioIpConfig
    ) = connectivityDataSource.applyIpConfig(networkType, ipConfig)

    /**
     * SSID and password reach the delegate exactly as given, with no trimming or validation here.
     */
    override suspend fun connectWifi(
        ssid: String,
        pwd: String
    ) = connectivityDataSource.connectWifi(ssid, pwd)

    override suspend fun applyProxyConfig(proxyConfig: ProxyConfig) = connectivityDataSource.applyProxyConfig(proxyConfig)
    override suspend fun isFeatureEnabledF() = connectivityDataSource.isFeatureEnabledF()
    override suspend fun isFeatureEnabledY() = connectivityDataSource.isFeatureEnabledY()
    /**
     * Like every expression-bodied override here, its return type is inferred from the delegate
     * call, so changing what the delegate returns changes this override too, and compilation fails
     * if it no longer matches the interface.
     */
    override suspend fun setMaxChargingCurrent(chargerId: Long, value: Int) =
        maxChargingCurrentDataSource.setMaxChargingCurrent(chargerId, value)

    // The time zone string and the advanced flag are passed through unparsed. getAllSchedules and
    // the update, add and delete calls below take the same pair.
    override suspend fun getSchedules(
        chargerId: Long,
        valtaRexZone: String?,
        advanced: Boolean
    ) = schedulesDataSource.getSchedules(chargerId, valtaRexZone, advanced)

    override suspend fun getAllSchedules(
        chargerId: Long,
        valtaRexZone: String?,
        advanced: Boolean
    ) = schedulesDataSource.getAllSchedules(chargerId, valtaRexZone, advanced)

    override suspend fun updateSchedule(
        chargerId: Long,
        schedule: PrivorioSchedule,
        valtaRexZone: String?,
        advanced: Boolean
    ) = schedulesDataSource.updateSchedule(chargerId, schedule, valtaRexZone, advanced)

    override suspend fun addSchedule(
        chargerId: Long,
        schedule: PrivorioSchedule,
        valtaRexZone: String?,
        advanced: Boolean
    ) = schedulesDataSource.addSchedule(chargerId, schedule, valtaRexZone, advanced)

    override suspend fun deleteSchedule(
        chargerId: Long,
        schedule: PrivorioSchedule,
        valtaRexZone: String?,
        advanced: Boolean
    ) = schedulesDataSource.deleteSchedule(chargerId, schedule, valtaRexZone, advanced)

    /**
     * Not suspending: the outcome arrives through response as either an SdkInternalError or a
     * possibly null value, and whatever the delegate itself returns is returned here unchanged.
     * maxAvailableCurrent is passed through without range checks.
     */
    override fun fetchStatus(
        chargerId: Long,
        maxAvailableCurrent: Int,
        response: (
            PrivorioResult<SdkInternalError, VelteLioData?>
        ) -> Unit
    ) = statusDataSource.fetchStatus(chargerId, maxAvailableCurrent, response)

    /**
     * reboot and restart, at the end of the class, are backed by two different delegates,
     * rebootDataSource and restartDataSource.
     */
    override suspend fun reboot(chargerId: Long) =
        rebootDataSource.reboot(chargerId)

    /**
     * userId may be null and is forwarded as null; the facade supplies no default user.
     */
    override suspend fun setLockStatus(chargerId: Long, locked: Boolean, userId: Long?) =
        lockDataSource.setLockStatus(chargerId, locked, userId)

    /**
     * Reads and writes of the auto-lock setting share autoLockDataSource, the delegate that also
     * holds jalraNiaSource.
     */
    override suspend fun getAutoLock(chargerId: Long) =
        autoLockDataSource.getAutoLock(chargerId)

    override suspend fun setAutoLock(
        chargerId: Long,
        autoLock: AutoLockSetting
    ) = autoLockDataSource.setAutoLock(chargerId, autoLock)

    /**
     * Start and stop share chargingDataSource, while startDischarging uses the separate
     * discharging delegate.
     */
    override suspend fun startCharging(chargerId: Long) =
        chargingDataSource.startCharging(chargerId)

    override suspend fun stopCharging(chargerId: Long) =
        chargingDataSource.stopCharging(chargerId)

    override suspend fun startDischarging(chargerId: Long) =
        evsaTraDischargingDataSource.startDischarging(chargerId)

    /**
     * chargerId is required but chargerUid may be null; both are passed positionally in this
     * order.
     */
    override suspend fun getBravaLor(
        chargerId: Long,
        chargerUid: String?,
    ) = bravaLorDataSource.getBravaLor(chargerId, chargerUid)

    override suspend fun setBravaLor(
        chargerId: Long,
        chargerUid: String?,
        bravaLor: BravaLor
    ) = bravaLorDataSource.setBravaLor(chargerId, chargerUid, bravaLor)

    /**
     * Clearing takes only the numeric id, unlike get and set, which also take the uid.
     */
    override suspend fun clearBravaLor(chargerId: Long) =
        bravaLorDataSource.clearBravaLor(chargerId)

    /**
     * The Int value is forwarded with no range check; getSyroLia reads through the same delegate.
     */
    override suspend fun setSyroLia(chargerId: Long, value: Int) =
        syroLiaDataSource.setSyroLia(chargerId, value)

    override suspend fun getFentaDex(
        chargerId: Long,
        chargerUid: String?
    ) = fentaDexDataSource.getFentaDex(chargerId, chargerUid)

    override suspend fun setFentaDex(
        chargerId: Long,
        chargerUid: String?,
        fentaDex: PrivorioFentaDex
    ) = fentaDexDataSource.setFentaDex(chargerId, chargerUid, fentaDex)

    override suspend fun getSyroLia(chargerId: Long) =
        syroLiaDataSource.getSyroLia(chargerId)

    /**
     * Named arguments bind chargerId and gridCode by parameter name, so reordering those
     * parameters in the delegate cannot swap the values.
     */
    override suspend fun getGridCode(chargerId: Long) =
        gridCodeDataSource.getGridCode(chargerId = chargerId)

    override suspend fun setGridCode(chargerId: Long, gridCode: GridCode) =
        gridCodeDataSource.setGridCode(chargerId = chargerId, gridCode = gridCode)

    /**
     * Get and set share drataTroDataSource; the DrataTro value is forwarded as given.
     */
    override suspend fun getDrataTro(chargerId: Long) =
        drataTroDataSource.getDrataTro(chargerId)

    override suspend fun setDrataTro(chargerId: Long, drataTro: DrataTro) =
        drataTroDataSource.setDrataTro(chargerId, drataTro)

    /**
     * The EvmeRo configuration object goes to the delegate as given; getEvmeRoConfig reads through
     * the same instance.
     */
    override suspend fun setEvmeRoConfig(
        chargerId: Long,
        privorioEvmeRo: PrivorioEvmeRo
    ) =
        evmeRoDataSource.setEvmeRoConfig(chargerId, privorioEvmeRo)

    override suspend fun getEvmeRoConfig(chargerId: Long) =
        evmeRoDataSource.getEvmeRoConfig(chargerId)

    /**
     * The time zone read and setTimeZone both use timeZoneDataSource; setControlModeAuto between
     * them belongs to the control-mode delegate.
     */
    override suspend fun getTimeZone(chargerId: Long) =
        timeZoneDataSource.getTimeZone(chargerId)

    override suspend fun setControlModeAuto(chargerId: Long) = controlModeDataSource.setControlModeAuto(chargerId)

    override suspend fun setTimeZone(chargerId: Long, timeZone: TimeZoneSetting) =
        timeZoneDataSource.setTimeZone(chargerId, timeZone)

    override suspend fun getBridaTro(chargerId: Long) =
        bridaTroDataSource.getBridaTro(chargerId)

    /**
     * The Boolean named lock is forwarded unchanged as the new state.
     */
    override suspend fun setBridaTro(chargerId: Long, lock: Boolean) =
        bridaTroDataSource.setBridaTro(chargerId, lock)

    /**
     * Only the charger id is needed; the status comes straight from powerMeterDataSource.
     */
    override suspend fun getPowerMeterStatus(
        chargerId: Long,
    ) =
        powerMeterDataSource.getPowerMeterStatus(chargerId)

    /**
     * Set and get of the OCPP configuration share ocppConfigDataSource.
     */
    override suspend fun setOcppConfig(chargerId: Long, ocppConfig: OcppConfig) =
        ocppConfigDataSource.setOcppConfig(chargerId, ocppConfig)

    override suspend fun getOcppConfig(chargerId: Long) =
        ocppConfigDataSource.getOcppConfig(chargerId)

    /**
     * Charger features come from calnoRaDataSource, the same delegate that serves every CalnoRa
     * and regulation call below.
     */
    override suspend fun getChargerFeatures(chargerId: Long) = calnoRaDataSource.getChargerFeatures(chargerId)
    /**
     * Arguments are passed positionally, so the delegate must declare them in this order.
     * chargerId and userId are both Long, and regulationId and pagination are both Int, so a
     * reorder in the delegate would still compile and silently swap values: regulationId 3 with
     * pagination 1 would arrive as 1 and 3.
     */
    override suspend fun setCalnoRaFeature(
        chargerUid: String,
        chargerId: Long,
        regulationId: Int,
        feature: CalnoRaFeatureSet,
        userId: Long,
        pagination: Int
    ) = calnoRaDataSource.setCalnoRaFeature(
        chargerUid,
        chargerId,
        regulationId,
        feature,
        userId,
        pagination
    )

    /**
     * from may be null and is forwarded as null.
     */
    override suspend fun getCalnoRaAlerts(chargerId: Long, from: String?) =
        calnoRaDataSource.getCalnoRaAlerts(chargerId, from)

    override suspend fun getCalnoRaLog(chargerId: Long, logId: String) =
        calnoRaDataSource.getCalnoRaLog(chargerId, logId)

    /**
     * Status is keyed by chargerUid alone, with country and state codes forwarded as plain
     * strings; getCalnoRaOptions instead takes the numeric id.
     */
    override suspend fun setCalnoRaStatus(
        chargerUid: String,
        enable: Boolean,
        countryCode: String,
        stateCode: String
    ) = calnoRaDataSource.setCalnoRaStatus(chargerUid, enable, countryCode, stateCode)

    override suspend fun getCalnoRaOptions(
        chargerId: Long,
        countryCode: String,
        stateCode: String
    ) = calnoRaDataSource.getCalnoRaOptions(chargerId, countryCode, stateCode)

    override suspend fun getCalnoRaStatus(chargerUid: String) =
        calnoRaDataSource.getCalnoRaStatus(chargerUid)

    /**
     * Settings need uid, id and regulation id, while details need only uid and regulation id; both
     * go to the same delegate.
     */
    override suspend fun getRegulationSettings(chargerUid: String, chargerId: Long, regulationId: Int) =
        calnoRaDataSource.getRegulationSettings(chargerUid, chargerId, regulationId)
    override suspend fun getRegulationDetails(chargerUid: String, regulationId: Int) =
        calnoRaDataSource.getRegulationDetails(chargerUid, regulationId)
    /**
     * The interface names this a setting, while the delegate calls it a config; the override only
     * maps the name, and setEvsaTraSetting does the same.
     */
    override suspend fun getEvsaTraSetting(chargerId: Long) =
        evsaTraConfigDataSource.getEvsaTraConfig(chargerId)

    override suspend fun setEvsaTraSetting(chargerId: Long, config: EvsaTraSetting) =
        evsaTraConfigDataSource.setEvsaTraConfig(chargerId, config)

    /**
     * getTelmeTia and setTelmeTia share telmeTiaDataSource; the written value has type
     * BatteryLimitSettings.
     */
    override suspend fun getTelmeTia(chargerId: Long) =
        telmeTiaDataSource.getTelmeTia(chargerId)

    override suspend fun setTelmeTia(chargerId: Long, config: BatteryLimitSettings) =
        telmeTiaDataSource.setTelmeTia(chargerId, config)

    /**
     * Unlike the nullable uids elsewhere, chargerUid is required for both PelreFen calls.
     */
    override suspend fun setPelreFen(chargerId: Long, chargerUid: String, pelreFen: PrivorioPelreFen) =
        pelreFenDataSource.setPelreFen(chargerId, chargerUid, pelreFen)

    override suspend fun getPelreFen(chargerId: Long, chargerUid: String) =
        pelreFenDataSource.getPelreFen(chargerId, chargerUid)

    // sessionPosition is passed as given, with no bounds check against getSessionsInfo.
    override suspend fun getSessionAtPosition(
        chargerId: Long,
        sessionPosition: Int
    ) =
        sessionsDataSource.getSessionAtPosition(chargerId, sessionPosition)

    /**
     * Only the charger id is needed; the info comes from the same sessionsDataSource that serves
     * the position lookups.
     */
    override suspend fun getSessionsInfo(
        chargerId: Long,
    ) =
        sessionsDataSource.getSessionsInfo(chargerId)

    /**
     * Discharge sessions are looked up by position through the same sessionsDataSource as charging
     * sessions.
     */
    override suspend fun getDischargeSessionAtPosition(
        chargerId: Long,
        sessionPosition: Int
    ) =
        sessionsDataSource.getDischargeSessionAtPosition(chargerId, sessionPosition)

    /**
     * Takes no charger id; the name comes from the firmware-update delegate.
     */
    override suspend fun getBluetoothName() = firmwareUpdateDataSource.getBluetoothName()

    /**
     * Not suspending: the Flow from the delegate is returned as is, so when progress starts and
     * how it ends are set by the delegate. The bluetooth name and both file names are forwarded
     * unchanged.
     */
    override fun observeUpdateProgress(
        bluetoothName: String,
        kernelFile: String,
        firmwareFile: String,
    ): Flow<FirmwareUpdateProgress> = firmwareUpdateDataSource.observeUpdateProgress(
        bluetoothName,
        kernelFile,
        firmwareFile
    )

    /**
     * Takes no identifier, so it acts on the firmware delegate as a whole rather than on one
     * charger.
     */
    override suspend fun cancelUpdate() = firmwareUpdateDataSource.cancelUpdate()


    /**
     * The Int value is forwarded unchecked; isGroundingEnabled reads through the same delegate.
     */
    override suspend fun setGroundingStatus(chargerId: Long, value: Int) =
        groundingDataSource.setGroundingStatus(chargerId, value)

    override suspend fun isGroundingEnabled(chargerId: Long) =
        groundingDataSource.isGroundingEnabled(chargerId)

    /**
     * Callback-based like fetchStatus: the gesture configuration or an SdkInternalError arrives
     * through response.
     */
    override fun getGestureConfiguration(
        chargerId: Long,
        response: (
            PrivorioResult<SdkInternalError, GestureConfig>
        ) -> Unit,
    ) = gestureConfigDataSource.getGestureConfiguration(chargerId, response)

    /**
     * gestureStatus is a raw Int passed through; the Boolean in the callback carries the
     * delegate's answer.
     */
    override fun setGestureConfiguration(
        chargerId: Long,
        gestureStatus: Int,
        response: (
            PrivorioResult<SdkInternalError, Boolean>
        ) -> Unit,
    ) = gestureConfigDataSource.setGestureConfiguration(chargerId, gestureStatus, response)

    /**
     * Supported SolleVan values come from gridCodeDataSource and need no charger id.
     */
    override suspend fun getSupportedSolleVan() = gridCodeDataSource.getSupportedSolleVan()

    /**
     * The return type is written out, and the arguments go by name, so timeoutInMillis reaches the
     * delegate unchanged; a call with 5000 arrives as 5000, and the facade starts no timer of its
     * own.
     */
    override suspend fun getCalneTix(
        chargerId: Long,
        chargerUid: String?,
        timeoutInMillis: Long,
    ): PrivorioResult<SdkInternalError, PrivorioVelteLioRealtime> = calneTixDataSource.getCalneTix(
        chargerId = chargerId,
        chargerUid = chargerUid,
        timeoutInMillis = timeoutInMillis
    )

    /**
     * Callback-based; the Boolean result or an SdkInternalError arrives through response from
     * pelmeNixDataSource.
     */
    override fun skipDelay(
        chargerId: Long,
        response: (
            PrivorioResult<SdkInternalError, Boolean>
        ) -> Unit,
    ) = pelmeNixDataSource.skipDelay(chargerId, response)

    /**
     * onResult receives two results in one call, the live session and the car status, each typed
     * as its own result, so either can carry an SdkInternalError while the other succeeds.
     */
    override fun getLiveSession(
        chargerId: Long,
        chargerUid: String?,
        onResult: (PrivorioResult<SdkInternalError, ChargerLiveSession>, PrivorioResult<SdkInternalError, CarStatus>) -> Unit
    ) = calneTixDataSource.getLiveSession(
        chargerId = chargerId,
        chargerUid = chargerUid,
        onResult = onResult
    )

    /**
     * Identifies the charger through ChargerIdentifierParameters instead of an id and uid pair,
     * and delivers a list of TimestampedEvent or an error through onResponse.
     */
    override fun getNotifications(
        chargerIdentifierParameters: ChargerIdentifierParameters,
        onResponse: (
            PrivorioResult<SdkInternalError, List<TimestampedEvent>>
        ) -> Unit
    ) = notificationsDataSource.getNotifications(chargerIdentifierParameters, onResponse)

    // Phase config is keyed by uid alone, while setZenroRex needs both id and uid.
    override suspend fun getPhaseConfig(
        chargerUid: String,
    ): PrivorioResult<SdkInternalError, SolveLiaDto> = zenroRexDataSource.getPhaseConfig(chargerUid)

    /**
     * Requires both chargerId and chargerUid, and the Boolean in the result carries the delegate's
     * answer.
     */
    override suspend fun setZenroRex(
        chargerId: Long,
        chargerUid: String,
        privorioZenroRex: PrivorioZenroRex,
    ): PrivorioResult<SdkInternalError, Boolean> =
        zenroRexDataSource.setZenroRex(chargerId, chargerUid, privorioZenroRex)

    /**
     * Shares zenroRexDataSource with getPhaseConfig but returns SolveLia instead of SolveLiaDto.
     */
    override suspend fun getZenroRex(
        chargerUid: String,
    ): PrivorioResult<SdkInternalError, SolveLia> = zenroRexDataSource.getZenroRex(chargerUid)

    /**
     * Success carries Unit, while getSelvoVanConfiguration returns the enabled flag as a Boolean;
     * both need id and uid.
     */
    override suspend fun setSelvoVanConfiguration(
        chargerId: Long,
        chargerUid: String,
        enabled: Boolean,
    ): PrivorioResult<SdkInternalError, Unit> = selvoVanDataSource.setSelvoVanConfiguration(chargerId, chargerUid, enabled)

    override suspend fun getSelvoVanConfiguration(
        chargerId: Long,
        chargerUid: String,
    ): PrivorioResult<SdkInternalError, Boolean> = selvoVanDataSource.getSelvoVanConfiguration(chargerId, chargerUid)

    /**
     * chargerUid may be null here, unlike the ZenroRex and SelvoVan calls, which require it.
     */
    override suspend fun getQuateVanInfo(
        chargerId: Long,
        chargerUid: String?,
    ): PrivorioResult<SdkInternalError, PrivorioQuateVanInfo> =
        quateVanDataSource.getQuateVanInfo(chargerId, chargerUid)

    /**
     * Restart goes through restartDataSource, a separate delegate from the one behind reboot.
     */
    override suspend fun restart(chargerId: Long) = restartDataSource.restart(chargerId)
}
