/*
 * Hosts the wifi configuration flow: a start screen supplied by the caller, then the IP address
 * and HTTP proxy destinations. Both back callbacks pop the stack. When IP address settings are
 * saved, the flow pops and then notifies the caller. When proxy settings are saved, the flow
 * starts ZalraRiaActivity with the Bluetooth connection type, sends it with MainActivity as its
 * back stack, and finishes every activity of the current task affinity.
 */
package app.wificonfig

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.http_proxy.navigation.httpProxyDestination
import app.ipaddress.registerIpAddressDestination
import app.util5.sendIntentWithBackStack
import com.privorio.solroria.presentation.ZalraRiaActivity
import com.privorio.main.container.presentation.MainActivity
import connection.ConnectionType

@Composable
fun WifiConfigurationNavHost(
    navController: NavHostController,
    onSaveSettingsSuccess: () -> Unit,
    screen: @Composable (NavBackStackEntry) -> Unit,
) {
    // The context is read here because the graph builder is not composable. openZalraRia
    // casts it to Activity.
    val context = LocalContext.current
    // The start destination must equal the route that chargerWifiConfigurationStartDestination
    // registers, or the host has no start screen to show.
    NavHost(
        navController = navController,
        startDestination = WifiConfigurationRoute.route(),
    ) {
        wifiConfigurationGraph(screen, navController, onSaveSettingsSuccess, context)
    }
}

private fun NavGraphBuilder.wifiConfigurationGraph(
    screen: @Composable (NavBackStackEntry) -> Unit,
    navController: NavHostController,
    onSaveSettingsSuccess: () -> Unit,
    context: Context
) {
    chargerWifiConfigurationStartDestination(screen)
    registerIpAddressDestination(
        onNavigateBack = { navController.popBackStack() },
        onSaveSettingsSuccess = {
            navController.popBackStack()
            onSaveSettingsSuccess()
        }
    )
    httpProxyDestination(
        onNavigateBack = { navController.popBackStack() },
        onSaveSettingsSuccess = { openZalraRia(context) }
    )
}

/**
 * The context must be an Activity; any other Context makes this cast throw ClassCastException.
 */
private fun openZalraRia(context: Context) = Intent(context as Activity, ZalraRiaActivity::class.java).apply {
    putExtra("CONNECTION_TYPE", ConnectionType.BLUETOOTH)
    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.sendIntentWithBackStack(this, MainActivity::class.java)
    // finishAffinity runs after the intent is sent, so the new activity is already requested when
    // the current task's activities close.
    context.finishAffinity()
}
