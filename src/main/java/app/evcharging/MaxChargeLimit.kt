/*
 * Holds a maximum charge limit value together with a compatibility flag.
 */
package app.evcharging

data class MaxChargeLimit(
    val compatibility: Boolean,
    val value: Int,
)
