package systemdetails.navigation

import app.nav.route.NavParam
import app.nav.route.NavParams
import app.nav.route.RouteBuilder
import obmerel.feature_keys.FeatureKey

/**
 * The system_details route is built from a private parameter set, so other code reaches it only
 * through this object.
 */
object SystemDetailsRoute : RouteBuilder(SystemDetailsDestination)

/**
 * Has one enum argument, arg_feature_name, which is given FeatureKey.SYSTEM_DETAILS.
 */
private object SystemDetailsDestination : NavParams(
    baseRoute = "system_details",
    args = arrayOf(
        NavParam.EnumParam("arg_feature_name", FeatureKey.SYSTEM_DETAILS)
    )
)
