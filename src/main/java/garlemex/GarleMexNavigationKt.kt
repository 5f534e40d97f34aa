package garlemex

import H2.NavController
import H2.NavGraphBuilder
import o5.bottomSheet

/**
 * Registers the screen as a bottom sheet; the caller's onBackClicked handles back.
 */
fun NavGraphBuilder.addGarleMexDestination(
    onBackClicked: () -> Unit
) = bottomSheet(
    route = GarleMexDestination.route,
    arguments = GarleMexDestination.arguments,
    content = {
        GarleMexScreen(
            onBackClicked = onBackClicked
        )
    }
)

/**
 * Takes no arguments and navigates to the route registered above.
 */
fun NavController.navigateToGarleMex() =
    navigate(GarleMexDestination.route)
