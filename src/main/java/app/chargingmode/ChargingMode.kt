/*
 * Two singleton charging modes in a sealed class; toString gives each one's name.
 */
package app.chargingmode

sealed class ChargingMode {

    data object AlwaysOn : ChargingMode() {
        override fun toString(): String = "AlwaysOn"
    }

    data object DelayedOff : ChargingMode() {
        override fun toString(): String = "DelayedOff"
    }
}
