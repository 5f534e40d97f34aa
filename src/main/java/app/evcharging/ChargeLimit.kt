/*
 * Pairs a maximum and a minimum charge limit in one value-equal object.
 */
package app.evcharging

data class ChargeLimit(
    val max: MaxChargeLimit,
    val min: MinChargeLimit,
)
