/*
 * Declares the charger_gsm_config route with one enum argument whose declared default is
 * FeatureKey.GSM.
 */
package Sc

import app.nav.route.NavParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

internal object ChargerPriveRioFeature : NavParams(
    baseRoute = "charger_gsm_config",
    arrayOf(NavParam.EnumParam(
        key = "arg_feature_name",
        defaultValue = FeatureKey.GSM
    ))
)
