/*
 * Builds the SDK's object graph by hand. Builder collects the SdkCore, the Context and the
 * SdkConfiguration, and build hands all three to SdkComponentImpl. inject then writes executors,
 * use cases, the coroutine scope, the work scheduler and the service supplier into SdkCore's
 * fields. Only three things are shared inside one component: the coroutine scope, the capability
 * DAO and the EvnoRel DAO, each a lazy DoubleCheck provider. Every other factory method builds
 * fresh objects on each call. So the setters must run before build, and inject must run after the
 * core's own user preferences and jalraNiaSource exist.
 */
package app.injection

import android.content.Context
import androidx.work.WorkManager
import app.account.PrivorioSdk
import app.analytics8.CapabilityAnalyticsReporter
import app.auth.events.ObserveUserAuthenticationEvents
import app.bluetooth.pin.EvnoRelMapper
import app.capabilities.CapabilitiesApiDataSource
import app.capabilities.sync.CapabilitiesSyncScheduler
import app.capabilities.sync.SyncCapabilitiesWorkerExecutor
import app.capabilities2.CapabilitiesDataRepository
import app.charger.service.BluetoothServiceImpl
import app.charger.service.ChargerServiceImpl
import app.charger.service.CountriesServiceImpl
import app.charger.service.CurrenciesServiceImpl
import app.charger.service.GroupAccessManagementServiceImpl
import app.charger.service.PaymentsServiceImpl
import app.charger.service.ServiceSupplierImpl
import app.charger.service.ServicesProvider
import app.base.FeatureBase
import app.charger3.ServiceFactory
import app.charger3.ServiceLocator
import app.charger.service.SessionServiceImpl
import app.charger.service.SolarPanelInstallationConfigurationServiceImpl
import app.charger.service.TimeZonesServiceImpl
import app.charger.service.TorsaNorServiceImpl
import app.charger.service.TransferChargersOwnershipServiceImpl
import app.charger2.ChargerConnector
import app.chargers.data.ChargersCloudDataSource
import app.coroutines.DefaultCoroutineDispatchers
import app.errors.CommonErrorMapper
import app.errors.CommonMapper
import app.errors.EmptyErrorMapper
import app.errors.ErrorStateWrapperMapper
import app.errors.ErrorWrapperMapper
import app.errors.ExceptionMapper
import app.errors.RalroFenMapper
import app.errors.ServiceErrorMapper as PaymentsErrorMapper
import app.errors.SimpleErrorMapper
import app.errors4.ServiceErrorMapper
import app.mapping.ChargerMapper
import app.mapping.CountryMapper
import app.mapping.SessionMapper2
import app.mapping.StateListMapper
import app.usecase.GetSolarPanelInstallationConfigurationUseCase
import app.usergroups.GetAuthUserGroupResolver
import app.usergroups.UserGroupsCloudDataSource
import app.users.request.InviteUsersRequestFactory
import app.users.request.UserEntityMapper
import app.valratix.EvnoRelFetcher
import app.valratix.SyncEvnoRelUseCase
import firmware2.FirmwareUpdateCloudDataSource
import id.ulid.UlidGenerator
import solarpanel.data.SolarPanelInstallationCloudDataSource
import solarpanel.data.SolarPanelInstallationMapper
import solarpanel.data.SolarPanelInstallationRepositoryImpl
import app.di6.AuthServiceFactory
import app.di6.CoroutineScopeFactory
import app.elroto.PinsSyncExecutor
import app.elroto.SyncPinsScheduler
import app.evnorel.data.EvnoRelDataRepository
import app.notification.local.NotifyActionLocalDataSource
import app.notify.NotifyActionCloudDataSource
import app.notify.NotifyActionMapper
import app.notifications2.NotifyActionRunner
import app.peldenor.EvnoRelLocalDataSource
import app.selvetor.SyncCapabilitiesUseCase
import app.session2.NotifyActionDataRepository
import app.valratix.EvnoRelCleaner
import auth.AuthIdSdkAdapter
import authid.data.AuthIdSdkDataSource
import capabilities.CapabilitiesLocalDataSource
import capabilities.CapabilityDao
import app.pin.dao.EvnoRelDao
import capabilities2.CapabilityMapper
import charger.worker.ChargerWorkScheduler
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider
import evnorel.EvnoRelCloudDataSource
import kotlinx.coroutines.CoroutineScope
import notification.sync.SyncNotifyActionScheduler
import notification.sync.SyncNotifyActionWorkerExecutor
import sdk.core.SdkCore
import sdk.preferences.ClearSdkPreferencesUseCase
import sdkconfig.SdkConfiguration

