package norrinor

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.material.bottomSheet

/**
 * Registers the troubleshooting info screen as a bottom sheet. The caller decides what back does.
 */
fun NavGraphBuilder.fentaDexTroubleShootingInfoDestination(
    onBackClicked: () -> Unit
) {
    val destination = FentaDexTroubleshootingInfoDestination
    // Uses the same destination for the route and its arguments, so registration matches
    // navigateToFentaDexTroubleShootingInfo.
    bottomSheet(
        destination.route(),
        destination.navArguments()
    ) { _ ->
        FentaDexTroubleShootingInfoScreen(
            onBackClicked = onBackClicked
        )
    }
}

fun NavController.navigateToFentaDexTroubleShootingInfo() {
    // The route has no parameters, so the plain route string is enough to open the sheet.
    navigate(FentaDexTroubleshootingInfoDestination.route())
}
