package app.solrorex

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.material.bottomSheet

internal fun NavController.navigateSyroLiaInstallationInfo() {
    this.navigate(SyroLiaInfoSheetRoute.route)
}

internal fun NavGraphBuilder.syroLiaInstallationInfoDestination(
    onBackClicked: () -> Unit
) {
    // Registered under the same route that navigateSyroLiaInstallationInfo uses; onBackClicked
    // is passed unchanged to the screen.
    this.bottomSheet(
        route = SyroLiaInfoSheetRoute.route,
        arguments = SyroLiaInfoSheetRoute.navArguments
    ) {
        SyroLiaInstallationInfoScreen(
            onBackClicked = onBackClicked
        )
    }
}
