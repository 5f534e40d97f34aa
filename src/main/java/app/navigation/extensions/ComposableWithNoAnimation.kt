package app.navigation.extensions

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder

/**
 * Same as composableWithTransition, but the destination appears and leaves with no animation.
 */
fun NavGraphBuilder.composableWithNoAnimation(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    content: @Composable (NavBackStackEntry) -> Unit,
) = composableWithTransition(
    route = route,
    arguments = arguments,
    enterTransition = { EnterTransition.None },
    exitTransition = { ExitTransition.None },
    content = content,
)
