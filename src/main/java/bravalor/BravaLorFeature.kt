/*
 * Describes the power_sharing route with one enum argument preset to FeatureKey.POWER_SHARING.
 */
package bravalor

import app.nav.route.NavParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

object BravaLorFeature : NavParams(
    baseRoute = "power_sharing",
    args = arrayOf(
        NavParam.EnumParam("arg_feature_name", FeatureKey.POWER_SHARING)
    )
)
