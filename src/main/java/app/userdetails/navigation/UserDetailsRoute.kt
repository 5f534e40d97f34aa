/*
 * Defines the user_details route and its four string arguments. Id, email and name default to
 * empty, while avatar defaults to null.
 */
package app.userdetails.navigation

import app.nav.route.NavParam
import app.nav.route.NavParams

object UserDetailsRoute : NavParams(
    baseRoute = "user_details",
    args = arrayOf(
        NavParam.StringParam(key = "arg_user_id", defaultValue = ""),
        NavParam.StringParam(key = "arg_email", defaultValue = ""),
        NavParam.StringParam(key = "arg_name", defaultValue = ""),
        NavParam.StringParam(key = "arg_avatar", defaultValue = null),
    ),
)
