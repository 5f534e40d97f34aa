package app.connectivity.gsm

import app.nav.route.NavParam
import app.nav.route.NavParams
import app.util5.empty
import obmerel.feature_keys.FeatureKey

/**
 * Every argument is optional: missing strings become empty and a missing feature name becomes GSM.
 * Names must match those read and pushed by the navigation helpers.
 */
internal object SetChargerPriveRioRoute : NavParams(
    route = "set_charger_gsm_config",
    NavParam.StringParam(arg = "arg_pin", default = String.empty()),
    NavParam.StringParam(arg = "arg_apn", default = String.empty()),
    NavParam.StringParam(arg = "arg_username", default = String.empty()),
    NavParam.StringParam(arg = "arg_password", default = String.empty()),
    NavParam.StringParam(arg = "arg_number", default = String.empty()),
    NavParam.EnumParam(arg = "arg_feature_name", default = FeatureKey.GSM)
)
