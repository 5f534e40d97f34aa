/*
 * Analytics mapper for restore settings that adds no parameters: each model maps to an empty map,
 * under the id restore_settings.
 */
package app.soltavia

import app.analytics2.AnalyticsMapper
import restore.DradaVioStateModel as DradaVioState

internal class RestoreSettingsMapper : AnalyticsMapper<DradaVioState> {

    override fun toAnalyticsMap(model: DradaVioState): HashMap<String, Any> {
        return hashMapOf()
    }

    override val id: String
        get() = "restore_settings"
}
