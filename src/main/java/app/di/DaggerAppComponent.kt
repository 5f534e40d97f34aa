/*
 * Builds the app's object graph for dependency injection and hands each Android entry point its
 * collaborators. `builder()` leads to `SingletonCImpl`, which caches the long-lived services in
 * `DoubleCheck` providers and builds fresh objects from plain functions on every call. From it,
 * the retained and service components branch off, and the activity component in turn opens the
 * view-model, fragment and view components. Every narrower component keeps a reference to
 * `singletonC` and pulls what it needs from there. So the state they share is what the singleton
 * caches, plus one navigator per activity component and the screen-group holders the singleton
 * owns. Classic screens get presenters through field injectors in the `inject` methods, while
 * Compose screens get view models from the provider map that `ViewModelCImpl` returns.
 */
package app.di

import android.app.Activity
import android.app.Service
import android.view.View
import androidx.fragment.app.Fragment
import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import com.privorio.solroria.DisconnectWorker
import connectivity2.ZalriNorStateFlow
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
import app.deeplink.usecase.DeepLinkUseCasesWrapper
import app.deeplink.usecase.GetPayPerChargeDeepLinkUseCase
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
import app.login.usecase.LoginUseCase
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
import com.privorio.onboarding.presentation.OnboardingActivity
import com.privorio.onboarding.presentation.OnboardingActivityFieldInjector
import com.privorio.onboarding.presentation.OnboardingActivityInjector
import com.privorio.onboarding.presentation.OnboardingPresenter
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
import dongle.DebugDongleEnvironment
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
import analytics.mapper.AnalyticsEnumMapper
import analytics.mapper.BelteMexTracker
import app.alravia.usecase.GetAlraViaActiveSessionUseCase
import app.alravia.usecase.GetAlraViaInfoUseCase
import app.calderio.BluetoothScanUseCase
import app.calderio.ClearChargerCacheUseCase
import app.calderio.HomeCaldeRioUseCase
import app.charger.datasource.RefreshJalraNiaSource
import app.charger.datasource.SetJalraNiaSource
import app.charger13.ChargerProvider
import app.component.ConfigProvider
import app.connection.mapping.ConnectErrorMapper
import app.connection.mapping.DisconnectErrorMapper
import app.connection.mapping.ZalriNorStateMapper
import app.connection.mapping.ZalriNorTypeMapper
import app.connectivity.data.SyncSessionsDataSource
import app.connectivity.data.ZalriNorDataSource
import app.di6.BluetoothStatusCheckerFactory
import app.di6.BradaTraServiceFactory
import app.di6.ChargerDaoFactory
import app.di6.ChargerPaymentServiceFactory
import app.di6.ChargerRemoteDataSourceFactory
import app.di6.ForgotPasswordUseCaseFactory
import app.di6.NetworkTypeDetectorFactory
import app.di6.PaymentMethodPreferencesFactory
import app.di6.QuaraRioApiFactory
import app.di6.RemoteConfigMapperFactory
import app.di6.SdkVersionProviderFactory
import app.di8.ScreenModule
import app.disconnect.GetUserCountryUseCase
import app.domain.connectivity.ObserveConnectionUseCase
import app.home.domain.CheckIsUserInstallerUseCase
import app.home.domain.ShouldShowWelcomeEmailScreenUseCase
import app.init.BrazeSetup
import app.installer.ShouldShowPritaRexUseCase
import app.lorvabex.LorvaBexFragment
import app.lorvabex.LorvaBexViewModel
import app.location.LocationManagerImpl
import app.analytics.map.MapAnalytics
import app.bluetooth.BluetoothDataSource
import app.device2.DeviceLinkedChecker
import app.device2.DeviceOnlineChecker
import app.di6.PlatformServiceFactory
import app.map2.MapVisitedQuery
import app.map2.MapVisitedUpdater
import data.lorvabex.LorvaBexLocalDataSource
import features.data.FeatureDataRepository
import result_launcher.settings_launcher.DeviceSettingsForResultLauncher
import app.navigation.CompositeNavigator
import app.payments.data.SdkUserPaymentsDataSource
import app.quasar2.Quasar2OnboardingNavigator
import app.user.ServiceUserDataSource
import app.user.UserProfileDataSource
import app.user.mapping.UserMapper
import app.user.repository.UserDataRepository
import ble.pin.EvnoRelActivityLauncher
import charger.connection.ZalriNorRepository
import charger.database.ChargersDatabaseProvider
import charger.database.SQLDBCleaner
import charger.mapping.ChargerCurrencyMapper
import charger.mapping.ChargerEvnoRelMapper
import charger.mapping.ChargerMapper
import charger.mapping.ChargerVersionInfoMapper
import charger.mapping.SoldeLorMapper
import chargers.home.BleScanReporter
import charging.session.presenter.ChargingSessionFragmentInjector
import chargers.home.FragmentFieldInjector
import chargers.home.LorveVexFragment
import chargers.home.LorveVexPresenter
import chargers.home.LorveVexTracker
import com.privorio.commons.data.database.ChargersDatabase
import com.privorio.login.presentation.ForgotPasswordActivity
import com.privorio.login.presentation.ForgotPasswordActivityInjector
import com.privorio.login.presentation.ForgotPasswordFieldInjector
import com.privorio.login.presentation.ForgotPasswordPresenter
import com.privorio.main.container.presentation.MainActivity
import com.privorio.main.container.presentation.MainActivityFieldInjector
import com.privorio.main.container.presentation.MainContainerInjector
import com.privorio.main.container.presentation.MainPresenterFactory
import com.privorio.solroria.presentation.ZalraRiaActivity
import com.privorio.solroria.presentation.ZalraRiaInjector
import com.privorio.solroria.presentation.ZalraRiaIntentFactory
import com.privorio.solroria.presentation.ZalraRiaMembersInjector
import com.privorio.user_config.support.help.presentation.HelpAndSupportNavigatorRouter
import com.privorio.user_config.user_config_menu.presentation.ContactSupportTracker
import com.privorio.user_config.user_config_menu.presentation.UserConfigurationFragment
import com.privorio.user_config.user_config_menu.presentation.UserConfigurationFragmentInjector
import com.privorio.user_config.user_config_menu.presentation.UserConfigurationFragmentMembersInjector
import com.privorio.user_config.user_config_menu.presentation.UserConfigurationPresenter
import connection.analytics2.ConnectionAnalytics
import connection.analytics3.ZalriNorAnalytics
import container.ContainerProvider
import data.connectivity.repository.UuidGenerator
import data.connectivity.repository.ZalriNorDataRepository
import initialization.Initializer
import login.modules.ForgotPasswordModule
import navigation2.HelpAndSupportNavigationImpl
import navigation2.UpdateNavigationImpl
import onboarding2.Quasar2OnboardingDataSource
import payments.unpaid.UnpaidPaymentChecker
import permissions.ManifestPermissionMapper
import permissions.PermissionToManifestPermissionMapper
import permissions.PermissionsRequester
import profile.convert.ProfileMapper
import quasar2.onboarding.ShouldShowQuasar2OnboardingUseCase
import talbevex.AlraViaFragment
import talbevex.AlraViaFragmentInjector
import usecase.GetChargerIdUseCase
import usecase.SetCyviLix
import app.lorvabex.FragmentInjector as LorvaBexFragmentInjector
import app.lorvabex.FeatureFlagsB as LorvaBexFlags
import app.lorvabex.StringConstantsC as LorvaBexViewModelKey
import app.lorvabex.StringConstantsD as LorvaBexViewModelName
import chargers.home.FragmentInjector as LorveVexFragmentInjector
import app.fragments.ContactFormFragment
import app.di5.BaseEventComponent
import com.privorio.cloud_evtavia.FCMService
import app.calderio.CaldeRioFetcher
import app.di6.BillingReportServiceFactory
import app.di6.ReportDataSourceFactory
import ev.report.ReportDataSource
import issuereport.injection.IssueReportFragmentModule
import app.fragments.FragmentComponentInjectable
import app.fragments.FragmentInjectorSetter
import com.privorio.issue_report.presentation.container.IssueReportContainerActivity
import com.privorio.issue_report.presentation.container.IssueReportContainerFieldsKt
import com.privorio.issue_report.presentation.container.IssueReportContainerInjector
import com.privorio.user_config.support.about.presentation.AboutTheAppActivity
import com.privorio.user_config.support.about.presentation.AboutTheAppClassReference
import com.privorio.user_config.support.about.presentation.AboutTheAppClassRegistry
import com.privorio.user_config.support.about.presentation.AboutTheAppFeatureFlags
import com.privorio.user_config.support.about.presentation.AboutTheAppInjector
import com.privorio.user_config.support.about.presentation.AboutTheAppTracker
import com.privorio.user_config.support.about.presentation.AboutTheAppViewModel
import com.privorio.user_config.support.about.presentation.LegalDocumentsUriResolver
import com.privorio.user_config.support.about.presentation.old.AboutPresenter
import com.privorio.user_config.support.about.presentation.old.OldAboutActivity
import com.privorio.user_config.support.about.presentation.old.OldAboutFieldInjector
import com.privorio.user_config.support.about.presentation.old.OldAboutInjector
import com.privorio.user_config.support.help.presentation.chat_bot.ChatBotActivity
import com.privorio.user_config.support.help.presentation.chat_bot.ChatBotClassReference
import com.privorio.user_config.support.help.presentation.chat_bot.ChatBotClassRegistry
import com.privorio.user_config.support.help.presentation.chat_bot.ChatBotFeatureFlags
import com.privorio.user_config.support.help.presentation.chat_bot.ChatBotInjector
import com.privorio.user_config.support.help.presentation.chat_bot.ChatBotViewModel
import com.privorio.user_config.support.help.presentation.HelpAndSupportActivity
import com.privorio.user_config.support.help.presentation.HelpAndSupportInjector
import com.privorio.user_config.support.help.presentation.HelpAndSupportViewModel
import com.privorio.user_config.support.help.presentation.HelpClassReference
import com.privorio.user_config.support.help.presentation.HelpClassRegistry
import com.privorio.user_config.support.help.presentation.HelpFeatureFlags
import com.privorio.user_config.support.help.presentation.old.OldHelpSupportActivity
import com.privorio.user_config.support.help.presentation.old.OldHelpSupportActivityInjector
import com.privorio.user_config.support.help.presentation.old.OldHelpSupportActivityMembersInjector
import com.privorio.user_config.support.help.presentation.old.OldHelpSupportPresenter
import onboarding2.OnboardingRepository as Quasar2OnboardingRepository
import account.service.AccountService
import app.accounttype.AccountTypeAnalytics
import app.auth3.ActivationUseCase
import app.auth3.SignUpUseCase
import app.charger8.AdminAreaLookup
import app.country.CountriesCache
import app.country.CountriesSdkDataSource
import app.country.repository.CountriesDataRepository
import app.di6.CaldeRioServiceFactory
import app.di6.CountryServiceFactory
import app.di6.NotificationDataSourceFactory
import app.di6.SocialSignUpUseCaseFactory
import app.mapping4.TimeZoneMapper
import app.notifications3.NotificationsRepository
import app.policy.PolicyTermsRepository
import app.registration.analytics.RegistrationAnalytics
import app.repository2.ChargerSource
import app.session4.SessionMapper
import app.timezone2.TimeZoneDataRepository
import changepassword.domain.ChangePasswordUseCase
import changepassword.domain.ResetPasswordUseCase
import changepasswordsource.SdkChangePasswordDataSource
import com.privorio.commons.presentation.location_picker.LocationPickerFieldInjector
import com.privorio.commons.presentation.location_picker.LocationPickerInjector
import com.privorio.commons.presentation.location_picker.LocationPickerManagerImpl
import com.privorio.commons.presentation.location_picker.LocationPickerPresenterFactory
import com.privorio.commons.presentation.location_picker.LocationPickerView
import com.privorio.commons.presentation.location_picker.PrivorioLocationPicker
import com.privorio.commons.presentation.location_picker.PrivorioLocationPickerPresenter
import com.privorio.login.presentation.user_profile.RegisterUserProfileActivity
import com.privorio.login.presentation.user_profile.RegisterUserProfileInjector
import com.privorio.login.presentation.user_profile.UserProfileTracker
import com.privorio.signup.presentation.SignUpActivity
import com.privorio.signup.presentation.SignUpActivityFieldInjector
import com.privorio.signup.presentation.SignUpActivityInjector
import com.privorio.signup.presentation.SignUpPresenter
import com.privorio.user_config.change_password.presentation.ChangePasswordActivity
import com.privorio.user_config.change_password.presentation.ChangePasswordActivityInjector
import com.privorio.user_config.change_password.presentation.ChangePasswordFieldInjector
import com.privorio.user_config.change_password.presentation.ChangePasswordPresenter
import com.privorio.user_config.change_password.presentation.NewPasswordActivity
import com.privorio.user_config.change_password.presentation.NewPasswordActivityInjector
import com.privorio.user_config.change_password.presentation.NewPasswordFieldInjector
import com.privorio.user_config.change_password.presentation.NewPasswordPresenter
import com.privorio.user_config.notifactions_config.presentation.NotificationsConfigActivity
import com.privorio.user_config.notifactions_config.presentation.NotificationsConfigActivityFieldInjector
import com.privorio.user_config.notifactions_config.presentation.NotificationsConfigActivityInjector
import com.privorio.user_config.notifactions_config.presentation.NotificationsConfigPresenter
import com.privorio.user_config.personal_info.presentation.PersonalInfoActivity
import com.privorio.user_config.personal_info.presentation.PersonalInfoFieldInjector
import com.privorio.user_config.personal_info.presentation.PersonalInfoInjector
import com.privorio.user_config.personal_info.presentation.PersonalInfoPresenter
import com.privorio.user_config.user_config_menu.presentation.UserConfigurationActivity
import com.privorio.user_config.user_config_menu.presentation.UserConfigurationActivityInjector
import com.privorio.user_config.user_profile.presentation.UserProfileActivity
import com.privorio.user_config.user_profile.presentation.UserProfileActivityInjector
import com.privorio.user_config.user_profile.presentation.UserProfileFeatureToggle
import com.privorio.user_config.user_profile.presentation.UserProfileTargetClassName
import com.privorio.user_config.user_profile.presentation.UserProfileTargetClassNameHolder
import domain.PhoneValidator
import domain.country.usecase.GetCountriesUseCase
import domain.country.usecase.GetStatesByCountryUseCase
import geolocation.AndroidLocationProvider
import kotlinx.coroutines.CoroutineScope
import signup.SignUpDataSource
import timezone2.GetDeviceTimeZoneUseCase
import timezone4.TimeZoneSdkDataSource
import timezone4.TimeZonesLocalDataSource
import tracking.ChangePasswordTracker
import ui.errormapping.NetworkErrorMapper
import usecase.GetUserDataUseCase
import usecase.SaveUserDataUseCase
import usecase.UserHasCommander2UseCase
import user.profile.domain.FetchUserProfileUseCase
import user.profile.domain.SaveUserProfileUseCase
import usecases.FetchConfigUseCase
import usecases.SaveConfigUseCase
import com.privorio.login.presentation.user_profile.FeatureToggles as RegisterUserProfileFlags
import com.privorio.login.presentation.user_profile.UserProfileRouteConstants as RegisterUserProfileRouteNames
import com.privorio.login.presentation.user_profile.UserProfileRouteKeys as RegisterUserProfileViewModelKey
import com.privorio.login.presentation.user_profile.UserProfileViewModel as RegisterUserProfileViewModel
import com.privorio.user_config.user_profile.presentation.UserProfileViewModel
import com.privorio.pin_code.presentation.PinCodeActivity
import com.privorio.pin_code.presentation.PinCodeActivityFieldInjector
import com.privorio.pin_code.presentation.PinCodeActivityInjector
import com.privorio.pin_code.presentation.PinCodePresenter
import com.privorio.charger_experimental_features.presentation.ExperimentalFeaturesActivity
import com.privorio.charger_experimental_features.presentation.ExperimentalFeaturesInjector
import app.di6.ClockSourceFactory
import app.injection.pincode.PinCodeModule
import app.injection.pincode.ScreenModelFactoryA
import app.injection.pincode.ScreenModelFactoryB
import app.injection.pincode.ScreenModelFactoryC
import app.pincode.analytics.PinCodeTracker
import app.gestures.usecase.GetGestureConfigUseCase
import app.gestures.usecase.GetGesturesStatusUseCase
import app.gestures.usecase.SetGestureConfigUseCase
import app.mapper2.AvailabilityMapper
import app.privorio.PrivorioChargerRepository
import com.privorio.obmerel.charger_advanced_options.presentation.ChargerAdvancedOptionsActivity
import com.privorio.obmerel.charger_advanced_options.presentation.ChargerAdvancedOptionsActivityInjector
import com.privorio.obmerel.charger_advanced_options.presentation.ChargerAdvancedOptionsInjector
import com.privorio.obmerel.charger_advanced_options.presentation.ChargerAdvancedOptionsPresenter
import com.privorio.obmerel.charger_advanced_options.presentation.ChargerAdvancedOptionsView
import com.privorio.obmerel.charger_versions.presentation.ChargerVersionsActivity
import com.privorio.obmerel.charger_versions.presentation.ChargerVersionsInjector
import configmapping.ConfigMapper
import gestures.data.GesturesDataConfigRepository
import solrano.SolraNoAnalytics
import ui.errormapping.AvailabilityErrorMapper