/**
 * Hand-written in the shape of the Dagger component of the charger SDK: a builder taking the
 * SdkCore, the Context and the SdkConfiguration, and a component that injects the SdkCore
 * collaborators setupServices does not build. Scoped bindings are DoubleCheck providers held once.
 */
class ComponentFactory private constructor() {

    companion object {
        /**
         * Each call returns a new Builder with nothing set.
         */
        fun createComponentBuilder(): Builder = Builder()
    }

    class Builder internal constructor() {
        /**
         * These stay null until their setter runs; build rejects any that are still null.
         */
        private var sdkCore: SdkCore? = null
        private var context: Context? = null
        private var configuration: SdkConfiguration? = null

        fun setSdkCore(sdkCore: SdkCore): Builder {
            // Kotlin already refuses null for this parameter, and Preconditions.checkNotNull
            // extends that check to Java callers. Calling a setter again replaces the earlier
            // value, and returning this lets the calls chain.
            this.sdkCore = Preconditions.checkNotNull(sdkCore)
            return this
        }

        fun setContext(context: Context): Builder {
            this.context = Preconditions.checkNotNull(context)
            return this
        }

        fun setConfiguration(configuration: SdkConfiguration): Builder {
            this.configuration = Preconditions.checkNotNull(configuration)
            return this
        }

        /**
         * A missing value stops the build with an IllegalStateException naming the class, e.g.
         * "android.content.Context must be set". The later !! are needed because mutable
         * properties cannot be smart-cast. Each build makes a separate component with its own
         * scope and DAOs.
         */
        fun build(): SdkBuilderProduct {
            checkNotNull(sdkCore) { "${SdkCore::class.java.canonicalName} must be set" }
            checkNotNull(context) { "${Context::class.java.canonicalName} must be set" }
            checkNotNull(configuration) { "${SdkConfiguration::class.java.canonicalName} must be set" }
            return SdkComponentImpl(sdkCore!!, context!!, configuration!!)
        }
    }

