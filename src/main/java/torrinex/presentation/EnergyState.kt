/*
 * Energy-transfer modes that choose the ongoing-session card's colors and dividers.
 */
package torrinex.presentation

enum class EnergyState {
    Charging, Discharging, Idle
}
