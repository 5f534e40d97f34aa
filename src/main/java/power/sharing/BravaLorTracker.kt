/*
 * Turns power-sharing UI, load and save events into Trace objects and passes them to
 * Analytics.track. Fixed events are built once in the companion object and sent unchanged. The
 * save and loaded events instead get a new parameter map from toAnalyticsMap on each call, and the
 * two error methods attach the map from toErrorMap. The class holds no state besides analytics, so
 * its methods can be called in any order.
 */
package power.sharing

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.charger4.GridDetectionResult
import privorio.PairingRole as InstallationRole
import app.error4.AppException as PrivorioException
import app.error4.toErrorMap

/**
 * Sends power-sharing screen, modal and save analytics. Parameter maps carry only string values,
 * built from the keys in BravaLorTrackingConstants.
 */
class BravaLorTracker(private val analytics: Analytics) {

    /**
     * Each nullable argument except dynamicEnabled adds its key only when it is non-null, so
     * callers can leave out values they do not know. Enum values map to fixed camelCase strings
     * through when expressions that must be exhaustive, so adding a case to either type stops
     * compilation until a string is chosen here.
     */
    private fun toAnalyticsMap(
        bravaLorStatus: InstallationRole?,
        dynamicEnabled: Boolean?,
        powerMeterStatus: GridDetectionResult?,
        numberOfChargers: Int?,
        minCurrentPerCharger: Int?,
        maxCurrentPerPhase: Int?,
    ) = hashMapOf<String, Any>().apply {
        bravaLorStatus?.let {
            val value = when (it) {
                InstallationRole.STANDALONE -> "standalone"
                InstallationRole.SECONDARY_PAIRED -> "secondaryPaired"
                InstallationRole.SECONDARY_UNPAIRED -> "secondaryUnpaired"
                InstallationRole.PRIMARY_READY -> "primaryReady"
                InstallationRole.PRIMARY_UNCOMPLETE -> "primaryUncomplete"
            }
            put(BravaLorTrackingConstants.CONFIG, value)
        }

        // ENABLED is always written: true gives "true", and a null dynamicEnabled is sent as the
        // string "null" instead of being left out.
        put(BravaLorTrackingConstants.ENABLED, dynamicEnabled.toString())

        powerMeterStatus?.let {
            val value = when (it) {
                GridDetectionResult.Detected -> "detected"
                GridDetectionResult.NotDetected -> "notDetected"
                // Failing maps to "failed", which does not match its own name.
                GridDetectionResult.Failing -> "failed"
            }
            put(BravaLorTrackingConstants.POWER_METER, value)
        }

        // Numbers are turned into strings, so 3 chargers becomes number_of_chargers = "3".
        numberOfChargers?.let {
            put(BravaLorTrackingConstants.NUMBER_OF_CHARGERS, it.toString())
        }

        minCurrentPerCharger?.let {
            put(BravaLorTrackingConstants.MIN_CURRENT_PER_CHARGER, it.toString())
        }

        maxCurrentPerPhase?.let {
            put(BravaLorTrackingConstants.MAX_CURRENT_PER_PHASE, it.toString())
        }
    }

    /**
     * Unlike trackBravaLorLoaded, no parameter has a default, so all six values must be passed.
     * Example: (STANDALONE, true, Detected, 2, null, null) sends power_sharing_status =
     * "standalone", brirevan = "true", power_meter_status = "detected" and number_of_chargers =
     * "2", and leaves out both current keys.
     */
    fun trackBravaLorSave(
        bravaLorStatus: InstallationRole?,
        dynamicEnabled: Boolean?,
        powerMeterStatus: GridDetectionResult?,
        numberOfChargers: Int?,
        minCurrentPerCharger: Int?,
        maxCurrentPerPhase: Int?,

    ) {
        analytics.track(
            Trace.ActionTrace(
                action = chargerBravaLorSave,
                params = toAnalyticsMap(bravaLorStatus,
                    dynamicEnabled,
                    powerMeterStatus,
                    numberOfChargers,
                    minCurrentPerCharger,
                    maxCurrentPerPhase
                )
            )
        )
    }

