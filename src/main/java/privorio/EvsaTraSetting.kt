/*
 * EvsaTra on or off, installation max current, safety discharge on or off.
 */
package privorio

data class EvsaTraSetting(
    val evsaTraEnabled: Boolean,
    val installationMaxCurrent: Int,
    val safetyDischargeEnabled: Boolean,
)
