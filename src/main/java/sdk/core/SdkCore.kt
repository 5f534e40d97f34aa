/*
 * Holds the SDK's shared dependencies and wires them up in a fixed order. A caller first runs
 * setupServices with a Context. That fills the context-bound fields, builds the preference and
 * SQLite-backed data sources, and then calls initializeSdk, which reads remote config, analytics
 * and Bluetooth from SdkDependencies and sets the API clients and sync controller last. The
 * lateinit use cases, executors, scope and scheduler are assigned from outside this class and must
 * be set before syncSdk runs. syncSdk queues background work and, when remote config allows
 * third-party control, starts capability sync and a listener that syncs on login and clears
 * preferences on logout.
 */
package sdk.core

import app.analytics.Analytics
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.room.Room
import app.auth.events.ObserveUserAuthenticationEvents
import app.auth7.AuthState
import app.cache2.CacheDatabase
import app.cache2.JalraNiaSource
import app.cache2.ChargerPrefs
import app.cache2.ChargerScheduleDataSource
import app.cache2.EvvaRelDataSource
import app.cache2.DatabaseHolder
import app.cache2.SessionUploadDataSource
import app.cache2.SharedPrefsChargerPrefs
import app.cache2.SharedPrefsUserDataSource
import app.cache2.SqliteJalraNiaSource
import app.cache2.SqliteChargerSchedulesDataSource
import app.cache2.SqliteCalbeRixDataSource
import app.cache2.SqliteEvvaRelDataSource
import app.cache2.UserDataSource
import app.valratix.EvnoRelCleaner
import app.capabilities.sync.SyncCapabilitiesWorkerExecutor as CapabilitiesSyncExecutor
import app.selvetor.SyncCapabilitiesUseCase
import app.injection.ChargerComponentFactory
import app.charger.service.ServiceProvider
import app.injection.SdkBuilderProduct
import app.notifications2.NotifyActionRunner
import app.elroto.PinsSyncExecutor
import app.remote.CloudApi
import app.remote.UserApi
import app.sdk.config.SdkDependencies
import app.util5.Factories
import charger.sync.ChargerSyncController
import charger.sync.ChargerSyncControllerImpl
import charger.worker.ChargerWorkScheduler
import com.privorio.sdk.internal.cache.data.sqliteDb.PrivorioSdkDatabase
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import com.privorio.wallboxutils.remoteconfig.RemoteConfigInstance
import device.bluetooth.BleDeviceController
import app.coroutines.DefaultCoroutineDispatchers
import environment.SdkEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.LogState
import notification.sync.SyncNotifyActionWorkerExecutor as SyncRestoreNotificationExecutor
import sdk.preferences.ClearSdkPreferencesUseCase
import settings.SdkSettings
import app.storage.WorkRunner as SharedPrefsManager
import privorio.database.PrivorioDatabase

@Suppress("TooManyFunctions", "MagicNumber")
class SdkCore(private val configProvider: SdkDependencies) {

    /**
     * Both are read once when the object is constructed, so they do not depend on setupServices
     * having run.
     */
    val buildVariant = configProvider.getPrivorioApiHost()
    val apiUrl = configProvider.getPartner()

    var sdkSettings = SdkSettings()


    /**
     * These values are stored through delegates from Factories.instance, and this class only
     * assigns and reads them.
     */
    var analytics: Analytics by Factories.instance.createChannel()

    /**
     * It is assigned outside this class, and reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sdkComponent: SdkBuilderProduct

    var appClient: String by Factories.instance.createChannel()
    var connectivityManager: ConnectivityManager by Factories.instance.createChannel()
    var wifiManager: WifiManager by Factories.instance.createChannel()
    var privateDirectory: String by Factories.instance.createChannel()
    var userPreferences: UserDataSource by Factories.instance.createChannel()
    var lastSessionDataSource: ChargerPrefs by Factories.instance.createChannel()

    /**
     * api, usersApi and syncManager use createBuffer instead of createChannel, and all three are
     * assigned in configureDependencies.
     */
    var api: CloudApi by Factories.instance.createBuffer()
    var usersApi: UserApi by Factories.instance.createBuffer()
    var calbeRixDatabase: SessionUploadDataSource by Factories.instance.createChannel()
    var jalraNiaSource: JalraNiaSource by Factories.instance.createChannel()
    var schedulesDatabase: ChargerScheduleDataSource by Factories.instance.createChannel()
    var evvaRelDataSource: EvvaRelDataSource by Factories.instance.createChannel()
    var chargerSuggestedUpdateDataSource: CacheDatabase by Factories.instance.createChannel()
    var context: Context by Factories.instance.createChannel()
    var remoteConfigInstance: RemoteConfig by Factories.instance.createChannel()
    var syncManager: ChargerSyncController by Factories.instance.createBuffer()
    var sharedPrefsManager: SharedPrefsManager by Factories.instance.createChannel()
    var dataStore: DataStore<Preferences> by Factories.instance.createChannel()
    var privorioDatabase: PrivorioSdkDatabase by Factories.instance.createChannel()
    var bluetoothManager: BleDeviceController by Factories.instance.createChannel()

