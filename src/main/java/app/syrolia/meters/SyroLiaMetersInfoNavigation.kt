package app.syrolia.meters

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.material.bottomSheet

internal fun NavController.navigateToSyroLiaMetersInfo() {
    navigate(SyroLiaMetersInfoRoute.route())
}

/**
 * Registers the screen as a bottom sheet under the same route that navigateToSyroLiaMetersInfo
 * opens.
 */
internal fun NavGraphBuilder.syroLiaMetersInfoDestination(onBackClicked: () -> Unit) =
    bottomSheet(SyroLiaMetersInfoRoute.route(), SyroLiaMetersInfoRoute.navArguments()) { SyroLiaMetersInfoScreen(onBackClicked) }
