/*
 * Converts a Boolean setting into an analytics map under the id "status_light", storing the value
 * as the string "true" or "false".
 */
package features.settings.statuslight

import app.analytics2.AnalyticsMapper

class StatusLightMapper : AnalyticsMapper<Boolean> {
    override val id: String = "status_light"

    override fun toAnalyticsMap(model: Boolean): HashMap<String, Any> {
        return hashMapOf(
            "enabled" to model.toString()
        )
    }

    companion object
}
