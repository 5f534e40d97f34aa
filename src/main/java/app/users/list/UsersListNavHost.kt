/*
 * Hosts the users-list navigation graph. UsersListNavHost starts at the users list route and hands
 * graph building to addUsersListDestinations, which registers the list screen, the
 * invite-to-chargers flow and the user details destination.
 */
package app.users.list

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.invite.composeInviteUserToChargers
import app.userdetails.navigation.userDetailsDestination

@Composable
fun UsersListNavHost(
    navController: NavHostController,
    onUserAccessRemoved: (Long) -> Unit,
    screen: @Composable (NavBackStackEntry) -> Unit
) {
    val navGraphBuilder: NavGraphBuilder.() -> Unit = {
        addUsersListDestinations(onUserAccessRemoved, screen, navController, this)
    }
    NavHost(navController = navController, startDestination = UsersListNavigation.route(), builder = navGraphBuilder)
}

private fun addUsersListDestinations(
    onUserAccessRemoved: (Long) -> Unit,
    screen: @Composable (NavBackStackEntry) -> Unit,
    navController: NavHostController,
    builder: NavGraphBuilder
) {
    // The caller-supplied screen renders the start destination, so this host does not decide the
    // list content.
    builder.composable(UsersListNavigation.route()) {
        screen(it)
    }
    // Both secondary destinations close by calling navigateUp, and user details also forwards
    // onUserAccessRemoved.
    builder.composeInviteUserToChargers(
        closeScreen = {
            navController.navigateUp()
        })
    builder.userDetailsDestination(onUserAccessRemoved) {
        navController.navigateUp()
    }
}
