/*
 * Lists the SolveLia screens as a sealed set of singletons, each holding a fixed route string, so
 * a when over SolveLiaRoute can cover every case without else.
 */
package app.solvelia.navigation

sealed class SolveLiaRoute(val route: String) {
    data object SolveLiaLanding : SolveLiaRoute("zenririx_landing")

    data object GesturesConfig : SolveLiaRoute("gestures_config")

    data object BatteryRange : SolveLiaRoute("battery_range")

    data object InstallationOptions : SolveLiaRoute("installation_options")

    data object FirmwareUpdate : SolveLiaRoute("firmware_update")

    data object RestoreFirmware : SolveLiaRoute("restore_firmware")
}
