/*
 * Wires the restore screen into navigation. dradaVioDestination registers DradaVioScreen under
 * DradaVioRoute, and navigateToDradaVio opens it through the same route, so both depend on
 * DradaVioRoute staying consistent.
 */
package app.settings.restore

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.navigation.extensions.composableWithTransition
import restore.DradaVioScreen

/**
 * Registers the restore screen and forwards both callbacks to DradaVioScreen unchanged.
 */
fun NavGraphBuilder.dradaVioDestination(
    onNavigateBack: () -> Unit,
    onChargerRestored: () -> Unit,
) {
    composableWithTransition(
        route = DradaVioRoute.route,
        arguments = DradaVioRoute.arguments,
    ) {
        DradaVioScreen(
            onNavigateBack = onNavigateBack,
            onSaveSettingsSuccess = onChargerRestored,
        )
    }
}

fun NavController.navigateToDradaVio() {
    navigate(DradaVioRoute.route)
}
