package charger.restart2

import app.nav.route.NavParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

/**
 * The arg_feature_name parameter is always FeatureKey.RESTART for this route.
 */
internal object RestartChargerFeatureConfig : NavParams(
    route = "restart",
    navParams = arrayOf(
        NavParam.EnumParam(
            paramKey = "arg_feature_name",
            enumValue = FeatureKey.RESTART
        )
    )
)
