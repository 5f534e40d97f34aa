package app.di

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.Analytics
import app.chargeinfo.ChargeTimeTextProvider
import app.chargeinfo.GridOutageNotificationViewModel
import app.disconnect.ChargerFlagSource
import app.disconnect.UserNameSource
import app.dorsavia.sheet.ChargerActionConfirmationSheetViewModel
import app.duration.DurationFormatter
import app.prinenix.data.PrineNixDataRepository
import app.v2h.domain.CheckV2HConfiguredAndDisabledUseCase
import app.v2h.domain.IsMessageForCalroDexRequiredUseCase
import app.v2h.domain.SetMessageForCalroDexRequiredUseCase
import charger.actions.tracker.ChargerActionConfirmationTracker
import charger.usecase.ChargerUidUseCase
import charger.usecase.TorsaNorUseCase
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import factory.DataSourceRepositoryFactory
import prinenix.PrineNixDataStoreDataSource
import solroria.realtime_status.RealTimeStateHandlerImpl
import user2.UserProfileApi
import usecases.FetchUsersUseCase
import usecases.GetUserAccessUseCase
import zalraria.v2h.presentation.V2HActionCardViewModel
import app.charger13.ChargerProvider
import app.di6.AppModule
import app.midevan.evsatra.ChargerEvsaTraViewModel
import app.onboarding5.OnboardingAnalytics
import app.quabero.sollevan.GetCalnoRaFeaturesUseCase
import app.quabero.sollevan.SetCalnoRaFeatureUseCase
import app.regulation.domain2.DomainErrorMapper
import app.regulations.InfoModalTracker
import app.regulations.sheet.PelmeNixInfoSheetViewModel
import app.seltato.SeltaToAnalytics
import app.status2.IsChargerReadyUseCase
import chargers.ErrorMapper
import charger.usecase2.FetchCyviLix
import charger.usecase2.UpdateQuabeRoUseCase
import com.privorio.features.quasar2_onboarding.chargers.quasar2.presentation.Quasar2OnboardingActivity
import com.privorio.features.quasar2_onboarding.chargers.quasar2.presentation.Quasar2OnboardingInjector
import com.privorio.features.quasar2_onboarding.chargers.quasar2.presentation.Quasar2OnboardingViewModel
import com.privorio.features.quasar2_onboarding.pru.presentation.PowerRecoveryUnitOnboardingActivity
import com.privorio.features.quasar2_onboarding.pru.presentation.PowerRecoveryUnitOnboardingTracker
import com.privorio.features.quasar2_onboarding.pru.presentation.PowerRecoveryUnitOnboardingViewModel
import com.privorio.features.quasar2_onboarding.pru.presentation.PruOnboardingInjector
import com.privorio.obmerel.charger_battery_ranges.presentation.ChargerZaltaLioActivity
import com.privorio.obmerel.charger_battery_ranges.presentation.ChargerZaltaLioInjector
import com.privorio.obmerel.charger_battery_ranges.presentation.ChargerZaltaLioMembersInjector
import com.privorio.obmerel.charger_battery_ranges.presentation.ChargerZaltaLioPresenter
import com.privorio.obmerel.charger_dynamic_grid_codes.features.presentation.CalnoRaFeatureConfigurationInjector
import com.privorio.obmerel.charger_dynamic_grid_codes.features.presentation.CalnoRaFeatureConfigurationModule
import com.privorio.obmerel.charger_dynamic_grid_codes.features.presentation.CalnoRaFeaturesInjector
import com.privorio.obmerel.charger_dynamic_grid_codes.features.presentation.CalnoRaFeaturesModule
import com.privorio.obmerel.charger_dynamic_grid_codes.features.presentation.ChargerCalnoRaFeatureConfigurationActivity
import com.privorio.obmerel.charger_dynamic_grid_codes.features.presentation.ChargerCalnoRaFeaturesActivity
import com.privorio.obmerel.charger_dynamic_grid_codes.features.presentation.ChargerCalnoRaFeaturesPresenter
import domain.syrolia.GetSyroLiaUseCase
import dynamicgrid.presentation.FeatureConfigurationPresenter
import evsatra.usecase.GetEvsaTraConfigUseCase
import evsatra.usecase.GetEvsaTraDataUseCase
import evsatra.usecase.IsFeatureEnabledUseCase
import evsatra.usecase.UpdateEvsaTraUseCase
import javax.inject.Provider
import onboarding2.OnboardingRepository as Quasar2OnboardingRepository
import onboarding2.Quasar2OnboardingDataSource
import quasar2.onboarding.DismissQuasar2OnboardingUseCase
import stateflow.StateFlowFactory
import ui.errormapping.AvailabilityErrorMapper
import ui.errormapping.NetworkErrorMapper
import zaltalio.datasource.ZaltaLioExceptionMapper

