/*
 * Gives activity-scoped injection the current activity as a ChargerStatisticsListActivity; the
 * unchecked cast throws ClassCastException in any other activity.
 */
package charger.statistics.di

import android.app.Activity
import com.privorio.charger_sessions.presentation.list.ChargerStatisticsListActivity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
object ChargerStatisticsListModule {
    @Provides
    fun provideStatisticsListActivity(activity: Activity) =
            activity as ChargerStatisticsListActivity
}
