/*
 * Decodes status into three enum values from snake_case strings; unlisted strings fail decoding.
 */
package account.signup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class EmailStatusResponse(
    @SerialName("status")
    val status: Status
) {
    @Serializable
    enum class Status {
        @SerialName("confirmed")
        CONFIRMED,

        @SerialName("not_confirmed")
        NOT_CONFIRMED,

        @SerialName("not_registered")
        NOT_REGISTERED
    }

    /**
     * True for both confirmed and not_confirmed, so registration ignores confirmation.
     */
    fun isRegistered(): Boolean = status != Status.NOT_REGISTERED
}