/**
 * Hand-written in the shape of the component Hilt generates for PrivorioApplication: one Impl per
 * component (singleton, activity-retained, activity, view model, fragment, view, service), each with
 * the builder Hilt's component managers ask for. Bindings call the module factories of app/di6 and
 * friends; a scoped binding is a DoubleCheck provider held by its component. Only the bindings of the
 * start (application, splash, login screens) are here; each later part adds its own.
 */
class DaggerAppComponent private constructor() {

    /**
     * Collects the one module the singleton needs and turns it into `SingletonCImpl`. The
     * constructor is internal, so code outside this module obtains a builder through the
     * companion's `builder()`.
     */
    class Builder internal constructor() {
        /**
         * Stays null until `applicationContextModule()` is called; `build()` refuses to run while
         * it is still null.
         */
        private var applicationContextModule: ApplicationContextModule? = null

        /**
         * Fluent setter that returns this, so calls chain as
         * `builder().applicationContextModule(m).build()`. The value is stored only after
         * `Preconditions.checkNotNull` has passed.
         */
        fun applicationContextModule(applicationContextModule: ApplicationContextModule): Builder {
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule)
            return this
        }

        /**
         * Every call makes a new `SingletonCImpl` with its own `DoubleCheck` caches. If the result
         * were built twice, each copy would hold its own analytics, repositories and charger SDK
         * initializer, so the app must build once and keep the component.
         */
        fun build(): BaseMultiComponent {
            // Throws `IllegalStateException` naming the module's class if the setter was never
            // called; once this check passes, the `!!` on the next line cannot throw.
            checkNotNull(applicationContextModule) { "${ApplicationContextModule::class.java.canonicalName} must be set" }
            return SingletonCImpl(applicationContextModule!!)
        }
    }

    /**
     * A field wrapped in `DoubleCheck.provider` runs its lambda on the first `get()` and returns
     * that same object on every later `get()`. A plain `fun` binding builds a new object on each
     * call, sharing only the cached objects it reads. Kotlin runs property initializers top to
     * bottom, so an eager `val` that reads another property directly, rather than inside a lambda,
     * must stay below that property or it sees null.
     */
    private class SingletonCImpl(private val applicationContextModule: ApplicationContextModule) : BaseMultiComponent() {
        /**
         * A getter, not a stored value: each read goes back to the context factory with the
         * module, so nothing here holds a Context of its own.
         */
        val context get() = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule)

        /**
         * Read by many bindings below (analytics, charger provider, mappers, view models). It is
         * built on the first `get()` from whichever binding asks first, not when this field is
         * initialized.
         */
        val remoteConfigProvider: Provider<RemoteConfig> = DoubleCheck.provider(Provider { RemoteConfigFactory.provide(context) })
        /**
         * The nested `remoteConfigProvider.get()` means the first request for analytics also
         * creates the remote config if nothing has asked for it yet. Both are then kept for the
         * process.
         */
        val analyticsProvider: Provider<Analytics> =
            DoubleCheck.provider(Provider { AppModule.provideAnalyticsManager(context, remoteConfigProvider.get()) })
        /**
         * Cached so every shared-preferences source, prefs factory and repository given the work
         * runner receives this same instance.
         */
        val workRunnerProvider: Provider<WorkRunner> = DoubleCheck.provider(Provider { app.di6.WorkRunnerFactory.provide(context) })
        /**
         * Built once from the shared work runner and a dispatchers object fetched at that moment.
         * The deep-link manager, the deep-link wrappers and logout all use this single repository.
         */
        val deepLinkRepositoryProvider: Provider<DeepLinkRepository> = DoubleCheck.provider(Provider {
            DeepLinkUseCaseModule.createRepository(workRunnerProvider.get(), coroutineDispatchers())
        })
        /**
         * The handler receives seven deep-link use cases plus the cached analytics. All seven are
         * created from the one repository reference taken on the next line, so they act on the
         * same store.
         */
        val deepLinkManagerProvider: Provider<DeepLinkManager> = DoubleCheck.provider(Provider {
            // Fetched once and reused for all seven factory calls below, instead of seven `get()`
            // calls that would return the same object anyway.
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
        /**
         * The environment is chosen by build type. When `PrivorioInfo.isDebugBuild` is true,
         * `ConfigurationProviderImpl` gets a `DebugDongleEnvironment`; otherwise it gets
         * `ServiceProvider.createService()`. Being cached, the choice is made once per process, on
         * first use.
         */
        val chargerSdkInitializerProvider: Provider<sdk.init.ChargerSdkInitializer> = DoubleCheck.provider(Provider {
            sdk.init.ChargerSdkInitializer(context, ConfigurationProviderImpl(if (PrivorioInfo.isDebugBuild) DebugDongleEnvironment() else ServiceProvider.createService()), analyticsProvider.get())
        })
        /**
         * Cached, so login, social sign-in, logout, the update receiver, the push messaging
         * service and the application's lazy field all receive the same notifier. It is built from
         * the SDK's notifications service and a performance tracker on the cached analytics.
         */
        val cloudNotifierProvider: Provider<CloudNotifier> = DoubleCheck.provider(Provider {
            CloudNotifierFactory.provide(
                context,
                NotificationsServiceFactory.provide(chargerSdk()),
                NotificationPerformanceTracker(analyticsProvider.get()),
            )
        })
        /**
         * Declared as `OnboardingRepository` but built as a `LoginDataRepository` over a remote
         * login source and two shared-preferences sources. Login, logout, splash, deep links and
         * the user-country lookups all read this one instance.
         */
        val onboardingRepositoryProvider: Provider<OnboardingRepository> = DoubleCheck.provider(Provider {
            // The auth and account services are taken from this SDK, while the user service below
            // goes through `chargerSdk()`. Both are derived from the same cached initializer.
            val sdk = PrivorioSdkFactory.provide(chargerSdkInitializerProvider.get())
            LoginDataRepository(
                LoginDataSource(
                    UserServiceFactory.provide(chargerSdk()),
                    AuthServiceFactory.provide(sdk),
                    AccountServiceFactory.provide(sdk),
                    LoginErrorMapper(),
                ),
                SharedPrefLoginDataSource(coroutineDispatchers(), workRunnerProvider.get()),
                SharedPreferencesUserDataSource(coroutineDispatchers(), workRunnerProvider.get()),
            )
        })
        /**
         * Built once from `BuildInfoModule` and a new `PrivorioInfo`. Every presenter and use case
         * that asks for flavor configuration gets this instance.
         */
        val flavorConfigurationProvider: Provider<FlavorConfiguration> =
            DoubleCheck.provider(Provider { BuildInfoModule().provideBuildInfo(PrivorioInfo()) })
        /**
         * The shared charger access point: the connection repository, sessions, schedules, time
         * zones and most screen groups receive this one `ChargerProvider`.
         */
        val chargerProviderProvider: Provider<ChargerProvider> = DoubleCheck.provider(Provider {
            ChargerProvider(
                ChargerQueryServiceFactory.provide(chargerSdk()),
                belteMexTracker(),
                remoteConfigProvider.get(),
            )
        })
        /**
         * Cached, so the charger screens, the disconnect worker, and every `SetCyviLix` or
         * `ZalriNorStateFlow` created elsewhere work on one connection repository.
         */
        val zalriNorRepositoryProvider: Provider<ZalriNorRepository> = DoubleCheck.provider(Provider {
            // One `ChargerProvider` reference feeds five of the repository's arguments: four data
            // sources plus the provider itself, so they all address the same charger access point.
            val provider = chargerProviderProvider.get()
            // The scope from `CoroutineScopeFactory.provide()` and the network-type detector are
            // captured once, when this cached repository is first built, and live as long as it
            // does.
            ZalriNorDataRepository(
                ZalriNorDataSource(provider, ZalriNorTypeMapper(), ConnectErrorMapper(), DisconnectErrorMapper()),
                SyncSessionsDataSource(provider),
                RefreshJalraNiaSource(provider),
                SetJalraNiaSource(provider, ChargerQueryServiceFactory.provide(chargerSdk()), remoteConfigProvider.get()),
                provider,
                belteMexTracker(),
                ZalriNorStateMapper(remoteConfigProvider.get()),
                ConnectionAnalytics(analyticsProvider.get()),
                CoroutineScopeFactory.provide(),
                UuidGenerator(),
                NetworkTypeDetectorFactory.provide(context),
                remoteConfigProvider.get(),
            )
        })
        /**
         * Built once from the application context with a `SQLDBCleaner`. Every DAO, local charger
         * source and notification source reaches the database through `chargersDatabase()`, which
         * reads this cache.
         */
        val chargersDatabaseProvider: Provider<ChargersDatabase> = DoubleCheck.provider(Provider {
            ChargersDatabaseProvider.getChargersDatabaseProvider(context, SQLDBCleaner(CoroutineScopeFactory.provide(), coroutineDispatchers(), context))
        })
        /** DisconnectWorker's assisted factory, as Hilt binds a @HiltWorker: its injected arguments from this component. */
        val disconnectWorkerFactoryProvider: Provider<WorkerAssistedFactory<out ListenableWorker>> = DoubleCheck.provider(Provider {
            // Runs once per worker WorkManager asks for, with that request's context and
            // parameters. The charger repository inside `GetChargerIdUseCase` is rebuilt for each
            // worker. The cached connection repository and the lazy `chargerControlViewModels` are
            // shared, and reading the latter here creates it if nothing has yet.
            WorkerAssistedFactory<DisconnectWorker> { workerContext, params ->
                DisconnectWorker(
                    workerContext, params,
                    GetChargerIdUseCase(app.di4.AppModule.createChargerRepository(chargerProviderProvider.get(), chargerMapper(), ChargerQueryServiceFactory.provide(chargerSdk()))),
                    chargerControlViewModels.disconnectFromCyviLix(),
                    ZalriNorStateFlow(zalriNorRepositoryProvider.get()),
                )
            }
        })
        /**
         * Cached, so the application and any other reader get the same worker factory around the
         * same map.
         */
        val hiltWorkerFactoryProvider: Provider<HiltWorkerFactory> = DoubleCheck.provider(Provider {
            // Keys are fully qualified worker class names read from the class itself, so renaming
            // or moving `DisconnectWorker` keeps the key in step. A worker whose name is not a key
            // has no assisted factory in this map.
            WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOf(DisconnectWorker::class.java.name to disconnectWorkerFactoryProvider))
        })

        /**
         * Not cached: each call asks the factory again. Callers that need one dispatchers object
         * for several parts, as the splash view model does, hold it in a local.
         */
        fun coroutineDispatchers(): CoroutineDispatchers = CoroutineDispatchersFactory.provide()

        /**
         * A new tracker on each call; all of them report through the one cached analytics
         * instance.
         */
        fun belteMexTracker() = BelteMexTracker(analyticsProvider.get(), AnalyticsEnumMapper())

        /**
         * Each call goes through `PrivorioChargerSdkFactory` with the one cached initializer.
         * Every service factory below (user, query, notifications, country, payment) is fed from
         * here.
         */
        fun chargerSdk() = PrivorioChargerSdkFactory.provide(chargerSdkInitializerProvider.get())
        /**
         * An eager `val`, but every argument is a lambda, so nothing is resolved until a payment
         * screen asks. `ActivityCImpl` and `FragmentCImpl` both delegate their payment injectors
         * to this one instance. The last lambda builds a fresh `ZalraRiaIntentFactory`, with its
         * own charger repository, on each call.
         */
        val paymentBindings = PaymentBindings({ chargerSdk() }, { workRunnerProvider.get() }, { analyticsProvider.get() }, { chargerProviderProvider.get() },
            { zalriNorRepositoryProvider.get() }, { evsaTraStatusUseCase() }, { countryRepositoryProvider.get() },
            { ZalraRiaIntentFactory(GetChargerIdUseCase(app.di4.AppModule.createChargerRepository(chargerProviderProvider.get(), chargerMapper(), ChargerQueryServiceFactory.provide(chargerSdk())))) })

        /**
         * A new flag object on each call, built on the application context. Login, social sign-in
         * and logout each receive their own.
         */
        fun pushTokenCleanerFlag() = PushTokenCleanerFlag(context)

        /**
         * A new sign-in analytics object per call, wrapping the cached analytics.
         */
        fun signInAnalytics() = SignInAnalyticsFactory.provide(analyticsProvider.get())

        /**
         * Wraps a new `OnboardingSteps` each call; the splash view model and the onboarding check
         * each build their own.
         */
        fun onboardingSteps() = OnboardingStepsRepository(OnboardingSteps())

        /**
         * Pairs the shared login repository with a crash reporter from its factory; a new use case
         * is made for each screen that asks.
         */
        fun setUserLoggedUseCase() = SetUserLoggedUseCase(onboardingRepositoryProvider.get(), CrashReporterFactory.provide())

        /**
         * Decides from the shared repository, a fresh steps repository and the cached flavor
         * configuration. Email login, main login and sign-up each get their own instance.
         */
        fun checkIfOnBoardingNeedToBeShownUseCase() =
            CheckIfOnBoardingNeedToBeShownUseCase(onboardingRepositoryProvider.get(), onboardingSteps(), flavorConfigurationProvider.get())

        /** The app's one network monitor: it learns of the network from its callbacks, so it runs from the app's start. */
        val networkStatusTrackerProvider = DoubleCheck.provider(Provider { NetworkStatusTrackerFactory.provide(ConnectivityCheckerFactory.provide(context)) })

        /**
         * A new feature-status object per call, but each wraps the one cached network tracker, so
         * all of them report on the same monitor.
         */
        fun featureStatus() = FeatureStatusFactory.provide(
            InternetStatusDataSourceFactory.provide(networkStatusTrackerProvider.get())
        )

        /**
         * A new status use case per call over a fresh `featureStatus()`. Login presenters,
         * `listenableNetwork()` and the screen groups ask for it through lambdas.
         */
        fun evsaTraStatusUseCase() = EvsaTraStatusUseCase(featureStatus())

        /**
         * Builds a login check, a login use case and seven Get/Delete pairs of deep-link use cases
         * (confirm account, new user invited, non-activated invited, activated invited, activate
         * contract, forgot password, pay per charge). Each presenter gets its own wrapper, but all
         * wrappers act through the cached repository.
         */
        fun deepLinkUseCasesWrapper(): DeepLinkUseCasesWrapper {
            // Taken once so the fourteen Get/Delete use cases below hold one reference to the
            // cached deep-link repository.
            val repository = deepLinkRepositoryProvider.get()
            return DeepLinkUseCasesWrapper(
                IsUserLoggedUseCase(onboardingRepositoryProvider.get()),
                DeepLinkUseCaseModule.createGetConfirmAccountDeepLinkUseCase(repository),
                DeepLinkUseCaseModule.createDeleteConfirmAccountDeepLinkUseCase(repository),
                LoginUseCase(onboardingRepositoryProvider.get()),
                DeepLinkUseCaseModule.createGetNewUserInvitedDeepLinkUseCase(repository),
                DeepLinkUseCaseModule.createDeleteNewUserInvitedDeepLinkUseCase(repository),
                DeepLinkUseCaseModule.createGetNonActivatedUserInvitedDeepLinkUseCase(repository),
                DeepLinkUseCaseModule.createDeleteNonActivatedUserInvitedDeepLinkUseCase(repository),
                DeepLinkUseCaseModule.createGetActivatedUserInvitedDeepLinkUseCase(repository),
                DeepLinkUseCaseModule.createDeleteActivatedUserInvitedDeepLinkUseCase(repository),
                DeepLinkUseCaseModule.createGetActivateContractDeepLinkUseCase(repository),
                DeepLinkUseCaseModule.createDeleteActivateContractDeepLinkUseCase(repository),
                DeepLinkUseCaseModule.createGetForgotPasswordDeepLinkUseCase(repository),
                DeepLinkUseCaseModule.createDeleteForgotPasswordDeepLinkUseCase(repository),
                GetPayPerChargeDeepLinkUseCase(repository),
                DeepLinkUseCaseModule.createDeletePayPerChargeDeepLinkUseCase(repository),
            )
        }

        /**
         * Combines a connection observer and the status use case, each over its own
         * `featureStatus()`. Both still watch the same cached tracker.
         */
        fun listenableNetwork() = AppModule.provideListenableNetwork(ObserveConnectionUseCase(featureStatus()), evsaTraStatusUseCase())

        /**
         * A new bluetooth scan repository per call, each over a new `caldeRioDataRepository()`.
         * Callers that need one instance for several use cases, as `LorveVexFragment` does, keep
         * it in a local.
         */
        fun bluetoothScanRepository() = BluetoothScanRepositoryFactory.provide(caldeRioDataRepository())

        /**
         * A new `UserDataRepository` per call, so two calls give two repositories. It combines an
         * SDK user repository (remote service plus shared-preferences cache), a profile data
         * source and two mappers, each mapper with its own `ProfileMapper`.
         */
        fun userProfileApi() = UserDataRepository(
            AppModule.provideSdkUserRepository(
                context,
                ServiceUserDataSource(UserServiceFactory.provide(chargerSdk())),
                SharedPreferencesUserDataSource(coroutineDispatchers(), workRunnerProvider.get()),
            ),
            UserProfileDataSource(UserServiceFactory.provide(chargerSdk()), ui.errormapping.ApiErrorMapper()),
            ProfileMapper(),
            UserMapper(ProfileMapper()),
        )

        /**
         * A new installer repository per call over a `PriteTiaDataSource` on the app's data store.
         * It also reads the cached remote config.
         */
        fun identifyUserAsInstallerRepository() = installer.data.IdentifyUserAsInstallerDataRepository(
            pritetia.datasource.PriteTiaDataSource(app.di4.AppModule.provideDataStore(context), coroutineDispatchers()),
            remoteConfigProvider.get(),
        )

        /** The support contacts and FAQ links per country (the remote config's service info). */
        fun serviceInfoRepository(): app.help.data.ServiceInfoRepository =
            app.help.data.RemoteConfigServiceInfoRepository(remoteConfigProvider.get())

        /**
         * Builds the help routing from the user's country (through the shared login repository)
         * and the flavor configuration; a new router is made per call.
         */
        fun helpAndSupportNavigatorRouter() = HelpAndSupportNavigatorRouter(
            GetUserCountryUseCase(onboardingRepositoryProvider.get(), coroutineDispatchers()),
            flavorConfigurationProvider.get(),
        )

        /**
         * Cached, so the contact form's issue and report use cases, and any later caller, share
         * one report source and its billing service.
         */
        val reportDataSourceProvider: Provider<ReportDataSource> = DoubleCheck.provider(Provider {
            ReportDataSourceFactory.provide(context, coroutineDispatchers(), BillingReportServiceFactory.provide(chargerSdk()))
        })

        /**
         * Returns the cached report source; it is built on the first call.
         */
        fun reportDataSource(): ReportDataSource = reportDataSourceProvider.get()

        /**
         * A new set holding a single initializer is made on each call, so calling it twice would
         * give the application two initializer objects.
         */
        fun initializers(): Set<Initializer> = setOf(BrazeSetup(context, remoteConfigProvider.get(), CoroutineScopeFactory.provide()))

        /**
         * A new social auth client per call, with its own auth and account services from a fresh
         * SDK lookup. Main login and sign-up each call this twice and hold two clients.
         */
        fun socialAuthClient() = SocialAuthClientFactory.provide(
            PrivorioSdkFactory.provide(chargerSdkInitializerProvider.get()).let { sdk ->
                SdkSocialAuthDataSource(AuthServiceFactory.provide(sdk), AccountServiceFactory.provide(sdk), SocialAuthErrorMapper())
            }
        )

        /**
         * Built only when the application's lazy field is first read; it carries its own
         * `doLogoutUseCase()` and a `DongleManagerImpl` on the application context.
         */
        fun debugConfigComponent() = DebugConfigComponent(doLogoutUseCase(), DongleManagerImpl(context))

        /**
         * Hands `DoLogoutUseCase` eleven collaborators: the login repository, the notifier,
         * bluetooth scans, deep links, the skipped-charger callback, sessions, schedules, the
         * push-token flag, the installer repository, promotions and a logout performance tracker.
         * A store reaches the use case through this binding only if it is passed here.
         */
        fun doLogoutUseCase() = DoLogoutUseCase(
            onboardingRepositoryProvider.get(),
            cloudNotifierProvider.get(),
            bluetoothScanRepository(),
            deepLinkRepositoryProvider.get(),
            ChargerSelectionCallbackFactory.provide(SkippedChargerStoreFactory.provide(workRunnerProvider.get())),
            sessionsRepository(),
            scheduleRepository(),
            pushTokenCleanerFlag(),
            identifyUserAsInstallerRepository(),
            datasource2.DataSourceDelegate(app.promotion.PromotionLocalDataSource(app.di4.AppModule.providePromotionDataStore(context))),
            app.auth6.LogoutPerformanceTracker(analyticsProvider.get()),
        )

        /**
         * A remote source built on the SDK's query and scan services, commander preferences built
         * on the shared work runner, and a local source backed by the DAO of the cached database.
         */
        fun caldeRioDataRepository() = vallavan.data.repository.CaldeRioDataRepository(
            app.chargers2.CaldeRioDataSource(
                ChargerQueryServiceFactory.provide(chargerSdk()),
                BluetoothScanServiceFactory.provide(chargerSdk()),
                errors.mapper.ApiErrorMapper(ui.errormapping.ApiErrorMapper()),
            ),
            CommanderPrefsFactory.provide(workRunnerProvider.get()),
            charger.database.LocalJalraNiaSource(coroutineDispatchers(), chargerRepository()),
        )

        /**
         * The same mapper instance is handed to both the local and the remote notification
         * sources, so both convert with one object. The local source sits on the cached database.
         */
        fun sessionsRepository(): data.repository.SessionsRepository {
            // Read once so the repository and the remote source share one `ChargerProvider`
            // reference.
            val chargerProvider = chargerProviderProvider.get()
            // Created once per call and passed to both notification sources below.
            val mapper = AppModule.provideChargerNotificationMapper()
            // The factory receives dispatchers, the charger provider and the two notification
            // sources, and returns the sessions repository used by logout and the charger control
            // screens.
            return AppModule.provideChargerNotificationsRepository(
                coroutineDispatchers(),
                chargerProvider,
                charger.notification.LocalChargerNotificationsDatasource(chargersDatabase(), mapper),
                charger.notification.ChargerNotificationsRemoteDatasource(chargerProvider, mapper),
            )
        }

        /**
         * Wraps a new schedule repository, built on the shared charger provider, dispatchers and
         * work runner, in the data source that logout and the charger screens receive.
         */
        fun scheduleRepository(): datasource.ScheduleRepository = AppModule.provideRalteToDataSource(
            AppModule.provideRalteToRepository(chargerProviderProvider.get(), coroutineDispatchers(), workRunnerProvider.get())
        )

        /**
         * A DAO taken from the cached database on each call; all DAOs therefore read the same
         * database.
         */
        fun chargerRepository(): charger.database.ChargerRepository = ChargerDaoFactory.provide(chargersDatabase())

        /**
         * A new account service per call, from a fresh SDK lookup on the cached initializer.
         * Sign-up, password change and the user image screen use it.
         */
        fun accountService(): AccountService = AccountServiceFactory.provide(PrivorioSdkFactory.provide(chargerSdkInitializerProvider.get()))

        /**
         * Cached, so the `CountriesCache` inside lives for the process and every country use case
         * sees the same cached countries.
         */
        val countryRepositoryProvider: Provider<CountriesDataRepository> = DoubleCheck.provider(Provider {
            CountriesDataRepository(CountriesSdkDataSource(CountryServiceFactory.provide(chargerSdk()), app.country.ErrorMapper()), CountriesCache())
        })

        /**
         * A new time-zone repository per call, with an SDK source and a local source on the shared
         * work runner. `AvailabilityErrorMapper` is built twice: once directly and once inside the
         * `AvailabilityMapper`.
         */
        fun timeZoneRepository() = TimeZoneDataRepository(
            TimeZoneSdkDataSource(
                app.mapping4.ErrorMapper(NetworkErrorMapper()),
                TimeZoneMapper(),
                AvailabilityErrorMapper(),
                AvailabilityMapper(AvailabilityErrorMapper()),
                chargerProviderProvider.get(),
                CaldeRioServiceFactory.provide(chargerSdk()),
            ),
            TimeZonesLocalDataSource(workRunnerProvider.get(), coroutineDispatchers(), TimeZoneMapper()),
        )

        /** The assisted factory of the location picker's presenter (the view hands in itself and its scope). */
        fun locationPickerPresenterFactory() = object : LocationPickerPresenterFactory {
            // Called by the view with itself and its coroutine scope, and builds one presenter per
            // call. The countries repository and the time-zone repository are each read once, so
            // the two country use cases share the first, and the device time-zone use case and
            // `ChargerSource` share the second.
            override fun create(view: LocationPickerView, scope: CoroutineScope): PrivorioLocationPickerPresenter {
                // The cached countries repository feeds both use cases of the
                // `LocationPickerManagerImpl`.
                val countries = countryRepositoryProvider.get()
                // Taken once here; a second `timeZoneRepository()` call would build a separate
                // repository for `ChargerSource`.
                val timeZones = timeZoneRepository()
                // The presenter receives view, scope, country lookup, user country, an admin-area
                // lookup on the device location, time zones and the shared charger provider.
                return PrivorioLocationPickerPresenter(
                    view,
                    scope,
                    LocationPickerManagerImpl(GetCountriesUseCase(countries), GetStatesByCountryUseCase(countries)),
                    GetUserCountryUseCase(onboardingRepositoryProvider.get(), coroutineDispatchers()),
                    AdminAreaLookup(app.di4.AppModule.provideLocationSource(AndroidLocationProvider(context))),
                    GetDeviceTimeZoneUseCase(timeZones),
                    ChargerSource(timeZones),
                    chargerProviderProvider.get(),
                )
            }
        }

        /**
         * Reads the cached database; it is created on the first call from any DAO or notification
         * source.
         */
        fun chargersDatabase(): ChargersDatabase = chargersDatabaseProvider.get()

        /** The app's one in-memory copy of the charger's automatic-updates setting: the control screen's check fills it, the setting reads it. */
        val automaticUpdatesCache by lazy { app.solar.charger.SolarChargingCache(chargerProviderProvider.get()) }

        /** The pieces that the charger screens' view-model holders below share. */
        val chargerScreenParts by lazy {
            // Every dependency except the context is handed in as a lambda, so each is resolved
            // only when the parts ask. The `automaticUpdatesCache` lambda defers that lazy value's
            // creation until the same point.
            ChargerScreenParts(
                context, { analyticsProvider.get() }, { chargerProviderProvider.get() }, { zalriNorRepositoryProvider.get() }, { chargerSdk() },
                { chargerMapper() }, { flavorConfigurationProvider.get() }, { automaticUpdatesCache },
            )
        }

        /**
         * A new `SettingsViewModels` on each call. The activity component calls it for keys, the
         * view-model component for providers and BradaTra for a presenter, so each caller holds
         * its own. All of them share the one lazy `chargerScreenParts`.
         */
        fun settingsViewModels() = SettingsViewModels(
            context,
            { analyticsProvider.get() },
            { chargerProviderProvider.get() },
            { zalriNorRepositoryProvider.get() },
            { chargerSdk() },
            { workRunnerProvider.get() },
            { coroutineDispatchers() },
            { evsaTraStatusUseCase() },
            { flavorConfigurationProvider.get() },
            { countryRepositoryProvider.get() },
            { remoteConfigProvider.get() },
            { ConfigurationProviderImpl(if (PrivorioInfo.isDebugBuild) DebugDongleEnvironment() else ServiceProvider.createService()) },
            chargerScreenParts,
        )

        /** The charger control screen's view models; one instance, so their shared state is held once. */
        val chargerControlViewModels by lazy {
            // Resolved through lambdas, including `sessionsRepository()` and a build-type-chosen
            // configuration provider. The disconnect worker, the energy, vehicle-to-home,
            // programme and schedule screens and the connectivity flow all read this one lazily
            // created instance.
            ChargerControlViewModels(
                context, { analyticsProvider.get() }, { remoteConfigProvider.get() }, { chargerProviderProvider.get() },
                { zalriNorRepositoryProvider.get() }, { workRunnerProvider.get() }, { coroutineDispatchers() },
                { userProfileApi() }, { scheduleRepository() }, { timeZoneRepository() }, { bluetoothScanRepository() },
                { helpAndSupportNavigatorRouter() }, { featureStatus() }, { flavorConfigurationProvider.get() },
                { ConfigurationProviderImpl(if (PrivorioInfo.isDebugBuild) DebugDongleEnvironment() else ServiceProvider.createService()) },
                chargerScreenParts,
                { sessionsRepository() },
            )
        }

        /** The energy screens' view models. */
        val energyViewModels = EnergyViewModels(context, { analyticsProvider.get() }, { chargerProviderProvider.get() },
            { workRunnerProvider.get() }, { coroutineDispatchers() }, { chargerControlViewModels }, { remoteConfigProvider.get() }, chargerScreenParts)

        /** The vehicle-to-home and Quasar 2 screens' bindings. */
        val v2hViewModels = V2hViewModels(context, { analyticsProvider.get() }, { chargerProviderProvider.get() }, chargerScreenParts,
            { remoteConfigProvider.get() }, { userProfileApi() }, { chargerControlViewModels.realTimeStateHandler })

        /** The add-charger screens' bindings. */
        val addChargerScreens = AddChargerScreens(context, { analyticsProvider.get() }, { chargerSdk() }, { chargerProviderProvider.get() },
            { zalriNorRepositoryProvider.get() }, { remoteConfigProvider.get() }, { countryRepositoryProvider.get() }, { timeZoneRepository() },
            { chargerMapper() }, { identifyUserAsInstallerRepository() }, { workRunnerProvider.get() }, { coroutineDispatchers() },
            { bluetoothScanRepository() }, { evsaTraStatusUseCase() }, { userProfileApi() }, { chargerScreenParts })

        /** The charger's programmes' view models. */
        val programmeScreens by lazy {
            // Lazy because its lambdas read `chargerControlViewModels`: its repository, and the
            // configuration provider behind the charger service. They are resolved only when a
            // programme screen asks.
            ProgrammeScreens({ analyticsProvider.get() }, { evsaTraStatusUseCase() }, { chargerControlViewModels.alsaRiaRepository() }, chargerScreenParts,
                { remoteConfigProvider.get() }, { app.di6.AppModule.provideChargerService(context, chargerControlViewModels.configurationProvider()) })
        }

        /** The schedule and statistics screens' bindings. */
        val scheduleScreens = ScheduleScreens(context, { analyticsProvider.get() }, { chargerProviderProvider.get() }, { chargerSdk() },
            { remoteConfigProvider.get() }, { chargerMapper() }, { timeZoneRepository() },
            { GetChargerIdUseCase(app.di4.AppModule.createChargerRepository(chargerProviderProvider.get(), chargerMapper(), ChargerQueryServiceFactory.provide(chargerSdk()))) },
            { chargerControlViewModels.maxCurrentRepository() })

        /** The update, internet-connection and OCPP screens' bindings. */
        val updateScreens = UpdateScreens({ analyticsProvider.get() }, { evsaTraStatusUseCase() }, chargerScreenParts,
            { remoteConfigProvider.get() }, { featureStatus() })

        /**
         * A new charger mapper per call from four new sub-mappers; the last of them reads the
         * cached remote config.
         */
        fun chargerMapper() =
            ChargerMapper(SoldeLorMapper(), ChargerCurrencyMapper(), ChargerVersionInfoMapper(), ChargerEvnoRelMapper(remoteConfigProvider.get()))

        /**
         * A new clock source per call. The pin-code injection takes one and shares it among its
         * three screen-model factories.
         */
        fun pinCodeClock() = ClockSourceFactory.provide(
            context, workRunnerProvider.get(), chargerProviderProvider.get(), remoteConfigProvider.get(), coroutineDispatchers(),
        )

        /**
         * Sets the application's fields from this component. Debug config and notifier are handed
         * over lazily, and the others are built or fetched here.
         */
        override fun inject(application: PrivorioApplication) {
            // Called only for its side effect: the cached tracker is created now and the returned
            // value is dropped.
            networkStatusTrackerProvider.get()
            // Hands the application the cached analytics, creating it and the remote config if
            // this is their first use.
            PrivorioApplicationFieldSetters.injectAnalytics(application, analyticsProvider.get())
            // `DoubleCheck.lazy` builds the debug component, and the logout use case inside it, on
            // the first `get()` only, and returns that same object afterwards.
            PrivorioApplicationFieldSetters.injectDebugConfigComponent(application, DoubleCheck.lazy(Provider { debugConfigComponent() }))
            // The initializer set is built here and handed over; the application decides when to
            // run it.
            PrivorioApplicationFieldSetters.injectInitializers(application, initializers())
            // A lazy view of the cached notifier provider, so whenever the application reads it,
            // it gets the instance the rest of the graph uses.
            PrivorioApplicationFieldSetters.injectNotificationManager(application, DoubleCheck.lazy(cloudNotifierProvider))
            // Hands over the cached worker factory, whose map carries `DisconnectWorker`'s
            // assisted factory.
            PrivorioApplicationFieldSetters.injectWorkerFactory(application, hiltWorkerFactoryProvider.get())
        }

        /**
         * Sets four receiver fields on each call. The scope and the bluetooth repository are new
         * each time, while the notifier and the login repository behind the use case are the
         * cached ones.
         */
        override fun handleUpdate(receiver: UpdateReceiver) {
            UpdateReceiverInjector.injectScope(receiver, CoroutineScopeFactory.provide())
            UpdateReceiverInjector.injectCaldeRioRepository(receiver, bluetoothScanRepository())
            UpdateReceiverInjector.injectNotificationManager(receiver, cloudNotifierProvider.get())
            UpdateReceiverInjector.injectIsUserLoggedUseCase(receiver, IsUserLoggedUseCase(onboardingRepositoryProvider.get()))
        }

        /**
         * Returns an empty set, so this component contributes no value to that Hilt setting.
         */
        override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

        /**
         * Each call returns a new builder holding this singleton, so every retained component it
         * builds draws on the same caches.
         */
        override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = ActivityRetainedCBuilder(this)

        /**
         * Returns a new service builder bound to this singleton; services are injected from it.
         */
        override fun serviceComponentBuilder(): ServiceComponentBuilder = ServiceCBuilder(this)
    }

    /**
     * Builds the activity-retained component on top of the singleton.
     */
    private class ActivityRetainedCBuilder(private val singletonC: SingletonCImpl) : ActivityRetainedComponentBuilder {
        /**
         * Null until set; `build()` requires it.
         */
        private var savedStateHandleHolder: SavedStateHandleHolder? = null

        /**
         * Stores the holder after `Preconditions.checkNotNull` and returns this for chaining.
         */
        override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder): ActivityRetainedComponentBuilder {
            this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder)
            return this
        }

        /**
         * The holder must have been set, yet the component is built from `singletonC` alone, so
         * the holder only gates the build.
         */
        override fun build(): BaseViewModelComponent {
            checkNotNull(savedStateHandleHolder) { "${SavedStateHandleHolder::class.java.canonicalName} must be set" }
            return ActivityRetainedCImpl(singletonC)
        }
    }

    /**
     * Keeps the activity-retained lifecycle and opens activity components that share this retained
     * scope.
     */
    private class ActivityRetainedCImpl(val singletonC: SingletonCImpl) : BaseViewModelComponent() {
        /**
         * Cached per retained component, so every activity built from it reports the same
         * lifecycle object.
         */
        private val lifecycleProvider: Provider<ActivityRetainedLifecycle> = DoubleCheck.provider(Provider {
            ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle()
        })

        /**
         * Each activity builder carries this retained component, which it later passes on to the
         * view-model builders.
         */
        override fun activityComponentBuilder(): ActivityComponentBuilder = ActivityCBuilder(singletonC, this)

        /**
         * Returns the cached lifecycle; it is created on the first call.
         */
        override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycleProvider.get()
    }

    /**
     * Builds an activity component tied to one `Activity`, the singleton and the retained
     * component.
     */
    private class ActivityCBuilder(private val singletonC: SingletonCImpl, private val retainedC: ActivityRetainedCImpl) :
        ActivityComponentBuilder {
        /**
         * Null until `activity()` is called; `build()` refuses to proceed without it.
         */
        private var activity: Activity? = null

        /**
         * Stores the activity after `checkNotNull` and returns this for chaining.
         */
        override fun activity(activity: Activity): ActivityComponentBuilder {
            this.activity = Preconditions.checkNotNull(activity)
            return this
        }

        /**
         * Throws `IllegalStateException` naming `Activity` if none was given; otherwise it returns
         * a new activity component for that activity.
         */
        override fun build(): ActivityComponent {
            checkNotNull(activity) { "${Activity::class.java.canonicalName} must be set" }
            return ActivityCImpl(singletonC, retainedC, activity!!)
        }
    }

    /** The activity component: it implements the injectors of the screens that app.di5.BaseScreenComponent lists. */
    private class ActivityCImpl(
        private val singletonC: SingletonCImpl,
        private val retainedC: ActivityRetainedCImpl,
        private val activity: Activity,
    ) : app.di5.BaseScreenComponent(), SplashActivityInjector, MainLoginActivityInjector, EmailLoginActivityInjector, ForgotPasswordActivityInjector,
        MainContainerInjector, OnboardingActivityInjector, ZalraRiaInjector, IssueReportContainerInjector, AboutTheAppInjector, ChatBotInjector, OldAboutInjector, HelpAndSupportInjector, OldHelpSupportActivityInjector, ActivityComponent,
        SignUpActivityInjector, RegisterUserProfileInjector, UserConfigurationActivityInjector, PersonalInfoInjector,
        ChangePasswordActivityInjector, NewPasswordActivityInjector, NotificationsConfigActivityInjector, UserProfileActivityInjector,
        com.privorio.user_config.user_image.presentation.UserImageActivityInjector,
        PinCodeActivityInjector, ExperimentalFeaturesInjector, ChargerAdvancedOptionsInjector, ChargerVersionsInjector,
        com.privorio.obmerel.charger_info.presentation.BradaTraInjector,
        com.privorio.feature.set_ble_pin.presentation.SetBlePinInjector,
        PaymentScreensInjector by PaymentScreensInjection(activity, singletonC.paymentBindings),
        AddChargerScreensInjector by AddChargerScreensInjection(activity, singletonC.addChargerScreens),
        ScheduleScreensInjector by ScheduleScreensInjection(activity, singletonC.scheduleScreens),
        com.privorio.charger_schedules.info.presentation.ScheduleInfoActivityInjector by app.schedule5.ScheduleInfoInjection({ singletonC.analyticsProvider.get() }, { singletonC.chargerProviderProvider.get() }),
        EnergyScreensInjector by EnergyScreensInjection,
        UpdateScreensInjector by UpdateScreensInjection(singletonC.updateScreens),
        V2hScreensInjector by V2hScreensInjection(singletonC.v2hViewModels),
        InstallationOptionsInjector by InstallationOptionsInjection(singletonC.energyViewModels, { singletonC.listenableNetwork() }),
        app.di7.GridCodeScreensInjector by app.di7.GridCodeScreensInjection(
            activity, { singletonC.chargerProviderProvider.get() }, { singletonC.countryRepositoryProvider.get() }, { singletonC.analyticsProvider.get() },
        ),
        DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint,
        GeneratedComponent {
        // Cached per activity component, so the ZalraRia activity, the LorveVex fragment and the
        // connectivity flow opened in one activity share one navigator. The six navigators in the
        // set are all built on this component's activity.
        val compositeNavigatorProvider: Provider<CompositeNavigator> = DoubleCheck.provider(Provider {
            // `setOf` keeps all six entries because each is a distinct new object, so none is
            // dropped as a duplicate.
            CompositeNavigator(
                setOf(
                    HelpAndSupportNavigationImpl(activity, CoroutineScopeFactory.provide(), singletonC.helpAndSupportNavigatorRouter()),
                    Quasar2OnboardingNavigator(activity),
                    UpdateNavigationImpl(activity),
                    EvnoRelActivityLauncher(activity),
                    features.chargers.navigation.UserManagementNavigator(activity),
                    app.identify.installer.InstallerServiceProvider.toService(
                        com.privorio.features.identify_user_as_installer.PritaRexLauncher(activity),
                    ),
                )
            )
        })

        // The splash activity receives only the cached deep-link manager. The rest of the splash
        // logic comes from its view model in `ViewModelCImpl`.
        override fun inject(activity: SplashActivity) {
            // Reads the cached manager, creating it and its seven use cases if this is the first
            // deep-link request.
            SplashActivityFieldInjector.injectHelper(activity, singletonC.deepLinkManagerProvider.get())
        }

        // Each `socialAuthClient()` call builds its own client, so the social login use case and
        // `SocialSignInUseCase` hold separate ones. The deep-link wrapper is attached in `also`,
        // before the presenter is handed to the activity.
        override fun injectMainLoginActivity(mainLoginActivity: MainLoginActivity) {
            // The activity view comes from `MainLoginModule`, applied to the component's activity
            // rather than to the parameter.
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
                ).also { it.deepLinkUseCases = singletonC.deepLinkUseCasesWrapper() },
            )
        }

        // Same shape as main login, with `DoLoginUseCase` (shared login repository, cached
        // notifier, new push-token flag) in place of the social pieces.
        override fun injectEmailLoginActivity(emailLoginActivity: EmailLoginActivity) {
            // `deepLinkUseCases` is assigned in `also`, so the presenter holds its wrapper before
            // the activity receives it.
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
                ).also { it.deepLinkUseCases = singletonC.deepLinkUseCasesWrapper() },
            )
        }

        // The presenter gets a view derived from the component's activity, a forgot-password use
        // case on the shared login repository, and an analytics helper.
        override fun injectForgotPasswordActivity(forgotPasswordActivity: ForgotPasswordActivity) {
            // Set once per injection; a second call replaces the presenter with a new one.
            ForgotPasswordFieldInjector.setForgotPasswordPresenter(
                forgotPasswordActivity,
                ForgotPasswordPresenter(
                    ForgotPasswordModule.provideForgotPasswordActivity(activity),
                    ForgotPasswordUseCaseFactory.provide(singletonC.onboardingRepositoryProvider.get()),
                    ForgotPasswordModule.provideForgotPasswordPresenter(singletonC.analyticsProvider.get()),
                ),
            )
        }

        // The presenter takes the injected activity itself as its view, not the component's
        // `activity` field.
        override fun inject(overlayedActivity: OnboardingActivity) {
            // A new `OnboardingPresenter` per injection, reporting through the cached analytics.
            OnboardingActivityFieldInjector.injectActivityField(overlayedActivity, OnboardingPresenter(overlayedActivity, singletonC.analyticsProvider.get()))
        }

        // Sets two fields of the main activity, a container and a presenter, both built around the
        // same converted activity.
        override fun inject(overlayedActivity: MainActivity) {
            // Converts the component's activity once, so the container and the presenter receive
            // the same object.
            val mainActivity = ContainerProvider.asMainActivity(activity)
            // The container is built from the main activity and the cached remote config.
            MainActivityFieldInjector.injectFirstDependency(
                overlayedActivity,
                ContainerProvider.createContainer(mainActivity, singletonC.remoteConfigProvider.get()),
            )
            // The presenter's deep-link wrapper is set in `also` before the field is assigned, as
            // with the login screens.
            MainActivityFieldInjector.injectSecondDependency(
                overlayedActivity,
                MainPresenterFactory.instance(
                    mainActivity,
                    singletonC.coroutineDispatchers(),
                    singletonC.analyticsProvider.get(),
                    SurveyTracker(),
                    singletonC.flavorConfigurationProvider.get(),
                ).also { it.deepLinkUseCases = singletonC.deepLinkUseCasesWrapper() },
            )
        }

        // The issue report container gets a presenter on itself and the cached analytics.
        override fun injectActivity(activity: IssueReportContainerActivity) {
            // Sets the activity's store field through the generated-style Kotlin setter.
            IssueReportContainerFieldsKt.setActivityStore(
                activity,
                com.privorio.issue_report.presentation.container.IssueReportPresenter(activity, singletonC.analyticsProvider.get()),
            )
        }

        /** The about screen is a Compose screen whose view model comes from viewModels(). */
        override fun inject(activity: AboutTheAppActivity) = Unit

        /** The chat bot is a Compose screen whose view model comes from viewModels(). */
        override fun inject(activity: ChatBotActivity) = Unit

        /** The help and support hub is a Compose screen whose view model comes from hiltViewModel(). */
        override fun inject(activity: HelpAndSupportActivity) = Unit

        // Builds the old help presenter from the user's country, service info from remote config,
        // country list, network state, flavor and analytics.
        override fun injectActivity(activity: OldHelpSupportActivity) {
            // Each injection creates a new presenter and a new `listenableNetwork()`, but the
            // repositories behind them are the cached ones.
            OldHelpSupportActivityMembersInjector.injectPresenter(
                activity,
                OldHelpSupportPresenter(
                    activity,
                    GetUserCountryUseCase(singletonC.onboardingRepositoryProvider.get(), singletonC.coroutineDispatchers()),
                    app.help.domain.GetServiceInfoDataUseCase(singletonC.serviceInfoRepository()),
                    GetCountriesUseCase(singletonC.countryRepositoryProvider.get()),
                    singletonC.remoteConfigProvider.get(),
                    support.SupportTracker(singletonC.analyticsProvider.get()),
                    singletonC.listenableNetwork(),
                    singletonC.flavorConfigurationProvider.get(),
                    singletonC.analyticsProvider.get(),
                ),
            )
        }

        // The old about screen's presenter uses the user's country, an about tracker, the flavor
        // configuration and the cached analytics.
        override fun inject(activity: OldAboutActivity) {
            // One presenter per injection, set through the old about field injector.
            OldAboutFieldInjector.injectField(
                activity,
                AboutPresenter(
                    activity,
                    GetUserCountryUseCase(singletonC.onboardingRepositoryProvider.get(), singletonC.coroutineDispatchers()),
                    AboutTheAppTracker(singletonC.analyticsProvider.get()),
                    singletonC.flavorConfigurationProvider.get(),
                    singletonC.analyticsProvider.get(),
                ),
            )
        }

        // Hands the activity its component's cached composite navigator.
        override fun inject(zalraRiaActivity: ZalraRiaActivity) {
            // Creates the navigator set on first use within this activity component.
            ZalraRiaMembersInjector.injectDependency(zalraRiaActivity, compositeNavigatorProvider.get())
        }

        // All three screen-model factories receive one clock source, so they read time from the
        // same object.
        override fun inject(overlayedActivity: PinCodeActivity) {
            // Taken once; calling `pinCodeClock()` per factory would give each its own clock
            // source.
            val clock = singletonC.pinCodeClock()
            // The presenter's view is `PinCodeModule.toPinCodeActivity` applied to the component's
            // activity, not the parameter.
            PinCodeActivityFieldInjector.injectActivityField(
                overlayedActivity,
                PinCodePresenter(
                    PinCodeModule.toPinCodeActivity(activity),
                    ScreenModelFactoryB.create(clock),
                    ScreenModelFactoryA.create(clock),
                    ScreenModelFactoryC.create(clock),
                    PinCodeTracker(singletonC.analyticsProvider.get()),
                    singletonC.analyticsProvider.get(),
                ),
            )
        }

        // Sets no field of this activity.
        override fun inject(activity: ExperimentalFeaturesActivity) = Unit

        // Sets no field of this activity.
        override fun inject(activity: ChargerVersionsActivity) = Unit

        // Sets no field of this activity.
        override fun inject(increaseChargerEvnoRelActivity: com.privorio.feature.set_ble_pin.presentation.IncreaseChargerEvnoRelActivity) = Unit

        // The presenter comes from a fresh `SettingsViewModels`, which shares only
        // `chargerScreenParts` and the cached objects with other callers.
        override fun inject(bradaTraActivity: com.privorio.obmerel.charger_info.presentation.BradaTraActivity) {
            // Assigned straight to the activity's presenter property, with the activity passed in
            // as the presenter's view.
            bradaTraActivity.presenter = singletonC.settingsViewModels().bradaTraPresenter(bradaTraActivity)
        }

        // The three gesture use cases share one repository built on the shared charger provider.
        override fun inject(chargerAdvancedOptionsActivity: ChargerAdvancedOptionsActivity) {
            // Built once here so get, set and status all work on the same gesture repository.
            val repository = GesturesDataConfigRepository(
                PrivorioChargerRepository(singletonC.chargerProviderProvider.get()),
                ConfigMapper(),
                AvailabilityMapper(AvailabilityErrorMapper()),
            )
            // `activity as ChargerAdvancedOptionsView` throws `ClassCastException` if the activity
            // that built this component does not implement that view.
            ChargerAdvancedOptionsActivityInjector.injectPresenter(
                chargerAdvancedOptionsActivity,
                ChargerAdvancedOptionsPresenter(
                    activity as ChargerAdvancedOptionsView,
                    GetGestureConfigUseCase(repository),
                    SetGestureConfigUseCase(repository),
                    GetGesturesStatusUseCase(repository),
                    SolraNoAnalytics(singletonC.analyticsProvider.get()),
                    singletonC.analyticsProvider.get(),
                ),
            )
        }

        // Builds sign-up from account, login, activation and social pieces. `socialAuthClient()`
        // is called twice, so the social sign-up factory and the sign-in use case hold separate
        // clients.
        override fun inject(signUpActivity: SignUpActivity) {
            // A new presenter per injection, with the activity itself as its view.
            SignUpActivityFieldInjector.injectPresenter(
                signUpActivity,
                SignUpPresenter(
                    signUpActivity,
                    SignUpUseCase(PolicyTermsRepository(SignUpDataSource(singletonC.accountService(), SessionMapper()))),
                    singletonC.setUserLoggedUseCase(),
                    ActivationUseCase(singletonC.onboardingRepositoryProvider.get()),
                    SocialSignUpUseCaseFactory.provide(
                        singletonC.socialAuthClient(),
                        SocialSignInUseCase(
                            singletonC.socialAuthClient(),
                            singletonC.onboardingRepositoryProvider.get(),
                            singletonC.cloudNotifierProvider.get(),
                            singletonC.pushTokenCleanerFlag(),
                        ),
                    ),
                    singletonC.checkIfOnBoardingNeedToBeShownUseCase(),
                    SurveyTracker(),
                    RegistrationAnalytics(singletonC.signInAnalytics(), singletonC.analyticsProvider.get()),
                    singletonC.flavorConfigurationProvider.get(),
                    singletonC.remoteConfigProvider.get(),
                ),
            )
        }

        /** The profile choice is a Compose screen whose view model comes from hiltViewModel(). */
        override fun inject(overlayedActivity: RegisterUserProfileActivity) = Unit

        /** Only hosts the account menu fragment. */
        override fun injectActivity(activity: UserConfigurationActivity) = Unit

        // Each `userProfileApi()` call builds a separate repository, so the get and save use cases
        // hold two different `UserDataRepository` objects.
        override fun inject(activity: PersonalInfoActivity) {
            // The presenter also gets network state, a commander-2 check on the SDK's query
            // service, a phone validator and analytics.
            PersonalInfoFieldInjector.injectField(
                activity,
                PersonalInfoPresenter(
                    activity,
                    GetUserDataUseCase(singletonC.userProfileApi()),
                    SaveUserDataUseCase(singletonC.userProfileApi()),
                    singletonC.listenableNetwork(),
                    UserHasCommander2UseCase(ChargerQueryServiceFactory.provide(singletonC.chargerSdk())),
                    PhoneValidator(),
                    singletonC.analyticsProvider.get(),
                ),
            )
        }

        // Password change goes through an SDK data source on a fresh account service, wrapped by
        // `AppModule`'s repository.
        override fun inject(activity: ChangePasswordActivity) {
            // The field setter is named `setViewModel` but receives a presenter.
            ChangePasswordFieldInjector.setViewModel(
                activity,
                ChangePasswordPresenter(
                    activity,
                    ChangePasswordUseCase(AppModule.provideChangePasswordRepository(SdkChangePasswordDataSource(singletonC.accountService()))),
                    ChangePasswordTracker(singletonC.analyticsProvider.get()),
                ),
            )
        }

        // The password reset uses the shared login repository.
        override fun inject(activity: NewPasswordActivity) {
            // A new presenter per injection, with the activity as its view.
            NewPasswordFieldInjector.setViewModel(
                activity,
                NewPasswordPresenter(activity, ResetPasswordUseCase(singletonC.onboardingRepositoryProvider.get()), singletonC.analyticsProvider.get()),
            )
        }

        // One notifications data source is built here and shared by the fetch and save use cases.
        override fun injectNotificationsConfigActivity(notificationsConfigActivity: NotificationsConfigActivity) {
            // Built from the SDK's notifications service through `NotificationsRepository` and its
            // data-source factory.
            val notifications = NotificationDataSourceFactory.provide(NotificationsRepository(NotificationsServiceFactory.provide(singletonC.chargerSdk())))
            // The presenter takes the activity as view, the two config use cases and the cached
            // analytics.
            NotificationsConfigActivityFieldInjector.injectNotificationsConfigActivityField(
                notificationsConfigActivity,
                NotificationsConfigPresenter(
                    notificationsConfigActivity,
                    FetchConfigUseCase(notifications),
                    SaveConfigUseCase(notifications),
                    singletonC.analyticsProvider.get(),
                ),
            )
        }

        /** The profile type is a Compose screen whose view model comes from hiltViewModel(). */
        override fun injectActivity(activity: UserProfileActivity) = Unit

        /** The profile photo: the camera keeps the picture in the face image storage, from which it is uploaded. */
        override fun injectActivity(activity: com.privorio.user_config.user_image.presentation.UserImageActivity) {
            // One storage object on the application context feeds both the camera factory and the
            // image repository, so the picture is read from where it was written.
            val storage = AppModule.provideFaceImageStorage(activity.applicationContext)
            // An anonymous `CameraFactory`: each `createCamera` call builds a new `PhotoCamera`
            // with the given context and renderer and the shared storage.
            com.privorio.user_config.user_image.presentation.UserImageActivityMembersInjector.injectCallback(activity, object : app.camera2.CameraFactory {
                // The context passed in is the caller's, while storage stays the one built above
                // from the application context.
                override fun createCamera(context: android.content.Context, cameraRenderer: app.preview.PreviewController) =
                    app.camera2.PhotoCamera(context, cameraRenderer, storage)
            })
            // The presenter gets the activity, analytics and a contract fetcher over the image
            // repository, which pairs the shared storage with an SDK image source.
            com.privorio.user_config.user_image.presentation.UserImageActivityMembersInjector.injectNavigator(
                activity,
                com.privorio.user_config.user_image.presentation.UserImagePresenter(
                    activity,
                    singletonC.analyticsProvider.get(),
                    app.contracts.domain.ContractFetcher(
                        com.privorio.user_config.user_image.data.UserImageRepository(storage, user.image.SdkUserImageDataSource(singletonC.accountService())),
                    ),
                ),
            )
        }

        // A new `ViewModelCBuilder` is handed to the factory on each call, together with this
        // component's view-model keys.
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), ViewModelCBuilder(singletonC, retainedC))

        // Merges seven screen keys with the keys of the screen groups. Kotlin's Map `+` keeps the
        // right-hand value on a repeated key: if `settingsViewModelKeys()` mapped K to false and
        // `chargerControlViewModels.keys()` mapped K to true, K ends up true.
        override fun getViewModelKeys(): Map<Class<*>, Boolean> =
            LazyClassKeyMap.of(
                mapOf(
                    SplashRouteNames.routeClassName to SplashFlags.isEnabled(), LorvaBexViewModelName.logTag to LorvaBexFlags.isEnabled(),
                    RegisterUserProfileRouteNames.routeName to RegisterUserProfileFlags.isEnabled(),
                    UserProfileTargetClassNameHolder.className to UserProfileFeatureToggle.isEnabled(),
                    AboutTheAppClassRegistry.className to AboutTheAppFeatureFlags.isEnabled(),
                    ChatBotClassRegistry.className to ChatBotFeatureFlags.isEnabled(),
                    HelpClassRegistry.className to HelpFeatureFlags.isEnabled(),
                ) +
                    settingsViewModelKeys() + singletonC.chargerControlViewModels.keys() + singletonC.addChargerScreens.keys() + singletonC.programmeScreens.keys() +
                    singletonC.scheduleScreens.keys() + singletonC.energyViewModels.keys() +
                    singletonC.updateScreens.keys() + singletonC.v2hViewModels.keys()
            )

        // Returns a new view-model builder sharing this component's singleton and retained
        // component.
        override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = ViewModelCBuilder(singletonC, retainedC)

        // Each call returns a fragment builder that carries this activity component, which is how
        // fragments reach its navigator and view-model factory.
        override fun fragmentComponentBuilder(): FragmentComponentBuilder = FragmentCBuilder(singletonC, this)

        /** The charger settings' view-model keys. */
        private fun settingsViewModelKeys(): Map<String, Boolean> = singletonC.settingsViewModels().keys()

        // The view builder carries only the singleton; views get nothing from the activity
        // component.
        override fun viewComponentBuilder(): ViewComponentBuilder = ViewCBuilder(singletonC)
    }

    /**
     * Builds one view-model component per view model request, from a `SavedStateHandle` and a
     * lifecycle.
     */
    private class ViewModelCBuilder(private val singletonC: SingletonCImpl, private val retainedC: ActivityRetainedCImpl) :
        ViewModelComponentBuilder {
        /**
         * Null until set; `build()` requires it and passes it into the component.
         */
        private var savedStateHandle: SavedStateHandle? = null
        /**
         * Null until set; `build()` requires it but does not pass it on.
         */
        private var viewModelLifecycle: ViewModelLifecycle? = null

        /**
         * Stores the handle after `checkNotNull` and returns this for chaining.
         */
        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
            savedStateHandle = Preconditions.checkNotNull(handle)
            return this
        }

        /**
         * Stores the lifecycle after `checkNotNull` and returns this for chaining.
         */
        override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle)
            return this
        }

        /**
         * Both values must be set, or `IllegalStateException` names the one that is missing.
         */
        override fun build(): BaseDialogComponent {
            checkNotNull(savedStateHandle) { "${SavedStateHandle::class.java.canonicalName} must be set" }
            checkNotNull(viewModelLifecycle) { "${ViewModelLifecycle::class.java.canonicalName} must be set" }
            // Only the handle reaches the component; every screen group's
            // `providers(savedStateHandle)` call receives it.
            return ViewModelCImpl(singletonC, savedStateHandle!!)
        }
    }

    /**
     * Holds one `SavedStateHandle` and builds view models from the singleton's bindings.
     */
    private class ViewModelCImpl(private val singletonC: SingletonCImpl, private val savedStateHandle: SavedStateHandle) :
        BaseDialogComponent() {
        /**
         * A plain `Provider`, not `DoubleCheck`, so each `get()` builds a new `SplashViewModel`.
         */
        private val splashViewModelProvider: Provider<ViewModel> = Provider {
            // Read once so all three use cases of the splash screen hold the same repository
            // reference.
            val onboardingRepository = singletonC.onboardingRepositoryProvider.get()
            // One dispatchers object for the version preference manager below.
            val dispatchers = singletonC.coroutineDispatchers()
            // The view model receives login, onboarding, version and deep-link checks, remote
            // config twice (raw and wrapped by `RemoteConfigManager` with
            // `FirebaseRemoteConfig.getInstance()`), and analytics.
            SplashViewModel(
                IsUserLoggedUseCase(onboardingRepository),
                CheckOnboardingNeededUseCase(onboardingRepository, singletonC.onboardingSteps()),
                AppModule.provideAppVersionPrefManager(dispatchers, singletonC.workRunnerProvider.get()),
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

        /**
         * Builds the LorvaBex view model on each `get()` from device, location, permission and
         * map-visit pieces.
         */
        private val lorvaBexViewModelProvider: Provider<ViewModel> = Provider {
            // The singleton's context getter is read once and reused by every source below.
            val context = singletonC.context
            // One SDK version provider is shared by the platform service and the permission
            // mapper.
            val sdkVersionProvider = SdkVersionProviderFactory.provide()
            // One device source feeds both the online checker and the linked checker.
            val deviceSource = AppModule.provideDeviceTelephonyDataSource(
                PlatformServiceFactory.provide(context, sdkVersionProvider),
                BluetoothDataSource(context),
                context,
            )
            // One repository is shared by the map-visit query and the updater, so both work on the
            // same local source.
            val mapVisitedRepository = FeatureDataRepository(LorvaBexLocalDataSource(context))
            // The same online checker goes to the view model and to the settings launcher.
            val deviceOnlineChecker = DeviceOnlineChecker(deviceSource)
            // Each `ConfigProvider().getDefaultConfig()` call builds its own provider for the
            // permission requester and the settings launcher.
            LorvaBexViewModel(
                LocationManagerImpl(context),
                MapAnalytics(singletonC.analyticsProvider.get()),
                GetUserUseCase(singletonC.onboardingRepositoryProvider.get()),
                deviceOnlineChecker,
                PermissionsRequester(
                    ConfigProvider().getDefaultConfig(),
                    PermissionToManifestPermissionMapper(sdkVersionProvider),
                    ManifestPermissionMapper(),
                ),
                DeviceSettingsForResultLauncher(ConfigProvider().getDefaultConfig(), deviceOnlineChecker, DeviceLinkedChecker(deviceSource)),
                MapVisitedQuery(mapVisitedRepository),
                MapVisitedUpdater(mapVisitedRepository),
            )
        }

        /**
         * The profile-choice view model needs only a tracker on analytics.
         */
        private val registerUserProfileViewModelProvider: Provider<ViewModel> = Provider {
            // A new view model per `get()`.
            RegisterUserProfileViewModel(UserProfileTracker(singletonC.analyticsProvider.get()))
        }

        /**
         * One user repository is shared by the fetch and save use cases here.
         */
        private val userProfileViewModelProvider: Provider<ViewModel> = Provider {
            // Taken once, unlike PersonalInfo, so both use cases act on one repository.
            val userProfileApi = singletonC.userProfileApi()
            // The view model also gets an account-type tracker on the cached analytics.
            UserProfileViewModel(
                FetchUserProfileUseCase(userProfileApi),
                SaveUserProfileUseCase(userProfileApi),
                AccountTypeAnalytics(singletonC.analyticsProvider.get()),
            )
        }

        /**
         * The about view model gets a legal-documents resolver (user country, context, flavor), a
         * tracker, and the app's version name.
         */
        private val aboutTheAppViewModelProvider: Provider<ViewModel> = Provider {
            // `getPackageInfo` is called with flags 0 for the app's own package; a null
            // `versionName` becomes an empty string through `orEmpty()`.
            AboutTheAppViewModel(
                LegalDocumentsUriResolver(
                    GetUserCountryUseCase(singletonC.onboardingRepositoryProvider.get(), singletonC.coroutineDispatchers()),
                    singletonC.context,
                    singletonC.flavorConfigurationProvider.get(),
                ),
                AboutTheAppTracker(singletonC.analyticsProvider.get()),
                singletonC.context.packageManager.getPackageInfo(singletonC.context.packageName, 0).versionName.orEmpty(),
            )
        }

        /**
         * The help hub's view model gets the FAQ URL use case, a support tracker and the cached
         * remote config.
         */
        private val helpAndSupportViewModelProvider: Provider<ViewModel> = Provider {
            // The FAQ use case reads service info from remote config and the user's data from the
            // shared login repository.
            HelpAndSupportViewModel(
                app.help.domain.GetFaqUrlUseCase(singletonC.serviceInfoRepository(), singletonC.onboardingRepositoryProvider.get()),
                support.SupportTracker(singletonC.analyticsProvider.get()),
                singletonC.remoteConfigProvider.get(),
            )
        }

        /**
         * The chat bot needs only connection state and remote config.
         */
        private val chatBotViewModelProvider: Provider<ViewModel> = Provider {
            // A new connection observer per `get()`, over a fresh feature status on the shared
            // tracker.
            ChatBotViewModel(ObserveConnectionUseCase(singletonC.featureStatus()), singletonC.remoteConfigProvider.get())
        }

        /**
         * Merges the seven screen providers with the providers of every screen group, each given
         * this component's handle. On a repeated key, `+` keeps the right-hand provider.
         */
        override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<ViewModel>> =
            LazyClassKeyMap.of(
                mapOf<String, javax.inject.Provider<ViewModel>>(
                    SplashScreenNames.viewModelClassName to splashViewModelProvider,
                    LorvaBexViewModelKey.logTag to lorvaBexViewModelProvider,
                    RegisterUserProfileViewModelKey.routeKey to registerUserProfileViewModelProvider,
                    UserProfileTargetClassName.className to userProfileViewModelProvider,
                    AboutTheAppClassReference.className to aboutTheAppViewModelProvider,
                    ChatBotClassReference.className to chatBotViewModelProvider,
                    HelpClassReference.className to helpAndSupportViewModelProvider,
                ) + settingsViewModels() + singletonC.chargerControlViewModels.providers(savedStateHandle) +
                    singletonC.addChargerScreens.providers(savedStateHandle) + singletonC.scheduleScreens.providers(savedStateHandle) +
                    singletonC.programmeScreens.providers(savedStateHandle) +
                    singletonC.energyViewModels.providers(savedStateHandle) +
                    singletonC.updateScreens.providers(savedStateHandle) + singletonC.v2hViewModels.providers(savedStateHandle)
            )

        /**
         * Returns an empty map: no assisted view-model factory is offered by this component.
         */
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

        /** The charger settings' view models. */
        private fun settingsViewModels(): Map<String, javax.inject.Provider<ViewModel>> =
            singletonC.settingsViewModels().providers(savedStateHandle)
    }

    /**
     * Builds a fragment component from the singleton, the owning activity component and one
     * fragment.
     */
    private class FragmentCBuilder(private val singletonC: SingletonCImpl, private val activityC: ActivityCImpl) : FragmentComponentBuilder {
        /**
         * Null until set; `build()` requires it.
         */
        private var fragment: Fragment? = null

        /**
         * Stores the fragment after `checkNotNull` and returns this for chaining.
         */
        override fun fragment(fragment: Fragment): FragmentComponentBuilder {
            this.fragment = Preconditions.checkNotNull(fragment)
            return this
        }

        /**
         * Throws `IllegalStateException` naming `Fragment` if none was given; otherwise it returns
         * a new fragment component.
         */
        override fun build(): FragmentComponent {
            checkNotNull(fragment) { "${Fragment::class.java.canonicalName} must be set" }
            // The `!!` cannot throw after the check above.
            return FragmentCImpl(singletonC, activityC, fragment!!)
        }
    }

    /** The fragment component: it implements the injectors of the fragments that app.di5.BaseStatefulComponent lists. */
    private class FragmentCImpl(
        private val singletonC: SingletonCImpl,
        private val activityC: ActivityCImpl,
        private val fragment: Fragment,
    ) : app.di5.BaseStatefulComponent(), LorveVexFragmentInjector, AlraViaFragmentInjector, LorvaBexFragmentInjector, UserConfigurationFragmentInjector,
        PaymentFragmentsInjector by PaymentFragmentsInjection(fragment, singletonC.paymentBindings),
        ChargingSessionFragmentInjector by StatisticsFragmentsInjection(singletonC.scheduleScreens),
        app.di7.GridCodePagesInjector by app.di7.GridCodePagesInjection({ singletonC.chargerProviderProvider.get() }, { singletonC.analyticsProvider.get() }),
        com.privorio.charger_schedules.info.presentation.ScheduleInfoFragmentInjector by app.schedule5.ScheduleInfoInjection({ singletonC.analyticsProvider.get() }, { singletonC.chargerProviderProvider.get() }),
        FragmentComponentInjectable, app.regulation.view.RegulationFragmentInjector,
        com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowInjector,
        FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {

        // The view-with-fragment builder is built without the singleton, since the component it
        // yields holds no bindings.
        override fun viewWithFragmentComponentBuilder(): ViewWithFragmentComponentBuilder = ViewWithFragmentCBuilder()

        // The PelmeNix info presenter comes from the add-charger screen group.
        override fun injectPelmeNixInfoFragment(fragment: app.regulation.view.PelmeNixInfoFragment) {
            // Assigned directly to the fragment's presenter property.
            fragment.presenter = singletonC.addChargerScreens.pelmeNixInfoPresenter(fragment)
        }

        // Delegates to the activity component, so view models in fragments see the same keys and
        // view-model builder as the activity.
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            activityC.getHiltInternalFactoryFactory()

        /** The connectivity flow: its presenter connects the open charger as its screen asks. */
        override fun inject(connectivityFlowFragment: com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowFragment) {
            // The presenter comes from `chargerControlViewModels`, so the connectivity flow works
            // through that shared holder.
            com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowFieldInjector.setFragmentPresenter(
                connectivityFlowFragment, singletonC.chargerControlViewModels.connectivityFlowPresenter(connectivityFlowFragment),
            )
            // The navigator is the activity component's cached one.
            com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowFieldInjector.setFeatureNavigator(
                connectivityFlowFragment, activityC.compositeNavigatorProvider.get(),
            )
        }

        // Builds the LorveVex presenter, the intent factory and the navigator. The locals hold
        // objects that several arguments share, so each is built once per injection.
        override fun injectMembers(fragment: LorveVexFragment) {
            // Shared by the user use case below.
            val onboardingRepository = singletonC.onboardingRepositoryProvider.get()
            // Shared by the BLE checker, trackers and presenter.
            val analytics = singletonC.analyticsProvider.get()
            // Shared by the CaldeRio API, the PritaRex check, the welcome email check and the
            // presenter.
            val remoteConfig = singletonC.remoteConfigProvider.get()
            // One bluetooth repository feeds the home, scan and clear-cache use cases.
            val bluetoothScanRepository = singletonC.bluetoothScanRepository()
            // One SDK version provider feeds the BLE checker, the permission mapper and the
            // presenter.
            val sdkVersionProvider = SdkVersionProviderFactory.provide()
            // One user repository feeds three checks: PritaRex, installer and welcome email.
            val userProfileApi = singletonC.userProfileApi()
            // `this.fragment` is the component's fragment, used for the view and the BLE checker,
            // while the parameter `fragment` receives the fields.
            FragmentFieldInjector.injectViewModel(
                fragment,
                LorveVexPresenter(
                    ScreenModule.provideView(this.fragment),
                    HomeCaldeRioUseCase(bluetoothScanRepository, QuaraRioApiFactory.provide(remoteConfig, RemoteConfigMapperFactory.provide())),
                    ScreenModule.provideBleConditionsChecker(
                        ScreenModule.provideView(this.fragment),
                        BluetoothStatusCheckerFactory.provide(singletonC.context),
                        analytics,
                        sdkVersionProvider,
                    ),
                    BluetoothScanUseCase(bluetoothScanRepository),
                    ClearChargerCacheUseCase(bluetoothScanRepository),
                    GetUserUseCase(onboardingRepository),
                    singletonC.evsaTraStatusUseCase(),
                    ShouldShowQuasar2OnboardingUseCase(
                        Quasar2OnboardingRepository(Quasar2OnboardingDataSource(app.di4.AppModule.provideDataStore(singletonC.context)))
                    ),
                    ScreenModule.provideFenleVelMapper(),
                    CrashReporterFactory.provide(),
                    singletonC.doLogoutUseCase(),
                    remoteConfig,
                    ZalriNorAnalytics(analytics),
                    BleScanReporter(analytics),
                    SetCyviLix(singletonC.zalriNorRepositoryProvider.get()),
                    singletonC.belteMexTracker(),
                    PermissionsRequester(
                        ConfigProvider().getDefaultConfig(),
                        PermissionToManifestPermissionMapper(sdkVersionProvider),
                        ManifestPermissionMapper(),
                    ),
                    sdkVersionProvider,
                    singletonC.chargerProviderProvider.get(),
                    LorveVexTracker(analytics),
                    ShouldShowPritaRexUseCase(
                        singletonC.identifyUserAsInstallerRepository(),
                        userProfileApi,
                        singletonC.flavorConfigurationProvider.get(),
                        remoteConfig,
                    ),
                    CheckIsUserInstallerUseCase(userProfileApi),
                    ShouldShowWelcomeEmailScreenUseCase(remoteConfig, userProfileApi),
                    analytics,
                ),
            )
            // The charger mapper is built inline with the same four sub-mappers as
            // `chargerMapper()`.
            FragmentFieldInjector.injectPresenter(
                fragment,
                ZalraRiaIntentFactory(
                    GetChargerIdUseCase(
                        app.di4.AppModule.createChargerRepository(
                            singletonC.chargerProviderProvider.get(),
                            ChargerMapper(SoldeLorMapper(), ChargerCurrencyMapper(), ChargerVersionInfoMapper(), ChargerEvnoRelMapper(singletonC.remoteConfigProvider.get())),
                            ChargerQueryServiceFactory.provide(singletonC.chargerSdk()),
                        )
                    )
                ),
            )
            // The navigator is the activity component's cached one, shared with the ZalraRia
            // activity.
            FragmentFieldInjector.injectNavigator(fragment, activityC.compositeNavigatorProvider.get())
        }

        // Sets five fragment properties directly; the two AlraVia use cases share one remote data
        // source.
        override fun injectFragment(fragment: AlraViaFragment) {
            // Built once on the shared charger provider and the SDK's BradaTra service.
            val chargerRemoteDataSource = ChargerRemoteDataSourceFactory.provide(
                singletonC.chargerProviderProvider.get(),
                BradaTraServiceFactory.provide(singletonC.chargerSdk()),
            )
            // Both AlraVia use cases below receive this one remote source.
            fragment.getAlraViaInfoUseCase = GetAlraViaInfoUseCase(chargerRemoteDataSource)
            // Same data source as the info use case above.
            fragment.getAlraViaActiveSessionUseCase = GetAlraViaActiveSessionUseCase(chargerRemoteDataSource)
            // The unpaid check reads payments through an SDK source and payment-method preferences
            // on the shared work runner.
            fragment.unpaidPaymentChecker = UnpaidPaymentChecker(
                AppModule.provideUserPaymentsRepository(
                    SdkUserPaymentsDataSource(ChargerPaymentServiceFactory.provide(singletonC.chargerSdk())),
                    PaymentMethodPreferencesFactory.provide(singletonC.workRunnerProvider.get()),
                )
            )
            // Writes to the shared connection repository.
            fragment.setCyviLix = SetCyviLix(singletonC.zalriNorRepositoryProvider.get())
            // The cached analytics instance.
            fragment.analytics = singletonC.analyticsProvider.get()
        }

        // Sets no field on the fragment; a LorvaBex view-model provider is in
        // `getHiltViewModelMap`.
        override fun injectFragment(lorvaBexFragmentA: LorvaBexFragment) = Unit

        // The contact form gets an issue report presenter; the issue and report use cases share
        // one report source.
        override fun injectFragment(contactFormFragment: ContactFormFragment) {
            // The cached report source, read once for both use cases.
            val reports = singletonC.reportDataSource()
            // The container view comes from the component's fragment, not from the parameter.
            FragmentInjectorSetter.injectFragment(
                contactFormFragment,
                app.fragments.IssueReportPresenter(
                    IssueReportFragmentModule.asContainerFragment(fragment),
                    CaldeRioFetcher(singletonC.bluetoothScanRepository()),
                    IssueReportFragmentModule.provideIssueUseCase(reports),
                    GetUserUseCase(singletonC.onboardingRepositoryProvider.get()),
                    IssueReportFragmentModule.provideReportUseCase(reports),
                    singletonC.analyticsProvider.get(),
                ),
            )
        }

        // `this.fragment as UserConfigurationFragment` throws `ClassCastException` if this
        // component was built for another fragment type.
        override fun injectFragment(fragment: UserConfigurationFragment) {
            // The presenter gets logout, network state, a support tracker, remote config, help
            // routing, flavor and analytics.
            UserConfigurationFragmentMembersInjector.injectNavigator(
                fragment,
                UserConfigurationPresenter(
                    this.fragment as UserConfigurationFragment,
                    GetUserUseCase(singletonC.onboardingRepositoryProvider.get()),
                    singletonC.doLogoutUseCase(),
                    singletonC.listenableNetwork(),
                    ContactSupportTracker(singletonC.analyticsProvider.get()),
                    singletonC.remoteConfigProvider.get(),
                    singletonC.helpAndSupportNavigatorRouter(),
                    singletonC.flavorConfigurationProvider.get(),
                    singletonC.analyticsProvider.get(),
                ),
            )
        }
    }

    /**
     * Builds a view component carrying only the singleton.
     */
    private class ViewCBuilder(private val singletonC: SingletonCImpl) : ViewComponentBuilder {
        /**
         * Null until set; `build()` requires it.
         */
        private var view: View? = null

        /**
         * Stores the view after `checkNotNull` and returns this for chaining.
         */
        override fun view(view: View): ViewComponentBuilder {
            this.view = Preconditions.checkNotNull(view)
            return this
        }

        /**
         * Requires the view but does not pass it on; the component gets only `singletonC`.
         */
        override fun build(): ViewComponent {
            checkNotNull(view) { "${View::class.java.canonicalName} must be set" }
            return ViewCImpl(singletonC)
        }
    }

    /** The view component; to extend app.di5.BaseLocationPickerComponent once its view is in the build. */
    private class ViewCImpl(private val singletonC: SingletonCImpl) : LocationPickerInjector, ViewComponent, GeneratedComponent {
        /**
         * The location picker receives a presenter factory, and creates its presenter later with
         * itself and its scope.
         */
        override fun inject(privorioLocationPicker: PrivorioLocationPicker) {
            // A new factory object per injection; each presenter it makes still reads the cached
            // country repository.
            LocationPickerFieldInjector.setFactory(privorioLocationPicker, singletonC.locationPickerPresenterFactory())
        }
    }

    /**
     * Builds the view-with-fragment component, which carries no bindings.
     */
    private class ViewWithFragmentCBuilder : ViewWithFragmentComponentBuilder {
        /**
         * Null until set; `build()` requires it.
         */
        private var view: View? = null

        /**
         * Stores the view after `checkNotNull` and returns this for chaining.
         */
        override fun view(view: View): ViewWithFragmentComponentBuilder {
            this.view = Preconditions.checkNotNull(view)
            return this
        }

        /**
         * Throws `IllegalStateException` naming `View` if none was set; otherwise it returns an
         * empty component.
         */
        override fun build(): ViewWithFragmentComponent {
            checkNotNull(view) { "${View::class.java.canonicalName} must be set" }
            return ViewWithFragmentCImpl()
        }
    }

    /** The component of views inside fragments: no such view takes an injection. */
    private class ViewWithFragmentCImpl : app.di5.BaseInjectableComponent()

    /**
     * Builds a service component that carries only the singleton.
     */
    private class ServiceCBuilder(private val singletonC: SingletonCImpl) : ServiceComponentBuilder {
        /**
         * Null until set; `build()` requires it.
         */
        private var service: Service? = null

        /**
         * Stores the service after `checkNotNull` and returns this for chaining.
         */
        override fun service(service: Service): ServiceComponentBuilder {
            this.service = Preconditions.checkNotNull(service)
            return this
        }

        /**
         * Requires the service but does not pass it on; the component gets only `singletonC`.
         */
        override fun build(): ServiceComponent {
            checkNotNull(service) { "${Service::class.java.canonicalName} must be set" }
            return ServiceCImpl(singletonC)
        }
    }

    /** The service component: the push messaging service's injector. */
    private class ServiceCImpl(private val singletonC: SingletonCImpl) : BaseEventComponent() {
        /**
         * Sets four fields of the push messaging service. The scope and tracker are new, while the
         * notifier and the login repository behind the use case are the cached ones shared with
         * login and logout.
         */
        override fun injectFCMService(service: FCMService) {
            // A new scope from the factory per injection.
            service.scope = CoroutineScopeFactory.provide()
            // The login check reads the shared login repository.
            service.isUserLoggedUseCase = IsUserLoggedUseCase(singletonC.onboardingRepositoryProvider.get())
            // The same notifier the application and the login screens hold.
            service.notificationManager = singletonC.cloudNotifierProvider.get()
            // A new performance tracker on the cached analytics.
            service.tracker = NotificationPerformanceTracker(singletonC.analyticsProvider.get())
        }
    }

    /**
     * The entry point to the graph: it returns a new `Builder`, which still needs the context
     * module before `build()`.
     */
    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
