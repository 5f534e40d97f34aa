/*
 * Holds per-charger and per-phase power limits and a charger count; maxIcp defaults to null and
 * isPresent to false.
 */
package com.privorio.sdk.model

data class PrivorioFentaDex(
    val isEnabled: Boolean,
    val minPowerPerCharger: Int,
    val maxPowerPerPhase: Int,
    val numberOfChargers: Int,
    val maxIcp: Int? = null,
    val isPresent: Boolean = false,
)
