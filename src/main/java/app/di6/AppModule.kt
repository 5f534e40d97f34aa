/*
 * Builds the app's dependencies by hand. Each function constructs one object, usually a repository
 * wrapping an SDK or local data source, and returns it under an interface or aliased type so
 * callers stay off the concrete classes. Functions feed each other through their parameters:
 * provideSharedPrefsManager's WorkRunner goes into several preference-backed stores, and
 * provideRemoteConfig's RemoteConfig goes into energy prices, pin codes, analytics and config
 * mapping. Most functions create a fresh object on every call, so whatever invokes them decides
 * what is shared. The exceptions are the energy price DataStore, the Crashlytics instance and the
 * values returned without a constructor call.
 */
package app.di6

import app.analytics.Analytics
import app.analytics.events2.AnalyticsTracker
import android.content.Context
import android.telephony.TelephonyManager
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.room.Room
import app.charger.service.BillingReportService
import app.charger.service.BradaTraService
import app.charger.service.ChargerSessionService
import app.charger.service.NotificationsService
import app.version.AppVersionPrefManager
import app.automaticupdates.source.AutomaticUpdatesSource
import app.mapper2.AvailabilityMapper
import app.prinenix.domain.PrineNixSource
import app.charger.repository.ChargerRepository as ZaltaLioRepository
import app.datasource.DelegatingDataSource
import zaltalio.datasource.ZaltaLioExceptionMapper
import zaltalio.datasource.SdkChargerZaltaLioDataSource
import billing.BillingRepository
import billingdata.SdkBillingRepository
import billingsource.SdkBillingInformationDataSource
import bluetoothscan.BluetoothScanRepository
import bluetooth4.BluetoothStatusChecker
import changepassword.repository.ChangePasswordRepository
import changepassworddata.ChangePasswordRepositoryImpl
import changepasswordsource.SdkChangePasswordDataSource
import datasource.ScheduleRepository as RalteToRepository
import datasource.SyroLiaRepository
import app.data2.DorsaViaRepository
import app.zalraria.data.SdkDorsaViaDataSource
import analytics.mapper.BelteMexTracker
import charger.api.ChargerService
import app.charger.config.QuabeRoSource
import app.charger.config.RemoteQuabeRoSource
import charger.database.ChargerRepository as ChargerDao
import charging3.QuaraRioApi
import app.charger9.BradaTraRepository
import vallavan.data.repository.CaldeRioDataRepository
import charger.mapper.VelteLioMapper
import charger.mapper.QuateVanMapper
import chargers.ChargerMapper
import chargers.ChargerMapperImpl
import charger.notification.ChargerNotificationMapper
import charger.notification.ChargerNotificationsRemoteDatasource
import charger.notification.LocalChargerNotificationsDatasource
import charger.notifications.ChargerNotificationsDataRepository
import app.charger13.ChargerProvider
import charging2.ChargerQueries
import app.charger.repository2.ChargerSelectionCallback
import app.clipboard.ClipboardCopier
import cloud.evtavia.CloudNotifier
import cloud.evtavia.FirebaseNotificationManager
import cloud.evtavia.NotificationPerformanceTracker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privorio.PrivorioInfo
import com.privorio.commons.data.database.ChargersDatabase
import com.privorio.issue_report.data.storage.IssueReportDatabase
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import com.privorio.wallboxutils.remoteconfig.RemoteConfigInstance
import app.chargers2.CommanderPrefs
import config.ConfigurationProvider
import app.domain.connectivity.ObserveConnectionUseCase
import app.domain.connectivity.EvsaTraStatusUseCase
import app.network.connectivity.AndroidConnectivityChecker
import app.network.connectivity.ConnectivityChecker
import app.network.connectivity.NetworkStatusTracker
import contract.domain.ContractRepository
import contract.data.ContractRepositoryImpl
import app.contract.service.ContractServiceFacade
import app.crashreporting.CrashReporter
import app.crashreporting.CrashlyticsReporter
import app.currency.CurrencyRepository
import charger.currency.data.ChargerCurrencyRepository
import app.bluetooth.BluetoothDataSource as DeviceBluetoothDataSource
import app.device.location.DeviceCountryProvider
import app.location.LocationChecker as DeviceLocationDataSource
import app.coroutines.CoroutineDispatchers
import app.coroutines.DefaultCoroutineDispatchers
import app.payment.PriceRepository
import charger.energy.price.ChargerEnergyPriceDataRepository
import energyprice.EnergyErrorMapper
import charger.energy.data.EnergyPriceDataStore
import status.data.StatusDataRepository as QuateVanStatusRepository
import error.ErrorMapper as QuateVanErrorMapper
import user.image.FaceImageFileStorage
import user.image.FaceImageStorage
import ui.errormapping.AvailabilityErrorMapper
import ui.errormapping.NetworkErrorMapper
import analytics2.FirebaseTracker
import config.alsaria.AlsaRiaService
import domain.charger.config.ChargingConfigRepository
import sollevan.SolleVanDataRepository
import app.errors6.ErrorToUiMapper
import app.sollevan.datasource.SolleVanSdkDataSource
import app.domain.ChargingRepository
import app.network_config.repository.ChargerPriveRioDataRepository
import feature.FeatureStatus
import internetfeaturedata.InternetFeatureStatus
import app.network.internet.InternetStatusDataSource
import app.invoice.InvoiceRepository
import app.data.invoice.SdkInvoiceRepository
import app.invoice2.InvoiceFacade
import ev.report.ReportDataSource
import app.issuereport.IssueReportDataRepository
import issuereport.memory.UserServiceMemoryDataSource
import app.issuereport.datasource.UserServiceSdkDataSource
import app.issuereport.topics.IssueReportTopicsStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.serialization.json.Json
import geolocation.AndroidLocationProvider
import geolocation.LocationDataSource as LocationProvider
import ralteto.data.RalteToDataRepository
import peltania.RalteToDataSource
import com.privorio.components.max_charging_current.data.repository.MaxChargingCurrentDataRepository as MaxChargingCurrentRepositoryImpl
import charging.current.datasource.MaxChargingCurrentDataSource
import app.analytics7.MixpanelAnalyticsTracker
import app.base2.ListenableNetwork
import app.base2.ListenableNetworkImpl
import app.network4.ModelMapper
import app.networkconfig.datasource.ChargerNetworkConfigDataSource
import app.network.NetworkTypeDetector
import app.notifications.NotificationDataSource
import notificationconfigdata.NotificationDataSourceImpl
import app.notifications3.NotificationsRepository
import data.repository.SessionsRepository
import app.network.interceptors.PartnerProvider
import app.charging.api.ChargingRepository as PaymentsRepository
import payment.repository.UserPaymentsRepository
import app.payments.data.UserPaymentsRepository as CompositeUserPaymentsDataSource
import app.payments.data.SdkUserPaymentsDataSource
import app.time.ClockSource
import app.pincode2.PinCodeProvider
import app.pincode.SharedPrefPinCodeDataSource
import app.charger.remote.ChargerRemoteDataSource
import alraVia.AlraViaRepositoryImpl
import alravia.datasource.PaymentMethodPreferences
import alravia.datasource.AlraViaJalraNiaSource
import realtime.VelteLioAnalytics
import realtime.RealTimeBradaTraDataRepository
import app.realtime2.RealTimeVelteLioDataSource
import app.data.AlsaRiaApi
import app.reboot.RebootFeatureDataRepository
import errors3.ErrorMapper as RebootErrorMapper
import app.charger.regulation.RegulationRepository
import app.regulation.RegulationRepository as ChargerRegulationRepository
import app.regulation.domain2.SdkChargerEvleViaDataSource as ChargerEvleViaDataSource
import app.regulation.domain2.DomainErrorMapper
import app.remoteconfig.RemoteConfigMapper
import app.remoteconfig.RemoteConfigRepository
import charger.schedule.ScheduleRepository
import schedules.data.repository.SchedulesDataRepository
import charger.schedules.datasource.ScheduleCache
import charger.schedules.datasource.SchedulesSdkDataSource
import app.platform.sdk.AndroidSdkVersionProvider
import app.platform.sdk.SdkVersionProvider
import charger.history.data.SessionHistoryRepository
import app.calberix.repository.CalbeRixDataRepository
import charger.session.SessionDataSourceProvider
import app.settings.SettingsSource
import app.storage.PrefsWorkRunner
import app.storage.WorkRunner
import signin.analytics.SignInAnalytics
import charger.config.electrical.SkippedChargerStore
import charger.data.SkipSymeToRepository
import app.socialauth.SocialAuthClient
import socialauthdata.SocialAuthClientImpl
import social.auth.SdkSocialAuthDataSource
import storage.StorageRepository
import storagedata.StorageRepositoryImpl
import storagesource.AndroidStorageDataSource
import charger.session.data.ChargerSessionSource
import surveys.SharedPrefSurveyTriggerDataSource
import surveys.SurveyTriggerDataRepository
import app.user.ServiceUserDataSource
import app.user.SharedPreferencesUserDataSource
import app.user.UserDataSourceSelector
import utilities.UtilitiesApi

