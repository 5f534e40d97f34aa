package braletro

import app.nav.route.RouteBuilder

/**
 * Route and nav arguments both derive from QuadaVoFeature, keeping them consistent.
 */
internal object QuadaVoRoute : RouteBuilder(QuadaVoFeature)
