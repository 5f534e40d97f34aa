package evmero.meterinfo

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.material.bottomSheet

fun NavGraphBuilder.addEvmeRoMetersInfoSheet(onBackClicked : () -> Unit) {
    // Registered as a bottom sheet under the same route that navigateToEvmeRoMetersInfo opens.
    bottomSheet(
        route = EvmeRoMetersInfoDestination.route,
        arguments = EvmeRoMetersInfoDestination.navArguments,
        content = { IncompatibleMeterInfoScreen(onBackClicked = onBackClicked) }
    )
}

fun NavController.navigateToEvmeRoMetersInfo() {
    // Must match the route registered in addEvmeRoMetersInfoSheet.
    navigate(EvmeRoMetersInfoDestination.route)
}
