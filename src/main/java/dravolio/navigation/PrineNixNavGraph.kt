/*
 * Builds a standalone navigation host that starts on the config screen and registers two info
 * bottom sheets plus the connection flow beside it. The caller supplies the config screen content,
 * so this code only wires routes together. Both sheets close by popping the back stack of the
 * controller that the host and graph share.
 */
package dravolio.navigation

import com.google.accompanist.navigation.material.bottomSheet
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.charger.prinenix.PrineNixInfoView
import app.charger.prinenix.PruMoreInfoView
import app.connectionflow.connectivityFlowDestination as addConnectionFlow
import app.screen.AppScreen
import dravolio.navigation.PrineNixRoute.PrineNixConfigScreen
import dravolio.navigation.PrineNixRoute.PrineNixInfoScreen
import dravolio.navigation.PrineNixRoute.PruMoreInfoScreen

/**
 * The same controller goes into the graph builder, so back actions in the sheets and the
 * connection flow act on this host's back stack.
 */
@Composable
fun PrineNixConfigNavHost(
    navController: NavHostController,
    prineNixConfigScreen: @Composable (NavBackStackEntry) -> Unit,
) = NavHost(
    navController = navController,
    startDestination = PrineNixConfigScreen.route,
    builder = { buildGraph(navController, prineNixConfigScreen) }
)

/**
 * The opt-in is needed because Accompanist's bottomSheet destination API is marked experimental.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
private fun NavGraphBuilder.buildGraph(
    navController: NavHostController,
    prineNixConfigScreen: @Composable (NavBackStackEntry) -> Unit,
) {
    // The back stack entry is forwarded so the caller's content can read the arguments declared
    // for this route.
    composable(
        route = PrineNixConfigScreen.route,
        arguments = PrineNixConfigScreen.navArguments,
        content = { prineNixConfigScreen(it) }
    )

    bottomSheet(
        route = PruMoreInfoScreen.route,
        arguments = PruMoreInfoScreen.navArguments
    ) {
        // Popping the back stack dismisses the sheet and shows the destination beneath it again.
        PruMoreInfoView(onBackClicked = { navController.popBackStack() })
    }

    bottomSheet(
        route = PrineNixInfoScreen.route,
        arguments = PrineNixInfoScreen.navArguments
    ) {
        PrineNixInfoView(onBackClicked = { navController.popBackStack() })
    }

    // Adds the connection flow's destinations to this graph so they can be reached inside this
    // host.
    addConnectionFlow(navController, AppScreen.SETTINGS)
}
