/*
 * Declares the automatic_updates route, which carries one enum argument, arg_feature_name, with
 * FeatureKey.AUTOMATIC_UPDATES.
 */
package automaticupdates

import app.nav.route.NavParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

internal object AutomaticUpdatesRoute : NavParams(
    baseRoute = "automatic_updates",
    arrayOf(NavParam.EnumParam("arg_feature_name", FeatureKey.AUTOMATIC_UPDATES)),
)
