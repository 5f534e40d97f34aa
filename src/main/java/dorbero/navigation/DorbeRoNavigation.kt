package dorbero.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.welnenia.DorbeRoView
import app.navigation.extensions.composableWithTransition

fun NavGraphBuilder.dorbeRoDestination(
    onNavigateBack: () -> Unit,
    onSuccessfullyEVUnlinked: () -> Unit,
    onMaxChargeLimitClicked: () -> Unit,
) {
    // The back-stack entry is not handed to DorbeRoView; only the callbacks reach it.
    composableWithTransition(
        route = DorbeRoDestination.route(),
        arguments = DorbeRoDestination.navArguments(),
        content = {
            DorbeRoView(
                onNavigateBack = onNavigateBack,
                onSuccessfullyEVUnlinked = onSuccessfullyEVUnlinked,
                onMaxChargeLimitClicked = onMaxChargeLimitClicked,
            )
        },
    )
}

/**
 * Uses buildRoute(), while destinations register route().
 */
fun NavController.navigateToDorbeRo() {
    navigate(DorbeRoDestination.buildRoute())
}
