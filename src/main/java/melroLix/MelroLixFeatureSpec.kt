package melroLix

import app.nav.route.NavParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

object MelroLixFeatureSpec : NavParams(
    navRoute = "tou_tariff",
    navParams = *arrayOf(NavParam.ENUM("arg_feature_name", FeatureKey.EVBETOR)),
)
