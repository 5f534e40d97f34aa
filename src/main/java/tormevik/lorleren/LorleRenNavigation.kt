/*
 * Registers a bottom sheet that shows LorleRenView under LorleRenDestination's route and opens it
 * by navigating to the route that destination builds; the sheet ignores its back stack entry.
 */
package tormevik.lorleren

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import lorleren.LorleRenView
import com.google.accompanist.navigation.material.bottomSheet

fun NavController.navigateToLorleRen() = navigate(
    route = LorleRenDestination.buildRoute(),
)

fun NavGraphBuilder.lorleRenDestination(
    onNavigateBack: () -> Unit,
    onSuccessfullySetLimit: () -> Unit,
) = bottomSheet(
    LorleRenDestination.route,
    LorleRenDestination.navArguments,
) { _ ->
    LorleRenView(
        onNavigateBack = onNavigateBack,
        onSuccessfullySetLimit = onSuccessfullySetLimit,
    )
}
