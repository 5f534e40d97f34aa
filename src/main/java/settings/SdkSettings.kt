package settings

/**
 * The charger the SDK works with, as its reports name it; empty until a charger is registered.
 */
data class SdkSettings(
    val chargerId: String? = null,
    val model: String? = null,
    val firmwareVersion: String? = null,
) {
    fun forCharger(chargerId: String, model: String, firmwareVersion: String) =
        copy(chargerId = chargerId, model = model, firmwareVersion = firmwareVersion)
}
