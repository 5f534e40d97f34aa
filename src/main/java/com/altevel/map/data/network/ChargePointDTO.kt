/*
 * Charge point record; @Keep stops code shrinking from removing or renaming it.
 */
package com.altevel.map.data.network

import androidx.annotation.Keep

@Keep
class ChargePointDTO(
    val id: Int,
    val latitude: Double,
    val longitude: Double,
    val marker: String,
    val name: String
)
