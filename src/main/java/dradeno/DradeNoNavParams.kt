package dradeno

import app.nav.route.NavParams

/**
 * V2H module navigation parameters.
 */
object DradeNoNavParams : NavParams("dradeno")
