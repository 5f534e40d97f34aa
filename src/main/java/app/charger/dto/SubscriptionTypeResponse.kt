/*
 * Subscription type read from the wire; smart_charging is its single value.
 */
package app.charger.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SubscriptionTypeResponse {
    @SerialName("smart_charging") SMART_CHARGING
}
