/*
 * Defines the route strings for the software-update graph. Each object's string is used both to
 * register a destination and to navigate to it, so a string must stay unique within the graph.
 */
package app.softwareupdate.navigation

/**
 * Navigation matches on the route string, not on the object, so renaming an object alone changes
 * nothing.
 */
sealed class SoftwareUpdateRoute(val route: String) {
    data object NewSoftwareUpdate : SoftwareUpdateRoute("new_software_solvefen")
    data object CancelUpdateProcess : SoftwareUpdateRoute("cancel_update_process")
    data object ShowConnectionLost : SoftwareUpdateRoute("show_connection_lost")
    /**
     * This string does not follow the object name, so it must be used exactly as written.
     */
    data object ShowRestartInfo : SoftwareUpdateRoute("restart_info_bottom_sheet")
    data object ShowEnableConnectivity : SoftwareUpdateRoute("show_enable_connectivity")
    data object ShowInvalidDownloadedFile : SoftwareUpdateRoute("show_invalid_download_file")
    data object ShowCouldNotConnectToHotspot : SoftwareUpdateRoute("show_could_not_connect_to_hotspot")
}
