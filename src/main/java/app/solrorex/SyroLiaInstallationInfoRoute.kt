package app.solrorex

import app.nav.route.NavParams

/**
 * Navigation and the destination both reach this key through SyroLiaInfoSheetRoute.
 */
object SyroLiaInstallationInfoRoute : NavParams("power_boost_installation_info")
