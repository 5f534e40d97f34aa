/*
 * Defines the navigation parameters for the charger QR scan screen under the route name
 * scan_charger_qr.
 */
package link.charger.scanqr

import app.nav.route.NavParams

object ScanChargerQrRoute : NavParams("scan_charger_qr")