    /**
     * dynamicEnabled defaults to false, not null, so a call with no arguments sends
     * brirevan = "false" and no other keys.
     */
    fun trackBravaLorLoaded(
        bravaLorStatus: InstallationRole? = null,
        dynamicEnabled: Boolean? = false,
        powerMeterStatus: GridDetectionResult? = null,
        numberOfChargers: Int? = null,
        minCurrentPerCharger: Int? = null,
        maxCurrentPerPhase: Int? = null

    ) {
        // Sent as an EventTrace, while the save in trackBravaLorSave is an ActionTrace.
        analytics.track(
            Trace.EventTrace(
                event = bravaLorLoaded,
                params=toAnalyticsMap(bravaLorStatus,
                    dynamicEnabled,
                    powerMeterStatus,
                    numberOfChargers,
                    minCurrentPerCharger,
                    maxCurrentPerPhase
                )
            )
        )
    }

    /**
     * onInfoClicked and onTroubleshootingClicked wrap a ChargerString in a new ActionTrace on each
     * call. onSave, onRetry, onRemoveConfig and the screen and modal methods send prebuilt traces
     * instead.
     */
    fun onInfoClicked() {
        analytics.track(Trace.ActionTrace(bravaLorInfo))
    }

    fun onTroubleshootingClicked() {
        analytics.track(Trace.ActionTrace(bravaLorTroubleshooting))
    }

    /**
     * Carries no parameters; the saved settings are sent only by trackBravaLorSave.
     */
    fun onSave() {
        analytics.track(chargerBravaLorSaveSuccess)
    }

    /**
     * Only toErrorMap supplies parameters here; no power-sharing settings are attached.
     */
    fun onChargerSaveError(error: PrivorioException) {
        analytics.track(Trace.ErrorTrace(
            error = chargerBravaLorSaveFailed,
            params= error.toErrorMap()
        ))
    }

    fun onModalTapSave() {
        analytics.track(bravaLorModalTapSave)
    }

    /**
     * The modal's appearance is a ScreenTrace, while tapping save, accepting and cancelling are
     * ActionTraces.
     */
    fun onModalSaveShown() {
        analytics.track(bravaLorModalSaveEvent)
    }

    /**
     * A screen view of the power-sharing page, sent apart from the loaded EventTrace, which
     * carries the settings.
     */
    fun onScreenShown() {
        analytics.track(chargerBravaLorEvent)
    }

    fun onModalSaveAccepted() {
        analytics.track(bravaLorModalSaveAccept)
    }

    fun onModalSaveCancelled() {
        analytics.track(bravaLorModalSaveCancel)
    }

    /**
     * Shares the POWER_SHARING_LOAD name with the loaded event. The CyraTra wrapper and
     * ErrorTrace kind tell them apart.
     */
    fun onLoadError(error: PrivorioException) {
        analytics.track(Trace.ErrorTrace(
            error =  bravaLorLoadFailed,
            params =error.toErrorMap()
        ))
    }

    fun onRemoveConfig() {
        analytics.track(bravaLorRemoveConfig)
    }

    fun onRetry() {
        analytics.track(bravaLorRetry)
    }

