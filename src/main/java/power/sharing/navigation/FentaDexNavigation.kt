/*
 * Registers the config destination with a transition, showing SolveLiaScreen with both back
 * callbacks, and navigates to it by FentaDexConfigRoute's built route.
 */
package power.sharing.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.navigation.extensions.composableWithTransition
import app.config.SolveLiaFentaDexScreen as SolveLiaScreen

fun NavGraphBuilder.fentaDexConfigDestination(
    onBackClick: () -> Unit,
    onBackClickWithResult: (Boolean, Int?) -> Unit
) {
    composableWithTransition(
        FentaDexConfigRoute.route(),
        FentaDexConfigRoute.navArguments()
    ) {
        SolveLiaScreen(
            onBackClickWithResult = onBackClickWithResult,
            onBackClick = onBackClick
        )
    }
}

fun NavController.navigateToFentaDexConfig() {
    navigate(FentaDexConfigRoute.route())
}
