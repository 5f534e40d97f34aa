/*
 * Lets other graphs reach the OCPP screen: one extension navigates to the OCPP route, and the
 * other registers that route and draws OcppScreen.
 */
package app.ocpp.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.navigation.extensions.composableWithTransition
import ocpp.presentation.OcppScreen

fun NavController.navigateToOcpp() {
    navigate(OcppDestination.route())
}

fun NavGraphBuilder.ocppDestination(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
) {
    // The back-stack entry is not used here; OcppScreen gets only the two callbacks.
    composableWithTransition(
        route = OcppDestination.route(),
        arguments = OcppDestination.navArguments(),
        content = {
            OcppScreen(
                onNavigateBack,
                onSaveSettingsSuccess,
            )
        },
    )
}
