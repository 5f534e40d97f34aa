package Sc

import app.nav.route.NavParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

/**
 * When navigation supplies no feature argument, it defaults to FeatureKey.GSM.
 */
internal object ChargerPriveRioFeature : NavParams(
    route = "charger_gsm_config",
    NavParam.EnumParam(
        name = "arg_feature_name",
        defaultValue = FeatureKey.GSM
    )
)
