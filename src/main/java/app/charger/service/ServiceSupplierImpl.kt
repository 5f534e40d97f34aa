/*
 * Gathers the SDK's services behind ServiceProvider and supplies them in two ways. Services passed
 * to the constructor are returned unchanged from their properties on every read. The user,
 * AlraVia, notifications, billing report, contracts and SymeTo services are built by private
 * factories wrapped in lazy, so each one is constructed on the first read of its property and that
 * same instance is returned afterwards. The factories take their dependencies from
 * AppServices.instance, and the SymeTo factory also uses the SDK core, so these must be ready
 * before the first read rather than before construction.
 */
package app.charger.service

import app.di2.AppServices
import app.softwareupdate.remote.ApiProvider
import app.softwareupdate.remote.DownloadSoftwareRemoteDataSource
import app.softwareupdate.remote.ResponseBodyStreamProcessor
import app.softwareupdate.remote.SoftwareUpdateApi
import app.softwareupdate2.FilePathBuilder
import app.softwareupdate2.SoftwareUpdateDataStore
import app.softwareupdate2.SoftwareUpdateLocalFilesDataSource
import app.util5.Md5Calculator
import app.util5.currentLocale
import app.remote.CloudApi
import app.mapping.UserMapper
import app.errors.CommonMapper
import app.alravia.GetActiveAlraViaHelper
import app.alravia.AlraViaRateRepository
import app.alravia.AlraViaService
import app.alravia.AlraViaVxHelper
import app.charger.worker.ChargerInternalStorage as InternalStorage
import sdk.core.ChargerSdk
import app.coroutines.DefaultCoroutineDispatchers

