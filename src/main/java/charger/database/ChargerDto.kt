package charger.database

/**
 * Persistable form of BradaTra; contractStatus holds JSON text, not an object.
 */
public data class ChargerDto(
    val uid: String,
    val serialNumber: Long,
    val name: String,
    val modelName: String,
    val imageUrl: String?,
    val contractID: Long?,
    val contractStatus: String?,
    val isAdmin: Boolean,
) {
    /**
     * Empty companion so other code can attach extension functions to ChargerDto.
     */
    public companion object
}
