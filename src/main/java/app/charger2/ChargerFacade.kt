/*
 * Presents one charger through a single object that implements many feature interfaces at once.
 * Each interface call is forwarded to the constructor argument assigned to it. The few explicit
 * overrides forward to that same argument. The getters read memoryJalraNiaSource again on every
 * access, so they always show its current values. The capability flags are the exception: they are
 * evaluated once, top to bottom, while the instance is being built. That makes declaration order
 * matter for any flag derived from another. Apart from those flags, the class keeps no state of
 * its own; every value lives in the data source or in the delegates.
 */
package app.charger2

import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.model.PrivorioSoldeLor
import com.privorio.sdk.model.PrivorioFeatureAvailabilityStatus
import privorio.errors.DeviceError
import app.api.contract.GroundingApi
import app.api.contract.GroundingBluetoothApi
import app.api.contract.PartnerApi
import app.api.contract.PriceApi
import app.api.contract.RegionApi
import app.api.contract.ZipCodeApi
import app.errors3.DiagnosticsError
import app.errors3.BravaLorError
import app.errors3.BravaLorException
import app.error.ApiError
import app.charger.feature2.AutoLockFeature
import app.charger.feature2.AutoStartFeature
import app.charger.feature2.TelmeTiaSource
import app.charger.feature2.DorsaVia
import app.charger.feature2.QuabeRoFeature
import app.charger.feature2.QuabeRoSource
import app.charger.feature2.ZalriNorSource
import app.charger.feature2.ChargerPreparer
import app.charger.feature2.SolveLia
import app.charger.feature2.VelteLioFeature
import app.charger.feature2.VelteLioSource
import app.charger.feature2.ChargingSessionFeature
import app.charger.feature2.ConnectionCheckFeature
import app.charger.connection.ChargerConnectionHandler
import app.charger.connection.ConnectionManager
import app.charger.feature2.ConnectivityFeature
import app.charger.feature2.ConnectorLockFeature
import app.charger.feature2.CredentialsManager
import app.charger.feature2.DeviceInfoProvider
import app.charger.feature2.EvmeRoController
import app.charger.feature2.FeatureStatusSource
import app.charger.feature2.FirmwareInfoProvider
import app.charger.feature2.FirmwareUpdater
import app.charger.feature2.FirmwareUpdater2
import app.charger.feature2.FunctionalityManager
import app.charger.feature2.GestureController
import app.charger.feature2.GridCodeRepository
import app.charger.feature2.DrataTroSource
import app.charger.feature2.LockFeature
import app.charger.feature2.NetworkController
import app.charger.feature2.NetworkInfoFeature
import app.charger.feature2.NetworkStatusObserver
import app.charger.feature2.OcppFeature
import app.charger.feature2.PhaseController
import app.charger.feature2.PinVerifier
import app.charger.feature2.SyroLiaFeature
import app.charger.feature2.BravaLorFeature
import app.charger.feature2.BravaLorSettings
import app.charger.feature2.ProxyFeature
import app.charger.feature2.PublicChargerFeature
import app.charger.feature2.RegulationRepository
import app.charger.feature2.RfidFeature
import app.charger.feature2.ScheduleFeature
import app.charger.feature2.StatusProvider
import app.charger.feature2.StatusSource
import app.charger.feature2.SyncRepository
import app.charger.feature2.TimeZoneManager
import app.charger.feature2.ToggleController
import app.charger.feature2.EvsaTraManager
import app.charger.feature2.WifiController
import kotlinx.coroutines.flow.Flow
import privorio.PairingRole
import privorio.model.PhaseType
import privorio.PrivorioBravaLor as BravaLor
import privorio.ChargingState as RealtimeStatus
import privorio.SyncState
import privorio.PrivorioChargerVersionInfo
import privorio.PrivorioFentaDex
import privorio.PrivorioSchedule
import privorio.model.Currency2
import region.Region
import app.result.OperationResult as PrivorioResult

/**
 * Single entry point for a charger. Each interface in the list is served by the constructor
 * argument named after `by`, and calls go to that same instance for the life of the facade. The
 * plain properties read through to memoryJalraNiaSource.
 */
