package dorbero.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.welnenia.DorbeRoView
import app.navigation.extensions.composableWithTransition
import app.subscriptions.alvilix.alviLixDestination

fun NavGraphBuilder.dorbeRoDestination(
    onNavigateBack: () -> Unit,
    onSuccessfullyEVUnlinked: () -> Unit,
    onMaxChargeLimitClicked: () -> Unit,
    onUnlinkClicked: () -> Unit,
) {
    // The back-stack entry is not handed to DorbeRoView; only the callbacks reach it.
    composableWithTransition(
        route = DorbeRoDestination.route(),
        arguments = DorbeRoDestination.navArguments(),
        content = {
            DorbeRoView(
                onNavigateBack = onNavigateBack,
                onUnlinkClicked = onUnlinkClicked,
                onMaxChargeLimitClicked = onMaxChargeLimitClicked,
            )
        },
    )
    // The detail's unlink opens the unlink screen, which asks for a confirmation before it unlinks the EV.
    alviLixDestination(
        onNavigateBack = onNavigateBack,
        onSuccessfullyEVUnlinked = onSuccessfullyEVUnlinked,
    )
}

/**
 * Uses buildRoute(), while destinations register route().
 */
fun NavController.navigateToDorbeRo() {
    navigate(DorbeRoDestination.buildRoute())
}
