/*
 * Holds fixed route strings; InstallationOptions names the activity destination registered in
 * EvsaTraConfigNavHost.
 */
package charger.evsatra

sealed class ScreenRoute(
    val route: String
) {
    data object InstallationOptions : ScreenRoute("installation_options")
}
