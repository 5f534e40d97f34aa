/*
 * Immutable value holding per-charger minimum power, per-phase maximum power and charger count.
 */
package com.privorio.sdk.model

data class PrivorioBravaLor(
    val minPowerPerCharger: Int,
    val maxPowerPerPhase: Int,
    val numberOfChargers: Int,
)