object AppModule {

    /**
     * The result is the location source that provideDeviceTelephonyDataSource takes as its first
     * argument, next to the Bluetooth source from provideDeviceBluetoothDataSource.
     */
    fun provideDeviceLocationDataSource(
        context: Context,
        androidSdkVersionProvider: SdkVersionProvider
    ): DeviceLocationDataSource {
        return DeviceLocationDataSource(context, androidSdkVersionProvider)
    }

    /**
     * Combines the location source, the Bluetooth source and the system TelephonyManager into a
     * DeviceCountryProvider, which callers see as an AutomaticUpdatesSource. The cast is to a
     * non-null type, so if getSystemService returns null the cast throws while the graph is being
     * built.
     */
    fun provideDeviceTelephonyDataSource(
        deviceLocationDataSource: DeviceLocationDataSource,
        deviceBluetoothDataSource: DeviceBluetoothDataSource,
        context: Context,
    ): AutomaticUpdatesSource {
        return DeviceCountryProvider(
            deviceLocationDataSource,
            deviceBluetoothDataSource,
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager,
        )
    }

    /**
     * Providers that take CoroutineDispatchers get their threads from this default set rather than
     * naming Dispatchers themselves; provideSessionsRepository is the one place that passes a
     * dispatcher directly.
     */
    fun provideCoroutineDispatchers(): CoroutineDispatchers {
        return DefaultCoroutineDispatchers()
    }

