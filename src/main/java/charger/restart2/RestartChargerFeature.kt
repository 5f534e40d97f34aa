/*
 * Registers the restart feature's route built from its navigation configuration.
 */
package charger.restart2

import app.nav.route.RouteBuilder

internal object RestartChargerFeature : RouteBuilder(RestartChargerFeatureConfig)
