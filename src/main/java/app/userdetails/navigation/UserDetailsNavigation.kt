/*
 * Handles the user details route's arguments in both directions. navigateToUserDetails packs the
 * user fields into string arguments, userDetailsDestination registers the screen under that route,
 * and parseUserDetailsArgs rebuilds a GroupUser from a SavedStateHandle. The keys used here must
 * match those declared in UserDetailsRoute.
 */
package app.userdetails.navigation

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.group.GroupUser
import app.nav.route.NavArg
import app.navigation.extensions.composableWithTransition
import app.util5.empty
import app.text.normalizeText
import app.userdetails.UserManagementUserDetailsScreen

/**
 * Each string is passed through normalizeText, and the raw value is kept if that throws
 * NumberFormatException. A missing or non-numeric id becomes -1, so "abc" gives -1. A missing
 * email or name becomes an empty string, and a missing avatar stays null.
 */
fun SavedStateHandle.parseUserDetailsArgs(): GroupUser {
    val userId: String? by lazy(LazyThreadSafetyMode.NONE) {
        get<String>("arg_user_id")?.let {
            try {
                it.normalizeText()
            } catch (e: NumberFormatException) {
                it
            }
        }
    }
    val userIdLong: Long = userId?.toLongOrNull() ?: -1L
    val email: String by lazy(LazyThreadSafetyMode.NONE) {
        get<String>("arg_email")?.let {
            try {
                it.normalizeText()
            } catch (e: NumberFormatException) {
                it
            }
        } ?: String.empty()
    }
    val name: String by lazy(LazyThreadSafetyMode.NONE) {
        get<String>("arg_name")?.let {
            try {
                it.normalizeText()
            } catch (e: NumberFormatException) {
                it
            }
        } ?: String.empty()
    }
    val avatar: String? by lazy(LazyThreadSafetyMode.NONE) {
        get<String>("arg_avatar")?.let {
            try {
                it.normalizeText()
            } catch (e: NumberFormatException) {
                it
            }
        }
    }

    return GroupUser(
        id = userIdLong,
        email = email,
        name = name,
        avatar = avatar,
    )
}

fun NavController.navigateToUserDetails(
    userId: String,
    name: String,
    email: String,
    avatar: String?,
) {
    // Id, email and name are always sent, even when empty. Avatar is added only when it is
    // present, otherwise the route default of null applies.
    val routeArgs = mutableListOf<NavArg>(
        NavArg.StringArg("arg_user_id", userId),
        NavArg.StringArg("arg_email", email),
        NavArg.StringArg("arg_name", name),
    )
    if (avatar != null) {
        routeArgs.add(NavArg.StringArg("arg_avatar", avatar))
    }

    navigate(
        UserDetailsDestination.buildRoute(
            *routeArgs.toTypedArray(),
        ),
    )
}

fun NavGraphBuilder.userDetailsDestination(
    onUserAccessRemoved: (userId: Long) -> Unit,
    onBack: () -> Unit,
) {
    composableWithTransition(
        route = UserDetailsDestination.route(),
        arguments = UserDetailsDestination.navArguments(),
    ) { backStackEntry ->
        UserManagementUserDetailsScreen(
            closeScreen = onBack,
            onUserAccessRemoved = {
                val userIdLong: Long = backStackEntry.arguments?.getString("arg_user_id")?.toLongOrNull() ?: -1L
                onUserAccessRemoved(userIdLong)
            },
        )
    }
}
