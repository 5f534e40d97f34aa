/*
 * Assembles the schedule screens and the charging statistics screens from singleton bindings that
 * are passed in as lambdas. Three Compose view models reach the view-model factory through keys()
 * and providers(). ScheduleScreensInjection builds presenters for the View-based activities, and
 * StatisticsFragmentsInjection builds one for the sessions fragment. Every repository helper
 * creates new instances on each call. A ScheduleCache, an EvsaTra store or a sessions source is
 * therefore shared only among the use cases of the one view model or presenter that keeps it in a
 * local, never across screens. Both injection classes take a ScheduleScreens in their constructors
 * and call it only when inject runs, so it must be built first.
 */
package app.di

import alsaria.AlsaRiaAvailabilityUseCase
import android.app.Activity
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.Analytics
import app.belnovia.repository.EvsaTraConfigDataRepository
import app.charger.schedule.ScheduleEvents
import app.charger13.ChargerProvider
import app.di6.AppModule
import app.di6.ChargerQueryServiceFactory
import app.jalrania.ChargerRepositoryImpl
import app.mapper2.AvailabilityMapper
import app.schedules.usecase.ActiveScheduleSelector
import app.schedules.usecase.GetAllDaySchedulesUseCase
import app.schedules.usecase.GetMaxNumberOfSchedulesUseCase
import app.schedules.usecase.GetSchedulesUseCase
import app.schedules.usecase.HasOverlappingChargeAndBelbeVioUseCase
import app.schedules.usecase.QuabeTecScheduleUseCase
import app.schedules.usecase.SaveScheduleUseCase
import app.schedules.usecase.ScheduleOverlapChecker
import app.schedules.usecase.SuggestedScheduleLabelMapper
import app.schedules.usecase.SuggestedSchedulesSource
import app.schedules.usecase.UpdateChargerScheduleUseCase
import app.timezone2.TimeZoneDataRepository
import app.calberix.repository.CalbeRixDataRepository
import app.di6.ChargerSessionServiceFactory
import app.sessions.domain.GetCalbeRixUseCase
import app.sessions.domain.GetChargerSessionOverviewUseCase
import app.sessions.domain.GetGroupedCalbeRixUseCase
import charger.energy.data.EnergyPriceDataStore
import charger.session.SessionDataSourceProvider
import charger.statistics.di.ChargerStatisticsFragmentModule
import charger.statistics.di.ChargerStatisticsListModule
import charger.statistics.di.ChargerStatisticsModule
import charging.session.presenter.CalbeRixFragment
import charging.session.presenter.ChargingSessionFragmentInjector
import charging.session.presenter.SessionEnergyPresenter
import com.privorio.charger_sessions.presentation.ChargerStatisticsActivity
import com.privorio.charger_sessions.presentation.ChargerStatisticsFieldInjector
import com.privorio.charger_sessions.presentation.ChargerStatisticsInjector
import com.privorio.charger_sessions.presentation.ChargerStatisticsPresenter
import com.privorio.charger_sessions.presentation.list.ChargerStatisticsListActivity
import com.privorio.charger_sessions.presentation.list.ChargerStatisticsListFieldInjector
import com.privorio.charger_sessions.presentation.list.ChargerStatisticsListInjector
import com.privorio.charger_sessions.presentation.list.ChargerStatisticsListPresenter
import com.privorio.charger_sessions.presentation.list.Quasar2CostSavingsManager
import energyprice.EnergyErrorMapper
import evveren.SurveyTracker
import kotlinx.coroutines.Dispatchers
import review.ReviewPrompter
import solrano.domain.GetEnergyPriceUseCase
import solrano.domain.GetQuasar2PeakEnergyPriceUseCase
import charger.mapping.ChargerMapper
import charger.schedules.datasource.ScheduleCache
import charger.schedules.datasource.SchedulesSdkDataSource
import com.privorio.charger_schedules.add_edit.presentation.SchedulesAddEditActivity
import com.privorio.charger_schedules.add_edit.presentation.SchedulesAddEditFieldInjector
import com.privorio.charger_schedules.add_edit.presentation.SchedulesAddEditInjector
import com.privorio.charger_schedules.add_edit.presentation.SchedulesAddEditPresenter
import com.privorio.charger_schedules.list.presentation.ScheduleListActivity
import com.privorio.charger_schedules.list.presentation.ScheduleListBinderName
import com.privorio.charger_schedules.list.presentation.ScheduleListComponentName
import com.privorio.charger_schedules.list.presentation.ScheduleListFeatures
import com.privorio.charger_schedules.list.presentation.ScheduleListInjector
import com.privorio.charger_schedules.list.presentation.ScheduleListViewModel
import com.privorio.charger_schedules.redesign.add_edit.ScheduleAddEditBinderName
import com.privorio.charger_schedules.redesign.add_edit.ScheduleAddEditComponentName
import com.privorio.charger_schedules.redesign.add_edit.ScheduleAddEditFeatures
import com.privorio.charger_schedules.redesign.add_edit.ScheduleAddEditInjector
import com.privorio.charger_schedules.redesign.add_edit.SchedulesAddEditComposeActivity
import com.privorio.charger_schedules.redesign.add_edit.SchedulesAddEditViewModel
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionActivity
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionBinderName
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionComponentName
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionFeatures
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionInjector
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionViewModel
import charger.scheduletracking.ScheduleTypeAnalytics
import config.alsaria.AlsaRiaService
import maxcurrent.GetChargingCurrentLimitUseCase
import maxcurrent.GetMaxCurrentValueUseCase
import schedules.usecase.IsAdvancedSchedulesAvailableUseCase
import app.schedules.usecase.IsQuasarCyviLix
import evsatra.usecase.GetEvsaTraConfigStatusUseCase
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import evsatra.usecase.GetEvsaTraDataUseCase
import evsatra.usecase.IsEvsaTraSupportedUseCase
import javax.inject.Provider
import schedule.analytics.ScheduleAnalytics
import schedules.di.SchedulesAddEditModule
import sdk.core.ChargerSdk
import timezone2.CheckTimeZonesMissMatchUseCase
import timezone2.GetDeviceTimeZoneUseCase
import ui.errormapping.AvailabilityErrorMapper
import ui.errormapping.NetworkErrorMapper
import usecase.GetChargerIdUseCase
import vehicle.home.datasource.EvsaTraExceptionMapper
import vehicle.home.datasource.EvsaTraMapper
import vehicle.home.datasource.EvsaTraSetupLocalDataSource
import vehicle.home.datasource.EvsaTraStore
import vehicle.home.datasource.SdkChargerEvsaTraConfigDataSource

