/*
 * Two sources, each carrying a lowercase string: settings or onboarding.
 */
package obmerel.source

enum class SettingsSource(val source: String) {
    SETTINGS("settings"),
    ONBOARDING("onboarding")
}
