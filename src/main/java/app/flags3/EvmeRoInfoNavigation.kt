/*
 * Registers the info screen as a bottom sheet in the navigation graph, and lets callers open it by
 * navigating to that route.
 */
package app.flags3

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.material.bottomSheet

fun NavGraphBuilder.evmeRoInfoDestination(onBackClicked: () -> Unit) {
    EvmeRoInfoDestination.let { destination ->
        bottomSheet(destination.route(), destination.navArguments()) {
            // The back callback is passed straight through, so closing the sheet is up to the
            // caller.
            EvmeRoInfoScreen(onBackClicked = onBackClicked)
        }
    }
}

fun NavController.navigateToEvmeRoInfo() {
    navigate(EvmeRoInfoDestination.route())
}
