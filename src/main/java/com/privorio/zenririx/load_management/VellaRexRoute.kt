package com.privorio.zenririx.load_management

import app.nav.route.NavParams

/**
 * Route string shared by the nav host start destination and navigateToVellaRex.
 */
object VellaRexRoute : NavParams(baseRoute = "load_management")
