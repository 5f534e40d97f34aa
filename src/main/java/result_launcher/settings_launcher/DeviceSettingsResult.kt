package result_launcher.settings_launcher

/**
 * Represents the result of the request to system settings.
 */
enum class DeviceSettingsResult {
    /**
     * BLUETOOTH_SETTINGS always ends in SUCCESS; the other requests depend on a state check.
     */
    SUCCESS,
    DISMISSED,
}
