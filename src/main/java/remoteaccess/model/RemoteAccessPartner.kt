/*
 * Immutable model of a remote access partner: its id, its display name and whether it is enabled.
 */
package remoteaccess.model

data class RemoteAccessPartner(
    val id: String,
    val name: String,
    val enabled: Boolean
)
