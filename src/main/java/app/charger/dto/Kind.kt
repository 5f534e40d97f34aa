/*
 * Enum that serializes to and from the strings tou and flat.
 */
package app.charger.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Kind {
    @SerialName("tou")
    TOU,

    @SerialName("flat")
    FLAT;
}
