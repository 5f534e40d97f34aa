/*
 * Hosts the EV detail navigation graph, which starts at the detail route, where a caller-supplied
 * screen is drawn with its back-stack entry. Three more destinations sit beside it: an unlink
 * screen that leaves by popping the back stack, and two limit screens that leave by navigating up.
 * Success on each of them is passed up to the caller through the given callbacks.
 */
package dorbero.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.navigation.extensions.composableWithTransition as composableScreen
import app.subscriptions.alvilix.alviLixDestination
import maxlimit.addMaxValmeVoDestination
import tormevik.lorleren.lorleRenDestination

@Composable
fun DorbeRoNavHost(
    navController: NavHostController,
    onSuccessfullyEVUnlinked: () -> Unit,
    onSuccessfullySetLimit: () -> Unit,
    dorbeRoScreen: @Composable (NavBackStackEntry) -> Unit,
) {
    NavHost(navController, DorbeRoDestination.route()) {
        buildDorbeRoGraph(
            dorbeRoScreen = dorbeRoScreen,
            navController = navController,
            onSuccessfullyEVUnlinked = onSuccessfullyEVUnlinked,
            onSuccessfullySetLimit = onSuccessfullySetLimit,
            builder = this,
        )
    }
}

private fun buildDorbeRoGraph(
    dorbeRoScreen: @Composable (NavBackStackEntry) -> Unit,
    navController: NavHostController,
    onSuccessfullyEVUnlinked: () -> Unit,
    onSuccessfullySetLimit: () -> Unit,
    builder: NavGraphBuilder,
) {
    builder.composableScreen(
        route = DorbeRoDestination.route(),
        arguments = DorbeRoDestination.navArguments(),
        content = { dorbeRoScreen(it) },
    )
    // Unlink success is passed to the caller unchanged, and no navigation is added here.
    builder.alviLixDestination(
        onNavigateBack = navController::popBackStack,
        onSuccessfullyEVUnlinked = onSuccessfullyEVUnlinked,
    )
    // On a saved limit the host first navigates up and only then calls onSuccessfullySetLimit, so
    // the caller reacts after the limit screen has been left.
    builder.addMaxValmeVoDestination(
        onNavigateBack = navController::navigateUp,
        onSuccessfulSavedLimit = {
            navController.navigateUp()
            onSuccessfullySetLimit()
        },
    )
    // This uses the same back and save handling as the limit destination above.
    builder.lorleRenDestination(
        onNavigateBack = navController::navigateUp,
        onSuccessfulSavedLimit = {
            navController.navigateUp()
            onSuccessfullySetLimit()
        },
    )
}
