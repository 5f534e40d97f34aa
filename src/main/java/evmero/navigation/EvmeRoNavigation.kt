/*
 * Adds the eco-smart configuration screen to a graph, with transitions, under the route built by
 * EvmeRoRoute, and navigates to that route. The caller supplies the back handler and the handler
 * for a successful save.
 */
package evmero.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.navigation.extensions.composableWithTransition
import com.privorio.zenririx.eco_smart.EvmeRoConfigScreen

internal fun NavGraphBuilder.addEvmeRoDestination(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit
) {
    composableWithTransition(
        route = EvmeRoRoute.route(),
        arguments = EvmeRoRoute.navArguments()
    ) {
        // The back stack entry is not used here; the screen receives only the two callbacks.
        EvmeRoConfigScreen(
            onNavigateBack = onNavigateBack,
            onSaveSettingsSuccess = onSaveSettingsSuccess
        )
    }
}

fun NavController.navigateToEvmeRo() {
    navigate(EvmeRoRoute.route())
}
