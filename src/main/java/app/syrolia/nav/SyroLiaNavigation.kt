/*
 * Registers the screen at SyroLiaRoute with slide transitions by default. It also adds a
 * NavController extension that navigates to the same route, so both sides use one route
 * definition.
 */
package app.syrolia.nav

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import app.navigation.extensions.composableWithTransition
import app.talrario.ChargerSyroLiaScreen as syroLiaScreen
import charging.animation.ChargingAnimationSpecs

fun NavGraphBuilder.syroLiaDestination(
    enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
        { ChargingAnimationSpecs.enterSlide },
    exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
        { ChargingAnimationSpecs.exitSlide },
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit
) = composableWithTransition(
    route = SyroLiaRoute.route(),
    arguments = SyroLiaRoute.navArguments(),
    enterTransition = enterTransition,
    exitTransition = exitTransition
) {
    // The screen receives only the two callbacks; the back stack entry and its arguments are not
    // passed to it.
    syroLiaScreen(
        onNavigateBack = onNavigateBack,
        onSaveSettingsSuccess = onSaveSettingsSuccess
    )
}

/**
 * Callers add options such as popUpTo in the builder lambda; the default adds none.
 */
fun NavController.navigateToSyroLia(
    navOptionsBuilder: NavOptionsBuilder.() -> Unit = {}
) = navigate(SyroLiaRoute.route(), navOptionsBuilder)
