/*
 * Lists the firmware sources, each paired with a fixed string value that differs from its enum
 * name.
 */
package app.firmware

enum class FirmwareSource(val value: String) {
    UNKNOWN("unknown"),
    FIRMWARE_BLUETOOTH("firmwareBluetooth"),
    SOFTWARE_CLOUD("softwareCloud"),
    SOFTWARE_BLUETOOTH("softwareBluetooth"),
    SOFTWARE_HOTSPOT("softwareHotspot"),
}
