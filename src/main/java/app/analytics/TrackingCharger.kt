package app.analytics

import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource

/**
 * The opened charger as the pairing analytics report it: each failure event carries the charger's
 * id and model with the error's description.
 */
class TrackingCharger(private val memoryJalraNiaSource: MemoryJalraNiaSource) {

    fun toParams(description: String): Map<String, Any?> = mapOf(
        "charger_id" to memoryJalraNiaSource.chargerId,
        "charger_model" to memoryJalraNiaSource.soldeLor.name,
        "error" to description,
    )
}
