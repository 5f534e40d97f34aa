/*
 * Holds per-charger minimum power, per-phase maximum power and charger count.
 */
package privorio

data class PrivorioBravaLor(val minPowerPerCharger: Int, val maxPowerPerPhase: Int, val numberOfChargers: Int)
