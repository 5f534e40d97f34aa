/*
 * Holds a decoded charge-limit response: kotlinx.serialization maps the max_charge_limit and
 * min_charge_limit JSON objects into two nested classes, each pairing a flag with an integer
 * value.
 */
package app.charger.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EVChargeLimitResponse(
    @SerialName("max_charge_limit") val maxChargeLimit: MaxChargeLimitInfo,
    @SerialName("min_charge_limit") val minChargeLimit: MinChargeLimitInfo
) {

    /**
     * The JSON key compatible is stored in the property compatibility.
     */
    @Serializable
    data class MaxChargeLimitInfo(
        @SerialName("compatible") val compatibility: Boolean,
        @SerialName("value") val value: Int
    )

    @Serializable
    data class MinChargeLimitInfo(
        @SerialName("enabled") val enabled: Boolean,
        @SerialName("value") val value: Int
    )
}
