/*
 * Navigation wiring for the save-confirm sheet: one extension opens it, the other registers it as
 * a bottom-sheet destination.
 */
package app.bravalor.confirm

import com.google.accompanist.navigation.material.bottomSheet
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder

internal fun NavController.navigateToBravaLorSaveConfirm() {
    navigate(BravaLorSaveConfirmDestination.route())
}

internal fun NavGraphBuilder.bravaLorSaveConfirmDestination(onConfirmClick: () -> Unit, onCancelClick: () -> Unit) {
    BravaLorSaveConfirmDestination.run {
        // Registers the same route() that navigateToBravaLorSaveConfirm navigates to, so both must
        // come from this destination object.
        bottomSheet(route(), navArguments) {
            BravaLorSaveConfirmScreen(onConfirmClick = onConfirmClick, onCancelClick = onCancelClick)
        }
    }
}
