/*
 * Supplies the per-channel MinVersionRequired that availability checks compare firmware against.
 */
package app.charger.feature2

interface RequiredVersionProvider {
    fun getRequiredVersion(): MinVersionRequired
}
