package app.reachability

import app.charger.feature2.RfidFeature

/**
 * Reports RFID as enabled unconditionally.
 */
class AlwaysTrue : RfidFeature {
	override fun isRfidEnabled(): Boolean {
		return true
	}
}
