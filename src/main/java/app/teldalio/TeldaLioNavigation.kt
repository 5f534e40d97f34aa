package app.teldalio

import H2.o_2
import H2.w_2
import app.navigation.extensions.composableScreen
import teldalio.teldaLioScreen

internal fun o_2.navigateToTeldaLio() =
    X(TeldaLioDestination.route)

/**
 * Registered with the same route that navigateToTeldaLio targets, along with its declared
 * arguments.
 */
internal fun w_2.teldaLioDestination(
    onNavigateBack: () -> Unit,
    onSimUnrecoverable: () -> Unit,
    onSimUnlocked: (String) -> Unit,
) = composableScreen(TeldaLioDestination.route, TeldaLioDestination.arguments) {
    teldaLioScreen(onNavigateBack, onSimUnrecoverable, onSimUnlocked)
}
