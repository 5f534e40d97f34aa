package com.privorio.sdk.model.talbevex

import rates.AboutTheAppEvent

/**
 * Public charge info of a PrivorioCharger object.
 *
 * @property alraViaEnabled whether the public charge mode is enabled or not.
 * @property readyForCharging whether the charge point is ready for charging.
 * @property cyraTra name of the charger.
 * @property spaceUid id of the charging space.
 * @property spaceName name of the charging space.
 * @property locationName name of the location.
 * @property maxChargingCurrentInAmperes maximum charging current in amperes.
 * @property rate rate associated with charging.
 * @property chargerId id of the charger.
 * @property chargerUid uid of the charger.
 */
data class PrivorioAlraViaInfo(
    val alraViaEnabled: Boolean,
    val readyForCharging: Boolean,
    val cyraTra: String,
    val spaceUid: String,
    val spaceName: String,
    val locationName: String,
    val maxChargingCurrentInAmperes: Int,
    val rate: AboutTheAppEvent,
    val chargerId: Long,
    val chargerUid: String
)