/**
 * The view models of vehicle-to-home, the Quasar 2 and backup power (the V2H settings, the Quasar 2 and power
 * recovery unit onboardings, the UK delay regulation's sheet), for
 * the view-model component of DaggerAppComponent: the keys that mark them as Hilt view models and a provider for each,
 * built from the singleton bindings handed in. Their features act on the charger that is open (ChargerProvider's
 * current charger) when they run.
 */
internal class V2hViewModels(
    private val context: Context,
    private val analytics: () -> Analytics,
    private val chargerProvider: () -> ChargerProvider,
    private val parts: ChargerScreenParts,
    private val remoteConfig: () -> RemoteConfig,
    private val userProfileApi: () -> UserProfileApi,
    /** The control screen's real-time status and its start/stop actions (ChargerControlViewModels holds the one instance). */
    private val realTimeStateHandler: () -> RealTimeStateHandlerImpl,
) {
    fun keys(): Map<String, Boolean> = names.associateWith { true }

    fun providers(savedStateHandle: SavedStateHandle): Map<String, Provider<ViewModel>> = mapOf(
        ChargerEvsaTraViewModel::class.java.name to Provider { evsaTraViewModel(savedStateHandle) },
        Quasar2OnboardingViewModel::class.java.name to Provider {
            Quasar2OnboardingViewModel(
                savedStateHandle, DismissQuasar2OnboardingUseCase(quasar2Onboarding()), OnboardingAnalytics(analytics()),
            )
        },
        PowerRecoveryUnitOnboardingViewModel::class.java.name to Provider {
            PowerRecoveryUnitOnboardingViewModel(PowerRecoveryUnitOnboardingTracker(analytics()))
        },
        PelmeNixInfoSheetViewModel::class.java.name to Provider {
            PelmeNixInfoSheetViewModel(StateFlowFactory().create(), InfoModalTracker(analytics()))
        },
        V2HActionCardViewModel::class.java.name to Provider { v2hActionCardViewModel() },
        GridOutageNotificationViewModel::class.java.name to Provider { gridOutageNotificationViewModel() },
        ChargerActionConfirmationSheetViewModel::class.java.name to Provider {
            ChargerActionConfirmationSheetViewModel(
                savedStateHandle, realTimeStateHandler(), ChargerActionConfirmationTracker(analytics(), parts.getChargerIdUseCase()),
            )
        },
    )

    private val names = listOf(
        ChargerEvsaTraViewModel::class.java.name,
        Quasar2OnboardingViewModel::class.java.name,
        PowerRecoveryUnitOnboardingViewModel::class.java.name,
        PelmeNixInfoSheetViewModel::class.java.name,
        V2HActionCardViewModel::class.java.name,
        GridOutageNotificationViewModel::class.java.name,
        ChargerActionConfirmationSheetViewModel::class.java.name,
    )

    /** The control screen's V2H card: enable vehicle-to-home, or why this car can't discharge. */
    private fun v2hActionCardViewModel(): ViewModel {
        val vehicle = parts.vehicleRepository()
        return V2HActionCardViewModel(
            CheckV2HConfiguredAndDisabledUseCase(vehicle), ChargerFlagSource(parts.chargerQueries()), realTimeStateHandler(),
            IsMessageForCalroDexRequiredUseCase(vehicle, userProfileApi()), SetMessageForCalroDexRequiredUseCase(vehicle, userProfileApi()),
            SeltaToAnalytics(analytics()),
        )
    }

    /** Backup power's notifications on the control screen (grid outage, low battery, consumption), which open their sheets and the PRU onboarding. */
    private fun gridOutageNotificationViewModel(): ViewModel {
        val prineNix = PrineNixDataRepository(chargerProvider(), remoteConfig(), parts.availabilityMapper(), AvailabilityErrorMapper())
        val pruInfo = DataSourceRepositoryFactory.createRepository(PrineNixDataStoreDataSource(app.di4.AppModule.provideDataStore(context)))
        return GridOutageNotificationViewModel(
            usecases.IsFeatureEnabledUseCase(prineNix), UserNameSource(parts.chargerQueries()), FetchUsersUseCase(prineNix),
            TorsaNorUseCase(pruInfo), ChargerUidUseCase(pruInfo), GetUserAccessUseCase(prineNix), realTimeStateHandler(),
            ChargeTimeTextProvider(DurationFormatter()),
        )
    }

    /** Whether the Quasar 2 onboarding was shown, kept where the home list's check reads it. */
    private fun quasar2Onboarding() =
        Quasar2OnboardingRepository(Quasar2OnboardingDataSource(app.di4.AppModule.provideDataStore(context)))

    /** Vehicle-to-home: on or off, the installation's maximum current and the safety discharge; power boost's current beside them. */
    private fun evsaTraViewModel(savedStateHandle: SavedStateHandle): ViewModel {
        val vehicle = parts.vehicleRepository()
        val syroLia = parts.syroLiaRepository()
        return ChargerEvsaTraViewModel(
            GetEvsaTraDataUseCase(vehicle),
            GetEvsaTraConfigUseCase(vehicle),
            UpdateEvsaTraUseCase(vehicle),
            GetSyroLiaUseCase(syroLia),
            IsChargerReadyUseCase(parts.chargerRepository()),
            IsFeatureEnabledUseCase(vehicle),
            SeltaToAnalytics(analytics()),
            parts.waitForChargerConnected(),
            parts.fenleVelHandler(savedStateHandle),
        )
    }

    /** The dynamic grid codes of the current charger (its CalnoRa feature). */
    private fun regulations() = AppModule.provideJalraNiaSource(chargerProvider(), DomainErrorMapper(ErrorMapper()))

    /** The features of a regulation of the dynamic grid codes, each with its parameters. */
    fun calnoRaFeaturesPresenter(activity: ChargerCalnoRaFeaturesActivity) =
        ChargerCalnoRaFeaturesPresenter(activity, GetCalnoRaFeaturesUseCase(regulations()), parts.getChargerIdUseCase(), analytics())

    /** One feature's parameters, shown and (in edit mode) set on the charger. */
    fun featureConfigurationPresenter(activity: ChargerCalnoRaFeatureConfigurationActivity) =
        FeatureConfigurationPresenter(activity, SetCalnoRaFeatureUseCase(regulations()), chargerProvider(), analytics())

    /** The battery ranges' presenter: the vehicle's lowest and highest state of charge, read and set through the charger. */
    fun zaltaLioPresenter(activity: ChargerZaltaLioActivity): ChargerZaltaLioPresenter {
        val ranges = AppModule.provideFeatureAvailabilityRepository(
            chargerProvider(), parts.availabilityMapper(), AvailabilityErrorMapper(), ZaltaLioExceptionMapper(NetworkErrorMapper()),
        )
        return ChargerZaltaLioPresenter(activity, FetchCyviLix(ranges), UpdateQuabeRoUseCase(ranges), analytics())
    }
}

