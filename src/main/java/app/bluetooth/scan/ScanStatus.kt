/*
 * Three fixed scan states, sent as the Status param; their labels are private.
 */
package app.bluetooth.scan

sealed class ScanStatus(private val name: String) {
    object InitStatus: ScanStatus("Init")
    object SuccessStatus: ScanStatus("Success")
    object ErrorStatus: ScanStatus("Error")
}
