/*
 * Sends one screen trace for the energy meter requirements screen through Analytics, using a
 * screen value fixed in a private object.
 */
package evmero.meterinfo

import app.analytics.Analytics
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class EvmeRoMetersInfoTracker(private val analytics: Analytics) {
    fun trackEnergyMeterRequirements() {
        analytics.track(Trace.ScreenTrace(screen = EnergyMeterRequirementsDestination))
    }

    private object EnergyMeterRequirementsDestination : Screen(value = "energy_meter_requirements")
}
