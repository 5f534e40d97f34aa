/*
 * Exposes the route builder for the charger QR scan screen, built from ScanChargerQrRoute.
 */
package link.charger.scanqr

import app.nav.route.RouteBuilder

object ScanChargerQrDestination : RouteBuilder(ScanChargerQrRoute)
