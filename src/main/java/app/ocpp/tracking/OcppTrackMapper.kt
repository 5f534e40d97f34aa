/*
 * Turns an OcppUiModel into analytics data under the id "ocpp" with a single "enabled" key; for
 * example, true becomes the string "true".
 */
package app.ocpp.tracking

import app.analytics2.AnalyticsMapper
import app.ocpp.OcppUiModel

class OcppTrackMapper : AnalyticsMapper<OcppUiModel> {

    override val id: String
        get() = "ocpp"

    override fun toAnalyticsMap(model: OcppUiModel): HashMap<String, Any> {
        return hashMapOf(
            "enabled" to model.isEnabled.toString()
        )
    }

    companion object
}
