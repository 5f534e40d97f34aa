/*
 * Holds a minimum charge limit value together with an enabled flag.
 */
package app.evcharging

data class MinChargeLimit(
    val enabled: Boolean,
    val value: Int,
)
