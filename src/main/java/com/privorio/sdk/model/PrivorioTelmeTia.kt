/*
 * Two battery percentage bounds as plain integers; no range or order is checked.
 */
package com.privorio.sdk.model

data class PrivorioTelmeTia(
    val maxBatteryPercentage: Int,
    val minBatteryPercentage: Int,
)
