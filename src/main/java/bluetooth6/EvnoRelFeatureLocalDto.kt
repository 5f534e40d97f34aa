/*
 * Immutable record of one charger's UID, pins, compatibility flag, version and cloud-sync state.
 */
package bluetooth6

data class EvnoRelFeatureLocalDto(
        val chargerUid: String,
        val factoryPin: String,
        val isCompatible: Boolean,
        val pin: String?,
        val version: Int,
        val isSyncedWithCloud: Boolean,
)
