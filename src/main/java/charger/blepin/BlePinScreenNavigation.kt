/*
 * Registers the PIN screen as a bottom sheet and navigates to it, passing the PIN as the ARG_PIN
 * route argument. On arrival the argument is read back, normalized and handed to
 * EvnoRelSetSheetView.
 */
package charger.blepin

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.flags4.EvnoRelSetSheetView
import app.nav.route.NavArg
import app.text.normalizeText
import com.google.accompanist.navigation.material.bottomSheet

fun NavGraphBuilder.blePinScreen(
    onCloseSheet: () -> Unit
) {
    bottomSheet(
        route = BlePinScreenDestination.route(),
        arguments = BlePinScreenDestination.navArguments()

    ) { backstackEntry ->
        val pin = backstackEntry.arguments?.getString(ARG_PIN)?.normalizeText()
        // A missing bundle or argument reaches the view as an empty PIN through orEmpty.
        EvnoRelSetSheetView(
            assignedPin = pin.orEmpty(),
            onCloseSheet = { onCloseSheet() }
        )
    }
}

/**
 * The route built here must match the one blePinScreen registers, or navigation finds no
 * destination.
 */
fun NavController.navigateToBlePinScreen(pin: String) =
    navigate(route = BlePinScreenDestination.buildRoute(*arrayOf(NavArg.StringArg(ARG_PIN, pin)).toList().toTypedArray()))
