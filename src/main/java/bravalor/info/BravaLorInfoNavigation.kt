/*
 * Opens the info screen as a bottom sheet: navigateToBravaLorInfo and addBravaLorInfoDestination
 * both use BravaLorInfoDestination.route(), so the navigation call finds the registered sheet.
 */
package bravalor.info

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.material.bottomSheet

fun NavController.navigateToBravaLorInfo() {
    navigate(route = BravaLorInfoDestination.route())
}

fun NavGraphBuilder.addBravaLorInfoDestination(
        onBackClicked: () -> Unit
) {
    bottomSheet(BravaLorInfoDestination.route(),
            arguments = BravaLorInfoDestination.navArguments()) {
        BravaLorInfoScreen(
                onBackClicked = onBackClicked
        )
    }
}
