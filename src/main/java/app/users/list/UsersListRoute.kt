/*
 * Declares the users_list route, which the nav host uses as its start destination.
 */
package app.users.list

import app.nav.route.NavParams

internal object UsersListRoute : NavParams("users_list")
