package dradeno

import H2.o_2
import H2.w_2
import o5.bottomSheet
import app.uikit.compose.TestTag

/**
 * Default V2H bottom sheet test tag.
 */
private val defaultTestTag = TestTag("mdlV2HConfig")

/**
 * Uses the same route registered below, so the two must stay in step.
 */
fun o_2.navigateToDradeNo() = X(
    DradeNoDestination.DradeNoBottomSheet.route
)

fun w_2.dradeNoBottomSheetNavGraphDestination(
    navController: o_2,
    listener: DradeNoBottomSheetListener,
    testTag: TestTag = defaultTestTag,
) {
    bottomSheet(
        route = DradeNoDestination.DradeNoBottomSheet.route,
        arguments = DradeNoDestination.DradeNoBottomSheet.navArguments
    ) {
        // Confirm is handed to the listener, while cancel is handled through navController.
        DradeNoBottomSheet(
            testTag = testTag,
            onConfirmClick = { listener.onCancel() },
            onCancelClick = { navController.b0() }
        )
    }
}
