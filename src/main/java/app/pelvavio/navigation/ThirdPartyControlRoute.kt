package app.pelvavio.navigation

import app.nav.route.NavParams
import app.nav.route.NavParam.EnumParam
import obmerel.feature_keys.FeatureKey

/**
 * Declares one enum argument, arg_feature_name, tied to FeatureKey.PELVAVIO.
 */
object ThirdPartyControlRoute : NavParams(
    baseRoute = "pelvavio",
    args = arrayOf(
        EnumParam("arg_feature_name", FeatureKey.PELVAVIO)
    )
)
