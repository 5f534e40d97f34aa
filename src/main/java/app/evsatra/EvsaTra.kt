/*
 * Bundles two enable flags and an installation maximum current into one value.
 */
package app.evsatra

data class EvsaTra(
    val evsaTraEnabled: Boolean,
    val installationMaxCurrent: Int,
    val safetyDischargeEnabled: Boolean
)
