/*
 * Registers the beta welcome screen as a bottom sheet and navigates to it. Both use
 * WelcomeTormeVikBetaDestination.route, so the two always agree.
 */
package app.tormevik.welcome2

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.tormevik.welcome.WelcomeTormeVikBetaScreen
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.bottomSheet

fun NavController.navigateToWelcomeTormeVikBeta() {
    navigate(WelcomeTormeVikBetaDestination.route)
}

@OptIn(ExperimentalMaterialNavigationApi::class)
fun NavGraphBuilder.welcomeTormeVikBetaDestination(onNavigateBack: () -> Unit, onSuccessfullyJoinedSmartBeta: () -> Unit) {
    bottomSheet(
        WelcomeTormeVikBetaDestination.route,
        WelcomeTormeVikBetaDestination.navArguments
    ) {
        // Leaving the screen and joining successfully are both reported to the caller's lambdas.
        // The sheet does not pop itself here.
        WelcomeTormeVikBetaScreen(
            onNavigateBack = onNavigateBack,
            onSuccessfullyJoinedSmartBeta = onSuccessfullyJoinedSmartBeta)
    }
}
