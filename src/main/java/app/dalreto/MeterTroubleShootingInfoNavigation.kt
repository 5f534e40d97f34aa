/*
 * Registers the troubleshooting info screen as a bottom-sheet destination and opens it with the
 * chosen source. The key "source" used here must match the route's EnumParam and the view model's
 * SavedStateHandle lookup.
 */
package app.dalreto

import app.nav.route.NavArg.EnumArg
import com.google.accompanist.navigation.material.bottomSheet
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder

internal fun NavGraphBuilder.addMeterTroubleShootingInfoDestination(
    onBackClicked: () -> Unit
) {
    bottomSheet(
        route = MeterTroubleShootingInfoSheet.route,
        arguments = MeterTroubleShootingInfoSheet.navArguments,
    ) {
        MeterTroubleShootingInfoScreen(
            onBackClicked = onBackClicked
        )
    }
}

internal fun NavController.navigateToMeterTroubleShootingInfo(source: TroubleShootingSource) {
    navigate(MeterTroubleShootingInfoSheet.buildRoute(EnumArg("source", source)))
}
