/*
 * Builds the notifications config screen's dependencies by hand. It casts the given Activity to
 * NotificationsConfigActivity, which throws ClassCastException for any other activity type. It
 * also creates the fetch and save config use cases over the NotificationDataSource the caller
 * passes in.
 */
package notifications.di

import android.app.Activity
import app.notifications.NotificationDataSource
import com.privorio.user_config.notifactions_config.presentation.NotificationsConfigActivity
import usecases.FetchConfigUseCase
import usecases.SaveConfigUseCase

object NotificationsModule {

    // region View
    fun provideNotificationsActivity(activity: Activity): NotificationsConfigActivity =
        activity as NotificationsConfigActivity
    // endregion

    // region Use cases
    fun provideFetchConfigUseCase(
        repository: NotificationDataSource
    ): FetchConfigUseCase {
        return FetchConfigUseCase(repository)
    }

    fun provideSaveConfigUseCase(
        repository: NotificationDataSource
    ): SaveConfigUseCase {
        return SaveConfigUseCase(repository)
    }
    // endregion
}
