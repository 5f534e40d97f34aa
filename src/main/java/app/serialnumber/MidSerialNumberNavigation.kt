/*
 * Registers the serial number screen as a bottom sheet in the navigation graph, and can navigate
 * back to it with both arguments filled in. The route and argument list both come from
 * MidSerialNumberDestination. The two callbacks are handed straight to the screen.
 */
package app.serialnumber

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.nav.route.NavArg
import com.google.accompanist.navigation.material.bottomSheet

fun NavGraphBuilder.midSerialNumberDestination(
    onBackClicked: () -> Unit,
    onConfirmClick: (serialNumber: String) -> Unit
) {
    bottomSheet(
        MidSerialNumberDestination.route(),
        MidSerialNumberDestination.navArguments(),
        content = {
            MidSerialNumberScreen(
                onBackClick = onBackClicked,
                onConfirmClick = onConfirmClick
            )
        }
    )
}

/**
 * Builds the route with has_error and serial_number set. These key strings must match the keys in
 * MidSerialNumberDefinition.
 */
fun NavController.setResult(hasError: Boolean, serialNumber: String) {
    navigate(
        route = MidSerialNumberDestination.buildRoute(
            NavArg.BooleanArg("has_error", hasError),
            NavArg.StringArg("serial_number", serialNumber)
        )
    )
}
