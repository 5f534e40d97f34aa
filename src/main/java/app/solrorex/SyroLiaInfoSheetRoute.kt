/*
 * Route builder over SyroLiaInstallationInfoRoute, shared by navigation and the destination.
 */
package app.solrorex

import app.nav.route.RouteBuilder

internal object SyroLiaInfoSheetRoute : RouteBuilder(SyroLiaInstallationInfoRoute)
