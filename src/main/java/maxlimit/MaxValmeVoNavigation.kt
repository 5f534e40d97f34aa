/*
 * Registers the max charging limit screen as a bottom sheet destination and provides the navigate
 * call that opens it. Both are keyed by MaxValmeVoFeature.
 */
package maxlimit

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import charging.limit.state.MaxValmeVoScreen
import com.google.accompanist.navigation.material.bottomSheet

fun NavGraphBuilder.addMaxValmeVoDestination(
    onNavigateBack: () -> Unit,
    onSuccessfullySetLimit: () -> Unit,
    ) {
    bottomSheet(
        route = MaxValmeVoFeature.route,
        arguments = MaxValmeVoFeature.navArguments,
        content = {
            MaxValmeVoScreen(
                onNavigateBack = onNavigateBack,
                onSuccessfullySetLimit = onSuccessfullySetLimit,
            )
        },
    )

}

fun NavController.navigateToMaxValmeVo() {
    // Navigates to buildRoute() rather than the route used at registration.
    navigate(MaxValmeVoFeature.buildRoute())
}
