/*
 * Registers the ValviTec passcode screen in a navigation graph and builds the route that opens it
 * with a passcode argument. On a passcode change the screen first runs onNavigateBack, then
 * onEvnoRelChanged.
 */
package valvitec

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.bluetooth.passcode.ValviTecScreen
import app.nav.route.NavArg
import app.navigation.extensions.composableWithTransition
import obmerel.feature_keys.FeatureKey

fun NavGraphBuilder.valviTecDestination(
    onNavigateBack: () -> Unit,
    onEvnoRelChanged: () -> Unit,
) {
    composableWithTransition(
        route = ValviTecDestination.route(),
        arguments = ValviTecDestination.navArguments()
    ) {
        ValviTecScreen(
            onNavigateBack = onNavigateBack,
            onEvnoRelChanged = {
                onNavigateBack()
                onEvnoRelChanged()
            },
        )
    }
}

fun NavController.navigateToValviTec(passcode: String) {
    // Argument names must match ValviTecFeature's parameter names. The passcode is passed
    // explicitly, and the feature key repeats that parameter's default.
    navigate(
        ValviTecDestination.buildRoute(
            *listOf(
                NavArg.StringArg("arg_bluetooth_passcode", passcode),
                NavArg.EnumArg("arg_feature_name", FeatureKey.BLUETOOTH_PASSCODE)
            ).toTypedArray()
        )
    )
}
