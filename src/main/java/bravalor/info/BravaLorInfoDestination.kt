package bravalor.info

import app.nav.route.RouteBuilder

// Route Definition
internal object BravaLorInfoDestination : RouteBuilder(BravaLorInfoRoute)
