/*
 * Describes the eco_smart route and its one enum argument, arg_feature_name, which is given
 * FeatureKey.ECO_SMART.
 */
package evmero.navigation

import app.nav.route.NavParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

object EvmeRoDestination : NavParams(
    baseRoute = "eco_smart",
    args = arrayOf(
        NavParam.EnumParam("arg_feature_name", FeatureKey.ECO_SMART)
    )
)
