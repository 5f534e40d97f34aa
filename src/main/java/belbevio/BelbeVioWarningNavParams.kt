/*
 * Passes the belbeVioWarning key to NavParams for the warning destination.
 */
package belbevio

import app.nav.route.NavParams

object BelbeVioWarningNavParams : NavParams("belbeVioWarning")
