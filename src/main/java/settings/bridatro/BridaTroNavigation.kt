/*
 * Registers the socket locking screen in a navigation graph and navigates to it. The graph must
 * have this destination added before navigateToBridaTro is called, or the controller cannot
 * resolve the route.
 */
package settings.bridatro

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import app.navigation.extensions.composableWithTransition
import socket.locking.SolveLiaBridaTroScreen

/**
 * Both callbacks are handed unchanged to the screen.
 */
internal fun NavGraphBuilder.addBridaTroDestination(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
) {
    with(BridaTroDestination) {
        // Route and arguments both come from BridaTroDestination, so the registered pattern
        // matches the declared params.
        composableWithTransition(
            route = route,
            arguments = navArguments,
        ) {
            SolveLiaBridaTroScreen(
                onNavigateBack = onNavigateBack,
                onSaveSettingsSuccess = onSaveSettingsSuccess,
            )
        }
    }
}

internal fun NavHostController.navigateToBridaTro() {
    navigate(BridaTroDestination.route)
}
