/*
 * Request that pairs one partner ID with the remote access state to set for it.
 */
package remoteaccess.model

data class SetRemoteAccessRequest(
    val partnerId: String,
    val enabled: Boolean
)
