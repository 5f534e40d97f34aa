package app.di

import android.app.Activity
import android.app.Service
import android.view.View
import androidx.fragment.app.Fragment
import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.Analytics
import app.auth6.LoginTracker
import app.auth6.SocialLoginTracker
import app.base2.DebugConfigComponent
import app.coroutines.CoroutineDispatchers
import app.deeplink.DeepLinkManager
import app.deeplink.di.DeepLinkUseCaseModule
import app.deeplink2.DeepLinkRepository
import app.di3.ServiceProvider
import app.di5.BaseDialogComponent
import app.di5.BaseMultiComponent
import app.di5.BaseViewModelComponent
import app.di5.PrivorioApplicationFieldSetters
import app.di5.UpdateReceiverInjector
import app.di6.AppModule
import app.di6.AppVersionPrefManagerFactory
import app.di6.AuthServiceFactory
import app.di6.AccountServiceFactory
import app.di6.BluetoothScanRepositoryFactory
import app.di6.BluetoothScanServiceFactory
import app.di6.BuildInfoModule
import app.di6.ChargerQueryServiceFactory
import app.di6.ChargerSelectionCallbackFactory
import app.di6.CloudNotifierFactory
import app.di6.CommanderPrefsFactory
import app.di6.ConnectivityCheckerFactory
import app.di6.CoroutineDispatchersFactory
import app.di6.CoroutineScopeFactory
import app.di6.CrashReporterFactory
import app.di6.FeatureStatusFactory
import app.di6.InternetStatusDataSourceFactory
import app.di6.NetworkStatusTrackerFactory
import app.di6.NotificationsServiceFactory
import app.di6.PrivorioChargerSdkFactory
import app.di6.PrivorioSdkFactory
import app.di6.RemoteConfigFactory
import app.di6.SignInAnalyticsFactory
import app.di6.SkippedChargerStoreFactory
import app.di6.SocialAuthClientFactory
import app.di6.UseCaseModule
import app.di6.UserServiceFactory
import app.domain.connectivity.EvsaTraStatusUseCase
import app.flavor.FlavorConfiguration
import app.login.LoginDataSource
import app.login.OnboardingSteps
import app.login.SharedPrefLoginDataSource
import app.login.usecase.CheckIfOnBoardingNeedToBeShownUseCase
import app.login.usecase.DoLoginUseCase
import app.login.usecase.DoLogoutUseCase
import app.login.usecase.GetUserUseCase
import app.login.usecase.IsUserLoggedUseCase
import app.login.usecase.SetUserLoggedUseCase
import app.onboarding2.CheckOnboardingNeededUseCase
import app.onboarding4.OnboardingRepository
import app.remoteconfig2.RemoteConfigManager
import app.social.usecase.SocialSignInUseCase
import app.storage.WorkRunner
import app.user.SharedPreferencesUserDataSource
import cloud.evtavia.CloudNotifier
import cloud.evtavia.NotificationPerformanceTracker
import cloud.evtavia.PushTokenCleanerFlag
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privorio.PrivorioApplication
import com.privorio.PrivorioInfo
import com.privorio.UpdateReceiver
import com.privorio.login.presentation.EmailLoginActivity
import com.privorio.login.presentation.EmailLoginActivityInjector
import com.privorio.login.presentation.EmailLoginComponentFactory
import com.privorio.login.presentation.EmailLoginFieldInjector
import com.privorio.login.presentation.MainLoginActivity
import com.privorio.login.presentation.MainLoginActivityInjector
import com.privorio.login.presentation.MainLoginComponentFactory
import com.privorio.login.presentation.MainLoginFieldInjector
import com.privorio.splash.presentation.SplashActivity
import com.privorio.splash.presentation.SplashActivityFieldInjector
import com.privorio.splash.presentation.SplashActivityInjector
import com.privorio.splash.presentation.SplashFlags
import com.privorio.splash.presentation.SplashRouteNames
import com.privorio.splash.presentation.SplashScreenNames
import com.privorio.splash.presentation.SplashViewModel
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import config.ConfigurationProviderImpl
import dagger.Lazy
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.components.ViewWithFragmentComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.LazyClassKeyMap
import dagger.internal.Preconditions
import dagger.internal.Provider
import data.repository2.LoginDataRepository
import dongle.DongleManagerImpl
import evveren.SurveyTracker
import login.modules.EmailLoginModule
import login.modules.MainLoginModule
import social.auth.SdkSocialAuthDataSource
import splash.analytics.SplashAnalytics
import splash.analytics.SplashEventMapper
import data.repository2.OnboardingRepository as OnboardingStepsRepository
import app.errormap.ErrorMapper as LoginErrorMapper
import app.errormap2.ErrorMapper as SocialAuthErrorMapper

