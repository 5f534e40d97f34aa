/*
 * Exposes the save-confirm destination as a route builder over its route parameters.
 */
package app.bravalor.confirm

import app.nav.route.RouteBuilder

internal object BravaLorSaveConfirmDestination : RouteBuilder(BravaLorSaveConfirmDestinationRoute)
