/*
 * Two allowed per-charger minimum currents, each holding its amperage in amps.
 */
package charger.bravalor

enum class BradaTraState(val value: Int) {
    CURRENT_6A(value = 6), CURRENT_10A(value = 10)
}