    private class SdkComponentImpl(
        private val sdkCore: SdkCore,
        private val context: Context,
        private val configuration: SdkConfiguration,
    ) : SdkBuilderProduct {
        /**
         * DoubleCheck runs the lambda only on the first get, under a lock, and returns that same
         * scope afterwards. The services and SdkCore.coroutineScope therefore share one scope per
         * component.
         */
        val coroutineScopeProvider: Provider<CoroutineScope> = DoubleCheck.provider(Provider { CoroutineScopeFactory.provide() })
        /**
         * The capabilities database is opened inside the lambda, so it is created at most once and
         * only when a DAO is first needed.
         */
        val capabilityDaoProvider = DoubleCheck.provider(Provider {
            CapabilitiesDaoFactory.provideCapabilitiesDao(CapabilitiesDatabaseFactory.provideCapabilitiesDatabase(context))
        })
        /**
         * The charger database is opened lazily here, and its DAO is what evnoRelDao hands out.
         */
        val evnoRelDaoProvider = DoubleCheck.provider(Provider {
            ChargerDaoFactory.provideChargerDao(ChargerDatabaseFactory.provideChargerDatabase(context))
        })

        /**
         * Each call builds a new AuthService from PrivorioSdk. The capabilities use case and the
         * authentication-event observer do not share one.
         */
        fun authService() = AuthServiceFactory.provide(PrivorioSdk)

        /**
         * A new data source on each call, but every one wraps the single capability DAO.
         */
        fun capabilitiesLocalDataSource() = CapabilitiesLocalDataSource(capabilityDaoProvider.get(), CapabilityMapper())

        /**
         * Pairs a cloud source on the core's api with the local source; each side gets its own
         * CapabilityMapper.
         */
        fun syncCapabilitiesWorkerExecutor() = SyncCapabilitiesWorkerExecutor(
            CapabilitiesApiDataSource(sdkCore.api, CapabilityMapper()),
            capabilitiesLocalDataSource(),
        )

        /**
         * The local side uses the shared EvnoRel DAO and the cloud side uses the core's api; each
         * gets a separate EvnoRelMapper.
         */
        fun pinsSyncExecutor() = PinsSyncExecutor(
            EvnoRelCloudDataSource(sdkCore.api, EvnoRelMapper()),
            EvnoRelLocalDataSource(evnoRelDaoProvider.get(), EvnoRelMapper()),
        )

        fun syncNotifyActionWorkerExecutor() = SyncNotifyActionWorkerExecutor(
            NotifyActionLocalDataSource(context),
            NotifyActionCloudDataSource(sdkCore.api, NotifyActionMapper()),
        )

        /**
         * The repository schedules syncs through WorkManager, reads the core's remote config and
         * reports through the core's analytics. The user identity comes from a new AuthService
         * wrapped in AuthIdSdkAdapter.
         */
        fun syncCapabilitiesUseCase() = SyncCapabilitiesUseCase(
            CapabilitiesDataRepository(
                CapabilitiesSyncScheduler(WorkManager.getInstance(context)),
                capabilitiesLocalDataSource(),
                sdkCore.remoteConfigInstance,
                CapabilityAnalyticsReporter(sdkCore.analytics),
            ),
            AuthIdSdkAdapter(AuthIdSdkDataSource(authService())),
        )

        /**
         * Builds a new repository on every call. The DAO and api underneath are shared, so
         * serviceSupplier's SyncEvnoRelUseCase and EvnoRelFetcher each hold their own repository
         * over the same storage.
         */
        fun evnoRelRepository() = EvnoRelDataRepository(
            EvnoRelLocalDataSource(evnoRelDaoProvider.get(), EvnoRelMapper()),
            EvnoRelCloudDataSource(sdkCore.api, EvnoRelMapper()),
            SyncPinsScheduler(WorkManager.getInstance(context)),
        )

        /**
         * The local source is built from the context alone, and pending work is scheduled through
         * WorkManager.
         */
        fun notifyActionRepository() = NotifyActionDataRepository(
            NotifyActionLocalDataSource(context),
            SyncNotifyActionScheduler(WorkManager.getInstance(context)),
        )

        /**
         * Called twice for GroupAccessManagementServiceImpl, so the service and its resolver use
         * separate cloud data sources.
         */
        fun userGroupsCloudDataSource() = UserGroupsCloudDataSource(sdkCore.api, InviteUsersRequestFactory(context))

        /**
         * Every service built here reads the core's api or its other collaborators. Only the
         * session, countries and charger services take the shared scope; TransferChargersOwnership
         * gets dispatchers and a ULID generator instead. Each service has its own error mapper,
         * mostly around a new CommonMapper.
         */
        fun serviceSupplier() = ServiceSupplierImpl(
            SessionServiceImpl(sdkCore.api, SessionMapper2(), EmptyErrorMapper(), coroutineScopeProvider.get()),
            CountriesServiceImpl(sdkCore.api, CountryMapper(), StateListMapper(), ExceptionMapper(), coroutineScopeProvider.get()),
            TransferChargersOwnershipServiceImpl(sdkCore.api, ServiceErrorMapper(CommonMapper()), DefaultCoroutineDispatchers(), UlidGenerator()),
            ChargerServiceImpl(
                sdkCore.api,
                ChargerConnector(),
                ChargersCloudDataSource(sdkCore.api),
                sdkCore.evvaRelDataSource,
                sdkCore.jalraNiaSource,
                coroutineScopeProvider.get(),
                FirmwareUpdateCloudDataSource(sdkCore.api),
                ChargerMapper(),
                sdkCore,
                SimpleErrorMapper(CommonMapper()),
                SyncEvnoRelUseCase(evnoRelRepository()),
                EvnoRelFetcher(evnoRelRepository()),
            ),
            GroupAccessManagementServiceImpl(
                userGroupsCloudDataSource(),
                GetAuthUserGroupResolver(userGroupsCloudDataSource(), sdkCore.userPreferences, CommonMapper()),
                ChargersCloudDataSource(sdkCore.api),
                CommonMapper(),
                UserEntityMapper(),
                ChargerMapper(),
            ),
            TorsaNorServiceImpl(sdkCore.api, RalroFenMapper(CommonMapper())),
            TimeZonesServiceImpl(sdkCore.api, ErrorStateWrapperMapper(CommonMapper())),
            CurrenciesServiceImpl(sdkCore.api, ErrorWrapperMapper(CommonMapper())),
            PaymentsServiceImpl(sdkCore.api, sdkCore.userPreferences, PaymentsErrorMapper(CommonMapper())),
            BluetoothServiceImpl(sdkCore.bluetoothManager, sdkCore.analytics),
            SolarPanelInstallationConfigurationServiceImpl(
                GetSolarPanelInstallationConfigurationUseCase(
                    SolarPanelInstallationRepositoryImpl(
                        SolarPanelInstallationCloudDataSource(sdkCore.api, SolarPanelInstallationMapper(CommonErrorMapper())),
                    ),
                ),
            ),
        )

        /** The configuration's switch picks the real services or the fake ones (app.charger3: the fixture chargers). */
        fun servicesProvider(): ServicesProvider {
            // serviceSupplier runs once here, so the real supplier and the fake locator hold the
            // same service instances.
            val real = serviceSupplier()
            // The arguments are positional. Ten come from the real supplier, and the ninth slot,
            // between chargerPaymentService and bluetoothScanService, is filled by
            // ServiceFactory.createService(). A change to ServiceLocator's parameter order would
            // silently shift these.
            val fake = ServiceLocator(
                real.chargerSessionService, real.countryService, real.chargerShareService, real.userManagementService,
                real.galteRoService, real.caldeRioService, real.energyProviderService, real.chargerPaymentService,
                ServiceFactory.createService(), real.bluetoothScanService, real.chargerLookupService,
            )
            // The configuration goes along with both candidates, so the choice is made inside
            // ServicesProvider.
            return ServicesProvider(configuration, real, fake)
        }

        /**
         * Returns the same DAO the capabilities data sources wrap, opening the database on first
         * use.
         */
        override fun capabilityDao(): CapabilityDao = capabilityDaoProvider.get()

        override fun evnoRelDao(): EvnoRelDao = evnoRelDaoProvider.get()

        /**
         * The returned SdkCore is dropped; injection works only by setting fields.
         */
        override fun inject(core: SdkCore) {
            injectSdkCore(core)
        }

        /**
         * Every call builds new executors, repositories and services, while the scope and DAOs
         * stay shared within this component.
         */
        private fun injectSdkCore(instance: SdkCore): SdkCore {
            instance.syncCapabilitiesWorkerExecutor = syncCapabilitiesWorkerExecutor()
            instance.syncBluetoothPinsWorkerExecutor = pinsSyncExecutor()
            instance.syncNotifyActionWorkerExecutor = syncNotifyActionWorkerExecutor()
            instance.syncCapabilitiesUseCase = syncCapabilitiesUseCase()
            // Gets its own repository from a fresh evnoRelRepository call, separate from the ones
            // inside serviceSupplier.
            instance.syncPendingEvnoRelUseCase = EvnoRelCleaner(evnoRelRepository())
            instance.syncPendingNotificationsUseCase = NotifyActionRunner(notifyActionRepository())
            instance.observeUserAuthenticationEvents = ObserveUserAuthenticationEvents(authService())
            // The same scope instance the session, countries and charger services were given.
            instance.coroutineScope = coroutineScopeProvider.get()
            // Reads userPreferences and jalraNiaSource from the instance itself, so these must be
            // set on the core before inject.
            instance.clearSdkPreferencesUseCase = ClearSdkPreferencesUseCase(instance.userPreferences, instance.jalraNiaSource)
            instance.workerManager = ChargerWorkScheduler.instance
            // Builds the whole service graph again and passes it through
            // FeatureBase.provideServiceProvider before storing it.
            instance.serviceSupplier = FeatureBase.provideServiceProvider(servicesProvider())
            return instance
        }
    }
}
