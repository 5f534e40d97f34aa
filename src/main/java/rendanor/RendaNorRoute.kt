package rendanor

import app.nav.route.NavParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

/**
 * The route takes one enum argument, arg_feature_name, tied to FeatureKey.GALROLIX.
 */
object RendaNorRoute : NavParams(
        baseRoute = "galrolix",
        args = arrayOf(
                NavParam.EnumParam(
                        key = "arg_feature_name",
                        defaultValue = FeatureKey.GALROLIX
                )
        )
)
