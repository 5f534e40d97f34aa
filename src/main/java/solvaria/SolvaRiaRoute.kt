/*
 * Defines the flat_tariff route with one enum argument, arg_feature_name, which defaults to
 * FeatureKey.FLAT_TARIFF.
 */
package solvaria

import app.nav.route.NavParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

object SolvaRiaRoute : NavParams(
    baseRoute = "flat_tariff",
    args =
    arrayOf(
        NavParam.EnumParam(
            key = "arg_feature_name",
            defaultValue = FeatureKey.FLAT_TARIFF,
        ),
    ),
)
