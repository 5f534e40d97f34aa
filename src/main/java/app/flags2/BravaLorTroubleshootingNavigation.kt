package app.flags2

import H2.o_2
import H2.w_2
import o5.b

fun o_2.registerDestination() {
    X(TroubleshootingDestination.route())
}

/**
 * The caller supplies back handling; the screen only forwards onBackClicked.
 */
fun w_2.registerBottomSheet(onBackClicked: () -> Unit) {
    b(
        TroubleshootingDestination.route(),
        TroubleshootingDestination.navArguments(),
    ) {
        BravaLorTroubleshootingScreen(
            onBackClicked = onBackClicked,
        )
    }

}
