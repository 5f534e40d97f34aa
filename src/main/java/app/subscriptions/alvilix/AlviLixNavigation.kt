package app.subscriptions.alvilix

import alvilix.AlviLixView
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.nav.route.NavParams
import app.nav.route.RouteBuilder
import app.navigation.extensions.composableWithTransition

/**
 * The EV unlink screen's route: it takes no arguments.
 */
internal object AlviLixDestination : RouteBuilder(NavParams(baseRoute = "unlink_ev"))

/**
 * The EV unlink screen, which asks for a confirmation before it unlinks the EV.
 */
fun NavGraphBuilder.alviLixDestination(
    onNavigateBack: () -> Unit,
    onSuccessfullyEVUnlinked: () -> Unit,
) {
    composableWithTransition(
        route = AlviLixDestination.route(),
        arguments = AlviLixDestination.navArguments(),
    ) {
        AlviLixView(
            onNavigateBack = onNavigateBack,
            onSuccessfullyUnlinked = onSuccessfullyEVUnlinked,
        )
    }
}

fun NavController.navigateToAlviLix() {
    navigate(AlviLixDestination.buildRoute())
}
