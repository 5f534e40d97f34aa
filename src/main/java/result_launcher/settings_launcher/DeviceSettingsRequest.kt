package result_launcher.settings_launcher

/**
 * Represents all possible requests for the [DeviceSettingsForResultLauncher].
 */
enum class DeviceSettingsRequest {
    /**
     * BLUETOOTH_ENABLE asks to turn Bluetooth on; the other two open settings screens.
     */
    BLUETOOTH_ENABLE,

    BLUETOOTH_SETTINGS,

    LOCATION_SETTINGS,
}
