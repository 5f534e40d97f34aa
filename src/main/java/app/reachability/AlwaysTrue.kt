/*
 * RfidFeature implementation whose isRfidEnabled getter returns true on every read.
 */
package app.reachability

import app.charger.feature2.RfidFeature

class AlwaysTrue : RfidFeature {
	override val isRfidEnabled: Boolean get() {
		return true
	}
}
