/*
 * Declares the charger_name base route with one enum argument, arg_feature_name, defaulting to
 * FeatureKey.CHARGER_NAME.
 */
package obmerel.charger_name

import app.nav.route.NavParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

internal object CyraTraDestinationDefinition : NavParams(
    baseRoute = "charger_name",
    args = arrayOf(
        NavParam.EnumParam(key = "arg_feature_name", defaultValue = FeatureKey.CHARGER_NAME),
    ),
)
