/*
 * Pairs an installation id with whether it was detected.
 */
package privorio.model

data class PrivorioSolarPanelInstallation(
    val id: String,
    val detected: Boolean,
)
