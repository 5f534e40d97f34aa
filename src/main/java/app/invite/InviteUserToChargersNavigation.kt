/*
 * Navigates to and registers the invite-user screen; both use InviteUserToChargersRoute.route(),
 * so the target matches the registered route, and back clicks run closeScreen.
 */
package app.invite

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.privorio.features.chargers_group_user_management.presentation.invite_user.InviteUserToChargersScreen
import app.navigation.extensions.composableWithTransition
fun NavController.navigateToInviteUserToChargers() {
    navigate(InviteUserToChargersRoute.route())
}

fun NavGraphBuilder.composeInviteUserToChargers(closeScreen: () -> Unit) {
    composableWithTransition(InviteUserToChargersRoute.route(), InviteUserToChargersRoute.navArguments()) {
        InviteUserToChargersScreen(onBackClick = closeScreen)
    }
}
