package bravalor

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import app.navigation.extensions.composableWithTransition
import charger.bravalor.ScreenContent as BravaLorScreen

/**
 * Goes to the same route as BravaLorNavHost's start destination. By default no extra nav
 * options are applied.
 */
fun NavController.navigateToBravaLor(
    navOptionsBuilder: NavOptionsBuilder.() -> Unit = { },
) {
    val route = BravaLorRoute.route()
    navigate(route = route, builder = navOptionsBuilder)
}

/**
 * Registers the route in an outer graph with BravaLorScreen built in. BravaLorNavHost
 * instead takes its screen from the caller.
 */
fun NavGraphBuilder.bravaLorDestination(
    enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
    exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
) {
    composableWithTransition(
        route = BravaLorRoute.route(),
        arguments = BravaLorRoute.navArguments(),
        enterTransition = enterTransition,
        exitTransition = exitTransition,
    ) {
        BravaLorScreen(
            onNavigateBack = onNavigateBack,
            onSaveSettingsSuccess = { onSaveSettingsSuccess() },
        )
    }
}
