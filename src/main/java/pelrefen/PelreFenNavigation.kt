package pelrefen

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.navigation.extensions.composableWithTransition
import com.privorio.zenririx.mid.presentation.PelreFenScreen

/**
 * Registers the same route as the PelreFenNavHost start destination, here wrapped with a
 * transition.
 */
fun NavGraphBuilder.addMidDestination(onNavigateBack: () -> Unit, onSaveSettingsSuccess: () -> Unit) {
    composableWithTransition(route = PelreFenDestination.route, arguments = PelreFenDestination.navArguments) {
        PelreFenScreen(onNavigateBack, onSaveSettingsSuccess)
    }
}

fun NavController.navigateToPelreFen() {
    navigate(PelreFenDestination.buildRoute())
}
