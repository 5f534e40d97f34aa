/*
 * Supplies each service the app asks for through ServiceProvider. Eleven services come in through
 * the constructor and are returned exactly as given. Six more are built on the first read of their
 * property and then kept through a Kotlin lazy, some from AppServices.instance and the SDK core.
 * Nothing global is read at construction, so those only need to be ready when a lazily built
 * service is first read. If a factory throws, the lazy keeps no value and tries again on the next
 * read.
 */
package app.charger3

import app.charger.service.BillingReportService
import app.charger.service.BillingReportServiceImpl
import app.charger.service.BluetoothScanService
import app.charger.service.ChargerContractService
import app.charger.service.BradaTraService
import app.charger.service.CaldeRioService
import app.charger.service.ChargerLookupService
import app.charger.service.ChargerPaymentService
import app.charger.service.ChargerService
import app.charger.service.ChargerSessionService
import app.charger.service.ChargerShareService
import app.charger.service.SymeToServiceImpl
import app.charger.service.ContractsServiceImpl
import app.charger.service.CountryService
import app.charger.service.EnergyProviderService
import app.charger.service.NotificationsService
import app.charger.service.NotificationsServiceImpl
import app.charger.service.ServiceProvider
import app.charger.service.UserManagementService
import app.charger.service.UserService
import app.charger.service.UserServiceImpl
import app.charger.service.PrivorioGalteRoService
import app.alravia.GetActiveAlraViaHelper
import app.alravia.AlraViaRateRepository
import app.alravia.AlraViaService
import app.alravia.AlraViaVxHelper
import app.di2.AppServices
import app.mapping.UserMapper
import app.errors.CommonMapper
import app.util5.Md5Calculator
import app.util5.currentLocale as getLocaleDefault
import app.softwareupdate2.FilePathBuilder
import app.softwareupdate2.SoftwareUpdateDataStore
import app.softwareupdate2.SoftwareUpdateLocalFilesDataSource
import app.softwareupdate.remote.ApiProvider
import app.softwareupdate.remote.DownloadSoftwareRemoteDataSource
import app.softwareupdate.remote.ResponseBodyStreamProcessor
import sdk.core.ChargerSdk as PrivorioChargerSdk
import app.charger.worker.ChargerInternalStorage as ChargerWorker
import user.UserCloudDataSource
import app.coroutines.DefaultCoroutineDispatchers

/**
 * Parameter names differ from the properties that return them, for example timeZonesService is
 * returned as caldeRioService, so match them through the getters below rather than by name.
 */
