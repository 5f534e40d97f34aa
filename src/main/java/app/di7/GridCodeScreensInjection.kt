/*
 * Builds each grid-code screen's presenter when that screen asks to be injected, then hands the
 * presenter over through the screen's members injector or module. The collaborators come from the
 * constructor's lambdas, which are called again on every inject, so each screen gets whatever they
 * return at that moment. The held activity is cast to the view type each presenter needs. The
 * three dynamic grid-code screens each call AppModule.provideJalraNiaSource anew with a new
 * DomainErrorMapper, while the static grid-code screen works on the charger provider alone.
 */
package app.di7

import android.app.Activity
import app.analytics.Analytics
import app.sollevan.di.GridCodeAlertsModule
import app.charger13.ChargerProvider
import app.di6.AppModule
import app.quabero.sollevan.GetCalnoRaConfigUseCase
import app.quabero.sollevan.GetCalnoRaLogDetailUseCase
import app.regulation.domain2.DomainErrorMapper
import chargers.ErrorMapper
import com.privorio.obmerel.charger_dynamic_grid_codes.alerts.presentation.ChargerCalnoRaAlertsActivity
import com.privorio.obmerel.charger_dynamic_grid_codes.alerts.presentation.ChargerCalnoRaAlertsInjector
import com.privorio.obmerel.charger_dynamic_grid_codes.alerts.presentation.ChargerCalnoRaAlertsMembersInjector
import com.privorio.obmerel.charger_dynamic_grid_codes.alerts.presentation.ChargerCalnoRaAlertsPresenter
import com.privorio.obmerel.charger_dynamic_grid_codes.base.presentation.ChargerEvleViaActivity
import com.privorio.obmerel.charger_dynamic_grid_codes.base.presentation.ChargerEvleViaInjector
import com.privorio.obmerel.charger_dynamic_grid_codes.base.presentation.ChargerEvleViaMembersInjector
import com.privorio.obmerel.charger_dynamic_grid_codes.base.presentation.ChargerEvleViaPresenter
import com.privorio.obmerel.charger_dynamic_grid_codes.logs.presentation.ChargerEvleViaLogDetailActivity
import com.privorio.obmerel.charger_dynamic_grid_codes.logs.presentation.ChargerEvleViaLogDetailPresenter
import com.privorio.obmerel.charger_dynamic_grid_codes.logs.presentation.EvleViaLogDetailInjector
import com.privorio.obmerel.charger_dynamic_grid_codes.logs.presentation.EvleViaLogDetailModule
import com.privorio.obmerel.charger_grid_codes.container.presentation.ChargerSolleVanActivity
import com.privorio.obmerel.charger_grid_codes.container.presentation.ChargerSolleVanInjector
import com.privorio.obmerel.charger_grid_codes.container.presentation.ChargerSolleVanMembersInjector
import com.privorio.obmerel.charger_grid_codes.container.presentation.ChargerSolleVanPresenter
import com.privorio.obmerel.charger_grid_codes.container.presentation.ChargerSolleVanView
import app.country3.CountryRepository
import domain.country.usecase.GetCountriesUseCase
import domain.country.usecase.GetStatesByCountryUseCase
import usecase.GetGridCodeUseCase
import usecase.GetRegulationListUseCase
import usecase.SetGridCodeUseCase

/** The grid-code screens' injectors of app.di5.BaseScreenComponent, for the app's activity component. */
internal interface GridCodeScreensInjector : ChargerEvleViaInjector, ChargerSolleVanInjector, EvleViaLogDetailInjector,
    ChargerCalnoRaAlertsInjector

/**
 * Injects the grid-code screens: the grid code's presenter reads and writes the current charger's grid code;
 * the dynamic grid codes' presenter gets the use cases of ChargerEvleViaModule over the app's
 * RegulationRepository (AppModule), which reads the current charger.
 */
