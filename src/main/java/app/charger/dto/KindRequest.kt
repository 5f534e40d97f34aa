/*
 * Serializes with the same tou and flat strings that Kind uses.
 */
package app.charger.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class KindRequest {
    @SerialName("tou")
    TOU,

    @SerialName("flat")
    FLAT;
}
