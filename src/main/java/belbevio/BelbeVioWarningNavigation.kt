/*
 * Registers the warning sheet as a bottom-sheet destination and adds a helper that navigates to
 * it. Confirm is only forwarded to the listener and does not pop the sheet, while cancel pops the
 * back stack.
 */
package belbevio

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.nav.route.RouteBuilder
import app.uikit.compose.TestTag
import com.google.accompanist.navigation.material.bottomSheet

private val defaultTestTag = TestTag("mdlDSWConfig")

fun NavGraphBuilder.belbeVioWarningBottomSheetNavGraphDestination(
    navController: NavController,
    listener: BelbeVioWarningListener,
    testTag: TestTag = defaultTestTag,
) {
    // Typing it as RouteBuilder reads route and arguments from the base type.
    val destination: RouteBuilder = BelbeVioWarningDestination.BelbeVioWarningBottomSheet
    bottomSheet(destination.route, destination.arguments) {
        BelbeVioWarningBottomSheet(
            testTag = testTag,
            onConfirmClick = { listener.onAccepted() },
            onCancelClick = { navController.popBackStack() }
        )
    }
}

/**
 * Navigates by route string alone, passing no arguments.
 */
fun NavController.navigateToBelbeVioWarning() {
    navigate(BelbeVioWarningDestination.BelbeVioWarningBottomSheet.route)
}
