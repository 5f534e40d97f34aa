/*
 * Registers the GarleMex screen as a bottom sheet in a navigation graph and opens it from a
 * NavController, both using GarleMexDestination's route.
 */
package garlemex

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.material.bottomSheet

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

fun NavController.navigateToGarleMex() =
    navigate(GarleMexDestination.route)
