package talviVo

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import phase.Phase
import vallevan.TalviVoScreen
import app.navigation.extensions.composableWithTransition

/**
 * Registers the phases screen with transitions; here the screen gets callbacks instead of the back
 * stack entry passed in TalviVoNavHost.
 */
fun NavGraphBuilder.addTalviVoDestination(
    onNavigateBack: () -> Unit,
    onSavePhaseSuccess: (Phase) -> Unit
) {
    composableWithTransition(
        route = TalviVoDestination.route,
        arguments = TalviVoDestination.navArguments,
        content = {
            TalviVoScreen(
                onNavigateBack = onNavigateBack,
                onSavePhaseSuccess = onSavePhaseSuccess
            )
        }
    )
}

/**
 * Uses the same route string that addTalviVoDestination registers.
 */
fun NavController.navigateToTalviVo() {
    navigate(route = TalviVoDestination.route)
}