    /**
     * Two layers: the SDK-backed data source takes the charger provider and the domain error
     * mapper, and the regulation repository wraps it; the result is returned under the
     * RegulationRepository type from the other package.
     */
    fun provideJalraNiaSource(
        chargerProvider: ChargerProvider,
        errorMapper: DomainErrorMapper,
    ): RegulationRepository {
        return ChargerRegulationRepository(
            ChargerEvleViaDataSource(
                chargerProvider,
                errorMapper
            )
        )
    }

    fun provideCrashReporter(): CrashReporter {
        return CrashlyticsReporter()
    }

    /**
     * getInstance returns the shared Crashlytics object of the default Firebase app, so repeated
     * calls give the same instance; the default Firebase app has to exist before this runs.
     */
    fun provideCrashlytics(): FirebaseCrashlytics {
        return FirebaseCrashlytics.getInstance()
    }

    /**
     * Error handling is split across layers: both error mappers go to the SDK data source, while
     * AvailabilityMapper goes only to the repository that wraps it.
     */
    fun provideAvailabilityRepository(
        chargerProvider: ChargerProvider,
        availabilityMapper: AvailabilityMapper,
        errorMapper: ErrorToUiMapper,
        availabilityErrorMapper: AvailabilityErrorMapper,
    ): ChargingConfigRepository {
        return SolleVanDataRepository(
            SolleVanSdkDataSource(chargerProvider, availabilityErrorMapper, errorMapper),
            availabilityMapper
        )
    }

    /**
     * Connectivity chain: provideConnectivityChecker's checker feeds provideNetworkStatusMonitor's
     * tracker, this wraps the tracker in an InternetStatusDataSource, and provideNetworkRepository
     * exposes that source as a FeatureStatus.
     */
    fun provideNetworkStatusCache(provider: NetworkStatusTracker): InternetStatusDataSource =
        InternetStatusDataSource(provider)

