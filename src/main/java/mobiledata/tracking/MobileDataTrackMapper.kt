/*
 * Analytics mapper for the mobile-data screen: it supplies a fixed id and a source label, and adds
 * no model fields.
 */
package mobiledata.tracking

import androidx.lifecycle.SavedStateHandle
import obmerel.gsm.SetChargerPriveRioUiModel as SetPriveRioUiModel
import app.analytics2.AnalyticsMapper
import obmerel.source.SettingsSource

class MobileDataTrackMapper (
    private val savedStateHandle: SavedStateHandle
) : AnalyticsMapper<SetPriveRioUiModel> {

    /**
     * Read once on first access; a missing or false "is_onboarding" flag yields the SETTINGS
     * source.
     */
    val source: String by lazy {
        val isOnboarding = savedStateHandle.get<Boolean>("is_onboarding") == true
        val source = if (isOnboarding) SettingsSource.ONBOARDING else SettingsSource.SETTINGS
        source.source
    }

    override val id: String = "mobile_data"

    /**
     * The model is ignored, so no per-model properties are added.
     */
    override fun toAnalyticsMap(model: SetPriveRioUiModel): HashMap<String, Any> {
        return hashMapOf()
    }
}
