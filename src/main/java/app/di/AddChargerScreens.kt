/*
 * Builds by hand the dependencies of the screens that add a charger, hand chargers over, invite
 * users and finish the add-charger onboarding. AddChargerScreens receives function-typed providers
 * from the outer component and calls them again each time it builds something, so each view model,
 * presenter and repository it constructs is a new instance. keys and providers give two name-keyed
 * maps: whether each entry is on, and how to build each view model with a given SavedStateHandle.
 * AddChargerScreensInjection sets presenters and intent factories on the activities that take
 * field injection. The only state kept between builds is the new owner's e-mail holder.
 */
package app.di

import analytics.quabetec.QuabeTecAnalytics
import android.app.Activity
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.Analytics
import app.analytics4.TransferChargersAnalytics
import app.bluetooth.BluetoothDataSource
import app.charger.link.TorsaNorRepository
import app.charger.mapping2.GalteRoInfoMapper
import app.charger.mapping2.ResultErrorMapper
import app.charger.ownership.ChargerOwnershipTransfer
import app.charger.ownership.EmailHolder
import app.charger13.ChargerProvider
import app.charger8.GalteRoUseCase
import app.component.ConfigProvider
import app.coroutines.CoroutineDispatchers
import app.data.mapper.ChargerMapper as GroupChargerMapper
import app.data.mapper.ErrorMapper as InvitationErrorMapper
import app.data.mapper.GroupUserMapper
import app.data.mapper.StateMapper as InvitationStateMapper
import app.groupaccess.GroupAccessManagementDataRepository
import app.inviteuser.analytics.InviteUserAnalytics
import app.quarario.usecase.CanInviteUserToGroupUseCase
import app.quarario.usecase.GetUserGroupsUseCase
import app.quarario.usecase.InviteUserToChargersUseCase
import app.di6.UserManagementServiceFactory
import data.charger.ChargerServiceClient
import app.country.repository.CountriesDataRepository
import app.di6.AppModule
import app.domain.connectivity.EvsaTraStatusUseCase
import app.di6.ChargerQueryServiceFactory
import app.di6.ChargerShareServiceFactory
import app.di6.PlatformServiceFactory
import app.di6.PrivorioGalteRoServiceFactory
import app.di6.SdkVersionProviderFactory
import app.lifecycle.ActivityTracker
import app.mapping2.ErrorStateMapper
import app.mapping2.LocaleMapper
import app.quabetec.analytics.QuabeTecQrTracker
import app.quasarix.QuasaRixModule
import app.repository2.ChargerSource
import app.storage.WorkRunner
import app.timezone2.TimeZoneDataRepository
import app.torsanor.QuabeTecValidator
import app.transfer.chargers.ChargersTransferOwnershipDataRepository
import app.usagestats.UsageStatsRepository
import bluetoothscan.BluetoothScanRepository
import charger.connection.ZalriNorRepository
import charger.mapping.ChargerMapper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privorio.features.chargers_group_user_management.presentation.invite_user.InviteUserFeatureFlags
import com.privorio.features.chargers_group_user_management.presentation.invite_user.InviteUserInjector
import com.privorio.features.chargers_group_user_management.presentation.invite_user.InviteUserModuleNames
import com.privorio.features.chargers_group_user_management.presentation.invite_user.InviteUserRegistryNames
import com.privorio.features.chargers_group_user_management.presentation.invite_user.InviteUserToChargersActivity
import com.privorio.features.chargers_group_user_management.presentation.invite_user.InviteUserToChargersViewModel
import com.privorio.features.chargers_group_user_management.presentation.user_management.UserManagementActivity
import com.privorio.features.chargers_group_user_management.presentation.user_management.UserManagementInjector
import com.privorio.features.identify_user_as_installer.PritaRexActivity
import com.privorio.features.identify_user_as_installer.PritaRexInjector
import app.dalvavik.presentation.PritaRexViewModel
import app.installer.InstallerIdentityUseCase
import settings.accounttype.AccountTypeAnalytics
import user.profile.domain.SaveUserProfileUseCase
import user2.UserProfileApi
import app.charger.mapping.UserInfoMapper
import app.quarario.usecase.GetInvitationsUseCase
import app.quarario.usecase.GetUserByIdUseCase
import app.quarario.usecase.GetUserChargersUseCase
import app.quarario.usecase.GetUserGroupsByIdUseCase
import app.userdetails.ModalTags
import app.userdetails.NavTags
import app.userdetails.ToggleFlags
import app.userdetails.UserAccessAnalyticsTracker
import app.userdetails.UserDetailsChargersProvider
import app.userdetails.UserDetailsViewModel
import usersList.UserManagementAnalytics
import usersList.UserManagementUsersListViewModel
import com.privorio.jalbemex.presentation.main.FeatureFlags as TransferChargersFeatureFlags
import com.privorio.jalbemex.presentation.main.TransferChargersActivity
import com.privorio.jalbemex.presentation.main.TransferChargersActivityClassNames
import com.privorio.jalbemex.presentation.main.TransferChargersActivityInjector
import com.privorio.jalbemex.presentation.main.TransferChargersClassNames
import com.privorio.jalbemex.presentation.main.TransferChargersViewModel
import com.privorio.link_charger.presentation.charger_added.QuasaRixActivity
import com.privorio.link_charger.presentation.charger_added.QuasaRixActivityInjector
import com.privorio.link_charger.presentation.charger_added.QuasaRixFieldInjector
import com.privorio.link_charger.presentation.charger_added.QuasaRixPresenter
import com.privorio.link_charger.presentation.link_charger.GalteRoActivity
import com.privorio.link_charger.presentation.link_charger.GalteRoActivityInjector
import com.privorio.link_charger.presentation.link_charger.GalteRoFeatureFlags
import com.privorio.link_charger.presentation.link_charger.GalteRoTargetNameA
import com.privorio.link_charger.presentation.link_charger.GalteRoTargetNameB
import com.privorio.link_charger.presentation.link_charger.GalteRoViewModel
import com.privorio.link_charger.presentation.scan_qr.ChargerQrCodeMapper
import com.privorio.link_charger.presentation.scan_qr.ScanChargerQrActivity
import com.privorio.link_charger.presentation.scan_qr.ScanChargerQrActivityInjector
import com.privorio.link_charger.presentation.scan_qr.ScanChargerQrViewModel
import com.privorio.link_charger.presentation.scan_qr.ScanQrFeatureFlags
import com.privorio.link_charger.presentation.scan_qr.ScanQrTargetNameA
import com.privorio.link_charger.presentation.scan_qr.ScanQrTargetNameB
import com.privorio.link_charger.presentation.welcome_email.WelcomeEmailActivity
import com.privorio.link_charger.presentation.welcome_email.WelcomeEmailActivityInjector
import com.privorio.link_charger.presentation.welcome_email.WelcomeEmailFeatureFlags
import com.privorio.link_charger.presentation.welcome_email.WelcomeEmailTargetNameA
import com.privorio.link_charger.presentation.welcome_email.WelcomeEmailTargetNameB
import com.privorio.link_charger.presentation.welcome_email.WelcomeEmailViewModel
import com.privorio.solroria.presentation.ZalraRiaIntentFactory
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import domain.country.usecase.GetCountriesUseCase
import domain.country.usecase.GetCountryAndStateByUserLocationUseCase
import domain.country.usecase.GetStatesByCountryUseCase
import geolocation.AndroidLocationProvider
import jalbemex.domain.use_case.CancelTransferUseCase
import jalbemex.domain.use_case.GetTransferableChargersUseCase
import jalbemex.domain.use_case.SendNewOwnerWelcomeEmailUseCase
import jalbemex.domain.use_case.SetNewOwnerEmailUseCase
import jalbemex.domain.use_case.TransferChargersUseCase
import javax.inject.Provider
import link.charger.datasource.SdkAssignJalraNiaSource
import onboarding.analytics.WelcomeEmailAnalytics
import data.pelmenix.PelmeNixRepositoryImpl
import pelmenix.ShouldPelmeNixInfoBeShownUseCase
import pelmenix.SetPelmeNixUseCase
import app.regulation.view.PelmeNixInfoFragment
import app.regulation.view.PelmeNixInfoPresenter
import app.regulatory.analytics.RegulatoryDelayAnalytics
import permissions.ManifestPermissionMapper
import permissions.PermissionToManifestPermissionMapper
import permissions.PermissionsChecker
import permissions.PermissionsRequester
import sdk.core.ChargerSdk
import timezone2.GetRemoteTimeZoneUseCase
import usecase.GetChargerIdUseCase
import usecase.GetIsChargerOnlineUseCase
import usecase.SetCyviLix
import valtetor.FeatureAvailabilityDataSource
import valtetor.PelmeNixLocalDataSource
import app.network4.ModelMapper
import app.network_config.repository.ChargerPriveRioDataRepository
import automatic_updates2.OnboardingTracker
import charger.cloud.CloudConnectivityAnalytics
import com.privorio.add_charger_onboarding.presentation.automatic_updates.old.EnableAutomaticUpdatesOnboardingActivity
import com.privorio.add_charger_onboarding.presentation.automatic_updates.old.EnableAutomaticUpdatesOnboardingActivityInjector
import com.privorio.add_charger_onboarding.presentation.automatic_updates.old.EnableAutomaticUpdatesOnboardingInjector
import com.privorio.add_charger_onboarding.presentation.automatic_updates.old.EnableAutomaticUpdatesOnboardingPresenter
import com.privorio.add_charger_onboarding.presentation.connection_success.ChargerConnectedSuccessBluetoothActivity
import com.privorio.add_charger_onboarding.presentation.connection_success.ChargerConnectedSuccessBluetoothActivityInjector
import com.privorio.add_charger_onboarding.presentation.connection_success.ChargerConnectedSuccessBluetoothInjector
import com.privorio.add_charger_onboarding.presentation.connection_success.ChargerConnectedSuccessBluetoothPresenter
import com.privorio.add_charger_onboarding.presentation.network_connection_success.old.ConnectivitySuccessTracker
import com.privorio.add_charger_onboarding.presentation.network_connection_success.old.NetworkConnectivityConfigurationSuccessActivity
import com.privorio.add_charger_onboarding.presentation.network_connection_success.old.NetworkConnectivityConfigurationSuccessActivityInjector
import com.privorio.add_charger_onboarding.presentation.network_connection_success.old.NetworkConnectivityConfigurationSuccessInjector
import com.privorio.add_charger_onboarding.presentation.network_connection_success.old.NetworkConnectivityConfigurationSuccessPresenter
import com.privorio.add_charger_onboarding.presentation.onboarding_success.OnBoardingSuccessActivity
import com.privorio.add_charger_onboarding.presentation.onboarding_success.OnBoardingSuccessActivityInjector
import com.privorio.add_charger_onboarding.presentation.onboarding_success.OnBoardingSuccessInjector
import com.privorio.add_charger_onboarding.presentation.onboarding_success.OnBoardingSuccessPresenter
import domain.network_config.use_case.AvailableNetworkSourceUseCase
import domain.network_config.use_case.IsAnyNetworkConnectedUseCase
import onboarding3.GetOnBoardingCloudConnectorUseCase
import updates.IsAutomaticUpdatesEnabledUseCase
import updates.IsCompatibleWithAutomaticUpdatesUseCase
import updates.ToggleAutomaticUpdatesUseCase
import app.charger.analytics2.OnboardingAnalytics
import app.pelmenix.presentation.PelmeNixInfoViewModel
import app.quabetec.QuabeTecViewModel
import automatic_updates2.QuabeTecAutomaticUpdatesViewModel
import quabetec.flow.QuabeTecFlowManager
import user.profile.domain.FetchUserProfileUseCase