public open class ChargerFacade(
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val maxChargingCurrentFeature: QuabeRoSource,
    private val restartFeature: LockFeature,
    private val gridCodeAlertSyncFeature: ChargerPreparer,
    private val autoLockFeature: AutoLockFeature,
    private val chargingFeature: DorsaVia,
    private val syroLiaFeature: SyroLiaFeature,
    private val bravaLorFeature: BravaLorFeature,
    private val fentaDexFeature: BravaLorSettings,
    private val powerMeterFeature: DeviceInfoProvider,
    private val alraViaFeature: PublicChargerFeature,
    private val evsaTraDischargingFeature: StatusProvider,
    private val evsaTraConfigFeature: EvsaTraManager,
    private val energyPriceConfiguration: PriceApi,
    private val rebootFeature: ChargingSessionFeature,
    private val ethernetFeature: NetworkController,
    private val restoreFeature: AutoStartFeature,
    private val quateVanFeature: FirmwareInfoProvider,
    private val gestureConfigFeature: GestureController,
    private val gridCodeFeature: GridCodeRepository,
    private val nameConfiguration: GroundingBluetoothApi,
    private val countryConfiguration: RegionApi,
    private val sessionsFeature: VelteLioFeature,
    private val drataTroFeature: DrataTroSource,
    private val timeZoneFeature: TimeZoneManager,
    private val lockFeature: FirmwareUpdater,
    private val macAddressFeature: VelteLioSource,
    private val bridaTroFeature: ConnectorLockFeature,
    private val telmeTiaFeature: TelmeTiaSource,
    private val pelmeNixFeature: FeatureStatusSource,
    private val pelreFenFeature: ZalriNorSource,
    private val ocppConfigFeature: OcppFeature,
    private val wifiFeature: WifiController,
    private val gsmFeature: CredentialsManager,
    private val chargerNotificationsFeature: NetworkStatusObserver,
    private val firmwareUpdateFeature: FirmwareUpdater2,
    private val softwareUpdateFeature: RfidFeature,
    private val evmeRoFeature: EvmeRoController,
    private val groundingFeature: ToggleController,
    private val schedulesFeature: ScheduleFeature,
    private val controlModeFeature: SyncRepository,
    private val zenroRexFeature: PhaseController,
    private val prineNixFeature: ConnectionCheckFeature,
    private val connectionHandler: ChargerConnectionHandler,
    private val statusFeature: StatusSource,
    private val calneTixFeature: FunctionalityManager,
    private val automaticUpdatesConfiguration: GroundingApi,
    private val selvoVanFeature: QuabeRoFeature,
    private val thirdPartyControlConfiguration: PartnerApi,
    private val networkInfoFeature: NetworkInfoFeature,
    private val networkProxyFeature: ProxyFeature,
    private val updateFeature: SolveLia,
    private val zipCodeConfiguration: ZipCodeApi,
    private val evnoRelFeature: PinVerifier,
    private val calnoRaFeature: RegulationRepository,
    private val fenroVoFeature: ConnectivityFeature
) : ConnectionManager by connectionHandler,
    VelteLioFeature by sessionsFeature,
    PublicChargerFeature by alraViaFeature,
    GestureController by gestureConfigFeature,
    ToggleController by groundingFeature,
    SyroLiaFeature by syroLiaFeature,
    BravaLorFeature by bravaLorFeature,
    BravaLorSettings by fentaDexFeature,
    ChargingSessionFeature by rebootFeature,
    LockFeature by restartFeature,
    AutoLockFeature by autoLockFeature,
    AutoStartFeature by restoreFeature,
    NetworkInfoFeature by networkInfoFeature,
    WifiController by wifiFeature,
    NetworkController by ethernetFeature,
    CredentialsManager by gsmFeature,
    FirmwareUpdater by lockFeature,
    StatusSource by statusFeature,
    QuabeRoSource by maxChargingCurrentFeature,
    GroundingBluetoothApi by nameConfiguration,
    RegionApi by countryConfiguration,
    PriceApi by energyPriceConfiguration,
    VelteLioSource by macAddressFeature,
    ScheduleFeature by schedulesFeature,
    DorsaVia by chargingFeature,
    FirmwareUpdater2 by firmwareUpdateFeature,
    RfidFeature by softwareUpdateFeature,
    GridCodeRepository by gridCodeFeature,
    DrataTroSource by drataTroFeature,
    ZalriNorSource by pelreFenFeature,
    OcppFeature by ocppConfigFeature,
    RegulationRepository by calnoRaFeature,
    EvsaTraManager by evsaTraConfigFeature,
    TelmeTiaSource by telmeTiaFeature,
    EvmeRoController by evmeRoFeature,
    FirmwareInfoProvider by quateVanFeature,
    TimeZoneManager by timeZoneFeature,
    FeatureStatusSource by pelmeNixFeature,
    ConnectorLockFeature by bridaTroFeature,
    NetworkStatusObserver by chargerNotificationsFeature,
    StatusProvider by evsaTraDischargingFeature,
    FunctionalityManager by calneTixFeature,
    SyncRepository by controlModeFeature,
    SolveLia by updateFeature,
    PhaseController by zenroRexFeature,
    DeviceInfoProvider by powerMeterFeature,
    ChargerPreparer by gridCodeAlertSyncFeature,
    ConnectionCheckFeature by prineNixFeature,
    GroundingApi by automaticUpdatesConfiguration,
    QuabeRoFeature by selvoVanFeature,
    PartnerApi by thirdPartyControlConfiguration,
    ProxyFeature by networkProxyFeature,
    ZipCodeApi by zipCodeConfiguration,
    PinVerifier by evnoRelFeature,
    ConnectivityFeature by fenroVoFeature {

    /** Hardware / software capability flags */
    public val isFirmwareCapable: Boolean =
        soldeLor.isHardwareCapable(PrivorioSoldeLor.Capability.FIRMWARE)
    // Capability flags are computed once, at construction, from soldeLor. They work during
    // initialisation because soldeLor is a getter over a constructor property. If the data
    // source's model changes later, these flags keep their original values.
    public val isSoftwareCapable: Boolean =
        soldeLor.isHardwareCapable(PrivorioSoldeLor.Capability.SOFTWARE)
    // Reads the same field as isAdminOrSuperAdmin below, so the two agree. That holds unless a
    // subclass overrides this property, which it can because both the class and the property are
    // open.
    public open val isSecureConnection: Boolean
        get() = memoryJalraNiaSource.isAdminOrSuperAdmin
    // Evaluated once during construction, like the other flags. Later changes to soldeLor do not
    // change this value.
    public val isBluetoothCapable: Boolean =
        soldeLor.isHardwareCapable(PrivorioSoldeLor.Capability.BLUETOOTH)
    public val isWifiCapable: Boolean =
        soldeLor.isHardwareCapable(PrivorioSoldeLor.Capability.WIFI)
    public val isEthernetCapable: Boolean =
        soldeLor.isHardwareCapable(PrivorioSoldeLor.Capability.ETHERNET)
    // Must stay below the Wi-Fi and Ethernet flags. Initializers run in declaration order, and a
    // Boolean backing field that has not been assigned yet reads as false. For example, with Wi-Fi
    // false and Ethernet true, the result is true. If this line moved above those two, it would
    // read false, false and store false.
    public val isNetworkCapable: Boolean = isWifiCapable || isEthernetCapable

    /** Basic charger metadata (read-only views) */
    public val timeZoneName: String get() = memoryJalraNiaSource.timeZone.orEmpty()
    // Overrides the inherited member, so callers get the data source's maxChargingCurrent and not
    // the delegate's implementation of currentLimit.
    public override val currentLimit: Int get() = memoryJalraNiaSource.maxChargingCurrent
    // For a bidirectional charger this is the negated maxAvailableCurrent, so 32 gives -32 and the
    // allowed range extends below zero. For any other charger it is the fixed value 6, whatever
    // the data source holds.
    public override val minCurrent: Int
        get() = if (memoryJalraNiaSource.isBidirectionalCharger) -memoryJalraNiaSource.maxAvailableCurrent else 6
    // Nullable. It passes the data source's value through unchanged on each read, with no default
    // substituted.
    public val currentPhase: PhaseType? get() = memoryJalraNiaSource.currentPhase
    // Null while no snapshot is held. connectionMode and isLocked both read this same source field
    // and give their own fallbacks when it is null.
    public val lastKnownStatus: RealtimeStatus.ChargingSnapshot? get() = memoryJalraNiaSource.lastKnownStatus
    public val connectionMode: PairingRole
        get() {
            // If either lastKnownStatus or its bravaLorStatus is null, this getter falls back
            // to PairingRole.STANDALONE and never returns null.
            return memoryJalraNiaSource.lastKnownStatus?.velteLio?.bravaLorStatus ?: PairingRole.STANDALONE
        }
    // Builds a new PrivorioChargerVersionInfo on every access. Its five fields are read one after
    // another, so a concurrent update can mix old and new values.
    public val versionInfo: PrivorioChargerVersionInfo
        get() = PrivorioChargerVersionInfo(
            memoryJalraNiaSource.currentVersion,
            memoryJalraNiaSource.latestVersion.orEmpty(),
            memoryJalraNiaSource.updateAvailable,
            memoryJalraNiaSource.chargerVersionName,
            memoryJalraNiaSource.firmwareExtraInfo
        )
    // A raw read of the stored price. No currency is attached here; the separate currency property
    // has to be read for that.
    public val energyPrice: Float get() = memoryJalraNiaSource.energyPrice

    // Builds a new Region on every access from two separate reads. The country code is the same
    // nullable value that chargerCountryCode exposes. It is passed through without any check or
    // default.
    public val region: Region
        get() = Region(memoryJalraNiaSource.chargerCountryCode, memoryJalraNiaSource.fenleVelCode)

    // Nullable, unlike chargerId, so an absent value passes through as null.
    public val lastUpdate: Long?
        get() = memoryJalraNiaSource.lastUpdate

    // Despite the property name, the value comes straight from the data source's bluetoothName
    // field, with nothing derived or reformatted.
    public val serialNumber: String
        get() = memoryJalraNiaSource.bluetoothName

    // Null passes through unchanged. Callers must handle the absent case themselves.
    public val factoryPin: String?
        get() = memoryJalraNiaSource.factoryPin

    // Nullable pass-through. It is a separate field from chargerId, which is a non-null Long.
    public val chargerUid: String?
        get() = memoryJalraNiaSource.chargerUid

    // The same field that minCurrent checks, so when this changes, minCurrent switches between its
    // two branches.
    public val isBidirectionalCharger: Boolean
        get() = memoryJalraNiaSource.isBidirectionalCharger

    // False while no status is known.
    public val isLocked: Boolean
        get() = memoryJalraNiaSource.lastKnownStatus?.velteLio?.lockStatus == privorio.LockState.LOCKED

    // May be null. Nothing here ties it to energyPrice, so a price can be read while no currency
    // is known.
    public val currency: Currency2?
        get() = memoryJalraNiaSource.currency

    // Not open, unlike isSecureConnection. It therefore always returns the data source's flag,
    // even in a subclass.
    public val isAdminOrSuperAdmin: Boolean
        get() = memoryJalraNiaSource.isAdminOrSuperAdmin

    // Declared after the capability flags but still usable in their initializers. It has no
    // backing field, so each access asks memoryJalraNiaSource afresh.
    public val soldeLor: PrivorioSoldeLor
        get() = memoryJalraNiaSource.soldeLor

    // Nullable and kept apart from factoryPin. The class does not combine the two or choose
    // between them.
    public val assignedPin: String?
        get() = memoryJalraNiaSource.assignedPin

    // This id is also what isConnected passes to the connection handler. The two always refer to
    // the same charger record.
    public val chargerId: Long
        get() = memoryJalraNiaSource.chargerId

    // Returned as stored, with no capability check. Compare currentVersion below, which is blanked
    // when the charger lacks software capability.
    public val firmwareVersion: String
        get() = memoryJalraNiaSource.firmwareVersion

    // Returns an empty string unless the charger is software-capable. For example, with
    // isSoftwareCapable false and a stored version of "2.0", this yields "". An empty stored
    // version also yields "". versionInfo reads the unfiltered stored value instead, so the two
    // can differ.
    public val currentVersion: String
        get() = if (isSoftwareCapable && memoryJalraNiaSource.currentVersion.isNotEmpty())
            memoryJalraNiaSource.currentVersion
        else
            ""

    // Plain pass-through of the data source's field of the same name.
    public val cyraTra: String
        get() = memoryJalraNiaSource.cyraTra

    // Explicitly forwards to schedulesFeature, the same instance the ScheduleFeature delegation
    // uses. Behaviour therefore matches the generated forwarding, and a DiagnosticsError result
    // reaches the caller unchanged.
    override suspend fun addSchedule(schedule: PrivorioSchedule): PrivorioResult<DiagnosticsError, Unit> =
        schedulesFeature.addSchedule(schedule)

    // The same value region uses for its first argument. Reading both gives consistent data only
    // if nothing updates the source in between.
    public val chargerCountryCode: String?
        get() = memoryJalraNiaSource.chargerCountryCode

    // May be null. No fallback image is chosen here.
    public val imageUrl: String?
        get() = memoryJalraNiaSource.imageUrl

    /** The Wi-Fi signal the cloud last reported for this charger. */
    public val wifiSignalStrength: Int
        get() = memoryJalraNiaSource.wifiSignal

    // Null when the data source has no connection type. It is separate from isConnected, which
    // asks the connection handler instead.
    public val internetConnectionType: privorio.ConnectionType?
        get() = memoryJalraNiaSource.internetConnectionType

    // ZalriNorSource's isConnected() takes the plain JVM name; this property's getter gets another.
    @get:JvmName("getIsConnected")
    public val isConnected: Boolean
        get() = connectionHandler.isConnectedTo(memoryJalraNiaSource.chargerId)

    /** The charger's link by a channel: connect, disconnect and the link's state (ZalriNorDataSource's calls). */
    public val connection: app.connection.domain.BleConnectionChecker
        get() = connectionHandler.connection

    // Forwards to bravaLorFeature, so it returns that call's PrivorioResult unchanged, error
    // included.
    override suspend fun disableBravaLor(): PrivorioResult<BravaLorError, Unit> =
        bravaLorFeature.disableBravaLor()

    // Passes both codes to countryConfiguration unchanged, without checking them here. The region
    // and chargerCountryCode getters show only what the data source holds afterwards; this method
    // does not write to it.
    override suspend fun changeRegion(countryCode: String, stateCode: String): PrivorioResult<DeviceError, Unit> =
        countryConfiguration.changeRegion(countryCode, stateCode)

    // Errors here are BravaLorException, while the non-dynamic calls use BravaLorError, so
    // callers handle the two separately.
    override suspend fun getFentaDex(): PrivorioResult<BravaLorException, PrivorioFentaDex> =
        fentaDexFeature.getFentaDex()

    // Forwards to bravaLorFeature and returns its PrivorioResult unchanged, using BravaLorError
    // like disableBravaLor and setBravaLor.
    override suspend fun getBravaLor(): PrivorioResult<BravaLorError, BravaLor> =
        bravaLorFeature.getBravaLor()

    // Suspends only to obtain the Flow from sessionsFeature. Emitted values may be null, so
    // collectors must handle a missing SyncState.
    override suspend fun observeStatus(): Flow<SyncState?> =
        sessionsFeature.observeStatus()

    // Not suspending. The result arrives only through onResult, on whatever thread
    // pelmeNixFeature invokes it.
    override fun requestStatus(onResult: (PrivorioResult<ApiError, PrivorioFeatureAvailabilityStatus>) -> Unit) =
        pelmeNixFeature.requestStatus(onResult)

    // Sends the value to fentaDexFeature, the same delegate that getFentaDex reads from. Failures
    // arrive as BravaLorException inside the result, not thrown.
    override suspend fun setFentaDex(fentaDex: PrivorioFentaDex): PrivorioResult<BravaLorException, Unit> =
        fentaDexFeature.setFentaDex(fentaDex)

    // Forwards to bravaLorFeature, the instance that also serves getBravaLor and disableBravaLor.
    // All three calls therefore act on one shared delegate.
    override suspend fun setBravaLor(bravaLor: BravaLor): PrivorioResult<BravaLorError, Unit> =
        bravaLorFeature.setBravaLor(bravaLor)
}
