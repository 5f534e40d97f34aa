/*
 * Holds one partner row: its id, display name and enabled flag.
 */
package app.events4

data class RemoteAccessPartnerUiModel(val id: String, val name: String, val isEnabled: Boolean)
