/*
 * Records analytics for two banners: one for when there is no meter, and one for when the meter's
 * pb is disabled. Each method sends one fixed event through the injected Analytics. Load calls are
 * wrapped as EventTrace with a ChargerLabel, while close, info and enable calls are wrapped as
 * ActionTrace with a ChargerString. The class keeps no state besides the injected Analytics.
 */
package banner

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.ChargerString
import app.analytics.events2.Trace

class BannerAnalytics(private val analytics: Analytics) {

    fun trackMeterPbDisabledLoad() {
        analytics.track(Trace.EventTrace(meterPbDisabledLoadEvent))
    }

    fun trackMeterPbDisabledClose() {
        analytics.track(Trace.ActionTrace(meterPbDisabledCloseEvent))
    }

    fun trackMeterPbDisabledEnable() {
        analytics.track(Trace.ActionTrace(meterPbDisabledEnableEvent))
    }

    fun trackNoMeterLoad() {
        analytics.track(Trace.EventTrace(noMeterLoadEvent))
    }

    fun trackNoMeterClose() {
        analytics.track(Trace.ActionTrace(noMeterCloseEvent))
    }

    fun trackNoMeterInfo() {
        analytics.track(Trace.ActionTrace(noMeterInfoEvent))
    }

    /**
     * The event names are fixed constants shared by every instance, so changing a string here
     * changes what downstream analytics receives.
     */
    private companion object {
        private val noMeterLoadEvent = ChargerLabel("load_management_banner_no_meter_load")
        private val noMeterCloseEvent = ChargerString("load_management_banner_no_meter_close")
        private val noMeterInfoEvent = ChargerString("load_management_banner_no_meter_info")
        private val meterPbDisabledLoadEvent = ChargerLabel("load_management_banner_meter_pb_disabled_load")
        private val meterPbDisabledCloseEvent = ChargerString("load_management_banner_meter_pb_disabled_close")
        private val meterPbDisabledEnableEvent = ChargerString("load_management_banner_meter_pb_disabled_enable")
    }
}
