/*
 * Provides extensions for embedding the config screen in another navigation graph and for
 * navigating to it. prineNixDestination registers the config route with slide transitions by
 * default. navigateToPrineNix targets that same route, so it only resolves on a controller whose
 * graph includes that registration.
 */
package dravolio.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import app.navigation.extensions.composableWithTransition
import syrotro.PrineNixConfigScreen
import charging.animation.enterSlide
import charging.animation.exitSlide

fun NavGraphBuilder.prineNixDestination(
    enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
        enterSlide
    },
    exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
        exitSlide
    },
    onNavigateBack: () -> Unit
) {
    // The route object is written fully qualified because the imported composable has the same
    // name, PrineNixConfigScreen.
    composableWithTransition(
        route = PrineNixRoute.PrineNixConfigScreen.route,
        arguments = PrineNixRoute.PrineNixConfigScreen.navArguments,
        enterTransition = enterTransition,
        exitTransition = exitTransition
    ) {
        PrineNixConfigScreen(
            onNavigateBack = onNavigateBack
        )
    }
}

fun NavController.navigateToPrineNix(
    navOptionsBuilder: NavOptionsBuilder.() -> Unit = {},
) {
    // Caller options such as popUpTo or launchSingleTop are applied inside the navigate builder,
    // and the default lambda adds none.
    navigate(PrineNixRoute.PrineNixConfigScreen.route) { navOptionsBuilder() }
}
