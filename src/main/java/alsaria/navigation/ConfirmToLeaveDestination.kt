/*
 * Route builder for the confirm-to-leave bottom sheet, made from ConfirmToLeaveRoute.
 */
package alsaria.navigation

import app.nav.route.RouteBuilder

object ConfirmToLeaveDestination : RouteBuilder(ConfirmToLeaveRoute)
