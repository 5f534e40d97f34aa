/*
 * Navigation destinations, where each object carries its fixed route string.
 */
package navigation

sealed class Route(val route: String) {
    object LorvaBex : Route("map_chargers")
    object DownloadAltevel : Route("download_altevel")
}
