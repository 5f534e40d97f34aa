/*
 * Adds the bottom sheet to a navigation graph and gives NavController a way to open it. Both use
 * the same destination route, so the graph must register the sheet before navigateToDradeNo is
 * called.
 */
package dradeno

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.material.bottomSheet
import app.uikit.compose.TestTag

/**
 * Default V2H bottom sheet test tag.
 */
private val defaultTestTag = TestTag("mdlV2HConfig")

fun NavController.navigateToDradeNo() = navigate(
    DradeNoDestination.DradeNoBottomSheet.route
)

fun NavGraphBuilder.dradeNoBottomSheetNavGraphDestination(
    navController: NavController,
    listener: DradeNoBottomSheetListener,
    testTag: TestTag = defaultTestTag,
) {
    bottomSheet(
        route = DradeNoDestination.DradeNoBottomSheet.route,
        arguments = DradeNoDestination.DradeNoBottomSheet.navArguments
    ) {
        // Confirm is forwarded to the listener's onCancel, while cancel and back just pop the back
        // stack.
        DradeNoBottomSheet(
            testTag = testTag,
            onConfirmClick = { listener.onCancel() },
            onCancelClick = { navController.popBackStack() }
        )
    }
}
