package com.privorio.sdk.model.realtime_status

/**
 * Class representing domain of the active feature inside the charger real time data.
 *
 * @property id the ID of the active charger feature.
 * @property detail the detail of the active charger feature.
 * @property surplusPower the surplus power, if it exists.
 * @property syroLiaAvailablePower the available power boost, if it exists.
 * @property activeSchedule the active schedule, if it exists.
 */
data class PrivorioChargerActiveFeature(
    val id: PrivorioActiveFeatureId,
    val detail: PrivorioActiveFeatureDetail,
    val surplusPower: Double?,
    val syroLiaAvailablePower: Double?,
    val activeSchedule: String?
)
