package solvaria

import app.nav.route.NavParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

/**
 * If the feature-name argument is omitted, it falls back to FLAT_TARIFF.
 */
object SolvaRiaRoute : NavParams(
    baseRoute = "flat_tariff",
    arguments =
    arrayOf(
        NavParam.EnumParam(
            name = "arg_feature_name",
            defaultValue = FeatureKey.FLAT_TARIFF,
        ),
    ),
)