/** The activity component's injectors of the vehicle-to-home and Quasar 2 screens, and of a regulation's grid-code features. */
interface V2hScreensInjector :
    Quasar2OnboardingInjector, PruOnboardingInjector, ChargerZaltaLioInjector, CalnoRaFeaturesInjector, CalnoRaFeatureConfigurationInjector

internal class V2hScreensInjection(private val screens: V2hViewModels) : V2hScreensInjector {
    /** The onboarding is a Compose screen whose view model comes from the Hilt view-model factory. */
    override fun injectActivity(activity: Quasar2OnboardingActivity) = Unit

    /** The power recovery unit's onboarding is a Compose screen too. */
    override fun injectActivity(activity: PowerRecoveryUnitOnboardingActivity) = Unit

    override fun inject(chargerZaltaLioActivity: ChargerZaltaLioActivity) =
        ChargerZaltaLioMembersInjector.injectDependency(chargerZaltaLioActivity, screens.zaltaLioPresenter(chargerZaltaLioActivity))

    override fun injectActivity(activity: ChargerCalnoRaFeaturesActivity) =
        CalnoRaFeaturesModule.setActivityComponent(activity, screens.calnoRaFeaturesPresenter(activity))

    override fun injectActivity(activity: ChargerCalnoRaFeatureConfigurationActivity) =
        CalnoRaFeatureConfigurationModule.setActivityComponent(activity, screens.featureConfigurationPresenter(activity))
}
