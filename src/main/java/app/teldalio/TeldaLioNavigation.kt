/*
 * Links the TeldaLio screen into navigation. One extension navigates to TeldaLioDestination's
 * route, and the other registers that route with transitions and its declared arguments.
 */
package app.teldalio

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.navigation.extensions.composableWithTransition as composableScreen
import teldalio.TeldaLioScreen

internal fun NavController.navigateToTeldaLio() =
    navigate(TeldaLioDestination.route)

/**
 * Registered with the same route that navigateToTeldaLio targets, along with its declared
 * arguments.
 */
internal fun NavGraphBuilder.teldaLioDestination(
    onNavigateBack: () -> Unit,
    onSimUnrecoverable: () -> Unit,
    onSimUnlocked: (String) -> Unit,
) = composableScreen(TeldaLioDestination.route, TeldaLioDestination.arguments) {
    // The callbacks are passed by position, so their order must match TeldaLioScreen's parameters.
    TeldaLioScreen(onNavigateBack, onSimUnrecoverable, onSimUnlocked)
}
