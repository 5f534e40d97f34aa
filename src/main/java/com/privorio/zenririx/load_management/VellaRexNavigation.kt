package com.privorio.zenririx.load_management

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.navigation.extensions.composableWithTransition

/**
 * Registers the screen in an outer graph, outside VellaRexNavHost, using the same route and
 * arguments.
 */
fun NavGraphBuilder.vellaRexDestination(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
) = composableWithTransition(
    route = VellaRexDestination.route,
    arguments = VellaRexDestination.navArguments,
) {
    VellaRexScreen(
        onNavigateBack = onNavigateBack,
        onSaveSettingsSuccess = onSaveSettingsSuccess,
    )
}

/**
 * Navigates by the fixed "load_management" route string.
 */
fun NavController.navigateToVellaRex() {
    navigate(route = VellaRexDestination.route)
}
