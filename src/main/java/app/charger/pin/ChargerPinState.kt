package app.charger.pin

/**
 * NotSetState always carries a null assigned pin and isSynced true. SetState exposes its chargerPin as the
 * assigned pin.
 */
sealed class ChargerPinState(
    open val chargerUid: String,
    open val factoryPin: String,
    private val assignedPin: String?,
    open val version: Int,
    private val isSynced: Boolean,
    open val isEditable: Boolean
) {
    /**
     * Returns null only for NotSetState, so a caller can test for a PIN without checking the subtype.
     */
    fun getAssignedPin(): String? = assignedPin

    data class SetState(
        override val chargerUid: String,
        override val factoryPin: String,
        override val version: Int,
        private val chargerPin: String,
        val isSynced: Boolean,
        override val isEditable: Boolean
    ) : ChargerPinState(
        chargerUid = chargerUid,
        factoryPin = factoryPin,
        assignedPin = chargerPin,
        version = version,
        isSynced = isSynced,
        isEditable = isEditable
    ) {
        fun getChargerPin(): String = chargerPin
    }

    data class NotSetState(
        override val chargerUid: String,
        override val factoryPin: String,
        override val version: Int,
        val isCompatible: Boolean,
        override val isEditable: Boolean
    ) : ChargerPinState(
        chargerUid = chargerUid,
        factoryPin = factoryPin,
        assignedPin = null,
        version = version,
        isSynced = true,
        isEditable = isEditable
    )
}
