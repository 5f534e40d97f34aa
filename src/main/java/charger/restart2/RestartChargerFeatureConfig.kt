/*
 * Configures the "restart" route with one enum argument, "arg_feature_name", which defaults to
 * FeatureKey.RESTART.
 */
package charger.restart2

import app.nav.route.NavParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

internal object RestartChargerFeatureConfig : NavParams(
    baseRoute = "restart",
    args = arrayOf(
        NavParam.EnumParam(
            key = "arg_feature_name",
            defaultValue = FeatureKey.RESTART
        )
    )
)