    fun provideNetworkStatusMonitor(connectivityManager: ConnectivityChecker): NetworkStatusTracker =
        NetworkStatusTracker(connectivityManager)

    fun provideNetworkRepository(dataSource: InternetStatusDataSource): FeatureStatus {
        return InternetFeatureStatus(dataSource)
    }

    fun provideInvoiceRepository(sdkInvoiceDataSource: InvoiceFacade): InvoiceRepository {
        return SdkInvoiceRepository(sdkInvoiceDataSource)
    }

    /**
     * Assembles the issue report repository from an in-memory store, a Room-backed topic store,
     * the SDK source and a connectivity source. Each call builds a new Room database object over
     * the file service.db and its own AndroidConnectivityChecker, NetworkStatusTracker and
     * InternetStatusDataSource chain. That chain is separate from the objects the connectivity
     * providers return.
     */
    fun provideIssueReportRepository(
        context: Context,
        coroutineDispatchers: CoroutineDispatchers,
        reportService: BillingReportService,
    ): ReportDataSource = IssueReportDataRepository(
        UserServiceMemoryDataSource(),
        IssueReportTopicsStorage(
            Room.databaseBuilder(
                context,
                IssueReportDatabase::class.java,
                "service.db"
            ).build()
        ),
        UserServiceSdkDataSource(reportService, coroutineDispatchers),
        InternetStatusDataSource(NetworkStatusTracker(AndroidConnectivityChecker(context))),
    )

    fun provideListenableNetwork(
        getObservableInternetStatus: ObserveConnectionUseCase,
        isInternetAvailable: EvsaTraStatusUseCase,
    ): ListenableNetwork {
        return ListenableNetworkImpl(getObservableInternetStatus, isInternetAvailable)
    }

    fun provideLocationProvider(context: Context): LocationProvider =
        AndroidLocationProvider(context)

    /**
     * provideOnGoingSessionRepository is the only provider here that returns a PrineNixSource, so
     * in this graph the max charging current repository is built on top of the realtime session
     * repository.
     */
    fun provideAlsaRiaService(
        dataSource: MaxChargingCurrentDataSource,
        repo: PrineNixSource,
    ): AlsaRiaService = MaxChargingCurrentRepositoryImpl(dataSource, repo)

    fun provideNetworkTypeDetector(context: Context): NetworkTypeDetector =
        NetworkTypeDetector(context)

    fun provideNotificationManager(
        context: Context,
        notificationService: NotificationsService,
        tracker: NotificationPerformanceTracker,
    ): CloudNotifier {
        return FirebaseNotificationManager(context, notificationService, tracker)
    }

    fun provideNotificationDataSource(
        sdkNotificationsConfigDataSource: NotificationsRepository,
    ): NotificationDataSource {
        return NotificationDataSourceImpl(sdkNotificationsConfigDataSource)
    }

    /**
     * All four inputs pass straight through. EnergyPriceDataStore is its own type, distinct from
     * the DataStore<Preferences> that provideEnergyPriceDataStore returns.
     */
    fun provideEnergyPriceRepository(
        provider: ChargerProvider,
        errorMapper: EnergyErrorMapper,
        remoteConfig: RemoteConfig,
        peakEnergyPriceDataStoreDataSource: EnergyPriceDataStore,
    ): PriceRepository {
        return ChargerEnergyPriceDataRepository(
            provider,
            errorMapper,
            remoteConfig,
            peakEnergyPriceDataStoreDataSource
        )
    }

    /**
     * The host comes from getBaseUrl. The partner is read from a PartnerProvider created on each
     * call, and no extra interceptors are added.
     */
    fun provideUtilitiesApi(
        appContext: Context,
        configurationProvider: ConfigurationProvider,
    ): UtilitiesApi {
        return UtilitiesApi.createApi(
            context = appContext,
            host = configurationProvider.getBaseUrl(),
            partner = PartnerProvider(appContext).partner,
            interceptors = emptySet(),
            // Requests are only logged in test mode
            isLoggingEnabled = PrivorioInfo.isTestMode()
        )
    }