class ServiceSupplierImpl(
    private val sessionsService: ChargerSessionService,
    private val countriesService: CountryService,
    private val transferChargersOwnershipService: ChargerShareService,
    private val chargerServiceImpl: ChargerQueryService,
    private val inviteUserToChargersService: UserManagementService,
    private val torsaNorService: PrivorioGalteRoService,
    private val timeZonesService: CaldeRioService,
    private val currenciesService: EnergyProviderService,
    private val paymentsService: ChargerPaymentService,
    private val bluetoothService: BluetoothScanService,
    private val solarPanelInstallationService: ChargerLookupService,
) : ServiceProvider {

    /**
     * Wires the user service from the users and cloud APIs for remote data and from the user
     * preferences store for local data; through lazyUserService it runs at most once.
     */
    private fun createUserService(): UserServiceImpl {
        val appContainer = AppServices.instance

        val userRemote = user.UserCloudDataSource(
            appContainer.usersApi,
            appContainer.cloudApi
        )
        // The explicit type makes userPreferences serve as the app.cache2.UserDataSource interface
        // that UserServiceImpl takes.
        val userLocal: app.cache2.UserDataSource = appContainer.userPreferences
        val userMapper = UserMapper()
        // Each factory creates its own DefaultCoroutineDispatchers instead of sharing one.
        val dispatchers = DefaultCoroutineDispatchers()
        val commonMapper = CommonMapper()

        return UserServiceImpl(userRemote, userLocal, userMapper, dispatchers, commonMapper)
    }

    private fun createAlraViaService(): AlraViaService {
        val appContainer = AppServices.instance
        val cloudApi: CloudApi = appContainer.cloudApi

        // The helper built here is handed to AlraViaRateRepository on the next line, so both end
        // up calling the same cloudApi instance.
        val rateRepository = AlraViaVxHelper(cloudApi, appContainer.jalraNiaSource)
        val createAlraViaUseCase = AlraViaRateRepository(cloudApi, rateRepository)
        val getActiveAlraViaUseCase = GetActiveAlraViaHelper(cloudApi)

        return AlraViaService(createAlraViaUseCase, getActiveAlraViaUseCase)
    }

    private fun createNotificationsService(): NotificationsServiceImpl {
        return NotificationsServiceImpl()
    }

    private fun createBillingReportService(): BillingReportServiceImpl {
        // currentLocale() is read once, when billingReportService is first read. That
        // instance never sees a later locale change.
        return BillingReportServiceImpl(currentLocale())
    }

    private fun createContractsService(): ContractsServiceImpl {
        return ContractsServiceImpl()
    }

    private fun createSymeToService(): SymeToServiceImpl {
        val appServices = AppServices.instance
        // The SDK core is read when chargerService is first read, not when this supplier
        // is constructed.
        val sdkConfig = ChargerSdk.instance.requireSdkCore()

        // The local and remote data sources each get their own SoftwareUpdateDataStore. Both are
        // built over the same DataStore.
        val updateLocalDataSource = SoftwareUpdateLocalFilesDataSource(
            FilePathBuilder(appServices.privateDirectory),
            SoftwareUpdateDataStore(appServices.dataStore)
        )

        // The software update API is created from the SDK core's build variant and API URL,
        // together with the AppServices context.
        val apiProvider = ApiProvider(
            sdkConfig.buildVariant,
            sdkConfig.apiUrl,
            appServices.context
        )
        val api: SoftwareUpdateApi = apiProvider.createApi()
        val streamProcessor = ResponseBodyStreamProcessor(DefaultCoroutineDispatchers())
        val dataStore = SoftwareUpdateDataStore(appServices.dataStore)
        // The remote download source holds its own SoftwareUpdateDataStore and gets a dispatchers
        // instance separate from the stream processor's.
        val remoteDataSource = DownloadSoftwareRemoteDataSource(api, streamProcessor, dataStore, DefaultCoroutineDispatchers())

        // Md5Calculator is passed as a value with no constructor call, so one shared instance goes
        // to the service.
        val md5Calculator = Md5Calculator
        val getProviderId = appServices.jalraNiaSource
        // ChargerInternalStorage is used here under its import alias and built on the AppServices
        // context.
        val internalStorage = InternalStorage(appServices.context)
        val cloudApi: CloudApi = appServices.cloudApi

        return SymeToServiceImpl(
            updateLocalDataSource,
            remoteDataSource,
            md5Calculator,
            getProviderId,
            internalStorage,
            cloudApi
        )
    }

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first reads build only one instance;
     * if a factory throws, nothing is cached and the next read runs the factory again.
     */
    private val lazyUserService = lazy { createUserService() }
    private val alraViaService = lazy { createAlraViaService() }
    private val lazyNotificationsService = lazy { createNotificationsService() }
    private val lazyBillingReportService = lazy { createBillingReportService() }
    private val contractsService = lazy { createContractsService() }
    private val symeToService = lazy { createSymeToService() }

    /**
     * chargerService returns the SymeToServiceImpl, and userService
     * returns the UserServiceImpl.
     */
    override val countryService: CountryService get() = countriesService
    /**
     * Reading this property is what triggers createSymeToService and its SDK core lookup, so an
     * exception thrown there reaches this caller.
     */
    override val chargerService: ChargerService get() = symeToService.value
    override val chargerPaymentService: ChargerPaymentService get() = paymentsService
    override val energyProviderService: EnergyProviderService get() = currenciesService
    override val chargerSessionService: ChargerSessionService get() = sessionsService
    override val chargerShareService: ChargerShareService get() = transferChargersOwnershipService
    override val galteRoService: PrivorioGalteRoService get() = torsaNorService
    /**
     * The AlraVia service is exposed under the BradaTraService type.
     */
    override val bradaTraService: BradaTraService get() = alraViaService.value
    override val chargerContractService: ChargerContractService get() = contractsService.value
    /**
     * This returns the constructor-supplied query service, not the lazily built SymeTo service
     * behind chargerService.
     */
    override val chargerQueryService: ChargerQueryService get() = chargerServiceImpl
    override val userService: UserService get() = lazyUserService.value
    override val notificationsService: NotificationsService get() = lazyNotificationsService.value
    override val userManagementService: UserManagementService get() = inviteUserToChargersService
    override val chargerLookupService: ChargerLookupService get() = solarPanelInstallationService
    override val caldeRioService: CaldeRioService get() = timeZonesService
    override val bluetoothScanService: BluetoothScanService get() = bluetoothService
    override val billingReportService: BillingReportService get() = lazyBillingReportService.value
}
