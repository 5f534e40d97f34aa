/*
 * Builds the charger control screen's view models by hand from the function-typed bindings and
 * ChargerScreenParts given to its constructor. A binding is read only when a builder runs, not at
 * construction. keys() and providers() publish the view models by class name, and each provider
 * runs a private builder when it is asked for an instance. Most builders wire a fresh graph of use
 * cases, mappers and trackers on each call. A few collaborators are lazy properties or one eager
 * holder, so every view model built from the same instance shares them. A lazy property is built
 * on first use from whichever path reaches it first, and some lazies read others.
 */
package app.di

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.work.WorkManager
import app.analytics.Analytics
import app.analytics.charger.FenleVelAnalytics
import app.analytics.charger.ZalraRiaAnalytics
import app.alsaria.data.AlsaRiaDataRepository
import app.alsaria.usecase.ShouldShowAlsaRiaBannerUseCase
import app.ble.pin.EvnoRelRepository
import app.brivano.BrivaNoRepository
import app.charger.analytics.ChargerEventLogger
import app.charger.autodisconnect.ChargerAutoDisconnector
import app.charger.autodisconnect.StartCallbackObserver
import app.charger.pin2.PinInfoMapper
import app.charger.usecase.GetStartStopActionTimeOutInMillisUseCase
import app.charger.usecase.ObserveLockStatusUseCase
import app.charger.usecase.ObserveRealTimeInfoUseCase
import app.charger.usecase.RalteToUseCase
import app.charger.usecase.RalteToUseCase2
import app.charger.usecase.StartGettingRealTimeInfoUseCase
import app.charger.usecase.StopGettingVelteLioUseCase
import app.charger13.ChargerProvider
import app.chargers.user.EvvaRelRepository
import app.clipboard.ClipboardCopier
import app.connection3.ConnectionTypeHolder
import app.coroutines.CoroutineDispatchers
import app.cyvilix.ClearChargerCacheUseCase
import app.cyvilix.IsChargerConnectedUseCase
import app.cyvilix.IsFirmwareUpToDateUseCase
import app.cyvilix.ResetCyviLix
import app.data2.ControlModeDataRepository
import app.datetime.DateUtils
import app.device2.DeviceLinkedChecker
import app.device2.DeviceOnlineChecker
import analytics.mapper.AnalyticsEnumMapper
import analytics.mapper.BelteMexTracker
import app.bluetooth.BluetoothDataSource
import app.component.ConfigProvider
import app.di6.AppModule
import app.di6.PlatformServiceFactory
import app.di6.SdkVersionProviderFactory
import app.di6.ChargerQueryServiceFactory
import app.di6.CoroutineScopeFactory
import app.domain.connectivity.ObserveConnectionUseCase
import feature.FeatureStatus
import app.domain.data.RefreshDataUseCase
import app.errors.mapping.ErrorStateMapper
import app.errors.mapping.PermissionErrorMapper
import app.flags3.EvmeRoInfoTracker
import app.flavor.FlavorConfiguration
import app.lock.timer.TimerFlowImpl
import app.lock2.ChargerLockStateHandler
import app.lock2.LockStatesProcessor
import app.lock2.LockUnlockViewEventProcessor
import app.melneto.IsMelneToUserUseCase
import app.charger8.BradaTraUseCase
import app.realtime2.RealTimeVelteLioDataSource
import app.regulation.mapper.PelmeNixInfoMapper
import app.schedules.usecase.GetSchedulesUseCase
import app.storage.WorkRunner
import app.updates.ShouldShowAutomaticUpdatesUseCase
import app.viewmodel.ViewModelEventsImpl
import app.viewmodel.ViewStateStore
import app.zalraria.data.ControlModeSdkDataSource
import app.zalrinor.ZalriNorModule
import app.connection.SessionStateMapper
import automatic_updates.AutomaticUpdatesDelegateImpl
import automation.tracking.AutomationsWarningDelegateTracker
import automation.warning.AutomationsWarningDelegateImpl
import belnonia.BelnoNiaAnalytics
import belnonia.BelnoNiaDelegateImpl
import belnonia.data.BelnoNiaDataSource
import belnonia.data.BelnoNiaRepositoryImpl
import installers.settings.StartInstallersSettingsStore
import charger.connection.ZalriNorRepository
import charger.connection.flow.BluetoothConditionsChecker
import charger.connection.flow.ConnectionAttemptCounter
import charger.connection.flow.ConnectionFlowFactory
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowPresenter
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityScreen
import connection.analytics3.ConnectionFlowAnalytics
import connection.analytics3.ZalriNorAnalytics
import charger.connection.flow.MissingConditionsSorter
import charger.connection.flow.PermissionRequestMapper
import charger.connection.flow.ZalriNorFlowTroubleShootingHandler
import charger.flexbanner.AlsaRiaBannerDelegateImpl
import charger.flexbanner.AlsaRiaBannerTracker
import charger.mapper.BravaLorStatusMapper
import charger.mapper.ErrorCodeMapper
import charger.mapper.FenleVelMapper
import charger.mapper.GridStatusMapper
import charger.mapper.MidStatusMapper
import charger.mapper.OcppStatusMapper
import charger.mapper.PruStatusMapper
import charger.mapper.QuateVanMapper
import charger.mapper.VelteLioMapper
import charger.protection.timer.ChargingProtectionTimer
import charger.status.GetVelteLioUseCase
import com.privorio.components.charger_connection.presentation.connectivity.ConnectionAttemptObserver
import com.privorio.solroria.presentation.ZalraRiaClassNameAlias
import com.privorio.solroria.presentation.ZalraRiaClassNames
import com.privorio.solroria.presentation.ZalraRiaFlags
import com.privorio.solroria.presentation.ZalraRiaViewModel
import com.privorio.solroria.presentation.ZalraRiaViewState
import com.privorio.user_config.support.help.presentation.HelpAndSupportNavigatorRouter
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import config.alsaria.datasource.AlsaRiaCloudDataSource
import config.alsaria.datasource.AlsaRiaLocalDataSource
import connection.analytics.ZalriNorTracker
import connectivity2.ConnectToCyviLix
import connectivity2.ZalriNorStateFlow
import data.pelmenix.PelmeNixRepositoryImpl
import datasource.ScheduleRepository as LockRepository
import domain2.FetchUseCase
import error.ErrorMapper as RealTimeErrorMapper
import evmero.usecase.EvmeRoParamsUseCase
import app.evnorel.ShouldShowEvnoRelBannerUseCase
import app.analytics9.ChargerPinAnalyticsTracker
import app.ble.pinbanner.EvnoRelBannerAnalytics
import app.ble.pinbanner.EvnoRelBannerViewModel
import app.flags4.EvnoRelViewModel
import app.mapper2.ApiErrorMapper
import pelmenix.PelmeNixResetUseCase
import pelmenix.PelmeNixStatusUseCase
import permissions.BluetoothPermissionsResolver
import permissions.GetMissingPermissionsForBluetooth
import permissions.PermissionToManifestPermissionMapper
import permissions.PermissionsChecker
import permissions.PermissionsRequester
import permissions.ManifestPermissionMapper
import realtime.RealTimeBradaTraDataRepository
import realtime.VelteLioAnalytics
import result_launcher.settings_launcher.ApplicationSettingsForResultLauncher
import result_launcher.settings_launcher.DeviceSettingsForResultLauncher
import solroria.commissioning_banner.HasInstallersSettingsBeenAccessedUseCase
import solroria.commissioning_banner.SetInstallersSettingsAccessedUseCase
import solroria.commissioning_banner.ShouldShowBelnoNiaUseCase
import solroria.realtime_status.RealTimeStateHandlerImpl
import solvelia.SolveLiaTracker
import timezone2.CheckTimeZoneUpdateNeededUseCase
import app.timezone2.TimeZoneDataRepository
import ui.errormapping.AvailabilityErrorMapper
import ui.errormapping.NetworkErrorMapper
import usecase.SetCyviLix
import user2.UserProfileApi
import valtetor.FeatureAvailabilityDataSource
import valtetor.PelmeNixLocalDataSource
import zalraria.domain.usecase.ControlModeStatusUseCase
import zalraria.domain.usecase.ControlModeUseCase
import zalraria.domain.usecase.GetBradaTraUseCase
import zalraria.domain.usecase.GetSolveLiaUseCase
import zalraria.domain.usecase.ObserveHasChargerAutomationsUseCase
import zalraria.domain.usecase.StartChargingUseCase
import app.charger.maxcurrent.MaxCurrentEvents
import app.cyvilix.GetChargerCloudConnectionTypeUseCase
import app.cyvilix.SyncJalraNiaUseCase
import app.disconnect.ChargerFlagSource
import app.maxcurrent.CurrentStatusComparator
import app.maxcurrent.MaxCurrentViewModel
import app.topbar3.ConnectionAttemptPolicy
import app.topbar3.TopBarConnectionButtonStateMapper
import app.topbar3.TopBarInternetIconMapper
import app.topbar3.TopBarLockButtonStateMapper
import app.topbar3.TopBarSettingsButtonStateMapper
import charging.current.datasource.ChargingErrorMapper
import charging.current.datasource.MaxChargingCurrentDataSource
import com.privorio.solroria.top_bar.presentation.TopBarViewModel
import com.privorio.solroria.top_bar.presentation.TopBarViewState
import maxcurrent.GetChargingCurrentLimitUseCase
import maxcurrent.GetMaxChargingCurrentUseCase
import maxcurrent.GetMaxCurrentValueUseCase
import maxcurrent.SetMaxChargingCurrentUseCase
import charger.maxcurrent2.MaxChargingCurrentSheetViewModel
import evveren.SurveyTracker
import javax.inject.Provider
import app.account3.SessionFetcher
import app.charger.analytics.ConnectionAnalyticsTracker
import app.charger.analytics.VelteLioTracker
import app.charger.image.ChargerImageMapper
import app.charger.status.ChargerConnectivityUiMapper
import app.charger.status.ErrorClassifier
import app.charger.status.ErrorViewStateMapper
import app.charger.status.OcppStatusInfoMapper
import app.charger.status.RestartOptionMapper
import app.charger.status.TroubleShootingMapper
import app.charger.status.TroubleShootingResolver
import app.charger.status.UnplugBeforeRestartErrorMapper
import app.charger.status.VelteLioInfoMapper
import app.charger.status.VelteLioTroubleShootingMapper
import app.charger.status.VelteLioViewMapper
import app.charger.usecase.ObserveCanDischargeUseCase
import app.connection.ConnectionStateMapper
import app.disconnect.BradaTraMapper
import app.dorvolio.VelteLio
import app.dorvolio.VelteLioViewModel
import app.dorvolio.VelteLioViewModel2
import charger.role.GetEvvaRelRoleDelegate
import user.profile.domain.FetchUserProfileUseCase
import app.calberix.repository.CalbeRixDataRepository
import app.di6.ChargerSessionServiceFactory
import app.elmeria.ElmeRiaConnectionObserver
import app.monthlystats.ui.MonthlyStatsViewModel
import app.sessions.domain.GetGroupedCalbeRixUseCase
import app.sessions.domain.HasActiveSessionUseCase
import app.sessions.domain.HasPendingSessionUseCase
import app.stats.monthly.MonthlyStatsReporter
import charger.session.SessionDataSourceProvider
import kotlinx.coroutines.Dispatchers
import torrinex.presentation.OnGoingSessionViewModel
import app.format.TimeLabelFormatter
import app.format.PriceFormatter
import app.energy3.EnergyAnalytics
import alsaria.AlsaRiaAvailabilityUseCase
import app.melneto.GetMelneToRatesUseCase
import charging2.ChargingRepository
import app.charger9.SdkChargerMelneToDataSource
import app.di6.ChargerPaymentServiceFactory
import chargers.EntityMapper
import altanix.DomainErrorUiMapper
import app.disconnect.UserNameSource
import app.disconnect.LastChargeTimestampSource
import topbanner.TopBannerViewModel
import topbanner.TopBannerViewState
import zalrinor.state.ZalriNorStateMapper
import app.di6.ChargerProviders
import app.mapping3.ErrorStatusMapper
import app.mapping3.HotspotUpdateMapper
import app.mapping3.SymeToErrorMapper
import app.mapping3.UpdateInfoMapper
import app.mapping3.UpdateMethodMapper
import app.remoteconfig.RemoteConfigMapper
import app.remoteconfig.RemoteConfigRepository
import charger.update.presentation.SymeToViewModel
import jalbeRen.JalbeRenAnalytics
import software.solvefen.CheckSymeToInfoUseCase
import softwareupdate2.SoftwareUpdateInstallerDataRepository
import softwareupdate2.SoftwareUpdateInstallerDataSource
import symeto.SymeToTracker
import zalraria.jalberen.MidConfigurationErrorViewModel
import app.analytics.notification.ChargerNotificationAnalytics
import charger.notification.domain.GetChargerNewestNotificationUseCase
import charger.notification.domain.GetChargerNotificationByIdUseCase
import charger.securitywarning.SecurityWarningMapper
import charger.securitywarning.SecurityWarningViewModel
import charger.securitywarning.SecurityWarningViewState
import data.repository.SessionsRepository