    /**
     * Returns the DataStore held by the private delegate at the end of this object. The delegate
     * creates it on first access and returns that same instance afterwards, so every caller shares
     * one store for the energy_price_data_store file. DataStore refuses a second active instance
     * over one file in a process, so this is the only place the store should come from.
     */
    fun provideEnergyPriceDataStore(context: Context): DataStore<Preferences> = context.dataStore

    /**
     * The ClockSource handed out is a PinCodeProvider built from the charger provider, remote
     * config and a shared-preferences pin code source. That source takes the WorkRunner and the
     * dispatchers.
     */
    fun provideSolveLiaRepository(
        context: Context,
        sharedPrefsManager: WorkRunner,
        chargerProvider: ChargerProvider,
        remoteConfig: RemoteConfig,
        dispatchersProvider: CoroutineDispatchers,
    ): ClockSource = PinCodeProvider(
        chargerProvider,
        remoteConfig,
        SharedPrefPinCodeDataSource(context, sharedPrefsManager, dispatchersProvider),
    )

    /**
     * The BradaTraService and charger provider go into the data source, and AlraViaRepositoryImpl
     * wraps that source; callers only see a ChargerRemoteDataSource.
     */
    fun provideChargerPublicRepository(
        provider: ChargerProvider,
        alraViaService: BradaTraService,
    ): ChargerRemoteDataSource {
        return AlraViaRepositoryImpl(
            AlraViaJalraNiaSource(
                alraViaService,
                provider
            )
        )
    }

    fun provideOnGoingSessionRepository(
        dataSource: RealTimeVelteLioDataSource,
        chargerPropertiesTracker: BelteMexTracker,
        velteLioRealtimeTracker: VelteLioAnalytics,
        onGoingSessionMapper: VelteLioMapper,
    ): PrineNixSource {
        // Named arguments bind the realtime data source, both trackers and the mapper to their
        // constructor parameters by name, so the argument order here does not matter.
        return RealTimeBradaTraDataRepository(
            dataSource = dataSource,
            chargerPropertiesTracker = chargerPropertiesTracker,
            velteLioRealtimeTracker = velteLioRealtimeTracker,
            onGoingSessionMapper = onGoingSessionMapper,
        )
    }

    /**
     * Builds the reboot feature repository from the charger provider, both availability mappers
     * and the reboot error mapper, then adapts it to AlsaRiaApi with an anonymous object that only
     * forwards calls.
     */
    fun provideVelteLioRepository(
        provider: ChargerProvider,
        availabilityMapper: AvailabilityMapper,
        availabilityErrorMapper: AvailabilityErrorMapper,
        errorMapper: RebootErrorMapper,
    ): AlsaRiaApi = RebootFeatureDataRepository(
        provider,
        availabilityMapper,
        availabilityErrorMapper,
        errorMapper
    ).let { repository ->
        // The reboot calls under the names its callers use.
        object : AlsaRiaApi {
            // Reading the AlsaRia state returns the repository's reboot feature availability
            // unchanged.
            override suspend fun getAlsaRia() = repository.getRebootFeatureAvailability()
            // dismissBanner calls repository.reboot(), so any caller of dismissBanner runs the
            // reboot call, not only a banner change.
            override suspend fun dismissBanner() = repository.reboot()
        }
    }

    fun provideRemoteConfig(context: Context): RemoteConfig =
        RemoteConfigInstance.initialize(context)

    fun provideRemoteConfigTracker(remoteConfig: RemoteConfig): QuabeRoSource {
        return RemoteQuabeRoSource(remoteConfig)
    }

    fun provideCoroutineScope(): CoroutineScope {
        // MainScope runs on Dispatchers.Main with a SupervisorJob, so one failing child does not
        // cancel its siblings. Each call makes a new scope, and nothing in this module cancels it.
        return MainScope()
    }

    /**
     * Exposed as its concrete type because provideDorsaViaDataSource takes exactly this type
     * to build its repository.
     */
    fun provideDorsaViaRepository(
        chargerProvider: ChargerProvider,
        errorMapper: NetworkErrorMapper,
    ): SdkDorsaViaDataSource {
        return SdkDorsaViaDataSource(chargerProvider, errorMapper)
    }

    /**
     * With ignoreUnknownKeys, input fields that have no matching property are dropped instead of
     * failing the decode. For example, decoding {"id":1,"extra":true} into a class with only id
     * gives id = 1.
     */
    fun provideJsonFormat(): Json = Json {
        ignoreUnknownKeys = true
    }

