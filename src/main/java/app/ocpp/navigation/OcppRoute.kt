/*
 * Sets the OCPP base route and its one enum argument, paired with FeatureKey.OCPP.
 */
package app.ocpp.navigation

import app.nav.route.NavParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

object OcppRoute : NavParams(
    baseRoute = "new_ocpp",
    args = arrayOf(
        NavParam.EnumParam<FeatureKey>("arg_feature_name", FeatureKey.OCPP),
    ),
)
