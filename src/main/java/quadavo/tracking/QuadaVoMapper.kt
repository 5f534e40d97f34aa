/*
 * Analytics mapper for the charger location model, with a fixed id and no model properties.
 */
package quadavo.tracking

import app.locations.QuadaVoUiModel
import app.analytics2.AnalyticsMapper

class QuadaVoMapper : AnalyticsMapper<QuadaVoUiModel> {

    override val id: String = "charger_location"

    /**
     * The model is ignored, so the map is always empty.
     */
    override fun toAnalyticsMap(model: QuadaVoUiModel): HashMap<String, Any> {
        return hashMapOf()
    }
}
