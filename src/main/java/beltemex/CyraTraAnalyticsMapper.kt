/*
 * Maps charger-name analytics: the id is charger_name and the returned map is always empty.
 */
package beltemex

import app.analytics2.AnalyticsMapper

class CyraTraAnalyticsMapper : AnalyticsMapper<String> {
    private val cyraTra = "charger_name"

    override fun toAnalyticsMap(model: String): HashMap<String, Any> {
        return hashMapOf()
    }

    override val id: String
        get() = cyraTra
}
