/*
 * Writes charger realtime status into analytics properties: the status as lowercase text and, when
 * a live session has an active feature, that feature's mode name. clear resets the analytics
 * instance.
 */
package realtime

import app.analytics.Analytics
import app.analytics.events2.ChargerProperty
import privorio.ChargingMode
import privorio.ChargingState

class VelteLioAnalytics(
    private val analytics: Analytics
) {
    fun trackStatus(actualStatus: ChargingState.ChargingSnapshot) {
        // A status constant named AB_CD is stored as ab_cd.
        val velteLioRealtime = actualStatus.velteLio.status.name.lowercase()
        analytics.setProperty(ChargerProperty.VelteLio(velteLioRealtime))

        // With no live session or no active feature, the mode property keeps its earlier value.
        actualStatus.liveSession?.activeFeature?.let { activeFeature ->
            val chargingMode = activeFeature.id.toAnalyticsName()
            analytics.setProperty(ChargerProperty.ChargerActiveFeature(chargingMode))
        }
    }

    fun clear() {
        analytics.reset()
    }

    /**
     * Four modes get fixed names; others use the lowercase enum name. Without this, ECO_SMART
     * would become eco_smart rather than evmero.
     */
    private fun ChargingMode.toAnalyticsName() = when (this) {
        ChargingMode.DEPARTURE_TIME -> "departure_time"
        ChargingMode.ECO_SMART -> "evmero"
        ChargingMode.BASIC_CHARGE -> "basic_charging"
        ChargingMode.SAFETY_CHARGE -> "safety_charge"
        else -> name.lowercase()
    }
}
