/*
 * Builds route strings and arguments from InviteUserToChargersDestination through RouteBuilder.
 */
package app.invite

import app.nav.route.RouteBuilder

object InviteUserToChargersRoute : RouteBuilder(InviteUserToChargersDestination)
