package app.di

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.Analytics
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
import app.syrolia.data.ChargerSyroLiaDataRepository
import app.syrolia.data.SyroLiaErrorMapper
import app.syrolia.datasource.ChargerSyroLiaConfigDataSource
import app.vellarex.datasource.VellaRexSetUpLocalDataSource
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
 * The view models of vehicle-to-home, the Quasar 2 and backup power (issue 19: the V2H settings, the Quasar 2 and power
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
    )

    private val names = listOf(
        ChargerEvsaTraViewModel::class.java.name,
        Quasar2OnboardingViewModel::class.java.name,
        PowerRecoveryUnitOnboardingViewModel::class.java.name,
        PelmeNixInfoSheetViewModel::class.java.name,
    )

    /** Whether the Quasar 2 onboarding was shown, kept where the home list's check reads it. */
    private fun quasar2Onboarding() =
        Quasar2OnboardingRepository(Quasar2OnboardingDataSource(app.di4.AppModule.provideDataStore(context)))

    /** Vehicle-to-home: on or off, the installation's maximum current and the safety discharge; power boost's current beside them. */
    private fun evsaTraViewModel(savedStateHandle: SavedStateHandle): ViewModel {
        val vehicle = parts.vehicleRepository()
        val syroLia = ChargerSyroLiaDataRepository(
            ChargerSyroLiaConfigDataSource(chargerProvider(), SyroLiaErrorMapper(NetworkErrorMapper()), AvailabilityErrorMapper()),
            parts.availabilityMapper(),
            VellaRexSetUpLocalDataSource(app.di4.AppModule.provideVellaRexDataStore(context)),
            chargerProvider(),
        )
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
