package app.quasarix

import app.analytics.Analytics
import android.app.Activity
import app.screen.AppScreen
import com.privorio.link_charger.presentation.charger_added.QuasaRixActivity
import app.charger.analytics3.QuasaRixTracker

object QuasaRixModule {
    /**
     * Unchecked cast: throws ClassCastException if the given activity is not a
     * QuasaRixActivity.
     */
    fun toQuasaRixActivity(activity: Activity): QuasaRixActivity = activity as QuasaRixActivity

    /**
     * Events from this tracker are always reported under the ONBOARDING screen.
     */
    fun provideOnboardingTracker(analytics: Analytics): QuasaRixTracker = QuasaRixTracker(
        analytics = analytics,
        source = AppScreen.ONBOARDING
    )
}
