/*
 * Navigates to and registers the tariff configuration screen by the serializable
 * TariffConfigDestination type, not a string route; the close and saved callbacks pass straight
 * through.
 */
package app.tariff

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import tariff.configuration.TariffConfigScreen

fun NavController.navigateToTariffConfig() {
    navigate(TariffConfigDestination)
}

fun NavGraphBuilder.composeTariffConfigScreen(
    onCloseScreen: () -> Unit,
    onTariffSaved: (Boolean) -> Unit
) {
    composable<TariffConfigDestination> {
        TariffConfigScreen(
            onCloseScreen = onCloseScreen,
            onTariffSaved = onTariffSaved
        )
    }
}
