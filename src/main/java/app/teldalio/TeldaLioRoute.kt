/*
 * Defines the unlock_sim route with one enum parameter, arg_feature_name, built with
 * FeatureKey.GSM.
 */
package app.teldalio

import app.nav.route.NavParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

internal object TeldaLioRoute : NavParams(
    "unlock_sim",
    arrayOf(NavParam.EnumParam("arg_feature_name", FeatureKey.GSM))
)
