/*
 * Registers the mid auto-stop screen in a navigation graph and navigates to it with a value and a
 * display mode. Both functions take their route and argument definitions from
 * MidAutoStopDestination. As a result, the screen reads its arguments under the keys declared in
 * MidAutoStopConfig.
 */
package charger.mid.autostop

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.autostop.ChargerMidAutoStopScreen as chargerMidAutoStopScreen
import app.nav.route.NavArg
import app.navigation.extensions.composableWithTransition
import settings.mode.DisplayMode

internal fun NavGraphBuilder.addMidAutoStopDestination(
    onBackClicked: () -> Unit,
    onSaveClicked: (Int, DisplayMode) -> Unit,
) {
    with(MidAutoStopDestination) {
        composableWithTransition(
            route = route(),
            arguments = navArguments(),
        ) {
            // The screen receives both callbacks; onSaveClicked hands back the chosen value and
            // mode as an Int and a DisplayMode.
            chargerMidAutoStopScreen(onBackClicked, onSaveClicked)
        }
    }
}

internal fun NavController.navigateToMidAutoStop(
    autoStopValue: Int,
    autoStopMode: DisplayMode,
) {
    with(MidAutoStopDestination) {
        navigate(
            route =
                buildRoute(
                    NavArg.IntArg("auto_stop_value", autoStopValue),
                    NavArg.EnumArg("auto_stop_type", autoStopMode),
                ),
        )
    }
}
