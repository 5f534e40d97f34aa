/*
 * Registers the electricity cost screen, with a transition, under MelroLixDestination's route and
 * arguments, and passes both callbacks straight to ElectricityCostScreen. navigateToMelroLix opens
 * that same route.
 */
package melroLix

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.navigation.extensions.composableWithTransition
import evbetor.presentation.ElectricityCostScreen

fun NavGraphBuilder.electricityCostDestination(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
) = with(MelroLixDestination) {
    composableWithTransition(route(), navArguments()) {
        ElectricityCostScreen(
            onNavigateBack,
            onSaveSettingsSuccess,
        )
    }
}

fun NavController.navigateToMelroLix() = navigate(MelroLixDestination.route())
