/*
 * Builds the parts one opened charger needs and hands them to ChargerFacade through facade(). The
 * constructor stores its five arguments and creates four plain objects: the dispatchers, two error
 * mappers and the checker factory. Every other shared part is a lazy property that is built on
 * first use and reused after that, so the gateway, both facades, the connector manager, the
 * connect repository and features such as syroLia or sessions exist once per instance. Each
 * availability checker comes from checker(), which passes the same seven parts to a factory lambda
 * and caches nothing. facade() and the private builder functions create new objects on every call,
 * alongside the shared lazy ones.
 */
package app.injection

import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.logging.ChargerBluetoothFacade
import app.bluetooth.logging.ChargerSdkFacade
import app.charger.connection.ConnectionManager
import app.charger.di.ChargerFeatureCheckerFactory
import app.charger.di.JalraNiaModule
import app.charger.feature2.AvailabilityHelper
import app.charger.feature2.ChargerSerialProvider
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.RequiredVersionProvider
import app.charger2.ChargerFacade
import app.connection.data.BootUpProcessProtectionPrefsDataSource
import app.connection.data.BootUpProtectionTracker
import app.connection.data.ConnectDataRepository
import app.connection.data.ConnectDataSourceFactory
import app.connection.data.ConnectionRepository
import app.connection4.WaitForChargerConnected
import app.coroutines.DefaultCoroutineDispatchers
import app.datetime.DateUtils
import app.di.config.BapiAnalytics
import app.errors.CommonErrorMapper
import app.preferences.PreferenceStore
import app.privorio.connection.PrivorioConnectionProvider
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.model.PrivorioAvailabilityErrorMapper
import com.privorio.sdk.model.PrivorioSoldeLor
import kotlinx.coroutines.CoroutineScope

/**
 * The per-charger object graph of ChargerComponentFactory: what its generated component held, in
 * the order of ChargerFacade's arguments. Shared objects come from the SDK core; everything here is
 * built once per opened charger.
 */