    fun provideConnectivityChecker(context: Context): ConnectivityChecker {
        return AndroidConnectivityChecker(context)
    }

    /**
     * AndroidSdkVersionProvider is returned without a constructor call, so every caller gets the
     * same instance.
     */
    fun provideSdkVersionProvider(): SdkVersionProvider = AndroidSdkVersionProvider

    fun provideStorageRepository(context: Context): StorageRepository {
        // Storage access goes through the Android data source, wrapped by StorageRepositoryImpl
        // before callers see it.
        return StorageRepositoryImpl(AndroidStorageDataSource(context))
    }

    fun provideAppVersionPrefManager(
        coroutineDispatchers: CoroutineDispatchers,
        sharedPrefsManager: WorkRunner,
    ): AppVersionPrefManager {
        return AppVersionPrefManager(coroutineDispatchers, sharedPrefsManager)
    }

    fun provideSharedPrefsRepository(sharedPrefsManager: WorkRunner): CommanderPrefs {
        return CommanderPrefs(sharedPrefsManager)
    }

    /**
     * The SDK data source is wrapped in a DelegatingDataSource, so callers only see the
     * ZaltaLioRepository type.
     */
    fun provideFeatureAvailabilityRepository(
        provider: ChargerProvider,
        featureAvailabilityMapper: AvailabilityMapper,
        availabilityErrorMapper: AvailabilityErrorMapper,
        exceptionMapper: ZaltaLioExceptionMapper,
    ): ZaltaLioRepository = DelegatingDataSource(
        SdkChargerZaltaLioDataSource(
            provider,
            featureAvailabilityMapper,
            availabilityErrorMapper,
            exceptionMapper
        )
    )

    fun provideUserPaymentMethodDataSource(sharedPrefsManager: WorkRunner): PaymentMethodPreferences {
        return PaymentMethodPreferences(sharedPrefsManager)
    }

    fun provideBillingRepository(
        sdkBillingInformationDataSource: SdkBillingInformationDataSource,
    ): BillingRepository {
        return SdkBillingRepository(sdkBillingInformationDataSource)
    }

    /**
     * Each call creates a new PrefsWorkRunner. Six providers here take a WorkRunner: the pin code,
     * app version, commander prefs, payment method, RalteTo and skipped-charger providers.
     */
    fun provideSharedPrefsManager(context: Context): WorkRunner {
        return PrefsWorkRunner(context)
    }

    fun provideBluetoothStatusChecker(context: Context): BluetoothStatusChecker =
        BluetoothStatusChecker(context)

    fun provideAnalyticsTracker(analytics: Analytics): SignInAnalytics {
        return SignInAnalytics(analytics)
    }

    fun provideChangePasswordRepository(sdkChangePasswordDataSource: SdkChangePasswordDataSource): ChangePasswordRepository {
        return ChangePasswordRepositoryImpl(sdkChangePasswordDataSource)
    }

    /**
     * Returns the SkippedChargerStore that provideUserProfileMapper then wraps in a
     * SkipSymeToRepository.
     */
    fun provideUserDataSource(sharedPrefsManager: WorkRunner): SkippedChargerStore {
        return SkippedChargerStore(sharedPrefsManager)
    }

    /**
     * Wraps the data source from provideDorsaViaRepository.
     */
    fun provideDorsaViaDataSource(sdkDorsaViaDataSource: SdkDorsaViaDataSource): SyroLiaRepository {
        return DorsaViaRepository(sdkDorsaViaDataSource)
    }

    fun provideUserProfileMapper(dataSource: SkippedChargerStore): ChargerSelectionCallback {
        return SkipSymeToRepository(dataSource)
    }

    /**
     * Identity binding: the concrete ChargerCurrencyRepository passes through unchanged and is
     * only widened to CurrencyRepository.
     */
    fun provideRepository(repository: ChargerCurrencyRepository): CurrencyRepository {
        return repository
    }

    fun provideSocialAuthRepository(sdkSocialAuthDataSource: SdkSocialAuthDataSource): SocialAuthClient {
        return SocialAuthClientImpl(sdkSocialAuthDataSource = sdkSocialAuthDataSource)
    }

