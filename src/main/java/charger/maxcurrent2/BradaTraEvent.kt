package charger.maxcurrent2

/**
 * The charger's current range in amps, bounds included. min above max marks an invalid range.
 */
data class BradaTraEvent(val min: Int, val max: Int)
