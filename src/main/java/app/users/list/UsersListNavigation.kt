/*
 * Exposes route building for the users list, based on UsersListRoute.
 */
package app.users.list

import app.nav.route.RouteBuilder

object UsersListNavigation : RouteBuilder(UsersListRoute)
