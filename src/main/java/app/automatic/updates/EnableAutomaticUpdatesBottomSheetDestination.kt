/*
 * Declares the navigation route for the enable-automatic-updates bottom sheet as a single object
 * built from EnableAutomaticUpdatesNavParams.
 */
package app.automatic.updates

import app.nav.route.NavParams
import app.nav.route.RouteBuilder

sealed class EnableAutomaticUpdatesBottomSheetDestination(navParams: NavParams) :
	RouteBuilder(navParams) {
	data object EnableAutomaticUpdatesBottomSheet :
		EnableAutomaticUpdatesBottomSheetDestination(EnableAutomaticUpdatesNavParams.instance)
}