internal class GridCodeScreensInjection(
    private val activity: Activity,
    private val chargerProvider: () -> ChargerProvider,
    private val countries: () -> CountryRepository,
    private val analytics: () -> Analytics,
) : GridCodeScreensInjector {

    /**
     * The presenter's view comes from the activity held since construction, cast by
     * ChargerEvleViaModule.castActivity. The presenter itself is installed into the activity
     * passed in here.
     */
    override fun inject(chargerEvleViaActivity: ChargerEvleViaActivity) {
        // This one repository is passed to every use case below, so config, regulations, setting
        // and logs all go through the same source. chargerProvider() is invoked again further down
        // for the presenter itself.
        val repository = AppModule.provideJalraNiaSource(chargerProvider(), DomainErrorMapper(ErrorMapper()))
        // This local shadows the lambda property, so GetCountriesUseCase and
        // GetStatesByCountryUseCase share the CountryRepository from a single call.
        val countries = countries()
        // Each inject call builds a new presenter and hands it to the activity passed in.
        ChargerEvleViaMembersInjector.injectDependency(
            chargerEvleViaActivity,
            ChargerEvleViaPresenter(
                ChargerEvleViaModule.castActivity(activity),
                GetCalnoRaConfigUseCase(repository),
                GetCountriesUseCase(countries),
                GetStatesByCountryUseCase(countries),
                ChargerEvleViaModule.providesGetCalnoRaRegulationsUseCase(repository),
                ChargerEvleViaModule.providesSetCalnoRaRegulationUseCase(repository),
                chargerProvider(),
                ChargerEvleViaModule.providesGetCalnoRaLogsUseCase(repository),
                analytics(),
            ),
        )
    }

    /** The alerts of the charger's dynamic grid codes (the installation options' alerts cell), over the same repository. */
    override fun inject(chargerEvleViaAlertActivity: ChargerCalnoRaAlertsActivity) {
        // This is a separate call with the same arguments as for the main screen. The alerts
        // presenter reaches the repository only through the view model factory from
        // GridCodeAlertsModule.
        val repository = AppModule.provideJalraNiaSource(chargerProvider(), DomainErrorMapper(ErrorMapper()))
        // The view comes from GridCodeAlertsModule.requireAlertsActivity applied to the held
        // activity, not from the parameter.
        ChargerCalnoRaAlertsMembersInjector.injectDependency(
            chargerEvleViaAlertActivity,
            ChargerCalnoRaAlertsPresenter(
                GridCodeAlertsModule.requireAlertsActivity(activity),
                GridCodeAlertsModule.provideViewModelFactory(repository),
                chargerProvider(),
                analytics(),
            ),
        )
    }

    /** A change of the dynamic grid codes' log (the logs tab's row): who made it, when, and the values it changed. */
    override fun injectActivity(activity: ChargerEvleViaLogDetailActivity) {
        // The log detail screen needs the repository only for GetCalnoRaLogDetailUseCase.
        val repository = AppModule.provideJalraNiaSource(chargerProvider(), DomainErrorMapper(ErrorMapper()))
        // Here the parameter shadows the class's activity property, so the screen being injected
        // is itself the presenter's view. The presenter is handed over through
        // EvleViaLogDetailModule.setActivityComponent.
        EvleViaLogDetailModule.setActivityComponent(
            activity, ChargerEvleViaLogDetailPresenter(activity, GetCalnoRaLogDetailUseCase(repository), analytics()),
        )
    }

    /**
     * The static grid-code screen uses the charger provider directly, with no repository or error
     * mapper.
     */
    override fun inject(chargerSolleVanActivity: ChargerSolleVanActivity) {
        // The lambda is called once here, so the three use cases and the presenter all get the
        // same ChargerProvider.
        val chargerProvider = chargerProvider()
        // The held activity is cast to ChargerSolleVanView with a plain as, which throws
        // ClassCastException if the injector was built for an activity that does not implement it.
        ChargerSolleVanMembersInjector.injectDependency(
            chargerSolleVanActivity,
            ChargerSolleVanPresenter(
                activity as ChargerSolleVanView,
                GetRegulationListUseCase(chargerProvider),
                GetGridCodeUseCase(chargerProvider),
                SetGridCodeUseCase(chargerProvider),
                chargerProvider,
                analytics(),
            ),
        )
    }
}
