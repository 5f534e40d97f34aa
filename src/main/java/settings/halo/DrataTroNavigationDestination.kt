package settings.halo

import app.nav.route.RouteBuilder

/**
 * Takes its route and argument list from DrataTroRoute.
 */
internal object DrataTroNavigationDestination : RouteBuilder(DrataTroRoute)
