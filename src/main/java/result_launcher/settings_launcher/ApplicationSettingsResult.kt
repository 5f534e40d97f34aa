package result_launcher.settings_launcher

/**
 * Represents the result of the request to system settings.
 */
enum class ApplicationSettingsResult {
    /**
     * SUCCESS only when every checked permission entry is granted.
     */
    SUCCESS,
    DISMISSED,
}
