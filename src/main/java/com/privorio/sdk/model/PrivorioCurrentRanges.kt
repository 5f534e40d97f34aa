package com.privorio.sdk.model

import range.CurrentRange

/**
 * Charger current ranges object.
 *
 * @property chargingRange The supported range for charging.
 * @property dischargingRange The supported range for discharging, or null.
 */


data class PrivorioCurrentRanges(
    val chargingRange: CurrentRange,
    val dischargingRange: CurrentRange?
)
