/*
 * Reports steps of the add-charger QR flow to Analytics. Each method sends exactly one trace,
 * built from a fixed event in the companion, and picks the trace kind: screen, action, plain event
 * or error. Only trackError attaches extra data.
 */
package app.quabetec.analytics

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class QuabeTecQrTracker(private val analytics: Analytics) {
	/**
	 * The message is sent as given under the key "error_type", with no trimming or length limit.
	 */
	fun trackError(message: String) {
		analytics.track(Trace.ErrorTrace(errorEvent, mapOf("error_type" to message)))
	}

	fun trackInfoShown() {
		analytics.track(Trace.ActionTrace(qrInfoEvent))
	}

	fun trackInfoClosed() {
		analytics.track(Trace.ActionTrace(qrInfoCloseEvent))
	}

	fun trackScanQrClicked() {
		analytics.track(Trace.ActionTrace(qrScanEvent))
	}

	fun trackScanSuccess() {
		// Sent as an EventTrace, not an ActionTrace, because it marks an outcome rather than a
		// tap.
		analytics.track(Trace.EventTrace(scanSuccessEvent))
	}

	fun trackQrShown() {
		analytics.track(Trace.ScreenTrace(qrScreenEvent))
	}

	fun trackSkipped() {
		analytics.track(Trace.ActionTrace(qrSkipEvent))
	}

	/**
	 * The events are created once and shared by every tracker instance. The string ids are what
	 * analytics reports group by, so renaming one splits its history.
	 */
	private companion object {
		val qrScreenEvent = Screen("add_charger_qr")
		val qrInfoEvent = ChargerString("add_charger_qr_info")
		val qrInfoCloseEvent = ChargerString("add_charger_qr_info_close")
		val qrSkipEvent = ChargerString("add_charger_qr_skip")
		val qrScanEvent = ChargerString("add_charger_qr_scan_qr")
		val scanSuccessEvent = ChargerLabel("add_charger_scan_qr_success")
		val errorEvent = CyraTra("add_charger_qr_error")
	}
}
