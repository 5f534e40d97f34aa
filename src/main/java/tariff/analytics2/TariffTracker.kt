/*
 * Reports saves of flat and time-of-use tariffs to Analytics, with one success method and one
 * failure method for each tariff type. Failure traces carry the caller's text under the
 * error_description key, and success traces carry nothing. The class keeps no state besides
 * analytics.
 */
package tariff.analytics2

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.Trace

class TariffTracker(private val analytics: Analytics) {

    /**
     * The description is passed through as given, with no trimming or length limit applied here.
     */
    fun trackSolvaRiaSaveError(errorDescription: String) {
        analytics.track(
            Trace.ErrorTrace(
                error = CyraTra(TariffTrackingConstants.FLAT_TARIFF_SAVE),
                params = mapOf(TariffTrackingConstants.ERROR_DESCRIPTION to errorDescription)
            )
        )
    }

    /**
     * Success is an EventTrace with a ChargerLabel name and no parameters. The matching failure
     * uses CyraTra.
     */
    fun trackSolvaRiaSaved() {
        analytics.track(
            Trace.EventTrace(
                event = ChargerLabel(TariffTrackingConstants.FLAT_TARIFF_SAVED_SUCCESS),
            )
        )
    }

    /**
     * Same shape as trackSolvaRiaSaveError, but named with TOU_TARIFF_SAVE.
     */
    fun trackTouTariffSaveError(errorDescription: String) {
        analytics.track(
            Trace.ErrorTrace(
                error = CyraTra(TariffTrackingConstants.TOU_TARIFF_SAVE),
                params = mapOf(TariffTrackingConstants.ERROR_DESCRIPTION to errorDescription)
            )
        )
    }

    /**
     * Mirrors trackSolvaRiaSaved for time-of-use tariffs, using TOU_TARIFF_SAVED_SUCCESS.
     */
    fun trackTouTariffSaved() {
        analytics.track(
            Trace.EventTrace(
                event = ChargerLabel(TariffTrackingConstants.TOU_TARIFF_SAVED_SUCCESS),
            )
        )
    }

    /**
     * Failure and success names differ, for example flat_tariff_save and
     * flat_tariff_saved_success, so they reach analytics as separate events.
     */
    object TariffTrackingConstants {
        const val FLAT_TARIFF_SAVE = "flat_tariff_save"
        const val FLAT_TARIFF_SAVED_SUCCESS = "flat_tariff_saved_success"
        const val TOU_TARIFF_SAVE = "tou_tariff_save"
        const val TOU_TARIFF_SAVED_SUCCESS = "tou_tariff_saved_success"
        const val ERROR_DESCRIPTION  ="error_description"
    }

    companion object

}
