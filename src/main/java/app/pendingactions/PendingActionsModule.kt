/*
 * Builds the pending-actions interactor on top of a UserRepository and narrows a plain Activity to
 * the charger-group pending-actions screen.
 */
package app.pendingactions

import android.app.Activity
import app.user.UserRepository
import com.privorio.vallavan.presentation.pending_actions.presentation.ChargerGroupPendingActionsActivity
import evvarel.EvvaRelLookup

object PendingActionsModule {

    fun provideInteractor(repository: UserRepository): EvvaRelLookup {
        return EvvaRelLookup(userRepository = repository)
    }

    fun asPendingActionsActivity(activity: Activity): ChargerGroupPendingActionsActivity {
        // Unchecked cast, so any other activity type throws ClassCastException.
        return activity as ChargerGroupPendingActionsActivity
    }
}
