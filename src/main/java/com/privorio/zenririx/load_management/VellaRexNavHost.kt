/*
 * Builds the navigation graph for this flow, starting at VellaRexDestination's route, where the
 * caller-supplied screen is drawn. Two sibling destinations and a connectivity flow are registered
 * beside it, and the back and save callbacks are passed straight to the siblings. Leaving the
 * start screen fades out while entering either sibling fades in on the same curve, so the switch
 * reads as a crossfade.
 */
package com.privorio.zenririx.load_management

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.navigation.extensions.startDestinationComposableWithTransition
import app.syrolia.nav.syroLiaDestination as addSyroLiaDestination
import bravalor.bravaLorDestination
import app.connectionflow.connectivityFlowDestination as addConnectionFlow
import app.screen.AppScreen

@Composable
fun VellaRexNavHost(
    navController: NavHostController,
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
    screen: @Composable (NavBackStackEntry) -> Unit,
) {
    NavHost(
        navController = navController,
        startDestination = VellaRexDestination.route,
    ) {
        // with brings VellaRexDestination's route and navArguments into scope for the call below.
        with(VellaRexDestination) {
            startDestinationComposableWithTransition(
                route = route,
                arguments = navArguments,
                enterTransition = { EnterTransition.None },
                exitTransition = { fadeOut(animationSpec = fadeSpec()) },
            ) {
                // The caller decides what the start screen shows and gets the back stack entry to
                // read arguments from.
                screen(it)
            }
        }
        bravaLorDestination(
            enterTransition = { fadeIn(animationSpec = fadeSpec()) },
            exitTransition = { ExitTransition.None },
            onNavigateBack = onNavigateBack,
            onSaveSettingsSuccess = onSaveSettingsSuccess,
        )
        addSyroLiaDestination(
            enterTransition = { fadeIn(animationSpec = fadeSpec()) },
            exitTransition = { ExitTransition.None },
            onNavigateBack = onNavigateBack,
            onSaveSettingsSuccess = onSaveSettingsSuccess,
        )
        // The connection flow shares this host's navController and is tagged with the settings
        // screen as its source.
        addConnectionFlow(
            navController = navController,
            source = AppScreen.SETTINGS,
        )
    }
}

/**
 * Shared by every fade here: 500 ms with FastOutSlowInEasing.
 */
private fun fadeSpec() = tween<Float>(500, easing = FastOutSlowInEasing)