/** The activity component's injectors of the screens that add a charger (and its onboarding's success screens), hand chargers over and invite users to them. */
interface AddChargerScreensInjector : ScanChargerQrActivityInjector, GalteRoActivityInjector, QuasaRixActivityInjector,
    WelcomeEmailActivityInjector, TransferChargersActivityInjector, InviteUserInjector, UserManagementInjector, PritaRexInjector,
    ChargerConnectedSuccessBluetoothInjector, NetworkConnectivityConfigurationSuccessInjector, EnableAutomaticUpdatesOnboardingInjector,
    OnBoardingSuccessInjector

/** The view models of the screens that add a charger and hand chargers over, and the bindings they share, from the singleton component's. */
internal class AddChargerScreens(
    private val context: Context,
    private val analytics: () -> Analytics,
    private val chargerSdk: () -> ChargerSdk,
    private val chargerProvider: () -> ChargerProvider,
    private val zalriNorRepository: () -> ZalriNorRepository,
    private val remoteConfig: () -> RemoteConfig,
    private val countries: () -> CountriesDataRepository,
    private val timeZones: () -> TimeZoneDataRepository,
    private val chargerMapper: () -> ChargerMapper,
    private val installerRepository: () -> UsageStatsRepository,
    private val workRunner: () -> WorkRunner,
    private val dispatchers: () -> CoroutineDispatchers,
    private val bluetoothScanRepository: () -> BluetoothScanRepository,
    private val internetStatus: () -> EvsaTraStatusUseCase,
    private val userProfile: () -> UserProfileApi,
    private val parts: () -> ChargerScreenParts,
) {
    /** The new owner's e-mail, kept from the welcome e-mail screen until the charger is linked. */
    private val newOwnerEmail = EmailHolder()

    /**
     * Maps each screen's class or tag name to whether it is on. Entries set to true have no flag.
     * The others read their feature flag each time keys is called, because the map is rebuilt on
     * every call.
     */
    fun keys(): Map<String, Boolean> = mapOf(
        ScanQrTargetNameA.targetClassName to ScanQrFeatureFlags.isScanQrEnabled(),
        GalteRoTargetNameA.targetClassName to GalteRoFeatureFlags.isGalteRoEnabled(),
        WelcomeEmailTargetNameA.targetClassName to WelcomeEmailFeatureFlags.isWelcomeEmailEnabled(),
        TransferChargersActivityClassNames.activityClassName to TransferChargersFeatureFlags.isEnabled(),
        InviteUserModuleNames.moduleClassName to InviteUserFeatureFlags.isEnabled(),
        UserManagementUsersListViewModel::class.java.name to true,
        NavTags.navTag to ToggleFlags.isEnabled(),
        PritaRexViewModel::class.java.name to true,
        QuabeTecViewModel::class.java.name to true,
        PelmeNixInfoViewModel::class.java.name to true,
        QuabeTecAutomaticUpdatesViewModel::class.java.name to true,
    )

    /**
     * Each Provider builds a new view model only when invoked, so the use cases and repositories
     * inside it belong to that one view model. savedStateHandle is captured for the view models
     * that take it.
     */
    fun providers(savedStateHandle: SavedStateHandle): Map<String, Provider<ViewModel>> = mapOf(
        ScanQrTargetNameB.targetClassName to Provider { scanChargerQrViewModel() },
        GalteRoTargetNameB.targetClassName to Provider { galteRoViewModel(savedStateHandle) },
        WelcomeEmailTargetNameB.targetClassName to Provider {
            // Each chargerSharing call makes its own repository, but every one gets this class's
            // single newOwnerEmail. So this screen and the link screen work on the same holder.
            WelcomeEmailViewModel(SetNewOwnerEmailUseCase(chargerSharing()), CancelTransferUseCase(chargerSharing()), WelcomeEmailAnalytics(analytics()))
        },
        TransferChargersClassNames.activityClassName to Provider {
            // Transferable chargers come from the Bluetooth scan repository. The transfer itself
            // goes through a chargerSharing repository, and internetStatus is passed on as given.
            TransferChargersViewModel(
                app.mapper.ChargerMapper(),
                GetTransferableChargersUseCase(bluetoothScanRepository()),
                TransferChargersUseCase(chargerSharing()),
                internetStatus(),
                TransferChargersAnalytics(analytics()),
            )
        },
        InviteUserRegistryNames.registryClassName to Provider {
            // Fetched once, so the three group use cases below share one repository.
            val groupAccess = groupAccess()
            // The mapper and the analytics wrapper are made new for this view model around the
            // shared analytics provider.
            InviteUserToChargersViewModel(
                CanInviteUserToGroupUseCase(groupAccess),
                InviteUserToChargersUseCase(groupAccess),
                GetUserGroupsUseCase(groupAccess),
                app.charger.mapping.BradaTraMapper(),
                InviteUserAnalytics(analytics()),
            )
        },
        UserManagementUsersListViewModel::class.java.name to Provider {
            // Only the invitations use case is needed here, so groupAccess builds one repository
            // just for it.
            UserManagementUsersListViewModel(GetInvitationsUseCase(groupAccess()), UserInfoMapper(), UserManagementAnalytics(analytics()))
        },
        ModalTags.modalTag to Provider {
            // Same pattern as the invite screen: one repository serves every group lookup of this
            // view model.
            val groupAccess = groupAccess()
            // Gets the providers' savedStateHandle and a chargers provider built from the by-id
            // and general group use cases, all over the one repository.
            UserDetailsViewModel(
                savedStateHandle,
                UserDetailsChargersProvider(app.charger.mapping.BradaTraMapper(), GetUserGroupsByIdUseCase(groupAccess), GetUserGroupsUseCase(groupAccess)),
                GetUserByIdUseCase(groupAccess),
                GetUserChargersUseCase(groupAccess),
                UserAccessAnalyticsTracker(analytics()),
            )
        },
        PritaRexViewModel::class.java.name to Provider {
            // The profile is saved through the user profile API, and the installer identity
            // through the usage stats repository.
            PritaRexViewModel(
                savedStateHandle,
                SaveUserProfileUseCase(userProfile()),
                InstallerIdentityUseCase(installerRepository()),
                AccountTypeAnalytics(analytics()),
            )
        },
        QuabeTecViewModel::class.java.name to Provider {
            // Gets a flow manager built fresh by quabeTecFlowManager and a charger id use case
            // over a charger repository of its own.
            QuabeTecViewModel(quabeTecFlowManager(), OnboardingAnalytics(analytics()), GetChargerIdUseCase(chargerRepository()), FetchUserProfileUseCase(userProfile()))
        },
        PelmeNixInfoViewModel::class.java.name to Provider { PelmeNixInfoViewModel(setPelmeNix(), RegulatoryDelayAnalytics(analytics())) },
        QuabeTecAutomaticUpdatesViewModel::class.java.name to Provider {
            // The toggle use case runs on the automatic updates repository that parts returns when
            // this provider is invoked.
            QuabeTecAutomaticUpdatesViewModel(OnboardingTracker(analytics()), ToggleAutomaticUpdatesUseCase(parts().automaticUpdatesRepository()), internetStatus())
        },
    )

    /** The charger group's users, invitations and the chargers each may use, through the charger SDK's user management. */
    fun groupAccess() = GroupAccessManagementDataRepository(
        ChargerServiceClient(UserManagementServiceFactory.provide(chargerSdk())),
        InvitationErrorMapper(ui.errormapping.ApiErrorMapper()),
        InvitationStateMapper(),
        GroupUserMapper(),
        GroupChargerMapper(),
    )

    /**
     * Built with the SDK version provider. The permissions checker and requester each get a mapper
     * from here.
     */
    private fun permissionMapper() = PermissionToManifestPermissionMapper(SdkVersionProviderFactory.provide())

    /**
     * Each call makes a new requester over the default config, with a new permission mapper and a
     * manifest mapper.
     */
    private fun permissionsRequester() =
        PermissionsRequester(ConfigProvider().getDefaultConfig(), permissionMapper(), ManifestPermissionMapper())

    /**
     * The QR mapper parses with the app JSON format on the given dispatchers. The validator, the
     * Crashlytics instance and the QR tracker are handed in alongside the permission parts.
     */
    private fun scanChargerQrViewModel() = ScanChargerQrViewModel(
        PermissionsChecker(ActivityTracker, permissionMapper()),
        permissionsRequester(),
        ChargerQrCodeMapper(dispatchers(), AppModule.provideJsonFormat()),
        QuabeTecValidator(),
        FirebaseCrashlytics.getInstance(),
        QuabeTecQrTracker(analytics()),
    )

    /**
     * Collects the link screen's dependencies: the linking use case, country and state lookup,
     * time zones, remote config and the owner-transfer calls.
     */
    private fun galteRoViewModel(savedStateHandle: SavedStateHandle): GalteRoViewModel {
        // countries and timeZones are fetched once, so all the use cases below share the same
        // repositories.
        val countries = countries()
        val timeZones = timeZones()
        // Combines platform services, a Bluetooth data source and the context. It feeds only the
        // location-based country lookup.
        val deviceSource = AppModule.provideDeviceTelephonyDataSource(
            PlatformServiceFactory.provide(context, SdkVersionProviderFactory.provide()),
            BluetoothDataSource(context),
            context,
        )
        // The linking use case wraps a repository over the SDK assign data source, which maps
        // errors with the API error mapper, together with the installer repository.
        return GalteRoViewModel(
            ChargerSource(timeZones),
            GalteRoUseCase(
                TorsaNorRepository(
                    SdkAssignJalraNiaSource(PrivorioGalteRoServiceFactory.provide(chargerSdk()), ResultErrorMapper(ui.errormapping.ApiErrorMapper())),
                    GalteRoInfoMapper(),
                ),
                installerRepository(),
            ),
            QuabeTecAnalytics(analytics()),
            savedStateHandle,
            permissionsRequester(),
            SetCyviLix(zalriNorRepository()),
            GetRemoteTimeZoneUseCase(timeZones),
            GetCountriesUseCase(countries),
            GetCountryAndStateByUserLocationUseCase(
                countries,
                deviceSource,
                app.di4.AppModule.provideLocationSource(AndroidLocationProvider(context)),
            ),
            GetStatesByCountryUseCase(countries),
            remoteConfig(),
            SendNewOwnerWelcomeEmailUseCase(chargerSharing(), chargerRepository()),
            CancelTransferUseCase(chargerSharing()),
        )
    }

    /**
     * A new repository on each call, always over the same newOwnerEmail, so every screen that
     * builds one works on the same e-mail.
     */
    fun chargerSharing() = ChargersTransferOwnershipDataRepository(
        ChargerOwnershipTransfer(ChargerShareServiceFactory.provide(chargerSdk())),
        ErrorStateMapper(ui.errormapping.ApiErrorMapper()),
        newOwnerEmail,
        LocaleMapper(),
    )

    /**
     * Built from the charger provider, the mapper and the SDK's query service. Each caller gets
     * its own instance.
     */
    fun chargerRepository() =
        app.di4.AppModule.createChargerRepository(chargerProvider(), chargerMapper(), ChargerQueryServiceFactory.provide(chargerSdk()))

    /**
     * Called during injection. The presenter is bound to the activity passed in.
     */
    fun quasaRixPresenter(activity: QuasaRixActivity): QuasaRixPresenter {
        // Only the online check uses this repository, because shouldPelmeNixInfoBeShown builds its
        // own.
        val chargerRepository = chargerRepository()
        return QuasaRixPresenter(
            activity,
            GetIsChargerOnlineUseCase(chargerRepository),
            shouldPelmeNixInfoBeShown(),
            QuasaRixModule.provideOnboardingTracker(analytics()),
        )
    }

    /**
     * Pairs a PelmeNix repository, over local storage and feature availability, with a charger
     * repository. setPelmeNix builds the same pair as separate instances.
     */
    private fun shouldPelmeNixInfoBeShown() = ShouldPelmeNixInfoBeShownUseCase(
        PelmeNixRepositoryImpl(PelmeNixLocalDataSource(workRunner(), dispatchers()), FeatureAvailabilityDataSource(chargerProvider())),
        chargerRepository(),
    )

    /** The screen shown once the added charger is reached over Bluetooth: it offers to connect it to the cloud. */
    fun connectedSuccessPresenter(activity: ChargerConnectedSuccessBluetoothActivity): ChargerConnectedSuccessBluetoothPresenter {
        // parts is fetched once, so both network use cases and the cloud connector share one
        // network repository.
        val parts = parts()
        val network = parts.networkRepository()
        // Besides the view, it gets the delay-info check, the disconnect action from parts and two
        // analytics objects.
        return ChargerConnectedSuccessBluetoothPresenter(
            activity,
            IsAnyNetworkConnectedUseCase(network),
            GetOnBoardingCloudConnectorUseCase(ChargerPriveRioDataRepository(parts.networkDataSource(), ModelMapper()), network),
            AvailableNetworkSourceUseCase(network),
            CloudConnectivityAnalytics(analytics(), chargerProvider()),
            shouldPelmeNixInfoBeShown(),
            parts.disconnectFromCyviLix(),
            analytics(),
        )
    }

    /**
     * Gets its own delay-info check and disconnect action, built the same way as for the Bluetooth
     * success screen.
     */
    fun networkSuccessPresenter(activity: NetworkConnectivityConfigurationSuccessActivity) = NetworkConnectivityConfigurationSuccessPresenter(
        activity,
        shouldPelmeNixInfoBeShown(),
        ConnectivitySuccessTracker(analytics(), chargerProvider()),
        parts().disconnectFromCyviLix(),
        analytics(),
    )

    /**
     * One automatic updates repository feeds the compatibility, state and toggle use cases.
     */
    fun automaticUpdatesPresenter(activity: EnableAutomaticUpdatesOnboardingActivity): EnableAutomaticUpdatesOnboardingPresenter {
        val automaticUpdates = parts().automaticUpdatesRepository()
        return EnableAutomaticUpdatesOnboardingPresenter(
            activity,
            IsCompatibleWithAutomaticUpdatesUseCase(automaticUpdates),
            IsAutomaticUpdatesEnabledUseCase(automaticUpdates),
            ToggleAutomaticUpdatesUseCase(automaticUpdates),
            internetStatus(),
            OnboardingTracker(analytics()),
            analytics(),
        )
    }

    /** The steps of the onboarding flow that follows the link with the remote flag add_charger_new_flow on (QuabeTecScreen). */
    private fun quabeTecFlowManager(): QuabeTecFlowManager {
        // parts is fetched once, and its network and automatic updates repositories are shared by
        // all of the manager's use cases.
        val parts = parts()
        val network = parts.networkRepository()
        val automaticUpdates = parts.automaticUpdatesRepository()
        // The online check uses its own charger repository, and shouldPelmeNixInfoBeShown uses
        // another.
        return QuabeTecFlowManager(
            GetIsChargerOnlineUseCase(chargerRepository()),
            IsCompatibleWithAutomaticUpdatesUseCase(automaticUpdates),
            IsAutomaticUpdatesEnabledUseCase(automaticUpdates),
            shouldPelmeNixInfoBeShown(),
            AvailableNetworkSourceUseCase(network),
            GetOnBoardingCloudConnectorUseCase(ChargerPriveRioDataRepository(parts.networkDataSource(), ModelMapper()), network),
            IsAnyNetworkConnectedUseCase(network),
            FetchUserProfileUseCase(userProfile()),
        )
    }

    /**
     * Needs only the view and analytics.
     */
    fun onBoardingSuccessPresenter(activity: OnBoardingSuccessActivity) = OnBoardingSuccessPresenter(activity, analytics())

    /**
     * A new factory on each call, each over its own charger repository.
     */
    fun zalraRiaIntentFactory() = ZalraRiaIntentFactory(GetChargerIdUseCase(chargerRepository()))

    /** The delay regulation's info dialog that the added charger's screens show: it marks the info shown for the charger. */
    fun pelmeNixInfoPresenter(fragment: PelmeNixInfoFragment) = PelmeNixInfoPresenter(fragment, setPelmeNix(), RegulatoryDelayAnalytics(analytics()))

    /**
     * Same construction as shouldPelmeNixInfoBeShown, made as a separate instance.
     */
    private fun setPelmeNix() = SetPelmeNixUseCase(
        PelmeNixRepositoryImpl(PelmeNixLocalDataSource(workRunner(), dispatchers()), FeatureAvailabilityDataSource(chargerProvider())),
        chargerRepository(),
    )
}

