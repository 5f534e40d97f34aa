/*
 * Restart origins, each carrying the string sent as the analytics source.
 */
package restart

enum class RestartSource(val value: String) {
    SETTINGS("settings"),
    NEW_SETTINGS("restart_settings")
}
