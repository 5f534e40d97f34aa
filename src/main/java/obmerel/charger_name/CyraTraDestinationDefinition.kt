package obmerel.charger_name

import app.nav.route.NavParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

/**
 * This destination's only argument is pinned to FeatureKey.CHARGER_NAME.
 */
internal object CyraTraDestinationDefinition : NavParams(
    destination = "charger_name",
    arguments = arrayOf(
        NavParam.EnumParam(argument = "arg_feature_name", enumValue = FeatureKey.CHARGER_NAME),
    ),
)
