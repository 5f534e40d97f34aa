/*
 * Hosts the installers settings navigation, with a start screen drawn by the caller's screen
 * lambda and the installers bottom sheet on top of it. Each sheet callback first pops the back
 * stack, which closes the sheet, and then runs the matching caller callback. Because of this, the
 * caller's callbacks never need to pop the sheet themselves.
 */
package settings.installers

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.navigation.extensions.composableWithTransition

/**
 * This is both the start destination and the route of the screen, so NavHost and the graph builder
 * must use this same string.
 */
private const val SettingsInstallersRoute = "settings_installers"

@Composable
fun SettingsInstallersNavHost(
    navController: NavHostController,
    onModalDismiss: () -> Unit,
    onTransferOwnership: () -> Unit,
    onBelroRia: () -> Unit,
    screen: @Composable (NavBackStackEntry) -> Unit
) {
    NavHost(
        navController = navController,
        startDestination = SettingsInstallersRoute,
        builder = {
            buildSettingsInstallersGraph(
                screen,
                navController,
                onModalDismiss, 
                onTransferOwnership, 
                onBelroRia
            )
        }
    )
}

private fun NavGraphBuilder.buildSettingsInstallersGraph(
    screen: @Composable (NavBackStackEntry) -> Unit,
    navController: NavHostController,
    onModalDismiss: () -> Unit,
    onTransferOwnership: () -> Unit,
    onBelroRia: () -> Unit
) {

    composableWithTransition(SettingsInstallersRoute) { screen(it) }
    // The pop comes first so that any navigation the caller's callback performs starts from the
    // screen, not from the sheet.
    addSettingsInstallersBottomSheet(
        onDismiss = {
            navController.popBackStack()
            onModalDismiss()
        },
        onTransferOwnership = {
            navController.popBackStack()
            onTransferOwnership()
        },
        onBelroRia = {
            navController.popBackStack()
            onBelroRia()
        }
    )
}
