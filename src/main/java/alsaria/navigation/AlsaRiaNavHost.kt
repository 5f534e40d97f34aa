/*
 * Hosts the feature's navigation graph: a NavHost that starts on the main screen route, whose
 * content comes from the caller, plus the confirm-to-leave bottom sheet wired to the caller's
 * accept and dismiss callbacks.
 */
package alsaria.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.navigation.extensions.composableWithTransition

@Composable
fun AlsaRiaNavHost(
    navController: NavHostController,
    onAcceptConfirmToLeaveBottomSheet: () -> Unit,
    onDismissConfirmToLeaveBottomSheet: () -> Unit,
    screen: @Composable (NavBackStackEntry) -> Unit,
) {
    // startDestination must be a route that addNavGraph registers, and both take it from
    // AlsaRiaDestination.route.
    NavHost(
        navController = navController,
        startDestination = AlsaRiaDestination.route,
    ) {
        addNavGraph(
            onDismissConfirmToLeaveBottomSheet = onDismissConfirmToLeaveBottomSheet,
            onAcceptConfirmToLeaveBottomSheet = onAcceptConfirmToLeaveBottomSheet,
            screen = screen,
        )
    }
}

private fun NavGraphBuilder.addNavGraph(
    onDismissConfirmToLeaveBottomSheet: () -> Unit,
    onAcceptConfirmToLeaveBottomSheet: () -> Unit,
    screen: @Composable (NavBackStackEntry) -> Unit,
) {
    // The main route draws whatever screen lambda the caller passed, handing it the current back
    // stack entry.
    composableWithTransition(
        route = AlsaRiaDestination.route,
    ) {
        screen(it)
    }
    confirmToLeaveBottomSheetDestination(
        onDismiss = onDismissConfirmToLeaveBottomSheet,
        onConfirmToLeave = onAcceptConfirmToLeaveBottomSheet,
    )
}
