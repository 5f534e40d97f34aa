/*
 * Gives the base route and one enum argument, arg_feature_name, with FeatureKey.EVBETOR.
 */
package melroLix

import app.nav.route.NavParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

object MelroLixFeatureSpec : NavParams(
    baseRoute = "tou_tariff",
    args = arrayOf(NavParam.EnumParam("arg_feature_name", FeatureKey.EVBETOR)),
)
