/*
 * Adds navigation from outside into the third-party control screen and registers that screen in a
 * parent graph with fixed content.
 */
package app.pelvavio.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.events4.ThirdPartyControlScreen
import app.navigation.extensions.composableWithTransition

/**
 * Uses whatever route() returns as is; no argument values are filled in here.
 */
fun NavController.navigateToThirdPartyControl() {
    navigate(ThirdPartyControlDestination.route())
}

/**
 * Extension entry points [NavGraphBuilder] to inflate the destination composable and wire it up.
 */
fun NavGraphBuilder.thirdPartyControlDestination(
    onNavigateBack: () -> Unit,
    onSaveSuccess: () -> Unit,
) {
    with(ThirdPartyControlDestination) {
        // Unlike the NavHost variant, the content here is always ThirdPartyControlScreen, and
        // onSaveSuccess is passed on as onSaveChangesSuccess.
        composableWithTransition(
            route = route(),
            arguments = navArguments(),
            content = {
                ThirdPartyControlScreen(
                    onNavigateBack = onNavigateBack,
                    onSaveChangesSuccess = onSaveSuccess
                )
            }
        )
    }
}
