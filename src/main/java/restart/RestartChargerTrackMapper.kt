/*
 * Gives restart analytics the restart_charger id and an always-empty parameter map.
 */
package restart

import app.analytics2.AnalyticsMapper

class RestartChargerTrackMapper : AnalyticsMapper<Unit> {
    override val id = "restart_charger"

    override fun toAnalyticsMap(model: Unit): HashMap<String, Any> = HashMap()
}
