/*
 * Registers the confirm-to-leave sheet as a bottom-sheet destination that shows the sheet with the
 * given callbacks, and navigates to it.
 */
package alsaria.navigation

import com.google.accompanist.navigation.material.bottomSheet
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.alsaria.showConfirmToLeave as ConfirmToLeaveSheet

fun NavGraphBuilder.confirmToLeaveBottomSheetDestination(
    onDismiss: () -> Unit,
    onConfirmToLeave: () -> Unit,
) {
    // Accompanist bottomSheet destinations show only when the host uses a bottom sheet navigator.
    bottomSheet(
        route = ConfirmToLeaveDestination.route,
    ) {
        ConfirmToLeaveSheet(onDismiss, onConfirmToLeave)
    }
}

fun NavController.navigateToConfirmToLeave() {
    // Navigates with the same route the sheet is registered under.
    navigate(ConfirmToLeaveDestination.route)
}