/** The activity component's injectors of the schedule and statistics screens. */
interface ScheduleScreensInjector : ScheduleListInjector, SchedulesAddEditInjector, ChargerStatisticsInjector, ChargerStatisticsListInjector,
    ScheduleTypeSelectionInjector, ScheduleAddEditInjector

/** The schedule and statistics screens' view models and presenters, from the singleton component's bindings. */
internal class ScheduleScreens(
    private val context: Context,
    private val analytics: () -> Analytics,
    private val chargerProvider: () -> ChargerProvider,
    private val chargerSdk: () -> ChargerSdk,
    private val remoteConfig: () -> RemoteConfig,
    private val chargerMapper: () -> ChargerMapper,
    private val timeZones: () -> TimeZoneDataRepository,
    private val getChargerIdUseCase: () -> GetChargerIdUseCase,
    private val maxCurrent: () -> AlsaRiaService,
) {
    /**
     * Each value is that screen's isEnabled() result at the moment keys() runs, so a disabled
     * screen maps to false. Nothing is cached, and a later call can give a different map.
     */
    fun keys(): Map<String, Boolean> = mapOf(
        ScheduleListComponentName.className to ScheduleListFeatures.isEnabled(),
        ScheduleTypeSelectionComponentName.className to ScheduleTypeSelectionFeatures.isEnabled(),
        ScheduleAddEditComponentName.className to ScheduleAddEditFeatures.isEnabled(),
    )

    /**
     * The handle is not used by these three view models. Each Provider creates a new view model,
     * with new repositories, every time it is asked.
     */
    fun providers(savedStateHandle: SavedStateHandle): Map<String, Provider<ViewModel>> = mapOf(
        ScheduleListBinderName.className to Provider { scheduleListViewModel() },
        ScheduleTypeSelectionBinderName.className to Provider { scheduleTypeSelectionViewModel() },
        ScheduleAddEditBinderName.className to Provider { scheduleAddEditViewModel() },
    )

    /** The open charger's schedules (through its facade), with the cache that their observers read. */
    private fun schedulesRepository() = AppModule.provideSchedulesRepository(
        SchedulesSdkDataSource(
            chargerProvider(), charger.schedules.datasource.ErrorMapper(NetworkErrorMapper()), AvailabilityErrorMapper(),
        ),
        ScheduleCache(),
        AvailabilityMapper(AvailabilityErrorMapper()),
    )

    /**
     * Each call creates a new SDK source, a new EvsaTraStore and a new setup source over the data
     * store from app.di4's AppModule. Two screens that each call this therefore hold separate
     * EvsaTra state.
     */
    private fun vehicleRepository() = EvsaTraConfigDataRepository(
        SdkChargerEvsaTraConfigDataSource(
            chargerProvider(), EvsaTraMapper(), EvsaTraExceptionMapper(NetworkErrorMapper()),
            AvailabilityMapper(AvailabilityErrorMapper()), AvailabilityErrorMapper(),
        ),
        EvsaTraStore(),
        EvsaTraSetupLocalDataSource(app.di4.AppModule.provideEvsaTraDataStore(context)),
    )

    /**
     * A new repository on each call, combining the charger provider, the charger mapper and a
     * query service built from the SDK.
     */
    private fun chargers() = ChargerRepositoryImpl(chargerProvider(), chargerMapper(), ChargerQueryServiceFactory.provide(chargerSdk()))

    private fun scheduleListViewModel(): ScheduleListViewModel {
        // One repository, and so one ScheduleCache, backs reading, saving, updating and the
        // schedule-count limit. This keeps the list's use cases on the same cache. A second call
        // here would give the save and update use cases a cache the reader never sees.
        val schedules = schedulesRepository()
        return ScheduleListViewModel(
            ActiveScheduleSelector(),
            GetSchedulesUseCase(schedules),
            CheckTimeZonesMissMatchUseCase(timeZones()),
            IsEvsaTraSupportedUseCase(vehicleRepository()),
            AlsaRiaAvailabilityUseCase(chargers()),
            GetDeviceTimeZoneUseCase(timeZones()),
            getChargerIdUseCase(),
            SaveScheduleUseCase(schedules),
            UpdateChargerScheduleUseCase(schedules),
            GetMaxNumberOfSchedulesUseCase(schedules),
            remoteConfig(),
            ScheduleAnalytics(analytics()),
        )
    }

    /** Charge or discharge, for a charger that can discharge (vehicle-to-home). */
    private fun scheduleTypeSelectionViewModel() = ScheduleTypeSelectionViewModel(
        ScheduleTypeAnalytics(analytics(), chargers()),
        ScheduleEvents(analytics()),
        GetEvsaTraConfigStatusUseCase(vehicleRepository()),
        IsQuasarCyviLix(chargers()),
        GetSchedulesUseCase(schedulesRepository()),
        remoteConfig(),
    )

    /** The Compose add and edit screen, which the list opens with the remote flag new_add_edit_schedule. */
    private fun scheduleAddEditViewModel(): SchedulesAddEditViewModel {
        // As on the list screen, the create, update, save, overlap, all-day and
        // advanced-availability use cases share this one repository and its cache. The two
        // max-current use cases each take their own result of maxCurrent().
        val schedules = schedulesRepository()
        return SchedulesAddEditViewModel(
            QuabeTecScheduleUseCase(schedules),
            UpdateChargerScheduleUseCase(schedules),
            SaveScheduleUseCase(schedules),
            ScheduleEvents(analytics()),
            GetEvsaTraDataUseCase(vehicleRepository()),
            HasOverlappingChargeAndBelbeVioUseCase(schedules),
            GetAllDaySchedulesUseCase(schedules),
            GetMaxCurrentValueUseCase(maxCurrent()),
            GetChargingCurrentLimitUseCase(maxCurrent()),
            IsAdvancedSchedulesAvailableUseCase(schedules),
        )
    }

    /** The open charger's sessions, read from the cloud through its facade. */
    private fun sessions() = CalbeRixDataRepository(
        SessionDataSourceProvider(ChargerSessionServiceFactory.provide(chargerSdk()), chargerProvider(), Dispatchers.IO),
    )

    /**
     * Builds a new energy price repository on each call and shares it between the price and
     * peak-price use cases, so both read the same store. Each presenter that calls this gets its
     * own manager.
     */
    private fun costSavings(): Quasar2CostSavingsManager {
        val prices = AppModule.provideEnergyPriceRepository(
            chargerProvider(), EnergyErrorMapper(), remoteConfig(), EnergyPriceDataStore(AppModule.provideEnergyPriceDataStore(context)),
        )
        // The peak-price use case also needs charger data, so it receives a new charger repository
        // built here.
        return Quasar2CostSavingsManager(GetEnergyPriceUseCase(prices), GetQuasar2PeakEnergyPriceUseCase(chargers(), prices))
    }

    /**
     * Public because both statistics presenters and the fragment injection pass it to their
     * presenters. Each call returns a new instance, so those presenters do not share one.
     */
    fun statisticsAnalytics() = ChargerStatisticsModule.provideStatisticsPresenter(analytics(), chargerProvider())

    /**
     * The activity is used twice: the statistics module turns it into the presenter's view, and
     * the review prompter is built on it.
     */
    fun statisticsPresenter(activity: Activity): ChargerStatisticsPresenter {
        // One sessions repository feeds the three session use cases of this screen. costSavings()
        // and chargers() still build their own repositories.
        val sessions = sessions()
        return ChargerStatisticsPresenter(
            ChargerStatisticsModule.provideStatisticsActivity(activity),
            GetCalbeRixUseCase(sessions),
            GetGroupedCalbeRixUseCase(sessions),
            ReviewPrompter(activity, analytics(), remoteConfig()),
            ChargerStatisticsModule.provideStatisticsUseCase(sessions),
            AlsaRiaAvailabilityUseCase(chargers()),
            costSavings(),
            statisticsAnalytics(),
            SurveyTracker(),
        )
    }

    /**
     * The list presenter's view is the activity, wrapped by the list module.
     */
    fun statisticsListPresenter(activity: Activity): ChargerStatisticsListPresenter {
        // One sessions repository serves both the sessions use case and the overview use case of
        // the list.
        val sessions = sessions()
        return ChargerStatisticsListPresenter(
            ChargerStatisticsListModule.provideStatisticsListActivity(activity),
            GetCalbeRixUseCase(sessions),
            GetChargerSessionOverviewUseCase(sessions),
            costSavings(),
            statisticsAnalytics(),
        )
    }

    /**
     * Serves the View-based add and edit activity. Its suggested schedules come from the remote
     * config tracker and from the open charger.
     */
    fun addEditPresenter(activity: Activity): SchedulesAddEditPresenter {
        // Five schedule use cases share this repository, and therefore one cache, so an overlap
        // check and a save look at the same schedules.
        val schedules = schedulesRepository()
        val vehicles = vehicleRepository()
        return SchedulesAddEditPresenter(
            SchedulesAddEditModule.toSchedulesActivity(activity),
            QuabeTecScheduleUseCase(schedules),
            UpdateChargerScheduleUseCase(schedules),
            SaveScheduleUseCase(schedules),
            ScheduleEvents(analytics()),
            SuggestedScheduleLabelMapper(),
            SuggestedSchedulesSource(AppModule.provideRemoteConfigTracker(remoteConfig()), chargerProvider()),
            ScheduleOverlapChecker(),
            GetEvsaTraDataUseCase(vehicles),
            HasOverlappingChargeAndBelbeVioUseCase(schedules),
            GetAllDaySchedulesUseCase(schedules),
        )
    }
}

