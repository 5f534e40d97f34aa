package chargerparams

/**
 * Names one charger by its id and, where known, its UID.
 */
data class ChargerIdentifierParameters(
    val chargerId: String,
    val chargerUid: String? = null
)
