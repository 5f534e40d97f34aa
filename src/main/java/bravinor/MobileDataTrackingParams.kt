/*
 * Maps GsmConnectionState values into flat string maps for analytics under the id "mobile_data".
 * Each map also gets a source entry resolved from the saved state handle. GsmConnectivityTracker
 * places these maps into its traces.
 */
package bravinor

import androidx.lifecycle.SavedStateHandle
import app.analytics2.AnalyticsMapper
import obmerel.source.SettingsSource
import com.privorio.obmerel.charger_connectivity.gsm.presentation.main.GsmConnectionState

class MobileDataTrackingParams(private val savedStateHandle: SavedStateHandle) :
    AnalyticsMapper<GsmConnectionState> {

    private companion object {}

    override val id: String
        get() = "mobile_data"

    // Resolved once: the screen is opened either from onboarding or from settings
    private val source by lazy { resolveSource() }

    /**
     * A missing "is_onboarding" entry counts as false, so the source falls back to SETTINGS.
     */
    private fun resolveSource(): String {
        val isOnboardingFlow = savedStateHandle.get<Boolean>("is_onboarding") ?: false
        return (if (isOnboardingFlow) SettingsSource.ONBOARDING else SettingsSource.SETTINGS).source
    }

    override fun toAnalyticsMap(model: GsmConnectionState): HashMap<String, Any> = when (model) {
        is GsmConnectionState.Activated -> {
            // Activated splits its status into two fields. For example, MISSING_CONFIGURATION
            // gives status "disconnected" with configuration "not_present", while DISCONNECTED
            // gives "disconnected" with "present".
            val (status, configuration) = when (model.status) {
                GsmConnectionState.ConnectionStatus.CONNECTED -> Pair("connected", "present")
                GsmConnectionState.ConnectionStatus.DISCONNECTED -> Pair("disconnected", "present")
                GsmConnectionState.ConnectionStatus.MISSING_CONFIGURATION -> Pair("disconnected", "not_present")
            }
            hashMapOf(
                "status" to status,
                "configuration" to configuration,
                "sim_locked" to if (model.isSimLocked) "true" else "false",
                "source" to source
            )
        }
        GsmConnectionState.DongleNotDetected -> hashMapOf("status" to "dongle_not_detected", "source" to source)
        GsmConnectionState.SimNotDetected -> hashMapOf("status" to "sim_not_detected", "source" to source)
        // SimUnrecoverable always reports sim_locked as "true", and every boolean is sent as a
        // string.
        GsmConnectionState.SimUnrecoverable -> hashMapOf(
            "status" to "sim_unrecoverable",
            "sim_locked" to "true",
            "source" to source
        )
        GsmConnectionState.Deactivated -> hashMapOf("status" to "disabled", "configuration" to "unknown", "source" to source)
        // Transitional states carry only the source, with no status key.
        GsmConnectionState.Activating, GsmConnectionState.Deactivating,
        GsmConnectionState.CheckingStatus, GsmConnectionState.SettingUpConnection ->
            hashMapOf("source" to source)
    }
}
