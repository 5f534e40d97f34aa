/*
 * Turns the cable lock Boolean into analytics parameters that are reported under the tracker id
 * charging_cable_lock.
 */
package charging.tracking

import app.analytics2.AnalyticsMapper

class ChargingCableLockTrackMapper : AnalyticsMapper<Boolean> {
    override fun toAnalyticsMap(t: Boolean): HashMap<String, Any> {
        return toTrackingParams(t)
    }

    /**
     * A single entry, for example false gives enabled mapped to the string "false".
     */
    fun toTrackingParams(model: Boolean) = hashMapOf<String, Any>(
        "enabled" to model.toString()
    )

    override val id: String
        get() = "charging_cable_lock"

    companion object
}
