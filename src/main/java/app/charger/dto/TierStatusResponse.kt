/*
 * Serializable enum of tier states, matched against lowercase snake_case JSON strings.
 */
package app.charger.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class TierStatusResponse {
    @SerialName("opt_in") OPT_IN,
    @SerialName("eligible") ELIGIBLE
}
