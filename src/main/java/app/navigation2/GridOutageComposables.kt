/*
 * Maps each charger-module bottom sheet destination to the composable it shows, pulling string
 * arguments out of the back stack entry where a sheet needs them. The registrations in
 * GridOutageNavigation pass these lambdas as sheet content.
 */
package app.navigation2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.prinenix.sheet.PrineNixBatteryLowBottomSheet
import app.prinenix.sheet.PrineNixConsumptionExceededBottomSheet
import app.prinenix.sheet.PrineNixGridRestoredBottomSheet
import app.prinenix.sheet.PrineNixOutageOngoingBottomSheet
import app.prinenix.sheet.PrineNixDrasatecBottomSheet
import app.text.normalizeText

object GridOutageComposables {

    val consumptionExceededContent: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
        PrineNixConsumptionExceededBottomSheet()
    }

    /**
     * When the entry has no arguments or no batteryLevel key, orEmpty turns the null into an empty
     * string before normalizeText runs, so no null reaches normalizeText.
     */
    val lowBatteryContent: @Composable ColumnScope.(NavBackStackEntry) -> Unit = { entry ->
        val batteryLevel = entry.arguments?.getString(ChargerDestination.GridOutageLowBattery.ARG_BATTERY_LEVEL).orEmpty().normalizeText()
        PrineNixBatteryLowBottomSheet(batteryLevel = batteryLevel)
    }

    /**
     * Reads both values the same way as lowBatteryContent, using the GridOutageOngoing keys.
     */
    val ongoingContent: @Composable ColumnScope.(NavBackStackEntry) -> Unit = { entry ->
        val batteryLevel = entry.arguments?.getString(ChargerDestination.GridOutageOngoing.ARG_BATTERY_LEVEL).orEmpty().normalizeText()
        val timeToMinSoc = entry.arguments?.getString(ChargerDestination.GridOutageOngoing.ARG_TIME_TO_MIN_SOC).orEmpty().normalizeText()
        PrineNixOutageOngoingBottomSheet(
            batteryLevel = batteryLevel,
            timeToMinSoc = timeToMinSoc,
        )
    }

    val drasaTecContent: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
        PrineNixDrasatecBottomSheet()
    }

    val restoredContent: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
        PrineNixGridRestoredBottomSheet()
    }

}
