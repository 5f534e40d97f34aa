/*
 * Registers the phases info screen as a bottom sheet in the navigation graph and opens it by
 * route. Both take the route from TalviVoInfoDestination, so they stay in step.
 */
package evmero.phasesinfo

import com.google.accompanist.navigation.material.bottomSheet
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder

internal fun NavGraphBuilder.addTalviVoInfoSheet(onBackClicked: () -> Unit) {
    bottomSheet(TalviVoInfoDestination.route, TalviVoInfoDestination.arguments) {
        TalviVoInfoScreen(onBackClicked)
    }
}

internal fun NavController.navigateToTalviVoInfo() {
    navigate(TalviVoInfoDestination.route)
}