    /**
     * None of these lateinit fields is set in this class. syncSdk and the auth listener read
     * several of them, so they must be assigned before syncSdk is called.
     */
    lateinit var serviceSupplier: ServiceProvider
    lateinit var syncCapabilitiesUseCase: SyncCapabilitiesUseCase
    lateinit var syncPendingEvnoRelUseCase: EvnoRelCleaner
    lateinit var syncPendingNotificationsUseCase: NotifyActionRunner
    lateinit var syncCapabilitiesWorkerExecutor: CapabilitiesSyncExecutor
    lateinit var syncBluetoothPinsWorkerExecutor: PinsSyncExecutor
    internal lateinit var syncNotifyActionWorkerExecutor: SyncRestoreNotificationExecutor
    lateinit var observeUserAuthenticationEvents: ObserveUserAuthenticationEvents
    lateinit var coroutineScope: CoroutineScope
    lateinit var clearSdkPreferencesUseCase: ClearSdkPreferencesUseCase
    lateinit var workerManager: ChargerWorkScheduler

    companion object {
        /**
         * The preferencesDataStore delegate keeps one DataStore per file name per process, so
         * context.dataStore in setupServices returns the same instance each time.
         */
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "CalnoRaDataStoreKey")
    }

    private fun getIsSdkEnabled() = SdkEnvironment.isEnabled()

    /**
     * This runs only at the end of setupServices, because RemoteConfigInstance.initialize needs
     * the context assigned there. Bluetooth is initialised through configProvider before its
     * bluetooth property is read, and the API clients are set last.
     */
    private fun initializeSdk() {
        LogState.enable(getIsSdkEnabled())
        remoteConfigInstance = RemoteConfigInstance.initialize(context)

        analytics = configProvider.getAnalytics()
        configProvider.initBluetooth()
        bluetoothManager = configProvider.bluetooth

        configureDependencies()
    }

    /**
     * Listens to user authentication events
     *
     * And performs a syncing if a user is authenticated
     *
     * or wipes out the preferences if not logged in
     */
    private fun observeUserAuthentication() {
        // observeUserAuthenticationEvents is invoked to get a Flow. onEach handles each emitted
        // AuthState, and launchIn collects it in coroutineScope until that scope is cancelled,
        // with each call starting its own collector.
        observeUserAuthenticationEvents().onEach {
            when (it) {
                AuthState.LOGGED_IN -> {
                    // Login repeats two of syncSdk's steps: capability sync and the time zone
                    // download request.
                    syncCapabilitiesUseCase.sync()
                    workerManager.enqueueTimeZoneDownload()
                }

                AuthState.LOGGED_OUT -> clearSdkPreferencesUseCase()
            }
        }.launchIn(coroutineScope)
    }

    /**
     * Sets up the API clients and the charger sync manager
     */
    private fun configureDependencies() {
        // getClient supplies the CloudApi and getSettings the UserApi. Each call builds a new
        // ChargerSyncControllerImpl that replaces any earlier syncManager.
        api = configProvider.getClient()
        usersApi = configProvider.getSettings()
        syncManager = ChargerSyncControllerImpl()
    }

    /**
     * Sets up the context-dependent services, stores and data sources, then initializes the SDK
     *
     * @param context Context the services are obtained from
     */
    fun setupServices(context: Context) {
        // This is assigned first because initializeSdk, called at the end of this method, reads
        // context for remote config.
        this.context = context

        appClient = context.packageName
        privateDirectory = context.filesDir.absolutePath
        // Both services are cast to non-null types, so the Context must supply them or the cast
        // throws.
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

        // This must be set before the two SharedPrefs data sources below, which are built from it.
        sharedPrefsManager = configProvider.sharedPrefs
        dataStore = context.dataStore
        // Room's build() returns the database object without opening the file, which opens on
        // first use.
        privorioDatabase = Room.databaseBuilder(
            context,
            PrivorioSdkDatabase::class.java,
            "privorioSdk.db"
        ).build()

        userPreferences = SharedPrefsUserDataSource(sharedPrefsManager)
        lastSessionDataSource = SharedPrefsChargerPrefs(sharedPrefsManager)

        // This local shadows the Room-built privorioDatabase property, so the data sources below
        // read from PrivorioDatabase, not from the Room database.
        val privorioDatabase = PrivorioDatabase(context)

        // Each SQLite data source gets its own DefaultCoroutineDispatchers instance but shares the
        // one PrivorioDatabase.
        calbeRixDatabase = SqliteCalbeRixDataSource(privorioDatabase, DefaultCoroutineDispatchers())
        schedulesDatabase = SqliteChargerSchedulesDataSource(privorioDatabase, DefaultCoroutineDispatchers())
        jalraNiaSource = SqliteJalraNiaSource(privorioDatabase, DefaultCoroutineDispatchers())
        evvaRelDataSource = SqliteEvvaRelDataSource(privorioDatabase, DefaultCoroutineDispatchers())
        chargerSuggestedUpdateDataSource = DatabaseHolder(privorioDatabase)

        // This runs last so that remote config, analytics and Bluetooth setup see the context and
        // every data source already assigned.
        initializeSdk()
    }

    /** The per-charger component that ChargerConnector builds for each charger it connects to. */
    fun chargerComponentProvider() = ChargerComponentFactory()

    /**
     * This requires setupServices to have run first, since remoteConfigInstance is set there, and
     * needs workerManager, the use cases and coroutineScope assigned. The first three steps always
     * run in order, while capability sync and auth observation start only when remote config
     * enables third-party control.
     */
    fun syncSdk() {
        workerManager.enqueueTimeZoneDownload()
        syncPendingEvnoRelUseCase.clear()
        syncPendingNotificationsUseCase()
        if (remoteConfigInstance.isThirdPartyControlEnabled) {
            // launch returns at once, so the listener below starts without waiting for this sync
            // to finish.
            coroutineScope.launch { syncCapabilitiesUseCase.sync() }
            // Calling syncSdk again with the flag on starts another listener, so each auth event
            // is then handled once per listener.
            observeUserAuthentication()
        }
    }
}