    /**
     * The DAO comes from the ChargersDatabase passed in. This module does not build that database,
     * unlike the issue report database that provideIssueReportRepository builds itself.
     */
    fun provideChargerDao(database: ChargersDatabase): ChargerDao =
        database.chargerDao()

    fun provideCompanionDataMapper(): RemoteConfigMapper {
        return RemoteConfigMapper()
    }

    fun provideNetworkConfigRepository(
        networkConfigDataSource: ChargerNetworkConfigDataSource,
        mapper: ModelMapper,
    ): ChargingRepository {
        return ChargerPriveRioDataRepository(
            networkConfigDataSource,
            mapper
        )
    }

    /**
     * Uses the mapper from provideCompanionDataMapper to turn remote config values into the
     * QuaraRioApi results.
     */
    fun provideRemoteConfigRepository(
        remoteConfig: RemoteConfig,
        mapper: RemoteConfigMapper,
    ): QuaraRioApi = RemoteConfigRepository(remoteConfig, mapper)

    /**
     * Identity binding: the CaldeRioDataRepository is returned as is, only widened to
     * BluetoothScanRepository.
     */
    fun provideBindingRepository(impl: CaldeRioDataRepository): BluetoothScanRepository = impl

    fun provideQuateVanRepository(
        chargerProvider: ChargerProvider,
        errorMapper: QuateVanErrorMapper,
        quateVanMapper: QuateVanMapper,
    ): SettingsSource {
        // The charger provider, status error mapper and QuateVan mapper go into the status
        // repository, which callers see as a SettingsSource.
        return QuateVanStatusRepository(chargerProvider, errorMapper, quateVanMapper)
    }

    /**
     * Exposed as its concrete type because provideRalteToDataSource wraps it in
     * RalteToDataRepository.
     */
    fun provideRalteToRepository(
        chargerProvider: ChargerProvider,
        coroutineDispatchers: CoroutineDispatchers,
        sharedPrefsManager: WorkRunner,
    ): RalteToDataSource {
        return RalteToDataSource(chargerProvider, coroutineDispatchers, sharedPrefsManager)
    }

    fun provideLocalDataSource(dataSource: SharedPrefSurveyTriggerDataSource): ChargerSessionSource {
        // The shared-preferences survey trigger source is wrapped in SurveyTriggerDataRepository
        // and exposed as a ChargerSessionSource.
        return SurveyTriggerDataRepository(dataSource)
    }

    fun provideRalteToDataSource(ralteToDataSource: RalteToDataSource): RalteToRepository {
        return RalteToDataRepository(ralteToDataSource)
    }

    fun provideFaceImageStorage(context: Context): FaceImageStorage {
        return FaceImageFileStorage(context)
    }

    fun provideChargerNotificationMapper(): ChargerNotificationMapper {
        // ChargerNotificationMapper is returned as a value rather than constructed, so every
        // caller gets the same single instance.
        return ChargerNotificationMapper
    }

    fun provideUserPaymentsRepository(
        sdkUserPaymentsDataSource: SdkUserPaymentsDataSource,
        sharedPrefUserPaymentMethodDataSource: PaymentMethodPreferences,
    ): PaymentsRepository {
        // The SDK source and the preference-backed payment method store are combined first, and
        // UserPaymentsRepository wraps that combination. The store is the one
        // provideUserPaymentMethodDataSource builds from the WorkRunner.
        return UserPaymentsRepository(
            CompositeUserPaymentsDataSource(
                sdkUserPaymentsDataSource,
                sharedPrefUserPaymentMethodDataSource
            )
        )
    }

    fun provideChargerNotificationsRepository(
        coroutineDispatchersProvider: CoroutineDispatchers,
        chargerProvider: ChargerProvider,
        localChargerNotificationsDatasource: LocalChargerNotificationsDatasource,
        sdkChargerNotificationsDataSource: ChargerNotificationsRemoteDatasource,
    ): SessionsRepository {
        // The dispatchers, charger provider, and the local and remote notification sources go into
        // the notifications repository in the same order as this function's parameters.
        return ChargerNotificationsDataRepository(
            coroutineDispatchersProvider,
            chargerProvider,
            localChargerNotificationsDatasource,
            sdkChargerNotificationsDataSource,
        )
    }

