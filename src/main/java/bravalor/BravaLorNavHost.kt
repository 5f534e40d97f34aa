/*
 * Hosts the power-sharing flow in its own NavHost. The caller supplies the main screen and the
 * outcome callbacks, and buildNavGraph registers the start route plus the confirm, info,
 * bottom-sheet, config, troubleshooting and clear destinations. Most destinations get popBackStack
 * as their close action, and some also forward a result to the caller.
 */
package bravalor

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.fentadex.installation.fentaDexInstallationInfoDestination
import app.flags2.registerBottomSheet
import app.navigation.extensions.startDestinationComposableWithTransition
import app.bravalor.clear.clearBravaLorScreen
import app.bravalor.confirm.bravaLorSaveConfirmDestination
import brirevan.info.addInfoBottomSheet
import norrinor.fentaDexTroubleShootingInfoDestination
import power.sharing.navigation.fentaDexConfigDestination
import bravalor.info.addBravaLorInfoDestination

@Composable
fun BravaLorNavHost(
    navController: NavHostController,
    onSaveConfirmationConfirm: () -> Unit,
    onSaveConfirmationCancel: () -> Unit,
    onDpsResult: (Boolean, Int?) -> Unit,
    onClearConfigSuccess: () -> Unit,
    bravaLorScreen: @Composable (NavBackStackEntry) -> Unit,
) {
    // The start route comes from BravaLorRoute.route(), the same call buildNavGraph uses to
    // register the start composable. If the two stop matching, the host has no start destination.
    NavHost(
        navController = navController,
        startDestination = BravaLorRoute.route(),
        builder = {
            buildNavGraph(
                bravaLorScreen = bravaLorScreen,
                navController = navController,
                onSaveConfirmationConfirm = onSaveConfirmationConfirm,
                onSaveConfirmationCancel = onSaveConfirmationCancel,
                onDpsResult = onDpsResult,
                onClearConfigSuccess = onClearConfigSuccess,
            )
        }
    )
}

private fun NavGraphBuilder.buildNavGraph(
    bravaLorScreen: @Composable (NavBackStackEntry) -> Unit,
    navController: NavHostController,
    onSaveConfirmationConfirm: () -> Unit,
    onSaveConfirmationCancel: () -> Unit,
    onDpsResult: (Boolean, Int?) -> Unit,
    onClearConfigSuccess: () -> Unit,
) {
    // With both transitions set to None, the start screen appears and leaves without animation.
    startDestinationComposableWithTransition(
        route = BravaLorRoute.route(),
        arguments = BravaLorRoute.navArguments(),
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
    ) {
        bravaLorScreen(it)
    }

    // Both buttons pop the confirm destination first and then run the caller's callback.
    bravaLorSaveConfirmDestination(
        onConfirmClick = { navController.popBackStack(); onSaveConfirmationConfirm.invoke() },
        onCancelClick = { navController.popBackStack(); onSaveConfirmationCancel.invoke() },
    )
    addBravaLorInfoDestination(navController::popBackStack)
    registerBottomSheet(navController::popBackStack)
    // The order is reversed here: onDpsResult receives the success flag and the nullable version
    // before the config destination is popped.
    fentaDexConfigDestination(
        navController::popBackStack,
        { success, version ->
            onDpsResult(success, version)
            navController.popBackStack()
        }
    )
    fentaDexInstallationInfoDestination(onBackClicked = navController::popBackStack)
    addInfoBottomSheet(onBackClicked = navController::popBackStack)
    fentaDexTroubleShootingInfoDestination(navController::popBackStack)
    // The clear screen gets popBackStack and onClearConfigSuccess as separate callbacks, not one
    // combined lambda like the confirm and config handlers.
    clearBravaLorScreen(navController::popBackStack, onClearConfigSuccess)
}