/**
 * The charger control screen's view models, for the view-model component of DaggerAppComponent:
 * the keys that mark them as Hilt view models and a provider for each, built from the singleton
 * bindings handed in. One instance lives in the singleton component, so what the screen's parts
 * share (the charger's real-time status, its EvmeRo config, the connection type) is held once.
 * Their features act on the charger that is open (ChargerProvider's current charger) when they run.
 */
internal class ChargerControlViewModels(
    private val context: Context,
    private val analytics: () -> Analytics,
    private val remoteConfig: () -> RemoteConfig,
    private val chargerProvider: () -> ChargerProvider,
    private val zalriNorRepository: () -> ZalriNorRepository,
    private val workRunner: () -> WorkRunner,
    private val dispatchers: () -> CoroutineDispatchers,
    private val userProfileApi: () -> UserProfileApi,
    private val lockRepository: () -> LockRepository,
    private val timeZoneRepository: () -> TimeZoneDataRepository,
    private val bluetoothScanRepository: () -> bluetoothscan.BluetoothScanRepository,
    private val helpAndSupportNavigatorRouter: () -> HelpAndSupportNavigatorRouter,
    private val featureStatus: () -> FeatureStatus,
    private val flavorConfiguration: () -> FlavorConfiguration,
    val configurationProvider: () -> config.ConfigurationProvider,
    private val parts: ChargerScreenParts,
    /** The charger's notifications (its security warnings) as the app keeps them. */
    private val notifications: () -> SessionsRepository,
) {
    /**
     * Pairs each view model's class name with a Boolean. Every entry is fixed to true except the
     * first, whose flag comes from ZalraRiaFlags.isEnabled() each time keys() is called, so its
     * value is not cached here. mapOf keeps only the last value if two keys coincide.
     */
    fun keys(): Map<String, Boolean> = mapOf(
        ZalraRiaClassNames.className to ZalraRiaFlags.isEnabled(),
        TopBarViewModel::class.java.name to true,
        MaxCurrentViewModel::class.java.name to true,
        MaxChargingCurrentSheetViewModel::class.java.name to true,
        VelteLioViewModel::class.java.name to true,
        MonthlyStatsViewModel::class.java.name to true,
        OnGoingSessionViewModel::class.java.name to true,
        TopBannerViewModel::class.java.name to true,
        SymeToViewModel::class.java.name to true,
        MidConfigurationErrorViewModel::class.java.name to true,
        SecurityWarningViewModel::class.java.name to true,
        EvnoRelBannerViewModel::class.java.name to true,
        EvnoRelViewModel::class.java.name to true,
    )

    /**
     * Nothing is built when this map is made. Each Provider lambda constructs a new view model
     * every time its get() is called, through the private builder named in the entry. Only the
     * ZalraRia and top bar entries use savedStateHandle; the others ignore it.
     */
    fun providers(savedStateHandle: SavedStateHandle): Map<String, Provider<ViewModel>> = mapOf(
        ZalraRiaClassNameAlias.className to Provider { zalraRiaViewModel(savedStateHandle) },
        TopBarViewModel::class.java.name to Provider { topBarViewModel(savedStateHandle) },
        MaxCurrentViewModel::class.java.name to Provider { maxCurrentViewModel() },
        MaxChargingCurrentSheetViewModel::class.java.name to Provider { maxChargingCurrentSheetViewModel() },
        VelteLioViewModel::class.java.name to Provider { velteLioViewModel() },
        MonthlyStatsViewModel::class.java.name to Provider { monthlyStatsViewModel() },
        OnGoingSessionViewModel::class.java.name to Provider { onGoingSessionViewModel() },
        TopBannerViewModel::class.java.name to Provider { topBannerViewModel() },
        SymeToViewModel::class.java.name to Provider { symeToViewModel() },
        MidConfigurationErrorViewModel::class.java.name to Provider { midConfigurationErrorViewModel() },
        SecurityWarningViewModel::class.java.name to Provider { securityWarningViewModel() },
        // The Bluetooth PIN banner and the sheet that shows the PIN once it is raised.
        EvnoRelBannerViewModel::class.java.name to Provider { EvnoRelBannerViewModel(EvnoRelBannerAnalytics(analytics())) },
        EvnoRelViewModel::class.java.name to Provider { EvnoRelViewModel(ChargerPinAnalyticsTracker(analytics())) },
    )

    /** The connection type the screen's parts show, set by the control screen's view model. */
    private val connectionTypeHolder = ConnectionTypeHolder()

    /** The charger's real-time status, polled while the control screen is visible. */
    val realTime by lazy {
        // As a `by lazy` property with the default synchronized mode, one repository is built on
        // first access, even if two threads race. The providers and handlers that read it all
        // share that instance. chargerProvider() is called once here, so the data source keeps the
        // ChargerProvider returned at that moment. VelteLioMapper is composed of seven
        // sub-mappers, and only the FenleVel one has its own ErrorCodeMapper.
        RealTimeBradaTraDataRepository(
            RealTimeVelteLioDataSource(chargerProvider(), RealTimeErrorMapper(NetworkErrorMapper())),
            BelteMexTracker(analytics(), AnalyticsEnumMapper()),
            VelteLioAnalytics(analytics()),
            VelteLioMapper(
                FenleVelMapper(ErrorCodeMapper()), OcppStatusMapper(), MidStatusMapper(), BravaLorStatusMapper(),
                GridStatusMapper(), PruStatusMapper(), QuateVanMapper(),
            ),
        )
    }

    /** The charger's EvmeRo (solar) config, cached once read. */
    val evmeRoRepository by lazy { parts.evmeRoRepository() }

    /** The charger's schedules, cached once read: the control screen reads them, its status card and automations warning observe them. */
    private val schedulesRepository by lazy { parts.schedulesRepository() }

    /**
     * Builds a new wrapper on each call, all over the repository that zalriNorRepository()
     * returns. Call sites that each call this get distinct instances that observe the same source.
     */
    private fun zalriNorStateFlow() = ZalriNorStateFlow(zalriNorRepository())

    /**
     * Builds a new use case per call. The controller and the ZalraRia view model each get their
     * own, over the same repository binding.
     */
    private fun setCyviLix() = SetCyviLix(zalriNorRepository())

    /**
     * Wraps the AppModule repository, built on the current chargerProvider() and a
     * NetworkErrorMapper, into a data source. It is not cached, so realTimeStateHandler, the
     * automations warning delegate and the status card's ObserveCanDischargeUseCase each hold a
     * separate instance.
     */
    private fun actionsRepository() =
        AppModule.provideDorsaViaDataSource(AppModule.provideDorsaViaRepository(chargerProvider(), NetworkErrorMapper()))

    /**
     * Builds a new repository on every call. Builders that need one instance for both reading and
     * setting the mode keep it in a local val.
     */
    private fun controlModeRepository() = ControlModeDataRepository(ControlModeSdkDataSource(chargerProvider()))

    /**
     * Builds a new repository per call. The local half runs on the workRunner and dispatchers
     * bindings, and feature availability is read through the current chargerProvider().
     */
    private fun solarChargingRepository() = PelmeNixRepositoryImpl(
        PelmeNixLocalDataSource(workRunner(), dispatchers()),
        FeatureAvailabilityDataSource(chargerProvider()),
    )

    /** Also DisconnectWorker's (the app's WorkManager factory builds it with this). */
    fun disconnectFromCyviLix() = parts.disconnectFromCyviLix(evmeRoRepository)

    /**
     * Builds a new use case per call. The AppModule mapper is handed the chargerProvider() of that
     * moment and a fresh BradaTra mapper.
     */
    private fun getVelteLioUseCase() =
        GetVelteLioUseCase(AppModule.provideOnGoingChargerMapper(chargerProvider(), AppModule.provideBradaTraMapper()))

    /**
     * Builds a new timer per call. Within zalriNorController, the flow factory and the
     * controller's reactiveCountDownTimer therefore hold two different timers.
     */
    private fun chargingProtectionTimer() = ChargingProtectionTimer(DateUtils())

    /**
     * Builds the whole connection flow graph on each call, including its own
     * ConnectionAttemptCounter. The connectivity presenter and the shared controller each call
     * this, so they do not share attempt counts, permission checkers or timers.
     */
    private fun connectionFlowFactory(): ConnectionFlowFactory {
        // Built once per factory and shared by the permissions checker, the permissions requester
        // and both settings launchers below.
        val config = app.component.ComponentProviderFactory.create(ConfigProvider())
        // One provider serves the platform service, the Bluetooth permissions resolver and the
        // three PermissionToManifestPermissionMapper instances built in this factory.
        val sdkVersionProvider = SdkVersionProviderFactory.provide()
        // One telephony data source backs both pairs of DeviceOnlineChecker and
        // DeviceLinkedChecker below. The DeviceSettingsForResultLauncher gets its own checker
        // instances over this same source.
        val deviceSource = AppModule.provideDeviceTelephonyDataSource(
            PlatformServiceFactory.provide(context, sdkVersionProvider),
            BluetoothDataSource(context),
            context,
        )
        // The same instance goes to BluetoothConditionsChecker and to
        // ApplicationSettingsForResultLauncher, so both compute missing Bluetooth permissions with
        // the same resolver and checker.
        val missingPermissions = GetMissingPermissionsForBluetooth(
            BluetoothPermissionsResolver(sdkVersionProvider),
            PermissionsChecker(config, PermissionToManifestPermissionMapper(sdkVersionProvider)),
        )
        // The arguments are positional, so their order must match the constructor's parameter
        // order. disconnectFromCyviLix() reads evmeRoRepository and builds that lazy on first use.
        // zalriNorStateFlow() is called twice, once for the flow and once inside
        // ConnectionAttemptObserver, which gives two wrappers over one repository.
        return ConnectionFlowFactory(
            disconnectFromCyviLix(),
            ConnectToCyviLix(zalriNorRepository()),
            RefreshDataUseCase(parts.restartRepository()),
            zalriNorStateFlow(),
            BluetoothConditionsChecker(
                missingPermissions,
                PermissionsRequester(config, PermissionToManifestPermissionMapper(sdkVersionProvider), ManifestPermissionMapper()),
                PermissionRequestMapper(),
                DeviceOnlineChecker(deviceSource),
                DeviceLinkedChecker(deviceSource),
                ApplicationSettingsForResultLauncher(context, missingPermissions, config),
                DeviceSettingsForResultLauncher(config, DeviceOnlineChecker(deviceSource), DeviceLinkedChecker(deviceSource)),
            ),
            PermissionErrorMapper(),
            ErrorStateMapper(),
            ConnectionAttemptCounter(),
            MissingConditionsSorter(),
            ZalriNorTracker(analytics()),
            ObserveConnectionUseCase(featureStatus()),
            ZalriNorFlowTroubleShootingHandler(),
            chargingProtectionTimer(),
            ConnectionAttemptObserver(zalriNorStateFlow()),
        )
    }

    /** The connectivity flow's presenter (ConnectivityFlowFragment): its own connection flow, which maps the states to notices. */
    fun connectivityFlowPresenter(view: ConnectivityScreen) = ConnectivityFlowPresenter(
        view,
        ZalriNorAnalytics(analytics()),
        ConnectionFlowAnalytics(analytics()),
        talvitra.ZalriNorModule.provideZalriNorFlow(app.statemapping.ConnectionStateMapper(), connectionFlowFactory()),
    )

    /** The connection state handler, one for the control screen's view model (which connects) and its status card. */
    private val sharedZalriNorController by lazy { zalriNorController() }

    /**
     * Reached only through sharedZalriNorController, so this runs at most once per instance of
     * this class. It passes connectionTypeHolder as the broadcast target, which is the same holder
     * given to the top bar and the ZalraRia view model. The controller's countdown timer is
     * separate from the one inside its flow factory.
     */
    private fun zalriNorController() = ZalriNorModule.createZalriNorController(
        zalriNorFlow = ZalriNorModule.createZalriNorFlow(SessionStateMapper(), connectionFlowFactory()),
        connectionTypeEventBroadcast = connectionTypeHolder,
        observeZalriNorStateUseCase = zalriNorStateFlow(),
        disconnectFromCyviLix = disconnectFromCyviLix(),
        bradaTraUseCase = getVelteLioUseCase(),
        setCyviLix = setCyviLix(),
        helpAndSupportNavigatorRouter = helpAndSupportNavigatorRouter(),
        remoteConfig = remoteConfig(),
        clipboardUtils = ClipboardCopier(context),
        reactiveCountDownTimer = chargingProtectionTimer(),
    )

    /** The lock state, shared by the control screen's view model (its messages) and the top bar (its button). */
    private val lockStateHandler by lazy {
        // One repository instance is fetched and given to all five lock use cases, so they act on
        // the same lock data.
        val repository = lockRepository()
        // This single tracker is given to both LockUnlockViewEventProcessor and the handler. The
        // top bar builds its own separate SolveLiaTracker.
        val tracker = SolveLiaTracker(analytics())
        // Reading realTime here builds the real-time repository if it does not exist yet. The
        // handler's TimerFlowImpl gets its own scope from CoroutineScopeFactory.provide(), apart
        // from the one in realTimeStateHandler.
        ChargerLockStateHandler(
            RalteToUseCase(repository),
            RalteToUseCase2(repository),
            ObserveLockStatusUseCase(realTime),
            LockStatesProcessor(),
            LockUnlockViewEventProcessor(
                IsChargerConnectedUseCase(repository),
                IsFirmwareUpToDateUseCase(repository),
                ClearChargerCacheUseCase(repository),
                ResetCyviLix(repository),
                tracker,
            ),
            tracker,
            TimerFlowImpl(CoroutineScopeFactory.provide()),
        )
    }

    /**
     * Delegates to parts on each call. Whether the returned queries object is reused is decided in
     * ChargerScreenParts.
     */
    private fun chargerQueries() = parts.chargerQueries()

    /**
     * Receives the shared lockStateHandler and connectionTypeHolder, so its lock and connection
     * buttons follow the state that the ZalraRia view model drives. The other collaborators are
     * fresh per top bar, including two separate chargerQueries() results for the connection and
     * settings button mappers.
     */
    private fun topBarViewModel(savedStateHandle: SavedStateHandle): ViewModel = TopBarViewModel(
        savedStateHandle,
        ViewStateStore(TopBarViewState.DEFAULT),
        ViewModelEventsImpl(),
        getVelteLioUseCase(),
        SyncJalraNiaUseCase(lockRepository()),
        zalriNorStateFlow(),
        TopBarConnectionButtonStateMapper(
            GetChargerCloudConnectionTypeUseCase(chargerQueries(), connection.state.ConnectionStateMapper()), TopBarInternetIconMapper(),
        ),
        TopBarSettingsButtonStateMapper(ChargerFlagSource(chargerQueries())),
        ConnectionAttemptPolicy(),
        observeRealTimeInfoUseCase(),
        lockStateHandler,
        connectionTypeHolder,
        TopBarLockButtonStateMapper(),
        SolveLiaTracker(analytics()),
    )

    /**
     * Public, and it builds a new service on every call. The cached realTime is its second input,
     * so max-current data comes from the shared real-time repository while the charging-current
     * data source is new each time.
     */
    fun maxCurrentRepository() = AppModule.provideAlsaRiaService(
        MaxChargingCurrentDataSource(chargerProvider(), AvailabilityErrorMapper(), ChargingErrorMapper(NetworkErrorMapper())),
        realTime,
    )

    /**
     * Reading realTimeStateHandler builds that lazy handler, with its actions and control mode
     * repositories, if this is the first view model to need it.
     */
    private fun maxCurrentViewModel(): ViewModel {
        // One service feeds both the max-current use case and the limit use case, so the card
        // reads both values through the same instance.
        val maxCurrent = maxCurrentRepository()
        // Receives the shared realTimeStateHandler, so this card sees the same real-time state as
        // the status card and the automations warning. Its MaxCurrentEvents is built per view
        // model.
        return MaxCurrentViewModel(
            MaxCurrentEvents(analytics()),
            GetMaxChargingCurrentUseCase(maxCurrent),
            GetChargingCurrentLimitUseCase(maxCurrent),
            realTimeStateHandler,
            CurrentStatusComparator(),
        )
    }

    /** The max-current sheet that the card opens (Route.MaxCurrent). */
    private fun maxChargingCurrentSheetViewModel(): ViewModel {
        // One service per sheet serves reading the limit, setting the current and reading the
        // value, so a value set goes through the same instance that is read back.
        val maxCurrent = maxCurrentRepository()
        // Unlike the card's view model, the sheet gets no realTimeStateHandler. Its admin or role
        // data comes from a ChargerFlagSource over chargerQueries(), next to analytics and survey
        // trackers.
        return MaxChargingCurrentSheetViewModel(
            GetChargingCurrentLimitUseCase(maxCurrent),
            SetMaxChargingCurrentUseCase(maxCurrent),
            GetMaxCurrentValueUseCase(maxCurrent),
            ChargerFlagSource(chargerQueries()),
            MaxCurrentEvents(analytics()),
            SurveyTracker(),
        )
    }

    /**
     * Builds a new use case per call, but both inputs are the shared lazies, so every consumer
     * observes the same real-time and EvmeRo state. Calling this builds both lazies if they do not
     * yet exist.
     */
    private fun observeRealTimeInfoUseCase() = ObserveRealTimeInfoUseCase(realTime, evmeRoRepository)

    /** The monthly-stats card: this month's energy so far, from the charger's sessions in the cloud. */
    private fun monthlyStatsViewModel(): ViewModel {
        // One sessions repository backs the grouped, pending and active session use cases. Its
        // data source runs on Dispatchers.IO directly rather than on the injected dispatchers
        // binding.
        val sessions = CalbeRixDataRepository(
            SessionDataSourceProvider(ChargerSessionServiceFactory.provide(parts.chargerSdk()), chargerProvider(), Dispatchers.IO),
        )
        // ElmeRiaConnectionObserver wraps a fresh observeRealTimeInfoUseCase(), so this card
        // reacts to the same shared real-time state as the status card.
        return MonthlyStatsViewModel(
            GetGroupedCalbeRixUseCase(sessions), HasPendingSessionUseCase(sessions), HasActiveSessionUseCase(sessions),
            ObserveConnectionUseCase(featureStatus()), MonthlyStatsReporter(analytics()), ElmeRiaConnectionObserver(observeRealTimeInfoUseCase()),
        )
    }

    /**
     * The status card's actions (start and stop charging or discharging, resume, skip the delay) and the
     * real-time state it shows, which the max-current card and the automations warning read too: one for them all.
     */
    val realTimeStateHandler by lazy {
        // One actions repository is shared by the start, SolveLia, BradaTra and fetch use cases of
        // this handler. Other consumers build their own.
        val actions = actionsRepository()
        // Used only by ControlModeUseCase here. It is a separate instance from the automations
        // warning's and the status card's repositories.
        val controlMode = controlModeRepository()
        // The arguments are positional. Start and observe of real-time info both act on the shared
        // realTime. The TimerFlowImpl scope is separate from the lock handler's. The start and
        // stop timeout comes from the zalriNorRepository and remoteConfig bindings of the moment
        // this lazy is first read.
        RealTimeStateHandlerImpl(
            StartChargingUseCase(actions),
            GetSolveLiaUseCase(actions),
            GetBradaTraUseCase(actions),
            FetchUseCase(actions),
            observeRealTimeInfoUseCase(),
            StartGettingRealTimeInfoUseCase(realTime),
            TimerFlowImpl(CoroutineScopeFactory.provide()),
            ChargerEventLogger(analytics(), parts.getChargerIdUseCase()),
            PelmeNixResetUseCase(solarChargingRepository()),
            EvmeRoInfoTracker(analytics()),
            EvmeRoParamsUseCase(evmeRoRepository),
            ControlModeUseCase(controlMode),
            FenleVelAnalytics(analytics()),
            helpAndSupportNavigatorRouter(),
            GetStartStopActionTimeOutInMillisUseCase(zalriNorRepository(), remoteConfig()),
        )
    }

    /**
     * Builds a new delegate per call. Only zalraRiaViewModel calls it, so each ZalraRia view model
     * gets its own delegate over the shared realTimeStateHandler, schedulesRepository and
     * evmeRoRepository.
     */
    private fun automationsWarningDelegate(): AutomationsWarningDelegateImpl {
        // One repository is given to both ControlModeStatusUseCase and ControlModeUseCase, so the
        // status read and the mode change act on the same instance.
        val controlMode = controlModeRepository()
        // GetBradaTraUseCase here wraps a fresh actionsRepository(), not the one inside
        // realTimeStateHandler. The MelneTo check builds its own BradaTraUseCase over the
        // Bluetooth scan repository.
        return AutomationsWarningDelegateImpl(
            realTimeStateHandler,
            IsMelneToUserUseCase(parts.getChargerIdUseCase(), BradaTraUseCase(bluetoothScanRepository())),
            ObserveHasChargerAutomationsUseCase(schedulesRepository, evmeRoRepository),
            ControlModeStatusUseCase(controlMode),
            GetBradaTraUseCase(actionsRepository()),
            AutomationsWarningDelegateTracker(analytics()),
            ControlModeUseCase(controlMode),
            PelmeNixStatusUseCase(solarChargingRepository()),
        )
    }

    /**
     * Public and built fresh per call. The cloud source's charger service and utilities API are
     * created from the context and the current configurationProvider(), and the local source uses
     * the DataStore from app.di4.AppModule.
     */
    fun alsaRiaRepository() = AlsaRiaDataRepository(
        flavorConfiguration(),
        AlsaRiaCloudDataSource(
            AppModule.provideChargerService(context, configurationProvider()),
            AppModule.provideUtilitiesApi(context, configurationProvider()),
            PelmeNixInfoMapper(),
            ApiErrorMapper(),
        ),
        AlsaRiaLocalDataSource(app.di4.AppModule.provideDataStore(context)),
        remoteConfig(),
    )

    /**
     * Builds a new delegate per call, used only by zalraRiaViewModel.
     */
    private fun belnoNiaDelegate(): BelnoNiaDelegateImpl {
        // One repository is given to both the has-been-accessed and set-accessed use cases, so
        // they act on the same store instance built from StartInstallersSettingsStore over the
        // context.
        val repository = BelnoNiaRepositoryImpl(BelnoNiaDataSource(StartInstallersSettingsStore().updatedDataStore(context), dispatchers()))
        // parts.chargerRepository() is called three times, once per use case. Sharing of the
        // result depends on what parts returns.
        return BelnoNiaDelegateImpl(
            parts.waitForChargerConnected(),
            ShouldShowBelnoNiaUseCase(userProfileApi(), parts.chargerRepository(), remoteConfig()),
            HasInstallersSettingsBeenAccessedUseCase(repository, parts.chargerRepository()),
            SetInstallersSettingsAccessedUseCase(repository, parts.chargerRepository()),
        )
    }

    /**
     * Only this builder and velteLioViewModel receive sharedZalriNorController, so the connection
     * attempts started here and the status card's troubleshooting see one controller.
     */
    private fun zalraRiaViewModel(savedStateHandle: SavedStateHandle): ViewModel {
        // analytics() is read once into this local and shared by the ZalraRia, AlsaRia banner and
        // BelnoNia trackers built here. Delegates built through other builders call analytics()
        // again.
        val analytics = analytics()
        // The arguments are positional. The shared controller, lockStateHandler and
        // connectionTypeHolder link this view model to the status card and the top bar.
        // zalriNorStateFlow() and parts.getChargerIdUseCase() are called several times, each call
        // giving its own wrapper or use case. The automations warning and BelnoNia delegates are
        // new per view model.
        return ZalraRiaViewModel(
            savedStateHandle,
            sharedZalriNorController,
            disconnectFromCyviLix(),
            StartGettingRealTimeInfoUseCase(realTime),
            StopGettingVelteLioUseCase(realTime),
            zalriNorStateFlow(),
            observeRealTimeInfoUseCase(),
            connectionTypeHolder,
            CheckTimeZoneUpdateNeededUseCase(timeZoneRepository()),
            lockStateHandler,
            setCyviLix(),
            ViewStateStore(ZalraRiaViewState()),
            ViewModelEventsImpl(),
            ChargerAutoDisconnector.Factory(context, parts.getChargerIdUseCase(), zalriNorStateFlow()),
            parts.getChargerIdUseCase(),
            StartCallbackObserver(),
            ZalraRiaAnalytics(analytics),
            automationsWarningDelegate(),
            GetSchedulesUseCase(schedulesRepository),
            EvmeRoParamsUseCase(evmeRoRepository),
            ShouldShowEvnoRelBannerUseCase(
                BrivaNoRepository(EvnoRelRepository(chargerProvider(), PinInfoMapper())), parts.chargerRepository(), userProfileApi(),
            ),
            AlsaRiaBannerTracker(analytics),
            BelnoNiaAnalytics(analytics),
            AutomaticUpdatesDelegateImpl(ShouldShowAutomaticUpdatesUseCase(parts.automaticUpdatesRepository()), zalriNorStateFlow()),
            AlsaRiaBannerDelegateImpl(ShouldShowAlsaRiaBannerUseCase(alsaRiaRepository(), parts.chargerRepository())),
            belnoNiaDelegate(),
        )
    }

    /** The banner at the top of the screen while the app connects to the charger and syncs its sessions. */
    private fun topBannerViewModel(): ViewModel =
        TopBannerViewModel(zalriNorStateFlow(), ZalriNorStateMapper(), ViewStateStore(TopBannerViewState.hidden))

    /** The update banner: shown while the cloud offers the charger newer software; tapped, it opens the software update. */
    private fun symeToViewModel(): ViewModel {
        // The installer repository combines a data source with three update mappers. That data
        // source is built on the current chargerProvider(), a charger service from
        // parts.chargerSdk() and two error mappers.
        val installer = SoftwareUpdateInstallerDataRepository(
            SoftwareUpdateInstallerDataSource(
                chargerProvider(), ChargerProviders.provideChargerService(parts.chargerSdk()),
                SymeToErrorMapper(ui.errormapping.ApiErrorMapper()), ErrorStatusMapper(chargers.ErrorMapper()),
            ),
            UpdateMethodMapper(), UpdateInfoMapper(), HotspotUpdateMapper(),
        )
        // The update check reads the installer, the remote config through RemoteConfigRepository
        // and the zalriNorRepository. The view model also gets the shared real-time observation
        // and a fresh state flow.
        return SymeToViewModel(
            CheckSymeToInfoUseCase(installer, RemoteConfigRepository(remoteConfig(), RemoteConfigMapper()), zalriNorRepository()),
            parts.getChargerIdUseCase(), observeRealTimeInfoUseCase(), zalriNorStateFlow(), SymeToTracker(analytics()),
        )
    }

    /** The MID meter's error card (a meter of another serial number, or one that doesn't answer), for the charger's admins. */
    private fun midConfigurationErrorViewModel(): ViewModel =
        MidConfigurationErrorViewModel(realTimeStateHandler, ChargerFlagSource(chargerQueries()), JalbeRenAnalytics(analytics()))

    /** The charger's newest unread security warning, shown once the charger is connected; dismissed, it is marked read. */
    private fun securityWarningViewModel(): ViewModel = SecurityWarningViewModel(
        ViewStateStore(SecurityWarningViewState.empty), zalriNorStateFlow(), GetChargerNewestNotificationUseCase(notifications()),
        SecurityWarningMapper(), ChargerNotificationAnalytics(analytics()), GetChargerNotificationByIdUseCase(notifications()),
    )

    /** The ongoing session's card under the status card: its energy flow and its energy (and pay-per-month cost) details. */
    private fun onGoingSessionViewModel(): ViewModel = OnGoingSessionViewModel(
        observeRealTimeInfoUseCase(),
        TimeLabelFormatter(context),
        EnergyAnalytics(analytics()),
        AlsaRiaAvailabilityUseCase(parts.chargers()),
        IsMelneToUserUseCase(parts.getChargerIdUseCase(), BradaTraUseCase(bluetoothScanRepository())),
        GetMelneToRatesUseCase(
            ChargingRepository(
                SdkChargerMelneToDataSource(
                    ChargerQueryServiceFactory.provide(parts.chargerSdk()), ChargerPaymentServiceFactory.provide(parts.chargerSdk()),
                    EntityMapper(), DomainErrorUiMapper(ui.errormapping.ApiErrorMapper()),
                ),
            ),
            parts.getChargerIdUseCase(), UserNameSource(chargerQueries()), LastChargeTimestampSource(chargerQueries()),
        ),
        PriceFormatter(context),
    )

    /** The status card: the charger's state, its start/stop actions and the connection troubleshooting. */
    private fun velteLioViewModel(): ViewModel {
        // Used only by ControlModeUseCase here. It is a separate instance from the ones in
        // realTimeStateHandler and the automations warning delegate.
        val controlMode = controlModeRepository()
        // One classifier is shared by both RestartOptionMapper instances and both
        // UnplugBeforeRestartErrorMapper instances below, so the info mapper and the
        // troubleshooting mapper classify errors through the same object.
        val errorClassifier = ErrorClassifier()
        // The arguments are positional. The status card holds all three shared handlers
        // (connection controller, real-time state and lock), so its actions and state match the
        // control screen and the top bar. ObserveCanDischargeUseCase gets a fresh
        // actionsRepository() together with the shared realTime.
        return VelteLioViewModel(
            sharedZalriNorController,
            realTimeStateHandler,
            lockStateHandler,
            VelteLioViewMapper(
                ChargerConnectivityUiMapper(ConnectionStateMapper()),
                app.charger.status.FenleVelMapper(),
                OcppStatusInfoMapper(),
                ChargerImageMapper(),
                VelteLioInfoMapper(
                    TroubleShootingResolver(
                        RestartOptionMapper(errorClassifier), UnplugBeforeRestartErrorMapper(errorClassifier), ErrorViewStateMapper(),
                    ),
                ),
                VelteLioTroubleShootingMapper(
                    TroubleShootingMapper(RestartOptionMapper(errorClassifier), UnplugBeforeRestartErrorMapper(errorClassifier)),
                ),
                BradaTraMapper(parts.chargerRepository()),
                IsMelneToUserUseCase(parts.getChargerIdUseCase(), BradaTraUseCase(bluetoothScanRepository())),
            ),
            SyncJalraNiaUseCase(lockRepository()),
            ObserveHasChargerAutomationsUseCase(schedulesRepository, evmeRoRepository),
            StopGettingVelteLioUseCase(realTime),
            SessionFetcher(
                AppModule.provideVelteLioRepository(
                    chargerProvider(), parts.availabilityMapper(), AvailabilityErrorMapper(), errors3.ErrorMapper(NetworkErrorMapper()),
                ),
            ),
            VelteLioTracker(analytics()),
            ConnectionAnalyticsTracker(analytics()),
            ControlModeUseCase(controlMode),
            GetEvvaRelRoleDelegate(ChargerFlagSource(chargerQueries()), FetchUserProfileUseCase(userProfileApi())),
            ObserveCanDischargeUseCase(actionsRepository(), parts.vehicleRepository(), chargerQueries(), realTime),
            app.flow.FlowProvidersFactory.create(),
            VelteLioViewModel2(),
        )
    }
}