/**
 * Hand-written in the shape of the component Hilt generates for PrivorioApplication: one Impl per
 * component (singleton, activity-retained, activity, view model, fragment, view, service), each with
 * the builder Hilt's component managers ask for. Bindings call the module factories of app/di6 and
 * friends; a scoped binding is a DoubleCheck provider held by its component. Only the bindings of the
 * start (application, splash, login screens) are here; each later part adds its own.
 */
class DaggerAppComponent private constructor() {

    class Builder internal constructor() {
        private var applicationContextModule: ApplicationContextModule? = null

        fun applicationContextModule(applicationContextModule: ApplicationContextModule): Builder {
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule)
            return this
        }

        fun build(): BaseMultiComponent {
            checkNotNull(applicationContextModule) { "${ApplicationContextModule::class.java.canonicalName} must be set" }
            return SingletonCImpl(applicationContextModule!!)
        }
    }

    private class SingletonCImpl(private val applicationContextModule: ApplicationContextModule) : BaseMultiComponent() {
        private val context get() = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule)

        val remoteConfigProvider: Provider<RemoteConfig> = DoubleCheck.provider(Provider { RemoteConfigFactory.provide(context) })
        val analyticsProvider: Provider<Analytics> =
            DoubleCheck.provider(Provider { AppModule.provideAnalyticsManager(context, remoteConfigProvider.get()) })
        val workRunnerProvider: Provider<WorkRunner> = DoubleCheck.provider(Provider { app.di6.WorkRunnerFactory.provide(context) })
        val deepLinkRepositoryProvider: Provider<DeepLinkRepository> = DoubleCheck.provider(Provider {
            DeepLinkUseCaseModule.createRepository(workRunnerProvider.get(), coroutineDispatchers())
        })
        val deepLinkManagerProvider: Provider<DeepLinkManager> = DoubleCheck.provider(Provider {
            val repository = deepLinkRepositoryProvider.get()
            DeepLinkUseCaseModule.createDeepLinkHandler(
                DeepLinkUseCaseModule.createForgotPasswordDeepLinkUseCase(repository),
                DeepLinkUseCaseModule.createNonActivatedUserInvitedDeepLinkUseCase(repository),
                DeepLinkUseCaseModule.createPayPerChargeDeepLinkUseCase(repository),
                DeepLinkUseCaseModule.createConfirmAccountDeepLinkUseCase(repository),
                DeepLinkUseCaseModule.createActivatedUserInvitedDeepLinkUseCase(repository),
                DeepLinkUseCaseModule.createNewUserInvitedDeepLinkUseCase(repository),
                DeepLinkUseCaseModule.createSaveChargerSerialNumberUseCase(repository),
                analyticsProvider.get(),
            )
        })
        val chargerSdkInitializerProvider: Provider<sdk.init.ChargerSdkInitializer> = DoubleCheck.provider(Provider {
            sdk.init.ChargerSdkInitializer(context, ConfigurationProviderImpl(ServiceProvider.createService()), analyticsProvider.get())
        })
        val cloudNotifierProvider: Provider<CloudNotifier> = DoubleCheck.provider(Provider {
            CloudNotifierFactory.provide(
                context,
                NotificationsServiceFactory.provide(PrivorioChargerSdkFactory.provide(chargerSdkInitializerProvider.get())),
                NotificationPerformanceTracker(analyticsProvider.get()),
            )
        })
        val onboardingRepositoryProvider: Provider<OnboardingRepository> = DoubleCheck.provider(Provider {
            val sdk = PrivorioSdkFactory.provide(chargerSdkInitializerProvider.get())
            LoginDataRepository(
                LoginDataSource(
                    UserServiceFactory.provide(PrivorioChargerSdkFactory.provide(chargerSdkInitializerProvider.get())),
                    AuthServiceFactory.provide(sdk),
                    AccountServiceFactory.provide(sdk),
                    LoginErrorMapper(),
                ),
                SharedPrefLoginDataSource(coroutineDispatchers(), workRunnerProvider.get()),
                SharedPreferencesUserDataSource(coroutineDispatchers(), workRunnerProvider.get()),
            )
        })
        val flavorConfigurationProvider: Provider<FlavorConfiguration> =
            DoubleCheck.provider(Provider { BuildInfoModule().provideBuildInfo(PrivorioInfo()) })
        val hiltWorkerFactoryProvider: Provider<HiltWorkerFactory> =
            DoubleCheck.provider(Provider { WorkerFactoryModule_ProvideFactoryFactory.provideFactory(emptyMap()) })

        fun coroutineDispatchers(): CoroutineDispatchers = CoroutineDispatchersFactory.provide()

        fun pushTokenCleanerFlag() = PushTokenCleanerFlag(context)

        fun signInAnalytics() = SignInAnalyticsFactory.provide(analyticsProvider.get())

        fun onboardingSteps() = OnboardingStepsRepository(OnboardingSteps())

        fun setUserLoggedUseCase() = SetUserLoggedUseCase(onboardingRepositoryProvider.get(), CrashReporterFactory.provide())

        fun checkIfOnBoardingNeedToBeShownUseCase() =
            CheckIfOnBoardingNeedToBeShownUseCase(onboardingRepositoryProvider.get(), onboardingSteps(), flavorConfigurationProvider.get())

        fun evsaTraStatusUseCase() = EvsaTraStatusUseCase(
            FeatureStatusFactory.provide(
                InternetStatusDataSourceFactory.provide(NetworkStatusTrackerFactory.provide(ConnectivityCheckerFactory.provide(context)))
            )
        )

        fun socialAuthClient() = SocialAuthClientFactory.provide(
            PrivorioSdkFactory.provide(chargerSdkInitializerProvider.get()).let { sdk ->
                SdkSocialAuthDataSource(AuthServiceFactory.provide(sdk), AccountServiceFactory.provide(sdk), SocialAuthErrorMapper())
            }
        )

        fun debugConfigComponent() = DebugConfigComponent(doLogoutUseCase(), DongleManagerImpl(context))

        fun doLogoutUseCase() = DoLogoutUseCase(
            onboardingRepositoryProvider.get(),
            cloudNotifierProvider.get(),
            BluetoothScanRepositoryFactory.provide(caldeRioDataRepository()),
            deepLinkRepositoryProvider.get(),
            ChargerSelectionCallbackFactory.provide(SkippedChargerStoreFactory.provide(workRunnerProvider.get())),
            sessionsRepository(),
            scheduleRepository(),
            pushTokenCleanerFlag(),
            installer.data.IdentifyUserAsInstallerDataRepository(
                pritetia.datasource.PriteTiaDataSource(app.di4.AppModule.provideDataStore(context), coroutineDispatchers()),
                remoteConfigProvider.get(),
            ),
            datasource2.DataSourceDelegate(app.promotion.PromotionLocalDataSource(app.di4.AppModule.providePromotionDataStore(context))),
            app.auth6.LogoutPerformanceTracker(analyticsProvider.get()),
        )

        fun caldeRioDataRepository() = vallavan.data.repository.CaldeRioDataRepository(
            app.chargers2.CaldeRioDataSource(
                ChargerQueryServiceFactory.provide(PrivorioChargerSdkFactory.provide(chargerSdkInitializerProvider.get())),
                BluetoothScanServiceFactory.provide(PrivorioChargerSdkFactory.provide(chargerSdkInitializerProvider.get())),
                errors.mapper.ApiErrorMapper(ui.errormapping.ApiErrorMapper()),
            ),
            CommanderPrefsFactory.provide(workRunnerProvider.get()),
            charger.database.LocalJalraNiaSource(coroutineDispatchers(), chargerRepository()),
        )

        fun sessionsRepository(): data.repository.SessionsRepository {
            val chargerProvider = app.charger13.ChargerProvider(
                ChargerQueryServiceFactory.provide(PrivorioChargerSdkFactory.provide(chargerSdkInitializerProvider.get())),
                analytics.mapper.BelteMexTracker(analyticsProvider.get(), analytics.mapper.AnalyticsEnumMapper()),
                remoteConfigProvider.get(),
            )
            val mapper = AppModule.provideFeatureFlags()
            return AppModule.provideChargerNotificationsRepository(
                coroutineDispatchers(),
                chargerProvider,
                charger.notification.LocalChargerNotificationsDatasource(chargersDatabase(), mapper),
                charger.notification.ChargerNotificationsRemoteDatasource(chargerProvider, mapper),
            )
        }

        // Bound by the schedules and charger-database parts when they come into the build; until then only
        // the debug set-up (test mode) and UpdateReceiver reach them.
        fun scheduleRepository(): datasource.ScheduleRepository = notInBuild("datasource.ScheduleRepository")

        fun chargerRepository(): charger.database.ChargerRepository = notInBuild("charger.database.ChargerRepository")

        fun chargersDatabase(): com.privorio.commons.data.database.ChargersDatabase =
            notInBuild("com.privorio.commons.data.database.ChargersDatabase")

        private fun notInBuild(binding: String): Nothing = throw IllegalStateException("$binding is not bound yet")

        override fun inject(application: PrivorioApplication) {
            PrivorioApplicationFieldSetters.injectAnalytics(application, analyticsProvider.get())
            PrivorioApplicationFieldSetters.injectDebugConfigComponent(application, DoubleCheck.lazy(Provider { debugConfigComponent() }))
            PrivorioApplicationFieldSetters.injectInitializers(application, emptySet())
            PrivorioApplicationFieldSetters.injectNotificationManager(application, DoubleCheck.lazy(cloudNotifierProvider))
            PrivorioApplicationFieldSetters.injectWorkerFactory(application, hiltWorkerFactoryProvider.get())
        }

        override fun handleUpdate(receiver: UpdateReceiver) {
            UpdateReceiverInjector.injectScope(receiver, CoroutineScopeFactory.provide())
            UpdateReceiverInjector.injectCaldeRioRepository(receiver, BluetoothScanRepositoryFactory.provide(caldeRioDataRepository()))
            UpdateReceiverInjector.injectNotificationManager(receiver, cloudNotifierProvider.get())
            UpdateReceiverInjector.injectIsUserLoggedUseCase(receiver, IsUserLoggedUseCase(onboardingRepositoryProvider.get()))
        }

        override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

        override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = ActivityRetainedCBuilder(this)

        override fun serviceComponentBuilder(): ServiceComponentBuilder = ServiceCBuilder(this)
    }

    private class ActivityRetainedCBuilder(private val singletonC: SingletonCImpl) : ActivityRetainedComponentBuilder {
        private var savedStateHandleHolder: SavedStateHandleHolder? = null

        override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder): ActivityRetainedComponentBuilder {
            this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder)
            return this
        }

        override fun build(): BaseViewModelComponent {
            checkNotNull(savedStateHandleHolder) { "${SavedStateHandleHolder::class.java.canonicalName} must be set" }
            return ActivityRetainedCImpl(singletonC)
        }
    }

    private class ActivityRetainedCImpl(val singletonC: SingletonCImpl) : BaseViewModelComponent() {
        private val lifecycleProvider: Provider<ActivityRetainedLifecycle> = DoubleCheck.provider(Provider {
            ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle()
        })

        override fun activityComponentBuilder(): ActivityComponentBuilder = ActivityCBuilder(singletonC, this)

        override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycleProvider.get()
    }

    private class ActivityCBuilder(private val singletonC: SingletonCImpl, private val retainedC: ActivityRetainedCImpl) :
        ActivityComponentBuilder {
        private var activity: Activity? = null

        override fun activity(activity: Activity): ActivityComponentBuilder {
            this.activity = Preconditions.checkNotNull(activity)
            return this
        }

        override fun build(): ActivityComponent {
            checkNotNull(activity) { "${Activity::class.java.canonicalName} must be set" }
            return ActivityCImpl(singletonC, retainedC, activity!!)
        }
    }

    /**
     * The activity component. It is to extend app.di5.BaseScreenComponent once every screen listed
     * there is in the build; until then it implements the injectors of the screens that are.
     */
    private class ActivityCImpl(
        private val singletonC: SingletonCImpl,
        private val retainedC: ActivityRetainedCImpl,
        private val activity: Activity,
    ) : SplashActivityInjector, MainLoginActivityInjector, EmailLoginActivityInjector, ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint,
        GeneratedComponent {

        override fun inject(activity: SplashActivity) {
            SplashActivityFieldInjector.injectHelper(activity, singletonC.deepLinkManagerProvider.get())
        }

        override fun injectMainLoginActivity(mainLoginActivity: MainLoginActivity) {
            MainLoginFieldInjector.setMainLoginPresenter(
                mainLoginActivity,
                MainLoginComponentFactory.createMainLoginPresenter(
                    MainLoginModule.provideMainLoginActivity(activity),
                    UseCaseModule.createSocialLoginUseCase(singletonC.socialAuthClient()),
                    SocialSignInUseCase(
                        singletonC.socialAuthClient(),
                        singletonC.onboardingRepositoryProvider.get(),
                        singletonC.cloudNotifierProvider.get(),
                        singletonC.pushTokenCleanerFlag(),
                    ),
                    singletonC.setUserLoggedUseCase(),
                    singletonC.checkIfOnBoardingNeedToBeShownUseCase(),
                    singletonC.evsaTraStatusUseCase(),
                    MainLoginModule.provideMainLoginPresenter(singletonC.analyticsProvider.get(), singletonC.signInAnalytics()),
                    SurveyTracker(),
                    singletonC.flavorConfigurationProvider.get(),
                    singletonC.coroutineDispatchers(),
                ),
            )
        }

        override fun injectEmailLoginActivity(emailLoginActivity: EmailLoginActivity) {
            EmailLoginFieldInjector.setEmailLoginPresenter(
                emailLoginActivity,
                EmailLoginComponentFactory.createEmailLoginPresenter(
                    EmailLoginModule.provideEmailLoginActivity(activity),
                    DoLoginUseCase(
                        singletonC.onboardingRepositoryProvider.get(),
                        singletonC.cloudNotifierProvider.get(),
                        singletonC.pushTokenCleanerFlag(),
                    ),
                    singletonC.setUserLoggedUseCase(),
                    singletonC.checkIfOnBoardingNeedToBeShownUseCase(),
                    singletonC.evsaTraStatusUseCase(),
                    LoginTracker(singletonC.signInAnalytics(), singletonC.analyticsProvider.get()),
                    SurveyTracker(),
                    singletonC.flavorConfigurationProvider.get(),
                    singletonC.coroutineDispatchers(),
                ),
            )
        }

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), ViewModelCBuilder(singletonC, retainedC))

        override fun getViewModelKeys(): Map<Class<*>, Boolean> =
            LazyClassKeyMap.of(mapOf(SplashRouteNames.routeClassName to SplashFlags.isEnabled()))

        override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = ViewModelCBuilder(singletonC, retainedC)

        override fun fragmentComponentBuilder(): FragmentComponentBuilder = FragmentCBuilder()

        override fun viewComponentBuilder(): ViewComponentBuilder = ViewCBuilder()
    }

    private class ViewModelCBuilder(private val singletonC: SingletonCImpl, private val retainedC: ActivityRetainedCImpl) :
        ViewModelComponentBuilder {
        private var savedStateHandle: SavedStateHandle? = null
        private var viewModelLifecycle: ViewModelLifecycle? = null

        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
            savedStateHandle = Preconditions.checkNotNull(handle)
            return this
        }

        override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle)
            return this
        }

        override fun build(): BaseDialogComponent {
            checkNotNull(savedStateHandle) { "${SavedStateHandle::class.java.canonicalName} must be set" }
            checkNotNull(viewModelLifecycle) { "${ViewModelLifecycle::class.java.canonicalName} must be set" }
            return ViewModelCImpl(singletonC)
        }
    }

    private class ViewModelCImpl(private val singletonC: SingletonCImpl) : BaseDialogComponent() {
        private val splashViewModelProvider: Provider<ViewModel> = Provider {
            val onboardingRepository = singletonC.onboardingRepositoryProvider.get()
            val dispatchers = singletonC.coroutineDispatchers()
            SplashViewModel(
                IsUserLoggedUseCase(onboardingRepository),
                CheckOnboardingNeededUseCase(onboardingRepository, singletonC.onboardingSteps()),
                AppModule.provideCacheRepository(dispatchers, singletonC.workRunnerProvider.get()),
                singletonC.deepLinkManagerProvider.get(),
                singletonC.remoteConfigProvider.get(),
                RemoteConfigManager(FirebaseRemoteConfig.getInstance(), singletonC.remoteConfigProvider.get()),
                GetUserUseCase(onboardingRepository),
                SurveyTracker(),
                CrashReporterFactory.provide(),
                SplashAnalytics(singletonC.analyticsProvider.get()),
                SplashEventMapper(),
            )
        }

        override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<ViewModel>> =
            LazyClassKeyMap.of(mapOf<String, javax.inject.Provider<ViewModel>>(SplashScreenNames.viewModelClassName to splashViewModelProvider))

        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }

    private class FragmentCBuilder : FragmentComponentBuilder {
        private var fragment: Fragment? = null

        override fun fragment(fragment: Fragment): FragmentComponentBuilder {
            this.fragment = Preconditions.checkNotNull(fragment)
            return this
        }

        override fun build(): FragmentComponent {
            checkNotNull(fragment) { "${Fragment::class.java.canonicalName} must be set" }
            return FragmentCImpl()
        }
    }

    /** The fragment component; to extend app.di5.BaseStatefulComponent once its fragments are in the build. */
    private class FragmentCImpl : FragmentComponent, GeneratedComponent

    private class ViewCBuilder : ViewComponentBuilder {
        private var view: View? = null

        override fun view(view: View): ViewComponentBuilder {
            this.view = Preconditions.checkNotNull(view)
            return this
        }

        override fun build(): ViewComponent {
            checkNotNull(view) { "${View::class.java.canonicalName} must be set" }
            return ViewCImpl()
        }
    }

    /** The view component; to extend app.di5.BaseLocationPickerComponent once its view is in the build. */
    private class ViewCImpl : ViewComponent, GeneratedComponent

    private class ServiceCBuilder(private val singletonC: SingletonCImpl) : ServiceComponentBuilder {
        private var service: Service? = null

        override fun service(service: Service): ServiceComponentBuilder {
            this.service = Preconditions.checkNotNull(service)
            return this
        }

        override fun build(): ServiceComponent {
            checkNotNull(service) { "${Service::class.java.canonicalName} must be set" }
            return ServiceCImpl()
        }
    }

    /** The service component; to extend app.di5.BaseEventComponent once the messaging service is in the build. */
    private class ServiceCImpl : ServiceComponent, GeneratedComponent

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
