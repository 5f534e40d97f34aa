/*
 * Registers the unsaved-changes bottom sheet in a navigation graph and adds a NavController helper
 * that opens it by route. The confirm and cancel buttons each pop the sheet off the back stack and
 * notify the given callback, but in opposite orders.
 */
package app.unsavedchanges

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import app.ui.unsavedchanges.UnsavedChangesCallback
import app.ui.unsavedchanges.UnsavedChangesBottomSheet
import app.uikit.compose.TestTag
import com.google.accompanist.navigation.material.bottomSheet

private val leaveConfigTag = TestTag("mdlLeaveConfig")

fun NavController.navigateToUnsavedChangesBottomSheet() {
    navigate(UnsavedChangesBottomSheetDestination.route)
}

fun NavGraphBuilder.unsavedChangesBottomSheetDestination(
    navController: NavHostController,
    unsavedChangesBottomSheetListener: UnsavedChangesCallback,
    testTag: TestTag = leaveConfigTag
) {
    bottomSheet(
        route = UnsavedChangesBottomSheetDestination.route,
        arguments = UnsavedChangesBottomSheetDestination.navArguments
    ) {
        // On confirm, the sheet is popped first, so the listener's onConfirm runs after the sheet
        // has left the back stack.
        val onConfirm: () -> Unit = {
            navController.popBackStack()
            unsavedChangesBottomSheetListener.onConfirm()
        }
        // On cancel, the listener is notified first, while the sheet is still on the back stack,
        // and only then is the sheet popped.
        val onCancel: () -> Unit = {
            unsavedChangesBottomSheetListener.onCancel()
            navController.popBackStack()
        }
        UnsavedChangesBottomSheet(
            testTag = testTag,
            onConfirmClick = onConfirm,
            onCancelClick = onCancel
        )
    }
}
