/*
 * Registers the CaldaTix screen as a bottom sheet in a navigation graph and lets callers open it
 * by navigating to that same route.
 */
package caldatix

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.material.bottomSheet as bottomSheet

internal fun NavGraphBuilder.caldaTixDestination(onBackClicked: () -> Unit) {

    // Registered under the same route that navigateToCaldaTix navigates to.
    bottomSheet(
        CaldaTixDestination.route,
        CaldaTixDestination.navArguments
    ) {
        CaldaTixScreen(onBackClicked = onBackClicked)
    }
}

fun NavController.navigateToCaldaTix() {
    navigate(CaldaTixDestination.route)
}