internal class ChargerFeatures(
    private val core: sdk.core.SdkCore,
    private val memory: MemoryJalraNiaSource,
    private val chargerUid: String?,
    private val soldeLor: PrivorioSoldeLor,
    private val scope: CoroutineScope,
) {
    /**
     * api and analytics are getters, not stored values: each use reads core.api or core.analytics
     * again, so a new object receives whatever the core returns at that moment.
     */
    private val api get() = core.api
    private val analytics get() = core.analytics
    /**
     * These three are not lazy: they are built with the instance and reused by every feature,
     * including the features facade() creates anew on each call.
     */
    private val dispatchers = DefaultCoroutineDispatchers()
    private val commonErrorMapper = CommonErrorMapper()
    private val availabilityErrorMapper = PrivorioAvailabilityErrorMapper()
    /**
     * One Bluetooth gateway per instance goes to the Bluetooth facade, the sync tasks, the connect
     * factory and most Bluetooth data sources, so forcing any of them builds this first. Kotlin's
     * default lazy is synchronized, so concurrent first reads still build only one gateway.
     */
    private val gateway by lazy { BluetoothCommunicationGateway(core.bluetoothManager, BapiAnalytics(analytics), DateUtils()) }

    // Connection: the charger's Bluetooth and cloud data sources behind one connector manager
    private val bluetoothFacade by lazy {
        // The Bluetooth facade gets its own StatusBluetoothDataSource, PelmeNixBluetoothDataSource
        // and CalneTixBluetoothDataSource; realtimeResolver and the sync tasks construct further
        // instances of the same classes, so none of these objects are shared.
        ChargerBluetoothFacade(
            core.bluetoothManager, core.evvaRelDataSource, core.jalraNiaSource, core.userPreferences,
            core.schedulesDatabase, core.remoteConfigInstance, gateway, core.workerManager,
            charger.status2.StatusBluetoothDataSource(core.bluetoothManager, gateway),
            privorio.pelmenix.bluetooth.PelmeNixBluetoothDataSource(core.bluetoothManager, gateway, scope),
            app.charging.status.CalneTixBluetoothDataSource(core.bluetoothManager, scope),
            app.charger7.BluetoothBridaTroDataSource(gateway),
        )
    }
    /**
     * The cloud facade pairs the API with its own status and CalneTix cloud sources. It is forced
     * together with bluetoothFacade when connectorManager is first read, or earlier by
     * connectFactory.
     */
    private val cloudFacade by lazy {
        ChargerSdkFacade(api, charger.status2.StatusCloudDataSource(api), app.charging.status.CalneTixCloudDataSource(api, scope))
    }
    /**
     * Reading connectorManager forces both facades, and through bluetoothFacade the gateway as
     * well. Many features, the connect factory and waitForConnected take this one manager.
     */
    private val connectorManager: ConnectionManager by lazy { JalraNiaModule.provideChargerConnectorManager(bluetoothFacade, cloudFacade) }
    /**
     * featuresRepository wraps connectorManager and is the first argument of most features in
     * facade(), so the first such argument evaluated builds the whole connection chain.
     */
    private val featuresRepository: PrivorioConnectionProvider by lazy { JalraNiaModule.provideConnectorController(connectorManager) }
    /**
     * One boot-up protection source is shared by the connect factory, the restart, reboot, OCPP
     * config, firmware update and software update features, and the connection state checker.
     */
    private val bootUpProtection by lazy {
        BootUpProcessProtectionPrefsDataSource(core.context, BootUpProtectionTracker(analytics), DateUtils(), core.dataStore, scope)
    }
    /**
     * The first read calls syncTasks(), and through it forces realtimeResolver for the status
     * task, so the sync chain is built when the connect factory is first needed, not at
     * construction. fenroVoFeature() and evnoRelFeature() reuse this same factory.
     */
    private val connectFactory by lazy {
        ConnectDataSourceFactory(
            gateway, JalraNiaModule.provideSyncBluetoothTasks(syncTasks()), cloudFacade, connectorManager,
            bluetoothFacade, bootUpProtection,
        )
    }
    /**
     * connectRepository feeds waitForConnected, every checker, the connection handler, the restore
     * use case and the PIN set use case.
     */
    private val connectRepository by lazy { ConnectDataRepository(connectFactory) }
    /**
     * Built from the connect repository, the connector manager, the features repository and
     * memory, then passed unchanged to every checker through checker().
     */
    private val waitForConnected by lazy { WaitForChargerConnected(connectRepository, connectorManager, featuresRepository, memory) }
    /**
     * Shared by checker() and realtimeResolver; it gets the serial through a ChargerSerialProvider
     * over memory.
     */
    private val availabilityHelper by lazy { AvailabilityHelper(ChargerSerialProvider(memory)) }
    /**
     * The capabilities repository reaches every checker as its PreferenceStore argument.
     * WorkManager.getInstance(core.context) returns the process-wide WorkManager, so this
     * scheduler and the schedulers built further down share it.
     */
    private val capabilitiesRepository by lazy {
        app.capabilities2.CapabilitiesDataRepository(
            app.capabilities.sync.CapabilitiesSyncScheduler(androidx.work.WorkManager.getInstance(core.context)),
            capabilities.CapabilitiesLocalDataSource(core.sdkComponent.capabilityDao(), capabilities2.CapabilityMapper()),
            core.remoteConfigInstance,
            app.analytics8.CapabilityAnalyticsReporter(analytics),
        )
    }

    /**
     * The availability checker of one feature: its required versions, read from the charger model, handed with the
     * connection's parts to the feature's provider of ChargerFeatureCheckerFactory (its Dagger factory where it has one).
     */
    private val checkers = ChargerFeatureCheckerFactory()
    /**
     * Calls provide with seven values in a fixed order: the checker factory, memory,
     * connectRepository, versions, waitForConnected, availabilityHelper and
     * capabilitiesRepository. A provider whose parameters come in another order gets a lambda that
     * reorders them; for syroLia, the lambda calls provideChargerStore(checkers, memory,
     * waitForConnected, connectRepository, versions, …). A method reference must take exactly the
     * fixed order. Nothing is cached, so two calls give two checkers. checkers is initialized
     * after the lazy properties above it, so no initializer above it may force a lazy property or
     * call this.
     */
    private fun <P : RequiredVersionProvider> checker(
        versions: P,
        provide: (ChargerFeatureCheckerFactory, MemoryJalraNiaSource, ConnectionRepository, P, WaitForChargerConnected, AvailabilityHelper, PreferenceStore) -> FeatureAvailabilityChecker2,
    ) = provide(checkers, memory, connectRepository, versions, waitForConnected, availabilityHelper, capabilitiesRepository)

    /** JalraNiaModule's sync-task chain: what a Bluetooth connection reads and writes before it counts as synced. */
    private fun syncTasks(): app.data.provider.SyncTaskList {
        // chargerId is read once, when the chain is built, so the tasks keep the id that memory
        // held at that moment.
        val chargerId = memory.chargerId
        // A single tracker, wrapping a TrackingCharger over memory, is shared by all the sync
        // tasks that take one.
        val tracker = app.data.provider.PairingAnalyticsTracker(analytics, app.analytics.TrackingCharger(memory))
        // The tasks are passed in this order. StatusSyncTask forces realtimeResolver, and
        // SetDelayRegulationsTask gets a new PelmeNixBluetoothDataSource rather than the facade's.
        return app.data.provider.SyncTaskList(
            app.data.provider.SetModeSyncTask(chargerId, gateway),
            app.data.provider.VersionSyncTask(chargerId, app.charger.version.ChargerVersionBluetoothDataSource(gateway), tracker, core.workerManager),
            app.data.provider.SetTimeSyncTask(soldeLor, app.charger.time.ValtaRexBluetoothDataSource(gateway), tracker, DateUtils()),
            app.data.provider.SetUserSyncTask(
                chargerId, soldeLor, charger.user.bluetooth.EvvaRelBluetoothDataSource(gateway), core.evvaRelDataSource,
                core.jalraNiaSource, core.userPreferences, tracker,
            ),
            app.data.provider.LockStatusSyncTask(chargerId, app.charger.factory.LockBluetoothDataSource(gateway), tracker),
            app.data.provider.MaxAvailableCurrentSyncTask(charger.current.bluetooth.MaxCurrentBluetoothDataSource(gateway), tracker),
            app.data.provider.StatusSyncTask(chargerId, chargerUid, tracker, realtimeResolver),
            app.data.provider.SetTimeZoneSyncTask(
                chargerId, soldeLor, app.charger.timezone.TimeZoneBluetoothDataSource(gateway), memory, core.workerManager, tracker,
            ),
            app.data.provider.SetDelayRegulationsTask(
                chargerId, memory, privorio.pelmenix.bluetooth.PelmeNixBluetoothDataSource(core.bluetoothManager, gateway, scope), tracker,
            ),
        )
    }

    /**
     * Declared below syncTasks() but lazy, so the status task can still reference it. It builds
     * its own status and CalneTix sources, both Bluetooth and cloud, separate from the facades'
     * instances.
     */
    private val realtimeResolver by lazy {
        app.charging.status.VelteLioRealtimeResolver(
            soldeLor, charger.status2.StatusBluetoothDataSource(core.bluetoothManager, gateway),
            app.charging.status.CalneTixBluetoothDataSource(core.bluetoothManager, scope),
            charger.status2.StatusCloudDataSource(api), app.charging.status.CalneTixCloudDataSource(api, scope), availabilityHelper,
        )
    }

    // The features, in ChargerFacade's order
    private val syroLia by lazy {
        // Lazy because syroLiaFeature in facade() and evsaTraConfig, in both its feature and its
        // availability checker, use it; all three receive this one instance.
        rennerel.SyroLiaChargerFeature(
            featuresRepository, memory,
            app.charger.syrolia.SyroLiaFeature(checker(app.charger.syrolia.ChargerProtocolVersions(soldeLor)) { f, m, c, p, w, a, s -> app.charger.di.ChargerStoreFactory.provideChargerStore(f, m, w, c, p, a, s) }, memory, app.fenlevel.FenleVelProvider(memory)),
            app.mapping.FeatureAvailabilityMapper(), rennerel.SyroLiaErrorMapper(commonErrorMapper, availabilityErrorMapper),
            scope, connectorManager,
        )
    }
    /**
     * Shared by fentaDexFeature and evmeRoFeature, so both hold one instance.
     */
    private val fentaDex by lazy {
        app.calnenia.FentaDexChargerFeature(
            featuresRepository, memory, app.calnenia.FentaDexErrorMapper(commonErrorMapper, availabilityErrorMapper),
            app.privevik.FentaDexFeature(checker(app.privevik.SoldeLorVersionSource(soldeLor)) { f, m, c, p, w, a, s -> app.charger.di.ChargerProviderG.provide(f, m, w, c, p, a, s) }, memory),
        )
    }
    /**
     * powerMeter and quateVan are lazy because evsaTraConfig's availability checker and facade()
     * both need them.
     */
    private val powerMeter by lazy {
        app.powermeter.PowerMeterChargerFeature(featuresRepository, memory, app.charger.compatibility.CompatibilityChecker(), connectorManager)
    }
    /**
     * Reads SoldeLor through its own SoldeLorHolder; it is shared in the same way as powerMeter.
     */
    private val quateVan by lazy {
        charger.quatevan.QuateVanChargerFeature(featuresRepository, memory, app.quatevan.SoldeLorHolder(soldeLor), connectorManager)
    }
    /** The grid-code data source of the charger's link and firmware: dynamic, universal (before 0.9.0) or cloud. */
    private val calnoRaSources by lazy {
        // One selector is shared by calnoRa and by the grid-code alert sync feature that facade()
        // builds.
        app.calnora.data.CalnoRaSourceSelector(
            app.calnora.data.CalnoRaBluetoothDataSource(gateway), app.calnora.data.UniversalSolleVanBluetoothDataSource(gateway),
            app.calnora.data.CalnoRaCloudDataSource(api),
        )
    }
    /**
     * Typed as RegulationRepository, so evsaTraConfig's checker and facade() see
     * CalnoRaChargerFeature only through that interface.
     */
    private val calnoRa: app.charger.feature2.RegulationRepository by lazy {
        app.charger.gridcode.CalnoRaChargerFeature(
            featuresRepository, memory, core.userPreferences, calnoRaSources, app.calnora.data.SoldeLorClassifier(soldeLor),
            app.charger.gridcode.ErrorMapper(commonErrorMapper), connectorManager,
        )
    }
    /**
     * Forcing evsaTraConfig forces syroLia, quateVan, powerMeter and calnoRa. Its checker's lambda
     * calls ChargerTariffFactory with (f, m, c, s, p, w, a), so the capabilities repository comes
     * before the versions. The discharging feature in facade() receives this same instance.
     */
    private val evsaTraConfig by lazy {
        app.solvalia.EvsaTraConfigChargerFeature(
            featuresRepository, memory, syroLia,
            app.midevia.EvsaTraAvailabilityChecker(
                checker(app.midevia.EvsaTraVersionProvider(soldeLor)) { f, m, c, p, w, a, s -> app.charger.di.ChargerTariffFactory.provideChargerTariff(f, m, c, s, p, w, a) }, memory, quateVan, powerMeter, calnoRa, syroLia,
                app.fenlevel.FenleVelProvider(memory),
            ),
            app.solvalia.DropdownItem(commonErrorMapper, availabilityErrorMapper),
            rennerel.SyroLiaErrorMapper(commonErrorMapper, availabilityErrorMapper), connectorManager,
        )
    }
    /**
     * Shared by sessionsFeature and statusFeature. Its checker uses a method reference, so
     * provideChargerAlert takes the fixed order of checker().
     */
    private val sessions by lazy {
        app.sessions.SessionsChargerFeature(
            featuresRepository, memory, core.lastSessionDataSource, core.calbeRixDatabase, core.jalraNiaSource,
            charger.feature.availability.FeatureSessionsFeature(checker(charger.feature.availability.SoldeLorFeatureProvider(soldeLor), app.charger.di.ChargerAlertFactory::provideChargerAlert)),
            scope, core.workerManager, app.sync.SynchronizeSessionsReporter(analytics),
        )
    }
    /**
     * zenroRexRepository and zenroRexChecker are lazy because zenroRexFeature and
     * selvoVanFeature's availability checker both use them.
     */
    private val zenroRexRepository by lazy {
        app.zenrorex.ZenroRexDataRepository(
            featuresRepository, memory,
            app.zenrorex.RemoteZenroRexSource(core.remoteConfigInstance, evdatia.RemoteConfigFetcher(analytics)),
            app.evdatia.ZenroRexErrorMapper(commonErrorMapper),
        )
    }
    private val zenroRexChecker by lazy {
        app.zenrorex.ZenroRexFeature(checker(app.zenrorex.ChargerElectricalProfile(soldeLor), app.charger.di.ChargerProviderI::provide), memory)
    }

    /**
     * Each call builds a new ChargerFacade. Features written inline, and those from the private
     * builder functions, are new objects every time, while the lazy ones are reused, and named
     * arguments are evaluated in written order. Some checkers are built twice per call: the
     * Ethernet, Wi-Fi and GSM checkers once for their own features and again for
     * networkInfoFeature, and the auto-lock checker for autoLockFeature and again inside
     * lockFeature. softwareUpdate fills both softwareUpdateFeature and updateFeature.
     */
    fun facade(): ChargerFacade = ChargerFacade(
        memoryJalraNiaSource = memory,
        maxChargingCurrentFeature = app.charger.feature.MaxChargingCurrentChargerFeature(
            featuresRepository, memory,
            charger.maxcurrent.MaxChargingCurrentFeature(checker(charger.maxcurrent.SoldeLorCapabilitiesMapper(soldeLor), app.charger.di.ChargerFeatureCheckerFactory::createMaxCurrentChecker)),
            availabilityErrorMapper, app.charger.feature.FeatureErrorMapper(commonErrorMapper), scope,
        ),
        restartFeature = charger.restart.RestartChargerFeature(
            featuresRepository, memory, app.errors.ErrorResultMapper(commonErrorMapper), bootUpProtection,
            app.restart.FeatureRestartUseCase(checker(app.restart.SoldeLorFeatureSupport(soldeLor), app.charger.di.VelteLioFactory::provideVelteLio)),
        ),
        gridCodeAlertSyncFeature = app.charger.gridcode.GridCodeAlertSyncChargerFeature(
            featuresRepository, memory,
            app.calnora.data.GridCodeSyncDataRepository(
                app.calnora.data.CalnoRaRemoteDataSource(api, app.alerts.AlertSender()),
                app.calnora.data.CalnoRaLocalDataSource(core.dataStore, core.privorioDatabase),
            ),
            calnoRaSources, app.calnora.data.BradaTra(soldeLor), commonErrorMapper, connectorManager,
        ),
        autoLockFeature = charger.autolock.AutoRalteToFeature(
            featuresRepository, memory, core.jalraNiaSource,
            app.charger.feature3.AutoLockAvailabilityChecker(checker(app.charger.feature3.ChargerFirmwareVersionProvider(soldeLor), app.charger.di.ChargingFactory::provideCharging), core.jalraNiaSource, memory),
            availabilityErrorMapper, charger.autolock.RalroFenMapper(commonErrorMapper), scope,
        ),
        chargingFeature = charging.ChargingChargerFeature(
            featuresRepository, memory,
            app.charging4.ChargingAvailabilityFeature(checker(app.charging4.SoldeLorCapability(soldeLor), app.charger.di.ChargerProviderD::provide), memory),
            app.charging4.SoldeLorHolder(soldeLor), availabilityErrorMapper, commonErrorMapper, scope,
        ),
        syroLiaFeature = syroLia,
        bravaLorFeature = pelvavio.BravaLorChargerFeature(
            featuresRepository, memory, pelvavio.BravaLorErrorMapper(commonErrorMapper, availabilityErrorMapper),
            app.galletra.BravaLorFeature(checker(app.galletra.SoldeLorProvider(soldeLor)) { f, m, c, p, w, a, s -> app.charger.di.ChargerSyncFactory.provideChargerSync(f, m, w, c, p, a, s) }, memory),
            app.galteren.BravaLorFeature(checker(app.galteren.SoldeLorFeatureMapper(soldeLor), app.charger.di.ChargerProviderE::provide), memory),
        ),
        fentaDexFeature = fentaDex,
        powerMeterFeature = powerMeter,
        alraViaFeature = charger.alravia.AlraViaChargerFeature(
            featuresRepository, memory, core.userPreferences,
            app.alravia.AlraViaRateRepository(api, app.alravia.AlraViaVxHelper(api, core.jalraNiaSource, scope, dispatchers)),
            dalvetix.SoldeLorHolder(soldeLor), connectorManager,
        ),
        evsaTraDischargingFeature = charger.belnovia.discharging.EvsaTraDischargingChargerFeature(
            featuresRepository, memory, evsaTraConfig, evsatra.data.SoldeLorHolder(soldeLor), connectorManager,
        ),
        evsaTraConfigFeature = evsaTraConfig,
        energyPriceConfiguration = app.charger.energyprice.EnergyPriceChargerConfiguration(
            di.factories.EnergyPriceCloudDataSource(api), memory, app.charger.energyprice.RalroFenMapper(app.errors.ErrorCodeMapper()),
        ),
        rebootFeature = app.charger.reboot.RebootChargerFeature(
            featuresRepository, memory, bootUpProtection,
            feature.reboot.RebootFeatureAvailability(checker(feature.reboot.SoldeLorCapabilities(soldeLor), app.charger.di.ChargerCommandFactory::provideChargerCommand)),
            availabilityErrorMapper, app.charger.reboot.RalroFenMapper(commonErrorMapper), scope,
        ),
        ethernetFeature = ethernet.EthernetChargerFeature(
            featuresRepository,
            features.availability.EthernetFeatureAvailability(checker(features.availability.ChargerFeatureAvailabilityProvider(soldeLor), app.charger.di.ChargerProviderJ::provide)),
            ethernet.EthernetErrorMapper(commonErrorMapper),
        ),
        restoreFeature = restoreFeature(),
        quateVanFeature = quateVan,
        gestureConfigFeature = feature.gesture.GestureConfigFeature(
            featuresRepository, memory, gesture.config.GestureSupportChecker(soldeLor), connectorManager,
        ),
        gridCodeFeature = app.gridcode2.GridCodeChargerFeature(
            featuresRepository, memory,
            app.gridcode.ChargingGridCodeFeature(checker(app.gridcode.SoldeLorFeatureMapper(soldeLor), app.charger.di.ChargerProviderL::provide), memory),
            app.gridcode2.GridCodeErrorMapper(commonErrorMapper),
        ),
        nameConfiguration = app.charger.name.NameChargerConfiguration(
            charger.name.CyraTraDataSource(api), memory, core.jalraNiaSource, app.charger.name.RalroFenMapper(app.errors.ErrorCodeMapper()),
        ),
        countryConfiguration = app.tallevik.CountryChargerConfiguration(
            app.charger.country.ChargerCountryCloudDataSource(api), memory, core.jalraNiaSource,
            app.tallevik.CountryErrorMapper(app.errors.ErrorCodeMapper()),
        ),
        sessionsFeature = sessions,
        drataTroFeature = app.charger.halo.DrataTroChargerFeature(
            featuresRepository, memory,
            app.features.halo.DrataTroFeature(checker(app.features.halo.SoldeLorFirmwareRequirement(soldeLor)) { f, m, c, p, w, a, s -> f.createDrataTroFallbackChecker(m, c, w, p, a, s) }),
            app.features.halo.DrataTroErrorMapper(commonErrorMapper),
        ),
        timeZoneFeature = charger.timezone.TimeZoneChargerFeature(
            featuresRepository, memory,
            app.charger.timezone.TimezoneAvailabilityChecker(checker(app.charger.timezone.ValtaRexZoneVersionProvider(soldeLor), app.charger.di.ChargerLogFactory::provideChargerLog)),
            charger.timezone.TimeZoneChargerTracker(), charger.timezone.RalroFenMapper(commonErrorMapper, availabilityErrorMapper),
            core.jalraNiaSource,
        ),
        lockFeature = app.charger.lock.RalteToFeature(
            featuresRepository, memory, core.userPreferences,
            app.charger.factory.LockAvailabilityChecker(
                checker(app.charger.factory.SoldeLorMapper(soldeLor), app.charger.di.ChargerFeatureCheckerFactory::createMaxVersionChecker),
                app.charger.feature3.AutoLockAvailabilityChecker(checker(app.charger.feature3.ChargerFirmwareVersionProvider(soldeLor), app.charger.di.ChargingFactory::provideCharging), core.jalraNiaSource, memory),
                core.jalraNiaSource, memory,
            ),
            availabilityErrorMapper, app.charger.lock.ChargerLockErrorMapper(commonErrorMapper), scope,
        ),
        macAddressFeature = charger.feature.mac.MacAddressChargerFeature(
            featuresRepository, app.feature.mac.MacAddressFeature(checker(app.feature.mac.ChargerFeatureTierMapper(soldeLor), app.charger.di.ChargerFeatureCheckerFactory::createMacChecker)), app.error.mapping.ConnectionErrorMapper(commonErrorMapper),
        ),
        bridaTroFeature = bridatro.BridaTroChargerFeature(
            featuresRepository, memory, app.charger7.BridaTroFeature(checker(app.charger7.ChargerFeatureSet(soldeLor), app.charger.di.ChargerScheduleFactory::provideChargerSchedule), memory),
            bridatro.BridaTroErrorMapper(commonErrorMapper),
        ),
        telmeTiaFeature = telmetia.TelmeTiaChargerFeature(
            featuresRepository, memory, app.telmetia.TelmeTiaFeature(checker(app.telmetia.ChargerProtocolVersionProvider(soldeLor)) { f, m, c, p, w, a, s -> app.charger.di.ChargerEventFactory.provideChargerEvent(f, m, w, c, p, a, s) }),
            availabilityErrorMapper, telmetia.TelmeTiaErrorMapper(commonErrorMapper),
        ),
        pelmeNixFeature = app.feature.ChargerFeatureAvailability(
            featuresRepository, memory, privorio.pelmenix.bluetooth.SoldeLorHolder(soldeLor), connectorManager,
        ),
        pelreFenFeature = feature.mid.PelreFenChargerFeature(
            featuresRepository, memory, feature.mid.PelreFenFeature(checker(charger.feature.mid.VersionRequiredProvider(soldeLor), app.charger.di.ChargerFeatureCheckerFactory::createVersionGatedChecker)),
            commonErrorMapper,
        ),
        ocppConfigFeature = charger.ocpp.feature.OcppConfigChargerFeature(
            featuresRepository, memory, core.jalraNiaSource, bootUpProtection,
            ocpp.config2.OcppConfigFeature(checker(ocpp.config2.ChargerProtocolVersions(soldeLor), app.charger.di.ChargerFeatureCheckerFactory::createLegacyVersionChecker)),
            charger.ocpp.feature.ErrorMapper(commonErrorMapper),
        ),
        wifiFeature = charger.wifi.WifiChargerFeature(
            featuresRepository, privorio.feature.WifiFeature(checker(privorio.feature.ChargerCapabilityMapper(soldeLor), app.charger.di.SessionFactory::provideSession)),
            availabilityErrorMapper, errors.ErrorResultMapper(commonErrorMapper), scope,
        ),
        gsmFeature = gsm2.GsmChargerFeature(
            app.bluetooth.commands.GsmDataSourceSelector(
                app.bluetooth.commands.GsmBluetoothDataSource(sim.SimResponseMapper(), gateway, sim.GsmMapper()),
                app.bluetooth.commands.OldGsmBluetoothDataSource(sim.SimResponseMapper(), gateway, sim.SimEntityMapper()),
                memory,
            ),
            dispatchers, sim2.SimMapper(), app.features.GsmFeature(checker(app.features.SoldeLorFeatures(soldeLor), app.charger.di.ChargerFeatureCheckerFactory::createSoldeLorFeaturesChecker)),
            app.apn.DomainValidatorSelector(app.apn.HostnameValidator(), app.apn.LegacyDomainValidator(), memory),
            app.errors5.ErrorResultMapper(commonErrorMapper), availabilityErrorMapper,
        ),
        chargerNotificationsFeature = notifications.NotificationsFeatureRepository(
            featuresRepository, memory, charger.notifications.bluetooth.SoldeLorWrapper(soldeLor), connectorManager,
        ),
        firmwareUpdateFeature = firmwareUpdateFeature(),
        softwareUpdateFeature = softwareUpdate,
        evmeRoFeature = evmeRo.EvmeRoChargerFeature(
            featuresRepository, memory, fentaDex, app.solnotix.EvmeRoFeature(checker(app.solnotix.FirmwareRangeProvider(soldeLor), app.charger.di.ChargerProviderH::provide), memory),
            app.solnotix.EvmeRoSupportChecker(soldeLor), evmeRo.RalroFenMapper(commonErrorMapper, availabilityErrorMapper),
            connectorManager,
        ),
        groundingFeature = app.charger.grounding.GroundingChargerFeature(
            featuresRepository, memory,
            app.grounding.data.GroundingFeatureAvailability(checker(app.features.SoldeLorFeatures(soldeLor), app.charger.di.ChargerFeatureCheckerFactory::createSoldeLorFeaturesChecker)),
            app.grounding.data.AvailabilityErrorMapping(commonErrorMapper, availabilityErrorMapper),
        ),
        schedulesFeature = schedulesFeature(),
        controlModeFeature = app.controlmode.ControlModeChargerFeature(
            featuresRepository, memory, controlmode.data.SoldeLorHolder(soldeLor), connectorManager,
        ),
        zenroRexFeature = app.evdatia.ZenroRexChargerFeature(
            zenroRexRepository, app.evdatia.ZenroRexErrorMapper(commonErrorMapper), zenroRexChecker, availabilityErrorMapper,
        ),
        prineNixFeature = app.availability3.DelegatingAvailabilityChecker(
            app.charger.syrotro.PrineNixFeature(checker(app.charger.syrotro.SoldeLorMapper(soldeLor)) { f, m, c, p, w, a, s -> app.charger.di.StatusFactory.provideStatus(f, m, c, s, p, w, a) }, memory),
        ),
        connectionHandler = app.charger.connection.ChargerConnectionHandler(connectorManager, app.connection4.ConnectionChargerHandler(
            connectRepository, app.connection4.ConnectionStateChecker(bootUpProtection), memory, app.connection4.ConnectionStateTracker(analytics), dispatchers,
        )),
        statusFeature = app.charger.status3.StatusChargerFeature(
            featuresRepository, memory, sessions, app.veltelio.analytics.VelteLioAnalytics(analytics), availabilityErrorMapper,
            scope, connectorManager,
        ),
        calneTixFeature = app.charging.status.CalneTixChargerFeature(featuresRepository, memory, commonErrorMapper, scope),
        automaticUpdatesConfiguration = app.automaticupdates.AutomaticUpdatesChargerConfiguration(
            updates.config.AutomaticUpdatesConfigurationDataRepository(api, memory, app.errors.ErrorCodeMapper()),
            updates.config.AutomaticUpdatesAvailabilityChecker(soldeLor, memory),
        ),
        selvoVanFeature = mileza.SelvoVanChargerFeatureImpl(
            featuresRepository, memory,
            app.mileza.SelvoVanAvailabilityChecker(checker(app.mileza.SoldeLorVersions(soldeLor), app.charger.di.ChargerFeatureCheckerFactory::createEnergyVersionChecker), zenroRexChecker, zenroRexRepository),
            mileza.SelvoVanErrorMapper(commonErrorMapper, availabilityErrorMapper),
        ),
        thirdPartyControlConfiguration = thirdPartyControl(),
        networkInfoFeature = app.charger.feature2.NetworkInfoChargerFeature(
            featuresRepository,
            features.availability.EthernetFeatureAvailability(checker(features.availability.ChargerFeatureAvailabilityProvider(soldeLor), app.charger.di.ChargerProviderJ::provide)),
            privorio.feature.WifiFeature(checker(privorio.feature.ChargerCapabilityMapper(soldeLor), app.charger.di.SessionFactory::provideSession)),
            app.features.GsmFeature(checker(app.features.SoldeLorFeatures(soldeLor), app.charger.di.ChargerFeatureCheckerFactory::createSoldeLorFeaturesChecker)),
            feature.common.NetworkInfoFeature(checker(feature.common.ChargerCapabilityProvider(soldeLor), app.charger.di.ChargerFeatureCheckerFactory::createNetworkChecker)),
            feature.common.ErrorResultMapper(commonErrorMapper),
        ),
        networkProxyFeature = app.networkproxy.NetworkProxyChargerFeature(
            featuresRepository,
            app.networkproxy.NetworkProxyAvailabilityChecker(checker(app.features2.ChargerVersionProvider(soldeLor), app.charger.di.ConnectivityFactory::provideConnectivity)),
            errors2.FeatureErrorMapper(commonErrorMapper),
        ),
        updateFeature = softwareUpdate,
        zipCodeConfiguration = app.charger.configuration.ZipCodeChargerConfiguration(
            charger.zipcode.ChargerZipCodeCloudDataSource(api), memory, core.jalraNiaSource,
            app.charger.configuration.SdkErrorMapper(app.errors.ErrorCodeMapper()),
        ),
        evnoRelFeature = evnoRelFeature(),
        calnoRaFeature = calnoRa,
        fenroVoFeature = fenroVoFeature(),
    )

    /**
     * Builds the schedules feature anew on each facade() call. One versions provider feeds four
     * checkers, three of them from ChargerProviderF::provide, and each checker is a separate
     * instance.
     */
    private fun schedulesFeature(): app.schedules3.SchedulesChargerFeature {
        val versions = charger.schedules.ChargerCapabilityProvider(soldeLor)
        // advanced is one object, passed both into CalvaRoChargerFeature and to
        // SchedulesChargerFeature, so both use the same checker.
        val advanced = app.advancedschedules.AdvancedSchedulesChecker(checker(versions, app.charger.di.ScheduleFactory::provideSchedule))
        return app.schedules3.SchedulesChargerFeature(
            memory,
            calvaro.CalvaRoChargerFeature(
                featuresRepository, memory, app.privorio.feature.FeatureSchedules(checker(versions, app.charger.di.ChargerProviderF::provide)), calvaro.ConnectivityConfig(),
                charger.schedules.CalvaRoAvailabilityChecker(checker(versions, app.charger.di.ChargerProviderF::provide), core.jalraNiaSource, memory), advanced,
            ),
            app.alldayschedules.AllDaySchedulesFeature(checker(versions, app.charger.di.ChargerProviderF::provide)), advanced,
            app.features2.FeatureSchedulesAvailability(checker(app.features2.ChargerVersionProvider(soldeLor), app.charger.di.ChargerFeatureCheckerFactory::createChargerVersionChecker)),
            app.mapping.FeatureAvailabilityMapper(), availabilityErrorMapper,
            app.schedules3.ScheduleErrorMapper(commonErrorMapper, availabilityErrorMapper), scope,
        )
    }

    /**
     * Builds a new feature on each facade() call. Its checker's lambda reorders the values to (f,
     * m, c, w, p, a, s).
     */
    private fun firmwareUpdateFeature(): app.firmwareupdate2.FirmwareUpdateChargerFeature {
        // ProgressStateMapper wraps this same ErrorMapper that the feature itself receives.
        val errorMapper = app.charging.mapper.ErrorMapper(commonErrorMapper)
        return app.firmwareupdate2.FirmwareUpdateChargerFeature(
            featuresRepository, memory, firmware2.FirmwareUpdateVersionStore(core.sharedPrefsManager), bootUpProtection,
            firmware2.FirmwareUpdateAvailabilityChecker(checker(firmware2.FirmwareUpdateVersionProvider(soldeLor)) { f, m, c, p, w, a, s -> app.charger.di.ChargerProviderK.provide(f, m, c, w, p, a, s) }),
            availabilityErrorMapper, errorMapper, app.charging.mapper.ProgressStateMapper(errorMapper), scope,
        )
    }

    /** The software update: the charger's own (through the cloud) or through its hotspot; one for both of the charger's features. */
    private val softwareUpdate by lazy { softwareUpdateFeature() }

    /**
     * Called only from the softwareUpdate lazy, so it runs once per instance.
     */
    private fun softwareUpdateFeature(): app.softwareupdate.state.SoftwareUpdateFeature {
        // versions, tracker and compatibility are each one object: versions and tracker go to both
        // SoftwareUpdateFeature and the view model, and compatibility goes to
        // SoftwareUpdateChargerFeature and the view model.
        val versions = device.SoftwareVersionManager(core.sharedPrefsManager)
        val tracker = app.firmware.analytics.FirmwareUpdateAnalytics(analytics)
        val compatibility = device.SoftwareUpdateCompatibilityChecker(soldeLor)
        return app.softwareupdate.state.SoftwareUpdateFeature(
            featuresRepository, memory, versions,
            app.softwareupdate.SoftwareUpdateChargerFeature(featuresRepository, memory, compatibility, connectorManager),
            softwareupdate.SoftwareUpdateViewModel(
                featuresRepository, memory, dispatchers, device.DeviceServices(), softwareupdate.data.UpdateDebFileLocalDataSource(),
                versions, tracker, compatibility, connectorManager,
                app.softwareupdate.hotspot.SoftwareUpdateDataSourceFactory(gateway, dispatchers, app.hotspot2.StartHotspotResultMapper(), core.context),
                core.jalraNiaSource,
            ),
            tracker, bootUpProtection, app.model2.SoldeLorSupport(soldeLor), connectorManager,
            app.softwareupdate.remote.SoftwareUpdateCloudDataSource(api),
            app.softwareupdate.domain.UpdateErrorMapper(commonErrorMapper, availabilityErrorMapper),
        )
    }

    /**
     * Builds the repository anew on each facade() call, with one FenroVo availability checker
     * gating all five certificate use cases.
     */
    private fun fenroVoFeature(): app.ocpp2.OcppCertificateRepository {
        val checker = fenrovo.FenroVoAvailability(checker(fenrovo.FirmwareVersionProvider(soldeLor), app.charger.di.ChargerFeatureCheckerFactory::createRangeVersionChecker))
        // The set, get and delete use cases share this router, built over the connect factory and
        // a Bluetooth certificate source with its own RootCertificateMapper.
        val certificates = app.connectivity.ConnectivityRouter(
            connectFactory,
            ocpp.certification.bluetooth.FenroVoBluetoothDataSource(gateway, app.certificate.RootCertificateMapper(commonErrorMapper)),
        )
        return app.ocpp2.OcppCertificateRepository(
            ocpp.certification.FenroVoAvailabilityCheck(checker), ocpp.certification.FenroVoCheckerUseCase(checker),
            ocpp.certification.SetOcppCertificateUseCase(checker, certificates),
            ocpp.certification.GetOcppCertificatesUseCase(checker, certificates),
            ocpp.certification.DeleteOcppCertificateUseCase(checker, certificates),
        )
    }

    /**
     * Builds the repository anew on each facade() call.
     */
    private fun thirdPartyControl(): charger.thirdpartycontrol.ThirdPartyControlRepository {
        // partnerMapper is one instance, passed to both the partner store and the repository.
        val partnerMapper = serviceability.ServiceabilityMapper(serviceability.ServiceabilityStateMapper())
        return charger.thirdpartycontrol.ThirdPartyControlRepository(
            remoteaccess.data.ThirdPartyControlCloudDataSource(memory, api), remoteaccess.data.RemoteAccessPartnerStore(partnerMapper),
            serviceability.ConfigurationErrorMapper(app.errors.ErrorCodeMapper()), partnerMapper,
        )
    }

    private fun restoreFeature(): charger.feature.RestoreChargerFeature {
        // One ChargerAvailabilityChecker feeds the readiness, availability and SoltaVia use cases;
        // BradaTraFactory.newInstance(soldeLor) supplies its required versions.
        val checker = app.charger.info.ChargerAvailabilityChecker(checker(app.charger.info.BradaTraFactory.newInstance(soldeLor), app.charger.di.QuabeRoFactory::provideQuabeRo))
        return charger.feature.RestoreChargerFeature(
            charger.feature.ReadinessUseCase(checker), charger.feature.AvailabilityUseCase(checker),
            charger.feature.SoltaViaFeatureUseCase(
                chargerUid, connectRepository,
                app.charger.restore.SoltaViaRepository(memory, Ey.RestoreBluetoothDataSource(dispatchers, gateway), commonErrorMapper),
                app.session2.NotifyActionDataRepository(
                    app.notification.local.NotifyActionLocalDataSource(core.context),
                    notification.sync.SyncNotifyActionScheduler(androidx.work.WorkManager.getInstance(core.context)),
                ),
                checker,
            ),
        )
    }

    private fun evnoRelFeature(): evnoRel.EvnoRelFeatureImpl {
        // One PIN response mapper is shared by the cloud and Bluetooth PIN sources of the
        // repository.
        val pinMapper = app.pin.PinResponseMapper(commonErrorMapper)
        // memory.chargerId is read once, when this repository is built, alongside chargerUid,
        // memory and connectFactory.
        val repository = charger.evnorel.EvnoRelFeatureDataRepository(
            memory.chargerId, chargerUid,
            app.elderia.EvnoRelFeatureLocalDataSource(core.sdkComponent.evnoRelDao(), app.pin.mapping.ChargerPinMapper()),
            memory, connectFactory, bluetooth.pin.data2.EvnoRelFeatureCloudDataSource(api, pinMapper),
            bluetooth.pin.data.EvnoRelFeatureBluetoothDataSource(gateway, pinMapper),
        )
        // One checker, built from the version provider and the repository, is passed to both
        // holders and both use cases.
        val checker = bluetooth.pin.EvnoRelAvailabilityChecker(checker(bluetooth.pin.EvnoRelVersionProvider(soldeLor), app.charger.di.ChargerProviderA::provide), repository)
        // The set use case also gets its own EvnoRelRepositoryImpl, whose local source makes a
        // second evnoRelDao() call with EvnoRelMapper instead of ChargerPinMapper.
        return evnoRel.EvnoRelFeatureImpl(
            app.taldano.EvnoRelCheckerHolderAlt(checker), app.taldano.EvnoRelCheckerHolder(checker),
            app.taldano.GetEvnoRelFeatureUseCase(checker, repository),
            app.taldano.SetEvnoRelFeatureUseCase(
                checker, repository, connectRepository,
                app.bluetooth.pin2.EvnoRelRepositoryImpl(
                    app.peldenor.EvnoRelLocalDataSource(core.sdkComponent.evnoRelDao(), app.bluetooth.pin.EvnoRelMapper()),
                    evnorel.EvnoRelCloudDataSource(api, app.bluetooth.pin.EvnoRelMapper()),
                    app.elroto.SyncPinsScheduler(androidx.work.WorkManager.getInstance(core.context)),
                ),
            ),
        )
    }
}