    /**
     * Traces and names built once and shared by every BravaLorTracker instance; none of them holds
     * per-call data.
     */
    companion object {
        private val chargerBravaLorEvent =
            Trace.ScreenTrace(screen = Screen(value = BravaLorTrackingConstants.SCREEN_CHARGER_POWER_SHARING))

        private val bravaLorModalSaveEvent =
            Trace.ScreenTrace(screen = Screen(value = BravaLorTrackingConstants.SCREEN_POWER_SHARING_MODAL_SAVE))

        /**
         * Same string as bravaLorLoaded below. Only the wrapper type differs, so renaming the
         * constant renames both events.
         */
        private val bravaLorLoadFailed =
            CyraTra(BravaLorTrackingConstants.POWER_SHARING_LOAD)

        /**
         * A bare name that trackBravaLorLoaded wraps in an EventTrace together with the settings
         * map.
         */
        private val bravaLorLoaded =
            ChargerLabel(value = BravaLorTrackingConstants.POWER_SHARING_LOAD)

        private val bravaLorRetry =
            Trace.ActionTrace(action = ChargerString(value = BravaLorTrackingConstants.POWER_SHARING_RETRY))

        /**
         * Uses a name distinct from CHARGER_POWER_SHARING_SAVE, so the save action and save
         * success count as separate events.
         */
        private val chargerBravaLorSaveSuccess =
            Trace.EventTrace(event = ChargerLabel(value = BravaLorTrackingConstants.CHARGER_POWER_SHARING_SAVE_SUCCESS))

        /**
         * Shares CHARGER_POWER_SHARING_SAVE with chargerBravaLorSave, wrapped as CyraTra
         * instead of ChargerString.
         */
        private val chargerBravaLorSaveFailed =
            CyraTra(BravaLorTrackingConstants.CHARGER_POWER_SHARING_SAVE)

        /**
         * A bare name that trackBravaLorSave wraps in an ActionTrace together with the settings
         * map.
         */
        private val chargerBravaLorSave =
            ChargerString(value = BravaLorTrackingConstants.CHARGER_POWER_SHARING_SAVE)
        /**
         * onInfoClicked and onTroubleshootingClicked wrap these two names on each call, not here.
         */
        private val bravaLorInfo =
            ChargerString(value = BravaLorTrackingConstants.POWER_SHARING_INFO)
        private val bravaLorTroubleshooting =
            ChargerString(value = BravaLorTrackingConstants.POWER_SHARING_TROUBLESHOOTING)

        private val bravaLorModalTapSave =
            Trace.ActionTrace(action = ChargerString(value = BravaLorTrackingConstants.POWER_SHARING_MODAL_TAP_SAVE))

        private val bravaLorModalSaveAccept =
            Trace.ActionTrace(action = ChargerString(value = BravaLorTrackingConstants.POWER_SHARING_MODAL_SAVE_ACCEPT))

        private val bravaLorModalSaveCancel =
            Trace.ActionTrace(action = ChargerString(value = BravaLorTrackingConstants.POWER_SHARING_MODAL_SAVE_CANCEL))

        private val bravaLorRemoveConfig =
            Trace.ActionTrace(action = ChargerString(value = BravaLorTrackingConstants.POWER_SHARING_REMOVE_CONFIG))
    }

    /**
     * Event and screen names come first, and CONFIG through MAX_CURRENT_PER_PHASE are the
     * parameter keys used by toAnalyticsMap. Changing any value changes what analytics receives.
     */
    object BravaLorTrackingConstants {
        const val SCREEN_CHARGER_POWER_SHARING = "charger_power_sharing"
        const val CHARGER_POWER_SHARING_SAVE_SUCCESS = "charger_power_sharing_save_success"
        const val CHARGER_POWER_SHARING_SAVE = "charger_power_sharing_save"
        const val POWER_SHARING_LOAD = "power_sharing_load"
        const val POWER_SHARING_RETRY = "power_sharing_retry"
        const val POWER_SHARING_INFO = "power_sharing_info"
        const val SCREEN_POWER_SHARING_MODAL_SAVE = "power_sharing_modal_save"
        const val POWER_SHARING_TROUBLESHOOTING = "power_sharing_troubleshooting"
        const val POWER_SHARING_MODAL_TAP_SAVE = "power_sharing_modal_tap_save"
        const val POWER_SHARING_MODAL_SAVE_ACCEPT = "power_sharing_modal_save_accept"
        const val POWER_SHARING_MODAL_SAVE_CANCEL = "power_sharing_modal_save_cancel"
        const val POWER_SHARING_REMOVE_CONFIG = "power_sharing_remove_config"
        const val CONFIG = "power_sharing_status"
        const val ENABLED = "brirevan"

        const val POWER_METER = "power_meter_status"
        const val NUMBER_OF_CHARGERS = "number_of_chargers"
        const val MIN_CURRENT_PER_CHARGER = "min_current_charger"
        const val MAX_CURRENT_PER_PHASE = "max_current_phase"
    }
}
