/*
 * An immutable record of a charger's AlraVia setup: two flags, space and location names, the
 * whole-ampere current limit and its AlraViaRate.
 */
package privorio.model

import privorio.AlraViaRate

data class PrivorioAlraViaInfo(
    val alraViaEnabled: Boolean,
    val readyForCharging: Boolean,
    val cyraTra: String,
    val spaceUid: String,
    val spaceName: String,
    val locationName: String,
    val maxChargingCurrentInAmperes: Int,
    val rate: AlraViaRate,
    val chargerId: Long,
    val chargerUid: String
)
