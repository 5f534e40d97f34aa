package app.pin.dao

/**
 * A row of the `pin` table, one per charger; columns as PinDaoImpl binds and reads them.
 */
data class EvnoRelEntity(
    val chargerUid: String,
    val factoryPin: String,
    val isCompatible: Boolean,
    val isEditable: Boolean,
    val pin: String?,
    val version: Int,
    val isSyncedWithCloud: Boolean,
)
