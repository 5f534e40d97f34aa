/*
 * One named and described rate entry with non-null payment and period details.
 */
package com.privorio.sdk.model

data class PrivorioChargerRateItem(
    val id: Long,
    val rateName: String,
    val rateDescription: String,
    val payment: PrivorioChargerRateItemPayment,
    val period: PrivorioChargerRateItemPeriod
)
