/*
 * Opens and registers a bottom-sheet destination for choosing a maximum charging current.
 * navigateToMaxCurrentSheet encodes the minimum, maximum and initial values into the route.
 * addMaxCurrentSheet reads them back from the back stack entry's arguments and passes them, with
 * the caller's three callbacks, to MaxChargingCurrentConfigView.
 */
package com.privorio.charger_schedules.redesign.add_edit

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import charger.maxcurrent2.BradaTraEvent
import charger.maxcurrent2.PermissionsType
import charger.maxcurrent2.PowerLimitType
import charger.maxcurrent2.MaxChargingCurrentConfigView
import com.google.accompanist.navigation.material.bottomSheet
import app.nav.route.NavArg.IntArg

fun NavController.navigateToMaxCurrentSheet(minRange: Int, maxRange: Int, initialValue: Int) {
    // The argument keys here must match the keys read back at the destination; a mismatched key
    // would make the sheet read 0.
    val route = MaxCurrentSheetRoute.buildRoute(
        IntArg("minRange", minRange),
        IntArg("maxRange", maxRange),
        IntArg("initialValue", initialValue)
    )

    this.navigate(route)
}

fun NavGraphBuilder.addMaxCurrentSheet(onSaveClick: () -> Unit, onValueChange: (Int) -> Unit, onCloseClick: () -> Unit) {
    // Bottom sheet destination built from the route and its arguments
    bottomSheet(MaxCurrentSheetRoute.route, MaxCurrentSheetRoute.arguments) {
        // When the entry has no argument bundle, each value falls back to 0, giving a range of 0
        // to 0.
        val minRange = it.arguments?.getInt("minRange") ?: 0
        val maxRange = it.arguments?.getInt("maxRange") ?: 0
        val initialValue = it.arguments?.getInt("initialValue") ?: 0
        val currentRange = BradaTraEvent(minRange, maxRange)

        MaxChargingCurrentConfigView(
            currentRange,
            initialValue,
            false,
            true,
            false,
            PermissionsType.ADMIN,
            onSaveClick,
            onCloseClick,
            onValueChange,
            {},
            {},
            type = PowerLimitType.SCHEDULES_POWER_LIMIT
        )
    }
}
