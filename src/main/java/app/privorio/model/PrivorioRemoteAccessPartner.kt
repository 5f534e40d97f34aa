/*
 * Describes a remote access partner by id and name, together with the state of its request.
 */
package app.privorio.model

data class PrivorioRemoteAccessPartner(
    val id: String,
    val name: String,
    val state: PartnerRequestState
) {
    enum class PartnerRequestState {
        REQUEST_PENDING,
        ACCEPTED,
        REJECTED
    }
}
