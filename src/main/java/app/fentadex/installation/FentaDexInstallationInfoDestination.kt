/*
 * Route builder for the installation info bottom sheet, built from FentaDexInstallationInfoRoute.
 */
package app.fentadex.installation

import app.nav.route.RouteBuilder

object FentaDexInstallationInfoDestination : RouteBuilder(FentaDexInstallationInfoRoute)
