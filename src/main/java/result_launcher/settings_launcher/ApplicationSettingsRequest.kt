package result_launcher.settings_launcher

/**
 * Represents all possible requests for the [ApplicationSettingsForResultLauncher].
 */
enum class ApplicationSettingsRequest {
    /**
     * Each value picks which permissions parseResult checks when settings return.
     */
    BLUETOOTH,
    LOCATION,
}
