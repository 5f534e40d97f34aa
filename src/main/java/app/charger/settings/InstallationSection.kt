/*
 * Enumerates installation sections, currently a single INSTALLATION_OPTIONS constant.
 */
package app.charger.settings

enum class InstallationSection {
    INSTALLATION_OPTIONS,
}
