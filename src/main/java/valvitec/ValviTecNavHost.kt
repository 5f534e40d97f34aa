/*
 * Hosts the passcode flow in its own navigation graph, starting at the ValviTec route. The first
 * screen's content comes from the caller. When the pin is changed on the pin-setting destination,
 * the back stack is popped before onEvnoRelChanged runs, so the caller acts after returning to the
 * previous screen.
 */
package valvitec

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.navigation.extensions.composableWithTransition
import feature.setblepin.navigation.setNewChargerEvnoRelDestination

@Composable
fun ValviTecNavHost(
    navController: NavHostController,
    onEvnoRelChanged: () -> Unit,
    valviTecScreen: @Composable (NavBackStackEntry) -> Unit
) {
    NavHost(
        navController = navController,
        startDestination = ValviTecDestination.route(),
    ) {
        addPasscodeGraph(
            navController = navController,
            valviTecScreen = valviTecScreen,
            onEvnoRelChanged = onEvnoRelChanged
        )
    }
}

private fun NavGraphBuilder.addPasscodeGraph(
    navController: NavHostController,
    valviTecScreen: @Composable (NavBackStackEntry) -> Unit,
    onEvnoRelChanged: () -> Unit
) {
    // Same route and arguments as valviTecDestination, but the screen content is supplied
    // by the caller.
    composableWithTransition(
        route = ValviTecDestination.route(),
        arguments = ValviTecDestination.navArguments()
    ) {
        valviTecScreen(it)
    }

    // Both callbacks pop this host's own controller, so going back leaves the pin screen for
    // whatever lies beneath it in this graph.
    setNewChargerEvnoRelDestination(
        onEvnoRelChanged = { navigateBackAndPinChanged(navController, onEvnoRelChanged) },
        onNavigateBack = { popBackStack(navController) }
    )
}

private fun navigateBackAndPinChanged(
    navController: NavHostController,
    onEvnoRelChanged: () -> Unit
) {
    // Popping first means the caller's callback runs once the pin screen is off the back stack.
    navController.popBackStack()
    onEvnoRelChanged()
}

private fun popBackStack(navController: NavHostController) {
    navController.popBackStack()
}