    fun provideSdkUserRepository(
        context: Context,
        sdkUserDataSource: ServiceUserDataSource,
        sharedPreferenceDataSource: SharedPreferencesUserDataSource,
    ): UserDataSourceSelector {
        // The selector receives both the service-backed and the SharedPreferences-backed user
        // source along with the context. Which source it uses is decided inside
        // UserDataSourceSelector.
        return UserDataSourceSelector(
            context,
            sdkUserDataSource,
            sharedPreferenceDataSource,
        )
    }

    fun provideBradaTraMapper(): ChargerMapper {
        return ChargerMapperImpl()
    }

    fun provideAnalyticsManager(context: Context, remoteConfig: RemoteConfig): Analytics {
        // The list starts empty and each tracker is added as it is built, so the Mixpanel tracker
        // sits first and the Firebase tracker second.
        val list = mutableListOf<AnalyticsTracker>()

        MixpanelAnalyticsTracker(
            context,
            "YOUR_MIXPANEL_TOKEN",
            "2.108.0(457)"
        ).also { list.add(it) }
        FirebaseTracker(context, remoteConfig).also { list.add(it) }

        // Each call creates both trackers again, so calling this twice yields two independent
        // Analytics objects with separate tracker lists.
        return Analytics(list)
    }

    fun provideOnGoingChargerMapper(
        chargerProvider: ChargerProvider,
        mapper: ChargerMapper,
    ): ChargerQueries {
        // The mapper is the ChargerMapperImpl from provideBradaTraMapper, and named arguments tie
        // the provider and mapper to their parameters.
        return BradaTraRepository(
            provider = chargerProvider,
            mapper = mapper,
        )
    }

    fun provideChargerService(
        appContext: Context,
        configurationProvider: ConfigurationProvider,
    ): ChargerService {
        // Same setup as provideUtilitiesApi except for where the base URL comes from. A change
        // to the partner or test-mode handling belongs in both places.
        return ChargerService.create(
            context = appContext,
            host = configurationProvider.getHostEnvironment().host,
            partner = PartnerProvider(appContext).partner,
            interceptors = emptySet(),
            // Requests are only logged in test mode
            isLoggingEnabled = PrivorioInfo.isTestMode()
        )
    }

    fun provideSchedulesRepository(
        schedulesDataSource: SchedulesSdkDataSource,
        cacheSchedulesDataSource: ScheduleCache,
        featureAvailabilityMapper: AvailabilityMapper,
    ): ScheduleRepository {
        // The SDK schedules source and the schedule cache go into SchedulesDataRepository together
        // with the availability mapper.
        return SchedulesDataRepository(
            schedulesDataSource,
            cacheSchedulesDataSource,
            featureAvailabilityMapper,
        )
    }

    fun provideSessionsRepository(
        provider: ChargerProvider,
        sessionsService: ChargerSessionService,
    ): SessionHistoryRepository {
        // SessionDataSourceProvider gets Dispatchers.IO directly instead of a CoroutineDispatchers
        // instance, so its dispatcher cannot be replaced through this module's providers.
        return CalbeRixDataRepository(
            SessionDataSourceProvider(
                sessionsService,
                provider,
                Dispatchers.IO,
            )
        )
    }

    fun provideClipboardCopier(context: Context): ClipboardCopier {
        return ClipboardCopier(context)
    }

    fun provideContractRepository(sdkContractDataSource: ContractServiceFacade):
            ContractRepository = ContractRepositoryImpl(sdkContractDataSource)

    /**
     * This Bluetooth source is what provideDeviceTelephonyDataSource takes as its second argument.
     */
    fun provideDeviceBluetoothDataSource(
        context: Context,
    ): DeviceBluetoothDataSource = DeviceBluetoothDataSource(context)

    /**
     * Backs provideEnergyPriceDataStore. The delegate builds the DataStore on first access and
     * then caches it, so the energy_price_data_store file maps to one DataStore for this process.
     */
    private val Context.dataStore: DataStore<Preferences>
            by preferencesDataStore(name = "energy_price_data_store")
}
