/*
 * Builds the user profile destination from a private user_profile route.
 */
package user.profile

import app.nav.route.NavParams
import app.nav.route.RouteBuilder

internal object UserProfileDestination : RouteBuilder(UserProfileRoute)

private object UserProfileRoute : NavParams("user_profile")
