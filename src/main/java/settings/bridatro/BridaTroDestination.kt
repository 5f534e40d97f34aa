/*
 * Builds the socket_locking route from a private params object holding one enum argument,
 * arg_feature_name, paired with FeatureKey.SOCKET_LOCKING.
 */
package settings.bridatro

import app.nav.route.NavParam
import app.nav.route.NavParams
import app.nav.route.RouteBuilder
import obmerel.feature_keys.FeatureKey

object BridaTroDestination : RouteBuilder(BridaTroRoute)

private object BridaTroRoute : NavParams(
    baseRoute = "socket_locking",
    args =
        arrayOf(
            NavParam.EnumParam(
                "arg_feature_name",
                FeatureKey.SOCKET_LOCKING,
            ),
        ),
)
