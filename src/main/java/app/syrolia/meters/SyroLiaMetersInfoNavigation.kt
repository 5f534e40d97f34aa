package app.syrolia.meters

import app.navigation.AppNavigator
import app.navigation.ChargerIdentifier
import app.navigation.sheet.bottomSheet

internal fun AppNavigator.navigateToSyroLiaMetersInfo() {
    navigate(SyroLiaMetersInfoRoute.route())
}

/**
 * Registers the screen as a bottom sheet under the same route that navigateToSyroLiaMetersInfo
 * opens.
 */
internal fun ChargerIdentifier.syroLiaMetersInfoDestination(onBackClicked: () -> Unit) =
    bottomSheet(SyroLiaMetersInfoRoute.route(), SyroLiaMetersInfoRoute.navArguments()) { SyroLiaMetersInfoScreen(onBackClicked) }
