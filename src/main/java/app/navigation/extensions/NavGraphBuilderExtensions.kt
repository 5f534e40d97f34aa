/*
 * Adds two NavGraphBuilder helpers that register a Compose navigation destination with preset
 * transitions. They differ only in their defaults: ordinary destinations slide in and out, while
 * start destinations fade. Both pass the route, arguments and transitions straight to composable
 * and wrap the content in a lambda that forwards the back stack entry. Callers can override either
 * transition for each route.
 */
package app.navigation.extensions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import charging.animation.ChargingAnimationSpecs

/**
 * Unless overridden, this destination slides in with enterSlide and slides out with exitSlide.
 */
fun NavGraphBuilder.composableWithTransition(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    enterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition) = defaultEnterTransition,
    exitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?) = defaultExitTransition,
    content: @Composable (NavBackStackEntry) -> Unit,
) = composable(
    route = route,
    arguments = arguments,
    enterTransition = enterTransition,
    exitTransition = exitTransition,
    content = { navBackStackEntry -> content(navBackStackEntry) },
)

/**
 * Registers a destination the same way as composableWithTransition, but its defaults fade, using
 * enterFade and exitFade.
 */
fun NavGraphBuilder.startDestinationComposableWithTransition(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    enterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition) = defaultStartEnterTransition,
    exitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?) = defaultStartExitTransition,
    content: @Composable (NavBackStackEntry) -> Unit,
) = composable(
    route = route,
    arguments = arguments,
    enterTransition = enterTransition,
    exitTransition = exitTransition,
    content = { navBackStackEntry -> content(navBackStackEntry) },
)

/**
 * Each default lambda ignores its transition scope, so the animation is the same whichever back
 * stack entries are involved.
 */
private val defaultEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
    ChargingAnimationSpecs.enterSlide
}

private val defaultExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition? = {
    ChargingAnimationSpecs.exitSlide
}

private val defaultStartEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
    ChargingAnimationSpecs.enterFade
}

private val defaultStartExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition? = {
    ChargingAnimationSpecs.exitFade
}
