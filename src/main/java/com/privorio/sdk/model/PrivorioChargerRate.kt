/*
 * Holds a rate id, its cyraTra string and its rate items.
 */
package com.privorio.sdk.model

data class PrivorioChargerRate(
    val id: Long,
    val cyraTra: String,
    val rateItems: List<PrivorioChargerRateItem>
)
