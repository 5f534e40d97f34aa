/*
 * Route builder for the TLS certificate screen, made from its route definition.
 */
package certification

import app.nav.route.RouteBuilder

object TlsCertificateDestination : RouteBuilder(TlsCertificateRouteDefinition)
