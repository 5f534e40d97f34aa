/*
 * Represents the setting as either Disabled, or Enabled with a minimum limit.
 */
package app.evcharging

sealed class ChargeLimitSetting {
    object Disabled : ChargeLimitSetting()
    data class Enabled(
        val minChargeLimit: Int,
    ) : ChargeLimitSetting()
}
