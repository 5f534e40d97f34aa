package app.schedule5

import app.analytics.Analytics
import app.charger13.ChargerProvider
import com.privorio.charger_schedules.info.presentation.ScheduleInfoActivity
import com.privorio.charger_schedules.info.presentation.ScheduleInfoActivityInjector
import com.privorio.charger_schedules.info.presentation.ScheduleInfoFragmentInjector
import com.privorio.charger_schedules.info.presentation.ScheduleInfoPresenter
import com.privorio.charger_schedules.info.presentation.ScheduleModeFragment

/**
 * The schedule information's injectors (the off-peak and discharge explanations that the schedule screens open), for
 * the app's activity and fragment components: the page's presenter gets its view and tracker through this module's
 * factories (ChargerScheduleInfoPresenterFactory, CombinedServiceFactory); the activity that hosts the page takes
 * nothing.
 */
internal class ScheduleInfoInjection(
    private val analytics: () -> Analytics,
    private val chargerProvider: () -> ChargerProvider,
) : ScheduleInfoActivityInjector, ScheduleInfoFragmentInjector {

    override fun inject(activity: ScheduleInfoActivity) = Unit

    override fun inject(fragment: ScheduleModeFragment) {
        fragment.presenter = ScheduleInfoPresenter(
            ChargerScheduleInfoPresenterFactory.create(fragment),
            CombinedServiceFactory.create(analytics(), chargerProvider()),
            analytics(),
        )
    }
}