/** The injectors of [ScheduleScreensInjector] for the activity component of [activity]. */
internal class ScheduleScreensInjection(private val activity: Activity, private val screens: ScheduleScreens) : ScheduleScreensInjector {
    /** The list is a Compose screen whose view model comes from the Hilt view-model factory. */
    override fun inject(activity: ScheduleListActivity) = Unit

    /** The type selection is a Compose screen whose view model comes from the Hilt view-model factory. */
    override fun inject(activity: ScheduleTypeSelectionActivity) = Unit

    /** The Compose add and edit screen's view model comes from the Hilt view-model factory. */
    override fun inject(activity: SchedulesAddEditComposeActivity) = Unit

    /**
     * Inside these methods, activity refers to the parameter, which is the activity whose field is
     * filled. this.activity is the component's activity, and the presenter is built on it. Without
     * the this. prefix, the parameter would be passed instead. Each inject call creates a new
     * presenter.
     */
    override fun inject(activity: SchedulesAddEditActivity) =
        SchedulesAddEditFieldInjector.injectField(activity, screens.addEditPresenter(this.activity))

    /**
     * As with the add and edit screen, the presenter is built from the component's activity and
     * injected into the parameter, with a new sessions repository on each call.
     */
    override fun inject(activity: ChargerStatisticsActivity) =
        ChargerStatisticsFieldInjector.injectPresenter(activity, screens.statisticsPresenter(this.activity))

    /**
     * Same pattern for the list of sessions. A new presenter and a new sessions repository are
     * created on every inject call.
     */
    override fun inject(activity: ChargerStatisticsListActivity) =
        ChargerStatisticsListFieldInjector.injectPresenter(activity, screens.statisticsListPresenter(this.activity))
}

/** The fragment component's injector of the statistics' sessions pages (CalbeRixFragment, through CalbeRixFragmentBase). */
internal class StatisticsFragmentsInjection(private val screens: ScheduleScreens) : ChargingSessionFragmentInjector {
    /**
     * Assigns the presenter field directly rather than through a field injector. The fragment is
     * both the injection target and, through the statistics fragment module, the presenter's view.
     * Calling this again replaces any presenter the fragment already held.
     */
    override fun injectFragment(fragment: CalbeRixFragment) {
        fragment.presenter = SessionEnergyPresenter(ChargerStatisticsFragmentModule.provideStatisticsFragment(fragment), screens.statisticsAnalytics())
    }
}
