/*
 * Provides both ends of the navigation to SetNewChargerEvnoRelScreen. One extension sends a
 * controller to the destination's route, and the other registers that route with a transition in
 * an outer graph, wiring the screen to the caller's callbacks.
 */
package feature.setblepin.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.navigation.extensions.composableWithTransition
import app.pincode3.SetNewChargerEvnoRelScreen

fun NavController.navigateToSetNewChargerEvnoRel() {
    navigate(SetNewChargerEvnoRelDestination.route)
}

fun NavGraphBuilder.setNewChargerEvnoRelDestination(
    onEvnoRelChanged: () -> Unit,
    onNavigateBack: () -> Unit
) {
    composableWithTransition(
        route = SetNewChargerEvnoRelDestination.route,
        arguments = SetNewChargerEvnoRelDestination.navArguments
    ) {
        SetNewChargerEvnoRelScreen(onEvnoRelChanged, onBackClicked = onNavigateBack)
    }
}
