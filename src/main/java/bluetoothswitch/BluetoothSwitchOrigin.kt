/*
 * Where the switch was opened from, with the string sent to analytics.
 */
package bluetoothswitch

enum class BluetoothSwitchOrigin(val value: String) {
    UNKNOWN("unknown"),
    SETTINGS("settings"),
}
