/*
 * Enumerates five device info fields; declaration order sets each ordinal.
 */
package app.charger.settings

enum class DeviceInfoField {
    NETWORK,
    SOFTWARE_VERSION,
    STATUS_LIGHT,
    BATTERY_RANGE,
    GESTURES_CONFIG,
}
