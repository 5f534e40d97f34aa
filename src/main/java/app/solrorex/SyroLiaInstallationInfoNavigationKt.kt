package app.solrorex

import H2.o_2
import H2.w_2
import o5.b

internal fun o_2.navigateSyroLiaInstallationInfo() {
    this.X(SyroLiaInfoSheetRoute.route)
}

internal fun w_2.syroLiaInstallationInfoDestination(
    onBackClicked: () -> Unit
) {
    // Registered under the same route that navigateSyroLiaInstallationInfo uses; onBackClicked
    // is passed unchanged to the screen.
    this.b(
        route = SyroLiaInfoSheetRoute.route,
        arguments = SyroLiaInfoSheetRoute.navArguments
    ) {
        SyroLiaInstallationInfoScreen(
            onBackClicked = onBackClicked
        )
    }
}
