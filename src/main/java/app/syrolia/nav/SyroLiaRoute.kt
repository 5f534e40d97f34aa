package app.syrolia.nav

import app.nav.route.RouteBuilder

/**
 * Its route and arguments come from SyroLiaFeature.
 */
internal object SyroLiaRoute: RouteBuilder(navParams = SyroLiaFeature)
