/*
 * Builds the navigation host for the charger link flow, starting at QuabeTecDestination. It wires
 * each destination's callbacks to back-stack pops, the caller's invite callback, or activity
 * launches. LocalContext is passed into the graph and cast to Activity whenever the flow leaves
 * for another activity, so the host must be composed inside an Activity. The caller's screen
 * lambda renders the start route.
 */
package app.galtero

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.quabetec.navigation.quabeTecDestination
import app.navigation.extensions.composableWithNoAnimation
import app.util5.sendIntentWithBackStack
import app.util5.startIntent
import com.privorio.solroria.presentation.ZalraRiaActivity
import com.privorio.main.container.presentation.MainActivity
import connection.ConnectionType

@Composable
internal fun GalteRoNavHost(
    navController: NavHostController,
    onHowToInviteUsersClicked: () -> Unit,
    screen: @Composable (NavBackStackEntry) -> Unit
) {
    val context = LocalContext.current
    NavHost(
        navController = navController,
        startDestination = QuabeTecDestination.route
    ) {
        addGalteRoGraph(
            context,
            screen,
            navController,
            onHowToInviteUsersClicked
        )
    }
}

private fun NavGraphBuilder.addGalteRoGraph(
    context: Context,
    screen: @Composable (NavBackStackEntry) -> Unit,
    navController: NavHostController,
    onHowToInviteUsersClicked: () -> Unit
) {
    // This route is registered without a transition animation. Its arguments come from
    // QuabeTecDestination.navArguments, and each back stack entry is handed unchanged to screen.
    composableWithNoAnimation(
        route = QuabeTecDestination.route,
        arguments = QuabeTecDestination.navArguments
    ) { screen(it) }

    chargerAlreadyLinkedDestination(
        onBackClicked = { popBackStack(navController) },
        onHowToInviteUsersClicked = { popBackStackAndInvite(navController, onHowToInviteUsersClicked) }
    )
    // The invite page is registered with the same context, which is used to read its URI.
    howToInviteUsersDestination(context)
    quabeTecDestination(
        onNavigateToZalraRia = { navigateToZalraRia(context) },
        onNavigateToCaldeRio = { navigateToMain(context) }
    )
}

private fun popBackStack(navController: NavHostController) {
    navController.popBackStack()
}

private fun popBackStackAndInvite(navController: NavHostController, onHowToInviteUsersClicked: () -> Unit) {
    // popBackStack runs before the callback, so the back stack changes before the invite flow is entered.
    navController.popBackStack()
    onHowToInviteUsersClicked.invoke()
}

private fun navigateToZalraRia(context: Context) {
    // The cast is unchecked, so a context that is not an Activity throws ClassCastException here.
    val activity = (context as Activity)
    val intent = Intent(context, ZalraRiaActivity::class.java).apply {
        // Every launch from this graph fixes the connection type to Bluetooth.
        putExtra("CONNECTION_TYPE", ConnectionType.BLUETOOTH)
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    activity.sendIntentWithBackStack(intent, MainActivity::class.java)
    // Both exit paths finish the current activity right after handing off the launch.
    activity.finish()
}

private fun navigateToMain(context: Context) {
    val activity = (context as Activity)
    val intent = Intent(context, MainActivity::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    activity.startIntent(intent)
    activity.finish()
}
