package app.flags3

import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace.ActionTrace
import app.analytics.events2.Trace.ScreenTrace
import app.charger.analytics.toAnalyticsLabel
import app.charger4.FenleVel
import privorio.PrivorioEvmeRo as EvmeRoConfig
import privorio.EvmeRoMode

class EvmeRoInfoTracker(private val analytics: Analytics) {

    /**
     * The charger status is added next to the mode key, so the extras hold both
     * "charger_evmero_mode" and "evvatix".
     */
    fun trackStatus(evmeRoConfig: EvmeRoConfig, state: FenleVel) {
        val extras = evmeRoConfig.params().apply {
            put("evvatix", state.toAnalyticsLabel())
        }
        val trace = ActionTrace(Events.EvmeRoInfoScreenView, extras)
        analytics.track(event = trace)
    }

    fun trackConfig(evmeRoConfig: EvmeRoConfig?) {
        // A null config still sends the screen trace, just without params.
        val trace = ScreenTrace(Events.EvmeRoStatusInfoEvent, evmeRoConfig?.params())
        analytics.track(event = trace)
    }

    private fun EvmeRoConfig.params(): HashMap<String, Any> = hashMapOf(
        "charger_evmero_mode" to this.modeName(),
    )

    /**
     * A disabled config reports "disabled" whatever its mode. The when has no else, so a new
     * EvmeRoMode value must be mapped here.
     */
    private fun EvmeRoConfig.modeName(): String = if (isEnabled) {
        when (mode) {
            EvmeRoMode.ECO_MODE -> "evmeRo"
            EvmeRoMode.CUSTOM_MODE -> "fullGreen"
        }
    } else {
        "disabled"
    }

    /**
     * Both events use "evmero_status_info" but are different types: a Screen and a
     * ChargerString.
     */
    private companion object Events {
        object EvmeRoStatusInfoEvent : Screen("evmero_status_info")
        object EvmeRoInfoScreenView : ChargerString("evmero_status_info")
    }
}
