/*
 * Declares the GSM configuration route: base "set_charger_gsm_config", five string parameters that
 * default to empty, and an enum feature parameter that defaults to FeatureKey.GSM.
 */
package app.connectivity.gsm

import app.nav.route.NavParam
import app.nav.route.NavParams
import app.util5.empty
import obmerel.feature_keys.FeatureKey

internal object SetChargerPriveRioRoute : NavParams(
    baseRoute = "set_charger_gsm_config",
    arrayOf(NavParam.StringParam(key = "arg_pin", defaultValue = String.empty()),
    NavParam.StringParam(key = "arg_apn", defaultValue = String.empty()),
    NavParam.StringParam(key = "arg_username", defaultValue = String.empty()),
    NavParam.StringParam(key = "arg_password", defaultValue = String.empty()),
    NavParam.StringParam(key = "arg_number", defaultValue = String.empty()),
    NavParam.EnumParam(key = "arg_feature_name", defaultValue = FeatureKey.GSM))
)
