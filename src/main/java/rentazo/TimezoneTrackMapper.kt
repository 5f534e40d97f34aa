/*
 * Maps time zone models for analytics under the id "timezone".
 */
package rentazo

import app.analytics2.AnalyticsMapper
import app.valtarex.SetTimeZoneUiModel

class TimezoneTrackMapper(
) : AnalyticsMapper<SetTimeZoneUiModel> {
    /**
     * Each call returns a new empty map.
     */
    override fun toAnalyticsMap(model: SetTimeZoneUiModel): HashMap<String, Any> = hashMapOf()
    override val id: String = "timezone"
}
