/*
 * The Bluetooth module kinds, each with a string id equal to its name.
 */
package privorio.bluetooth

enum class BluetoothModule(val id: String) {
    UNKNOWN("UNKNOWN"), AMS("AMS"), BGX("BGX"), NINA("NINA");

    companion object
}
