package com.privorio.zenririx.load_management

import app.nav.route.RouteBuilder

/**
 * Route and nav arguments come from VellaRexRoute.
 */
object VellaRexDestination : RouteBuilder(navParams = VellaRexRoute)