class ServiceLocator(
    private val sessionsService: ChargerSessionService,
    private val countriesService: CountryService,
    private val transferChargersOwnershipService: ChargerShareService,
    private val inviteUserToChargersService: UserManagementService,
    private val torsaNorService: PrivorioGalteRoService,
    private val timeZonesService: CaldeRioService,
    private val currenciesService: EnergyProviderService,
    private val paymentsService: ChargerPaymentService,
    private val chargerRepository: ChargerRepository,
    private val bluetoothService: BluetoothScanService,
    private val solarPanelInstallationService: ChargerLookupService,
) : ServiceProvider {
    /**
     * The default lazy mode is synchronized, so concurrent first reads of chargerService build one
     * instance, and every later read returns it.
     */
    private val lazySymeToService = lazy { createSymeToService() }
    /**
     * Read by bradaTraService, so the property and factory names differ.
     */
    private val lazyAlraViaService = lazy { createAlraViaService() }
    private val lazyUserService = lazy { createUserService() }
    private val lazyNotificationsService = lazy { createNotificationsService() }
    private val lazyContractsService = lazy { createContractsService() }
    private val lazyBillingReportService = lazy { createBillingReportService() }

    /**
     * Takes no arguments, so the lazy only defers construction.
     */
    private fun createNotificationsService(): NotificationsService = NotificationsServiceImpl()

    /**
     * AppServices.instance is read only when this service is first requested. It must be set up
     * before bradaTraService is first read, not before this class is constructed.
     */
    private fun createAlraViaService(): AlraViaService {
        // The same cloud API backs the rate repository, the active-charge helper and the helper
        // below.
        val api = AppServices.instance.cloudApi
        // Gets jalraNiaSource from AppServices, the same property that createSymeToService passes
        // to SymeToServiceImpl.
        val vxHelper =
            AlraViaVxHelper(
                api,
                AppServices.instance.jalraNiaSource,
            )
        val alraViaRemoteDataSource = AlraViaRateRepository(api, vxHelper)
        // GetActiveAlraViaHelper gets only the API, not vxHelper.
        val getVxActiveUseCase = GetActiveAlraViaHelper(api)

        // Positional: the rate repository first, then GetActiveAlraViaHelper.
        return AlraViaService(
            alraViaRemoteDataSource,
            getVxActiveUseCase,
        )
    }

    /**
     * The locale passed is the one current at the first read of billingReportService.
     */
    private fun createBillingReportService(): BillingReportService = BillingReportServiceImpl(getLocaleDefault())

    /**
     * Built for userService.
     */
    private fun createUserService(): UserService {
        // usersApi and cloudApi both come from AppServices. cloudApi is the property the other
        // factories also read.
        val userCloudDataSource = UserCloudDataSource(
            usersApi = AppServices.instance.usersApi,
            privorioApi = AppServices.instance.cloudApi,
        )
        // A new DefaultCoroutineDispatchers, UserMapper and CommonMapper are made for this service
        // alone.
        return UserServiceImpl(
            userCloudDataSource,
            AppServices.instance.userPreferences,
            UserMapper(),
            DefaultCoroutineDispatchers(),
            CommonMapper(),
        )
    }

    private fun createContractsService(): ChargerContractService = ContractsServiceImpl()

    /**
     * The API host and partner are read once, when chargerService is first
     * read, and the cached service keeps those values. The SDK core must be available by then.
     */
    private fun createSymeToService(): ChargerService {
        // Local update files are located with a FilePathBuilder over
        // AppServices.instance.privateDirectory.
        val softwareUpdateLocalDataSource = SoftwareUpdateLocalFilesDataSource(
            FilePathBuilder(AppServices.instance.privateDirectory),
            SoftwareUpdateDataStore(
                AppServices.instance.dataStore,
            ),
        )

        // requireSdkCore is called twice, once for each value, and both calls must return a core.
        // This API goes only to the download data source.
        val api =
            ApiProvider(
                PrivorioChargerSdk.instance.requireSdkCore().buildVariant,
                PrivorioChargerSdk.instance.requireSdkCore().apiUrl,
                AppServices.instance.context,
            ).createApi()

        // Gets its own SoftwareUpdateDataStore, separate from the one in the local data source,
        // though both take the same DataStore.
        val downloadSoftwareRemoteDataSource =
            DownloadSoftwareRemoteDataSource(
                api = api,
                responseBodyStreamProcessor = ResponseBodyStreamProcessor(DefaultCoroutineDispatchers()),
                softwareUpdateDataStore = SoftwareUpdateDataStore(AppServices.instance.dataStore),
                coroutineDispatchers = DefaultCoroutineDispatchers(),
            )

        // Two APIs reach this service. The download data source uses the one built from the SDK
        // core, while the api parameter gets AppServices.instance.cloudApi.
        return SymeToServiceImpl(
            softwareUpdateLocalFilesDataSource = softwareUpdateLocalDataSource,
            downloadSoftwareDataSource = downloadSoftwareRemoteDataSource,
            md5Helper = Md5Calculator,
            jalraNiaSource = AppServices.instance.jalraNiaSource,
            internalStorage = ChargerWorker(AppServices.instance.context),
            api = AppServices.instance.cloudApi,
        )
    }

    /**
     * Constructor-supplied services like this one are returned as passed, with no caching or
     * wrapping.
     */
    override val countryService: CountryService get() = countriesService

    /**
     * The first read runs createSymeToService, so AppServices.instance and the SDK core must be
     * ready by then.
     */
    override val chargerService: ChargerService get() = lazySymeToService.value

    override val chargerPaymentService: ChargerPaymentService get() = paymentsService

    override val energyProviderService: EnergyProviderService get() = currenciesService

    override val chargerSessionService: ChargerSessionService get() = sessionsService

    override val chargerShareService: ChargerShareService get() = transferChargersOwnershipService

    override val galteRoService: PrivorioGalteRoService get() = torsaNorService

    /**
     * Typed as BradaTraService but built by createAlraViaService, so AlraViaService must be a
     * subtype of BradaTraService.
     */
    override val bradaTraService: BradaTraService get() = lazyAlraViaService.value

    override val chargerContractService: ChargerContractService get() = lazyContractsService.value

    /**
     * Overridden with the concrete ChargerRepository type, which Kotlin allows for a val whose
     * type is a subtype of the declared one. Callers holding this class therefore see
     * ChargerRepository members directly.
     */
    override val chargerQueryService: ChargerRepository get() = chargerRepository

    override val userService: UserService get() = lazyUserService.value

    override val notificationsService: NotificationsService get() = lazyNotificationsService.value

    override val userManagementService: UserManagementService get() = inviteUserToChargersService

    override val chargerLookupService: ChargerLookupService get() = solarPanelInstallationService

    override val caldeRioService: CaldeRioService get() = timeZonesService

    override val bluetoothScanService: BluetoothScanService get() = bluetoothService

    /**
     * Like the other lazy getters, it returns the cached instance after the first successful read.
     */
    override val billingReportService: BillingReportService get() = lazyBillingReportService.value
}
