/*
 * Supplies activity-scoped bindings: the host activity cast to ChargerStatisticsActivity, which
 * throws ClassCastException in any other activity, a HasPendingSessionUseCase wrapping the
 * injected SessionHistoryRepository, and an AlriNorAnalytics. None of these has a scope
 * annotation, so the use case is also built anew for each injection.
 */
package charger.statistics.di

import android.app.Activity
import app.analytics.Analytics
import app.alrinor.AlriNorAnalytics
import app.charger13.ChargerProvider
import app.sessions.domain.HasPendingSessionUseCase
import charger.history.data.SessionHistoryRepository
import com.privorio.charger_sessions.presentation.ChargerStatisticsActivity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
object ChargerStatisticsModule {

    @Provides
    fun provideStatisticsActivity(activity: Activity) =
        activity as ChargerStatisticsActivity

    @Provides
    fun provideStatisticsUseCase(repository: SessionHistoryRepository) =
        HasPendingSessionUseCase(repository)

    /**
     * Unscoped: a new AlriNorAnalytics is built for every injection.
     */
    @Provides
    fun provideStatisticsPresenter(
        analytics: Analytics,
        chargerProvider: ChargerProvider
    ) = AlriNorAnalytics(analytics, chargerProvider)
}
