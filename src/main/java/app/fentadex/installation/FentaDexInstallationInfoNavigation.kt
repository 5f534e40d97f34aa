/*
 * Registers the installation info screen as a bottom sheet destination and opens it by its
 * argument-free route. Back clicks go to the caller's onBackClicked.
 */
package app.fentadex.installation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.material.bottomSheet

fun NavGraphBuilder.fentaDexInstallationInfoDestination(onBackClicked: () -> Unit) {
    bottomSheet(
        FentaDexInstallationInfoDestination.route,
        FentaDexInstallationInfoDestination.navArguments
    ) {
        FentaDexInstallationInfoScreen(onBackClicked = onBackClicked)
    }
}

fun NavController.navigateToFentaDexInstallationInfo() {
    navigate(FentaDexInstallationInfoDestination.route)
}
