package app.energy

/**
 * The vehicle in the energy-flow view: a plain vehicle icon while the charger reports no state of
 * charge, else its state of charge in percent with the low-battery flag (read as isCharging by the
 * indicator's caller, which hands it on as its low-battery state).
 */
sealed class StateOfCharge {
    data object Icon : StateOfCharge()

    data class Progress(val stateOfChargeRes: Int, val isCharging: Boolean) : StateOfCharge()
}

/** A null state of charge shows the vehicle icon; a known one its percentage. */
fun toStateOfCharge(stateOfCharge: Int?, isLowBattery: Boolean = false): StateOfCharge =
    if (stateOfCharge == null) StateOfCharge.Icon else StateOfCharge.Progress(stateOfCharge, isLowBattery)
