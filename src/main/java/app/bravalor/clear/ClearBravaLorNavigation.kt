/*
 * Registers the clear screen in a graph, passing its back and success callbacks straight through,
 * and offers a NavController helper that navigates to it. The route takes no arguments, so route()
 * alone reaches it.
 */
package app.bravalor.clear

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.navigation.extensions.composableWithTransition
import app.bravalor.ClearBravaLorScreen

fun NavGraphBuilder.clearBravaLorScreen(
    onBackClicked: () -> Unit,
    onClearConfigSuccess: () -> Unit,
) = composableWithTransition(
    route = ClearBravaLorDestination.route(),
    arguments = ClearBravaLorDestination.navArguments(),
) {
    ClearBravaLorScreen(
        onBackClicked = onBackClicked,
        onClearConfigSuccess = onClearConfigSuccess,
    )
}

/**
 * Navigates to the same route clearBravaLorScreen registers, with nothing to pass.
 */
fun NavController.clearBravaLorDialog(){
    navigate(route = ClearBravaLorDestination.route())
}
