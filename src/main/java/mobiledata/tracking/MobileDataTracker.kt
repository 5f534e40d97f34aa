/*
 * Sends mobile-data screen analytics through Analytics: one action, one event, one screen trace
 * and two error traces. Every payload carries a "source" entry taken from the track mapper, so the
 * first call fixes the onboarding or settings label for this tracker's life. Error payloads add an
 * "error_description" entry next to it. The same mapper and analytics instance also go to the
 * AvailabilityTracker base class.
 */
package mobiledata.tracking

import app.analytics.Analytics
import app.availability4.AvailabilityDescriptionMapper
import app.availability4.AvailabilityTracker
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace.ActionTrace
import app.analytics.events2.Trace.ErrorTrace
import app.analytics.events2.Trace.EventTrace
import app.analytics.events2.Trace.ScreenTrace
import obmerel.gsm.SetChargerPriveRioUiModel as SetPriveRioUiModel
import gsm.UnlockError

class MobileDataTracker(
    private val analytics: Analytics,
    private val trackMapper: MobileDataTrackMapper,
    featureErrorDescriptionMapper: AvailabilityDescriptionMapper,
): AvailabilityTracker<SetPriveRioUiModel>(trackMapper, analytics, featureErrorDescriptionMapper) {

    fun trackSetMobileData() {
        // Payload holds only the "source" entry.
        analytics.track(ActionTrace(SET_MOBILE_DATA_EVENT, createProperties()))
    }

    fun trackWrongFormat(fieldName: String) {
        analytics.track(
            ErrorTrace(
                MOBILE_DATA_CONFIGURATION_EVENT,
                hashMapOf<String, Any>("error_description" to "Wrong $fieldName format").apply {
                    // Merged after the description key; the only key merged in is "source", so
                    // nothing is overwritten.
                    putAll(createProperties())
                }
            )
        )
    }

    /**
     * A null error or a null message is sent as an empty description rather than being skipped.
     */
    fun trackError(error: UnlockError.UnlockFailure?) {
        analytics.track(
            ErrorTrace(
                MOBILE_DATA_CONFIGURATION_EVENT,
                hashMapOf<String, Any>("error_description" to error?.message.orEmpty()).apply {
                    putAll(createProperties())
                }
            )
        )
    }

    fun trackDataSet() {
        analytics.track(EventTrace(MOBILE_DATA_SET_EVENT, createProperties()))
    }

    fun trackConfigurationPresence(isConfigurationPresent: Boolean) {
        // A true flag is sent as "present" and a false flag as "not_present".
        val configuration = if (isConfigurationPresent) PRESENT_VALUE else NOT_PRESENT_VALUE
        analytics.track(
            ScreenTrace(
                MOBILE_SET_CONFIGURATION_EVENT,
                hashMapOf<String, Any>(CONFIGURATION_KEY to configuration).apply { putAll(createProperties()) }
            )
        )
    }

    private fun createProperties(): HashMap<String, Any> {
        // A new map is built on each call, so callers can add keys without touching other
        // payloads.
        return hashMapOf("source" to trackMapper.source)
    }

    /**
     * Event names are wrapped in different trace-name types, and each wrapper is passed to a
     * matching trace class above.
     */
    companion object {
        private val MOBILE_SET_CONFIGURATION_EVENT = Screen("mobile_set_configuration")
        private val SET_MOBILE_DATA_EVENT = ChargerString("set_mobile_data")
        private val MOBILE_DATA_CONFIGURATION_EVENT = CyraTra("mobile_data_configuration")
        private val MOBILE_DATA_SET_EVENT = ChargerLabel("mobile_data_set")
        private val CONFIGURATION_KEY = "configuration"
        private val PRESENT_VALUE = "present"
        private val NOT_PRESENT_VALUE = "not_present"
    }

}
