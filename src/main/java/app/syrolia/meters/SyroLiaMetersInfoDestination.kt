/*
 * Declares the meters info navigation destination under a fixed route string.
 */
package app.syrolia.meters

import app.nav.route.NavParams

internal object SyroLiaMetersInfoDestination : NavParams("power_boost_meters_info")
