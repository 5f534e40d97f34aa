package charger.evsatra

import app.nav.route.NavParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

/**
 * The feature argument always carries BELNOVIA under the key "arg_feature_name".
 */
object EvsaTraRoute : NavParams(
    baseRoute = "belnovia",
    args = arrayOf(
        NavParam.EnumParam(
            key = "arg_feature_name",
            defaultValue = FeatureKey.BELNOVIA
        )
    )
)
