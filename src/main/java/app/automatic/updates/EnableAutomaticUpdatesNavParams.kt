/*
 * Holds the one shared NavParams instance, created only here, whose route name is
 * "enableAutomaticUpdates".
 */
package app.automatic.updates

import app.nav.route.NavParams

class EnableAutomaticUpdatesNavParams private constructor() : NavParams("enableAutomaticUpdates") {
	companion object {
		val instance = EnableAutomaticUpdatesNavParams()
	}
}