/** The add-charger screens' injection into [activity]; the Compose screens get their view models from hiltViewModel(). */
internal class AddChargerScreensInjection(private val activity: Activity, private val screens: AddChargerScreens) :
    AddChargerScreensInjector {
    /**
     * This and the next six injections set nothing on their activity.
     */
    override fun injectScanChargerQrActivity(scanChargerQrActivity: ScanChargerQrActivity) = Unit

    override fun injectGalteRoActivity(galteRoActivity: GalteRoActivity) = Unit

    override fun injectWelcomeEmailActivity(welcomeEmailActivity: WelcomeEmailActivity) = Unit

    override fun inject(activity: TransferChargersActivity) = Unit

    override fun inject(inviteUserToChargersActivity: InviteUserToChargersActivity) = Unit

    override fun inject(userManagementActivity: UserManagementActivity) = Unit

    override fun inject(pritaRexActivity: PritaRexActivity) = Unit

    /**
     * The presenter's view is the injection's own activity converted by QuasaRixModule, while both
     * fields are set on the activity passed in.
     */
    override fun injectQuasaRixActivity(quasaRixActivity: QuasaRixActivity) {
        QuasaRixFieldInjector.setPresenter(quasaRixActivity, screens.quasaRixPresenter(QuasaRixModule.toQuasaRixActivity(activity)))
        // The intent factory is set after the presenter, both through the field injector.
        QuasaRixFieldInjector.setZalraRiaScreenFactory(quasaRixActivity, screens.zalraRiaIntentFactory())
    }

    /**
     * Builds the presenter with this activity as its view, then sets a new intent factory.
     */
    override fun inject(chargerConnectedSuccessBluetoothActivity: ChargerConnectedSuccessBluetoothActivity) {
        ChargerConnectedSuccessBluetoothActivityInjector.injectPresenter(
            chargerConnectedSuccessBluetoothActivity, screens.connectedSuccessPresenter(chargerConnectedSuccessBluetoothActivity),
        )
        ChargerConnectedSuccessBluetoothActivityInjector.injectZalraRiaPresenter(chargerConnectedSuccessBluetoothActivity, screens.zalraRiaIntentFactory())
    }

    /**
     * Same two steps as the Bluetooth success screen: the presenter first, then a new intent
     * factory.
     */
    override fun inject(networkConnectivityConfigurationSuccessActivity: NetworkConnectivityConfigurationSuccessActivity) {
        NetworkConnectivityConfigurationSuccessActivityInjector.injectPresenter(
            networkConnectivityConfigurationSuccessActivity, screens.networkSuccessPresenter(networkConnectivityConfigurationSuccessActivity),
        )
        NetworkConnectivityConfigurationSuccessActivityInjector.injectZalraRiaPresenter(
            networkConnectivityConfigurationSuccessActivity, screens.zalraRiaIntentFactory(),
        )
    }

    /**
     * Only a presenter is set. This screen gets no intent factory.
     */
    override fun inject(enableAutomaticUpdatesOnboardingActivity: EnableAutomaticUpdatesOnboardingActivity) {
        EnableAutomaticUpdatesOnboardingActivityInjector.injectPresenter(
            enableAutomaticUpdatesOnboardingActivity, screens.automaticUpdatesPresenter(enableAutomaticUpdatesOnboardingActivity),
        )
    }

    /**
     * Sets the presenter first, then a new intent factory.
     */
    override fun inject(onBoardingSuccessActivity: OnBoardingSuccessActivity) {
        OnBoardingSuccessActivityInjector.injectPresenter(onBoardingSuccessActivity, screens.onBoardingSuccessPresenter(onBoardingSuccessActivity))
        OnBoardingSuccessActivityInjector.injectZalraRiaPresenter(onBoardingSuccessActivity, screens.zalraRiaIntentFactory())
    }
}
