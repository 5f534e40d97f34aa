/*
 * Factory helpers: one casts a fragment to ScheduleModeFragment, throwing ClassCastException for
 * any other type; the other builds a ScheduleAnalyticsTracker from the provider and analytics.
 */
package app.schedule5

import androidx.fragment.app.Fragment
import app.analytics.Analytics
import app.charger13.ChargerProvider
import com.privorio.charger_schedules.info.presentation.ScheduleModeFragment
import valderix.ScheduleAnalyticsTracker

internal object ChargerSchedulesInfoModule {

    fun toInfoFragment(fragment: Fragment): ScheduleModeFragment {
        return fragment as ScheduleModeFragment
    }

    fun createTracker(analytics: Analytics, provider: ChargerProvider): ScheduleAnalyticsTracker {
        return ScheduleAnalyticsTracker(provider, analytics)
    }
}
