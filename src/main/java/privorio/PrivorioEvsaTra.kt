/*
 * Bundles two enable flags with an installation maximum current as one immutable value.
 */
package privorio

data class PrivorioEvsaTra(
    val evsaTraEnabled: Boolean,
    val installationMaxCurrent: Int,
    val safetyDischargeEnabled: Boolean
)
