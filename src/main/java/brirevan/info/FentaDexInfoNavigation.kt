/*
 * Registers the info screen as a bottom sheet destination and navigates to it, both using the
 * route built by FentaDexInfoDestination.
 */
package brirevan.info

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.material.bottomSheet

internal fun NavGraphBuilder.addInfoBottomSheet(
    onBackClicked: () -> Unit,
) {
    bottomSheet(
        FentaDexInfoDestination.route(),
        FentaDexInfoDestination.navArguments(),
    ) {
        FentaDexInfoScreen(onBackClicked = onBackClicked)
    }
}

internal fun NavController.addInfoDestination() {
    navigate(FentaDexInfoDestination.route())
}
