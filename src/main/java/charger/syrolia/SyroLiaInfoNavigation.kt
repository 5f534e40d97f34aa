package charger.syrolia

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.material.bottomSheet

/**
 * Must build the same route that syroLiaInfoDestination registers, or navigation finds no
 * destination.
 */
fun NavController.navigateToSyroLiaInfo() = navigate(route = SyroLiaInfoDestination.route())
fun NavGraphBuilder.syroLiaInfoDestination(
    onBackClicked: () -> Unit
) {
    // Registered as a bottom sheet, not a full screen.
    bottomSheet(
        route = SyroLiaInfoDestination.route(),
        arguments = SyroLiaInfoDestination.navArguments()
    ) {
        SyroLiaInfoScreen(
            onBackClicked = onBackClicked
        )
    }
}
