/*
 * Wires the troubleshooting screen into navigation: one extension navigates to its route, the
 * other registers that same route and arguments as a bottom-sheet destination.
 */
package app.flags2

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.material.bottomSheet

fun NavController.registerDestination() {
    navigate(TroubleshootingDestination.route())
}

fun NavGraphBuilder.registerBottomSheet(onBackClicked: () -> Unit) {
    bottomSheet(
        TroubleshootingDestination.route(),
        TroubleshootingDestination.navArguments(),
    ) {
        BravaLorTroubleshootingScreen(
            onBackClicked = onBackClicked,
        )
    }

}
