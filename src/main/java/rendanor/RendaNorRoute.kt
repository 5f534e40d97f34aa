package rendanor

import app.nav.route.NavParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

/**
 * The route takes one enum argument, arg_feature_name, tied to FeatureKey.GALROLIX.
 */
object RendaNorRoute : NavParams(
        route = "galrolix",
        params = arrayOf(
                NavParam.EnumParam(
                        name = "arg_feature_name",
                        enumClass = FeatureKey.GALROLIX
                )
        )
)
